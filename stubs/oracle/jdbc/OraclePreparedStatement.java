// Stand-in for the database driver's prepared statement interface: a java.sql.PreparedStatement
// with the driver's additions that the code calls. oracle.sql values bind as their JDBC values;
// the embedded database has no binds by name, no PL/SQL tables and no RETURNING binds.
package oracle.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;

import oracle.jdbc.driver.H2Bridge;
import oracle.sql.*;

public interface OraclePreparedStatement extends OracleStatement, PreparedStatement
{
	void setExecuteBatch(int batchSize) throws SQLException;

	int getExecuteBatch();

	int sendBatch() throws SQLException;

	default void setOracleObject(int i, Datum x) throws SQLException { setObject(i, x == null ? null : x.toJdbc()); }
	default void setARRAY(int i, ARRAY x) throws SQLException { setOracleObject(i, x); }
	default void setBFILE(int i, BFILE x) throws SQLException { setOracleObject(i, x); }
	default void setBfile(int i, BFILE x) throws SQLException { setOracleObject(i, x); }
	default void setBLOB(int i, BLOB x) throws SQLException { setOracleObject(i, x); }
	default void setCHAR(int i, CHAR x) throws SQLException { setOracleObject(i, x); }
	default void setCLOB(int i, CLOB x) throws SQLException { setOracleObject(i, x); }
	default void setDATE(int i, DATE x) throws SQLException { setOracleObject(i, x); }
	default void setNUMBER(int i, NUMBER x) throws SQLException { setOracleObject(i, x); }
	default void setOPAQUE(int i, OPAQUE x) throws SQLException { setOracleObject(i, x); }
	default void setRAW(int i, RAW x) throws SQLException { setOracleObject(i, x); }
	default void setREF(int i, REF x) throws SQLException { setOracleObject(i, x); }
	default void setRefType(int i, REF x) throws SQLException { setOracleObject(i, x); }
	default void setROWID(int i, ROWID x) throws SQLException { setOracleObject(i, x); }
	default void setSTRUCT(int i, STRUCT x) throws SQLException { setOracleObject(i, x); }
	default void setTIMESTAMP(int i, TIMESTAMP x) throws SQLException { setOracleObject(i, x); }
	default void setTIMESTAMPTZ(int i, TIMESTAMPTZ x) throws SQLException { setOracleObject(i, x); }
	default void setTIMESTAMPLTZ(int i, TIMESTAMPLTZ x) throws SQLException { setOracleObject(i, x); }
	default void setINTERVALYM(int i, INTERVALYM x) throws SQLException { setOracleObject(i, x); }
	default void setINTERVALDS(int i, INTERVALDS x) throws SQLException { setOracleObject(i, x); }
	default void setBinaryDouble(int i, BINARY_DOUBLE x) throws SQLException { setOracleObject(i, x); }
	default void setBinaryFloat(int i, BINARY_FLOAT x) throws SQLException { setOracleObject(i, x); }
	default void setBinaryDouble(int i, double x) throws SQLException { setDouble(i, x); }
	default void setBinaryFloat(int i, float x) throws SQLException { setFloat(i, x); }
	default void setCustomDatum(int i, CustomDatum x) throws SQLException { setOracleObject(i, x.toDatum((OracleConnection) getConnection())); }
	default void setORAData(int i, ORAData x) throws SQLException { setOracleObject(i, x.toDatum(getConnection())); }
	default void setFixedCHAR(int i, String x) throws SQLException { setString(i, x); }
	default void setStringForClob(int i, String x) throws SQLException { setString(i, x); }
	default void setBytesForBlob(int i, byte[] x) throws SQLException { setBytes(i, x); }
	default void setCursor(int i, ResultSet x) throws SQLException { throw H2Bridge.unsupported("setCursor"); }
	default void setStructDescriptor(int i, StructDescriptor x) throws SQLException { throw H2Bridge.unsupported("setStructDescriptor"); }
	default void setPlsqlIndexTable(int i, Object x, int maxLen, int elemLen, int curLen, int status) throws SQLException { throw H2Bridge.unsupported("setPlsqlIndexTable"); }
	default void registerReturnParameter(int i, int type) throws SQLException { throw H2Bridge.unsupported("registerReturnParameter"); }
	default void registerReturnParameter(int i, int type, int scale) throws SQLException { throw H2Bridge.unsupported("registerReturnParameter"); }
	default void registerReturnParameter(int i, int type, String typeName) throws SQLException { throw H2Bridge.unsupported("registerReturnParameter"); }
	default ResultSet getReturnResultSet() throws SQLException { throw H2Bridge.unsupported("getReturnResultSet"); }
	default OracleParameterMetaData OracleGetParameterMetaData() throws SQLException { return (OracleParameterMetaData) getParameterMetaData(); }

	// fetch and bind hints: they change no result
	default void defineParameterType(int i, int type, int maxSize) throws SQLException { }
	default void defineParameterTypeBytes(int i, int type, int maxSize) throws SQLException { }
	default void defineParameterTypeChars(int i, int type, int maxSize) throws SQLException { }
	default void setCheckBindTypes(boolean check) { }
	default void setFormOfUse(int i, short formOfUse) { }
	default void setDisableStmtCaching(boolean disable) { }

