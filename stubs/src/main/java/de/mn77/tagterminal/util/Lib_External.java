/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.util;

import de.mn77.base.sys.cmd.SysCmd;
import de.mn77.tagterminal.data.A_DataStoreManager;
import de.mn77.tagterminal.exception.CrashException;

public class Lib_External {

	/** Runs the editor of the config on the file and waits for it. */
	public static void editFile( final A_DataStoreManager dsm, final String path, final boolean gui ) {
		try {
			SysCmd.exec( true, true, dsm.getConfig().getEditor( gui ), path );
		}
		catch( final Exception e ) {
			throw new CrashException( e );
		}
	}

}
