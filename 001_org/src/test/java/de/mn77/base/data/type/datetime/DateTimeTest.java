/*
 * Tests the date, time and date-time values. Values are parsed from several text forms and from
 * milliseconds and calendars. The tests cover adding to and setting fields, differences in various
 * units, ordering, and formatting. Results are checked with isEqual or with toString, whose
 * default forms are dd.MM.yyyy and HH:mm:ss. The getAdd… and getSet… methods return new values and
 * leave the receiver as it was.
 */
package de.mn77.base.data.type.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.mn77.base.data.type.datetime.format.FORM_DATE;
import de.mn77.base.data.type.datetime.format.FORM_TIME;
import de.mn77.base.error.Err_Runtime;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * MDate, MTime and MDateTime.
 */
public class DateTimeTest {

	@Test
	public void textForms() {
		// The constructor takes months from 1, unlike GregorianCalendar below, where 2 stands for
		// March.
		final I_Date d = new MDate( 2024, 3, 5 );
		// Both orders are accepted, with or without leading zeros, and with a four-digit or
		// two-digit year after dots.
		for( final String s : new String[]{ "2024-03-05", "05.03.2024", "05.03.24", "5.3.2024", "2024-3-5", "5.3.24" } )
			assertTrue( s, d.isEqual( new MDate( s ) ) );
		assertTrue( d.isEqual( new MDate( new GregorianCalendar( 2024, 2, 5 ) ) ) );
		assertTrue( d.isEqual( new MDate( d.getValueMilliSec() ) ) );

		assertEquals( "10:36:50", new MTime( "10:36:50" ).toString() );
		// Missing seconds become 0.
		assertEquals( "10:36:00", new MTime( "10:36" ).toString() );

		final I_DateTime dt = new MDateTime( 2024, 3, 5, 10, 36, 50 );
		// Also accepted: blanks around the text, the form with underscore and hyphens, and 14
		// digits with no separators.
		for( final String s : new String[]{ "05.03.2024 10:36:50", " 2024-03-05 10:36:50 ", "2024-03-05_10-36-50", "20240305103650" } )
			assertTrue( s, dt.isEqual( new MDateTime( s ) ) );
		assertEquals( "05.03.2024 10:36:00", new MDateTime( "05.03.2024 10:36" ).toString() );
		assertTrue( dt.isEqual( new MDateTime( dt.getValueMilliSec() ) ) );
		assertTrue( dt.isEqual( new MDateTime( new MDate( "2024-03-05" ), new MTime( "10:36:50" ) ) ) );

		// Each of these must throw: slashes, a three-digit year, no year, empty text, month 13,
		// and 31 February.
		for( final String bad : new String[]{ "2024/03/05", "1.3.202", "5.3", "", "2024-13-05", "31.02.2024" } )
			try {
				new MDate( bad );
				fail( bad );
			}
			catch( final Err_Runtime e ) {}
		// 2023 is not a leap year, 24:00 is out of range, and a date-time text needs a time.
		for( final Runnable r : new Runnable[]{ () -> new MDate( 2023, 2, 29 ), () -> new MTime( "24:00" ), () -> new MDateTime( "05.03.2024" ) } )
			try {
				r.run();
				fail();
			}
			catch( final Err_Runtime e ) {}
	}

