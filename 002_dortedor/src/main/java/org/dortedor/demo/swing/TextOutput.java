/*
 * A read-only, transparent multi-line text area for program output, with 5-pixel side margins, no
 * line wrapping and tabs four columns wide.
 */
package org.dortedor.demo.swing;

import java.awt.Insets;

import javax.swing.JTextArea;

public class TextOutput extends JTextArea {

	private static final long serialVersionUID = -6678000105926112037L;


	public TextOutput() {
		this.setEditable( false );
		this.setLineWrap( false );
		this.setMargin( new Insets( 0, 5, 0, 5 ) );
		this.setTabSize( 4 );
		this.setOpaque( false );
	}
}
