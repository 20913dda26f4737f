/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.sys;

public class MOut {

	/** Each object on a line of its own. */
	public static void print( final Object... lines ) {
		for( final Object line : lines )
			System.out.println( line );
	}

	public static void dev( final Object o ) {
		System.err.println( o );
	}

}
