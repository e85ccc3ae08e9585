/*
 * Swing button that paints its own background as a vertical gradient, from white at the top to the
 * given colour at the bottom, darker while pressed. The normal button painting then draws the
 * label over it.
 */
package org.dortedor.demo.swing.button;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

/**
 * A button painted with a vertical gradient from white to the given colour.
 */
public class GradientButton extends JButton {

	private static final long	serialVersionUID	= 3125442870591265342L;
	private final Color			color;


	public GradientButton( final String text, final Color color ) {
		super( text );
		this.color = color;
		// Without this, the look and feel would fill the content area and cover the gradient.
		this.setContentAreaFilled( false );
	}

	@Override
	protected void paintComponent( final Graphics g ) {
		// Works on a copy so the gradient paint does not carry over into the Graphics used by
		// super.paintComponent.
		final Graphics2D g2 = (Graphics2D)g.create();
		final Color bottom = this.getModel().isPressed() ? this.color.darker() : this.color;
		g2.setPaint( new GradientPaint( 0, 0, Color.WHITE, 0, this.getHeight(), bottom ) );
		g2.fillRect( 0, 0, this.getWidth(), this.getHeight() );
		g2.dispose();
		// Called last so the text is drawn on top of the gradient.
		super.paintComponent( g );
	}
}
