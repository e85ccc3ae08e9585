package org.dortedor.error;

import de.mn77.base.error.Err_Runtime;

/**
 * Base of all errors a script can cause: a message and a detail text.
 */
public abstract class ErrorBase extends Err_Runtime {

	private static final long	serialVersionUID	= 2843591180327356081L;
	private final String		detail;


	public ErrorBase( final String message, final String detail ) {
		super( message, detail );
		this.detail = detail;
	}

	public String getDetail() {
		return this.detail;
	}
}
