/*
 * Raises interpreter errors when integer arguments break range, size or parameter-count rules;
 * each check returns quietly when the value is acceptable.
 */
package org.dortedor.tools;

import de.mn77.base.data.Lib_Math;
import de.mn77.base.error.Err;

import org.dortedor.error.CodeError;
import org.dortedor.error.DebugInfo;
import org.dortedor.error.ExecError;
import org.dortedor.error.ParseError;
import org.dortedor.struct.runtime.CallRuntime;

public class Lib_Error {

	public static void ifNotBetween( final CallRuntime cr, final int min, final int max, final int value ) {
		// The size check comes first, so with max 0 even value 0 fails with "Length/size is 0".
		if( max == 0 )
			throw new ExecError( cr, "Value out of bounds", "Length/size is 0" );
		if( min > max )
			Err.forbidden( min, max, value );
		if( value >= min && value <= max )
			return;
		// For min 1, max 5, value 7 the detail reads "Got: 7, allowed: 1-5"; when min equals max
		// only one number is shown.
		final String s = min < max ? min + "-" + max : min + "";
		throw new ExecError( cr, "Value out of bounds", "Got: " + value + ", allowed: " + s );
	}


	public static void ifTooHigh( final CallRuntime cr, final int max, final int value ) {
		if( value > max )
			throw new ExecError( cr, "Value too big", "Got: " + value + "  Maximum is: " + max );
	}


	public static void ifTooLow( final CallRuntime cr, final int min, final int value ) {
		if( value < min )
			throw new ExecError( cr, "Value too small", "Got: " + value + "  Minimum is: " + min );
	}


	public static CodeError notAllowed( final CallRuntime cr ) {
		// Never returns normally; the declared CodeError result only lets callers write throw
		// notAllowed(cr).
		throw new CodeError( cr, "Not allowed!", "You can't run this function!" );
	}


	public static void ifEmpty( final CallRuntime cr, final int size, final String type ) {
		if( size == 0 )
			throw new ExecError( cr, "Can't access position", type + " is empty" );
	}


	public static void ifPars( final int got, final int min, final int max, final DebugInfo debug ) {
		if( !Lib_Math.isBetween( got, min, max ) ) {
			// Got 3 with min 1 and max 2 gives "Got 3, want 1-2"; this check reports a ParseError
			// with debug info instead of using a runtime.
			final String want = min != max ? min + "-" + max : min + "";
			throw new ParseError( "Invalid number of parameters", "Got " + got + ", want " + want, debug );
		}
	}
}
