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

  @Test
  public void eachChildTableGetsAForeignKeyToItsParentsPrimaryKey() throws Exception
  {
    String xml = "<METADATAS><METADATA TARGET_TYPE=\"host\" SNAP_TYPE=\"s\" KIND=\"L\" VER=\"1\">"
      + "<TABLE NAME=\"R\"><COLUMN NAME=\"K1\" TYPE=\"STRING\" IS_KEY=\"Y\"/>"
      + "<TABLE NAME=\"C\"><COLUMN NAME=\"K2\" TYPE=\"STRING\" IS_KEY=\"Y\"/>"
      + "<TABLE NAME=\"G\"><COLUMN NAME=\"K3\" TYPE=\"STRING\" IS_KEY=\"Y\"/></TABLE></TABLE></TABLE></METADATA></METADATAS>";
    StringWriter script = new StringWriter();
    MetadataRegistry.register(new ByteArrayInputStream(xml.getBytes("UTF-8")), new PrintWriter(script), true);
    String sql = script.toString();
    assertTrue(sql, sql.indexOf("\"C1\" FOREIGN KEY (\"ECM_SNAPSHOT_ID\", \"K1\") REFERENCES \"R\"") > 0);
    assertTrue(sql, sql.indexOf("\"G2\" FOREIGN KEY (\"ECM_SNAPSHOT_ID\", \"K1\", \"K2\") REFERENCES \"C\" (\"ECM_SNAPSHOT_ID\", \"K1\", \"K2\")") > 0);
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
