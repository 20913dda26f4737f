/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.convert;

public class ConvertSequence {

	public static String toString( final String delimiter, final Iterable<?> items ) {
		final StringBuilder sb = new StringBuilder();
		for( final Object item : items ) {
			if( sb.length() > 0 ) sb.append( delimiter );
			sb.append( item );
		}
		return sb.toString();
	}

}
