package org.dortedor.object.datetime;

import de.mn77.base.data.type.datetime.I_Date;
import de.mn77.base.data.type.datetime.I_Time;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dortedor.error.ExecError;
import org.dortedor.object.atom.Str;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * Formats a date and/or time by a pattern: yyyy, yy, MM, M, dd, d for the date, HH, H, mm, m, ss, s
 * for the time; every other character stays as it is.
 */
public class Lib_DateTime_Format {

	private static final Pattern TOKEN = Pattern.compile( "y+|M+|d+|H+|m+|s+" );


	public static Str format( final CallRuntime cr, final String format, final I_Date date, final I_Time time ) {
		final Matcher m = Lib_DateTime_Format.TOKEN.matcher( format );
		final StringBuffer sb = new StringBuffer();
		while( m.find() ) {
			final String token = m.group();
			final boolean isDate = "yMd".indexOf( token.charAt( 0 ) ) > -1;
			if( isDate ? date == null : time == null )
				throw new ExecError( cr, "Invalid format", "No " + (isDate ? "date" : "time") + " for: " + token );
			int value;
			switch( token.charAt( 0 ) ) {
				case 'y':
					value = token.length() == 2 ? date.getYear() % 100 : date.getYear();
					break;
				case 'M':
					value = date.getMonth();
					break;
				case 'd':
					value = date.getDay();
					break;
				case 'H':
					value = time.getHours();
					break;
				case 'm':
					value = time.getMinutes();
					break;
				default:
					value = time.getSeconds();
			}
			m.appendReplacement( sb, String.format( "%0" + Math.min( token.length(), 4 ) + "d", value ) );
		}
		m.appendTail( sb );
		return new Str( sb.toString() );
	}
}
