/*
 * Runs a Swing window in which source code typed into a panel is parsed and executed on a
 * background thread. The printed output and the result value are written back into the panel's
 * text fields. The panel hands its code and target fields to execute, which starts at most one
 * worker at a time; the worker's onFinished clears the shared runningApp and runningThread fields
 * and re-enables the panel. reset stops a running app in escalating steps. A global key dispatcher
 * closes the window on Ctrl+Q and runs the code on Enter with a modifier.
 */
package org.dortedor.demo.swing;

import de.mn77.base.data.group.Group4;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.event.Procedure;
import de.mn77.base.sys.Sys;
import de.mn77.base.thread.A_ParallelProcess;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.dortedor.error.ErrorBaseDebug;
import org.dortedor.parser.Parser_App;
import org.dortedor.struct.App;

public class JMoSwingDemo {

	public static void main( final String[] args ) {
		// Building the GUI on the event dispatch thread keeps all Swing component creation off the
		// main thread.
		SwingUtilities.invokeLater( () -> new JMoSwingDemo().createAndShowGUI() );
	}


	/**
	 * Set by the worker once parsing succeeds and cleared in onFinished; reset uses it to ask the
	 * app to terminate.
	 */
	private App runningApp  = null;
	/**
	 * Non-null while a run is in progress; execute reads it under the instance lock to refuse a
	 * second run.
	 */
	private Thread runningThread = null;


	private void createAndShowGUI() {
		//---- Parser erstellen ----
		final Parser_App parser = new Parser_App();

		//---- Frame ----
		final String version = "JM°  " + parser.getVersionString( false, true );
		final JFrame frame = new JFrame( version );
		frame.setDefaultCloseOperation( WindowConstants.EXIT_ON_CLOSE );

		final MainPanel panel = new MainPanel(
			(g) -> this.execute( parser, g ),
			() -> this.reset()
		);
		frame.add( panel );
		frame.pack();
		frame.setSize( 1100, 500 );
		frame.setVisible( true );

		final ImageIcon img = new ImageIcon( this.getClass().getClassLoader().getResource( "org/dortedor/icon256.png" ) );
		frame.setIconImage( img.getImage() );

		//---- EVENTS ----
		final KeyboardFocusManager keyManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		keyManager.addKeyEventDispatcher(
			(KeyEvent e) -> {
				// Only key-release events are handled, so each keystroke triggers at most one
				// action. Returning false lets every event continue to its normal target, such as
				// the editor.
				if( KeyEvent.KEY_RELEASED != e.getID() ) return false;

				// Enter with any modifier executes, matching the Ctrl + Enter tooltip.
				if( e.getKeyCode() == KeyEvent.VK_Q && e.getModifiers() == KeyEvent.CTRL_MASK ) frame.dispose();
				if( e.getKeyCode() == KeyEvent.VK_ENTER && e.getModifiers() > 0 ) panel.execute();
				return false;
			}
		);
	}


	/**
	 * g carries the source text (o1), the output area (o2), the result field (o3) and the callback
	 * that re-enables the Execute button (o4).
	 */
	private synchronized void execute( final Parser_App parser, final Group4<String, JTextArea, JTextField, Procedure> g ) {
		final String sourcecode = g.o1;
		// Only one run at a time: further requests are ignored until onFinished clears the thread.
		// The thread starts in its constructor: onFinished waits for this method to end before it clears.
		if( this.runningThread != null ) return;

		this.runningThread = new A_ParallelProcess() {

			@Override
			protected void process() {
				if( JMoSwingDemo.this.runningApp != null ) return;

				App app = null;

				try {
					//---- App erstellen ----
					app = parser.parseText( ">strictWebstart" );
					parser.parseText( app, sourcecode );
					JMoSwingDemo.this.runningApp = app;

					// Output is buffered during exec so it can be copied into the output area in
					// one step afterwards.
					app.setOutputBuffer();
					final String result = app.exec( null );
					// When the app was told to terminate, for example by reset, both fields are
					// emptied instead of showing partial output.
					if( app.toBeTerminated() ) {
						SwingUtilities.invokeLater( () -> g.o3.setText( "" ) );
						SwingUtilities.invokeLater( () -> g.o2.setText( "" ) );
					}
					else {
						final String text = app.getOutput();
						SwingUtilities.invokeLater( () -> g.o2.setText( text ) );
						SwingUtilities.invokeLater( () -> g.o3.setText( result ) );
					}
				}
				catch( final Err_FileSys e ) {
					SwingUtilities.invokeLater( () -> g.o2.setText( e.toString() ) );
					Err.show( e );
				}
				catch( final ErrorBaseDebug ce ) {
					// app is still null when the first parse fails, so the error info is shown in
					// that case.
					if( app != null && app.toBeTerminated() ) {
						SwingUtilities.invokeLater( () -> g.o3.setText( "" ) );
						SwingUtilities.invokeLater( () -> g.o2.setText( "" ) );
					}
					else {
						SwingUtilities.invokeLater( () -> g.o2.setText( ce.toInfo() ) );
						Err.show( ce );
					}
				}
			}


			@Override
			protected void onFinished() {
				// Clears the fields so the next run can start, then re-enables the Execute button.
				// Like the output fields above, the button is changed on the event dispatch thread.
				synchronized( JMoSwingDemo.this ) {
					JMoSwingDemo.this.runningApp = null;
					JMoSwingDemo.this.runningThread = null;
				}
				SwingUtilities.invokeLater( () -> g.o4.execute() );
			}
		};
	}

	/**
	 * Escalates in steps: asks the app to terminate, waits 100 ms, interrupts the worker thread,
	 * waits another 100 ms, and finally stops the thread by force.
	 */
	private void reset() {
		if( this.runningApp != null ) this.runningApp.terminate();
		Sys.sleep( 100 );
		if( this.runningThread != null ) this.runningThread.interrupt();
		Sys.sleep( 100 );
		try {
			if( this.runningThread != null ) this.runningThread.stop();
		}
		catch( final ThreadDeath | UnsupportedOperationException e ) {}
	}

}
