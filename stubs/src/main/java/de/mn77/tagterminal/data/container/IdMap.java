/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.data.container;

import de.mn77.tagterminal.exception.UserException;

import java.util.ArrayList;

/** Numbers the items of the last listing from 1. */
public class IdMap {

	private final ArrayList<ItemID> ids = new ArrayList<>();


	/** @return the number of the item */
	public int add( final ItemID id ) {
		this.ids.add( id );
		return this.ids.size();
	}

	public void clear() {
		this.ids.clear();
	}

	public ItemID get( final int number ) {
		if( number < 1 || number > this.ids.size() ) throw new UserException( "No such number in the last listing: " + number );
		return this.ids.get( number - 1 );
	}

}
