/*
 * Ties a CodeEditor's document to a Scanner: each edit is recorded as the latest TextUpdate and
 * the editor is asked to repaint, while paintStyles runs a full rescan only when an edit is
 * pending. Only the last TextUpdate is kept, so several edits before one paintStyles call lead to
 * a single scan.
 */
package org.dortedor.demo.swing.edit.styler;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.StyledDocument;

import org.dortedor.demo.swing.edit.CodeEditor;
import org.dortedor.demo.swing.edit.I_Styler;
import org.dortedor.demo.swing.edit.styler.styles.Styles;

public class Styler implements DocumentListener, I_Styler {

	private final CodeEditor	editor;
	private final StyledDocument	doc;
	private final Styles			styles;
	private TextUpdate lastUpdate		= null;
	private final Scanner							scanner;


	public Styler(final CodeEditor editor) {
		this.editor	= editor;
		// The editor's document must be a StyledDocument for this cast.
		this.doc	= (StyledDocument)editor.getDocument();
		this.doc.addDocumentListener( this );
		this.styles	= new Styles( editor );
		this.styles.initStyles();
		this.scanner	= new Scanner( this.doc, this.styles );
	}


	@Override
	public void paintStyles() {
		if(this.lastUpdate != null) {
			this.scanner.update( this.lastUpdate );
			// Cleared after the scan, so changedUpdate events fired while the scanner sets
			// attributes are dropped and trigger no further scan.
			this.lastUpdate = null;
		}
	}

	@Override
	public void insertUpdate(final DocumentEvent e) {

		this.lastUpdate = new TextUpdate( e.getOffset(), 0, e.getLength() );
		this.editor.repaint();
	}

	@Override
	public void removeUpdate(final DocumentEvent e) {

		this.lastUpdate = new TextUpdate( e.getOffset(), e.getLength(), 0 );
		this.editor.repaint();
	}

	@Override
	public void changedUpdate(final DocumentEvent e) {

		// An attribute change keeps the text, so the old and new lengths are equal.
		this.lastUpdate = new TextUpdate( e.getOffset(), e.getLength(), e.getLength() );
		this.editor.repaint();
	}
}
