/*
 * Colors a StyledDocument by rescanning its whole text in one left-to-right pass. The field style
 * holds the type of the run being built and start its first offset; each character either extends
 * that run or calls iCheck with a new type, which styles the finished run and opens the next. Word
 * runs get their real type only when they close, through iCheckWord, and "::" sets definition so
 * the next word becomes a type or function name. The scanning flag turns away a call made while a
 * scan is running.
 */
package org.dortedor.demo.swing.edit.styler;

import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import org.dortedor.demo.swing.edit.styler.styles.StyleType;
import org.dortedor.demo.swing.edit.styler.styles.Styles;

public class Scanner {

	private final StyledDocument	doc;
	private Styles					styles;


	public Scanner(final StyledDocument doc, final Styles styles) {

		this.doc	= doc;
		this.styles	= styles;
	}


	boolean scanning	= false;

	private int start						= 0;
	private StyleType style						= StyleType.LINEBREAK;
	private boolean definition				= false;


	public void update(final TextUpdate lastUpdate) {

		if(this.scanning) {
			MOut.temp( "Already scanning!" );
			return;
		}

		this.scanning = true;

		final int len = this.doc.getLength();

		String text = null;
		try {
			text = this.doc.getText( 0, len );
		}
		catch(final BadLocationException e) {
			MOut.temp( "Bad location", e, 0, len );
			Err.exit( e );
		}

		this.start						= 0;
		this.style						= StyleType.LINEBREAK;
		this.definition				= false;
		boolean lock				= false;

		for(int i = 0; i < len; i++) {
			final char c = text.charAt( i );

			if(c == '#' && this.style != StyleType.CHAR && this.style != StyleType.STRING && this.style != StyleType.COMMENT_BLOCK)
					if(this.style != StyleType.COMMENT_LINE && i + 3 < len && text.substring( i, i + 4 ).equals( "#**#" )) {

						// Ends the scan here, so the rest of the text becomes one script comment
						// run, closed by the final iCheck at len.
						this.iCheck( text, i, StyleType.COMMENT_SCRIPT );
						i = len;
					}
					else {
						this.iCheck( text, i, StyleType.COMMENT_LINE );
					}
			else if(c == '/' && i + 1 < len && text.charAt( i + 1 ) == '*' && this.style != StyleType.CHAR && this.style != StyleType.STRING && this.style != StyleType.COMMENT_LINE) {
				lock = true;
				this.iCheck( text, i, StyleType.COMMENT_BLOCK );
			}
			else if(c == '/' && i >= 1 && text.charAt( i - 1 ) == '*' && this.style == StyleType.COMMENT_BLOCK)

				lock = false;
			else if(lock && this.style == StyleType.COMMENT_BLOCK) {}
			else if(c == '\n' && this.style == StyleType.COMMENT_LINE)

				this.iCheck( text, i, StyleType.LINEBREAK );
			else if(this.style == StyleType.COMMENT_LINE) {}
			else if(c == '\'' && this.style == StyleType.CHAR)

				lock = false;
			else if(c == '\'' && !lock && this.style != StyleType.STRING && this.style != StyleType.CHAR) {

				this.iCheck( text, i, StyleType.CHAR );
				lock = true;
			}
			else if(lock && this.style == StyleType.CHAR) {
				if(c == '\n') {

					// A newline inside an open char literal makes everything from the quote to the
					// end one ERROR run and stops the scan.
					this.iCheck( text, i, StyleType.ERROR );
					i = len;
					continue;
				}
			}
			else if(c == '"' && this.style == StyleType.STRING)

				lock = false;
			else if(c == '"' && !lock && this.style != StyleType.STRING && this.style != StyleType.CHAR) {

				this.iCheck( text, i, StyleType.STRING );
				lock = true;
			}
			else if(lock && this.style == StyleType.STRING) {
				if(c == '\n') {

					// Same as for char literals: an unclosed string turns the rest of the text
					// into ERROR.
					this.iCheck( text, i, StyleType.ERROR );
					i = len;
					continue;
				}
			}
			else if(c == '.' && this.style == StyleType.NUMBER) {}
			else if(c >= '0' && c <= '9' && this.style != StyleType.UNKNOWN_WORD && this.style != StyleType.FUNCTION)

				this.iCheck( text, i, StyleType.NUMBER );
			else if(( c == '\n' || c == '(' ) && this.style == StyleType.PARSERSETTING) {

				lock = false;
				this.iCheck( text, i, c == '\n' ? StyleType.LINEBREAK : StyleType.BRACKET );
			}
			else if(c == '>' && this.style == StyleType.LINEBREAK) {

				// A '>' right after a newline, or at offset 0 since style starts as LINEBREAK,
				// opens a parser setting that stays locked until a newline or '('.
				this.iCheck( text, i, StyleType.PARSERSETTING );
				lock = true;
			}
			else if(lock && this.style == StyleType.PARSERSETTING) {}
			else if(c == '\n') {

				this.iCheck( text, i, StyleType.LINEBREAK );
				// A pending "::" does not carry over to the next line.
				this.definition = false;
			}
			else if(c == '\t')

				this.iCheck( text, i, StyleType.TABULATOR );
			else if(c == ' ' && this.style == StyleType.LINEBREAK)

				this.iCheck( text, i, StyleType.WHITESPACE_LEADING );
			else if(c == ' ' && this.style == StyleType.WHITESPACE_LEADING) {}
			else if(this.style == StyleType.FUNCTION && (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '_')) {}
			else if(c == '.')

				this.iCheck( text, i, StyleType.FUNCTION );
			else if(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '_')

				this.iCheck( text, i, StyleType.UNKNOWN_WORD );
			else if(c == '@')

				this.iCheck( text, i, StyleType.UNKNOWN_WORD );
			else if(this.style == StyleType.UNKNOWN_WORD && (c >= '0' && c <= '9' || c == '?'))
				;
			else if(c == '¿' && this.style == StyleType.UNKNOWN_WORD)
				;
			else if("°$§€±".indexOf( c ) > -1)

				this.iCheck( text, i, StyleType.MAGIC );
			else if(";,".indexOf( c ) > -1)

				this.iCheck( text, i, StyleType.PUNCTUATION );
			else if(c == ':') {

				this.iCheck( text, i, StyleType.DEFINITION );
				// Only the first of two colons sets the flag, so "::Foo" makes Foo a TYPE and
				// "::bar" a FUNCTION.
				if(i + 1 < len && text.charAt( i + 1 ) == ':') this.definition = true;
			}

			else if("(){}<>[]".indexOf( c ) > -1)

				this.iCheck( text, i, StyleType.BRACKET );
			else
				this.iCheck( text, i, StyleType.IGNORE );
		}

		// Closes the last open run at the end of the text; a LINEBREAK run that is already current
		// is left as it is.
		this.iCheck( text, len, StyleType.LINEBREAK );

		this.scanning = false;
	}

