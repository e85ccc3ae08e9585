package de.mn77.base.data.constant;

/**
 * Marks a date or time as a kind of value, e.g. as the result type of a call.
 */
public final class DATE {

	private DATE() {}
}
