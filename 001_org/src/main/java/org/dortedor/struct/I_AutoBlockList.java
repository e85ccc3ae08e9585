package org.dortedor.struct;

import java.util.ArrayList;

import org.dortedor.object.I_Object;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * An object that can hand out its items for a block, one after the other.
 */
public interface I_AutoBlockList {

	ArrayList<I_Object> autoBlockToList( CallRuntime cr );
}
