/*
 * Reads a page's tag names from SQLite3 through the tag_page link table, for the rows and search
 * hits that Store_SQLite3_Pages builds.
 */
package de.mn77.xemy.data.store.sqlite3;

import de.mn77.ext.db.sql.SQLite3;
import de.mn77.tagterminal.data.container.ItemID;

public class Lib_Store_SQLite3 {

	/**
	 * @return the names of the page's tags, sorted
	 */
	public static String[] tags( final SQLite3 db, final ItemID id ) {
		final String sql = "SELECT t.name FROM tags AS t JOIN tag_page AS tp ON tp.tag_id=t.id WHERE tp.page_id=? ORDER BY t.name";
		return db.queryColumn( sql, id.internalID ).toArray( new String[0] );
	}

}
