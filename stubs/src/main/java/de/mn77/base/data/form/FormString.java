/* Stand-in for the maker's library de.mn77.base, written from the calls of this project. */
package de.mn77.base.data.form;

public class FormString {

	/** A string literal for MariaDB: quotes and backslashes are doubled. */
	public static String quoteForSQL( final String s ) {
		return "'" + s.replace( "\\", "\\\\" ).replace( "'", "''" ) + "'";
	}

}