	private void iCheck(final String text, final int offset, final StyleType next) {

		// Calls with the current type only extend the run, as for each letter of "abc".
		if(this.style != next) {
			final int length = offset - this.start;
			// The word is never empty because its run holds the character that opened it.
			if(this.style == StyleType.UNKNOWN_WORD) this.style = this.iCheckWord( text.substring( this.start, offset ) );
			// Zero-length runs are skipped, as at offset 0 when the first character leaves the
			// initial LINEBREAK; true replaces all earlier attributes. For "abc " the space
			// (IGNORE) styles offsets 0 to 3 as VAR.
			if(length > 0) this.doc.setCharacterAttributes( this.start, length, this.styles.styles[this.style.ordinal()], true );
			this.start		= offset;
			this.style	= next;
		}
	}

	private StyleType iCheckWord(final String s) {

		final char c0 = s.charAt( 0 );
		if(c0 == '@') {

			// A word starting with '@' is an event and also cancels a pending "::".
			this.definition = false;
			return StyleType.EVENT;
		}
		if(this.definition) {
			this.definition = false;
			return c0 >= 'A' && c0 <= 'Z' ? StyleType.TYPE : StyleType.FUNCTION;
		}

		// Matching ignores case, so "TRUE" is MAGIC before the all-caps rule below.
		switch(s.toLowerCase()) {
			case "app":
			case "cur":
			case "it":
			case "jmo":
			case "loop":
			case "nil":
			case "func":
			case "false":
			case "each":
			case "this":
			case "true":
				return StyleType.MAGIC;
		}
		// A word with no lowercase letters, such as "MAX_2", is a constant.
		if(s.equals( s.toUpperCase() )) return StyleType.CONST;
		if(c0 >= 'A' && c0 <= 'Z') return StyleType.TYPE;
		return StyleType.VAR;
	}
}
