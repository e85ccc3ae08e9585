package de.mn77.base.data.struct.potlist;

import de.mn77.base.data.struct.I_Sequence;

/**
 * A list of rows of any length. Iterates the row objects that were added, not copies.
 */
public interface I_PotList<T> extends Iterable<I_Sequence<T>> {

	void addRow( I_Sequence<T> row );
}
