/*
 * Immutable, serializable date and time without a time zone, parsed from and formatted back to one
 * fixed pattern at second precision.
 */
package info.ralmerix.basic.vo.pub.lang;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * A date and time read from and shown as "yyyy-MM-dd HH:mm:ss".
 */
public class DNDateTime implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final LocalDateTime value;

	public DNDateTime(String text) {
		// Surrounding spaces are trimmed; text in any other layout throws DateTimeParseException.
		this.value = LocalDateTime.parse(text.trim(), FORMAT);
	}

	@Override
	public String toString() {
		return value.format(FORMAT);
	}
}
