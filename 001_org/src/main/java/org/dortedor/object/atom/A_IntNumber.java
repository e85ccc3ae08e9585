package org.dortedor.object.atom;

import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * Whole numbers: loops with times (1 up to the value) and timesDown (the value down to 1).
 */
public abstract class A_IntNumber extends A_Number implements I_Integer {

	@Override
	protected final ObjectCallResult call4( final CallRuntime cr, final String method ) {
		switch( method ) {
			case "times":
				return this.times( cr, false );
			case "timesDown":
				return this.times( cr, true );
			default:
				return this.call5( cr, method );
		}
	}

	protected abstract ObjectCallResult call5( CallRuntime cr, String method );

	/**
	 * The loop itself is done by JMo_Long.
	 */
	protected ObjectCallResult times( final CallRuntime cr, final boolean reverse ) {
		return new JMo_Long( ((Number)this.getValue()).longValue() ).times( cr, reverse );
	}
}
