package de.mn77.base.data.constant;

/**
 * A language with the names of the months (January first) and of the weekdays (Sunday first).
 */
public enum LANGUAGE {

	EN( new String[]{ "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" },
		new String[]{ "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" } );

	private final String[] months;
	private final String[] days;


	LANGUAGE( final String[] months, final String[] days ) {
		this.months = months;
		this.days = days;
	}

	/**
	 * @param month 1 to 12
	 */
	public String month( final int month ) {
		return this.months[month - 1];
	}

	/**
	 * @param day 0 (Sunday) to 6 (Saturday), as I_Date.getDayOfWeek
	 */
	public String dayOfWeek( final int day ) {
		return this.days[day];
	}
}
