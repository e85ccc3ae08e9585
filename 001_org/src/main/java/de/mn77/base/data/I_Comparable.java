package de.mn77.base.data;

/**
 * A value that compares itself with another of its kind. compareTo follows isEqual and isGreater.
 */
public interface I_Comparable<T> extends Comparable<T> {

	boolean isEqual( T other );

	boolean isGreater( T than );
}
