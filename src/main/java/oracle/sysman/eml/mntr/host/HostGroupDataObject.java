package oracle.sysman.eml.mntr.host;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.DataScopeBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.inv.EcmInvBean;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.target.TargetData;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueAndSevComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.HostResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Data objects and event handlers for the host group pages: overview, member details, group
 * summary charts and host inventory. All members are static; shared state lives only in the
 * session cache, never in fields.
 */
public class HostGroupDataObject implements Constants
{
  /**
   * Sentinel for a size that was never read. The memory, swap and disk totals in getHostsInfo
   * start at this value and are compared against it before display.
   */
  private static int NUM_UNAVAILABLE = -1;
  private static String STRING_UNAVAILABLE = "Not available";
  private static String STRING_UNKNOWN = "Unknown"; 
  // Name, availability, alerts and policy violations columns
  private static final int BASE_COLUMNS = 4;
     
  private static final Category m_log = Category.getInstance(HostGroupDataObject.class);
  
  
  /**
   * PageEvent handler that forces a refresh of the page.  It will clear out
   * the DictionaryData object that this Page caches, and it will reset the
   * showAll property for the Page (in case this is a Refresh from the
   * showAll view). Finally, the same Page is returned back to the UAP scheme, and
   * it will get processed just as if it had been requested for the first time.
   * 
   */
  public static EventResult doRefresh(BajaContext context,
                                      Page page,
                                      PageEvent event)
  {
    // Get the cache manager so we can access the data we've cached.
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    // Get the name of the cache entry for this page.
    String cacheName = getCacheName(page);
    // Get the session for this request.  We'll use this as part of the key to
    // identify the data in the cache.
    HttpSession session = context.getServletRequest().getSession();
    // Fetch the cached copy of the data for this Page.  This object is set by
    // getHostMemberInfo below.
    DictionaryData dd = (DictionaryData)cacheManager.getCachedObject(session, cacheName);
    // Was there anything in the cache?
    if (dd != null)
    {
      // Yes, so reset it.
      cacheManager.resetCachedObject(session, cacheName);
    }
    // Set the showAll to false, regardless of whether the user was in showAll mode when
    // they clicked the 'Refresh' button.
    page.setProperty("showAll", "false");
     
    // Call doNull to handle all of the context objects, then return the result to BAJA.
    return doNull(context, page, event);
  }
  
  
  /**
   * PageEvent handler that shows all the records in a Page.  It toggles the
   * showAll property for this Page and redirects back to it.
   * 
   */
  public static EventResult doShow(BajaContext context,
                                  Page page,
                                  PageEvent event)
  {
    // Read the parameters that came in on the request for this Page so they can
    // be fetched by the random calls.
    PageUtil.decodePageProperties(page);
    // We are going to toggle the showAll property.  The random has already processed
    // this page once, causing the result to be cache, so when it is called again
    // it will see the changed state of the Page and build the JSP interface
    // differently based on the new state.
    // Is the showAll propertu set to true?
    if (isShowAll(page))
    {
      // It was, set it to false.
      page.setProperty("showAll", "false");
    }
    else
    {
      // It wasn't, set it to true.
      page.setProperty("showAll", "true");
    }
    
    // Redirect back to the page with the toggled state.
    return doNull(context, RedirectUtils.getRedirectPage(context.getPageEncoder().encodePageURL(page)), event);
  }
  
  public static EventResult doGoto(BajaContext context,
                                   Page page,
                                   PageEvent event)
  {
    // Read the parameters that came in on the request for this Page so they can
    // be fetched by the random calls.
    PageUtil.decodePageProperties(page);
    // Got a low value (they won't use a highValue on gotos).
    int lowVal = Integer.parseInt((String)event.getParameter("value"));
    // Get the cache manager so we can access the data we've cached.
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    // Get the name of the cache entry for this page.
    String cacheName = getCacheName(page);
    // Get the session for this request.  We'll use this as part of the key to
    // identify the data in the cache.
    HttpSession session = context.getServletRequest().getSession();
    // Fetch the cached copy of the data for this Page.  We'll keep any state
    // in this object.
    DictionaryData dd = (DictionaryData)cacheManager.getCachedObject(session, cacheName);
    // Was there anything in the cache?
    if (dd != null)
    {
      // Get the list Object out of the Page object.
      GenDataObjectList dol = (GenDataObjectList)dd.selectValue(null, "row");
      // A non-positive or absent page value leaves the list where it was. Integer.parseInt above
      // has already thrown on a non-numeric value before this check is reached.
      if(dol != null && lowVal > 0)
      {
    // Set the start for the list to the lowValue that was passed in.
    dol.setStart(lowVal - 1);
    // Update all of the properties surrounding the startPostion - min, max,
    // and real start position, and set up an anchor so that the browser
    // scrolls to the top of the table.
    dd.put("blockSize", "" + dol.getBlockSize());
    // The pager shows 1-based positions while GenDataObjectList works 0-based, so value is start +
    // 1. For example, value 26 sets start 25 and is shown again as 26.
    dd.put("minValue",  "1");
    dd.put("maxValue",  "" + dol.getMax());
    dd.put("value",     "" + (dol.getStart() + 1));
    dd.put("anchor", "table_top");
    dd.put("tableDestination",
        BajaUtil.getServletContextPath(context, PageUtil.getDestination(page)) +
        "#" + "table_top");
      }
    }
    // Call doNull to handle all of the context objects, then return the result to BAJA.
    return doNull(context, page, event);
  }


