package org.dortedor.struct;

import org.dortedor.object.passthrough.Const;

/**
 * The constants known while a block is parsed.
 */
public class ConstManager extends A_VarManager<Const> {

	public ConstManager( final ConstManager parent ) {
		super( parent );
	}

	@Override
	protected Const pCreateNew( final String name ) {
		return new Const( name );
	}
}
