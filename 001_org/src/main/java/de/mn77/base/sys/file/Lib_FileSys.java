package de.mn77.base.sys.file;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Lib_FileSys {

	/**
	 * Creates the directory and all missing parents.
	 */
	public static void createPathStructure( final String path ) throws Err_FileSys {
		final File dir = new File( path );
		if( !dir.isDirectory() && !dir.mkdirs() )
			throw Err.fsFailed( "Can't create directory", path );
	}

	/**
	 * The text after the last dot of the name, "" if the name has no dot.
	 */
	public static String getSuffix( final File file ) {
		final String name = file.getName();
		final int dot = name.lastIndexOf( '.' );
		return dot < 0 ? "" : name.substring( dot + 1 );
	}

	/**
	 * An existing target is replaced; an empty directory too.
	 */
	public static void copyFile( final File from, final File to ) throws Err_FileSys {
		try {
			Files.copy( from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING );
		}
		catch( final IOException e ) {
			throw Err.wrap( e, "Copy", from, to );
		}
	}

	/**
	 * An existing target is replaced; an empty directory too.
	 */
	public static void move( final File from, final File to ) throws Err_FileSys {
		try {
			Files.move( from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING );
		}
		catch( final IOException e ) {
			throw Err.wrap( e, "Move", from, to );
		}
	}

	public static boolean rename( final File from, final File to ) {
		return from.renameTo( to );
	}

	/**
	 * Opens the file with the default program of the desktop.
	 */
	public static void start( final File file ) throws Err_FileSys {
		try {
			Desktop.getDesktop().open( file );
		}
		catch( final IOException | UnsupportedOperationException e ) {
			throw Err.fsAccess( e, file );
		}
	}
}
