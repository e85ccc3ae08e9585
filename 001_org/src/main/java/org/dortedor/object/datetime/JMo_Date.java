/*
 * A script date built on I_Date. The public constructor keeps the parameter calls for init, while
 * the private one wraps a ready date for pNew, so derived dates skip init. It has a date part
 * only, so its time part is null.
 */
package org.dortedor.object.datetime;

import de.mn77.base.data.type.datetime.I_Date;
import de.mn77.base.data.type.datetime.I_Time;
import de.mn77.base.data.type.datetime.MDate;

import org.dortedor.struct.Call;

/**
 * A date: Date() is today, Date(year, month, day); + and - add days.
 */
public class JMo_Date extends A_DateTimeValue<I_Date> {

	public JMo_Date( final Call[] pars ) {
		super( pars, null );
	}

	private JMo_Date( final I_Date date ) {
		super( null, date );
	}

	@Override
	protected I_Date pCreate( final int[] parts ) {
		// No parts gives the current date through new MDate(); otherwise the parts are read as
		// year, month and day, in that order.
		return parts.length == 0 ? new MDate() : new MDate( parts[0], parts[1], parts[2] );
	}

	@Override
	protected JMo_Date pNew( final I_Date date ) {
		return new JMo_Date( date );
	}

	@Override
	protected I_Date pAdd( final int amount ) {
		return this.value.getAddDays( amount );
	}

	@Override
	protected I_Date getInternalDate() {
		return this.value;
	}

	@Override
	protected I_Time getInternalTime() {
		return null;
	}
}
