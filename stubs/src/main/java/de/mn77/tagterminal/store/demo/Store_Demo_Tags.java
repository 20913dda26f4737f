/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.store.demo;

import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.struct.SimpleMap;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.exception.UserException;
import de.mn77.tagterminal.store.I_Store_Tags;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/** Tags in memory: each tag with the internal ids of its items. */
public class Store_Demo_Tags implements I_Store_Tags {

	private final TreeMap<String, TreeSet<Integer>> tags = new TreeMap<>();


	public void classify( final ItemID id, final String tag ) {
		this.tags.computeIfAbsent( tag, t -> new TreeSet<>() ).add( id.internalID );
	}

	public void declassify( final ItemID id, final String tag ) {
		final TreeSet<Integer> ids = this.tags.get( tag );
		if( ids == null ) throw new UserException( "Unknown tag: " + tag );
		ids.remove( id.internalID );
		if( ids.isEmpty() ) this.tags.remove( tag );
	}

	public SimpleList<String> getAllTags() {
		final SimpleList<String> result = new SimpleList<>();
		result.addAll( this.tags.keySet() );
		return result;
	}

	public String[] getClasses( final ItemID id ) {
		return this.tags.keySet().stream().filter( t -> this.tags.get( t ).contains( id.internalID ) ).toArray( String[]::new );
	}

	public Map<String, Integer> getTagStats() {
		final SimpleMap<String, Integer> result = new SimpleMap<>();
		this.tags.forEach( ( tag, ids ) -> result.put( tag, ids.size() ) );
		return result;
	}

}
