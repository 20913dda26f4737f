/*
 * Plugs page storage into the shared MariaDB store base, passing it xemy and Main.DB_IDENT_OLD. It
 * supplies the page-specific hooks: an index on title, the extra item columns, a factory for the
 * page table and a schema-update hook that returns null for every version.
 */
package de.mn77.xemy.data.store.mariadb;

import de.mn77.ext.db.sql.MariaDB;
import de.mn77.tagterminal.store.I_Store_Items;
import de.mn77.tagterminal.store.I_Store_Tags;
import de.mn77.tagterminal.store.mariadb.A_Store_MariaDB;
import de.mn77.xemy.Main;
import de.mn77.xemy.data.container.PageData;

public class Store_MariaDB extends A_Store_MariaDB<PageData> {

	public Store_MariaDB(final int storeID, final String[] loginData) {
		super(storeID, loginData, "xemy", Main.DB_IDENT_OLD);
	}


	protected String[] pCreateIndexes() {
		return new String[]{"CREATE INDEX i_title ON items (title)"};
	}

	protected String pCreateItemFields() {
		// Every column definition ends in a comma, including the last.
		return "crypt INTEGER NOT NULL,"
				+ "text MEDIUMTEXT NOT NULL,"
				+ "linestyles MEDIUMTEXT NOT NULL,"
				+ "textstyles MEDIUMTEXT NOT NULL,";
	}

	protected I_Store_Items<PageData> pNewItems(final int storeID, final MariaDB db, final I_Store_Tags tableTags) {
		// Uses getStoreID() rather than the storeID argument.
		return new Store_MariaDB_Pages(this.getStoreID(), db, tableTags);
	}

	protected Integer pUpdateSub(final MariaDB db, final int version) {
		return null;
	}
}
