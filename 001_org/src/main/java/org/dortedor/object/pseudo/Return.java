package org.dortedor.object.pseudo;

import org.dortedor.error.ReturnException;
import org.dortedor.object.A_Object;
import org.dortedor.object.I_Object;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Exec;

/**
 * "return", "break" and "next" with their result. In the source it stands for the jump, which is
 * thrown when the call runs.
 */
public class Return extends A_Object {

	public enum LEVEL {
		RETURN,
		BREAK,
		CONTINUE
	}


	private final LEVEL		level;
	private final I_Object	result;


	public Return( final LEVEL level, final I_Object result ) {
		this.level = level;
		this.result = result;
	}

	public LEVEL getLevel() {
		return this.level;
	}

	public I_Object getResult() {
		return this.result;
	}

	/**
	 * How a loop ends on this: a break ends it with the result, a return leaves it further.
	 */
	public ObjectCallResult getLoopResult() {
		if( this.level == LEVEL.RETURN )
			throw new ReturnException( this );
		return new ObjectCallResult( this.result, true );
	}

	/**
	 * Throws the jump with its optional parameter. break and next need a loop.
	 */
	public ReturnException jump( final CallRuntime cr ) {
		if( this.level != LEVEL.RETURN )
			cr.vce.loopGet( cr );
		throw new ReturnException( new Return( this.level, Lib_Exec.onePar( cr, this, 0, 1 ) ) );
	}

	@Override
	protected ObjectCallResult call2( final CallRuntime cr, final String method ) {
		return null;
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return this.toString();
	}

	@Override
	public String toString() {
		return this.level == LEVEL.RETURN ? "return" : this.level == LEVEL.BREAK ? "break" : "next";
	}
}
