/*
 * Keeps pages in an SQLite3 'pages' table and maps rows to PageData, ItemMetaData and
 * SearchResult, with ids built from the store id and the row id. Queries return every column as a
 * String, so iConvert and iConvertMeta parse the columns by index. Tags live in the tags and
 * tag_page tables: they are written through the I_Store_Tags passed in and read through
 * Lib_Store_SQLite3. Trashed pages stay in the table with trash=1 and are left out of every search
 * except trash().
 */
package de.mn77.xemy.data.store.sqlite3;

import de.mn77.base.data.datetime.MDateTime;
import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.error.Err_Runtime;
import de.mn77.ext.db.sql.SQLite3;
import de.mn77.ext.db.util.Lib_Sql;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResult;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.store.I_Store_Items;
import de.mn77.tagterminal.store.I_Store_Tags;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Page table on SQLite3. Timestamps are whole seconds, booleans 0/1. Values go as '?' parameters.
 */
public class Store_SQLite3_Pages implements I_Store_Items<PageData> {

	/**
	 * The column order fixes the row indexes in iConvert and iConvertMeta.
	 */
	private final static String	fields			= "id,created,changed,crypt,trash,hits,title,text,linestyles,textstyles";
	/**
	 * These are the same columns as fields without id, which the database assigns; their order
	 * matches the nine parameters in add.
	 */
	private final static String	fields_add		= "created,changed,crypt,trash,hits,title,text,linestyles,textstyles";
	/**
	 * iSearch reads only row[0] as the id and row[1] as the title.
	 */
	private final static String	fields_search	= "id,title,hits";
	/**
	 * LENGTH(text) comes last as row[7] and becomes the size in ItemMetaData, so the text itself
	 * is not loaded.
	 */
	private final static String	fields_meta		= "id,created,changed,crypt,trash,hits,title,LENGTH(text)";
	/**
	 * UPPER makes the title order ignore case, so 'alpha' sorts before 'Beta'.
	 */
	private final static String	db_table_order	= " ORDER BY UPPER(title) ASC";

	private final SQLite3		db;
	private final int			storeID;
	/**
	 * Tags are written through this object, but they are read directly with Lib_Store_SQLite3.
	 */
	private final I_Store_Tags	sql3tags;


	public Store_SQLite3_Pages( final int storeID, final SQLite3 db, final I_Store_Tags sql3tags ) {
		this.storeID = storeID;
		this.db = db;
		this.sql3tags = sql3tags;
	}


	@Override
	public ItemID add( final PageData s ) {
		final String sql = "INSERT INTO pages (" + Store_SQLite3_Pages.fields_add + ") VALUES (?,?,?,?,?,?,?,?,?)";
		// Integer division cuts the timestamps to seconds, so 1500 ms is stored as 1; iConvert
		// multiplies them back by 1000.
		final int changed = this.db.update( sql, s.getCreated().getValueMilliseconds() / 1000, s.getChanged().getValueMilliseconds() / 1000, s.crypt ? 1 : 0, s.getTrash() ? 1 : 0, s.getHits(), s.getTitle(), s.text, s.lineStyles, s.textStyles );
		if( changed != 1 ) throw new Err_Runtime( "Page could not be saved!" );

		// Tags are linked through the new id, so they follow the insert.
		final int id = this.db.query_int( "SELECT " + Lib_Sql.fieldLastID( this.db.getDBMS() ) );
		// The ItemID pairs this store's id with the row id just read back.
		final ItemID pid = new ItemID( this.storeID, id );

		// A page with null tags adds no links.
		if( s.getTags() != null )
			for( final String tag : s.getTags() )
				this.sql3tags.classify( pid, tag );

		return pid;
	}

	public List<PageData> getAllItems() {
		final ArrayList<PageData> result = new ArrayList<>();
		// Unlike the meta-data and search methods, this includes pages in the trash.
		for( final String[] row : this.db.queryTableString( "SELECT " + Store_SQLite3_Pages.fields + " FROM pages" ) )
			result.add( this.iConvert( row ) );
		return result;
	}

	@Override
	public List<ItemMetaData> getAllMetaData() {
		final ArrayList<ItemMetaData> result = new ArrayList<>();
		for( final String[] row : this.db.queryTableString( "SELECT " + Store_SQLite3_Pages.fields_meta + " FROM pages WHERE trash=0" ) )
			result.add( this.iConvertMeta( row ) );
		return result;
	}

