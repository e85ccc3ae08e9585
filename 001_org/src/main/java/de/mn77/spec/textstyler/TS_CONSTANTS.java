package de.mn77.spec.textstyler;

/**
 * Kinds of the pieces of a TS_Field.
 */
public enum TS_CONSTANTS {
	LEFT,
	CENTER,
	RIGHT,
	FILL
}
