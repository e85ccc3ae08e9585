package de.mn77.base.data.struct.list;

import de.mn77.base.data.struct.I_ListSet;
import de.mn77.base.data.struct.I_Sequence;

/**
 * A changeable list. Positions are 1-based.
 */
public interface I_List<T> extends I_ListSet<T> {

	void add( T item );

	void addAll( I_Sequence<? extends T> items );

	void set( int pos, T item );

	/**
	 * Afterwards the item is at pos; pos may be size() + 1 to append.
	 */
	void insert( int pos, T item );

	T remove( int pos );

	void exchange( int pos_a, int pos_b );

	boolean contains( Object item );

	I_List<T> copy();

	/**
	 * Natural order (Comparable), null first.
	 */
	void sort();

	T[] toArray( Class<T> type );
}
