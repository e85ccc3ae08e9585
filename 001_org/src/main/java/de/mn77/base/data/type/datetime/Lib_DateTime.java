package de.mn77.base.data.type.datetime;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar arithmetic on plain numbers. Months count from 1; dates are read in the default time zone.
 */
public class Lib_DateTime {

	/**
	 * @return the instant of the date at midnight
	 */
	public static long toMilliSec( final int year, final int month, final int day ) {
		return Lib_DateTime.toMilliSec( year, month, day, 0, 0, 0, 0 );
	}

	public static long toMilliSec( final int year, final int month, final int day, final int hour, final int min, final int sec, final int ms ) {
		return Lib_DateTime.iCalendar( year, month, day, hour, min, sec, ms ).getTimeInMillis();
	}

	/**
	 * @return the length of a time of day, without any date or time zone
	 */
	public static long toMilliSec( final int hour, final int min, final int sec, final int ms ) {
		return ((hour * 60L + min) * 60 + sec) * 1000 + ms;
	}

	public static long addDays( final int year, final int month, final int day, final int days ) {
		return Lib_DateTime.addDays( year, month, day, 0, 0, 0, 0, days );
	}

	public static long addDays( final int year, final int month, final int day, final int hour, final int min, final int sec, final int ms, final int days ) {
		return Lib_DateTime.iAdd( year, month, day, hour, min, sec, ms, Calendar.DAY_OF_MONTH, days );
	}

	/**
	 * A day that the new month lacks falls to its last day: 31 Jan + 1 month gives 28/29 Feb.
	 */
	public static long addMonths( final int year, final int month, final int day, final int hour, final int min, final int sec, final int ms, final int months ) {
		return Lib_DateTime.iAdd( year, month, day, hour, min, sec, ms, Calendar.MONTH, months );
	}

	public static long addYears( final int year, final int month, final int day, final int hour, final int min, final int sec, final int ms, final int years ) {
		return Lib_DateTime.iAdd( year, month, day, hour, min, sec, ms, Calendar.YEAR, years );
	}

	public static int daysOfMonth( final int year, final int month ) {
		return Lib_DateTime.iCalendar( year, month, 1, 0, 0, 0, 0 ).getActualMaximum( Calendar.DAY_OF_MONTH );
	}

	/**
	 * Widens a two-digit year into the 100 years that end 20 years after this year: in 2025 "45" gives 2045,
	 * "46" gives 1946.
	 */
	public static int yearShortToLong( final String year ) {
		final int now = new GregorianCalendar().get( Calendar.YEAR );
		final int result = now / 100 * 100 + Integer.parseInt( year );
		return result > now + 20 ? result - 100 : result;
	}


	private static long iAdd( final int year, final int month, final int day, final int hour, final int min, final int sec, final int ms, final int field, final int amount ) {
		final GregorianCalendar gc = Lib_DateTime.iCalendar( year, month, day, hour, min, sec, ms );
		gc.add( field, amount );
		return gc.getTimeInMillis();
	}

	private static GregorianCalendar iCalendar( final int year, final int month, final int day, final int hour, final int min, final int sec, final int ms ) {
		final GregorianCalendar gc = new GregorianCalendar( year, month - 1, day, hour, min, sec );
		gc.set( Calendar.MILLISECOND, ms );
		return gc;
	}
}
