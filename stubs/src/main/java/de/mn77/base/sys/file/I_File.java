/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.sys.file;

import de.mn77.base.data.datetime.MDateTime;
import de.mn77.base.error.Err_FileSys;

import java.io.File;

public interface I_File {

	boolean exists();

	File getFile();

	MDateTime getModifiedDateTime();

	String getName();

	String getNameWithoutSuffix();

	void rename( String newName ) throws Err_FileSys;

}
