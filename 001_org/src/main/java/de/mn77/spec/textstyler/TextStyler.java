/*
 * Builds a block of text from lines whose cells are lined up into shared columns, with an optional
 * box drawn around it. newLine() registers each TS_Line with this styler. get() collects each
 * line's per-range width needs, pads them to the largest range count and spreads any need over the
 * empty ranges after it. It then takes the widest need per column and asks every line to render
 * itself with those column widths.
 */
package de.mn77.spec.textstyler;

import de.mn77.base.data.Lib_Math;
import de.mn77.base.data.form.FormText;
import de.mn77.base.data.struct.I_Sequence;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.data.struct.potlist.I_PotList;
import de.mn77.base.data.struct.potlist.PotList;

/**
 * This Component makes it easy to format a Text.
 */
public class TextStyler implements I_TextStyler {

	private final I_List<TS_Line> lines;
	private boolean border = false;


	public TextStyler() {
		this.lines = new MList<>();
	}


	@Override
	public TS_Line newLine() {
		TS_Line line = new TS_Line( this );
		this.lines.add( line );
		return line;
	}


	@Override
	public void addBorder() {
		this.border = true;
	}


	@Override
	public String get() {
		I_PotList<Integer> requirements = new PotList<>();
		int maxRanges = 0;

		for( TS_Line line : this.lines ) {
			// Each line reports one width need per range; ranges are read with 1-based indexes.
			I_Sequence<Integer> lineRequires = line.gBedarf();
			requirements.addRow( lineRequires );
			maxRanges = Lib_Math.max( maxRanges, lineRequires.size() );
		}

		I_List<Integer> widthList = new MList<>();
		for( int i = 1; i <= maxRanges; i++ )
			widthList.add( 0 );

		// Shorter lines are padded with null so every row has maxRanges entries; the cast requires
		// the sequence to be a list.
		for( I_Sequence<Integer> lineRequires : requirements )
			while( lineRequires.size() < maxRanges )
				((I_List<Integer>)lineRequires).add( null );

		// Spread each requirement evenly over the following empty ranges
		for( I_Sequence<Integer> lineRequires : requirements ) {
			// A value followed by nulls is split evenly, rounded up, over itself and those nulls.
			// Example: [10, null, null] becomes [4, 4, 4], since ceil(10/3)=4.
			int last = 1;
			int nulling = 0;
			for( int nr = 1; nr <= lineRequires.size(); nr++ ) {
				if( lineRequires.get( nr ) == null ) {
					nulling++;
				}
				if( lineRequires.get( nr ) != null || nr == lineRequires.size() ) {
					if( nulling > 0 ) {
						int value = lineRequires.get( last );
						int part = Lib_Math.roundUp( value / (nulling + 1.0) );
						for( int nr2 = last; nr2 <= last + nulling; nr2++ )
							((I_List<Integer>)lineRequires).set( nr2, part );
						nulling = 0;
					}
					last = nr;
				}
			}
		}

		// Column width is the largest need any line has for that column.
		for( I_Sequence<Integer> lineRequires : requirements )
			for( int i = 1; i <= lineRequires.size(); i++ )
				widthList.set( i, Lib_Math.max( widthList.get( i ), lineRequires.get( i ) ) );

		int widthOverAll = 0;
		for( Integer width : widthList )
			widthOverAll += width;

		StringBuilder result = new StringBuilder();
		if( this.border )
			result.append( "/" + FormText.sequence( '¯', widthOverAll + 2 ) + "\\\n" );
		for( int pos = 1; pos <= this.lines.size(); pos++ ) {
			if( pos > 1 )
				result.append( '\n' );
			TS_Line line = this.lines.get( pos );
			result.append( this.border
				? "| " + line.get( widthList ) + " |"
				: line.get( widthList ) );
		}
		if( this.border )
			result.append( "\n\\" + FormText.sequence( '_', widthOverAll + 2 ) + "/\n" );
		return result.toString();
	}


	@Override
	public String toString() {
		return this.get();
	}

}
