/*
 * Builds an in-memory store from two parts: a page table seeded with sample pages for the given
 * store ID, and a demo tag table. Deletes and item lookups go straight to the page table, while
 * tags() hands out the tag table.
 */
package de.mn77.xemy.data.store.demo;

import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.store.I_Store_Items;
import de.mn77.tagterminal.store.I_Store_Tags;
import de.mn77.tagterminal.store.demo.A_Store_Demo;
import de.mn77.tagterminal.store.demo.Store_Demo_Tags;

public class Store_Demo extends A_Store_Demo {

	private final Store_Demo_Pages	tablePages;
	private final Store_Demo_Tags	tableTags;


	public Store_Demo(final int storeID) {
		super(storeID);
		this.tablePages = new Store_Demo_Pages(storeID);
		this.tableTags = new Store_Demo_Tags();
	}


	public void delete(final ItemID id) { this.tablePages.delete(id); }

	public void deleteAll() { this.tablePages.deleteAll(); }

	public I_Store_Items items() { return this.tablePages; }

	public I_Store_Tags tags() { return this.tableTags; }
}
