/*
 * A styled text pane for editing source code that highlights the caret's line, shows line numbers
 * through its border, and copies the previous line's indentation after Enter. A caret listener
 * records the current line's y and height, and paintComponent fills that band before the text is
 * drawn, then lets the styler paint over it. Fixed tab stops and viewport size tracking make it
 * behave as a code editor inside a scroll pane.
 */
package org.dortedor.demo.swing.edit;

import de.mn77.base.data.Lib_String;
import de.mn77.base.error.Err;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

import org.dortedor.demo.swing.edit.border.LineNumberedBorder;
import org.dortedor.demo.swing.edit.styler.Styler;
import org.dortedor.tools.Lib_Parser;

public class CodeEditor extends JTextPane {

	private static final long serialVersionUID = -1801145479677890566L;
	public static final boolean DEMO = false;
	private static final Color LINE_HIGHLIGHT_COLOR = new Color( 238, 238, 236, 255 );

	private final I_Styler styler;
	/**
	 * Top y and height of the highlighted line band; a height of zero or less turns the highlight
	 * off.
	 */
	private int caretYcurrent = 0;
	private int currentLineHeight = 17;


	public CodeEditor() {
		this.styler = new Styler( this );
		this.setEditable( true );
		this.setOpaque( false );
		this.setBorder( new LineNumberedBorder() );

		// Twenty left-aligned tab stops at 36, 72, and so on up to 720 pixels, applied as
		// paragraph attributes.
		final TabStop[] tabs = new TabStop[20];
		final int tabWidth = 36;
		for( int i = 0; i < tabs.length; i++ )
			tabs[i] = new TabStop( (i + 1) * tabWidth, TabStop.ALIGN_LEFT, TabStop.LEAD_NONE );
		final TabSet tabset = new TabSet( tabs );
		final StyleContext sc = StyleContext.getDefaultStyleContext();
		final AttributeSet aset = sc.addAttribute( SimpleAttributeSet.EMPTY, StyleConstants.TabSet, tabset );
		this.setParagraphAttributes( aset, false );

		this.addCaretListener( e -> {
			final int caret = this.getCaretPosition();
			if( caret >= 0 )
				try {
					// The old band is repainted first to erase its highlight, then the new band is
					// stored and repainted; if the caret has no usable view rectangle, the
					// highlight is switched off.
					final Rectangle r = this.getUI().modelToView( this, caret );
					if( this.currentLineHeight > 0 ) {
						this.repaint( 0, this.caretYcurrent, this.getWidth(), this.currentLineHeight );
					}
					if( r != null && r.height > 0 ) {
						this.caretYcurrent = r.y;
						this.currentLineHeight = r.height;
						this.repaint( 0, r.y, this.getWidth(), r.height );
					}
					else this.currentLineHeight = -1;
				}
				catch( final BadLocationException err ) {
					Err.show( err );
				}
		} );

		this.addKeyListener( new KeyListener() {

			@Override
			public void keyTyped( final KeyEvent e ) {}

			@Override
			public void keyPressed( final KeyEvent e ) {}

			@Override
			public void keyReleased( final KeyEvent e ) {
				if( e.getKeyCode() != KeyEvent.VK_ENTER || e.isControlDown() ) return;	// Ctrl + Enter executes and adds no line

				// Take over the indentation of the previous line
				final String text = CodeEditor.this.getText();
				final int base = CodeEditor.this.getCaretPosition();
				// Starts at base - 2 because the caret already sits after the new newline at base
				// - 1, then scans back to the newline before the previous line. For example, with
				// text "\tx\n" and caret 3, startBefore runs from 1 down to -1, and lineBefore is
				// substring(0, 2), "\tx".
				int startBefore = base - 2;
				while( startBefore >= 0 && text.charAt( startBefore ) != '\n' )
					startBefore--;

				final String lineBefore = text.substring( startBefore + 1, base - 1 );
				// The depth computed by Lib_Parser.getDepth is inserted at the caret as that many
				// tab characters.
				final int indent = Lib_Parser.getDepth( lineBefore );
				if( indent > 0 )
					try {
						CodeEditor.this.getDocument().insertString( base, Lib_String.sequence( '\t', indent ), null );
					}
					catch( final BadLocationException err ) {
						Err.show( err );
					}
			}
		} );
	}


	/**
	 * Counts the paragraph elements of the root, which is one more than the number of newlines; an
	 * empty document gives 1.
	 */
	public int getLineCount() {
		return this.getDocument().getDefaultRootElement().getElementCount();
	}


	@Override
	protected void paintComponent( final Graphics g ) {
		if( this.currentLineHeight > 0 ) {
			g.setColor( CodeEditor.LINE_HIGHLIGHT_COLOR );
			g.fillRect( 0, this.caretYcurrent, this.getWidth(), this.currentLineHeight );
		}

		super.paintComponent( g );

		// styler is only null while the superclass constructor is still running.
		if( this.styler != null )
			this.styler.paintStyles();
	}


	@Override
	public boolean getScrollableTracksViewportWidth() {
		// Tracks the viewport width only while the text fits, so long lines make the pane wider
		// and the scroll pane scrolls horizontally instead of wrapping.
		if( this.getUI().getPreferredSize( this ).width <= this.getParent().getSize().width ) return true;
		return false;
	}

	@Override
	public Dimension getPreferredSize() {
		// Uses the UI's natural size so the pane is not squeezed to the viewport size.
		return this.getUI().getPreferredSize( this );
	}

}
