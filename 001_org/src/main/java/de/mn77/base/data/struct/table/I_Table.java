package de.mn77.base.data.struct.table;

import de.mn77.base.data.struct.I_Sequence;

/**
 * Rows of a fixed width. Positions are 1-based and cells are addressed column first.
 * Iterates over the rows.
 */
public interface I_Table<T> extends Iterable<I_Sequence<T>> {

	int getWidth();

	int size();

	/**
	 * Adds a row; the count of values must be the width.
	 */
	@SuppressWarnings( "unchecked" )
	void add( T... row );

	void add( I_Sequence<T> row );

	T get( int col, int row );

	I_Sequence<T> get( int row );

	I_Sequence<T> getRow( int row );

	I_Sequence<T> getCol( int col );

	void set( int col, int row, T value );

	/**
	 * Sorts the rows by the given columns; a negative number sorts that column descending.
	 * Without a number, by all columns from left to right.
	 */
	void sort( int... columns );

	/**
	 * New row i is the old row like[i-1].
	 */
	void sortLike( int[] like );
}
