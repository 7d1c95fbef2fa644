/*
 * Presents an Oracle result set through a wrapper that forwards nearly every call unchanged to the
 * result set it was built around. The wrapper is tied to a ConnectionWrapper: the constructor
 * reports each new wrapper to it, and close reports the wrapper again just before the wrapped set
 * is closed. The wrapper holds no row, cursor or column state, so position, fetch settings,
 * warnings and update buffers all live in the wrapped set. The only calls that do more than
 * forward are getCursor, which wraps each nested cursor against the same connection wrapper, and
 * getUnwrappedResultSet, which exposes the wrapped set directly.
 */
package oracle.sysman.util.jdbc;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Map;

import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.BFILE;
import oracle.sql.BLOB;
import oracle.sql.CHAR;
import oracle.sql.CLOB;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.DATE;
import oracle.sql.Datum;
import oracle.sql.INTERVALDS;
import oracle.sql.INTERVALYM;
import oracle.sql.NUMBER;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.RAW;
import oracle.sql.REF;
import oracle.sql.ROWID;
import oracle.sql.STRUCT;
import oracle.sql.TIMESTAMP;
import oracle.sql.TIMESTAMPLTZ;
import oracle.sql.TIMESTAMPTZ;

/**
 * Class ResultSetWrapper is an implementation of OracleResultSet that simply wraps the result set
 * that it was constructed with and dellegates all methods to the wrapped result set. 
 */
class ResultSetWrapper implements OracleResultSet
{
	/**
	 * Connection wrapper this result set is reported to on creation and on close; it is also
	 * passed on to every nested cursor wrapper made by getCursor, so those cursors are reported to
	 * the same connection.
	 */
	private ConnectionWrapper  m_conn;
	/**
	 * Wrapped driver result set that every forwarding method calls; all cursor position, column
	 * values and pending row updates live here, so two wrappers around the same set would share
	 * them.
	 */
	private OracleResultSet    m_rs;

	/**
	 * Both arguments are used without a null check. A null connection fails with
	 * NullPointerException at the resultSetCreated call, and a null result set fails later on the
	 * first forwarded call.
	 */
	public ResultSetWrapper(ConnectionWrapper conn, OracleResultSet rs)
	{
		m_conn = conn;
		m_rs   = rs;

		// Runs after both fields are assigned, so the connection wrapper receives a wrapper whose
		// getters already work; moving this call above the assignments would hand over an object
		// with null fields, and a null m_conn would fail here.
		m_conn.resultSetCreated(this);
	}

	/**
	 * Returns the wrapped set itself, not a copy. Calls made on it bypass this wrapper, so closing
	 * it directly does not reach resultSetClosing on the connection wrapper.
	 */
	public ResultSet getUnwrappedResultSet()
	{
		return m_rs;
	}
	
	/**
	 * Moves the cursor of the wrapped set; because the wrapper keeps no row of its own, every
	 * getter afterwards reads the row the wrapped set is now on, and false means it has moved past
	 * the last row.
	 */
	public boolean next() throws SQLException{
		return m_rs.next();
	}

	/**
	 * Reports the closing before the wrapped set is actually closed, so the connection wrapper is
	 * told about it even when m_rs.close then throws SQLException.
	 */
	public void close() throws SQLException{
		m_conn.resultSetClosing(this);
		m_rs.close();
	}

	/**
	 * Describes the column read most recently through the wrapped set; since every getter below
	 * forwards to that same set, it matches the wrapper's own last getter call and must follow
	 * one.
	 */
	public boolean wasNull() throws SQLException{
		return m_rs.wasNull();
	}

	/**
	 * Index-based getters take JDBC column numbers that start at 1, so the first column is
	 * getString(1); an index of 0 or past the last column is rejected by the wrapped set with
	 * SQLException.
	 */
	public String getString(int columnIndex) throws SQLException{
		return m_rs.getString(columnIndex);
	}

	public boolean getBoolean(int columnIndex) throws SQLException{
		return m_rs.getBoolean(columnIndex);
	}

	public byte getByte(int columnIndex) throws SQLException{
		return m_rs.getByte(columnIndex);
	}

	public short getShort(int columnIndex) throws SQLException{
		return m_rs.getShort(columnIndex);
	}

	public int getInt(int columnIndex) throws SQLException{
		return m_rs.getInt(columnIndex);
	}

	public long getLong(int columnIndex) throws SQLException{
		return m_rs.getLong(columnIndex);
	}

	public float getFloat(int columnIndex) throws SQLException{
		return m_rs.getFloat(columnIndex);
	}

	public double getDouble(int columnIndex) throws SQLException{
		return m_rs.getDouble(columnIndex);
	}

	/**
	 * Deprecated form that also takes a scale; the suppression only silences the compiler warning
	 * raised by forwarding to it, and the scale is passed on unchanged.
	 */
	@SuppressWarnings("deprecation")
	public java.math.BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException{
		return m_rs.getBigDecimal(columnIndex, scale);
	}

	public byte[] getBytes(int columnIndex) throws SQLException{
		return m_rs.getBytes(columnIndex);
	}

	public java.sql.Date getDate(int columnIndex) throws SQLException{
		return m_rs.getDate(columnIndex);
	}

	public java.sql.Time getTime(int columnIndex) throws SQLException{
		return m_rs.getTime(columnIndex);
	}

	public java.sql.Timestamp getTimestamp(int columnIndex) throws SQLException{
		return m_rs.getTimestamp(columnIndex);
	}

	/**
	 * Under JDBC rules the returned stream belongs to the current column value, so it should be
	 * read fully before another column is fetched or the cursor moves.
	 */
	public java.io.InputStream getAsciiStream(int columnIndex) throws SQLException{
		return m_rs.getAsciiStream(columnIndex);
	}

