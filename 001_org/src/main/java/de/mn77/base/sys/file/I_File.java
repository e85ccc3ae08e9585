package de.mn77.base.sys.file;

import de.mn77.base.error.Err_FileSys;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public interface I_File extends I_FileSys_Item {

	FileOutputStream write() throws Err_FileSys;

	FileInputStream read() throws Err_FileSys;

	/**
	 * The text after the last dot of the name, "" without a dot.
	 */
	String getSuffix();

	void setSuffix( String suffix );

	long getSize();

	/**
	 * Opens the file with the default program of the system.
	 */
	void execDefault() throws Err_FileSys;

	void move( I_Directory to ) throws Err_FileSys;

	void copy( I_Directory to ) throws Err_FileSys;

	void copy( I_File to ) throws Err_FileSys;

	void create() throws Err_FileSys;
}
