/*
 * Keeps comment categories, each stored as a .txt file named after the category in the comment
 * directory. Names live in two parallel collections, a Swing list model for display and a plain
 * list for indexed access, and every mutating method updates both in the same order. A single
 * eager instance scans the directory when it is constructed. Content is read and written as GBK
 * and normalized by parseCommentContent into trimmed, non-empty, unique lines.
 */
package info.ralmerix.digit.core;

import info.ralmerix.basic.vo.jcom.io.FileUtil;
import info.ralmerix.basic.vo.jcom.lang.SplitStringBuffer;
import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.digit.common.DigitConstants;
import info.ralmerix.digit.vo.client.CommentVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.FalseFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;

public class CommentManager {
	
	/**
	 * Created at class load, so the comment directory is created and scanned on first use of the
	 * class.
	 */
	private static CommentManager instance = new CommentManager();
	
	private DefaultListModel commentCat = new DefaultListModel();
	
	private List<String> commentCatList = new ArrayList<String>();
	
	private CommentManager() {
		refresh();
	}
	
	public static CommentManager getInstance() {
		return instance;
	}
	
	public DefaultListModel getCommentCat() {
		return commentCat;
	}
	
	public void refresh() {
		File commentPath = new File(DigitConstants.COMMENT_FILE_PATH);
		if (!commentPath.exists()) {
			commentPath.mkdir();
		}
		
		commentCatList.clear();
		commentCat.clear();
		// FalseFileFilter as the directory filter keeps the scan to the top level; subdirectories
		// are not entered.
		Iterator<File> it = FileUtils.iterateFiles(commentPath, new IOFileFilter() {
			
			@Override
			public boolean accept(File file) {
				return accept(file, file.getName());
			}

			@Override
			public boolean accept(File file, String name) {
				// A name with no dot has no extension and is not accepted.
				String ext = name.substring(name.lastIndexOf(".") + 1);
				if (name.contains(".") && "txt".equalsIgnoreCase(ext)) {
					return true;
				}
				
				return false;
			}
			
		}, FalseFileFilter.INSTANCE);
		while (it.hasNext()) {
			File file = it.next();
			String fileName = file.getName();
			// Strips only the last extension, so work.notes.txt yields the category work.notes.
			String catName = fileName.substring(0, fileName.lastIndexOf("."));
			commentCatList.add(catName);
			commentCat.addElement(catName);
		}
	}

	public List<String> getCommentCatList() {
		return commentCatList;
	}
	
