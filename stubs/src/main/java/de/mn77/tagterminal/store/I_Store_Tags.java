/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.store;

import de.mn77.base.data.struct.I_Iterable;
import de.mn77.tagterminal.data.container.ItemID;

import java.util.Map;

public interface I_Store_Tags {

	void classify( ItemID id, String tag );

	void declassify( ItemID id, String tag );

	I_Iterable<String> getAllTags();

	/** The tags of this item, sorted */
	String[] getClasses( ItemID id );

	/** Tag and the count of its items, sorted by tag */
	Map<String, Integer> getTagStats();

}
