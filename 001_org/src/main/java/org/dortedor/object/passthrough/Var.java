package org.dortedor.object.passthrough;

import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.struct.runtime.VarEnv;

/**
 * A variable: lowerCamel name, may be set again.
 */
public class Var extends A_VarConst {

	public Var( final String name ) {
		super( name );
	}

	@Override
	protected VarEnv env( final CallRuntime cr ) {
		return cr.vce.vars;
	}
}
