/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.util;

import de.mn77.base.error.Err;

import java.util.List;

public class Lib_TTOut {

	/** Refuses more line styles than lines. */
	public static void checkLines( final List<String> lines, final String lineStyles ) {
		if( lineStyles.length() > lines.size() ) Err.invalid( "More line styles than lines", lineStyles.length(), lines.size() );
	}

}
