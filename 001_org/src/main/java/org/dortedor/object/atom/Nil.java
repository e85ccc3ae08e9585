/*
 * Represents the absent value as one shared instance that converts and evaluates to itself, and
 * raises a nil error on any ordering comparison.
 */
package org.dortedor.object.atom;

import org.dortedor.error.ExecError;
import org.dortedor.struct.COMPARE;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.ATOMIC;

public class Nil extends A_Atomic implements I_Atomic {

	public static final Nil NIL = new Nil();


	private Nil() {
		// Singleton
	}


	@Override
	protected ObjectCallResult call3( final CallRuntime cr, final String method ) {
		return null;
	}


	@Override
	public Object getValue() {
		return Nil.NIL;
	}

	@Override
	public Integer compareTo3( final I_AtomicValue o ) {
		// Only another Nil counts as equal; any other value yields null instead of an ordering.
		if( o instanceof Nil ) return 0;
		return null;
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return this.toString();
	}

	@Override
	public String toString() {
		return "nil";
	}

	@Override
	public I_AtomicValue convertTo( final CallRuntime cr, final ATOMIC to ) {
		// Every conversion target gives nil back, so nil survives any conversion.
		return Nil.NIL;
	}


	// BOOL

	@Override
	protected Bool comparsion( final CallRuntime cr, final COMPARE m ) {
		throw new ExecError( cr, "Nil Exception", "Object is nil" );
	}

}
