package de.mn77.base.debug;

import de.mn77.base.sys.MOut;

/**
 * Measures the time elapsed since it was created.
 */
public class Stopwatch {

	private final long start = System.currentTimeMillis();


	public String gStringMillisec() {
		return System.currentTimeMillis() - this.start + " ms";
	}

	public void print() {
		MOut.text( this );
	}

	@Override
	public String toString() {
		return "Stopwatch: " + this.gStringMillisec();
	}
}
