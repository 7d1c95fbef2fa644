// Stand-in for the XML SQL utility's query: turns the rows of a query (or of a given result set)
// into a document <ROWSET><ROW num="1"><COLUMN>value</COLUMN>...</ROW>...</ROWSET>, built with the
// JDK's DOM. Bytes are written in hex, dates in the given SimpleDateFormat pattern; a null column
// is left out, or, with the null indicator on, written empty with NULL="YES". SQL errors come as
// RuntimeExceptions (the callers catch none).
package oracle.xml.sql.query;

import java.sql.*;
import java.text.SimpleDateFormat;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.sql.OracleXMLSQLNoRowsException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OracleXMLQuery
{
	private Statement m_stmt;     // only when the query is ours to run and close
	private ResultSet m_rs;
	private SimpleDateFormat m_dateFormat;
	private boolean m_raiseNoRows, m_nullIndicator, m_keepOpen, m_done;
	private int m_rowNum;

	public OracleXMLQuery(Connection conn, String query)
	{
		try
		{
			m_stmt = conn.createStatement();
			m_rs = m_stmt.executeQuery(query);
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public OracleXMLQuery(Connection conn, ResultSet rs) { m_rs = rs; }

	public void setDateFormat(String pattern) { m_dateFormat = new SimpleDateFormat(pattern); }
	public void setRaiseNoRowsException(boolean on) { m_raiseNoRows = on; }
	/** SQL errors are always raised here. */
	public void setRaiseException(boolean on) { }
	public void useNullAttributeIndicator(boolean on) { m_nullIndicator = on; }
	/** Kept open, each call gives the rows not yet given; closed, the first call gives them all. */
	public void keepObjectOpen(boolean on) { m_keepOpen = on; }

	/** The rows left; null (or OracleXMLSQLNoRowsException) once none are left after the first call. */
	public Document getXMLDOM()
	{
		if (m_done && !m_keepOpen)
			return null;
		try
		{
			XMLDocument doc = new XMLDocument();
			Element rowset = doc.createElement("ROWSET");
			doc.appendChild(rowset);
			ResultSetMetaData md = m_rs.getMetaData();
			int rows = 0;
			while (m_rs.next())
			{
				Element row = doc.createElement("ROW");
				row.setAttribute("num", String.valueOf(++m_rowNum));
				rowset.appendChild(row);
				rows++;
				for (int c = 1; c <= md.getColumnCount(); c++)
				{
					Object v = m_rs.getObject(c);
					if (v == null && !m_nullIndicator)
						continue;
					Element col = doc.createElement(md.getColumnLabel(c).toUpperCase());
					if (v == null)
						col.setAttribute("NULL", "YES");
					else
						col.appendChild(doc.createTextNode(text(v)));
					row.appendChild(col);
				}
			}
			boolean first = !m_done;
			m_done = true;
			if (rows == 0 && m_raiseNoRows)
				throw new OracleXMLSQLNoRowsException("No rows processed");
			return rows == 0 && !first ? null : doc;
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	private String text(Object v) throws SQLException
	{
		if (v instanceof java.util.Date && m_dateFormat != null)
			return m_dateFormat.format((java.util.Date) v);
		return v instanceof byte[] ? new oracle.sql.RAW((byte[]) v).stringValue() : String.valueOf(v);
	}

	public void close()
	{
		try
		{
			if (m_stmt != null)
				m_stmt.close();
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
