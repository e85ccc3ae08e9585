package de.mn77.base.sys.file;

import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.error.Err_FileSys;

/**
 * A directory whose lookups come in three kinds: the plain accessors require the entry to exist,
 * the New variants require it to be absent, and the Flex variants accept either.
 */
public interface I_Directory extends I_FileSys_Item {

	I_List<I_FileSys_Item> content();

	I_List<I_Directory> contentDirs();

	/**
	 * Directories whose name matches the regex
	 */
	I_List<I_Directory> contentDirs( String regex );

	I_List<I_File> contentFiles();

	I_List<I_File> contentFiles( boolean recursive );

	/**
	 * With recursive false, hiddenDirsToo has no effect and only the direct files are listed.
	 */
	I_List<I_File> contentFiles( boolean recursive, boolean hiddenDirsToo );

	/**
	 * Files whose name matches the regex
	 */
	I_List<I_File> contentFiles( String regex );

	I_List<I_File> contentFilesWithSuffix( String... filter );

	I_List<I_File> contentFilesWithSuffix( boolean recursive, String... filter );

	boolean knows( String name );

	boolean knowsDir( String name );

	boolean knowsFile( String name );

	/**
	 * Throws an exception if the folder doesn't exist.
	 */
	I_Directory dir( String name ) throws Err_FileSys;

	/**
	 * Throws an exception if the file doesn't exist.
	 */
	I_File file( String filename ) throws Err_FileSys;

	/**
	 * The suffix is given without its dot; one dot is inserted between name and suffix.
	 */
	I_File file( String filename, String suffix ) throws Err_FileSys;

	/**
	 * Create a new folder
	 *
	 * @throws Err_FileSys can't create the folder
	 */
	I_Directory dirNew( String name ) throws Err_FileSys;

	/**
	 * Returns a new file, which must not exist yet
	 *
	 * @throws Err_FileSys the file already exists
	 */
	I_File fileNew( String name, String suffix ) throws Err_FileSys;

	/**
	 * Returns a new file, which must not exist yet
	 *
	 * @throws Err_FileSys the file already exists
	 */
	I_File fileNew( String filename ) throws Err_FileSys;

	/**
	 * If not exists, create.
	 *
	 * @throws Err_FileSys can't create the folder
	 */
	I_Directory dirFlex( String name ) throws Err_FileSys;

	/**
	 * If not exists, create unconnected.
	 */
	I_File fileFlex( String filename );

	/**
	 * If not exists, create unconnected.
	 */
	I_File fileFlex( String name, String suffix );

	/**
	 * Modify this folder to read only.
	 *
	 * @throws Err_FileSys
	 */
	void setReadOnly() throws Err_FileSys;

}
