/*
 * Names each category of text that gets its own editor style; Styles stores one style per constant
 * at that constant's ordinal.
 */
package org.dortedor.demo.swing.edit.styler.styles;

public enum StyleType {
	LINEBREAK,
	IGNORE,
	WHITESPACE_LEADING,
	ERROR,
	TABULATOR,
	PUNCTUATION,
	DEFINITION,
	BRACKET,
	PARSERSETTING,
	COMMENT_LINE,
	COMMENT_BLOCK,
	COMMENT_SCRIPT,
	NUMBER,
	UNKNOWN_WORD,
	FUNCTION,
	MAGIC,
	EVENT,
	TYPE,
	CONST,
	VAR,
	STRING,
	CHAR
}
