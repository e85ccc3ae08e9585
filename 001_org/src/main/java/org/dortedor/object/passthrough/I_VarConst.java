package org.dortedor.object.passthrough;

import org.dortedor.object.I_Object;

/**
 * A named place for a value: a variable or a constant.
 */
public interface I_VarConst extends I_Object {

	String getName();
}
