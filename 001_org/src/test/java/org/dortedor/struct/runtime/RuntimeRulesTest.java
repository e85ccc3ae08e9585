/*
 * Checks the rules the runtime rests on, without a full script where possible. It covers variable
 * scopes and shadowing in VarEnv, type and nil handling with number conversion, and name and
 * modifier rules in VarManager and ConstManager. It also covers value conversions in Lib_Convert,
 * loop and return handling in Lib_Exec, and a few script errors run end to end. Errors are
 * compared through their message and, for ErrorBase, their detail.
 */
package org.dortedor.struct.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.mn77.base.error.Err_FileSys;
import de.mn77.base.error.Err_Runtime;

import org.dortedor.error.ErrorBase;
import org.dortedor.error.ReturnException;
import org.dortedor.object.atom.Char;
import org.dortedor.object.atom.Dec;
import org.dortedor.object.atom.Int;
import org.dortedor.object.atom.Nil;
import org.dortedor.object.atom.Str;
import org.dortedor.object.passthrough.Var;
import org.dortedor.object.pseudo.Return;
import org.dortedor.parser.Parser_App;
import org.dortedor.struct.App;
import org.dortedor.struct.ConstManager;
import org.dortedor.struct.VarManager;
import org.dortedor.tools.Lib_Convert;
import org.dortedor.tools.Lib_Exec;
import org.junit.Test;

/**
 * The rules the runtime rests on: scopes, names, conversions, loops and parameter checks.
 */
public class RuntimeRulesTest {

	/**
	 * Shared call context; its vce.vars table is where a Var used as a value is looked up.
	 */
	private final CallRuntime cr = new CallRuntime( new App(), null );


	/**
	 * Returns "message" or "message: detail" for ErrorBase. The AssertionError is not an
	 * Err_Runtime, so it escapes when nothing was thrown.
	 */
	private static String error( final Runnable r ) {
		try {
			r.run();
		}
		catch( final Err_Runtime e ) {
			return e.getMessage() + (e instanceof ErrorBase ? ": " + ((ErrorBase)e).getDetail() : "");
		}
		throw new AssertionError( "No error" );
	}

	/**
	 * A checked file-system error fails the test at once instead of being reported as a script
	 * error.
	 */
	private static String run( final String source ) {
		return RuntimeRulesTest.error( () -> {
			try {
				new Parser_App().parseText( source ).exec( null );
			}
			catch( final Err_FileSys e ) {
				fail( e.toString() );
			}
		} );
	}

	@Test
	public void varEnvScopes() {
		final VarEnv parent = new VarEnv( null, false ), child = new VarEnv( parent, false );
		final Var a = new Var( "a" ), b = new Var( "b" );
		// Of the three flags, the first set false lets a value of a different type replace the old
		// one, the second allows nil, and the third converts numbers to the recorded type.
		parent.set( this.cr, a, new Int( 1 ), true, false, false );
		// A name known in the parent is set there, a new one stays in the child
		child.set( this.cr, a, new Int( 2 ), true, false, false );
		child.set( this.cr, b, new Int( 3 ), true, false, false );
		assertEquals( new Int( 2 ), parent.get( this.cr, a ) );
		assertTrue( child.knows( b ) );
		assertFalse( parent.knows( b ) );
		// Removing a name from the child leaves the parent's entry in place.
		child.remove( a );
		assertTrue( parent.knows( a ) );
		assertEquals( "Access to uninitialized variable: b", error( () -> parent.get( this.cr, b ) ) );
		// With a default given, an unknown name returns that default instead of raising.
		assertEquals( Nil.NIL, parent.get( this.cr, b, Nil.NIL ) );

		// Shadowing: a child table that has its own entry hides the parent's
		final VarEnv own = new VarEnv( parent, false );
		own.set( this.cr, b, new Int( 9 ), true, false, false );
		assertEquals( new Int( 9 ), own.get( this.cr, b ) );
	}

	@Test
	public void varEnvNilConvert() {
		final VarEnv env = new VarEnv( null, false );
		final Var a = new Var( "a" ), n = new Var( "n?" );
		env.set( this.cr, a, new Int( 1 ), true, false, false );
		// The Str replaces the Int only because the first flag is false.
		env.set( this.cr, a, new Str( "x" ), false, false, false );
		env.set( this.cr, n, Nil.NIL, true, true, false );
		assertSame( Nil.NIL, env.get( this.cr, n ) );
		// The type of a name first set to nil is never checked
		env.set( this.cr, n, new Str( "s" ), true, true, false );
		// Conversion to the recorded number type
		final Var c = new Var( "c¿" );
		env.set( this.cr, c, new Int( 1 ), true, false, true );
		env.set( this.cr, c, new Dec( 3.9 ), true, false, true );
		// Trace: c is recorded as Int, then 3.9 is stored and converted to Int, giving 3; the
		// fraction is dropped.
		assertEquals( new Int( 3 ), env.get( this.cr, c ) );
		// A variable as value records the type of what it holds
		final Var v = new Var( "v" ), p = new Var( "p" );
		// An unknown name has no recorded type.
		assertNull( new VarEnv( null, false ).getType( p ) );
		this.cr.vce.vars.set( this.cr, v, new Str( "s" ), true, false, false );
		// p receives the Var v, which resolves through the call context to a Str, so Str is
		// recorded.
		env.set( this.cr, p, v, true, false, false );
		assertEquals( Str.class, env.getType( p ) );
	}

