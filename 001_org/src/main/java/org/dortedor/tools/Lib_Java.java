/*
 * Bridges interpreter objects and Java reflection. exec collects the call's parameters, picks a
 * public method whose name, parameter count and types fit by testPars and assignment, converts the
 * arguments with jmoToJava, invokes it and wraps the result with javaToJmo. When no method fits,
 * it tries the array pseudo-methods length, get and set, then a public field of that name,
 * returning null if none applies. toJavaType maps boxed values to their primitive classes.
 */
package org.dortedor.tools;

import de.mn77.base.error.Err;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;

import org.dortedor.error.ExecError;
import org.dortedor.object.A_Object;
import org.dortedor.object.I_Object;
import org.dortedor.object.JMo_Java;
import org.dortedor.object.atom.A_IntNumber;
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
import org.dortedor.object.struct.JMo_List;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * Tools to manage the java-jmo-conversion
 */
public class Lib_Java {

	/**
	 * Object parameters, Nil and JMo_Java accept any type; each numeric atom matches only its own
	 * primitive and boxed type, so an Int is rejected for a long parameter, while a Char also fits
	 * int.
	 */
	public static boolean assignment( final Class<?> java, final Class<?> jmo_object ) {
		if( java == Object.class )
			return true;
		if( jmo_object == Nil.class )
			return true;
		if( jmo_object == Str.class && java == String.class )
			return true;

		if( jmo_object == Int.class )
			if( java == int.class || java == Integer.class )
				return true;
		if( jmo_object == JMo_Byte.class )
			if( java == byte.class || java == Byte.class )
				return true;
		if( jmo_object == JMo_Short.class )
			if( java == short.class || java == Short.class )
				return true;
		if( jmo_object == JMo_Long.class )
			if( java == long.class || java == Long.class )
				return true;
		if( jmo_object == JMo_Float.class )
			if( java == float.class || java == Float.class )
				return true;
		if( jmo_object == Dec.class )
			if( java == double.class || java == Double.class )
				return true;
		if( jmo_object == Char.class )
			if( java == char.class || java == Character.class || java == int.class )
				return true;
		if( jmo_object == Bool.class )
			if( java == boolean.class || java == Boolean.class )
				return true;

		if( jmo_object == JMo_Java.class )
			return true;
		return false;
	}


	/**
	 * Convert Java-Objects to JMo-Objects
	 * Unknown datatypes are wrapped in a JMo_Java
	 */
	public static I_Object javaToJmo( final Object java ) {
		//Null
		if( java == null )
			return Nil.NIL;

		//JMO
		if( java instanceof I_Object )
			return (I_Object)java;

		//Primitive Datentypen
		if( java instanceof Boolean )
			return Bool.getObject( (Boolean)java );
		if( java instanceof Byte )
			return new JMo_Byte( (Byte)java );
		if( java instanceof Short )
			return new JMo_Short( (Short)java );
		if( java instanceof Integer )
			return new Int( (Integer)java );
		if( java instanceof Long )
			return new JMo_Long( (Long)java );
		if( java instanceof Float )
			return new JMo_Float( (Float)java );
		if( java instanceof Double )
			return new Dec( (Double)java );
		if( java instanceof Character )
			return new Char( (Character)java );
		if( java instanceof String )
			return new Str( (String)java );
		// Only String arrays become lists of Str; arrays of other types, primitive ones included,
		// are wrapped in JMo_Java.
		if( java instanceof String[] ) {
			final ArrayList<I_Object> al = new ArrayList<>();
			for( final String s : (String[])java )
				al.add( new Str( s ) );
			return new JMo_List( al );
		}

		//Java-Objekt
		return new JMo_Java( java );
	}


	/**
	 * Convert the parameter of a method call
	 */
	public static Object jmoToJava( final I_Object jmo ) {
		if( jmo == Nil.NIL )
			return null;
		if( jmo instanceof JMo_Java )
			return ((JMo_Java)jmo).getJavaObject();
		if( jmo instanceof I_AtomicValue )
			return ((I_AtomicValue)jmo).getValue();
		throw Err.todo( jmo.getClass().getSimpleName(), jmo );
	}


	/**
	 * Convert the parameters of a method call
	 */
	public static Object[] jmoToJava( final I_Object[] pars ) {
		final int len = pars.length;
		final Object[] result = new Object[len];
		// Positions are kept, so the array lines up with the parameter order expected by
		// Method.invoke.
		for( int p = 0; p < len; p++ )
			result[p] = Lib_Java.jmoToJava( pars[p] );
		return result;
	}


	public static Class<?> toJavaType( final Object object ) {
		// Boxed values map to primitive classes, so an Integer gives int.class, and null gives
		// Nil.class; any other object returns its own class.
		if( object == null )
			return Nil.class;
		if( object instanceof Boolean )
			return boolean.class;
		if( object instanceof Byte )
			return byte.class;
		if( object instanceof Short )
			return short.class;
		if( object instanceof Integer )
			return int.class;
		if( object instanceof Long )
			return long.class;
		if( object instanceof Float )
			return float.class;
		if( object instanceof Double )
			return double.class;
		if( object instanceof Character )
			return char.class;
		return object.getClass();
	}


