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

	/**
	 * The parameters as written: "(Int a, b=2)".
	 */
	public static String parsText( final FunctionPar[] pars ) {
		final StringBuilder sb = new StringBuilder( "(" );
		for( int i = 0; i < pars.length; i++ )
			sb.append( i == 0 ? "" : ", " ).append( pars[i] );
		return sb.append( ')' ).toString();
	}

	@Override
	public String toString() {
		return this.name + Function.parsText( this.pars );
	}
}
