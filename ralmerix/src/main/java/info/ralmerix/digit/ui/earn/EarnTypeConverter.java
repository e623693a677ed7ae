/*
 * Turns an integer task type into its table label: codes 1 through 5 each have one, and any other
 * code yields null.
 */
package info.ralmerix.digit.ui.earn;

import info.ralmerix.swing.table.converter.CellConverter;

public class EarnTypeConverter implements CellConverter<Integer> {

	@Override
	public Object convert(final Integer type) {
		switch (type.intValue()) {
		case 1:
			return "喜欢任务";
		case 2:
			return "加专辑任务";
		case 3:
			return "团购任务";
		case 4:
			return "评论任务";
		case 5:
			return "关注任务";
		default:
			return null;
		}
	}

}
