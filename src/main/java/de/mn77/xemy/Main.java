package de.mn77.xemy;

import de.mn77.base.sys.MOut;
import de.mn77.tagterminal.exception.UserException;
import de.mn77.tagterminal.terminal.Terminal;
import de.mn77.xemy.data.DataStoreManager;

/**
 * Starts the terminal on the config named by the first argument, "default" without one.
 */
public class Main {

	/** The identifier that a database of an older version carries. */
	public static final String	DB_IDENT_OLD	= "pages";

	private static final String	VERSION			= "0.1.0";


	public static void main( final String[] args ) {
		final String configName = args.length > 0 ? args[0] : "default";
		try {
			new Terminal( new DataStoreManager( configName ) ).run( System.in );
		}
		catch( final UserException e ) {
			MOut.print( "Error: " + e.getMessage() );
		}
	}

	public static String versionString() {
		return Main.VERSION;
	}

}
