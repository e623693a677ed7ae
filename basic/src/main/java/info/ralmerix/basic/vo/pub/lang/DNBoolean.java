/*
 * Immutable, serializable wrapper for one boolean; toString shows it as "true" or "false".
 */
package info.ralmerix.basic.vo.pub.lang;

import java.io.Serializable;

public class DNBoolean implements Serializable {

	private static final long serialVersionUID = 1L;

	private final boolean value;

	public DNBoolean(boolean value) {
		this.value = value;
	}

	public boolean booleanValue() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
