/* Stand-in for the maker's library de.mn77.ext.db, written from the calls of this project. */
package de.mn77.ext.db.util;

import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.MariaDB;

public class Lib_SqlDB {

	public static boolean existTable( final A_SqlDB db, final String table ) {
		final String sql = db.getDBMS().equals( MariaDB.DBMS )
			? "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema=DATABASE() AND table_name=?"
			: "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?";
		return db.query_int( sql, table ) > 0;
	}

}
