/*
 * Computes a row order and hands it to the table's sortLike, so each table type only has to
 * reorder its rows. iOrder reads the sort columns once, sorts the 1-based row numbers with a
 * comparator over those columns, and returns the numbers. random shuffles the numbers instead.
 */
package de.mn77.base.data.struct.sort;

import de.mn77.base.data.struct.I_Sequence;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.data.struct.table.type.I_TypeTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.IntFunction;

/**
 * Sorts tables by their columns. Values compare through Comparable, null comes first. The sort is
 * stable, so rows with equal keys keep their order.
 */
public class Sort {

	@SuppressWarnings( { "unchecked", "rawtypes" } )
	public static int compare( final Object a, final Object b ) {
		if( a == null || b == null )
			return a == b ? 0 : a == null ? -1 : 1;
		return ((Comparable)a).compareTo( b );
	}

	public static void sort( final I_Table<?> tab, final int... columns ) {
		tab.sortLike( Sort.iOrder( tab.size(), tab.getWidth(), tab::getCol, columns ) );
	}

	public static void sort( final I_TypeTable<?,? extends I_Sequence<?>> tab, final int... columns ) {
		tab.sortLike( Sort.iOrder( tab.size(), tab.getWidth(), tab::getCol, columns ) );
	}

	public static void random( final I_TypeTable<?,?> tab ) {
		final ArrayList<Integer> rows = new ArrayList<>();
		for( int row = 1; row <= tab.size(); row++ )
			rows.add( row );
		Collections.shuffle( rows );
		tab.sortLike( rows.stream().mapToInt( Integer::intValue ).toArray() );
	}

	/**
	 * The row numbers in sorted order.
	 */
	private static int[] iOrder( final int size, final int width, final IntFunction<? extends I_Sequence<?>> column, final int[] columns ) {
		// When no columns are given, the table sorts by columns 1 to width, all ascending.
		final int[] cols = columns.length > 0 ? columns : new int[width];
		if( columns.length == 0 )
			for( int i = 0; i < width; i++ )
				cols[i] = i + 1;

		final I_Sequence<?>[] data = new I_Sequence<?>[cols.length];
		for( int i = 0; i < cols.length; i++ )
			data[i] = column.apply( Math.abs( cols[i] ) );

		final Integer[] rows = new Integer[size];
		for( int i = 0; i < size; i++ )
			rows[i] = i + 1;

		// Boxed Integer row numbers use the stable object sort, so rows with equal keys keep their
		// old order.
		Arrays.sort( rows, ( a, b ) -> {
			for( int i = 0; i < cols.length; i++ ) {
				final int c = Sort.compare( data[i].get( a ), data[i].get( b ) );
				if( c != 0 )
					return cols[i] < 0 ? -c : c;
			}
			return 0;
		} );
		return Arrays.stream( rows ).mapToInt( Integer::intValue ).toArray();
	}
}
