package org.dortedor.object.passthrough;

import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.struct.runtime.VarEnv;

/**
 * A constant: UPPER name, set only once.
 */
public class Const extends A_VarConst {

	public Const( final String name ) {
		super( name );
	}

	@Override
	protected VarEnv env( final CallRuntime cr ) {
		return cr.vce.cons;
	}
}
