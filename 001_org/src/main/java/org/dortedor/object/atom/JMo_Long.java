/*
 * Wraps a single immutable long as a runtime integer. It answers comparison, arithmetic and
 * conversion requests, and it also acts as a loop counter for `times`. Arithmetic with another
 * integer type stays a `JMo_Long` where the result is integral. With a decimal operand, and for
 * DIV, the result is a double `Dec`. `times` runs the caller's block once per count in a loop
 * runtime copied from the caller's, and a `Return` can end the loop early.
 */
package org.dortedor.object.atom;

import de.mn77.base.error.Err;

import org.dortedor.error.CodeError;
import org.dortedor.error.ExecError;
import org.dortedor.object.Handle_Loop;
import org.dortedor.object.I_Object;
import org.dortedor.object.pseudo.Return;
import org.dortedor.struct.COMPARE;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.BlockExecArgs;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.ATOMIC;
import org.dortedor.tools.Lib_AtomConv;
import org.dortedor.tools.Lib_Convert;
import org.dortedor.tools.Lib_Exec;
import org.dortedor.tools.Lib_Type;

public class JMo_Long extends A_IntNumber implements I_Integer, I_Atomic {

	private final long value;


	public JMo_Long( final long val ) { this.value = val; }

	@Override
	protected ObjectCallResult call5( final CallRuntime cr, final String method ) {
		return null;
	}

	/**
	 * Returns null when the other value is not a `JMo_Long`, which leaves the ordering of mixed
	 * types to the caller.
	 */
	@Override
	public Integer compareTo3( final I_AtomicValue o ) {
		if( o instanceof JMo_Long )
			return new Long( this.value ).compareTo( ((JMo_Long)o).getValue() );
		else
			return null;
	}

	@Override
	public I_AtomicValue convertTo( final CallRuntime cr, final ATOMIC to ) {
		return Lib_AtomConv.convert( cr, ATOMIC.LONG, to, this, this.getValue() );
	}

	@Override
	public Long getValue() { return this.value; }

	/**
	 * Narrows to int only when the value fits. Anything outside −2147483648 to 2147483647 raises
	 * an ExecError rather than wrapping around.
	 */
	@Override
	public int getIntValue( final CallRuntime cr ) {
		if( this.value < Integer.MIN_VALUE || this.value > Integer.MAX_VALUE )
			throw new ExecError( cr, "Value out of Integer-Range", this.value + "" );
		return (int)this.value;
	}

	@Override
	public String toDebug( final CallRuntime cr ) { return this.value + ""; }

	@Override
	public String toString() { return this.value + ""; }

