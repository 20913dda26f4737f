/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.util;

public class U_String {

	public static String sequence( final char c, final long amount ) {
		return String.valueOf( c ).repeat( (int)amount );
	}

}
