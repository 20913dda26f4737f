/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.terminal;

import de.mn77.base.data.group.Group2;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.file.MDir;
import de.mn77.tagterminal.data.A_DataStoreManager;
import de.mn77.tagterminal.data.EDIT_RESULT;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.I_TaskTool;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.exception.UserException;
import de.mn77.tagterminal.store.A_Store;
import de.mn77.tagterminal.task.A_Task;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * Reads one command a line until 'quit' or the end of the input. N is a number of the last
 * listing. A mistake of the user gives one line 'Error: ...', then the next command is read.
 */
@SuppressWarnings( { "unchecked", "rawtypes" } )
public class Terminal {

	private final A_DataStoreManager	dsm;
	private final I_TaskTool			tool;
	private final IdMap					idMap	= new IdMap();


	public Terminal( final A_DataStoreManager dsm ) {
		this.dsm = dsm;
		this.tool = dsm.tool();
	}

	public void run( final InputStream input ) {
		final BufferedReader reader = new BufferedReader( new InputStreamReader( input, StandardCharsets.UTF_8 ) );
		try {
			while( true ) {
				if( System.console() != null ) System.out.print( "> " );
				final String line = reader.readLine();
				if( line == null || line.trim().equals( "quit" ) ) break;
				final ArrayList<String> args = new ArrayList<>( Arrays.asList( line.trim().split( "\\s+" ) ) );
				final String command = args.remove( 0 );
				if( command.isEmpty() ) continue;
				try {
					this.iExec( command, args );
				}
				catch( final RuntimeException e ) {
					MOut.print( "Error: " + e.getMessage() );
				}
			}
		}
		catch( final IOException e ) {
			MOut.print( "Error: " + e.getMessage() );
		}
		for( final A_Store store : this.dsm.getStores() )
			store.close();
	}

	private void iExec( final String command, final List<String> args ) {
		switch( command ) {
			case "list" -> this.iList( s -> s.items().searchAll( true ) );
			case "search" -> {
				final boolean or = this.iFlag( args, "-or" );
				final boolean title = this.iFlag( args, "-title" );
				final String[] words = this.iArgs( args, 1, 0 ).stream().map( String::toLowerCase ).toArray( String[]::new );
				this.iList( s -> s.items().search( words, or, title ) );
			}
			case "tagged" -> {
				final boolean or = this.iFlag( args, "-or" );
				final String[] tags = this.iArgs( args, 1, 0 ).toArray( new String[0] );
				this.iList( s -> s.canTags() ? s.items().searchTags( tags, or ) : List.of() );
			}
			case "trashed" -> this.iList( s -> s.canTrash() ? s.items().trash() : List.of() );
			case "top" -> {
				final boolean asc = this.iFlag( args, "-asc" );
				ITEM_META_TYPE sort = ITEM_META_TYPE.HITS;
				int amount = 10;
				for( final String arg : args )
					if( arg.matches( "\\d+" ) ) amount = Integer.parseInt( arg );
					else sort = ITEM_META_TYPE.valueOf( arg.toUpperCase() );
				final ITEM_META_TYPE type = sort;
				final int count = amount;
				this.iListMeta( s -> s.items().requestMetaData( type, asc, count ) );
			}
			case "pages" -> this.iListMeta( s -> s.items().getAllMetaData() );
			case "board" -> {
				final boolean or = this.iFlag( args, "-or" );
				final A_Task board = this.tool.getBoard( this.idMap, this.iArgs( args, 1, 0 ).toArray( new String[0] ), or );
				this.idMap.clear();
				board.exec();
			}
			case "show" -> {
				final ItemID id = this.iID( args, 0 );
				this.tool.show( (I_ItemData)this.iStore( id, null ).items().getItem( id, true ), args.size() > 1 ? args.get( 1 ) : null );
			}
			case "raw" -> MOut.print( this.tool.convertForEdit( this.iItem( args, 0 ) ) );
			case "text" -> MOut.print( this.tool.getText( this.iItem( args, 0 ) ) );
			case "new" -> {
				final boolean gui = this.iFlag( args, "-gui" );
				this.iAdd( this.dsm.getStores().get( 0 ), this.tool.newItem( gui ) );
			}
			case "edit", "rename" -> {
				final boolean gui = this.iFlag( args, "-gui" );
				final ItemID id = this.iID( args, 0 );
				final A_Store store = this.iStore( id, "write" );
				final I_ItemData item = (I_ItemData)store.items().getItem( id, false );
				final Group2<EDIT_RESULT, I_ItemData> result = command.equals( "edit" ) ? this.tool.edit( item, gui ) : this.tool.rename( item, gui );
				if( result.o1 == EDIT_RESULT.CHANGED ) store.items().update( result.o2 );
				else if( result.o1 == EDIT_RESULT.DELETED && store.canTrash() ) store.items().moveToTrash( id );
				else if( result.o1 == EDIT_RESULT.DELETED ) store.delete( id );
				MOut.print( "Page " + id.getAbsolute() + ": " + result.o1 );
			}
			case "clone" -> {
				final ItemID id = this.iID( args, 0 );
				this.iAdd( this.iStore( id, null ), this.tool.clone( this.iItem( args, 0 ) ) );
			}
			case "combine" -> {
				final List<I_ItemData> items = new ArrayList<>();
				for( int i = 0; i < this.iArgs( args, 1, 0 ).size(); i++ )
					items.add( this.iItem( args, i ) );
				this.iAdd( this.iStore( items.get( 0 ).getID(), null ), this.tool.combine( items ) );
			}
			case "diff" -> {
				final boolean gui = this.iFlag( args, "-gui" );
				this.tool.diff( this.iItem( args, 0 ), this.iItem( args, 1 ), gui );
			}
			case "export" -> {
				final MDir dir = new MDir( this.iArgs( args, 1, 2 ).get( args.size() - 1 ) );
				final List<I_ItemData> items = new ArrayList<>();
				if( args.size() == 2 ) items.add( this.iItem( args, 0 ) );
				else for( final A_Store store : this.dsm.getStores() )
					items.addAll( store.items().getAllItems() );
				for( final I_ItemData item : items )
					this.tool.export( dir, item );
				MOut.print( "Exported: " + items.size() );
			}
			case "import" -> this.iAdd( this.dsm.getStores().get( 0 ), this.tool.importItem( new File( String.join( " ", this.iArgs( args, 1, 0 ) ) ) ) );
			case "tag", "untag" -> {
				final ItemID id = this.iID( this.iArgs( args, 2, 0 ), 0 );
				final A_Store store = this.iStore( id, "tags" );
				for( final String tag : args.subList( 1, args.size() ) )
					if( command.equals( "tag" ) ) store.tags().classify( id, tag );
					else store.tags().declassify( id, tag );
			}
			case "tags" -> {
				for( final A_Store store : this.dsm.getStores() )
					if( store.canTags() ) for( final Object tag : store.tags().getAllTags() )
						MOut.print( tag );
			}
			case "tagstats" -> {
				for( final A_Store store : this.dsm.getStores() )
					if( store.canTags() ) store.tags().getTagStats().forEach( ( tag, uses ) -> MOut.print( tag + ": " + uses ) );
			}
			case "trash", "untrash" -> {
				final ItemID id = this.iID( args, 0 );
				final A_Store store = this.iStore( id, "trash" );
				if( command.equals( "trash" ) ) store.items().moveToTrash( id );
				else if( !store.items().isInTrash( id ) ) throw new UserException( "Page is not in the trash: " + id.getAbsolute() );
				else store.items().unTrash( id );
			}
			case "delete" -> {
				final ItemID id = this.iID( args, 0 );
				this.iStore( id, "write" ).delete( id );
			}
			case "clear" -> {
				for( final A_Store store : this.dsm.getStores() )
					if( store.canWrite() ) store.deleteAll();
			}
			case "info" -> {
				for( final A_Store store : this.dsm.getStores() )
					MOut.print( store.getStoreID() + "  " + store.getType() + "  " + store.getInfo() + "  pages: " + store.items().getSize( false ) + ", trash: " + store.items().getSize( true ) );
			}
			case "version" -> MOut.print( this.tool.getVersion() );
			default -> throw new UserException( "Unknown command: " + command );
		}
	}

