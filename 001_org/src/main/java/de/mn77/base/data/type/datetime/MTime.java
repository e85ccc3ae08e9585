/*
 * Immutable time of day held as hour, minute and second, built from the clock, a Calendar,
 * milliseconds, separate numbers or an "HH:MM[:SS]" string. Constructors taking separate numbers
 * or a string check ranges through iCheck24 and iCheck60. The getAdd* methods convert to seconds
 * since midnight with iToSec, fold the sum into one day with iOverload, and build a new instance
 * with iSecToTime, which turns hour 24 into 0. Comparisons work on the three fields, and text
 * output goes to FormDateTime.
 */
package de.mn77.base.data.type.datetime;

import de.mn77.base.data.form.FormDateTime;
import de.mn77.base.data.type.A_DataType;
import de.mn77.base.data.type.datetime.format.FORM_TIME;
import de.mn77.base.error.Err;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Unlike the class Calendar, which is designed for changing the time and date values,
 * this class is designed to be immutable. Once you have an instance, nothing can change.
 */
public class MTime extends A_DataType<I_Time> implements I_Time {

	/**
	 * Explicit values are kept in 0–23 and 0–59 by the checks; the clock and Calendar constructors
	 * read Calendar fields, which fall in the same ranges.
	 */
	private final int hour;
	private final int minutes;
	private final int seconds;


	/**
	 * With the current time.
	 */
	public MTime() {
		final GregorianCalendar greg = new GregorianCalendar();
		// Reads the clock in the default zone, as the millisecond constructor and MDate() do.
		greg.setTimeZone( TimeZone.getDefault() );
		this.hour = greg.get( Calendar.HOUR_OF_DAY );
		this.minutes = greg.get( Calendar.MINUTE );
		this.seconds = greg.get( Calendar.SECOND );
	}

	/**
	 * Out-of-range parts throw rather than wrap, e.g. (24, 0, 0) fails; the getSet* methods rely
	 * on this check for their new value.
	 */
	public MTime( final int hour, final int min, final int sec ) {
		this.hour = this.iCheck24( hour );
		this.minutes = this.iCheck60( min );
		this.seconds = this.iCheck60( sec );
	}

	public MTime( final Calendar c ) {
		// Only the time-of-day fields are read, in the calendar's own zone; its date is ignored.
		Err.ifNull( c );
		this.hour = c.get( Calendar.HOUR_OF_DAY );
		this.minutes = c.get( Calendar.MINUTE );
		this.seconds = c.get( Calendar.SECOND );
	}

	/**
	 * @param milliSec Time in milliseconds, interpreted in the default time zone.
	 */
	public MTime( final long milliSec ) {
		final GregorianCalendar greg = new GregorianCalendar();
		greg.setTimeZone( TimeZone.getDefault() );
		greg.setTimeInMillis( milliSec );
		this.hour = greg.get( Calendar.HOUR_OF_DAY );
		this.minutes = greg.get( Calendar.MINUTE );
		this.seconds = greg.get( Calendar.SECOND );
	}

	/**
	 * Examples: "10:36:50", "10:36"
	 */
	public MTime( final String s ) {
		Err.ifNull( s );

		// The patterns check shape only: "29:00" matches, so iCheck24 is what rejects hours 24 to
		// 29, while the minute and second patterns already limit those parts to 00–59.
		if( s.matches( "[0-2][0-9]:[0-5][0-9]:[0-5][0-9]" ) ) {
			// SHORT: 10:36:50
			this.hour = this.iCheck24( this.iParseNumber( s.substring( 0, 2 ) ) );
			this.minutes = this.iCheck60( this.iParseNumber( s.substring( 3, 5 ) ) );
			this.seconds = this.iCheck60( this.iParseNumber( s.substring( 6, 8 ) ) );
		}
		else
		if( s.matches( "[0-2][0-9]:[0-5][0-9]" ) ) {
			// SHORT SEC: 10:36
			this.hour = this.iCheck24( this.iParseNumber( s.substring( 0, 2 ) ) );
			this.minutes = this.iCheck60( this.iParseNumber( s.substring( 3, 5 ) ) );
			// The short form has no seconds part, so they are zero.
			this.seconds = 0;
		}
		// TODO: 103650
		else
			throw Err.invalid( s );
	}

	/**
	 * Behavior: Jump from end to beginning
	 */
	@Override
	public I_Time getAddHours( final int amount ) {
		// Adding to the hour before converting lets overflow and negative amounts work: 22:15:00
		// plus 5 gives 27 h = 98100 s, iOverload subtracts 86400 to leave 11700, and iSecToTime
		// yields 03:15:00.
		int sum = this.iToSec( this.hour + amount, this.minutes, this.seconds );
		sum = this.iOverload( sum );
		return this.iSecToTime( sum );
	}

	@Override
	public I_Time getAddMinutes( final int amount ) {
		// Minutes may leave 0–59 before normalizing: 00:10:00 minus 20 gives -600 s, plus 86400 is
		// 85800 s, which is 23:50:00.
		int sum = this.iToSec( this.hour, this.minutes + amount, this.seconds );
		sum = this.iOverload( sum );
		return this.iSecToTime( sum );
	}

