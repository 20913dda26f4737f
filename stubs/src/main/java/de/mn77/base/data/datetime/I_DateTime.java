/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.datetime;

public interface I_DateTime {

	long getValueMilliseconds();

}
