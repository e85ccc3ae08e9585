package org.dortedor.struct.runtime;

import org.dortedor.error.ReturnException;
import org.dortedor.object.A_Object;
import org.dortedor.object.I_Object;
import org.dortedor.struct.App;
import org.dortedor.struct.Call;
import org.dortedor.struct.Function;
import org.dortedor.struct.FunctionPar;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.Type;
import org.dortedor.tools.Lib_Exec;

/**
 * An object of a type defined in the script. Its scope holds the values set by the block of the
 * type, which runs when the instance is initialized; its methods are the functions of the type.
 */
public class Instance extends A_Object {

	private final App		app;
	private final Type		type;
	private final Call[]	pars;
	private VarConstEnv		mainEnv	= null;


	/**
	 * @param app The app the instance belongs to; null for the app itself
	 */
	public Instance( final App app, final Type type, final Call[] pars ) {
		this.app = app;
		this.type = type;
		this.pars = pars == null ? new Call[0] : pars;
	}

	public Type getType() {
		return this.type;
	}

	public VarConstEnv getMainEnv() {
		return this.mainEnv;
	}

	public void setMainEnv( final VarConstEnv env ) {
		this.mainEnv = env;
	}

	/**
	 * Sets the parameters of the type in a new scope and runs the block of the type there.
	 */
	@Override
	public void init( final CallRuntime cr ) {
		final I_Object[] args = new I_Object[this.pars.length];
		for( int i = 0; i < args.length; i++ )
			args[i] = cr.execInit( this.pars[i], null );

		this.setMainEnv( new VarConstEnv( null ) );
		final CallRuntime crNew = cr.copyInstance( this, this.mainEnv );
		FunctionPar.bind( crNew, cr, this.type.getPars(), args );
		this.type.getBlock().execAppRoot( crNew );
	}

	/**
	 * Executes a function of the type, which must exist.
	 */
	public ObjectCallResult callFunction( final CallRuntime cr, final String method ) {
		final Function f = this.type.getFunctions().get( cr, method );
		try {
			return A_Object.stdResult( f.getBlock().execFunction( cr, cr.copyInstance( this, this.mainEnv ), f ) );
		}
		catch( final ReturnException e ) {
			Lib_Exec.checkIsReturn( cr, e );
			return A_Object.stdResult( e.get().getResult() );
		}
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return this.toString();
	}

	@Override
	public String toString() {
		return this.app == null ? "App" : this.type.getName();
	}

	@Override
	protected final ObjectCallResult call2( final CallRuntime cr, final String method ) {
		return this.callMethod( cr, method );
	}

	/**
	 * The functions of the type; null when it has none of this name.
	 */
	protected ObjectCallResult callMethod( final CallRuntime cr, final String method ) {
		return this.type.getFunctions().knows( method ) ? this.callFunction( cr, method ) : null;
	}
}
