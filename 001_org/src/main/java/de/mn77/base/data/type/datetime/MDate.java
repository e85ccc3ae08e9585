/*
 * MDate stores a date as three final ints with a 1-based month, set once by its constructors from
 * the clock, a Calendar, milliseconds, three numbers or a text. The numeric and text paths pass
 * through iCheck, which limits the year to 1600–2999 and the day to the length of its month; the
 * Calendar and millisecond paths do not. Comparisons and day differences go through
 * Lib_DateTime.toMilliSec, while month, year and weekday work goes through a GregorianCalendar
 * built by iGetGregorian. Each add or set method returns a new MDate and leaves this one
 * unchanged.
 */
package de.mn77.base.data.type.datetime;

import de.mn77.base.data.constant.LANGUAGE;
import de.mn77.base.data.form.FormDateTime;
import de.mn77.base.data.type.A_DataType;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MDate extends A_DataType<I_Date> implements I_Date {

	private final int YEAR;
	private final int MONTH;
	private final int DAY;


	public MDate() {this(new GregorianCalendar());}

	public MDate( final Calendar gc ) {
		Err.ifNull(gc);
		this.YEAR = gc.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, the range iCheck expects
		// elsewhere.
		this.MONTH = gc.get(Calendar.MONTH) + 1;
		this.DAY = gc.get(Calendar.DAY_OF_MONTH);
	}

	public MDate( final long ms ) {
		final GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(ms);
		this.YEAR  = gc.get( Calendar.YEAR );
		this.MONTH = gc.get( Calendar.MONTH ) + 1;
		this.DAY = gc.get( Calendar.DAY_OF_MONTH );
	}

	public MDate( final int year, final int month, final int day ) {
		this.iCheck(year, month, day);
		this.DAY = day;
		this.MONTH = month;
		this.YEAR = year;
	}

	public MDate( final String date ) {
		Err.ifNull(date);

		final int laenge = date.length();
		// Any Err_Runtime raised while parsing or checking is rethrown wrapped together with the
		// input text.
		try {
			// Fixed year-first form: "2006-08-18" gives year 2006, month 8, day 18, and iParse
			// demands exactly 4, 2 and 2 digits.
			if(date.matches("[1-2][0-9][0-9][0-9]-[0-1][0-9]-[0-3][0-9]")) {
				this.YEAR = this.iParse(4, date.substring(0, 4));
				this.MONTH = this.iParse(2, date.substring(5, 7));
				this.DAY = this.iParse(2, date.substring(8, 10));
			}
			else if(date.matches("[0-3][0-9].[0-1][0-9].[1-2][0-9][0-9][0-9]")) {
				this.YEAR = this.iParse(4, date.substring(6, 10));
				this.MONTH = this.iParse(2, date.substring(3, 5));
				this.DAY = this.iParse(2, date.substring(0, 2));
			}
			else if(date.matches("[0-3][0-9].[0-1][0-9].[0-9][0-9]")) {
				// A two-digit year is expanded to four digits by Lib_DateTime.yearShortToLong.
				this.YEAR = Lib_DateTime.yearShortToLong(date.substring(6, 8));
				this.MONTH = this.iParse(2, date.substring(3, 5));
				this.DAY = this.iParse(2, date.substring(0, 2));
			}
			else {
				String regex, tjahr;

				//	EUROPA ("18.10.2006")
				if(laenge < 6 || laenge > 10 || !date.matches("^[0-3]?[0-9]\\.[01]?[0-9]\\.[12]?[0-9]{1,3}$")) {
					//	LOGISCH ("2006-08-18")
					if(laenge < 8 || laenge > 10 || !date.matches("^[12]?[0-9]{1,3}-[01]?[0-9]-[0-3]?[0-9]$")) throw Err.invalid(date);

					regex = "^([0-9]+)-([0-9]+)-([0-9]+)$";
					this.DAY = Integer.parseInt(date.replaceFirst(regex, "$3"));
					this.MONTH = Integer.parseInt(date.replaceFirst(regex, "$2"));
					this.YEAR = Integer.parseInt(date.replaceFirst(regex, "$1"));
				}
				else {
					regex = "^([0-9]+)\\.([0-9]+)\\.([0-9]+)$";
					tjahr = date.replaceFirst(regex, "$3");

					// A year of 1 or 3 digits is rejected; 2 digits are expanded, and 4 digits are
					// used as they stand, as in "5.3.06" or "5.3.2006".
					if(tjahr.length() == 1 || tjahr.length() == 3) throw Err.invalid(date);

					this.DAY = Integer.parseInt(date.replaceFirst(regex, "$1"));
					this.MONTH = Integer.parseInt(date.replaceFirst(regex, "$2"));

					if(tjahr.length() == 2) this.YEAR = Lib_DateTime.yearShortToLong(tjahr);
					else this.YEAR = Integer.parseInt(tjahr);
				}
			}
			// Every text path ends here, so "31.02.2006" matches a pattern but still fails,
			// because February has fewer days.
			this.iCheck(this.YEAR, this.MONTH, this.DAY);
		}
		catch(final Err_Runtime f) {throw Err.wrap(f, "Invalid String!", date);}
	}



	@Override
	public int getYear() {return this.YEAR;}

	@Override
	public int getMonth() {return this.MONTH;}

	@Override
	public int getDay() {return this.DAY;}



	@Override
	public String toString() {return FormDateTime.toText(this);}

	@Override
	public String toString( final Object... format ) {
		return format.length == 0 ? this.toString() : FormDateTime.toText(this, LANGUAGE.EN, format);
	}

	@Override
	public String toStringIT() {return FormDateTime.toTextIT(this);}



	@Override
	public int diffDays( final I_Date to ) {
		final long current = Lib_DateTime.toMilliSec(this.YEAR, this.MONTH, this.DAY);
		final long other = Lib_DateTime.toMilliSec(to.getYear(), to.getMonth(), to.getDay());

		// Counts whole days between the two midnights, positive when the argument is later. The
		// cast cuts off the fraction toward zero, and a fraction above 0.9 adds one day in the
		// direction of the sign. For example, two midnights 23 hours apart give 0.958, which
		// becomes 1 rather than 0.
		final double diff_ms = other - current;
		final double diffdays = diff_ms / 1000 / 60 / 60 / 24;
		int days = (int)diffdays;

		if(Math.abs(diffdays - (int)diffdays) > 0.9) days += diffdays > 0 ? 1 : -1;

		return days;
	}

	@Override
	public int diffMonths( final I_Date to ) {
		// Orders the two dates so the count always runs from the earlier date to the later one,
		// and the sign is restored at the end.
		final boolean forward = to.isGreater(this);
		final I_Date small = forward ? this : to;
		final I_Date big	 = forward ? to : this;

		int result = small.diffYears(big) * 12;
		// The raw month difference can be negative when the range crosses a year boundary, as from
		// November to February.
		int months = big.getMonth() - small.getMonth();

		// Example: 15 Mar 2020 to 10 Mar 2021 gives 0 years, months becomes 12, and the day check
		// below lowers the total to 11.
		if(months < 0 || months == 0 && big.getDay() < small.getDay()) months += 12;

		result += months;
		if(big.getDay() < small.getDay()) result--;

		if(!forward) result = -result;
		return result;
	}

	@Override
	public int diffYears( final I_Date to ) {
		final boolean forward = to.isGreater(this);
		final I_Date small = forward ? this : to;
		final I_Date big	 = forward ? to : this;

		int result = big.getYear() - small.getYear();

		// The year is incomplete while the anniversary has not been reached: 10 May 2020 to 9 May
		// 2021 gives 1, and the day check lowers it to 0.
		if(big.getMonth() < small.getMonth()) result--;
		else

		if(big.getMonth() == small.getMonth()) if(big.getDay() < small.getDay()) result--;

		if(!forward) result = -result;
		return result;
	}



	@Override
	public I_Date getAddDays( final int d ) {
		return new MDate(Lib_DateTime.addDays(this.getYear(), this.getMonth(), this.getDay(), d));
	}

	@Override
	public I_Date getAddMonths( final int m ) {
		// GregorianCalendar.add clamps the day to the target month, so 31 January plus one month
		// gives the last day of February. The result is built through the Calendar constructor,
		// which skips iCheck.
		final GregorianCalendar gc = this.iGetGregorian();
		gc.add(Calendar.MONTH, m);
		return new MDate(gc);
	}

	@Override
	public I_Date getAddYears( final int y ) {
		final GregorianCalendar gc = this.iGetGregorian();
		gc.add(Calendar.YEAR, y);
		return new MDate(gc);
	}



	/**
	 * The set methods go through the numeric constructor, so iCheck rejects results such as day 31
	 * in April.
	 */
	@Override
	public I_Date getSetDay( final int d ) {return new MDate(this.YEAR, this.MONTH, d);}

	@Override
	public I_Date getSetMonth( final int m ) {return new MDate(this.YEAR, m, this.DAY);}

	@Override
	public I_Date getSetYear( final int y ) {return new MDate(y, this.MONTH, this.DAY);}



	@Override
	public long getValueMilliSec() {return Lib_DateTime.toMilliSec(this.getYear(), this.getMonth(), this.getDay());}

	@Override
	public int getDayOfWeek() {
		final GregorianCalendar gc = this.iGetGregorian();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the result runs from 0 for
		// Sunday to 6 for Saturday.
		return gc.get(Calendar.DAY_OF_WEEK) - 1;
	}



	@Override
	public boolean isEqual( final I_Date to ) {
		Err.ifNull(to);
		// Compares the three fields directly rather than millisecond values.
		return to.getYear() == this.YEAR && to.getMonth() == this.MONTH && to.getDay() == this.DAY;
	}

	@Override
	public boolean isGreater( final I_Date than ) {
		// A strict comparison of millisecond values, so two equal dates give false in both
		// directions.
		final long other = Lib_DateTime.toMilliSec(than.getYear(), than.getMonth(), than.getDay());
		final long current = Lib_DateTime.toMilliSec(this.getYear(), this.getMonth(), this.getDay());

		return current > other;
	}



// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	private GregorianCalendar iGetGregorian() {
		// Sets the calendar from this date's millisecond value, so that Calendar arithmetic and
		// the weekday lookup work on the same day.
		final long current = Lib_DateTime.toMilliSec(this.getYear(), this.getMonth(), this.getDay());
		final GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(current);
		return gc;
	}

	private void iCheck( final int year, final int month, final int day ) {
		// Valid years are 1600 to 2999, and the upper day bound depends on month and year, for
		// example 29 for February 2024.
		Err.ifOutOfBounds(1600, 2999, year);
		Err.ifOutOfBounds(1, 12, month);
		Err.ifOutOfBounds(1, Lib_DateTime.daysOfMonth(year, month), day);
	}

	private int iParse( final int laenge, final String s ) {
		// The substring must have exactly the expected length and no surrounding blanks before it
		// is parsed.
		Err.ifNot(laenge, s.length(), "Length of string not as expected");

		if(s.length() == 0) Err.invalid(s);
		if(!s.equals(s.trim())) Err.invalid(s);

		// Any parse failure becomes an invalid error that carries the offending substring.
		try {return Integer.parseInt(s);}
		catch(final Exception f) {throw Err.invalid(s);}
	}
}
