/*
 * Lays out text pieces tagged left, center, right or fill inside one cell of fixed width. needed()
 * works out the smallest width the pieces fit in and stores it in buffer_needed. get() checks the
 * requested width against that stored value, so needed() is expected to run before get(). get()
 * joins the pieces of each alignment and pads the gaps between the groups with fill characters.
 */
package de.mn77.spec.textstyler;

import de.mn77.base.data.Lib_Math;
import de.mn77.base.data.form.FormText;
import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err;

public class TS_Field {

	/**
	 * Pieces in the order they were added; for FILL entries the string holds just the one fill
	 * character.
	 */
	private final I_List<Group2<TS_CONSTANTS, String>>	content;
	private int											buffer_needed;


	public TS_Field() {
		this.content = new MList<>();
	}


	public void left(String text) {
		this.content.add( new Group2<>( TS_CONSTANTS.LEFT, text ) );
	}


	public void center(String text) {
		this.content.add( new Group2<>( TS_CONSTANTS.CENTER, text ) );
	}


	public void right(String text) {
		this.content.add( new Group2<>( TS_CONSTANTS.RIGHT, text ) );
	}


	public void fill(char c) {
		this.content.add( new Group2<>( TS_CONSTANTS.FILL, "" + c ) );
	}


	/**
	 * Pieces of the same alignment are counted with one separator between them. Example: left
	 * "ab", left "c", right "xyz" gives l=4, r=3, m=0, so needs = 4+0+0+1+3 = 8.
	 */
	public int needed() {
		int l = 0;
		int m = 0;
		int r = 0;

		for( Group2<TS_CONSTANTS, String> g : this.content ) {
			if( g.o1 == TS_CONSTANTS.LEFT ) {
				if( l > 0 )
					l++;
				l += g.o2.length();
			}
			if( g.o1 == TS_CONSTANTS.CENTER ) {
				if( m > 0 )
					m++;
				m += g.o2.length();
			}
			if( g.o1 == TS_CONSTANTS.RIGHT ) {
				if( r > 0 )
					r++;
				r += g.o2.length();
			}
		}

		int outside = Lib_Math.max( l, r );
		int flm = m > 0 ? 1 : 0;
		int fmr = l > 0 || m > 0 ? 1 : 0;
		// With center text the wider of left and right is reserved on both sides, so the middle
		// text can sit in the exact center.
		int needs = m > 0 ? outside + flm + m + fmr + outside : l + flm + m + fmr + r;
		this.buffer_needed = needs;
		return needs;
	}


	public String get(final int wantedWidth) {
		Err.ifToSmall( this.buffer_needed, wantedWidth );
		String l = "";
		String m = "";
		String r = "";

		int lz = 0;
		int mz = 0;
		int rz = 0;

		char cur_fill = ' ';
		char fill_right = ' ';
		char fill_left = ' ';

		// Left pieces must come before center and right pieces, and center before right; a break
		// in that order is reported through Err.invalid. Within a group the current fill character
		// separates the pieces.
		for( Group2<TS_CONSTANTS, String> g : this.content ) {
			if( g.o1 == TS_CONSTANTS.LEFT ) {
				if( mz > 0 || rz > 0 )
					Err.invalid( "Left after Center or Right" );
				if( lz > 0 )
					l += cur_fill;
				l += g.o2;
				lz++;
			}
			if( g.o1 == TS_CONSTANTS.CENTER ) {
				if( rz > 0 )
					Err.invalid( "Center after Right" );
				if( mz > 0 )
					m += cur_fill;
				m += g.o2;
				mz++;
			}
			if( g.o1 == TS_CONSTANTS.RIGHT ) {
				if( rz > 0 )
					r += cur_fill;
				r += g.o2;
				rz++;
			}
			// A fill applies to the pieces after it. The left gap takes the last fill set before
			// any center or right piece; the right gap takes the last fill set before any right
			// piece.
			if( g.o1 == TS_CONSTANTS.FILL ) {
				cur_fill = g.o2.charAt( 0 );
				if( mz == 0 && rz == 0 )
					fill_left = cur_fill;
				if( rz == 0 )
					fill_right = cur_fill;
			}
		}

		// Without center text there is only one gap, so both sides use the left filler.
		if( mz == 0 )
			fill_right = fill_left;

		int rem, remL, remR;

		// Example: l="ab", m="XY", r="", width 10 gives outside=2, rem=4, remL=2, remR=4, so the
		// result is "ab"+2 fill+"XY"+4 fill.
		if( m.length() > 0 ) {
			int outside = Math.max( l.length(), r.length() );
			rem = wantedWidth - 2 * outside - m.length();
			remL = outside - l.length() + rem / 2;
			remR = outside - r.length() + rem / 2;
		}
		else {
			rem = wantedWidth - l.length() - r.length() - m.length();
			remL = rem / 2;
			remR = rem / 2;
		}

		// rem/2 drops the odd unit, so the right gap takes it. For rem=5: remL=2, remR=3.
		if( !Lib_Math.isEven( rem ) )
			remR++;

		return l + FormText.sequence( fill_left, remL ) + m + FormText.sequence( fill_right, remR ) + r;
	}

}
