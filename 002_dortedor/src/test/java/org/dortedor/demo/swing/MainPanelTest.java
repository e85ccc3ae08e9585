/*
 * Builds MainPanel with a recording runner and a reset flag, then drives it through its buttons.
 * It checks that Execute hands the run to the runner and stays disabled until the run reports
 * done. It also checks that the runner's output and result appear in the panel's text fields, and
 * that Reset and Clear do their parts.
 */
package org.dortedor.demo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.mn77.base.data.group.Group4;
import de.mn77.base.event.Procedure;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.dortedor.parser.Parser_App;
import org.dortedor.struct.App;
import org.junit.Test;

public class MainPanelTest {

	/**
	 * Depth-first walk that adds every nested component, so find can search the whole panel.
	 */
	private static void collect( final Container c, final ArrayList<Component> all ) {
		for( final Component child : c.getComponents() ) {
			all.add( child );
			if( child instanceof Container ) MainPanelTest.collect( (Container)child, all );
		}
	}

	/**
	 * Returns the first match in walk order; a text filter is only valid for buttons, since it
	 * casts to AbstractButton.
	 */
	private static <T> T find( final ArrayList<Component> all, final Class<T> type, final String text ) {
		for( final Component c : all )
			if( type.isInstance( c ) && (text == null || text.equals( ((AbstractButton)c).getText() )) ) return type.cast( c );
		throw new AssertionError( type.getSimpleName() + " " + text );
	}

	@Test
	public void executeRunsSourceAndShowsOutput() throws Exception {
		final ArrayList<Group4<String, JTextArea, JTextField, Procedure>> runs = new ArrayList<>();
		final boolean[] reset = { false };
		// The runner only records the source, output area, result field and done procedure, so the
		// test plays the runner's part itself.
		final MainPanel panel = new MainPanel( runs::add, () -> reset[0] = true );
		final ArrayList<Component> all = new ArrayList<>();
		MainPanelTest.collect( panel, all );
		final JTextComponent code = MainPanelTest.find( all, org.dortedor.demo.swing.edit.CodeEditor.class, null );
		final JTextArea out = MainPanelTest.find( all, TextOutput.class, null );
		final JTextField result = MainPanelTest.find( all, TextResult.class, null );
		final AbstractButton exec = MainPanelTest.find( all, AbstractButton.class, "Execute" );

		code.setText( "3.times(:i)\n\ti.print\n4 + 5" );
		exec.doClick( 0 );
		assertEquals( 1, runs.size() );
		assertFalse( exec.isEnabled() );
		// Called directly instead of through the button, to show that the guard is in execute
		// itself.
		panel.execute();	// ignored while the run is not finished
		assertEquals( 1, runs.size() );

		// The runner's part, as JMoSwingDemo does it
		final Group4<String, JTextArea, JTextField, Procedure> g = runs.get( 0 );
		final App app = new Parser_App().parseText( g.o1 );
		app.setOutputBuffer();
		g.o3.setText( app.exec( null ) );
		g.o2.setText( app.getOutput() );
		// The done procedure is what enables Execute again.
		g.o4.execute();
		assertEquals( "1\n2\n3\n", out.getText() );
		assertEquals( "9", result.getText() );
		assertTrue( exec.isEnabled() );

		exec.doClick( 0 );
		// Reset re-enables Execute even though the second run never reported done.
		MainPanelTest.find( all, AbstractButton.class, "Reset" ).doClick( 0 );
		assertTrue( reset[0] && exec.isEnabled() );
		MainPanelTest.find( all, AbstractButton.class, "Clear" ).doClick( 0 );
		// Concatenating the three texts checks that Clear empties each one.
		assertEquals( "", code.getText() + out.getText() + result.getText() );
	}
}
