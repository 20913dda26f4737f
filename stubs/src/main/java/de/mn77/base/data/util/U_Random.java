/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.util;

import java.util.concurrent.ThreadLocalRandom;

public class U_Random {

	/** A random string of the chosen kinds of chars, plus the chars of 'more' if given. */
	public static String getString( final int length, final boolean lower, final boolean upper, final boolean digits, final String more ) {
		String chars = more == null ? "" : more;
		if( lower ) chars += "abcdefghijklmnopqrstuvwxyz";
		if( upper ) chars += "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		if( digits ) chars += "0123456789";
		final StringBuilder sb = new StringBuilder( length );
		for( int i = 0; i < length; i++ )
			sb.append( chars.charAt( ThreadLocalRandom.current().nextInt( chars.length() ) ) );
		return sb.toString();
	}

}
