/*
 * Wraps an Oracle prepared statement and hands driver calls to the statement in m_stmt. The
 * indexed setters for numbers, booleans, strings and dates also record their values for SQL
 * history, and the three execute methods time the driver call. Values reach m_bindVars through
 * addBindVariable, keyed by parameter index, and only while the connection reports history as
 * enabled. Each execute method then passes the original SQL, start time, elapsed time and that map
 * to the connection's saveStatementInfo, after success and before rethrowing a SQLException.
 * Result sets from the driver are wrapped in ResultSetWrapper, and setCursor unwraps one before
 * binding it.
 */
package oracle.sysman.util.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;

import oracle.jdbc.OracleParameterMetaData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.BFILE;
import oracle.sql.BINARY_DOUBLE;
import oracle.sql.BINARY_FLOAT;
import oracle.sql.BLOB;
import oracle.sql.CHAR;
import oracle.sql.CLOB;
import oracle.sql.CustomDatum;
import oracle.sql.DATE;
import oracle.sql.Datum;
import oracle.sql.INTERVALDS;
import oracle.sql.INTERVALYM;
import oracle.sql.NUMBER;
import oracle.sql.OPAQUE;
import oracle.sql.ORAData;
import oracle.sql.RAW;
import oracle.sql.REF;
import oracle.sql.ROWID;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sql.TIMESTAMP;
import oracle.sql.TIMESTAMPLTZ;
import oracle.sql.TIMESTAMPTZ;

/**
 * Every driver call casts m_stmt to OraclePreparedStatement. The constructors accept only that
 * type and pass it, with the connection, to the superclass constructor. Here m_conn is used for
 * the history switch and for saveStatementInfo.
 */
