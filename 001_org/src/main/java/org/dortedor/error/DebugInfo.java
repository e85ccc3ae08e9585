package org.dortedor.error;

/**
 * Where a piece of source was found: the file (or "Text" for parsed text) and the line number,
 * plus the line itself.
 */
public class DebugInfo {

	private final String	source;
	private final int		line;
	private final String	code;


	public DebugInfo( final String source, final int line, final String code ) {
		this.source = source;
		this.line = line;
		this.code = code;
	}

	@Override
	public String toString() {
		return this.source + ", line " + this.line + ": " + this.code;
	}
}
