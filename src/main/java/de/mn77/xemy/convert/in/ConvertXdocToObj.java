/*
 * Parses xdoc text into PageData. The first line starting with '=' is removed and becomes the
 * title. Each remaining line loses a known prefix, which becomes its one-char line style. Two-char
 * markers are stripped from the text and recorded as 'index+letter', where the index is the
 * marker's position in the plain text. Lines in the plain text are joined with '\n'.
 */
package de.mn77.xemy.convert.in;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.datetime.I_DateTime;
import de.mn77.base.data.filter.FilterString;
import de.mn77.base.error.Err;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.xemy.data.container.PageData;

import java.util.List;
import java.util.StringJoiner;

/**
 * Reads xdoc markup into a page: the inverse of ConvertObjToXdoc.
 */
public class ConvertXdocToObj {

	/**
	 * Entry p maps to PREFIX_STYLES.charAt(p): for example, '=== ' gives '3', '----' gives '-' and
	 * two spaces give 'c'.
	 */
	private static final List<String>	PREFIXES		= List.of( "----", "====== ", "===== ", "==== ", "=== ", "== ", "= ", "  " );
	private static final String			PREFIX_STYLES	= "-654321c";
	/**
	 * Entry i maps to MARKER_STYLES.charAt(i): '**' to 'b', '//' to 'i', '__' to 'u' and '--' to
	 * 's'.
	 */
	private static final List<String>	MARKERS			= List.of( "**", "//", "__", "--" );
	private static final String			MARKER_STYLES	= "bius";


	public PageData convert( final ItemID id, String text, final String alternateTitle, final I_DateTime created, final I_DateTime changed, final int hits, final boolean trash ) {
		Err.ifNull( text );
		// Editors add a line end at the very end.
		if( text.endsWith( "\n" ) ) text = text.substring( 0, text.length() - 1 );

		final List<String> lines = ConvertString.toLines( text );
		String title = alternateTitle;
		for( int i = 0; i < lines.size(); i++ )
			if( lines.get( i ).startsWith( "=" ) ) {
				// Only the first such line counts, and it is removed from the body wherever it
				// stands. '=', spaces and tabs are trimmed from both ends, so '== Sub ==\t' gives
				// 'Sub'. Without such a line, the alternate title stays.
				title = FilterString.trim( lines.remove( i ), new char[]{ '=', ' ', '\t' }, true, true );
				break;
			}

		final StringBuilder plain = new StringBuilder();
		final StringBuilder lineStyles = new StringBuilder();
		final StringJoiner textStyles = new StringJoiner( "," );

		for( String line : lines ) {
			// A line without a known prefix gets ' '. Even a blank line adds one style char, so
			// lineStyles keeps one char per line.
			char style = ' ';
			for( int p = 0; p < PREFIXES.size(); p++ )
				if( line.startsWith( PREFIXES.get( p ) ) ) {
					style = PREFIX_STYLES.charAt( p );
					line = line.substring( PREFIXES.get( p ).length() );
					break;
				}
			// The check uses lineStyles rather than plain, so an empty first line still gets its
			// line end before the second line.
			if( lineStyles.length() > 0 ) plain.append( '\n' );
			lineStyles.append( style );

			// Indexes count in the plain text, so markers at one index keep their order.
			for( int c = 0; c < line.length(); c++ ) {
				// The bounds check stops a two-char lookup past the end, so a lone trailing '*'
				// stays as text.
				final int m = c + 1 < line.length() ? MARKERS.indexOf( line.substring( c, c + 2 ) ) : -1;
				if( m < 0 )
					plain.append( line.charAt( c ) );
				else {
					// The index is plain's length when the marker is met, so '**ab**' records '0b'
					// and then '2b'.
					textStyles.add( plain.length() + "" + MARKER_STYLES.charAt( m ) );
					c++;
				}
			}
		}
		// A parsed page is never crypt and has null tags.
		return new PageData( id, title, plain.toString(), lineStyles.toString(), textStyles.toString(), created, changed, hits, trash, false, null );
	}

}
