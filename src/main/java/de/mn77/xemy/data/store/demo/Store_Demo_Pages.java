/*
 * Keeps pages in an in-memory list seeded with three sample pages and answers the item-store calls
 * from that list. A page's internal ID is its list position plus one, so add, getItem, update,
 * delete and iCheckID all work by that offset. Trash calls do nothing or report empty, tag
 * searches always come back empty, and search scans every page through iSearch.
 */
package de.mn77.xemy.data.store.demo;

import de.mn77.base.data.datetime.MDateTime;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResult;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.store.I_Store_Items;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Store_Demo_Pages implements I_Store_Items<PageData> {

	/**
	 * Index i holds the page whose internal ID is i + 1.
	 */
	private final ArrayList<PageData>	data	= new ArrayList<>();
	private final int					storeID;


	public Store_Demo_Pages(final int storeID) {
		this.storeID = storeID;

		// Seeded with internal IDs 1 to 3 in list order, matching the position-based lookup.
		final PageData page1 = new PageData(new ItemID(storeID, 1), "Dies ist die Nr. 1", "Und dies //**der**// Text dazu!", " ", "", new MDateTime(2021, 2, 13, 9, 12, 15), new MDateTime(2021, 2, 13, 9, 12, 15), 5, false, false, null);
		final PageData page2 = new PageData(new ItemID(storeID, 2), "Die zweite Seite", "Bla far foo.", " ", "", new MDateTime(2021, 2, 12, 7, 32, 56), new MDateTime(2021, 2, 13, 8, 10, 45), 2, false, false, null);
		final PageData page3 = new PageData(new ItemID(storeID, 3), "Dritter!!!", "Eins, zwei, drei, ...", " ", "", new MDateTime(2021, 2, 13, 12, 14, 16), new MDateTime(2021, 2, 13, 12, 14, 16), 1, false, false, null);

		this.data.add(page1);
		this.data.add(page2);
		this.data.add(page3);
	}


	@Override
	public ItemID add(final PageData s) {
		this.data.add(s);
		// The new ID is the new size: with three pages, the added page lands at index 3 and gets
		// internal ID 4.
		return new ItemID(this.storeID, this.data.size());
	}

	public void delete(final ItemID id) {
		this.iCheckID(id);
		// Removing shifts every later page down one index, so after deleting ID 2 the page that
		// was at ID 3 is reached with ID 2.
		this.data.remove(id.internalID - 1);
	}

	public void deleteAll() { this.data.clear(); }

	public List<PageData> getAllItems() {
		final List<PageData> result = new ArrayList<>();
		// Adding or removing entries in the returned list leaves the store's own list unchanged.
		result.addAll(this.data);
		return result;
	}

	@Override
	public Collection<ItemMetaData> getAllMetaData() {
		final ArrayList<ItemMetaData> result = new ArrayList<>();
		for(final PageData s : this.data) {
			final ItemMetaData item = new ItemMetaData(s);
			result.add(item);
		}
		return result;
	}

	@Override
	public PageData getItem(final ItemID id, final boolean count) {
		// TODO count
		this.iCheckID(id);
		return this.data.get(id.internalID - 1);
	}

	public int getSize(final boolean trash) {
		// There is no trash, so the trash count is always zero and the normal count is the list
		// size.
		return trash ? 0 : this.data.size();
	}

	public boolean isIdValid(final ItemID id) {
		// Valid range is 1 to the current size inclusive: with three pages, 0 and 4 are rejected.
		if(id.internalID < 1 || id.internalID > this.data.size()) return false;
		return true;
	}

	public boolean isInTrash(final ItemID id) {
		return false;
	}

	public void moveToTrash(final ItemID id) {
		// The demo store has no trash
	}

	public Collection<ItemMetaData> requestMetaData(final ITEM_META_TYPE sort, final boolean asc, final int requestedAmount) {
		// TODO requestedAmount, sort & asc!
		return this.getAllMetaData();
	}

	public SearchResult search(final String[] sa, final boolean or, final boolean onlyTitle) {
		final SearchResult result = new SearchResult(false);
		for(final PageData s : this.data) {
			// With onlyTitle the text is replaced by an empty string, so matching effectively
			// rests on the title.
			final String text = onlyTitle ? "" : s.text;
			if(this.iSearch(sa, s.getTitle(), text, or)) {
				final SearchResultItem item = new SearchResultItem(s.getID(), s.getTitle(), null);
				result.add(item);
			}
		}
		return result;
	}

	@Override
	public SearchResult searchAll(final boolean addTags) {
		final SearchResult result = new SearchResult(false);
		for(final PageData s : this.data) {
			final SearchResultItem item = new SearchResultItem(s.getID(), s.getTitle(), null);
			result.add(item);
		}
		return result;
	}

	@Override
	public SearchResult searchTags(final String[] searchTags, final boolean or) {
		return new SearchResult(false);
	}

	public SearchResult trash() {
		return new SearchResult(false);
	}

	public void unTrash(final ItemID id) {
		// The demo store has no trash
	}

	@Override
	public void update(final PageData s) {
		this.iCheckID(s.getID());
		MOut.dev("Save: ID=" + s.getID().getAbsolute() + "  Title=" + s.getTitle());
		// Overwrites the slot at the page's own ID minus one, after iCheckID has checked the ID
		// against 1 and the size.
		this.data.set(s.getID().internalID - 1, s);
	}

	// -----------------------------------------------------------------


	private void iCheckID(final ItemID id) {
		Err.ifOutOfBounds(1, this.data.size(), id.internalID);
	}

	private boolean iSearch(final String[] search, String title, String text, final boolean or) {
		// Title and text are lowercased before matching, but the search terms are used as given.
		title = title.toLowerCase();
		text = text.toLowerCase();

		// In OR mode the first term found in title or text gives true, and false comes after all
		// terms miss. In AND mode the first term found in neither gives false. For terms a and z
		// against title abc, OR gives true and AND gives false. An empty term array gives false
		// for OR and true for AND.
		if(or)
			for(final String s : search) {
				if(title.contains(s)) return true;
				if(text.contains(s)) return true;
			}
		else {
			for(final String s : search) {
				if(title.contains(s) || text.contains(s)) {}
				else return false;
			}
			return true;
		}

		return false;
	}
}
