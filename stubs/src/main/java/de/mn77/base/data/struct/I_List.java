/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.struct;

import java.util.List;

/** Indexed from 0, as java.util.List. */
public interface I_List<T> extends List<T>, I_Iterable<T> {}