	/**
	 * Function to build the ECM inventory table for the target of the page.
	 * @param RenderingContext for this request
	 * @param dataName of the DataObject, needed by the DataObject service
	 * @param dataArg embedded argument
	 */
    public static DataObject getEcmTable(RenderingContext rc, String dataName, String dataArg)
    {
	
    	BajaContext c = BajaRenderingContext.getBajaContext(rc);
	    HttpServletRequest request = c.getServletRequest();
	    Page page = BajaRenderingContext.getPage(rc);

	    // Get the target name and type
	    String targetName = page.getProperty("target");
	    String targetType = page.getProperty("type");

	    EcmInvBean bean = new EcmInvBean();
	    bean.setTargetName(targetName);
	    bean.setTargetType(targetType);
	    bean.register("HW", false);
	    bean.register("OS", true);
	    bean.register("DB", false);
	    bean.register("IAS", false);
	    bean.setFormName("invForm");
	    UINode node = bean.createInventoryTable(rc);
	    
	    DictionaryData dd = new DictionaryData("InvNode", node);
	    return dd;
    }
  /**
   * Builds the overview data for a host group. One stored procedure call supplies the severity
   * counts per area, the availability counts, the policy violation count and a cursor of software
   * attributes per host. The cursor is folded into counts of hosts per OS string and per platform.
   * On failure the result holds only node=errNode and errMsg.
   */
  public static DataObject getHostsInfo(RenderingContext rc, String dataName, String dataArg)
    {
    String          errMsg    = null;
    DictionaryData  data      = null;

	if (m_log.isDebugEnabled())
    	m_log.debug("HostGroupDataObject.getHostsInfo: IN");
    BajaContext c = BajaRenderingContext.getBajaContext(rc);
    ServletContext sc = (ServletContext)c.getService(ServletContext.class, null);
    HttpServletRequest request = c.getServletRequest();
    Page page = BajaRenderingContext.getPage(rc);

    Map pageContext = ContextUtil.getContext(page);

    data = new DictionaryData();

    // Get the target name and type
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");

	if (m_log.isDebugEnabled())
	{
	    m_log.debug("target name: "+targetName);
	    m_log.debug("target type: "+targetType);
	}

    //
    // points to the Overview tab as the "current" tab
    //
	data.put("selectedTab", "0");

    data.put("memberDest", TargetUtil.getDestination(request, page, targetName, targetType, pageContext,
       	                                             "monitoring/hostGroupMemberDetails", null, null, false));
    data.put("targetDest", TargetUtil.getDestination(request, page, targetName, targetType, pageContext,
       	                                             "monitoring/hostGroupOverview", null, null, false));

	OracleConnection conn = null;
	OracleCallableStatement stmt = null;
	ConnectionService connService =
	  (ConnectionService)ServiceUtil.getService(c, ConnectionService.class.getName());

	String query          = null;
	String nodeStatus     = "";
	String hostStatus     = "";
	int    cpuWarnings    = 0;
	int    cpuCriticals   = 0;
	int    memWarnings    = 0;
	int    memCriticals   = 0;
	int    ioWarnings     = 0;
	int    ioCriticals    = 0;
	int    spaceWarnings  = 0;
	int    spaceCriticals = 0;
	int    othersWarnings  = 0;
	int    othersCriticals = 0;
	String spaceAvail     = "";
	String realMem        = "";
	String realSwap      = "";
	String hostsTypeDispName = "";
	// maxSevCode, osAttrCounter, swLevel, hwLevel, nodeStatus and the total/realMem strings are
	// declared but never read after this point, apart from nodeStatus and totals in debug output.
	int    maxSevCode     = 15;
	int osAttrCounter     = 6;
	int swLevel           = 0;
	int hwLevel           = 0;
	int diskTotalSize    = NUM_UNAVAILABLE;
	int totalSwap        = NUM_UNAVAILABLE;
	int totalMem          = NUM_UNAVAILABLE;
	int targetsDown       = 0;
	int targetsUnknown    = 0;
	int targetsBlkdout    = 0;
	int targetsNotUp      = 0;
	int targetsUp         = 0;
	int totalTargets      = 0;
	int totalWarnings     = 0;
	int totalCriticals    = 0;
	int policyViolationCount = 0;
	ResultSet rs          = null;
	// Each attribute table is keyed by host name, so a host reported twice for the same attribute
	// keeps only its last value.
	Hashtable swHash      = new Hashtable(); //number of hosts for each software
	Hashtable osHash      = new Hashtable();
	Hashtable verHash     = new Hashtable();
	Hashtable patchHash   = new Hashtable();
	Hashtable hwHash      = new Hashtable();
	Hashtable platformCountHash = new Hashtable();
        Hashtable swDestHash = new Hashtable();
	Hashtable platformDestHash = new Hashtable();
	GenDataObjectList hwDol = new GenDataObjectList (false);
	GenDataObjectList swDol= new GenDataObjectList(false);
	Exception      e1 = null;
	String	softwareText = "";
	long startTime = 0;  //initializing to 0;
	long endTime = 0;  //initializing to 0;

	try
	{
	String image = "";
	conn = (OracleConnection)connService.getConnection(c.getServletRequest());
    startTime = System.currentTimeMillis();
	// The 19 placeholders must match the registerOutParameter and setString indexes below. Index
	// 18 is the software cursor and 19 is the violation count, so any new parameter shifts both.
	query = "begin emd_mntr_host.getHostsSitemapInfo(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
	stmt = (OracleCallableStatement)conn.prepareCall(query);

	if (m_log.isDebugEnabled())
	    m_log.debug("Query: "+query);

	stmt.clearParameters();

	stmt.setString(1, targetName);
	stmt.setString(2, targetType);

	stmt.registerOutParameter(3, Types.VARCHAR);// host type display name
	stmt.registerOutParameter(4, Types.NUMERIC);  // warning CPU
	stmt.registerOutParameter(5, Types.NUMERIC);  // critical CPU
	stmt.registerOutParameter(6, Types.NUMERIC);  // warning Memory
	stmt.registerOutParameter(7, Types.NUMERIC);  // critical Memory
	stmt.registerOutParameter(8, Types.NUMERIC);  // warning IO
	stmt.registerOutParameter(9, Types.NUMERIC);  // critical IO
	stmt.registerOutParameter(10, Types.NUMERIC); // warning Space
	stmt.registerOutParameter(11, Types.NUMERIC); // critical Space
	stmt.registerOutParameter(12, Types.NUMERIC); // warning Other
	stmt.registerOutParameter(13, Types.NUMERIC); // critical Other
	stmt.registerOutParameter(14, Types.NUMERIC); // targets down
	stmt.registerOutParameter(15, Types.NUMERIC); // targets unknown
	stmt.registerOutParameter(16, Types.NUMERIC); // targets blackedout
	stmt.registerOutParameter(17, Types.NUMERIC); // total targets in group
	stmt.registerOutParameter(18, OracleTypes.CURSOR); // software ref cursor
	stmt.registerOutParameter(19, Types.NUMERIC); // policy violation count

	stmt.execute();

	hostsTypeDispName = stmt.getString(3);
	cpuWarnings = stmt.getInt(4);
	cpuCriticals = stmt.getInt(5);
	memWarnings = stmt.getInt(6);
	memCriticals = stmt.getInt(7);
	ioWarnings = stmt.getInt(8);
	ioCriticals = stmt.getInt(9);
	spaceWarnings = stmt.getInt(10);
	spaceCriticals = stmt.getInt(11);
	othersWarnings = stmt.getInt(12);
	othersCriticals = stmt.getInt(13);
	targetsDown  = stmt.getInt(14);
	targetsUnknown  = stmt.getInt(15);
	targetsBlkdout   = stmt.getInt(16);
	totalTargets  = stmt.getInt(17);
	policyViolationCount = stmt.getInt(19);
	
	// The cursor can be null; the loop below tests for that before reading rows.
	rs = (ResultSet)stmt.getCursor(18);

	String name = null;
	String attr = null;
	String value = null;
	//Software info

	while((rs!=null) && rs.next())
	{
		//name: hostname(name)
		//attr: software attribute type
		//value: software value of attribute type
		name = rs.getString(1);
		attr = rs.getString(2);
		value = rs.getString(3);
		// Rows with a null value are skipped, so a host with no reported OS never enters osHash
		// and is left out of both the software and hardware tallies below.
		if(value==null)
			continue;
		if (attr.equals("OS"))
			osHash.put(name,value);
		if (attr.equals("Version"))
			 verHash.put(name,value);
	 	if (attr.equals("OS_patchlevel"))
			patchHash.put(name,value);
	 	if (attr.equals("Platform"))
		 	platformCountHash.put(name,value);

	}

	//fetch individual software data
	Enumeration namesEnum = osHash.keys();
	Integer swInstances = null;
	String softwareStr = "";
	String osStr=null;
	String osVerStr=null;
	String osPatchStr=null;
	String pTemp=null;
	ArrayMap am = null;
	while (namesEnum.hasMoreElements())
	{
		name = (String)namesEnum.nextElement();	
		softwareText = "";
		osStr = (String)osHash.get(name);
		if(osStr != null){
			softwareText += osStr+" ";
		}
		osVerStr = (String)verHash.get(name);
		if(osVerStr != null){
			softwareText += osVerStr+" ";
		}
		osPatchStr = (String)patchHash.get(name);
		if(osPatchStr != null){
			softwareText += osPatchStr+" ";
		}

		// The software key is OS, version and patch level, each followed by a space. Two hosts
		// share a row only when all three strings match exactly, e.g. "Linux 5 U3 " counted twice
		// gives instances=2.
		if(softwareText.length()!=0)
		{
			//accumulate hosts count for each software
			swInstances = (Integer)swHash.get(softwareText);

			if (swInstances ==null)
			{
				swInstances=new Integer(1);
			}			
			else
			{
				swInstances= new Integer(swInstances.intValue()+1);
			}	
			swHash.put(softwareText, swInstances);
		}
		//construct Url
		String instanceText = (String)swDestHash.get(softwareText);
		// The first host seen for a software string fixes its inventory link. Later hosts with the
		// same string reuse it, since the link carries only the OS fields and not the host.
		if(instanceText == null)
		{		
			am = new ArrayMap(11);
			
			String destTrckingPageURL = BajaUtil.getServletContextPath(c, "monitoring/hostGroupInventory");
			am.put("target", targetName);
			am.put("type", targetType);
			am.put("os", osStr);
			am.put("osVersion", osVerStr);
			am.put("patchlevel", osPatchStr);
			am.put("platform","");
			am.put("isHW", "false");
			instanceText = PageUtil.getDestination(destTrckingPageURL,am,null);
			swDestHash.put(softwareText, instanceText);
		}
}		
	//fetch individual software data
	Enumeration swNamesEnum = swHash.keys();
	softwareStr="";
	while (swNamesEnum.hasMoreElements())
	{
		softwareStr = (String)swNamesEnum.nextElement();
		// this overwritten for each platform.
		swInstances = (Integer)swHash.get(softwareStr);
		String softwareUrl=(String)swDestHash.get(softwareStr);
		DictionaryData dd = new DictionaryData ();

		dd.put("software", softwareStr);
		// The Hashtable enumeration order is unspecified, so the software rows come out in no
		// fixed order.
		dd.put("instances", swInstances.intValue()+"");
		if(softwareUrl != null)
			dd.put("instDest", softwareUrl);

		swDol.addItem(dd);
	}

	//fetch individual hardware data
	Enumeration nameEnum = osHash.keys();
	Integer platformInstances = null;
	while (nameEnum.hasMoreElements())
	{
		name = (String)nameEnum.nextElement();
		pTemp = (String)platformCountHash.get(name);

		// Hosts without a platform value are left out of the hardware rows rather than counted
		// under an empty name.
		if (pTemp ==null || pTemp.length()==0)
			continue;
		
		platformInstances = (Integer)hwHash.get(pTemp);

		if(platformInstances ==null)
			platformInstances= new Integer(1);			
		else
		{
			platformInstances= new Integer(platformInstances.intValue() + 1);	
		}
		hwHash.put(pTemp, platformInstances);
		
		//platformstring is having the hwname for each host and the same will be passed to Invetory page
		String platformStrTemp = (String)platformDestHash.get(pTemp);

		if(platformStrTemp==null)
		{
			String destTrckingPageURL = BajaUtil.getServletContextPath(c, "monitoring/hostGroupInventory");
			am = new ArrayMap(11);
			am.put("target", targetName);
			am.put("type", targetType);
			am.put("os", "");
			am.put("osVersion", "");
			am.put("patchlevel", "");
			am.put("platform", pTemp);
			am.put("isHW", "true");
			platformStrTemp = PageUtil.getDestination(destTrckingPageURL,am,null);
			platformDestHash.put(pTemp,platformStrTemp);
		}
		
	}
	
	//fetch individual hardware data
	Enumeration nmEnum = hwHash.keys();
	String pName = null;	
	while (nmEnum.hasMoreElements())
	{
		pName= (String)nmEnum.nextElement();
			
		//platformstring is having the hwname for each host and the same will be passed to JSP
		String pDestination = (String)platformDestHash.get(pName);

		platformInstances = (Integer)hwHash.get(pName);
		DictionaryData dd = new DictionaryData ();
		dd.put("hardware", pName);
		dd.put("instances", platformInstances.intValue()+"");
		if(pDestination !=null)
			dd.put("instDest", pDestination);
		hwDol.addItem(dd);	
	}    	    
	
    endTime = System.currentTimeMillis();
		}
    catch(Exception e)    {
		e1 = e;
		// On error
		// Display error message
	ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
		if (e1 instanceof SQLException)
		{
			int errCode = ((SQLException)e1).getErrorCode();
			m_log.error("SQL Error Code: "+errCode);
			// SQL error 20206 is reported as a missing target. Any other error shows the generic
			// repository message with the exception text.
			if (errCode == 20206)
				errMsg = MessageFormat.format(bundle.getString("ERR_TARGET_DOES_NOT_EXIST"), new Object[] {targetName});
			else
			{
				m_log.error(e1.getMessage(), e1);
				errMsg = MessageFormat.format(bundle.getString("ERR_GET_DATA_FROM_REPOS"),
					      new Object[] {targetName, e1.toString()});
			}
		}
		else
		{
			m_log.error(e1.getMessage(), e1);
			errMsg = MessageFormat.format(bundle.getString("ERR_GET_DATA_FROM_REPOS"),
				      new Object[] {targetName, e1.toString()});
		}
		
		data.put("node", "errNode");
		data.put("errMsg", errMsg);
	
	}
	finally
	{
	    // The cursor is closed before the connection and statement. The connection is released
	    // here even when an error message was already set.
	    JDBCUtil.close(rs);
		JDBCUtil.close(conn, stmt);
	}
	//
	// If exception occurred, just return
	//
	if (e1 != null)
	    return (DataObject)data;

	if (m_log.isDebugEnabled())
 	{
	    m_log.debug("End database access ...");
		m_log.debug("nodeStatus: "+nodeStatus);
		m_log.debug("cpuWarnings: "+cpuWarnings);
		m_log.debug("cpuCriticals: "+cpuCriticals);
		m_log.debug("memWarnings: "+memWarnings);
		m_log.debug("memCriticals: "+memCriticals);
		m_log.debug("ioWarnings: "+ioWarnings);
		m_log.debug("ioCriticals: "+ioCriticals);
		m_log.debug("spaceWarnings: "+spaceWarnings);
		m_log.debug("spaceCriticals: "+spaceCriticals);
		m_log.debug("otherWarnings: "+othersWarnings);
		m_log.debug("otherCriticals: "+othersCriticals);
		m_log.debug("totalMem: "+totalMem);
		m_log.debug("totalSwap: "+totalSwap);
		m_log.debug("diskTotalSize: "+diskTotalSize);
		m_log.debug("hostsTypeDisplayName: "+hostsTypeDispName);
		// Mark ending time
		m_log.debug("No.of milliseconds for executing query: "+(endTime-startTime));
	}

	// Construct DataObject for displaying in the udp
	data.put("node", "okNode");

    data.put("header", TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType)+
		     ": " +
		     targetName);

    String availPagePath = ServletUtil.getServletContextPath(request, "monitoring/availCurrent");
	//Construct a destination url for pagetype = curstatus - with avail Status as shown on the UI

	ArrayMap amStore = new ArrayMap(3 + pageContext.size());
	ContextUtil.setContext(amStore, pageContext);
	amStore.put("target", targetName);
	amStore.put("type", targetType);
	//Target availability
	targetsUp = totalTargets - targetsDown - targetsUnknown - targetsBlkdout;
	if(targetsUp < totalTargets)
	{
	    int targetsNotUP = totalTargets - targetsUp;
	    data.put("targetsNotup", targetsNotUP + "");
	    data.put("hasTargetsNotup", Boolean.TRUE);
	}

	if(targetsBlkdout >0)
	{
	    data.put("hasTargetsBlkdout", Boolean.TRUE);
	    data.put("targetsBlkdout", targetsBlkdout + "");
	    // amStore is reused for each link. curStatus is overwritten before each getDestination
	    // call, so each URL is built with its own status code: 5 blacked out, 6 unknown, 4 down, 1
	    // up.
	    amStore.put("curStatus", "5");
	    data.put("targetsBlkdoutDest", PageUtil.getDestination(availPagePath, amStore, null));
	}

	if(targetsUnknown >0)
	{
	    data.put("hasTargetsUnknown", Boolean.TRUE);
	    data.put("targetsUnknown", targetsUnknown + "");
	    amStore.put("curStatus", "6");
	    data.put("targetsUnknownDest", PageUtil.getDestination(availPagePath, amStore, null));
	}

	if(targetsDown >0)
	{
	    data.put("statusDown", Boolean.TRUE);
	    data.put("targetsDown", targetsDown + "");
	    amStore.put("curStatus", "4");
	    data.put("targetsDownDest", PageUtil.getDestination(availPagePath, amStore, null));
	}

	// totalWarnings and totalCriticals are never assigned after their initial values, so these are
	// always "0".
	data.put("totalWarnings", totalWarnings + "");
	data.put("totalCriticals", totalCriticals + "");
	data.put("totalTargets", totalTargets + "");

	data.put("targetsUp", targetsUp + "");

	if(targetsUp >0)
	{
	    amStore.put("curStatus", "1");
	    data.put("targetsUpDest", PageUtil.getDestination(availPagePath, amStore, null));
	}

	ResourceBundle bundle = NLSUtil.getBundle(HostResourceBundle.class.getName(), request);
	//Destination for Group Summary Page
	ArrayMap amSumDest = new ArrayMap(3 + pageContext.size());
	ContextUtil.setContext(amSumDest, pageContext);
	amSumDest.put("pageType","byWeek");
	amSumDest.put("type", targetType);
	amSumDest.put("target", targetName);
	amSumDest.put("selChoice", "byCPU");
	String summaryPagePath = BajaUtil.getServletContextPath(c, "monitoring/hostGroupSummary");
	data.put("cpuSummaryDest", PageUtil.getDestination(summaryPagePath, amSumDest, null));

