/*
 * Writes dates and times as text by walking a format array token by token into one StringBuilder.
 * The public variants fix the language (English unless one is given) and pass a date, a time or
 * both to iText. iText recurses into nested Object[] groups, sends FORM_DATE tokens to iDate and
 * FORM_TIME tokens to iTime, and appends anything else as literal text. Numeric tokens with a
 * digit count are zero-padded through iPad, which leaves longer numbers whole.
 */
package de.mn77.base.data.form;

import de.mn77.base.data.constant.LANGUAGE;
import de.mn77.base.data.constant.position.POSITION_H;
import de.mn77.base.data.type.datetime.I_Date;
import de.mn77.base.data.type.datetime.I_DateTime;
import de.mn77.base.data.type.datetime.I_Time;
import de.mn77.base.data.type.datetime.format.FORM_DATE;
import de.mn77.base.data.type.datetime.format.FORM_TIME;
import de.mn77.base.error.Err;

import java.time.LocalDate;
import java.time.temporal.ChronoField;
import java.time.temporal.IsoFields;

/**
 * Dates and times as text. A format is a row of FORM_DATE and FORM_TIME tokens, groups of them (Object[])
 * and any other objects, which are written as they are.
 */
public class FormDateTime {

	/**
	 * @return "dd.MM.yyyy"
	 */
	public static String toText( final I_Date d ) {
		return FormDateTime.toText( d, LANGUAGE.EN, FORM_DATE.GROUP_DEFAULT );
	}

	public static String toText( final I_Date d, final LANGUAGE lang, final Object... format ) {
		// Passes no time, so a FORM_TIME token in this format reaches the null check in iText.
		return FormDateTime.iText( new StringBuilder(), d, null, lang, format ).toString();
	}

	public static String toText( final I_Time t, final Object... format ) {
		// Passes no date; English is fixed here because iTime takes no language.
		return FormDateTime.iText( new StringBuilder(), null, t, LANGUAGE.EN, format ).toString();
	}

	/**
	 * @return "dd.MM.yyyy HH:mm:ss"
	 */
	public static String toText( final I_DateTime dt ) {
		return FormDateTime.toText( dt, FORM_DATE.GROUP_DEFAULT, " ", FORM_TIME.GROUP_HHMMSS );
	}

	public static String toText( final I_DateTime dt, final Object... format ) {
		// Splits the date-time into its date and its time, so one format can mix both kinds of
		// token.
		return FormDateTime.iText( new StringBuilder(), dt.getDate(), dt.getTime(), LANGUAGE.EN, format ).toString();
	}

	/**
	 * @return ISO "yyyy-MM-dd"
	 */
	public static String toTextIT( final I_Date d ) {
		return FormDateTime.toText( d, LANGUAGE.EN, FORM_DATE.GROUP_IT );
	}

	/**
	 * @return ISO "yyyy-MM-dd HH:mm:ss"
	 */
	public static String toTextIT( final I_DateTime dt ) {
		return FormDateTime.toText( dt, FORM_DATE.GROUP_IT, " ", FORM_TIME.GROUP_HHMMSS );
	}

	/**
	 * @return "yyyyMMddHHmmss", fit for file names and read back by MDateTime(String)
	 */
	public static String zuTextDS( final I_DateTime dt ) {
		// No separators, and each field is padded to a fixed width, so a four-digit year always
		// gives 14 chars.
		return FormDateTime.toText( dt, FORM_DATE.YEAR_4, FORM_DATE.MONTH_2, FORM_DATE.DAY_2, FORM_TIME.HOUR_2, FORM_TIME.MINUTE_2, FORM_TIME.SECOND_2 );
	}


	/**
	 * Appends into the shared StringBuilder and returns it, so nested groups write into the same
	 * text in their order.
	 */
	private static StringBuilder iText( final StringBuilder sb, final I_Date d, final I_Time t, final LANGUAGE lang, final Object[] format ) {
		for( final Object o : format )
			if( o instanceof Object[] )
				FormDateTime.iText( sb, d, t, lang, (Object[])o );
			else if( o instanceof FORM_DATE ) {
				// A date token needs a date; the time-only toText passes d as null.
				Err.ifNull( d );
				sb.append( FormDateTime.iDate( d, lang, (FORM_DATE)o ) );
			}
			else if( o instanceof FORM_TIME ) {
				// A time token needs a time; the date-only toText passes t as null.
				Err.ifNull( t );
				sb.append( FormDateTime.iTime( t, (FORM_TIME)o ) );
			}
			else
				sb.append( o );
		return sb;
	}

