package de.mn77.base.data.type.datetime.format;

public enum FORM_TIME {
	HOUR,
	HOUR_2,
	MINUTE,
	MINUTE_2,
	SECOND,
	SECOND_2;

	/**
	 * Enum tokens mixed with literal separator strings, as FORM_DATE's groups.
	 */
	public static final Object[] GROUP_HHMMSS = new Object[] { HOUR_2, ":", MINUTE_2, ":", SECOND_2 };
}