	@Override
	public PageData getItem( final ItemID id, final boolean count ) {
		// Hits are raised first, so the page returned includes this view.
		if( count ) this.iClick( id );
		// The columns come in the order of 'fields', which iConvert reads by index.
		final List<String> row = this.db.queryRow( "SELECT " + Store_SQLite3_Pages.fields + " FROM pages WHERE id=?", id.internalID );
		return this.iConvert( row.toArray( new String[row.size()] ) );
	}

	public int getSize( final boolean trash ) {
		// Counts either the trashed pages or the live ones, never both.
		return this.db.query_int( "SELECT COUNT(id) FROM pages WHERE trash=?", trash ? 1 : 0 );
	}

	public boolean isIdValid( final ItemID id ) {
		return !this.db.queryEmpty( "SELECT id FROM pages WHERE id=?", id.internalID );
	}

	public boolean isInTrash( final ItemID id ) {
		return this.db.query_boolean( "SELECT trash FROM pages WHERE id=?", id.internalID );
	}

	public void moveToTrash( final ItemID id ) {
		this.iSetTrash( id, 1 );
	}

	public Collection<ItemMetaData> requestMetaData( final ITEM_META_TYPE sort, final boolean asc, final int requestedAmount ) {
		// Any sort type not listed falls back to hits. SIZE orders by text length, the same value
		// iConvertMeta reads as the size.
		final String order = switch( sort ) {
			case CHANGED -> "changed";
			case CREATED -> "created";
			case SIZE -> "LENGTH(text)";
			default -> "hits";
		};
		// The order column and direction come only from the fixed choices above; the amount is
		// passed as the LIMIT parameter.
		final String sql = "SELECT " + Store_SQLite3_Pages.fields_meta + " FROM pages WHERE trash=0 ORDER BY " + order + (asc ? " ASC" : " DESC") + " LIMIT ?";

		final ArrayList<ItemMetaData> result = new ArrayList<>();
		for( final String[] row : this.db.queryTableString( sql, requestedAmount ) )
			result.add( this.iConvertMeta( row ) );
		return result;
	}

	public SearchResult search( final String[] search, final boolean or, final boolean onlyTitle ) {
		// Without words every page not in the trash is found. The text of crypt pages is not searched.
		final String term = onlyTitle ? "LOWER(title) LIKE ?" : "(LOWER(title) LIKE ? OR (crypt=0 AND LOWER(text) LIKE ?))";
		final ArrayList<Object> args = new ArrayList<>();
		String sql = "SELECT " + Store_SQLite3_Pages.fields_search + " FROM pages WHERE trash=0";

		// A null or empty search skips the word filter, so every live page is found.
		if( search != null && search.length > 0 ) {
			sql += " AND (";
			for( int i = 0; i < search.length; i++ ) {
				// With AND each word must match, with OR any one word is enough. For example,
				// {"red","blue"} without OR gives '(term AND term)' with four parameters, one for
				// the title and one for the text of each word.
				if( i > 0 ) sql += or ? " OR " : " AND ";
				sql += term;
				// Each word becomes a contains-pattern matched against lowercased columns; for
				// example, 'Red' gives '%red%'.
				final String s = "%" + search[i].toLowerCase() + "%";
				args.add( s );
				// A title-only term has one '?' and the full term has two, so the number of
				// arguments added must follow the shape of the term.
				if( !onlyTitle ) args.add( s );
			}
			sql += ")";
		}
		sql += Store_SQLite3_Pages.db_table_order;
		return this.iSearch( sql, true, args.toArray() );
	}

	@Override
	public SearchResult searchAll( final boolean addTags ) {
		// Returns the same rows as a search without words, but the caller chooses whether tags are
		// added.
		return this.iSearch( "SELECT " + Store_SQLite3_Pages.fields_search + " FROM pages WHERE trash=0" + Store_SQLite3_Pages.db_table_order, addTags );
	}

