/*
 * Wraps a java.io.File that the constructor requires to be an existing directory. Child lookups
 * build the child path by string concatenation and wrap the result as MFile or MDir. Every listing
 * calls listFiles again, so results always reflect the current disk state and a listing failure
 * gives an empty list. The recursive listings walk contentDirs depth-first and collect everything
 * into one shared list.
 */
package de.mn77.base.sys.file;

import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.Sys;

import java.io.File;

/**
 * Warning! This class doesn't cache the children folders and files
 */
public class MDir extends A_FileSys_Item implements I_Directory {

	/**
	 * Delegates with createIfMissing false, so the directory must already exist.
	 */
	public MDir( final Object dir ) throws Err_FileSys { this( dir, false ); }

	public MDir( final Object dir, final boolean createIfMissing ) throws Err_FileSys {
		Err.ifNull( dir );

		// Creation is only supported for String paths. It runs before the checks below so that
		// those checks can pass.
		if(createIfMissing)
			if(dir instanceof String)
				Lib_FileSys.createPathStructure( (String)dir );
			else
				Err.todo( dir );

		if(dir instanceof String)
			this.file = new File( (String)dir );
		else if(dir instanceof File)
			this.file = (File)dir;
		else
			Err.invalid( "Unknown Type", dir.getClass().getName(), dir );

		// These two checks keep the rule that an MDir always points to an existing directory at
		// construction time.
		if(!this.file.exists()) Err.invalid( "Directory doesn't exist", this.file.getAbsolutePath() );

		if(!this.file.isDirectory()) Err.invalid( "Folder expected, file found", this.file.getAbsolutePath() );
	}

	/**
	 * Tests any path, file or directory, without building an MDir.
	 */
	public static boolean exists( final String name ) throws Err_FileSys {
		final File f = new File( name );
		return f.exists();
	}

	@Override
	public boolean isDirectory() { return true; }

	// -------- special extensions --------

	@Override
	public I_File fileFlex( final String filename ) {
		// No existence check is made, so the returned MFile may point to a file that is not there.
		// For example, directory /tmp with "a.txt" gives /tmp/a.txt.
		final String newPath = this.file.getAbsolutePath() + Sys.getSeperatorDir() + filename;
		final File f = new File( newPath );
		return new MFile( f );
	}

	@Override
	public I_File fileFlex( final String name, final String suffix ) {
		// A name "a" and suffix "txt" become "a.txt". The same joining is used by fileNew and file
		// below.
		return this.fileFlex( name + "." + suffix );
	}

	@Override
	public I_File fileNew( final String name, final String suffix ) throws Err_FileSys {
		return this.fileNew( name + "." + suffix );
	}

	@Override
	public I_File fileNew( final String filename ) throws Err_FileSys {
		final String newPath = this.file.getAbsolutePath() + Sys.getSeperatorDir() + filename;
		final File f = new File( newPath );
		// Per the interface contract this fails if the path already exists. Nothing is created on
		// disk; only the MFile wrapper is returned.
		Err.fsIfExist( f );
		return new MFile( f );
	}

	@Override
	public I_File file( final String filename ) throws Err_FileSys {
		final String newPath = this.file.getAbsolutePath() + Sys.getSeperatorDir() + filename;
		final File f = new File( newPath );
		// Fails when the path is missing. An existing directory with that name passes this check
		// and is still wrapped as an MFile.
		Err.fsIfMissing( f );
		return new MFile( f );
	}

	@Override
	public I_File file( final String filename, final String suffix ) throws Err_FileSys {
		return this.file( filename + "." + suffix );
	}

	@Override
	public I_Directory dirFlex( final String name ) throws Err_FileSys {
		final String newPath = this.file.getAbsolutePath() + "/" + name;
		final File f = new File( newPath );
		// An existing entry is reused. mkdir creates only one level. If the entry exists but is a
		// plain file, the MDir constructor throws and the creation detail is added to that error.
		if(!f.exists()) if(!f.mkdir()) throw Err.fsFailed( "Can't create directory", f );
		try {
			return new MDir( f );
		}
		catch(final Err_FileSys e) {
			e.addDetail( "Can't create directory" );
			throw e;
		}
	}

