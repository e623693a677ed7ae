/*
 * Turns an integer link status into its table label for codes 1 to 4 and 101, returning null
 * otherwise; LikeTable starts new rows at 1.
 */
package info.ralmerix.digit.ui.like;

import info.ralmerix.swing.table.converter.CellConverter;

public class LikeStatusConverter implements CellConverter<Integer> {

	@Override
	public Object convert(final Integer status) {
		switch (status.intValue()) {
		case 1:
			return "等待提交";
		case 2:
			return "正在提交";
		case 3:
			return "提交成功";
		case 4:
			return "提交失败";
		case 101:
			return "无效地址";
		default:
			return null;
		}
	}

}
