package org.dortedor.error;

import org.dortedor.object.pseudo.Return;

/**
 * Carries a return, break or next out of the blocks it leaves.
 */
public class ReturnException extends RuntimeException {

	private static final long	serialVersionUID	= -2233180066153375232L;
	private final Return		ret;


	public ReturnException( final Return ret ) {
		super( null, null, false, false );
		this.ret = ret;
	}

	public Return get() {
		return this.ret;
	}
}
