/*
 * Runs the XML example program with stdout captured in a UTF-8 buffer. It checks that three
 * listings come out, each naming the feed and an item. The second and third must also show the
 * indented event trace, with an attribute line, nested start elements and the closing events.
 */
package de.mn77.spec.xml.parser._test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Bsp_XMLParser prints mn/xml/rsstest.xml (relative to the module dir) three ways.
 */
public class Bsp_XMLParserTest {

	@Test
	public void threeListings() throws Exception {
		final PrintStream out = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The original stream is restored in finally so a failing main cannot leave stdout
		// pointing at the buffer.
		System.setOut( new PrintStream( buffer, true, "UTF-8" ) );
		try {
			Bsp_XMLParser.main( new String[0] );
		}
		finally {
			System.setOut( out );
		}
		// Listings are separated by exactly thirty dashes and a newline; a different separator
		// would produce one part and fail the count.
		final String[] parts = buffer.toString( "UTF-8" ).split( "-{30}\n" );
		assertEquals( 3, parts.length );
		for( final String part : parts )
			assertTrue( part, part.contains( "Garden Diary" ) && part.contains( "Rain at last" ) );
		for( int i = 1; i <= 2; i++ )
			assertTrue( parts[i], parts[i].contains( "    Attribut: version Wert: 2.0\n" )
				&& parts[i].contains( "      START_ELEMENT: item\n        START_ELEMENT: title\n          CHARACTERS: First tomatoes\n" )
				&& parts[i].endsWith( "  END_ELEMENT: rss\nEND_DOCUMENT:" + (i == 1 ? " " : "") + "\n" ) );
	}
}
