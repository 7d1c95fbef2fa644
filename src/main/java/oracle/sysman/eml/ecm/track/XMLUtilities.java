/*
 * Provides SAX parsing helpers. The entry points for a file, a stream and a string each wrap their
 * input in an InputSource and pass it to parseXML. parseXML creates the reader through XmlUtil,
 * turns off external entity resolution where the parser supports it, attaches the caller's handler
 * and parses. It converts I/O errors to SAXException. characters() lets a handler join text that
 * SAX delivers in several chunks.
 */
package oracle.sysman.eml.ecm.track;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import oracle.sysman.emSDK.xml.XmlUtil;

import org.apache.log4j.Category;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XMLUtilities
{
    private static final Category s_log = Category.getInstance(XMLUtilities.class.getName());

    /**
     * CDATA delimiters; "]]&gt;" is the escaped form of the end marker, since "]]>" cannot appear
     * inside a CDATA section.
     */
    static final String CDATA_START = "<![CDATA[";
    static final String CDATA_END = "]]>";
    static final String CDATA_END_REPLACEMENT = "]]&gt;";

    public static void parseXMLFile(File file, ContentHandler handler)
        throws SAXException
    {
        FileInputStream fin = null;

        try
        {
            // A missing file or a denied read is rethrown as SAXException, with only the message
            // kept.
            fin = new FileInputStream(file);
        }
        catch (FileNotFoundException e)
        {
            throw new SAXException("File not found exception: '" + e.getMessage() + "'");
        }
        catch (SecurityException se)
        {
            throw new SAXException("Security exception caught: '" + se.getMessage() + "'");
        }
        if (fin != null)
        {
            parseXML(new InputSource(fin), handler);
            // The stream is closed after parsing, and errors from closing are ignored.
            try { fin.close();} catch(Exception e) {}
            fin = null;
        }
        file = null;
    }

    public static void parseInputStream(InputStream is, ContentHandler handler)
        throws SAXException
    {
        // The stream is not closed here, so the caller keeps ownership of it.
        InputSource source = new InputSource(is);
        parseXML(source, handler);
    }

    public static void parseXMLString(String xml, ContentHandler handler)
        throws SAXException
    {
        StringReader sr = null;
        try
        {
            // The reader is closed in the finally block, even when parsing throws.
            sr = new StringReader(xml);
            InputSource source = new InputSource(sr);
            parseXML(source, handler);
        }
        finally
        {
            if(sr != null)
            {
                try
                {
                    sr.close();
                }
                catch(Exception e)
                {
                    // ignore
                }
                sr = null;
            }
        }

    }

    private static void parseXML(InputSource source, ContentHandler handler)
        throws SAXException
    {
        try
        {
            XMLReader parser = XmlUtil.createrXMLReader();
            // Do not resolve external entities
            try
            {
                // Unsupported features raise SAXNotRecognizedException or
                // SAXNotSupportedException, both subclasses of SAXException. They are caught, so
                // parsing goes on with the reader's defaults.
                parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (SAXException e)
            {
                // the parser does not support these features
            }
            parser.setContentHandler(handler);
            parser.parse(source);
        }
        catch (IOException ioe)
        {
            // Only the message is carried over, not the original exception.
            throw new SAXException("IOException: " + ioe.getMessage());
        }
    }

    /**
     * SAX may split one text node across several characters() calls. A handler passes in the text
     * gathered so far, or null to start. For example, "ab" plus the chunk "cd" returns "abcd".
     */
    public static String characters(char ch[], int start, int length, String data)
        throws SAXException
    {
        String temp = new String(ch, start, length);

        String retVal = null;
        if (data == null)
        {
            retVal = temp;
        }
        else
        {
            retVal = data + temp;
        }

        return retVal;
    }
}
