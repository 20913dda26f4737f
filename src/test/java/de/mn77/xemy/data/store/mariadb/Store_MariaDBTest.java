/*
 * Runs the terminal against a MariaDB store when the PAGES_TEST_MARIADB login is set, and is
 * skipped otherwise. Each run starts the program afresh on the same database, so the data carries
 * over between runs. The first run clears the database, imports three pages and tags them. Later
 * runs check word and tag searches, hits, trash and delete on that data.
 */
package de.mn77.xemy.data.store.mariadb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mn77.xemy.TerminalRun;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

/** The terminal on a MariaDB store; PAGES_TEST_MARIADB=HOST,DATABASE,USER,PASSWORD (see .ci/run). */
class Store_MariaDBTest {

	/**
	 * Holds the comma-separated login parts, inserted as they are after 'mariadb:' in the config.
	 */
	private static final String LOGIN = System.getenv( "PAGES_TEST_MARIADB" );

	@TempDir
	Path dir;


	@Test
	void pagesOnMariaDB() throws Exception {
		Assumptions.assumeTrue( LOGIN != null, "PAGES_TEST_MARIADB is not set" );
		Files.writeString( this.dir.resolve( "a.xdoc" ), "= Alpha\nred text" );
		Files.writeString( this.dir.resolve( "b.xdoc" ), "= Beta\nblue sky" );
		Files.writeString( this.dir.resolve( "c.xdoc" ), "= Gamma\nred and blue" );
		final String f = this.dir + "/";

		// Page 1 is tagged 'warm' twice, yet tagstats must still report warm: 2, once for Alpha
		// and once for Gamma.
		String out = this.run( "clear", "import " + f + "a.xdoc", "import " + f + "b.xdoc", "import " + f + "c.xdoc", "list",
			"tag 1 warm", "tag 1 warm", "tag 3 warm cool", "tag 2 cool", "untag 2 nosuch", "tagstats" );
		assertEquals( 3, out.split( "Added: 1:" ).length - 1, out );
		this.has( out, "1  Alpha", "2  Beta", "3  Gamma", "Error: Unknown tag: nosuch", "warm: 2", "cool: 2" );

		// Words are matched in the title and the text; without -or, 'red blue' needs both words.
		this.only( this.run( "search red" ), "Alpha", "Gamma" );
		this.only( this.run( "search red blue" ), "Gamma" );
		this.only( this.run( "search -or sky nothing" ), "Beta" );
		this.only( this.run( "tagged warm" ), "Alpha  [warm]", "Gamma  [cool, warm]" );
		this.only( this.run( "tagged warm cool" ), "Gamma" );
		// With -or any one tag is enough, so all three pages come back.
		this.only( this.run( "tagged -or cool warm" ), "Alpha", "Beta  [cool]", "Gamma" );

		// Each 'show' raises hits, so two shows of Alpha give hits 2 in the top list.
		this.has( this.run( "list", "show 1", "show 1", "top hits" ), "1  Alpha  (hits 2, size " );
		out = this.run( "list", "trash 2", "trashed", "untrash 1", "list", "untrash 1" );
		// Numbers follow the last listing. After 'trashed', 1 is Beta; after the next 'list', 1 is
		// Alpha, which is not in the trash, so the second untrash fails.
		this.has( out, "1  Beta\n", "2  Beta  [cool]", "Error: Page is not in the trash" );

		// Number 2 is Beta in this listing; 9 was never listed, which gives an error.
		this.has( this.run( "list", "delete 2", "delete 9" ), "Error: " );
		out = this.run( "list", "tagstats" );
		this.only( out, "1  Alpha  [warm]", "2  Gamma  [cool, warm]", "cool: 1" );
	}

	private String run( final String... commands ) throws Exception {
		// Carriage returns are removed so the checks compare plain '\n' line ends.
		return TerminalRun.run( this.dir, "store.1=mariadb:" + LOGIN + "\neditor=true\nformat=default\n", commands ).replace( "\r", "" );
	}

	private void has( final String out, final String... parts ) {
		for( final String part : parts )
			assertTrue( out.contains( part ), part + " in:\n" + out );
	}

	/** Has the parts and no other page. */
	private void only( final String out, final String... parts ) {
		this.has( out, parts );
		// Any of the three titles not named in parts must be absent, so a search cannot pass by
		// listing extra pages.
		for( final String title : new String[]{ "Alpha", "Beta", "Gamma" } )
			if( !String.join( "", parts ).contains( title ) ) assertFalse( out.contains( title ), title + " in:\n" + out );
	}

}
