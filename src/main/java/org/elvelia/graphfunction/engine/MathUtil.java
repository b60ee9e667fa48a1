package org.elvelia.graphfunction.engine;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers for comparing and showing values.
 */
public class MathUtil
{
	/**
	 * An absolute tolerance, so it suits values of about unit size rather than very large or very
	 * small ones.
	 */
	public static final double TOLERANCE = 1e-9;

	public static boolean equalsDouble(double a, double b)
	{
		// The comparison is strict, and NaN is never equal to anything.
		return Math.abs(a - b) < TOLERANCE;
	}

	/** One decimal: 2.25 gives "2.3", 3.0 gives "3", -0.01 gives "0". */
	public static String roundTenth(double value)
	{
		return roundTenth(value, 1);
	}

	/** At most the given decimals, without trailing zeros; whole numbers have no point. */
	public static String roundTenth(double value, int decimals)
	{
		// NaN and infinities must be handled before BigDecimal.valueOf, which throws on them.
		if (Double.isNaN(value)) return "NaN";
		if (Double.isInfinite(value)) return value > 0 ? "\u221E" : "-\u221E";
		// valueOf goes through Double.toString, so 2.675 rounds as the decimal 2.675 to "2.68",
		// not as its binary value.
		BigDecimal d = BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP);
		// Any zero result, including -0.01 rounded away, is returned as "0" directly.
		if (d.signum() == 0) return "0";
		// toPlainString avoids exponent form, so 100 prints "100" and not "1E+2".
		return d.stripTrailingZeros().toPlainString();
	}
}
