/*
 * Command-line check of target discovery: streams the XML file named by the first argument through
 * a pooled SAX reader whose content handler gathers targets, then prints those targets as XML.
 */
package oracle.sysman.emSDK.emd.dtd.test;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.TargetsHandler;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TestDiscovery
{

    public static void main(String[] args) throws Exception
    {   String sampleXml = args[0];
        Vector  res      = discover(sampleXml);
        XmlPrintWriter out =  new XmlPrintWriter(System.out);
        out.printXml(res);
        out.close();
    }

    private static Vector discover(String file) throws SAXException, 
            IOException
    {
        FileInputStream fs = new FileInputStream(file);
        InputSource is = new InputSource(fs);
        // The reader is borrowed from a shared factory and handed back with returnReader after
        // parsing, before the file stream is closed.
        XMLReader reader = ReaderFactory.instance().getReader();
        TargetsHandler handler = new TargetsHandler();
        reader.setContentHandler(handler);
        reader.parse(is);
        Vector res = handler.getTargets();
        ReaderFactory.instance().returnReader(reader);
        fs.close();
        return res;
    }
    
}
