/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.error;

import java.util.Arrays;

/** invalid and exit never return; they are typed so that 'throw Err.x(...)' compiles. */
public class Err {

	public static Err_Runtime invalid( final Object... values ) {
		throw new Err_Runtime( "Invalid value: " + Arrays.toString( values ) );
	}

	public static void ifNull( final Object o ) {
		if( o == null ) throw new Err_Runtime( "Value is null" );
	}

	public static void ifNot( final Object value, final Object expected ) {
		if( !value.equals( expected ) ) throw new Err_Runtime( "Expected " + expected + ", got " + value );
	}

	public static void ifOutOfBounds( final int min, final int max, final int value ) {
		if( value < min || value > max ) throw new Err_Runtime( "Out of bounds (" + min + ".." + max + "): " + value );
	}

	public static Err_Runtime exit( final Throwable t ) {
		Err.show( t );
		System.exit( 1 );
		return null;
	}

	public static void show( final Throwable t ) {
		System.err.println( "Error: " + t );
	}

}
