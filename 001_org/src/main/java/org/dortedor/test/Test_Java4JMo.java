/*
 * A plain Java class whose overloaded constructors and methods each print a distinct number and
 * return a fixed value, so a caller can see which overload ran. Unset fields default to false, 4
 * and "Hello".
 */
package org.dortedor.test;

import de.mn77.base.sys.MOut;

public class Test_Java4JMo {

	public final boolean b;
	public final int     i;
	public final String  s;


	public Test_Java4JMo() {
		this.b = false;
		this.i = 4;
		this.s = "Hello";
	}

	public Test_Java4JMo( boolean b ) {
		this.b = b;
		this.i = 4;
		this.s = "Hello";
	}

	public Test_Java4JMo( int i ) {
		this.b = false;
		this.i = i;
		this.s = "Hello";
	}

	public Test_Java4JMo( boolean b, int i, String s ) {
		this.b = b;
		this.i = i;
		this.s = s;
	}


	/**
	 * Markers: statVoid prints 1, the stat overloads 2 to 4, pubVoid 5 and the pubVal overloads 6
	 * to 9; each return value matches its printed number, as a string for the String overloads.
	 */
	public static int stat() {
		MOut.text( "2 : " );
		return 2;
	}

	public static int stat( int n ) {
		MOut.text( "3 : " + n );
		return 3;
	}

	public static String stat( String s ) {
		MOut.text( "4 : " + s );
		return "4";
	}


	public static void statVoid() {
		MOut.text( "1 : " );
	}

	public void pubVoid() {
		MOut.text( "5 : " );
	}

	public int pubVal() {
		MOut.text( "6 : " );
		return 6;
	}

	public int pubVal( boolean b ) {
		MOut.text( "7 : " + b );
		return 7;
	}

	public int pubVal( int i ) {
		MOut.text( "8 : " + i );
		return 8;
	}

	public String pubVal( String s ) {
		MOut.text( "9 : " + s );
		return "9";
	}


	/**
	 * The getters return the fields set by the constructors, which are final and fixed for the
	 * object's life.
	 */
	public int getInt() {
		return this.i;
	}

	public boolean getBool() {
		return this.b;
	}

	public String getString() {
		return this.s;
	}

}
