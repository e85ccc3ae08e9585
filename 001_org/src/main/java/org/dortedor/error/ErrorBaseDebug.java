package org.dortedor.error;

/**
 * A script error that knows where in the source it happened.
 */
public abstract class ErrorBaseDebug extends ErrorBase {

	private static final long	serialVersionUID	= -4920217535426815411L;
	private final DebugInfo		debug;


	public ErrorBaseDebug( final String message, final String detail, final DebugInfo debug ) {
		super( message, detail );
		this.debug = debug;
	}

	/**
	 * The text shown to the user, e.g. "Execution error: Division by zero\n5/0\n@ Text, line 1: 5/0".
	 */
	public String toInfo() {
		final StringBuilder sb = new StringBuilder();
		sb.append( this.getKind() ).append( ": " ).append( this.getMessage() );
		if( this.getDetail() != null )
			sb.append( '\n' ).append( this.getDetail() );
		if( this.debug != null )
			sb.append( "\n@ " ).append( this.debug );
		return sb.toString();
	}

	/**
	 * Printed by Err.exit, so TestFile and TestAll show where the error happened.
	 */
	@Override
	public String toString() {
		return this.debug == null ? super.toString() : super.toString() + "\n  @ " + this.debug;
	}

	protected abstract String getKind();
}
