/*
 * Builds one Swing text Style for each StyleType and registers it with the CodeEditor under the
 * constant's name. The constructor only keeps the editor, so initStyles must run before the public
 * styles array holds anything. Small helpers create each style, set foreground, background, bold
 * or italic, and store it at the type's ordinal. After all assignments, initStyles scans the array
 * and reports any category left without a style. Callers read a style by indexing styles with a
 * StyleType ordinal.
 */
package org.dortedor.demo.swing.edit.styler.styles;

import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import org.dortedor.demo.swing.edit.CodeEditor;

public class Styles {

	/**
	 * Sized from the enum, so a new StyleType constant adds a slot automatically; every slot stays
	 * null until initStyles fills it.
	 */
	public final Style[]    styles = new Style[StyleType.values().length];

	private final CodeEditor editor;


	public Styles(final CodeEditor editor) {
		this.editor = editor;
	}


	public void initStyles() {
		final Color blue = new Color(50, 50, 255);
		final Color green = new Color(31, 122, 71);
		final Color black = Color.BLACK;
		final Color dark_gray = Color.DARK_GRAY;
		final Color magenta = new Color(230, 50, 230);
		final Color red = Color.RED;
		final Color dark_red = new Color(164, 0, 0);
		final Color yellow = new Color(150, 150, 0);
		final Color orange = new Color(185, 121, 2);
		final Color light_gray = Color.LIGHT_GRAY;
		final Color light_blue = new Color(205, 236, 255);

		this.setStyle(StyleType.IGNORE, black);

		// These styles carry no attributes, so applying them changes nothing, but they keep their
		// slots non-null for the check at the end.
		this.setEmpty(StyleType.LINEBREAK);
		this.setEmpty(StyleType.UNKNOWN_WORD);

		// Only a background is set here, so the text keeps whatever foreground it would otherwise
		// have.
		this.setBackground(StyleType.WHITESPACE_LEADING, red);
		this.setBackground(StyleType.ERROR, red);
		this.setEmpty(StyleType.TABULATOR);

		this.setStyle(StyleType.FUNCTION, black);
		this.setStyle(StyleType.CHAR, magenta);
		this.setStyle(StyleType.STRING, magenta);
		this.setStyle(StyleType.NUMBER, magenta);
		this.setStyle(StyleType.PUNCTUATION, dark_gray);

		this.setBackground(StyleType.DEFINITION, dark_gray, light_blue);

		this.setStyle(StyleType.BRACKET, Color.DARK_GRAY);

		this.setStyle(StyleType.MAGIC, dark_red, Font.BOLD);
		this.setStyle(StyleType.EVENT, orange);
		this.setStyle(StyleType.TYPE, green, Font.BOLD);
		this.setStyle(StyleType.CONST, blue);
		this.setStyle(StyleType.VAR, blue);
		this.setStyle(StyleType.PARSERSETTING, yellow);

		this.setStyle(StyleType.COMMENT_LINE, light_gray, Font.ITALIC);
		this.setStyle(StyleType.COMMENT_BLOCK, light_gray, Font.ITALIC);
		this.setStyle(StyleType.COMMENT_SCRIPT, light_gray, Font.ITALIC);

		// Check all types have a style
		for(int i = 0; i < this.styles.length; i++)
			if(this.styles[i] == null) {
				// A slot is null when a constant got no helper call above, for example a newly
				// added StyleType; its name is printed before Err.invalid is called.
				MOut.temp("Missing style for: " + StyleType.values()[i].name());
				Err.invalid("Missing style");
			}
	}


	private void setEmpty(final StyleType t) {
		// Every helper passes a null parent, so a style holds only the attributes set on it, and
		// each helper stores the result at t.ordinal().
		final Style style = this.editor.addStyle(t.name(), null);
		this.styles[t.ordinal()] = style;
	}


	private void setStyle(final StyleType t, final Color color) {
		final Style style = this.editor.addStyle(t.name(), null);
		StyleConstants.setForeground(style, color);
		this.styles[t.ordinal()] = style;
	}


	private void setStyle(final StyleType t, final Color color, final int fontStyle) {
		final Style style = this.editor.addStyle(t.name(), null);
		StyleConstants.setForeground(style, color);
		// Each flag is tested on its own, so Font.BOLD | Font.ITALIC sets both, while Font.PLAIN
		// (0) sets neither.
		if((fontStyle & Font.BOLD) != 0) StyleConstants.setBold(style, true);
		if((fontStyle & Font.ITALIC) != 0) StyleConstants.setItalic(style, true);
		this.styles[t.ordinal()] = style;
	}


	private void setBackground(final StyleType t, final Color back) {
		final Style style = this.editor.addStyle(t.name(), null);
		StyleConstants.setBackground(style, back);
		this.styles[t.ordinal()] = style;
	}


	private void setBackground(final StyleType t, final Color front, final Color back) {
		final Style style = this.editor.addStyle(t.name(), null);
		StyleConstants.setForeground(style, front);
		StyleConstants.setBackground(style, back);
		this.styles[t.ordinal()] = style;
	}


	private void setImage(final StyleType t, final String name) {
		// Loads the icon from the class-path resource with the given name, and the style then
		// carries that icon instead of colours.
		final ImageIcon i = new ImageIcon(this.getClass().getClassLoader().getResource(name));
		final Style style = this.editor.addStyle(t.name(), null);
		StyleConstants.setIcon(style, i);
		this.styles[t.ordinal()] = style;
	}

}
