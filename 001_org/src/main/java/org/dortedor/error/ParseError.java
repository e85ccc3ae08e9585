/*
 * Unlike the code and execution errors, the source location is passed in directly rather than
 * taken from a running call.
 */
package org.dortedor.error;

/**
 * The source can not be parsed.
 */
public class ParseError extends ErrorBaseDebug {

	private static final long serialVersionUID = 6129933530982351374L;


	public ParseError( final String message, final String detail, final DebugInfo debug ) {
		super( message, detail, debug );
	}

	@Override
	protected String getKind() {
		return "Parse error";
	}
}
