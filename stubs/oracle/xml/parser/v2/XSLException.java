// Stand-in for the XML parser's exception for a faulty XPath or stylesheet.
package oracle.xml.parser.v2;

public class XSLException extends Exception
{
	public XSLException(String message) { super(message); }
}