	/**
	 * Deprecated stream getter, forwarded as is; the annotation only hides the deprecation warning
	 * from calling it on the wrapped set.
	 */
	@SuppressWarnings("deprecation")
	public java.io.InputStream getUnicodeStream(int columnIndex) throws SQLException{
		return m_rs.getUnicodeStream(columnIndex);
	}

	public java.io.InputStream getBinaryStream(int columnIndex) throws SQLException{
		return m_rs.getBinaryStream(columnIndex);
	}

	/**
	 * Name-based getters resolve the label in the wrapped set, where JDBC matching ignores case
	 * and, when two columns share a label, uses the first one.
	 */
	public String getString(String columnName) throws SQLException{
		return m_rs.getString(columnName);
	}

	public boolean getBoolean(String columnName) throws SQLException{
		return m_rs.getBoolean(columnName);
	}

	public byte getByte(String columnName) throws SQLException{
		return m_rs.getByte(columnName);
	}

	public short getShort(String columnName) throws SQLException{
		return m_rs.getShort(columnName);
	}

	public int getInt(String columnName) throws SQLException{
		return m_rs.getInt(columnName);
	}

	public long getLong(String columnName) throws SQLException{
		return m_rs.getLong(columnName);
	}

	public float getFloat(String columnName) throws SQLException{
		return m_rs.getFloat(columnName);
	}

	public double getDouble(String columnName) throws SQLException{
		return m_rs.getDouble(columnName);
	}

	/**
	 * Name-based counterpart of the deprecated scaled getter, forwarded with the same scale value.
	 */
	@SuppressWarnings("deprecation")
	public java.math.BigDecimal getBigDecimal(String columnName, int scale) throws SQLException{
		return m_rs.getBigDecimal(columnName, scale);
	}

	public byte[] getBytes(String columnName) throws SQLException{
		return m_rs.getBytes(columnName);
	}

	public java.sql.Date getDate(String columnName) throws SQLException{
		return m_rs.getDate(columnName);
	}

	public java.sql.Time getTime(String columnName) throws SQLException{
		return m_rs.getTime(columnName);
	}

	public java.sql.Timestamp getTimestamp(String columnName) throws SQLException{
		return m_rs.getTimestamp(columnName);
	}

	public java.io.InputStream getAsciiStream(String columnName) throws SQLException{
		return m_rs.getAsciiStream(columnName);
	}

	@SuppressWarnings("deprecation")
	public java.io.InputStream getUnicodeStream(String columnName) throws SQLException{
		return m_rs.getUnicodeStream(columnName);
	}

	public java.io.InputStream getBinaryStream(String columnName) throws SQLException{
		return m_rs.getBinaryStream(columnName);
	}

	/**
	 * Warnings are those the wrapped set has collected; the wrapper adds none, and clearWarnings
	 * below empties that same chain.
	 */
	public SQLWarning getWarnings() throws SQLException{
		return m_rs.getWarnings();
	}

	public void clearWarnings() throws SQLException{
		m_rs.clearWarnings();
	}

	/**
	 * The cursor name comes from the wrapped set and is not altered by the wrapper.
	 */
	public String getCursorName() throws SQLException{
		return m_rs.getCursorName();
	}

	/**
	 * Metadata comes straight from the wrapped set, so column counts and types match what the
	 * forwarding getters see.
	 */
	public ResultSetMetaData getMetaData() throws SQLException{
		return m_rs.getMetaData();
	}

	/**
	 * Returns whatever Java object the wrapped set maps the column to; no conversion is added
	 * here.
	 */
	public Object getObject(int columnIndex) throws SQLException{
		return m_rs.getObject(columnIndex);
	}

	public Object getObject(String columnName) throws SQLException{
		return m_rs.getObject(columnName);
	}

	/**
	 * Converts a column label into the 1-based index used by the index getters, applying the
	 * wrapped set's label rules.
	 */
	public int findColumn(String columnName) throws SQLException{
		return m_rs.findColumn(columnName);
	}

	/**
	 * Character streams follow the same read-before-moving rule as the byte streams above.
	 */
	public java.io.Reader getCharacterStream(int columnIndex) throws SQLException{
		return m_rs.getCharacterStream(columnIndex);
	}

	public java.io.Reader getCharacterStream(String columnName) throws SQLException{
		return m_rs.getCharacterStream(columnName);
	}

	/**
	 * Unscaled BigDecimal getters return the value with its own scale as reported by the wrapped
	 * set.
	 */
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException{
		return m_rs.getBigDecimal(columnIndex);
	}

	public BigDecimal getBigDecimal(String columnName) throws SQLException{
		return m_rs.getBigDecimal(columnName);
	}

	/**
	 * Position checks report on the wrapped set's cursor; before any next call an empty-free set
	 * answers true to isBeforeFirst.
	 */
	public boolean isBeforeFirst() throws SQLException{
		return m_rs.isBeforeFirst();
	}

	public boolean isAfterLast() throws SQLException{
		return m_rs.isAfterLast();
	}

	public boolean isFirst() throws SQLException{
		return m_rs.isFirst();
	}

	public boolean isLast() throws SQLException{
		return m_rs.isLast();
	}

	/**
	 * These moves need a scrollable wrapped set; on a forward-only set JDBC drivers reject them
	 * with SQLException.
	 */
	public void beforeFirst() throws SQLException{
		m_rs.beforeFirst();
	}

	public void afterLast() throws SQLException{
		m_rs.afterLast();
	}

	/**
	 * Returns false when the set has no rows, because there is no first or last row to land on.
	 */
	public boolean first() throws SQLException{
		return m_rs.first();
	}

	public boolean last() throws SQLException{
		return m_rs.last();
	}

