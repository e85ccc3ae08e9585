/*
 * Wraps a Java byte as an immutable integer atom and implements the same number operations as Int,
 * with its own rule for which results stay bytes. Only INC and DEC keep the JMo_Byte type, and
 * they cast back to byte, so their results wrap around. Negation, absolute value, powers and
 * arithmetic with another integer widen to Int. A JMo_Long argument gives JMo_Long, while
 * fractional arguments, roots and divisions give Dec. Each call reads its argument through
 * CallRuntime and Lib_Convert and returns a new object.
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

public class JMo_Byte extends A_IntNumber implements I_Integer, I_Atomic {

	/**
	 * The stored byte lies from -128 to 127 and is never changed after construction.
	 */
	private final byte value;

	public JMo_Byte( final byte val ) {
		this.value = val;
	}

	@Override
	protected ObjectCallResult call5( final CallRuntime cr, final String method ) {
		return null;
	}

	@Override
	public Integer compareTo3( final I_AtomicValue o ) {

		// Orders only against another JMo_Byte and returns null for an Int or any other atom.
		if( o instanceof JMo_Byte )
			return new Byte( this.value ).compareTo( ((JMo_Byte)o).getValue() );
		else
			return null;
	}

	@Override
	public I_AtomicValue convertTo( final CallRuntime cr, final ATOMIC to ) {
		// Takes the same conversion path as Int, but marks the source kind as ATOMIC.BYTE.
		return Lib_AtomConv.convert( cr, ATOMIC.BYTE, to, this, this.getValue() );
	}

	@Override
	public Byte getValue() {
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
		// Accepts Bool, Char, JMo_Byte or Dec, but not Int. A Dec is compared with its fraction, the
		// others as an int after conversion.
		final I_Object o = cr.parsExt( Bool.class, this, new Class<?>[]{ Bool.class, Char.class, JMo_Byte.class, Dec.class } )[0];
		// The byte is widened to double for the comparisons, so 5 > 4.5 is true.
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
		throw Err.impossible( m );
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP0 op ) {

		switch( op ) {
			case NEG:
				// Negation and ABS return an Int, since -(-128) = 128 does not fit in a byte.
				return new Int( -this.value );
			case ABS:
				return new Int( Math.abs( this.value ) );
		}
		// Any operation other than NEG or ABS is rejected with a CodeError that names the value
		// and the op.
		throw new CodeError( cr, "Unknown Type or Function", "" + this.value + " " + op );
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP01 op, final I_Object[] pars ) {

		if( pars.length == 0 )
			switch( op ) {
				case INC:
					// The sum is computed in int and cast back to byte, so 127 INC gives -128.
					return new JMo_Byte( (byte)(this.value + 1) );
				case DEC:
					return new JMo_Byte( (byte)(this.value - 1) );
				case POW:
					// The square returns an Int because it can leave byte range: 12 gives 144.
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
				// Stepping by an argument also wraps: 100 INC 50 computes 150 and casts it to
				// -106.
				return new JMo_Byte( (byte)(this.value + pari) );

			case DEC:
				return new JMo_Byte( (byte)(this.value - pari) );

			case POW:
				// Follows the same exponent rule as Int: a JMo_Long exponent gives JMo_Long,
				// another integer gives Int and a fraction gives Dec.
				if( par instanceof JMo_Long ) {
					final long parl = Lib_Convert.getLongValue( cr, par );
					return new JMo_Long( Math.round( Math.pow( this.value, parl ) ) );
				} else if( par instanceof A_IntNumber )
					return new Int( (int)Math.round( Math.pow( this.value, pari ) ) );
				else
					return new Dec( Math.pow( this.value, pard ) );

			case SQR:
				// Takes the root of degree pard through logarithms; a value of 0 with a positive
				// degree gives 0.0, because log(0) is negative infinity.
				return new Dec( Math.exp( Math.log( this.value ) / pard ) );

			default:
				throw new CodeError( cr, "Unknown type or function", "" + this.value + " " + op + " " + pard );
		}
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP1 op, final A_Number paro ) {
		final int val = this.value;

		// With a JMo_Long argument the arithmetic is done in long and returns JMo_Long, or Dec for
		// DIV and LOG.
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
					// Mixed with another integer, the result is an Int, not a byte: 100 ADD 100
					// gives 200.
					return new Int( this.value + par );
				case SUB:
					return new Int( this.value - par );
				case MUL:
					return new Int( this.value * par );
				case DIV:
					if( par == 0 ) {
						throw new ExecError( cr, "Division by zero", this.value + "/" + par );
					}
					// Division always gives a Dec, so 5 / 2 = 2.5.
					return new Dec( (double)this.value / par );
				case MOD:
					if( par == 0 ) {
						throw new ExecError( cr, "Division by zero", this.value + "%" + par );
					}
					return new Int( this.value % par );

				case LOG:
					return new Dec( Math.log( this.value ) / Math.log( par ) );
			}
		} else {
			final double par = Lib_Convert.getDoubleValue( cr, paro );

			switch( op ) {
				case ADD:
					// A fractional argument gives a Dec result in every case of this branch.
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
					return new Dec( val % par );

				case LOG:
					return new Dec( Math.log( this.value ) / Math.log( par ) );
			}
		}
		// Reached only when op matches no case in the chosen branch.
		throw new CodeError( cr, "Unknown type or function", this.value + " " + op + " " + Lib_Type.getName( paro ) );
	}
}
