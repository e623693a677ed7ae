/*
 * Holds one comment category as a plain bean: its name and the array of comment lines in it,
 * stored and returned as given.
 */
package info.ralmerix.digit.vo.client;

/**
 * The comments of one comment category.
 */
public class CommentVO {

	private String catName;
	private String[] comments;

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String[] getComments() {
		return comments;
	}

	public void setComments(String[] comments) {
		this.comments = comments;
	}
}
