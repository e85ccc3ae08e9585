package org.dortedor.struct;

import de.mn77.base.sys.MOut;

import java.util.ArrayList;

import org.dortedor.object.I_Object;
import org.dortedor.object.atom.Nil;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Parser;

/**
 * A sequence of calls with the variables and constants known to them. A block runs in a new
 * scope, so its new names end with it.
 */
public class Block {

	private final VarManager		vars;
	private final ConstManager		cons;
	private final ArrayList<Call>	calls	= new ArrayList<>();


	public Block( final Block parent ) {
		this.vars = new VarManager( parent == null ? null : parent.vars );
		this.cons = new ConstManager( parent == null ? null : parent.cons );
	}

	public VarManager gVarManager() {
		return this.vars;
	}

	public ConstManager gConstManager() {
		return this.cons;
	}

	public void add( final Call call ) {
		this.calls.add( call );
	}

	public Call getLast() {
		return this.calls.isEmpty() ? null : this.calls.get( this.calls.size() - 1 );
	}

	/**
	 * Runs the calls in a new scope, with "it" as the current item; gives the last result.
	 */
	public I_Object exec( final CallRuntime cr, final I_Object it ) {
		final I_Object result = this.iExec( cr.copyBlock(), it );
		return result == null ? it : result;
	}

	/**
	 * Runs the calls directly in the scope of cr, as the root of an app or instance does.
	 */
	public I_Object execAppRoot( final CallRuntime cr ) {
		return this.iExec( cr, Nil.NIL );
	}

	/**
	 * Runs the block as body of the function f: the arguments of crCall are set as parameters in a
	 * new scope of the instance of crOwner.
	 */
	public I_Object execFunction( final CallRuntime crCall, final CallRuntime crOwner, final Function f ) {
		final CallRuntime crNew = crOwner.copyFunction();
		FunctionPar.bind( crNew, crCall, f.getPars(), crCall.parsFlex( null, crOwner.getInstance(), 0, Integer.MAX_VALUE ) );
		final I_Object result = this.iExec( crNew, Nil.NIL );
		return result == null ? Nil.NIL : result;
	}

	public void describe( final CallRuntime cr, final int left ) {
		this.vars.describe( cr, left );
		this.cons.describe( cr, left );
		for( final Call c : this.calls )
			MOut.text( Lib_Parser.space( left ) + c );
	}

	private I_Object iExec( final CallRuntime cr, final I_Object it ) {
		I_Object result = null;
		for( final Call c : this.calls )
			result = cr.execInit( c, it );
		return result;
	}
}