	/**
	 * Row numbers start at 1, and 0 means there is no current row, for example before the first
	 * next call.
	 */
	public int getRow() throws SQLException{
		return m_rs.getRow();
	}

	/**
	 * Negative values count from the end: on a 10-row set absolute(-1) lands on row 10 and
	 * absolute(-3) on row 8, while absolute(0) leaves the cursor before the first row and returns
	 * false.
	 */
	public boolean absolute(int row) throws SQLException{
		return m_rs.absolute(row);
	}

	/**
	 * Moves relative to the current row: from row 4, relative(2) lands on row 6 and relative(-5)
	 * goes before the first row, returning false.
	 */
	public boolean relative(int rows) throws SQLException{
		return m_rs.relative(rows);
	}

	/**
	 * Steps back one row and returns false when that leaves the cursor before the first row; needs
	 * a scrollable set like the moves above.
	 */
	public boolean previous() throws SQLException{
		return m_rs.previous();
	}

	/**
	 * Fetch direction and size are hints kept by the wrapped set; the wrapper stores neither
	 * value, so the getters below read back what the wrapped set holds.
	 */
	public void setFetchDirection(int direction) throws SQLException{
		m_rs.setFetchDirection(direction);
	}

	public int getFetchDirection() throws SQLException{
		return m_rs.getFetchDirection();
	}

	public void setFetchSize(int rows) throws SQLException{
		m_rs.setFetchSize(rows);
	}

	public int getFetchSize() throws SQLException{
		return m_rs.getFetchSize();
	}

	/**
	 * These flags report changes detected by the wrapped set on the current row and depend on that
	 * set's update visibility.
	 */
	public boolean rowUpdated() throws SQLException{
		return m_rs.rowUpdated();
	}

	public boolean rowInserted() throws SQLException{
		return m_rs.rowInserted();
	}

	public boolean rowDeleted() throws SQLException{
		return m_rs.rowDeleted();
	}

	/**
	 * Index-based update methods only change the current row or the insert row buffer of the
	 * wrapped set; nothing reaches the database until updateRow or insertRow is called.
	 */
	public void updateNull(int columnIndex) throws SQLException{
		m_rs.updateNull(columnIndex);
	}

	public void updateBoolean(int columnIndex, boolean value) throws SQLException{
		m_rs.updateBoolean(columnIndex, value);
	}

	public void updateByte(int columnIndex, byte value) throws SQLException{
		m_rs.updateByte(columnIndex, value);
	}

	public void updateShort(int columnIndex, short value) throws SQLException{
		m_rs.updateShort(columnIndex, value);
	}

	public void updateInt(int columnIndex, int value) throws SQLException{
		m_rs.updateInt(columnIndex, value);
	}

	public void updateLong(int columnIndex, long value) throws SQLException{
		m_rs.updateLong(columnIndex, value);
	}

	public void updateFloat(int columnIndex, float value) throws SQLException{
		m_rs.updateFloat(columnIndex, value);
	}

	public void updateDouble(int columnIndex, double value) throws SQLException{
		m_rs.updateDouble(columnIndex, value);
	}

	public void updateBigDecimal(int columnIndex, BigDecimal value) throws SQLException{
		m_rs.updateBigDecimal(columnIndex, value);
	}

	public void updateString(int columnIndex, String value) throws SQLException{
		m_rs.updateString(columnIndex, value);
	}

	public void updateBytes(int columnIndex, byte[] value) throws SQLException{
		m_rs.updateBytes(columnIndex, value);
	}

	public void updateDate(int columnIndex, java.sql.Date value) throws SQLException{
		m_rs.updateDate(columnIndex, value);
	}

	public void updateTime(int columnIndex, java.sql.Time value) throws SQLException{
		m_rs.updateTime(columnIndex, value);
	}

	public void updateTimestamp(int columnIndex, java.sql.Timestamp value) throws SQLException{
		m_rs.updateTimestamp(columnIndex, value);
	}

	/**
	 * The int length is the number of bytes or characters to take from the stream, passed on
	 * unchanged to the wrapped set.
	 */
	public void updateAsciiStream(int columnIndex, java.io.InputStream stream, int length) throws SQLException{
		m_rs.updateAsciiStream(columnIndex, stream, length);
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream stream, int length) throws SQLException{
		m_rs.updateBinaryStream(columnIndex, stream, length);
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader reader, int length) throws SQLException{
		m_rs.updateCharacterStream(columnIndex, reader, length);
	}

	/**
	 * The scale is used for decimal and numeric values, giving the number of digits after the
	 * decimal point; other value types ignore it under JDBC rules.
	 */
	public void updateObject(int columnIndex, Object value, int scale) throws SQLException{
		m_rs.updateObject(columnIndex, value, scale);
	}

	public void updateObject(int columnIndex, Object value) throws SQLException{
		m_rs.updateObject(columnIndex, value);
	}

	/**
	 * Name-based update methods resolve the label the same way as the name-based getters and
	 * buffer the value in the wrapped set.
	 */
	public void updateNull(String columnName) throws SQLException{
		m_rs.updateNull(columnName);
	}

	public void updateBoolean(String columnName, boolean value) throws SQLException{
		m_rs.updateBoolean(columnName, value);
	}

	public void updateByte(String columnName, byte value) throws SQLException{
		m_rs.updateByte(columnName, value);
	}

	public void updateShort(String columnName, short value) throws SQLException{
		m_rs.updateShort(columnName, value);
	}

	public void updateInt(String columnName, int value) throws SQLException{
		m_rs.updateInt(columnName, value);
	}

	public void updateLong(String columnName, long value) throws SQLException{
		m_rs.updateLong(columnName, value);
	}

