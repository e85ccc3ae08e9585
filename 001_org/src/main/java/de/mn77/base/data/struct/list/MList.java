/*
 * Wraps an ArrayList and moves every 1-based position down by one before delegating. set and
 * exchange go through index and so also accept negative positions that count from the end. get,
 * insert and remove subtract one directly. sort and sortLike reorder the backing list in place.
 */
package de.mn77.base.data.struct.list;

import de.mn77.base.data.struct.I_Sequence;
import de.mn77.base.data.struct.sort.Sort;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A list based on ArrayList, with 1-based positions.
 */
public class MList<T> implements I_List<T> {

	private final ArrayList<T> list;


	public MList() {
		this.list = new ArrayList<>();
	}

	/**
	 * Copies the items of the collection.
	 */
	public MList( final Collection<? extends T> items ) {
		this.list = new ArrayList<>( items );
	}

	@Override
	public int size() {
		return this.list.size();
	}

	@Override
	public T get( final int pos ) {
		return this.list.get( pos - 1 );
	}

	@Override
	public void add( final T item ) {
		this.list.add( item );
	}

	@Override
	public void addAll( final I_Sequence<? extends T> items ) {
		for( final T item : items )
			this.list.add( item );
	}

	@Override
	public void set( final int pos, final T item ) {
		this.list.set( this.index( pos ), item );
	}

	@Override
	public void insert( final int pos, final T item ) {
		this.list.add( pos - 1, item );
	}

	@Override
	public T remove( final int pos ) {
		return this.list.remove( pos - 1 );
	}

	@Override
	public void exchange( final int pos_a, final int pos_b ) {
		final int a = this.index( pos_a );
		// The inner set stores item a at b and returns the old item b, which the outer set puts at
		// a: [x, y] with 1, 2 gives [y, x].
		this.list.set( a, this.list.set( this.index( pos_b ), this.list.get( a ) ) );
	}

	@Override
	public boolean contains( final Object item ) {
		return this.list.contains( item );
	}

	@Override
	public I_List<T> copy() {
		return new MList<>( this.list );
	}

	@Override
	public void sort() {
		this.list.sort( Sort::compare );
	}

	@Override
	public void sortLike( final int[] like ) {
		final ArrayList<T> old = new ArrayList<>( this.list );
		this.list.clear();
		// Refilled from a snapshot, so the list ends up with one item per entry of like, read at
		// its old 1-based position.
		for( final int pos : like )
			this.list.add( old.get( pos - 1 ) );
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public T[] toArray( final Class<T> type ) {
		// The array is created with the runtime type and the exact size, so ArrayList.toArray
		// fills it instead of allocating another one.
		return this.list.toArray( (T[])Array.newInstance( type, this.list.size() ) );
	}

	@Override
	public Iterator<T> iterator() {
		return this.list.iterator();
	}

	/**
	 * A negative position counts from the end: -1 is the last item.
	 */
	private int index( final int pos ) {
		// With 5 items, -1 gives index 4 and 1 gives index 0.
		return pos < 0 ? this.list.size() + pos : pos - 1;
	}

	@Override
	public String toString() {
		return this.list.toString();
	}
}