	@Override
	public I_Directory dirNew( final String name ) throws Err_FileSys {
		final String newPath = this.file.getAbsolutePath() + "/" + name;
		final File f = new File( newPath );
		Err.fsIfExist( f );
		// Only a single level is created, so a name like "a/b" needs "a" to exist already.
		if(!f.mkdir()) throw Err.fsFailed( "Can't create directory", f );
		return new MDir( f );
	}

	@Override
	public I_Directory dir( final String name ) throws Err_FileSys {
		final String newPath = this.file.getAbsolutePath() + "/" + name;
		final File f = new File( newPath );
		// The MDir constructor also rejects a path that exists but is not a directory.
		Err.fsIfMissing( f );
		return new MDir( f );
	}

	@Override
	public void setReadOnly() throws Err_FileSys {
		if(!this.file.setReadOnly()) Err.fsAccess( this.file );
	}

	// -------- content --------

	@Override
	public I_List<I_FileSys_Item> content() {
		final I_List<I_FileSys_Item> result = new MList<>();

		final File[] files = this.file.listFiles();
		// listFiles returns null when the path cannot be listed, and that case yields an empty
		// list.
		if(files == null) return result;
		for(final File file:files)
			if(file.isFile())
				result.add( new MFile( file ) );
			else if(file.isDirectory())
				try {
					// Entries that are neither file nor directory, such as a broken link, are left out.
					result.add( new MDir( file ) );
				}
				catch(final Err_FileSys e) {
					throw Err.impossible( e );
				}

		return result;
	}

	@Override
	public I_List<I_File> contentFiles() {
		final I_List<I_File> result = new MList<>();

		final File[] files = this.file.listFiles();
		if(files == null) return result;
		for(final File file:files)
			if(file.isFile())
				result.add( new MFile( file ) );

		return result;
	}

	@Override
	public I_List<I_File> contentFiles( final boolean recursive ) {
		return this.contentFiles( recursive, true );
	}

	@Override
	public I_List<I_File> contentFiles( final boolean recursive, final boolean hiddenDirsToo ) {
		// The recursive walk also includes this directory's own files. The one-argument overload
		// passes hiddenDirsToo as true.
		return recursive ? this.iContentFiles( new MList<>(), this, hiddenDirsToo ) : this.contentFiles();
	}

	@Override
	public I_List<I_File> contentFiles( final String regex ) {
		final I_List<I_File> result = new MList<>();

		// String.matches needs the regex to match the whole name. Directories whose names match
		// are dropped by the isFile check.
		final File[] files = this.file.listFiles( pathname -> pathname.getName().matches( regex ) );
		if(files == null) return result;
		for(final File file:files)
			if(file.isFile())
				result.add( new MFile( file ) );

		return result;
	}

	@Override
	public I_List<I_File> contentFilesWithSuffix( final String... filter ) {
		return this.contentFilesWithSuffix( false, filter );
	}

	@Override
	public I_List<I_File> contentFilesWithSuffix( final boolean recursive, final String... filter ) {
		// At least one suffix is required and none may be null, before either branch runs.
		Err.ifToSmall( 1, filter.length );
		for(final String s:filter)
			Err.ifNull( s );

		return recursive ? this.iContentFileWithSuffix( new MList<>(), this, filter ) : this.iContentFileWithSuffix( filter );
	}

	@Override
	public I_List<I_Directory> contentDirs() {
		final I_List<I_Directory> result = new MList<>();

		final File[] files = this.file.listFiles();
		if(files != null)
			for(final File datei:files) {
				if(datei.isDirectory())
					try {
						result.add( new MDir( datei ) );
					}
					catch(final Err_FileSys e) {
						throw Err.impossible( e );
					}
			}
		return result;
	}

	@Override
	public I_List<I_Directory> contentDirs( final String regex ) {
		final I_List<I_Directory> result = new MList<>();
		// The directory test and the regex are both applied in the filter, so no files reach the
		// loop.
		final File[] files = this.file.listFiles( pathname -> pathname.isDirectory() && pathname.getName().matches( regex ) );
		if(files == null) return result;
		for(final File file:files)
			try {
				result.add( new MDir( file ) );
			}
			catch(final Err_FileSys e) {
				throw Err.impossible( e );
			}

		return result;
	}

	@Override
	public boolean knows( final String name ) {
		throw Err.todo();
	}

