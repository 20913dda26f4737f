/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.sys.file;

import de.mn77.base.data.struct.I_List;
import de.mn77.base.error.Err_FileSys;

public interface I_Directory {

	/** The files with this suffix, sorted by name. */
	I_List<I_File> contentFilesWithSuffix( String suffix );

	/** A file in this directory, which may exist or not. */
	I_File fileMay( String name, String suffix );

	/** A file in this directory that must not exist yet. */
	I_File fileAbsent( String name, String suffix ) throws Err_FileSys;

}