	public void updateFloat(String columnName, float value) throws SQLException{
		m_rs.updateFloat(columnName, value);
	}

	public void updateDouble(String columnName, double value) throws SQLException{
		m_rs.updateDouble(columnName, value);
	}

	public void updateBigDecimal(String columnName, BigDecimal value) throws SQLException{
		m_rs.updateBigDecimal(columnName, value);
	}

	public void updateString(String columnName, String value) throws SQLException{
		m_rs.updateString(columnName, value);
	}

	public void updateBytes(String columnName, byte[] value) throws SQLException{
		m_rs.updateBytes(columnName, value);
	}

	public void updateDate(String columnName, java.sql.Date value) throws SQLException{
		m_rs.updateDate(columnName, value);
	}

	public void updateTime(String columnName, java.sql.Time value) throws SQLException{
		m_rs.updateTime(columnName, value);
	}

	public void updateTimestamp(String columnName, java.sql.Timestamp value) throws SQLException{
		m_rs.updateTimestamp(columnName, value);
	}

	public void updateAsciiStream(String columnName, java.io.InputStream stream, int length) throws SQLException{
		m_rs.updateAsciiStream(columnName, stream, length);
	}

	public void updateBinaryStream(String columnName, java.io.InputStream stream, int length) throws SQLException{
		m_rs.updateBinaryStream(columnName, stream, length);
	}

	public void updateCharacterStream(String columnName, java.io.Reader reader, int length) throws SQLException{
		m_rs.updateCharacterStream(columnName, reader, length);
	}

	public void updateObject(String columnName, Object value, int scale) throws SQLException{
		m_rs.updateObject(columnName, value, scale);
	}

	public void updateObject(String columnName, Object value) throws SQLException{
		m_rs.updateObject(columnName, value);
	}

	/**
	 * Writes the insert row buffer, so moveToInsertRow and the update calls for its columns must
	 * come first.
	 */
	public void insertRow() throws SQLException{
		m_rs.insertRow();
	}

	/**
	 * Sends the buffered column changes for the current row to the database; changes made on the
	 * insert row are not affected.
	 */
	public void updateRow() throws SQLException{
		m_rs.updateRow();
	}

	public void deleteRow() throws SQLException{
		m_rs.deleteRow();
	}

	/**
	 * Reloads the current row from the database, which replaces the values shown by later getters.
	 */
	public void refreshRow() throws SQLException{
		m_rs.refreshRow();
	}

	/**
	 * Discards column changes buffered for the current row if it is called before updateRow.
	 */
	public void cancelRowUpdates() throws SQLException{
		m_rs.cancelRowUpdates();
	}

	/**
	 * Switches the wrapped set to its insert row; moveToCurrentRow returns the cursor to the row
	 * it was on before.
	 */
	public void moveToInsertRow() throws SQLException{
		m_rs.moveToInsertRow();
	}

	public void moveToCurrentRow() throws SQLException{
		m_rs.moveToCurrentRow();
	}

	/**
	 * Returns the statement object as reported by the wrapped set; the wrapper does not substitute
	 * anything for it.
	 */
	public Statement getStatement() throws SQLException{
		return m_rs.getStatement();
	}

	/**
	 * The map lets user-defined SQL types be turned into Java classes; it is handed to the wrapped
	 * set as given.
	 */
	public Object getObject(int i, Map map) throws SQLException{
		return m_rs.getObject(i, map);
	}

	/**
	 * Ref, Blob, Clob and Array values come back as the driver's own objects.
	 */
	public Ref getRef(int i) throws SQLException{
		return m_rs.getRef(i);
	}

	public Blob getBlob(int i) throws SQLException{
		return m_rs.getBlob(i);
	}

	public Clob getClob(int i) throws SQLException{
		return m_rs.getClob(i);
	}

	public Array getArray(int i) throws SQLException{
		return m_rs.getArray(i);
	}

	public Object getObject(String colName, Map map) throws SQLException{
		return m_rs.getObject(colName, map);
	}

	public Ref getRef(String colName) throws SQLException{
		return m_rs.getRef(colName);
	}

	public Blob getBlob(String colName) throws SQLException{
		return m_rs.getBlob(colName);
	}

	public Clob getClob(String colName) throws SQLException{
		return m_rs.getClob(colName);
	}

	public Array getArray(String colName) throws SQLException{
		return m_rs.getArray(colName);
	}

	/**
	 * The Calendar supplies the time zone used to build the value when the database does not store
	 * one.
	 */
	public java.sql.Date getDate(int columnIndex, java.util.Calendar cal) throws SQLException{
		return m_rs.getDate(columnIndex, cal);
	}

	public java.sql.Date getDate(String columnName, java.util.Calendar cal) throws SQLException{
		return m_rs.getDate(columnName, cal);
	}

	public java.sql.Time getTime(int columnIndex, java.util.Calendar cal) throws SQLException{
		return m_rs.getTime(columnIndex, cal);
	}

	public java.sql.Time getTime(String columnName, java.util.Calendar cal) throws SQLException{
		return m_rs.getTime(columnName, cal);
	}

	public java.sql.Timestamp getTimestamp(int columnIndex, java.util.Calendar cal) throws SQLException{
		return m_rs.getTimestamp(columnIndex, cal);
	}

	public java.sql.Timestamp getTimestamp(String columnName, java.util.Calendar cal) throws SQLException{
		return m_rs.getTimestamp(columnName, cal);
	}

	// --------------------------------- OracleResultSet stuff --------------------------
	public oracle.sql.ARRAY getARRAY(int columnIndex) throws SQLException{
		// Oracle-specific getters return the driver's native value classes instead of standard
		// Java types, avoiding conversion in the wrapped set.
		return m_rs.getARRAY(columnIndex);
	}

