/*
 * Holds the values of one scope's variables or constants, each keyed by an I_VarConst and stored
 * with the type recorded for it. Reads fall back through the parent scopes. In set, a name that an
 * ancestor already knows is written there; any other name is stored in this scope. The first
 * non-nil value fixes a name's type. Later writes may convert between integer and decimal numbers,
 * and with type safety on they reject other classes.
 */
package org.dortedor.struct.runtime;

import de.mn77.base.data.group.Group2;
import de.mn77.base.sys.MOut;

import java.util.HashMap;
import java.util.Map;

import org.dortedor.error.CodeError;
import org.dortedor.error.ExecError;
import org.dortedor.object.I_Object;
import org.dortedor.object.atom.A_DecNumber;
import org.dortedor.object.atom.A_IntNumber;
import org.dortedor.object.atom.Dec;
import org.dortedor.object.atom.Int;
import org.dortedor.object.atom.JMo_Byte;
import org.dortedor.object.atom.JMo_Float;
import org.dortedor.object.atom.JMo_Long;
import org.dortedor.object.atom.JMo_Short;
import org.dortedor.object.atom.Nil;
import org.dortedor.object.passthrough.Const;
import org.dortedor.object.passthrough.I_VarConst;
import org.dortedor.object.passthrough.Var;
import org.dortedor.tools.Lib_Convert;
import org.dortedor.tools.Lib_Parser;
import org.dortedor.tools.Lib_Type;

public class VarEnv {

	/**
	 * Enclosing scope, or null at the root; get, knows and set recurse through it.
	 */
	private final VarEnv                       parent;
	/**
	 * Used only in error messages, to say "variable" or "constant".
	 */
	private final String                       kind;
	/**
	 * o1 is the recorded type, null if the first value was nil; o2 is the current value. The map
	 * stays null until init.
	 */
	private HashMap<I_VarConst,Group2<Class<? extends I_Object>,I_Object>> list = null;


	public VarEnv( VarEnv parent, boolean isConst ) {
		this.parent = parent;
		this.kind = isConst? "constant" : "variable";
	}


	/**
	 * Prints this scope's entries indented by left, then describes the parent one level deeper,
	 * ending with "nil" at the root.
	 */
	public void describe( int left ) {
		this.init();
		final String space = Lib_Parser.space( left );
		for( final Map.Entry<I_VarConst,Group2<Class<? extends I_Object>,I_Object>> g : this.list.entrySet() )
			MOut.text( space + "  " + g.getKey() + " --> " + g.getValue().o2.toString() );
		MOut.text( space + this.toString() );
		MOut.text( space + "Parent:" );
		if( this.parent == null )
			MOut.text( space + "  nil" );
		else this.parent.describe( left + 1 );
	}


	/**
	 * A local entry shadows the same key in an ancestor; knows checks the whole parent chain
	 * before recursing into it.
	 */
	public I_Object get( CallRuntime cr, I_VarConst var ) {
		this.init();
		if( this.list.containsKey( var ) )
			return this.list.get( var ).o2;
		else if( this.parent != null && this.parent.knows( var ) )
			return this.parent.get( cr, var );
		else
			throw new CodeError( cr, "Access to uninitialized " + this.kind, var.getName() );
	}

	/**
	 * knows covers the parent chain, so an unset name returns ifNotSet and never raises CodeError.
	 */
	public I_Object get( CallRuntime cr, I_VarConst var, I_Object ifNotSet ) {
		this.init();
		return this.knows( var ) ? this.get( cr, var ) : ifNotSet;
	}

	/**
	 * Looks only at this scope: it returns null for a name held by an ancestor and for one whose
	 * first value was nil.
	 */
	public Class<? extends I_Object> getType( Var var ) {
		this.init();
		final Group2<Class<? extends I_Object>,I_Object> g = this.list.get( var );
		return g == null ? null : g.o1;
	}

	public boolean isInitialized( Var var ) { return this.knows( var ); }

	public boolean knows( I_VarConst var ) {
		this.init();
		return this.list.containsKey( var ) || this.parent != null && this.parent.knows( var );
	}

	/**
	 * Affects only this scope, and does nothing if no map has been created yet.
	 */
	public void remove( Var v ) {
		if( this.list == null ) return;
		this.list.remove( v );
	}


