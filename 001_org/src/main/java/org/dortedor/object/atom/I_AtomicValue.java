package org.dortedor.object.atom;

import org.dortedor.object.I_Object;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.ATOMIC;

/**
 * A value object that wraps one Java value.
 */
public interface I_AtomicValue extends I_Object {

	Object getValue();

	I_AtomicValue convertTo( CallRuntime cr, ATOMIC to );

	/**
	 * Orders this value against another one of the same type; null when there is no order.
	 */
	Integer compareTo3( I_AtomicValue o );
}
