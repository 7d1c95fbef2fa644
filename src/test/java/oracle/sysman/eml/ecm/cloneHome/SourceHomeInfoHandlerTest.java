package oracle.sysman.eml.ecm.cloneHome;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import oracle.sysman.emSDK.xml.MultiHandler;
import oracle.sysman.emSDK.xml.XmlUtil;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The clone parameters of a source home, read from what the clone script prints.
 */
public class SourceHomeInfoHandlerTest
{
  private static SourceHomeInfo parse(String xml) throws Exception
  {
    MultiHandler handler = SourceHomeInfoHandler.createSourceHomeInfoHandler();
    XMLReader reader = XmlUtil.createrXMLReader();
    reader.setContentHandler(handler);
    reader.parse(new InputSource(new StringReader(xml)));
    return (SourceHomeInfo)handler.getParsedObjects().get(SourceHomeInfo.TAGNAME);
  }

  @Test
  public void theVariablesOfTheHomeAreRead() throws Exception
  {
    SourceHomeInfo info = parse("<homeInfo version=\"1.0\"><varList>"
      + "<var compName=\"db\" compVer=\"9.2\" name=\"port\" type=\"Number\" desc=\"listener port\" secure=\"F\" val=\"1521\"/>"
      + "<var compName=\"db\" compVer=\"9.2\" name=\"pw\" type=\"String\" desc=\"password\" secure=\"T\" val=\"x\"/>"
      + "</varList></homeInfo>");
    CloneVariableList vars = info.getVariableList();
    assertEquals(2, vars.size());
    assertEquals("1521", vars.getVariable("port").getValue());
    assertEquals("db 9.2: pw (String) = ****", vars.getVariable("pw").toString());
  }

  @Test(expected = SAXException.class)
  public void aVariableOutsideAListIsRefused() throws Exception
  {
    parse("<homeInfo version=\"1.0\"><var name=\"port\" val=\"1\"/></homeInfo>");
  }
}
