package oracle.sysman.emSDK.emd.comm.test;

import java.io.FileInputStream;

import oracle.sysman.emSDK.emd.comm.Response;
import oracle.sysman.emSDK.emd.comm.ResponseHandler;
import oracle.sysman.emSDK.xml.HandlerImpl;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ReadResponse
{
    /**
     * Expects the path of a response XML file as the first argument.
     */
    public static void main(String argv[])
            throws Exception
    {
        String filename = argv[0];
        FileInputStream fileInputStream = new FileInputStream(filename);

        // setup the SAXParser -
        // The following system property should be set to point
        // at the SAX parser class file.
        //
        System.getProperties().put( "org.xml.sax.driver",
                                    "oracle.xml.parser.v2.SAXParser" );
        
        // load the XML file as a SAX InputSource
        InputSource inputSource = new InputSource(fileInputStream);

        // install the Response handler.
        XMLReader parser = ReaderFactory.instance().getReader();
        // The full response handler can build a response from any of the nested elements it knows
        // about.
        HandlerImpl multiHandler = ResponseHandler.getFullResponseHandler();
        parser.setContentHandler(multiHandler);

        // do actual parsing..
        parser.parse(inputSource);

        // Results are looked up by element name, so the root element must be EMDResponse or this
        // yields null.
        Response response = (Response) multiHandler.getParsedObject("EMDResponse");
        // The reader goes back to the shared factory only after the parsed object has been read
        // out.
        ReaderFactory.instance().returnReader(parser);
        XmlPrintWriter xmlPrintWriter = new XmlPrintWriter( System.out, true );
        xmlPrintWriter.printXml( response );
        xmlPrintWriter.close(); 

        // close the input stream
        fileInputStream.close();
    }
}
