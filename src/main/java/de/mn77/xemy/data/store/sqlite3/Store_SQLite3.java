/*
 * Keeps pages and tags in an SQLite3 database, either a file or an in-memory one, and hands out
 * page and tag tables that share one connection. connect opens the database and creates the schema
 * on first use, or checks the stored identifier otherwise. Only after that does it build the tag
 * table and then the page table, which also receives the tag table. items(), tags(), delete and
 * deleteAll all depend on what connect sets up, so connect must run first; close drops the
 * connection.
 */
package de.mn77.xemy.data.store.sqlite3;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.sys.MOut;
import de.mn77.ext.db.login.Login_SQLite3;
import de.mn77.ext.db.sql.SQLite3;
import de.mn77.ext.db.util.Lib_DBInfoTable;
import de.mn77.ext.db.util.Lib_SqlDB;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.store.A_Store;
import de.mn77.tagterminal.store.I_Store_Items;
import de.mn77.tagterminal.store.I_Store_Tags;
import de.mn77.xemy.Main;

public class Store_SQLite3 extends A_Store {

	private static final String	MEMORY_IDENT	= "Memory";

	private I_Store_Items		tablePages;
	private I_Store_Tags		tableTags;
	private SQLite3				db				= null;
	/**
	 * Chooses between an unnamed in-memory database and a file path taken from loginData[0];
	 * getInfo reports one or the other.
	 */
	private final boolean		inMemory;


	public Store_SQLite3( final int storeID, final String[] loginData, final boolean inMemory ) {
		super( storeID, loginData );
		this.inMemory = inMemory;
	}

	@Override
	public boolean canHits() {
		return true;
	}

	@Override
	public boolean canTags() {
		return true;
	}

	@Override
	public boolean canTrash() {
		return true;
	}

	@Override
	public boolean canWrite() {
		return true;
	}


	@Override
	public void close() {
		// Setting db to null after closing means any further use of this store needs a new
		// connect.
		this.db.close();
		this.db = null;
	}

	@Override
	public void delete( final ItemID id ) {
		// Tag links are removed first: declassify lowers each tag's use count and deletes tags
		// that reach zero, and the tag_page rows go before the page row they reference.
		final String[] itemTags = this.tableTags.getClasses( id );
		Err.ifNull( itemTags );
		for( final String tag : itemTags )
			this.tableTags.declassify( id, tag );

		final String sql = "DELETE FROM pages WHERE id=" + id.internalID;
		final int changed = this.db.update( sql );
		// id is the primary key, so a count other than one means no row had this id.
		if( changed != 1 ) throw new Err_Runtime( "Page could not be deleted!" );
	}

	@Override
	public void deleteAll() {
		// Link rows are removed before the pages and tags they reference, following the REFERENCES
		// clauses in iCreate.
		this.db.update( "DELETE FROM tag_page" );
		this.db.update( "DELETE FROM pages" );
		this.db.update( "DELETE FROM tags" );
	}

	@Override
	public String getInfo() {
		return this.inMemory ? Store_SQLite3.MEMORY_IDENT : super.loginData[0];
	}

	@Override
	public String getType() {
		return "SQLite3";
	}

	@Override
	public I_Store_Items items() {
		return this.tablePages;
	}

	@Override
	public I_Store_Tags tags() {
		return this.tableTags;
	}


	@Override
	protected void connect( final String[] login ) throws Exception {
		Login_SQLite3 dbLogin = null;
		String dbPath = null;

		if( this.inMemory ) {
			// In-memory mode takes no login values, while file mode takes exactly one, the
			// database path.
			Err.ifNot( login.length, 0 );
			dbPath = Store_SQLite3.MEMORY_IDENT;
			dbLogin = new Login_SQLite3(); // no database path
		}
		else {
			Err.ifOutOfBounds( 1, 1, login.length );
			dbPath = login[0];
			dbLogin = new Login_SQLite3( dbPath );
		}

		this.db = new SQLite3();
		this.db.connect( dbLogin, false );

		// A missing pages table marks a database that has not been set up yet.
		final boolean exist = Lib_SqlDB.existTable( this.db, "pages" );
		if( !exist ) {
			// not initialized yet
			MOut.print( "Initializing database: " + dbPath, "Please wait ..." );
			try {
				this.iCreate();
			}
			catch( final Exception e ) {
				throw new Exception( "SQLite3-Database could not be created: " + dbPath );
			}
			MOut.print( "SQLite3-Database initialized" );
		}
		else {
			if( !this.iCheckCorrectDB() ) throw new Exception( "Invalid database for this programm: " + dbPath );

			// iUpdate returns null here, so no update message is printed.
			final Integer newVersion = this.iUpdate();
			if( newVersion != null )
				MOut.print( "SQLite3-Database updated to version " + newVersion + ": " + dbPath );
		}

		// The tag table is built first because the page table receives it.
		this.tableTags = new Store_SQLite3_Tags( this.db );
		this.tablePages = new Store_SQLite3_Pages( this.getStoreID(), this.db, this.tableTags );
	}

	private boolean iCheckCorrectDB() {
		// Check for old identifier:
		return Lib_DBInfoTable.checkIdent( this.db, "xemy", Main.DB_IDENT_OLD );
	}

	private void iCreate() {
		Lib_DBInfoTable.create( this.db, "xemy" );

		final String sqlPages = "CREATE TABLE pages(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,created INTEGER NOT NULL,changed INTEGER NOT NULL,crypt INTEGER NOT NULL,trash INTEGER NOT NULL,hits INTEGER NOT NULL,title VARCHAR(255) NOT NULL,text TEXT NOT NULL,linestyles TEXT NOT NULL,textstyles TEXT NOT NULL)";
		this.db.exec( sqlPages );

		// uses holds the number of tag_page rows for the tag, and Store_SQLite3_Tags keeps it up
		// to date.
		final String sqlTags = "CREATE TABLE tags(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,name VARCHAR(32) NOT NULL,uses INTEGER NOT NULL)";
		this.db.exec( sqlTags );
		this.db.exec( "CREATE INDEX i_name ON tags (name)" );

		// UNIQUE(tag_id,page_id) keeps each tag-page pair to a single row.
		final String sqlTagPage = "CREATE TABLE tag_page(tag_id INTEGER NOT NULL REFERENCES tags(id) ON DELETE RESTRICT,page_id INTEGER NOT NULL REFERENCES pages(id) ON DELETE RESTRICT,UNIQUE(tag_id,page_id))";
		this.db.exec( sqlTagPage );
	}

	/**
	 * @return the new version, or null if nothing was updated
	 */
	private Integer iUpdate() {
		return null;
	}

}
