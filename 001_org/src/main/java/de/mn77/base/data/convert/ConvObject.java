package de.mn77.base.data.convert;

/**
 * Converts any object to text.
 */
public class ConvObject {

	/**
	 * Text for debug output: texts in double quotes, chars in single quotes, null as "null".
	 */
	public static String toTextDebug( final Object o ) {
		if( o instanceof CharSequence )
			return "\"" + o + "\"";
		if( o instanceof Character )
			return "'" + o + "'";
		return String.valueOf( o );
	}
}
