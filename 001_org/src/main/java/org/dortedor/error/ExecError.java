package org.dortedor.error;

import org.dortedor.struct.runtime.CallRuntime;

/**
 * Execution error of a running script, located at the call that is executed.
 */
public class ExecError extends ErrorBaseDebug {

	private static final long serialVersionUID = 170882992222110L;


	public ExecError( final CallRuntime cr, final String message, final String detail ) {
		super( message, detail, cr == null ? null : cr.getDebugInfo() );
	}

	@Override
	protected String getKind() {
		return "Execution error";
	}
}
