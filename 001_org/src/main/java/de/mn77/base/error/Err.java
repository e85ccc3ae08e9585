/*
 * Static guard and error helpers: the if* methods test a condition and throw Err_Runtime with a
 * message and the offending values, the named factories throw at once, and the wrap methods choose
 * an exception type from the static type of the cause. The factories declare a return type so
 * callers can write "throw Err.invalid(x)", letting the compiler see control end even though the
 * method throws first. show and exit print through MOut; exit also raises the debug level and
 * stops the JVM.
 */
package de.mn77.base.error;

import de.mn77.base.data.type.Lib_Class;
import de.mn77.base.debug.DEBUG_LEVEL;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.file.I_File;
import de.mn77.base.sys.file.MFile;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class Err {

	/**
	 * throw Err.accessProtected(obj);
	 */
	public static Err_Runtime accessProtected( final Object... oa ) { throw new Err_Runtime( "Access is prohibited!", oa ); }

	/**
	 * throw Err.forbidden(obj);
	 */
	public static Err_Runtime forbidden( final Object... oa ) { throw new Err_Runtime( "Execution is forbidden!", oa ); }

	/**
	 * throw Err.impossible();
	 */
	public static Err_Runtime impossible( final Object... oa ) { throw new Err_Runtime( "This error can not occur. It's impossible!", oa ); }

	/**
	 * throw Err.invalid(obj);
	 */
	public static Err_Runtime invalid( final Object... oa ) { throw new Err_Runtime( "Invalid condition!", oa ); }

	/**
	 * throw Err.todo();
	 */
	public static Err_Runtime todo( final Object... oa ) { throw new Err_Runtime( "ToDo!", oa ); }

	/**
	 * throw Err.direct("message", obj);
	 */
	public static Err_Runtime direct( final String message, final Object... oa ) { throw new Err_Runtime( message, oa ); }

	/**
	 * Like direct, every factory here throws inside its body, so no value is ever returned.
	 */
	public static Err_Runtime newRuntime( final String info, final Object... oa ) { throw new Err_Runtime( info, oa ); }

	/**
	 * These factories name their exception in a throws clause as well as throwing it.
	 */
	public static Err_Exception newException( final String info, final Object... oa ) throws Err_Exception { throw new Err_Exception( info, oa ); }

	public static Err_FileSys newFileSys( final String info, final Object... oa ) throws Err_FileSys { throw new Err_FileSys( info, oa ); }

	public static Err_FileSys fsAccess( final Object... oa ) throws Err_FileSys { throw new Err_FileSys( "File/Directory-Access-Error", oa ); }

	public static Err_FileSys fsFailed( final Object... oa ) throws Err_FileSys { throw new Err_FileSys( "Action failed!", oa ); }

	public static void fsIfMissing( Object o ) throws Err_FileSys {
		if( o instanceof String )
			o = new File( "" + o );
		if( o instanceof I_File )
			o = ((I_File)o).getFile();
		if( o instanceof File ) {
			if( !((File)o).exists() )
				throw new Err_FileSys( "File/Directory doesn't exist!", o );
		}
		else
			todo();
	}

	/**
	 * Err.fsIfExist(obj);
	 */
	public static void fsIfExist( final Object o ) throws Err_FileSys {
		if( o instanceof File ) {
			if( new MFile( (File)o ).exists() )
				throw new Err_FileSys( "File/Directory still exists!", o );
		}
		else
		if( o instanceof String ) {
			if( new MFile( "" + o ).exists() )
				throw new Err_FileSys( "File/Directory still exists!", o );
		}
		else
			todo();
	}

	/**
	 * Err.ifEmpty("","");
	 */
	public static void ifEmpty( final String... oa ) {
		// The cast passes the array as one argument instead of spreading it, so a null array
		// reports "Object 1 is null!". Positions are 1-based: ifEmpty("a", "") reports string 2.
		Err.ifNull( (Object)oa );
		for( int i = 0; i < oa.length; i++ )
			if( oa[i].length() == 0 )
				throw new Err_Runtime( "String " + (i + 1) + " is empty!" );
	}

	public static void ifEqual( final Object a, final Object b ) { if( a.equals( b ) ) throw new Err_Runtime( "Objects are equal: " + a ); }
	public static void ifNot( final boolean value ) { if( !value ) throw new Err_Runtime( "Value is not as expected: " + value ); }

	public static void ifNot( final Object value, final Object expected ) {
		// Both values must be non-null before value.equals(expected) is called.
		Err.ifNull( value, expected );
		if( !value.equals( expected ) )
			throw new Err_Runtime( "Value is not as expected: " + value + " != " + expected );
	}

	public static void ifNot( final Object value, final Object expected, final String message ) {
		Err.ifNull( value, expected );
		if( !value.equals( expected ) )
			throw new Err_Runtime( message + ": " + value + " != " + expected );
	}

	/**
	 * Stops at the first null and reports its 1-based position: ifNull(a, null, c) throws "Object
	 * 2 is null!".
	 */
	public static void ifNull( final Object... oa ) {
		for( int i = 0; i < oa.length; i++ )
			if( oa[i] == null )
				throw new Err_Runtime( "Object " + (i + 1) + " is null!" );
	}

	/**
	 * Mirror of ifNull: the first non-null argument throws.
	 */
	public static void ifNotNull( final Object... oa ) {
		for( int i = 0; i < oa.length; i++ )
			if( oa[i] != null )
				throw new Err_Runtime( "Object " + (i + 1) + " is not null!" );
	}

	public static void ifOutOfBounds( final double abs, final double value ) {
		// abs must be non-negative; the closed interval -abs..abs is accepted, so ifOutOfBounds(5,
		// -5) passes and 5.1 throws.
		Err.ifToSmall( 0, abs );
		if( value > abs || value < -abs )
			throw new Err_Runtime( "Out of bounds", "Value: " + value, "Min: " + -abs, "Max: " + abs );
	}

	/**
	 * Inclusive min and max; each value is checked and the first outside throws. int arguments
	 * widen to double, as in MTime's checks with 0 and 59.
	 */
	public static void ifOutOfBounds( final double min, final double max, final double... werte ) {
		for( final double d : werte )
			if( d > max || d < min )
				throw new Err_Runtime( "Out of bounds", "Value: " + d, "Min: " + min, "Max: " + max );
	}

	/**
	 * Strict comparison: a value equal to max passes.
	 */
	public static void ifToBig( final double max, final double value ) {
		if( value > max )
			throw new Err_Runtime( "Value is to big", "Value: " + value, "Max: " + max );
	}

	public static void ifToSmall( final double min, final double value ) {
		if( value < min )
			throw new Err_Runtime( "Value is to small", "Value: " + value, "Min: " + min );
	}

	public static void ifInstanceNot( final Object[] arr, final Class<?>... allowed ) {
		// Applies the single-object check to each element; an empty array passes.
		for( final Object o : arr )
			Err.ifInstanceNot( o, allowed );
	}

	public static void ifInstanceNot( final Object o, final Class<?>... allowed ) {
		// Accepts as soon as Lib_Class.descent matches any allowed class; with no allowed classes
		// the method always throws.
		for( final Class<?> a : allowed )
			if( Lib_Class.descent( o, a ) )
				return;
		throw new Err_Runtime( "Wrong class: " + o.getClass(), (Object)allowed );
	}


	// ########## OTHER ##########


	/**
	 * Give out an error message, but do not end the program
	 */
	public static RuntimeException show( final Throwable t ) { return Err.show( t, null ); }

	/**
	 * Give out an error message, but do not end the program
	 *
	 * @param text Additional text, may be null
	 */
	public static RuntimeException show( final Throwable t, final String text ) {
		// Returns null after printing, so the result must not be thrown: throwing null raises
		// NullPointerException.
		MOut.error( t, text ); return null;
	}

	/**
	 * Give out an error message and end the program
	 */
	public static RuntimeException exit( final Throwable t ) { return Err.exit( t, null ); }

	/**
	 * Give out an error message and end the program
	 *
	 * @param text Additional text, may be null
	 */
	public static RuntimeException exit( final Throwable t, final String text ) {
		// Raises the level to at least DETAIL before printing; a level already above it is kept.
		if( MOut.getDebugInfo().ordinal() < DEBUG_LEVEL.DETAIL.ordinal() )
			MOut.setDebug( DEBUG_LEVEL.DETAIL );
		MOut.error( t, text );
		// The return below exists only for the compiler, since System.exit does not return
		// normally.
		System.exit( 1 );
		return null;
	}


	// ########## WRAPPING ##########


	public static Err_Exception wrap( final Exception e, final Object... details ) {
		// The overload is chosen by the static type at the call site: an IOException held in an
		// Exception variable lands here and becomes Err_Exception, not Err_FileSys.
		Err.ifNull( e );
		return new Err_Exception( e, details );
	}

	public static Err_Runtime wrap( final RuntimeException e, final Object... details ) {
		Err.ifNull( e );
		return new Err_Runtime( e, details );
	}

	public static Err_FileSys wrap( final IOException e, final Object... details ) {
		Err.ifNull( e );
		return new Err_FileSys( e, details );
	}

	public static Err_DataBase wrap( final SQLException e, final Object... details ) {
		Err.ifNull( e );
		return new Err_DataBase( e, details );
	}
}
