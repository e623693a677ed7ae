package info.ralmerix.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Scroll pane that puts a one-column row-number table beside a UITable and rebuilds the numbers on
 * every model change.
 */
public final class LineNumberTablePane extends JScrollPane implements TableModelListener {
	private UITable beanTable;
	private JTable numberTable;
	private static final int DEFAULT_MIN_ROW_HEADER_WIDTH = 30;
	private static final String ROW_HEADER_IDENTIFIER = "lineNumberColumn";
	private static final String ROW_HEADER_COLUMN_NAME = "lineNumberRowColumn";
	private static final String ROW_HEADER_VALUE = "行号";
	private TableColumn rowHeaderColumn = new TableColumn(0);

	private DefaultTableModel rowHeaderTableModel = new NumberTableModel();

	public LineNumberTablePane(UITable beanTableComponent, JTable numberTableComponent) {
		this.beanTable = beanTableComponent;
		this.beanTable.getTableModel().addTableModelListener(this);
		this.numberTable = numberTableComponent;
		this.numberTable.setModel(this.rowHeaderTableModel);
		this.numberTable.setColumnModel(new NumberTableColumnModel());
		checkPropertyListeners();
		notifyRowsChanged();
	}

	public LineNumberTablePane(UITable beanTableComponent) {
		this(beanTableComponent, new JTable());
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		notifyRowsChanged();
	}

	/**
	 * Rebuilds one row per table row, numbered from 1. It uses the view row count, which can
	 * differ from the model count when a filter is active.
	 */
	public void notifyRowsChanged() {
		while (this.rowHeaderTableModel.getRowCount() > 0) {
			this.rowHeaderTableModel.removeRow(0);
		}
		// The table hears of a model change after this pane, so right after a deletion its view
		// count is still the old one; a view never has more rows than the model.
		int rowCount = Math.min(this.beanTable.getRowCount(), this.beanTable.getModel().getRowCount());
		for (int i = 0; i < rowCount; i++) {
			this.rowHeaderTableModel.addRow(new Integer[] { i + 1 });
		}
		adjustRowHeaderHeight();
	}

	/**
	 * Resets the viewport and row header on every rebuild. The header width is fixed at
	 * DEFAULT_MIN_ROW_HEADER_WIDTH and its height follows the scroll bar.
	 */
	private void adjustRowHeaderHeight() {
		setViewportView(this.beanTable);
		setRowHeaderView(this.numberTable);

		int h = getVerticalScrollBar().getSize().height;
		getRowHeader().setPreferredSize(new Dimension(DEFAULT_MIN_ROW_HEADER_WIDTH, h));
	}

	private void checkPropertyListeners() {
		this.beanTable.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Keeps the number rows the same height as the data rows so they stay lined up.
				if (evt.getPropertyName().equals("rowHeight")) {
					Integer h = (Integer) evt.getNewValue();
					numberTable.setRowHeight(h);
					adjustRowHeaderHeight();
				}
			}
		});
	}

	/**
	 * Works out the row's y position by adding each row's height, which already holds the margin.
	 * With rows 20 high and row 3, y is 60. The width spans all columns.
	 */
	public void scrollRowToVisible(int row) {
		int y = 0;
		int w = 0;
		for (int i = 0; i < row; i++) {
			y += this.beanTable.getRowHeight(i);
		}
		TableColumnModel columnModel = this.beanTable.getColumnModel();
		int columnCount = columnModel.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			w += columnModel.getColumn(i).getWidth();
		}
		this.beanTable.scrollRectToVisible(new Rectangle(0, y, w, this.beanTable.getRowHeight(row)));
	}

	public UITable getBeanTable() {
		return this.beanTable;
	}

	public JTable getRowHeaderTable() {
		return this.numberTable;
	}

	private class NumberTableModel extends DefaultTableModel {
		@Override
		public int getColumnCount() {
			return 1;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Numbers come from the row index, not the stored data, so they stay 1..n.
			return columnIndex == 0 ? rowIndex + 1 : null;
		}

		@Override
		public String getColumnName(int column) {
			return column == 0 ? ROW_HEADER_COLUMN_NAME : "";
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return columnIndex == 0 ? Integer.class : null;
		}
	}

	private class NumberTableColumnModel extends DefaultTableColumnModel {
		private NumberTableColumnModel() {
			rowHeaderColumn.setIdentifier(ROW_HEADER_IDENTIFIER);
			rowHeaderColumn.setHeaderValue(ROW_HEADER_VALUE);
			TableCellRenderer renderer = new RowHeaderCellRenderer();
			rowHeaderColumn.setCellRenderer(renderer);
			rowHeaderColumn.setHeaderRenderer(renderer);
			addColumn(rowHeaderColumn);
		}

		@Override
		public int getColumnCount() {
			return 1;
		}
	}

	/**
	 * Draws number cells in header style and shows selected data rows in light grey. It listens
	 * for selection changes so the numbers repaint.
	 */
	private class RowHeaderCellRenderer implements TableCellRenderer, ListSelectionListener {
		public RowHeaderCellRenderer() {
			ListSelectionModel listModel = beanTable.getSelectionModel();
			listModel.addListSelectionListener(this);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JLabel label = new JLabel() {
				@Override
				public Insets getInsets() {
					return new Insets(0, 0, 0, 0);
				}
			};
			// Column 0 overrides this to centre.
			label.setHorizontalAlignment(SwingConstants.RIGHT);
			if (column == 0) {
				JTableHeader header = beanTable.getTableHeader();
				label.setOpaque(true);
				label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				label.setHorizontalAlignment(SwingConstants.CENTER);
				label.setBackground(header.getBackground());
				if (isSelect(row)) {
					label.setForeground(Color.white);
					label.setBackground(Color.lightGray);
				} else {
					label.setForeground(header.getForeground());
				}

				label.setFont(header.getFont());
				label.setText(String.valueOf(row + 1));
			}
			return label;
		}

		private boolean isSelect(int row) {
			int[] sel = beanTable.getSelectedRows();
			for (int i = 0; i < sel.length; i++) {
				if (sel[i] == row) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			numberTable.repaint();
		}
	}
}
