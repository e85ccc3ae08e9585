package org.dortedor.struct;

import org.dortedor.object.I_Object;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * A parameter an object was created with; it is evaluated when the object is initialized.
 */
public class ParCallBuffer {

	private final Call	call;
	private I_Object	value	= null;


	public ParCallBuffer( final Call call ) {
		this.call = call;
	}

	/**
	 * Evaluates the parameter and checks its type, when one is given.
	 */
	public I_Object init( final CallRuntime cr, final I_Object owner, final Class<?> type ) {
		this.value = cr.execInit( this.call, owner );
		if( type != null )
			this.value = cr.parType( this.value, type );
		return this.value;
	}

	public I_Object get() {
		return this.value;
	}
}
