/*
 * Turns a board command into a task. The first argument picks a kind by its tag, and the rest are
 * the search words or tags. When the task runs, it walks every store of the DataStoreManager and
 * searches each one by tags or by lowercased words. It loads each hit without counting a view and
 * prints it, numbered through the IdMap, in the 'info' output format.
 */
package de.mn77.xemy.board;

import de.mn77.base.sys.MOut;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.SearchResult;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.exception.UserException;
import de.mn77.tagterminal.store.A_Store;
import de.mn77.tagterminal.task.A_Task;
import de.mn77.xemy.convert.out.OUTPUT_FORMAT;
import de.mn77.xemy.data.DataStoreManager;
import de.mn77.xemy.data.container.PageData;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * A board shows the whole pages that a search finds, numbered, in the 'info' format. The first
 * argument picks the kind, the others are the tags or words.
 */
public enum BOARDS {

	TAGS("tags"),
	WORDS("words");


	public final String tag;


	private BOARDS( final String tag ) {
		this.tag = tag;
	}

	/**
	 * Throws a UserException listing the known kinds when no argument is given or when the first
	 * one matches no tag. For example, args {"tags","red","blue"} select TAGS with the search
	 * {"red","blue"}.
	 */
	public static A_Task getBoard( final DataStoreManager dsm, final IdMap idMap, final String[] args, final boolean or ) {
		if( args.length == 0 ) throw new UserException( "Board kind missing: " + BOARDS.iKinds() );
		for( final BOARDS board : BOARDS.values() )
			if( board.tag.equals( args[0] ) ) return board.iTask( dsm, idMap, Arrays.copyOfRange( args, 1, args.length ), or );
		throw new UserException( "Unknown board: " + args[0] + ", known are: " + BOARDS.iKinds() );
	}

	private static String iKinds() {
		return Arrays.stream( BOARDS.values() ).map( board -> board.tag ).collect( Collectors.joining( ", " ) );
	}

	/**
	 * The returned task does nothing until exec is called, and it reads the store list at that
	 * time. 'or' makes any one term enough instead of all of them.
	 */
	private A_Task iTask( final DataStoreManager dsm, final IdMap idMap, final String[] search, final boolean or ) {
		return new A_Task() {

			@Override
			public void exec() {
				for( final A_Store store : dsm.getStores() ) {
					SearchResult found;
					if( BOARDS.this == TAGS ) {
						// A store without tag support is skipped rather than reported, so a tags
						// board over mixed stores shows only the pages of tag-capable stores.
						if( !store.canTags() ) continue;
						found = store.items().searchTags( search, or );
					}
					else
						found = store.items().search( Arrays.stream( search ).map( String::toLowerCase ).toArray( String[]::new ), or, false );

					for( final SearchResultItem item : found ) {
						// count is false, so showing a board leaves each page's hits unchanged.
						final PageData page = (PageData)store.items().getItem( item.id, false );
						// The number printed comes from idMap.add with the page's id, and the body
						// comes from the INFO converter.
						MOut.print( idMap.add( item.id ) + ": " + OUTPUT_FORMAT.INFO.converter.convert( page ) );
					}
				}
			}
		};
	}

}
