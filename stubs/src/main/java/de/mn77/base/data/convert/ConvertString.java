/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.convert;

import de.mn77.base.data.struct.SimpleList;

public class ConvertString {

	/** Splits at '\n' and keeps empty pieces; an empty text has no line. */
	public static SimpleList<String> toLines( final String text ) {
		final SimpleList<String> result = new SimpleList<>();
		if( text.length() == 0 ) return result;
		for( final String line : text.split( "\n", -1 ) )
			result.add( line );
		return result;
	}

}
