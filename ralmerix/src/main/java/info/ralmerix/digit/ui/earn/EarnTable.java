/*
 * Keeps a table of link tasks backed by TaskPoolTable and fills it from typed or imported text
 * lines. Each line is split into a url and up to three counts, checked with an AddressChecker and
 * a digit pattern, wrapped in a LikeVO and appended unless its url is already listed. importLike
 * calls addLike once per non-empty file line, and deleteLike removes rows from the model.
 */
package info.ralmerix.digit.ui.earn;

import info.ralmerix.basic.bs.logging.Logger;
import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.digit.core.AddressChecker;
import info.ralmerix.digit.core.TaskPoolTable;
import info.ralmerix.digit.exception.AddressErrorException;
import info.ralmerix.digit.vo.pub.LikeVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class EarnTable extends TaskPoolTable {
	/**
	 * Created when the class loads; getInstance hands out this object.
	 */
	private static EarnTable instance = new EarnTable();

	private AddressChecker checker = new AddressChecker();

	public EarnTable() {
		super("info/ralmerix/digit/ui/earn/earn-table.xml");
		initialize();
	}

	private void initialize() {
	}

	public static EarnTable getInstance() {
		return instance;
	}
	private boolean isNumeric(final String str){
		// One to nine ASCII digits, so the largest, 999999999, still fits an int and parseInt
		// cannot overflow.
		return str.matches("\\d{1,9}");
	}

	/**
	 * Tokens are split on single spaces, so 'u 5 0 2' gives like 5, album 0 and group 2, while 'u
	 * 5' leaves album and group at 0. Two adjacent spaces yield an empty token, which fails
	 * isNumeric.
	 */
	public void addLike(final String line) throws AddressErrorException {
		LikeVO vo = new LikeVO();
		vo.setStatus(1);
		String url = line;

		int like = 0;
		int album = 0;
		int group = 0;
		String[] params = line.split(" ");
		// A line of only spaces splits to an empty array, so no check runs and url stays the whole
		// line.
		if (params.length > 0) {
			if (params.length > 4) {
				throw new AddressErrorException(line, "每个链接最多只能带3个参数(喜欢、专辑、团购)");
			}
			for (int i = 0; i < params.length; i++) {
				String param = params[i];
				switch (i) {
				case 0:
					// A null result means the address passed; otherwise the returned text becomes
					// the exception message.
					String res=checker.check(param);
					if(res!=null){
						throw new AddressErrorException(line, res);
					}else{
						url=param;
					}
					break;
				case 1:
					// Only plain digits, at most nine, pass, so 0 is accepted and signs, decimals
					// and counts beyond int range are not.
					if(!isNumeric(param)){
						throw new AddressErrorException(line, "求喜欢数必须是一个正整数。");
					}
					like = Integer.parseInt(param);
					break;
				case 2:
					if(!isNumeric(param)){
						throw new AddressErrorException(line, "求收入专辑数必须是一个正整数。");
					}
					album = Integer.parseInt(param);
					break;
				case 3:
					if(!isNumeric(param)){
						throw new AddressErrorException(line, "求团购数必须是一个正整数。");
					}
					group = Integer.parseInt(param);
					break;
				default:
					break;
				}
			}
		}

		vo.setUrl(url);
		vo.setLike(like);
		vo.setAlbum(album);
		vo.setGroup(group);
		// A repeated url is dropped without an error.
		if (!isExist(url)) {
			addLast(vo);
		}
	}

	/**
	 * Matches the "url" column ignoring case, so urls differing only in case count as duplicates.
	 */
	private boolean isExist(String link) {
		for (int i = 0; i < this.getTableModel().getRowCount(); i++) {
			Object obj = this.getTableModel().getValueAt(i, "url");
			if (obj != null && obj.toString().equalsIgnoreCase(link)) {
				return true;
			}
		}
		return false;
	}
	public void deleteLike(int row){
		this.getTableModel().deleteValue(row);
	}
	public void deleteLike(int[] rows){
		this.getTableModel().deleteValues(rows);
	}

	public String importLike(File file) throws AddressErrorException {
		// read the file
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(file)))) {
			String line = null;
			while ((line = br.readLine()) != null) {
				System.out.println("--" + line);
				if (!StringUtil.isEmpty(line)) {
					String res = checker.check(line);
					// The first failing line ends the import with the checker's message, and lines
					// before it stay in the table.
					if (res != null) {
						return res;
					}
					addLike(line);
				}
			}
		} catch (FileNotFoundException e) {
			// Read errors are only logged, and the success text below is still returned.
			Logger.error("FileNotFoundException:" + e.getMessage());
		} catch (IOException e) {
			Logger.error("IOException:" + e.getMessage());
		}
		return "成功导入" + file.getName();
	}
	
}
