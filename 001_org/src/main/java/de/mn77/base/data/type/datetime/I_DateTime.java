/*
 * Declares a date with a time of day, down to seconds, that can be compared and formatted, split
 * into its I_Date and I_Time parts, and shifted or changed field by field, each such method
 * returning an I_DateTime. Differences against another value are given in whole days, hours,
 * minutes or seconds, and getValueMilliSec gives one number for the whole instant.
 */
package de.mn77.base.data.type.datetime;

import de.mn77.base.data.I_Comparable;

public interface I_DateTime extends I_Comparable<I_DateTime> {

	String toString( Object ...format );
	String toStringIT();
	String toStringFileSys();

	// GET -----------------------------------------------------------------------------
	I_Time getTime();
	I_Date getDate();
	int getYear();
	int getMonth();
	int getDay();
	int getDayOfWeek();

	int getHours();
	int getMinutes();
	int getSeconds();

	// ADD -----------------------------------------------------------------------------
	I_DateTime getAddYears( int y );
	I_DateTime getAddMonths( int m );
	I_DateTime getAddDays( int d );
	I_DateTime getAddHours( int h );
	I_DateTime getAddMinutes( int min );
	I_DateTime getAddSeconds( int sec );

	// SET -----------------------------------------------------------------------------
	I_DateTime getSetDay( int v );
	I_DateTime getSetMonth( int v );
	I_DateTime getSetYear( int v );
	I_DateTime getSetHour( int h );
	I_DateTime getSetMinute( int m );
	I_DateTime getSetSecond( int s );

	// Diff ----------------------------------------------------------------------------
	int diffDays( I_DateTime than );
	/**
	 * In MDateTime these differences are positive when the argument lies later than this value,
	 * and each coarser unit is derived from the finer one.
	 */
	int diffSeconds( I_DateTime than );
	int diffMinutes( I_DateTime than );
	int diffHours( I_DateTime than );

	long getValueMilliSec();
}
