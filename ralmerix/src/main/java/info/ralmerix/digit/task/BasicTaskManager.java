package info.ralmerix.digit.task;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Runs the tasks on one Quartz scheduler.
 */
public class BasicTaskManager implements TaskManager {

	private static BasicTaskManager instance = new BasicTaskManager();

	private Scheduler scheduler;

	private BasicTaskManager() {
		try {
			scheduler = StdSchedulerFactory.getDefaultScheduler();
		} catch (SchedulerException e) {
			throw new IllegalStateException(e);
		}
	}

	public static BasicTaskManager getInstance() {
		return instance;
	}

	public void addTask(AbstractTask task) throws SchedulerException {
		scheduler.scheduleJob(task.getJob(), task.getTrigger());
	}

	public void removeTask(AbstractTask task) throws SchedulerException {
		scheduler.deleteJob(task.getJob().getKey());
	}

	public boolean existsTask(AbstractTask task) throws SchedulerException {
		return scheduler.checkExists(task.getJob().getKey());
	}

	public boolean isStarted() throws SchedulerException {
		return scheduler.isStarted();
	}

	public void resumeTask(AbstractTask task) throws SchedulerException {
		scheduler.resumeJob(task.getJob().getKey());
	}

	public void startTask() throws SchedulerException {
		scheduler.start();
	}
}
