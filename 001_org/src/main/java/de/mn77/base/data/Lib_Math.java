package de.mn77.base.data;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Lib_Math {

	/**
	 * Rounds to the given count of decimal places, so float noise disappears: 0.1 + 0.2 gives
	 * 0.3. NaN and infinity stay as they are.
	 */
	public static double normalize( final double value, final int decimals ) {
		if( Double.isNaN( value ) || Double.isInfinite( value ) )
			return value;
		return BigDecimal.valueOf( value ).setScale( decimals, RoundingMode.HALF_UP ).doubleValue();
	}

	/**
	 * Bounds included.
	 */
	public static boolean isBetween( final int value, final int min, final int max ) {
		return value >= min && value <= max;
	}

	public static boolean isEven( final int value ) {
		return value % 2 == 0;
	}

	public static int max( final int a, final int b ) {
		return Math.max( a, b );
	}

	public static int roundUp( final double value ) {
		return (int)Math.ceil( value );
	}
}
