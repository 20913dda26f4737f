/*
 * Renders a page as xdoc markup, starting with a "= " title line. The page text follows, with
 * inline style markers added and each line led by the marker of its line style. convert first
 * inserts the inline markers into the whole text, so their indexes count positions in the unsplit
 * text. iFormatLines then splits the result into lines and appends them to the same builder as the
 * title.
 */
package de.mn77.xemy.convert.out;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.group.Group2;
import de.mn77.base.error.Err;
import de.mn77.tagterminal.convert.I_OutputConverter;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.List;

public class ConvertObjToXdoc implements I_OutputConverter<PageData> {

	@Override
	public String convert( final PageData page ) {
		Err.ifNull( page );
		final StringBuilder sb = new StringBuilder();

		sb.append( "= " );
		sb.append( page.getTitle() );
		sb.append( "\n" );

		final String text = this.iFormat( page.text, page.textStyles );
		this.iFormatLines( sb, text, page.lineStyles );

		return sb.toString();
	}

	private String iFormat( final String text, final String textStyles ) {
		final StringBuilder sb = new StringBuilder( text );
		final ArrayList<Group2<Integer, Character>> styles = this.iSplitTextStyles( textStyles );

		// Best to work on the string from back to front otherwise the indizes will not match
		for( int i = styles.size() - 1; i >= 0; i-- ) {
			final Group2<Integer, Character> style = styles.get( i );
			String fs = "";
			switch( style.o2 ) {
				case 's':
					fs = "--";
					break;
				case 'u':
					fs = "__";
					break;
				case 'i':
					fs = "//";
					break;
				case 'b':
					fs = "**";
					break;
			}
			// Example: for text "ab cd" and styles "3b,5b", inserting at 5 first gives "ab cd**",
			// and inserting at 3 then gives "ab **cd**".
			sb.insert( style.o1, fs );
		}
		return sb.toString();
	}

	private void iFormatLines( final StringBuilder sb, final String text, final String lineStyles ) {
		final List<String> lines = ConvertString.toLines( text );
		Lib_TTOut.checkLines( lines, lineStyles );

		for( int lineIdx = 0; lineIdx < lines.size(); lineIdx++ ) {
			final String line = lines.get( lineIdx );
			final char style = lineIdx >= lineStyles.length()
				? ' ' // Lines without a given style are plain lines
				: lineStyles.charAt( lineIdx );
			switch( style ) {
				case ' ':
					break;
				case '-':
					sb.append( "----" );
					break;
				case '1':
					sb.append( "= " );
					break;
				case '2':
					sb.append( "== " );
					break;
				case '3':
					sb.append( "=== " );
					break;
				case '4':
					sb.append( "==== " );
					break;
				case '5':
					sb.append( "===== " );
					break;
				case '6':
					sb.append( "====== " );
					break;
				case 'c':
					sb.append( "  " );
					break;
				default:
					throw Err.invalid( lineStyles, style );
			}
			sb.append( line );
			sb.append( '\n' );
		}
		sb.setLength( sb.length() - 1 ); // Remove the last new line
	}

	private ArrayList<Group2<Integer, Character>> iSplitTextStyles( final String textStyles ) {
		final ArrayList<Group2<Integer, Character>> result = new ArrayList<>();
		// An empty string would split into one empty item, and the last-character lookup on it
		// would fail, so the method returns early.
		if( textStyles.length() == 0 ) return result;

		// Each item is an index followed by one kind letter; for example "12b" gives index 12 and
		// kind 'b'. The list keeps the input order, and walking it from the back only keeps the
		// indexes valid when items come in ascending index order.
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
