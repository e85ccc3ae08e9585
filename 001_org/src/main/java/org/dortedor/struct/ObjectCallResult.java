package org.dortedor.struct;

import org.dortedor.object.I_Object;

/**
 * The result of a method. With done set, the method already ran the stream and the block of the
 * call itself.
 */
public class ObjectCallResult {

	public final I_Object	obj;
	public final boolean	done;


	public ObjectCallResult( final I_Object obj, final boolean done ) {
		this.obj = obj;
		this.done = done;
	}
}
