/*
 * Finds the homes in an installer inventory that contain the component named by EMD_INTERNAL_NAME.
 * getEMDHomes reads ContentsXML/inventory.xml under the given directory through a detached
 * inventory session. For each home it listed, isEMDHome reads that home's
 * inventory/ContentsXML/comps.xml and compares the component names. Messages come from the SwMsg
 * bundle for the default locale, loaded once in the static initializer.
 */
package oracle.sysman.emSDK.conf.sw;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicDetachedInventorySession;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallXMLStreamReader;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

public class LoadDetachedInventory
{
  private static final String EMD_INTERNAL_NAME = "oracle.sysman.emd";
  private static ResourceBundle m_msgBundle = null;

  static
  {
    m_msgBundle = ResourceBundle.getBundle(SwMsg.class.getName(), Locale.getDefault());
  }

  /**
   * A missing key returns the key and the exception text instead of throwing; the text is run
   * through MessageFormat only when args is non-null.
   */
  public static String getMessage(String key, boolean format, Object[] args)
  {
    String messageString = null;
    String message = null;
    try
    {
      messageString = m_msgBundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      return (key + " : " + e.getMessage());
    }

    if (args != null)
      message = MessageFormat.format(messageString, args);
    else
      message = messageString;

    return message;
  }

  /**
   * Example: (true, /h, comps.xml) gives /h/inventory/ContentsXML/comps.xml, and (false, /inv,
   * inventory.xml) gives /inv/ContentsXML/inventory.xml.
   */
  private static File getOuiFile(boolean fromInventory, String dir, String fname)
  {
    File file= new File(dir);

    if(fromInventory)
      file = new File(file, "inventory");

    File contentsdir = new File(file, "ContentsXML");

    return (new File(contentsdir, fname));
  }

  /**
   * Returns true at the first component whose install-ID name equals EMD_INTERNAL_NAME; a missing
   * or unreadable comps.xml counts as false, not as an error.
   */
  private static boolean isEMDHome(OiiiInstallInventory oi, String home)
  {
    File compsfile = getOuiFile(true, home, "comps.xml");
    Vector comps = null;
    try
    {
      comps = oi.loadCompsFromStream(
        0,
          new FileInputStream(compsfile),
             OiiiInstallXMLStreamReader.getReader());
  
      for (int i=0; i<comps.size(); i++)
      {
        if (((OiiiInstallCompInvEntry)comps.elementAt(i)).getCompInstallID().getName().equals(EMD_INTERNAL_NAME))
          return true;
      }
    }
    catch(FileNotFoundException e)
    {
      // no comps.xml: not an EMD home
    }
    catch (IOException e)
    {
      // unreadable comps.xml: not an EMD home
    }

    return false;
  }

  /**
   * Returns a flat Vector that alternates home name and location, for example [name1, loc1, name2,
   * loc2], and is empty when no home matches. A missing or unparsable inventory.xml prints two
   * messages and throws IllegalArgumentException.
   */
  public static Vector getEMDHomes(String directory)
  {
    Vector emdhome = new Vector();

    OiicDetachedInventorySession sess = new OiicDetachedInventorySession("swemd", "9.0.2.0.0");

    sess.initSession();

    //
    //  Make a call to the Install API, which is passed a stream
    //  created from the inventory.xml file.  The API will
    //  parse this file using the stream parser, and return data
    //  from it.
    // 
    OiiiInstallInventory oi = sess.createInstallInventory();

    File compsfile = getOuiFile(false, directory, "inventory.xml");
    Vector products = null;
    try
    {
      products = oi.loadHomesFromStream(new FileInputStream(compsfile), OiiiInstallXMLStreamReader.getReader());
    }
    catch (FileNotFoundException e)
    {
      String msg = getMessage(SwMsgID.FILE_NOT_FOUND_ERROR_FMT,
                                    true,
                                    new Object[] {e.getMessage()});
      String ctxmsg = getMessage(SwMsgID.INVALID_INSTALL_LOC_ERROR_FMT,
                                    true,
                                    new Object[] {directory});
      System.out.println(msg+"\n"+ctxmsg);
      // The exception carries only the first message; the installer-location context goes only to
      // standard output.
      throw new IllegalArgumentException(msg);
    }
    catch (IOException e)
    {
      String msg = getMessage(SwMsgID.FILE_PARSE_ERROR_FMT2,
                                    true,
                                    new Object[] {compsfile, e.getMessage()});
      String ctxmsg = getMessage(SwMsgID.INVALID_INSTALL_LOC_ERROR_FMT,
                                    true,
                                    new Object[] {directory});
      System.out.println(msg+"\n"+ctxmsg);
      throw new IllegalArgumentException(msg);
    }

    //
    //  The API returned a Vector containing entries for each Oracle
    //  home found in the inventory.xml file.
    //
    for (int j=0; j<products.size(); j++)
    {
      OiiiOracleHomeInfo ohome = (OiiiOracleHomeInfo)products.elementAt(j);

      getMessage(SwMsgID.SEARCHING_EMD_FMT2,
                 false,
                 new Object[] {ohome.getName(), ohome.getLocation()});

      if (isEMDHome(oi, ohome.getLocation()))
      {
        emdhome.addElement(ohome.getName());
        // Name and location are added as two consecutive elements, so callers must read the vector
        // in pairs.
        emdhome.addElement(ohome.getLocation());
      }
    }
 
    return emdhome;
  }

  /**
   * Expects the inventory directory as args[0].
   */
  public static void main(String args[])
  {
    System.out.println("checking oui loc "+args[0]);  
    Vector homes=getEMDHomes(args[0]);
    System.out.println("Found EMD Homes "+homes);
  }
}
