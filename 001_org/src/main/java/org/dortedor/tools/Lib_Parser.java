package org.dortedor.tools;

import de.mn77.base.data.Lib_String;
import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;

import java.util.ArrayList;

import org.dortedor.error.DebugInfo;
import org.dortedor.error.ParseError;
import org.dortedor.object.I_Object;
import org.dortedor.object.pseudo.Magic;
import org.dortedor.object.pseudo.Return;
import org.dortedor.struct.App;
import org.dortedor.struct.Block;
import org.dortedor.struct.Call;
import org.dortedor.struct.FunctionPar;

/**
 * Tools to parse source: statements and expressions become calls. Binary operators are method
 * calls with one argument, "3 + 4" is "3.+(4)", with the usual precedence.
 */
public class Lib_Parser {

	/** Operators, longer ones first, each with its precedence. */
	private static final String[]	OPERATORS	= { "!^^", "!&&", "!||", "**", "//", "++", "--", "<=", ">=", "==", "!=", "&&", "||", "^^", "+", "-", "*", "/", "%", "<", ">" };
	private static final int[]		PRECEDENCE	= { 1, 2, 1, 7, 6, 5, 5, 4, 4, 3, 3, 2, 1, 1, 5, 5, 6, 6, 6, 4, 4 };

	private static final String		REGEX_ASSIGN	= "^([a-zA-Z][A-Za-z0-9_]*(¿|\\?\\?|\\?)?)\\s*=(?!=).*$";
	private static final String		REGEX_PAR		= "^\\s*([A-Z][A-Za-z0-9_]*\\s+)?([a-zA-Z][A-Za-z0-9_]*[?¿]?[?]?)\\s*(=(.+))?$";


	public static String space( final int left ) {
		return Lib_String.sequence( ' ', left * 2 );
	}

	/**
	 * The count of leading tabs.
	 */
	public static int getDepth( final String line ) {
		int depth = 0;
		while( depth < line.length() && line.charAt( depth ) == '\t' )
			depth++;
		return depth;
	}

	/**
	 * Parses the parameter list in the first brackets of s into the given block. The integer is
	 * the position after the closing bracket.
	 */
	public static Group2<I_List<FunctionPar>, Integer> getFunctionPars( final App app, final Block block, final String s, final DebugInfo debug ) {
		final I_List<FunctionPar> result = new MList<>();
		final int open = s.indexOf( '(' );
		if( open == -1 )
			return new Group2<>( result, s.length() );
		final int close = Lib_Parser.iClosing( s, open, debug );
		final String inner = s.substring( open + 1, close );
		if( !inner.trim().isEmpty() )
			for( final String par : Lib_Parser.split( inner, ',', debug ) ) {
				if( !par.matches( Lib_Parser.REGEX_PAR ) )
					throw new ParseError( "Invalid parameter", par, debug );
				final String type = par.replaceFirst( Lib_Parser.REGEX_PAR, "$1" ).trim();
				final String name = par.replaceFirst( Lib_Parser.REGEX_PAR, "$2" );
				final String def = par.replaceFirst( Lib_Parser.REGEX_PAR, "$4" ).trim();
				result.add( new FunctionPar( type.isEmpty() ? null : type, block.gVarManager().create( name, debug, false ), def.isEmpty() ? null : Lib_Parser.parseCall( app, block, def, debug ) ) );
			}
		return new Group2<>( result, close + 1 );
	}

	/**
	 * Parses one statement: an assignment "name = ..." or an expression.
	 */
	public static Call parseStatement( final App app, final Block block, final String s, final DebugInfo debug ) {
		if( s.matches( Lib_Parser.REGEX_ASSIGN ) ) {
			final String name = s.replaceFirst( Lib_Parser.REGEX_ASSIGN, "$1" );
			final boolean isConst = name.equals( name.toUpperCase() );
			final I_Object target = isConst ? block.gConstManager().create( name, debug, false ) : block.gVarManager().create( name, debug, false );
			final Call value = Lib_Parser.parseCall( app, block, s.substring( s.indexOf( '=' ) + 1 ), debug );
			return new Call( target, "=", new Call[]{ value }, debug );
		}
		return Lib_Parser.parseCall( app, block, s, debug );
	}

