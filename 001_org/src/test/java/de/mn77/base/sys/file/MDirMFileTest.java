/*
 * Builds the same small tree before each test and checks the directory and file wrappers against
 * it. The tree has four files at the root, d.txt under sub and e.txt under the hidden .hid folder.
 * The tests cover listings with suffix, regex, recursion and hidden-folder filters, and lookups
 * that must find, create or refuse an item. They also cover rename, copy, move, create and delete,
 * and suffix changes that touch only the path. Counts and names in the assertions follow directly
 * from setUp.
 */
package de.mn77.base.sys.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.mn77.base.error.Err_FileSys;
import de.mn77.base.error.Err_Runtime;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MDirMFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private MDir           root;


	@Before
	public void setUp() throws Exception {
		// Each file holds its own relative path as text, so a.txt contains the five bytes "a.txt";
		// later size and content checks rely on this.
		for( final String s : new String[]{ "a.txt", "b.TXT", "c.md", "x.tar.gz", "sub/d.txt", ".hid/e.txt" } ) {
			final File f = new File( this.tmp.getRoot(), s );
			f.getParentFile().mkdirs();
			Lib_TextFile.set( f, s, false );
		}
		// The root wrapper is made after the files exist, since the constructor rejects a missing
		// path.
		this.root = new MDir( this.tmp.getRoot().getPath() );
	}

	/**
	 * Sorting makes each assertion independent of the order in which the file system lists
	 * entries.
	 */
	private static String names( final Iterable<? extends I_FileSys_Item> items ) {
		final ArrayList<String> al = new ArrayList<>();
		items.forEach( i -> al.add( i.getName() ) );
		Collections.sort( al );
		return al.toString();
	}

	/**
	 * Needed because the lambdas throw the checked Err_FileSys, which a Runnable could not
	 * declare.
	 */
	private interface FsCall {

		void run() throws Err_FileSys;
	}

	/**
	 * Passes only when the call throws Err_FileSys; the AssertionError from fail() is not caught
	 * here, so a call that returns normally fails the test.
	 */
	private static void fsFails( final FsCall c ) {
		try {
			c.run();
			fail();
		}
		catch( final Err_FileSys e ) {}
	}

	@Test
	public void listing() throws Exception {
		// A broken link is neither file nor folder: every listing leaves it out
		Files.createSymbolicLink( new File( this.tmp.getRoot(), "link" ).toPath(), new File( this.tmp.getRoot(), "gone" ).toPath() );
		// Suffix matching ignores case, since b.TXT matches "txt", and without the flag it does
		// not descend into subfolders.
		assertEquals( "[a.txt, b.TXT]", names( this.root.contentFilesWithSuffix( "txt" ) ) );
		assertEquals( "[a.txt, b.TXT, c.md, d.txt, e.txt]", names( this.root.contentFilesWithSuffix( true, "TXT", "md" ) ) );
		assertEquals( "[a.txt, c.md]", names( this.root.contentFiles( "[ac]\\..*" ) ) );
		assertEquals( "[a.txt, b.TXT, c.md, x.tar.gz]", names( this.root.contentFiles() ) );
		// With true, the listing recurses into both subfolders, including the hidden .hid.
		assertEquals( "[a.txt, b.TXT, c.md, d.txt, e.txt, x.tar.gz]", names( this.root.contentFiles( true ) ) );
		// A second flag of false leaves out e.txt under .hid.
		assertEquals( "[a.txt, b.TXT, c.md, d.txt, x.tar.gz]", names( this.root.contentFiles( true, false ) ) );
		assertEquals( "[.hid, sub]", names( this.root.contentDirs() ) );
		assertEquals( "[sub]", names( this.root.contentDirs( "s.*" ) ) );
		// Six entries: four files and two folders; the broken link is not counted.
		assertEquals( 6, this.root.content().size() );
		// knowsFile takes a regex, so the dot is escaped, and a folder name does not count as a
		// file.
		assertTrue( this.root.knowsFile( "c\\.md" ) );
		assertFalse( this.root.knowsFile( "sub" ) );
		assertTrue( this.root.knowsDir( "sub" ) );
	}

	@Test
	public void lookups() throws Exception {
		// The name and suffix are joined to a.txt, whose content is 5 bytes long.
		assertEquals( 5, this.root.file( "a", "txt" ).getSize() );
		assertEquals( "sub", this.root.dir( "sub" ).getName() );
		assertEquals( this.root.getPathAbsolute(), this.root.dir( "sub" ).getDirectory().getPathAbsolute() );
		// The Flex lookups return a wrapper whether or not the item exists; dirFlex creates a
		// missing folder, while fileFlex only builds the path.
		assertTrue( this.root.fileFlex( "a", "txt" ).exists() );
		assertFalse( this.root.fileFlex( "q.txt" ).exists() );
		// fileNew returns a wrapper for a path that must not exist yet, and does not create the
		// file.
		assertFalse( this.root.fileNew( "n", "txt" ).exists() );
		assertEquals( "sub", this.root.dirFlex( "sub" ).getName() );
		assertTrue( this.root.dirFlex( "flex" ).exists() );
		assertTrue( this.root.dirNew( "new" ).exists() );
		// The true flag creates the missing chain of folders p/q.
		assertTrue( new MDir( this.tmp.getRoot() + "/p/q", true ).exists() );

		// The plain lookups fail on a missing item, and the New lookups fail on an existing one.
		fsFails( () -> this.root.file( "zz" ) );
		fsFails( () -> this.root.fileNew( "a.txt" ) );
		fsFails( () -> this.root.dir( "missing" ) );
		fsFails( () -> this.root.dirNew( "sub" ) );
	}

	@Test
	public void changes() throws Exception {
		final I_File a = this.root.file( "a.txt" );
		a.rename( "a2.txt" );
		assertEquals( "a2.txt", a.getName() );
		assertEquals( "[a2.txt, b.TXT, c.md, x.tar.gz]", names( this.root.contentFiles() ) );
		// Renaming onto an existing name raises Err_FileSys, while a name containing a separator
		// raises Err_Runtime instead.
		fsFails( () -> a.rename( "b.TXT" ) );
		try {
			a.rename( "sub" + File.separator + "a3.txt" );
			fail();
		}
		catch( final Err_Runtime e ) {}

		// Copying to a file wrapper gives a new name; copying to a folder keeps the name a2.txt.
		a.copy( this.root.fileFlex( "a3.txt" ) );
		a.copy( this.root.dir( "sub" ) );
		this.root.file( "c.md" ).move( this.root.dir( "sub" ) );
		assertEquals( "[a2.txt, a3.txt, b.TXT, x.tar.gz]", names( this.root.contentFiles() ) );
		assertEquals( "[a2.txt, c.md, d.txt]", names( this.root.dir( "sub" ).contentFiles() ) );
		// The copy still holds "a.txt", because renaming changed only the name, not the content.
		assertEquals( "a.txt", Lib_TextFile.read( this.root.dir( "sub" ).file( "a2.txt" ).getFile(), false ) );
		// A copy or move into a folder that fails leaves nothing there
		fsFails( () -> this.root.fileFlex( "gone.txt" ).copy( this.root.dir( "sub" ) ) );
		fsFails( () -> this.root.fileFlex( "gone.txt" ).move( this.root.dir( "sub" ) ) );
		assertEquals( "[a2.txt, c.md, d.txt]", names( this.root.dir( "sub" ).content() ) );

		final I_Directory sub = this.root.dir( "sub" );
		sub.rename( "sub2" );
		// The renamed folder is found under its new name and no longer under the old one.
		assertTrue( this.root.knowsDir( "sub2" ) && !this.root.knowsDir( "sub" ) );

		final I_File n = this.root.fileFlex( "n.txt" );
		n.create();
		assertTrue( n.exists() );
		// create fails when the file already exists and when its parent folder is missing.
		fsFails( () -> n.create() );
		fsFails( () -> new MFile( this.tmp.getRoot() + "/nodir/f.txt" ).create() );
		n.delete();
		assertFalse( n.exists() );
		final I_Directory d = this.root.dirNew( "empty" );
		d.delete();
		assertFalse( d.exists() );
	}

	@Test
	public void suffix() {
		final I_File x = this.root.fileFlex( "x.tar.gz" );
		assertEquals( "gz", x.getSuffix() );
		assertEquals( "x.tar", x.getNameWithoutSuffix() );
		x.setSuffix( "zip" );
		assertEquals( "x.tar.zip", x.getName() );
		// setSuffix replaces only the last suffix, so x.tar.gz becomes x.tar.zip.
		assertFalse( x.exists() ); // only the path changed
		// A name without a dot has an empty suffix, and setSuffix then adds the dot.
		assertEquals( "", new MFile( "README" ).getSuffix() );
		assertEquals( "README", new MFile( "README" ).getNameWithoutSuffix() );
		final I_File r = new MFile( "README" );
		r.setSuffix( "txt" );
		assertEquals( "README.txt", r.getName() );
	}

	@Test
	public void missingDirectory() throws Exception {
		try {
			// The constructor raises Err_Runtime both for a missing path and for a path that names
			// a file.
			new MDir( this.tmp.getRoot() + "/missing" );
			fail();
		}
		catch( final Err_Runtime e ) {
			assertTrue( e.toString().contains( "Directory doesn't exist" ) );
		}
		try {
			new MDir( this.tmp.getRoot() + "/a.txt" );
			fail();
		}
		catch( final Err_Runtime e ) {
			assertTrue( e.toString().contains( "Folder expected, file found" ) );
		}
	}
}