	/**
	 * Weeks of the year are ISO weeks (starting on Monday), weeks of the month start on its first day.
	 * Days of the week count from 0 (Sunday). _TODAY and _LEAPYEAR give "true" or "false".
	 */
	private static String iDate( final I_Date d, final LANGUAGE lang, final FORM_DATE f ) {
		// Used for the ISO week, week of month, day of year, leap year and month length below; it
		// is rebuilt for every token.
		final LocalDate ld = LocalDate.of( d.getYear(), d.getMonth(), d.getDay() );
		switch( f ) {
			case YEAR: return "" + d.getYear();
			// Year modulo 100, then padded: 2005 gives 5 and then "05".
			case YEAR_2: return FormDateTime.iPad( d.getYear() % 100, 2 );
			case YEAR_4: return FormDateTime.iPad( d.getYear(), 4 );
			case MONTH: return "" + d.getMonth();
			case MONTH_2: return FormDateTime.iPad( d.getMonth(), 2 );
			case MONTH_TEXT: return lang.month( d.getMonth() );
			// The first three letters of the name: "January" gives "Jan".
			case MONTH_TEXT_3: return lang.month( d.getMonth() ).substring( 0, 3 );
			// ISO week of the week-based year, so the first days of January can fall in week 52 or
			// 53 of the year before.
			case WEEK: return "" + ld.get( IsoFields.WEEK_OF_WEEK_BASED_YEAR );
			case WEEK_2: return FormDateTime.iPad( ld.get( IsoFields.WEEK_OF_WEEK_BASED_YEAR ), 2 );
			case WEEK_MONTH:
			// Week 1 is days 1 to 7 of the month, week 2 is days 8 to 14, whatever the weekday.
			case WEEK_MONTH_1: return "" + ld.get( ChronoField.ALIGNED_WEEK_OF_MONTH );
			case DAY: return "" + d.getDay();
			case DAY_2: return FormDateTime.iPad( d.getDay(), 2 );
			case DAY_WEEK:
			case DAY_WEEK_1: return "" + d.getDayOfWeek();
			// The first two letters of the name: "Sunday" gives "Su".
			case DAY_WEEK_TEXT_2: return lang.dayOfWeek( d.getDayOfWeek() ).substring( 0, 2 );
			case DAY_WEEK_TEXT_3: return lang.dayOfWeek( d.getDayOfWeek() ).substring( 0, 3 );
			case DAY_WEEK_TEXT: return lang.dayOfWeek( d.getDayOfWeek() );
			case DAY_YEAR_3: return FormDateTime.iPad( ld.getDayOfYear(), 3 );
			case TAG_JAHR: return "" + ld.getDayOfYear();
			// Compares with today in the system default zone, so the result depends on when it
			// runs.
			case _TODAY: return "" + ld.equals( LocalDate.now() );
			case _LEAPYEAR: return "" + ld.isLeapYear();
			case _DAYS_OF_MONTH: return "" + ld.lengthOfMonth();
			default: throw Err.impossible( f );
		}
	}

	private static String iTime( final I_Time t, final FORM_TIME f ) {
		switch( f ) {
			case HOUR: return "" + t.getHours();
			case HOUR_2: return FormDateTime.iPad( t.getHours(), 2 );
			case MINUTE: return "" + t.getMinutes();
			case MINUTE_2: return FormDateTime.iPad( t.getMinutes(), 2 );
			case SECOND: return "" + t.getSeconds();
			case SECOND_2: return FormDateTime.iPad( t.getSeconds(), 2 );
			default: throw Err.impossible( f );
		}
	}

	/**
	 * Fills with zeros on the left up to 'digits' and never cuts: 7 with 2 gives "07", and 123
	 * with 2 stays "123".
	 */
	private static String iPad( final int value, final int digits ) {
		return FormText.width( digits, '0', "" + value, POSITION_H.RIGHT, false );
	}
}
