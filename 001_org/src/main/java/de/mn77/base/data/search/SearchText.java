package de.mn77.base.data.search;

import de.mn77.base.data.struct.I_Sequence;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;

/**
 * Searches in texts. Positions are 1-based.
 */
public class SearchText {

	/**
	 * @return every position where 'search' starts in 's', overlapping ones included
	 */
	public static I_Sequence<Integer> positions( final String s, final String search ) {
		final I_List<Integer> result = new MList<>();
		for( int i = s.indexOf( search ); i >= 0; i = s.indexOf( search, i + 1 ) )
			result.add( i + 1 );
		return result;
	}
}
