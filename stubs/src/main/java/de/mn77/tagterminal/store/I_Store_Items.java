/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.store;

import de.mn77.base.error.Err;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResult;

import java.util.Collection;
import java.util.List;

public interface I_Store_Items<T> {

	ItemID add( T item );

	/** SQL stores delete at store level, where the tag links go too. */
	default void delete( final ItemID id ) {
		Err.invalid( "Delete is done by the store", id );
	}

	default void deleteAll() {
		Err.invalid( "Delete is done by the store" );
	}

	List<T> getAllItems();

	Collection<ItemMetaData> getAllMetaData();

	/** @param count raises the hits of the item */
	T getItem( ItemID id, boolean count );

	/** @param trash true: the size of the trash */
	int getSize( boolean trash );

	boolean isIdValid( ItemID id );

	boolean isInTrash( ItemID id );

	void moveToTrash( ItemID id );

	Collection<ItemMetaData> requestMetaData( ITEM_META_TYPE sort, boolean asc, int requestedAmount );

	/** The words must be lower case. */
	SearchResult search( String[] words, boolean or, boolean onlyTitle );

	SearchResult searchAll( boolean addTags );

	SearchResult searchTags( String[] tags, boolean or );

	SearchResult trash();

	void unTrash( ItemID id );

	void update( T item );

}
