package info.ralmerix.swing.table;

import info.ralmerix.basic.bs.logging.Logger;
import info.ralmerix.basic.util.ValueUtils;
import info.ralmerix.basic.vo.pub.SuperVO;
import info.ralmerix.swing.table.vo.ColumnVO;
import info.ralmerix.swing.table.vo.TableVO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model whose rows are SuperVO beans and whose columns come from the ColumnVO list of a
 * TableVO; each cell is read and written through the column's field name.
 */
public class BeanTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 710146213644263488L;
	
	protected List<ColumnVO> columns = new ArrayList<ColumnVO>();
	protected List<SuperVO> values = new ArrayList<SuperVO>();
	/**
	 * Last value recorded for the edited cell; setValueAt runs a non-Boolean trigger only when the
	 * new value differs from it.
	 */
	private Object oldValue;

	public BeanTableModel(TableVO tableVO) {
		this(new ArrayList<SuperVO>(), tableVO);
	}

	/**
	 * Columns are set up before rows; the passed list is copied into this model's own list rather
	 * than kept.
	 */
	public BeanTableModel(List<SuperVO> values, TableVO tableVO) {
		initializeColumns(tableVO);
		initializeValues(values);
	}

	protected void initializeValues(List<SuperVO> values) {
		this.values.clear();
		this.values.addAll(values);
	}

	protected void initializeColumns(TableVO tableVO) {		
		setColumnVOs(tableVO.getColumns());
	}

	public Iterator<SuperVO> iterator() {
		return values.iterator();
	}

	public Object getOldValue() {
		return oldValue;
	}

	public void setOldValue(Object oldValue) {
		this.oldValue = oldValue;
	}

	/**
	 * Rebuilds the columns from the given config and fires a structure change so the view
	 * recreates its columns.
	 */
	public void setTableVO(TableVO tableVO) {
		initializeColumns(tableVO);
		super.fireTableStructureChanged();
	}

	/**
	 * Hidden columns are dropped, then the rest are sorted by order, with a missing order counting
	 * as 0. The sort is stable, so columns with equal order keep their config order.
	 */
	public void setColumnVOs(List<ColumnVO> vos) {

		this.columns.clear();		
		for (ColumnVO vo : vos) {
			if (!ValueUtils.getBoolean(vo.getHide(), false)) {
				this.columns.add(vo);
			}			
		}		
		Collections.sort(columns, new Comparator<ColumnVO>() {

			@Override
			public int compare(ColumnVO c1, ColumnVO c2) {
				int order1 = ValueUtils.getInteger(c1.getOrder(), 0);
				int order2 = ValueUtils.getInteger(c2.getOrder(), 0);
				// Subtraction can overflow for order values far apart, such as Integer.MAX_VALUE
				// and -1.
				return order1 - order2;
			}
		});
		
	}

	/**
	 * Inserts at index without firing any event and without touching the TableVO.
	 */
	public void setColumnVO(int index, ColumnVO vo) {
		this.columns.add(index, vo);
	}

	@Override
	public int getRowCount() {
		return this.values.size();
	}

	@Override
	public int getColumnCount() {
		return this.columns.size();
	}

	public ColumnVO getColumnVO(int columnIndex) {
		return this.columns.get(columnIndex);
	}

	public ColumnVO[] getColumnVOs() {
		return this.columns.toArray(new ColumnVO[getColumnCount()]);
	}

	public String getColumnName(int col) {
		return getColumnVO(col).getName();
	}

	/**
	 * The type name is loaded by class name; a null or unknown name falls back to Object.class.
	 */
	public Class<?> getColumnClass(int columnIndex) {
		ColumnVO vo = getColumnVO(columnIndex);
		String typeName = vo.getType();
		if (typeName != null) {
			try {
				return Class.forName(typeName);
			} catch (ClassNotFoundException e) {
				Logger.error(e.getMessage());
			}
		}
		return Object.class;
	}

	/**
	 * Returns -1 when no visible column has this field, and callers check for -1. A column with a
	 * null field throws here.
	 */
	public int getColumnIndex(String field) {
		for (int i = 0; i < this.columns.size(); i++) {
			if (this.columns.get(i).getField().equals(field)) {
				return i;
			}
		}
		return -1;
	}

	public int getRowIndex(SuperVO vo) {
		for (int i = 0; i < this.values.size(); i++) {
			if (this.values.get(i).equals(vo)) {
				return i;
			}
		}
		return -1;
	}

	public String getField(int columnIndex) {
		return this.columns.get(columnIndex).getField();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		ColumnVO columnVO = getColumnVO(col);
		return ValueUtils.getBoolean(columnVO.getEditable(), false);
	}

	public Object getValueAt(int row, String strKey) {
		int col = getColumnIndex(strKey);
		if (col != -1) {
			return getValueAt(row, col);
		} else {
			return null;
		}
	}

	@Override
	public Object getValueAt(int row, int col) {
		// An out-of-range row or column yields null instead of throwing.
		if (row < 0 || col < 0 || row > this.values.size() - 1 || col > this.columns.size() - 1) {
			return null;
		}
		SuperVO vo = this.values.get(row);
		Object value = vo.getAttributeValue(getField(col));
		ColumnVO columnVO = getColumnVO(col);
		// A null attribute shows the column's default value and is never passed to the converter.
		if (value == null) {
			return columnVO.getDefaultValue();
		} else {
			String converter = columnVO.getConverter();
			if (converter != null) {
				try {
					Class<?> clazz = Class.forName(converter);
					Method convertMethod = clazz.getDeclaredMethod("convert", Object.class);
					// The converter class is built anew for every cell read and must have a no-arg
					// constructor and convert(Object). If it fails, the error is logged and the
					// raw value is shown.
					value = convertMethod.invoke(clazz.newInstance(), value);
				} catch (Exception e) {
					Logger.error(e.getMessage());
				}
			}
		}
		return value;
	}

	public List<SuperVO> getValues() {
		return this.values;
	}

	public SuperVO getValue(int row) {
		return this.values.get(row);
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		SuperVO vo = this.values.get(row);
		ColumnVO columnVO = getColumnVO(col);
		String trigger = columnVO.getTrigger();

		// A trigger runs before the value is written to the bean, so execute still sees the old
		// bean value. Boolean values, such as checkbox cells, always fire. Other values fire only
		// when they differ from oldValue.
		if (value != null && trigger != null) {
			if (value instanceof Boolean) {
				this.oldValue = value;
				try {
					Class<?> clazz = Class.forName(trigger);
					Method triggerMethod = clazz.getDeclaredMethod("execute", Object.class, int.class, int.class, BeanTableModel.class);
					triggerMethod.invoke(clazz.newInstance(), value, row, col, this);
				} catch (Exception e) {
					Logger.error(e.getMessage());
				}
			}

			else if (!value.equals(this.oldValue)) {
				this.oldValue = value;
				try {

					Class<?> clazz = Class.forName(trigger);
					Method triggerMethod = clazz.getDeclaredMethod("execute", Object.class, int.class, int.class, BeanTableModel.class);
					triggerMethod.invoke(clazz.newInstance(), value, row, col, this);
				} catch (Exception e) {
					Logger.error(e.getMessage());
				}
			}
		}
		// The value is stored and the event fired even when a trigger failed or was skipped.
		vo.setAttributeValue(getField(col), value);
		super.fireTableCellUpdated(row, col);
	}

	public void setValueAt(Object value, int row, String strKey) {
		int col = getColumnIndex(strKey);
		if (col != -1) {
			setValueAt(value, row, col);
		}
	}

	public void setValues(List<SuperVO> values) {
		initializeValues(values);
		super.fireTableDataChanged();
	}

	/**
	 * Null or empty arrays are ignored, so this cannot be used to clear the table.
	 */
	public void setValues(SuperVO[] vos) {
		if (vos == null || vos.length == 0) {
			return;
		}
		setValues(Arrays.asList(vos));
	}

	public void addValue(SuperVO vo) {
		addValue(this.values.size(), vo);
	}

	public void addValue(int row, SuperVO vo) {
		this.values.add(row, vo);
		super.fireTableRowsInserted(row, row);
	}

	/**
	 * Removes the last row; throws on an empty model because the index would be -1.
	 */
	public void deleteValue() {
		int total = this.values.size();
		deleteValue(total - 1);
	}

	public void deleteValue(int row) {
		this.values.remove(row);
		super.fireTableRowsDeleted(row, row);
	}

	/**
	 * Rows are found with equals, so when beans are equal the first match is removed.
	 */
	public void deleteValue(SuperVO vo) {
		int row = getRowIndex(vo);
		deleteValue(row);
	}

	/**
	 * Snapshots the rows first so the deletions do not change the list being iterated.
	 */
	public void deleteAll() {
		Vector<SuperVO> vos = new Vector<SuperVO>();
		for (SuperVO vo : this.values) {
			vos.add(vo);
		}
		if (!vos.isEmpty()) {
			for (SuperVO vo : vos) {
				deleteValue(vo);
			}
		}
	}

	/**
	 * Beans are collected before any removal because every deletion shifts the indexes after it.
	 * For rows {1,3}, deleting row 1 first would move old row 3 to index 2.
	 */
	public void deleteValues(int[] rows) {
		Vector<SuperVO> vos = new Vector<SuperVO>();
		for (int row : rows) {			
			vos.add(getValue(row));
		}
		if (!vos.isEmpty()) {
			for (SuperVO vo : vos) {
				deleteValue(vo);
			}
		}
	}

	/**
	 * Only fires an update event; the bean itself is expected to be changed already.
	 */
	public void updateValue(SuperVO vo) {
		int row = getRowIndex(vo);
		super.fireTableRowsUpdated(row, row);
	}
}
