package info.ralmerix.digit.scheduler.share;

import info.ralmerix.basic.util.ValueUtils;
import info.ralmerix.digit.common.ClientConfig;
import info.ralmerix.digit.target.mogujie.MogujieContext;
import info.ralmerix.digit.task.AbstractTask;
import info.ralmerix.digit.ui.MainUI;
import info.ralmerix.digit.ui.share.ShareTable;
import info.ralmerix.digit.vo.pub.GoodsVO;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.SchedulerException;

/**
 * Shares the goods of the share table one by one, every interval chosen on the share tab, into
 * the bound album; stops when none is left.
 */
@DisallowConcurrentExecution
public class ShareTask extends AbstractTask {

	private static Logger log = Logger.getLogger(ShareTask.class.getName());

	@Override
	protected int getInterval() {
		return ValueUtils.getInteger(MainUI.shareTaskFreeTime.getValue(), ClientConfig.DEFAULT_TASK_INTERVAL);
	}

	@Override
	public void execute(JobExecutionContext context) {
		ShareTable table = ShareTable.getInstance();
		GoodsVO goods = (GoodsVO) table.get();
		if (goods == null) {
			try {
				MainUI.onBoStopShare();
			} catch (SchedulerException e) {
				log.error(e);
			}
			return;
		}
		goods.setStatus(2);
		table.update(goods);
		boolean shared = false;
		try {
			shared = MogujieContext.getInstance().share(goods.getLink(), goods.getComment());
		} catch (Exception e) {
			log.error(e);
		}
		goods.setStatus(shared ? 3 : 4);
		table.update(goods);
		if (shared && ValueUtils.getBoolean(context.getMergedJobDataMap().get("autoHide"))) {
			table.remove(goods);
		}
	}
}
