/*
 * Builds a string from parts with the separator only between them, so appending "a" then "b" with
 * "," gives "a,b".
 */
package info.ralmerix.basic.vo.jcom.lang;

/**
 * Joins the appended parts with a separator.
 */
public class SplitStringBuffer {

	private final String separator;

	private final StringBuilder sb = new StringBuilder();

	/**
	 * Tracks whether anything was appended, so an empty first part still gets a separator after
	 * it.
	 */
	private boolean empty = true;

	public SplitStringBuffer(String separator) {
		this.separator = separator;
	}

	public SplitStringBuffer append(String part) {
		if (!empty) {
			sb.append(separator);
		}
		sb.append(part);
		empty = false;
		return this;
	}

	@Override
	public String toString() {
		return sb.toString();
	}
}
