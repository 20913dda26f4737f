/*
 * Builds search and metadata entries from wiki text, taking the title from its first heading line.
 * Both conversions leave the description null, and the metadata entry uses the text's character
 * count as its size.
 */
package de.mn77.xemy.data.store.wikidir;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.datetime.I_DateTime;
import de.mn77.base.data.filter.FilterString;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResultItem;

public class ConvertWikiToMeta {

	public static SearchResultItem convert( final ItemID id, final String wiki, final String alternateTitle ) {
		final String title = ConvertWikiToMeta.iTitle( wiki, alternateTitle );
		return new SearchResultItem( id, title, null );
	}

	public static ItemMetaData convert( final ItemID id, final String wiki, final String alternateTitle, final int hits, final I_DateTime created, final I_DateTime changed, final boolean trash ) {
		final String title = ConvertWikiToMeta.iTitle( wiki, alternateTitle );
		return new ItemMetaData( id, title, null, hits, created, changed, trash, wiki.length() );
	}


	private static String iTitle( final String text, final String alternateTitle ) {
		// The first line that starts with '=' wins; for example, '= Intro' gives 'Intro' after
		// '=', spaces and tabs are trimmed. If no such line exists, the alternate title is used.
		for( final String line : ConvertString.toLines( text ) )
			if( line.startsWith( "=" ) )
				return FilterString.trim( line, new char[]{ '=', ' ', '\t' }, true, true );

		return alternateTitle;
	}

}
