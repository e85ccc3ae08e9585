package de.mn77.base.sys.file;

import de.mn77.base.error.Err_FileSys;

import java.io.File;

/**
 * A file or a directory. Items compare by their path.
 */
public interface I_FileSys_Item extends Comparable<I_FileSys_Item> {

	File getFile();

	boolean exists();

	boolean isDirectory();

	String getPathAbsolute();

	String getName();

	String getNameWithoutSuffix();

	/**
	 * The path of the parent directory.
	 */
	String getDirectoryName();

	I_Directory getDirectory();

	void delete() throws Err_FileSys;

	/**
	 * New name in the same directory.
	 */
	void rename( String newName ) throws Err_FileSys;
}
