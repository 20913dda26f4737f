/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.data.container;

import de.mn77.base.data.datetime.I_DateTime;

public class ItemMetaData {

	public final ItemID		id;
	public final String		title;
	public final String[]	tags;
	public final int		hits;
	public final I_DateTime	created;
	public final I_DateTime	changed;
	public final boolean	trash;
	public final long		size;


	public ItemMetaData( final I_ItemData item ) {
		this( item.getID(), item.getTitle(), item.getTags(), item.getHits(), item.getCreated(), item.getChanged(), item.getTrash(), item.getSize() );
	}

	public ItemMetaData( final ItemID id, final String title, final String[] tags, final int hits, final I_DateTime created, final I_DateTime changed, final boolean trash, final long size ) {
		this.id = id;
		this.title = title;
		this.tags = tags;
		this.hits = hits;
		this.created = created;
		this.changed = changed;
		this.trash = trash;
		this.size = size;
	}

}
