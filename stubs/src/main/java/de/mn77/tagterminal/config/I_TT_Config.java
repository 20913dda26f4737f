/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.config;

import de.mn77.tagterminal.store.A_Store;

import java.util.List;

public interface I_TT_Config {

	/** The command that edits a file, given as its last argument. */
	String getEditor( boolean gui );

	/** The stores, not connected yet. */
	List<A_Store> getStores();

}
