/*
 * Common base for date and time objects that dispatches script method names to arithmetic,
 * stepping, limiting, formatting and ordering, leaving the concrete work to subclasses through
 * abstract hooks. Each of these operations is reachable by a word name, most also by a symbol, and
 * any other name is passed to call3. Ordering relies on compare2, which reports equality and
 * greater-than as a pair from which all four comparisons are derived. Formatting combines the
 * internal date and time parts.
 */
package org.dortedor.object.datetime;

import de.mn77.base.data.constant.DATE;
import de.mn77.base.data.type.datetime.I_Date;
import de.mn77.base.data.type.datetime.I_Time;
import de.mn77.base.sys.MOut;

import org.dortedor.object.A_Object;
import org.dortedor.object.I_Object;
import org.dortedor.object.atom.A_IntNumber;
import org.dortedor.object.atom.Bool;
import org.dortedor.object.atom.Str;
import org.dortedor.struct.COMPARE;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Convert;
import org.dortedor.tools.Lib_Parser;

public abstract class A_DateTimeBase extends A_Object {

	@Override
	protected final ObjectCallResult call2( final CallRuntime cr, final String method ) {
		switch( method ) {
			case "+":
			case "add":
				return stdResult( this.addsub( cr, true ) );
			case "-":
			case "sub":
				return stdResult( this.addsub( cr, false ) );
			case "++":
			case "inc":
				return stdResult( this.incdec( cr, true ) );
			case "--":
			case "dec":
				return stdResult( this.incdec( cr, false ) );
			case "limit":
				return stdResult( this.limit( cr ) );
			case "toStr":
				return stdResult( this.toStr( cr ) );
			case "format":
				return stdResult( this.format( cr ) );
			case "<":
			case "isLess":
				return stdResult( this.compare( cr, COMPARE.L ) );
			case "<=":
			case "isLessOrEqual":
				return stdResult( this.compare( cr, COMPARE.LE ) );
			case ">":
			case "isGreater":
				return stdResult( this.compare( cr, COMPARE.G ) );
			case ">=":
			case "isGreaterOrEqual":
				return stdResult( this.compare( cr, COMPARE.GE ) );
			default:
				// Names not handled here go to the subclass, and its result is returned unchanged.
				return this.call3( cr, method );
		}
	}

	protected abstract ObjectCallResult call3( CallRuntime cr, String method );


	@Override
	public final void describe( final CallRuntime cr, final int left ) {
		// Prints the debug text indented by the given left amount.
		MOut.text( Lib_Parser.space( left ) + this.toDebug( cr ) );
	}

	private Bool compare( final CallRuntime cr, final COMPARE co ) {
		// Index 0 holds equality and index 1 holds whether this value is greater.
		final boolean[] equal_greater = this.compare2( cr );
		final boolean isEqual = equal_greater[0];
		final boolean isGreater = equal_greater[1];
		boolean result = false;
		switch( co ) {
			case G:
				result = isGreater;
				break;
			case L:
				// Less is derived as neither equal nor greater, so with equal false and greater
				// false both L and LE are true.
				result = !isEqual && !isGreater;
				break;
			case GE:
				result = isEqual || isGreater;
				break;
			case LE:
				result = isEqual || !isGreater;
				break;
		}
		return Bool.getObject( result );
	}

	@Override
	public abstract boolean equals( final Object o );

	protected abstract boolean[] compare2( CallRuntime cr );

	protected abstract I_Date getInternalDate();

	protected abstract I_Time getInternalTime();


	private Str format( final CallRuntime cr ) {
		// Exactly one Str argument is required, and it serves as the format pattern.
		final String s = ((Str)cr.pars( Str.class, this, Str.class )[0]).getValue();
		return Lib_DateTime_Format.format( cr, s, this.getInternalDate(), this.getInternalTime() );
	}

	protected abstract I_Object addsub( CallRuntime cr, boolean add );

	/**
	 * inc without a parameter have a given default of 1;
	 */
	private A_DateTimeBase incdec( final CallRuntime cr, final boolean inc ) {
		final I_Object[] pars = cr.parsFlex( DATE.class, this, 0, 1 );
		int amount = 1;
		if( pars.length == 1 ) {
			// A given amount must be an integer number; its int value replaces the default.
			amount = Lib_Convert.getIntValue( cr, cr.parType( pars[0], A_IntNumber.class ) );
		}
		return this.incdec2( inc, amount );
	}

	protected abstract A_DateTimeBase incdec2( boolean inc, int amount );

	protected abstract A_DateTimeBase limit( CallRuntime cr );

	protected abstract Str toStr( CallRuntime cr );

}
