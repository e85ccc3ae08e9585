/*
 * Painting hook that CodeEditor calls after drawing its text, so styles can be painted over it.
 */
package org.dortedor.demo.swing.edit;

public interface I_Styler {

	void paintStyles();
}
