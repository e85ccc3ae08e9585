package org.dortedor.object;

import de.mn77.base.data.type.Lib_Class;
import de.mn77.base.error.Err_Runtime;

import org.dortedor.error.ExecError;
import org.dortedor.object.atom.Str;
import org.dortedor.struct.Call;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Java;

/**
 * A Java object in a script. "Java("package.Class", args...)" creates one; its methods, static
 * methods and public fields are called through Lib_Java.
 */
public class JMo_Java extends A_Object {

	private Object			java;
	private final Call[]	pars;


	public JMo_Java( final Object java ) {
		this.java = java;
		this.pars = null;
	}

	/**
	 * The class name and the arguments of the constructor; the object is created at init.
	 */
	public JMo_Java( final Call[] pars ) {
		this.pars = pars;
	}

	@Override
	public void init( final CallRuntime cr ) {
		if( this.pars == null )
			return;
		final I_Object[] args = new I_Object[this.pars.length - 1];
		final String name = ((Str)cr.parType( cr.execInit( this.pars[0], null ), Str.class )).getValue();
		for( int i = 0; i < args.length; i++ )
			args[i] = cr.execInit( this.pars[i + 1], null );
		try {
			this.java = Lib_Class.newInstance( Class.forName( name ), Lib_Java.jmoToJava( args ) );
		}
		catch( final ClassNotFoundException e ) {
			throw new ExecError( cr, "Unknown Java class", name );
		}
		catch( final Err_Runtime e ) {
			throw new ExecError( cr, "No fitting Java constructor", name + " " + e.getMessage() );
		}
	}

	public Object getJavaObject() {
		return this.java;
	}

	@Override
	protected ObjectCallResult call2( final CallRuntime cr, final String method ) {
		return Lib_Java.exec( cr, this.java, this.java.getClass(), method, this );
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		// Before init there is no Java object to name.
		return this.java == null ? "Java" : "Java(" + this.java.getClass().getName() + ")";
	}

	@Override
	public String toString() {
		return String.valueOf( this.java );
	}
}
