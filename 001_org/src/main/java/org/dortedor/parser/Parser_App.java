/*
 * Turns source text into the structures of an App in stages. iLines removes comments and builds a
 * tree of Line objects from the tab indentation. iParse applies the ">" settings and parses the
 * imported files into the same App before this source. iType then registers every "::" definition
 * of a type before its other lines and the bodies are parsed, so a definition can be used above
 * where it is written. iLine and iBlock add statements to blocks, and a nested block is attached
 * to the last call of its line.
 */
package org.dortedor.parser;

import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.file.I_File;
import de.mn77.base.sys.file.Lib_TextFile;
import de.mn77.base.sys.file.MFile;

import java.io.File;
import java.util.ArrayList;

import org.dortedor.error.DebugInfo;
import org.dortedor.error.ParseError;
import org.dortedor.parser.tdef.I_ParseTDef;
import org.dortedor.parser.tdef.ParseTDef_Direct;
import org.dortedor.parser.tdef.ParseTDef_ParMulti;
import org.dortedor.struct.App;
import org.dortedor.struct.Block;
import org.dortedor.struct.Call;
import org.dortedor.struct.Function;
import org.dortedor.struct.FunctionPar;
import org.dortedor.struct.Type;
import org.dortedor.tools.Lib_Parser;

/**
 * Parses source text or files into an App. A line indented by one more tab than the line before
 * is the block of the last call of that line; "::" defines a type or function, whose body is the
 * indented block; a line starting with "." goes on with the calls of the line before; ">" starts
 * a parser setting.
 */
public class Parser_App {

	private static final int	VERSION_MAJOR	= 0;
	private static final int	VERSION_MINOR	= 1;
	private static final int	VERSION_PATCH	= 0;
	private static final String	VERSION_DATE	= "2026-12-18";

	/**
	 * Group 1 is the setting name and group 3 the text inside the optional ("...") argument; for
	 * example, > import("lib.txt") gives the name import and the argument lib.txt, and with no
	 * brackets the argument is empty.
	 */
	private static final String	REGEX_SETTING	= "^>\\s*([A-Za-z]+)\\s*(\\(\\s*\"(.*)\"\\s*\\))?\\s*$";
	/**
	 * A function head is a lowercase name with an optional bracketed parameter list, such as
	 * add(a, b).
	 */
	private static final String	REGEX_FUNCTION	= "^([a-z][A-Za-z0-9_]*)\\s*(\\(.*\\))?\\s*$";

	/**
	 * iTypeDef tries these in this order, and the first whose hits accepts the text parses it.
	 */
	private final I_ParseTDef[]	tdefs			= { new ParseTDef_Direct(), new ParseTDef_ParMulti() };


	/**
	 * One line of source (without its tabs) with its number and the lines of its block.
	 */
	private static class Line {

		/**
		 * This is the 1-based source line number used for DebugInfo.
		 */
		private final int				nr;
		private final String			text;
		/**
		 * These are the lines one tab deeper directly below this one; iAddLine fills this list.
		 */
		private final ArrayList<Line>	sub	= new ArrayList<>();


		private Line( final int nr, final String text ) {
			this.nr = nr;
			this.text = text;
		}
	}


	public String getVersionString( final boolean full, final boolean date ) {
		// With full and date both false this gives "0.1", and with full true it gives "0.1.0".
		final String version = Parser_App.VERSION_MAJOR + "." + Parser_App.VERSION_MINOR + (full ? "." + Parser_App.VERSION_PATCH : "");
		return date ? version + "  (" + Parser_App.VERSION_DATE + ")" : version;
	}

	public App parseText( final String text ) throws Err_FileSys {
		return this.parseText( new App(), text );
	}

	public App parseText( final App app, final String text ) throws Err_FileSys {
		this.iParse( app, text, "Text", null );
		return app;
	}

	public App parseFile( final I_File file ) throws Err_FileSys {
		return this.parseFile( new App(), file );
	}

	public App parseFile( final App app, final I_File file ) throws Err_FileSys {
		// The file's parent directory becomes the base for its relative imports.
		this.iParse( app, Lib_TextFile.read( file.getFile(), true ), file.getName(), file.getFile().getAbsoluteFile().getParentFile() );
		return app;
	}

	private void iParse( final App app, final String text, final String source, final File dir ) throws Err_FileSys {
		final ArrayList<Line> lines = this.iLines( text, source );

		// Parser settings, then the files to import, before the own source
		for( final Line line : new ArrayList<>( lines ) )
			if( line.text.startsWith( ">" ) ) {
				this.iSetting( app, line.text, dir, new DebugInfo( source, line.nr, line.text ) );
				// The loop runs over a copy, so removing from lines here throws no
				// ConcurrentModificationException, and iType never sees a setting line.
				lines.remove( line );
			}
		// Imports are parsed before this source's lines, so their types are registered first; each
		// imported file may queue further imports through its own settings.
		while( app.importsHasToParse() )
			this.parseFile( app, app.importsNext() );

		this.iType( app, app.getRootType(), lines, source );
	}

