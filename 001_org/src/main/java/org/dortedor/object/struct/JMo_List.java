/*
 * A script list backed by an ArrayList, filled either from a given list or from item calls that
 * run in init. call2 offers length (also named size and len) and a get with 1-based positions, and
 * returns null for any other name. Both text forms give the items in brackets, separated by
 * commas.
 */
package org.dortedor.object.struct;

import java.util.ArrayList;

import org.dortedor.object.A_Object;
import org.dortedor.object.I_Object;
import org.dortedor.object.atom.A_IntNumber;
import org.dortedor.object.atom.Int;
import org.dortedor.struct.Call;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Convert;
import org.dortedor.tools.Lib_Error;

/**
 * A list of objects, e.g. a row of a table. Positions are 1-based.
 */
public class JMo_List extends A_Object {

	/**
	 * Callers share this list through getInternalObject, so their changes show in this list.
	 */
	private final ArrayList<I_Object>	list;
	/**
	 * This is null when the list was built from a ready list, so init adds nothing in that case.
	 */
	private final Call[]				items;


	public JMo_List( final ArrayList<I_Object> list ) {
		this.list = list;
		this.items = null;
	}

	/**
	 * A list written as "List(...)"; the items are evaluated when it is initialized.
	 */
	public JMo_List( final Call[] items ) {
		this.list = new ArrayList<>();
		this.items = items;
	}

	@Override
	public void init( final CallRuntime cr ) {
		if( this.items != null )
			for( final Call c : this.items )
				this.list.add( cr.execInit( c, null ) );
	}

	public ArrayList<I_Object> getInternalObject() {
		return this.list;
	}

	@Override
	protected ObjectCallResult call2( final CallRuntime cr, final String method ) {
		switch( method ) {
			case "length":
			case "size":
			case "len":
				cr.pars( Int.class );
				return A_Object.stdResult( new Int( this.list.size() ) );
			case "get":
				final int pos = Lib_Convert.getIntValue( cr, cr.pars( null, this, A_IntNumber.class )[0] );
				// Valid positions run from 1 to size: with three items, get(3) reads index 2,
				// while 0 or 4 is outside the range that Lib_Error.ifNotBetween checks, and so is
				// every position on an empty list.
				Lib_Error.ifNotBetween( cr, 1, this.list.size(), pos );
				return A_Object.stdResult( this.list.get( pos - 1 ) );
			default:
				return null;
		}
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return this.toText( cr, true );
	}

	@Override
	public String toString() {
		return this.toText( null, false );
	}

	private String toText( final CallRuntime cr, final boolean debug ) {
		final StringBuilder sb = new StringBuilder( "[" );
		for( final I_Object o : this.list )
			sb.append( sb.length() == 1 ? "" : "," ).append( debug ? o.toDebug( cr ) : o.toString() );
		return sb.append( ']' ).toString();
	}
}
