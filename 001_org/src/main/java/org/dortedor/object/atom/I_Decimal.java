package org.dortedor.object.atom;

/**
 * An atomic value that is a decimal number.
 */
public interface I_Decimal extends I_AtomicValue {}
