/*
 * Renders a page as its raw text followed by one newline, leaving out the title, the tags and all
 * style markers.
 */
package de.mn77.xemy.convert.out;

import de.mn77.base.error.Err;
import de.mn77.tagterminal.convert.I_OutputConverter;
import de.mn77.xemy.data.container.PageData;

public class ConvertObjToText implements I_OutputConverter<PageData> {

	@Override
	public String convert( final PageData note ) {
		Err.ifNull( note );
		final StringBuilder sb = new StringBuilder();
		sb.append( note.text );
		sb.append( "\n" );
		return sb.toString();
	}

}
