/*
 * Recognizes a variable reference, a ':' followed by a lowercase letter, and turns it into a
 * VarLet. The VarLet wraps a Var taken from the current block's variable manager. The parsed
 * object is returned together with the rest of the source that was not consumed.
 */
package org.dortedor.parser.obj;

import de.mn77.base.data.group.Group2;
import de.mn77.base.error.Err;

import org.dortedor.error.DebugInfo;
import org.dortedor.object.I_Object;
import org.dortedor.object.passthrough.Var;
import org.dortedor.object.pseudo.VarLet;
import org.dortedor.struct.App;
import org.dortedor.struct.Block;

public class ParseObj_VarLet implements I_ParseObject {

	private static final String	regex_Variable	= "^:([a-z][A-Za-z0-9_]*(¿|\\?\\?|\\?)?)[\\.]*.*$";


	@Override
	public boolean hits( final char c0, final Block current, final String s ) {
		// The first two characters are checked before the full regex, so most inputs are rejected
		// without running a match.
		if( c0 == ':' && s.length() > 1 ) {
			final char c1 = s.charAt( 1 );
			if( c1 >= 'a' && c1 <= 'z' )
				if( s.matches( ParseObj_VarLet.regex_Variable ) )
					return true;
				else
					return false;
			else
				return false;
		}
		return false;
	}

	/*
	 * Parse a variable reference like ":name"
	 * The lowerCamelCase name may end with one of the modifiers: ¿ ?? ?
	 */
	@Override
	public Group2<I_Object, String> parse( final App app, final Block current, final String s, final DebugInfo debugInfo ) {
		Err.ifNull( current );

		// Group 1 is the name together with any trailing modifier. For example, ":count?.add"
		// gives "count?".
		final String varName = s.replaceFirst( ParseObj_VarLet.regex_Variable, "$1" );
		// This skips the ':' and the name, so for ":count?.add" rem is ".add".
		final String rem = s.substring( varName.length() + 1 ); // 1 for ":"

		// With definition false, an existing variable of this name in scope is reused, and a new
		// one is created only if none is known.
		final Var vo = current.gVarManager().create( varName, debugInfo, false );
		final VarLet vl = new VarLet( vo );
		return new Group2<>( vl, rem );
	}
}
