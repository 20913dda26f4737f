/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.sys.cmd;

import java.io.IOException;

public class SysCmd {

	/**
	 * Joins the parts with blanks and runs them with 'sh -c'. With 'show' the command uses this
	 * program's terminal, else its output is dropped. A non-zero exit is no error.
	 */
	public static void exec( final boolean wait, final boolean show, final String... parts ) throws IOException, InterruptedException {
		final ProcessBuilder pb = new ProcessBuilder( "sh", "-c", String.join( " ", parts ) );
		if( show ) pb.inheritIO();
		else pb.redirectOutput( ProcessBuilder.Redirect.DISCARD ).redirectError( ProcessBuilder.Redirect.DISCARD );
		final Process p = pb.start();
		if( wait ) p.waitFor();
	}

}