	// amSumDest is mutated and reused. Each getDestination call captures selChoice at that moment,
	// so the calls must stay in this order.
	amSumDest.put("selChoice", "byMemory");
	data.put("memSummaryDest", PageUtil.getDestination(summaryPagePath, amSumDest, null));

	amSumDest.put("selChoice", "byIO");
	data.put("ioSummaryDest", PageUtil.getDestination(summaryPagePath, amSumDest, null));

	//destination for Least Available Hosts
	amSumDest.put("selChoice", "leastAvailable");
	// pageHeader is added only before the least-available link, so the earlier summary links do
	// not carry it.
	amSumDest.put("pageHeader", bundle.getString("LEAST_AVAILABLE_HOSTS"));
	data.put("leastAvailDest",  PageUtil.getDestination(BajaUtil.getServletContextPath(c,"target/compTargetAvailability"), amSumDest, null));
	
	data.put("availDest", HostUtil.getAvailDest(rc));
	// Pass the destination of Severity image (colored icons/shapes) to JSP
	// (15 = clear, 25 = critical, 20 = warning)
	data.put("clearImage",  MetricUtil.getSeverityIconDest(request, 15));
	data.put("criticalImage", MetricUtil.getSeverityClickableIconDest(request, 25));
	data.put("warningImage", MetricUtil.getSeverityClickableIconDest(request, 20));
	// Pass the label of Severity (text associated with images) to JSP
	data.put("clearImageDesc",  MetricUtil.getSeverityLabel(request, 15));
	data.put("criticalImageDesc", MetricUtil.getSeverityLabel(request, 25));
	data.put("warningImageDesc", MetricUtil.getSeverityLabel(request, 20));
		
	// Clear and warning/critical flags are independent. An area with 0 criticals and 3 warnings
	// sets only InWarning, while 2 and 3 sets both InWarning and InCritical.
	if((cpuCriticals == 0) && (cpuWarnings == 0))
	{ // set cpu clear to true if both warnings and criticals are 0.
	    data.put("cpuClear", "true");
	}
	
	if(cpuWarnings >0)
	{ //set cpuInWarning to true if warnings > 0
	    data.put("cpuInWarning", "true");
	    data.put("cpuWarnings", cpuWarnings + "");
	    data.put("cpuWarningSevDest", HostUtil.getHostGroupStatusDest(rc, "warning"));
	}

	if(cpuCriticals > 0) //set cpuInCritical to true if criticals > 0
	{
	    data.put("cpuInCritical", "true");
	    data.put("cpuCriticals", cpuCriticals + "");
	    data.put("cpuCriticalSevDest", HostUtil.getHostGroupStatusDest(rc, "critical"));
	}

	if((memCriticals == 0) && (memWarnings == 0))
	{ // set memClear to true if both warnings and criticals are 0.
	    data.put("memClear", "true");
	}
	
	if(memWarnings > 0)
	{ //set memInWarning to true if warnings > 0
	    data.put("memInWarning", "true");
	    data.put("memWarnings", memWarnings + "");
	    data.put("memWarningSevDest", HostUtil.getHostGroupStatusDest(rc, "warning"));
	}

	if(memCriticals >0)
	{ //set memInCritical to true if criticals > 0
	    data.put("memInCritical", "true");
	    data.put("memCriticals", memCriticals + "");
	    data.put("memCriticalSevDest", HostUtil.getHostGroupStatusDest(rc, "critical"));
	}

	if((ioCriticals == 0) && (ioWarnings == 0))
	{ // set ioClear to true if both warnings and criticals are 0.
	    data.put("ioClear", "true");
	}
	
	if(ioWarnings > 0)
	{ //set ioInWarning to true if warnings > 0
	    data.put("ioInWarning", "true");
	    data.put("ioWarnings", ioWarnings + "");
	    data.put("ioWarningSevDest", HostUtil.getHostGroupStatusDest(rc, "warning"));
	}

	if(ioCriticals > 0)
	{ //set ioInCritical to true if criticals > 0
	    data.put("ioInCritical", "true");
	    data.put("ioCriticals", ioCriticals + "");
	    data.put("ioCriticalSevDest", HostUtil.getHostGroupStatusDest(rc, "critical"));
	}

	if((spaceCriticals == 0) && (spaceWarnings == 0))
	{ // set spaceClear to true if both warnings and criticals are 0.
	    data.put("spaceClear", "true");
	}

	if(spaceWarnings >0)
	{ //set spaceInWarning to true if warnings > 0
	    data.put("spaceInWarning", "true");
	    data.put("spaceWarnings", spaceWarnings + "");
	    data.put("spaceWarningSevDest", HostUtil.getHostGroupStatusDest(rc, "warning"));
	}

	if(spaceCriticals > 0)
	{ //set spaceInCritical to true if criticals > 0
	    data.put("spaceInCritical", "true");
	    data.put("spaceCriticals", spaceCriticals + "");
	    data.put("spaceCriticalSevDest", HostUtil.getHostGroupStatusDest(rc, "critical"));
	}

    //others clear check
	if((othersCriticals == 0) && (othersWarnings == 0))
	{ // set othersClear to true if both warnings and criticals are 0.
	    data.put("othersClear", "true");
	}

    //others warning
	if(othersWarnings > 0)
	{ //set othersInWarning to true if warnings > 0
	    data.put("othersInWarning", "true");
	    data.put("othersWarnings", othersWarnings + "");
	    data.put("othersWarningSevDest", HostUtil.getHostGroupStatusDest(rc, "warning"));
	}

    //others critical
	if(othersCriticals > 0)
	{ //set othersInCritical to true if criticals > 0
	    data.put("othersInCritical", "true");
	    data.put("othersCriticals", othersCriticals + "");
	    data.put("othersCriticalSevDest", HostUtil.getHostGroupStatusDest(rc, "critical"));
	}

	// totalMem, totalSwap and diskTotalSize are never reassigned after initialization, so these
	// always show the unavailable text.
	if(totalMem== NUM_UNAVAILABLE)
	  data.put("realMem",STRING_UNAVAILABLE);
	else
	  data.put("realMem",totalMem + "");

	if(totalSwap== NUM_UNAVAILABLE)
	  data.put("diskTotalSwap",STRING_UNAVAILABLE);
	else
	  data.put("diskTotalSwap",totalSwap + "");

	if(diskTotalSize== NUM_UNAVAILABLE)
	  data.put("diskTotalSize",STRING_UNAVAILABLE);
    else
	  data.put("diskTotalSize",diskTotalSize + "");	   

   	data.put("swrow", swDol);
        data.put("hwrow", hwDol);

        data.put("anant", new TextNode("goo!"));
        data.put("violationCount", policyViolationCount+"");
        // The violation link is built under the /console/ path of this web application, from the
        // rollup URL for the group target.
        data.put("violationLink", request.getContextPath()+"/console/"+PolicyUtil.getRollupURL(targetName, targetType));

	if (m_log.isDebugEnabled())
   		m_log.debug("HostGroupDataObject.getHostsInfo: OUT");

