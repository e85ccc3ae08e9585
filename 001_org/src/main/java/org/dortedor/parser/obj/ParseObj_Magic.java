/*
 * Turns a leading keyword into its object. The keyword may be followed only by the end of the text
 * or by a character that cannot continue a name. Constants, nil, "this", "it" and the jmo info are
 * shared objects, "app" is the App passed in, and each jump word gives a new Return with no value.
 */
package org.dortedor.parser.obj;

import de.mn77.base.data.group.Group2;

import org.dortedor.error.DebugInfo;
import org.dortedor.object.I_Object;
import org.dortedor.object.JMo_Info;
import org.dortedor.object.atom.Bool;
import org.dortedor.object.atom.Nil;
import org.dortedor.object.pseudo.Magic;
import org.dortedor.object.pseudo.Return;
import org.dortedor.struct.App;
import org.dortedor.struct.Block;

/**
 * The magic words: true, false, nil, app, this, it, jmo, and the jumps return, break and next.
 */
public class ParseObj_Magic implements I_ParseObject {

	/**
	 * "truex", "it_" or "nil?" do not match, because the character after the word may not be a
	 * letter, digit, underscore, ? or ¿. "it.x" does match.
	 */
	private static final String regex_word = "^(true|false|nil|app|this|it|jmo|return|break|next)([^A-Za-z0-9_?¿].*)?$";


	@Override
	public boolean hits( final char c0, final Block current, final String s ) {
		// The range check is a quick filter: every keyword starts with a letter from a to t.
		return c0 >= 'a' && c0 <= 't' && s.matches( ParseObj_Magic.regex_word );
	}

	@Override
	public Group2<I_Object, String> parse( final App app, final Block current, final String s, final DebugInfo debugInfo ) {
		final String word = s.replaceFirst( ParseObj_Magic.regex_word, "$1" );
		final String rem = s.substring( word.length() );
		final I_Object obj;
		switch( word ) {
			case "true":
				obj = Bool.TRUE;
				break;
			case "false":
				obj = Bool.FALSE;
				break;
			case "nil":
				obj = Nil.NIL;
				break;
			case "app":
				obj = app;
				break;
			case "this":
				obj = Magic.THIS;
				break;
			case "it":
				obj = Magic.IT;
				break;
			case "jmo":
				obj = JMo_Info.JMO;
				break;
			case "return":
				obj = new Return( Return.LEVEL.RETURN, null );
				break;
			case "break":
				obj = new Return( Return.LEVEL.BREAK, null );
				break;
			// Only "next" can reach this branch, because the regex allows no other word.
			default:
				obj = new Return( Return.LEVEL.CONTINUE, null );
		}
		return new Group2<>( obj, rem );
	}
}
