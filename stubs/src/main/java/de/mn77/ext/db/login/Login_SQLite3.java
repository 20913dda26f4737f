/* Stand-in for the maker's library de.mn77.ext.db, written from the calls of this project. */
package de.mn77.ext.db.login;

/** Without a path the database lives in memory. */
public class Login_SQLite3 {

	public final String path;


	public Login_SQLite3() {
		this.path = null;
	}

	public Login_SQLite3( final String path ) {
		this.path = path;
	}

}
