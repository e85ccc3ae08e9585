package org.dortedor.object;

/**
 * Marks the scope of a running loop, so that break and next find it.
 */
public class Handle_Loop {

	/**
	 * Only the scope is marked; the loop itself is not kept.
	 */
	public Handle_Loop( final I_Object loop ) {}
}
