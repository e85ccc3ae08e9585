/*
 * MDateTime pairs an I_Date and an I_Time in two final fields, and all single-field getters
 * delegate to one of them. Differences, comparisons and hour, minute and second additions convert
 * all six fields, with milliseconds set to 0, through Lib_DateTime.toMilliSec. Those additions
 * then build a new value from the shifted millisecond count, while year, month and day additions
 * use the matching Lib_DateTime add functions. The set methods rebuild through the six-number
 * constructor, so MDate's checks apply to them. Text input is accepted only in four fixed layouts,
 * and the date and time pieces are cut out and handed to MDate and MTime.
 */
package de.mn77.base.data.type.datetime;

import de.mn77.base.data.filter.FilterText;
import de.mn77.base.data.form.FormDateTime;
import de.mn77.base.data.type.A_DataType;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MDateTime extends A_DataType<I_DateTime> implements I_DateTime {

	/**
	 * The two-part constructor stores the given date and time objects as they are.
	 */
	private final I_Date date;
	private final I_Time time;


	/**
	 * Aktuelle Systemzeit des Rechners abfragen.
	 */
	public MDateTime() {
		this.date = new MDate();
		this.time = new MTime();
	}

	public MDateTime( final I_Date d, final I_Time t ) {
		Err.ifNull(d, t);
		this.date = d;
		this.time = t;
	}

	public MDateTime( final int year, final int month, final int day, final int hour, final int min, final int sec ) {
		this.date = new MDate(year, month, day);
		this.time = new MTime(hour, min, sec);
	}

	public MDateTime( final Calendar c ) {
		Err.ifNull(c);
		this.date = new MDate(c);
		// Both parts are read from the same Calendar, so they describe one instant.
		this.time = new MTime(c);
	}

	public MDateTime( final long milliSec ) {
		final GregorianCalendar c = new GregorianCalendar();
		// Date and time are both read from one calendar set to the given milliseconds.
		c.setTimeInMillis(milliSec);
		this.date = new MDate(c);
		this.time = new MTime(c);
	}

	public MDateTime( String s ) {
		Err.ifEmpty(s);
		// Blanks around the text are removed before matching, so they are tolerated.
		s = s.trim();

		// An Err_Runtime from MDate or MTime passes through unchanged, and any other exception is
		// replaced by a generic invalid-string error.
		try {
			// FilterText.cut is used here with a start position counted from 1 and a length:
			// cut(1, 10) takes the date, and cut(12, 5) takes the time after the blank.
			if(s.matches("[0-3][0-9].[0-1][0-9].[1-2][0-9][0-9][0-9] [0-2][0-9]:[0-5][0-9]")) {
				this.date = new MDate(FilterText.cut(1, 10, s));
				this.time = new MTime(FilterText.cut(12, 5, s));
			}
			else
			if(s.matches("[0-3][0-9].[0-1][0-9].[1-2][0-9][0-9][0-9] [0-2][0-9]:[0-5][0-9]:[0-5][0-9]")) {
				this.date = new MDate(FilterText.cut(1, 10, s));
				this.time = new MTime(FilterText.cut(12, 8, s));
			}
			else
			if(s.matches("[1-2][0-9][0-9][0-9].[0-1][0-9].[0-3][0-9][ _][0-2][0-9][:\\.\\-][0-5][0-9][:\\.\\-][0-5][0-9]")) {
				this.date = new MDate(FilterText.cut(1, 10, s));
				this.time = new MTime(FilterText.cut(12, 8, s).replaceAll("[\\.\\-]", ":"));
			}
			else
			if(s.matches("[1-2][0-9][0-9][0-9][0-1][0-9][0-3][0-9][0-2][0-9][0-5][0-9][0-5][0-9]")) {
				this.date = new MDate(FilterText.cut(1, 4, s) + '-' + FilterText.cut(5, 2, s) + '-' + FilterText.cut(7, 2, s));
				this.time = new MTime(FilterText.cut(9, 2, s) + ':' + FilterText.cut(11, 2, s) + ':' + FilterText.cut(13, 2, s));
			}
			else
				throw Err.invalid("Unknown format!", s);
		}
		catch(final Err_Runtime f) {throw f;}
		catch(final Exception f) {throw Err.invalid("Invalid String!");}
	}


	@Override
	public I_Time getTime() {return this.time;}

	@Override
	public int getHours() {return this.time.getHours();}

	@Override
	public int getMinutes() {return this.time.getMinutes();}

	@Override
	public int getSeconds() {return this.time.getSeconds();}



	@Override
	public I_Date getDate() {return this.date;}

	@Override
	public int getYear() {return this.date.getYear();}

	@Override
	public int getMonth() {return this.date.getMonth();}

	@Override
	public int getDay() {return this.date.getDay();}

	@Override
	public int getDayOfWeek() {return this.date.getDayOfWeek();}



	@Override
	public int diffSeconds( final I_DateTime to ) {
		// Milliseconds are taken as 0 on both sides, and the difference is cut to whole seconds;
		// the result is positive when the argument is later.
		final long current = Lib_DateTime.toMilliSec(this.getYear(), this.getMonth(), this.getDay(), this.getHours(), this.getMinutes(), this.getSeconds(), 0);
		final long other = Lib_DateTime.toMilliSec(to.getYear(), to.getMonth(), to.getDay(), to.getHours(), to.getMinutes(), to.getSeconds(), 0);

		final long diff_ms = other - current;
		return (int)(diff_ms / 1000);
	}

	/**
	 * Integer division cuts toward zero at each step, so 119 seconds give 1 minute and -119 give
	 * -1.
	 */
	@Override
	public int diffMinutes( final I_DateTime to ) {return this.diffSeconds(to) / 60;}

	@Override
	public int diffHours( final I_DateTime to ) {return this.diffMinutes(to) / 60;}

	/**
	 * Days come from whole hours, so a span of 47 hours gives 1 day.
	 */
	@Override
	public int diffDays( final I_DateTime to ) {return this.diffHours(to) / 24;}



	@Override
	public boolean isGreater( final I_DateTime than ) {
		// A strict comparison, so equal instants give false.
		final long current = Lib_DateTime.toMilliSec(this.getYear(), this.getMonth(), this.getDay(), this.getHours(), this.getMinutes(), this.getSeconds(), 0);
		final long other = Lib_DateTime.toMilliSec(than.getYear(), than.getMonth(), than.getDay(), than.getHours(), than.getMinutes(), than.getSeconds(), 0);
		final long diff_ms = current - other;
		if(diff_ms > 0)
			return true;
		else
			return false;
	}



	// --- Text ---
	@Override
	public String toString() {return FormDateTime.toText(this);}

	@Override
	public String toString( final Object... format ) {return FormDateTime.toText(this, format);}

	@Override
	public String toStringIT() {return FormDateTime.toTextIT(this);}

	@Override
	public String toStringFileSys() {return FormDateTime.zuTextDS(this);}




	@Override
	public boolean isEqual( final I_DateTime other ) {
		// Equal only when both the date part and the time part report equality.
		if(this.date.isEqual(other.getDate()) && this.time.isEqual(other.getTime()))
			return true;
		else return false;
	}





	// ADD ------------------------------------------------------------------------------------

	@Override
	public I_DateTime getAddYears( final int y ) {
		// Lib_DateTime receives all six fields with milliseconds 0, together with the amount to
		// shift.
		return new MDateTime(Lib_DateTime.addYears(this.getYear(), this.getMonth(), this.getDay(), this.getHours(), this.getMinutes(), this.getSeconds(), 0, y));
	}

	@Override
	public I_DateTime getAddMonths( final int m ) {
		return new MDateTime(Lib_DateTime.addMonths(this.getYear(), this.getMonth(), this.getDay(), this.getHours(), this.getMinutes(), this.getSeconds(), 0, m));
	}

	@Override
	public I_DateTime getAddDays( final int d ) {
		return new MDateTime(Lib_DateTime.addDays(this.getYear(), this.getMonth(), this.getDay(), this.getHours(), this.getMinutes(), this.getSeconds(), 0, d));
	}

	@Override
	public I_DateTime getAddHours( final int h ) {
		long current = Lib_DateTime.toMilliSec(this.getYear(), this.getMonth(), this.getDay(), this.getHours(), this.getMinutes(), this.getSeconds(), 0);
		// The cast to long comes before the multiplication, so h = 1000 gives 3,600,000,000 ms,
		// more than an int can hold.
		current += ((long)h * 60 * 60 * 1000);
		// Rebuilding from milliseconds lets the shift carry across day, month and year boundaries.
		return new MDateTime(current);
	}

	@Override
	public I_DateTime getAddMinutes( final int min ) {
		long current = Lib_DateTime.toMilliSec(this.getYear(), this.getMonth(), this.getDay(), this.getHours(), this.getMinutes(), this.getSeconds(), 0);
		current += ((long)min * 60 * 1000);
		return new MDateTime(current);
	}

	@Override
	public I_DateTime getAddSeconds( final int sec ) {
		long current = Lib_DateTime.toMilliSec(this.getYear(), this.getMonth(), this.getDay(), this.getHours(), this.getMinutes(), this.getSeconds(), 0);
		current += (long)sec * 1000;
		return new MDateTime(current);
	}



	// SET -------------------------------------------------------------------------------------------------

	@Override
	public I_DateTime getSetYear( final int y ) {return new MDateTime(y, this.date.getMonth(), this.date.getDay(), this.time.getHours(), this.time.getMinutes(), this.time.getSeconds());}

	/**
	 * Each set method rebuilds through the six-number constructor, so MDate's checks apply to the
	 * new field.
	 */
	@Override
	public I_DateTime getSetMonth( final int m ) {return new MDateTime(this.date.getYear(), m, this.date.getDay(), this.time.getHours(), this.time.getMinutes(), this.time.getSeconds());}

	@Override
	public I_DateTime getSetDay( final int d ) {return new MDateTime(this.date.getYear(), this.date.getMonth(), d, this.time.getHours(), this.time.getMinutes(), this.time.getSeconds());}

	@Override
	public I_DateTime getSetHour( final int h ) {return new MDateTime(this.date.getYear(), this.date.getMonth(), this.date.getDay(), h, this.time.getMinutes(), this.time.getSeconds());}

	@Override
	public I_DateTime getSetMinute( final int m ) {return new MDateTime(this.date.getYear(), this.date.getMonth(), this.date.getDay(), this.time.getHours(), m, this.time.getSeconds());}

	@Override
	public I_DateTime getSetSecond( final int s ) {return new MDateTime(this.date.getYear(), this.date.getMonth(), this.date.getDay(), this.time.getHours(), this.time.getMinutes(), s);}





	@Override
	public long getValueMilliSec() {
		// Adds the time part's seconds value, scaled to milliseconds, to the millisecond value of
		// the date part.
		return this.date.getValueMilliSec() + this.time.getValueSeconds() * 1000;
	}
}
