/*
 * Loads and holds the data for the OS patches tab of a client configuration page. init must be
 * called first. It fixes the request, resource bundles and navigation links, then calls a database
 * procedure that returns two cursors: one with OS details and one with the patch list.
 * createDetails turns the first cursor into the captured time and OS strings, and
 * createPatchesText turns the second into a single display string. Until init succeeds, those
 * string fields keep the empty values set by the constructors.
 */
package oracle.sysman.eml.ecm.csa;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.UINode;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.hc.HCUIUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class OSPatchesBean extends CSAClientBean
{
    private GenDataObjectList m_patchesList;
    private UINode m_osPatchesNode;
    private ResourceBundle m_mntrRB;
	private ResourceBundle m_hcRB;
	private String m_os;
	private String m_vendor;
	private String m_timeStamp;
	private String m_patchesText;
	private String m_breadText;
	private String m_breadDest;
	private String m_generalDest;
	private String m_fsDest;
	private String m_patchesDest;
	private String m_addrLength;
	/**
	 * Constructor
	 */
	public OSPatchesBean()
	{
	   m_osPatchesNode = null;
       m_os = "";
       m_vendor = "";
       m_timeStamp = "";
       m_patchesText = "";
       m_breadText = "";
       m_breadDest = "";
       m_generalDest = "";
       m_fsDest = "";
       m_patchesDest = "";
       m_addrLength = "";
	}

	/**
	 * Passes the target name and key values to the parent bean. m_displayName, m_targetKeys and
	 * m_targetKeysExistence used below are inherited from it. The local fields start empty until
	 * init runs.
	 */
	public OSPatchesBean(String target, String keyValues[])
	{
		super(target, keyValues);
		m_osPatchesNode = null;
		m_os = "";
	    m_vendor = "";
	    m_timeStamp = "";
	    m_patchesText = "";
	    m_breadText = "";
	    m_breadDest = "";
	    m_generalDest = "";
	    m_fsDest = "";
	    m_patchesDest = "";
	    m_addrLength = "";
	}
	
	/**
	 * Method initializes all the variables and retrieves data for the OS Patches Tab.
	 * @param pageInfo
	 */
	
	public void init(PageInfo pageInfo)
	{

		m_pageInfo = pageInfo;
	    m_pageProps = m_pageInfo.getProperties();
	    m_context = m_pageInfo.getServletContext();
	    // The trailing slash lets the relative paths below be appended directly.
	    m_consoleServletPath = EMServletUtil.getConsoleServletPath(m_context) + "/";
	    m_request = m_pageInfo.getServletRequest();
	    m_mntrRB = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), m_request);

	    m_hcRB = NLSUtil.getBundle(oracle.sysman.eml.ecm.resources.HCResourceBundle.class.getName(), m_request);
	    m_breadText = MessageFormat.format(m_hcRB.getString("CSA_PAGETITLE"), new Object[] {m_displayName});
	    // Every link carries the same target, key1, key2 and key3 parameters the controllers read,
	    // so each tab reopens the same client.
	    ArrayMap destinations = new ArrayMap();
	    destinations.put("target", m_displayName);
	    destinations.put("key1", m_targetKeys[0]);
	    destinations.put("key2", m_targetKeys[1]);
	    destinations.put("key3", m_targetKeys[2]);
	    // Breadcrumb back to the client page, followed by the three sibling tabs: general, file
	    // systems and patches.
	    m_breadDest = PageUtil.getDestination((new StringBuffer()).append(m_consoleServletPath).append("ecm/csa/CSAClient").toString(), null, destinations);
	    m_generalDest = PageUtil.getDestination((new StringBuffer()).append(m_consoleServletPath).append("ecm/csa/osGeneral").toString(), null, destinations);
	    m_fsDest = PageUtil.getDestination((new StringBuffer()).append(m_consoleServletPath).append("ecm/csa/osFileSystems").toString(), null, destinations);
	    m_patchesDest = PageUtil.getDestination((new StringBuffer()).append(m_consoleServletPath).append("ecm/csa/osPatches").toString(), null, destinations);
	    ConnectionService cs = (ConnectionService)ServiceUtil.getService(m_context, ConnectionService.class.getName());
	    OracleConnection conn = null;
	    ResultSet rsDetails = null;
	    ResultSet rsPatches = null;
	    OracleCallableStatement oraclecallablestatement = null;
	    try
	    {
	      conn = (OracleConnection)cs.getConnection(m_request);
	      oraclecallablestatement = 
	    		  (OracleCallableStatement)conn.prepareCall("begin ecm_csa.client_os_patches_data(?,?,?,?,?,?); end;");
	      oraclecallablestatement.clearParameters();
	      // -10 is the Oracle cursor type
	      oraclecallablestatement.registerOutParameter(1, OracleTypes.CURSOR);
	      oraclecallablestatement.registerOutParameter(2, OracleTypes.CURSOR);
	      oraclecallablestatement.setString(3, m_displayName);
	      // Key i is bound to parameter 4 + i, so key1 goes to 4 and key3 to 6.
	      for(int i = 0; i < 3; i++)
	      {
	    	if (m_targetKeys[i] != null)
	        {
	    		oraclecallablestatement.setString(4 + i, m_targetKeys[i]);
	        }
	    	else
	        {
	    		oraclecallablestatement.setString(4 + i, null);
	        }
	      }

	      oraclecallablestatement.execute();
	      rsDetails = oraclecallablestatement.getCursor(1);
	      rsPatches = oraclecallablestatement.getCursor(2);
	      // Details are read before the patches text is built, and both cursors stay open until
	      // the finally block.
	      createDetails(rsDetails);
	      m_patchesText = createPatchesText(rsPatches);
	    }
	    catch(SQLException sqlexception)
	    {
	      // On a database error, fields not yet filled keep their constructor defaults. The
	      // finally block still closes everything.
	      return;
	    }
	    finally
	    {
	      // Resources close in reverse order of creation: cursors, then statement, then
	      // connection.
	      JDBCUtil.close(rsDetails);
	      JDBCUtil.close(rsPatches);
	      JDBCUtil.close(oraclecallablestatement);
	      JDBCUtil.close(conn);
	    }
}
	
