package de.mn77.xemy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs the program as a user would: a config file in the home directory, the commands on
 * standard input, and what the program prints as the result.
 */
public class TerminalRun {

	public static String run( final Path home, final String config, final String... commands ) throws Exception {
		System.setProperty( "user.home", home.toString() );
		if( config != null ) {
			Files.createDirectories( home.resolve( ".pages" ) );
			Files.writeString( home.resolve( ".pages/test.conf" ), config );
		}
		final InputStream in = System.in;
		final PrintStream out = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			System.setIn( new ByteArrayInputStream( (String.join( "\n", commands ) + "\n").getBytes( StandardCharsets.UTF_8 ) ) );
			System.setOut( new PrintStream( buffer, true, StandardCharsets.UTF_8 ) );
			Main.main( new String[]{ "test" } );
		}
		finally {
			System.setIn( in );
			System.setOut( out );
		}
		return buffer.toString( StandardCharsets.UTF_8 );
	}

}
