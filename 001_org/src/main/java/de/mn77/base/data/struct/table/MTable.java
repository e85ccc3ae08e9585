/*
 * Keeps each row as its own Object array with exactly width cells. Both add methods end in the
 * varargs add, which checks the count against the width and stores a clone, so the caller's array
 * can't change the table later. getRow, getCol and the iterator return new MList copies, while set
 * writes into the stored array. sort lets Sort compute the order, and Sort calls back into
 * sortLike.
 */
package de.mn77.base.data.struct.table;

import de.mn77.base.data.struct.I_Sequence;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.data.struct.sort.Sort;
import de.mn77.base.error.Err;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A table of fixed width, kept as one array per row. Rows handed out are copies.
 */
public class MTable<T> implements I_Table<T> {

	private final int					width;
	private final ArrayList<Object[]>	rows	= new ArrayList<>();


	public MTable( final int width ) {
		this.width = width;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int size() {
		return this.rows.size();
	}

	@SafeVarargs
	@Override
	public final void add( final T... row ) {
		// Checks the count of values against the width before anything is stored.
		Err.ifNot( this.width, row.length, "Count of items don't fit to the width of the table" );
		this.rows.add( row.clone() );
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public void add( final I_Sequence<T> row ) {
		// Sized from the sequence, so a row of the wrong length reaches the width check in the
		// varargs add.
		final Object[] arr = new Object[row.size()];
		int i = 0;
		for( final T item : row )
			arr[i++] = item;
		this.add( (T[])arr );
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public T get( final int col, final int row ) {
		return (T)this.rows.get( row - 1 )[col - 1];
	}

	@Override
	public I_Sequence<T> get( final int row ) {
		return this.getRow( row );
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public I_Sequence<T> getRow( final int row ) {
		// Arrays.asList views the stored array and MList copies it into its own list, so changes
		// to the result don't reach the table.
		return new MList<>( Arrays.asList( (T[])this.rows.get( row - 1 ) ) );
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public I_Sequence<T> getCol( final int col ) {
		final I_List<T> result = new MList<>();
		for( final Object[] row : this.rows )
			result.add( (T)row[col - 1] );
		return result;
	}

	@Override
	public void set( final int col, final int row, final T value ) {
		this.rows.get( row - 1 )[col - 1] = value;
	}

	@Override
	public void sort( final int... columns ) {
		Sort.sort( this, columns );
	}

	@Override
	public void sortLike( final int[] like ) {
		// A snapshot is taken first because rows is cleared and then refilled from the old
		// positions; the table ends with one row per entry of like.
		final ArrayList<Object[]> old = new ArrayList<>( this.rows );
		this.rows.clear();
		for( final int row : like )
			this.rows.add( old.get( row - 1 ) );
	}

	@Override
	public Iterator<I_Sequence<T>> iterator() {
		final Iterator<Object[]> it = this.rows.iterator();
		return new Iterator<>() {

			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@SuppressWarnings( "unchecked" )
			@Override
			public I_Sequence<T> next() {
				return new MList<>( Arrays.asList( (T[])it.next() ) );
			}
		};
	}

}
