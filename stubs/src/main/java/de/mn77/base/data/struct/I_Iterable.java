/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.struct;

public interface I_Iterable<T> extends Iterable<T> {}
