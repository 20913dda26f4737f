/* Stand-in for the maker's library de.mn77.ext.db, written from the calls of this project. */
package de.mn77.ext.db.sql;

import de.mn77.ext.db.login.Login_SQLite3;

import java.sql.SQLException;

public class SQLite3 extends A_SqlDB {

	public static final String DBMS = "SQLite3";


	/** @param debug prints each statement */
	public void connect( final Login_SQLite3 login, final boolean debug ) throws SQLException {
		this.pConnect( "jdbc:sqlite:" + (login.path == null ? ":memory:" : login.path), null, null, debug );
	}

	@Override
	public String getDBMS() {
		return SQLite3.DBMS;
	}

}
