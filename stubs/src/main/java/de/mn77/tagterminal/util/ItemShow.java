/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.util;

import de.mn77.base.sys.MOut;
import de.mn77.base.sys.cmd.SysCmd;
import de.mn77.base.sys.file.U_TextFile;
import de.mn77.tagterminal.data.I_TaskTool;
import de.mn77.tagterminal.exception.CrashException;

import java.io.File;

public class ItemShow {

	private final I_TaskTool<?> tool;


	public ItemShow( final I_TaskTool<?> tool ) {
		this.tool = tool;
	}

	/** Without a viewer the output is printed, else the viewer opens it from a temp file. */
	public void show( final String viewer, final String output ) {
		if( viewer == null ) {
			MOut.print( output );
			return;
		}
		try {
			final File tmpFile = File.createTempFile( this.tool.getFilePrefix(), ".txt" );
			U_TextFile.set( tmpFile, output );
			SysCmd.exec( true, true, viewer, tmpFile.getAbsolutePath() );
		}
		catch( final Exception e ) {
			throw new CrashException( e );
		}
	}

}
