/*
 * call2 answers three methods and returns null for any other, so A_Object then tries the methods
 * every object has. Each case first hands its result type to cr.pars, then Lib_Info builds the
 * value: a table of developers, lists of supporters and sponsors.
 */
package org.dortedor.object;

import org.dortedor.object.struct.JMo_List;
import org.dortedor.object.struct.JMo_Table;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Info;

/**
 * The magic word "jmo": information about the language and the people behind it.
 */
public class JMo_Info extends A_Object {

	/**
	 * The constructor is private, so every script sees this one object.
	 */
	public static final JMo_Info JMO = new JMo_Info();


	private JMo_Info() {}

	@Override
	protected ObjectCallResult call2( final CallRuntime cr, final String method ) {
		switch( method ) {
			case "developers":
				cr.pars( JMo_Table.class );
				return A_Object.stdResult( Lib_Info.developers( cr ) );
			case "supporters":
				cr.pars( JMo_List.class );
				return A_Object.stdResult( Lib_Info.supporters( cr ) );
			case "sponsors":
				cr.pars( JMo_List.class );
				return A_Object.stdResult( Lib_Info.sponsors( cr ) );
			default:
				return null;
		}
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return "jmo";
	}

	@Override
	public String toString() {
		return "jmo";
	}
}
