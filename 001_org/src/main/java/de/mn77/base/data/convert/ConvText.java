package de.mn77.base.data.convert;

import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;

import java.util.regex.Pattern;

/**
 * Converts text to other types.
 */
public class ConvText {

	/**
	 * Splits the text at each delimiter; every part is kept, empty ones too: "a,,b," gives "a", "", "b", "".
	 */
	public static I_List<String> toList( final String delimiter, final String text ) {
		final I_List<String> result = new MList<>();
		for( final String part : text.split( Pattern.quote( delimiter ), -1 ) )
			result.add( part );
		return result;
	}
}
