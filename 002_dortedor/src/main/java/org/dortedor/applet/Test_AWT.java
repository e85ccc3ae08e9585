/*
 * Opens a window titled "Start-Button" that holds one Start button in a flow layout. main builds
 * it, sizes it to fit the button with pack, then shows it.
 */
package org.dortedor.applet;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;

public class Test_AWT extends Frame {

	private static final long serialVersionUID = -2868557491616341192L;


	public static void main( final String[] args ) {
		final Test_AWT Fenster = new Test_AWT( "Start-Button" );
		Fenster.pack();
		Fenster.show();
	}

	public Test_AWT( final String titel ) {
		super( titel );
		final Button StartButton = new Button( "Start" );
		this.setLayout( new FlowLayout() );
		this.add( StartButton );
	}
}