	/**
	 * Returns false if the file already exists or cannot be created; the lists change only after
	 * the file has been created.
	 */
	public boolean addCommentCat(String catName) {
		File file = getCommentFile(catName);
		
		if (file.exists()) {
			return false;
		}
		
		try {
			if (file.createNewFile()) {
				commentCat.addElement(catName);
				commentCatList.add(catName);
			} else {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
		
		return true;
	}
	
	public boolean removeCommentCat(String catName) {
		// Both lists drop the name before deletion, so a failed delete still leaves the name out
		// of them until the next refresh; forceDelete also throws when the file is absent.
		commentCat.removeElement(catName);
		commentCatList.remove(catName);
		
		File file = getCommentFile(catName);
		
		try {
			FileUtils.forceDelete(file);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	private File getCommentFile(String catName) {
		String filePath = FileUtil.concatPathAndFile(DigitConstants.COMMENT_FILE_PATH, catName + ".txt");
		return new File(filePath);
	}

	public String getCommentCat(int index) {
		return commentCatList.get(index);
	}
	
	/**
	 * Matches names case-insensitively and returns the first match, or -1 when there is none.
	 */
	public int getCommentIndex(CommentVO comment) {
		for (int i = 0; i < commentCatList.size(); i++) {
			if (commentCatList.get(i).equalsIgnoreCase(comment.getCatName())) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Returns null when the file is missing or cannot be read.
	 */
	public CommentVO getComment(String catName) {
		File file = getCommentFile(catName);
		if (file.exists()){
			try {
				CommentVO vo = new CommentVO();
				vo.setCatName(catName);
				
				String content = FileUtils.readFileToString(file, DigitConstants.COMMENT_FILE_CHARSET);
				
				vo.setComments(parseCommentContent(content).toArray(new String[0]));
				return vo;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	public int getCatSize(){
		return commentCatList.size();
	}
	
	public String getCommentContent(CommentVO vo) {
		if(vo!=null){
			String[] comments = vo.getComments();
			if(comments!=null && comments.length>0){
				// Joins the comments with the platform line separator; returns null for a null VO
				// or an empty comment array.
				SplitStringBuffer ssb = new SplitStringBuffer(IOUtils.LINE_SEPARATOR);
				for (String comment : comments) {
					ssb.append(comment);
				}

				return ssb.toString();
			}
		}
		return null;
	}
	
	public String getCommentContent(String catName) {
		return getCommentContent(this.getComment(catName));
	}
	
	/**
	 * Round trip: reads the file, joins its lines, then parses them again; a missing file gives an
	 * empty list.
	 */
	public List<String> getCommentContents(String catName) {
		return parseCommentContent(getCommentContent(catName));
	}

	/**
	 * Splits on the platform separator, then on any bare newline left in a piece, trims each part
	 * and keeps only the first occurrence of each non-empty line. On Windows, a\r\nb\n a gives the
	 * pieces a and "b\n a", which split again into b and a; the second a is a duplicate, so the
	 * result is [a, b].
	 */
	public List<String> parseCommentContent(String commentContent) {
		List<String> comments = new ArrayList<String>();
		if (!StringUtil.isEmpty(commentContent)) {
			for (String str : commentContent.split(IOUtils.LINE_SEPARATOR)) {
				if (str.contains(DigitConstants.SWING_LINE_SEPARATOR)) {
					for (String part : str
							.split(DigitConstants.SWING_LINE_SEPARATOR)) {
						if (!comments.contains(part.trim())
								&& !StringUtil.isEmpty(part.trim())
								&& !part.equals(DigitConstants.SWING_LINE_SEPARATOR)) {
							comments.add(part.trim());
						}
					}
				} else if (!comments.contains(str.trim())
						&& !StringUtil.isEmpty(str.trim())
						&& !str.equals(IOUtils.LINE_SEPARATOR)) {
					comments.add(str.trim());
				}
			}
		}
		
		return comments;
	}
	
	public void setCommentContent(String catName, String commentContent) {
		File file = getCommentFile(catName);
		
		List<String> contents = parseCommentContent(commentContent);
		
		// Writes only to an existing category file, replacing its content; an IOException is
		// dropped with no report of failure.
		if (file.exists()) {
			try {
				FileUtils.writeLines(file, DigitConstants.COMMENT_FILE_CHARSET, contents, IOUtils.LINE_SEPARATOR);
			} catch (IOException e) {
			}
		}
	}
	
	public boolean isCatExist(String catName) {
		File file = getCommentFile(catName);
		
		return file.exists();
	}

	/**
	 * @return an iterator over the comment category names
	 */
	public Iterator<String> iterator() {
		return commentCatList.iterator();
	}

	/**
	 * Does nothing if the target name exists or the file cannot be renamed. The renamed category
	 * moves to the end of both lists.
	 */
	public void changeCommentCat(String currentName, String catName) {
		File file = getCommentFile(currentName);
		File newFile = getCommentFile(catName);
		
		// Checking the target first means renameTo is never asked to replace an existing file,
		// since that outcome varies by platform.
		if (!newFile.exists() && file.renameTo(newFile)) {
			
			commentCatList.remove(currentName);
			commentCatList.add(catName);
			
			commentCat.removeElement(currentName);
			commentCat.addElement(catName);
		}
	}
	
	
}
