/*
 * Keeps the singleton table of goods links to share, filled one line at a time or from a text
 * file. importGoods reads the file line by line and runs each non-blank line through the address
 * checker. It then hands the line to addGoods, which splits the link from an optional comment. A
 * new row with status 1 is appended unless a row with the same link, ignoring case, already
 * exists. Rows can be removed by index, singly or in bulk.
 */
package info.ralmerix.digit.ui.share;

import info.ralmerix.basic.bs.logging.Logger;
import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.digit.core.AddressChecker;
import info.ralmerix.digit.core.TaskPoolTable;
import info.ralmerix.digit.vo.pub.GoodsVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShareTable extends TaskPoolTable {

	private static final long serialVersionUID = 4055862362567127133L;
	private static ShareTable instance = new ShareTable();
	private AddressChecker checker = new AddressChecker();

	private ShareTable() {
		super("info/ralmerix/digit/ui/share/goods-table.xml");
	}

	public static ShareTable getInstance() {
		return instance;
	}

	public void addGoods(String line) {
		GoodsVO vo = new GoodsVO();
		vo.setStatus(1);
		int pos;
		String link = line;
		String comment = null;
		if ((pos = line.indexOf(" ")) > 0) {
			link = line.substring(0, pos);
			comment = line.substring(pos + 1).trim();
		}
		if (!StringUtil.isEmpty(comment)) {
			vo.setComment(comment);
		}
		vo.setLink(link);
		// A duplicate link is dropped without notice; the comparison uses the link exactly as
		// split, with no trimming.
		if (!isExist(link)) {
			addLast(vo);
		}
	}

	private boolean isExist(String link) {
		for (int i = 0; i < getTableModel().getRowCount(); i++) {
			Object obj = getTableModel().getValueAt(i, "link");
			if (obj == null)
				continue;
			if (obj.toString().equalsIgnoreCase(link))
				return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public void deleteGoods(int row) {
		getTableModel().deleteValue(row);
	}

	@SuppressWarnings("deprecation")
	public void deleteGoods(int[] rows) {
		getTableModel().deleteValues(rows);
	}

	@SuppressWarnings("deprecation")
	public String importGoods(File file) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String line = null;
			while ((line = br.readLine()) != null) {
				System.out.println("--" + line);
				if (StringUtil.isEmpty(line))
					continue;
				// A non-null checker result stops the import at this line and becomes the returned
				// message; rows added from earlier lines stay in the table.
				String res = checker.check(line);
				if (res != null) {
					return res;
				}
				addGoods(line);
			}
		} catch (FileNotFoundException e) {
			Logger.error("FileNotFoundException:" + e.getMessage());
		} catch (IOException e) {
			Logger.error("IOException:" + e.getMessage());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					// nothing more to do when closing fails
				}
			}
		}
		return "成功导入" + file.getName();
	}
}
