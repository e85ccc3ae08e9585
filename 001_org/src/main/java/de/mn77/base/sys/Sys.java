package de.mn77.base.sys;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

public class Sys {

	private static PrintStream utfOut = null;


	/**
	 * Makes System.out write UTF-8, whatever the platform encoding is. The current System.out is
	 * wrapped (so a redirected output stays redirected); a second call does not wrap it again.
	 */
	public static void correctCharset() {
		if( System.out != Sys.utfOut ) {
			Sys.utfOut = new PrintStream( System.out, true, StandardCharsets.UTF_8 );
			System.setOut( Sys.utfOut );
		}
	}

	/**
	 * An interrupt ends the sleep early and stays set on the thread.
	 */
	public static void sleep( final int millisec ) {
		try {
			Thread.sleep( millisec );
		}
		catch( final InterruptedException e ) {
			Thread.currentThread().interrupt();
		}
	}

	public static String getSeperatorDir() {
		return File.separator;
	}
}
