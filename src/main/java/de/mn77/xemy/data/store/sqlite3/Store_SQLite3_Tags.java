/*
 * Links tags to SQLite3 pages through the tag_page table and keeps each tag's uses column equal to
 * its number of links. classify creates a missing tag with uses 0 before linking it. declassify
 * unlinks a tag and deletes it once its count reaches zero. Both look up tag ids by escaped name
 * through iFetchTagID.
 */
package de.mn77.xemy.data.store.sqlite3;

import de.mn77.base.data.struct.I_Iterable;
import de.mn77.base.data.struct.SimpleMap;
import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.ext.db.sql.SQLite3;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.exception.UserException;
import de.mn77.tagterminal.store.I_Store_Tags;

import java.util.Map;

public class Store_SQLite3_Tags implements I_Store_Tags {

	private final SQLite3 db;


	public Store_SQLite3_Tags( final SQLite3 db ) {
		this.db = db;
	}


	@Override
	public void classify( final ItemID id, final String tag ) {
		final String tagID = this.iFetchTagID( tag, true );

		// Classifying a page again with the same tag finds the existing link and changes nothing,
		// so a pair is never counted twice. Example: a new tag on page 5 is inserted with uses 0,
		// linked, then raised to 1.
		String sqlSelect = "SELECT COUNT(tag_id) FROM tag_page WHERE tag_id=" + tagID + " AND page_id=" + id.internalID;
		final boolean exists = this.db.query_int( sqlSelect ) > 0;
		if( !exists ) {
			String sql = "INSERT INTO tag_page (tag_id,page_id) VALUES (" + tagID + "," + id.internalID + ")";
			this.db.update( sql );
			sql = "UPDATE tags SET uses=uses+1 WHERE id = " + tagID;
			this.db.update( sql );
		}
	}

	@Override
	public void declassify( final ItemID id, final String tag ) {
		String sql;
		// An unknown tag raises UserException instead of being created.
		final String tagID = this.iFetchTagID( tag, false );

		sql = "DELETE FROM tag_page WHERE tag_id=" + tagID + " AND page_id=" + id.internalID;
		// A page without this tag leaves the count as it is.
		if( this.db.update( sql ) == 0 ) return;

		sql = "UPDATE tags SET uses=uses-1 WHERE id = " + tagID;
		this.db.update( sql );

		sql = "SELECT uses FROM tags WHERE id = " + tagID;
		final int uses = this.db.query_int( sql );
		// Example: a tag with uses 1 loses its last page, drops to 0, and its row is deleted.
		if( uses == 0 ) {
			sql = "DELETE FROM tags WHERE id=" + tagID;
			this.db.update( sql );
		}
	}

	@Override
	public I_Iterable<String> getAllTags() {
		// Only tags with at least one page are listed, sorted by name.
		final String sql = "SELECT name FROM tags WHERE uses > 0 ORDER BY name";
		return this.db.queryColumn( sql );
	}

	@Override
	public String[] getClasses( final ItemID id ) {
		return Lib_Store_SQLite3.tags( this.db, id );
	}

	@Override
	public Map<String,Integer> getTagStats() {
		// Unlike getAllTags, this returns every row, whatever its uses value.
		final String sql = "SELECT name,uses FROM tags ORDER BY name";
		final ArrayTable<Object> table = this.db.queryTableObject( sql );

		final Map<String,Integer> map = new SimpleMap<>();
		for( final Object[] row : table ) {
			final String tag = (String)row[0];
			final int uses = (int)row[1];
			map.put( tag, uses );
		}
		return map;
	}


	// === Intern ===

	/**
	 * @return tag_id, or null
	 */
	private String iFetchTagID( final String tag, final boolean add ) {
		// Returns the id as text, since it is placed unquoted into later SQL. With add set, a
		// missing name is inserted with uses 0 and then read back to get its generated id.
		final String escaped = Store_SQLite3_Tags.iEscape( tag );
		String sql = "SELECT id FROM tags WHERE name = '" + escaped + "'";
		String tagID = this.db.queryString( sql );

		if( tagID == null ) {
			if( !add ) throw new UserException( "Unknown tag: " + tag );
			sql = "INSERT INTO tags (name,uses) VALUES ('" + escaped + "',0)";
			this.db.update( sql );

			sql = "SELECT id FROM tags WHERE name = '" + escaped + "'";
			tagID = this.db.queryString( sql );
		}
		return tagID;
	}

	/**
	 * Doubles single quotes, so the value can be used inside an SQL string literal.
	 */
	private static String iEscape( final String value ) {
		return value == null ? null : value.replace( "'", "''" );
	}

}
