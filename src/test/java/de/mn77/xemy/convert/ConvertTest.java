/*
 * Unit tests of the xdoc parser and the output converters. They cover a round trip of every line
 * and inline style, each format named in OUTPUT_FORMAT, HTML escaping and the choice of title.
 */
package de.mn77.xemy.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mn77.base.data.datetime.MDateTime;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.xemy.convert.in.ConvertXdocToObj;
import de.mn77.xemy.convert.out.ConvertObjToXdoc;
import de.mn77.xemy.convert.out.OUTPUT_FORMAT;
import de.mn77.xemy.data.container.PageData;
import org.junit.jupiter.api.Test;

class ConvertTest {

	private static final ItemID ID = new ItemID( 1, 1 );

	private static PageData parse( final String xdoc, final String alt ) {
		return new ConvertXdocToObj().convert( ID, xdoc, alt, new MDateTime(), new MDateTime(), 0, false );
	}

	private static PageData page( final String text, final String lineStyles, final String textStyles ) {
		// Pages built here have title 'T', null timestamps and tags a and b, which the info format
		// prints.
		return new PageData( ID, "T", text, lineStyles, textStyles, null, null, 0, false, false, new String[]{ "a", "b" } );
	}

	private static String show( final String format, final PageData page ) {
		return OUTPUT_FORMAT.getConverter( format ).convert( page );
	}

	@Test
	void roundTrip() {
		// The input holds all six heading levels, a rule, a code line, nested markers and each of
		// the four inline styles.
		final String xdoc = "= T\n**ab** //**cd**//\n= h1\n== h2\n=== h3\n==== h4\n===== h5\n====== h6\n----\n  co__d__e\nx --y--";
		final PageData p = parse( xdoc, "Alt" );
		assertEquals( "T", p.getTitle() );
		// The title line is gone, so the first and last body lines both have ' ', with the
		// headings, rule and code line in between.
		assertEquals( " 123456-c ", p.lineStyles );
		assertEquals( "ab cd\nh1\nh2\nh3\nh4\nh5\nh6\n\ncode\nx y", p.text );
		assertTrue( p.textStyles.startsWith( "0b,2b,3i,3b,5b,5i," ) );
		// Converting back must reproduce the exact input, which needs the title line first and the
		// marker order kept.
		assertEquals( xdoc, new ConvertObjToXdoc().convert( p ) );

		// Styles listed in a given order at one index must come back in that order after
		// converting to xdoc and parsing again.
		final PageData in = page( "abc\ndef", "1c", "0b,0i,2i,2b,4s,5u,6s,7u" );
		final PageData out = parse( new ConvertObjToXdoc().convert( in ), "Alt" );
		assertEquals( in.text, out.text );
		assertEquals( in.lineStyles, out.lineStyles );
		assertEquals( in.textStyles, out.textStyles );
	}

	@Test
	void formats() {
		final PageData p = page( "abcdefghij", "2", "3b,7b" );
		// '3b,7b' bolds chars 3 to 6, which is 'defg', and line style '2' gives the '== ' prefix.
		assertEquals( "= T\n== abc**defg**hij", show( "default", p ) );
		assertEquals( show( "default", p ), show( "xdoc", p ) );
		// The text format drops the title and all styles and ends with a line end.
		assertEquals( "abcdefghij\n", show( "text", p ) );
		assertTrue( show( "info", p ).startsWith( "=== T ===\nID: 1:1\nTags: a, b\n" ) );
		assertEquals( "= T\n\nabcdefghij\n", show( "title", p ) );
		final String color = show( "color", p );
		// Bold opens with code 1 and closes with 22, at the same places where the markers stood.
		assertTrue( color.contains( "abc\033[1mdefg\033[22mhij" ) );
		assertTrue( color.contains( "\033[1;4mT" ) && color.endsWith( "\033[0m" ) );
		assertFalse( color.contains( "**" ) );
		assertTrue( show( "html", p ).contains( "<h1>T</h1>\n<h2>abc" ) );
	}

	@Test
	void htmlBold() {
		assertTrue( show( "html", page( "abcdefghij", " ", "3b,7b" ) ).contains( "abc<strong>defg</strong>hij<br>" ) );
		// The title and the text are HTML-escaped, also inside bold, while the parser keeps '<'
		// and '&' as plain chars.
		assertTrue( show( "html", parse( "= <T>\na**<b&**c", "Alt" ) ).contains( "<h1>&lt;T&gt;</h1>\na<strong>&lt;b&amp;</strong>c<br>" ) );
	}

	@Test
	void titleRule() {
		// With no '=' line, the alternate title is used and the trailing line end is dropped,
		// leaving one unstyled line.
		final PageData p = parse( "abc\n", "Alt" );
		assertEquals( "Alt", p.getTitle() );
		assertEquals( "abc", p.text );
		assertEquals( " ", p.lineStyles );
		// The title line can be anywhere and at any level; it is removed, so x and y become
		// adjacent lines.
		final PageData q = parse( "x\n== Sub ==\t\ny\n", "Alt" );
		assertEquals( "Sub", q.getTitle() );
		assertEquals( "x\ny", q.text );
		// Empty input gives empty text and no line style at all, not a single ' '.
		final PageData e = parse( "", "Alt" );
		assertEquals( "", e.text );
		assertEquals( "", e.lineStyles );
		assertEquals( "", e.textStyles );
	}

}
