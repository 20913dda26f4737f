/*
 * Rejects every tag operation for wiki-directory stores by calling Err.invalid. The three getters
 * throw its result, so none of them returns a value.
 */
package de.mn77.xemy.data.store.wikidir;

import de.mn77.base.data.struct.I_Iterable;
import de.mn77.base.error.Err;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.store.I_Store_Tags;

import java.util.Map;

public class Store_WikiDir_Tags implements I_Store_Tags {

	@Override
	public void classify( final ItemID pageID, final String tag ) {
		Err.invalid();
	}

	@Override
	public void declassify( final ItemID pageID, final String tag ) {
		Err.invalid();
	}

	@Override
	public I_Iterable<String> getAllTags() {
		throw Err.invalid();
	}

	@Override
	public String[] getClasses( final ItemID pageID ) {
		throw Err.invalid();
	}

	@Override
	public Map<String,Integer> getTagStats() {
		throw Err.invalid();
	}

}
