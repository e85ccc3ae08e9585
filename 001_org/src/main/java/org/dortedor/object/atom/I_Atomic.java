package org.dortedor.object.atom;

/**
 * Marks the atomic types a script can write or convert to.
 */
public interface I_Atomic extends I_AtomicValue {}
