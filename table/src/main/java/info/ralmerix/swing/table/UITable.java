package info.ralmerix.swing.table;

import info.ralmerix.basic.util.MappingUtil;
import info.ralmerix.basic.util.ValueUtils;
import info.ralmerix.basic.vo.pub.SuperVO;
import info.ralmerix.swing.table.vo.ColumnVO;
import info.ralmerix.swing.table.vo.TableVO;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * JTable bound to a BeanTableModel built from a TableVO, either given directly or decoded from
 * config through the mapping file.
 */
public class UITable extends JTable {

	private static final long serialVersionUID = -3396806919589393741L;
	private static final String MAPPING_NAME = "info/ralmerix/swing/table/table_mapping.xml";

	private BeanTableModel model;
	private TableVO tableVO;
	private JTable numberTable;
	private JScrollPane scrollPane;

	public UITable(TableVO tableVO) {
		this(tableVO, new ArrayList<SuperVO>());
	}

	public UITable(String config) {
		this(config, new ArrayList<SuperVO>());
	}

	public UITable(String config, List<SuperVO> data) {
		this((TableVO) MappingUtil.decode(config, MAPPING_NAME, TableVO.class), data);
	}

	public UITable(TableVO tableVO, List<SuperVO> data) {
		this.tableVO = tableVO;
		model = new BeanTableModel(data, tableVO);
		init();
	}

	/**
	 * Returns the indexes of columns flagged hidden. The model has already removed hidden columns,
	 * so this is normally empty.
	 */
	public Integer[] getVisibleColumns() {
		ColumnVO[] vos = model.getColumnVOs();
		List<Integer> columns = new ArrayList<Integer>();
		if (vos != null && vos.length > 0) {
			for (int i = 0; i < vos.length; i++) {
				ColumnVO vo = vos[i];
				if (ValueUtils.getBoolean(vo.getHide(), false)) {
					columns.add(i);
				}
			}
		}
		return columns.toArray(new Integer[] {});
	}

	private void init() {
		setModel(model);
		TableRowSorter<BeanTableModel> sorter = new TableRowSorter<BeanTableModel>(model);
		if (tableVO.getRowHeight() != null) {
			// The number table gets the same row height so the line numbers line up.
			setRowHeight(tableVO.getRowHeight());
			getNumberTable().setRowHeight(tableVO.getRowHeight());
		}
		TableColumnModel tcm = getColumnModel();
		// Relies on the view column order matching the model at this point, before any reordering.
		for (int i = 0; i < getTableModel().getColumnCount(); i++) {
			ColumnVO vo = getTableModel().getColumnVO(i);
			sorter.setSortable(i, ValueUtils.getBoolean(vo.getSort(), false));
			tcm.getColumn(i).setResizable(ValueUtils.getBoolean(vo.getResizable(), true));
			DefaultTableCellRenderer render = new DefaultTableCellRenderer();
			render.setHorizontalAlignment(ValueUtils.getInteger(vo.getAlign(), SwingConstants.LEFT));
			tcm.getColumn(i).setCellRenderer(render);

			if(vo.getLength() != null) {
				tcm.getColumn(i).setPreferredWidth(vo.getLength());
			}
			
		}
		setRowSorter(sorter);
		getTableHeader().setReorderingAllowed(ValueUtils.getBoolean(tableVO.getReorder(), false));
		// Records the clicked cell's value as the model's oldValue, which the model compares
		// against in setValueAt to decide whether a trigger fires. A click with no cell selected
		// records nothing.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (getSelectedRow() < 0 || getSelectedColumn() < 0) {
					return;
				}
				Object oldValue = getValueAt(getSelectedRow(), getSelectedColumn());
				model.setOldValue(oldValue);
			}
		});

	}

	public boolean isShowLineNum() {
		return ValueUtils.getBoolean(this.tableVO.getShowLineNum(), true);
	}

	public TableVO getTableVO() {
		return this.tableVO;
	}

	public JTable getNumberTable() {
		if (this.numberTable == null) {
			this.numberTable = new JTable();
		}
		return this.numberTable;
	}

	public void addColumn(ColumnVO columnVO) {
		// Inserts before the last visible column. The index is used on the full TableVO column
		// list, which may include hidden columns.
		addColumn(model.getColumnCount() - 1, columnVO);
	}

	public void addColumn(int index, ColumnVO columnVO) {
		this.tableVO.getColumns().add(index, columnVO);
		model.setTableVO(this.tableVO);
	}

	public void setTableConfig(String config) {
		this.tableVO = (TableVO) MappingUtil.decode(config, MAPPING_NAME, TableVO.class);
		model.setTableVO(this.tableVO);
	}

	public BeanTableModel getTableModel() {
		return this.model;
	}

	/**
	 * Built once and cached; a later change to showLineNum has no effect.
	 */
	public JScrollPane getTableWithScrollPane() {
		if (this.scrollPane == null) {
			if (isShowLineNum()) {
				this.scrollPane = new LineNumberTablePane(this, getNumberTable());
			} else {
				this.scrollPane = new JScrollPane(this);
			}
		}
		return this.scrollPane;
	}
	
	/**
	 * The bean's model index is converted to its view row, so a sorted table selects the bean's
	 * row. A bean not in the model gives index -1, which the conversion rejects.
	 */
	public void setRowSelectionByValue(SuperVO vo) {
		int currentRowIndex = convertRowIndexToView(this.getTableModel().getRowIndex(vo));
		this.setRowSelectionInterval(currentRowIndex, currentRowIndex);
	}

	public void setRowSelectionByValue(SuperVO startVO, SuperVO endVO) {
		int startRowIndex = convertRowIndexToView(this.getTableModel().getRowIndex(startVO));
		int endRowIndex = convertRowIndexToView(this.getTableModel().getRowIndex(endVO));
		this.setRowSelectionInterval(startRowIndex, endRowIndex);
	}

}
