package org.dortedor.struct.runtime;

import org.dortedor.error.CodeError;
import org.dortedor.error.DebugInfo;
import org.dortedor.error.ExecError;
import org.dortedor.object.A_Object;
import org.dortedor.object.Handle_Loop;
import org.dortedor.object.I_Object;
import org.dortedor.object.atom.Nil;
import org.dortedor.object.pseudo.Magic;
import org.dortedor.object.pseudo.Return;
import org.dortedor.struct.App;
import org.dortedor.struct.Block;
import org.dortedor.struct.Call;
import org.dortedor.struct.I_AutoBlockDo;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.tools.Lib_Convert;
import org.dortedor.tools.Lib_Type;

/**
 * One call being executed: the app, the current instance, the scope (vce), the call and the item
 * ("it") of the caller. The parameters of the call are evaluated in the scope of the caller.
 */
public class CallRuntime {

	private final App			app;
	private final Instance		instance;
	public final VarConstEnv	vce;
	private final Call			call;
	private final I_Object		it;


	/**
	 * The root runtime of an app, with a new scope below parent.
	 */
	public CallRuntime( final App app, final VarConstEnv parent ) {
		this( app, app, new VarConstEnv( parent ), null, Nil.NIL );
	}

	private CallRuntime( final App app, final Instance instance, final VarConstEnv vce, final Call call, final I_Object it ) {
		this.app = app;
		this.instance = instance;
		this.vce = vce;
		this.call = call;
		this.it = it;
	}

	public App getApp() {
		return this.app;
	}

	public Instance getInstance() {
		return this.instance;
	}

	public String getMethod() {
		return this.call.method;
	}

	public Call getStream() {
		return this.call == null ? null : this.call.stream;
	}

	public Block getCallBlock() {
		return this.call == null ? null : this.call.block;
	}

	public DebugInfo getDebugInfo() {
		return this.call == null ? null : this.call.debug;
	}

	public int parCount() {
		return this.call.pars.length;
	}

	// --- Scopes ---

	public CallRuntime copyBlock() {
		return new CallRuntime( this.app, this.instance, new VarConstEnv( this.vce ), this.call, this.it );
	}

	public CallRuntime copyLoop( final Handle_Loop loop ) {
		final CallRuntime cr = this.copyBlock();
		cr.vce.loopSet( loop );
		return cr;
	}

	/**
	 * A new scope for a function of the current instance.
	 */
	public CallRuntime copyFunction() {
		return new CallRuntime( this.app, this.instance, new VarConstEnv( this.instance.getMainEnv() ), null, Nil.NIL );
	}

	/**
	 * The runtime of an instance, whose scope is env.
	 */
	public CallRuntime copyInstance( final Instance inst, final VarConstEnv env ) {
		return new CallRuntime( this.app, inst, env, null, Nil.NIL );
	}

	// --- Execution ---

	/**
	 * Executes the call c with its stream and block in this scope; "it" is the current item, null
	 * for the item of this runtime.
	 */
	public I_Object execInit( final Call c, I_Object it ) {
		if( this.app.toBeTerminated() )
			throw new ExecError( this, "Terminated", "The app was stopped" );
		if( it == null )
			it = this.it;
		final CallRuntime cr = new CallRuntime( this.app, this.instance, this.vce, c, it );
		ObjectCallResult ocr;

		if( c.object == null )
			ocr = this.instance.callFunction( cr, c.method );
		else {
			I_Object obj = c.object == Magic.IT ? it : c.object == Magic.THIS ? this.instance
				: c.type != null ? this.app.parsemanager_func.create( this.app, c.type, c.pars, c.debug ) : c.object;
			if( obj instanceof Return )
				throw ((Return)obj).jump( cr );
			obj.initOnce( cr );
			if( !"=".equals( c.method ) )
				obj = Lib_Convert.getValue( cr, obj );
			ocr = c.method == null ? A_Object.stdResult( obj ) : obj.call( cr );
		}
		if( ocr.done )
			return ocr.obj;

		final I_Object result = ocr.obj;
		if( c.block != null ) {
			if( result instanceof I_AutoBlockDo ) {
				// The object runs block and stream itself, but without the parameters of this call
				final Call auto = new Call( result, null, null, c.debug );
				auto.block = c.block;
				auto.stream = c.stream;
				return ((I_AutoBlockDo)result).autoBlockDo( new CallRuntime( this.app, this.instance, this.vce, auto, it ) );
			}
			c.block.exec( cr, result );
		}
		return c.stream == null ? result : this.execInit( c.stream, result );
	}

	// --- Parameters ---

	/**
	 * No parameter allowed.
	 */
	public I_Object[] pars( final Class<?> result ) {
		return this.pars( result, null );
	}

	/**
	 * Exactly one parameter per type, each of that type.
	 *
	 * @param result The type of the result, for hints
	 * @param obj The object the call goes to
	 */
	public I_Object[] pars( final Class<?> result, final I_Object obj, final Class<?>... types ) {
		final I_Object[] pars = this.iPars( result, obj, types.length, types.length );
		for( int i = 0; i < pars.length; i++ )
			pars[i] = this.parType( pars[i], types[i] );
		return pars;
	}

	/**
	 * Exactly one parameter per list of types; each must be of one type of its list.
	 */
	public I_Object[] parsExt( final Class<?> result, final I_Object obj, final Class<?>[]... types ) {
		final I_Object[] pars = this.iPars( result, obj, types.length, types.length );
		outer: for( int i = 0; i < pars.length; i++ ) {
			for( final Class<?> t : types[i] )
				if( t.isInstance( pars[i] ) )
					continue outer;
			throw new CodeError( this, "Invalid type of parameter", "Got " + Lib_Type.getName( pars[i] ) + ", need " + Lib_Convert.typelistToText( types[i] ) );
		}
		return pars;
	}

	public I_Object[] parsFlex( final Class<?> result, final I_Object obj, final int min ) {
		return this.iPars( result, obj, min, Integer.MAX_VALUE );
	}

	public I_Object[] parsFlex( final Class<?> result, final I_Object obj, final int min, final int max ) {
		return this.iPars( result, obj, min, max );
	}

	/**
	 * The parameters of a method with a block, whose result is given by the block.
	 */
	public I_Object[] parsBlockFlex( final I_Object obj, final int min, final int max ) {
		return this.iPars( null, obj, min, max );
	}

	/**
	 * Checks the type of an evaluated parameter.
	 */
	public I_Object parType( final I_Object par, final Class<?> type ) {
		final I_Object value = Lib_Convert.getValue( this, par );
		if( !type.isInstance( value ) )
			throw new CodeError( this, "Invalid type of parameter", "Got " + Lib_Type.getName( value ) + ", need " + Lib_Type.getName( type, null ) );
		return value;
	}

	private I_Object[] iPars( final Class<?> result, final I_Object obj, final int min, final int max ) {
		final int count = this.call.pars.length;
		if( count < min || count > max ) {
			final String want = min == max ? "" + min : max == Integer.MAX_VALUE ? "at least " + min : min + "-" + max;
			throw new CodeError( this, "Invalid number of parameters", "Got " + count + ", want " + want );
		}
		final I_Object[] pars = new I_Object[count];
		for( int i = 0; i < count; i++ )
			pars[i] = this.execInit( this.call.pars[i], this.it );
		if( this.app.genHints && obj != null )
			this.app.getHints().add( obj, this.call.method, pars, result );
		return pars;
	}
}
