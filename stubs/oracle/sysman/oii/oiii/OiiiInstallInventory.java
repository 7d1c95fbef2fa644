// Stand-in for the installer's inventory: reads the homes of the central inventory.xml
// (HOME elements: NAME, LOC, NODE_LIST/NODE NAME) and the components of a home's comps.xml
// (COMP elements: NAME, VER).
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OiiiInstallInventory
{
  /** The homes of inventory.xml, as OiiiOracleHomeInfo. */
  public Vector loadHomesFromStream(InputStream in, OiiiInstallXMLStreamReader reader) throws IOException
  {
    Vector homes = new Vector();
    NodeList list = reader.read(in).getElementsByTagName("HOME");
    for (int i = 0; i < list.getLength(); i++) {
      Element home = (Element)list.item(i);
      Vector nodes = new Vector();
      NodeList nl = home.getElementsByTagName("NODE");
      for (int j = 0; j < nl.getLength(); j++)
        nodes.addElement(((Element)nl.item(j)).getAttribute("NAME"));
      homes.addElement(new OiiiOracleHomeInfo(home.getAttribute("NAME"), home.getAttribute("LOC"), nodes));
    }
    return homes;
  }

  /** The components of comps.xml, as OiiiInstallCompInvEntry; flags are not used. */
  public Vector loadCompsFromStream(int flags, InputStream in, OiiiInstallXMLStreamReader reader)
    throws IOException
  {
    Vector comps = new Vector();
    NodeList list = reader.read(in).getElementsByTagName("COMP");
    for (int i = 0; i < list.getLength(); i++) {
      Element comp = (Element)list.item(i);
      comps.addElement(new OiiiInstallCompInvEntry(comp.getAttribute("NAME"), comp.getAttribute("VER")));
    }
    return comps;
  }
}
