/* Stand-in for the maker's library de.mn77.ext.db, written from the calls of this project. */
package de.mn77.ext.db.util;

import de.mn77.ext.db.sql.A_SqlDB;

/** The table 'dbinfo' names the program that a database belongs to, and its schema version. */
public class Lib_DBInfoTable {

	public static void create( final A_SqlDB db, final String ident ) {
		db.exec( "CREATE TABLE dbinfo(ident VARCHAR(64) NOT NULL,version INTEGER NOT NULL)" );
		db.update( "INSERT INTO dbinfo (ident,version) VALUES (?,1)", ident );
	}

	/** @return true when the database carries the current or the old identifier */
	public static boolean checkIdent( final A_SqlDB db, final String ident, final String identOld ) {
		if( !Lib_SqlDB.existTable( db, "dbinfo" ) ) return false;
		final String found = db.queryString( "SELECT ident FROM dbinfo" );
		return ident.equals( found ) || identOld.equals( found );
	}

	public static int getVersion( final A_SqlDB db ) {
		return db.query_int( "SELECT version FROM dbinfo" );
	}

	public static void setVersion( final A_SqlDB db, final int version ) {
		db.update( "UPDATE dbinfo SET version=?", version );
	}

}