	/**
	 * Test, if a Java-Parameter (Java-Property and Modifier) matches a JMo-Parameter.
	 * If the Modifier is not 0, an error is raised.
	 */
	public static boolean testPar( final Parameter parameter, final I_Object object ) {
		final Class<?> pClass = parameter.getType();
		final int parModif = parameter.getModifiers();
		final Class<?> oClass = object.getClass();
		if( parModif != 0 )
			Err.todo( pClass, parModif, oClass );
		return assignment( pClass, oClass );
	}


	public static boolean testPars( final Parameter[] parameters, final I_Object[] pars ) {
		// A count mismatch fails before any type test; otherwise every position must pass testPar.
		if( parameters.length != pars.length )
			return false;
		for( int pn = 0; pn < parameters.length; pn++ )
			if( !testPar( parameters[pn], pars[pn] ) )
				return false;
		return true;
	}


	/**
	 * Call a java function.
	 * 1. Find right method
	 * 2. Convert parameter (jmo-java)
	 * 3. Execute
	 * 4. Convert result (java-jmo)
	 * @throws ExecError
	 */
	public static ObjectCallResult exec( final CallRuntime cr, final Object instance, final Class<?> instance_class, final String m, final I_Object streamIt ) {
		Err.ifNull( streamIt );
		// Up to Integer.MAX_VALUE parameters are collected before matching, so methods of any
		// arity can be tried.
		final I_Object[] pars = cr.parsFlex( null, streamIt, 0, Integer.MAX_VALUE );
		final int parsLen = pars.length;

		// getMethods lists public methods, inherited ones included, in no particular order, so
		// when several overloads pass testPars the first one listed is invoked.
		for( final Method method : instance_class.getMethods() ) {
			if( !method.getName().equals( m ) )
				continue;
			if( method.getParameterCount() != parsLen )
				continue;
			if( !testPars( method.getParameters(), pars ) )
				continue;

			final Object[] invokePars = Lib_Java.jmoToJava( pars );

			try {
				method.setAccessible( true );
				Object result = null;
				try {
					result = method.invoke( instance, invokePars );
				} catch( final NullPointerException e ) {
					return null;
				}
				// The Java result, null included, is converted back, so a void method yields Nil.
				return A_Object.stdResult( javaToJmo( result ) );
			} catch( final IllegalAccessException e ) {
				throw new ExecError( cr, "Illegal access to Java-method", method + ": " + e.getMessage() );
			} catch( final IllegalArgumentException e ) {
				throw new ExecError( cr, "Illegal argument for Java-method", method + ": " + e.getMessage() );
			} catch( final InvocationTargetException e ) {
				// The Java method itself threw; its exception, with class and message, reaches the ExecError.
				throw new ExecError( cr, "Invocation error", method + ": " + e.getCause() );
			}
		}

		// Functions for arrays
		if( instance != null ) {
			final String instanceClassName = instance.getClass().getName();
			// Array class names start with '[', such as "[I" for int[]; the next character is the
			// element type code that set passes on.
			if( instanceClassName.charAt( 0 ) == '[' ) {
				if( m.equals( "length" ) )
					return A_Object.stdResult( new Int( Array.getLength( instance ) ) );

				if( m.equals( "get" ) && pars.length == 1 ) {
					final I_Object paro = cr.parType( pars[0], A_IntNumber.class );
					final int idx = Lib_Convert.getIntValue( cr, paro );
					final Object result = Array.get( instance, idx );
					final I_Object jmo = Lib_Java.javaToJmo( result );
					return A_Object.stdResult( jmo );
				}

				if( m.equals( "set" ) && pars.length == 2 ) {
					final I_Object idxo = cr.parType( pars[0], A_IntNumber.class );
					final int idx = Lib_Convert.getIntValue( cr, idxo );
					final I_Object obj = pars[1];
					// For int[] the code is 'I', so Dec 2.7 is stored as 2 via intValue; object
					// arrays and non-numeric codes get the converted value unchanged.
					final Object javaObject = Lib_Java.jmoToJavaType( instanceClassName.charAt( 1 ), obj );
					Array.set( instance, idx, javaObject );
					// set answers with the incoming stream item, not with the stored value.
					return A_Object.stdResult( streamIt );
				}
			}
		}

		// Single field
		try {
			// Last fallback: a public field of that name read from instance; any of the caught
			// exceptions makes exec return null, just as when nothing matches.
			final Field f = instance_class.getField( m );
			if( f == null )
				return null;

			final Object value = f.get( instance );
			final I_Object jmoValue = Lib_Java.javaToJmo( value );
			return A_Object.stdResult( jmoValue );
		} catch( NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e ) {
			return null;
		}
	}


	/**
	 * Convert a value to fit into an array of the given JVM type code
	 */
	private static Object jmoToJavaType( final char type, final I_Object obj ) {
		// Only Number values are narrowed or widened; a Character for a char array or a Boolean
		// for a boolean array passes through as converted.
		final Object java = Lib_Java.jmoToJava( obj );
		if( java instanceof Number ) {
			if( type == 'I' )
				return ((Number)java).intValue();
			if( type == 'B' )
				return ((Number)java).byteValue();
			if( type == 'S' )
				return ((Number)java).shortValue();
			if( type == 'J' )
				return ((Number)java).longValue();
			if( type == 'F' )
				return ((Number)java).floatValue();
			if( type == 'D' )
				return ((Number)java).doubleValue();
		}
		return java;
	}

}
