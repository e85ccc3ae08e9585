package de.mn77.base.data;

public class Lib_String {

	/**
	 * The char repeated count times; "" for a count of 0 or less.
	 */
	public static String sequence( final char c, final int count ) {
		return count <= 0 ? "" : String.valueOf( c ).repeat( count );
	}
}
