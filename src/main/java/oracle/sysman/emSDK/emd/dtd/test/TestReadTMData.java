/*
 * Command-line check of target metadata parsing: parses the file named by the first argument with
 * a pooled SAX reader, prints the metadata as XML, then lists its instance property names split
 * into required and optional ones.
 */
package oracle.sysman.emSDK.emd.dtd.test;

import java.io.FileInputStream;

import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetMetadataHandler;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TestReadTMData
{
    public static void main(String[] args) throws Exception
    {
        String dataFile = args[0];
        FileInputStream fs = new FileInputStream(dataFile);
        System.getProperties().put("org.xml.sax.driver","oracle.xml.parser.v2.SAXParser");
        InputSource is = new InputSource(fs);
        XMLReader reader = ReaderFactory.instance().getReader();
        TargetMetadataHandler handler = new TargetMetadataHandler();
        reader.setContentHandler(handler);
        reader.parse(is);
        TargetMetadata metadata = handler.getMetadata();
        ReaderFactory.instance().returnReader(reader);
        XmlPrintWriter out =  new XmlPrintWriter(System.out,true);
        out.printXml(metadata);
        // Flushed so the XML is written out before the summary lines sent straight to System.out
        // below.
        out.flush();

        fs.close() ;

    
        // get the instance property names
        StringBuffer required = new StringBuffer() ;
        StringBuffer optional = new StringBuffer() ;
        // Each name is followed by one space, so both lists end with a trailing space; with no
        // instance properties both headings print with nothing after them.
        for(int idx=0; idx<metadata.getInstanceProperties().size() ; idx++)
        {
            InstanceProperty property = (InstanceProperty) metadata.getInstanceProperties().elementAt(idx) ;
            if ( ! property.isOptional() ) 
                required.append(property.getName() + " ");
            else 
                optional.append(property.getName() + " ");
        }
        System.out.println("Required Instance properties : " + required.toString());
        System.out.println("Optional Instance properties : " + optional.toString());

    }



}
