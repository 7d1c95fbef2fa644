/*
 * A command-line tool that reads the installer inventory's inventory.xml, finds the home whose
 * location matches the argument ignoring case, and prints the node names and host names recorded
 * for it as comma-separated lines. The first argument picks the mode: getLocalHost and
 * getLocalNode read the home from the ORACLE_HOME system property and pick the entry whose host
 * resolves to the local address, and any other value is a home path to list. All modes share
 * getActiveNodes, which fills a caller-supplied two-slot array and returns only when the home is
 * found. Output normally starts with a numeric status line followed by data or a message, and
 * failures end the process through System.exit.
 */
package oracle.sysman.emSDK.conf.cluster;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.sysman.oii.oiic.OiicDetachedInventorySession;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallXMLStreamReader;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;

/**
 * GetActiveNodes  provide information about the cluster nodes of an
 * Oracle home, as recorded in the Oracle inventory.
 *
 * its return values in System.out in the following sequence:
 * <p>
 * <ul>
 * <li> return code (NO_ERROR on success)
 * <li> nodename list (comma seperated node names ) corresponding to the
 *      home passed as PARAMETER
 * <li> hostname list (comma seperated host names ) for those nodes
 * </ul>
 *   IF the return code is an ERROR the next line contains the
 *   corresponding ERROR string and the program exits with that code.
 * </p>
 *
 * input is Oracle HOME <ORACLE_HOME>, or "getLocalHost" / "getLocalNode"
 * to print the local host or node name of the home in ORACLE_HOME.
 */

public class GetActiveNodes
{

  /**
   * Status codes, printed as the first output line and passed to System.exit; 0 means success and
   * any value above 0 is a failure.
   */
  private static int NO_ERROR                    = 0;
  private static int ERROR_LOCK                  = 1;
  private static int ERROR_MASTER_ACCESS         = 2;
  private static int ERROR_NO_INSTALLED_OH       = 3;
  private static int ERROR_NO_SUCH_OH            = 4;
  private static int ERROR_NO_NODES              = 5;
  private static int ERROR_GETTING_LOCAL_NODE_NAME = 6;
  private static int ERROR_GETTING_LOCAL_HOST_NAME = 7;
  private static int ERROR_WRONG_ARGUMENTS       = 8;
  private static int ERROR_GETTING_HOST_NAME_LIST = 9;
  private static int ERROR_UNKNOWN               = 99;



  public static void main(String[] argv)
  {
    parseArguments(argv);
  }

  /**
   * Compares the first argument ignoring case, so GETLOCALHOST selects the same branch as
   * getLocalHost; an empty array exits with ERROR_WRONG_ARGUMENTS after printing the code and a
   * message.
   */
  static void parseArguments(String[] args)
  {
    if ((args != null) && (args.length <= 0))
    {
      System.out.println(ERROR_WRONG_ARGUMENTS);
      System.out.println("Invalid set of arguments");
      System.exit(ERROR_WRONG_ARGUMENTS);
    }
    else if (args[0].equalsIgnoreCase("getLocalHost"))
    {
      printLocalHost();
    }
    else if (args[0].equalsIgnoreCase("getLocalNode"))
    {
      printLocalNode();
    }
    else
    {
      printActiveNodes(args);
    }
  }

  /**
   * Only params[0] is used. Because getActiveNodes exits rather than returning when the home or
   * its nodes are missing, both arrays are set when it returns. Example: nodes {n1, n2} and hosts
   * {h1, h2} print 0, then n1,n2, then h1,h2, and the process exits with NO_ERROR.
   */
  static void printActiveNodes(String[] params)
  {
    String[][] nodes = new String[2][];
    getActiveNodes(params[0], nodes);

    String returnNodeList = "";
    String returnHostList = "";

    String[] nodeNames = nodes[0];
    String[] hostNames = nodes[1];

    for(int i = 0; i < nodeNames.length; i++)
    {
      //Need to append node name and host to the return vars.
      String tempNode = nodeNames[i];
      // Indexes the host array with the node index, relying on the lookup returning one host per
      // node in the same order.
      String tempHost = hostNames[i];

      // An empty running list means this is the first item, so no leading comma is added.
      if (returnNodeList.equals(""))
      {
        returnNodeList = tempNode;
      }
      else
      {
        returnNodeList = returnNodeList + "," + tempNode;
      }

      if (returnHostList.equals(""))
      {
        returnHostList = tempHost;
      }
      else
      {
        returnHostList = returnHostList + "," + tempHost;
      }
    }
    System.out.println(NO_ERROR);
    System.out.println(returnNodeList);
    System.out.println(returnHostList);
    System.exit(NO_ERROR);
  }

