package de.mn77.base.error;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unchecked error with a message and any number of detail objects.
 */
public class Err_Runtime extends RuntimeException {

	private static final long	serialVersionUID	= 1L;
	private final List<Object>	details;


	public Err_Runtime( final String message, final Object... details ) {
		super( message );
		this.details = new ArrayList<>( Arrays.asList( details ) );
	}

	public Err_Runtime( final Throwable cause, final Object... details ) {
		super( cause.getMessage(), cause );
		this.details = new ArrayList<>( Arrays.asList( details ) );
	}

	@Override
	public String toString() {
		return Err_Runtime.describe( this, this.details );
	}

	/**
	 * "Class: message" and one line per detail, shared by all error classes.
	 */
	static String describe( final Throwable t, final List<Object> details ) {
		final StringBuilder sb = new StringBuilder( t.getClass().getSimpleName() + ": " + t.getMessage() );
		for( final Object o : details )
			sb.append( "\n  " + (o instanceof Object[] ? Arrays.deepToString( (Object[])o ) : o) );
		return sb.toString();
	}
}
