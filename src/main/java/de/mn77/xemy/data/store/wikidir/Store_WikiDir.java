/*
 * Presents a directory of wiki text files as a store; the page table does all reading and writing,
 * and hits, tags and trash are reported as unsupported. connect must run before items(), delete or
 * deleteAll, since it builds the page table from the directory path.
 */
package de.mn77.xemy.data.store.wikidir;

import de.mn77.base.error.Err;
import de.mn77.base.sys.file.MDir;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.store.A_Store;
import de.mn77.tagterminal.store.I_Store_Items;
import de.mn77.tagterminal.store.I_Store_Tags;

public class Store_WikiDir extends A_Store {

	private Store_WikiDir_Pages	tablePages;
	private Store_WikiDir_Tags	tableTags;


	public Store_WikiDir( final int storeID, final String[] loginData ) {
		super( storeID, loginData );
	}

	@Override
	public boolean canHits() {
		return false;
	}

	@Override
	public boolean canTags() {
		return false;
	}

	@Override
	public boolean canTrash() {
		return false;
	}

	@Override
	public boolean canWrite() {
		return true;
	}


	@Override
	public void close() {}

	@Override
	public void delete( final ItemID id ) {
		this.tablePages.delete( id );
	}

	@Override
	public void deleteAll() {
		this.tablePages.deleteAll();
	}

	@Override
	public String getInfo() {
		return super.loginData[0];
	}

	@Override
	public String getType() {
		return "WikiDir";
	}

	@Override
	public I_Store_Items items() {
		return this.tablePages;
	}

	@Override
	public I_Store_Tags tags() {
		return this.tableTags;
	}


	@Override
	protected void connect( final String[] login ) throws Exception {
		// Exactly one login value is required, the directory path, which getInfo also returns.
		Err.ifOutOfBounds( 1, 1, login.length );
		final MDir directory = new MDir( login[0] );
		this.tablePages = new Store_WikiDir_Pages( this.getStoreID(), directory );
		// The tag table only rejects calls, which matches canTags returning false.
		this.tableTags = new Store_WikiDir_Tags();
	}

}