class PreparedStatementWrapper extends StatementWrapper 
	implements OraclePreparedStatement
{
	// Stuff for sql history
	// This is the SQL string originally passed
	// into prepareStatement() and not the translated
	// sql statement returned by the jdbc driver
	protected String m_originalSql		= null;
	/**
	 * Holds the last value recorded for each parameter, keyed by a boxed Integer index. It stays
	 * null until the first recorded bind while history is on, so an execute with no recorded binds
	 * hands null to saveStatementInfo. Nothing in this class removes entries: clearParameters and
	 * the execute methods leave them, and a later recorded set at the same index replaces the old
	 * value.
	 */
	protected HashMap m_bindVars			= null;

	/**
	 * Records one bind value for history and can be called from outside as well as from the
	 * setters below. It returns without touching the map when history is off, so the map is only
	 * built for connections that log statements.
	 */
	public void
	addBindVariable(int index, Object value)
	{
		if (!m_conn.isSqlHistoryEnabled())
		{
			// Don't bother saving off the info
			// if we arent logging the statements
			return;
		}

		// The map is created lazily on the first recorded value, so statements that never record a
		// value never allocate one.
		if (m_bindVars == null)
		{
			m_bindVars = new HashMap();
		}

		// HashMap.put replaces any earlier value at the same index, so setInt(1, 5) followed by
		// setString(1, "x") leaves {1="x"}. A null value is stored as a present key mapped to
		// null.
		m_bindVars.put(new Integer(index), value);
	}

	/**
	 * Without an original SQL string, m_originalSql stays null and every history entry this
	 * statement saves carries a null SQL.
	 */
	public 
	PreparedStatementWrapper(ConnectionWrapper conn, OraclePreparedStatement stmt)
	{
		this(conn, stmt, null);
	}
	
	public 
	PreparedStatementWrapper(ConnectionWrapper conn, OraclePreparedStatement stmt, 
							 String originalSql)
	{
		// The superclass gets the connection and driver statement first, as Java requires, before
		// the original SQL is kept for history.
		super(conn, stmt);
		m_originalSql = originalSql;
	}

	/**
	 * Output-parameter definitions go straight to the driver, and nothing here is recorded for
	 * history.
	 */
	public void 
	defineParameterType(int paramIndex, int sqlType, int maxSize) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).defineParameterType(paramIndex, sqlType, maxSize); }
	
	public void	
	defineParameterTypeBytes(int paramIndex, int sqlType, int maxSize) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).defineParameterTypeBytes(paramIndex, sqlType, maxSize); }
	
	public void
	defineParameterTypeChars(int paramIndex, int sqlType, int maxSize) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).defineParameterTypeChars(paramIndex, sqlType, maxSize); }

	/**
	 * The batching calls getExecuteBatch, sendBatch and setExecuteBatch are forwarded as they are,
	 * so rows sent through sendBatch are neither timed nor passed to saveStatementInfo.
	 */
	public int 
	getExecuteBatch()
	{ return ((OraclePreparedStatement)m_stmt).getExecuteBatch(); }
	
	public int
	sendBatch() throws SQLException
	{ return ((OraclePreparedStatement)m_stmt).sendBatch(); }
	
	public void 
	setARRAY(int paramIndex, oracle.sql.ARRAY array) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setARRAY(paramIndex, array); }

	public void
	setBfile(int paramIndex, oracle.sql.BFILE bfile) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBfile(paramIndex, bfile); }

	public void 
	setBFILE(int paramIndex, oracle.sql.BFILE bfile) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBFILE(paramIndex, bfile); }

	public void 
	setBLOB(int paramIndex, oracle.sql.BLOB blob) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBLOB(paramIndex, blob); }


	public void
	setCHAR(int paramIndex, oracle.sql.CHAR oracleChar) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setCHAR(paramIndex, oracleChar); }

	public void 
	setCLOB(int paramIndex, oracle.sql.CLOB clob) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setCLOB(paramIndex, clob); }

	/**
	 * A ResultSetWrapper is replaced by the result set it wraps, so the driver receives its own
	 * result set rather than the wrapper. Any other value is passed unchanged, including null,
	 * since instanceof is false for null.
	 */
	public void 
	setCursor(int paramIndex, java.sql.ResultSet resultSet) throws SQLException
	{ 
		java.sql.ResultSet rs = resultSet;
		if (rs instanceof ResultSetWrapper)
		{ rs = ((ResultSetWrapper)rs).getUnwrappedResultSet(); }

		((OraclePreparedStatement)m_stmt).setCursor(paramIndex, rs); 
	}

	public void
	setCustomDatum(int paramIndex, oracle.sql.CustomDatum customDatum) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setCustomDatum(paramIndex, customDatum); }
	
	public void 
	setORAData(int paramIndex, oracle.sql.ORAData oraData) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setORAData(paramIndex, oraData); }
	
	public void
	setDATE(int paramIndex, oracle.sql.DATE date) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setDATE(paramIndex, date); }
	
	public void 
	setExecuteBatch(int batchSize) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setExecuteBatch(batchSize); }
	
	public void
	setFixedCHAR(int paramIndex, String str) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setFixedCHAR(paramIndex, str); }
	
	public void
	setNUMBER(int paramIndex, oracle.sql.NUMBER number) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setNUMBER(paramIndex, number); }
	
	public void 
	setOPAQUE(int paramIndex, oracle.sql.OPAQUE opaque) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setOPAQUE(paramIndex, opaque); }
	
	/**
	 * Oracle-typed setters such as this one only forward. Their values never reach m_bindVars, so
	 * history shows nothing for these indexes unless an earlier recorded setter filled one.
	 */
	public void
	setOracleObject(int paramIndex, oracle.sql.Datum datum) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setOracleObject(paramIndex, datum); }

	public void
	setStructDescriptor(int paramIndex, oracle.sql.StructDescriptor structDescriptor) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setStructDescriptor(paramIndex, structDescriptor); }

	public void	
	setRAW(int paramIndex, oracle.sql.RAW raw) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setRAW(paramIndex, raw); }

	public void
	setREF(int paramIndex, oracle.sql.REF ref) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setREF(paramIndex, ref); }

	public void
	setRefType(int paramIndex, oracle.sql.REF ref) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setRefType(paramIndex, ref); }

	public void
	setROWID(int paramIndex, oracle.sql.ROWID rowid) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setROWID(paramIndex, rowid); }

	public void 
	setSTRUCT(int paramIndex, oracle.sql.STRUCT struct) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setSTRUCT(paramIndex, struct); }

	public void
	setTIMESTAMP(int paramIndex, oracle.sql.TIMESTAMP timestamp) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setTIMESTAMP(paramIndex, timestamp); }	

	public void
	setTIMESTAMPTZ(int paramIndex, oracle.sql.TIMESTAMPTZ timestamptz) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setTIMESTAMPTZ(paramIndex, timestamptz); }

	public void
	setTIMESTAMPLTZ(int paramIndex, oracle.sql.TIMESTAMPLTZ timestampltz) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setTIMESTAMPLTZ(paramIndex, timestampltz); }

	public void
	setINTERVALYM(int paramIndex, oracle.sql.INTERVALYM intervalym) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setINTERVALYM(paramIndex, intervalym); }

	public void
	setINTERVALDS(int paramIndex, oracle.sql.INTERVALDS intervalds) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setINTERVALDS(paramIndex, intervalds); }


	/******************* named parameter setters *****************************/

	public void 
	setNullAtName(String name, int jdbcType, String oracleType) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setNullAtName(name, jdbcType, oracleType); }
	
	/**
	 * Like every AtName setter, this forwards by name alone. None of them records into m_bindVars,
	 * whose keys are parameter indexes, so binds made by name do not appear among the saved
	 * history values.
	 */
	public void
	setNullAtName(String name, int jdbcType) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setNullAtName(name, jdbcType); }

	public void
	setBooleanAtName(String name, boolean b) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBooleanAtName(name, b); }

	public void
	setByteAtName(String name, byte b) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setByteAtName(name, b); }

	public void
	setShortAtName(String name, short shortVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setShortAtName(name, shortVal); }

	public void
	setIntAtName(String name, int intVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setIntAtName(name, intVal); }

	public void
	setLongAtName(String name, long longVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setLongAtName(name, longVal); }

	public void
	setFloatAtName(String name, float floatVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setFloatAtName(name, floatVal); }

	public void
	setDoubleAtName(String name, double dblVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setDoubleAtName(name, dblVal); }

	public void
	setBigDecimalAtName(String name, BigDecimal bDecimal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBigDecimalAtName(name, bDecimal); }

	public void
	setStringAtName(String name, String str) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setStringAtName(name, str); }

	public void
	setFixedCHARAtName(String name, String str) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setFixedCHARAtName(name, str); }

	public void
	setCursorAtName(String name, ResultSet resultSet) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setCursorAtName(name, resultSet); }

	public void
	setROWIDAtName(String name, ROWID rowid) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setROWIDAtName(name, rowid); }

	public void
	setArrayAtName(String name, Array array) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setArrayAtName(name, array); }

	/**
	 * The oracle.sql.ARRAY argument is handed to the driver's setArrayAtName, which takes it as a
	 * java.sql.Array.
	 */
	public void
	setARRAYAtName(String name, ARRAY array) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setArrayAtName(name, array); }

	public void
	setOPAQUEAtName(String name, OPAQUE opaque) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setOPAQUEAtName(name, opaque); }

	public void
	setStructDescriptorAtName(String name, StructDescriptor descriptor) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setStructDescriptorAtName(name, descriptor); }

	public void
	setSTRUCTAtName(String name, STRUCT struct) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setSTRUCTAtName(name, struct); }

	public void
	setRAWAtName(String name, RAW raw) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setRAWAtName(name, raw); }

	public void
	setCHARAtName(String name, CHAR oracleChar) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setCHARAtName(name, oracleChar); }

	public void
	setDATEAtName(String name, DATE date) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setDATEAtName(name, date); }

	public void
	setNUMBERAtName(String name, NUMBER number) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setNUMBERAtName(name, number); }

	public void
	setBLOBAtName(String name, BLOB blob) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBLOBAtName(name, blob); }

	public void
	setBlobAtName(String name, Blob blob) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBlobAtName(name, blob); }

	public void
	setCLOBAtName(String name, CLOB clob) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setCLOBAtName(name, clob); }

	public void
	setClobAtName(String name, Clob clob) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setClobAtName(name, clob); }

	public void
	setBFILEAtName(String name, BFILE bfile) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBFILEAtName(name, bfile); }

	public void
	setBfileAtName(String name, BFILE bfile) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBfileAtName(name, bfile); }

	public void
	setBytesAtName(String name, byte[] bytes) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBytesAtName(name, bytes); }

	public void
	setDateAtName(String name, Date date) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setDateAtName(name, date); }

	public void
	setTimeAtName(String name, Time t) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setTimeAtName(name, t); }

	public void
	setTimestampAtName(String name, Timestamp ts) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setTimestampAtName(name, ts); }

	public void
	setINTERVALYMAtName(String name, INTERVALYM intervalym) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setINTERVALYMAtName(name, intervalym);}

	public void
	setINTERVALDSAtName(String name, INTERVALDS intervalds) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setINTERVALDSAtName(name, intervalds);}

	public void
	setTIMESTAMPAtName(String name, TIMESTAMP timestamp) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setTIMESTAMPAtName(name, timestamp); }

	public void
	setTIMESTAMPTZAtName(String name, TIMESTAMPTZ timestamptz) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setTIMESTAMPTZAtName(name, timestamptz); }
		
	public void
	setTIMESTAMPLTZAtName(String name, TIMESTAMPLTZ timestampltz) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setTIMESTAMPLTZAtName(name, timestampltz); }
	
	public void
	setAsciiStreamAtName(String name, InputStream stream, int length) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setAsciiStreamAtName(name, stream, length); }

	public void
	setBinaryStreamAtName(String name, InputStream x, int length) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBinaryStreamAtName(name, x, length); }

	public void
	setUnicodeStreamAtName(String name, InputStream x, int length) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setUnicodeStreamAtName(name, x, length); }

	public void
	setCustomDatumAtName(String name, CustomDatum customDatum) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setCustomDatumAtName(name, customDatum); }

	public void
	setORADataAtName(String name, ORAData oraData) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setORADataAtName(name, oraData); }

	public void
	setObjectAtName(String name, Object obj, int jdbcType, int scale) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setObjectAtName(name, obj, jdbcType, scale); }

	public void
	setObjectAtName(String name, Object obj, int jdbcType) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setObjectAtName(name, obj, jdbcType); }

	public void
	setRefTypeAtName(String name, REF ref) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setRefTypeAtName(name, ref); }

	public void
	setRefAtName(String name, Ref ref) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setRefAtName(name, ref); }

	public void
	setREFAtName(String name, REF ref) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setREFAtName(name, ref); }

	public void
	setObjectAtName(String name, Object obj) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setObjectAtName(name, obj); }

	public void
	setOracleObjectAtName(String name, Datum oracleObj) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setOracleObjectAtName(name, oracleObj); }

	public void
	setURLAtName(String name, URL url) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setURLAtName(name, url); }

	/**
	 * Declared without throws, so this forward and the other undeclared ones, setFormOfUse and
	 * setDisableStmtCaching, can only pass on unchecked exceptions from the driver.
	 */
	public void
	setCheckBindTypes(boolean check)
	{ ((OraclePreparedStatement)m_stmt).setCheckBindTypes(check); }
	
	/**
	 * All six index-table arguments are passed through unchanged; the wrapper does no length or
	 * status checking of its own.
	 */
	public void
	setPlsqlIndexTable(int paramIndex, Object arrayData, int maxLen, int elemLen,
				   	   int curLen, int status) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setPlsqlIndexTable(paramIndex, 
												arrayData, maxLen, elemLen, curLen, status); }

	public void
	setFormOfUse(int paramIndex, short formOfUse)
	{ ((OraclePreparedStatement)m_stmt).setFormOfUse(paramIndex, formOfUse); }

	public void
	setDisableStmtCaching(boolean disable)
	{ ((OraclePreparedStatement)m_stmt).setDisableStmtCaching(disable); }

	/**
	 * Returns the driver's own parameter metadata object without wrapping it.
	 */
	public oracle.jdbc.OracleParameterMetaData
	OracleGetParameterMetaData() throws SQLException
	{ return ((OraclePreparedStatement)m_stmt).OracleGetParameterMetaData(); }

	//////////////////////////////////////////////////////////////////////////
	// Java.sql.PreparedStatement methods
	//////////////////////////////////////////////////////////////////////////
	public void 
	addBatch() throws SQLException
	{  ((OraclePreparedStatement)m_stmt).addBatch(); }

	/**
	 * Only the driver's bindings are cleared. m_bindVars keeps its old entries until each index is
	 * set again through a recording setter.
	 */
	public void 
	clearParameters() throws SQLException
	{  ((OraclePreparedStatement)m_stmt).clearParameters(); }

	/**
	 * Times the driver's execute and saves history whether the call succeeds or throws a
	 * SQLException.
	 */
	public boolean
	execute() throws SQLException
	{ 
		boolean retVal = false;
		// The start time is taken just before the driver call, so the elapsed time covers the
		// execute only and not the history bookkeeping after it.
		long startTime = System.currentTimeMillis();
		long endTime;
		try 
		{
			retVal = ((OraclePreparedStatement)m_stmt).execute();
			endTime = System.currentTimeMillis();
		}
		catch (SQLException sqle)
		{
			// On failure the entry is saved with an elapsed time of 0, and the same exception
			// object is rethrown unchanged.
			m_conn.saveStatementInfo(m_originalSql, startTime, 0, m_bindVars);
			throw sqle;
		}
		// Elapsed time is in wall-clock milliseconds: a call starting at 1000 and ending at 1250
		// is saved with start 1000 and duration 250.
		m_conn.saveStatementInfo(m_originalSql, startTime, endTime - startTime, m_bindVars);
		return retVal;
	}

	/**
	 * Follows the same timing and history pattern as execute, and also wraps the returned result
	 * set.
	 */
	public ResultSet 
	executeQuery() throws SQLException
	{
		OracleResultSet rs = null;
		long startTime = System.currentTimeMillis();
		long endTime;
		try 
		{
			// The driver's result is cast to OracleResultSet, the type handed to the
			// ResultSetWrapper below.
			rs = (OracleResultSet)((OraclePreparedStatement)m_stmt).executeQuery(); 
			endTime = System.currentTimeMillis();
		}
		catch (SQLException sqle)
		{
			m_conn.saveStatementInfo(m_originalSql, startTime, 0, m_bindVars);
			throw sqle;
		}
		// The wrapper is built before history is saved, and the caller receives the wrapper rather
		// than the driver's result set.
		ResultSetWrapper wrappedRs = new ResultSetWrapper(this.m_conn, rs);
		m_conn.saveStatementInfo(m_originalSql, startTime, endTime - startTime, m_bindVars);
		return wrappedRs; 
	}

	/**
	 * Returns the driver's row count. History is saved the same way as in execute, with 0 as the
	 * elapsed time when a SQLException is thrown.
	 */
	public int
	executeUpdate() throws SQLException
	{ 
		long startTime = System.currentTimeMillis();
		int numRows;
		long endTime;
		try
		{
  			numRows = ((OraclePreparedStatement)m_stmt).executeUpdate();
			endTime = System.currentTimeMillis();
  		}
  		catch(SQLException sqle)
  		{
  			m_conn.saveStatementInfo(m_originalSql, startTime, 0, m_bindVars);
  			throw sqle;
  		}
  		m_conn.saveStatementInfo(m_originalSql, startTime, endTime - startTime, m_bindVars);
		return numRows;
	}

	public ResultSetMetaData
	getMetaData() throws SQLException
	{ return ((OraclePreparedStatement)m_stmt).getMetaData(); }	

	public void 
	setArray(int paramIndex, Array array) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setArray(paramIndex, array); }

	public void 
	setAsciiStream(int paramIndex, InputStream stream, int length) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setAsciiStream(paramIndex, stream, length); }

	/**
	 * The driver is called before recording, so a value the driver rejects with a SQLException
	 * never reaches m_bindVars.
	 */
	public void
	setBigDecimal(int paramIndex, BigDecimal bigDecimal) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setBigDecimal(paramIndex, bigDecimal);
		
		// addBindVariable checks the same flag again, so here the test only skips the call. In the
		// setters that box or clone their value, it also avoids building that object when history
		// is off.
		if (m_conn.isSqlHistoryEnabled())
		{
			addBindVariable(paramIndex, bigDecimal);
		}
	}

	public void 
	setBinaryStream(int paramIndex, InputStream stream, int length) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBinaryStream(paramIndex, stream, length); }

	public void 
	setBlob(int paramIndex, Blob blob) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBlob(paramIndex, blob); }

	public void 
	setBoolean(int paramIndex, boolean boolVal) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setBoolean(paramIndex, boolVal);

		if (m_conn.isSqlHistoryEnabled())
		{
			// Stores one of the two shared Boolean constants rather than allocating a new Boolean.
			addBindVariable(paramIndex, boolVal ? Boolean.TRUE : Boolean.FALSE);
		}
	}

	public void 
	setByte(int paramIndex, byte byteVal) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setByte(paramIndex, byteVal);

		if (m_conn.isSqlHistoryEnabled())
		{
			// Primitive values are boxed for the map, and new Byte creates a fresh object on each
			// call.
			addBindVariable(paramIndex, new Byte(byteVal));
		}
	}

	/**
	 * Byte arrays are forwarded but not recorded, so history holds no copy of binary data.
	 */
	public void 
	setBytes(int paramIndex, byte[] bytes) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBytes(paramIndex, bytes); }

	public void 
	setCharacterStream(int paramIndex, Reader reader, int length) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setCharacterStream(paramIndex, reader, length); }

	public void 
	setClob(int paramIndex, Clob clob) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setClob(paramIndex, clob); }

	public void 
	setDate(int paramIndex, Date date) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setDate(paramIndex, date);

		if (m_conn.isSqlHistoryEnabled())
		{
			// java.sql.Date is mutable, so a copy is stored. Changing the caller's Date after
			// binding leaves the recorded value as it was at bind time. A null date is recorded as
			// null.
			addBindVariable(paramIndex, date == null ? null : (Date) date.clone());
		}
	}

	/**
	 * Only the date is recorded. The Calendar goes to the driver alone, so history does not show
	 * which calendar was used.
	 */
	public void 
	setDate(int paramIndex, Date date, Calendar calendar) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setDate(paramIndex, date, calendar);

		if (m_conn.isSqlHistoryEnabled())
		{
			addBindVariable(paramIndex, date == null ? null : (Date) date.clone());
		}
	}
	
	public void 
	setDouble(int paramIndex, double doubleVal) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setDouble(paramIndex, doubleVal);

		if (m_conn.isSqlHistoryEnabled())
		{
			addBindVariable(paramIndex, new Double(doubleVal));
		}
	}

	public void 
	setFloat(int paramIndex, float floatVal) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setFloat(paramIndex, floatVal); 

		if (m_conn.isSqlHistoryEnabled())
		{
			addBindVariable(paramIndex, new Float(floatVal));
		}
	}

	public void 
	setInt(int paramIndex, int intVal) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setInt(paramIndex, intVal);

		if (m_conn.isSqlHistoryEnabled())
		{
			addBindVariable(paramIndex, new Integer(intVal));
		}
	}

	public void 
	setLong(int paramIndex, long longVal) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setLong(paramIndex, longVal); 

		if (m_conn.isSqlHistoryEnabled())
		{
			addBindVariable(paramIndex, new Long(longVal));
		}
	}
	
	/**
	 * setNull is not recorded, so an index that earlier held a recorded value keeps that earlier
	 * value in m_bindVars.
	 */
	public void
	setNull(int paramIndex, int jdbcType) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setNull(paramIndex, jdbcType); }

	public void 
	setNull(int paramIndex, int jdbcType, String nullType) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setNull(paramIndex, jdbcType, nullType); }

	/**
	 * setObject in its three forms is not recorded, whatever the type of obj.
	 */
	public void 
	setObject(int paramIndex, Object obj) throws SQLException 
	{ ((OraclePreparedStatement)m_stmt).setObject(paramIndex, obj); }

	public void 
	setObject(int paramIndex, Object obj, int jdbcType)	throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setObject(paramIndex, obj, jdbcType); }

	public void 
	setObject(int paramIndex, Object obj, int jdbcType, int scale) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setObject(paramIndex, obj, jdbcType, scale); }
	
	public void 
	setRef(int paramIndex, Ref ref) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setRef(paramIndex, ref); }

	public void 
	setShort(int paramIndex, short shortVal) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setShort(paramIndex, shortVal); 

		if (m_conn.isSqlHistoryEnabled())
		{
			addBindVariable(paramIndex, new Short(shortVal));
		}
	}

	public void 
	setString(int paramIndex, String str) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setString(paramIndex, str); 

		if (m_conn.isSqlHistoryEnabled())
		{
			// String is immutable, so it is stored directly without a copy, and a null string is
			// recorded as null.
			addBindVariable(paramIndex, str);
		}
	}

	public void 
	setTime(int paramIndex, Time time) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setTime(paramIndex, time); 

		if (m_conn.isSqlHistoryEnabled())
		{
			// Time is cloned for the same reason as Date: later changes to the caller's object do
			// not alter the recorded value.
			addBindVariable(paramIndex, time == null ? null : (Time) time.clone());
		}
	}

	public void 
	setTime(int paramIndex, Time time, Calendar calendar) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setTime(paramIndex, time, calendar); 

		if (m_conn.isSqlHistoryEnabled())
		{
			addBindVariable(paramIndex, time == null ? null : (Time) time.clone());
		}
	}

	public void 
	setTimestamp(int paramIndex, Timestamp timestamp) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setTimestamp(paramIndex, timestamp); 

		if (m_conn.isSqlHistoryEnabled())
		{
			// Timestamp is cloned too. Object.clone copies every field, so the copy keeps the
			// nanoseconds as well as the milliseconds.
			addBindVariable(paramIndex, timestamp == null ? null : (Timestamp) timestamp.clone());
		}
	}

	public void 
	setTimestamp(int paramIndex, Timestamp timestamp, Calendar calendar) throws SQLException
	{ 
		((OraclePreparedStatement)m_stmt).setTimestamp(paramIndex, timestamp, calendar); 

		if (m_conn.isSqlHistoryEnabled())
		{
			// As with the Calendar forms of setDate and setTime, only the timestamp is recorded,
			// not the calendar.
			addBindVariable(paramIndex, timestamp == null ? null : (Timestamp) timestamp.clone());
		}
	}

	public void 
	setUnicodeStream(int paramIndex, InputStream stream, int length) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setUnicodeStream(paramIndex, stream, length); }
	
	/**
	 * The BINARY_DOUBLE and BINARY_FLOAT setters, positional and named, only forward. Unlike
	 * setDouble and setFloat, they leave m_bindVars untouched.
	 */
	public void
	setBinaryDouble(int paramIndex, double doubleVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBinaryDouble(paramIndex, doubleVal); }
	
	public void
	setBinaryDouble(int paramIndex, BINARY_DOUBLE doubleVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBinaryDouble(paramIndex, doubleVal); }

	public void
	setBinaryDoubleAtName(String name, BINARY_DOUBLE doubleVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBinaryDoubleAtName(name, doubleVal); }

	public void
	setBinaryDoubleAtName(String name, double doubleVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBinaryDoubleAtName(name, doubleVal); }

	public void
	setBinaryFloat(int paramIndex, float floatVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBinaryFloat(paramIndex, floatVal); }

	public void
	setBinaryFloat(int paramIndex, BINARY_FLOAT floatVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBinaryFloat(paramIndex, floatVal); }

	public void
	setBinaryFloatAtName(String name, BINARY_FLOAT floatVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBinaryFloatAtName(name, floatVal); }

	public void
	setBinaryFloatAtName(String name, float floatVal) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBinaryFloatAtName(name, floatVal); }

	public void
	setURL(int paramIndex, URL url) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setURL(paramIndex, url); }

	/**
	 * Returns the driver's parameter metadata, which is not wrapped.
	 */
	public ParameterMetaData
	getParameterMetaData() throws SQLException
	{ return ((OraclePreparedStatement)m_stmt).getParameterMetaData(); }
	
	public void
	setStringForClobAtName(String name, String str) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setStringForClobAtName(name, str); }

	/**
	 * setStringForClob is forwarded without recording, unlike setString on an indexed parameter.
	 */
	public void
	setStringForClob(int paramIndex, String str) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setStringForClob(paramIndex, str); }

	/**
	 * The driver's returning result set is cast and wrapped like the result of executeQuery, but
	 * fetching it is neither timed nor saved to history.
	 */
	public ResultSet
	getReturnResultSet() throws SQLException
	{ return new ResultSetWrapper(this.m_conn, 
						(OracleResultSet)((OraclePreparedStatement)m_stmt).getReturnResultSet()); }

	/**
	 * Return-parameter registrations are forwarded in all three forms with their arguments
	 * unchanged.
	 */
	public void
	registerReturnParameter(int paramIndex, int type) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).registerReturnParameter(paramIndex, type); }

	public void
	registerReturnParameter(int paramIndex, int type, int scale) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).registerReturnParameter(paramIndex, type, scale); }

	public void
	registerReturnParameter(int paramIndex, int type, String baseTypeName) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).registerReturnParameter(paramIndex, type, baseTypeName); }

	/**
	 * setBytesForBlob only forwards, so, as with setBytes, no copy of the bytes is kept for
	 * history.
	 */
	public void
	setBytesForBlob(int paramIndex, byte[] bytes) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBytesForBlob(paramIndex, bytes); }

	public void
	setBytesForBlobAtName(String paramName, byte[] bytes) throws SQLException
	{ ((OraclePreparedStatement)m_stmt).setBytesForBlobAtName(paramName, bytes); }

  /* JDBC 4 calls: handed on to the wrapped statement. */
  public void setAsciiStream(int a0, java.io.InputStream a1) throws SQLException { ((OraclePreparedStatement)m_stmt).setAsciiStream(a0, a1); }
  /**
   * The JDBC 4 stream, NClob, NString, RowId and SQLXML setters forward their arguments as given.
   * None records into m_bindVars, and the long-length forms pass the length straight through.
   */
  public void setAsciiStream(int a0, java.io.InputStream a1, long a2) throws SQLException { ((OraclePreparedStatement)m_stmt).setAsciiStream(a0, a1, a2); }
  public void setBinaryStream(int a0, java.io.InputStream a1) throws SQLException { ((OraclePreparedStatement)m_stmt).setBinaryStream(a0, a1); }
  public void setBinaryStream(int a0, java.io.InputStream a1, long a2) throws SQLException { ((OraclePreparedStatement)m_stmt).setBinaryStream(a0, a1, a2); }
  public void setBlob(int a0, java.io.InputStream a1) throws SQLException { ((OraclePreparedStatement)m_stmt).setBlob(a0, a1); }
  public void setBlob(int a0, java.io.InputStream a1, long a2) throws SQLException { ((OraclePreparedStatement)m_stmt).setBlob(a0, a1, a2); }
  public void setCharacterStream(int a0, java.io.Reader a1) throws SQLException { ((OraclePreparedStatement)m_stmt).setCharacterStream(a0, a1); }
  public void setCharacterStream(int a0, java.io.Reader a1, long a2) throws SQLException { ((OraclePreparedStatement)m_stmt).setCharacterStream(a0, a1, a2); }
  public void setClob(int a0, java.io.Reader a1) throws SQLException { ((OraclePreparedStatement)m_stmt).setClob(a0, a1); }
  public void setClob(int a0, java.io.Reader a1, long a2) throws SQLException { ((OraclePreparedStatement)m_stmt).setClob(a0, a1, a2); }
  public void setNCharacterStream(int a0, java.io.Reader a1) throws SQLException { ((OraclePreparedStatement)m_stmt).setNCharacterStream(a0, a1); }
  public void setNCharacterStream(int a0, java.io.Reader a1, long a2) throws SQLException { ((OraclePreparedStatement)m_stmt).setNCharacterStream(a0, a1, a2); }
  public void setNClob(int a0, java.io.Reader a1) throws SQLException { ((OraclePreparedStatement)m_stmt).setNClob(a0, a1); }
  public void setNClob(int a0, java.io.Reader a1, long a2) throws SQLException { ((OraclePreparedStatement)m_stmt).setNClob(a0, a1, a2); }
  public void setNClob(int a0, java.sql.NClob a1) throws SQLException { ((OraclePreparedStatement)m_stmt).setNClob(a0, a1); }
  /**
   * setNString only forwards, so unlike setString its value is absent from history.
   */
  public void setNString(int a0, String a1) throws SQLException { ((OraclePreparedStatement)m_stmt).setNString(a0, a1); }
  public void setRowId(int a0, java.sql.RowId a1) throws SQLException { ((OraclePreparedStatement)m_stmt).setRowId(a0, a1); }
  public void setSQLXML(int a0, java.sql.SQLXML a1) throws SQLException { ((OraclePreparedStatement)m_stmt).setSQLXML(a0, a1); }
}
