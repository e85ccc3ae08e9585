package de.mn77.base.data.filter;

/**
 * Takes parts of a text. Positions are 1-based.
 */
public class FilterText {

	/**
	 * @return the 'length' chars from position 'start' on: cut(1, 4, s) gives the first four chars.
	 */
	public static String cut( final int start, final int length, final String s ) {
		return s.substring( start - 1, start - 1 + length );
	}

	/**
	 * @param fromLeft
	 *            true: the first 'length' chars, false: the last 'length' chars
	 * @param length
	 *            a negative length counts from the other end, -1 being the last char: cut(-4, true, "file.txt")
	 *            gives "file.", cut(-1, true, s) gives s
	 */
	public static String cut( final int length, final boolean fromLeft, final String s ) {
		final int keep = length < 0 ? s.length() + length + 1 : length;
		return fromLeft ? s.substring( 0, keep ) : s.substring( s.length() - keep );
	}
}
