package oracle.sysman.eml.ecm.snap;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * The registration script of snapshot metadata.
 */
public class MetadataRegistryTest
{
  @Test
  public void eachColumnOfTheMetadataIsRegistered() throws Exception
  {
    StringWriter script = new StringWriter();
    MetadataRegistry.register(new FileInputStream("src/test/resources/ecm/metadata.xml"), new PrintWriter(script), false);
    String sql = script.toString();
    assertTrue(sql.indexOf("VALUES ('host_services', 'host', 'P', metadata_id, 'Host services'") > 0);
    assertTrue(sql.indexOf("'SERVICES', 'PORT', 'Port', 'N'") > 0);
    assertTrue(sql.indexOf("'SERVICES', 'STARTED', 'Started', 'D'") > 0);
  }

  @Test(expected = SAXException.class)
  public void aShownColumnWithoutDisplayNameIsRefused() throws Exception
  {
    String xml = "<METADATAS><METADATA TARGET_TYPE=\"host\" SNAP_TYPE=\"s\" KIND=\"P\" VER=\"1\" UI_IGNORE=\"N\">"
      + "<METADATA_UI_NAME>S</METADATA_UI_NAME><TABLE NAME=\"T\"><UI_NAME>T</UI_NAME>"
      + "<COLUMN NAME=\"C\" TYPE=\"STRING\" IS_KEY=\"Y\"/></TABLE></METADATA></METADATAS>";
    MetadataRegistry.register(new ByteArrayInputStream(xml.getBytes("UTF-8")), new PrintWriter(new StringWriter()), false);
  }
}