	@Override
	public I_Time getAddSeconds( final int amount ) {
		// Seconds are carried the same way: 23:59:59 plus 2 gives 86401 s, less 86400 is 1 s, so
		// 00:00:01.
		int sum = this.iToSec( this.hour, this.minutes, this.seconds + amount );
		sum = this.iOverload( sum );
		return this.iSecToTime( sum );
	}

	/**
	 * The setters build a fresh instance through the checking constructor, so a bad value throws
	 * instead of wrapping as the getAdd* methods do.
	 */
	@Override
	public I_Time getSetHour( final int newHour ) { return new MTime( newHour, this.minutes, this.seconds ); }
	@Override
	public I_Time getSetMinute( final int newMinute ) { return new MTime( this.hour, newMinute, this.seconds ); }
	@Override
	public I_Time getSetSecond( final int newSecond ) { return new MTime( this.hour, this.minutes, newSecond ); }

	@Override
	public I_Time getRoundSec() {
		// Rounds half up: 10:36:30 becomes 10:37:00 and 10:36:29 becomes 10:36:00. At 23:59:45 the
		// carry gives 86400 s, which iSecToTime maps to 00:00:00 without iOverload.
		final int minadd = this.seconds >= 30 ? 1 : 0;
		final int sum = this.iToSec( this.hour, this.minutes + minadd, 0 );
		return this.iSecToTime( sum );
	}

	@Override
	public int getHours() { return this.hour; }
	@Override
	public int getMinutes() { return this.minutes; }
	@Override
	public int getSeconds() { return this.seconds; }

	/**
	 * Seconds since midnight, 0 to 86399, by the same formula as iToSec.
	 */
	@Override
	public int getValueSeconds() { return this.hour * 60 * 60 + this.minutes * 60 + this.seconds; }

	@Override
	public boolean isGreater( final I_Time than ) {
		// Both times pass through the same conversion with zero milliseconds; equal times return
		// false.
		final long other = Lib_DateTime.toMilliSec( than.getHours(), than.getMinutes(), than.getSeconds(), 0 );
		final long current = Lib_DateTime.toMilliSec( this.getHours(), this.getMinutes(), this.getSeconds(), 0 );
		if( current > other )
			return true;
		return false;
	}

	@Override
	public boolean isEqual( final I_Time t ) {
		if( t.getHours() == this.getHours() && t.getMinutes() == this.getMinutes() && t.getSeconds() == this.getSeconds() )
			return true;
		return false;
	}

	/**
	 * Returns negative value, if "other" is before "this".
	 */
	@Override
	public int diffSeconds( final I_Time other ) {
		final long otherMs = Lib_DateTime.toMilliSec( other.getHours(), other.getMinutes(), other.getSeconds(), 0 );
		final long current = Lib_DateTime.toMilliSec( this.getHours(), this.getMinutes(), this.getSeconds(), 0 );
		// The int cast applies to the millisecond difference, and the division truncates toward
		// zero.
		return (int)(otherMs - current) / 1000;
	}

	/**
	 * Returns negative value, if "other" is before "this".
	 */
	@Override
	public int diffMinutes( final I_Time other ) { return this.diffSeconds( other ) / 60; }

	/**
	 * Returns negative value, if "other" is before "this".
	 */
	@Override
	public int diffHours( final I_Time other ) { return this.diffSeconds( other ) / 60 / 60; }

	/**
	 * toStringIT returns this same GROUP_HHMMSS text.
	 */
	@Override
	public String toString() {
		return FormDateTime.toText( this, FORM_TIME.GROUP_HHMMSS );
	}

	@Override
	public String toString( final Object... form ) {
		return FormDateTime.toText( this, form );
	}

	@Override
	public String toStringIT() {
		return this.toString();
	}


	/**
	 * Check a value if it is in range.
	 *
	 * @return original value
	 */
	private int iCheck60( final int value ) {
		// Bounds are inclusive: 59 passes, 60 throws.
		Err.ifOutOfBounds( 0, 59, value );
		return value;
	}

	private int iCheck24( final int hour ) {
		Err.ifOutOfBounds( 0, 23, hour );
		return hour;
	}

	/**
	 * Parses a string containing one or two digits.
	 * Leading zeroes are allowed.
	 */
	private int iParseNumber( final String s ) {
		// Only one or two characters reach parseInt; any parse failure becomes Err.invalid.
		Err.ifOutOfBounds( 1, 2, s.length() );
		try {
			return Integer.parseInt( s );
		}
		catch( final Exception e ) {
			throw Err.invalid( s );
		}
	}

	/**
	 * No range check, so callers may pass negative or overflowing parts and normalize afterwards.
	 */
	private int iToSec( final int hour, final int min, final int sec ) {
		return hour * 60 * 60 + min * 60 + sec;
	}

	private MTime iSecToTime( final int sec ) {
		// Minutes and seconds come out 0–59 from the remainders; with 86400 s, hh is 24 and the
		// loop turns it into 0.
		int hh = sec / 3600;
		int rest = sec - hh * 3600;
		final int mm = rest / 60;
		rest = rest - mm * 60;
		final int ss = rest;

		while( hh > 23 )
			hh -= 24;

		return new MTime( hh, mm, ss );
	}

	private int iOverload( int sum ) {
		// Brings the sum into 0 to 86400 inclusive; e.g. -90000 gains two days to become 82800,
		// which is 23:00:00.
		final int day = 24 * 60 * 60;
		while( sum < 0 )
			sum += day;
		while( sum > day )
			sum -= day;
		return sum;
	}
}
