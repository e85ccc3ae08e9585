package org.dortedor.object;

import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.file.Lib_TextFile;

import org.dortedor.error.CodeError;
import org.dortedor.error.ExecError;
import org.dortedor.object.atom.Bool;
import org.dortedor.object.atom.Str;
import org.dortedor.struct.App;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Parser;
import org.dortedor.tools.Lib_Type;

/**
 * Dispatches a call to call2 of the subclass; when that knows no such method, the methods every
 * object has are tried, then an "Unknown function" error is raised.
 */
public abstract class A_Object implements I_Object {

	public static ObjectCallResult stdResult( final I_Object obj ) {
		return new ObjectCallResult( obj, false );
	}


	private boolean initDone = false;


	/**
	 * Most objects need nothing to be prepared.
	 */
	@Override
	public void init( final CallRuntime cr ) {}

	@Override
	public final void initOnce( final CallRuntime cr ) {
		if( !this.initDone ) {
			this.initDone = true;
			this.init( cr );
		}
	}

	@Override
	public ObjectCallResult call( final CallRuntime cr ) {
		final String method = cr.getMethod();
		ObjectCallResult result = this.call2( cr, method );
		if( result == null )
			result = this.callStd( cr, method );
		if( result == null )
			throw new CodeError( cr, "Unknown function", Lib_Type.getName( this ) + "." + method );
		return result;
	}

	@Override
	public void describe( final CallRuntime cr, final int left ) {
		MOut.text( Lib_Parser.space( left ) + this.toDebug( cr ) );
	}

	protected abstract ObjectCallResult call2( CallRuntime cr, String method );

	private ObjectCallResult callStd( final CallRuntime cr, final String method ) {
		switch( method ) {
			case "print":
				cr.pars( this.getClass() );
				A_Object.print( cr, this.toString() );
				return A_Object.stdResult( this );
			case "toStr":
				cr.pars( Str.class );
				return A_Object.stdResult( new Str( this.toString() ) );
			case "==":
			case "isEqual":
				return A_Object.stdResult( Bool.getObject( this.equals( cr.pars( Bool.class, this, I_Object.class )[0] ) ) );
			case "!=":
			case "isNotEqual":
				return A_Object.stdResult( Bool.getObject( !this.equals( cr.pars( Bool.class, this, I_Object.class )[0] ) ) );
			default:
				return null;
		}
	}

	/**
	 * Writes one line to the output file of the app, or else to the console, and to its buffer.
	 */
	private static void print( final CallRuntime cr, final String s ) {
		final App app = cr.getApp();
		if( app.getOutputFile() == null )
			MOut.text( s );
		else
			try {
				Lib_TextFile.append( app.getOutputFile().getFile(), s + '\n', true );
			}
			catch( final Err_FileSys e ) {
				throw new ExecError( cr, "Can't write output", e.getMessage() );
			}
		app.addOutput( s + '\n' );
	}
}
