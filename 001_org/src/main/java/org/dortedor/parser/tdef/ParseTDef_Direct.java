/*
 * Parses a plain type definition, a capitalized name optionally followed by ':' and a lowercase
 * word, into a Type without parameters.
 */
package org.dortedor.parser.tdef;

import org.dortedor.error.DebugInfo;
import org.dortedor.struct.App;
import org.dortedor.struct.Type;

public class ParseTDef_Direct implements I_ParseTDef {

	private static final String regex_type = "^[A-Z][A-Za-z0-9_]*\\s*(:\\s*[a-z][A-Za-z0-9_]*)?$";


	@Override
	public boolean hits( final String rem ) {
		return rem.matches( ParseTDef_Direct.regex_type );
	}

	@Override
	public Type parse( final App app, final Type type, final String rem, final DebugInfo debug ) {
		final int last = rem.lastIndexOf( ':' );
		if( last == -1 )
			return new Type( rem, null, null, debug );
		else {
			// For "Foo:bar" the name is "Foo" and the flag is "bar". Spaces around the ':' stay in
			// both parts because nothing is trimmed.
			final String abf = rem.substring( last + 1 );
			final String name = rem.substring( 0, last );
			return new Type( name, null, abf, debug );
		}
	}
}
