// Stand-in for the database driver's callable statement interface: a java.sql.CallableStatement
// with the driver's additions that the code calls: OUT values as the oracle.sql value types.
package oracle.jdbc;

import java.sql.*;
import java.time.OffsetDateTime;

import oracle.jdbc.driver.H2Bridge;
import oracle.sql.*;

public interface OracleCallableStatement extends OraclePreparedStatement, CallableStatement
{
	default ARRAY getARRAY(int c) throws SQLException { return H2Bridge.as(ARRAY.class, getObject(c)); }
	default BFILE getBFILE(int c) throws SQLException { return H2Bridge.as(BFILE.class, getObject(c)); }
	default BFILE getBfile(int c) throws SQLException { return getBFILE(c); }
	default BLOB getBLOB(int c) throws SQLException { return H2Bridge.as(BLOB.class, getBlob(c)); }
	default CLOB getCLOB(int c) throws SQLException { return H2Bridge.as(CLOB.class, getClob(c)); }
	default CHAR getCHAR(int c) throws SQLException { return getString(c) == null ? null : new CHAR(getString(c), null); }
	default DATE getDATE(int c) throws SQLException { return getTimestamp(c) == null ? null : new DATE(getTimestamp(c)); }
	default NUMBER getNUMBER(int c) throws SQLException { return getBigDecimal(c) == null ? null : new NUMBER(getBigDecimal(c)); }
	default RAW getRAW(int c) throws SQLException { return getBytes(c) == null ? null : new RAW(getBytes(c)); }
	default TIMESTAMP getTIMESTAMP(int c) throws SQLException { return getTimestamp(c) == null ? null : new TIMESTAMP(getTimestamp(c)); }
	default TIMESTAMPLTZ getTIMESTAMPLTZ(int c) throws SQLException { return getTimestamp(c) == null ? null : new TIMESTAMPLTZ(getTimestamp(c)); }
	default TIMESTAMPTZ getTIMESTAMPTZ(int c) throws SQLException { return getObject(c, OffsetDateTime.class) == null ? null : new TIMESTAMPTZ(getObject(c, OffsetDateTime.class)); }
	default INTERVALDS getINTERVALDS(int c) throws SQLException { return getString(c) == null ? null : new INTERVALDS(getString(c)); }
	default INTERVALYM getINTERVALYM(int c) throws SQLException { return getString(c) == null ? null : new INTERVALYM(getString(c)); }
	default ROWID getROWID(int c) throws SQLException { return getString(c) == null ? null : new ROWID(getString(c)); }
	default OPAQUE getOPAQUE(int c) throws SQLException { return H2Bridge.as(OPAQUE.class, getObject(c)); }
	default REF getREF(int c) throws SQLException { return H2Bridge.as(REF.class, getObject(c)); }
	default STRUCT getSTRUCT(int c) throws SQLException { return H2Bridge.as(STRUCT.class, getObject(c)); }
	default Datum getOracleObject(int c) throws SQLException { return Datum.of(getObject(c)); }
	default ResultSet getCursor(int c) throws SQLException { return (ResultSet) getObject(c); }
}