	@Test
	public void varManagerNames() {
		final VarManager root = new VarManager( null ), child = new VarManager( root );
		final Var a = root.create( "a", null, false );
		// A child asked for a name the root already holds returns the root's Var rather than a new
		// one.
		assertSame( a, child.create( "a", null, false ) );
		assertSame( a, child.use( "a" ) );
		// With the last flag true, creating a name that already exists is an error.
		assertEquals( "Name of variable already used in this type!: a", error( () -> child.create( "a", null, true ) ) );
		// "a?" clashes with "a" because the raw name without its modifier is the same.
		assertEquals( "Raw name of variable already used in this type!: a?", error( () -> child.create( "a?", null, false ) ) );
		// The root has no parent to fall back on, so an unknown name is refused.
		assertEquals( "Execution is forbidden!", error( () -> root.use( "b" ) ) );
		final ConstManager cons = new ConstManager( null );
		assertEquals( "Invalid constant!: Modifier ?? not allowed: MAX??", error( () -> cons.create( "MAX??", null, false ) ) );
		assertEquals( "Invalid constant!: Modifier ¿ not allowed: MAX¿", error( () -> cons.create( "MAX¿", null, false ) ) );
		// Constants accept the single "?" modifier but reject "??" and "¿".
		assertEquals( "MIN?", cons.create( "MIN?", null, false ).getName() );
	}

	@Test
	public void convert() {
		// Dec 3.9 gives 3, so the fraction is cut off rather than rounded.
		assertEquals( 3, Lib_Convert.getIntValue( this.cr, new Dec( 3.9 ) ) );
		// With the flag true, a Char gives its code, 65 for 'A'.
		assertEquals( 65, Lib_Convert.getIntValue( this.cr, new Char( 'A' ), true ) );
		assertEquals( 7, Lib_Convert.getIntValue( this.cr, new Str( "7" ) ) );
		// The delta of 0 demands exactly 0.3, although 0.1 + 0.2 in double is 0.30000000000000004.
		assertEquals( 0.3, Lib_Convert.getDoubleValue( this.cr, new Dec( 0.1 + 0.2 ) ), 0 );
		// With the flag true, Int 42 gives '4', not the char whose code is 42.
		assertEquals( '4', Lib_Convert.getCharValue( this.cr, new Int( 42 ), true ) );
		assertTrue( Lib_Convert.getBoolValue( this.cr, new Str( "true" ) ) );
		assertEquals( "Can't convert: \"x\" to Bool", error( () -> Lib_Convert.getBoolValue( this.cr, new Str( "x" ) ) ) );
		// A var-args wrapper holding one Int is not accepted as an Int.
		assertEquals( "Wrong type: [1]", error( () -> Lib_Convert.getIntValue( this.cr, Lib_Convert.toJMo_VarArgs( new Int( 1 ) ) ) ) );
		// A variable is read from the scope
		final Var v = new Var( "v" );
		this.cr.vce.vars.set( this.cr, v, new Int( 5 ), true, false, false );
		assertEquals( 5, Lib_Convert.getIntValue( this.cr, v ) );
	}

	@Test
	public void execLoopsAndReturns() {
		// A CONTINUE return yields its value, while a BREAK return is passed on unchanged.
		assertEquals( new Int( 4 ), Lib_Exec.loopResult( new Return( Return.LEVEL.CONTINUE, new Int( 4 ) ) ) );
		final Return br = new Return( Return.LEVEL.BREAK, new Int( 5 ) );
		assertSame( br, Lib_Exec.loopResult( br ) );
		assertEquals( "Wrong Return-Type: Got BREAK", error( () -> Lib_Exec.checkIsReturn( this.cr, new ReturnException( br ) ) ) );
		// times without a parameter or block has nothing to repeat, so it fails.
		assertEquals( "Wrong call: No parameter, no stream, no block ... what should I do?", run( "5.times" ) );
	}

	@Test
	public void modByZero() {
		// Remainder by zero is caught for Long, for Short, and for Short with a Long divisor.
		for( final String s : new String[]{ "5.toLong % 0", "5.toShort % 0", "5.toShort % 0.toLong" } )
			assertEquals( s, "Division by zero: 5%0", run( s ) );
	}

	@Test
	public void unknownFunction() {
		// The error names the function with its owner, here Root.
		assertEquals( "Unknown function: Root.g", run( "g(1)" ) );
	}
}
