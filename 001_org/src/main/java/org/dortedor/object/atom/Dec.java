/*
 * Decimal atom whose arithmetic always builds a new Dec, so each result passes through the
 * normalizing constructor. The number_op overloads handle sign and absolute value, the steps with
 * an optional argument, and the two-operand operators; other operands are read as doubles through
 * Lib_Convert.
 */
package org.dortedor.object.atom;

import de.mn77.base.data.Lib_Math;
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

/**
 * Decimal atom on a double. Every value is normalized, so 0.1 + 0.2 gives 0.3.
 */
public class Dec extends A_DecNumber implements I_Decimal, I_Atomic {

	private final double value;


	public Dec( final double val ) {
		// Every Dec, each arithmetic result included, is normalized here.
		this.value = Lib_Math.normalize( val, 10 );
	}

	@Override
	protected ObjectCallResult call5( final CallRuntime cr, final String method ) {
		return null;
	}

	@Override
	public Integer compareTo3( final I_AtomicValue o ) {
		// Dec against another number type never gets here; A_Atomic compares those by their double
		// values.
		return o instanceof Dec ? Double.compare( this.value, ((Dec)o).getValue() ) : null;
	}

	@Override
	public I_AtomicValue convertTo( final CallRuntime cr, final ATOMIC to ) {
		return Lib_AtomConv.convert( cr, ATOMIC.DEC, to, this, this.getValue() );
	}

	@Override
	public Double getValue() {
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

	@Override
	protected Bool comparsion( final CallRuntime cr, final COMPARE m ) {
		// Bool, Char and any number are accepted, each read as a double.
		final I_Object o = cr.parsExt( Bool.class, this, new Class<?>[]{ Bool.class, Char.class, A_Number.class } )[0];
		final double par = Lib_Convert.getDoubleValue( cr, o );

		switch( m ) {
			case G: return Bool.getObject( this.value > par );
			case L: return Bool.getObject( this.value < par );
			case GE: return Bool.getObject( this.value >= par );
			case LE: return Bool.getObject( this.value <= par );
			default: throw Err.impossible( m );
		}
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP0 op ) {
		switch( op ) {
			case NEG: return new Dec( -this.value );
			case ABS: return new Dec( Math.abs( this.value ) );
			default: throw Err.impossible( op );
		}
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP01 op, final I_Object[] pars ) {
		// Without an argument: add 1, subtract 1, square, or square root; e.g. 9.0 gives 10.0,
		// 8.0, 81.0 and 3.0.
		if( pars.length == 0 )
			switch( op ) {
				case INC: return new Dec( this.value + 1 );
				case DEC: return new Dec( this.value - 1 );
				case POW: return new Dec( this.value * this.value );
				case SQR: return new Dec( Math.sqrt( this.value ) );
				default: break;
			}
		else {
			// The argument must be a number; e.g. 8.0 with 3 gives 11.0, 5.0, 512.0 and the cube
			// root 2.0.
			final double par = Lib_Convert.getDoubleValue( cr, cr.parType( pars[0], A_Number.class ) );
			switch( op ) {
				case INC: return new Dec( this.value + par );
				case DEC: return new Dec( this.value - par );
				case POW: return new Dec( Math.pow( this.value, par ) );
				// The n-th root as exp(log(x)/n)
				case SQR: return new Dec( Math.exp( Math.log( this.value ) / par ) );
				default: break;
			}
		}
		// Reached for any other kind in either branch.
		throw new CodeError( cr, "Unknown Type or Function", this.value + " " + op + " " + pars.length );
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP1 op, final A_Number parn ) {
		final double par = Lib_Convert.getDoubleValue( cr, parn );
		switch( op ) {
			case ADD: return new Dec( this.value + par );
			case SUB: return new Dec( this.value - par );
			case MUL: return new Dec( this.value * par );
			case DIV: {
				// Checked first, since a double division by zero would give an infinity or NaN
				// instead of an error.
				if( par == 0 ) throw new ExecError( cr, "Division by zero", this.value + "/" + par );
				return new Dec( this.value / par );
			}
			// The remainder keeps the sign of this value: -7.0 % 3 gives -1.0.
			case MOD: return new Dec( this.value % par );
			// Logarithm to base par, e.g. 100.0 with 10 gives 2.0.
			case LOG: return new Dec( Math.log( this.value ) / Math.log( par ) );
			default: throw Err.impossible( op );
		}
	}
}
