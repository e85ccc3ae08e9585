package org.dortedor.tools;

import org.dortedor.object.I_Object;
import org.dortedor.struct.runtime.Instance;

/**
 * Names of the types as a script sees them: Int, Long, Table ... or the name of a script type.
 */
public class Lib_Type {

	public static String getName( final I_Object o ) {
		return Lib_Type.getName( o.getClass(), o );
	}

	/**
	 * The class name without the prefixes JMo_, A_ and I_; an instance gives the name of its type.
	 */
	public static String getName( final Class<?> c, final I_Object o ) {
		if( o instanceof Instance )
			return ((Instance)o).getType().getName();
		return c.getSimpleName().replaceFirst( "^(JMo_|A_|I_)", "" );
	}

	/**
	 * True when the object is of the named type, or of a type it descends from ("Number", "Object").
	 */
	public static boolean isType( final I_Object o, final String name ) {
		if( o instanceof Instance && ((Instance)o).getType().getName().equals( name ) )
			return true;
		for( Class<?> c = o.getClass(); c != null; c = c.getSuperclass() )
			if( Lib_Type.getName( c, null ).equals( name ) )
				return true;
		return false;
	}
}
