package de.mn77.base.data.form;

import de.mn77.base.data.constant.position.POSITION_H;

/**
 * Forms text to a given shape.
 */
public class FormText {

	/**
	 * @return 'count' times the char, "" for a count below 1
	 */
	public static String sequence( final char c, final long count ) {
		return FormText.sequence( "" + c, count );
	}

	/**
	 * @return 'count' times the text, "" for a count below 1
	 */
	public static String sequence( final String s, final long count ) {
		final StringBuilder sb = new StringBuilder();
		for( long i = 0; i < count; i++ )
			sb.append( s );
		return sb.toString();
	}

	/**
	 * Left aligned, filled with spaces.
	 */
	public static String width( final int width, final String s, final boolean cut ) {
		return FormText.width( width, ' ', s, POSITION_H.LEFT, cut );
	}

	/**
	 * Fills the text with 'fill' up to 'width'. CENTER puts an odd extra char on the right.
	 *
	 * @param cut
	 *            true: a longer text is cut to 'width' (keeping its left part), false: it stays as it is
	 */
	public static String width( final int width, final char fill, final String s, final POSITION_H pos, final boolean cut ) {
		if( s.length() >= width )
			return cut ? s.substring( 0, width ) : s;
		final int rest = width - s.length();
		switch( pos ) {
			case RIGHT:
				return FormText.sequence( fill, rest ) + s;
			case CENTER:
				return FormText.sequence( fill, rest / 2 ) + s + FormText.sequence( fill, rest - rest / 2 );
			default:
				return s + FormText.sequence( fill, rest );
		}
	}
}
