/*
 * Root instance of a running script. It owns the object and function parse managers, the strict
 * checker, the hint manager, the queue of import files, the script arguments and optional output
 * capture. exec wraps the arguments as Str objects, sets up a CallRuntime and runs the root block,
 * turning a RETURN into the debug text of its result. callMethod serves the built-in _APP calls
 * args, exit and setOutput, and otherwise runs a function of the root type. terminate sets a
 * volatile flag that toBeTerminated reads back.
 */
package org.dortedor.struct;

import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.keymap.I_KeyList;
import de.mn77.base.data.struct.keymap.KeyList;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.Sys;
import de.mn77.base.sys.file.I_File;
import de.mn77.base.sys.file.Lib_TextFile;
import de.mn77.base.sys.file.MFile;

import java.util.ArrayList;

import org.dortedor.error.CodeError;
import org.dortedor.error.ReturnException;
import org.dortedor.object.A_Object;
import org.dortedor.object.I_Object;
import org.dortedor.object.atom.Bool;
import org.dortedor.object.atom.Int;
import org.dortedor.object.atom.Str;
import org.dortedor.object.pseudo.Return;
import org.dortedor.object.struct.JMo_List;
import org.dortedor.parser.ParseManagerFunc;
import org.dortedor.parser.ParseManagerObj;
import org.dortedor.struct.hints.HintManager;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.struct.runtime.Instance;

public class App extends Instance {

	/**
	 * Maps import file paths to whether importsNext has already handed them out; false means the
	 * file is still to be parsed.
	 */
	private final I_KeyList<String, Boolean> imports = new KeyList<>();

	public final StrictManager		strict;
	public final ParseManagerObj	parsemanager_obj;
	public final ParseManagerFunc	parsemanager_func;

	private I_File				outputFile	= null;
	public boolean				genHints	= false;
	private final HintManager	hintManager	= new HintManager();

	private ArrayList<I_Object> args      = null;		// Arguments passed to exec
	private StringBuffer        outputBuffer = null;
	private volatile boolean    terminated   = false;	// Set by another thread to stop a running script


	public App() {
		// The root type is named "Root" and has no parameters or flag.
		super( null, new Type( "Root", null, null, null ), null );
		this.parsemanager_obj = new ParseManagerObj();
		this.parsemanager_func = new ParseManagerFunc();
		// StrictManager needs both parse managers, so they are built first.
		this.strict = new StrictManager( parsemanager_obj, parsemanager_func );
		Sys.correctCharset();
	}

	@Override
	public void init( final CallRuntime cr ) {
		// Do nothing!
	}

	@Override
	protected ObjectCallResult callMethod( final CallRuntime cr, final String method ) {
		// Every _APP call passes the strict check before it is dispatched.
		this.strict.checkSave( cr, "_APP" );

		I_Object result = null;
		switch( method ) {
			case "args":
				return A_Object.stdResult( this.getArgs() );
			case "exit":
				return A_Object.stdResult( this.exit( cr ) );
			case "setOutput":
				return A_Object.stdResult( this.setOutput( cr ) );
		}

		// A name that matches no built-in is looked up among the root type's functions and run
		// through that function's block.
		final Function f = this.getRootType().getFunctions().get( cr, method );
		try { // Scope erstellen und Funktion ausführen
			result = f.getBlock().execFunction( cr, cr, f );
		}
		catch( final ReturnException e ) {
			// Only level RETURN is accepted; a break or next that reaches this point becomes a
			// CodeError.
			if( e.get().getLevel() != Return.LEVEL.RETURN )
				/* Nicht aufgefangene break/ next */throw new CodeError( cr, "Wrong exit for function", "Got " + e.get().getLevel()+ ", need " + (Return.LEVEL.RETURN) );
			result = e.get().getResult();
		}

		// Errors not catched by CallRuntime:
		if( result == null )
			throw Err.todo( method, cr.getDebugInfo() );
		// The false flag is passed on to ObjectCallResult unchanged for every function result.
		return new ObjectCallResult( result, false );
	}

	public void describe() {
		MOut.text( "Unknown App" );
		final CallRuntime cr = new CallRuntime( this, null );
		this.getType().describe( cr, 0 );
	}

