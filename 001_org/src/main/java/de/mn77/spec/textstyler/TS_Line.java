package de.mn77.spec.textstyler;

import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.I_Sequence;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;

/**
 * One line of a TextStyler: a row of fields, each spanning one or more columns.
 */
public class TS_Line {

	/** Each field with the number of columns it spans. */
	private final I_List<Group2<TS_Field, Integer>> fields = new MList<>();


	/**
	 * Created by TextStyler.newLine().
	 */
	public TS_Line( final I_TextStyler styler ) {}


	public TS_Field newField() {
		return this.newField( 1 );
	}

	public TS_Field newField( final int columns ) {
		final TS_Field field = new TS_Field();
		this.fields.add( new Group2<>( field, columns ) );
		return field;
	}

	/**
	 * @return the width each column needs: a field's need at its first column, null at each further column it spans
	 */
	public I_Sequence<Integer> gBedarf() {
		final I_List<Integer> result = new MList<>();
		for( final Group2<TS_Field, Integer> g : this.fields ) {
			result.add( g.o1.needed() );
			for( int i = 1; i < g.o2; i++ )
				result.add( null );
		}
		return result;
	}

	/**
	 * Joins the fields, each padded to the sum of the widths of its columns. The last field also takes every
	 * column after it.
	 */
	public String get( final I_Sequence<Integer> widths ) {
		final StringBuilder sb = new StringBuilder();
		int col = 1;
		for( int nr = 1; nr <= this.fields.size(); nr++ ) {
			final Group2<TS_Field, Integer> g = this.fields.get( nr );
			final int end = nr == this.fields.size() ? widths.size() : col + g.o2 - 1;
			int width = 0;
			for( ; col <= end; col++ )
				width += widths.get( col );
			sb.append( g.o1.get( width ) );
		}
		return sb.toString();
	}
}
