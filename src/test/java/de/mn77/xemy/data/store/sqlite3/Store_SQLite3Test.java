/*
 * Exercises the SQLite3 item store in two ways: through terminal runs on a database file in a
 * temporary directory, and through its item interface directly. Consecutive runs share only that
 * file, so tags and trash state must persist between them. The direct test checks hits, sorted
 * metadata and searches by the titles they return.
 */
package de.mn77.xemy.data.store.sqlite3;

import static de.mn77.tagterminal.data.ITEM_META_TYPE.*;
import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.data.datetime.MDateTime;
import de.mn77.tagterminal.data.container.*;
import de.mn77.tagterminal.store.I_Store_Items;
import de.mn77.xemy.TerminalRun;
import de.mn77.xemy.data.container.PageData;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Store_SQLite3Test {

	@TempDir
	Path dir;

	private String run( final String... commands ) throws Exception {
		// Each call starts a new terminal whose store 1 is the same file, so a run sees what
		// earlier runs wrote.
		return TerminalRun.run( this.dir, "store.1=sqlite3:" + this.dir.resolve( "p.sqlite3" ) + "\neditor=true\nformat=default\n", commands );
	}

	@Test
	void terminal() throws Exception {
		final String[] pages = { "= Alpha\nsome text", "= Beta\nother words", "= Gamma\nsome more" };
		final String[] imports = new String[3];
		for( int i = 0; i < 3; i++ )
			imports[i] = "import " + Files.writeString( this.dir.resolve( i + ".xdoc" ), pages[i] );
		assertTrue( this.run( imports ).contains( "Added: 1:3" ) );
		// Each run opens the file again; listings number from 1.
		String out = this.run( "list", "tag 1 red", "tag 3 red", "tag 3 blue", "untag 2 red", "tagstats", "tagged red blue" );
		// Alpha and Gamma got red, Gamma also got blue, and untagging the untagged Beta changes
		// nothing, hence red: 2 and blue: 1; Gamma, with both tags, is numbered 1 in that listing.
		assertTrue( out.contains( "3  Gamma" ) && out.contains( "blue: 1\nred: 2\n1  Gamma" ), out );
		assertTrue( this.run( "tagged -or red" ).contains( "2  Gamma" ) );
		out = this.run( "search some" );
		assertTrue( out.contains( "2  Gamma" ) && !out.contains( "Beta" ) );
		assertTrue( this.run( "tag 9 x" ).contains( "Error: " ) );
		// Beta is second in the listing, so trash 2 hits it; among the trashed it is first.
		assertTrue( this.run( "list", "trash 2", "trashed" ).contains( "1  Beta" ) );
		assertFalse( this.run( "list" ).contains( "Beta" ) );
		this.run( "trashed", "untrash 1" );
		out = this.run( "list" );
		assertTrue( out.contains( "2  Beta" ) && out.contains( "[blue, red]" ) );
	}

	@Test
	void store() throws Exception {
		final Store_SQLite3 store = new Store_SQLite3( 1, new String[0], true );
		store.open();
		final I_Store_Items<PageData> it = store.items();
		final ItemID a = it.add( page( "Alpha", "red apple", 2020, false, "red", "fruit" ) );
		final ItemID b = it.add( page( "beta", "green apple pie", 2021, false, "fruit" ) );
		it.add( page( "Gamma", "secret apple red", 2022, true, "red" ) );
		it.getItem( a, true );
		it.getItem( b, true );
		// Alpha has now been read twice with the flag true, and the count returned already
		// includes this read.
		assertEquals( 2, it.getItem( a, true ).getHits() );
		assertArrayEquals( w( "fruit", "red" ), it.getItem( a, false ).getTags() );

		// Hits are Alpha 2, beta 1, Gamma 0: false lists highest first, true lowest first, and a
		// limit of 9 over 3 items returns all.
		assertEquals( "Alpha,beta,Gamma", t( it.requestMetaData( HITS, false, 9 ) ) );
		assertEquals( "Gamma", t( it.requestMetaData( HITS, true, 1 ) ) );
		assertEquals( "Alpha,beta", t( it.requestMetaData( CREATED, true, 2 ) ) );
		assertEquals( "Gamma,beta", t( it.requestMetaData( CHANGED, true, 2 ) ) );
		assertEquals( "Gamma,beta", t( it.requestMetaData( SIZE, false, 2 ) ) );

		// crypt text is not searched
		assertEquals( "Alpha,beta", t( it.search( w( "apple" ), false, false ) ) );
		assertEquals( "Alpha", t( it.search( w( "red", "apple" ), false, false ) ) );
		assertEquals( "Alpha,beta", t( it.search( w( "red", "pie" ), true, false ) ) );
		assertEquals( "Alpha", t( it.search( w( "alpha", "apple" ), true, true ) ) );

		assertEquals( "Alpha", t( it.searchTags( w( "fruit", "red" ), false ) ) );
		assertEquals( "Alpha,beta,Gamma", t( it.searchTags( w( "fruit", "red" ), true ) ) );
		assertEquals( "", t( it.searchTags( w( "fruit", "x" ), false ) ) );
		assertEquals( "Alpha,beta", t( it.searchTags( w( "fruit", "x" ), true ) ) );
		store.close();
	}

	private static PageData page( final String title, final String text, final int year, final boolean crypt, final String... tags ) {
		// The changed year is 4042 minus the created one, so sorting by change reverses the
		// created order.
		return new PageData( null, title, text, "", "", new MDateTime( year, 1, 1, 0, 0, 0 ), new MDateTime( 4042 - year, 1, 1, 0, 0, 0 ), 0, false, crypt, tags );
	}

	private static String[] w( final String... words ) {
		return words;
	}

	private static String t( final Collection<?> c ) {
		// Titles join in the collection's order, so each assertion also checks sorting; other
		// element types throw ClassCastException.
		return String.join( ",", c.stream().map( x -> x instanceof ItemMetaData m ? m.title : ((SearchResultItem)x).title ).toList() );
	}

}
