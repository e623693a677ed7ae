/*
 * Tests whether a string is null or has no characters; whitespace counts as content.
 */
package info.ralmerix.basic.vo.jcom.lang;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
