/*
 * Contract for type-definition parsers: hits tests a definition string, and parse turns it into a
 * Type.
 */
package org.dortedor.parser.tdef;

import org.dortedor.error.DebugInfo;
import org.dortedor.struct.App;
import org.dortedor.struct.Type;

public interface I_ParseTDef {

	public boolean hits( String rem );

	public Type parse( App app, Type type, String rem, DebugInfo di );
}
