/*
 * Uses a Swing table's model as a task pool, so the rows shown are the tasks held. A row counts as
 * runnable when its status attribute is the Integer 1; get, getTaskCount, isEmpty and isFull all
 * apply that test, while getPoolSize counts every row. All methods except getMaxPoolSize are
 * synchronized on the table. get leaves the row in place, so the same task comes back again until
 * its status changes or it is removed.
 */
package info.ralmerix.digit.core;

import info.ralmerix.basic.vo.pub.SuperVO;
import info.ralmerix.digit.task.TaskPool;
import info.ralmerix.swing.table.UITable;

import java.util.List;

public class TaskPoolTable extends UITable implements TaskPool<SuperVO> {

	public static final int DEFAULT_MAX_POOL_SIZE = 100;
	
	public TaskPoolTable(String config) {
		super(config);
	}

	/* (non-Javadoc)
	 * @see info.ralmerix.digit.task.TaskPool#addFirst(java.lang.Object)
	 */
	@Override
	public synchronized void addFirst(SuperVO vo) {
		this.getTableModel().addValue(0, vo);
	}

	/* (non-Javadoc)
	 * @see info.ralmerix.digit.task.TaskPool#addLast(java.lang.Object)
	 */
	@Override
	public synchronized void addLast(SuperVO vo) {
		// Neither add method checks the maximum size, so nothing here stops the row count from
		// passing 100.
		this.getTableModel().addValue(vo);
	}

	/**
	 * 从头开始获取可执行的任务
	 * @see info.ralmerix.digit.task.TaskPool#get()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public synchronized SuperVO get() {
		List<SuperVO> list = this.getTableModel().getValues();
		for (SuperVO vo : list) {
			// The cast throws ClassCastException if status holds a non-Integer value; a null
			// status is skipped.
			Integer status = (Integer)vo.getAttributeValue("status");
			if (status != null && status == 1) {
				return vo;
			}
		}
		
		return null;
	}

	/* (non-Javadoc)
	 * @see info.ralmerix.digit.task.TaskPool#getPoolSize()
	 */
	@Override
	public synchronized int getPoolSize() {
		return this.getTableModel().getRowCount();
	}

	/* (non-Javadoc)
	 * @see info.ralmerix.digit.task.TaskPool#getMaxPoolSize()
	 */
	@Override
	public int getMaxPoolSize() {
		return DEFAULT_MAX_POOL_SIZE;
	}

	/* (non-Javadoc)
	 * @see info.ralmerix.digit.task.TaskPool#getTaskCount()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public synchronized int getTaskCount() {
		List<SuperVO> list = this.getTableModel().getValues();
		int remain = 0;
		for (SuperVO vo : list) {
			Integer status = (Integer)vo.getAttributeValue("status");
			if (status != null && status == 1) {
				remain ++;
			}
		}
		
		return remain;
	}

	/* (non-Javadoc)
	 * @see info.ralmerix.digit.task.TaskPool#isEmpty()
	 */
	@Override
	public synchronized boolean isEmpty() {
		if (getTaskCount() == 0) {
			return true;
		}
		
		return false;
	}

	/* (non-Javadoc)
	 * @see info.ralmerix.digit.task.TaskPool#isFull()
	 */
	@Override
	public synchronized boolean isFull() {
		// Compares runnable tasks, not all rows, with 100, and is true only when the count is
		// exactly 100.
		if (getTaskCount() == getMaxPoolSize()) {
			return true;
		}
		
		return false;
	}

	/* (non-Javadoc)
	 * @see info.ralmerix.digit.task.TaskPool#remove(java.lang.Object)
	 */
	@Override
	public synchronized void remove(SuperVO vo) {
		this.getTableModel().deleteValue(vo);
	}
	
	@Override
	public synchronized void update(SuperVO vo) {
		this.getTableModel().updateValue(vo);
	}
	
	@Override
	public synchronized void clean() {
		this.getTableModel().deleteAll();
	}

}
