// Stand-in for the database driver's result set interface: a java.sql.ResultSet with the driver's
// additions that the code calls: the oracle.sql value types made from the embedded database's values.
package oracle.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.sql.*;
import java.time.OffsetDateTime;
import java.util.Map;

import oracle.jdbc.driver.H2Bridge;
import oracle.sql.*;

public interface OracleResultSet extends ResultSet
{
	default ARRAY getARRAY(int c) throws SQLException { return H2Bridge.as(ARRAY.class, getObject(c)); }
	default ARRAY getARRAY(String name) throws SQLException { return getARRAY(findColumn(name)); }
	default BFILE getBFILE(int c) throws SQLException { return H2Bridge.as(BFILE.class, getObject(c)); }
	default BFILE getBFILE(String name) throws SQLException { return getBFILE(findColumn(name)); }
	default BFILE getBfile(int c) throws SQLException { return getBFILE(c); }
	default BFILE getBfile(String name) throws SQLException { return getBfile(findColumn(name)); }
	default BLOB getBLOB(int c) throws SQLException { return H2Bridge.as(BLOB.class, getBlob(c)); }
	default BLOB getBLOB(String name) throws SQLException { return getBLOB(findColumn(name)); }
	default CLOB getCLOB(int c) throws SQLException { return H2Bridge.as(CLOB.class, getClob(c)); }
	default CLOB getCLOB(String name) throws SQLException { return getCLOB(findColumn(name)); }
	default CHAR getCHAR(int c) throws SQLException { return getString(c) == null ? null : new CHAR(getString(c), null); }
	default CHAR getCHAR(String name) throws SQLException { return getCHAR(findColumn(name)); }
	default DATE getDATE(int c) throws SQLException { return getTimestamp(c) == null ? null : new DATE(getTimestamp(c)); }
	default DATE getDATE(String name) throws SQLException { return getDATE(findColumn(name)); }
	default NUMBER getNUMBER(int c) throws SQLException { return getBigDecimal(c) == null ? null : new NUMBER(getBigDecimal(c)); }
	default NUMBER getNUMBER(String name) throws SQLException { return getNUMBER(findColumn(name)); }
	default RAW getRAW(int c) throws SQLException { return getBytes(c) == null ? null : new RAW(getBytes(c)); }
	default RAW getRAW(String name) throws SQLException { return getRAW(findColumn(name)); }
	default TIMESTAMP getTIMESTAMP(int c) throws SQLException { return getTimestamp(c) == null ? null : new TIMESTAMP(getTimestamp(c)); }
	default TIMESTAMP getTIMESTAMP(String name) throws SQLException { return getTIMESTAMP(findColumn(name)); }
	default TIMESTAMPLTZ getTIMESTAMPLTZ(int c) throws SQLException { return getTimestamp(c) == null ? null : new TIMESTAMPLTZ(getTimestamp(c)); }
	default TIMESTAMPLTZ getTIMESTAMPLTZ(String name) throws SQLException { return getTIMESTAMPLTZ(findColumn(name)); }
	default TIMESTAMPTZ getTIMESTAMPTZ(int c) throws SQLException { return getObject(c, OffsetDateTime.class) == null ? null : new TIMESTAMPTZ(getObject(c, OffsetDateTime.class)); }
	default TIMESTAMPTZ getTIMESTAMPTZ(String name) throws SQLException { return getTIMESTAMPTZ(findColumn(name)); }
	default INTERVALDS getINTERVALDS(int c) throws SQLException { return getString(c) == null ? null : new INTERVALDS(getString(c)); }
	default INTERVALDS getINTERVALDS(String name) throws SQLException { return getINTERVALDS(findColumn(name)); }
	default INTERVALYM getINTERVALYM(int c) throws SQLException { return getString(c) == null ? null : new INTERVALYM(getString(c)); }
	default INTERVALYM getINTERVALYM(String name) throws SQLException { return getINTERVALYM(findColumn(name)); }
	default ROWID getROWID(int c) throws SQLException { return getString(c) == null ? null : new ROWID(getString(c)); }
	default ROWID getROWID(String name) throws SQLException { return getROWID(findColumn(name)); }
	default OPAQUE getOPAQUE(int c) throws SQLException { return H2Bridge.as(OPAQUE.class, getObject(c)); }
	default OPAQUE getOPAQUE(String name) throws SQLException { return getOPAQUE(findColumn(name)); }
	default REF getREF(int c) throws SQLException { return H2Bridge.as(REF.class, getObject(c)); }
	default REF getREF(String name) throws SQLException { return getREF(findColumn(name)); }
	default STRUCT getSTRUCT(int c) throws SQLException { return H2Bridge.as(STRUCT.class, getObject(c)); }
	default STRUCT getSTRUCT(String name) throws SQLException { return getSTRUCT(findColumn(name)); }
	default Datum getOracleObject(int c) throws SQLException { return Datum.of(getObject(c)); }
	default Datum getOracleObject(String name) throws SQLException { return getOracleObject(findColumn(name)); }
	default ResultSet getCursor(int c) throws SQLException { return (ResultSet) getObject(c); }
	default ResultSet getCursor(String name) throws SQLException { return getCursor(findColumn(name)); }
	default CustomDatum getCustomDatum(int c, CustomDatumFactory f) throws SQLException { return f.create(getOracleObject(c), getMetaData().getColumnType(c)); }
	default CustomDatum getCustomDatum(String name, CustomDatumFactory f) throws SQLException { return getCustomDatum(findColumn(name), f); }
	default ORAData getORAData(int c, ORADataFactory f) throws SQLException { return f.create(getOracleObject(c), getMetaData().getColumnType(c)); }
	default ORAData getORAData(String name, ORADataFactory f) throws SQLException { return getORAData(findColumn(name), f); }

