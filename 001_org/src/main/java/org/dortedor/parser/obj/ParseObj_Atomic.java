/*
 * Recognizes and builds the literal objects at the start of a source text: quoted strings, single
 * characters, and integer or decimal numbers. hits only classifies the text, and parse splits it
 * into the object and the remaining text. A whole number becomes an Int when it fits in an int, a
 * JMo_Long otherwise, and an error when it exceeds a long.
 */
package org.dortedor.parser.obj;

import de.mn77.base.data.group.Group2;

import org.dortedor.error.DebugInfo;
import org.dortedor.error.ParseError;
import org.dortedor.object.I_Object;
import org.dortedor.object.atom.Char;
import org.dortedor.object.atom.Dec;
import org.dortedor.object.atom.Int;
import org.dortedor.object.atom.JMo_Long;
import org.dortedor.object.atom.Str;
import org.dortedor.struct.App;
import org.dortedor.struct.Block;
import org.dortedor.tools.Lib_Parser;

/**
 * Literals: "text", 'c', 42 (Int, or Long when it is too big for Int) and 4.2 (Dec).
 */
public class ParseObj_Atomic implements I_ParseObject {

	/**
	 * Group 1 is an optional minus, digits, and an optional fraction that needs at least one
	 * digit, so "3.x" yields "3" with rest ".x".
	 */
	private static final String regex_number = "^(-?[0-9]+(\\.[0-9]+)?).*$";


	@Override
	public boolean hits( final char c0, final Block current, final String s ) {
		return c0 == '"' || c0 == '\'' || s.matches( ParseObj_Atomic.regex_number );
	}

	@Override
	public Group2<I_Object, String> parse( final App app, final Block current, final String s, final DebugInfo debugInfo ) {
		final char c0 = s.charAt( 0 );
		if( c0 == '"' || c0 == '\'' ) {
			// end is used as the index of the closing quote, so the text is what lies between the
			// quotes.
			final int end = Lib_Parser.quoteEnd( s, 0, debugInfo );
			final String text = s.substring( 1, end );
			// Exactly one character is allowed between single quotes, so '' and 'ab' both fail.
			if( c0 == '\'' && text.length() != 1 )
				throw new ParseError( "Invalid char", s.substring( 0, end + 1 ), debugInfo );
			return new Group2<>( c0 == '"' ? new Str( text ) : new Char( text.charAt( 0 ) ), s.substring( end + 1 ) );
		}
		final String number = s.replaceFirst( ParseObj_Atomic.regex_number, "$1" );
		final String rem = s.substring( number.length() );
		if( number.indexOf( '.' ) > -1 )
			return new Group2<>( new Dec( Double.parseDouble( number ) ), rem );
		try {
			final long l = Long.parseLong( number );
			// The cast test decides Int or JMo_Long: 3000000000 changes when cast to int, so it
			// becomes a JMo_Long.
			return new Group2<>( l == (int)l ? new Int( (int)l ) : new JMo_Long( l ), rem );
		}
		catch( final NumberFormatException e ) {
			// Long.parseLong fails only when the value is beyond the range of a long.
			throw new ParseError( "Number too big", number, debugInfo );
		}
	}
}
