/*
 * Builds the main panel, with a code editor and Execute, Clear and Reset buttons on the left half,
 * and an output area above a one-line result field on the right half. The panel does not run code
 * itself. Execute passes the editor text, both output components and a re-enable callback to the
 * proc consumer supplied by its creator, and Reset calls the reset procedure. A disabled Execute
 * button marks a run in progress, so execute ignores repeat calls until the callback enables it
 * again.
 */
package org.dortedor.demo.swing;

import de.mn77.base.data.group.Group4;
import de.mn77.base.event.Procedure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import org.dortedor.demo.swing.button.GradientButton;
import org.dortedor.demo.swing.edit.CodeEditor;

public class MainPanel extends JPanel {

	private static final long serialVersionUID = 6516457542639499873L;
	/**
	 * Monospaced 15-point font shared by the editor, the output area and the result field.
	 */
	public static final Font FONT = new Font( Font.DIALOG_INPUT, Font.PLAIN, 15 );
	public static final int FONT_CHAR_WIDTH = 9;
	/**
	 * Receives each run request; execute describes the four packed values.
	 */
	private final Consumer<Group4<String, JTextArea, JTextField, Procedure>> proc;
	private final Procedure reset;

	private final CodeEditor compCode = new CodeEditor();
	private final TextOutput compOutput = new TextOutput();
	private final TextResult compResult = new TextResult();
	private final JButton buttonExec = new JButton( "Execute" );
	private final JButton buttonClear = new GradientButton( "Clear", new Color( 127, 255, 127 ) );
	private final JButton buttonReset = new GradientButton( "Reset", new Color( 255, 143, 143 ) );


