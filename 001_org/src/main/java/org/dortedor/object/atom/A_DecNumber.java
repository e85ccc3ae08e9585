/*
 * At this level decimal numbers add no methods; call4 passes each method straight on to call5 of
 * the concrete type.
 */
package org.dortedor.object.atom;

import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * Decimal numbers.
 */
public abstract class A_DecNumber extends A_Number implements I_Decimal {

	@Override
	protected final ObjectCallResult call4( final CallRuntime cr, final String method ) {
		return this.call5( cr, method );
	}

	protected abstract ObjectCallResult call5( CallRuntime cr, String method );
}
