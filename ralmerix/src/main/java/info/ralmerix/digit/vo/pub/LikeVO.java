/*
 * Carries one note row for the like task: its url, how many likes, album entries and group buys to
 * ask for, the comment category to draw comments from, and a numeric status.
 */
package info.ralmerix.digit.vo.pub;

import info.ralmerix.basic.vo.pub.SuperVO;

/**
 * A note to ask likes, album entries, group buys and comments for; a row of LikeTable.
 */
public class LikeVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private int status;
	private String url;
	/**
	 * LikeTable reads these counts from the tokens after the url, and a missing count stays 0, so
	 * a line with only two numbers gives a group count of 0.
	 */
	private int like;
	private int album;
	private int group;
	private String catName;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getLike() {
		return like;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public int getAlbum() {
		return album;
	}

	public void setAlbum(int album) {
		this.album = album;
	}

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	@Override
	public String getPKFieldName() {
		return null;
	}

	@Override
	public String getParentPKFieldName() {
		return null;
	}

	@Override
	public String getTableName() {
		return null;
	}
}
