package info.ralmerix.digit.scheduler.like;

import info.ralmerix.digit.DigitContext;
import info.ralmerix.digit.common.DigitConstants;
import info.ralmerix.digit.core.CommentManager;
import info.ralmerix.digit.target.mogujie.MogujieContext;
import info.ralmerix.digit.task.AbstractTask;
import info.ralmerix.digit.ui.MainUI;
import info.ralmerix.digit.ui.like.LikeTable;
import info.ralmerix.digit.util.JsonUtil;
import info.ralmerix.digit.vo.pub.LikeVO;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.SchedulerException;

/**
 * Submits the rows of the like table one by one to the task server, as tasks on the note's
 * owner; stops when none is left.
 */
@DisallowConcurrentExecution
public class LikeTask extends AbstractTask {

	private static Logger log = Logger.getLogger(LikeTask.class.getName());

	@Override
	protected int getInterval() {
		return DigitConstants.LIKE_TASK_INTERVAL;
	}

	@Override
	public void execute(JobExecutionContext context) {
		LikeTable table = LikeTable.getInstance();
		LikeVO like = (LikeVO) table.get();
		if (like == null) {
			try {
				MainUI.onBoStopLike();
			} catch (SchedulerException e) {
				log.error(e);
			}
			return;
		}
		like.setStatus(2);
		table.update(like);
		try {
			JSONObject page = MogujieContext.getInstance().loadGoodsPage(like.getUrl());
			if (!page.has("uid")) {
				like.setStatus(101);
			} else {
				JSONObject param = JsonUtil.fromBean(like);
				param.put("target_uid", page.getString("uid"));
				param.put("secret", page.getString("secret"));
				if (like.getCatName() != null) {
					param.put("comments", JSONArray.fromObject(CommentManager.getInstance().getCommentContents(like.getCatName())));
				}
				like.setStatus(DigitContext.getInstance().submitTaskBatch(param) == null ? 3 : 4);
			}
		} catch (Exception e) {
			log.error(e);
			like.setStatus(4);
		}
		table.update(like);
	}
}
