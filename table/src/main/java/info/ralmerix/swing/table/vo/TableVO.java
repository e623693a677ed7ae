/*
 * Plain bean for one table's config: a column list plus three nullable settings, with no logic
 * beyond the getters and setters.
 */
package info.ralmerix.swing.table.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * A table config: its settings and its columns, read from a table config XML.
 */
public class TableVO {

	/**
	 * Starts as an empty list, so a config with no columns gives an empty list. getColumns returns
	 * this same list, so adding to it changes the config, and setColumns swaps the whole list.
	 */
	private List<ColumnVO> columns = new ArrayList<ColumnVO>();
	private Integer rowHeight;
	private Boolean reorder;
	private Boolean showLineNum;

	public List<ColumnVO> getColumns() {
		return columns;
	}

	public void setColumns(List<ColumnVO> columns) {
		this.columns = columns;
	}

	public Integer getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(Integer rowHeight) {
		this.rowHeight = rowHeight;
	}

	public Boolean getReorder() {
		return reorder;
	}

	public void setReorder(Boolean reorder) {
		this.reorder = reorder;
	}

	public Boolean getShowLineNum() {
		return showLineNum;
	}

	public void setShowLineNum(Boolean showLineNum) {
		this.showLineNum = showLineNum;
	}
}
