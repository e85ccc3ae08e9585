package org.dortedor.object.atom;

import org.dortedor.struct.runtime.CallRuntime;

/**
 * An atomic value that is a whole number.
 */
public interface I_Integer extends I_AtomicValue {

	int getIntValue( CallRuntime cr );
}
