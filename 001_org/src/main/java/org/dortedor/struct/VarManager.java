package org.dortedor.struct;

import org.dortedor.object.passthrough.Var;

/**
 * The variables known while a block is parsed.
 */
public class VarManager extends A_VarManager<Var> {

	public VarManager( final VarManager parent ) {
		super( parent );
	}

	@Override
	protected Var pCreateNew( final String name ) {
		return new Var( name );
	}
}
