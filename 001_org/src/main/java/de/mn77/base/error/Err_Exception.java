/*
 * A checked exception that carries a message and a growable list of detail objects; its text comes
 * from Err_Runtime.describe.
 */
package de.mn77.base.error;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checked error with a message and any number of detail objects.
 */
public class Err_Exception extends Exception {

	private static final long	serialVersionUID	= 1L;
	private final List<Object>	details;


	public Err_Exception( final String message, final Object... details ) {
		super( message );
		// Copied into an ArrayList because Arrays.asList has a fixed size, and addDetail must be
		// able to append.
		this.details = new ArrayList<>( Arrays.asList( details ) );
	}

	public Err_Exception( final Throwable cause, final Object... details ) {
		super( cause.getMessage(), cause );
		this.details = new ArrayList<>( Arrays.asList( details ) );
	}

	public void addDetail( final Object detail ) {
		this.details.add( detail );
	}

	@Override
	public String toString() {
		return Err_Runtime.describe( this, this.details );
	}
}
