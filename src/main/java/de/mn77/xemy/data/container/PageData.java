/*
 * Holds one page's data, immutable except for the title, which setTitle may replace. Stores and
 * converters read text, lineStyles and textStyles as public fields, and the rest through getters.
 */
package de.mn77.xemy.data.container;

import de.mn77.base.data.datetime.I_DateTime;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.ItemID;

/**
 * A page: title, text with one line style per line ("1".."6", "-", "c" or " ") and the inline
 * text styles as "index+letter", comma-joined.
 */
public class PageData implements I_ItemData {

	public final String			text;
	public final String			lineStyles;
	public final String			textStyles;
	/**
	 * Stores set this from their crypt column; the SQLite3 word search skips the text of such
	 * pages.
	 */
	public final boolean		crypt;

	private final ItemID		id;
	private String				title;
	private final I_DateTime	created;
	private final I_DateTime	changed;
	private final int			hits;
	private final boolean		trash;
	/**
	 * May be null, as for pages parsed from xdoc; Store_SQLite3_Pages.add checks for that before
	 * linking tags.
	 */
	private final String[]		tags;


	public PageData( final ItemID id, final String title, final String text, final String lineStyles, final String textStyles, final I_DateTime created, final I_DateTime changed, final int hits, final boolean trash, final boolean crypt, final String[] tags ) {
		this.id = id;
		this.title = title;
		this.text = text;
		this.lineStyles = lineStyles;
		this.textStyles = textStyles;
		this.created = created;
		this.changed = changed;
		this.hits = hits;
		this.trash = trash;
		this.crypt = crypt;
		this.tags = tags;
	}

	public I_DateTime getChanged() {
		return this.changed;
	}

	public I_DateTime getCreated() {
		return this.created;
	}

	public int getHits() {
		return this.hits;
	}

	public ItemID getID() {
		return this.id;
	}

	/**
	 * Counts the UTF-16 chars of the text only; the title and both style strings are left out.
	 */
	public long getSize() {
		return this.text.length();
	}

	public String[] getTags() {
		return this.tags;
	}

	public String getTitle() {
		return this.title;
	}

	public boolean getTrash() {
		return this.trash;
	}

	public void setTitle( final String title ) {
		this.title = title;
	}

}