	return (DataObject)data;
    }

  /**
   * Function to retrieve the information of the member hosts of the host group.
   * @param RenderingContext for this request
   * @param dataName of the DataObject, needed by the DataObject service
   * @param dataArg embedded argument
   */
  public static DataObject getHostMemberInfo(RenderingContext rc, String dataName, String dataArg)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostGroupDataObject.getHostMemberInfo: IN");

    BajaContext c = BajaRenderingContext.getBajaContext(rc);
    ServletContext sc = (ServletContext)c.getService(ServletContext.class, null);
    HttpServletRequest request = c.getServletRequest();
    Page page = BajaRenderingContext.getPage(rc);

    Map pageContext = ContextUtil.getContext(page);

    DictionaryData data = new DictionaryData();

    // Get the target name and type
    String targetName = (String)page.getProperty("target");
    String targetType = (String)page.getProperty("type");

    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: "+targetName);
      m_log.debug("target type: "+targetType);
    }

    ResourceBundle mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(),
	  			                  request);
    ResourceBundle serviceBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    // Fetch the cache manager for this Page.  It will be used to get the cached
    // data, which is an instance of the DictionaryData that was created during the
    // first pass of the random call for this page.
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(c, CacheManager.class.getName());
    // Get the name of the cache entry.  This will be unique for the combination of
    // page and target name anud type.
    String cacheName = getCacheName(page);
    // Get the session for this request.  This will be part of the key into the
    // cache entry.
    HttpSession session = request.getSession();
    // Fetch the data from the cache.  It is stored at the end of the first pass
    // of this method for the page.
    DictionaryData dd = (DictionaryData) cacheManager.getCachedObject(session, cacheName);
    // Is there a cached copy?
    if (dd != null)
    {
      // We've already built the view for this page, so let's not go back to the
      // database.  Just update the state of our view - where we are, how many
      // records we're displaying at a time, etc.
      // Get the live Object in the cache.
      GenDataObjectList dol = (GenDataObjectList) dd.selectValue(null, "row");
      // Now deal with the showAll state of the Page.  The results that
      // the cache contains have all the data for the Page, but they show it based
      // on a showAll state.  If the showAll state is true, there is no pagination.
      // If it is false, there is pagination.
      if (isShowAll(page))
      {
        dd.put("showButtonText","Show Navigation");
  	// Save off the current start position.  If the user hits 'Show All' they will
        // get redirected to this page again, but they might not be on the 1st page
        // when they hit the button.  exStartPos will hold on to where everything
        // was before they hit the button.
 	dd.put("exStartPos",new Integer(dol.getStart()));
        // First set the GenDataObjectList start to 0.
        dol.setStart(0);
        // The GenDataObjectList will not be doing pagination anymore.
        dol.setPieceMeal(false);
        // Update the GenDataObjectList that is inside dd.  Setting it here
        // handles any changes that happened above.
        dd.put("row", dol);
        // Anything that refers to pagination will just be empty because we are not
        // showing a paged view (it IS all on one page).
        dd.put("blockSize", "");
        dd.put("minValue", "");
        dd.put("maxValue", "");
        dd.put("value", "");
      }
      else
      {
        // We aren't using the show all mechanism, so reflect the state of the
        // paging in the JSP.
        dd.put("showButtonText","Show All");
        Integer exStartPos = (Integer)dd.selectValue(null,"exStartPos");
        // Restore only when the start is still 0, and only once: the saved position is then
        // cleared, so a later jump to the first block is not undone.
        if(exStartPos != null)
        {
          if(dol.getStart() == 0)
            dol.setStart(exStartPos);
          dd.put("exStartPos", new Integer(0));
        }
        // We are paginating, so set piece meal to true.
        dol.setPieceMeal(true);
        dd.put("row", dol);
        // Is there more than one block in the list?
        if (dol.getMax() > dol.getBlockSize())
        {
  	// Yes, so update the pagination information to reflect where we are
	// and what the setup is.
          dd.put("blockSize", "" + dol.getBlockSize());
          dd.put("minValue",  "1");
          dd.put("maxValue",  "" + dol.getMax());
          dd.put("value",     "" + (dol.getStart() + 1));
        }
      }
      // Set up the anchor tag.  Bottom line: Destination + #bookmark.
      String anchor = "";
      // If we are paginating and there is more then showAmount\showMax items, we
      // have moved into paging mode, so we need an anchor.  This will put the top
      // if the table at the top of the page so that the column headers are visible.
      if (dol.getMax() > dol.getBlockSize() && ! isShowAll(page))
      {
        anchor = "#table_top";
        dd.put("anchor", "table_top");
      }
      dd.put ("tableDestination",  BajaUtil.getServletContextPath(c, PageUtil.getDestination(page)) + anchor);
      
      // The table node is rebuilt on every request from the cached data, so header bindings pick
      // up the current sort state.
      dd.put("table", getUINode(rc, dataName, dataArg, "", dd));
            
       // Set up a URL to use to refresh the Page.
       Dictionary pageProperties = page.getProperties();
       ArrayMap arMap = new ArrayMap(1);
       arMap.put("event", "refresh");
       
       // The page properties are carried through and event=refresh is added, so the link reaches
       // doRefresh with the same target context.
       String refreshUrl = PageUtil.getDestination(BajaUtil.getServletContextPath(c, page.getName()), pageProperties, arMap);
       dd.put("refreshUrl",refreshUrl);

      return (DataObject)dd;
    }

    data.put("selectedTab", "1"); //member details tab

    data.put("memberDest", TargetUtil.getDestination(request,
      	                                               page,
      	                                               targetName,
      	                                               targetType,
      	                                               pageContext,
      	                                               "monitoring/hostGroupMemberDetails",
      	                                               null,
      	                                               null,
      	                                               false));
    data.put("targetDest", TargetUtil.getDestination(request,
      	                                               page,
      	                                               targetName,
      	                                               targetType,
      	                                               pageContext,
      	                                               "monitoring/hostGroupOverview",
      	                                               null,
      	                                               null,
      	                                               false));
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ConnectionService connService =
      (ConnectionService)ServiceUtil.getService(c, ConnectionService.class.getName());

    long startTime = 0;  //initializing to 0;
    long endTime = 0;  //initializing to 0;

    String query = null;
    Exception exception = null;
    String targetDest = "";
    String availDest = "";

    // Fetch values of metrics for members of group
    ResultSet dnResultSet = null;
    ResultSet metricResultSet = null;
    ResultSet valueResultSet = null;
    ResultSet sevResultSet = null;
    String hostsTypeDispName = "";
    Vector metricCols = new Vector();
    Hashtable metricToSrc = new Hashtable();
    Hashtable valuesHash = new Hashtable();
    Hashtable severityHash = new Hashtable();
    GenDataObjectList finalDol = new GenDataObjectList(true);

    try
    {
	Integer value = null;
	String valueStr = null;
	conn = (OracleConnection)connService.getConnection(c.getServletRequest());
    startTime = System.currentTimeMillis();
	// Argument 3 restricts members to type host. Out-parameters 5 to 8 are four separate cursors,
	// each of which must be closed in finally.
	query = "begin emd_mntr_host.getTypedGroupMembersInfo(?,?,?,?,?,?,?,?); end;";
	stmt = (OracleCallableStatement)conn.prepareCall(query);

	if (m_log.isDebugEnabled())
	    m_log.debug("Query: "+query);

	stmt.clearParameters();

	stmt.setString(1, targetName);
	stmt.setString(2, targetType);
	stmt.setString(3, "host");

	stmt.registerOutParameter(4, Types.VARCHAR);  // type display name
	stmt.registerOutParameter(5, OracleTypes.CURSOR);// Source: unique metrics and their sources
	stmt.registerOutParameter(6, OracleTypes.CURSOR);// Metric value cursor
	stmt.registerOutParameter(7, OracleTypes.CURSOR);// Alerts cursor
	stmt.registerOutParameter(8, OracleTypes.CURSOR);// main data cursor

	stmt.execute();
	// Retrieve rows
	hostsTypeDispName = stmt.getString(4);

	// Source of the metric to be used for creating link url
	dnResultSet = (ResultSet)stmt.getCursor(5);

	// The metric columns come from cursor 5, in row order. Each metric also stores the name|type
	// of its source, split apart below for the detail link.
	while (dnResultSet.next())
	{
	  String memberName = dnResultSet.getString(1);
	  String memberType = dnResultSet.getString(2);
	  String metric = dnResultSet.getString(3);
	  metricCols.addElement(metric);
	  // Associate value with key: Metric name
	  String value1 = memberName + "|" + memberType;
	  // The last row for a metric name wins its source mapping, while metricCols still holds one
	  // entry per row, duplicates included.
	  metricToSrc.put(metric, value1);
	}

	// values of metrics
	valueResultSet = (ResultSet)stmt.getCursor(6);

	while (valueResultSet.next())
	{
	  String memberName = valueResultSet.getString(1);
	  String memberType = valueResultSet.getString(2);
	  String value1 = valueResultSet.getString(4);
	  if(value1 != null)
	      // Associate value with key:  MetricSource+metric (as source|metric)
	      valuesHash.put(memberName+"|"+memberType, value1);
	}
	sevResultSet = (ResultSet)stmt.getCursor(7);

	while (sevResultSet.next())
	{
	  String memberName = sevResultSet.getString(1);
	  String memberType = sevResultSet.getString(2);
	  // The severity column is found by name and not by position, unlike the other cursor reads.
	  int sevVal = sevResultSet.getInt(sevResultSet.findColumn("severity_code"));
	  // Associate severity value with key:  MetricSource+metric (as source|metric)
	  severityHash.put(memberName+"|"+memberType, new Integer(sevVal));
	}

	Object[] object = null;
	// Main query
	metricResultSet = ((ResultSet)stmt.getCursor(8));

	while (metricResultSet!=null && metricResultSet.next())
	{
	  // dd is reused as the row holder. It was null at this point, since the cached path returned
	  // earlier.
	  dd = new DictionaryData();
	  String targetAnchor = "";
	  String availIcon0 = "";
	  String availIcon = "";
	  String availText = "";
	  String policyViolationsDest = "";
	  String policyViolationsShortDesc = "Policy Violations: ";
	  String policyViolationsCount = "";
	  
	  int notg = 0;
	  // The initial 6 is replaced by column 5 of each row. Column 8 of the main cursor is never
	  // read.
	  int cStatus = 6;
	  int warningCount = 0;
	  int criticalCount = 0;
	  // Retrieve rows
	  String targetName1 = metricResultSet.getString(1);
	  String targetType1 = metricResultSet.getString(2);
	  String targetLabel = metricResultSet.getString(3);
	  String typeDisplayName = metricResultSet.getString(4);
	  cStatus = (metricResultSet.getInt(5));
	  warningCount = (metricResultSet.getInt(6));
	  criticalCount =  (metricResultSet.getInt(7));
	  notg = 0;
	  int policyViolationCount =  (metricResultSet.getInt(9));

	  dd.put("targetName", targetName1);
	  dd.put("typeName", typeDisplayName);
	  dd.put("warningCountName", new Integer(warningCount)+"");
	  dd.put("criticalCountName", new Integer(criticalCount)+"");
	  dd.put("currentStatusCode", ""+cStatus);
	  dd.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(
	      request, cStatus));
	  dd.put("targetDest", TargetUtil.getTargetDest(sc,
	                                                 request,
	                                                 page,
	                                                 targetName1,
	                                                 targetType1,
	                                                 pageContext));
    dd.put("statusDest", TargetUtil.getDestination(request,
      	                                               page,
      	                                               targetName1,
      	                                               targetType1,
      	                                               null,
      	                                               "monitoring/statusCurrent",
      	                                               null));
    dd.put("availDest", TargetUtil.getDestination(request,
      	                                               page,
      	                                               targetName1,
      	                                               targetType1,
      	                                               null,
      	                                               "monitoring/availOverview",
      	                                               "byDay"));

    // policy violations
    policyViolationsDest = request.getContextPath()+"/console/"+
      PolicyUtil.getRollupURL(targetName1, targetType1);
    policyViolationsCount = policyViolationCount + "";
    policyViolationsShortDesc = MessageFormat.format(serviceBundle.getString("POLICY_VIOLATIONS_SHORT_DESC"), policyViolationsCount);
    dd.put("policyViolationsCountName", policyViolationsCount);
    dd.put("policyViolationsShortDesc", policyViolationsShortDesc);
    dd.put("policyViolationsDest", policyViolationsDest);
    

	  // metric values are shown only for members that are up
	  if(cStatus == 1)
	  {
	      int sizeCols = metricCols.size();
	      for(int i = 0; i < sizeCols; i++)
	      {
		String metric = (String)metricCols.elementAt(i);
		String value3 = (String)metricToSrc.get(metric);
		String metricSource = targetLabel+"|"+metric;
		// This relies on every metric having a source of the form name|type. A metric without a
		// mapping would fail on the null value here.
		String targetLabelName = value3.substring(0,value3.indexOf("|"));
		String targetTypeName = value3.substring(value3.indexOf("|")+1, value3.length());
		valueStr = (String)valuesHash.get(metricSource);
		if(valueStr !=null)
		{
		    dd.put(metric +"currentValue", valueStr);
		    String metricDest = TargetUtil.getMetricDetailDest(request,
	      	                                               page,
	      	                                               targetName1,
      	                                               targetType1,
      	                                               pageContext,
	      	                                               targetLabelName,
	      	                                               targetTypeName,
	      	                                               "byDay");
		    dd.put(metric + "currentUrl", metricDest);
		    Integer sevObj = (Integer)severityHash.get(metricSource);
		    if(sevObj != null)
		    {
			dd.put(metric + "severity", sevObj + "");
			// Severity 0 keeps the number but no icon or label, so the image binding stays empty
			// for that cell.
			if(sevObj.intValue() != 0)
			{
				String colorIconDest =  MetricUtil.getSeverityIconDest(request, sevObj);
				dd.put(metric + "severityDest", colorIconDest);
				dd.put(metric + "severityDesc",  MetricUtil.getSeverityLabel(request, sevObj));
			}
		    }
		}
	      }
	  }
	  finalDol.addItem(dd);
	}
	// Mark ending time
    endTime = System.currentTimeMillis();
    }
    catch(Exception e)
    {
	exception = e;
	m_log.error(exception.getMessage(), exception);
	// Display error message
	data.put("node", "errNode");
	// Errors return right away with no caching, so the next request queries the database again.
	data.put("errMsg", MessageFormat.format(mntrBundle.getString("ERR_RETRIEVING"), new Object[] {exception.toString()}));
	return (DataObject)data;
    }
    finally
    {
	  JDBCUtil.close(dnResultSet);
	  JDBCUtil.close(valueResultSet);
	  JDBCUtil.close(sevResultSet);
	  JDBCUtil.close(metricResultSet);
      JDBCUtil.close(conn, stmt);
    }

	if (m_log.isDebugEnabled())
 	{
	    m_log.debug("End database access ...");
	    m_log.debug("hostsTypeDisplayName: "+hostsTypeDispName);
	    // Mark ending time
	    m_log.debug("No.of milliseconds for executing query: "+(endTime-startTime));
	}

	// Construct DataObject for displaying in the udp

	data.put("node", "okNode");

    data.put("header", TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType)+
		     ": " +
		     targetName);

	// Set up column info for sorting
	ColumnInfo[] coInfo = new ColumnInfo[BASE_COLUMNS + metricCols.size()];
    coInfo[0] = new ColumnInfo(mntrBundle.getString("NAME"),
                                    new TargetNameComparator(), true);
	coInfo[1] = new ColumnInfo(mntrBundle.getString("AVAIL"),
	    				new AvailabilityComparator(),
					true);
    coInfo[2] = new ColumnInfo(mntrBundle.getString("ALERTS"),
                                    new AlertComparator(), false);

	// Policy Violations Column
	coInfo[3] = new ColumnInfo(mntrBundle.getString("POLICY_VIOLATIONS"),
	    				new NamedValueComparator(),
					false);

	int ncol =  metricCols.size();
	for(int k=0; k<ncol; k++)
	{
	  String cKey = (String)metricCols.elementAt(k);
	  coInfo[k+BASE_COLUMNS] = new ColumnInfo(cKey,
	                                        new NamedValueAndSevComparator(cKey),
						false);
	}
	finalDol.setColumnInfo(coInfo);
	// The default is ascending by name, applied before any sort requested on the URL.
	finalDol.setSortState(0, true);

	String value = (String)page.getProperty("value");
	String state = (String)page.getProperty("state");

	if(value != null)
	{
	    int colIdx = -1;
	    // The flag is passed negated. Whether sort(int, boolean) reads true as descending is
	    // decided inside GenDataObjectList.
	    boolean sortState = !_getAscending(state);
	    // A missing or non-numeric value yields -1, which is passed to sort as-is.
	    colIdx = _getSortColumn(value);
	    if((state == null) || ("".equals(state.trim())))
	      finalDol.sort(colIdx);
	    else
	      finalDol.sort(colIdx, sortState);
	}

	data.put("column", finalDol.getColumnData());
	data.put("metricColumns", metricCols);
	data.put("row", finalDol);

	if(finalDol.getMax() > finalDol.getBlockSize())
	{
        if (isShowAll(page))
        {
          data.put("blockSize", "");
          data.put("minValue",  "");
          data.put("maxValue",  "");
          data.put("value",     "");
        }
        else
        {
          data.put("blockSize", "" + finalDol.getBlockSize());
          data.put("minValue",  "1");
          data.put("maxValue",  "" + finalDol.getMax());
          data.put("value",     "" + (finalDol.getStart() + 1));
        }
      data.put("rendered", new Boolean(true));
	}
	else if((finalDol.getMax() == finalDol.getBlockSize()) &&
			(finalDol.getMax() > 25))
	{	
		data.put("rendered", new Boolean(true));
	}
	else
	{
		data.put("rendered", new Boolean(false));	
	}
	
    String anchor = "";
    if (finalDol.getMax() > finalDol.getBlockSize() && !isShowAll(page))
    {
      anchor = "#table_top";
      data.put("anchor", "table_top");
    }
    
    if (isShowAll(page))
      data.put("showButtonText","Show Navigation");
    else
      data.put("showButtonText","Show All");

    data.put("table", getUINode(rc, dataName, dataArg, "", data));
    
    Dictionary pageProperties = page.getProperties();
    ArrayMap arMap = new ArrayMap(1);
    arMap.put("event", "refresh");
    
    String refreshUrl = PageUtil.getDestination(BajaUtil.getServletContextPath(c, page.getName()), pageProperties, arMap);
    data.put("refreshUrl",refreshUrl);
    data.put("refreshIcon",request.getContextPath()+"/"+"images/refresh.gif");

    if (m_log.isDebugEnabled())
    m_log.debug("HostGroupDataObject.getHostMemberInfo: OUT");
    
    // Caching happens only on success and after all keys are set. The next request takes the
    // cached branch at the top.
    cacheManager.setCachedObject(session, cacheName, data);
    
    return (DataObject)data;
  }
  
  /**
   * Builds the member table bean. An errMsg in dd returns a message box instead. A node other than
   * okNode returns a plain label, and a null node throws here. The indexed children must be added
   * in the same order as the ColumnInfo entries in getHostMemberInfo.
   */
  public static UINode getUINode(RenderingContext rc, String dataName, String dataArg, String title, DictionaryData dd)
  {
    String  errMsg = null;
    Vector listNodes = new Vector();

    BajaContext c = BajaRenderingContext.getBajaContext(rc);

    Page page = BajaRenderingContext.getPage(rc);
    String level = (String)page.getProperty("level");
    
    Vector metricCols = (Vector)dd.selectValue(rc, "metricColumns");
    if(metricCols == null)
    	metricCols = new Vector();
	errMsg = (String)dd.selectValue(rc, "errMsg");

	if(errMsg != null && ! errMsg.equals(""))
	{
		MessageBoxBean mBox = new MessageBoxBean();
    	mBox.setMessage(errMsg);
	return mBox;
	}
	else if(!((String)dd.selectValue(rc, "node")).equals("okNode"))
	{  // No summary string found
		StyledTextBean label = new StyledTextBean();
		label.setText("No Metric Value Available");
		return label;
	}
	
    GenDataObjectList dol = (GenDataObjectList) dd.selectValue(rc, "row");
    // Collect up more data from the Page object.
    
    TableBean table = new TableBean("targetsSummaryTable", dol);
    // Pagination is set up only when there is more than one block. Otherwise the table shows every
    // row.
    if (dol.getMax() > dol.getBlockSize())
    {
      table.setBlockSize(dol.getBlockSize());
 
      // Setup all the pagination stuff.
      table.setMinValue(1);
      table.setMaxValue(dol.getMax());
      table.setValue(dol.getStart() + 1);
      table.setDestination(BajaUtil.getServletContextPath(c, PageUtil.getDestination(page)));
    }
    // Set the format to Row Banded.
    table.setTableFormat(TableStyle.getRowBandingFormat());
    
    // The number of metric columns comes from metricColumns in dd, which falls back to an empty
    // Vector when absent, so the base columns are always built.
    int ncols = metricCols.size() + BASE_COLUMNS;
     
    // Set Headers Data and Headers, set links on headers and value for the row.
    table.setColumnHeaderData((DataObjectList) dd.selectValue(rc, "column"));
    SortableHeaderBean header = new SortableHeaderBean();
    header.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
    header.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
    // Set the header Bean.
    table.setColumnHeaderStamp(header);
    
    // Targets
    LinkBean linkBean = new LinkBean();
    linkBean.setTextBinding("targetName");
    linkBean.setDestinationBinding("targetDest");
    // Add the Link as an indexed child.
    table.addIndexedChild(linkBean);
    
    // Avail
    DataScopeBean dcAvail = new DataScopeBean();
    linkBean = new LinkBean();
    // availName is never put on the rows, so this link shows no text; only the icon next to it is
    // visible.
    linkBean.setTextBinding("availName");
    linkBean.setDestinationBinding("availDest");
    // Add the Link as an indexed child of the DataScope.
    dcAvail.addIndexedChild(linkBean);
    SpacerBean availSpacer = new SpacerBean();
    availSpacer.setWidth(10);
    dcAvail.addIndexedChild(availSpacer);
    // Set up the ImageBean for the availability icon link.
    ImageBean iconLink = new ImageBean();
    iconLink.setSourceBinding("currentStatusSrc");
    iconLink.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue("availDest"));
     // Add ImageBean to the DataScope.
    dcAvail.addIndexedChild(iconLink);
    table.addIndexedChild(dcAvail);
     
    // Alerts
    DataScopeBean dcAlert = new DataScopeBean();
    //First Link
    linkBean = new LinkBean();
    linkBean.setTextBinding("warningCountName");
    linkBean.setInlineStyle(TargetData.getWarningStyle());
    linkBean.setDestinationBinding("statusDest");
    // Add the Link as an indexed child of the DataScope.
    dcAlert.addIndexedChild(linkBean);
    // Add a spacer Bean in between.
    SpacerBean alertSpacer = new SpacerBean();
    alertSpacer.setWidth(10);
    dcAlert.addIndexedChild(alertSpacer);
    //Second Link
    linkBean = new LinkBean();
    linkBean.setTextBinding("criticalCountName");
    linkBean.setDestinationBinding("statusDest");
    linkBean.setInlineStyle(TargetData.getCriticalStyle());
    // Add the Link as an indexed child of the DataScope.
    dcAlert.addIndexedChild(linkBean);
     
    // Add the DataScope as an indexed child of the table.
    table.addIndexedChild(dcAlert);
    
    // Policy Violations
    DataScopeBean dcPolicyViolation = new DataScopeBean();
    LinkBean policyViolationLink = new LinkBean();
    policyViolationLink.setTextBinding("policyViolationsCountName");
    policyViolationLink.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("policyViolationsShortDesc"));
    policyViolationLink.setDestinationBinding("policyViolationsDest");
    // Add the Link as an indexed child of the DataScope.
    dcPolicyViolation.addIndexedChild(policyViolationLink);
    // Add the DataScope as an indexed child of the table.
    table.addIndexedChild(dcPolicyViolation);
    
    // Add columns to fetch values of metrics
    for (int k=0; k < (ncols - BASE_COLUMNS); k++)
    {
      DataScopeBean dcMetric = new DataScopeBean();
      LinkBean metValBean = new LinkBean();
      String colKey = (String)metricCols.elementAt(k);
      metValBean.setTextBinding(colKey+"currentValue");
      metValBean.setDestinationBinding(colKey+"currentUrl");
      // Add the Link to the DataScope.
      dcMetric.addIndexedChild(metValBean);
      // Add a spacer.
      dcMetric.addIndexedChild(new SpacerBean(5, 5));
      ImageBean severImage = new ImageBean();
      severImage.setSourceBinding(colKey+ "severityDest");
      severImage.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue(colKey+ "severityDesc"));
      // Add the ImageBean to the DataScope.
      dcMetric.addIndexedChild(severImage);
      // Add the DataScope to the table.
      table.addIndexedChild(dcMetric);
    }
    // Create the GenDataObjectList for formatting the columns in the table: name, availability,
    // alerts, policy violations and one column per metric.
    GenDataObjectList columnDol = new GenDataObjectList(false);
    // Add the first dictionary data object - Hosts.
    columnDol.addItem(new DictionaryData());
    DictionaryData icon = new DictionaryData();
    icon.put("columnDataFormat", "iconButtonFormat");icon.put("width","10%");
    columnDol.addItem(icon);
    DictionaryData dd1 = new DictionaryData();
    dd1.put("columnDataFormat", "numberFormat");dd1.put("width","10%");
    columnDol.addItem(dd1);
    DictionaryData dd2 = new DictionaryData();
    dd2.put("columnDataFormat", "numberFormat");dd2.put("width","10%");
    columnDol.addItem(dd2);
    DictionaryData ddm = null;
    for(int k=0; k<(ncols - BASE_COLUMNS); k++)
    {
      ddm = new DictionaryData();
      ddm.put("columnDataFormat", "numberFormat");ddm.put("width","10%");
      columnDol.addItem(ddm);
    }
    table.setColumnFormats(columnDol);
		table.setWidth("100%");
    return table;
  }


  /*
   * Event handlers
   */

  /**
   * Event handler for sorting the member table columns
   */
  public static EventResult doSort(BajaContext c,
  		  Page page,
  		  PageEvent pgEvent)
  {
	  PageUtil.decodePageProperties(page);
	  GenDataObjectList dol = null;
	  // Get the cache manager so we can access the data we've cached.
	  CacheManager cacheManager = (CacheManager)ServiceUtil.getService(c, CacheManager.class.getName());
	  // Get the name of the cache entry for this page.
	  String cacheName = getCacheName(page);
	  // Get the session for this request.  We'll use this as part of the key to
	  // identify the data in the cache.
	  HttpSession session = c.getServletRequest().getSession();
	  // Fetch the cached copy of the data for this Page.  We'll keep any state
	  // in this object.
	  DictionaryData dd = (DictionaryData)cacheManager.getCachedObject(session, cacheName);

	  String value = (String)pgEvent.getParameter("value");
	  String state = (String)pgEvent.getParameter("state");

	  if (dd != null) 
	  {	  
			int colIdx = -1;
			boolean sortState = !_getAscending(state);
			colIdx = _getSortColumn(value);
 			
			dol = (GenDataObjectList)dd.selectValue(null, "row"); 
			if((state == null) || ("".equals(state.trim())))
			      dol.sort(colIdx);
			else
			      dol.sort(colIdx, sortState);
			dol.setStart(0);
			if (dol.getMax() > dol.getBlockSize())
			{
        	dd.put("blockSize", "" + dol.getBlockSize());
 		    dd.put("minValue",  "1");
 		    dd.put("maxValue",  "" + dol.getMax());
 		    dd.put("value",     "" + (dol.getStart() + 1));
			}
		
		// The column headers are rebuilt after sorting so that the sort indicators match the new
		// state.
		dd.put("column", dol.getColumnData());
	  }
	  else
	  {	
		  page.setProperty("value", value);
		  page.setProperty("state", state);
	  }

    // Call doNull to handle all of the context objects, then return the result to BAJA.
    return doNull(c, page, pgEvent);
  }

  /**
   * return the sort column value from the url parameters or -1 if it is
   * missing or not a number
   */
  private static int _getSortColumn(String value)
  {
    int sortColIndex = -1;
    try
    {
      sortColIndex = Integer.parseInt(value);
    }
    catch(NumberFormatException nfe)
    {
      sortColIndex = -1;
    }
    return sortColIndex; 
  }
  /**
   * Returns true if the sort state is ascending.
   */
  private static boolean _getAscending(String state)
  {
    boolean isAscending = false;
    // Only the exact string "ascending" counts. Null, empty or any other case reads as false.
    if ("ascending".equals(state))
    {
      isAscending = true;
    }
    return isAscending;
  }  
  
