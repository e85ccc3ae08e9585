/*
 * Wraps a Java int as an immutable integer atom and implements the number operations that reach it
 * through A_IntNumber. Each operation reads its argument through CallRuntime and Lib_Convert,
 * picks the result type from the argument's type and returns a new object, so this one never
 * changes. Plain int arithmetic stays Int, and a JMo_Long argument widens the result to JMo_Long.
 * A fractional argument, any division and any root give a Dec. Integer division or remainder by
 * zero, and decimal division by zero, raise an ExecError.
 */
package org.dortedor.object.atom;

import de.mn77.base.error.Err;

import org.dortedor.error.CodeError;
import org.dortedor.error.ExecError;
import org.dortedor.object.I_Object;
import org.dortedor.struct.COMPARE;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.ATOMIC;
import org.dortedor.tools.Lib_AtomConv;
import org.dortedor.tools.Lib_Convert;
import org.dortedor.tools.Lib_Type;

public class Int extends A_IntNumber implements I_Integer, I_Atomic {

	/**
	 * The wrapped number is final, so every operation builds a new Int.
	 */
	private final int value;

	public Int( final int val ) {
		this.value = val;
	}

	@Override
	protected ObjectCallResult call5( final CallRuntime cr, final String method ) {
		return null;
	}

	@Override
	public Integer compareTo3( final I_AtomicValue o ) {

		// Only another Int is ordered here, by numeric value; a JMo_Byte or any other atom gets
		// null.
		if( o instanceof Int )
			return new Integer( this.value ).compareTo( ((Int)o).getValue() );
		else
			return null;
	}

	@Override
	public I_AtomicValue convertTo( final CallRuntime cr, final ATOMIC to ) {
		// Hands ATOMIC.INT as the source kind, together with this object and its boxed value, to
		// Lib_AtomConv, which builds the atom of the requested type.
		return Lib_AtomConv.convert( cr, ATOMIC.INT, to, this, this.getValue() );
	}

	@Override
	public Integer getValue() {
		return this.value;
	}

	@Override
	public int getIntValue( final CallRuntime cr ) {
		return this.value;
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return "" + this.value;
	}

	@Override
	public String toString() {
		return "" + this.value;
	}

