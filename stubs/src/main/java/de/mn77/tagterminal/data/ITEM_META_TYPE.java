/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.data;

public enum ITEM_META_TYPE {
	HITS,
	CHANGED,
	CREATED,
	SIZE
}
