/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.struct;

import java.util.LinkedHashMap;

/** Keeps the order in which the keys were put. */
public class SimpleMap<K, V> extends LinkedHashMap<K, V> {}
