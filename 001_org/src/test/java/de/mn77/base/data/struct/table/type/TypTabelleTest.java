package de.mn77.base.data.struct.table.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.mn77.base.data.group.Group4;
import de.mn77.base.error.Err_Runtime;

import org.junit.Test;

public class TypTabelleTest {

	/**
	 * Rows in insertion order b, a, c; the null in the last cell lets the tests cover null values.
	 */
	private static TypTabelle4<String,Integer,Boolean,Double> t4() {
		final TypTabelle4<String,Integer,Boolean,Double> t = new TypTabelle4<>( String.class, Integer.class, Boolean.class, Double.class );
		t.add( "b", 2, true, 1.5 );
		t.add( "a", 2, false, 0.5 );
		t.add( "c", 1, true, null );
		return t;
	}

	@Test
	public void changeRows4() {
		final TypTabelle4<String,Integer,Boolean,Double> t = t4();
		// Positions are 1-based: inserting at 1 gives d,b,a,c; set(4,1,…) writes column 4 of row
		// 1; replace(2,…) puts B in place of b.
		t.insert( 1, "d", 3, false, 2.0 );
		t.set( 4, 1, 9.0 );
		t.replace( 2, "B", 5, true, 1.0 );
		assertEquals( "d,3,false,9.0\nB,5,true,1.0\na,2,false,0.5\nc,1,true,null\n", t.toString() );
		// Swapping rows 1 and 3 turns d,B,a,c into a,B,d,c; swapping a row with itself leaves the
		// table as it was.
		t.exchange( 1, 3 );
		t.exchange( 2, 2 ); // only a warning
		assertEquals( "a,2,false,0.5\nB,5,true,1.0\nd,3,false,9.0\nc,1,true,null\n", t.toString() );
		// remove returns the removed row as a group, so o1 is its first cell.
		assertEquals( "B", t.remove( 2 ).o1 );
		assertEquals( "c", t.removeLast().o1 );
		assertEquals( "a,2,false,0.5\nd,3,false,9.0\n", t.toString() );
		assertEquals( 2, t.size() );
		// get takes the column first and then the row: column 4 of row 2 (d) is 9.0.
		assertEquals( 9.0, t.get( 4, 2 ) );
		assertTrue( t.knows( "d", 3, false, 9.0 ) );
		assertFalse( t.knows( "d", 3, true, 9.0 ) );
	}

	@Test
	public void negativeRows4() {
		final TypTabelle4<String,Integer,Boolean,Double> t = t4();
		t.replace( -1, "z", 9, false, 9.0 ); // -1 is the last row
		// After the replace the rows are b,a,z, so swapping 1 and -1 gives z,a,b.
		t.exchange( 1, -1 );
		assertEquals( "z,9,false,9.0\na,2,false,0.5\nb,2,true,1.5\n", t.toString() );
	}

	@Test
	public void sortAndRead4() {
		final TypTabelle4<String,Integer,Boolean,Double> t = t4();
		t.add( "a", 1, true, 0.0 );
		t.sort( 2, -1 ); // column 2 ascending, then column 1 descending
		assertEquals( "c,1,true,null\na,1,true,0.0\nb,2,true,1.5\na,2,false,0.5\n", t.toString() );
		// With no arguments the sort goes by column 1, then column 2, ascending: a1, a2, b2, c1.
		t.sort();
		assertEquals( "a,1,true,0.0\na,2,false,0.5\nb,2,true,1.5\nc,1,true,null\n", t.toString() );
		// Row i of the result is the old row at the i-th given position: old rows 4,1,3,2 are c,
		// a1, b, a2.
		t.sortLike( new int[]{ 4, 1, 3, 2 } );
		assertEquals( "c,1,true,null\na,1,true,0.0\nb,2,true,1.5\na,2,false,0.5\n", t.toString() );
		assertTrue( t.knows( "c", 1, true, null ) );

		final StringBuilder sb = new StringBuilder();
		for( final Group4<String,Integer,Boolean,Double> g : t )
			sb.append( g.o1 + g.o2 );
		assertEquals( "c1a1b2a2", sb.toString() );
		// The debug text begins with a line break, quotes strings, and pads each column to its
		// widest cell.
		assertEquals( "\n| \"c\" | 1 | true  | null |\n| \"a\" | 1 | true  | 0.0  |\n| \"b\" | 2 | true  | 1.5  |\n| \"a\" | 2 | false | 0.5  |", t.toStringDebug() );
	}

	/**
	 * Returns the message of a thrown Err_Runtime, or null when the call throws nothing.
	 */
	private static String msg( final Runnable r ) {
		try {
			r.run();
		}
		catch( final Err_Runtime e ) {
			return e.getMessage();
		}
		return null;
	}

	@Test
	public void errors4() {
		final TypTabelle4<String,Integer,Boolean,Double> t = t4();
		assertEquals( "Count of items don't fit to the width of the table: 4 != 3", msg( () -> t.add( "x", 1, true ) ) );
		// Putting an Integer in the String column is refused as a type mismatch.
		assertEquals( "Invalid condition!", msg( () -> t.add( 1, 1, true, 1.0 ) ) );
		assertEquals( "Invalid condition!", msg( () -> t.replace( 1, "x", "1", true, 1.0 ) ) );
		// Column 1 of row 4 is out of range, because the table has only three rows.
		assertEquals( "Out of bounds", msg( () -> t.set( 1, 4, "x" ) ) );
		assertEquals( "Out of bounds", msg( () -> t.replace( 4, "x", 1, true, 1.0 ) ) );
		// Position 0 is refused, which fits the 1-based counting.
		assertEquals( "Objects are equal: 0", msg( () -> t.insert( 0, "x", 1, true, 1.0 ) ) );
		// None of the failed calls above changed the table.
		assertEquals( t4().toString(), t.toString() );
	}
}
