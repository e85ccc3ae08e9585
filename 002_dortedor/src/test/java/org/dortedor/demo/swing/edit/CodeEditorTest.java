/*
 * Checks that releasing Enter in the code editor copies the previous line's leading tabs to the
 * new line. Other keys and Ctrl+Enter leave the text unchanged.
 */
package org.dortedor.demo.swing.edit;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.junit.Test;

public class CodeEditorTest {

	/**
	 * Puts the caret at the end of the text and calls every key listener with a key-release event
	 * directly, without a visible window.
	 */
	private static String release( final String text, final int keyCode, final int modifiers ) {
		final CodeEditor editor = new CodeEditor();
		editor.setText( text );
		editor.setCaretPosition( text.length() );
		for( final KeyListener l : editor.getKeyListeners() )
			l.keyReleased( new KeyEvent( editor, KeyEvent.KEY_RELEASED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED ) );
		return editor.getText();
	}

	@Test
	public void enterKeepsIndentation() {
		// The line before the caret is "\t\tb", so two tabs are added.
		assertEquals( "a\n\t\tb\n\t\t", CodeEditorTest.release( "a\n\t\tb\n", KeyEvent.VK_ENTER, 0 ) );
		// The previous line "c" has no indentation, so nothing is added.
		assertEquals( "\tb\nc\n", CodeEditorTest.release( "\tb\nc\n", KeyEvent.VK_ENTER, 0 ) );
		assertEquals( "\tb\n", CodeEditorTest.release( "\tb\n", KeyEvent.VK_SPACE, 0 ) );
		assertEquals( "\tb", CodeEditorTest.release( "\tb", KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK ) );
	}
}
