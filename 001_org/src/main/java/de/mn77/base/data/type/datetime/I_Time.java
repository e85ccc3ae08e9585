package de.mn77.base.data.type.datetime;

import de.mn77.base.data.I_Comparable;

/**
 * A time of day. MTime answers every Add and Set call with a new instance.
 */
public interface I_Time extends I_Comparable<I_Time> {

	String toString( Object... format );
	String toStringIT();

	int getHours();
	int getMinutes();
	int getSeconds();
	int getValueSeconds();

	I_Time getAddHours( int amount );
	I_Time getAddMinutes( int amount );
	I_Time getAddSeconds( int amount );

	I_Time getSetHour( int h );
	I_Time getSetMinute( int m );
	I_Time getSetSecond( int s );

	I_Time getRoundSec();

	int diffSeconds( I_Time other );
	int diffMinutes( I_Time other );
	int diffHours( I_Time other );
}