  /**
   * Fills nodes[0] with the node names and nodes[1] with the matching host names of the home whose
   * location equals oracleHome ignoring case. A failed inventory lookup, no homes, a home with no
   * nodes, a host lookup failure and an unknown home all end the process through System.exit
   * instead of returning.
   */
  static void getActiveNodes
    (String oracleHome, String nodes[][])
  {
    int error = NO_ERROR;

    // Get the instance of OiiiInstallInventory
    String OraInventoryLoc = "";
    // The session must be initialized before createInstallInventory is called; it is ended only
    // after the homes are loaded successfully.
    OiicDetachedInventorySession sess = new OiicDetachedInventorySession("getActiveNodes", "10.1.0.3.0");
    sess.initSession();
    OiiiInstallInventory oi = sess.createInstallInventory();


    try
    {
      // A null or empty location is recorded as ERROR_MASTER_ACCESS, but the process exits only
      // after the load attempt below.
      OraInventoryLoc = new OiipgPropertyLoader().getLocationFileLoc();
      if ( OraInventoryLoc==null || OraInventoryLoc.length()==0 )
      {
        System.out.println(ERROR_MASTER_ACCESS);
        System.out.println("Attempt to locate inventory failed.  No inventory location available.");
        error = ERROR_MASTER_ACCESS;
      }
    }
    catch( java.io.IOException ex)
    {
      System.out.println(ERROR_MASTER_ACCESS);
      System.out.println("Attempt to locate inventory failed: "+ ex.getMessage());
      error = ERROR_MASTER_ACCESS;
    }

    String sole = OraInventoryLoc;
    File maindir = new File (sole);


    // The file read is <inventory dir>/ContentsXML/inventory.xml.
    File contentsdir = new File (maindir, "ContentsXML");
    File compsfile = new File (contentsdir,"inventory.xml");

    Vector products = null;


    try
    {
      products = oi.loadHomesFromStream(new FileInputStream(compsfile), OiiiInstallXMLStreamReader.getReader() );
    }
    catch (FileNotFoundException e)
    {
      //file not found @ sole
        String msg = e.getMessage();
        System.out.println(msg+"\n"+OraInventoryLoc);
        error = ERROR_MASTER_ACCESS;
    }
    catch (IOException e)
    {
      //Exception in parsing sole
        String msg = e.getMessage();
        System.out.println(msg+"\n"+OraInventoryLoc);
        error = ERROR_MASTER_ACCESS;
    }

    // Exits with the recorded error only here, so a missing location and a failed load both end at
    // this point.
    if(error > 0)
      System.exit(error);

     if (products == null)
     {
        System.out.println(ERROR_NO_INSTALLED_OH);
        System.out.println("Oracle global inventory found but no installed products detected.");
        System.exit(ERROR_NO_INSTALLED_OH);
     }

    sess.endSession();

    //Enumerator to walk the list of homes.
    OiiiOracleHomeInfo t = null;
    for ( Enumeration homelist = products.elements(); homelist.hasMoreElements(); ) {
       t=(OiiiOracleHomeInfo)homelist.nextElement();
       // Locations are compared ignoring case, so a path given with different letter case still
       // matches the inventory entry.
       if (t.getLocation().compareToIgnoreCase(oracleHome) == 0)
       {
         // Collect the node names of this home; a home without
         // nodes is not a cluster home.
         Vector nodeList = t.getNodeList();
         Enumeration elm = nodeList.elements();
         ArrayList vec = new ArrayList();
         // The first node is taken separately so an empty node list can be reported as
         // ERROR_NO_NODES; the loop below adds the remaining nodes.
         if( elm.hasMoreElements() )
         {
           vec.add( elm.nextElement().toString() );
         }
         else
         {
           System.out.println(ERROR_NO_NODES);
           System.out.println("Possibly Non-RAC. No Cluster nodes found in "+ oracleHome);
           System.exit(ERROR_NO_NODES);
         }

         for( int i = 1; elm.hasMoreElements(); i++ )
         {
           vec.add( elm.nextElement().toString() );
         }

         String hostNames[] = null;
         String strArr[] = new String[vec.size()];
         vec.toArray( strArr );

         try
         {
           // Host names are looked up from the node-name array; the result must line up index by
           // index with strArr, because callers pair nodes[0][i] with nodes[1][i].
           hostNames = OiipgClusterOps.getHostNames( strArr );
         }
         catch (ClusterInfoException cie)
         {
           System.out.println(ERROR_GETTING_HOST_NAME_LIST);
           System.out.println("Unable to get the HostNameList");
           System.out.println(cie.getLocalizedMessage());
           System.out.println(cie.toString());
           System.exit(ERROR_GETTING_HOST_NAME_LIST);
         }

         // The caller's array is filled rather than a new one returned; printActiveNodes,
         // getLocalHost and getLocalNode each read both slots.
         nodes[0] = strArr;
         nodes[1] = hostNames;
         return;
        }
    }

    /*
     * If the parameter is not found in the inventory list its Invalid
     * ORACLE_HOME, so print an ERROR and exit;
     */
    System.out.println(ERROR_NO_SUCH_OH);
    System.out.println("Cannot locate entries for "+ oracleHome);
    System.exit(ERROR_NO_SUCH_OH);
  }

