package info.ralmerix.digit.task;

import org.quartz.SchedulerException;

public interface TaskManager {

	public void addTask(AbstractTask task) throws SchedulerException;

	public void removeTask(AbstractTask task) throws SchedulerException;

	public boolean existsTask(AbstractTask task) throws SchedulerException;

	public boolean isStarted() throws SchedulerException;

	public void resumeTask(AbstractTask task) throws SchedulerException;

	public void startTask() throws SchedulerException;
}
