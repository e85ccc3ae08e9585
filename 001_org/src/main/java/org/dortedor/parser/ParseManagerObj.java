package org.dortedor.parser;

import de.mn77.base.data.group.Group2;

import java.util.ArrayList;

import org.dortedor.error.DebugInfo;
import org.dortedor.object.I_Object;
import org.dortedor.parser.obj.I_ParseObject;
import org.dortedor.parser.obj.ParseObj_Atomic;
import org.dortedor.parser.obj.ParseObj_Magic;
import org.dortedor.parser.obj.ParseObj_Var;
import org.dortedor.parser.obj.ParseObj_VarLet;
import org.dortedor.struct.App;
import org.dortedor.struct.Block;

/**
 * The parsers for the objects a text can start with.
 */
public class ParseManagerObj {

	private final ArrayList<I_ParseObject> parsers = new ArrayList<>();


	public ParseManagerObj() {
		this.parsers.add( new ParseObj_Atomic() );
		this.parsers.add( new ParseObj_Magic() );
		this.parsers.add( new ParseObj_VarLet() );
		this.parsers.add( new ParseObj_Var() );
	}

	/**
	 * The object at the start of s and the rest of s, or null when no parser hits.
	 */
	public Group2<I_Object, String> parse( final App app, final Block current, final String s, final DebugInfo debug ) {
		for( final I_ParseObject p : this.parsers )
			if( p.hits( s.charAt( 0 ), current, s ) )
				return p.parse( app, current, s, debug );
		return null;
	}
}