	/**
	 * Parses a whole expression.
	 */
	public static Call parseCall( final App app, final Block block, final String s, final DebugInfo debug ) {
		final Group2<Call, String> g = Lib_Parser.iExpr( app, block, s, 0, debug );
		if( !g.o2.trim().isEmpty() )
			throw new ParseError( "Invalid syntax", g.o2.trim(), debug );
		return g.o1;
	}

	/**
	 * Appends a call to the end of the stream of c.
	 */
	public static void appendStream( final Call c, final Call stream ) {
		Call end = c;
		while( end.stream != null )
			end = end.stream;
		end.stream = stream;
	}

	/**
	 * Precedence climbing: operands are chains, operators of at least minPrec are taken.
	 */
	private static Group2<Call, String> iExpr( final App app, final Block block, final String s, final int minPrec, final DebugInfo debug ) {
		Group2<Call, String> g = Lib_Parser.iChain( app, block, s, debug );
		final Call left = g.o1;
		String rem = g.o2.trim();

		while( !rem.isEmpty() ) {
			int op = -1;
			for( int i = 0; i < Lib_Parser.OPERATORS.length && op == -1; i++ )
				if( rem.startsWith( Lib_Parser.OPERATORS[i] ) )
					op = i;
			if( op == -1 || Lib_Parser.PRECEDENCE[op] < minPrec )
				break;
			final String opText = Lib_Parser.OPERATORS[op];
			rem = rem.substring( opText.length() ).trim();

			// An operator without operand is a call without parameter, e.g. "5++"
			if( rem.isEmpty() || ").,".indexOf( rem.charAt( 0 ) ) > -1 ) {
				final Call c = new Call( Magic.IT, opText, null, debug );
				Lib_Parser.appendStream( left, c );
				rem = Lib_Parser.iTail( app, block, c, rem, debug ).trim();
				continue;
			}
			g = Lib_Parser.iExpr( app, block, rem, Lib_Parser.PRECEDENCE[op] + 1, debug );
			Lib_Parser.appendStream( left, new Call( Magic.IT, opText, new Call[]{ g.o1 }, debug ) );
			rem = g.o2.trim();
		}
		return new Group2<>( left, rem );
	}

	/**
	 * An object with its method calls: "(...)", a literal, a name, "Type(...)" or "function(...)".
	 */
	private static Group2<Call, String> iChain( final App app, final Block block, final String s, final DebugInfo debug ) {
		final String t = s.trim();
		if( t.isEmpty() )
			throw new ParseError( "Missing value", s, debug );
		final Call call;
		String rem;

		if( t.charAt( 0 ) == '(' ) {
			final int close = Lib_Parser.iClosing( t, 0, debug );
			call = Lib_Parser.parseCall( app, block, t.substring( 1, close ), debug );
			rem = t.substring( close + 1 );
		}
		else {
			final Group2<I_Object, String> obj = app.parsemanager_obj.parse( app, block, t, debug );
			if( obj != null ) {
				// Only a jump takes a parameter: return(x), break(x), next(x)
				final Group2<Call[], String> pars = obj.o1 instanceof Return ? Lib_Parser.iArgs( app, block, obj.o2, debug ) : new Group2<>( null, obj.o2 );
				call = new Call( obj.o1, null, pars.o1, debug );
				rem = pars.o2;
			}
			else {
				final String name = t.replaceFirst( "^([A-Za-z_][A-Za-z0-9_]*).*$", "$1" );
				if( name.equals( t ) && !Character.isLetter( t.charAt( 0 ) ) && t.charAt( 0 ) != '_' )
					throw new ParseError( "Invalid syntax", t, debug );
				rem = t.substring( name.length() );
				final Group2<Call[], String> pars = Lib_Parser.iArgs( app, block, rem, debug );
				rem = pars.o2;
				if( Character.isUpperCase( name.charAt( 0 ) ) ) {
					final I_Object created = app.parsemanager_func.create( app, name, pars.o1, debug );
					call = new Call( created, null, pars.o1, debug );
					call.type = name;
				}
				else
					call = new Call( null, name, pars.o1, debug );
			}
		}
		rem = Lib_Parser.iTail( app, block, call, rem, debug );
		return new Group2<>( call, rem );
	}