	public oracle.sql.ARRAY getARRAY(String columnName) throws SQLException{
		return m_rs.getARRAY(columnName);
	}

	/**
	 * Both spellings exist on the wrapped set, and each one here forwards to its own matching
	 * method rather than to the other spelling.
	 */
	public oracle.sql.BFILE getBfile(int columnIndex) throws SQLException{
		return m_rs.getBfile(columnIndex);
	}

	public oracle.sql.BFILE getBFILE(int columnIndex) throws SQLException{
		return m_rs.getBFILE(columnIndex);
	}

	public oracle.sql.BFILE getBfile(String columnName) throws SQLException{
		return m_rs.getBfile(columnName);
	}

	public oracle.sql.BFILE getBFILE(String columnName) throws SQLException{
		return m_rs.getBFILE(columnName);
	}

	public oracle.sql.BLOB getBLOB(int columnIndex) throws SQLException{
		return m_rs.getBLOB(columnIndex);
	}

	public oracle.sql.BLOB getBLOB(String columnName) throws SQLException{
		return m_rs.getBLOB(columnName);
	}

	public oracle.sql.CHAR getCHAR(int columnIndex) throws SQLException{
		return m_rs.getCHAR(columnIndex);
	}

	public oracle.sql.CHAR getCHAR(String columnName) throws SQLException{
		return m_rs.getCHAR(columnName);
	}

	public oracle.sql.CLOB getCLOB(int columnIndex) throws SQLException{
		return m_rs.getCLOB(columnIndex);
	}

	public oracle.sql.CLOB getCLOB(String columnName) throws SQLException{
		return m_rs.getCLOB(columnName);
	}

	/**
	 * OPAQUE values are returned in the driver's own form.
	 */
	public oracle.sql.OPAQUE getOPAQUE(int columnIndex) throws SQLException{
		return m_rs.getOPAQUE(columnIndex);
	}

	/**
	 * Interval getters return year-to-month and day-to-second intervals as Oracle value objects.
	 */
	public oracle.sql.INTERVALYM getINTERVALYM(int columnIndex) throws SQLException{
		return m_rs.getINTERVALYM(columnIndex);
	}

    public oracle.sql.INTERVALYM getINTERVALYM(String columnName) throws SQLException{
        return m_rs.getINTERVALYM(columnName);
    }

	public oracle.sql.OPAQUE getOPAQUE(String columnName) throws SQLException{
		return m_rs.getOPAQUE(columnName);
	}

	public oracle.sql.INTERVALDS getINTERVALDS(int columnIndex) throws SQLException{
		return m_rs.getINTERVALDS(columnIndex);
	}

	public oracle.sql.INTERVALDS getINTERVALDS(String columnName) throws SQLException{
		return m_rs.getINTERVALDS(columnName);
	}

	/**
	 * The three timestamp kinds map to plain, time-zone and local-time-zone Oracle timestamps.
	 */
	public oracle.sql.TIMESTAMP getTIMESTAMP(int columnIndex) throws SQLException{
		return m_rs.getTIMESTAMP(columnIndex);
	}

	public oracle.sql.TIMESTAMP getTIMESTAMP(String columnName) throws SQLException{
		return m_rs.getTIMESTAMP(columnName);
	}

	public oracle.sql.TIMESTAMPTZ getTIMESTAMPTZ(int columnIndex) throws SQLException{
		return m_rs.getTIMESTAMPTZ(columnIndex);
	}

    public oracle.sql.TIMESTAMPTZ getTIMESTAMPTZ(String columnName) throws SQLException{
        return m_rs.getTIMESTAMPTZ(columnName);
    }

    public oracle.sql.TIMESTAMPLTZ getTIMESTAMPLTZ(int columnIndex) throws SQLException{
        return m_rs.getTIMESTAMPLTZ(columnIndex);
    }

    public oracle.sql.TIMESTAMPLTZ getTIMESTAMPLTZ(String columnName) throws SQLException{
        return m_rs.getTIMESTAMPLTZ(columnName);
    }

	/**
	 * Nested cursors are wrapped too, so that the connection wrapper receives each cursor opened
	 * from a column through the resultSetCreated call in the constructor.
	 */
	public java.sql.ResultSet getCursor(int i) throws SQLException{
		ResultSet wrappedRS = m_rs.getCursor(i);
		// The cast assumes the driver returns an OracleResultSet; any other result set type fails
		// with ClassCastException here. Each call builds a fresh wrapper, so two calls on the same
		// column produce two wrappers.
		return new ResultSetWrapper(m_conn, (OracleResultSet)wrappedRS);
	}

	public java.sql.ResultSet getCursor(String colName) throws SQLException{
		ResultSet wrappedRS = m_rs.getCursor(colName);
		return new ResultSetWrapper(m_conn, (OracleResultSet)wrappedRS);
	}

	/**
	 * The factory builds the custom Java object from the column's Oracle value inside the wrapped
	 * set.
	 */
	public oracle.sql.CustomDatum getCustomDatum(int i, CustomDatumFactory factory) throws SQLException{
		return m_rs.getCustomDatum(i, factory);
	}

	public oracle.sql.ORAData getORAData(int i, ORADataFactory factory) throws SQLException{
		return m_rs.getORAData(i, factory);
	}

	public oracle.sql.CustomDatum getCustomDatum(String colName, CustomDatumFactory factory) throws SQLException{
		return m_rs.getCustomDatum(colName, factory);
	}

	public oracle.sql.ORAData getORAData(String colName, ORADataFactory factory) throws SQLException{
		return m_rs.getORAData(colName, factory);
	}

