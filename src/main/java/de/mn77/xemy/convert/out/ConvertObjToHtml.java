package de.mn77.xemy.convert.out;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.group.Group2;
import de.mn77.base.error.Err;
import de.mn77.tagterminal.convert.I_OutputConverter;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a page as an HTML document: the title as a heading, then the text with inline style tags
 * and one block element per line.
 */
public class ConvertObjToHtml implements I_OutputConverter<PageData> {

	@Override
	public String convert( final PageData page ) {
		Err.ifNull( page );
		final StringBuilder sb = new StringBuilder();

		sb.append( "<html>\n" );
		sb.append( "<head>\n" );
		sb.append( "</head>\n" );
		sb.append( "<body>\n" );

		sb.append( "<h1>" );
		sb.append( ConvertObjToHtml.iEscape( page.getTitle() ) );
		sb.append( "</h1>\n" );


		// Inline styles go in before the text is split into lines, so their indexes count
		// positions in the whole text. Page data is escaped; only the style tags are markup.
		final String text = this.iFormat( page.text, page.textStyles );
		this.iFormatLines( sb, text, page.lineStyles );

		sb.append( "</body>\n" );
		sb.append( "</html>\n" );

		return sb.toString();
	}

	/**
	 * Each style marker is a toggle per kind: in text order one marker of a kind gives an opening
	 * tag, the next one of that kind a closing tag. Walking from the back, the first one met closes.
	 */
	private String iFormat( final String text, final String textStyles ) {
		final StringBuilder sb = new StringBuilder( ConvertObjToHtml.iEscape( text ) );
		final ArrayList<Group2<Integer, Character>> styles = this.iSplitTextStyles( textStyles );

		boolean openBold = false;
		boolean openItalic = false;
		boolean openUnderline = false;
		boolean openStroke = false;

		// Best to work on the string from back to front otherwise the indizes will not match
		for( int i = styles.size() - 1; i >= 0; i-- ) {
			final Group2<Integer, Character> style = styles.get( i );
			String fs = "";
			// Unknown style letters insert an empty string and leave the text unchanged.
			switch( style.o2 ) {
				case 's':
					fs = openStroke ? "<stroke>" : "</stroke>";
					openStroke = !openStroke;
					break;
				case 'u':
					fs = openUnderline ? "<u>" : "</u>";
					openUnderline = !openUnderline;
					break;
				case 'i':
					fs = openItalic ? "<i>" : "</i>";
					openItalic = !openItalic;
					break;
				case 'b':
					fs = openBold ? "<strong>" : "</strong>";
					openBold = !openBold;
					break;
			}
			// Inserting at a later index first keeps all earlier indexes valid. An index in the text
			// moves by what escaping adds before it.
			sb.insert( ConvertObjToHtml.iEscape( text.substring( 0, style.o1 ) ).length(), fs );
		}
		return sb.toString();
	}

	private static String iEscape( final String s ) {
		return s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" );
	}

	/**
	 * Line i takes its style from character i of lineStyles; a character outside the listed set
	 * throws.
	 */
	private void iFormatLines( final StringBuilder sb, final String text, final String lineStyles ) {
		final List<String> lines = ConvertString.toLines( text );
		Lib_TTOut.checkLines( lines, lineStyles );

		for( int lineIdx = 0; lineIdx < lines.size(); lineIdx++ ) {
			final String line = lines.get( lineIdx );
			final char style = lineStyles.charAt( lineIdx );
			switch( style ) {
				case ' ':
					sb.append( line );
					sb.append( "<br>\n" );
					break;
				case '-':
					sb.append( "<hr>\n" );
					break;
				case '1':
					sb.append( "<h1>" );
					sb.append( line );
					sb.append( "</h1>\n" );
					break;
				case '2':
					sb.append( "<h2>" );
					sb.append( line );
					sb.append( "</h2>\n" );
					break;
				case '3':
					sb.append( "<h3>" );
					sb.append( line );
					sb.append( "</h3>\n" );
					break;
				case '4':
					sb.append( "<h4>" );
					sb.append( line );
					sb.append( "</h4>\n" );
					break;
				case '5':
					sb.append( "<h5>" );
					sb.append( line );
					sb.append( "</h5>\n" );
					break;
				case '6':
					sb.append( "<h6>" );
					sb.append( line );
					sb.append( "</h6>\n" );
					break;
				case 'c':
					sb.append( "<pre><code>" );
					sb.append( line );
					sb.append( "</code></pre>\n" );
					break;
				default:
					throw Err.invalid( lineStyles, style );
			}
		}
	}

	/**
	 * Parses a comma list of index plus one style letter, e.g. "3b,7b" gives (3,'b') and (7,'b').
	 * A non-numeric prefix throws.
	 */
	private ArrayList<Group2<Integer, Character>> iSplitTextStyles( final String textStyles ) {
		final ArrayList<Group2<Integer, Character>> result = new ArrayList<>();
		// Without this, splitting an empty string would give one empty item, and charAt(-1) would
		// throw.
		if( textStyles.length() == 0 ) return result;

		final String[] items = textStyles.split( "," );
		for( final String item : items ) {
			final int len = item.length();
			final char c = item.charAt( len - 1 );
			final int index = Integer.parseInt( item.substring( 0, len - 1 ) );
			final Group2<Integer, Character> g2 = new Group2<>( index, c );
			result.add( g2 );
		}
		return result;
	}
}
