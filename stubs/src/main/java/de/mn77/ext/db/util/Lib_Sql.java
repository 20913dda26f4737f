/* Stand-in for the maker's library de.mn77.ext.db, written from the calls of this project. */
package de.mn77.ext.db.util;

import de.mn77.ext.db.sql.MariaDB;

public class Lib_Sql {

	/** The SQL function that gives the id of the last row inserted on this connection. */
	public static String fieldLastID( final String dbms ) {
		return dbms.equals( MariaDB.DBMS ) ? "LAST_INSERT_ID()" : "last_insert_rowid()";
	}

}
