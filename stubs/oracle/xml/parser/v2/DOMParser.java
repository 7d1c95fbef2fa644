// Stand-in for the XML parser's DOM parser: parses with the JDK's JAXP parser into an
// XMLDocument.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DOMParser
{
	private boolean m_preserveWhitespace = true;
	private URL m_baseURL;
	private XMLDocument m_doc;

	public void setPreserveWhitespace(boolean on) { m_preserveWhitespace = on; }
	public void setBaseURL(URL url) { m_baseURL = url; }
	public XMLDocument getDocument() { return m_doc; }

	public void parse(InputStream in) throws SAXException, IOException { parse(new InputSource(in)); }
	public void parse(Reader in) throws SAXException, IOException { parse(new InputSource(in)); }
	public void parse(URL url) throws SAXException, IOException { parse(new InputSource(url.toString())); }

	public void parse(InputSource source) throws SAXException, IOException
	{
		if (source.getSystemId() == null && m_baseURL != null)
			source.setSystemId(m_baseURL.toString());
		try
		{
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Node doc = f.newDocumentBuilder().parse(source);
			if (!m_preserveWhitespace)
				dropWhitespace(doc);
			m_doc = (XMLDocument) XMLNode.wrap(doc);
		}
		catch (ParserConfigurationException e)
		{
			throw new SAXException(e);
		}
	}

	/** Drops the whitespace-only text between elements. */
	private static void dropWhitespace(Node n)
	{
		for (Node c = n.getFirstChild(); c != null;)
		{
			Node next = c.getNextSibling();
			if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().length() == 0)
				n.removeChild(c);
			else
				dropWhitespace(c);
			c = next;
		}
	}
}
