/*
 * End-to-end tests that feed commands to the terminal through TerminalRun and check the printed
 * text. There is one test per store type: the demo store, an in-memory SQLite3 store with a shell
 * script as editor, and a wiki directory.
 */
package de.mn77.xemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TerminalTest {

	@TempDir
	Path home;


	@Test
	void demoStoreAndUserErrors() throws Exception {
		// 'show 9' fails because no such number was listed, and 'search' without words is an
		// argument error. 'trash 1' fails on the demo store. 'search zwei' then numbers its two
		// hits from 1, so 'show 2' shows 'Dritter!!!'.
		final String out = TerminalRun.run( this.home, "store.1=demo\n", "list", "show 9", "search", "trash 1", "search zwei", "show 2", "version", "bogus" );
		assertTrue( out.startsWith( "1  Dies ist die Nr. 1\n2  Die zweite Seite\n3  Dritter!!!\n" ), out );
		assertTrue( out.contains( "Error: No such number in the last listing: 9\nError: Wrong number of arguments: 0\nError: Store 1 can't trash\n" ), out );
		assertTrue( out.contains( "1  Die zweite Seite\n2  Dritter!!!\n= Dritter!!!\nEins, zwei, drei, ...\n0.1.0\nError: Unknown command: bogus" ), out );
	}

	@Test
	void pagesThroughTheEditor() throws Exception {
		final Path editor = this.home.resolve( "ed.sh" );
		// On an empty file the script writes a fixed page. On a non-empty file it replaces the
		// first 'text' with 'words' and a line that is exactly 'Title' with 'Renamed'.
		Files.writeString( editor, "if [ -s \"$1\" ]; then sed -i 's/text/words/;s/^Title$/Renamed/' \"$1\"; else printf '= Title\\n== Head\\n**bold** text\\n' > \"$1\"; fi\n" );
		// 'memory' keeps the pages only for this run, and the html format is what 'show' prints.
		final String conf = "store.1=memory\neditor=sh " + editor + "\nformat=html\n";
		final String out = TerminalRun.run( this.home, conf, "new", "list", "edit 1", "raw 1", "rename 1", "clone 1", "list", "show 2", "tag 1 red", "tag 2 red blue",
			"board tags red blue", "board -or words renamed nothing", "combine 1 2", "list", "export 3 " + this.home, "import " + this.home.resolve( "Renamed + Renamed.txt" ), "list" );
		assertTrue( out.contains( "Added: 1:1\n1  Title\nPage 1:1: CHANGED\n= Title\n== Head\n**bold** words\nPage 1:1: CHANGED\nAdded: 1:2\n" ), out );
		assertTrue( out.contains( "<h1>Renamed</h1>\n<h2>Head</h2>\n<strong>bold</strong> words<br>\n" ), out );
		final String board = "=== Renamed ===\nID: 1:2\nTags: blue, red\n----------------------------------------\nHead\nbold words\n\n\n";
		// The AND tags board finds only 1:2, which carries both tags. The OR words board then
		// numbers 1:1 as 1, and the next assertion checks its second hit.
		assertTrue( out.contains( "</html>\n\n1: " + board + "1: === Renamed ===\nID: 1:1\nTags: red\n" ), out );
		assertTrue( out.contains( "2: " + board + "Added: 1:3" ), out );
		// 'combine' makes page 1:3, titled from both titles and carrying the union of their tags.
		// Exporting it writes a file named after that title, which 'import' reads back as 1:4
		// without tags.
		assertTrue( out.contains( "3  Renamed + Renamed  [blue, red]\nExported: 1\nAdded: 1:4\n" ), out );
		assertTrue( out.endsWith( "3  Renamed + Renamed  [blue, red]\n4  Renamed + Renamed\n" ), out );
	}

	@Test
	void wikiDirPagesByFileName() throws Exception {
		final Path dir = Files.createDirectory( this.home.resolve( "wiki" ) );
		// b is written before a, so the listing order cannot come from the order of file creation.
		Files.writeString( dir.resolve( "b.txt" ), "= Beta\nlast" );
		Files.writeString( dir.resolve( "a.txt" ), "= Alpha\nfirst" );
		final Path page = Files.writeString( this.home.resolve( "u.xdoc" ), "= ÄÖ\nthird" );
		final String out = TerminalRun.run( this.home, "store.1=wikidir:" + dir + "\nformat=text\n", "list", "show 1", "show 2", "tag 1 x", "import " + page );
		// The output must match exactly. The text format prints only the body, tagging fails
		// because this store has no tags, and the import gets id 1:1.
		assertEquals( "1  Alpha\n2  Beta\nfirst\n\nlast\n\nError: Store 1 can't tags\nAdded: 1:1\n", out );
		// Checks that the import wrote no file named only '.txt'.
		assertFalse( Files.exists( dir.resolve( ".txt" ) ) );
	}

}
