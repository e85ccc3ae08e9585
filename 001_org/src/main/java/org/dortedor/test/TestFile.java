/*
 * Parses one fixed script from test/work, relative to the working directory. It prints the parser
 * version, the parsed structure, the run output and the result, with elapsed times between the
 * steps. Parsing, describing and executing happen in that order on one app.
 */
package org.dortedor.test;

import de.mn77.base.debug.DEBUG_LEVEL;
import de.mn77.base.debug.Stopwatch;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.file.I_File;
import de.mn77.base.sys.file.MFile;

import org.dortedor.parser.Parser_App;
import org.dortedor.struct.App;

public class TestFile {


	public static void main( String[] args ) {
		try {
			final Stopwatch uhr = new Stopwatch();
			TestFile.start();
			uhr.print();
		}
		catch( final Throwable t ) {
			Err.exit( t );
		}
	}


	protected static void start() throws Err_FileSys {
		MOut.setDebug( DEBUG_LEVEL.NO );

		final String auto = "/home/jdoe/Prog/JMo/1_auto/";
		final String manu = "/home/jdoe/Prog/JMo/1_man/";
		final String work = "test/work/";
		// Only this script is run; change the name here to try another file.
		datei( work + "table_cols_rows.jmo" );
	}


	/**
	 * Extra arguments are passed on to the script's execution; here none are given.
	 */
	private static void datei( String s, String... args ) throws Err_FileSys {
		final I_File d = new MFile( s );
		TestFile.start( d, args );
	}

	private static void start( I_File datei, String... args ) throws Err_FileSys {

		final Parser_App parser = new Parser_App();
		MOut.text( "JM°  " + parser.getVersionString( false, true ) );

		final Stopwatch uhr = new Stopwatch();
		MOut.text( "===== " + datei.getName() );

		final String line = "-----------------------------------";
		// The same parser parses the file and produced the version line printed above.
		App app = parser.parseFile( datei );
		MOut.text( uhr );
		MOut.text( line );
		app.describe();
		MOut.text( uhr );
		MOut.text( line );
		// exec returns the script's result as a string, which is printed after the separator.
		String result = app.exec( args );
		MOut.text( line );
		MOut.text( "=> " + result );

		MOut.text( uhr );
	}

}
