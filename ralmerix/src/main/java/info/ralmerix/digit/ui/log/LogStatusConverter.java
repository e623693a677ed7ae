/*
 * Turns raw log status codes into display labels for a table cell. Submit and done codes for tasks
 * 1 to 5, plus user creation, each get a fixed label, and any other code passes through unchanged.
 */
package info.ralmerix.digit.ui.log;

import info.ralmerix.swing.table.converter.CellConverter;

public class LogStatusConverter implements CellConverter<String> {

	@Override
	public Object convert(String status) {
		// Putting the constant first keeps a null status from throwing; null falls through to the
		// final return.
		if ("submit_task_1".equals(status)) {
			return "提交求喜欢任务";
		}
		if ("submit_task_2".equals(status)) {
			return "提交加专辑任务";
		}
		if ("submit_task_3".equals(status)) {
			return "提交求团购任务";
		}
		if ("submit_task_4".equals(status)) {
			return "提交求评论任务";
		}
		if ("submit_task_5".equals(status)) {
			return "提交求关注任务";
		}

		if ("done_task_1".equals(status)) {
			return "完成求喜欢任务";
		}
		if ("done_task_2".equals(status)) {
			return "完成加专辑任务";
		}
		if ("done_task_3".equals(status)) {
			return "完成求团购任务";
		}
		if ("done_task_4".equals(status)) {
			return "完成求评论任务";
		}
		if ("done_task_5".equals(status)) {
			return "完成求关注任务";
		}
		if ("create_user".equals(status)) {
			return "用户注册";
		}
		return status;
	}
}
