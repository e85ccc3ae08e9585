/*
 * Shared base of file and directory items that holds a java.io.File and answers each of these
 * methods from that file or its path.
 */
package de.mn77.base.sys.file;

import java.io.File;

public abstract class A_FileSys_Item implements I_FileSys_Item {

	protected File file;


	@Override
	public File getFile() {
		return this.file;
	}

	@Override
	public boolean exists() {
		return this.file.exists();
	}

	@Override
	public String getPathAbsolute() {
		return this.file.getAbsolutePath();
	}

	@Override
	public int compareTo( final I_FileSys_Item other ) {
		// Plain string order of the absolute paths, so case matters.
		return this.getPathAbsolute().compareTo( other.getPathAbsolute() );
	}

	@Override
	public String toString() {
		return this.getPathAbsolute();
	}
}
