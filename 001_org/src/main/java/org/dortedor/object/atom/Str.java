/*
 * Wraps a Java string as a script text value. call3 handles the script methods "+", "*" and
 * "length" by name and returns null for any other name, and comparsion orders texts by
 * String.compareTo. Every operation builds a new Str and leaves this one unchanged, since value is
 * final.
 */
package org.dortedor.object.atom;

import de.mn77.base.data.form.FormText;

import org.dortedor.object.I_Object;
import org.dortedor.struct.COMPARE;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.ATOMIC;
import org.dortedor.tools.Lib_AtomConv;
import org.dortedor.tools.Lib_Convert;

/**
 * A text.
 */
public class Str extends A_Atomic implements I_Atomic {

	private final String value;


	public Str( final String val ) {
		this.value = val;
	}

	@Override
	protected ObjectCallResult call3( final CallRuntime cr, final String method ) {
		switch( method ) {
			case "+":
			case "add":
				// Any object is appended by its text
				final I_Object par = cr.pars( Str.class, this, I_Object.class )[0];
				// The parameter may be of any type and is appended after this text, so "ab" with a
				// parameter whose text is "c" gives "abc".
				return stdResult( new Str( this.value + Lib_Convert.getStringValue( cr, par ) ) );
			case "*":
			case "mul":
				final I_Object count = cr.pars( Str.class, this, A_IntNumber.class )[0];
				// The count must be an A_IntNumber, whose long value is passed with the text to
				// FormText.sequence.
				return stdResult( new Str( FormText.sequence( this.value, Lib_Convert.getLongValue( cr, count ) ) ) );
			case "length":
			case "len":
				cr.pars( Int.class );
				// This counts UTF-16 code units of the Java string, so a character outside the
				// Basic Multilingual Plane counts as two.
				return stdResult( new Int( this.value.length() ) );
			default:
				return null;
		}
	}

	@Override
	public Integer compareTo3( final I_AtomicValue o ) {
		// Only another Str has an order; for any other atomic type, null says that no order
		// exists.
		return o instanceof Str ? this.value.compareTo( ((Str)o).getValue() ) : null;
	}

	@Override
	public I_AtomicValue convertTo( final CallRuntime cr, final ATOMIC to ) {
		return Lib_AtomConv.convert( cr, ATOMIC.STR, to, this, this.value );
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return '"' + this.value + '"';
	}

	@Override
	public String toString() {
		return this.value;
	}

	@Override
	protected Bool comparsion( final CallRuntime cr, final COMPARE m ) {
		// Texts are ordered like a dictionary, by their characters.
		final I_Object par = cr.parsExt( Bool.class, this, new Class<?>[]{ Str.class, Char.class } )[0];
		// For example, "apple" against "apricot" first differs at index 2, where 'p' minus 'r'
		// gives c = -2; comparsionResult then maps c to the Bool for operator m.
		final int c = this.value.compareTo( Lib_Convert.getStringValue( cr, par ) );
		return A_Atomic.comparsionResult( m, c );
	}
}
