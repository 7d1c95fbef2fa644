package oracle.sysman.emSDK.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Hashtable;

import oracle.sysman.emSDK.job.dtd.Target;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlRoundTripTest
{
	/** Builds the job targets of a document, as the job type handlers do. */
	static class TargetHandler extends HandlerImpl
	{
		Target m_target;

		TargetHandler() { addTag(Target.TAGNAME); }

		public void init() { m_target = null; }

		public void startElement(String uri, String local, String qName, Attributes attrs)
			throws SAXException
		{
			m_target = new Target();
			m_target.init(attrs);
		}

		public Hashtable getParsedObjects()
		{
			Hashtable h = new Hashtable();
			if (m_target != null)
				h.put(Target.TAGNAME, m_target);
			return h;
		}

		public void addParsedObject(String name, XmlParseable parseable) { }
	}

	private static Object parse(String xml, MultiHandler handler) throws Exception
	{
		XMLReader reader = ReaderFactory.instance().getReader();
		try
		{
			reader.setContentHandler(handler);
			reader.parse(new InputSource(new StringReader(xml)));
		}
		finally
		{
			ReaderFactory.instance().returnReader(reader);
		}
		return handler.getParsedObject(Target.TAGNAME);
	}

	@Test
	public void targetPrintedAsXmlIsReadBackWithSpecialCharacters() throws Exception
	{
		String xml = XmlPrintWriter.getXmlStr(new Target("db <1> & \"prod\"", "oracle_database"));
		assertEquals("<target name=\"db &lt;1&gt; &amp; &quot;prod&quot;\" type=\"oracle_database\"/>",
		             xml.trim());

		MultiHandler handler = new MultiHandler();
		handler.registerHandler(new TargetHandler());
		Target t = (Target)parse(xml, handler);
		assertNotNull(t);
		assertEquals("db <1> & \"prod\"", t.getName());
		assertEquals("oracle_database", t.getType());
	}

	@Test
	public void unregisteredTagAndSecondRegistrationAreRejected() throws Exception
	{
		MultiHandler handler = new MultiHandler();
		handler.registerHandler(new TargetHandler());
		try
		{
			handler.registerHandler(new TargetHandler());
			fail("second handler for the same tag accepted");
		}
		catch (AlreadyRegisteredException expected) { }
		try
		{
			parse("<job name=\"x\"/>", handler);
			fail("document with no handler for its tag accepted");
		}
		catch (SAXException expected) { }
	}
}
