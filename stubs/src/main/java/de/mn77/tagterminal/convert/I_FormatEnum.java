/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.convert;

public interface I_FormatEnum<C> {

	C getConverter();

	String getTag();

	/** The converter of the format with this tag, or the one of the fallback. */
	static <C> C implGetConverter( final I_FormatEnum<C>[] values, final I_FormatEnum<C> fallback, final String tag ) {
		for( final I_FormatEnum<C> format : values )
			if( format.getTag().equals( tag ) ) return format.getConverter();
		return fallback.getConverter();
	}

	static String implToList( final I_FormatEnum<?>[] values, final String delimiter ) {
		final StringBuilder sb = new StringBuilder();
		for( final I_FormatEnum<?> format : values ) {
			if( sb.length() > 0 ) sb.append( delimiter );
			sb.append( format.getTag() );
		}
		return sb.toString();
	}

}
