/*
 * A parse-time registry for "Type(...)" expressions. addType records the script's types and
 * refuses any name that is already a built-in or an earlier type. create resolves a name first
 * among the script types, then among the built-ins still present, and checks the parameter count
 * before building the object. The parameter calls are only handed on here; List, Date and Time
 * keep them for their init.
 */
package org.dortedor.parser;

import java.util.HashMap;
import java.util.TreeSet;

import org.dortedor.error.DebugInfo;
import org.dortedor.error.ParseError;
import org.dortedor.object.I_Object;
import org.dortedor.object.JMo_Java;
import org.dortedor.object.datetime.JMo_Date;
import org.dortedor.object.datetime.JMo_Time;
import org.dortedor.object.struct.JMo_List;
import org.dortedor.object.struct.JMo_Table;
import org.dortedor.struct.App;
import org.dortedor.struct.Call;
import org.dortedor.struct.Type;
import org.dortedor.struct.runtime.Instance;
import org.dortedor.tools.Lib_Error;

/**
 * Creates the objects written as "Type(...)": the built-in types and the types of the script.
 */
public class ParseManagerFunc {

	/**
	 * These are the built-in names still allowed; after remove, create reports that name as
	 * unknown and addType accepts a script type with it.
	 */
	private final TreeSet<String>		builtin	= new TreeSet<>();
	/**
	 * These are the script types by name; a name found here wins in create over the built-in
	 * cases.
	 */
	private final HashMap<String, Type>	types	= new HashMap<>();


	public ParseManagerFunc() {
		this.builtin.add( "Table" );
		this.builtin.add( "List" );
		this.builtin.add( "Java" );
		this.builtin.add( "Date" );
		this.builtin.add( "Time" );
	}

	public void addType( final Type type, final DebugInfo debug ) {
		if( this.builtin.contains( type.getName() ) || this.types.containsKey( type.getName() ) )
			throw new ParseError( "Type already defined", type.getName(), debug );
		this.types.put( type.getName(), type );
	}

	/**
	 * A built-in type can not be used afterwards.
	 */
	public void remove( final String name ) {
		this.builtin.remove( name );
	}

	public I_Object create( final App app, final String name, Call[] pars, final DebugInfo debug ) {
		if( pars == null )
			pars = new Call[0];
		final int count = pars.length;
		if( this.types.containsKey( name ) )
			return new Instance( app, this.types.get( name ), pars );
		if( !this.builtin.contains( name ) )
			throw new ParseError( "Unknown type", name, debug );

		switch( name ) {
			case "Table":
				if( count != 1 && count != 3 )
					throw new ParseError( "Invalid number of parameters", "Got " + count + ", want 1 or 3", debug );
				// The count chooses the JMo_Table constructor: one call or three.
				return count == 1 ? new JMo_Table( pars[0] ) : new JMo_Table( pars[0], pars[1], pars[2] );
			case "List":
				return new JMo_List( pars );
			case "Date":
			case "Time":
				// Zero parts give the current value and three give its parts; for example,
				// Time(12, 30) has count 2 and is rejected here.
				if( count != 0 && count != 3 )
					throw new ParseError( "Invalid number of parameters", "Got " + count + ", want 0 or 3", debug );
				return name.equals( "Date" ) ? new JMo_Date( pars ) : new JMo_Time( pars );
			default:
				// Only "Java" reaches this case, since the other four built-in names have their
				// own cases; it needs at least one parameter.
				Lib_Error.ifPars( count, 1, Integer.MAX_VALUE, debug );
				return new JMo_Java( pars );
		}
	}
}
