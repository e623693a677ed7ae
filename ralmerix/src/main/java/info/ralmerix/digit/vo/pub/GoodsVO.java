/*
 * Carries one goods row to share: the link, the comment to share it with, and a numeric status.
 * The three SuperVO table hooks return null, so the row has no table name or key field.
 */
package info.ralmerix.digit.vo.pub;

import info.ralmerix.basic.vo.pub.SuperVO;

/**
 * Goods to share; a row of ShareTable.
 */
public class GoodsVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private int status;
	private String link;
	private String comment;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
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
