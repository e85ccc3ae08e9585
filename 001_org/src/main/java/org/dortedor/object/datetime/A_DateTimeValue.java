/*
 * Shared base of the script date and time values, built on a comparable T. A value is either
 * handed in directly, as pNew does for derived values, or built in init from the parameter calls
 * of "Type(...)" through the subclass's pCreate. Arithmetic, increment and limit use T's isEqual
 * and isGreater and the subclass's pAdd, and the arithmetic results are new objects. An object
 * created from source holds a null value until init runs.
 */
package org.dortedor.object.datetime;

import de.mn77.base.data.I_Comparable;
import de.mn77.base.error.Err_Runtime;

import org.dortedor.error.ExecError;
import org.dortedor.object.I_Object;
import org.dortedor.object.atom.A_IntNumber;
import org.dortedor.object.atom.Bool;
import org.dortedor.object.atom.Str;
import org.dortedor.struct.Call;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Convert;
import org.dortedor.tools.Lib_Type;

/**
 * A date or time value of a script. Written as "Type()" it is the current one, "Type(a, b, c)"
 * gives the three parts; the parts are evaluated when the object is initialized.
 */
public abstract class A_DateTimeValue<T extends I_Comparable<T>> extends A_DateTimeBase {

	/**
	 * This is not final because init replaces it; it is null until then for objects created from
	 * source.
	 */
	protected T				value;
	/**
	 * This is null for values made by pNew, which turns init into a no-op for them.
	 */
	private final Call[]	pars;


	protected A_DateTimeValue( final Call[] pars, final T value ) {
		this.pars = pars;
		this.value = value;
	}

	@Override
	public void init( final CallRuntime cr ) {
		if( this.pars == null )
			return;
		final int[] parts = new int[this.pars.length];
		for( int i = 0; i < parts.length; i++ )
			parts[i] = Lib_Convert.getIntValue( cr, cr.parType( cr.execInit( this.pars[i], null ), A_IntNumber.class ) );
		try {
			this.value = this.pCreate( parts );
		}
		catch( final Err_Runtime e ) {
			// The detail text reads parts 0 to 2, so it relies on exactly three parts whenever any
			// were given, as ParseManagerFunc enforces.
			throw new ExecError( cr, "Invalid " + Lib_Type.getName( this ).toLowerCase(), this.pars.length == 0 ? "" : parts[0] + "," + parts[1] + "," + parts[2] );
		}
	}

	/**
	 * The current value for no parts, else the value of the three parts.
	 */
	protected abstract T pCreate( int[] parts );

	protected abstract A_DateTimeValue<T> pNew( T value );

	/**
	 * Adds the amount of the smallest unit: days to a date, seconds to a time.
	 */
	protected abstract T pAdd( int amount );

	@Override
	protected ObjectCallResult call3( final CallRuntime cr, final String method ) {
		return null;
	}

	@Override
	public boolean equals( final Object o ) {
		// Only an object of exactly the same class can be equal, so a JMo_Date never equals a
		// JMo_Time even if both values match.
		return o != null && o.getClass() == this.getClass() && this.value.isEqual( ((A_DateTimeValue<T>)o).value );
	}

	@Override
	public int hashCode() {
		return this.value.toString().hashCode();
	}

	@Override
	protected boolean[] compare2( final CallRuntime cr ) {
		final T par = ((A_DateTimeValue<T>)cr.pars( Bool.class, this, this.getClass() )[0]).value;
		// Index 0 holds equality and index 1 whether this is greater; the parameter must be of
		// this same class.
		return new boolean[]{ this.value.isEqual( par ), this.value.isGreater( par ) };
	}

	@Override
	protected I_Object addsub( final CallRuntime cr, final boolean add ) {
		final int amount = Lib_Convert.getIntValue( cr, cr.pars( this.getClass(), this, A_IntNumber.class )[0] );
		// Subtraction negates the amount, so subtracting 5 from a time moves it five seconds back
		// through pAdd.
		return this.pNew( this.pAdd( add ? amount : -amount ) );
	}

	@Override
	protected A_DateTimeBase incdec2( final boolean inc, final int amount ) {
		return this.pNew( this.pAdd( inc ? amount : -amount ) );
	}

	@Override
	protected A_DateTimeBase limit( final CallRuntime cr ) {
		final I_Object[] pars = cr.pars( this.getClass(), this, this.getClass(), this.getClass() );
		final T min = ((A_DateTimeValue<T>)pars[0]).value;
		final T max = ((A_DateTimeValue<T>)pars[1]).value;
		if( min.isGreater( max ) )
			throw new ExecError( cr, "Min. is greater than max.!", "Min.: " + min + "  Max.: " + max );
		// The value is clamped into [min, max]: above max gives a copy of max, below min gives a
		// copy of min, and inside the range this object itself is returned. For example, 23:00:00
		// limited to 08:00:00..18:00:00 yields 18:00:00.
		return this.value.isGreater( max ) ? this.pNew( max ) : min.isGreater( this.value ) ? this.pNew( min ) : this;
	}

	@Override
	protected Str toStr( final CallRuntime cr ) {
		cr.pars( Str.class );
		return new Str( this.value.toString() );
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return this.toString();
	}

	@Override
	public String toString() {
		// Before init the value is null, so the type name is shown instead.
		return this.value == null ? Lib_Type.getName( this ) : this.value.toString();
	}
}
