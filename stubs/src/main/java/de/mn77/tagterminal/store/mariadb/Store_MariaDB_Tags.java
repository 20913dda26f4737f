/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.store.mariadb;

import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.struct.SimpleMap;
import de.mn77.ext.db.sql.MariaDB;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.exception.UserException;
import de.mn77.tagterminal.store.I_Store_Tags;

import java.util.Map;

/** Tags in the table 'tags', linked to the items by 'tagmap'. */
public class Store_MariaDB_Tags implements I_Store_Tags {

	private final MariaDB db;


	public Store_MariaDB_Tags( final MariaDB db ) {
		this.db = db;
	}

	public void classify( final ItemID id, final String tag ) {
		Integer tagID = this.iTagID( tag );
		if( tagID == null ) {
			this.db.update( "INSERT INTO tags (name) VALUES (?)", tag );
			tagID = this.iTagID( tag );
		}
		this.db.update( "INSERT IGNORE INTO tagmap (item_id,tag_id) VALUES (?,?)", id.internalID, tagID );
	}

	public void declassify( final ItemID id, final String tag ) {
		final Integer tagID = this.iTagID( tag );
		if( tagID == null ) throw new UserException( "Unknown tag: " + tag );
		this.db.update( "DELETE FROM tagmap WHERE item_id=? AND tag_id=?", id.internalID, tagID );
		this.dropUnused();
	}

	public SimpleList<String> getAllTags() {
		return this.db.queryColumn( "SELECT name FROM tags ORDER BY name" );
	}

	public String[] getClasses( final ItemID id ) {
		return Lib_Store_MariaDB.tags( this.db, id );
	}

	public Map<String, Integer> getTagStats() {
		final SimpleMap<String, Integer> result = new SimpleMap<>();
		for( final String[] row : this.db.queryTableString( "SELECT t.name,COUNT(*) FROM tags AS t JOIN tagmap AS m ON m.tag_id=t.id GROUP BY t.id,t.name ORDER BY t.name" ) )
			result.put( row[0], Integer.valueOf( row[1] ) );
		return result;
	}

	/** Removes the tags that no item carries. */
	void dropUnused() {
		this.db.update( "DELETE FROM tags WHERE id NOT IN (SELECT tag_id FROM tagmap)" );
	}

	private Integer iTagID( final String tag ) {
		return this.db.queryInteger( "SELECT id FROM tags WHERE name=?", tag );
	}

}
