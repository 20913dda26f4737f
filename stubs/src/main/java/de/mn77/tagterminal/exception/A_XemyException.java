/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.exception;

public abstract class A_XemyException extends RuntimeException {

	public A_XemyException( final String message, final Throwable cause ) {
		super( message, cause );
	}

}
