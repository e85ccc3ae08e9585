/*
 * A time of day built on I_Time, like JMo_Date. The parameter calls are kept for init, ready times
 * from pNew skip it, and the date part is null.
 */
package org.dortedor.object.datetime;

import de.mn77.base.data.type.datetime.I_Date;
import de.mn77.base.data.type.datetime.I_Time;
import de.mn77.base.data.type.datetime.MTime;

import org.dortedor.struct.Call;

/**
 * A time of day: Time() is now, Time(hour, minute, second); + and - add seconds, over midnight
 * it starts again.
 */
public class JMo_Time extends A_DateTimeValue<I_Time> {

	public JMo_Time( final Call[] pars ) {
		super( pars, null );
	}

	private JMo_Time( final I_Time time ) {
		super( null, time );
	}

	@Override
	protected I_Time pCreate( final int[] parts ) {
		// No parts gives the current time through new MTime(); otherwise the parts are read as
		// hour, minute and second, in that order.
		return parts.length == 0 ? new MTime() : new MTime( parts[0], parts[1], parts[2] );
	}

	@Override
	protected JMo_Time pNew( final I_Time time ) {
		return new JMo_Time( time );
	}

	@Override
	protected I_Time pAdd( final int amount ) {
		// The amount is in seconds, so adding 90 moves 12:00:00 to 12:01:30; negative amounts come
		// from subtraction.
		return this.value.getAddSeconds( amount );
	}

	@Override
	protected I_Date getInternalDate() {
		return null;
	}

	@Override
	protected I_Time getInternalTime() {
		return this.value;
	}
}