	private void iSetting( final App app, final String text, final File dir, final DebugInfo debug ) {
		if( !text.matches( Parser_App.REGEX_SETTING ) )
			throw new ParseError( "Invalid parser setting", text, debug );
		final String name = text.replaceFirst( Parser_App.REGEX_SETTING, "$1" );
		final String arg = text.replaceFirst( Parser_App.REGEX_SETTING, "$3" );
		switch( name ) {
			case "setOutputFile":
				app.setOutputFile( new MFile( arg ) );
				break;
			case "strictWebstart":
				app.strict.setWebstart();
				break;
			case "import":
				final File f = new File( arg );
				// A relative path is resolved against the importing file's directory, or against
				// the working directory for plain text with no dir, then made absolute and
				// normalized.
				app.importsAdd( (f.isAbsolute() || dir == null ? f : new File( dir, arg )).toPath().toAbsolutePath().normalize().toString() );
				break;
			default:
				throw new ParseError( "Unknown parser setting", name, debug );
		}
	}

	/**
	 * Definitions first, so that they can be used before they are written; then the calls of the
	 * type; then the bodies of the definitions.
	 */
	private void iType( final App app, final Type type, final ArrayList<Line> lines, final String source ) {
		// Each created Type or Function is paired with its Line, so the third pass can parse its
		// body into the right object.
		final ArrayList<Group2<Object, Line>> defs = new ArrayList<>();
		for( final Line line : lines )
			if( line.text.startsWith( "::" ) ) {
				final DebugInfo debug = new DebugInfo( source, line.nr, line.text );
				final String rem = line.text.substring( 2 ).trim();
				// An uppercase first character after "::" marks a type and anything else a
				// function, as in ":: Point" and ":: move(x)"; an empty rest goes to the function
				// branch and fails its regex.
				if( !rem.isEmpty() && Character.isUpperCase( rem.charAt( 0 ) ) )
					defs.add( new Group2<>( this.iTypeDef( app, type, rem, debug ), line ) );
				else
					defs.add( new Group2<>( this.iFunctionDef( app, type, rem, debug ), line ) );
			}

		// Second pass: the type's own statements are parsed, after all of its definitions have
		// been registered.
		for( final Line line : lines )
			if( !line.text.startsWith( "::" ) )
				this.iLine( app, type.getBlock(), line, source );

		// Third pass: nested types recurse through iType and may hold definitions, while function
		// bodies go through iBlock, which refuses "::".
		for( final Group2<Object, Line> def : defs )
			if( def.o1 instanceof Type )
				this.iType( app, (Type)def.o1, def.o2.sub, source );
			else
				this.iBlock( app, ((Function)def.o1).getBlock(), def.o2.sub, source );
	}

	private Type iTypeDef( final App app, final Type parent, final String rem, final DebugInfo debug ) {
		for( final I_ParseTDef tdef : this.tdefs )
			if( tdef.hits( rem ) ) {
				final Type type = tdef.parse( app, parent, rem, debug );
				type.setParent( parent );
				// The name is registered in the App-wide ParseManagerFunc, so a nested type
				// clashes with any type of the same name anywhere in the App.
				app.parsemanager_func.addType( type, debug );
				return type;
			}
		throw new ParseError( "Invalid type definition", rem, debug );
	}

	private Function iFunctionDef( final App app, final Type type, final String rem, final DebugInfo debug ) {
		if( !rem.matches( Parser_App.REGEX_FUNCTION ) )
			throw new ParseError( "Invalid function definition", rem, debug );
		final String name = rem.replaceFirst( Parser_App.REGEX_FUNCTION, "$1" );
		// The block is created before the parameters, because getFunctionPars receives it.
		final Block block = new Block( type.getBlock() );
		// o2 is the index in rem where the parameters end; anything non-blank after it makes the
		// definition invalid.
		final Group2<I_List<FunctionPar>, Integer> pars = Lib_Parser.getFunctionPars( app, block, rem, debug );
		if( !rem.substring( pars.o2 ).trim().isEmpty() )
			throw new ParseError( "Invalid function definition", rem, debug );
		final Function f = new Function( name, pars.o1.toArray( FunctionPar.class ), block, debug );
		type.getFunctions().add( f );
		return f;
	}