	/**
	 * The method calls ".name(...)" after an object, appended as its stream.
	 */
	private static String iTail( final App app, final Block block, final Call call, String rem, final DebugInfo debug ) {
		while( rem.startsWith( "." ) ) {
			final String name = rem.replaceFirst( "^\\.([A-Za-z_][A-Za-z0-9_]*|[-+*/%<>=!&|^~]+).*$", "$1" );
			if( name.equals( rem ) )
				throw new ParseError( "Invalid method name", rem, debug );
			final Group2<Call[], String> pars = Lib_Parser.iArgs( app, block, rem.substring( name.length() + 1 ), debug );
			Lib_Parser.appendStream( call, new Call( Magic.IT, name, pars.o1, debug ) );
			rem = pars.o2;
		}
		return rem;
	}

	/**
	 * Arguments in brackets directly after a name; none when there is no bracket.
	 */
	private static Group2<Call[], String> iArgs( final App app, final Block block, final String s, final DebugInfo debug ) {
		if( !s.startsWith( "(" ) )
			return new Group2<>( null, s );
		final int close = Lib_Parser.iClosing( s, 0, debug );
		final String inner = s.substring( 1, close );
		final ArrayList<Call> pars = new ArrayList<>();
		if( !inner.trim().isEmpty() )
			for( final String par : Lib_Parser.split( inner, ',', debug ) )
				pars.add( Lib_Parser.parseCall( app, block, par, debug ) );
		return new Group2<>( pars.toArray( new Call[pars.size()] ), s.substring( close + 1 ) );
	}

	/**
	 * The position of the bracket that closes the one at open, outside of texts and chars.
	 */
	private static int iClosing( final String s, final int open, final DebugInfo debug ) {
		int depth = 0;
		for( int i = open; i < s.length(); i++ ) {
			final char c = s.charAt( i );
			if( c == '"' || c == '\'' )
				i = Lib_Parser.quoteEnd( s, i, debug );
			else if( c == '(' )
				depth++;
			else if( c == ')' && --depth == 0 )
				return i;
		}
		throw new ParseError( "Missing closing bracket", s, debug );
	}

	/**
	 * Splits at the separator, outside of brackets, texts and chars.
	 */
	public static ArrayList<String> split( final String s, final char sep, final DebugInfo debug ) {
		final ArrayList<String> result = new ArrayList<>();
		int depth = 0, start = 0;
		for( int i = 0; i < s.length(); i++ ) {
			final char c = s.charAt( i );
			if( c == '"' || c == '\'' )
				i = Lib_Parser.quoteEnd( s, i, debug );
			else if( c == '(' )
				depth++;
			else if( c == ')' )
				depth--;
			else if( c == sep && depth == 0 ) {
				result.add( s.substring( start, i ) );
				start = i + 1;
			}
		}
		result.add( s.substring( start ) );
		return result;
	}

	/**
	 * The position of the quote that closes the text or char starting at start.
	 */
	public static int quoteEnd( final String s, final int start, final DebugInfo debug ) {
		final int end = s.indexOf( s.charAt( start ), start + 1 );
		if( end == -1 )
			throw new ParseError( "Text or char is not closed", s, debug );
		return end;
	}
}
