package org.dortedor.struct;

import org.dortedor.object.I_Object;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * An object that runs the block (and stream) of the call that gave it by itself, e.g. a Bool
 * only when true and a Table once per row.
 */
public interface I_AutoBlockDo {

	I_Object autoBlockDo( CallRuntime cr );
}
