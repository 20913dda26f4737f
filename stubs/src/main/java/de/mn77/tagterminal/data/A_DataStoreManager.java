/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.data;

import de.mn77.tagterminal.config.I_TT_Config;
import de.mn77.tagterminal.exception.UserException;
import de.mn77.tagterminal.store.A_Store;

import java.util.List;

/** Builds the config of the given name and opens each store it lists. */
public abstract class A_DataStoreManager {

	private final String		configName;
	private final I_TT_Config	config;
	private final List<A_Store>	stores;


	public A_DataStoreManager( final String configName ) {
		this.configName = configName;
		this.config = this.pNewConfig( configName );
		this.stores = this.config.getStores();
		for( final A_Store store : this.stores )
			try {
				store.open();
			}
			catch( final Exception e ) {
				throw new UserException( "Store " + store.getStoreID() + " could not be opened: " + e.getMessage() );
			}
	}

	public I_TT_Config getConfig() {
		return this.config;
	}

	public String getConfigName() {
		return this.configName;
	}

	public A_Store getStore( final int storeID ) {
		for( final A_Store store : this.stores )
			if( store.getStoreID() == storeID ) return store;
		throw new UserException( "Unknown store: " + storeID );
	}

	public List<A_Store> getStores() {
		return this.stores;
	}

	public abstract I_TaskTool<?> tool();

	protected abstract I_TT_Config pNewConfig( String configName );

}
