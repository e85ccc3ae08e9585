package de.mn77.base.sys;

import de.mn77.base.debug.DEBUG_LEVEL;

/**
 * Console output. Debug output appears only when the debug level reaches its level: debugMin from
 * MINIMAL on, debug and debugVersetzt at DETAIL. Each debug line starts with the calling position.
 */
public class MOut {

	private static DEBUG_LEVEL level = DEBUG_LEVEL.NO;


	public static void setDebug( final DEBUG_LEVEL newLevel ) {
		MOut.level = newLevel;
	}

	public static DEBUG_LEVEL getDebugInfo() {
		return MOut.level;
	}

	public static void text( final Object o ) {
		System.out.println( o );
	}

	public static void debug( final Object... oa ) {
		MOut.iDebug( DEBUG_LEVEL.DETAIL, 0, oa );
	}

	public static void debugMin( final Object... oa ) {
		MOut.iDebug( DEBUG_LEVEL.MINIMAL, 0, oa );
	}

	/**
	 * Like debug, indented by the given number of tabs.
	 */
	public static void debugVersetzt( final int indent, final Object... oa ) {
		MOut.iDebug( DEBUG_LEVEL.DETAIL, indent, oa );
	}

	public static void warnung( final Object... oa ) {
		System.err.println( "Warning: " + MOut.iJoin( oa ) );
	}

	/**
	 * Temporary output while developing, always shown.
	 */
	public static void temp( final Object... oa ) {
		System.out.println( "TEMP " + MOut.iCaller() + ": " + MOut.iJoin( oa ) );
	}

	/**
	 * Prints the text (if not null) and the error; the stack trace only at DETAIL.
	 */
	public static void error( final Throwable t, final String text ) {
		if( text != null )
			System.err.println( text );
		if( MOut.level == DEBUG_LEVEL.DETAIL )
			t.printStackTrace();
		else
			System.err.println( t );
	}

	private static void iDebug( final DEBUG_LEVEL needed, final int indent, final Object[] oa ) {
		if( MOut.level.ordinal() >= needed.ordinal() )
			System.out.println( "\t".repeat( indent ) + MOut.iCaller() + ( oa.length > 0 ? ": " + MOut.iJoin( oa ) : "" ) );
	}

	private static String iJoin( final Object[] oa ) {
		final StringBuilder sb = new StringBuilder();
		for( final Object o : oa )
			sb.append( ( sb.length() > 0 ? ", " : "" ) + o );
		return sb.toString();
	}

	/**
	 * Class, method and line of the first caller outside MOut.
	 */
	private static String iCaller() {
		for( final StackTraceElement e : new Throwable().getStackTrace() )
			if( !e.getClassName().equals( MOut.class.getName() ) )
				return e.getClassName().replaceFirst( "^.*\\.", "" ) + "." + e.getMethodName() + ":" + e.getLineNumber();
		return "";
	}
}
