/*
 * Helpers used while running blocks and loops: they pass the current item into a call's block and
 * then its stream, unwrap Return signals, and reject calls that have nothing to act on.
 */
package org.dortedor.tools;

import org.dortedor.error.CodeError;
import org.dortedor.error.ExecError;
import org.dortedor.error.ReturnException;
import org.dortedor.object.I_Object;
import org.dortedor.object.atom.Nil;
import org.dortedor.object.passthrough.Var;
import org.dortedor.object.pseudo.Return;
import org.dortedor.object.pseudo.VarLet;
import org.dortedor.struct.Block;
import org.dortedor.struct.Call;
import org.dortedor.struct.runtime.BlockExecArgs;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * Tools to use during code execution.
 */
public class Lib_Exec {

	public static void checkIsReturn( final CallRuntime cr, final ReturnException e ) {
		final Return ret = e.get();
		// Only the RETURN level is accepted here; any other level carried by the exception becomes
		// an ExecError naming that level.
		if( ret.getLevel() != Return.LEVEL.RETURN )
			throw new ExecError( cr, "Wrong Return-Type", "Got " + ret.getLevel() );
	}


	/**
	 * Returns the first parameter, or Nil if there is none.
	 */
	public static I_Object onePar( final CallRuntime cr, final I_Object itStream, final int min, final int max ) {
		final I_Object[] pars = cr.parsFlex( null, itStream, min, max );
		return pars.length == 0 ? Nil.NIL : pars[0];
	}


	/**
	 * @param it Item/Item-Stream
	 */
	public static I_Object execBlock( final CallRuntime cpNew, final BlockExecArgs args, I_Object it ) {
		final Call stream = cpNew.getStream();
		final Block block = cpNew.getCallBlock();

		// fixval replaces the incoming item before varlet runs, so when both are set the variable
		// receives the fixed parameter.
		if( args.fixval )
			it = args.par;
		if( args.varlet ) {
			final Var o = ((VarLet)args.par).getVar();
			o.let( cpNew, cpNew, it );
		}

		if( block != null )
			try {
				it = block.exec( cpNew, it );
			} catch( final ReturnException e ) {
				// A return inside the block ends the method here: the Return object itself comes
				// back and the stream is not run.
				return e.get();
			}
		if( stream != null )
			it = cpNew.execInit( stream, it );
		return it;
	}


	public static void checkLoopWithout( final CallRuntime cpOld, final I_Object[] pars ) {
		// Throws only when all three are absent: no parameters, no stream and no block.
		if( pars.length == 0 )
			if( cpOld.getStream() == null )
				if( cpOld.getCallBlock() == null )
					throw new CodeError( cpOld, "Wrong call", "No parameter, no stream, no block ... what should I do?" );
	}


	public static I_Object loopResult( final I_Object result ) {
		// Unwraps only CONTINUE-level Return objects to their result; other Returns and plain
		// values pass through unchanged.
		if( result instanceof Return )
			if( ((Return)result).getLevel() == Return.LEVEL.CONTINUE )
				return ((Return)result).getResult();
		return result;
	}
}
