/*
 * Declares a calendar date of year, month and day that can be compared, formatted, measured in
 * days, months or years against another date, and shifted or changed through methods returning an
 * I_Date.
 */
package de.mn77.base.data.type.datetime;

import de.mn77.base.data.I_Comparable;

public interface I_Date extends I_Comparable<I_Date> {

	String toString( Object... format );
	String toStringIT();

	int getYear();
	int getMonth();
	int getDay();
	int getDayOfWeek();

	int diffDays( I_Date to );
	int diffMonths( I_Date to );
	int diffYears( I_Date to );

	I_Date getAddDays( int d );
	I_Date getAddMonths( int m );
	I_Date getAddYears( int y );

	I_Date getSetDay( int d );
	I_Date getSetMonth( int m );
	I_Date getSetYear( int y );

	long getValueMilliSec();
}
