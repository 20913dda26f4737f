package de.mn77.xemy.convert.out;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.error.Err;
import de.mn77.tagterminal.convert.I_OutputConverter;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.xemy.data.container.PageData;

import java.util.List;

/**
 * Renders a page for a terminal: like xdoc, but with ANSI escape codes instead of markup.
 */
public class ConvertObjToColor implements I_OutputConverter<PageData> {

	private static final String	ESC			= "\033[";
	/** Foreground colors of the line styles, reset with 39. */
	private static final String	LINE_STYLES	= "123456c-";
	private static final int[]	LINE_COLORS	= { 91, 93, 92, 96, 94, 95, 32, 90 };
	/** On and off code of each inline style. */
	private static final String	KINDS		= "buis";
	private static final int[][]	CODES		= { { 1, 22 }, { 4, 24 }, { 3, 23 }, { 9, 29 } };


	@Override
	public String convert( final PageData page ) {
		Err.ifNull( page );
		final StringBuilder sb = new StringBuilder();
		sb.append( ESC + "1;4m" + page.getTitle() + ESC + "0m\n" );

		final List<String> lines = ConvertString.toLines( this.iFormat( page.text, page.textStyles ) );
		Lib_TTOut.checkLines( lines, page.lineStyles );

		for( int i = 0; i < lines.size(); i++ ) {
			final char style = i < page.lineStyles.length() ? page.lineStyles.charAt( i ) : ' ';
			final int idx = LINE_STYLES.indexOf( style );
			if( style != ' ' && idx < 0 ) throw Err.invalid( page.lineStyles, style );

			if( idx >= 0 ) sb.append( ESC + LINE_COLORS[idx] + 'm' );
			if( style == '-' ) sb.append( "-".repeat( 40 ) );
			if( style == 'c' ) sb.append( "  " );
			sb.append( lines.get( i ) );
			if( idx >= 0 ) sb.append( ESC + "39m" );
			sb.append( '\n' );
		}
		sb.append( ESC + "0m" );
		return sb.toString();
	}

	/**
	 * Each marker toggles its kind. Walking from the back keeps the indexes valid; the first
	 * marker met of a kind closes.
	 */
	private String iFormat( final String text, final String textStyles ) {
		final StringBuilder sb = new StringBuilder( text );
		final boolean[] open = new boolean[KINDS.length()];
		final String[] items = textStyles.length() == 0 ? new String[0] : textStyles.split( "," );

		for( int i = items.length - 1; i >= 0; i-- ) {
			final int len = items[i].length();
			final int k = KINDS.indexOf( items[i].charAt( len - 1 ) );
			if( k < 0 ) continue;
			sb.insert( Integer.parseInt( items[i].substring( 0, len - 1 ) ), ESC + CODES[k][open[k] ? 0 : 1] + 'm' );
			open[k] = !open[k];
		}
		return sb.toString();
	}

}
