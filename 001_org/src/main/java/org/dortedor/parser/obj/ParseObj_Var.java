/*
 * Reads a constant or an already known variable, including its modifier, at the start of the text.
 * Constants are always accepted and are created through the block's ConstManager. A lowercase name
 * is accepted only when the block's VarManager already knows it.
 */
package org.dortedor.parser.obj;

import de.mn77.base.data.group.Group2;

import org.dortedor.error.DebugInfo;
import org.dortedor.object.I_Object;
import org.dortedor.struct.App;
import org.dortedor.struct.Block;

/**
 * Constants (UPPER) and known variables (lowerCamel), each with an optional modifier. An unknown
 * lowercase name is left to the function calls.
 */
public class ParseObj_Var implements I_ParseObject {

	/**
	 * A name followed by "(" matches neither pattern, so "FOO(" or "foo(" are not taken as names
	 * here.
	 */
	private static final String	regex_const	= "^([A-Z][A-Z0-9_]*\\??)([^A-Za-z0-9_(].*)?$";
	/**
	 * The alternation tries "??" before "?", so "a??" keeps both marks as its modifier.
	 */
	private static final String	regex_var	= "^([a-z][A-Za-z0-9_]*(¿|\\?\\?|\\?)?)([^A-Za-z0-9_(].*)?$";


	@Override
	public boolean hits( final char c0, final Block current, final String s ) {
		if( c0 >= 'A' && c0 <= 'Z' )
			return s.matches( ParseObj_Var.regex_const );
		// The name is passed to knows together with its modifier, for example "count?".
		return c0 >= 'a' && c0 <= 'z' && s.matches( ParseObj_Var.regex_var ) && current.gVarManager().knows( s.replaceFirst( ParseObj_Var.regex_var, "$1" ) );
	}

	@Override
	public Group2<I_Object, String> parse( final App app, final Block current, final String s, final DebugInfo debugInfo ) {
		// Any lowercase letter sorts above 'Z', so this separates the two cases that hits
		// accepted.
		final boolean isConst = s.charAt( 0 ) <= 'Z';
		final String name = s.replaceFirst( isConst ? ParseObj_Var.regex_const : ParseObj_Var.regex_var, "$1" );
		final I_Object obj = isConst
			? current.gConstManager().create( name, debugInfo, false )
			: current.gVarManager().use( name );
		return new Group2<>( obj, s.substring( name.length() ) );
	}
}
