package de.mn77.spec.textstyler;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Lines of fields in columns as wide as the widest need.
 */
public class TextStylerTest {

	@Test
	public void columns() {
		final TextStyler ts = new TextStyler();
		TS_Line line = ts.newLine();
		line.newField().left( "Name" );
		line.newField().right( "Age" );
		line = ts.newLine();
		line.newField().left( "Alexander" );
		line.newField().right( "7" );
		ts.newLine().newField( 2 ).center( "Total" ); // spans both columns and widens the second
		final TS_Field f = ts.newLine().newField(); // a short line: its last field takes the columns left
		f.left( "a" );
		f.fill( '.' );
		f.right( "b" );

		final String body = "Name       Age\nAlexander    7\n    Total     \na............b";
		assertEquals( body, ts.get() );
		ts.addBorder();
		assertEquals( "/¯¯¯¯¯¯¯¯¯¯¯¯¯¯¯¯\\\n| " + body.replace( "\n", " |\n| " ) + " |\n\\________________/\n", ts.toString() );
	}
}
