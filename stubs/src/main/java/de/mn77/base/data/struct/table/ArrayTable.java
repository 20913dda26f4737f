/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.struct.table;

import java.util.ArrayList;
import java.util.Iterator;

/** Rows of equal width. */
public class ArrayTable<T> implements Iterable<T[]> {

	private final ArrayList<T[]> rows = new ArrayList<>();


	public void add( final T[] row ) {
		this.rows.add( row );
	}

	public int size() {
		return this.rows.size();
	}

	public Iterator<T[]> iterator() {
		return this.rows.iterator();
	}

}
