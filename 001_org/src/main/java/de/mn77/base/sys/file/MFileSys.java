/*
 * Builds a directory object from the user.dir system property.
 */
package de.mn77.base.sys.file;

import de.mn77.base.error.Err_FileSys;

public class MFileSys {

	/**
	 * The working directory.
	 */
	public static I_Directory current() throws Err_FileSys {
		return new MDir( System.getProperty( "user.dir" ) );
	}
}
