package de.mn77.base.data.struct.keymap;

import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.list.I_List;

/**
 * Key/value pairs in the order they were added. Iterates the pairs.
 */
public interface I_KeyList<K,V> extends Iterable<Group2<K,V>> {

	void add( K key, V value );

	/**
	 * Replaces the value of the key, or adds the pair when the key is new.
	 */
	void set( K key, V value );

	I_List<K> getKeys();

	I_List<V> getObjects();
}
