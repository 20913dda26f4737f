/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.convert;

public interface I_OutputConverter<T> {

	String convert( T item );

}