	// binds by name
	default void setNullAtName(String name, int jdbcType, String typeName) throws SQLException { throw H2Bridge.unsupported("setNullAtName"); }
	default void setNullAtName(String name, int jdbcType) throws SQLException { throw H2Bridge.unsupported("setNullAtName"); }
	default void setBooleanAtName(String name, boolean x) throws SQLException { throw H2Bridge.unsupported("setBooleanAtName"); }
	default void setByteAtName(String name, byte x) throws SQLException { throw H2Bridge.unsupported("setByteAtName"); }
	default void setShortAtName(String name, short x) throws SQLException { throw H2Bridge.unsupported("setShortAtName"); }
	default void setIntAtName(String name, int x) throws SQLException { throw H2Bridge.unsupported("setIntAtName"); }
	default void setLongAtName(String name, long x) throws SQLException { throw H2Bridge.unsupported("setLongAtName"); }
	default void setFloatAtName(String name, float x) throws SQLException { throw H2Bridge.unsupported("setFloatAtName"); }
	default void setDoubleAtName(String name, double x) throws SQLException { throw H2Bridge.unsupported("setDoubleAtName"); }
	default void setBigDecimalAtName(String name, BigDecimal x) throws SQLException { throw H2Bridge.unsupported("setBigDecimalAtName"); }
	default void setStringAtName(String name, String x) throws SQLException { throw H2Bridge.unsupported("setStringAtName"); }
	default void setFixedCHARAtName(String name, String x) throws SQLException { throw H2Bridge.unsupported("setFixedCHARAtName"); }
	default void setCursorAtName(String name, ResultSet x) throws SQLException { throw H2Bridge.unsupported("setCursorAtName"); }
	default void setROWIDAtName(String name, ROWID x) throws SQLException { throw H2Bridge.unsupported("setROWIDAtName"); }
	default void setArrayAtName(String name, Array x) throws SQLException { throw H2Bridge.unsupported("setArrayAtName"); }
	default void setARRAYAtName(String name, ARRAY x) throws SQLException { throw H2Bridge.unsupported("setARRAYAtName"); }
	default void setOPAQUEAtName(String name, OPAQUE x) throws SQLException { throw H2Bridge.unsupported("setOPAQUEAtName"); }
	default void setStructDescriptorAtName(String name, StructDescriptor x) throws SQLException { throw H2Bridge.unsupported("setStructDescriptorAtName"); }
	default void setSTRUCTAtName(String name, STRUCT x) throws SQLException { throw H2Bridge.unsupported("setSTRUCTAtName"); }
	default void setRAWAtName(String name, RAW x) throws SQLException { throw H2Bridge.unsupported("setRAWAtName"); }
	default void setCHARAtName(String name, CHAR x) throws SQLException { throw H2Bridge.unsupported("setCHARAtName"); }
	default void setDATEAtName(String name, DATE x) throws SQLException { throw H2Bridge.unsupported("setDATEAtName"); }
	default void setNUMBERAtName(String name, NUMBER x) throws SQLException { throw H2Bridge.unsupported("setNUMBERAtName"); }
	default void setBLOBAtName(String name, BLOB x) throws SQLException { throw H2Bridge.unsupported("setBLOBAtName"); }
	default void setBlobAtName(String name, Blob x) throws SQLException { throw H2Bridge.unsupported("setBlobAtName"); }
	default void setCLOBAtName(String name, CLOB x) throws SQLException { throw H2Bridge.unsupported("setCLOBAtName"); }
	default void setClobAtName(String name, Clob x) throws SQLException { throw H2Bridge.unsupported("setClobAtName"); }
	default void setBFILEAtName(String name, BFILE x) throws SQLException { throw H2Bridge.unsupported("setBFILEAtName"); }
	default void setBfileAtName(String name, BFILE x) throws SQLException { throw H2Bridge.unsupported("setBfileAtName"); }
	default void setBytesAtName(String name, byte[] x) throws SQLException { throw H2Bridge.unsupported("setBytesAtName"); }
	default void setDateAtName(String name, Date x) throws SQLException { throw H2Bridge.unsupported("setDateAtName"); }
	default void setTimeAtName(String name, Time x) throws SQLException { throw H2Bridge.unsupported("setTimeAtName"); }
	default void setTimestampAtName(String name, Timestamp x) throws SQLException { throw H2Bridge.unsupported("setTimestampAtName"); }
	default void setINTERVALYMAtName(String name, INTERVALYM x) throws SQLException { throw H2Bridge.unsupported("setINTERVALYMAtName"); }
	default void setINTERVALDSAtName(String name, INTERVALDS x) throws SQLException { throw H2Bridge.unsupported("setINTERVALDSAtName"); }
	default void setTIMESTAMPAtName(String name, TIMESTAMP x) throws SQLException { throw H2Bridge.unsupported("setTIMESTAMPAtName"); }
	default void setTIMESTAMPTZAtName(String name, TIMESTAMPTZ x) throws SQLException { throw H2Bridge.unsupported("setTIMESTAMPTZAtName"); }
	default void setTIMESTAMPLTZAtName(String name, TIMESTAMPLTZ x) throws SQLException { throw H2Bridge.unsupported("setTIMESTAMPLTZAtName"); }
	default void setAsciiStreamAtName(String name, InputStream x, int length) throws SQLException { throw H2Bridge.unsupported("setAsciiStreamAtName"); }
	default void setBinaryStreamAtName(String name, InputStream x, int length) throws SQLException { throw H2Bridge.unsupported("setBinaryStreamAtName"); }
	default void setUnicodeStreamAtName(String name, InputStream x, int length) throws SQLException { throw H2Bridge.unsupported("setUnicodeStreamAtName"); }
	default void setCustomDatumAtName(String name, CustomDatum x) throws SQLException { throw H2Bridge.unsupported("setCustomDatumAtName"); }
	default void setORADataAtName(String name, ORAData x) throws SQLException { throw H2Bridge.unsupported("setORADataAtName"); }
	default void setObjectAtName(String name, Object x, int jdbcType, int scale) throws SQLException { throw H2Bridge.unsupported("setObjectAtName"); }
	default void setObjectAtName(String name, Object x, int jdbcType) throws SQLException { throw H2Bridge.unsupported("setObjectAtName"); }
	default void setObjectAtName(String name, Object x) throws SQLException { throw H2Bridge.unsupported("setObjectAtName"); }
	default void setRefTypeAtName(String name, REF x) throws SQLException { throw H2Bridge.unsupported("setRefTypeAtName"); }
	default void setRefAtName(String name, Ref x) throws SQLException { throw H2Bridge.unsupported("setRefAtName"); }
	default void setREFAtName(String name, REF x) throws SQLException { throw H2Bridge.unsupported("setREFAtName"); }
	default void setOracleObjectAtName(String name, Datum x) throws SQLException { throw H2Bridge.unsupported("setOracleObjectAtName"); }
	default void setURLAtName(String name, URL x) throws SQLException { throw H2Bridge.unsupported("setURLAtName"); }
	default void setBinaryDoubleAtName(String name, BINARY_DOUBLE x) throws SQLException { throw H2Bridge.unsupported("setBinaryDoubleAtName"); }
	default void setBinaryDoubleAtName(String name, double x) throws SQLException { throw H2Bridge.unsupported("setBinaryDoubleAtName"); }
	default void setBinaryFloatAtName(String name, BINARY_FLOAT x) throws SQLException { throw H2Bridge.unsupported("setBinaryFloatAtName"); }
	default void setBinaryFloatAtName(String name, float x) throws SQLException { throw H2Bridge.unsupported("setBinaryFloatAtName"); }
	default void setStringForClobAtName(String name, String x) throws SQLException { throw H2Bridge.unsupported("setStringForClobAtName"); }
	default void setBytesForBlobAtName(String name, byte[] x) throws SQLException { throw H2Bridge.unsupported("setBytesForBlobAtName"); }

