package org.dortedor.object.passthrough;

import org.dortedor.object.A_Object;
import org.dortedor.object.I_Object;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.struct.runtime.VarEnv;

/**
 * A name with its modifiers: "?" allows nil, "??" allows nil and any type, "¿" converts numbers to
 * the type of the first value. The only method is the assignment "=", every other call goes to the
 * value.
 */
public abstract class A_VarConst extends A_Object implements I_VarConst {

	private final String	name;
	private final boolean	typesafe, nilable, convert;


	public A_VarConst( final String name ) {
		this.name = name;
		this.convert = name.endsWith( "¿" );
		final String rest = this.convert ? name.substring( 0, name.length() - 1 ) : name;
		this.typesafe = !rest.endsWith( "??" );
		this.nilable = rest.endsWith( "?" );
	}

	@Override
	public String getName() {
		return this.name;
	}

	public I_Object get( final CallRuntime cr ) {
		return this.env( cr ).get( cr, this );
	}

	/**
	 * Sets the value in the scope of crEnv; errors are shown at the call of crCall.
	 */
	public void let( final CallRuntime crEnv, final CallRuntime crCall, final I_Object value ) {
		this.env( crEnv ).set( crCall, this, value, this.typesafe, this.nilable, this.convert );
	}

	@Override
	protected ObjectCallResult call2( final CallRuntime cr, final String method ) {
		if( !method.equals( "=" ) )
			return null;
		final I_Object value = cr.pars( null, null, I_Object.class )[0];
		this.let( cr, cr, value );
		return A_Object.stdResult( value );
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return this.name;
	}

	@Override
	public String toString() {
		return this.name;
	}

	protected abstract VarEnv env( CallRuntime cr );
}
