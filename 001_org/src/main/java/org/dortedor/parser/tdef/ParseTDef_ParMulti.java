/*
 * Parses a type definition with a parenthesized parameter list, such as "Point(Int x, y =
 * 0):flag", into a Type. The Type carries the name, the parameters and an optional trailing flag.
 * The parameter list itself is read by Lib_Parser.getFunctionPars using the given type's block.
 */
package org.dortedor.parser.tdef;

import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.list.I_List;

import org.dortedor.error.DebugInfo;
import org.dortedor.struct.App;
import org.dortedor.struct.FunctionPar;
import org.dortedor.struct.Type;
import org.dortedor.tools.Lib_Parser;

public class ParseTDef_ParMulti implements I_ParseTDef {

	/**
	 * Each parameter may have a capitalized type prefix, a name with optional ? or ¿ modifiers,
	 * and a default after '='. A default cannot contain a comma.
	 */
	private final static String	regex	= "^([A-Z][A-Za-z0-9_]*)\\s*\\(((\\s*[A-Z][A-Za-z0-9_]*\\s+)?[a-zA-Z][A-Za-z0-9_]*[?¿]?[?]?\\s*(=[^,]+)?\\s*(,\\s*(\\s*[A-Z][A-Za-z0-9_]*\\s+)?[a-zA-Z][A-Za-z0-9_]*[?¿]?[?]?\\s*(=[^,]+)?)*)?\\)\\s*(:\\s*[a-z][A-Za-z0-9_]*)?$";


	@Override
	public boolean hits( final String rem ) {
		return rem.matches( ParseTDef_ParMulti.regex );
	}

	@Override
	public Type parse( final App app, final Type type, final String rem, final DebugInfo debug ) {
		// Extract type name:
		final String name = rem.replaceFirst( ParseTDef_ParMulti.regex, "$1" );
		// Extract parameters:
		final Group2<I_List<FunctionPar>, Integer> g = Lib_Parser.getFunctionPars( app, type.getBlock(), rem, debug );
		final I_List<FunctionPar> pars = g.o1;

		// Extract abflag: only a ':' after the closing parenthesis, a default value may hold one too
		final int last = rem.lastIndexOf( ':' ) > rem.lastIndexOf( ')' ) ? rem.lastIndexOf( ':' ) : -1;
		// The trim drops spaces after the ':', so "Foo(a) : x" gives the flag "x".
		final String abf = last == -1 ? null : rem.substring( last + 1 ).trim();
		return new Type( name, pars.toArray( FunctionPar.class ), abf, debug );
	}
}