	public MainPanel( final Consumer<Group4<String, JTextArea, JTextField, Procedure>> proc, final Procedure reset ) {
		super( new FlowLayout() );
		this.proc = proc;
		this.reset = reset;

		//---- Components ----
		this.compCode.setFont( FONT );
		this.compOutput.setFont( FONT );
		this.compResult.setFont( FONT );

		this.buttonReset.setBackground( new Color( 255, 143, 143 ) );
		this.buttonExec.setToolTipText( "Ctrl + Enter" );

		final JScrollPane scrollCode = new JScrollPane( this.compCode );
		final JScrollPane scrollOutput = new JScrollPane( this.compOutput );
		// White viewport behind the editor, since CodeEditor itself is not opaque and paints only
		// its line highlight before the text.
		scrollCode.getViewport().setBackground( Color.white );
		scrollCode.setOpaque( true );

		this.initEvents();

		//---- Layout ----

		final JPanel left = new JPanel();
		final SpringLayout leftLayout = new SpringLayout();
		left.setLayout( leftLayout );
		{
			left.add( scrollCode );
			left.add( this.buttonExec );
			left.add( this.buttonClear );
			left.add( this.buttonReset );

			// Reset sits 5 px inside the bottom-right corner, Clear 5 px left of Reset, and
			// Execute stretches from 5 px off the left edge to 5 px left of Clear. Only Execute
			// therefore grows with the width; Clear and Reset keep 75 by 30.
			leftLayout.putConstraint( SpringLayout.EAST, this.buttonReset, -5, SpringLayout.EAST, left );
			leftLayout.putConstraint( SpringLayout.SOUTH, this.buttonReset, -5, SpringLayout.SOUTH, left );
			this.buttonReset.setPreferredSize( new Dimension( 75, 30 ) );
		}
		{
			leftLayout.putConstraint( SpringLayout.EAST, this.buttonClear, -5, SpringLayout.WEST, this.buttonReset );
			leftLayout.putConstraint( SpringLayout.SOUTH, this.buttonClear, -5, SpringLayout.SOUTH, left );
			this.buttonClear.setPreferredSize( new Dimension( 75, 30 ) );
		}
		{
			leftLayout.putConstraint( SpringLayout.WEST, this.buttonExec, 5, SpringLayout.WEST, left );
			leftLayout.putConstraint( SpringLayout.EAST, this.buttonExec, -5, SpringLayout.WEST, this.buttonClear );
			leftLayout.putConstraint( SpringLayout.SOUTH, this.buttonExec, -5, SpringLayout.SOUTH, left );
			this.buttonExec.setPreferredSize( new Dimension( 200, 30 ) );
		}
		{
			leftLayout.putConstraint( SpringLayout.WEST, scrollCode, 5, SpringLayout.WEST, left );
			leftLayout.putConstraint( SpringLayout.NORTH, scrollCode, 5, SpringLayout.NORTH, left );
			leftLayout.putConstraint( SpringLayout.EAST, scrollCode, -5, SpringLayout.EAST, left );
			// The editor fills everything above the button row, its bottom 5 px above Execute's
			// top.
			leftLayout.putConstraint( SpringLayout.SOUTH, scrollCode, -5, SpringLayout.NORTH, this.buttonExec );
		}


		final JPanel right = new JPanel();
		final SpringLayout rightLayout = new SpringLayout();
		right.setLayout( rightLayout );
		{
			right.add( scrollOutput );
			right.add( this.compResult );

			// The result field keeps its preferred height at the bottom, and the output scroll
			// pane above it takes the remaining height.
			rightLayout.putConstraint( SpringLayout.WEST, this.compResult, 5, SpringLayout.WEST, right );
			rightLayout.putConstraint( SpringLayout.EAST, this.compResult, -5, SpringLayout.EAST, right );
			rightLayout.putConstraint( SpringLayout.SOUTH, this.compResult, -5, SpringLayout.SOUTH, right );
		}
		{
			rightLayout.putConstraint( SpringLayout.WEST, scrollOutput, 5, SpringLayout.WEST, right );
			rightLayout.putConstraint( SpringLayout.NORTH, scrollOutput, 5, SpringLayout.NORTH, right );
			rightLayout.putConstraint( SpringLayout.EAST, scrollOutput, -5, SpringLayout.EAST, right );
			rightLayout.putConstraint( SpringLayout.SOUTH, scrollOutput, -5, SpringLayout.NORTH, this.compResult );
		}

		//---- this ----
		// One row and two equal columns, so left and right each get half the width.
		final GridLayout layout = new GridLayout();
		layout.setColumns( 2 );
		layout.setRows( 1 );
		this.setLayout( layout );
		this.add( left );
		this.add( right );
	}


	/**
	 * Wires the three buttons; the listeners run on the event dispatch thread.
	 */
	private void initEvents() {
		//---- Button Exec Click ----
		this.buttonExec.addActionListener( event -> {
			// Both output fields are emptied before the run so text from an earlier run never
			// mixes with the new results.
			this.compOutput.setText( "" );
			this.compResult.setText( "" );
			this.execute();
		} );

		//---- Button Reset Click ----
		this.buttonReset.addActionListener( event -> {
			// Reset re-enables Execute at once rather than waiting for the worker's callback, so a
			// new run can be requested right after.
			this.reset.execute();
			this.buttonExec.setEnabled( true );
		} );

		//---- Button Clear Click ----
		this.buttonClear.addActionListener( event -> {
			this.compCode.setText( "" );
			this.compOutput.setText( "" );
			this.compResult.setText( "" );
		} );
	}


	/**
	 * Called from the Execute button and from the Enter-with-modifier key dispatcher. With the
	 * button enabled, it reads the code, disables the button and passes (code, output, result,
	 * onFinish). A second call before onFinish runs returns at the first check.
	 */
	protected void execute() {
		if( !this.buttonExec.isEnabled() ) return;
		final String source = this.compCode.getText();
		this.buttonExec.setEnabled( false );

		final Procedure onFinish = () -> this.buttonExec.setEnabled( true );
		this.proc.accept( new Group4<>( source, this.compOutput, this.compResult, onFinish ) );
	}

}
