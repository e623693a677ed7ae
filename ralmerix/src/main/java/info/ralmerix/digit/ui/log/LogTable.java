/*
 * Holds one shared credits log table whose layout comes from an XML resource. updateCreditsLog
 * replaces all rows with the given list, in list order.
 */
package info.ralmerix.digit.ui.log;

import info.ralmerix.api.domain.CreditsLog;
import info.ralmerix.swing.table.UITable;

import java.util.List;

public class LogTable extends UITable {
	private static LogTable instance = new LogTable();

	public LogTable() {
		super("info/ralmerix/digit/ui/log/log-table.xml");
	}

	public static LogTable getInstance() {
		return instance;
	}

	/**
	 * The table is cleared before adding, so repeated calls never pile up old rows; a null list
	 * throws only after the table is already empty.
	 */
	public void updateCreditsLog(List<CreditsLog> logs) {
		getTableModel().deleteAll();
		for (CreditsLog log : logs) {
			getTableModel().addValue(log);
		}
	}

}