	// JDBC 4 calls, for classes that implement this interface without them
	default void setRowId(int parameterIndex, RowId x) throws SQLException { throw H2Bridge.unsupported("setRowId"); }
	default void setNString(int parameterIndex, String x) throws SQLException { throw H2Bridge.unsupported("setNString"); }
	default void setNCharacterStream(int parameterIndex, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("setNCharacterStream"); }
	default void setNClob(int parameterIndex, NClob x) throws SQLException { throw H2Bridge.unsupported("setNClob"); }
	default void setClob(int parameterIndex, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("setClob"); }
	default void setBlob(int parameterIndex, InputStream x, long length) throws SQLException { throw H2Bridge.unsupported("setBlob"); }
	default void setNClob(int parameterIndex, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("setNClob"); }
	default void setSQLXML(int parameterIndex, SQLXML x) throws SQLException { throw H2Bridge.unsupported("setSQLXML"); }
	default void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException { throw H2Bridge.unsupported("setAsciiStream"); }
	default void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException { throw H2Bridge.unsupported("setBinaryStream"); }
	default void setCharacterStream(int parameterIndex, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("setCharacterStream"); }
	default void setAsciiStream(int parameterIndex, InputStream x) throws SQLException { throw H2Bridge.unsupported("setAsciiStream"); }
	default void setBinaryStream(int parameterIndex, InputStream x) throws SQLException { throw H2Bridge.unsupported("setBinaryStream"); }
	default void setCharacterStream(int parameterIndex, Reader x) throws SQLException { throw H2Bridge.unsupported("setCharacterStream"); }
	default void setNCharacterStream(int parameterIndex, Reader x) throws SQLException { throw H2Bridge.unsupported("setNCharacterStream"); }
	default void setClob(int parameterIndex, Reader x) throws SQLException { throw H2Bridge.unsupported("setClob"); }
	default void setBlob(int parameterIndex, InputStream x) throws SQLException { throw H2Bridge.unsupported("setBlob"); }
	default void setNClob(int parameterIndex, Reader x) throws SQLException { throw H2Bridge.unsupported("setNClob"); }
}
