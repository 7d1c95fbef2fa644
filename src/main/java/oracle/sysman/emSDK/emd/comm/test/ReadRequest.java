package oracle.sysman.emSDK.emd.comm.test;

import java.io.FileInputStream;

import oracle.sysman.emSDK.emd.comm.Request;
import oracle.sysman.emSDK.emd.comm.RequestHandler;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ReadRequest
{
    /**
     * Expects the path of a request XML file as the first argument.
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

        // install the Request handler.
        XMLReader parser = ReaderFactory.instance().getReader();
        // Only a plain RequestHandler is installed, so the request is read back from it after
        // parsing.
        RequestHandler requestHandler = new RequestHandler();
        parser.setContentHandler(requestHandler);

        // do actual parsing..
        parser.parse(inputSource);

        Request request = requestHandler.getRequest();
        // The reader goes back to the shared factory only after the handler has given up its
        // result.
        ReaderFactory.instance().returnReader(parser);
        XmlPrintWriter xmlPrintWriter = new XmlPrintWriter( System.out, true );
        xmlPrintWriter.printXml( request );
        xmlPrintWriter.close(); 

        // close the input stream
        fileInputStream.close();
    }
}
