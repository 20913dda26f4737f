package de.mn77.xemy.convert.out;

import de.mn77.tagterminal.convert.I_FormatEnum;
import de.mn77.tagterminal.convert.I_OutputConverter;
import de.mn77.xemy.data.container.PageData;

/**
 * Maps format tags to converter instances for page output. getConverter(String) resolves a tag
 * through the library helper over all constants and passes DEFAULT as the fallback. toList builds
 * a listing of the constants using the given delimiter.
 */
public enum OUTPUT_FORMAT implements I_FormatEnum<I_OutputConverter<PageData>> {

	/**
	 * DEFAULT and XDOC each hold their own ConvertObjToXdoc instance, so both tags produce the
	 * same xdoc output.
	 */
	DEFAULT("default"  , new ConvertObjToXdoc()),
	XDOC   ("xdoc"     , new ConvertObjToXdoc()),
	TEXT   ("text"     , new ConvertObjToText()),
	INFO   ("info"     , new ConvertObjToTextinfo()),
	TITLE  ("title"    , new ConvertObjToTitle()),
	COLOR  ("color"    , new ConvertObjToColor()),
	HTML   ("html"     , new ConvertObjToHtml());


	public final String tag;
	public final I_OutputConverter<PageData> converter;


	public static I_OutputConverter<PageData> getConverter( String format ) {
		return I_FormatEnum.implGetConverter( OUTPUT_FORMAT.values(), OUTPUT_FORMAT.DEFAULT, format );
	}

	public static String toList( final String delimiter ) {return I_FormatEnum.implToList( OUTPUT_FORMAT.values(), delimiter );}


	private OUTPUT_FORMAT( final String name, final I_OutputConverter<PageData> converter ) {
		this.tag = name;
		this.converter = converter;
	}

	@Override
	public I_OutputConverter<PageData> getConverter() {return this.converter;}

	@Override
	public String getTag() {return this.tag;}
}