	default void updateOracleObject(int c, Datum x) throws SQLException { updateObject(c, x == null ? null : x.toJdbc()); }
	default void updateOracleObject(String name, Datum x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateARRAY(int c, ARRAY x) throws SQLException { updateOracleObject(c, x); }
	default void updateARRAY(String name, ARRAY x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateBFILE(int c, BFILE x) throws SQLException { updateOracleObject(c, x); }
	default void updateBFILE(String name, BFILE x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateBfile(int c, BFILE x) throws SQLException { updateOracleObject(c, x); }
	default void updateBfile(String name, BFILE x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateBLOB(int c, BLOB x) throws SQLException { updateOracleObject(c, x); }
	default void updateBLOB(String name, BLOB x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateCHAR(int c, CHAR x) throws SQLException { updateOracleObject(c, x); }
	default void updateCHAR(String name, CHAR x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateCLOB(int c, CLOB x) throws SQLException { updateOracleObject(c, x); }
	default void updateCLOB(String name, CLOB x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateDATE(int c, DATE x) throws SQLException { updateOracleObject(c, x); }
	default void updateDATE(String name, DATE x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateNUMBER(int c, NUMBER x) throws SQLException { updateOracleObject(c, x); }
	default void updateNUMBER(String name, NUMBER x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateRAW(int c, RAW x) throws SQLException { updateOracleObject(c, x); }
	default void updateRAW(String name, RAW x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateREF(int c, REF x) throws SQLException { updateOracleObject(c, x); }
	default void updateREF(String name, REF x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateROWID(int c, ROWID x) throws SQLException { updateOracleObject(c, x); }
	default void updateROWID(String name, ROWID x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateSTRUCT(int c, STRUCT x) throws SQLException { updateOracleObject(c, x); }
	default void updateSTRUCT(String name, STRUCT x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateINTERVALDS(int c, INTERVALDS x) throws SQLException { updateOracleObject(c, x); }
	default void updateINTERVALDS(String name, INTERVALDS x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateINTERVALYM(int c, INTERVALYM x) throws SQLException { updateOracleObject(c, x); }
	default void updateINTERVALYM(String name, INTERVALYM x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateTIMESTAMP(int c, TIMESTAMP x) throws SQLException { updateOracleObject(c, x); }
	default void updateTIMESTAMP(String name, TIMESTAMP x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateTIMESTAMPTZ(int c, TIMESTAMPTZ x) throws SQLException { updateOracleObject(c, x); }
	default void updateTIMESTAMPTZ(String name, TIMESTAMPTZ x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateTIMESTAMPLTZ(int c, TIMESTAMPLTZ x) throws SQLException { updateOracleObject(c, x); }
	default void updateTIMESTAMPLTZ(String name, TIMESTAMPLTZ x) throws SQLException { updateOracleObject(findColumn(name), x); }
	default void updateCustomDatum(int c, CustomDatum x) throws SQLException { updateOracleObject(c, x.toDatum((OracleConnection) getStatement().getConnection())); }
	default void updateCustomDatum(String name, CustomDatum x) throws SQLException { updateCustomDatum(findColumn(name), x); }
	default void updateORAData(int c, ORAData x) throws SQLException { updateOracleObject(c, x.toDatum(getStatement().getConnection())); }
	default void updateORAData(String name, ORAData x) throws SQLException { updateORAData(findColumn(name), x); }

	// JDBC 4 calls, for classes that implement this interface without them
	default RowId getRowId(int columnIndex) throws SQLException { throw H2Bridge.unsupported("getRowId"); }
	default RowId getRowId(String columnLabel) throws SQLException { throw H2Bridge.unsupported("getRowId"); }
	default void updateRowId(int columnIndex, RowId x) throws SQLException { throw H2Bridge.unsupported("updateRowId"); }
	default void updateRowId(String columnLabel, RowId x) throws SQLException { throw H2Bridge.unsupported("updateRowId"); }
	default int getHoldability() throws SQLException { throw H2Bridge.unsupported("getHoldability"); }
	default boolean isClosed() throws SQLException { throw H2Bridge.unsupported("isClosed"); }
	default void updateNString(int columnIndex, String x) throws SQLException { throw H2Bridge.unsupported("updateNString"); }
	default void updateNString(String columnLabel, String x) throws SQLException { throw H2Bridge.unsupported("updateNString"); }
	default void updateNClob(int columnIndex, NClob x) throws SQLException { throw H2Bridge.unsupported("updateNClob"); }
	default void updateNClob(String columnLabel, NClob x) throws SQLException { throw H2Bridge.unsupported("updateNClob"); }
	default NClob getNClob(int columnIndex) throws SQLException { throw H2Bridge.unsupported("getNClob"); }
	default NClob getNClob(String columnLabel) throws SQLException { throw H2Bridge.unsupported("getNClob"); }
	default SQLXML getSQLXML(int columnIndex) throws SQLException { throw H2Bridge.unsupported("getSQLXML"); }
	default SQLXML getSQLXML(String columnLabel) throws SQLException { throw H2Bridge.unsupported("getSQLXML"); }
	default void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { throw H2Bridge.unsupported("updateSQLXML"); }
	default void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { throw H2Bridge.unsupported("updateSQLXML"); }
	default String getNString(int columnIndex) throws SQLException { throw H2Bridge.unsupported("getNString"); }
	default String getNString(String columnLabel) throws SQLException { throw H2Bridge.unsupported("getNString"); }
	default Reader getNCharacterStream(int columnIndex) throws SQLException { throw H2Bridge.unsupported("getNCharacterStream"); }
	default Reader getNCharacterStream(String columnLabel) throws SQLException { throw H2Bridge.unsupported("getNCharacterStream"); }
	default void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("updateNCharacterStream"); }
	default void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("updateNCharacterStream"); }
	default void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { throw H2Bridge.unsupported("updateAsciiStream"); }
	default void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { throw H2Bridge.unsupported("updateBinaryStream"); }
	default void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("updateCharacterStream"); }
	default void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { throw H2Bridge.unsupported("updateAsciiStream"); }
	default void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { throw H2Bridge.unsupported("updateBinaryStream"); }
	default void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("updateCharacterStream"); }
	default void updateBlob(int columnIndex, InputStream x, long length) throws SQLException { throw H2Bridge.unsupported("updateBlob"); }
	default void updateBlob(String columnLabel, InputStream x, long length) throws SQLException { throw H2Bridge.unsupported("updateBlob"); }
	default void updateClob(int columnIndex, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("updateClob"); }
	default void updateClob(String columnLabel, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("updateClob"); }
	default void updateNClob(int columnIndex, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("updateNClob"); }
	default void updateNClob(String columnLabel, Reader x, long length) throws SQLException { throw H2Bridge.unsupported("updateNClob"); }
	default void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { throw H2Bridge.unsupported("updateNCharacterStream"); }
	default void updateNCharacterStream(String columnLabel, Reader x) throws SQLException { throw H2Bridge.unsupported("updateNCharacterStream"); }
	default void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { throw H2Bridge.unsupported("updateAsciiStream"); }
	default void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { throw H2Bridge.unsupported("updateBinaryStream"); }
	default void updateCharacterStream(int columnIndex, Reader x) throws SQLException { throw H2Bridge.unsupported("updateCharacterStream"); }
	default void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw H2Bridge.unsupported("updateAsciiStream"); }
	default void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw H2Bridge.unsupported("updateBinaryStream"); }
	default void updateCharacterStream(String columnLabel, Reader x) throws SQLException { throw H2Bridge.unsupported("updateCharacterStream"); }
	default void updateBlob(int columnIndex, InputStream x) throws SQLException { throw H2Bridge.unsupported("updateBlob"); }
	default void updateBlob(String columnLabel, InputStream x) throws SQLException { throw H2Bridge.unsupported("updateBlob"); }
	default void updateClob(int columnIndex, Reader x) throws SQLException { throw H2Bridge.unsupported("updateClob"); }
	default void updateClob(String columnLabel, Reader x) throws SQLException { throw H2Bridge.unsupported("updateClob"); }
	default void updateNClob(int columnIndex, Reader x) throws SQLException { throw H2Bridge.unsupported("updateNClob"); }
	default void updateNClob(String columnLabel, Reader x) throws SQLException { throw H2Bridge.unsupported("updateNClob"); }
	default <T> T getObject(int columnIndex, Class<T> type) throws SQLException { throw H2Bridge.unsupported("getObject"); }
	default <T> T getObject(String columnLabel, Class<T> type) throws SQLException { throw H2Bridge.unsupported("getObject"); }
	default <T> T unwrap(Class<T> iface) throws SQLException { throw H2Bridge.unsupported("unwrap"); }
	default boolean isWrapperFor(Class<?> iface) throws SQLException { throw H2Bridge.unsupported("isWrapperFor"); }
}
