/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.store;

import de.mn77.tagterminal.data.container.ItemID;

public abstract class A_Store {

	protected final String[]	loginData;
	private final int			storeID;


	public A_Store( final int storeID, final String[] loginData ) {
		this.storeID = storeID;
		this.loginData = loginData;
	}

	public int getStoreID() {
		return this.storeID;
	}

	/** Connects with the login data of the config. */
	public void open() throws Exception {
		this.connect( this.loginData );
	}

	public abstract boolean canHits();

	public abstract boolean canTags();

	public abstract boolean canTrash();

	public abstract boolean canWrite();

	public abstract void close();

	public abstract void delete( ItemID id );

	public abstract void deleteAll();

	public abstract String getInfo();

	public abstract String getType();

	public abstract I_Store_Items items();

	public abstract I_Store_Tags tags();

	protected abstract void connect( String[] login ) throws Exception;

}
