// Stand-in for the XML SQL utility's exception for a query with no (more) rows, when the caller
// asked to be told so.
package oracle.xml.sql;

public class OracleXMLSQLNoRowsException extends RuntimeException
{
	public OracleXMLSQLNoRowsException(String message) { super(message); }
}
