/*
 * Stores pairs in two parallel lists that stay the same length. add appends to both lists, while
 * set finds the first key that is equal under equals and replaces its value, or appends. Keys can
 * repeat only through add.
 */
package de.mn77.base.data.struct.keymap;

import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keys and values are kept in two parallel lists; getKeys and getObjects return copies.
 */
public class KeyList<K,V> implements I_KeyList<K,V> {

	private final ArrayList<K>	keys	= new ArrayList<>();
	private final ArrayList<V>	values	= new ArrayList<>();


	@Override
	public void add( final K key, final V value ) {
		this.keys.add( key );
		this.values.add( value );
	}

	@Override
	public void set( final K key, final V value ) {
		final int index = this.keys.indexOf( key );
		if( index < 0 )
			this.add( key, value );
		else
			this.values.set( index, value );
	}

	@Override
	public I_List<K> getKeys() {
		return new MList<>( this.keys );
	}

	@Override
	public I_List<V> getObjects() {
		return new MList<>( this.values );
	}

	@Override
	public Iterator<Group2<K,V>> iterator() {
		final Iterator<K> ik = this.keys.iterator();
		final Iterator<V> iv = this.values.iterator();
		return new Iterator<>() {

			@Override
			public boolean hasNext() {
				return ik.hasNext();
			}

			@Override
			public Group2<K,V> next() {
				// Both iterators advance together; hasNext checks only the keys because both lists
				// always have the same length.
				return new Group2<>( ik.next(), iv.next() );
			}
		};
	}
}