	@Test
	public void nowInDefaultZone() {
		// The default zone is changed for the test and restored in finally, so later tests see the
		// old zone.
		final TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault( TimeZone.getTimeZone( "America/New_York" ) );
			final int before = new MTime( System.currentTimeMillis() ).getHours();
			final int now = new MTime().getHours();
			// The no-argument time is read between two clock readings, so it must match the hour
			// of one of them even if the hour changes in between.
			assertTrue( now == before || now == new MTime( System.currentTimeMillis() ).getHours() );
		}
		finally {
			TimeZone.setDefault( zone );
		}
	}

	@Test
	public void diff() {
		final I_Date jan31 = new MDate( 2024, 1, 31 );
		assertEquals( 31, new MDate( 2024, 3, 1 ).diffDays( new MDate( 2024, 4, 1 ) ) ); // over the change to summer time
		// The difference is negative when the argument lies before the receiver.
		assertEquals( -60, jan31.getAddDays( 60 ).diffDays( jan31 ) );
		// Only whole months count: 31 January to 29 February is 0, and 15 March to 10 March a year
		// later is 11.
		assertEquals( 0, jan31.diffMonths( new MDate( 2024, 2, 29 ) ) );
		assertEquals( 11, new MDate( 2020, 3, 15 ).diffMonths( new MDate( 2021, 3, 10 ) ) );
		assertEquals( -12, new MDate( 2021, 3, 15 ).diffMonths( new MDate( 2020, 3, 15 ) ) );
		// 29 February 2020 to 28 February 2024 is one day short of four years, so the result is 3.
		assertEquals( 3, new MDate( 2020, 2, 29 ).diffYears( new MDate( 2024, 2, 28 ) ) );
		assertEquals( -4, new MDate( 2024, 2, 29 ).diffYears( new MDate( 2020, 2, 29 ) ) );

		final I_DateTime a = new MDateTime( 2024, 3, 5, 10, 0, 0 );
		final I_DateTime b = new MDateTime( 2024, 3, 7, 8, 59, 59 );
		// From 10:00:00 on the 5th to 08:59:59 on the 7th is 46 h 59 min 59 s, which is 169199 s;
		// each coarser unit drops the remainder, giving 2819 min, 46 h and 1 day.
		assertEquals( 169199, a.diffSeconds( b ) );
		assertEquals( 2819, a.diffMinutes( b ) );
		assertEquals( 46, a.diffHours( b ) );
		assertEquals( 1, a.diffDays( b ) );
		assertEquals( -1, b.diffDays( a ) );

		final I_Time t = new MTime( 10, 0, 0 );
		// 08:58:59 is 1 h 1 min 1 s earlier, which is -3661 s.
		assertEquals( -3661, t.diffSeconds( new MTime( 8, 58, 59 ) ) );
		assertEquals( 61, t.diffMinutes( new MTime( 11, 1, 59 ) ) );
		assertEquals( 1, t.diffHours( new MTime( 11, 59, 59 ) ) );
	}

	@Test
	public void addSet() {
		final I_Date d = new MDate( 2024, 1, 31 );
		assertEquals( "01.02.2024", d.getAddDays( 1 ).toString() );
		// Adding a month to 31 January gives the last day of February, the 29th in 2024; in the
		// same way 29 February minus a year gives 28 February 2023.
		assertEquals( "29.02.2024", d.getAddMonths( 1 ).toString() );
		assertEquals( "28.02.2023", new MDate( 2024, 2, 29 ).getAddYears( -1 ).toString() );
		// The receiver is unchanged by the calls above.
		assertEquals( "31.01.2024", d.toString() );
		assertEquals( "05.03.2023", new MDate( 2024, 4, 5 ).getSetDay( 5 ).getSetMonth( 3 ).getSetYear( 2023 ).toString() );
		try {
			// April has 30 days, so setting day 31 throws.
			new MDate( 2024, 4, 5 ).getSetDay( 31 );
			fail();
		}
		catch( final Err_Runtime e ) {}

		final I_DateTime dt = new MDateTime( 2024, 1, 31, 23, 30, 0 );
		// 100 hours is 4 days and 4 hours: 31 January 23:30 becomes 5 February 03:30.
		assertEquals( "05.02.2024 03:30:00", dt.getAddHours( 100 ).toString() );
		assertEquals( "01.02.2024 00:00:00", dt.getAddMinutes( 30 ).toString() );
		assertEquals( "31.01.2024 23:29:59", dt.getAddSeconds( -1 ).toString() );
		assertEquals( "29.02.2024 23:30:00", dt.getAddMonths( 1 ).toString() );
		assertEquals( "31.01.2025 23:30:00", dt.getAddYears( 1 ).toString() );
		assertEquals( "30.01.2024 23:30:00", dt.getAddDays( -1 ).toString() );
		assertEquals( "01.02.2023 01:02:03", dt.getSetDay( 1 ).getSetMonth( 2 ).getSetYear( 2023 ).getSetHour( 1 ).getSetMinute( 2 ).getSetSecond( 3 ).toString() );

		final I_Time t = new MTime( 23, 0, 0 );
		// Time values wrap at midnight: 23:00 plus 2 h is 01:00, and 23:00 plus 3610 s is
		// 00:00:10.
		assertEquals( "01:00:00", t.getAddHours( 2 ).toString() );
		assertEquals( "22:00:00", new MTime( 1, 0, 0 ).getAddHours( -3 ).toString() );
		assertEquals( "22:59:00", t.getAddMinutes( -1 ).toString() );
		assertEquals( "00:00:10", t.getAddSeconds( 3610 ).toString() );
		// 30 seconds round up and carry over, wrapping 23:59:30 to 00:00:00; 29 seconds round
		// down.
		assertEquals( "00:00:00", new MTime( 23, 59, 30 ).getRoundSec().toString() );
		assertEquals( "10:20:00", new MTime( 10, 20, 29 ).getRoundSec().toString() );
		assertEquals( "05:06:07", t.getSetHour( 5 ).getSetMinute( 6 ).getSetSecond( 7 ).toString() );
	}

	@Test
	public void compare() {
		final I_Date d1 = new MDate( 2024, 3, 5 );
		final I_Date d2 = new MDate( 2024, 3, 6 );
		assertTrue( d2.isGreater( d1 ) );
		// isGreater is strict, so a value is not greater than itself.
		assertFalse( d1.isGreater( d2 ) || d1.isGreater( d1 ) || d1.isEqual( d2 ) );
		assertEquals( -1, d1.compareTo( d2 ) );
		assertEquals( 0, d1.compareTo( new MDate( "5.3.2024" ) ) );

		final I_DateTime dt = new MDateTime( 2024, 3, 5, 10, 0, 0 );
		assertTrue( dt.getAddSeconds( 1 ).isGreater( dt ) );
		assertFalse( dt.isGreater( dt ) || dt.isEqual( dt.getAddDays( 1 ) ) || dt.isEqual( dt.getAddSeconds( 1 ) ) );
		assertEquals( 1, dt.getAddSeconds( 1 ).compareTo( dt ) );

		final I_Time t = new MTime( 10, 0, 0 );
		assertTrue( t.getAddSeconds( 1 ).isGreater( t ) && t.isEqual( new MTime( "10:00" ) ) );
		assertFalse( t.isGreater( t ) || t.isEqual( t.getAddHours( 1 ) ) );
	}

	@Test
	public void text() {
		final I_Date d = new MDate( 2005, 2, 9 );
		assertEquals( "09.02.2005", d.toString() );
		assertEquals( "2005-02-09", d.toStringIT() );
		// The helper puts "|" between all FORM_DATE constants, so the expected text holds each
		// constant's output in declaration order.
		assertEquals( "2005|05|2005|2|02|February|Feb|6|06|2|2|9|09|3|3|We|Wed|Wednesday|040|40|false|false|28", d.toString( this.format( FORM_DATE.values() ) ) );
		// Tokens and literal separators mix in one call; 31 December 2024 counts as week 1.
		assertEquals( "1|true|31", new MDate( 2024, 12, 31 ).toString( FORM_DATE.WEEK, "|", FORM_DATE._LEAPYEAR, "|", FORM_DATE._DAYS_OF_MONTH ) );

		final I_Time t = new MTime( 9, 5, 7 );
		assertEquals( "09:05:07", t.toString() );
		assertEquals( "09:05:07", t.toStringIT() );
		assertEquals( "9|09|5|05|7|07", t.toString( this.format( FORM_TIME.values() ) ) );

		final I_DateTime dt = new MDateTime( d, t );
		assertEquals( "09.02.2005 09:05:07", dt.toString() );
		assertEquals( "2005-02-09 09:05:07", dt.toStringIT() );
		assertEquals( "Wed 09.02.05, 09:05:07", dt.toString( FORM_DATE.DAY_WEEK_TEXT_3, " ", FORM_DATE.GROUP_DEFAULT_SHORT, ", ", FORM_TIME.GROUP_HHMMSS ) );
		// The file system form holds only digits and the characters _, . and -, and it parses back
		// to the same value.
		final String fs = dt.toStringFileSys();
		assertTrue( fs, fs.matches( "[0-9_.-]+" ) );
		assertTrue( dt.isEqual( new MDateTime( fs ) ) );
	}

	/**
	 * Builds 2n-1 slots for n tokens, with "|" between them: [A,B,C] becomes [A,"|",B,"|",C].
	 */
	private Object[] format( final Object[] tokens ) {
		final Object[] result = new Object[tokens.length * 2 - 1];
		for( int i = 0; i < tokens.length; i++ ) {
			result[i * 2] = tokens[i];
			if( i > 0 )
				result[i * 2 - 1] = "|";
		}
		return result;
	}
}
