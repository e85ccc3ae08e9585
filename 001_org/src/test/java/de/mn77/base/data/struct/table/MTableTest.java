package de.mn77.base.data.struct.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.mn77.base.data.struct.I_Sequence;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err_Runtime;

import java.util.Arrays;

import org.junit.Test;

/**
 * The interpreter's Table (sort, reverse, rotate, add) rests on these.
 */
public class MTableTest {

	private static String rows( final I_Table<?> t ) {
		final StringBuilder sb = new StringBuilder();
		for( final I_Sequence<?> row : t )
			sb.append( row );
		return sb.toString();
	}

	@Test
	public void sortAndRows() {
		final MTable<Integer> t = new MTable<>( 2 );
		t.add( 4, 7 );
		t.add( new MList<>( Arrays.asList( 9, 2 ) ) );
		t.add( 1, 3 );
		t.add( 4, 3 );
		t.sort();
		assertEquals( "[1, 3][4, 3][4, 7][9, 2]", rows( t ) );
		t.sort( -2, 1 );
		assertEquals( "[4, 7][1, 3][4, 3][9, 2]", rows( t ) );
		t.sortLike( new int[]{ 4, 3, 2, 1 } );
		assertEquals( "[9, 2][4, 3][1, 3][4, 7]", rows( t ) );
		t.set( 1, 2, 5 );
		assertEquals( "[9, 5, 1, 4]", t.getCol( 1 ).toString() );
		assertEquals( "[5, 3]", t.getRow( 2 ).toString() );
		assertEquals( Integer.valueOf( 7 ), t.get( 2, 4 ) );
		try {
			t.add( 1, 2, 3 );
			fail();
		}
		catch( final Err_Runtime e ) {}
		assertEquals( 4, t.size() );
	}

	@Test
	public void listSort() {
		final MList<String> l = new MList<>( Arrays.asList( "b", null, "a" ) );
		l.sort();
		assertArrayEquals( new String[]{ null, "a", "b" }, l.toArray( String.class ) );
	}
}
