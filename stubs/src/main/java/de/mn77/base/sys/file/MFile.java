/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.sys.file;

import de.mn77.base.data.datetime.MDateTime;
import de.mn77.base.error.Err_FileSys;

import java.io.File;

public class MFile implements I_File {

	private File file;


	public MFile( final File file ) {
		this.file = file;
	}

	public boolean exists() {
		return this.file.exists();
	}

	public File getFile() {
		return this.file;
	}

	public MDateTime getModifiedDateTime() {
		return new MDateTime( this.file.lastModified() );
	}

	public String getName() {
		return this.file.getName();
	}

	public String getNameWithoutSuffix() {
		final String name = this.file.getName();
		final int dot = name.lastIndexOf( '.' );
		return dot > 0 ? name.substring( 0, dot ) : name;
	}

	/** Renames the file within its directory. */
	public void rename( final String newName ) throws Err_FileSys {
		final File target = new File( this.file.getParentFile(), newName );
		if( !this.file.renameTo( target ) ) throw new Err_FileSys( "Could not rename " + this.file + " to " + newName, null );
		this.file = target;
	}

}