	public String exec( final String[] args ) {
		final ArrayList<I_Object> al = new ArrayList<>();
		if( args != null )
			for( final String arg : args )
				al.add( new Str( arg ) );

		final CallRuntime cr = new CallRuntime( this, null );
		this.setMainEnv( cr.vce );

		I_Object result = null;
		// args stays null until exec runs, and getArgs relies on it being set.
		this.args = al;

		try { // Scope erstellen und Funktion ausführen
			result = this.getType().getBlock().execAppRoot( cr );
		}
		catch( final ReturnException e ) {
			final Return ret = e.get();
			switch( ret.getLevel() ) {
				case RETURN:
					return ret.getResult().toDebug( cr );
				default:
					throw Err.todo( ret.getLevel() );
			}
		}
		// A root block that yields null gives an empty string.
		return result == null ? "" : result.toDebug( cr );
	}

	public I_Object exit( final CallRuntime cr ) {
		// exit takes zero or one argument. The optional one must be an Int and becomes the process
		// status, which defaults to 0.
		final I_Object[] pars = cr.parsFlex( App.class, this, 0, 1 );
		int status = 0;
		if( pars.length == 1 ) {
			final I_Object par = cr.parType( pars[0], Int.class );
			status = ((Int)par).getValue();
		}
		// System.exit ends the JVM, so the return below is reached only in signature.
		System.exit( status );
		return this;
	}

	public I_Object getArgs() {
		// The list is cloned (shallowly) before wrapping, so the stored argument list is not
		// shared with the returned object.
		return new JMo_List( (ArrayList)this.args.clone() );
	}

	public HintManager getHintManager() {
		return this.hintManager;
	}

	public HintManager getHints() {
		return this.hintManager;
	}

	public Type getRootType() {
		return this.getType();
	}

	public I_File getOutputFile() {
		return this.outputFile;
	}

	public void hintsSave() {
		try {
			this.hintManager.save();
		}
		catch( final Err_FileSys e ) {
			Err.show( e );
		}
	}

	public void hintsShow() {
		this.hintManager.show();
	}

	public void importsAdd( final String datei ) {
		// Adding a path that is already known is ignored, so its parse state is kept.
		if( this.imports.getKeys().contains( datei ) )
			return;
		this.imports.add( datei, false );
	}

	/**
	 * This is true while any import has not yet been returned by importsNext.
	 */
	public boolean importsHasToParse() {
		for( final Boolean b : this.imports.getObjects() )
			if( !b )
				return true;
		return false;
	}

	/**
	 * Returns the first path not yet handed out and marks it as taken; it returns null once all
	 * paths are taken.
	 */
	public I_File importsNext() {
		for( final Group2<String, Boolean> g : this.imports )
			if( !g.o2 ) {
				this.imports.set( g.o1, true );
				return new MFile( g.o1 );
			}
		return null;
	}

	public void setGenHints( final String fileTypes, final String fileCalls ) {
		// Hints are switched on before loading. A file-system error on load is only shown, and
		// hint generation stays on.
		this.genHints = true;
		this.hintManager.setFiles( fileTypes, fileCalls );

		try {
			this.hintManager.load();
		}
		catch( final Err_FileSys e ) {
			Err.show( e );
		}
	}

	public I_Object setOutput( final CallRuntime cr ) {
		// Expects exactly a Str path and a Bool clear flag.
		final I_Object[] pars = cr.pars( App.class, this, Str.class, Bool.class );

		this.setOutputFile( new MFile( ((Str)pars[0]).getValue() ) );

		final boolean clear = ((Bool)pars[1]).getValue();
		// With clear true, the file is emptied right away; a failure is shown, not thrown.
		if( clear )
			try {
				Lib_TextFile.set( this.outputFile.getFile(), "", true );
			}
			catch( final Err_FileSys e ) {
				Err.show( e );
			}
		return this;
	}

	public void setOutputFile( final I_File opf ) {
		this.outputFile = opf;
	}

	public void setOutputBuffer() {
		this.outputBuffer = new StringBuffer();
	}

	public String getOutput() {
		// Valid only after setOutputBuffer has been called; otherwise Err.ifNull fails.
		Err.ifNull( this.outputBuffer );
		return this.outputBuffer.toString();
	}

	/**
	 * Stops the running script at its next call.
	 */
	public void terminate() {
		this.terminated = true;
	}

	public boolean toBeTerminated() {
		return this.terminated;
	}

	public void addOutput( final String s ) {
		// Output is collected only after setOutputBuffer has been called; before that it is
		// dropped.
		if( this.outputBuffer != null )
			this.outputBuffer.append( s );
	}

}
