/*
 * Holds a script type as the parser builds it. This covers its name, its constructor parameters,
 * an optional flag text, the block run for each new instance, and a table of named functions. A
 * nested type is linked to its outer type through setParent. That call replaces the body block
 * with one that sees the outer block's names. describe prints the type header, its block, and then
 * every function with its body, indented one level deeper.
 */
package org.dortedor.struct;

import de.mn77.base.sys.MOut;

import java.util.LinkedHashMap;

import org.dortedor.error.CodeError;
import org.dortedor.error.DebugInfo;
import org.dortedor.error.ParseError;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Parser;

/**
 * A type of the script: name, parameters of its constructor, the block that runs when an instance
 * is created, and its functions.
 */
public class Type {

	private final String		name;
	private final FunctionPar[]	pars;
	private final String		abflag;
	private final DebugInfo		debug;
	/**
	 * The body block starts with no parent scope, which is correct for a top-level type.
	 */
	private Block				block		= new Block( null );
	private final Functions		functions	= new Functions();


	public Type( final String name, final FunctionPar[] pars, final String abflag, final DebugInfo debug ) {
		this.name = name.trim();
		// A type without parameters gets an empty array, so describe and the callers never meet
		// null.
		this.pars = pars == null ? new FunctionPar[0] : pars;
		this.abflag = abflag;
		this.debug = debug;
	}

	public String getName() {
		return this.name;
	}

	public FunctionPar[] getPars() {
		return this.pars;
	}

	public Block getBlock() {
		return this.block;
	}

	/**
	 * The block of a type defined inside another one sees the names of the outer block.
	 */
	public void setParent( final Type parent ) {
		// The new block replaces the old one, so calls or names already added to the old block are
		// lost. For that reason this must run before the body is filled.
		this.block = new Block( parent.getBlock() );
	}

	public Functions getFunctions() {
		return this.functions;
	}

	public void describe( final CallRuntime cr, final int left ) {
		final String space = Lib_Parser.space( left );
		// The output looks like "::Point(Int x, y=2) : flag", and the parentheses are left out
		// when there are no parameters.
		MOut.text( space + "::" + this.name + (this.pars.length == 0 ? "" : Function.parsText( this.pars )) + (this.abflag == null ? "" : " : " + this.abflag) );
		this.block.describe( cr, left + 1 );
		// The LinkedHashMap keeps the functions in the order they were defined.
		for( final Function f : this.functions.map.values() ) {
			MOut.text( space + "  ::" + f );
			f.getBlock().describe( cr, left + 2 );
		}
	}


	/**
	 * The functions of a type by name.
	 */
	public class Functions {

		private final LinkedHashMap<String, Function> map = new LinkedHashMap<>();


		public void add( final Function f ) {
			// Names must be unique within the type. A second function with the same name fails
			// while parsing, even when its parameters differ.
			if( this.map.containsKey( f.getName() ) )
				throw new ParseError( "Function already defined", Type.this.name + "." + f.getName(), f.getDebugInfo() );
			this.map.put( f.getName(), f );
		}

		public boolean knows( final String name ) {
			return this.map.containsKey( name );
		}

		/**
		 * Unlike knows, a missing name here is a runtime CodeError that names the type and the
		 * function.
		 */
		public Function get( final CallRuntime cr, final String name ) {
			final Function f = this.map.get( name );
			if( f == null )
				throw new CodeError( cr, "Unknown function", Type.this.name + "." + name );
			return f;
		}
	}
}
