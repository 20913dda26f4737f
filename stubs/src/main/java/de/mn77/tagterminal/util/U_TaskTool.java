/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.util;

import de.mn77.base.data.group.Group2;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.file.MDir;
import de.mn77.base.sys.file.U_TextFile;
import de.mn77.tagterminal.data.A_DataStoreManager;
import de.mn77.tagterminal.data.EDIT_RESULT;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.exception.A_XemyException;
import de.mn77.tagterminal.exception.CrashException;
import de.mn77.tagterminal.exception.UserException;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class U_TaskTool {

	public static String combineTitles( final List<I_ItemData> items ) {
		final StringBuilder sb = new StringBuilder();
		for( final I_ItemData item : items ) {
			if( sb.length() > 0 ) sb.append( " + " );
			sb.append( item.getTitle() );
		}
		return sb.toString();
	}

	/** The union of the tags, in the order they come. */
	public static String[] combineTags( final List<I_ItemData> items ) {
		final LinkedHashSet<String> tags = new LinkedHashSet<>();
		for( final I_ItemData item : items )
			if( item.getTags() != null ) Collections.addAll( tags, item.getTags() );
		return tags.toArray( new String[0] );
	}

	/** The contents with a blank line between them. */
	public static String combineContent( final List<String> contents ) {
		return String.join( "\n\n", contents );
	}

	/** Writes the text to a new file in the directory, named after the title of the item. */
	public static void exportToTxtFile( final MDir dir, final I_ItemData item, final String text ) {
		try {
			final String name = item.getTitle().replaceAll( "[/\\\\\\x00]", "_" );
			U_TextFile.set( dir.fileAbsent( name, "txt" ).getFile(), text );
		}
		catch( final Err_FileSys e ) {
			throw new UserException( e );
		}
	}

	/** Opens the title in the editor; a blank result leaves the title as it was. */
	public static Group2<EDIT_RESULT, I_ItemData> rename( final I_ItemData item, final boolean gui, final String prefix, final A_DataStoreManager dsm ) {
		try {
			final File tmpFile = File.createTempFile( prefix + dsm.getConfigName() + "_", ".txt" );
			U_TextFile.set( tmpFile, item.getTitle() + "\n" );
			Lib_External.editFile( dsm, tmpFile.getAbsolutePath(), gui );
			final String title = U_TextFile.read( tmpFile ).trim();
			tmpFile.delete();
			if( title.isEmpty() || title.equals( item.getTitle() ) ) return new Group2<>( EDIT_RESULT.SAME, item );
			item.setTitle( title );
			return new Group2<>( EDIT_RESULT.CHANGED, item );
		}
		catch( final A_XemyException e ) {
			throw e;
		}
		catch( final Exception e ) {
			throw new CrashException( e );
		}
	}

}
