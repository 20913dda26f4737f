/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.exception;

/** A mistake of the user: the terminal shows the message and goes on. */
public class UserException extends A_XemyException {

	public UserException( final String message ) {
		super( message, null );
	}

	public UserException( final Throwable cause ) {
		super( cause.getMessage(), cause );
	}

}
