/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.filter;

public class FilterString {

	public static String removeNull( final String s ) {
		return s.replace( "\0", "" );
	}

	/** Removes the given chars from the left and/or the right end. */
	public static String trim( final String s, final char[] chars, final boolean left, final boolean right ) {
		final String set = new String( chars );
		int start = 0;
		int end = s.length();
		while( left && start < end && set.indexOf( s.charAt( start ) ) >= 0 )
			start++;
		while( right && end > start && set.indexOf( s.charAt( end - 1 ) ) >= 0 )
			end--;
		return s.substring( start, end );
	}

}
