/*
 * Runs every .jmo script under test/auto in sorted order. Each script is parsed into an app after
 * a one-line prelude that sends its output to a temporary file. The app is run, and that output is
 * compared by an external diff with a saved reference in the script's output subdirectory. Failed
 * script names, the total time and an overall result are printed at the end.
 */
package org.dortedor.test;

import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.debug.DEBUG_LEVEL;
import de.mn77.base.debug.Stopwatch;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.cmd.SysCmd;
import de.mn77.base.sys.cmd.SysCmd_Data;
import de.mn77.base.sys.file.I_Directory;
import de.mn77.base.sys.file.I_File;
import de.mn77.base.sys.file.MDir;
import de.mn77.base.sys.file.MFile;
import de.mn77.base.sys.file.MFileSys;

import java.util.ArrayList;

import org.dortedor.error.ErrorBase;
import org.dortedor.parser.Parser_App;
import org.dortedor.struct.App;

public class TestAll {

	/**
	 * When true, the first mismatch ends the JVM after opening the graphical comparison.
	 */
	private static final boolean     STOP_AT_FAIL = true;
	/**
	 * When true, each run also writes type and call hint files to /tmp.
	 */
	private static final boolean     HINTS        = false;
	private static final DEBUG_LEVEL DEBUG        = DEBUG_LEVEL.NO;


	public static void main( String[] args ) {
		MOut.setDebug( TestAll.DEBUG );
		try {
			final Stopwatch clock = new Stopwatch();
			TestAll.start();
			clock.print();
		}
		catch( final Throwable t ) {
			Err.exit( t );
		}
	}


	private static void dir( String s ) throws Exception {

		final I_Directory o = new MDir( s );
		// Only files with the jmo suffix are taken, and they are sorted so runs happen in a stable
		// order.
		final I_List<I_File> list = o.contentFilesWithSuffix( new String[]{ "jmo" } );
		list.sort();
		MOut.debug( list );

		int fails = 0;
		final ArrayList<String> failed = new ArrayList<>();
		final Stopwatch uhr = new Stopwatch();

		for( final I_File d : list ) {
			if( !TestAll.test( d.getPathAbsolute() ) ) {
				fails++;
				failed.add( d.getName() );
			}
		}

		final String stop = uhr.gStringMillisec();
		if( fails > 0 ) {
			MOut.text( "\n--- Failed ---" );
			for( final String f : failed )
				MOut.text( f );
		}
		MOut.text( "\nTesttime: " + stop + "\n" + "Result  : " + (fails == 0 ? "Passed" : "FAILED (" + fails + ")") );
	}


	private static void start() throws Exception {
		final String testdir = MFileSys.current().dir( "test" ).dir( "auto" ).getPathAbsolute();
		TestAll.dir( testdir );
	}


	private static boolean test( String s ) throws Exception {
		final I_File datei = new MFile( s );
		// One fixed file is shared by all scripts; deleting it first keeps the previous script's
		// output from being compared.
		final MFile output_test = new MFile( "/tmp/jmo-test.txt" );
		if( output_test.exists() ) output_test.delete();
		MOut.text( "===== " + s );
		final Parser_App parser = new Parser_App();
		// The prelude is parsed before the script into the same app, so the output redirect runs
		// before any script code.
		final App app = parser.parseText( "> setOutputFile(\"/tmp/jmo-test.txt\")" );
		if( TestAll.HINTS )
			app.setGenHints( "/tmp/jmo-hints-types.txt", "/tmp/jmo-hints-calls.txt" );
		parser.parseFile( app, datei );

		try {
			app.exec( null );
		}
		catch( final ErrorBase eb ) {
			Err.exit( eb );
			return false;
		}
		if( TestAll.HINTS )
			app.hintsSave();

		// The reference is a txt file named after the script, in an "output" directory beside it.
		final I_File output_saved = datei.getDirectory().dirFlex( "output" ).fileFlex( datei.getName(), "txt" );
		// With no reference yet, the current output becomes the reference, so a script's first run
		// passes against itself.
		if( ! output_saved.exists() && output_test.exists() ) output_test.copy( output_saved );

		// A script that writes nothing passes without a comparison.
		if( ! output_test.exists() ) return true; // No output exists!

		final String befehl = "diff " + output_saved.getPathAbsolute() + " " + output_test.getPathAbsolute();
		final SysCmd_Data sysInfo = new SysCmd_Data();
		sysInfo.startDir.set( output_test.getDirectory() );
		sysInfo.command.set( befehl );
		sysInfo.wait.set( true );
		boolean ok = true;
		// ok stays true unless SysCmd.start throws, so the check depends only on whether that call
		// raises.
		try {
			new SysCmd().start( sysInfo );
		}
		catch( final Exception f ) {
			ok = false;
		}

		if( ok ) {
			MOut.text( "Check: OK" );
			return true;
		}
		else {
			MOut.text( "Check: FAIL" );
			// On mismatch both files are opened in a graphical diff without waiting. With
			// STOP_AT_FAIL the JVM then exits with status 0, so later scripts are not run.
			final String befehl2 = "kdiff3 " + output_saved.getPathAbsolute() + " " + output_test.getPathAbsolute();
			final SysCmd_Data sysInfo2 = new SysCmd_Data();
			sysInfo2.startDir.set( output_test.getDirectory() );
			sysInfo2.command.set( befehl2 );
			sysInfo2.wait.set( false );
			try {
				new SysCmd().start( sysInfo2 );
			}
			catch( final Exception e ) {}
			if( TestAll.STOP_AT_FAIL )
				System.exit( 0 );
			return false;
		}
	}

}
