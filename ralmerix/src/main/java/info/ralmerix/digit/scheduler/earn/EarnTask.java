package info.ralmerix.digit.scheduler.earn;

import info.ralmerix.api.domain.UserTask;
import info.ralmerix.basic.util.ValueUtils;
import info.ralmerix.digit.DigitContext;
import info.ralmerix.digit.common.DigitConstants;
import info.ralmerix.digit.target.mogujie.MogujieContext;
import info.ralmerix.digit.task.AbstractTask;
import info.ralmerix.digit.ui.earn.EarnTable;
import info.ralmerix.httpclient.common.ClientConstants;

import java.util.List;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * While the target account is logged in: fills the earn table with other users' tasks from the
 * task server, and does the first waiting one on the target site.
 */
@DisallowConcurrentExecution
public class EarnTask extends AbstractTask {

	private static Logger log = Logger.getLogger(EarnTask.class.getName());

	@Override
	protected int getInterval() {
		return DigitConstants.EARN_TASK_INTERVAL;
	}

	@Override
	public void execute(JobExecutionContext context) {
		MogujieContext mogujie = MogujieContext.getInstance();
		if (!ValueUtils.getBoolean(mogujie.getAttribute(ClientConstants.CONTEXT_IS_ONLINE))) {
			return;
		}
		EarnTable table = EarnTable.getInstance();
		DigitContext digitContext = DigitContext.getInstance();
		try {
			if (!table.isFull()) {
				String uid = ValueUtils.getString(mogujie.getAttribute(ClientConstants.CONTEXT_USERID));
				List<UserTask> tasks = digitContext.getTask(uid, table.getMaxPoolSize() - table.getTaskCount());
				if (tasks != null) {
					for (UserTask task : tasks) {
						task.setStatus(1);
						table.addLast(task);
					}
				}
			}
		} catch (Exception e) {
			log.error(e);
		}

		UserTask task = (UserTask) table.get();
		if (task == null) {
			return;
		}
		task.setStatus(2);
		table.update(task);
		boolean done = false;
		try {
			JSONObject answer = run(mogujie, task);
			if (answer != null) {
				done = digitContext.doneTask(task.getLogId(), answer.getString("secret"), answer.optJSONObject("data"));
			}
		} catch (Exception e) {
			log.error(e);
		}
		task.setStatus(done ? 3 : 4);
		table.update(task);
		if (done && ValueUtils.getBoolean(context.getMergedJobDataMap().get("autoHide"))) {
			table.remove(task);
		}
	}

	private JSONObject run(MogujieContext mogujie, UserTask task) throws Exception {
		switch (task.getTaskCode()) {
		case 1:
			return mogujie.like(task.getUrl());
		case 2:
			return mogujie.album(task.getUrl());
		case 3:
			return mogujie.group(task.getUrl());
		case 4:
			return mogujie.comment(task.getUrl(), task.getData());
		case 5:
			return mogujie.follow(task.getUrl());
		default:
			return null;
		}
	}
}
