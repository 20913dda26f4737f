/*
 * Renders a page as a heading line of "= " and the title, then a blank line, the raw unstyled text
 * and a closing newline.
 */
package de.mn77.xemy.convert.out;

import de.mn77.base.error.Err;
import de.mn77.tagterminal.convert.I_OutputConverter;
import de.mn77.xemy.data.container.PageData;

public class ConvertObjToTitle implements I_OutputConverter<PageData> {

	@Override
	public String convert( final PageData data ) {
		Err.ifNull( data );

		final StringBuilder sb = new StringBuilder();

		sb.append( "= " );
		sb.append( data.getTitle() );
		sb.append( '\n' );
		sb.append( '\n' );

		sb.append( data.text );
		sb.append( "\n" );

		return sb.toString();
	}

}
