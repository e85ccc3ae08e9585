package org.dortedor.object;

/**
 * Marks the scope of a running loop, so that break and next find it.
 */
public class Handle_Loop {

	private final I_Object loop;


	public Handle_Loop( final I_Object loop ) {
		this.loop = loop;
	}

	@Override
	public String toString() {
		return "Loop of " + this.loop;
	}
}
