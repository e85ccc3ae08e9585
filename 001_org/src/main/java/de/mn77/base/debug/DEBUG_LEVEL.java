package de.mn77.base.debug;

/**
 * Amount of debug output, ordered: NO < MINIMAL < DETAIL.
 */
public enum DEBUG_LEVEL {
	NO,
	MINIMAL,
	DETAIL
}
