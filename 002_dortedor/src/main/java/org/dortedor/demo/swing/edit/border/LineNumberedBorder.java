/*
 * Draws a gray gutter of line numbers left of a CodeEditor and reserves room for it through the
 * left inset. getBorderInsets and paintBorder both size the gutter with lineNumberWidth, so the
 * text starts offsetEditX pixels past the numbers. Painting draws only the labels between the
 * clip's top and the last text line, then a black separator.
 */
package org.dortedor.demo.swing.edit.border;

import de.mn77.base.data.Lib_String;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.AbstractBorder;

import org.dortedor.demo.swing.edit.CodeEditor;

public class LineNumberedBorder extends AbstractBorder {

	private final static long	serialVersionUID		= -3812536735962506061L;
	private final static Color	numberColor				= Color.white;
	private final static Color	separatorColor			= Color.black;
	private final static int	offsetEditX				= 10;


	@Override
	public Insets getBorderInsets(final Component c) {

		return this.getBorderInsets( c, new Insets( 0, 0, 0, 0 ) );
	}

	@Override
	public Insets getBorderInsets(final Component c, final Insets insets) {

		// Any other component keeps the insets it was given, all zero when reached through the
		// one-argument method.
		if(c instanceof final CodeEditor jta)
			insets.left	= this.lineNumberWidth( jta ) + LineNumberedBorder.offsetEditX;

		return insets;
	}

	private int lineNumberWidth(final CodeEditor textArea) {

		int lineCount	= textArea.getLineCount() + 1;
		// At least three digits' room: 50 lines measure "999 ", while 1500 lines measure "1501 ".
		lineCount		= Math.max( lineCount, 999 );
		return textArea.getFontMetrics( textArea.getFont() ).stringWidth( lineCount + " " );
	}

	@Override
	public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width, final int height) {

		// Rufe wichtige Angaben ab
		final Rectangle clip = g.getClipBounds();

		// Bestimme Font-Daten
		final FontMetrics fm	= g.getFontMetrics();
		final int fontHeight	= fm.getHeight();

		// Bestimme Zeilen-Daten
		int ybaseline		= y + fm.getAscent();
		int startingLineNumber	= clip.y / fontHeight + 1;
		if(ybaseline < clip.y) {
			ybaseline = y + startingLineNumber * fontHeight - ( fontHeight - fm.getAscent() );
		}

		// Bestimme Zeilenzahl
		final CodeEditor jta = (CodeEditor)c;
		// Bottom of the last text line, capped at the border's bottom so labels stop there.
		int yend = jta.getLineCount() * fontHeight;
		if(yend > y + height) yend = y + height;

		// Bestimme horizontale Daten:
		final int lineWidth		= this.lineNumberWidth( jta );
		int lnxstart	= x + lineWidth; //Rand-Breite

		// Zeichne Fond saubermachen
		g.setColor( new Color( 127, 127, 127 ) );
		g.fillRect( 0, 0, lineWidth, yend );

		// Zeichne Zeilennummern
		g.setColor( LineNumberedBorder.numberColor );
		final int length	= ( "" + jta.getLineCount() + 1 ).length();
		while(ybaseline < yend) {
			final String label = LineNumberedBorder.padLabel( startingLineNumber, length );
			// Right-aligns each label so it ends at the gutter's right edge.
			g.drawString( label, lnxstart - fm.stringWidth( label ), ybaseline );
			ybaseline += fontHeight;
			startingLineNumber++;
		}

		// Zeichne Trennlinie
		g.setColor( LineNumberedBorder.separatorColor );
		lnxstart = x + lineWidth - 1;
		g.drawLine( lnxstart, 0, lnxstart, height );
	}

	private static String padLabel(final int lineNumber, final int length) {

		final int spaces = 3;
		// Each label is three spaces, the number and one trailing space.
		return Lib_String.sequence( ' ', spaces ) + lineNumber + ' ';
	}
}
