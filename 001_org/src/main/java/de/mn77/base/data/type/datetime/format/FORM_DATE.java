/*
 * Date format tokens plus ready-made groups mixing tokens with literal separators: GROUP_IT orders
 * YEAR_4, MONTH_2, DAY_2 with "-", GROUP_DEFAULT reverses them with ".".
 */
package de.mn77.base.data.type.datetime.format;

public enum FORM_DATE {
	YEAR,
	YEAR_2,
	YEAR_4,
	MONTH,
	MONTH_2,
	MONTH_TEXT,
	MONTH_TEXT_3,
	WEEK,
	WEEK_2,
	WEEK_MONTH,
	WEEK_MONTH_1,
	DAY,
	DAY_2,
	DAY_WEEK,
	DAY_WEEK_1,
	DAY_WEEK_TEXT_2,
	DAY_WEEK_TEXT_3,
	DAY_WEEK_TEXT,
	DAY_YEAR_3,
	TAG_JAHR,
	_TODAY,
	_LEAPYEAR,
	_DAYS_OF_MONTH;

	public static final Object[] GROUP_IT = new Object[] { YEAR_4, "-", MONTH_2, "-", DAY_2 };
	public static final Object[] GROUP_DEFAULT = new Object[] { DAY_2, ".", MONTH_2, ".", YEAR_4 };
	public static final Object[] GROUP_DEFAULT_SHORT = new Object[] { DAY_2, ".", MONTH_2, ".", YEAR_2 };
}
