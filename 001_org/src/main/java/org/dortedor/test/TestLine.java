/*
 * Parses one inline source line, prints its structure, runs it and prints the result, with minimal
 * debug output and the total time.
 */
package org.dortedor.test;

import de.mn77.base.debug.DEBUG_LEVEL;
import de.mn77.base.debug.Stopwatch;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.Sys;

import org.dortedor.parser.Parser_App;
import org.dortedor.struct.App;

public class TestLine {

	/**
	 * When true, main waits 250 ms after the run, before the final debug summary and timing.
	 */
	private static boolean PAUSE = false;


	public static void main( String[] args ) {
		try {
			final Stopwatch uhr = new Stopwatch();
			TestLine.start();
			if( TestLine.PAUSE ) Sys.sleep( 250 );
			MOut.debugMin();
			uhr.print();
		}
		catch( final Throwable t ) {
			Err.exit( t );
		}
	}


	protected static void start() throws Err_FileSys {

		MOut.setDebug( DEBUG_LEVEL.MINIMAL );

		// The source text to run; edit this string to test other expressions.
		run( "t = Table(2).add(4,7).add(9,2).add(1,3).add(4,3).add(8,2); t.print; t.sort.print" );
	}


	private static void run( String s, String... args ) throws Err_FileSys {
		final Parser_App parser = new Parser_App();
		final App app = parser.parseText( s );
		MOut.text( "JM°  " + parser.getVersionString( true, true ) );
		MOut.text( "-----------------------------------" );
		app.describe();
		MOut.text( "-----------------------------------" );
		// args from run's varargs reach the script; here none are given.
		final String result = app.exec( args );
		MOut.text( "-----------------------------------" );
		MOut.text( "=> " + result );
	}

}
