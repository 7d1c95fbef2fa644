// Stand-in for the installer's settings loader: reads the inventory pointer file (the system
// property invPtrLoc, else /etc/oraInst.loc) and gives its inventory_loc.
package oracle.sysman.oii.oiip.oiipg;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class OiipgPropertyLoader
{
  /** The inventory directory, or null when the file names none; a missing file is an IOException. */
  public String getLocationFileLoc() throws IOException
  {
    Properties p = new Properties();
    InputStream in = new FileInputStream(System.getProperty("invPtrLoc", "/etc/oraInst.loc"));
    try {
      p.load(in);
    }
    finally {
      in.close();
    }
    return p.getProperty("inventory_loc");
  }
}
