/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.exception;

/** A fault of the program, not of the user. */
public class CrashException extends A_XemyException {

	public CrashException( final Throwable cause ) {
		super( cause.toString(), cause );
	}

}
