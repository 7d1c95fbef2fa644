// Stand-in for the XML parser's SAX parser (made by name through XMLReaderFactory): hands on to
// the JDK's namespace-aware JAXP XMLReader.
package oracle.xml.parser.v2;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.*;

public class SAXParser implements XMLReader
{
	private final XMLReader m_reader;

	public SAXParser() throws SAXException
	{
		try
		{
			SAXParserFactory f = SAXParserFactory.newInstance();
			f.setNamespaceAware(true);
			m_reader = f.newSAXParser().getXMLReader();
		}
		catch (ParserConfigurationException e)
		{
			throw new SAXException(e);
		}
	}

	public boolean getFeature(String name) throws SAXNotRecognizedException, SAXNotSupportedException { return m_reader.getFeature(name); }
	public void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException { m_reader.setFeature(name, value); }
	public Object getProperty(String name) throws SAXNotRecognizedException, SAXNotSupportedException { return m_reader.getProperty(name); }
	public void setProperty(String name, Object value) throws SAXNotRecognizedException, SAXNotSupportedException { m_reader.setProperty(name, value); }
	public void setEntityResolver(EntityResolver r) { m_reader.setEntityResolver(r); }
	public EntityResolver getEntityResolver() { return m_reader.getEntityResolver(); }
	public void setDTDHandler(DTDHandler h) { m_reader.setDTDHandler(h); }
	public DTDHandler getDTDHandler() { return m_reader.getDTDHandler(); }
	public void setContentHandler(ContentHandler h) { m_reader.setContentHandler(h); }
	public ContentHandler getContentHandler() { return m_reader.getContentHandler(); }
	public void setErrorHandler(ErrorHandler h) { m_reader.setErrorHandler(h); }
	public ErrorHandler getErrorHandler() { return m_reader.getErrorHandler(); }
	public void parse(InputSource input) throws IOException, SAXException { m_reader.parse(input); }
	public void parse(String systemId) throws IOException, SAXException { m_reader.parse(systemId); }
}
