/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.struct;

import java.util.ArrayList;

public class SimpleList<T> extends ArrayList<T> implements I_List<T> {

	public SimpleList() {}

	public SimpleList( final int initialCapacity ) {
		super( initialCapacity );
	}

}
