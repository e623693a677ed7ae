/*
 * Plain bean for one column's settings, with a getter and setter for each field and no other
 * logic. Every field is a String or a boxed type, so a setting the config never gave reads as
 * null, not false or zero.
 */
package info.ralmerix.swing.table.vo;

/**
 * One column of a table config: its title, the bean field it shows and how it shows it. align is a
 * SwingConstants value; type, converter and trigger are class names.
 */
public class ColumnVO {

	private String name;
	private String field;
	private String type;
	/**
	 * Boolean, not boolean, so an unset flag (null) stays apart from an explicit false; the same
	 * holds for sort, resizable and editable.
	 */
	private Boolean hide;
	/**
	 * Integer, so a column with no order reads as null here rather than 0.
	 */
	private Integer order;
	private Boolean sort;
	private Boolean resizable;
	private Integer align;
	private Integer length;
	private Boolean editable;
	private String defaultValue;
	private String converter;
	private String trigger;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getHide() {
		return hide;
	}

	public void setHide(Boolean hide) {
		this.hide = hide;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public Boolean getSort() {
		return sort;
	}

	public void setSort(Boolean sort) {
		this.sort = sort;
	}

	public Boolean getResizable() {
		return resizable;
	}

	public void setResizable(Boolean resizable) {
		this.resizable = resizable;
	}

	public Integer getAlign() {
		return align;
	}

	public void setAlign(Integer align) {
		this.align = align;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public Boolean getEditable() {
		return editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getConverter() {
		return converter;
	}

	public void setConverter(String converter) {
		this.converter = converter;
	}

	public String getTrigger() {
		return trigger;
	}

	public void setTrigger(String trigger) {
		this.trigger = trigger;
	}
}
