package de.mn77.base.data.struct;

/**
 * Items in a fixed order. Positions are 1-based: get(1) is the first item.
 */
public interface I_Sequence<T> extends Iterable<T> {

	int size();

	T get( int pos );
}
