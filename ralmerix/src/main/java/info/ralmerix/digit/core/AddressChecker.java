package info.ralmerix.digit.core;

import info.ralmerix.basic.vo.jcom.lang.StringUtil;

public class AddressChecker {

	public String check(String line) {
		if (!StringUtil.isEmpty(line)) {
			if (!line.startsWith("http://")) {
				return "地址必须是一个有效的URL(以http://开头)";
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
}
