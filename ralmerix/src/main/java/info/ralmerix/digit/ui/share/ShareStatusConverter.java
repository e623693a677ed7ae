/*
 * Maps share status numbers 1 to 4 to display labels; any other number gives null.
 */
package info.ralmerix.digit.ui.share;

import info.ralmerix.swing.table.converter.CellConverter;

public class ShareStatusConverter implements CellConverter<Integer> {

	@Override
	public Object convert(Integer status) {
		// Switching on an Integer unboxes it, so a null status throws a NullPointerException.
		switch (status) {
		case 1:
			return "等待处理";
		case 2:
			return "正在处理";
		case 3:
			return "分享成功";
		case 4:
			return "分享失败";
		default:
			break;
		}
		return null;
	}
}