	/**
	 * DATE and NUMBER getters hand back Oracle's own value classes, keeping the original
	 * representation.
	 */
	public oracle.sql.DATE getDATE(int columnIndex) throws SQLException{
		return m_rs.getDATE(columnIndex);
	}

	public oracle.sql.DATE getDATE(String columnName) throws SQLException{
		return m_rs.getDATE(columnName);
	}

	public oracle.sql.NUMBER getNUMBER(int columnIndex) throws SQLException{
		return m_rs.getNUMBER(columnIndex);
	}

	public oracle.sql.NUMBER getNUMBER(String columnName) throws SQLException{
		return m_rs.getNUMBER(columnName);
	}

	/**
	 * Returns the column as whatever Datum subclass the wrapped set chooses for its SQL type.
	 */
	public oracle.sql.Datum getOracleObject(int i) throws SQLException{
		return m_rs.getOracleObject(i);
	}

	public oracle.sql.Datum getOracleObject(String colName) throws SQLException{
		return m_rs.getOracleObject(colName);
	}

	/**
	 * RAW, REF, ROWID and STRUCT getters return the Oracle value classes for those column types.
	 */
	public oracle.sql.RAW getRAW(int columnIndex) throws SQLException{
		return m_rs.getRAW(columnIndex);
	}

	public oracle.sql.RAW getRAW(String columnName) throws SQLException{
		return m_rs.getRAW(columnName);
	}

	public oracle.sql.REF getREF(int columnIndex) throws SQLException{
		return m_rs.getREF(columnIndex);
	}

	public oracle.sql.REF getREF(String columnName) throws SQLException{
		return m_rs.getREF(columnName);
	}

	public oracle.sql.ROWID getROWID(int columnIndex) throws SQLException{
		return m_rs.getROWID(columnIndex);
	}

	public oracle.sql.ROWID getROWID(String columnName) throws SQLException{
		return m_rs.getROWID(columnName);
	}

	public oracle.sql.STRUCT getSTRUCT(int columnIndex) throws SQLException{
		return m_rs.getSTRUCT(columnIndex);
	}

	public oracle.sql.STRUCT getSTRUCT(String columnName) throws SQLException{
		return m_rs.getSTRUCT(columnName);
	}

	/**
	 * The mixed-case form takes the standard JDBC Array, the upper-case form the Oracle ARRAY
	 * class; each forwards to its own method.
	 */
	public void updateArray(int columnIndex, Array value) throws SQLException{
		m_rs.updateArray(columnIndex, value);
	}

	public void updateARRAY(int columnIndex, ARRAY value) throws SQLException{
		m_rs.updateARRAY(columnIndex, value);
	}

	public void updateArray(String columnName, Array value) throws SQLException{
		m_rs.updateArray(columnName, value);
	}

	public void updateARRAY(String columnName, ARRAY value) throws SQLException{
		m_rs.updateARRAY(columnName, value);
	}

	public void updateBfile(int columnIndex, BFILE value) throws SQLException{
		m_rs.updateBfile(columnIndex, value);
	}

	public void updateBFILE(int columnIndex, BFILE value) throws SQLException{
		m_rs.updateBFILE(columnIndex, value);
	}

	public void updateBfile(String columnName, BFILE value) throws SQLException{
		m_rs.updateBfile(columnName, value);
	}

	public void updateBFILE(String columnName, BFILE value) throws SQLException{
		m_rs.updateBFILE(columnName, value);
	}

	/**
	 * Blob, Clob and Ref updates likewise come in a standard-type form and an Oracle-type form,
	 * each forwarded separately.
	 */
	public void updateBlob(int columnIndex, Blob value) throws SQLException{
		m_rs.updateBlob(columnIndex, value);
	}

	public void updateBLOB(int columnIndex, BLOB value) throws SQLException{
		m_rs.updateBLOB(columnIndex, value);
	}

	public void updateBlob(String columnName, Blob value) throws SQLException{
		m_rs.updateBlob(columnName, value);
	}

	public void updateBLOB(String columnName, BLOB value) throws SQLException{
		m_rs.updateBLOB(columnName, value);
	}

	public void updateCHAR(int columnIndex, CHAR value) throws SQLException{
		m_rs.updateCHAR(columnIndex, value);
	}

	public void updateCHAR(String columnName, CHAR value) throws SQLException{
		m_rs.updateCHAR(columnName, value);
	}

	public void updateClob(int columnIndex, Clob value) throws SQLException{
		m_rs.updateClob(columnIndex, value);
	}

	public void updateCLOB(int columnIndex, CLOB value) throws SQLException{
		m_rs.updateCLOB(columnIndex, value);
	}

	public void updateClob(String columnName, Clob value) throws SQLException{
		m_rs.updateClob(columnName, value);
	}

	public void updateCLOB(String columnName, CLOB value) throws SQLException{
		m_rs.updateCLOB(columnName, value);
	}

	/**
	 * CustomDatum and ORAData values are converted by the wrapped set when the row is written.
	 */
	public void updateCustomDatum(int columnIndex, CustomDatum value) throws SQLException{
		m_rs.updateCustomDatum(columnIndex, value);
	}

	public void updateORAData(int columnIndex, ORAData value) throws SQLException{
		m_rs.updateORAData(columnIndex, value);
	}

	public void updateCustomDatum(String columnName, CustomDatum value) throws SQLException{
		m_rs.updateCustomDatum(columnName, value);
	}

	public void updateORAData(String columnName, ORAData value) throws SQLException{
		m_rs.updateORAData(columnName, value);
	}

	public void updateDATE(int columnIndex, DATE value) throws SQLException{
		m_rs.updateDATE(columnIndex, value);
	}

	public void updateDATE(String columnName, DATE value) throws SQLException{
		m_rs.updateDATE(columnName, value);
	}

