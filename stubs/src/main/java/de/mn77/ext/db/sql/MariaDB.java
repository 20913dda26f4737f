/* Stand-in for the maker's library de.mn77.ext.db, written from the calls of this project. */
package de.mn77.ext.db.sql;

import java.sql.SQLException;

public class MariaDB extends A_SqlDB {

	public static final String DBMS = "MariaDB";


	public void connect( final String host, final String database, final String user, final String password ) throws SQLException {
		this.pConnect( "jdbc:mariadb://" + host + "/" + database, user, password, false );
	}

	@Override
	public String getDBMS() {
		return MariaDB.DBMS;
	}

}
