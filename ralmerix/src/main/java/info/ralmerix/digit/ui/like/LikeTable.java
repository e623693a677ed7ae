/*
 * Keeps a table of links backed by TaskPoolTable, with a drop-down editor on one column for
 * picking a comment category. Typed or imported lines are split into a url and up to three counts,
 * checked, wrapped in a LikeVO and appended unless the url is already listed. The drop-down stays
 * empty until refreshCommentSelect fills it from CommentManager. That same call also clears any
 * row category that CommentManager no longer lists.
 */
package info.ralmerix.digit.ui.like;

import info.ralmerix.basic.bs.logging.Logger;
import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.basic.vo.pub.SuperVO;
import info.ralmerix.digit.core.AddressChecker;
import info.ralmerix.digit.core.CommentManager;
import info.ralmerix.digit.core.TaskPoolTable;
import info.ralmerix.digit.exception.AddressErrorException;
import info.ralmerix.digit.vo.pub.LikeVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableColumnModel;

public class LikeTable extends TaskPoolTable{
	private static LikeTable instance = new LikeTable();

	/**
	 * One editor is shared by every cell in that column, and only refreshCommentSelect puts items
	 * in it.
	 */
	private JComboBox commentSelect=new JComboBox();
	
	private AddressChecker checker=new AddressChecker();
	
	public LikeTable() {
		super("info/ralmerix/digit/ui/like/like-table.xml");
		initialize();
	}

	private void initialize() {
		TableColumnModel tcm=this.getColumnModel();
		// Column index 4 counts from zero, so this is the fifth column of the column model.
		tcm.getColumn(4).setCellEditor(new DefaultCellEditor(commentSelect));
		this.getTableModel().fireTableDataChanged();
	}
	

	public void refreshCommentSelect(){
		commentSelect.removeAllItems();
		// The null first item offers an empty choice, which is the same value given below to rows
		// whose category was dropped.
		commentSelect.addItem(null);
		CommentManager cm = CommentManager.getInstance();
		for (Iterator<String> it1 = cm.iterator(); it1.hasNext();) {
			
			commentSelect.addItem(it1.next());
		}
		for (Iterator<SuperVO> it2 = this.getTableModel().iterator(); it2
				.hasNext();) {
			LikeVO vo = (LikeVO) it2.next();
			// Each row whose category is missing from getCommentCatList is set to null and passed
			// to updateValue.
			if(vo.getCatName()!=null && !cm.getCommentCatList().contains(vo.getCatName())){
				vo.setCatName(null);
				this.getTableModel().updateValue(vo);
			}
		}
	}
	public static LikeTable getInstance() {
		return instance;
	}
	private boolean isNumeric(final String str){
		// Accepts one to nine ASCII digits, so 0 passes and parseInt never sees a value above
		// 999999999.
		return str.matches("\\d{1,9}");
	}

	public void addLike(final String line) throws AddressErrorException {
		LikeVO vo = new LikeVO();
		vo.setStatus(1);
		String url = line;

		int like = 0;
		int album = 0;
		int group = 0;
		String[] params = line.split(" ");
		if (params.length > 0) {
			// Five or more tokens, as in 'u 1 2 3 4', are rejected before any is parsed.
			if (params.length > 4) {
				throw new AddressErrorException(line, "每个链接最多只能带3个参数(喜欢、专辑、团购)");
			}
			for (int i = 0; i < params.length; i++) {
				String param = params[i];
				switch (i) {
				case 0:
					String res=checker.check(param);
					if(res!=null){
						throw new AddressErrorException(line, res);
					}else{
						url=param;
					}
					break;
				case 1:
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
		// A url that is already present, compared ignoring case, is dropped without an error.
		if (!isExist(url)) {
			addLast(vo);
		}
	}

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

	/**
	 * Each non-empty line is checked whole by the checker and then parsed by addLike. The first
	 * failing check ends the import with its message, and an AddressErrorException from addLike
	 * propagates, with earlier lines kept.
	 */
	public String importLike(File file) throws AddressErrorException {
		// read the file
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(file)))) {
			String line = null;
			while ((line = br.readLine()) != null) {
				System.out.println("--" + line);
				if (!StringUtil.isEmpty(line)) {
					String res = checker.check(line);
					if (res != null) {
						return res;
					}
					addLike(line);
				}
			}
		} catch (FileNotFoundException e) {
			// File errors are only logged, and the success text is still returned.
			Logger.error("FileNotFoundException:" + e.getMessage());
		} catch (IOException e) {
			Logger.error("IOException:" + e.getMessage());
		}
		return "成功导入" + file.getName();
	}

}
