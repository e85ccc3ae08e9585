package org.dortedor.applet;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A stand-in host for the applet Test_Applet_Hallo, since no browser or applet viewer can run
 * applets here: a frame holds the applet and calls init and start; closing it calls stop and
 * destroy.
 */
public class Test_Applet_Frame {

	public static void main( final String[] args ) {
		final Test_Applet_Hallo applet = new Test_Applet_Hallo();
		final Frame frame = new Frame( "Test_Applet_Hallo" );
		frame.add( applet );
		frame.setSize( 300, 100 );
		frame.addWindowListener( new WindowAdapter() {

			@Override
			public void windowClosing( final WindowEvent e ) {
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		} );
		applet.init();
		applet.start();
		frame.setVisible( true );
	}
}
