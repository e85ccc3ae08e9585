package org.dortedor.struct;

/**
 * The ordering comparisons: greater, less, greater or equal, less or equal.
 */
public enum COMPARE {
	G,
	L,
	GE,
	LE
}
