/*
 * Stores each page as a txt file in one directory, written with ConvertObjToXdoc and read back
 * with ConvertXdocToObj or ConvertWikiToMeta. An item ID is the 1-based position of its file in
 * the list returned by contentFilesWithSuffix("txt"). iGetFile, iGetID, getItem and the listing
 * methods all count files this same way, so adding or removing a file can shift the IDs of other
 * files. Deleting renames a file to a hidden '.deleted' name rather than removing it; hits are
 * always 0 and trash always reads empty.
 */
package de.mn77.xemy.data.store.wikidir;

import de.mn77.base.data.datetime.MDateTime;
import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.util.U_Random;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.file.I_Directory;
import de.mn77.base.sys.file.I_File;
import de.mn77.base.sys.file.U_TextFile;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResult;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.exception.UserException;
import de.mn77.tagterminal.store.I_Store_Items;
import de.mn77.xemy.convert.in.ConvertXdocToObj;
import de.mn77.xemy.convert.out.ConvertObjToXdoc;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Store_WikiDir_Pages implements I_Store_Items<PageData> {

	private final int	storeID;
	private I_Directory	dir	= null;


	public Store_WikiDir_Pages( final int storeID, final I_Directory directory ) {
		this.storeID = storeID;
		this.dir = directory;
	}


	@Override
	public ItemID add( final PageData page ) {
		try {
			final String alternateName = this.iAlternateFilename();
			final String fileName = this.iFileName( page.getTitle(), alternateName );
			// If a title-based name is already in use, the timestamp-and-random name is used
			// instead, so no existing file is overwritten.
			I_File file = this.dir.fileMay( fileName, "txt" );
			if( file.exists() ) file = this.dir.fileAbsent( alternateName, "txt" );

			final String wiki = new ConvertObjToXdoc().convert( page );
			U_TextFile.set( file.getFile(), wiki );
			// The new ID is found by looking up the name in a fresh listing; a file-system error
			// prints a message and returns null.
			return this.iGetID( file.getName() );
		}
		catch( final Err_FileSys e ) {
			MOut.print( "Error: " + e.getMessage() );
			return null;
		}
	}

	@Override
	public void delete( final ItemID id ) {
		final I_File f = this.iGetFile( id.internalID );
		this.iDelete( f );
	}

	@Override
	public void deleteAll() {
		for( final I_File f : this.dir.contentFilesWithSuffix( "txt" ) )
			this.iDelete( f );
	}

	@Override
	public List<PageData> getAllItems() {
		final ArrayList<PageData> result = new ArrayList<>();
		int id = 1;
		for( final I_File f : this.dir.contentFilesWithSuffix( "txt" ) ) {
			result.add( this.iConvert( new ItemID( this.storeID, id ), f ) );
			id++;
		}
		return result;
	}

	@Override
	public List<ItemMetaData> getAllMetaData() {
		final ArrayList<ItemMetaData> result = new ArrayList<>();
		int id = 1;
		for( final I_File f : this.dir.contentFilesWithSuffix( "txt" ) ) {
			result.add( this.iConvertMeta( new ItemID( this.storeID, id ), f ) );
			id++;
		}
		return result;
	}

	@Override
	public PageData getItem( final ItemID id, final boolean count ) { // 'count' does not apply here
		final I_List<I_File> files = this.dir.contentFilesWithSuffix( "txt" );
		// Example: internalID 3 needs at least three files and reads files.get(2).
		Err.ifOutOfBounds( 1, files.size(), id.internalID );
		return this.iConvert( id, files.get( id.internalID - 1 ) );
	}

	@Override
	public int getSize( final boolean trash ) { // 'trash' does not apply here
		return this.dir.contentFilesWithSuffix( "txt" ).size();
	}

	@Override
	public boolean isIdValid( final ItemID id ) {
		final int size = this.dir.contentFilesWithSuffix( "txt" ).size();
		// Example: with four files, IDs 1 to 4 are valid and 0 or 5 are not; an empty directory
		// accepts no ID.
		if( size > 0 && id.internalID >= 1 && id.internalID <= size ) return true;
		return false;
	}

	@Override
	public boolean isInTrash( final ItemID id ) { // 'id' does not apply here
		return false;
	}

	@Override
	public void moveToTrash( final ItemID id ) {
		// With no trash, moving a page to trash is the same hidden rename that delete performs.
		this.delete( id );
	}

	@Override
	public Collection<ItemMetaData> requestMetaData( final ITEM_META_TYPE sort, final boolean asc, final int requestedAmount ) {
		// Sort key, direction and amount are ignored, and every file is returned.
		return this.getAllMetaData();
	}

	@Override
	public SearchResult search( final String[] terms, final boolean or, final boolean onlyTitle ) {
		final SearchResult result = new SearchResult( false );
		final List<PageData> all = this.getAllItems();
		for( final PageData item : all ) {
			boolean hit = false;
			// Only title and text are lowercased, so the terms are compared as given. With 'or', a
			// term found in the title, or in the text unless onlyTitle is set, is enough; an empty
			// terms array matches nothing.
			if( or )
				for( final String term : terms ) {
					if( item.getTitle().toLowerCase().contains( term ) || !onlyTitle && item.text.toLowerCase().contains( term ) ) {
						hit = true;
						break;
					}
				}
			else {
				// Every term must be found: in the title when onlyTitle is set, otherwise in the
				// text or the title. An empty terms array matches every page.
				hit = true;
				for( final String term : terms )
					if( onlyTitle && !item.getTitle().toLowerCase().contains( term ) || !onlyTitle && !item.text.toLowerCase().contains( term ) && !item.getTitle().toLowerCase().contains( term ) ) {
						hit = false;
						break;
					}
			}
			if( hit ) {
				final SearchResultItem srItem = new SearchResultItem( item.getID(), item.getTitle(), null );
				result.add( srItem );
			}
		}
		return result;
	}

	@Override
	public SearchResult searchAll( final boolean addTags ) {
		final SearchResult result = new SearchResult( false );
		int id = 1;
		for( final I_File f : this.dir.contentFilesWithSuffix( "txt" ) ) {
			// Each file is read fully so its first heading line can serve as the entry title.
			result.add( this.iConvertSearch( id, f ) );
			id++;
		}
		return result;
	}

	@Override
	public SearchResult searchTags( final String[] searchTags, final boolean or ) {
		return null;
	}

	@Override
	public SearchResult trash() { // TODO .deleted files should be considered there?
		return new SearchResult( false );
	}

	@Override
	public void unTrash( final ItemID id ) {
		Err.invalid( "Undelete is not supported for a 'WikiDir' store." );
	}

	@Override
	public void update( final PageData page ) {
		try {
			// An ID past the last file gives null, which is reported as a message rather than
			// raised as an error.
			final I_File file = this.iGetFile( page.getID().internalID );
			if( file == null ) {
				MOut.print( "File not found for ID: " + page.getID().getAbsolute() );
				return;
			}

			final String wiki = new ConvertObjToXdoc().convert( page );
			U_TextFile.set( file.getFile(), wiki );
		}
		catch( final Err_FileSys e ) {
			// File-system errors reach the user as a UserException.
			throw new UserException( e );
		}
	}


	// === Intern ===

	private String iAlternateFilename() {
		// A file-system timestamp, an underscore and 8 random characters from U_Random; used for
		// untitled pages, name clashes and deleted files.
		return new MDateTime().toStringFileSysSlim() + "_" + U_Random.getString( 8, true, true, true, null );
	}

	private PageData iConvert( final ItemID id, final I_File f ) {
		try {
			final String text = U_TextFile.read( f.getFile() );
			// A read error is passed to Err.exit rather than returned.
			return new ConvertXdocToObj().convert( id, text, f.getNameWithoutSuffix(), f.getModifiedDateTime(), f.getModifiedDateTime(), 0, false );
		}
		catch( final Err_FileSys e ) {
			throw Err.exit( e );
		}
	}

	private ItemMetaData iConvertMeta( final ItemID id, final I_File f ) {
		try {
			final String text = U_TextFile.read( f.getFile() );
			// Hits are 0, trash is false, and created and changed both take the file's
			// modification time; the name without suffix becomes the title when the text has no
			// heading line.
			return ConvertWikiToMeta.convert( id, text, f.getNameWithoutSuffix(), 0, f.getModifiedDateTime(), f.getModifiedDateTime(), false );
		}
		catch( final Err_FileSys e ) {
			throw Err.exit( e );
		}
	}

	private SearchResultItem iConvertSearch( final int id, final I_File f ) {
		try {
			final String text = U_TextFile.read( f.getFile() );
			final ItemID pid = new ItemID( this.storeID, id );
			return ConvertWikiToMeta.convert( pid, text, f.getNameWithoutSuffix() );
		}
		catch( final Err_FileSys e ) {
			throw Err.exit( e );
		}
	}

	private void iDelete( final I_File f ) {
		try {
			// The new name starts with a dot and no longer ends in txt, so the file drops out of
			// every txt listing; rename errors are shown, not thrown.
			f.rename( "." + this.iAlternateFilename() + ".deleted" );
		}
		catch( final Err_FileSys e ) {
			Err.show( e );
		}
	}

	private String iFileName( final String title, final String alternate ) {
		// A title that is null, or one character or less after trimming (such as 'A'), uses the
		// alternate name.
		if( title == null || title.trim().length() <= 1 ) return alternate;
		final StringBuilder sb = new StringBuilder( title.length() );
		// Spaces become underscores and chars outside ASCII letters, digits and '_' are dropped.
		// Example: "My Page!" gives "My_Page". When nothing is left, the alternate name is used.
		for( final char c : title.toCharArray() )
			if( c == ' ' ) sb.append( '_' );
			else if( c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '_' ) sb.append( c );
		return sb.length() == 0 ? alternate : sb.toString();
	}

	private I_File iGetFile( final int id ) {
		int curID = 1;
		// Counts from 1 in listing order, the same way getItem does; an ID past the end gives
		// null.
		for( final I_File f : this.dir.contentFilesWithSuffix( "txt" ) ) {
			if( id == curID ) return f;
			curID++;
		}
		return null;
	}

	private ItemID iGetID( final String filename ) {
		int id = 1;
		// Counts the same way as iGetFile; a name that is not in the listing gives null.
		for( final I_File f : this.dir.contentFilesWithSuffix( "txt" ) ) {
			if( f.getName().equals( filename ) ) return new ItemID( this.storeID, id );
			id++;
		}
		return null;
	}

}
