/*
 * Runs every .jmo script in two folders, in name order. Each script's output, plus the info text
 * of any script error, is compared line by line with the stored expectation. Every mismatch or
 * unexpected outcome is added to one report, and that report must end up empty, so a single run
 * lists all failing scripts.
 */
package org.dortedor.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.mn77.base.sys.file.MFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.dortedor.error.ErrorBaseDebug;
import org.dortedor.parser.Parser_App;
import org.junit.Test;

/**
 * Runs every script of test/auto (must end without error) and of test/auto/error (must end in a
 * script error) and compares its output, plus the error's toInfo(), with output/<name>.jmo.txt. The
 * output goes to the file TestAll uses, since a script may switch app.setOutput back to it.
 */
public class ScriptsTest {

	/**
	 * Fixed output path; it is deleted before each script so no earlier output is read.
	 */
	private static final File OUT = new File( "/tmp/jmo-test.txt" );

	@Test
	public void scripts() throws Exception {
		final StringBuilder fails = new StringBuilder();
		// Scripts in the first folder must not raise an error, and those in the second must.
		final int count = this.dir( new File( "test/auto" ), false, fails ) + this.dir( new File( "test/auto/error" ), true, fails );
		assertTrue( "No scripts found", count > 0 );
		assertEquals( "", fails.toString() );
	}

	private int dir( final File dir, final boolean error, final StringBuilder fails ) throws Exception {
		final File[] files = dir.listFiles( ( d, n ) -> n.endsWith( ".jmo" ) );
		// Sorting fixes the order in which scripts run and are reported.
		Arrays.sort( files );
		for( final File f : files ) {
			String info = "";
			// In the error folder a script counts as failed until an ErrorBaseDebug proves the
			// expected error.
			boolean failed = error;
			ScriptsTest.OUT.delete();
			try {
				final Parser_App parser = new Parser_App();
				// A parser-setting line that points output at OUT is parsed first and handed to
				// parseFile with the script.
				parser.parseFile( parser.parseText( "> setOutputFile(\"" + ScriptsTest.OUT + "\")" ), new MFile( f.getPath() ) ).exec( null );
			}
			catch( final ErrorBaseDebug e ) {
				info = e.toInfo() + "\n";
				failed = !error;
			}
			catch( final RuntimeException e ) {
				info = e.toString();
				failed = true;
			}
			final String out = (ScriptsTest.OUT.exists() ? new String( Files.readAllBytes( ScriptsTest.OUT.toPath() ), StandardCharsets.UTF_8 ) : "") + info;
			final File exp = new File( dir, "output/" + f.getName() + ".txt" );
			// The -1 limit keeps trailing empty strings, so a missing final newline counts as a
			// difference. A missing expectation file gives a placeholder line that never matches.
			final String[] want = exp.exists() ? new String( Files.readAllBytes( exp.toPath() ), StandardCharsets.UTF_8 ).split( "\n", -1 ) : new String[]{ "<missing " + exp + ">" };
			final String[] got = out.split( "\n", -1 );
			int line = 0;
			while( line < want.length && line < got.length && want[line].equals( got[line] ) )
				line++;
			if( failed || line < want.length || line < got.length )
				fails.append( f.getPath() ).append( failed ? (error ? ": no error" : ": unexpected error") : "" ).append( ", line " ).append( line + 1 )
					.append( "\n  want: " ).append( line < want.length ? want[line] : "<end>" ).append( "\n  got:  " ).append( line < got.length ? got[line] : "<end>" ).append( '\n' );
		}
		return files.length;
	}
}
