package org.dortedor.parser.obj;

import de.mn77.base.data.group.Group2;

import org.dortedor.error.DebugInfo;
import org.dortedor.object.I_Object;
import org.dortedor.struct.App;
import org.dortedor.struct.Block;

/**
 * Parses one kind of object at the start of a text: hits tells whether it is this kind, parse
 * gives the object and the rest of the text.
 */
public interface I_ParseObject {

	boolean hits( char c0, Block current, String s );

	Group2<I_Object, String> parse( App app, Block current, String s, DebugInfo debugInfo );
}
