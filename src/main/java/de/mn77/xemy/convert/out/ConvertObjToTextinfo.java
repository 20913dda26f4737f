/*
 * Builds a plain-text info block for a page, in this order: a title banner, the absolute ID, a
 * tags line, a rule of 40 dashes, the raw text, then a trailing blank line.
 */
package de.mn77.xemy.convert.out;

import de.mn77.base.data.convert.ConvertArray;
import de.mn77.base.data.util.U_String;
import de.mn77.base.error.Err;
import de.mn77.tagterminal.convert.I_OutputConverter;
import de.mn77.xemy.data.container.PageData;

public class ConvertObjToTextinfo implements I_OutputConverter<PageData> {

	@Override
	public String convert( final PageData item ) {
		Err.ifNull( item );
		final StringBuilder sb = new StringBuilder();

		sb.append( "=== " );
		sb.append( item.getTitle() );
		sb.append( " ===" );
		sb.append( "\n" );

		sb.append( "ID: " + item.getID().getAbsolute() );
		sb.append( "\n" );

		// The tags line is skipped when the tags are null or empty, so an empty "Tags:" line never
		// appears.
		if( item.getTags() != null && item.getTags().length > 0 ) {
			sb.append( "Tags: " + ConvertArray.toString( ", ", item.getTags() ) );
			sb.append( "\n" );
		}

		sb.append( U_String.sequence( '-', 40L ) );
		sb.append( "\n" );
		sb.append( item.text );

		sb.append( "\n" );
		sb.append( "\n" );

		return sb.toString();
	}

}
