/*
 * Wraps an immutable 16-bit short as a script number and implements its ordering comparisons and
 * its unary, optional-argument and binary arithmetic. Results widen where the short range could be
 * exceeded. Negation, absolute value, squaring and binary operations with an integer operand
 * return Int, and a JMo_Long operand gives JMo_Long. Division, roots, logarithms and non-integer
 * operands give Dec. Among the arithmetic operations, only increment and decrement keep the short
 * type, wrapping on overflow, and an unsupported operation ends in an error rather than a result.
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

public class JMo_Short extends A_IntNumber implements I_Integer, I_Atomic {

	private final short value;


	public JMo_Short( final short val ) {
		this.value = val;
	}


	@Override
	protected ObjectCallResult call5( final CallRuntime cr, final String method ) {
		return null;
	}

	@Override
	public Integer compareTo3( final I_AtomicValue o ) {
		// Only another JMo_Short yields an ordering, e.g. 3 against 7 gives a negative number; any
		// other type yields null.
		if( o instanceof JMo_Short ) return (new Short( this.value )).compareTo( ((JMo_Short)o).getValue() );
		return null;
	}

	@Override
	public I_AtomicValue convertTo( final CallRuntime cr, final ATOMIC to ) {
		return Lib_AtomConv.convert( cr, ATOMIC.SHORT, to, this, this.getValue() );
	}

	@Override
	public Short getValue() {
		return this.value;
	}

	@Override
	public int getIntValue( final CallRuntime cr ) {
		// A short always fits an int, so this widening loses nothing.
		return this.value;
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return this.value + "";
	}

	@Override
	public String toString() {
		return this.value + "";
	}


	// BOOL

	@Override
	protected Bool comparsion( final CallRuntime cr, final COMPARE m ) {
		// The argument may be Bool, Char, JMo_Short or Dec. A Dec is compared with its fraction, the
		// others are reduced to an int before comparing.
		final I_Object o = cr.parsExt( Bool.class, this, new Class<?>[]{ Bool.class, Char.class, JMo_Short.class, Dec.class } )[0];
		// The short is widened to double for the comparison, so 5 against a Dec of 5.5 counts as
		// less.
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
			// Only the four ordering cases are handled here; any other compare kind is treated as
			// impossible.
			default:
				throw Err.impossible( m );
		}
	}


	// NUMBER

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP0 op ) {
		switch( op ) {
			case NEG:
				// Returns Int because negating -32768 gives 32768, which no short can hold; the
				// same holds for the absolute value.
				return new Int( -this.value );
			case ABS:
				return new Int( Math.abs( this.value ) );
			default:
				throw Err.impossible( op );
		}
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP01 op, final I_Object[] pars ) {
		//TODO MO Object
		if( pars.length == 0 ) {
			switch( op ) {
				case INC:
					// The cast wraps on overflow, so 32767 incremented becomes -32768.
					return new JMo_Short( (short)(this.value + 1) );
				case DEC:
					return new JMo_Short( (short)(this.value - 1) );
				case POW:
					// Squaring without an argument returns Int, e.g. 300 squared is 90000.
					return new Int( this.value * this.value );
				// Square root without an argument; a negative value yields NaN from Math.sqrt.
				case SQR:
					//TODO MO In 2 Objekte teilen
					return new Dec( Math.sqrt( this.value ) );
				default:
					throw Err.invalid( cr, op, pars );
			}
		}

		// With an argument, it must be an A_Number; both its double and int forms are taken up
		// front, and each case picks the one it needs.
		final A_Number par = (A_Number)cr.parType( pars[0], A_Number.class );

		final double parDouble = Lib_Convert.getDoubleValue( cr, par );
		final int parInt = Lib_Convert.getIntValue( cr, par );

		switch( op ) {
			case INC:
				// Adds the argument's int form and wraps back to short, like the no-argument
				// increment.
				return new JMo_Short( (short)(this.value + parInt) );
			case DEC:
				return new JMo_Short( (short)(this.value - parInt) );
			case POW:
				// The exponent's type chooses the result: a JMo_Long gives JMo_Long, another
				// integer gives a rounded Int (2 pow 10 is 1024), and anything else gives a Dec.
				if( par instanceof JMo_Long ) {
					final long parLong = Lib_Convert.getLongValue( cr, par );
					return new JMo_Long( Math.round( Math.pow( this.value, parLong ) ) );
				}
				if( par instanceof A_IntNumber )
					return new Int( (int)Math.round( Math.pow( this.value, parInt ) ) );
				return new Dec( Math.pow( this.value, parDouble ) );
			// Takes the parDouble-th root as exp(log(v)/d), so 8 with 3 gives about 2.0.
			case SQR: {
				//TODO MO In 2 Objekte teilen
				// wurzel aus i potenziert mit d ?
				//TODO d == 0
				return new Dec( Math.exp( Math.log( this.value ) / parDouble ) );
			}
			default:
				throw new CodeError( cr, "Unknown type or function", this.value + " " + op + " " + parDouble );
		}
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP1 op, final A_Number other ) {
		// The operand type selects the arithmetic: long for JMo_Long, int for other integer
		// numbers, and double otherwise.
		if( other instanceof JMo_Long ) {
			final long par = Lib_Convert.getLongValue( cr, other );
			final int val = this.value;
			switch( op ) {
				case ADD:
					return new JMo_Long( this.value + par );
				case SUB:
					return new JMo_Long( this.value - par );
				case MUL:
					return new JMo_Long( this.value * par );
				case DIV:
					if( par == 0 ) throw new ExecError( cr, "Division by zero", this.value + "/" + par );
					// Division always returns Dec because val is cast to double first, so 7 / 2
					// gives 3.5.
					return new Dec( (double)val / par );
				case MOD:
					if( par == 0 ) throw new ExecError( cr, "Division by zero", this.value + "%" + par );
					return new JMo_Long( this.value % par );
				case LOG:
					// Logarithm of this value to the base of the argument, e.g. 8 with 2 gives
					// about 3.0.
					return new Dec( Math.log( this.value ) / Math.log( par ) );
				default:
			}
		}
		else if( other instanceof A_IntNumber ) {
			final int par = Lib_Convert.getIntValue( cr, other );
			final int val = this.value;
			switch( op ) {
				case ADD:
					return new Int( this.value + par );
				case SUB:
					return new Int( this.value - par );
				case MUL:
					return new Int( this.value * par );
				case DIV:
					if( par == 0 ) throw new ExecError( cr, "Division by zero", this.value + "/" + par );
					return new Dec( (double)val / par );
				case MOD:
					if( par == 0 ) throw new ExecError( cr, "Division by zero", this.value + "%" + par );
					return new Int( this.value % par );
				case LOG:
					return new Dec( Math.log( this.value ) / Math.log( par ) );
				default:
			}
		}
		else {
			final double par = Lib_Convert.getDoubleValue( cr, other );
			final int val = this.value;
			switch( op ) {
				case ADD:
					return new Dec( val + par );
				case SUB:
					return new Dec( val - par );
				case MUL:
					return new Dec( val * par );
				case DIV:
					if( par == 0 ) throw new ExecError( cr, "Division by zero", val + "/" + par );
					return new Dec( val / par );
				case MOD:
					return new Dec( val % par );
				case LOG:
					return new Dec( Math.log( this.value ) / Math.log( par ) );
				default:
			}
		}
		// Reached when a switch falls through its empty default, meaning none of the branches
		// supports the operation.
		throw new CodeError( cr, "Unknown type or function", this.value + " " + op + " " + Lib_Type.getName( other ) );
	}

}
