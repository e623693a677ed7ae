/*
 * Holds client base settings as a SuperVO: the interval before the next task and whether finished
 * tasks hide automatically.
 */
package info.ralmerix.digit.vo.client;

import info.ralmerix.basic.vo.pub.SuperVO;

public class BaseConfigVO extends SuperVO {

	private int taskInterval; // 下一个任务的时间间隔
	private boolean autoHideDoneTask; // 是否自动隐藏完成的任务

	public int getTaskInterval() {
		return taskInterval;
	}

	public void setTaskInterval(int taskInterval) {
		this.taskInterval = taskInterval;
	}

	public boolean isAutoHideDoneTask() {
		return autoHideDoneTask;
	}

	public void setAutoHideDoneTask(boolean autoHideDoneTask) {
		this.autoHideDoneTask = autoHideDoneTask;
	}

	/**
	 * All three table metadata methods return null, so this object names no key, parent key or
	 * table of its own.
	 */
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
