/*
 * Loads a properties config by name from the .pages folder in the user's home, first writing a
 * starter file when none exists. I/O errors while writing or reading become a CrashException.
 * getStores parses each 'store.N' value into a type and comma-separated login parts, builds the
 * matching store and returns the stores sorted by N.
 */
package de.mn77.xemy.config;

import de.mn77.tagterminal.config.I_TT_Config;
import de.mn77.tagterminal.exception.CrashException;
import de.mn77.tagterminal.exception.UserException;
import de.mn77.tagterminal.store.A_Store;
import de.mn77.xemy.data.store.demo.Store_Demo;
import de.mn77.xemy.data.store.mariadb.Store_MariaDB;
import de.mn77.xemy.data.store.sqlite3.Store_SQLite3;
import de.mn77.xemy.data.store.wikidir.Store_WikiDir;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The file ~/.pages/NAME.conf, with the keys 'store.N=TYPE[:LOGIN]', 'editor', 'editor.gui' and
 * 'format'. A missing file is written with one SQLite3 store beside it.
 */
public class XemyConfig implements I_TT_Config {

	private final Properties props = new Properties();


	public XemyConfig( final String name ) {
		final File dir = new File( System.getProperty( "user.home" ), ".pages" );
		final File file = new File( dir, name + ".conf" );
		try {
			// The starter file points its SQLite3 store at NAME.sqlite3 in the same folder, so
			// name 'default' gives ~/.pages/default.sqlite3. It also sets editor vi, GUI editor
			// xdg-open and format default.
			if( !file.exists() ) {
				dir.mkdirs();
				try( Writer writer = new FileWriter( file, StandardCharsets.UTF_8 ) ) {
					writer.write( "store.1=sqlite3:" + new File( dir, name + ".sqlite3" ).getAbsolutePath() + "\neditor=vi\neditor.gui=xdg-open\nformat=default\n" );
				}
			}
			try( Reader reader = new FileReader( file, StandardCharsets.UTF_8 ) ) {
				this.props.load( reader );
			}
		}
		catch( final IOException e ) {
			throw new CrashException( e );
		}
	}

	public String getEditor( final boolean gui ) {
		// These defaults match the starter file, so a config lacking these keys behaves like a new
		// one.
		return gui ? this.props.getProperty( "editor.gui", "xdg-open" ) : this.props.getProperty( "editor", "vi" );
	}

	/**
	 * A tag of OUTPUT_FORMAT
	 */
	public String getFormat() {
		return this.props.getProperty( "format", "default" );
	}

	/**
	 * The stores ordered by their id N.
	 */
	public List<A_Store> getStores() {
		final TreeMap<Integer, A_Store> stores = new TreeMap<>();
		for( final String key : this.props.stringPropertyNames() )
			if( key.startsWith( "store." ) ) {
				// The text after 'store.' must be an integer, else parseInt throws; for example,
				// 'store.2' gives id 2.
				final int id = Integer.parseInt( key.substring( 6 ) );
				// The limit of 2 means only the first colon separates the type, so a login may
				// contain more colons. 'sqlite3:/a/b' gives type 'sqlite3' and login {"/a/b"},
				// while 'mariadb:h,d,u,p' gives four login parts.
				final String[] typeLogin = this.props.getProperty( key ).split( ":", 2 );
				final String[] login = typeLogin.length > 1 ? typeLogin[1].split( "," ) : new String[0];
				// Keys such as 'store.1' and 'store.01' both map to id 1, and one replaces the
				// other in the map.
				stores.put( id, this.iNewStore( typeLogin[0], id, login ) );
			}
		return new ArrayList<>( stores.values() );
	}

	/**
	 * 'memory' and 'sqlite3' use the same store class and differ only in its third argument. Any
	 * type not listed here is a UserException.
	 */
	private A_Store iNewStore( final String type, final int id, final String[] login ) {
		switch( type ) {
			case "demo":
				return new Store_Demo( id );
			case "memory":
				return new Store_SQLite3( id, login, true );
			case "sqlite3":
				return new Store_SQLite3( id, login, false );
			case "wikidir":
				return new Store_WikiDir( id, login );
			case "mariadb":
				return new Store_MariaDB( id, login );
			default:
				throw new UserException( "Unknown store type: " + type );
		}
	}

}
