package info.ralmerix.digit.task;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * A task the TaskManager schedules: its Quartz job, run every getInterval() seconds from the
 * moment it is added. The scheduler runs each execution on a new instance of the subclass.
 */
public abstract class AbstractTask implements Job {

	private JobDetail job;

	/**
	 * The same job detail on every call, so that its data map can be filled before it is added.
	 */
	public synchronized JobDetail getJob() {
		if (job == null) {
			job = JobBuilder.newJob(getClass()).withIdentity(getClass().getName()).build();
		}
		return job;
	}

	public Trigger getTrigger() {
		return TriggerBuilder.newTrigger().withIdentity(getClass().getName()).startNow()
				.withSchedule(SimpleScheduleBuilder.repeatSecondlyForever(getInterval())).build();
	}

	protected abstract int getInterval();
}