	@Override
	public SearchResult searchTags( final String[] searchTags, final boolean or ) {
		// 1. Get the db-tag-ids to the names. An unknown tag empties an AND search; OR skips it.
		final ArrayList<Object> tagIDs = new ArrayList<>();
		for( final String tagName : searchTags ) {
			final Integer res = this.db.queryInteger( "SELECT id FROM tags WHERE name=?", tagName );
			// Tag names must match exactly; they are not lowercased.
			if( res != null ) tagIDs.add( res );
			else if( !or ) return new SearchResult( true );
		}
		// An OR search whose tags are all unknown finds nothing, and so does an empty tag list.
		if( tagIDs.size() == 0 ) return new SearchResult( true );

		// 2. Search db: with AND a page must carry every tag, each pair is in tag_page once.
		String sql = "SELECT p.id,p.title,p.hits FROM pages AS p JOIN tag_page AS tp ON tp.page_id=p.id WHERE p.trash=0 AND tp.tag_id IN (" + "?,".repeat( tagIDs.size() - 1 ) + "?) GROUP BY p.id";
		// For example, two found tags add the parameter 2, so a page linked to only one of them
		// has count 1 and is dropped.
		if( !or ) {
			sql += " HAVING count(*)=?";
			// size() is read before the add, so the value is the tag count. It is appended after
			// the ids to match the placeholder order.
			tagIDs.add( tagIDs.size() );
		}
		sql += Store_SQLite3_Pages.db_table_order;
		return this.iSearch( sql, true, tagIDs.toArray() );
	}

	public SearchResult trash() {
		// Lists trashed pages without their tags.
		return this.iSearch( "SELECT " + Store_SQLite3_Pages.fields_search + " FROM pages WHERE trash=1" + Store_SQLite3_Pages.db_table_order, false );
	}

	public void unTrash( final ItemID id ) {
		this.iSetTrash( id, 0 );
	}

	@Override
	public void update( final PageData s ) {
		// Changed is set to now. Created, trash, hits and tags stay as stored.
		final String sql = "UPDATE pages SET changed=?,crypt=?,title=?,text=?,linestyles=?,textstyles=? WHERE id=?";
		// Uses the time in seconds, as add does. The id comes last because it fills the WHERE
		// placeholder.
		final int changed = this.db.update( sql, new MDateTime().getValueMilliseconds() / 1000, s.crypt ? 1 : 0, s.getTitle(), s.text, s.lineStyles, s.textStyles, s.getID().internalID );
		// An id without a row updates nothing and so throws.
		if( changed != 1 ) throw new Err_Runtime( "Page could not be updated!" );
	}

	// -----------------------------------------------------------------


	private void iClick( final ItemID id ) {
		// Adding 1 in SQL needs no prior read of the count.
		this.db.exec( "UPDATE pages SET hits=hits+1 WHERE id=?", id.internalID );
	}

	private PageData iConvert( final String[] row ) {
		// The columns follow 'fields': id, created, changed, crypt, trash, hits, title, text,
		// linestyles, textstyles. Loading the tags costs one more query per page.
		final ItemID id = new ItemID( this.storeID, Integer.parseInt( row[0] ) );
		// Constructor order: hits (row[5]), trash (row[4]), crypt (row[3]).
		return new PageData(
			id,
			row[6],
			row[7],
			row[8],
			row[9],
			new MDateTime( Long.parseLong( row[1] ) * 1000 ),
			new MDateTime( Long.parseLong( row[2] ) * 1000 ),
			Integer.parseInt( row[5] ),
			row[4].equals( "1" ),
			row[3].equals( "1" ),
			Lib_Store_SQLite3.tags( this.db, id ) );
	}

	private ItemMetaData iConvertMeta( final String[] row ) {
		// Reads columns in the order of fields_meta; the third argument is null, and row[7] is the
		// text length.
		return new ItemMetaData(
			new ItemID( this.storeID, Integer.parseInt( row[0] ) ),
			row[6],
			null,
			Integer.parseInt( row[5] ),
			new MDateTime( Long.parseLong( row[1] ) * 1000 ),
			new MDateTime( Long.parseLong( row[2] ) * 1000 ),
			row[4].equals( "1" ),
			Long.parseLong( row[7] ) );
	}

	/**
	 * addTags both marks the SearchResult and decides whether each hit costs an extra tag query.
	 */
	private SearchResult iSearch( final String sql, final boolean addTags, final Object... args ) {
		final ArrayTable<String> tab = this.db.queryTableString( sql, args );
		final SearchResult result = new SearchResult( addTags );
		for( final String[] row : tab ) {
			final ItemID itemID = new ItemID( this.storeID, Integer.parseInt( row[0] ) );
			result.add( new SearchResultItem( itemID, row[1], addTags ? Lib_Store_SQLite3.tags( this.db, itemID ) : null ) );
		}
		return result;
	}

	private void iSetTrash( final ItemID id, final int trash ) {
		// moveToTrash passes 1 and unTrash passes 0; an id without a row changes nothing and
		// throws.
		final int changed = this.db.update( "UPDATE pages SET trash=? WHERE id=?", trash, id.internalID );
		if( changed != 1 ) throw new Err_Runtime( "Page could not be moved!" );
	}

}
