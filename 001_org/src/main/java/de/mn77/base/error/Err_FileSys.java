package de.mn77.base.error;

/**
 * Checked error of a file or directory access.
 */
public class Err_FileSys extends Err_Exception {

	private static final long serialVersionUID = 1L;


	public Err_FileSys( final String message, final Object... details ) {
		super( message, details );
	}

	public Err_FileSys( final Throwable cause, final Object... details ) {
		super( cause, details );
	}
}
