package org.dortedor.object;

import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * Every value a script can handle.
 */
public interface I_Object {

	/**
	 * Prepares the object before its first use, e.g. evaluates the arguments it was created with.
	 */
	void init( CallRuntime cr );

	void initOnce( CallRuntime cr );

	/**
	 * Executes the method of the call that cr runs on this object.
	 */
	ObjectCallResult call( CallRuntime cr );

	void describe( CallRuntime cr, int left );

	String toDebug( CallRuntime cr );
}