	@Override
	public boolean knowsFile( final String name ) {
		// The name is used as a regex against whole names, so "a.txt" also matches "a-txt" because
		// '.' matches any char.
		if(this.contentFiles( name ).size() > 0) return true;
		return false;
	}

	@Override
	public boolean knowsDir( final String name ) {
		if(this.contentDirs( name ).size() > 0) return true;
		return false;
	}

	@Override
	public String getDirectoryName() {
		throw Err.todo();
	}

	@Override
	public void delete() throws Err_FileSys {
		// A missing directory is a no-op. File.delete only removes an empty directory.
		if(this.file.exists()) {
			MOut.debug( "Delete Directory: " + this.getPathAbsolute() );
			if(!this.file.delete()) Err.fsFailed( "Deletion of Directory failed", this.file );
		}
	}

	@Override
	public void rename( final String newName ) throws Err_FileSys {
		// The new path is a sibling in the parent directory. The field is changed only after the
		// rename reports success.
		final String pathNew = this.getDirectory().getPathAbsolute() + Sys.getSeperatorDir() + newName;
		final File fileNew = new File( pathNew );
		final boolean ok = Lib_FileSys.rename( this.getFile(), fileNew );
		if(!ok) throw Err.fsFailed( "Rename failed", this.file, newName, pathNew );
		this.file = fileNew;
	}

	// -------- name --------

	@Override
	public String getNameWithoutSuffix() {
		// Directories are treated as having no suffix, so "lib.d" is returned whole.
		return this.file.getName();
	}

	@Override
	public String getName() {
		return this.getNameWithoutSuffix();
	}

	@Override
	public I_Directory getDirectory() {
		try {
			return new MDir( file.getParent() );
		}
		catch(final Err_FileSys e) {
			throw Err.impossible( e );
		}
	}

	// -------- intern --------

	/**
	 * Collects the files of the directory tree recursively into 'addToThis'
	 */
	private I_List<I_File> iContentFiles( final I_List<I_File> addToThis, final I_Directory dir, final boolean hiddenDirsToo ) {
		// The hidden test also applies to the start directory, so a hidden root with hiddenDirsToo
		// false yields an empty list. A directory counts as hidden by the platform flag or by a
		// leading dot.
		if(!hiddenDirsToo && (dir.getFile().isHidden() || dir.getNameWithoutSuffix().startsWith( "." ))) return addToThis;

		// Files are added before descending into subdirectories, giving depth-first pre-order.
		addToThis.addAll( dir.contentFiles() );

		final I_List<I_Directory> content = dir.contentDirs();
		for(final I_Directory o:content)
			this.iContentFiles( addToThis, o, hiddenDirsToo );

		return addToThis;
	}

	/**
	 * Collects the files with matching suffix of the directory tree recursively into 'addToThis'
	 */
	private I_List<I_File> iContentFileWithSuffix( final I_List<I_File> addToThis, final I_Directory dir, final String[] filter ) {
		// Each level uses the non-recursive suffix listing of that directory. Hidden directories
		// are not skipped here.
		addToThis.addAll( dir.contentFilesWithSuffix( filter ) );

		final I_List<I_Directory> content = dir.contentDirs();
		for(final I_Directory o:content)
			this.iContentFileWithSuffix( addToThis, o, filter );
		return addToThis;
	}

	private I_List<I_File> iContentFileWithSuffix( final String[] filter ) {
		Err.ifToSmall( 1, filter.length );
		// Suffixes {"txt","MD"} give "^.*(\.txt|\.md)$". Because the names are lowercased before
		// matching, the check ignores case. The suffixes are inserted unescaped, so regex
		// characters in them stay active.
		String regex = "^.*(";
		for(int i = 0; i < filter.length; i++) {
			if(i > 0) regex = regex + "|";
			regex = regex + "\\." + filter[i].toLowerCase();
		}
		regex = regex + ")$";
		final String regex2 = regex;

		final I_List<I_File> result = new MList<>();
		// The isFile check keeps out directories whose names end in a matching suffix.
		final File[] files = this.file.listFiles( pathname -> pathname.getName().toLowerCase().matches( regex2 ) && pathname.isFile() );
		if(files == null) return result;
		for(final File file:files)
			result.add( new MFile( file ) );
		return result;
	}

}