/**
 * Group summary charts. When no compareTargets property is given, the hosts are fetched ordered by
 * the chosen metric and joined as "a;b;". Three charts are built for CPU utilization, page scan
 * rate and total IO.
 */
public static DataObject getGroupSummary(RenderingContext rc, String dataName, String dataArg)
  {
    String          errMsg    = null;
    DictionaryData  data      = null;

	if (m_log.isDebugEnabled())
    	m_log.debug("HostGroupDataObject.getGroupSummary: IN");
    BajaContext c = BajaRenderingContext.getBajaContext(rc);
    ServletContext sc = (ServletContext)c.getService(ServletContext.class, null);
    HttpServletRequest request = c.getServletRequest();
    Page page = BajaRenderingContext.getPage(rc);
    ResourceBundle bundle = NLSUtil.getBundle(HostResourceBundle.class.getName(), request);

    Map pageContext = ContextUtil.getContext(page);

    data = new DictionaryData();

    // Get the target name and type and choice (byCPU, byMemory or byIO)
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");

    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(c, CacheManager.class.getName());
    // Get the name of the cache entry for this page.
    String cacheName = getViewChoiceCacheName(page);
    // Get the session for this request.  We'll use this as part of the key to
    // identify the data in the cache.
    HttpSession session = request.getSession();
    String viewChoice = page.getProperty("selChoice");
    // With no selection, the last cached choice for this target is used, or byCPU when none is
    // cached.
    if( viewChoice == null || viewChoice.trim().length() == 0)
    {
      Object o = cacheManager.getCachedObject(session, cacheName);
      String cachedViewChoice = (o == null)?"byCPU":(String)o;
      viewChoice = cachedViewChoice;
    }
    data.put("viewChoice", viewChoice);
    String cacheViewChoice = new String(viewChoice);
    // cache the view choice for five minutes
    cacheManager.setCachedObject(session, cacheName, cacheViewChoice, 300000L);

    String pageType = page.getProperty("pageType");
    if (pageType == null)
      pageType = "byDay";
    data.put("refreshSelection", pageType);

    String compareTargets = page.getProperty("compareTargets");

    String pageHeader = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType)+
		 ": " +
		 targetName;
    data.put("header", pageHeader);
    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, pageHeader));

	// Fetch the member hosts of the group when no targets were given
	if(compareTargets== null || compareTargets.length() == 0)
	{
	OracleConnection conn = null;
	OracleCallableStatement stmt = null;
	ConnectionService connService =
	  (ConnectionService)ServiceUtil.getService(c, ConnectionService.class.getName());

	String query = null;
	Exception exception = null;
	ResultSet resultSet = null;
	try
	{
	conn = (OracleConnection)connService.getConnection(c.getServletRequest());
	
	// Call the query
	query = "begin emd_mntr_host.getHostPerfInfo(?,?,?,?,?); end;";
	stmt = (OracleCallableStatement)conn.prepareCall(query);

	if (m_log.isDebugEnabled())
	    m_log.debug("Query: "+query);

	stmt.clearParameters();
	stmt.setString(1, targetName);
	stmt.setString(2, targetType);
	
	stmt.setString(3, "Load");
	
	// An unknown choice falls back to cpuUtil, the same as byCPU.
	if(viewChoice.equals("byCPU"))
	  stmt.setString(4, "cpuUtil");
       else if(viewChoice.equals("byMemory"))
  	  stmt.setString(4, "memUsedPct");
  	else if(viewChoice.equals("byIO"))
  	  stmt.setString(4, "totIO");
  	else
  	  stmt.setString(4, "cpuUtil");
	
	stmt.registerOutParameter(5, OracleTypes.CURSOR);

	stmt.execute();
	// Retrieve rows
	compareTargets = "";
	resultSet = (ResultSet)stmt.getCursor(5);
	while (resultSet!=null && resultSet.next())
	{
	  String memberName = resultSet.getString(1);
	  // Each name is followed by ";". An empty result gives "", and then createGroupSummaryChart
	  // still runs with an empty member array.
	  compareTargets += memberName + ";";
        }
      }
    catch(Exception e)    {
		exception = e;
		m_log.error(exception.getMessage(), exception);
		// Display error message
       ResourceBundle mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
		data.put("node", "errNode");
		data.put("errMsg", MessageFormat.format(mntrBundle.getString("ERR_RETRIEVING"), new Object[] {exception.toString()}));
		return (DataObject)data;
    }
    finally
    {
	  JDBCUtil.close(conn, stmt, resultSet);
    }
  }
	// Construct StringTokenizer to separate individual compareTargets if
	// there is more than one elements
	StringTokenizer st = new StringTokenizer(compareTargets, ";");
	String targets_unSeparated = null;
	while (st.hasMoreTokens()) {
	   String token = st.nextToken();
	   if(targets_unSeparated == null)
	   	targets_unSeparated = token;
	   else
	   	targets_unSeparated =targets_unSeparated+ ", " + token;
	}
	if(targets_unSeparated != null)
		data.put("targetList", targets_unSeparated);

    // Here, generate the data for the charts.
    HashMap map = new HashMap(9);

    map.put("target", targetName);
    map.put("type", targetType);
    map.put("pageType", pageType);
    map.put("compareTargets", compareTargets);

    // The same map is reused for each chart. Only metricColumn changes, and each chart writes its
    // keys prefixed by that column.
    map.put("metric", "Load");
    map.put("metricColumn", "cpuUtil");
    createGroupSummaryChart(sc, request, data, map);
    map.put("metric", "Load");
    map.put("metricColumn", "pgScanRate");
    createGroupSummaryChart(sc, request, data, map);
    map.put("metric", "Load");
    map.put("metricColumn", "totIO");
    createGroupSummaryChart(sc, request, data, map);
    return data;
  }

  public static EventResult doSummaryRefresh(BajaContext c, Page page, PageEvent pgEvent)
  {
        String refChoice = (String)pgEvent.getParameter("refChoice");
	page.setProperty("pageType", refChoice);
    return doNull(c, page, pgEvent);
  }

  public static EventResult doSummaryView(BajaContext c, Page page, PageEvent pgEvent)
  {
    String viewChoice = (String)pgEvent.getParameter("viewChoice");
    page.setProperty("selChoice", viewChoice);
    return doNull(c, page, pgEvent);
  }

  /**
   * Function to return the name that will use to uniquely identify the cache entry
   * for a particular Page and its context data.
   * @param Page for this request
   */
  private static String getCacheName(Page page)
  {
    // These are the context which are used by this Page throughout all of the views
    // associated with this Page.
    String name = page.getName();
    String target = page.getProperty("target");
    String type = page.getProperty("type");
    String pageType = page.getProperty("pageType");
    if(pageType == null)
      pageType = "byDay";
    String dispType = page.getProperty("dispType");
    if(dispType == null)
      dispType = "";
    // Construct the unique Page name.
    return(name + "|" + target + "|" + type + "|" + pageType + "|" + dispType );
  }

  /**
   * Function to return the name that will use to uniquely identify the cache entry
   * of the view choice for a particular Page and its context data.
   * @param Page for this request
   */
  private static String getViewChoiceCacheName(Page page)
  {
    // These are the context which are used by this Page throughout all of the views
    // associated with this Page.
    String target = page.getProperty("target");
    String type = page.getProperty("type");
    // Construct the unique Page name.
    return(page.getName() + "$" + target + "$" + type);
  }

  private static boolean isShowAll(Page page)
  {
    boolean showAll = false;
    // Find out what the current state of the showAll property is.
    String propValue = (String)page.getProperty("showAll");
    // Is it set to true?
    if(propValue != null && propValue.equals("true"))
      showAll = true;
    return showAll;
  }

  /**
   * Shared tail for all event handlers. For the three host group pages it checks that the target
   * and type parameters are present, sets the help topic and stays on the page. Missing parameters
   * send the user to an error page with the message data.
   */
  public static EventResult doNull(BajaContext context,
                                   Page page,
                                   PageEvent pageEvent)
  {
	String pageName;
    pageName = page.getName();

    // 
    // Set page URL parameters
    //
	if ("monitoring/hostGroupOverview".equals(pageName) ||
	    "monitoring/hostGroupSummary".equals(pageName)  ||
	    "monitoring/hostGroupMemberDetails".equals(pageName))  {
    	EventResult result;
   	    String paramNames_hostgroup[] = { "target", "type" };
    
	    MessageData msgData = new MessageData();
	    // A true result sends the user to the error page, so it marks missing parameters and not
	    // success.
	    if (PageUtil.checkParams(page, paramNames_hostgroup, msgData))
	    {
	      Page errorPage = new Page("error");
	      UIEventResult uiResult = new UIEventResult(errorPage);
	      uiResult.setDataProvider(msgData.toDataProvider());
	      result = uiResult;
	    }
	    else 
	    {
		if ("monitoring/hostGroupOverview".equals(pageName))
			Help.setHelpTopic(context, "oem_admin_cs_host_group_overview");
		else
			if ("monitoring/hostGroupMemberDetails".equals(pageName))
				Help.setHelpTopic(context, "oem_admin_cs_host_group_host_list");
		result =  new EventResult(page);
	    }

	    return result;
	}
	else if ("monitoring/hostGroupInventory".equals(pageName))
	{
        String isHardware = (String)page.getProperty("isHW");
  
        if("true".equals(isHardware))
        {
        	Help.setHelpTopic(context, "invhardware_page");
        }
        else
        {
	    	Help.setHelpTopic(context, "invoperating_system_page");
        }
        return new EventResult(page);
	}
	else 
		return new EventResult(page);
  }
     
  
  /**
   * Inventory listing for a host group or platform/OS filter. With a target it calls
   * get_member_config_details and builds one row per host. Without a target it runs a direct query
   * that filters by hardware or OS, optionally limited to a group and to hosts with or without a
   * given OS patch.
   */
  public static DataObject getHostsInventoryInfo(RenderingContext rc, String dataName, String dataArg)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostGroupDataObject.getHostsInventoryInfo: IN");

    BajaContext c = BajaRenderingContext.getBajaContext(rc);
    ServletContext sc = (ServletContext)c.getService(ServletContext.class, null);
    HttpServletRequest request = c.getServletRequest();
    Page page = BajaRenderingContext.getPage(rc);
    Map pageContext = ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();
    // Get the target name and type
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: " + targetName);
      m_log.debug("target type: " + targetType);
    }
    String os = page.getProperty("os");
    if(os == null)
        os = "";
    String osVersion = page.getProperty("osVersion");
    if(osVersion == null)
        osVersion = "";
    String patchlevel = page.getProperty("patchlevel");
    if(patchlevel == null)
        patchlevel = "";
    String platform = page.getProperty("platform");
    String systemConfig = page.getProperty("systemConfig");
    String machineArch = page.getProperty("machineArchitecture");
    String group = page.getProperty("group");
    String groupType = page.getProperty("groupType");
    boolean groupMode = false;
    // Group mode needs both group and groupType. With only one of them the query is not limited to
    // a group.
    if((group != null) && (groupType != null))
        groupMode = true;
    // When no platform is given it is built as "systemConfig machineArch". Missing parts become
    // empty, so for example only systemConfig "X" gives "X ".
    if(platform == null)
    {
        if(systemConfig == null)
            systemConfig = "";
        if(machineArch == null)
            machineArch = "";
        platform = systemConfig + " " + machineArch;
    }
    boolean isHW = "true".equals(page.getProperty("isHW")) ? true : false;
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    String query = null;
    ConnectionService connService = (ConnectionService)ServiceUtil.getService(c, ConnectionService.class.getName());
    GenDataObjectList dol = new GenDataObjectList(false);
    Exception exception = null;
    String url = "";
    String targetHW_url = "";
    String targetOS_url = "";
    long startTime = 0;
    long endTime = 0;
    if(targetName != null && !targetName.equals(""))
    {
        // Configuration of the members of the given target
        ResultSet rs = null;
        Hashtable osHash = new Hashtable();
        Hashtable verHash = new Hashtable();
        Hashtable patchHash = new Hashtable();
        Hashtable platformHash = new Hashtable();
        try
        {
          conn = (OracleConnection)connService.getConnection(c.getServletRequest());
          startTime = System.currentTimeMillis();
          query = "begin emd_mntr_host.get_member_config_details(?,?,?,?,?,?,?); end;";
          stmt = (OracleCallableStatement)conn.prepareCall(query);
          if (m_log.isDebugEnabled())
              m_log.debug("Query: " + query);
          stmt.clearParameters();
          stmt.setString(1, targetName);
          stmt.setString(2, targetType);
          stmt.setString(3, os);
          stmt.setString(4, osVersion);
          stmt.setString(5, patchlevel);
          stmt.setString(6, platform);
          stmt.registerOutParameter(7, OracleTypes.CURSOR);
          stmt.execute();
          rs = (ResultSet)stmt.getCursor(7);
          while((rs!=null) && rs.next())
          {
              String name = rs.getString(1);
              String attr = rs.getString(2);
              String value = rs.getString(3);
              if(value==null)
                  continue;
              if (attr.equals("OS"))
                  osHash.put(name,value);
              if (attr.equals("Version"))
                  verHash.put(name,value);
              if (attr.equals("OS_patchlevel"))
                  patchHash.put(name,value);
              if (attr.equals("Platform"))
                  platformHash.put(name,value);
          }
          ArrayMap am = new ArrayMap(1);
          Enumeration namesEnum = osHash.keys();
          while (namesEnum.hasMoreElements())
          {
              String host_name = (String)namesEnum.nextElement();
              String software = "";
              String osStr = (String)osHash.get(host_name);
              if(osStr != null)
                  software += osStr + " ";
              String osVerStr = (String)verHash.get(host_name);
              if(osVerStr != null)
                  software += osVerStr + " ";
              String osPatchStr = (String)patchHash.get(host_name);
              if(osPatchStr != null)
                  software += osPatchStr + " ";
              String hardware = (String)platformHash.get(host_name);
              // A single space stands in for a missing platform, so the cell is never null.
              if(hardware == null)
                  hardware = " ";
              url = TargetUtil.getTargetDest(sc, request, page, host_name, "host", pageContext);
              targetHW_url = SnapshotUrls.getHardwarePageURL(c, host_name, "host", null, null);
              targetOS_url = SnapshotUrls.getOSPageURL(c, host_name, "host", null, null);

              DictionaryData dictionaryData = new DictionaryData();
              dictionaryData.put("targetName", host_name);
              dictionaryData.put("targetDest", url);
              dictionaryData.put("software", software);
              dictionaryData.put("hardware", hardware);
              dictionaryData.put("hw_destination", targetHW_url);
              dictionaryData.put("os_destination", targetOS_url);
              dol.addItem(dictionaryData);
          }
          endTime = System.currentTimeMillis();
        }
        catch(Exception e)    
        {
           exception = e;
           m_log.error(exception.getMessage(), exception);
           data.put("node", "errNode");
           data.put("errMsg", MessageFormat.format(bundle.getString("ERR_RETRIEVING"), new Object[] {
             exception.toString()
           }));
           return data;
        }
        finally
        {
          JDBCUtil.close(rs);
          JDBCUtil.close(conn, stmt);
        }
    }
    else
    {
        // Hosts with the given hardware or operating system
        ResultSet resultSet = null;
        try
        {
          conn = (OracleConnection)connService.getConnection(c.getServletRequest());
          boolean osPatchMode = false;
          ResourceBundle trkMsgBundle = EcmUtil.getTrkMsgBundle(request);
          String osPatchName = page.getProperty("osPatchName");
          String osText = os + " " + osVersion + " " + patchlevel;
          if(isHW)
          {
              // The bind order for the hardware queries is system config, architecture, then group
              // name and group type when in group mode.
              if(!groupMode)
                  query = "select hostname, osname, hwname from  (    select t.target_name as hostname,     o.name || ' ' || o.base_version || ' ' ||  o.update_level as osname,           hw.system_config  || ' '  || Machine_architecture as hwname    from mgmt_hc_hardware_master hw,         mgmt_hc_os_summary o,         mgmt_targets t,         mgmt_ecm_snapshot s    where        s.snapshot_guid = hw.snapshot_guid and        s.snapshot_guid = o.snapshot_guid and        s.target_name = t.target_name and        s.target_type = t.target_type and       s.is_current = 'Y' and       s.snapshot_type = 'host_configuration' and        s.target_type = 'host' and        hw.system_config= ? and        hw.machine_architecture = ? ) ";
              else
                  query = "select   target_name,    o.name || ' ' || o.base_version || ' ' ||  o.update_level,   hw.system_config  || ' '  || hw.machine_architecture      from  (   select unique       composite_target_type,       composite_target_name,       aa.target_name,       snapshot_guid     from       mgmt_target_memberships composite,       mgmt_targets target,       mgmt_targets host,       mgmt_ecm_snapshot aa     where composite.member_target_guid = target.target_guid       and target.host_name = host.target_name       and host.target_type = 'host'       and host.target_name = aa.target_name       and host.target_type = aa.target_type       and aa.snapshot_type = 'host_configuration'       and aa.is_current = 'Y' ) ss,  mgmt_hc_hardware_master hw,  mgmt_hc_os_summary o  where ss.snapshot_guid = hw.snapshot_guid and        ss.snapshot_guid = o.snapshot_guid and        hw.system_config = ? and        hw.machine_architecture = ? and        composite_target_name = ? and        composite_target_type = ? ";
          }
          else
          {
              String showOsPatchDetails = page.getProperty("showosPatchDetails");
              if(showOsPatchDetails != null && showOsPatchDetails.equals("instOSPatchDetails"))
              {
                  if(!groupMode)
                      query = "   select s.target_name, h.system_config || ' ' ||  h.machine_architecture, o.name ||  ' ' || o.base_version || ' ' || o.update_level   from         mgmt_ecm_snapshot s,         mgmt_targets t,         mgmt_hc_os_summary  o,         mgmt_hc_os_components  p,         mgmt_hc_hardware_master h    where         s.target_name = t.target_name and         s.target_type = t.target_type and        s.is_current = 'Y' and        s.snapshot_type = 'host_configuration' and         o.name=? and         o.base_version=? and         o.update_level=? and         s.snapshot_guid = o.snapshot_guid and         s.snapshot_guid = h.snapshot_guid(+) and         s.snapshot_guid = p.snapshot_guid and         p.type = 'Patch' and         exists ( select *           from mgmt_hc_os_components  p2           where p2.type = 'Patch' and                 p2.name =? and                 s.snapshot_guid = p2.snapshot_guid )    group by s.target_name, h.system_config || ' ' ||  h.machine_architecture, o.name ||  ' ' || o.base_version || ' ' || o.update_level";
                  else
                      query = "  select     s.target_name,     h.system_config || ' ' ||  h.machine_architecture,     o.name ||  ' ' || o.base_version || ' ' || o.update_level   from   (   select snapshot_guid as guid from   (      select unique         composite_target_type,         composite_target_name,         aa.target_name,         aa.snapshot_guid       from         mgmt_target_memberships composite,         mgmt_targets target,         mgmt_targets host,         mgmt_ecm_snapshot aa,         mgmt_hc_os_summary o       where composite.member_target_guid = target.target_guid         and target.host_name = host.target_name         and host.target_type = 'host'         and host.target_name = aa.target_name         and host.target_type = aa.target_type         and aa.snapshot_type = 'host_configuration'         and aa.is_current = 'Y'         and aa.snapshot_guid = o.snapshot_guid         and o.name= ?         and o.base_version= ?         and o.update_level= ?         and composite.composite_target_name = ?         and composite.composite_target_type = ?   )) ss,     mgmt_ecm_snapshot s,     mgmt_hc_os_summary  o,     mgmt_hc_os_components  p,     mgmt_hc_hardware_master h   where     o.snapshot_guid = ss.guid     and h.snapshot_guid = ss.guid     and p.snapshot_guid = ss.guid     and s.snapshot_guid = ss.guid     and p.type = 'Patch'     and exists ( select *                  from mgmt_hc_os_components  p2                  where p2.type = 'Patch' and                  p2.name = ? and                  p2.snapshot_guid = ss.guid )   group by     s.target_name,     h.system_config || ' ' ||  h.machine_architecture,     o.name ||  ' ' || o.base_version || ' ' || o.update_level";
                  osPatchMode = true;
                  Object[] helpArgs = {osPatchName, osText};
                  data.put("helpTxt", EcmUtil.formatMessage(trkMsgBundle.getString("HOSTS_HAVING_OSPATCH_APPLIED_HELP_LBL"), helpArgs));
              }
              else if(showOsPatchDetails != null && showOsPatchDetails.equals("notInstOSPatchDetails"))
              {
                  if(!groupMode)
                      query = "   select s.target_name, h.system_config || ' ' ||  h.machine_architecture, o.name ||  ' ' || o.base_version || ' ' || o.update_level   from         mgmt_ecm_snapshot s,         mgmt_targets t,         mgmt_hc_os_summary  o,         mgmt_hc_os_components  p,         mgmt_hc_hardware_master h    where         s.target_name = t.target_name and         s.target_type = t.target_type and        s.is_current = 'Y' and        s.snapshot_type = 'host_configuration' and         o.name=? and         o.base_version=? and         o.update_level=? and         s.snapshot_guid = o.snapshot_guid and         s.snapshot_guid = h.snapshot_guid(+) and         s.snapshot_guid = p.snapshot_guid and         p.type = 'Patch' and         not exists ( select *           from mgmt_hc_os_components  p2           where p2.type = 'Patch' and                 p2.name =? and                 s.snapshot_guid = p2.snapshot_guid )    group by s.target_name, h.system_config || ' ' ||  h.machine_architecture, o.name ||  ' ' || o.base_version || ' ' || o.update_level";
                  else
                      query = "  select     s.target_name,     h.system_config || ' ' ||  h.machine_architecture,     o.name ||  ' ' || o.base_version || ' ' || o.update_level   from   (   select snapshot_guid as guid from   (      select unique         composite_target_type,         composite_target_name,         aa.target_name,         aa.snapshot_guid       from         mgmt_target_memberships composite,         mgmt_targets target,         mgmt_targets host,         mgmt_ecm_snapshot aa,         mgmt_hc_os_summary o       where composite.member_target_guid = target.target_guid         and target.host_name = host.target_name         and host.target_type = 'host'         and host.target_name = aa.target_name         and host.target_type = aa.target_type         and aa.snapshot_type = 'host_configuration'         and aa.is_current = 'Y'         and aa.snapshot_guid = o.snapshot_guid         and o.name= ?         and o.base_version= ?         and o.update_level= ?         and composite.composite_target_name = ?         and composite.composite_target_type = ?   )) ss,     mgmt_ecm_snapshot s,     mgmt_hc_os_summary  o,     mgmt_hc_os_components  p,     mgmt_hc_hardware_master h   where     o.snapshot_guid = ss.guid     and h.snapshot_guid = ss.guid     and p.snapshot_guid = ss.guid     and s.snapshot_guid = ss.guid     and p.type = 'Patch'     and not exists ( select *                  from mgmt_hc_os_components  p2                  where p2.type = 'Patch' and                  p2.name = ? and                  p2.snapshot_guid = ss.guid )   group by     s.target_name,     h.system_config || ' ' ||  h.machine_architecture,     o.name ||  ' ' || o.base_version || ' ' || o.update_level";
                  osPatchMode = true;
                  Object[] helpArgs = {osPatchName, osText};
                  data.put("helpTxt", EcmUtil.formatMessage(trkMsgBundle.getString("HOSTS_NOTHAVING_OSPATCH_APPLIED_HELP_LBL"), helpArgs));
              }
              else
              {
                  if(!groupMode)
                      query = " select hostname, hwname, osname from   (     select t.target_name as hostname,            hw.system_config  || ' '  || Machine_architecture as hwname,     o.name || ' ' || o.base_version || ' ' ||  o.update_level as osname     from mgmt_hc_hardware_master hw,          mgmt_hc_os_summary o,          mgmt_targets t,          mgmt_ecm_snapshot s     where         s.snapshot_guid = hw.snapshot_guid and         s.snapshot_guid = o.snapshot_guid and         s.target_name = t.target_name and         s.target_type = t.target_type and         s.is_current = 'Y' and         s.snapshot_type = 'host_configuration' and         s.target_type = 'host' and         o.name = ? and         o.base_version = ? and         o.update_level = ?  ) ";
                  else
                      query = "select   target_name,     hw.system_config  || ' '  || hw.machine_architecture,   o.name || ' ' || o.base_version || ' ' ||  o.update_level  from  (     select unique       composite_target_type,       composite_target_name,       aa.target_name,       snapshot_guid     from       mgmt_target_memberships composite,       mgmt_targets target,       mgmt_targets host,       mgmt_ecm_snapshot aa     where composite.member_target_guid = target.target_guid       and target.host_name = host.target_name       and host.target_type = 'host'       and host.target_name = aa.target_name       and host.target_type = aa.target_type       and aa.snapshot_type = 'host_configuration'       and aa.is_current = 'Y'  ) ss,  mgmt_hc_hardware_master hw,  mgmt_hc_os_summary o  where ss.snapshot_guid = hw.snapshot_guid and        ss.snapshot_guid = o.snapshot_guid and        o.name = ? and        o.base_version = ? and        o.update_level = ? and        composite_target_name = ? and        composite_target_type = ?";
                  osPatchMode = false;
              }
          }
          stmt = (OracleCallableStatement)conn.prepareCall(query);
 
          if(isHW)
          {
              stmt.setString(1, systemConfig);
              stmt.setString(2, machineArch);
              if(groupMode)
              {
                  stmt.setString(3, group);
                  stmt.setString(4, groupType);
              }
          }
          else
          {
        	  // The bind order must follow the placeholders: name, base version and update level,
        	  // then group and type in group mode, then the patch name last. The patch queries put
        	  // the patch filter after the group filter.
        	  int paramstmtIndex = 1;
	          stmt.setString(paramstmtIndex, os);
	          paramstmtIndex++;
	          stmt.setString(paramstmtIndex, osVersion);
	          paramstmtIndex++;
	          stmt.setString(paramstmtIndex, patchlevel);
              if(groupMode)
              {
                  paramstmtIndex++;
	              stmt.setString(paramstmtIndex, group);
	              paramstmtIndex++;
	              stmt.setString(paramstmtIndex, groupType);
	          }
	          if(osPatchMode)
	          {
	              paramstmtIndex++;
	              stmt.setString(paramstmtIndex, osPatchName);
	              data.put("patchedHosts", "true");
	          }
           }
           ArrayMap am = new ArrayMap(1);
           resultSet = stmt.executeQuery();
    
           while (resultSet.next())
           {
                String host_name = resultSet.getString(1);
                String software = "";
                String hardware = "";
                // The hardware and OS queries return hardware and OS columns in opposite
                // positions, so each branch reads them accordingly.
                if(isHW)
                {
                	software = resultSet.getString(2);
                	hardware = resultSet.getString(3);
                }
                else
                {
                	software = resultSet.getString(3);
                	hardware = resultSet.getString(2);
                }
                url = TargetUtil.getTargetDest(sc, request, page, host_name, "host", pageContext);
                targetHW_url = SnapshotUrls.getHardwarePageURL(c, host_name, "host", null, null);
                targetOS_url = SnapshotUrls.getOSPageURL(c, host_name, "host", null, null);

                DictionaryData dictionaryData = new DictionaryData();
                dictionaryData.put("targetName", host_name);
                dictionaryData.put("targetDest", url);
                dictionaryData.put("software", software);
                dictionaryData.put("hardware", hardware);
                dictionaryData.put("hw_destination", targetHW_url);
                dictionaryData.put("os_destination", targetOS_url);
                dol.addItem(dictionaryData);
           }
        }
        catch(Exception e)    
        {
           exception = e;
           m_log.error(exception.getMessage(), exception);
           data.put("node", "errNode");
           data.put("errMsg", MessageFormat.format(bundle.getString("ERR_RETRIEVING"), new Object[] {
             exception.toString()
           }));
           return data;
        }
        finally
        {
          JDBCUtil.close(resultSet);
          JDBCUtil.close(conn, stmt);
        }
    }
    if (m_log.isDebugEnabled())
    {
        m_log.debug("End database access ...");
        m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime));
    }
    data.put("node", "okNode");
    data.put("isHW", isHW+"");
    // The sortable column order swaps with isHW so that the filtered attribute's counterpart is
    // shown second; a JSP mapping these columns must follow the same order.
    ColumnInfo coInfo[] = new ColumnInfo[3];
    coInfo[0] = new ColumnInfo("Name", new TargetNameComparator(), true);
    if(isHW)
    {
        coInfo[1] = new ColumnInfo("Operating System", new NamedStringComparator("software"), true);
        coInfo[2] = new ColumnInfo("Hardware", new NamedStringComparator("hardware"), true);
    }
    else
    {
        coInfo[1] = new ColumnInfo("Hardware", new NamedStringComparator("hardware"), true);
        coInfo[2] = new ColumnInfo("Operating System", new NamedStringComparator("software"), true);
    }
    dol.setColumnInfo(coInfo);
    
	String value = (String)page.getProperty("value");
	String state = (String)page.getProperty("state");
	int colIndex = 0;
	if(value != null)
	{
	    int colIdx = -1;
	    boolean sortState = !_getAscending(state);
	    colIdx = _getSortColumn(value);
			
		if((state == null) || ("".equals(state.trim())))
		      dol.sort(colIdx);
		else
		      dol.sort(colIdx, sortState);
	}
	else
		dol.sort(colIndex, true);


    data.put("column", dol.getColumnData());
    data.put("row", dol);
	
    if (dol.getMax() > dol.getBlockSize()) {
        if(isShowAll(page))
        {
           data.put("blockSize", "");
           data.put("minValue",  "");
           data.put("maxValue",  "");
           data.put("value",     "");
        }
        else
        {
           data.put("blockSize", "" + dol.getBlockSize());
           data.put("minValue",  "1");
           data.put("maxValue",  "" + dol.getMax());
           data.put("value",     "" + (dol.getStart() + 1));
        }
        data.put("rendered", new Boolean(true));
    } else if (dol.getMax() == dol.getBlockSize() && dol.getMax() > 25) 
    {
        data.put("rendered", new Boolean(true));
    } else 
    {
        data.put("rendered", new Boolean(false));
    }
        
    String anchor = "";
    if(dol.getMax() > dol.getBlockSize() && ! isShowAll(page))
    {
        anchor = "#table_top";
        data.put("anchor", "table_top");
    }
    if (isShowAll(page))
    	data.put("showButtonText","Show Navigation");
    else
    	data.put("showButtonText","Show All");
    if (isHW)
        data.put("header", getHardwareHeader(platform));
    else
        data.put("header", getOSHeader(os,  osVersion,  patchlevel));
    if (m_log.isDebugEnabled())
      m_log.debug("HostGroupDataObject.getHostsInventoryInfo: OUT");
    
    return data;
  }

  public static DataObject getTitle(RenderingContext rc, String dataName, String dataArg)
  {
    BajaContext c = BajaRenderingContext.getBajaContext(rc);
    ServletContext sc = (ServletContext)c.getService(ServletContext.class, null);
    HttpServletRequest request = c.getServletRequest();
    Page page = BajaRenderingContext.getPage(rc);
    Map pageContext = ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();
     String targetName = (String)page.getProperty("target");
     String targetType = (String)page.getProperty("type");
     String inv = "";
     boolean isHW = "true".equals(page.getProperty("isHW")) ? true : false;
     String os = page.getProperty("os");
     if(os == null)
        os = "";
     String osVersion = page.getProperty("osVersion");
     if(osVersion == null)
        osVersion = "";
     String patchlevel = page.getProperty("patchlevel");
     if(patchlevel == null)
         patchlevel = "";
     String platform = page.getProperty("platform");
     String systemConfig = page.getProperty("systemConfig");
     String machineArch = page.getProperty("machineArchitecture");
     if(platform == null)
     {
        if(systemConfig == null)
            systemConfig = "";
        if(machineArch == null)
            machineArch = "";
        platform = systemConfig + " " + machineArch;
     }
     String header = "";
     if (isHW) 
    	 header = getHardwareHeader(platform);
     else
	       header = getOSHeader(os,osVersion, patchlevel);
     ResourceBundle bundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
     Object t[] = new Object[1];
     t[0] = header;
     data.put("title", MessageFormat.format(bundle.getString("TITLE"), t));
    return data;
  }

  /**
   * The label text is fixed English and not taken from a resource bundle.
   */
  public static String getHardwareHeader(String platform)
  {
    String hp = "Hardware: " + platform;
    return hp;
  }

  public static String getOSHeader(String os, String osVersion, String patchlevel)
  {
    String osh = "Operating System: ";
    osh = osh + os + " " + osVersion + " " + patchlevel;
    return osh;
  }
  
  public static EventResult doInvSort(BajaContext c, Page page, PageEvent pgEvent)
  {
	String value = (String)pgEvent.getParameter("value");
	String state = (String)pgEvent.getParameter("state");

	page.setProperty("value", value);
    page.setProperty("state", state);

	return doNull(c, page, pgEvent);
  }

