/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.store.mariadb;

import de.mn77.base.error.Err_Runtime;
import de.mn77.ext.db.sql.MariaDB;
import de.mn77.ext.db.util.Lib_DBInfoTable;
import de.mn77.ext.db.util.Lib_SqlDB;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.store.A_Store;
import de.mn77.tagterminal.store.I_Store_Items;
import de.mn77.tagterminal.store.I_Store_Tags;

/**
 * A store on MariaDB, login HOST,DATABASE,USER,PASSWORD. The tables: 'items' (the common columns
 * and those of the subclass), 'tags' and 'tagmap' (each item/tag pair once).
 */
public abstract class A_Store_MariaDB<T> extends A_Store {

	private final String		ident;
	private final String		identOld;
	private MariaDB				db	= null;
	private Store_MariaDB_Tags	tags;
	private I_Store_Items<T>	items;


	public A_Store_MariaDB( final int storeID, final String[] loginData, final String ident, final String identOld ) {
		super( storeID, loginData );
		this.ident = ident;
		this.identOld = identOld;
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
		this.db.close();
		this.db = null;
	}

	@Override
	public void delete( final ItemID id ) {
		this.db.update( "DELETE FROM tagmap WHERE item_id=?", id.internalID );
		if( this.db.update( "DELETE FROM items WHERE id=?", id.internalID ) != 1 ) throw new Err_Runtime( "Item could not be deleted: " + id.getAbsolute() );
		this.tags.dropUnused();
	}

	@Override
	public void deleteAll() {
		this.db.update( "DELETE FROM tagmap" );
		this.db.update( "DELETE FROM items" );
		this.db.update( "DELETE FROM tags" );
	}

	@Override
	public String getInfo() {
		return this.loginData[0] + "/" + this.loginData[1];
	}

	@Override
	public String getType() {
		return "MariaDB";
	}

	@Override
	public I_Store_Items<T> items() {
		return this.items;
	}

	@Override
	public I_Store_Tags tags() {
		return this.tags;
	}

	@Override
	protected void connect( final String[] login ) throws Exception {
		if( login.length != 4 ) throw new Exception( "MariaDB login must be HOST,DATABASE,USER,PASSWORD" );
		this.db = new MariaDB();
		this.db.connect( login[0], login[1], login[2], login[3] );

		if( !Lib_SqlDB.existTable( this.db, "items" ) ) {
			Lib_DBInfoTable.create( this.db, this.ident );
			this.db.exec( "CREATE TABLE items (id INTEGER AUTO_INCREMENT,created BIGINT NOT NULL,changed BIGINT NOT NULL,trash BOOLEAN NOT NULL,hits INTEGER NOT NULL,title VARCHAR(255) NOT NULL,"
				+ this.pCreateItemFields() + "PRIMARY KEY (id)) DEFAULT CHARSET=utf8mb4" );
			for( final String sql : this.pCreateIndexes() )
				this.db.exec( sql );
			this.db.exec( "CREATE TABLE tags (id INTEGER AUTO_INCREMENT PRIMARY KEY,name VARCHAR(255) CHARACTER SET utf8mb4 COLLATE utf8mb4_bin NOT NULL UNIQUE)" );
			this.db.exec( "CREATE TABLE tagmap (item_id INTEGER NOT NULL,tag_id INTEGER NOT NULL,UNIQUE (item_id,tag_id),INDEX (tag_id))" );
		}
		else {
			if( !Lib_DBInfoTable.checkIdent( this.db, this.ident, this.identOld ) ) throw new Exception( "Invalid database for this program: " + this.getInfo() );
			final Integer version = this.pUpdateSub( this.db, Lib_DBInfoTable.getVersion( this.db ) );
			if( version != null ) Lib_DBInfoTable.setVersion( this.db, version );
		}

		this.tags = new Store_MariaDB_Tags( this.db );
		this.items = this.pNewItems( this.getStoreID(), this.db, this.tags );
	}

	protected abstract String[] pCreateIndexes();

	/** Columns of the subclass, each followed by a comma */
	protected abstract String pCreateItemFields();

	protected abstract I_Store_Items<T> pNewItems( int storeID, MariaDB db, I_Store_Tags tags );

	/** @return the new version, or null when nothing changed */
	protected abstract Integer pUpdateSub( MariaDB db, int version );

}
