/*
 * Converts atomic values from one kind to another. The first convert gets the source kind, the
 * target kind and the raw Java value. It returns the object unchanged for the same kind, builds
 * Str, Char and Bool from the value's text, and turns every other target into a Number first and
 * then narrows it. The second convert maps a class to its ATOMIC constant and hands the work to
 * the value's own convertTo.
 */
package org.dortedor.tools;

import java.math.BigDecimal;

import org.dortedor.error.ExecError;
import org.dortedor.object.I_Object;
import org.dortedor.object.atom.Bool;
import org.dortedor.object.atom.Char;
import org.dortedor.object.atom.Dec;
import org.dortedor.object.atom.I_AtomicValue;
import org.dortedor.object.atom.Int;
import org.dortedor.object.atom.JMo_Byte;
import org.dortedor.object.atom.JMo_Float;
import org.dortedor.object.atom.JMo_Long;
import org.dortedor.object.atom.JMo_Short;
import org.dortedor.object.atom.Str;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * Conversions between the atomic types. Numbers convert with the Java casts (3.9 to Int gives 3),
 * Bool is 1 or 0, and a text must hold the value (a number, "true"/"false", one character).
 */
public class Lib_AtomConv {

	public static I_AtomicValue convert( final CallRuntime cr, final ATOMIC from, final ATOMIC to, final I_AtomicValue obj, final Object value ) {
		if( from == to )
			return obj;
		// String.valueOf turns a null value into "null", which passes as Str but fails as Char, as
		// Bool and as a number.
		final String text = String.valueOf( value );

		switch( to ) {
			case STR:
				return new Str( text );
			case CHAR:
				if( text.length() != 1 )
					throw Lib_AtomConv.iError( cr, obj, to );
				return new Char( text.charAt( 0 ) );
			case BOOL:
				// Any nonzero number is true, so 0.5 gives true; -0.0 != 0 is false, so -0.0 gives
				// false.
				if( value instanceof Number )
					return Bool.getObject( ((Number)value).doubleValue() != 0 );
				// The match is case-sensitive, so "True" or " true" fails.
				if( text.equals( "true" ) || text.equals( "false" ) )
					return Bool.getObject( text.equals( "true" ) );
				throw Lib_AtomConv.iError( cr, obj, to );
			default:
		}

		final Number n;
		if( value instanceof Number )
			n = (Number)value;
		else if( value instanceof Boolean )
			n = (Boolean)value ? 1 : 0;
		else
			try {
				// The text is trimmed first, so " 42 " parses, and BigDecimal also takes forms
				// such as "1e3".
				n = new BigDecimal( text.trim() );
			}
			catch( final NumberFormatException e ) {
				throw Lib_AtomConv.iError( cr, obj, to );
			}

		switch( to ) {
			case BYTE:
				// Narrowing uses the Number methods: a BigDecimal from "300" has intValue 300, and
				// byteValue keeps the low 8 bits, giving 44.
				return new JMo_Byte( n.byteValue() );
			case SHORT:
				return new JMo_Short( n.shortValue() );
			case INT:
				return new Int( n.intValue() );
			case LONG:
				return new JMo_Long( n.longValue() );
			case FLOAT:
				return new JMo_Float( n.floatValue() );
			default:
				// Only DEC and the numeric kinds reach this switch, because the first switch
				// already returned or threw for STR, CHAR and BOOL.
				return new Dec( n.doubleValue() );
		}
	}

	/**
	 * Converts an atomic value to the atomic type of the given class.
	 */
	public static I_Object convert( final CallRuntime cr, final Class<?> to, final I_Object obj ) {
		// Scans the constants in declaration order; a class that matches none, such as Number,
		// falls through to the error below.
		for( final ATOMIC a : ATOMIC.values() )
			if( a.type == to )
				return ((I_AtomicValue)obj).convertTo( cr, a );
		throw new ExecError( cr, "Can't convert", Lib_Type.getName( obj ) + " to " + Lib_Type.getName( to, null ) );
	}

	private static ExecError iError( final CallRuntime cr, final I_AtomicValue obj, final ATOMIC to ) {
		return new ExecError( cr, "Can't convert", obj.toDebug( cr ) + " to " + Lib_Type.getName( to.type, null ) );
	}
}