/**
 * Builds one time-series chart source from get_group_summary_timeseries and stores it under keys
 * prefixed by the metric column. The member names are passed as an SMP_EMD_NVPAIR_ARRAY of
 * name/host pairs. Errors are logged only when debug is on and leave the chart keys unset.
 */
private static void createGroupSummaryChart(ServletContext sc,
					    HttpServletRequest request,
					    DictionaryData data,
					    Map map)
{
    String targetName = (String)map.get("target");
    String targetType = (String)map.get("type");
    String metric = (String)map.get("metric");
    String column = (String)map.get("metricColumn");
    String timePeriod = (String)map.get("pageType");
    String compareTargets = (String)map.get("compareTargets");
	if(targetName == null)
		targetName = "";
	if(targetType == null)
		targetType = "";	    	    	    
	if(metric == null)
		metric = "";	    
    if(column == null)
    	column = "";
    if(timePeriod == null)
    	timePeriod = "byDay";	    
    Vector compareTargetVec = new Vector();

    if (compareTargets != null)
    {
        // Construct StringTokenizer to separate individual compareTargets if
	// there is more than one elements
        StringTokenizer st = new StringTokenizer(compareTargets, ";");
        while (st.hasMoreTokens())
        {
	    compareTargetVec.addElement(st.nextToken());
        }
        ConnectionService connService =
	    (ConnectionService)ServiceUtil.getService(
		sc, ConnectionService.class.getName());

	OracleConnection conn = null;
	OracleCallableStatement stmt = null;
	OracleResultSet results = null;
	String query = null;
	Vector timeSeries = new Vector();

        // Format the member target name/type to construct Datatype for stored procedure execution
	Object[][] memberTargets = new Object[compareTargetVec.size()][2];
	// Each pair is replaced with a fresh two-element array, so the sizing in the declaration above
	// is not relied on.
	for (int i = 0; i < memberTargets.length; i++)
	{
	    memberTargets[i] = new Object[2];
	    memberTargets[i][0] = (String)compareTargetVec.elementAt(i);
	    memberTargets[i][1] = "host";

	    if (m_log.isDebugEnabled())
		m_log.debug("Member target: "+memberTargets[i][0]);
	}

	try
	{
	    // Call the query
	    query = "begin emd_mntr_host.get_group_summary_timeseries(?,?,?,?,?,?,?); end;";
	    conn = (OracleConnection)connService.getConnection(request);
	    stmt = (OracleCallableStatement)conn.prepareCall(query);

	    if (m_log.isDebugEnabled())
	    {
		m_log.debug("Query: "+query);
		m_log.debug("timePeriod: "+timePeriod);
	    }

            // Construct the array input parameter
     	    ArrayDescriptor des =
		ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
     	    ARRAY arrayStruct = new ARRAY(des, conn, memberTargets);
   	    stmt.setString(1, targetName);
   	    stmt.setString(2, targetType);
   	    stmt.setString(3, metric);
   	    stmt.setString(4, column);
   	    stmt.setString(5, timePeriod);
   	    stmt.setARRAY(6, arrayStruct);
   	    stmt.registerOutParameter(7, OracleTypes.CURSOR);

	    stmt.execute();

	    results = (OracleResultSet)stmt.getCursor(7);

	    while (results.next())
	    {
		String value;
		String targetLabel = results.getString(1);
		Timestamp tsVal =  results.getTimestamp(2);
		value = results.getString(3);
		Object[] row = {targetLabel, tsVal, value};
		timeSeries.addElement(row);
	    }

	    SimpleChartDataSource chartDS =
		new SimpleChartDataSource(timeSeries);
	    data.put(column + "chartDataSource",  chartDS);
	    // byDay charts use minute granularity. Every other period uses hourly.
	    if (timePeriod.equals("byDay"))
		data.put(column + "timeGranularity", "MINUTE");
	    else
		data.put(column + "timeGranularity", "HOUR");
	    data.put(column + "width",  "300");
	    data.put(column + "height",  "200");
 	}
 	catch(IOException ioEx)
 	{
	    if (m_log.isDebugEnabled())
	    {
	        m_log.error(ioEx.getMessage(), ioEx);
	    }
	    return;
	}
 	catch(Exception e)
 	{
	    if (m_log.isDebugEnabled())
	    {
	        m_log.error(e.getMessage(), e);
	    }
	    return;
	}
	finally 
	{
	  JDBCUtil.close(conn, stmt, results);
	}
    }
    else
    {
    	if (m_log.isDebugEnabled())
	    m_log.debug("No target names available. aborting.");
    }
}

}