	@Override
	protected Bool comparsion( final CallRuntime cr, final COMPARE m ) {
		// The argument may be Bool, Char, Int or Dec. A Dec is compared with its fraction, so 2 >= 2.5
		// is false; the others are reduced to an int by Lib_Convert.
		final I_Object o = cr.parsExt( Bool.class, this, new Class<?>[]{ Bool.class, Char.class, Int.class, Dec.class } )[0];
		// Widening to double lets one set of comparisons serve both integer and fractional
		// arguments.
		final double par = o instanceof A_DecNumber ? Lib_Convert.getDoubleValue( cr, o ) : Lib_Convert.getIntValue( cr, o );

		switch( m ) {
			case G:
				return Bool.getObject( this.value > par );
			case L:
				return Bool.getObject( this.value < par );
			case GE:
				return Bool.getObject( this.value >= par );
			case LE:
				return Bool.getObject( this.value <= par );
		}
		// Only G, L, GE and LE are handled; any other COMPARE value reaching this point raises an
		// error.
		throw Err.impossible( m );
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP0 op ) {

		switch( op ) {
			case NEG:
				return new Int( -this.value );
			case ABS:
				return new Int( Math.abs( this.value ) );
		}
		throw Err.impossible( op );
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP01 op, final I_Object[] pars ) {

		// With no argument the operations act on the value alone: INC and DEC step by one, POW
		// squares it (5 gives 25) and SQR returns the square root as a Dec.
		if( pars.length == 0 )
			switch( op ) {
				case INC:
					return new Int( this.value + 1 );
				case DEC:
					return new Int( this.value - 1 );
				case POW:
					return new Int( this.value * this.value );
				case SQR:
					return new Dec( Math.sqrt( this.value ) );
				default:
					throw Err.invalid( cr, op, pars );
			}

		// *** Par head ***
		final A_Number par = (A_Number)cr.parType( pars[0], A_Number.class );
		final double pard = Lib_Convert.getDoubleValue( cr, par );
		final int pari = Lib_Convert.getIntValue( cr, par );

		switch( op ) {

			case INC:
				return new Int( this.value + pari );

			case DEC:
				return new Int( this.value - pari );

			case POW:
				// A JMo_Long exponent is tested first and yields a rounded JMo_Long. Another
				// integer exponent yields a rounded Int, so 2 and 10 give 1024, and a fractional
				// exponent yields a Dec.
				if( par instanceof JMo_Long ) {
					final long parl = Lib_Convert.getLongValue( cr, par );
					return new JMo_Long( Math.round( Math.pow( this.value, parl ) ) );
				} else if( par instanceof A_IntNumber )
					return new Int( (int)Math.round( Math.pow( this.value, pari ) ) );
				else
					return new Dec( Math.pow( this.value, pard ) );

			case SQR:
				// Takes the n-th root as exp(ln value / n): 8 with 3 gives exp(2.079 / 3) = 2.0. A
				// negative value gives NaN because its logarithm is NaN.
				return new Dec( Math.exp( Math.log( this.value ) / pard ) );

			default:
				throw new CodeError( cr, "Unknown type or function", "" + this.value + " " + op + " " + pard );
		}
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP1 op, final A_Number paro ) {
		final int val = this.value;

		// The argument type chooses the arithmetic: JMo_Long first, then any other integer, then
		// floating point for everything else.
		if( paro instanceof JMo_Long ) {
			final long par = Lib_Convert.getLongValue( cr, paro );

			switch( op ) {
				case ADD:
					return new JMo_Long( this.value + par );
				case SUB:
					return new JMo_Long( this.value - par );
				case MUL:
					return new JMo_Long( this.value * par );
				case DIV:
					if( par == 0L ) {
						throw new ExecError( cr, "Division by zero", this.value + "/" + par );
					}
					// Division always yields a Dec, so 7 / 2 gives 3.5 rather than 3.
					return new Dec( (double)this.value / par );
				case MOD:
					if( par == 0L ) {
						throw new ExecError( cr, "Division by zero", this.value + "%" + par );
					}
					return new JMo_Long( this.value % par );

				case LOG:
					return new Dec( Math.log( this.value ) / Math.log( par ) );
			}
		} else if( paro instanceof A_IntNumber ) {
			final int par = Lib_Convert.getIntValue( cr, paro );

			switch( op ) {
				case ADD:
					return new Int( this.value + par );
				case SUB:
					return new Int( this.value - par );
				case MUL:
					return new Int( this.value * par );
				case DIV:
					if( par == 0 ) {
						throw new ExecError( cr, "Division by zero", this.value + "/" + par );
					}
					return new Dec( (double)this.value / par );
				case MOD:
					if( par == 0 ) {
						throw new ExecError( cr, "Division by zero", this.value + "%" + par );
					}
					// The Java remainder keeps the sign of the dividend: -7 % 3 gives -1.
					return new Int( this.value % par );

				case LOG:
					// Logarithm to base par by change of base: 8 LOG 2 gives ln 8 / ln 2 = 3.
					return new Dec( Math.log( this.value ) / Math.log( par ) );
			}
		} else {
			final double par = Lib_Convert.getDoubleValue( cr, paro );

			switch( op ) {
				case ADD:
					return new Dec( val + par );
				case SUB:
					return new Dec( val - par );
				case MUL:
					return new Dec( val * par );
				case DIV:
					if( par == 0.0 ) {
						throw new ExecError( cr, "Division by zero", val + "/" + par );
					}
					return new Dec( val / par );
				case MOD:
					// Floating-point remainder, so 7 % 2.5 gives 2.0.
					return new Dec( val % par );

				case LOG:
					return new Dec( Math.log( this.value ) / Math.log( par ) );
			}
		}
		// Reached only when op matches none of the cases in the branch chosen above.
		throw new CodeError( cr, "Unknown type or function", this.value + " " + op + " " + Lib_Type.getName( paro ) );
	}
}
