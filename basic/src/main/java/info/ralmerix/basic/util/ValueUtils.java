/*
 * Converts loosely typed values to int, boolean or String; each one-argument form calls the
 * two-argument form with 0, false or null as the default.
 */
package info.ralmerix.basic.util;

/**
 * Reads loosely typed values (Number, Boolean, String or null) as int, boolean or String. A null
 * or unparsable value gives the default.
 */
public class ValueUtils {

	public static int getInteger(Object value) {
		return getInteger(value, 0);
	}

	public static int getInteger(Object value, int defaultValue) {
		if (value instanceof Number) {
			// Non-integer numbers are narrowed by intValue, so 3.9 gives 3.
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				// Surrounding spaces are trimmed first, so " 42 " gives 42, while "4.2" fails to
				// parse and gives the default.
				return Integer.parseInt(((String) value).trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	public static boolean getBoolean(Object value) {
		return getBoolean(value, false);
	}

	public static boolean getBoolean(Object value, boolean defaultValue) {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		if (value instanceof Number) {
			// Any number whose int value is nonzero is true; 0.5 narrows to 0 and reads as false.
			return ((Number) value).intValue() != 0;
		}
		if (value instanceof String) {
			String str = ((String) value).trim();
			// Only "true" and "false" in any case and "1" and "0" are recognised; "yes" falls
			// through to the default.
			if ("true".equalsIgnoreCase(str) || "1".equals(str)) {
				return true;
			}
			if ("false".equalsIgnoreCase(str) || "0".equals(str)) {
				return false;
			}
		}
		return defaultValue;
	}

	public static String getString(Object value) {
		return getString(value, null);
	}

	public static String getString(Object value, String defaultValue) {
		// Any non-null value is turned into text by its own toString, so a Number 5 gives "5".
		return value == null ? defaultValue : value.toString();
	}
}
