/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.store.demo;

import de.mn77.tagterminal.store.A_Store;

/** A store in memory, without login, hits and trash. */
public abstract class A_Store_Demo extends A_Store {

	public A_Store_Demo( final int storeID ) {
		super( storeID, new String[0] );
	}

	@Override
	public boolean canHits() {
		return false;
	}

	@Override
	public boolean canTags() {
		return true;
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
	public String getInfo() {
		return "Memory";
	}

	@Override
	public String getType() {
		return "Demo";
	}

	@Override
	protected void connect( final String[] login ) {}

}
