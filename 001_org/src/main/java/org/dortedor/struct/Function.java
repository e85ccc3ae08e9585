package org.dortedor.struct;

import org.dortedor.error.DebugInfo;

/**
 * A function of a type: name, parameters and the block that is its body.
 */
public class Function {

	private final String		name;
	private final FunctionPar[]	pars;
	private final Block			block;
	private final DebugInfo		debug;


	public Function( final String name, final FunctionPar[] pars, final Block block, final DebugInfo debug ) {
		this.name = name;
		this.pars = pars;
		this.block = block;
		this.debug = debug;
	}

	public String getName() {
		return this.name;
	}

	public FunctionPar[] getPars() {
		return this.pars;
	}

	public Block getBlock() {
		return this.block;
	}

	public DebugInfo getDebugInfo() {
		return this.debug;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder( this.name ).append( '(' );
		for( int i = 0; i < this.pars.length; i++ )
			sb.append( i == 0 ? "" : ", " ).append( this.pars[i] );
		return sb.append( ')' ).toString();
	}
}
