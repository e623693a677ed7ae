package info.ralmerix.api.domain;

import info.ralmerix.basic.vo.pub.SuperVO;

/**
 * A task handed to this user to do; a row of EarnTable. status is the client's own state of it (see EarnStatusConverter).
 */
public class UserTask extends SuperVO {

	private static final long serialVersionUID = 1L;

	private int logId;
	private int taskId;
	private String url;
	private int taskCode;
	private String executorUid;
	private String ownerUid;
	private int doneCount;
	private String data;
	private int status;

	public int getLogId() {
		return logId;
	}

	public void setLogId(int logId) {
		this.logId = logId;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(int taskCode) {
		this.taskCode = taskCode;
	}

	public String getExecutorUid() {
		return executorUid;
	}

	public void setExecutorUid(String executorUid) {
		this.executorUid = executorUid;
	}

	public String getOwnerUid() {
		return ownerUid;
	}

	public void setOwnerUid(String ownerUid) {
		this.ownerUid = ownerUid;
	}

	public int getDoneCount() {
		return doneCount;
	}

	public void setDoneCount(int doneCount) {
		this.doneCount = doneCount;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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