	@Override
	protected Bool comparsion( final CallRuntime cr, final COMPARE m ) {
		// Any number is accepted. A decimal is compared with its fraction, so 2 >= 2.5 is false;
		// every other value after conversion to long.
		final I_Object o = cr.parsExt( Bool.class, this, new Class<?>[]{ Bool.class, Char.class, A_Number.class })[0];
		final int cmp = o instanceof A_DecNumber
			? Double.compare( this.value, Lib_Convert.getDoubleValue( cr, o ) )
			: Long.compare( this.value, Lib_Convert.getLongValue( cr, o ) );

		// The sign of `cmp` is mapped to each operator. For example, comparing 3 with 2 gives a
		// `cmp` of 1, so G and GE are true and L and LE are false.
		switch( m ) {
			case G: return Bool.getObject( cmp > 0 );
			case L: return Bool.getObject( cmp < 0 );
			case GE: return Bool.getObject( cmp >= 0 );
			case LE: return Bool.getObject( cmp <= 0 );
			default: throw Err.impossible( m );
		}
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP0 op ) {
		switch( op ) {
			case NEG: return new JMo_Long( -this.value );
			case ABS: return new JMo_Long( Math.abs( this.value ) );
			default: throw new CodeError( cr, "Unknown type or function", this.value + " " + op );
		}
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP01 op, final I_Object[] pars ) {
		// With no argument, INC and DEC step by one and POW squares, all three staying `JMo_Long`.
		// SQR returns the square root as a `Dec`.
		if( pars.length == 0 )
			switch( op ) {
				case INC: return new JMo_Long( this.value+1 );
				case DEC: return new JMo_Long( this.value-1 );
				case POW: return new JMo_Long( this.value*this.value );
				case SQR: return new Dec( Math.sqrt( this.value ) );
				default: break;
			}
		// The argument is read both as a double and as a long. The integer-only cases use the long
		// form and the others use the double.
		final A_Number par = (A_Number)cr.parType( pars[0], A_Number.class );
		final double pard = Lib_Convert.getDoubleValue( cr, par );
		final long parl = Lib_Convert.getLongValue( cr, par );
		switch( op ) {
			case INC: return new JMo_Long( this.value+parl );
			case DEC: return new JMo_Long( this.value-parl );
			case POW:
				// An integer exponent keeps the result integral by rounding the double power. For
				// example, 2 POW 10 gives 1024 as a `JMo_Long`, while 2 POW 0.5 gives the `Dec`
				// 1.414.
				if( par instanceof A_IntNumber )
					return new JMo_Long( Math.round( Math.pow( this.value, parl ) ) );
				else
					return new Dec( Math.pow( this.value, pard ) );
			// The root is taken as exp(ln v / par). For example, 27 SQR 3 gives 3 as a `Dec`.
			case SQR: return new Dec( Math.exp( Math.log( this.value ) / pard ) );
			default: throw new CodeError( cr, "Unknown type or function", this.value + " " + op + " " + pard );
		}
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP1 op, final A_Number paro ) {
		final long val = this.value;
		// An integer operand keeps ADD, SUB, MUL and MOD in long arithmetic, and a decimal operand
		// sends them to the double branch below.
		if( paro instanceof A_IntNumber ) {
			final long par = Lib_Convert.getLongValue( cr, paro );
			switch( op ) {
				case ADD: return new JMo_Long( this.value + par );
				case SUB: return new JMo_Long( this.value - par );
				case MUL: return new JMo_Long( this.value * par );
				case MOD: {
					if( par == 0 ) throw new ExecError( cr, "Division by zero", this.value + "%" + par );
					return new JMo_Long( this.value % par );
				}
				case DIV: {
					if( par == 0 )
						throw new ExecError( cr, "Division by zero", this.value + "/" + par );
					// Integer division still returns a decimal. For example, 7 / 2 gives the `Dec`
					// 3.5 rather than 3.
					return new Dec( ((double)this.value) / par );
				}
				case LOG: return new Dec( Math.log( this.value ) / Math.log( par ) );
			}
		} else {
			final double par = Lib_Convert.getDoubleValue( cr, paro );
			switch( op ) {
				case ADD: return new Dec( val + par );
				case SUB: return new Dec( val - par );
				case MUL: return new Dec( val * par );
				case DIV: {
					if( par == 0 ) throw new ExecError( cr, "Division by zero", val + "/" + par );
					return new Dec( val / par );
				}
				case MOD: return new Dec( val % par );
				case LOG: return new Dec( Math.log( this.value ) / Math.log( par ) );
			}
		}
		// This is reached only by an op that neither switch handles, because every matched case
		// returns.
		throw new CodeError( cr, "Unknown type or function", this.value + " " + op + " " + Lib_Type.getName( paro ) );
	}

	@Override
	protected final ObjectCallResult times( final CallRuntime cpOld, final boolean reverse ) {
		// The call takes zero or one parameter, which is then passed to the block through
		// `BlockExecArgs`.
		final I_Object[] pars = cpOld.parsFlex( JMo_Long.class, this, 0, 1 );

		Lib_Exec.checkLoopWithout( cpOld, pars );
		final long value = this.getValue().longValue();

		// The block runs in a copy of the runtime tagged with a `Handle_Loop` for this number, so
		// it executes inside a loop context.
		final CallRuntime cpNew = cpOld.copyLoop( new Handle_Loop( this ) );
		final BlockExecArgs args = new BlockExecArgs( pars );
		// If the value is 0 or negative, neither loop runs and the result stays this number.
		I_Object result = this;

		if( reverse ) {
			// When reversed, the counter passed to the block runs from the value down to 1. For
			// example, 3 passes 3, 2 and 1.
			for( long i = value; i >= 1; i-- ) {
				result = Lib_Exec.execBlock( cpNew, args, new JMo_Long( i ) );
				result = Lib_Exec.loopResult( result );
				if( result instanceof Return )
					return ((Return)result).getLoopResult();
			}
		} else
			for( long i = 1; i <= value; i++ ) {
				result = Lib_Exec.execBlock( cpNew, args, new JMo_Long( i ) );
				result = Lib_Exec.loopResult( result );
				// A `Return` ends the loop at once and hands back its loop result. Otherwise the
				// last block result carries through to the end.
				if( result instanceof Return )
					return ((Return)result).getLoopResult();
			}

		return new ObjectCallResult( result, true );
	}

}
