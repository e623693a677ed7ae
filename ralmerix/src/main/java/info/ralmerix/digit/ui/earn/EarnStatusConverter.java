/*
 * Turns an integer task status into its table label: codes 0 through 4 each have one, and any
 * other code yields null.
 */
package info.ralmerix.digit.ui.earn;

import info.ralmerix.swing.table.converter.CellConverter;

public class EarnStatusConverter implements CellConverter<Integer> {

	@Override
	public Object convert(final Integer status) {
		switch (status.intValue()) {
		case 0:
			return "接收任务";
		case 1:
			return "等待执行";
		case 2:
			return "正在执行";
		case 3:
			return "执行成功";
		case 4:
			return "执行失败";
		default:
			return null;
		}
	}

}
