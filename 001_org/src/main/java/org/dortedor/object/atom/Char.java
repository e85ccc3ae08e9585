/*
 * A character atom. Adding joins the character with the other value's text into a Str, comparisons
 * use character codes, and conversions go through Lib_AtomConv.
 */
package org.dortedor.object.atom;

import org.dortedor.object.I_Object;
import org.dortedor.struct.COMPARE;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.ATOMIC;
import org.dortedor.tools.Lib_AtomConv;
import org.dortedor.tools.Lib_Convert;

/**
 * A single character.
 */
public class Char extends A_Atomic implements I_Atomic {

	private final char value;


	public Char( final char val ) {
		this.value = val;
	}

	@Override
	protected ObjectCallResult call3( final CallRuntime cr, final String method ) {
		switch( method ) {
			case "+":
			case "add":
				// Takes one argument of any type and gives a Str; e.g. 'a' + "bc" gives "abc".
				final I_Object par = cr.pars( Str.class, this, I_Object.class )[0];
				return stdResult( new Str( this.value + Lib_Convert.getStringValue( cr, par ) ) );
			default:
				return null;
		}
	}

	@Override
	public Integer compareTo3( final I_AtomicValue o ) {
		// Only another Char has an order here; null makes compareTo fall back to type names and
		// makes equals false.
		return o instanceof Char ? Character.compare( this.value, ((Char)o).getValue() ) : null;
	}

	@Override
	public I_AtomicValue convertTo( final CallRuntime cr, final ATOMIC to ) {
		return Lib_AtomConv.convert( cr, ATOMIC.CHAR, to, this, this.value );
	}

	@Override
	public Character getValue() {
		return this.value;
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return "'" + this.value + "'";
	}

	@Override
	public String toString() {
		return "" + this.value;
	}

	@Override
	protected Bool comparsion( final CallRuntime cr, final COMPARE m ) {
		// Compared by the character code
		final int par = Lib_Convert.getIntValue( cr, cr.pars( Bool.class, this, Char.class )[0], true );
		// E.g. 'b' > 'a' gives c = 98 - 97 = 1, so the test holds.
		return A_Atomic.comparsionResult( m, this.value - par );
	}
}
