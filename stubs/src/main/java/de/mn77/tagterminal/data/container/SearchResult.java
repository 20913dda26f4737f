/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.data.container;

import java.util.ArrayList;

public class SearchResult extends ArrayList<SearchResultItem> {

	/**
	 * @param withTags whether the items were read with their tags; the terminal shows the tags of
	 *            every item that has some
	 */
	public SearchResult( final boolean withTags ) {}

}