	public void updateNUMBER(int columnIndex, NUMBER value) throws SQLException{
		m_rs.updateNUMBER(columnIndex, value);
	}

	public void updateNUMBER(String columnName, NUMBER value) throws SQLException{
		m_rs.updateNUMBER(columnName, value);
	}

	/**
	 * Accepts any Datum subclass, leaving the matching to the column type to the wrapped set.
	 */
	public void updateOracleObject(int columnIndex, Datum obj) throws SQLException{
		m_rs.updateOracleObject(columnIndex, obj);
	}

	public void updateOracleObject(String columnName, Datum obj) throws SQLException{
		m_rs.updateOracleObject(columnName, obj);
	}

	public void updateRAW(int columnIndex, RAW value) throws SQLException{
		m_rs.updateRAW(columnIndex, value);
	}

	public void updateRAW(String columnName, RAW value) throws SQLException{
		m_rs.updateRAW(columnName, value);
	}

	public void updateRef(int columnIndex, Ref value) throws SQLException{
		m_rs.updateRef(columnIndex, value);
	}

	public void updateREF(int columnIndex, REF value) throws SQLException{
		m_rs.updateREF(columnIndex, value);
	}

	public void updateRef(String columnName, Ref value) throws SQLException{
		m_rs.updateRef(columnName, value);
	}

	public void updateREF(String columnName, REF value) throws SQLException{
		m_rs.updateREF(columnName, value);
	}

	public void updateROWID(int columnIndex, ROWID value) throws SQLException{
		m_rs.updateROWID(columnIndex, value);
	}

	public void updateROWID(String columnName, ROWID value) throws SQLException{
		m_rs.updateROWID(columnName, value);
	}

	public void updateSTRUCT(int columnIndex, STRUCT value) throws SQLException{
		m_rs.updateSTRUCT(columnIndex, value);
	}

	public void updateSTRUCT(String columnName, STRUCT value) throws SQLException{
		m_rs.updateSTRUCT(columnName, value);
	}

	/**
	 * Type and concurrency decide which of the moves and updates above are allowed on the wrapped
	 * set.
	 */
	public int getType() throws SQLException{
		return m_rs.getType();
	}

	public int getConcurrency() throws SQLException{
		return m_rs.getConcurrency();
	}

	/**
	 * Interval and timestamp updates are offered here only by column index.
	 */
	public void updateINTERVALYM(int columnIndex, INTERVALYM value) throws SQLException{
		m_rs.updateINTERVALYM(columnIndex, value);
	}

	public void updateINTERVALDS(int columnIndex, INTERVALDS value) throws SQLException{
		m_rs.updateINTERVALDS(columnIndex, value);
	}

	public void updateTIMESTAMP(int columnIndex, TIMESTAMP value) throws SQLException{
		m_rs.updateTIMESTAMP(columnIndex, value);
	}

	public void updateTIMESTAMPTZ(int columnIndex, TIMESTAMPTZ value) throws SQLException{
		m_rs.updateTIMESTAMPTZ(columnIndex, value);
	}

	public void updateTIMESTAMPLTZ(int columnIndex, TIMESTAMPLTZ value) throws SQLException{
		m_rs.updateTIMESTAMPLTZ(columnIndex, value);
	}

	/**
	 * The column value is turned into a URL by the wrapped set; a text that is not a valid URL
	 * leads to SQLException.
	 */
	public URL getURL(int columnIndex) throws SQLException {
		return m_rs.getURL(columnIndex);
	}

	public URL getURL(String columnName) throws SQLException {
		return m_rs.getURL(columnName);
	}

