package org.dortedor.object.pseudo;

import org.dortedor.object.A_Object;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * The magic words "this" (the current instance) and "it" (the current item), which stand for an
 * object known only when the call runs.
 */
public class Magic extends A_Object {

	public static final Magic	THIS	= new Magic( "this" );
	public static final Magic	IT		= new Magic( "it" );

	private final String		word;


	private Magic( final String word ) {
		this.word = word;
	}

	@Override
	protected ObjectCallResult call2( final CallRuntime cr, final String method ) {
		return null;
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return this.word;
	}

	@Override
	public String toString() {
		return this.word;
	}
}
