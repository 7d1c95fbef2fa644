/*
 * Command-line check of metric result parsing: reads the file named by the first argument with a
 * pooled SAX reader and a result handler, then prints the parsed result as XML.
 */
package oracle.sysman.emSDK.emd.dtd.test;

import java.io.FileInputStream;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.MetricResultHandler;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TestReadMRslt
{

    public static void main(String[] args) throws Exception
    {   
        String mrFile = args[0];
        FileInputStream fs = new FileInputStream(mrFile);
        // Sets the standard SAX driver property before a reader is requested from the factory.
        System.getProperties().put("org.xml.sax.driver","oracle.xml.parser.v2.SAXParser");
        InputSource is = new InputSource(fs);
        XMLReader reader = ReaderFactory.instance().getReader();
        MetricResultHandler handler = new MetricResultHandler();
        reader.setContentHandler(handler);
        reader.parse(is);
        MetricResult mresult = handler.getResult();
        // Handed back to the factory once the handler holds the parsed result.
        ReaderFactory.instance().returnReader(reader);
        XmlPrintWriter out =  new XmlPrintWriter(System.out,true);
        out.printXml(mresult);
        out.close();
        fs.close();

    }
    
}
