/*
 * Immutable decimal number held as a BigDecimal; each arithmetic step returns a new instance
 * instead of changing this one.
 */
package info.ralmerix.basic.vo.pub.lang;

import java.math.BigDecimal;

/**
 * A decimal number over BigDecimal, shown as plain text at its scale.
 */
public class DNDouble extends Number implements Comparable<DNDouble> {

	private static final long serialVersionUID = 1L;

	private final BigDecimal value;

	public DNDouble(double value) {
		// BigDecimal.valueOf goes through the double's shortest decimal text, so 0.1 is held as
		// 0.1 rather than its binary expansion.
		this(BigDecimal.valueOf(value));
	}

	private DNDouble(BigDecimal value) {
		this.value = value;
	}

	public DNDouble setScale(int scale, int roundingMode) {
		// roundingMode takes BigDecimal's int rounding constants; scale 2 with half-up turns 1.005
		// into 1.01.
		return new DNDouble(value.setScale(scale, roundingMode));
	}

	public DNDouble multiply(double d) {
		return new DNDouble(value.multiply(BigDecimal.valueOf(d)));
	}

	@Override
	public int compareTo(DNDouble o) {
		return value.compareTo(o.value);
	}

	@Override
	public int intValue() {
		return value.intValue();
	}

	@Override
	public long longValue() {
		return value.longValue();
	}

	@Override
	public float floatValue() {
		return value.floatValue();
	}

	@Override
	public double doubleValue() {
		return value.doubleValue();
	}

	@Override
	public String toString() {
		// toPlainString never uses exponent notation, so a value of 1E+3 prints as 1000.
		return value.toPlainString();
	}
}
