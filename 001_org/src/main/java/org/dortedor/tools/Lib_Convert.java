/*
 * Converts between interpreter objects and plain Java values. Each get*Value method first resolves
 * variables, constants and multi-calls through getValue. It then returns the value of the matching
 * atom directly, asks any other atomic value to convertTo the wanted ATOMIC type, and raises
 * ExecError for non-atomic input, except getStringValue, which falls back to toString. The toJMo
 * and toJMo_VarArgs methods go the other way, wrapping strings, sequences, tables and boxed Java
 * values into Str, JMo_List, JMo_Table and numeric atoms. toListString and toTableString flatten
 * structures back into strings.
 */
package org.dortedor.tools;

import de.mn77.base.data.Lib_Math;
import de.mn77.base.data.struct.I_Sequence;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.data.struct.table.MTable;
import de.mn77.base.error.Err;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

import org.dortedor.error.ExecError;
import org.dortedor.object.I_Object;
import org.dortedor.object.JMo_Java;
import org.dortedor.object.atom.Bool;
import org.dortedor.object.atom.Char;
import org.dortedor.object.atom.Dec;
import org.dortedor.object.atom.I_AtomicValue;
import org.dortedor.object.atom.Int;
import org.dortedor.object.atom.JMo_Byte;
import org.dortedor.object.atom.JMo_Float;
import org.dortedor.object.atom.JMo_Long;
import org.dortedor.object.atom.JMo_Short;
import org.dortedor.object.atom.Nil;
import org.dortedor.object.atom.Str;
import org.dortedor.object.passthrough.Const;
import org.dortedor.object.passthrough.Var;
import org.dortedor.object.pseudo.MultiCall;
import org.dortedor.object.struct.JMo_List;
import org.dortedor.object.struct.JMo_Table;
import org.dortedor.struct.Call;
import org.dortedor.struct.runtime.CallRuntime;

public class Lib_Convert {

	public static boolean getBoolValue( final CallRuntime cr, I_Object o ) {
		// Resolving first means a Var holding Bool TRUE yields true; other atomic types depend on
		// their own convertTo BOOL, whose value is cast to Boolean.
		o = Lib_Convert.getValue( cr, o );

		if( o instanceof Bool )
			return ((Bool)o).getValue();

		if( o instanceof I_AtomicValue )
			return (Boolean)((I_AtomicValue)o).convertTo( cr, ATOMIC.BOOL ).getValue();

		// Reached for non-atomic objects such as lists; the detail text is the object's debug
		// form.
		throw new ExecError( cr, "Wrong type", o.toDebug( cr ) );
	}


	public static char getCharValue( final CallRuntime cr, final I_Object o ) {
		// Strict form: a non-Char atomic goes through convertTo CHAR instead of giving its first
		// character.
		return Lib_Convert.getCharValue( cr, o, false );
	}


	/**
	 * With cut set, a non-Char atomic gives the first character of its text, so Int 42 yields '4';
	 * without it, or for an empty text, convertTo decides. Bool always maps to '1' or '0'.
	 */
	public static char getCharValue( final CallRuntime cr, I_Object o, final boolean cut ) {
		o = Lib_Convert.getValue( cr, o );

		if( o instanceof Char )
			return ((Char)o).getValue();

		if( o instanceof Bool )
			return ((Bool)o).getValue() ? '1' : '0';

		if( o instanceof I_AtomicValue ) {
			if( cut && ((I_AtomicValue)o).getValue().toString().length() > 0 )
				return ((I_AtomicValue)o).getValue().toString().charAt( 0 );
			else
				return (Character)((I_AtomicValue)o).convertTo( cr, ATOMIC.CHAR ).getValue();
		}

		throw new ExecError( cr, "Wrong type", o.toDebug( cr ) );
	}


