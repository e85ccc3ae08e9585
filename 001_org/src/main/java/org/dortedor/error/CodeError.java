package org.dortedor.error;

import org.dortedor.struct.runtime.CallRuntime;

/**
 * Code error of a running script, located at the call that is executed.
 */
public class CodeError extends ErrorBaseDebug {

	private static final long serialVersionUID = 13502483028604L;


	public CodeError( final CallRuntime cr, final String message, final String detail ) {
		super( message, detail, cr == null ? null : cr.getDebugInfo() );
	}

	@Override
	protected String getKind() {
		return "Code error";
	}
}
