package de.mn77.base.data.struct;

/**
 * A sequence whose order can be changed.
 */
public interface I_ListSet<T> extends I_Sequence<T> {

	/**
	 * Reorders the items: new item i is the old item like[i-1].
	 */
	void sortLike( int[] like );
}