	public static double getDoubleValue( final CallRuntime cr, I_Object o ) {
		o = Lib_Convert.getValue( cr, o );

		// Dec values also go through Lib_Math.normalize with argument 10, exactly like converted
		// values, so both paths are treated alike.
		if( o instanceof Dec )
			return Lib_Math.normalize( ((Dec)o).getValue(), 10 );

		if( o instanceof I_AtomicValue ) {
			final Double d = (Double)((I_AtomicValue)o).convertTo( cr, ATOMIC.DEC ).getValue();
			return Lib_Math.normalize( d, 10 );
		}

		throw new ExecError( cr, "Wrong type", o.toDebug( cr ) );
	}


	public static byte getByteValue( final CallRuntime cr, I_Object o ) {
		o = Lib_Convert.getValue( cr, o );

		if( o instanceof JMo_Byte )
			return ((JMo_Byte)o).getValue();

		if( o instanceof I_AtomicValue )
			return (Byte)((I_AtomicValue)o).convertTo( cr, ATOMIC.BYTE ).getValue();

		throw new ExecError( cr, "Wrong type", o.toDebug( cr ) );
	}


	public static int getIntValue( final CallRuntime cr, final I_Object o ) {
		return Lib_Convert.getIntValue( cr, o, false );
	}


	/**
	 * With ord set, a Char gives its numeric char value instead of a conversion, so 'A' returns
	 * 65; without it a Char goes through convertTo INT like any other atomic.
	 */
	public static int getIntValue( final CallRuntime cr, I_Object o, final boolean ord ) {
		o = Lib_Convert.getValue( cr, o );

		if( o instanceof Int )
			return ((Int)o).getValue();
		if( ord && o instanceof Char )
			return ((Char)o).getValue();
		if( o instanceof I_AtomicValue )
			return (Integer)((I_AtomicValue)o).convertTo( cr, ATOMIC.INT ).getValue();
		throw new ExecError( cr, "Wrong type", o.toDebug( cr ) );
	}


	public static long getLongValue( final CallRuntime cr, I_Object o ) {
		o = Lib_Convert.getValue( cr, o );

		if( o instanceof JMo_Long )
			return ((JMo_Long)o).getValue();

		if( o instanceof I_AtomicValue )
			return (Long)((I_AtomicValue)o).convertTo( cr, ATOMIC.LONG ).getValue();

		throw new ExecError( cr, "Wrong type", o.toDebug( cr ) );
	}


	/**
	 * @throws ExecError When there is a problem resolve a var (name or reference)
	 */
	public static String getStringValue( final CallRuntime cr, I_Object o ) {
		o = Lib_Convert.getValue( cr, o );

		if( o instanceof Str )
			return ((Str)o).getValue();

		// Any atomic becomes text through convertTo STR, with + "" turning the result into a
		// String; non-atomic objects such as lists fall back to toString instead of raising an
		// error, unlike the other getters.
		if( o instanceof I_AtomicValue )
			return ((I_AtomicValue)o).convertTo( cr, ATOMIC.STR ).getValue() + "";

		return o.toString();
	}


	/**
	 * Get a var/const value. If I_Object is a MultiCall, its current value is returned.
	 */
	public static I_Object getValue( final CallRuntime cr, final I_Object o ) {
		Err.ifNull( o );
		// initOnce is called on o itself before unwrapping; the unwrapped value is returned
		// without a further initOnce call.
		o.initOnce( cr );

		if( o instanceof Var )
			return ((Var)o).get( cr );

		if( o instanceof Const )
			return ((Const)o).get( cr );

		if( o instanceof MultiCall )
			return ((MultiCall)o).getCurrent();

		return o;
	}


	public static JMo_List toJMo_VarArgs( I_Object... objs ) {
		// Copies the arguments in order into a new JMo_List; no arguments give an empty list.
		final ArrayList<I_Object> al = new ArrayList<>();
		for( final I_Object o : objs )
			al.add( o );
		return new JMo_List( al );
	}


