package de.mn77.base.data.type;

import de.mn77.base.data.I_Comparable;

/**
 * Base of the value types: the natural order comes from isEqual and isGreater.
 */
public abstract class A_DataType<T> implements I_Comparable<T> {

	@Override
	public int compareTo( final T other ) {
		return this.isEqual( other ) ? 0 : this.isGreater( other ) ? 1 : -1;
	}
}
