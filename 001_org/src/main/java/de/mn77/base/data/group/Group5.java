/*
 * Five values bundled as one object, for returning several results; the public final fields can't
 * be reassigned.
 */
package de.mn77.base.data.group;

/**
 * 5 values held together.
 */
public class Group5<A,B,C,D,E> {

	public final A o1;
	public final B o2;
	public final C o3;
	public final D o4;
	public final E o5;


	public Group5( final A o1, final B o2, final C o3, final D o4, final E o5 ) {
		this.o1 = o1;
		this.o2 = o2;
		this.o3 = o3;
		this.o4 = o4;
		this.o5 = o5;
	}
}
