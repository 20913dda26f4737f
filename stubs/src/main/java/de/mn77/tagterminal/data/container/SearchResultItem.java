/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.data.container;

public class SearchResultItem {

	public final ItemID		id;
	public final String		title;
	public final String[]	tags;


	/** @param tags null when not asked for */
	public SearchResultItem( final ItemID id, final String title, final String[] tags ) {
		this.id = id;
		this.title = title;
		this.tags = tags;
	}

}
