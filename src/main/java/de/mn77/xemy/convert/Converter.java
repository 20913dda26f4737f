package de.mn77.xemy.convert;

import de.mn77.base.data.datetime.I_DateTime;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.xemy.config.XemyConfig;
import de.mn77.xemy.convert.in.ConvertXdocToObj;
import de.mn77.xemy.convert.out.ConvertObjToXdoc;
import de.mn77.xemy.convert.out.OUTPUT_FORMAT;
import de.mn77.xemy.data.DataStoreManager;
import de.mn77.xemy.data.container.PageData;

/**
 * Pages are edited as xdoc and shown in the output format of the config.
 */
public class Converter {

	private final DataStoreManager dsm;


	public Converter( final DataStoreManager dsm ) {
		this.dsm = dsm;
	}

	/**
	 * A new page starts empty. Without a title line it is named after the time it was made.
	 */
	public String getTemplate() {
		return "";
	}

	public String toEdit( final PageData page ) {
		return new ConvertObjToXdoc().convert( page );
	}

	public PageData toParse( final ItemID id, final String text, final String alternateTitle, final I_DateTime created, final I_DateTime changed, final int hits, final boolean trash ) {
		return new ConvertXdocToObj().convert( id, text, alternateTitle, created, changed, hits, trash );
	}

	public String toShow( final PageData page ) {
		final String format = ((XemyConfig)this.dsm.getConfig()).getFormat();
		return OUTPUT_FORMAT.getConverter( format ).convert( page );
	}

}