	public static JMo_List toJMo( final I_Sequence<String> list ) {
		final ArrayList<I_Object> al = new ArrayList<>();
		for( final String s : list )
			al.add( new Str( s ) );
		return new JMo_List( al );
	}


	public static JMo_Table toJMo( final I_Table<String> tab ) {
		// The new table keeps the source width; each row is converted by the list overload and its
		// internal object becomes the row contents.
		final I_Table<I_Object> jt = new MTable<>( tab.getWidth() );
		for( final I_Sequence<String> f : tab )
			jt.add( new MList<>( toJMo( f ).getInternalObject() ) );
		return new JMo_Table( jt );
	}


	public static I_List<String> toListString( final I_Sequence<I_Object> list ) {
		final I_List<String> res = new MList<>();
		// Passes null as runtime, so each element is resolved and converted without a CallRuntime.
		for( final I_Object s : list )
			res.add( Lib_Convert.getStringValue( null, s ) );
		return res;
	}


	/**
	 * Convert String, Boolean, Character and numbers to JMo objects. BigDecimal and BigInteger are only converted when not strict.
	 * Everything else is wrapped in a JMo_Java.
	 */
	public static I_Object toJMo( final CallRuntime cr, final Object o, final boolean strict ) {
		// A null becomes Nil.NIL. Classes are compared exactly, so a subclass of BigDecimal or
		// BigInteger, or any array, is wrapped in JMo_Java.
		if( o == null )
			return Nil.NIL;

		final Class<?> cls = o.getClass();

		if( cls == String.class )
			return new Str( (String)o );

		if( cls == Boolean.class )
			return ((Boolean)o) ? Bool.TRUE : Bool.FALSE;

		if( cls == Character.class )
			return new Char( (Character)o );

		if( cls == Byte.class )
			return new JMo_Byte( (Byte)o );

		if( cls == Short.class )
			return new JMo_Short( (Short)o );

		if( cls == Integer.class )
			return new Int( (Integer)o );

		if( cls == Long.class )
			return new JMo_Long( (Long)o );

		if( cls == Float.class )
			return new JMo_Float( (Float)o );

		if( cls == Double.class )
			return new Dec( (Double)o );

		// In strict mode BigDecimal and BigInteger skip this block and are wrapped in JMo_Java.
		if( !strict )
			try {
				if( cls == BigDecimal.class )
					return new Dec( ((BigDecimal)o).doubleValue() );

				// A BigInteger must fit an int: 2^31 makes intValueExact throw
				// ArithmeticException, reported as "Value out of bounds"; the BigDecimal branch
				// cannot throw here because doubleValue does not.
				if( cls == BigInteger.class )
					return new Int( ((BigInteger)o).intValueExact() );

			} catch( final ArithmeticException e ) {
				throw new ExecError( cr, "Value out of bounds", e.getMessage() );
			}

		return new JMo_Java( o );

	}


	public static String toString( final Call c ) {
		// A null call prints as Nil's text instead of raising NullPointerException.
		if( c == null )
			return Nil.NIL.toString();
		return c.toString();
	}


	public static I_Table<String> toTableString( final JMo_Table tab ) {
		// Keeps the column count of the source and turns every cell into text via toListString.
		final I_Table<String> res = new MTable<>( tab.getInternalObject().getWidth() );
		for( final I_Sequence<I_Object> f : tab.getInternalObject() )
			res.add( Lib_Convert.toListString( f ) );
		return res;
	}


	public static String typelistToText( final Class<?>[] types ) {
		final StringBuilder sb = new StringBuilder();
		sb.append( "(" );
		int pos = 0;
		for( final Class<?> c : types ) {
			// The post-increment skips the separator only before the first entry, so two types
			// give "(a, b)" with names from Lib_Type.getName, and an empty array gives "()".
			if( pos++ != 0 )
				sb.append( ", " );
			sb.append( Lib_Type.getName( c, null ) );
		}
		sb.append( ")" );
		return sb.toString();
	}

}
