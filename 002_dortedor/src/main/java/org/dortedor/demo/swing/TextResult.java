/*
 * A read-only single-line text field for the result value, with a 5-pixel margin on every side.
 */
package org.dortedor.demo.swing;

import java.awt.Insets;

import javax.swing.JTextField;

public class TextResult extends JTextField {

	private static final long serialVersionUID = -7236082049980028092L;


	public TextResult() {
		this.setEditable( false );
		this.setMargin( new Insets( 5, 5, 5, 5 ) );
	}
}
