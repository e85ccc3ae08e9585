/*
 * Styles a sample text with the editor's Scanner and checks the style name given to each kind of
 * token. The tokens cover parser setting, comment, constant, number, variable, type, string, char,
 * leading whitespace, magic name, function, and the text after an unclosed string.
 */
package org.dortedor.demo.swing.edit.styler;

import static org.junit.Assert.assertEquals;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

import org.dortedor.demo.swing.edit.CodeEditor;
import org.dortedor.demo.swing.edit.styler.styles.Styles;
import org.junit.Test;

public class ScannerTest {

	@Test
	public void eachTokenGetsItsStyle() throws Exception {
		final String text = ">strictWebstart\n# note /* no block\nMAX = 12\nt = Table(2)\n\ts = \"str\"; ch = 'q'\n  app.print\n\"open\nrest";
		final DefaultStyledDocument doc = new DefaultStyledDocument();
		doc.insertString( 0, text, null );
		final Styles styles = new Styles( new CodeEditor() );
		styles.initStyles();
		// The update covers the whole text, from offset 0 to its length.
		new Scanner( doc, styles ).update( new TextUpdate( 0, 0, text.length() ) );

		final String[][] expected = { { ">strict", "PARSERSETTING" }, { "# note", "COMMENT_LINE" }, { "MAX", "CONST" },
			{ "12", "NUMBER" }, { "t =", "VAR" }, { "Table", "TYPE" }, { "\"str", "STRING" }, { "'q'", "CHAR" },
			{ "  app", "WHITESPACE_LEADING" }, { "app", "MAGIC" }, { ".print", "FUNCTION" }, { "rest", "ERROR" } };
		for( final String[] e : expected ) {
			// Only the first char of a sample's first occurrence is checked, so "  app" tests the
			// leading spaces and "app" the word itself.
			final int pos = text.indexOf( e[0] );
			assertEquals( e[0], e[1], doc.getCharacterElement( pos ).getAttributes().getAttribute( StyleConstants.NameAttribute ) );
		}
	}
}
