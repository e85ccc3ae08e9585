/*
 * Wraps a single immutable float as a runtime decimal number and answers the language's
 * comparison, arithmetic and conversion requests for it. The base type dispatches each operator to
 * one of the `number_op` overloads or to `comparsion`, and every result is a new object. Only
 * increments and decrements keep the float type; most other arithmetic widens to double and
 * returns a `Dec`. Any parameter is first read as a double through `Lib_Convert`.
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

public class JMo_Float extends A_DecNumber implements I_Decimal, I_Atomic {

	private final float value;


	/**
	 * The argument goes through `Lib_Math.normalize` with 10 before it is stored, so `getValue`
	 * and `toString` show the normalized value rather than the raw argument.
	 */
	public JMo_Float( final float val ) {
		this.value = (float)Lib_Math.normalize( val, 10 );
	}

	@Override
	protected ObjectCallResult call5( final CallRuntime cr, final String method ) {
		return null;
	}

	/**
	 * Returns null when the other value is not a `JMo_Float`. Otherwise `Float.compareTo` decides
	 * the order, which puts NaN above every other value and -0 below 0.
	 */
	@Override
	public Integer compareTo3( final I_AtomicValue o ) {
		if( o instanceof JMo_Float )
			return new Float( this.value ).compareTo( ((JMo_Float)o).getValue() );
		else
			return null;
	}

	@Override
	public I_AtomicValue convertTo( final CallRuntime cr, final ATOMIC to ) {
		return Lib_AtomConv.convert( cr, ATOMIC.FLOAT, to, this, this.getValue() );
	}

	@Override
	public Float getValue() { return this.value; }

	@Override
	public String toDebug( final CallRuntime cr ) { return this.value + ""; }

	@Override
	public String toString() { return this.value + ""; }

	@Override
	protected Bool comparsion( final CallRuntime cr, final COMPARE m ) {
		// Only a Bool, Char, Int or `JMo_Float` argument is accepted. Whichever it is, it is
		// turned into a double, and the float is widened to compare against it.
		final I_Object o = cr.parsExt( Bool.class, this, new Class<?>[]{ Bool.class, Char.class, Int.class, JMo_Float.class })[0];
		final Double par = Lib_Convert.getDoubleValue( cr, o );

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
			// Negation and absolute value return a `Dec`, not a `JMo_Float`.
			case NEG: return new Dec( -this.value );
			case ABS: return new Dec( Math.abs( this.value ) );
			default: throw Err.impossible( op );
		}
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP01 op, final I_Object[] pars ) {
		if( pars.length == 0 )
			switch( op ) {
				// With no argument, INC and DEC step by one and keep the float type. POW squares
				// the value and SQR takes the square root, and both of these return a `Dec`.
				case INC: return new JMo_Float( this.value+1 );
				case DEC: return new JMo_Float( this.value-1 );
				case POW: return new Dec( this.value*this.value );
				case SQR: return new Dec( Math.sqrt( this.value ) );
				default: break;
			}
		else {
			final A_Number parn = (A_Number)cr.parType( pars[0], A_Number.class );
			final double par = Lib_Convert.getDoubleValue( cr, parn );
			switch( op ) {
				// The sum is computed in double and then cast back to float. For example, 1.5 INC
				// 2 gives the float 3.5.
				case INC: return new JMo_Float( (float)( this.value+par ) );
				case DEC: return new JMo_Float( (float)( this.value-par ) );
				case POW: return new Dec( Math.pow( this.value, par ) );
				// The par-th root is computed as exp(ln v / par). For example, 8 SQR 3 gives
				// exp(2.079/3), which is 2.
				case SQR: return new Dec( Math.exp( Math.log( this.value ) / par ) );
				default: break;
			}
		}
		// This is reached only by ops that none of the switch cases above handles.
		throw new CodeError( cr, "Unknown Type or Function", this.value + " " + op + " " + pars.length );
	}

	@Override
	protected A_Number number_op( final CallRuntime cr, final NOP1 op, final A_Number parn ) {
		// Both operands are widened to double, so every result here is a `Dec`. Only DIV rejects a
		// zero divisor.
		final double val = this.value;
		final double par = Lib_Convert.getDoubleValue( cr, parn );
		switch( op ) {
			case ADD: return new Dec( val + par );
			case SUB: return new Dec( val - par );
			case MUL: return new Dec( val * par );
			case DIV: {
				if( par == 0 ) throw new ExecError( cr, "Division by zero", val + "/" + par );
				return new Dec( val / par );
			}
			case MOD: return new Dec( val % par );
			// This is the logarithm to base par. For example, 8 LOG 2 gives ln 8 / ln 2, which is
			// 3.
			case LOG: return new Dec( Math.log( this.value ) / Math.log( par ) );
			default: throw Err.impossible( op );
		}
	}

}
