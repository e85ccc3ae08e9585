/*
 * Lists the nine atomic kinds a value can be converted to, each paired with the class of its
 * values. Lib_AtomConv finds a constant by comparing that class.
 */
package org.dortedor.tools;

import org.dortedor.object.atom.Bool;
import org.dortedor.object.atom.Char;
import org.dortedor.object.atom.Dec;
import org.dortedor.object.atom.I_AtomicValue;
import org.dortedor.object.atom.Int;
import org.dortedor.object.atom.JMo_Byte;
import org.dortedor.object.atom.JMo_Float;
import org.dortedor.object.atom.JMo_Long;
import org.dortedor.object.atom.JMo_Short;
import org.dortedor.object.atom.Str;

/**
 * The atomic types a value can be converted to, each with its class.
 */
public enum ATOMIC {

	BOOL( Bool.class ),
	CHAR( Char.class ),
	STR( Str.class ),
	BYTE( JMo_Byte.class ),
	SHORT( JMo_Short.class ),
	INT( Int.class ),
	LONG( JMo_Long.class ),
	FLOAT( JMo_Float.class ),
	DEC( Dec.class );


	/**
	 * Compared by identity with a requested class, so a lookup succeeds only for this exact class
	 * and never for a superclass or interface.
	 */
	public final Class<? extends I_AtomicValue> type;


	ATOMIC( final Class<? extends I_AtomicValue> type ) {
		this.type = type;
	}
}
