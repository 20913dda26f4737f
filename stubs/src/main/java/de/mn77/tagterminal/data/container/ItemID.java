/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.data.container;

public class ItemID {

	public final int	storeID;
	public final int	internalID;


	public ItemID( final int storeID, final int internalID ) {
		this.storeID = storeID;
		this.internalID = internalID;
	}

	/** "store:item", e.g. "1:12" */
	public String getAbsolute() {
		return this.storeID + ":" + this.internalID;
	}

}
