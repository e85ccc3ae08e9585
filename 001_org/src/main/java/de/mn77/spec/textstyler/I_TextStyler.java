package de.mn77.spec.textstyler;

/**
 * Builds a text of lines whose fields line up in columns.
 */
public interface I_TextStyler {

	TS_Line newLine();

	void addBorder();

	String get();
}
