/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.sys.file;

import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err_FileSys;

import java.io.File;
import java.util.Arrays;

public class MDir implements I_Directory {

	private final File dir;


	public MDir( final String path ) {
		this.dir = new File( path );
	}

	public I_List<I_File> contentFilesWithSuffix( final String suffix ) {
		final SimpleList<I_File> result = new SimpleList<>();
		final File[] files = this.dir.listFiles( f -> f.isFile() && f.getName().endsWith( "." + suffix ) );
		if( files == null ) return result;
		Arrays.sort( files );
		for( final File f : files )
			result.add( new MFile( f ) );
		return result;
	}

	public I_File fileMay( final String name, final String suffix ) {
		return new MFile( new File( this.dir, name + "." + suffix ) );
	}

	public I_File fileAbsent( final String name, final String suffix ) throws Err_FileSys {
		final I_File file = this.fileMay( name, suffix );
		if( file.exists() ) throw new Err_FileSys( "File exists: " + file.getFile(), null );
		return file;
	}

}