  /**
   * Loads the home named by the ORACLE_HOME system property and returns the first host name that
   * resolves to the same address as InetAddress.getLocalHost(). Any exception during resolution is
   * swallowed and yields null, which printLocalHost reports as ERROR_GETTING_LOCAL_HOST_NAME.
   */
  static String getLocalHost ()
  {
    String localHostName = null;
    String nodes[][] = new String[2][];
	getActiveNodes( System.getProperty("ORACLE_HOME"), nodes );
    String[] nodeNames = nodes[0];
    String[] hostNames = nodes[1];

    try
    {
        InetAddress aAddress = InetAddress.getLocalHost();
        for(int i = 0; i < hostNames.length; i++)
        {
          // Resolved addresses are compared rather than names, so a short or fully qualified form
          // of the local name still matches.
          if (aAddress.equals(InetAddress.getByName(hostNames[i])))
          {
            localHostName = hostNames[i];
            return localHostName;
          }
        }
    }
    catch (Exception e)
    {
    }

    return localHostName;
  }

  /**
   * On success this prints NO_ERROR and the name without calling System.exit, so the JVM ends when
   * main returns.
   */
  static void printLocalHost ()
  {
    String temp = getLocalHost();
    if ((temp == null) || (temp.length() <= 0))
    {
      System.out.println(ERROR_GETTING_LOCAL_HOST_NAME);
      System.out.println("Unable to get the localHostName");
      System.exit(ERROR_GETTING_LOCAL_HOST_NAME);
    }
    System.out.println(NO_ERROR);
    System.out.println(temp);
  }

  /**
   * Uses the same matching as getLocalHost but returns the node name at the index of the matching
   * host, relying on the two arrays being parallel.
   */
  static String getLocalNode ()
  {
    String nodes[][] = new String[2][];
    getActiveNodes( System.getProperty("ORACLE_HOME"), nodes );
    String[] nodeNames = nodes[0];
    String[] hostNames = nodes[1];
    String localNodeName = null;

    try
    {
        InetAddress aAddress = InetAddress.getLocalHost();
        for(int i = 0; i < hostNames.length; i++)
        {
          if (aAddress.equals(InetAddress.getByName(hostNames[i])))
          {
            localNodeName = nodeNames[i];
            return localNodeName;
          }
        }
    }
    catch (Exception e)
    {
    }

    return localNodeName;
  }

  static void printLocalNode ()
  {
    String temp = getLocalNode();
    if ((temp == null) || (temp.length() <= 0))
    {
      System.out.println(ERROR_GETTING_LOCAL_NODE_NAME);
      System.out.println("Unable to get the localNodeName");
      System.exit(ERROR_GETTING_LOCAL_NODE_NAME);
    }
    System.out.println(NO_ERROR);
    System.out.println(temp);
  }

}
