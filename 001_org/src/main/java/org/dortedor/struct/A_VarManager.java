/*
 * Scoped variable registry. Each manager keeps its own variables and falls back to a chain of
 * parent managers for lookups. create returns the visible variable of a name, or registers a new
 * one built by the subclass's pCreateNew. When registering, it rejects a raw name (the name
 * stripped of a trailing ?, ?? or ¿) that is already known anywhere up the chain. use fails on
 * unknown names, while knows and knowsRaw answer membership along the whole chain.
 */
package org.dortedor.struct;

import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import java.util.ArrayList;

import org.dortedor.error.DebugInfo;
import org.dortedor.error.ParseError;
import org.dortedor.object.I_Object;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Parser;

public abstract class A_VarManager<T extends I_Object> {

	/**
	 * The enclosing scope, or null at the top. Every lookup recurses into it.
	 */
	private final A_VarManager<T>	parent;

	/**
	 * The three lists are parallel: index i in each one describes the same variable, so they must
	 * always be appended together.
	 */
	private final ArrayList<String>	vars_name	= new ArrayList<>();
	private final ArrayList<String>	vars_raw	= new ArrayList<>();
	private final ArrayList<T>		vars_T		= new ArrayList<>();


	public A_VarManager( final A_VarManager<T> parent ) {
		this.parent = parent;
	}

	public int count() {
		return vars_name.size();
	}

	public T create( final String name, final DebugInfo debug, final boolean definition ) {
		// Create means: give me a variable instance with this name, and if it does not exist in scope/stack, then create it.
		T vo = iUse( name, false );
		// With definition true, a new variable is registered even when one of this name is already
		// visible. That case then fails the raw-name check below.
		if( definition || vo == null ) {
			// Modifiers are stripped from the end: first one '?' or '¿', then one more '?'. For
			// example, "a??" and "a¿" both give the raw name "a".
			int len = name.length();
			final char c_l1 = name.charAt( len - 1 );
			if( c_l1 == '?' || c_l1 == '¿' )
				len--;
			if( len > 0 ) {
				final char c_l2 = name.charAt( len - 1 );
				if( c_l2 == '?' )
					len--;
			}
			final String rawname = name.substring( 0, len );
			final char c0 = name.charAt( 0 );
			// Names starting with an uppercase letter are constants. They may carry a single '?'
			// only; two modifier characters or a trailing '¿' are rejected.
			if( c0 >= 'A' && c0 <= 'Z' ) {
				if( name.length() - rawname.length() >= 2 )
					throw new ParseError( "Invalid constant!", "Modifier ?? not allowed: " + name, debug );
				if( name.length() != rawname.length() && name.charAt( name.length() - 1 ) == '¿' )
					throw new ParseError( "Invalid constant!", "Modifier ¿ not allowed: " + name, debug );
			}
			// The raw-name check spans parent scopes too, so "x?" cannot be declared where "x" is
			// visible.
			if( knowsRaw( rawname ) )
				if( name.equals( rawname ) )
					throw new ParseError( "Name of variable already used in this type!", name, debug );
				else
					throw new ParseError( "Raw name of variable already used in this type!", name, debug );
			vo = this.pCreateNew( name );
			vars_name.add( name );
			vars_raw.add( rawname );
			vars_T.add( vo );
		}
		return vo;
	}

	public void describe( final CallRuntime cr, final int depth ) {
		for( final T t : vars_T )
			t.describe( cr, depth );
	}

	public void describe( final int left ) {
		final String space = Lib_Parser.space( left );

		MOut.text( space + "Items:" );
		if( !vars_T.isEmpty() )
			for( final T t : vars_T )
				MOut.text( space + t.toString() );
		else
			MOut.text( space + "  none" );

		MOut.text( space + "Parent:" );
		if( parent == null )
			MOut.text( space + "  none" );
		else
			parent.describe( left + 1 );
	}

	public boolean knows( final String name ) {
		if( vars_name.contains( name ) )
			return true;
		if( parent != null && parent.knows( name ) )
			return true;
		return false;
	}

	public boolean knowsRaw( final String rawname ) {
		if( vars_raw.contains( rawname ) )
			return true;
		if( parent != null && parent.knowsRaw( rawname ) )
			return true;
		return false;
	}

	public T use( final String name ) {
		return this.iUse( name, true );
	}


	protected abstract T pCreateNew( final String name );

	private T iUse( final String name, final boolean error_unknown ) {
		// Guards against a manager being its own parent, which would make the lookups recurse
		// without end.
		if( parent == this )
			Err.invalid( name );
		if( vars_name.contains( name ) ) {
			final int idx = vars_name.indexOf( name );
			return vars_T.get( idx );
		}
		// A hit in a parent goes through parent.use, which repeats the chain search from that
		// level.
		if( parent != null && parent.knows( name ) )
			return parent.use( name );
		// create passes false and gets null for an unknown name; use passes true and gets an
		// exception.
		if( error_unknown )
			throw Err.forbidden( "Access to unknown variable: " + name );
		return null;
	}
}
