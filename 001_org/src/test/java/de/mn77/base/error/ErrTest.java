/*
 * Tests the guards of Err through the exact message of the Err_Runtime each one throws, then
 * checks that guards with valid input return quietly. Also covers direct errors with details,
 * wrapping of other exceptions into Err_FileSys or Err_Runtime, and show, which prints to
 * System.err and returns null.
 */
package de.mn77.base.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;

public class ErrTest {

	/**
	 * Throws an AssertionError when nothing is thrown, so a guard that does not fire fails the
	 * test.
	 */
	private static Err_Runtime err( final Runnable r ) {
		try {
			r.run();
		}
		catch( final Err_Runtime e ) {
			return e;
		}
		throw new AssertionError( "Err_Runtime expected" );
	}

	private static String msg( final Runnable r ) {
		return err( r ).getMessage();
	}

	@Test
	public void checks() {
		// The number in the message is the 1-based position of the bad argument: ("a", null) gives
		// 2.
		assertEquals( "Object 2 is null!", msg( () -> Err.ifNull( "a", null ) ) );
		assertEquals( "Object 1 is null!", msg( () -> Err.ifEmpty( (String[])null ) ) );
		assertEquals( "String 2 is empty!", msg( () -> Err.ifEmpty( "a", "" ) ) );
		assertEquals( "Object 1 is not null!", msg( () -> Err.ifNotNull( "a" ) ) );
		assertEquals( "Objects are equal: 3", msg( () -> Err.ifEqual( 3, 3 ) ) );
		assertEquals( "Value is not as expected: false", msg( () -> Err.ifNot( false ) ) );
		assertEquals( "Width: 4 != 3", msg( () -> Err.ifNot( 4, 3, "Width" ) ) );
		assertEquals( "Out of bounds", msg( () -> Err.ifOutOfBounds( 1, 12, 5, 13 ) ) );
		assertEquals( "Out of bounds", msg( () -> Err.ifOutOfBounds( 2, -2.5 ) ) );
		assertEquals( "Value is to small", msg( () -> Err.ifOutOfBounds( -1, 0 ) ) );
		assertEquals( "Value is to big", msg( () -> Err.ifToBig( 9, 10 ) ) );
		// The message names the class of the object that fits none of the given classes.
		assertEquals( "Wrong class: class java.lang.String", msg( () -> Err.ifInstanceNot( "x", Integer.class, Number.class ) ) );
		assertEquals( "Invalid condition!", msg( () -> Err.invalid( "detail" ) ) );
		assertEquals( "ToDo!", msg( () -> Err.todo() ) );

		// Passing checks
		Err.ifNull();
		Err.ifEmpty( "a", "b" );
		Err.ifNot( "a", "a" );
		Err.ifOutOfBounds( 1, 12, 1, 12 );
		Err.ifOutOfBounds( 2, -2 );
		// In the array form every element is checked, and both elements here are CharSequences.
		Err.ifInstanceNot( new Object[]{ "x", new StringBuilder() }, CharSequence.class );
	}

	@Test
	public void detailsAndWrap() throws Exception {
		final Err_Runtime e = err( () -> Err.direct( "Boom", "d1", 7 ) );
		// toString gives the class name and message, followed by each detail on its own indented
		// line.
		assertEquals( "Err_Runtime: Boom\n  d1\n  7", e.toString() );

		final IOException io = new IOException( "disk" );
		// An IOException becomes an Err_FileSys that keeps it as its cause; other exceptions
		// become an Err_Runtime.
		final Err_FileSys fs = Err.wrap( io, "file.txt" );
		assertSame( io, fs.getCause() );
		assertTrue( Err.wrap( new IllegalStateException( "x" ) ) instanceof Err_Runtime );

		try {
			Err.fsIfMissing( "/no/such/dir/x" );
			fail();
		}
		catch( final Err_FileSys f ) {
			assertEquals( "File/Directory doesn't exist!", f.getMessage() );
		}
	}

	@Test
	public void showGoesOn() {
		final PrintStream old = System.err;
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.err is redirected to a buffer and restored in finally, even when the assertion
		// fails.
		System.setErr( new PrintStream( buf, true ) );
		try {
			assertNull( Err.show( new Err_Runtime( "Problem" ), "Hint" ) );
		}
		finally {
			System.setErr( old );
		}
		// The hint is printed before the error text.
		assertTrue( buf.toString(), buf.toString().startsWith( "Hint\nErr_Runtime: Problem" ) );
	}
}