	private void iBlock( final App app, final Block block, final ArrayList<Line> lines, final String source ) {
		for( final Line line : lines )
			if( line.text.startsWith( "::" ) )
				throw new ParseError( "Definition is only allowed in a type", line.text, new DebugInfo( source, line.nr, line.text ) );
			else
				this.iLine( app, block, line, source );
	}

	/**
	 * The statements of a line, or the calls that go on with the line before; then its block.
	 */
	private void iLine( final App app, final Block block, final Line line, final String source ) {
		final DebugInfo debug = new DebugInfo( source, line.nr, line.text );
		if( line.text.startsWith( "." ) ) {
			if( block.getLast() == null )
				throw new ParseError( "Nothing to go on with", line.text, debug );
			// A continuation such as ".trim" is parsed as "it.trim", and its call stream is
			// appended to the last call of the block's previous statement.
			Lib_Parser.appendStream( block.getLast().last(), Lib_Parser.parseCall( app, block, "it" + line.text, debug ).stream );
		}
		else
			for( final String part : Lib_Parser.split( line.text, ';', debug ) )
				if( !part.trim().isEmpty() )
					block.add( Lib_Parser.parseStatement( app, block, part.trim(), debug ) );

		if( !line.sub.isEmpty() ) {
			// The indented lines become a new block on the last call of the line's last statement.
			final Call last = block.getLast().last();
			last.block = new Block( block );
			this.iBlock( app, last.block, line.sub, source );
		}
	}

	/**
	 * Splits the source into lines without comments, and nests each line in the block of the line
	 * before it with one tab less.
	 */
	private ArrayList<Line> iLines( final String text, final String source ) {
		final ArrayList<Line> root = new ArrayList<>();
		final ArrayList<ArrayList<Line>> levels = new ArrayList<>();
		levels.add( root );

		final StringBuilder sb = new StringBuilder();
		int nr = 1;
		char quote = 0;
		boolean comment = false;
		// The loop runs one step past the end with a '\n', so the last line is added even without
		// a final newline.
		for( int i = 0; i <= text.length(); i++ ) {
			final char c = i < text.length() ? text.charAt( i ) : '\n';
			final char next = i + 1 < text.length() ? text.charAt( i + 1 ) : 0;
			if( c == '\n' ) {
				this.iAddLine( levels, sb.toString(), nr, source );
				sb.setLength( 0 );
				nr++;
				// A quote ends with its line, so an unclosed quote does not run into the next
				// line.
				quote = 0;
			}
			else if( comment ) {
				// Block comments may span lines; because the newline check comes first, their line
				// ends still close lines and count, which keeps line numbers right.
				if( c == '*' && next == '/' ) {
					comment = false;
					i++;
				}
			}
			else if( quote != 0 ) {
				sb.append( c );
				if( c == quote )
					quote = 0;
			}
			else if( c == '"' || c == '\'' ) {
				sb.append( c );
				quote = c;
			}
			else if( c == '#' && text.startsWith( "#**#", i ) ) {
				// "#**#" ends the source: the current line is kept and everything after it is
				// ignored.
				this.iAddLine( levels, sb.toString(), nr, source );
				break;
			}
			else if( c == '#' )
				while( i + 1 < text.length() && text.charAt( i + 1 ) != '\n' )
					i++;
			else if( c == '/' && next == '*' ) {
				comment = true;
				i++;
			}
			else if( c != '\r' )
				sb.append( c );
		}
		return root;
	}

	private void iAddLine( final ArrayList<ArrayList<Line>> levels, final String raw, final int nr, final String source ) {
		// Trailing whitespace is removed and blank lines are skipped, while nr was already counted
		// for them.
		final String s = raw.replaceFirst( "\\s+$", "" );
		if( s.trim().isEmpty() )
			return;
		final int depth = Lib_Parser.getDepth( s );
		final DebugInfo debug = new DebugInfo( source, nr, s.trim() );
		// depth serves both as the nesting level and as the index of the first character after the
		// indentation.
		if( s.charAt( depth ) == ' ' )
			throw new ParseError( "Leading spaces", "Please use tabs to indent", debug );
		// levels holds one list per open depth, so a line can be at most one level deeper than the
		// line before; after a line at depth 0, levels has size 2 and depth 2 fails.
		if( depth >= levels.size() )
			throw new ParseError( "Invalid indentation", "Too many tabs", debug );
		final Line line = new Line( nr, s.substring( depth ) );
		levels.get( depth ).add( line );
		// Deeper levels are closed, then this line's sub opens depth + 1 for the lines that
		// follow.
		while( levels.size() > depth + 1 )
			levels.remove( levels.size() - 1 );
		levels.add( line.sub );
	}
}