/*
 * Sets up the details that do not involve any table data
 */
    
    private void createDetails(ResultSet rsDetails) throws SQLException
    {
	    // Only the first row is read. With no rows, every field keeps its empty default.
	    if(rsDetails != null){
	      if(rsDetails.next())
	      {
	    	Timestamp ts = (rsDetails.getTimestamp(rsDetails.findColumn("timestamp")));
            // A null timestamp leaves m_timeStamp empty instead of formatting it.
            if (ts != null){
                m_timeStamp = TrackUtilities.convertTSToString(ts);
            }
            m_os =  rsDetails.getString(rsDetails.findColumn("os"));
            m_vendor =  rsDetails.getString(rsDetails.findColumn("os_vendor"));  
            m_addrLength = rsDetails.getString(rsDetails.findColumn("os_address_length"));
            // The address length is appended only when both values are present. For example, os X
            // with length 64 becomes "X (64)"; otherwise m_os stays as returned.
            if (((m_os != null)) && (m_addrLength != null)){
                m_os = (new StringBuffer()).append(m_os).append(" (").append(m_addrLength).append(")").toString();
            }
	      }
	    }
    }

    /*
     * Sets up the patches list
     */
    
    private String createPatchesText(ResultSet rsPatches) throws SQLException
    {
      // Column positions are looked up once by name, so each row is then read by index.
      int nameIndex = rsPatches.findColumn("os_patch_name");
      int versionIndex = rsPatches.findColumn("os_patch_version");
      ArrayList patchesList = new ArrayList();
      while(rsPatches != null && rsPatches.next())
      {
      	// Each patch becomes a two-element row, name then version, in cursor order. The list is
      	// then rendered as one string by HCUIUtil.
      	Object rowArray[] = new Object[2];
      	rowArray[0] = rsPatches.getString(nameIndex);
      	rowArray[1] = rsPatches.getString(versionIndex);
      	patchesList.add(rowArray);
      }
      return HCUIUtil.generateWernersViewString(patchesList);
    }
  
/**
  Method getPatchesText
  Returns String containing the text for the Patches List
*/
	
	public String getPatchesText()
	{
		return m_patchesText;
	}
	
	/**
	  Method getGeneralDest
	  Returns String containing the destination address for
	  the general tab
	*/
	public String getGeneralDest()
	{
		return m_generalDest;
	}
	
	/**
	  Method getFsDest
	  Returns String containing the destination address for
	  the file systems tab
	*/
	public String getFsDest()
	{
		return m_fsDest;
	}
	
	/**
	  Method getPatchesDest
	  Returns String containing the destination address for
	  the patches tab
	*/
	public String getPatchesDest()
	{
		return m_patchesDest;
	}

	/**
	  Method getBreadText
	  Returns String containing the bread crumb text
	*/
	public String getBreadText()
	{
		return m_breadText;
	}
	/**
	  Method getBreadDest
	  Returns String containing the bread crumb destination
	*/
	public String getBreadDest()
	{
		return m_breadDest;
	}
	/**
	  Method getOsPatches
	  Returns the osPatches node
	*/
	public UINode getOsPatches()
	{
		return m_osPatchesNode;
	}

	/**
	  Method getCapturedTime
	  Time stamp for when data was captured
	*/
	public String getCapturedTime()
	{
		return m_timeStamp;
	}
	/**
	  Method getClientName
	  The name of the CSA client
	*/
	public String getClientName()
	{
		return m_displayName;
	}
	
	/**
	 * Return the parent bean's m_targetKeysExistence flags for keys one to three, paired with
	 * getCustomKey1 to getCustomKey3 below.
	 */
	public boolean getShowCK1()
	{
	  return m_targetKeysExistence[0];
	}
	
	public boolean getShowCK2()
	{
	  return m_targetKeysExistence[1];
	}
	
	public boolean getShowCK3()
	{
	  return m_targetKeysExistence[2];
	}
	
	public String getCustomKey1()
	{
	  return m_targetKeys[0];
	}
	
	public String getCustomKey2()
	{
	  return m_targetKeys[1];
	}
	
	public String getCustomKey3()
	{
	  return m_targetKeys[2];
	}
	/**
	 * Returns the OS name, with any address length suffix added in createDetails, passed through
	 * the parent's nullCheck.
	 */
	public String getOs()
	{
		return nullCheck(m_os);
	}
	
	public String getOsVendor()
	{
		return nullCheck(m_vendor);
	}
}
