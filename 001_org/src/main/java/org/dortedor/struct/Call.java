package org.dortedor.struct;

import org.dortedor.error.DebugInfo;
import org.dortedor.object.I_Object;
import org.dortedor.object.pseudo.Magic;

/**
 * One call of the source: the object, the method (null when the object alone is meant), the
 * parameters, the stream (the next call, which runs on the result) and the block of this call.
 * A call without an object is a function of the current type.
 */
public class Call {

	public final I_Object	object;
	public final String		method;
	public final Call[]		pars;
	public final DebugInfo	debug;
	public Call				stream	= null;
	public Block			block	= null;
	/**
	 * For "Type(...)": the name of the type, whose object is created anew each time the call runs.
	 */
	public String			type	= null;


	public Call( final I_Object object, final String method, final Call[] pars, final DebugInfo debug ) {
		this.object = object;
		this.method = method;
		this.pars = pars == null ? new Call[0] : pars;
		this.debug = debug;
	}

	/**
	 * The call that ends the chain, which gets the block of a line.
	 */
	public Call last() {
		if( this.stream != null )
			return this.stream.last();
		if( "=".equals( this.method ) )
			return this.pars[0].last();
		return this;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		if( this.object != Magic.IT && this.object != null )
			sb.append( this.object.toDebug( null ) );
		if( "=".equals( this.method ) )
			return sb.append( " = " ).append( this.pars[0] ).toString();
		if( this.method != null ) {
			if( this.object != null )
				sb.append( '.' );
			sb.append( this.method );
		}
		if( this.pars.length > 0 ) {
			sb.append( '(' );
			for( int i = 0; i < this.pars.length; i++ )
				sb.append( i == 0 ? "" : "," ).append( this.pars[i] );
			sb.append( ')' );
		}
		if( this.stream != null )
			sb.append( this.stream );
		return sb.toString();
	}
}
