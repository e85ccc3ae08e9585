package de.mn77.base.data.struct.table.type;

/**
 * A table with one typed list per column; TG is the type of a row, TART the type of a column.
 * Positions are 1-based.
 */
public interface I_TypeTable<TG,TART> extends Iterable<TG> {

	int getWidth();

	int size();

	boolean isEmpty();

	TG getRow( int row );

	TART getCol( int col );

	<T> TART getCol( int col, Class<T> typ );

	Object get( int col, int row );

	TG get( int row );

	void set( int col, int row, Object object );

	void add( Object... row );

	void insert( int row, Object... objects );

	void replace( int row, Object... objects );

	void exchange( int row_a, int row_b );

	TG remove( int row );

	TG removeLast();

	/**
	 * Column numbers; a negative number sorts that column descending, none sorts by all columns.
	 */
	void sort( int... columnOrder );

	void sortRandom();

	/**
	 * New row i is the old row like[i-1].
	 */
	void sortLike( int[] like );

	void describe();

	String toStringDebug();

	I_TypeTable<TG,TART> copy();
}
