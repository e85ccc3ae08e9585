/*
 * Wraps a java.io.File that does not need to exist, for example one made by MDir.fileFlex. Streams
 * are opened on demand and must be closed by the caller. Rename, move and copy into a directory
 * get their target through I_Directory.fileNew, which refuses a target that already exists. Rename
 * and setSuffix replace the wrapped File, so later calls use the new path.
 */
package de.mn77.base.sys.file;

import de.mn77.base.data.filter.FilterText;
import de.mn77.base.data.search.SearchText;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.Sys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class MFile extends A_FileSys_Item implements I_File {

	// -------- Constructors, Convertions --------

	public MFile( final File f ) {
		Err.ifNull( f );
		this.file = f;
	}

	public MFile( final String path ) {
		this( new File( path ) );
	}

	// -------- transfer --------

	@Override
	public FileOutputStream write() throws Err_FileSys {
		try {
			// FileOutputStream creates the file or truncates it.
			return new FileOutputStream( this.file );
		}
		catch(final FileNotFoundException e) {
			throw Err.wrap( e, "File not found" );
		}
	}

	@Override
	public FileInputStream read() throws Err_FileSys {
		try {
			return new FileInputStream( this.file );
		}
		catch(final FileNotFoundException e) {
			throw Err.wrap( e, "File not found" );
		}
	}

	// -------- getInfo --------

	@Override
	public String getSuffix() {
		return Lib_FileSys.getSuffix( this.file );
	}

	@Override
	public void setSuffix( final String s ) {
		String suffix = this.getSuffix();
		String path = this.getPathAbsolute();
		// Only the stored path changes; the file on disk is not renamed. The replaceFirst removes
		// any dots left at the end, so exactly one dot comes before s.
		path = FilterText.cut( 0 - suffix.length() - 1, true, path );
		path = path.replaceFirst( "\\.+$", "" );
		this.file = new File( path + "." + s );
	}

	@Override
	public long getSize() {
		return this.file.length();
	}

	@Override
	public String getName() {
		return this.file.getName();
	}

	@Override
	public String getNameWithoutSuffix() {
		// The greedy group keeps everything before the last dot: "a.tar.gz" gives "a.tar",
		// ".bashrc" gives "", and a name with no dot is unchanged.
		return this.file.getName().replaceFirst( "^(.*)\\..*$", "$1" );
	}

	// -------- MANIPULATION --------

	@Override
	public void execDefault() throws Err_FileSys {
		Lib_FileSys.start( this.getFile() );
	}

	@Override
	public void delete() throws Err_FileSys {
		if(this.file.exists()) if(!this.file.delete()) Err.fsFailed( "Can't delete File", this.file );
	}

	@Override
	public void rename( final String newName ) throws Err_FileSys {
		final String tv = Sys.getSeperatorDir();
		// A name containing the directory separator is rejected, so the file stays in its current
		// directory.
		if(SearchText.positions( newName, tv ).size() > 0) throw Err.invalid( "No Path allowed!", newName );

		Err.ifNull( newName );
		// fileNew fails if the target exists, so rename does not overwrite a file. Files.move
		// without options would also refuse an existing target.
		final File newFile = this.getDirectory().fileNew( newName ).getFile();

		try {
			Files.move( this.file.toPath(), newFile.toPath() );
		}
		catch(final IOException e) {
			throw Err.wrap( e, "Rename", this.file.toString(), newFile.toString() );
		}

		// The field is updated only after the move succeeded.
		this.file = newFile;
	}

	@Override
	public void move( final I_Directory to ) throws Err_FileSys {
		// The file keeps its name. The target must not already exist in the destination directory.
		Lib_FileSys.move( this.getFile(), to.fileNew( this.getName() ).getFile() );
	}

	@Override
	public void copy( final I_Directory to ) throws Err_FileSys {
		Lib_FileSys.copyFile( this.getFile(), to.fileNew( this.getName() ).getFile() );
	}

	@Override
	public void copy( final I_File to ) throws Err_FileSys {
		// This overload skips fileNew, so no existence check is made on the target here.
		Lib_FileSys.copyFile( this.getFile(), to.getFile() );
	}

	/**
	 * Create an empty file
	 */
	@Override
	public void create() throws Err_FileSys {
		boolean ok = false;
		try {
			// createNewFile returns false when the file already exists, and that case is reported
			// as an access error.
			ok = this.file.createNewFile();
		}
		catch(final IOException e) {
			throw Err.wrap( e, "Error while creating the file" );
		}
		if(!ok) Err.fsAccess( "File maybe already exists", this.getPathAbsolute() );
	}

	// -------- directory --------

	@Override
	public String getDirectoryName() {
		// Returns the parent path string from File.getParent without checking that it exists.
		return this.file.getParent();
	}

	@Override
	public I_Directory getDirectory() {
		try {
			return new MDir( this.file.getParent() );
		}
		catch(final Err_FileSys e) {
			throw Err.impossible( e );
		}
	}

	// -------- file --------

	@Override
	public boolean isDirectory() { return false; }

}
