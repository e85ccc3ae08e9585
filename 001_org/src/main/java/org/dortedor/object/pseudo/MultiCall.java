package org.dortedor.object.pseudo;

import org.dortedor.object.A_Object;
import org.dortedor.object.I_Object;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * Stands for the current item of several objects that are called one after the other.
 */
public class MultiCall extends A_Object {

	private final I_Object current;


	public MultiCall( final I_Object current ) {
		this.current = current;
	}

	public I_Object getCurrent() {
		return this.current;
	}

	@Override
	protected ObjectCallResult call2( final CallRuntime cr, final String method ) {
		return null;
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return this.current.toDebug( cr );
	}

	@Override
	public String toString() {
		return this.current.toString();
	}
}
