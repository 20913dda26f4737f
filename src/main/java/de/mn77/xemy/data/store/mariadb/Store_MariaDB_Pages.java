/*
 * Stores pages as rows of the items table over a MariaDB connection, building each SQL statement
 * as a string with text values passed through FormString.quoteForSQL. Each read selects a fixed
 * column list and turns every row of strings into a PageData, ItemMetaData or SearchResultItem by
 * a converter that reads columns by position, so the lists and converters must stay in step. Times
 * are kept as whole seconds, and trash is a flag column. Tags live in the tags and tagmap tables,
 * written through the tag store and read through Lib_Store_MariaDB.
 */
package de.mn77.xemy.data.store.mariadb;

import de.mn77.base.data.convert.ConvertSequence;
import de.mn77.base.data.datetime.MDateTime;
import de.mn77.base.data.form.FormString;
import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.error.Err_Runtime;
import de.mn77.ext.db.sql.MariaDB;
import de.mn77.ext.db.util.Lib_Sql;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResult;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.store.I_Store_Items;
import de.mn77.tagterminal.store.I_Store_Tags;
import de.mn77.tagterminal.store.mariadb.Lib_Store_MariaDB;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Store_MariaDB_Pages implements I_Store_Items<PageData> {

	/**
	 * This order fixes the indices iConvert reads: id 0, created 1, changed 2, crypt 3, trash 4,
	 * hits 5, title 6, text 7, linestyles 8, textstyles 9.
	 */
	private final static String	fields			= "id,created,changed,crypt,trash,hits,title,text,linestyles,textstyles";
	/**
	 * Same as fields without id, because the database assigns the id on insert; the VALUES order
	 * in add must match this list.
	 */
	private final static String	fields_add		= "created,changed,crypt,trash,hits,title,text,linestyles,textstyles";
	private final static String	fields_search	= "id,title,hits";
	/**
	 * Index 7 holds the text length instead of the text, read by iConvertMeta as a long.
	 */
	private final static String	fields_meta		= "id,created,changed,crypt,trash,hits,title,CHAR_LENGTH(text)";
	/**
	 * Case-insensitive title order, appended last to the search queries.
	 */
	private final static String	db_table_order	= " ORDER BY UPPER(title) ASC";

	private final MariaDB		db;
	private final int			storeID;
	private final I_Store_Tags	tableTags;


	public Store_MariaDB_Pages(final int storeID, final MariaDB db, final I_Store_Tags tableTags) {
		this.storeID = storeID;
		this.db = db;
		this.tableTags = tableTags;
	}


	@Override
	public ItemID add(final PageData s) {
		final StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO items (");
		sb.append(Store_MariaDB_Pages.fields_add);
		sb.append(") VALUES (");
		// Stored as whole seconds: 12345678 ms becomes 12345, so the milliseconds are lost on a
		// round trip through iConvert.
		sb.append(s.getCreated().getValueMilliseconds() / 1000);
		sb.append(",");
		sb.append(s.getChanged().getValueMilliseconds() / 1000);
		sb.append(",");
		sb.append(s.crypt);
		sb.append(",");
		sb.append(s.getTrash());
		sb.append(",");
		sb.append(s.getHits());
		sb.append(",");
		sb.append(FormString.quoteForSQL(s.getTitle()));
		sb.append(",");
		sb.append(FormString.quoteForSQL(s.text));
		sb.append(",");
		sb.append(FormString.quoteForSQL(s.lineStyles));
		sb.append(",");
		sb.append(FormString.quoteForSQL(s.textStyles));
		sb.append(")");
		final int changed = this.db.update(sb.toString());
		// Exactly one inserted row is required; any other count throws before the ID is fetched.
		if(changed != 1) throw new Err_Runtime("Page could not be saved!");

		// Reads the ID the database gave the new row, so this must run right after the insert.
		final int id = this.db.query_int("SELECT " + Lib_Sql.fieldLastID(this.db.getDBMS()) + " FROM items");
		final ItemID pid = new ItemID(this.storeID, id);

		// Tags are attached only after the ID exists, because classify needs it; a null tag list
		// adds none.
		if(s.getTags() != null) {
			for(final String tag : s.getTags())
				this.tableTags.classify(pid, tag);
		}

		return pid;
	}

	public List<PageData> getAllItems() {
		final ArrayList<PageData> result = new ArrayList<>();
		// Unlike the metadata and search queries, this one also returns trashed pages.
		final ArrayTable<String> tab = this.db.queryTableString("SELECT " + Store_MariaDB_Pages.fields + " FROM items");
		for(final String[] row : tab)
			result.add(this.iConvert(row));
		return result;
	}

	@Override
	public List<ItemMetaData> getAllMetaData() {
		final ArrayList<ItemMetaData> result = new ArrayList<>();
		final ArrayTable<String> tab = this.db.queryTableString("SELECT " + Store_MariaDB_Pages.fields_meta + " FROM items WHERE trash=FALSE");
		for(final String[] row : tab)
			result.add(this.iConvertMeta(row));
		return result;
	}

	@Override
	public PageData getItem(final ItemID id, final boolean count) {
		// The hit is counted before the read, so the returned hits already include this access.
		if(count) this.iClick(id);
		final List<String> row = this.db.queryRow("SELECT " + Store_MariaDB_Pages.fields + " FROM items WHERE id=" + id.internalID);
		return this.iConvert(row.toArray(new String[row.size()]));
	}

	public int getSize(final boolean trash) {
		// The boolean is printed as true or false inside the SQL: true counts trashed pages, false
		// the others.
		return this.db.query_int("SELECT COUNT(id) FROM items WHERE trash=" + trash);
	}

	public boolean isIdValid(final ItemID id) {
		return !this.db.queryEmpty("SELECT id FROM items WHERE id=" + id.internalID);
	}

	public boolean isInTrash(final ItemID id) {
		final String sqlSearch = "SELECT trash FROM items WHERE id=" + id.internalID;
		return this.db.query_boolean(sqlSearch);
	}

	public void moveToTrash(final ItemID id) {
		final String sql = "UPDATE items SET trash=TRUE WHERE id=" + id.internalID;
		final int changed = this.db.update(sql);
		// Exactly one row must change, so an unknown ID throws Err_Runtime.
		if(changed != 1) throw new Err_Runtime("Page could not be deleted!");
	}

	public Collection<ItemMetaData> requestMetaData(final ITEM_META_TYPE sort, final boolean asc, final int requestedAmount) {
		final ArrayList<ItemMetaData> result = new ArrayList<>();

		final StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append(Store_MariaDB_Pages.fields_meta);
		sql.append(" FROM items");
		sql.append(" WHERE trash=FALSE");
		sql.append(" ORDER BY ");

		// HITS and any other sort value fall through to ordering by hits.
		switch(sort) {
			case CHANGED:
				sql.append("changed");
				break;
			case CREATED:
				sql.append("created");
				break;
			case SIZE:
				sql.append("CHAR_LENGTH(text)");
				break;
			case HITS:
			default:
				sql.append("hits");
		}
		sql.append(asc ? " ASC" : " DESC");
		sql.append(" LIMIT ");
		// Caps the row count: for example, SIZE, descending and 10 give the ten non-trashed pages
		// with the longest text.
		sql.append(requestedAmount);

		final ArrayTable<String> tab = this.db.queryTableString(sql.toString());
		for(final String[] row : tab)
			result.add(this.iConvertMeta(row));

		return result;
	}

	public SearchResult search(final String[] search, final boolean or, final boolean onlyTitle) {
		final SearchResult result = new SearchResult(true);

		String sql = "SELECT " + Store_MariaDB_Pages.fields_search + " FROM items WHERE trash=FALSE";

		// A null or empty search leaves only the trash filter, so every non-trashed page is
		// returned.
		if(search != null && search.length > 0) {
			// OR mode wraps all terms in one parenthesised group joined by OR. For terms a and b
			// with onlyTitle, it adds AND ( LOWER(title) LIKE %a% OR LOWER(title) LIKE %b% ), with
			// each pattern quoted. Text is matched only where crypt is FALSE, so encrypted pages
			// match by title alone.
			if(or) {
				sql += " AND (";
				for(int i = 0; i < search.length; i++) {
					String s = search[i];
					if(i > 0) sql += " OR";
					s = FormString.quoteForSQL("%" + s.toLowerCase() + "%");
					if(onlyTitle)
						sql += " LOWER(title) LIKE " + s;
					else
						sql += " LOWER(title) LIKE " + s + " OR (crypt=FALSE AND LOWER(text) LIKE " + s + " )";
				}
				sql += " )";
			}
			else {
				// AND mode adds one condition per term, and each term must match the title or, for
				// unencrypted pages, the text.
				for(String s : search) {
					sql += " AND";
					s = FormString.quoteForSQL("%" + s.toLowerCase() + "%");
					if(onlyTitle)
						sql += " LOWER(title) LIKE " + s;
					else
						sql += " (LOWER(title) LIKE " + s + " OR (crypt=FALSE AND LOWER(text) LIKE " + s + " ))";
				}
			}
		}

		sql += Store_MariaDB_Pages.db_table_order;

		final ArrayTable<String> tab = this.db.queryTableString(sql);
		for(final String[] row : tab)
			result.add(this.iConvertSearch(row, true));

		return result;
	}

	@Override
	public SearchResult searchAll(final boolean addTags) {
		final SearchResult result = new SearchResult(false);

		final StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append(Store_MariaDB_Pages.fields_search);
		sb.append(" FROM items WHERE trash=FALSE");
		sb.append(Store_MariaDB_Pages.db_table_order);

		final ArrayTable<String> tab = this.db.queryTableString(sb.toString());
		for(final String[] row : tab)
			result.add(this.iConvertSearch(row, addTags));

		return result;
	}

	@Override
	public SearchResult searchTags(final String[] searchTags, final boolean or) {
		final SearchResult result = new SearchResult(true);

		// 1. Get the db-tag-ids to the names:
		final ArrayList<Integer> tagIDs = new ArrayList<>();
		for(final String tagName : searchTags) {
			final String sql = "SELECT id FROM tags WHERE name =" + FormString.quoteForSQL(tagName);
			final Integer res = this.db.queryInteger(sql);
			// An unknown tag name is dropped in OR mode but ends an AND search at once with an
			// empty result, since no page can carry it.
			if(res != null) tagIDs.add(res);
			else if(!or) return result;
		}

		// If no tag name resolved to an ID, there is nothing to search for.
		if(tagIDs.size() == 0) return result;
		final String in = ConvertSequence.toString(",", tagIDs);

		// 2. Search db:
		String sql = "SELECT p.id,p.title,p.hits FROM items AS p JOIN tagmap AS tp ON tp.item_id=p.id WHERE p.trash=FALSE AND tp.tag_id IN (" + in + ") GROUP BY p.id";
		// Grouping by page counts its matching tagmap rows: with tag IDs 4 and 7 in AND mode, only
		// pages with a count of 2 are kept.
		if(!or) sql += " HAVING count(*) = " + tagIDs.size();
		sql += Store_MariaDB_Pages.db_table_order;

		final ArrayTable<String> tab = this.db.queryTableString(sql);
		for(final String[] row : tab)
			result.add(this.iConvertSearch(row, true));

		return result;
	}

	public SearchResult trash() {
		String sql = "SELECT " + Store_MariaDB_Pages.fields_search + " FROM items WHERE trash=TRUE";
		sql += Store_MariaDB_Pages.db_table_order;

		final ArrayTable<String> dbResult = this.db.queryTableString(sql);
		final SearchResult result = new SearchResult(false);
		for(final String[] row : dbResult)
			result.add(this.iConvertSearch(row, false));

		return result;
	}

	public void unTrash(final ItemID id) {
		final String sql = "UPDATE items SET trash=FALSE WHERE id=" + id.internalID;
		final int changed = this.db.update(sql);
		// Exactly one row must change, so an unknown ID throws Err_Runtime.
		if(changed != 1) throw new Err_Runtime("Page could not be deleted!");
	}

	@Override
	public void update(final PageData s) {
		final StringBuilder sb = new StringBuilder();
		sb.append("UPDATE items ");
		sb.append("SET ");
		sb.append("changed=");
		// The changed time is set to now rather than taken from the page; created, hits and trash
		// are left as they are.
		sb.append(new MDateTime().getValueMilliseconds() / 1000);
		sb.append(",");
		sb.append("crypt=");
		sb.append(s.crypt);
		sb.append(",");
		sb.append("title=");
		sb.append(FormString.quoteForSQL(s.getTitle()));
		sb.append(",");
		sb.append("text=");
		sb.append(FormString.quoteForSQL(s.text));
		sb.append(",");
		sb.append("linestyles=");
		sb.append(FormString.quoteForSQL(s.lineStyles));
		sb.append(",");
		sb.append("textstyles=");
		sb.append(FormString.quoteForSQL(s.textStyles));
		sb.append(" WHERE id=");
		sb.append(s.getID().internalID);
		final int changed = this.db.update(sb.toString());
		if(changed != 1) throw new Err_Runtime("Page could not be updated!");
	}

	// -----------------------------------------------------------------


	private void iClick(final ItemID id) {
		// Increments inside the database, so no earlier read of hits is needed.
		final String sql = "UPDATE items SET hits=hits+1 WHERE id=" + id.internalID;
		this.db.exec(sql);
	}

	private PageData iConvert(final String[] row) {
		// Indices follow the fields list, and tags are loaded with one extra query per page.
		final ItemID id = new ItemID(this.storeID, Integer.parseInt(row[0]));

		return new PageData(
				id,
				row[6],
				row[7],
				row[8],
				row[9],
				new MDateTime(Long.parseLong(row[1]) * 1000),
				new MDateTime(Long.parseLong(row[2]) * 1000),
				Integer.parseInt(row[5]),
				this.iResultToBool(row[4]),
				this.iResultToBool(row[3]),
				Lib_Store_MariaDB.tags(this.db, id)
		);
	}

	private ItemMetaData iConvertMeta(final String[] row) {
		// Indices follow fields_meta: row 7 is the text length, and no text is loaded.
		return new ItemMetaData(
				new ItemID(this.storeID, Integer.parseInt(row[0])),
				row[6],
				null,
				Integer.parseInt(row[5]),
				new MDateTime(Long.parseLong(row[1]) * 1000),
				new MDateTime(Long.parseLong(row[2]) * 1000),
				this.iResultToBool(row[4]),
				Long.parseLong(row[7])
		);
	}

	private SearchResultItem iConvertSearch(final String[] row, final boolean addTags) {
		final ItemID itemID = new ItemID(this.storeID, Integer.parseInt(row[0]));
		// Tags cost one query per row and are fetched only when addTags is set; otherwise they are
		// null.
		final String[] tags = addTags ? Lib_Store_MariaDB.tags(this.db, itemID) : null;
		return new SearchResultItem(
				itemID,
				row[1],
				tags
		);
	}

	private boolean iResultToBool(final String s) {
		// Accepts numeric and word forms: "1" is true and any other single character is false.
		// Longer strings go to Boolean.parseBoolean, so "true" in any letter case is true, and
		// everything else, including an empty string, is false.
		if(s.length() == 1) {
			if(s.charAt(0) == '1') return true;
			return false;
		}
		return Boolean.parseBoolean(s);
	}

}