  /* JDBC 4 calls: handed on to the wrapped result set. */
  public int getHoldability() throws SQLException { return m_rs.getHoldability(); }
  /**
   * National character getters read NCHAR, NVARCHAR and NCLOB columns through the wrapped set.
   */
  public java.io.Reader getNCharacterStream(String a0) throws SQLException { return m_rs.getNCharacterStream(a0); }
  public java.io.Reader getNCharacterStream(int a0) throws SQLException { return m_rs.getNCharacterStream(a0); }
  public java.sql.NClob getNClob(String a0) throws SQLException { return m_rs.getNClob(a0); }
  public java.sql.NClob getNClob(int a0) throws SQLException { return m_rs.getNClob(a0); }
  public String getNString(String a0) throws SQLException { return m_rs.getNString(a0); }
  public String getNString(int a0) throws SQLException { return m_rs.getNString(a0); }
  /**
   * The requested class tells the wrapped set which Java type to convert the column into.
   */
  public <T> T getObject(String a0, Class<T> a1) throws SQLException { return m_rs.getObject(a0, a1); }
  public <T> T getObject(int a0, Class<T> a1) throws SQLException { return m_rs.getObject(a0, a1); }
  /**
   * RowId and SQLXML getters return standard JDBC objects from the wrapped set.
   */
  public java.sql.RowId getRowId(String a0) throws SQLException { return m_rs.getRowId(a0); }
  public java.sql.RowId getRowId(int a0) throws SQLException { return m_rs.getRowId(a0); }
  public java.sql.SQLXML getSQLXML(String a0) throws SQLException { return m_rs.getSQLXML(a0); }
  public java.sql.SQLXML getSQLXML(int a0) throws SQLException { return m_rs.getSQLXML(a0); }
  /**
   * Reports on the wrapped set, so it also turns true when that set was closed through
   * getUnwrappedResultSet instead of this wrapper's close.
   */
  public boolean isClosed() throws SQLException { return m_rs.isClosed(); }
  /**
   * Both questions are answered by the wrapped set alone; this wrapper adds no layer of its own to
   * the answer.
   */
  public boolean isWrapperFor(Class<?> a0) throws SQLException { return m_rs.isWrapperFor(a0); }
  public <T> T unwrap(Class<T> a0) throws SQLException { return m_rs.unwrap(a0); }
  /**
   * Stream updates come in forms without a length, which read to the end of the stream, and forms
   * with a long length, which read that many bytes or characters.
   */
  public void updateAsciiStream(String a0, java.io.InputStream a1) throws SQLException { m_rs.updateAsciiStream(a0, a1); }
  public void updateAsciiStream(String a0, java.io.InputStream a1, long a2) throws SQLException { m_rs.updateAsciiStream(a0, a1, a2); }
  public void updateAsciiStream(int a0, java.io.InputStream a1) throws SQLException { m_rs.updateAsciiStream(a0, a1); }
  public void updateAsciiStream(int a0, java.io.InputStream a1, long a2) throws SQLException { m_rs.updateAsciiStream(a0, a1, a2); }
  public void updateBinaryStream(String a0, java.io.InputStream a1) throws SQLException { m_rs.updateBinaryStream(a0, a1); }
  public void updateBinaryStream(String a0, java.io.InputStream a1, long a2) throws SQLException { m_rs.updateBinaryStream(a0, a1, a2); }
  public void updateBinaryStream(int a0, java.io.InputStream a1) throws SQLException { m_rs.updateBinaryStream(a0, a1); }
  public void updateBinaryStream(int a0, java.io.InputStream a1, long a2) throws SQLException { m_rs.updateBinaryStream(a0, a1, a2); }
  /**
   * Blob and Clob updates here take streams or readers, so the wrapped set builds the large object
   * from their content.
   */
  public void updateBlob(String a0, java.io.InputStream a1) throws SQLException { m_rs.updateBlob(a0, a1); }
  public void updateBlob(String a0, java.io.InputStream a1, long a2) throws SQLException { m_rs.updateBlob(a0, a1, a2); }
  public void updateBlob(int a0, java.io.InputStream a1) throws SQLException { m_rs.updateBlob(a0, a1); }
  public void updateBlob(int a0, java.io.InputStream a1, long a2) throws SQLException { m_rs.updateBlob(a0, a1, a2); }
  public void updateCharacterStream(String a0, java.io.Reader a1) throws SQLException { m_rs.updateCharacterStream(a0, a1); }
  public void updateCharacterStream(String a0, java.io.Reader a1, long a2) throws SQLException { m_rs.updateCharacterStream(a0, a1, a2); }
  public void updateCharacterStream(int a0, java.io.Reader a1) throws SQLException { m_rs.updateCharacterStream(a0, a1); }
  public void updateCharacterStream(int a0, java.io.Reader a1, long a2) throws SQLException { m_rs.updateCharacterStream(a0, a1, a2); }
  public void updateClob(String a0, java.io.Reader a1) throws SQLException { m_rs.updateClob(a0, a1); }
  public void updateClob(String a0, java.io.Reader a1, long a2) throws SQLException { m_rs.updateClob(a0, a1, a2); }
  public void updateClob(int a0, java.io.Reader a1) throws SQLException { m_rs.updateClob(a0, a1); }
  public void updateClob(int a0, java.io.Reader a1, long a2) throws SQLException { m_rs.updateClob(a0, a1, a2); }
  /**
   * National character stream and NClob updates mirror the plain character versions for NCHAR-type
   * columns.
   */
  public void updateNCharacterStream(String a0, java.io.Reader a1) throws SQLException { m_rs.updateNCharacterStream(a0, a1); }
  public void updateNCharacterStream(String a0, java.io.Reader a1, long a2) throws SQLException { m_rs.updateNCharacterStream(a0, a1, a2); }
  public void updateNCharacterStream(int a0, java.io.Reader a1) throws SQLException { m_rs.updateNCharacterStream(a0, a1); }
  public void updateNCharacterStream(int a0, java.io.Reader a1, long a2) throws SQLException { m_rs.updateNCharacterStream(a0, a1, a2); }
  public void updateNClob(String a0, java.io.Reader a1) throws SQLException { m_rs.updateNClob(a0, a1); }
  public void updateNClob(String a0, java.io.Reader a1, long a2) throws SQLException { m_rs.updateNClob(a0, a1, a2); }
  /**
   * Takes an existing NClob object instead of a reader.
   */
  public void updateNClob(String a0, java.sql.NClob a1) throws SQLException { m_rs.updateNClob(a0, a1); }
  public void updateNClob(int a0, java.io.Reader a1) throws SQLException { m_rs.updateNClob(a0, a1); }
  public void updateNClob(int a0, java.io.Reader a1, long a2) throws SQLException { m_rs.updateNClob(a0, a1, a2); }
  public void updateNClob(int a0, java.sql.NClob a1) throws SQLException { m_rs.updateNClob(a0, a1); }
  /**
   * Writes national character strings into the row buffer of the wrapped set.
   */
  public void updateNString(String a0, String a1) throws SQLException { m_rs.updateNString(a0, a1); }
  public void updateNString(int a0, String a1) throws SQLException { m_rs.updateNString(a0, a1); }
  /**
   * RowId and SQLXML updates are buffered in the wrapped set like the other update methods until
   * updateRow or insertRow.
   */
  public void updateRowId(String a0, java.sql.RowId a1) throws SQLException { m_rs.updateRowId(a0, a1); }
  public void updateRowId(int a0, java.sql.RowId a1) throws SQLException { m_rs.updateRowId(a0, a1); }
  public void updateSQLXML(String a0, java.sql.SQLXML a1) throws SQLException { m_rs.updateSQLXML(a0, a1); }
  public void updateSQLXML(int a0, java.sql.SQLXML a1) throws SQLException { m_rs.updateSQLXML(a0, a1); }
}