	private void iAdd( final A_Store store, final Object item ) {
		if( !store.canWrite() ) throw new UserException( "Store " + store.getStoreID() + " can't write" );
		final ItemID id = store.items().add( item );
		if( id != null ) MOut.print( "Added: " + id.getAbsolute() );
	}

	/** Refuses fewer than 'min' or more than 'max' arguments; 'max' 0 is no limit. */
	private List<String> iArgs( final List<String> args, final int min, final int max ) {
		if( args.size() < min || max > 0 && args.size() > max ) throw new UserException( "Wrong number of arguments: " + args.size() );
		return args;
	}

	private boolean iFlag( final List<String> args, final String flag ) {
		return args.remove( flag );
	}

	private ItemID iID( final List<String> args, final int index ) {
		final String arg = this.iArgs( args, index + 1, 0 ).get( index );
		if( !arg.matches( "\\d+" ) ) throw new UserException( "Not a number: " + arg );
		return this.idMap.get( Integer.parseInt( arg ) );
	}

	private I_ItemData iItem( final List<String> args, final int index ) {
		final ItemID id = this.iID( args, index );
		return (I_ItemData)this.iStore( id, null ).items().getItem( id, false );
	}

	private void iList( final Function<A_Store, Collection<SearchResultItem>> search ) {
		this.idMap.clear();
		for( final A_Store store : this.dsm.getStores() )
			for( final SearchResultItem item : search.apply( store ) ) {
				final String tags = item.tags == null || item.tags.length == 0 ? "" : "  [" + String.join( ", ", item.tags ) + "]";
				MOut.print( this.idMap.add( item.id ) + "  " + item.title + tags );
			}
	}

	private void iListMeta( final Function<A_Store, Collection<ItemMetaData>> request ) {
		this.idMap.clear();
		for( final A_Store store : this.dsm.getStores() )
			for( final ItemMetaData item : request.apply( store ) )
				MOut.print( this.idMap.add( item.id ) + "  " + item.title + "  (hits " + item.hits + ", size " + item.size + ", changed " + item.changed + ")" );
	}

	/** The store of the item, which must be able to do 'can': "write", "tags", "trash" or null. */
	private A_Store iStore( final ItemID id, final String can ) {
		final A_Store store = this.dsm.getStore( id.storeID );
		final boolean able = can == null || switch( can ) {
			case "write" -> store.canWrite();
			case "tags" -> store.canTags();
			default -> store.canTrash();
		};
		if( !able ) throw new UserException( "Store " + id.storeID + " can't " + can );
		return store;
	}

}
