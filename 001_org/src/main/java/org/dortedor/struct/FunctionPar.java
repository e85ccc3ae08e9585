package org.dortedor.struct;

import org.dortedor.error.CodeError;
import org.dortedor.object.I_Object;
import org.dortedor.object.atom.Nil;
import org.dortedor.object.passthrough.Var;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Type;

/**
 * One parameter of a function or type: optional type name, the variable (with its modifiers) and
 * an optional default value.
 */
public class FunctionPar {

	private final String	type;
	private final Var		var;
	private final Call		def;


	public FunctionPar( final String type, final Var var, final Call def ) {
		this.type = type;
		this.var = var;
		this.def = def;
	}

	/**
	 * Checks the count and the types of the arguments and sets the parameters in the scope of
	 * crEnv. Missing arguments take their default.
	 */
	public static void bind( final CallRuntime crEnv, final CallRuntime crCall, final FunctionPar[] pars, final I_Object[] args ) {
		int min = 0;
		for( int i = 0; i < pars.length; i++ )
			if( pars[i].def == null )
				min = i + 1;
		if( args.length < min || args.length > pars.length )
			throw new CodeError( crCall, "Invalid number of parameters", "Got " + args.length + ", want " + (min == pars.length ? "" + min : min + "-" + pars.length) );

		for( int i = 0; i < pars.length; i++ ) {
			final FunctionPar p = pars[i];
			final I_Object value = i < args.length ? args[i] : crEnv.execInit( p.def, null );
			if( p.type != null && value != Nil.NIL && !Lib_Type.isType( value, p.type ) )
				throw new CodeError( crCall, "Invalid type of parameter", p.var.getName() + ": need " + p.type + ", got " + Lib_Type.getName( value ) );
			p.var.let( crEnv, crCall, value );
		}
	}

	@Override
	public String toString() {
		return (this.type == null ? "" : this.type + " ") + this.var.getName() + (this.def == null ? "" : "=" + this.def);
	}
}
