/*
 * An applet that draws a fixed greeting at x 50, baseline y 25 on every repaint, and does no setup
 * in init.
 */
package org.dortedor.applet;

import java.applet.Applet;
import java.awt.Graphics;

public class Test_Applet_Hallo extends Applet {

	private static final long serialVersionUID = 4104368214806712019L;


	@Override
	public void init() {}

	@Override
	public void paint( final Graphics g ) {
		g.drawString( "Hallo Welt!", 50, 25 );
	}
}
