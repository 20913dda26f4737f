/* Stand-in for the maker's library de.mn77.ext.db, written from the calls of this project. */
package de.mn77.ext.db.sql;

import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.sys.MOut;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The shared base of the databases over JDBC. Every call takes the values of the '?' in its SQL
 * as 'args'. A failing statement throws an Err_Runtime.
 */
public abstract class A_SqlDB {

	private Connection	con		= null;
	private boolean		debug	= false;


	public abstract String getDBMS();

	public void close() {
		try {
			this.con.close();
		}
		catch( final SQLException e ) {
			throw new Err_Runtime( e.getMessage() );
		}
	}

	public void exec( final String sql, final Object... args ) {
		this.update( sql, args );
	}

	/** @return the count of changed rows */
	public int update( final String sql, final Object... args ) {
		try( PreparedStatement ps = this.iPrepare( sql, args ) ) {
			return ps.executeUpdate();
		}
		catch( final SQLException e ) {
			throw new Err_Runtime( e.getMessage() + ": " + sql );
		}
	}

	public int query_int( final String sql, final Object... args ) {
		final Integer i = this.queryInteger( sql, args );
		if( i == null ) throw new Err_Runtime( "No result: " + sql );
		return i;
	}

	/** @return the first value, or null when there is no row */
	public Integer queryInteger( final String sql, final Object... args ) {
		final String s = this.queryString( sql, args );
		return s == null ? null : Integer.valueOf( s );
	}

	/** @return the first value, or null when there is no row */
	public String queryString( final String sql, final Object... args ) {
		final ArrayTable<String> tab = this.queryTableString( sql, args );
		return tab.size() == 0 ? null : tab.iterator().next()[0];
	}

	public boolean query_boolean( final String sql, final Object... args ) {
		final String s = this.queryString( sql, args );
		if( s == null ) throw new Err_Runtime( "No result: " + sql );
		return s.equals( "1" ) || s.equalsIgnoreCase( "true" );
	}

	public boolean queryEmpty( final String sql, final Object... args ) {
		return this.queryTableString( sql, args ).size() == 0;
	}

	public SimpleList<String> queryColumn( final String sql, final Object... args ) {
		final SimpleList<String> result = new SimpleList<>();
		for( final String[] row : this.queryTableString( sql, args ) )
			result.add( row[0] );
		return result;
	}

	/** @return the first row, or an empty list */
	public SimpleList<String> queryRow( final String sql, final Object... args ) {
		final SimpleList<String> result = new SimpleList<>();
		final ArrayTable<String> tab = this.queryTableString( sql, args );
		if( tab.size() > 0 ) for( final String s : tab.iterator().next() )
			result.add( s );
		return result;
	}

	public ArrayTable<String> queryTableString( final String sql, final Object... args ) {
		final ArrayTable<String> result = new ArrayTable<>();
		this.iQuery( sql, args, rs -> {
			final String[] row = new String[rs.getMetaData().getColumnCount()];
			for( int i = 0; i < row.length; i++ )
				row[i] = rs.getString( i + 1 );
			result.add( row );
		} );
		return result;
	}

	public ArrayTable<Object> queryTableObject( final String sql, final Object... args ) {
		final ArrayTable<Object> result = new ArrayTable<>();
		this.iQuery( sql, args, rs -> {
			final Object[] row = new Object[rs.getMetaData().getColumnCount()];
			for( int i = 0; i < row.length; i++ )
				row[i] = rs.getObject( i + 1 );
			result.add( row );
		} );
		return result;
	}

	protected void pConnect( final String url, final String user, final String password, final boolean debug ) throws SQLException {
		this.con = DriverManager.getConnection( url, user, password );
		this.debug = debug;
	}


	private interface I_Row {

		void read( ResultSet rs ) throws SQLException;

	}


	private void iQuery( final String sql, final Object[] args, final I_Row reader ) {
		try( PreparedStatement ps = this.iPrepare( sql, args ); ResultSet rs = ps.executeQuery() ) {
			while( rs.next() )
				reader.read( rs );
		}
		catch( final SQLException e ) {
			throw new Err_Runtime( e.getMessage() + ": " + sql );
		}
	}

	private PreparedStatement iPrepare( final String sql, final Object[] args ) throws SQLException {
		if( this.debug ) MOut.dev( sql );
		final PreparedStatement ps = this.con.prepareStatement( sql );
		for( int i = 0; i < args.length; i++ )
			ps.setObject( i + 1, args[i] );
		return ps;
	}

}