	/**
	 * typesafe rejects a class that differs from the recorded type, nilable allows Nil.NIL, and
	 * convert allows integer/decimal conversion first.
	 */
	public void set( CallRuntime cr, I_VarConst var, I_Object obj, boolean typesafe, boolean nilable, boolean convert ) {
		this.init();
		if( obj == null )
			throw new CodeError( cr, "No Object to set", var.getName() );

		// A local name falls through to be updated here; a name known only to an ancestor is
		// written in that ancestor, which applies the same rules.
		if( this.list.containsKey( var ) )
			;
		else if( this.parent != null && this.parent.knows( var ) ) {
			this.parent.set( cr, var, obj, typesafe, nilable, convert );
			return;
		}


		Class<? extends I_Object> defType = null;


		// For an existing name the old type is kept and written back; a new name gets the value's
		// class below.
		Class<? extends I_Object> safedType = null;
		if( this.list.containsKey( var ) )
			safedType = this.list.get( var ).o1; // Load old definition from list

		obj = Lib_Convert.getValue( cr, obj );
		// objType is the class of the value, after Lib_Convert.getValue, so a Var or Const passed
		// in records the type of what it holds. It is refreshed only after a numeric conversion.
		Class<? extends I_Object> objType = obj.getClass();


		// The entry's pair is never null once put, so any second set of a Const in the same scope
		// fails.
		if( var instanceof Const && this.list.get( var ) != null )
			throw new ExecError( cr, "Const already set", var.getName() + "=" + obj.toString() );

		// Checked before any conversion, and by identity with the Nil.NIL singleton.
		if( ! nilable && obj == Nil.NIL )
			throw new ExecError( cr, "Assign Nil to a not nillable " + this.kind, var.getName() + "=" + Nil.NIL.toString() );


		if( obj == null )
			;
		else if( this.list.containsKey( var ) ) {
			defType = this.list.get( var ).o1;
			// A variable first set to nil has no type to convert to
			if( convert && defType != null ) {
				obj = this.iConvert( defType, objType, obj );
				objType = obj.getClass();
			}
			if( typesafe && objType != Nil.class && defType != null && defType != objType )
				throw new ExecError( cr, "Wrong type for " + this.kind + "!", "(" + Lib_Type.getName( defType, null ) + ") <-- (" + Lib_Type.getName( objType, obj ) + ") " + obj );
		} else if( objType != Nil.class )
			safedType = objType;


		// The type written is the old or first type, never the class after conversion.
		this.list.put( var, new Group2<>( safedType, obj ) );
	}

	/**
	 * Only this scope's map is checked, so a name held by an ancestor yields ifNotSet.
	 */
	public String toDebug( CallRuntime cr, I_VarConst var, String ifNotSet ) {
		this.init();
		return this.list.containsKey( var )
			? this.get( cr, var ).toDebug( cr )
			: ifNotSet;
	}


	@Override
	public String toString() {
		final String sll = this.list == null ? "null" : "" + this.list.size();
		final String sp = this.parent == null ? "" : " --> Parent: " + this.parent.toString();
		return "VarEnv (Size:" + sll + ")" + sp;
	}


	/**
	 * Creates the map lazily; every method that reads list calls this first, except remove and
	 * toString, which handle null themselves.
	 */
	private void init() {
		if( this.list == null )
			this.list = new HashMap<>();
	}

	/**
	 * Example: defType JMo_Float with an Int 3 gives JMo_Float 3.0; Dec to integer types goes
	 * through Number narrowing, so 2.7 becomes 2. Every other pair comes back unchanged.
	 */
	private I_Object iConvert( Class<? extends I_Object> defType, Class<? extends I_Object> objType, I_Object obj ) {
		if( A_IntNumber.class.isAssignableFrom( defType ) && A_DecNumber.class.isAssignableFrom( objType ) ) {
			if( defType == JMo_Byte.class ) return new JMo_Byte( ((Number)((A_DecNumber)obj).getValue()).byteValue() );
			if( defType == JMo_Short.class ) return new JMo_Short( ((Number)((A_DecNumber)obj).getValue()).shortValue() );
			if( defType == Int.class ) return new Int( ((Number)((A_DecNumber)obj).getValue()).intValue() );
			if( defType == JMo_Long.class ) return new JMo_Long( ((Number)((A_DecNumber)obj).getValue()).longValue() );
		}
		if( A_DecNumber.class.isAssignableFrom( defType ) && A_IntNumber.class.isAssignableFrom( objType ) ) {
			if( defType == JMo_Float.class ) return new JMo_Float( ((Number)((A_IntNumber)obj).getValue()).floatValue() );
			if( defType == Dec.class ) return new Dec( ((Number)((A_IntNumber)obj).getValue()).doubleValue() );
		}
		return obj;
	}

}
