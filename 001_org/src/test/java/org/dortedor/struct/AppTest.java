/*
 * Runs small scripts through Parser_App and App to check execution-level behaviour. The tests
 * cover stopping a running script from another thread, writing and reloading type and call hints,
 * and the current date and time. They also cover a Java-object script described before it runs,
 * and the line reference in an error text. Most tests send output to a buffer via setOutputBuffer
 * and read it back with getOutput.
 */
package org.dortedor.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.mn77.base.data.type.datetime.MDate;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.dortedor.error.ExecError;
import org.dortedor.parser.Parser_App;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();


	@Test
	public void terminateStopsEndlessLoop() throws Exception {
		// Two billion iterations keep the script busy well past the 300 ms sleep, so the thread is
		// still alive when terminate is called.
		final App app = new Parser_App().parseText( "2000000000.times\n\tx = it" );
		final AtomicReference<Throwable> error = new AtomicReference<>();
		final Thread t = new Thread( () -> {
			try {
				app.exec( null );
			}
			catch( final Throwable e ) {
				// The thrown error is kept so the main thread can inspect it after join.
				error.set( e );
			}
		} );
		t.start();
		Thread.sleep( 300 );
		assertTrue( t.isAlive() );
		app.terminate();
		t.join( 5000 );
		assertFalse( t.isAlive() );
		// terminate, called from this thread, makes exec in the other thread end with an ExecError
		// whose message is "Terminated".
		assertEquals( "Terminated", ((ExecError)error.get()).getMessage() );
	}

	@Test
	public void hintsRecordSaveLoad() throws Exception {
		final String types = this.tmp.getRoot() + "/types.txt", calls = this.tmp.getRoot() + "/calls.txt";
		final App app = new Parser_App().parseText( "a = 3 + 4\n\"x\".add(a).print" );
		app.setGenHints( types, calls );
		app.setOutputBuffer();
		app.exec( null );
		app.hintsSave();
		// One type name per line; each call line reads "Type.method(ArgType) ResultType", for
		// example "Str.add(Int) Str".
		assertEquals( "[Int, Str]", Files.readAllLines( new File( types ).toPath() ).toString() );
		assertEquals( "[Int.+(Int) Int, Str.add(Int) Str]", Files.readAllLines( new File( calls ).toPath() ).toString() );

		// A new app loads the saved hints and keeps them when it saves again
		final App app2 = new Parser_App().parseText( "1.print" );
		app2.setGenHints( types, calls );
		// app2 is never executed, so the unchanged calls file shows that saved entries survive a
		// save that adds nothing.
		app2.hintsSave();
		assertEquals( "[Int.+(Int) Int, Str.add(Int) Str]", Files.readAllLines( new File( calls ).toPath() ).toString() );
	}

	@Test
	public void currentDateAndTime() throws Exception {
		final App app = new Parser_App().parseText( "Date().print\nTime().print" );
		app.setOutputBuffer();
		// The date is taken before and after the run, so a run that crosses midnight still matches
		// one of the two.
		final String before = new MDate().toString();
		app.exec( null );
		final String after = new MDate().toString();
		final String[] lines = app.getOutput().split( "\n" );
		assertTrue( lines[0].equals( before ) || lines[0].equals( after ) );
		assertTrue( lines[1].matches( "[0-2][0-9]:[0-5][0-9]:[0-5][0-9]" ) );
	}

	@Test
	public void describeBeforeJavaIsCreated() throws Exception {
		final App app = new Parser_App().parseText( "j = Java(\"java.lang.StringBuilder\", \"ab\")\nj.append(\"cd\").print" );
		// describe runs before exec, while the Java object does not exist yet, and the later run
		// must still work.
		app.describe();
		app.setOutputBuffer();
		app.exec( null );
		// trim drops the newline that print adds.
		assertEquals( "abcd", app.getOutput().trim() );
	}

	@Test
	public void errorTextNamesItsLine() throws Exception {
		try {
			new Parser_App().parseText( "a = 3\nb = 0\n(a / b).print" ).exec( null );
			fail();
		}
		catch( final ExecError e ) {
			assertTrue( e.toString().endsWith( "\n  @ Text, line 3: (a / b).print" ) );
		}
	}
}
