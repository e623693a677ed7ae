package info.ralmerix.api.domain;

import info.ralmerix.basic.vo.pub.SuperVO;
import info.ralmerix.basic.vo.pub.lang.DNDateTime;
import info.ralmerix.basic.vo.pub.lang.DNDouble;

/**
 * One change of the user's credits; a row of LogTable.
 */
public class CreditsLog extends SuperVO {

	private static final long serialVersionUID = 1L;

	private int id;
	private int userId;
	private DNDouble change;
	private String reason;
	private DNDateTime modified;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public DNDouble getChange() {
		return change;
	}

	public void setChange(DNDouble change) {
		this.change = change;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public DNDateTime getModified() {
		return modified;
	}

	public void setModified(DNDateTime modified) {
		this.modified = modified;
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
