/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.data.container;

import de.mn77.base.data.datetime.I_DateTime;

public interface I_ItemData {

	I_DateTime getChanged();

	I_DateTime getCreated();

	int getHits();

	ItemID getID();

	/** The size of the content in chars */
	long getSize();

	String[] getTags();

	String getTitle();

	boolean getTrash();

	void setTitle( String title );

}
