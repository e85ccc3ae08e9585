/*
 * Collects the type names and call signatures seen while scripts run. Both are held in sorted,
 * duplicate-free sets. The entries can be merged from two text files and written back to them.
 * setFiles must come before load and save, because both build a File from the stored paths. show
 * prints both lists to the output.
 */
package org.dortedor.struct.hints;

import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.file.Lib_TextFile;

import java.io.File;
import java.util.TreeSet;

import org.dortedor.object.I_Object;
import org.dortedor.tools.Lib_Type;

/**
 * Records the checked calls of running scripts: the types that were called, and each call as
 * "Type.method(Par, ...) Result". Both lists are kept in text files, one entry per line.
 */
public class HintManager {

	/**
	 * The TreeSet keeps the entries sorted, and repeated calls add nothing new.
	 */
	private final TreeSet<String>	types		= new TreeSet<>();
	private final TreeSet<String>	calls		= new TreeSet<>();
	/**
	 * These stay null until setFiles is called; building a File from a null path throws a
	 * NullPointerException.
	 */
	private String					fileTypes	= null;
	private String					fileCalls	= null;


	public void setFiles( final String fileTypes, final String fileCalls ) {
		this.fileTypes = fileTypes;
		this.fileCalls = fileCalls;
	}

	public void add( final I_Object obj, final String method, final I_Object[] pars, final Class<?> result ) {
		final String type = Lib_Type.getName( obj );
		this.types.add( type );
		// For example, a call to add on an Int with one Int argument and an Int result is recorded
		// as "Int.add(Int) Int".
		final StringBuilder sb = new StringBuilder( type ).append( '.' ).append( method ).append( '(' );
		for( int i = 0; i < pars.length; i++ )
			sb.append( i == 0 ? "" : "," ).append( Lib_Type.getName( pars[i] ) );
		sb.append( ')' );
		// A null result adds no result part, as when the block gives the result.
		if( result != null )
			sb.append( ' ' ).append( Lib_Type.getName( result, null ) );
		this.calls.add( sb.toString() );
	}

	/**
	 * Adds the entries of the files, when they exist.
	 */
	public void load() throws Err_FileSys {
		// The file entries are added to what is already recorded, so running load after add loses
		// nothing.
		HintManager.iLoad( this.fileTypes, this.types );
		HintManager.iLoad( this.fileCalls, this.calls );
	}

	public void save() throws Err_FileSys {
		// Each file receives its whole sorted set, one entry per line.
		Lib_TextFile.set( new File( this.fileTypes ), new MList<>( this.types ), true );
		Lib_TextFile.set( new File( this.fileCalls ), new MList<>( this.calls ), true );
	}

	public void show() {
		MOut.text( "Types:" );
		for( final String s : this.types )
			MOut.text( "  " + s );
		MOut.text( "Calls:" );
		for( final String s : this.calls )
			MOut.text( "  " + s );
	}

	private static void iLoad( final String file, final TreeSet<String> target ) throws Err_FileSys {
		final File f = new File( file );
		// A missing file is skipped, and empty lines are not added.
		if( f.exists() )
			for( final String line : Lib_TextFile.readLines( f, true ) )
				if( !line.isEmpty() )
					target.add( line );
	}
}
