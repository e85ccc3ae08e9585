/*
 * Tests the text-file helper on a file in a JUnit temporary folder: whole-text, line and word
 * reads, full and positional writes, appends, and the error for a missing file. Each step in
 * readAndWrite rewrites the same file, so every assertion depends on the write just before it.
 */
package de.mn77.base.sys.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err_FileSys;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Lib_TextFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();


	@Test
	public void readAndWrite() throws Exception {
		final File f = new File( this.tmp.getRoot(), "t.txt" );
		Lib_TextFile.set( f, "äb\nc\n", true );
		assertEquals( "äb\nc\n", Lib_TextFile.read( f, true ) );
		// The five chars of "äb\nc\n" read back as six here because ä takes two bytes when written
		// with the flag true.
		assertEquals( 6, Lib_TextFile.read( f, false ).length() ); // one char per byte
		// The newline at the end yields a trailing empty entry in the list.
		assertEquals( "[äb, c, ]", Lib_TextFile.readLines( f, true ).toString() );

		Lib_TextFile.set( f, "abc\r\nde\rf\n", false );
		// With the flag false, "\r\n", a lone "\r" and "\n" each end a line, and no empty last
		// entry appears.
		assertEquals( "[abc, de, f]", Lib_TextFile.readLines( f, false ).toString() );

		Lib_TextFile.set( f, "abcdef", false ); // replaces the whole content
		Lib_TextFile.set( f, 2L, "XY", false ); // overwrites from byte index 2
		Lib_TextFile.set( f, 5L, "ZZ", false ); // grows past the end
		// Trace: "abcdef" becomes "abXYef" after XY at index 2, then ZZ at index 5 replaces f and
		// adds one byte, giving "abXYeZZ".
		assertEquals( "abXYeZZ", Lib_TextFile.read( f, false ) );

		Lib_TextFile.append( f, "ü", true );
		Lib_TextFile.addRow( new MFile( f ), "end" );
		// addRow writes "end" followed by a newline after the appended ü.
		assertEquals( "abXYeZZüend\n", Lib_TextFile.read( f, true ) );

		Lib_TextFile.set( f, new MList<>( Arrays.asList( "a", "b" ) ), true );
		// List entries are joined with "\n", and no newline follows the last one.
		assertEquals( "a\nb", Lib_TextFile.read( f, true ) );

		Lib_TextFile.set( f, "Grüße Welt", false ); // bytes >= 0x80 are read unsigned
		assertEquals( "Grüße Welt", Lib_TextFile.read( f, false ) );
		assertEquals( "[Grüße, Welt]", Lib_TextFile.readWords( new MFile( f ), new char[]{ ' ' } ).toString() );

		Lib_TextFile.set( f, "a,,b c,", false );
		// Two separators in a row give an empty word, but a trailing separator gives none: "a,,b
		// c," splits into a, "", b and c.
		assertEquals( "[a, , b, c]", Lib_TextFile.readWords( new MFile( f ), new char[]{ ',', ' ' } ).toString() );
	}

	@Test
	public void missingFile() {
		try {
			Lib_TextFile.read( new File( this.tmp.getRoot(), "none.txt" ), true );
			fail();
		}
		catch( final Err_FileSys e ) {
			assertEquals( "File/Directory-Access-Error", e.getMessage() );
		}
	}
}
