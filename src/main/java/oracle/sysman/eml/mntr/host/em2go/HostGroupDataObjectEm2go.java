/*
 * Supplies data objects and page events for mobile host-group pages: a group overview, a
 * member-details table and an inventory page. getHostsInfo and getHostMemberInfo each make one
 * stored-procedure call and turn the OUT values and cursors into a DictionaryData whose keys the
 * pages and getUINode bind to. The member table is kept in the HTTP session cache under a key from
 * getCacheName; doRefresh drops it, doShow toggles the showAll page property and redirects, and
 * doGoto moves the cached list's start position. Each of these three handlers finishes in doNull,
 * which checks required properties and sets help topics.
 */
package oracle.sysman.eml.mntr.host.em2go;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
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
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.ecm.inv.EcmInvBean;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.host.HostUtil;
import oracle.sysman.eml.mntr.target.TargetData;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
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
 * All members are static, so instances hold no state; the only state that outlives a request is
 * the member-details dictionary that getHostMemberInfo stores in the session through the
 * CacheManager.
 */
public class HostGroupDataObjectEm2go implements Constants

{
	// Error support
	private static final Category   m_log       = Category.getInstance(HostGroupDataObjectEm2go.class);

	/**
	 * Sentinel for totals with no repository value; getHostsInfo compares against it and shows
	 * STRING_UNAVAILABLE instead of printing -1.
	 */
	private static int		NUM_UNAVAILABLE = -1;
	/**
	 * Fixed English text placed directly into the dictionary, not read from a resource bundle.
	 */
	private static String	STRING_UNAVAILABLE = "Not available";
	private static String	STRING_UNKNOWN = "Unknown";
	private static final int	BASE_COLUMNS = 4;

	/**
	 * Drops the cached member table for this page's cache key, so the next getHostMemberInfo call
	 * queries the repository again, and switches the page back to paged view before handing off to
	 * doNull for target and type validation.
	 */
	public static EventResult doRefresh(BajaContext bajaCtx, Page page, PageEvent pe)
	{
		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(bajaCtx,  "oracle.sysman.emSDK.svc.cache.CacheManager");
		String cacheName = getCacheName(page);
		HttpSession session = bajaCtx.getServletRequest().getSession();

		// Extract the data object
		if ((DictionaryData)cacheManager.getCachedObject(session, cacheName) != null)
		{
			cacheManager.resetCachedObject(session, cacheName);
		}
		page.setProperty("showAll","false");
		return doNull(bajaCtx,  page, pe);
	}

	/**
	 * Flips showAll between true and false and answers with a redirect instead of rendering
	 * directly.
	 */
	public static EventResult doShow(BajaContext bajaCtx, Page page, PageEvent pe)
	{
		// Runs before isShowAll so the toggle reads the decoded page properties.
		PageUtil.decodePageProperties(page);

		if ( isShowAll(page) )
		{
			page.setProperty("showAll","false");
		}
		else
		{
			page.setProperty("showAll","true");
		}

		// The redirect makes the browser request the page again with the new showAll value, which
		// getHostMemberInfo then applies to the cached list without re-querying.
		return doNull(bajaCtx, RedirectUtils.getRedirectPage(bajaCtx.getPageEncoder().encodePageURL(page)), pe);
	}

	/**
	 * Moves the paging position of the cached member list; when nothing is cached the request
	 * simply falls through to doNull.
	 */
	public static EventResult doGoto(BajaContext bajaCtx, Page page, PageEvent pe)
	{
		PageUtil.decodePageProperties(page);

		// The value parameter is the 1-based row chosen in the table navigation; e.g. value 26
		// becomes start index 25, the second block when the block size is 25.
		int start = Integer.parseInt(pe.getParameter("value"));

		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(bajaCtx,  "oracle.sysman.emSDK.svc.cache.CacheManager");
		String cacheName = getCacheName(page);
		DictionaryData data = (DictionaryData)cacheManager.getCachedObject(bajaCtx.getServletRequest().getSession(), cacheName);

		if ( data != null )
		{
			GenDataObjectList row = (GenDataObjectList)data.selectValue(null, "row");

			// Zero or negative values leave the position unchanged; nothing is fetched from the
			// repository here.
			if ( row != null && start > 0 )
			{
				row.setStart(start-1);

				// These keys mirror the ones getHostMemberInfo writes, so the cached dictionary
				// renders with the new position; value is reported back 1-based.
				data.put("blockSize",""+row.getBlockSize());
				data.put("minValue","1");
				data.put("maxValue",""+row.getMax());
				data.put("value",""+(row.getStart()+1));

				data.put("anchor","table_top");

				// The table_top fragment makes the browser scroll back to the table after a page
				// change.
				data.put("tableDestination", BajaUtil.getServletContextPath(bajaCtx, PageUtil.getDestination(page))+"#"+"table_top");
			}
		}

		return doNull(bajaCtx, page, pe);
	}

	/**
	 * Builds the inventory UI node for the target and type taken from the page properties,
	 * registering the HW, OS, DB, IAS and OCS categories (HW with an extra true flag) and wrapping
	 * the rendered table under the key InvNode.
	 */
	public static DataObject getEcmTable( RenderingContext localeCtx, String dataObj, String contextId)
	{
		BajaContext bajaCtx = BajaRenderingContext.getBajaContext(localeCtx);
		HttpServletRequest request = bajaCtx.getServletRequest();
	  Page page = BajaRenderingContext.getPage( localeCtx );
		String targetHost = page.getProperty("target");
		String targetType = page.getProperty("type");
	  EcmInvBean inv = new EcmInvBean();

		inv.setTargetName( targetHost );
		inv.setTargetType( targetType );
		inv.register("HW", true);
		inv.register("OS");
		inv.register("DB");
		inv.register("IAS");
		inv.register("OCS");
		inv.setFormName("invForm");

		UINode res = inv.createInventoryTable( localeCtx );

		return( new DictionaryData("InvNode", res));
	}
	/**
	 * Builds the overview dictionary from one repository call: scalar OUT parameters give
	 * per-category warning and critical counts and member availability counts, and a cursor of
	 * target, metric and value rows feeds the software and hardware summary lists. On failure it
	 * returns only errNode, errMsg and the tab and destination keys set before the query. The
	 * result is not cached.
	 */
	public static DataObject getHostsInfo( RenderingContext localeCtx, String dataObj, String contextId) {

		if (m_log.isDebugEnabled()) {
			m_log.debug("HostGroupDataObjectEm2go.getHostsInfo: IN");
		}

		BajaContext bajaCtx = BajaRenderingContext.getBajaContext(localeCtx);
		ServletContext servletCtx = (ServletContext)bajaCtx.getService(ServletContext.class, null);
		HttpServletRequest request = bajaCtx.getServletRequest();
	        Page page = BajaRenderingContext.getPage( localeCtx );
		Map contextMap = ContextUtil.getContext(page);

		DictionaryData data = new DictionaryData();
		final String targetName = page.getProperty("target");
		final String targetType = page.getProperty("type");

		if (m_log.isDebugEnabled()) {
			m_log.debug("target name: "+targetName);
			m_log.debug("target type: "+targetType);
		}

		// Tab index 0 marks the overview tab; getHostMemberInfo writes 1.
		data.put("selectedTab", "0");
		data.put("memberDest", TargetUtil.getDestination(request, page, targetName, targetType, contextMap, "monitoring/em2go/hostGroupMemberDetails", null, null, false));
		data.put("targetDest", TargetUtil.getDestination(request, page, targetName, targetType, contextMap, "monitoring/em2go/hostGroupOverview", null, null, false));
		
		/**************** Begin database access *********************/
		OracleConnection		conn					= null;
		OracleCallableStatement	stmt					= null;
		ConnectionService		conSvc					= (ConnectionService)ServiceUtil.getService(bajaCtx, ConnectionService.class.getName());
		String					nodeStatus				= "";
	  	String                  instanceName 			= "";
		int						cpuWarnings				= 0;
	  	int						cpuCriticals			= 0;

	  	int						memWarnings				= 0;
	 	int						memCriticals			= 0;

	 	int						ioWarnings				= 0;
	    int						ioCriticals				= 0;

        int						spaceWarnings			= 0;
	 	int						spaceCriticals			= 0;

	    int						othersWarnings			= 0;
	 	int						othersCriticals			= 0;

	 	String					jvmClass				= "";
	 	String					jvmMajorVersion			= "";
	 	String					jvmMinorVersion			= "";
	 	String					hostsTypeDisplayName	= "";

	    int						archiveLogStatus		= 15;
	    int						diagDestSize			= 6;
	    int						diagDestCount			= 0;
	 	int						diagDestFiles			= 0;

	 	/*
	 	** totalMem initially assigned the value of -1 to handle the case of metric values not populated into DB
	 	*/
	 	int						totalMem				= NUM_UNAVAILABLE;
	 	int						diskTotalSize			= NUM_UNAVAILABLE;
	 	int						totalSwap				= NUM_UNAVAILABLE;


	 	int						targetsDown				= 0;
	 	int						targetsUnknown			= 0;
	 	int						targetsBlkdout			= 0;
	 	int						targetTask				= 0;
	 	int						totalTargets			= 0;
	 	int						totalWarnings			= 0;
	 	int						totalCriticals			= 0;
	  	int 					violationCount 			= 0;


		ResultSet				rs						= null;
		// Per-host maps keyed by target name, filled from the metric cursor and merged in the
		// loops below.
		Hashtable				osDisplayNameValues		= new Hashtable();
		Hashtable				osVersionValues			= new Hashtable();
		Hashtable				patchlevelValues		= new Hashtable();
        Hashtable               hostTypeValues          = new Hashtable();

        // osRows and hwRows count hosts per distinct OS string or platform; the two Dest maps hold
        // one inventory link per distinct key.
        Hashtable				osRows					= new Hashtable();
		Hashtable				hwRows					= new Hashtable();
		Hashtable				swRowsDest				= new Hashtable();
		Hashtable				hwRowsDest				= new Hashtable();
		GenDataObjectList		swrow					= new GenDataObjectList(false);
		GenDataObjectList		hwrow					= new GenDataObjectList(false);
		/****************************************************/

		Exception				error					= null;
		String                  thisErrMsg              = "";

                   long startTime = 0;
           long endTime = 0;

		try
		{
			String nlsLang = null;

			/**************** Begin database access *********************/
			conn  = (OracleConnection)conSvc.getConnection(bajaCtx.getServletRequest());

                   startTime = System.currentTimeMillis();

			// Positions 1 and 2 are inputs and 3 to 19 are outputs; the register and get calls
			// below must keep exactly these positions.
			String query = "begin emd_mntr_host.getHostsSitemapInfo"+
			                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

			stmt	= (OracleCallableStatement)conn.prepareCall(query);

			if (m_log.isDebugEnabled()) {
				m_log.debug("Query: "+query);
			}

			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			stmt.registerOutParameter(3, Types.VARCHAR);        // type display name
			stmt.registerOutParameter(4, OracleTypes.NUMBER); 	// cpu warning
			stmt.registerOutParameter(5, OracleTypes.NUMBER); 	// cpu critical
			stmt.registerOutParameter(6, OracleTypes.NUMBER); 	// memory warning
			stmt.registerOutParameter(7, OracleTypes.NUMBER); 	// memory critical
			stmt.registerOutParameter(8, OracleTypes.NUMBER); 	// IO warning
			stmt.registerOutParameter(9, OracleTypes.NUMBER); 	// IO critical
			stmt.registerOutParameter(10, OracleTypes.NUMBER); 	// Space warning
			stmt.registerOutParameter(11, OracleTypes.NUMBER); 	// Space critical
			stmt.registerOutParameter(12, OracleTypes.NUMBER); 	// Others warning
			stmt.registerOutParameter(13, OracleTypes.NUMBER); 	// Others critical
			stmt.registerOutParameter(14, OracleTypes.NUMBER); // Targets down
			stmt.registerOutParameter(15, OracleTypes.NUMBER); // Targets unknown

			stmt.registerOutParameter(16, OracleTypes.NUMBER); // Targets blacked out
			stmt.registerOutParameter(17, OracleTypes.NUMBER); // Total targets
			
			stmt.registerOutParameter(18, OracleTypes.CURSOR);	// other metric values
            stmt.registerOutParameter(19, OracleTypes.NUMBER); // Violation count

			stmt.execute();

			// JDBC getInt returns 0 for SQL NULL, so a missing count shows as zero rather than
			// failing.
			hostsTypeDisplayName        = stmt.getString(3);   // type display name
			cpuWarnings 				= stmt.getInt(4); 	// cpu warning
			cpuCriticals 				= stmt.getInt(5); 	// cpu critical
			memWarnings 				= stmt.getInt(6); 	// memory warning
			memCriticals 				= stmt.getInt(7); 	// memory critical
			ioWarnings 					= stmt.getInt(8); 	// IO warning
			ioCriticals 				= stmt.getInt(9); 	// IO critical
			spaceWarnings 				= stmt.getInt(10); 	// Space warning
			spaceCriticals 				= stmt.getInt(11); 	// Space critical
			othersWarnings 				= stmt.getInt(12); 	// Others warning
			othersCriticals 			= stmt.getInt(13); 	// Others critical
			targetsDown 				= stmt.getInt(14);
			targetsUnknown 				= stmt.getInt(15);
			targetsBlkdout              = stmt.getInt(16);
			
			totalTargets 				= stmt.getInt(17);
			
            violationCount              = stmt.getInt(19); // Violation count
            
			// The cursor is fetched after the scalar outputs; each row gives target name, metric
			// name and value in columns 1 to 3.
			rs = (ResultSet)stmt.getCursor(18);            // metric values.


			while (rs != null && rs.next()) {
                
 			    String targetNameCur = rs.getString(1);
                String metricName    = rs.getString(2);
				String value         = rs.getString(3);
                
                // Null values are dropped, so a host without an OS value never becomes a key for
                // the summaries below.
                if(value == null) {
                    continue;
                }
                
                // Only the metric names OS, Version, OS_patchlevel and Platform are kept; a later
                // row for the same host and metric replaces the earlier one.
                if ( metricName.equals("OS") )
					osDisplayNameValues.put(targetNameCur, value);
				if ( metricName.equals("Version") )
					osVersionValues.put(targetNameCur, value);
				if ( metricName.equals("OS_patchlevel") )
					patchlevelValues.put(targetNameCur, value);
				if ( metricName.equals("Platform") )
					hostTypeValues.put(targetNameCur, value);
            }
            
            // Iterates only hosts that reported an OS value; hosts with just a version or platform
            // are not counted in either summary.
            Enumeration keys = osDisplayNameValues.keys();
			Integer val;
            
			while (keys.hasMoreElements())
			{
				String key = (String)keys.nextElement();

				// Each present part is followed by one space; e.g. OS A, version 2 and no patch
				// level give "A 2 ", and two hosts share a row only when all three parts match
				// exactly.
				String os = "";
				String osDisplayName = (String)osDisplayNameValues.get(key);
				if (osDisplayName!=null)
					os = os + osDisplayName + " " ;
				String osVersion = (String)osVersionValues.get(key);
				if (osVersion!=null)
					os = os + osVersion + " ";

				String patchlevel    = (String)patchlevelValues.get(key);
				if (patchlevel!=null)
					os = os + patchlevel + " ";

			    // osDisplayName is never null here, so os is never empty and every host adds to a
			    // count; e.g. three hosts with the same string yield count 3.
			    if ( os.length() != 0 ) {
					val = (Integer)osRows.get(os);
				    if ( val == null ) {
					    val = new Integer(1);
				    } else {
					    val = new Integer(val.intValue()+1);
				    }
				    osRows.put(os, val);
                }
                
			    // One inventory link per distinct OS string, built from the first host that
			    // produced it; getTitle on the inventory page reads these os, osVersion,
			    // patchlevel and isHW properties to build its heading.
			    if (((String)swRowsDest.get(os))==null) {
					ArrayMap swRowsDestArray  = new ArrayMap( 11 );
					String swRowsDestName = BajaUtil.getServletContextPath(bajaCtx, "monitoring/em2go/hostGroupInventory");
					swRowsDestArray.put("target", targetName);
					swRowsDestArray.put("type", targetType);
					swRowsDestArray.put("os", osDisplayName);
					swRowsDestArray.put("osVersion", osVersion);
					swRowsDestArray.put("patchlevel", patchlevel);
					swRowsDestArray.put("platform", "");
					swRowsDestArray.put("isHW", "false");
					swRowsDest.put(os, 	PageUtil.getDestination(swRowsDestName, swRowsDestArray, null));
				}
			}

			// One software row per distinct OS string; Hashtable enumeration order is unspecified,
			// so the row order is not stable between requests.
			keys = osRows.keys();

			while (keys.hasMoreElements())
			{
				String instance 	= (String)keys.nextElement();
				Integer instances 	= (Integer)osRows.get(instance);
				String instDest  	= (String)swRowsDest.get(instance);
				DictionaryData rows1	= new DictionaryData();

				rows1.put("software", instance);
				rows1.put("instances", instances.intValue()+"");
				if (instDest!= null) {
					rows1.put("instDest", instDest);
				}
				swrow.addItem(rows1);
			}

	//	Calculate hardware value and related summaries

			keys = osDisplayNameValues.keys();
	// A host may have no platform value
			while (keys.hasMoreElements())
			{
				// Hosts with a missing or empty Platform are skipped, so the hardware counts can
				// add up to fewer hosts than the software counts.
				String key = (String)keys.nextElement();
				String platform = (String)hostTypeValues.get(key);
				if (platform == null || platform.length() == 0) continue;
				val = (Integer)hwRows.get(platform);
				if ( val == null ) {
					val = new Integer(1);
				} else {
					val = new Integer(val.intValue()+1);
				}
				hwRows.put(platform, val);
			
				// Hardware links blank the OS parts and set isHW true, which makes getTitle use
				// the hardware heading and doNull choose the hardware help topic.
				if (((String)hwRowsDest.get(platform))==null) {
					ArrayMap hwRowsDestArray  = new ArrayMap( 11 );
					String hwRowsDestName = BajaUtil.getServletContextPath(bajaCtx, "monitoring/em2go/hostGroupInventory");
					hwRowsDestArray.put("target", targetName);
					hwRowsDestArray.put("type", targetType);
					hwRowsDestArray.put("os", "");
					hwRowsDestArray.put("osVersion", "");
					hwRowsDestArray.put("patchlevel", "");
					hwRowsDestArray.put("platform", platform);
					hwRowsDestArray.put("isHW", "true");
					hwRowsDest.put(platform, 	PageUtil.getDestination(hwRowsDestName, hwRowsDestArray, null));
				}

			}

			// Same row building as for software, keyed by platform with the count and its
			// inventory link.
			keys = hwRows.keys();
			while (keys.hasMoreElements())
			{
				String instance 	= (String)keys.nextElement();
				Integer instances 	= (Integer)hwRows.get(instance);
				String instDest  	= (String)hwRowsDest.get(instance);
				DictionaryData rows1	= new DictionaryData();
				rows1.put("hardware", instance);
				rows1.put("instances", instances.intValue()+"");
				if (instDest!= null) {
					rows1.put("instDest", instDest);
				}
				hwrow.addItem(rows1);
			}
			
			endTime = System.currentTimeMillis();
		} catch (Exception e) {
			// Every failure becomes a localized message; the SQL vendor code chooses between the
			// not-found text with the target name and the generic repository text that also
			// carries the exception string.
			error = e;
			ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
			
			if ( e instanceof SQLException ) {
			
			    int errCode = ((SQLException)e).getErrorCode();
			    
			    m_log.error("SQL Error Code: " + errCode);
			    
			    if (errCode == 20206) { // target does not exist
				thisErrMsg = MessageFormat.format(rb.getString("ERR_TARGET_DOES_NOT_EXIST"), new Object[] { targetName });
			    } else {
				m_log.error(e.getMessage(), e);
				thisErrMsg = MessageFormat.format(rb.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] { targetName, e.toString() });
			    }
			} else {

                m_log.error(e.getMessage(), e);
                thisErrMsg = MessageFormat.format(rb.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] { targetName, e.toString() });
            }
			
			data.put("node", "errNode");
			data.put("errMsg", thisErrMsg);
		} finally {
			// Closing in finally releases the cursor, statement and connection on both the success
			// and the error path.
			JDBCUtil.close(rs);
			JDBCUtil.close( conn, stmt);
		}
		
		// The error dictionary is returned only after finally has run, and none of the display
		// keys below are set on it.
		if (error != null) {
			return data;
		}

		if (m_log.isDebugEnabled()) {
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
			m_log.debug("totalMem: " + totalMem);
			m_log.debug("totalSwap: " + totalSwap);
			m_log.debug("diskTotalSize: " + diskTotalSize);
			m_log.debug("hostsTypeDisplayName: "+hostsTypeDisplayName);
                        m_log.debug("No.of milliseconds for executing query: "+(endTime-startTime));
		}

		// Display data
		data.put("node", "okNode");

		// The type display name prefixes the header only when the procedure returned a non-blank
		// one, giving "type name: target name".
		if ( hostsTypeDisplayName != null && !hostsTypeDisplayName.trim().equals("") )
			data.put("header", hostsTypeDisplayName + ": " + targetName);
		else
			data.put("header", targetName);

		String availDst = null;

		availDst = ServletUtil.getServletContextPath(request, "monitoring/em2go/availCurrent");
		// availdest is reused for the availability links: each getDestination call follows right
		// after its curStatus put, so each link captures its own status value and the two calls
		// must stay paired.
		ArrayMap availdest = new ArrayMap(3 + contextMap.size());
		ContextUtil.setContext(availdest, contextMap);
		availdest.put("target", targetName);
		availdest.put("type", targetType);

		// Calculate targets up
		int targetsUp = totalTargets - targetsDown - targetsUnknown - targetsBlkdout;

		// Example: 10 members with 2 down, 1 unknown and 1 blacked out give 6 up and 4 not up; the
		// not-up count always equals the sum of the three subtracted counts.
		if(targetsUp < totalTargets){
			data.put("targetsNotup", new StringBuffer().append(totalTargets - targetsUp).append("").toString());
			data.put("hasTargetsNotup", Boolean.TRUE);
		}

		if (targetsBlkdout > 0) {
			data.put("hasTargetsBlkdout", Boolean.TRUE);
			data.put("targetsBlkdout", new StringBuffer().append(targetsBlkdout).append("").toString());
			availdest.put("curStatus", "5");
			data.put("targetsBlkdoutDest", PageUtil.getDestination(availDst, availdest, null));
		}
		if (targetsUnknown > 0) {
			data.put("hasTargetsUnknown", Boolean.TRUE);
			data.put("targetsUnknown", new StringBuffer().append(targetsUnknown).append("").toString());
			availdest.put("curStatus", "6");
			data.put("targetsUnknownDest", PageUtil.getDestination(availDst, availdest, null));
		}
		if (targetsDown > 0) {
			data.put("statusDown", Boolean.TRUE);
			data.put("targetsDown", new StringBuffer().append(targetsDown).append("").toString());
			availdest.put("curStatus", "4");
			data.put("targetsDownDest", PageUtil.getDestination(availDst, availdest, null));
		}

		data.put("totalWarnings", new StringBuffer().append(totalWarnings).append("").toString());
		data.put("totalCriticals", new StringBuffer().append(totalCriticals).append("").toString());
		data.put("totalTargets", new StringBuffer().append(totalTargets).append("").toString());
		data.put("targetsUp", new StringBuffer().append(targetsUp).append("").toString());
		// The up link, like the down, unknown and blackout links, is added only when its count is
		// positive.
		if (targetsUp > 0) {
			availdest.put("curStatus", "1");
			data.put("targetsUpDest", PageUtil.getDestination(availDst, availdest, null));
		}

		ResourceBundle rb = NLSUtil.getBundle(HostResourceBundle.class.getName(), request);

		// url for summaries
		String summaryDestStr ;
		// summaryDestMap is reused the same way: selChoice is overwritten and a destination built
		// after each change, giving the CPU, memory and IO links to the weekly summary page.
		ArrayMap summaryDestMap = new ArrayMap(3 + contextMap.size());
		ContextUtil.setContext(summaryDestMap, contextMap);
		summaryDestMap.put("pageType", "byWeek");
		summaryDestMap.put("type", targetType);
		summaryDestMap.put("target", targetName);
		summaryDestMap.put("selChoice", "byCPU" );

		String destName = BajaUtil.getServletContextPath(bajaCtx, "monitoring/em2go/hostGroupSummary");
		summaryDestStr  = PageUtil.getDestination(destName, summaryDestMap, null);
		data.put("cpuSummaryDest", 		summaryDestStr);
		summaryDestMap.put("selChoice", "byMemory" );
		summaryDestStr  = PageUtil.getDestination(destName, summaryDestMap, null);
		data.put("memSummaryDest", 		summaryDestStr);
		summaryDestMap.put("selChoice", "byIO" );
		summaryDestStr  = PageUtil.getDestination(destName, summaryDestMap, null);
		data.put("ioSummaryDest", 		summaryDestStr);

		// The least-available link keeps the byWeek pageType and context already in the map, adds
		// a localized page header, and points at a different page.
		summaryDestMap.put("selChoice", "leastAvailable" );
		summaryDestMap.put("pageHeader", rb.getString("LEAST_AVAILABLE_HOSTS"));

		destName = BajaUtil.getServletContextPath(bajaCtx, "target/compTargetAvailability");
		summaryDestStr  = PageUtil.getDestination(destName, summaryDestMap, null);
		data.put("leastAvailDest", 		summaryDestStr);

		data.put("availDest",	HostUtil.getAvailDest(localeCtx) );

		// url for images/icons
		data.put("clearImage",		MetricUtil.getSeverityIconDest(request,15));
		data.put("criticalImage",	MetricUtil.getSeverityClickableIconDest(request,25));
		data.put("warningImage",	MetricUtil.getSeverityClickableIconDest(request,20));

		data.put("clearImageDesc",		MetricUtil.getSeverityLabel(request,15));
		data.put("criticalImageDesc",	MetricUtil.getSeverityLabel(request,25));
		data.put("warningImageDesc",	MetricUtil.getSeverityLabel(request,20));

		// Per category the clear flag needs both counts at zero, while the warning and critical
		// flags are set independently; e.g. cpuWarnings 2 and cpuCriticals 1 set both flags and
		// not cpuClear. All warning links share one group status destination, as do all critical
		// links.
		if (cpuWarnings == 0 && cpuCriticals == 0)
		{
			data.put("cpuClear", "true");
		}
		if (cpuWarnings > 0)
		{
			data.put("cpuInWarning", "true");
			data.put("cpuWarnings", new StringBuffer().append(cpuWarnings).append("").toString());
			data.put("cpuWarningSevDest", HostUtil.getHostGroupStatusDest(localeCtx, "warning") );
		}
		if (cpuCriticals > 0)
		{
			data.put("cpuInCritical", "true");
			data.put("cpuCriticals", new StringBuffer().append(cpuCriticals).append("").toString());
			data.put("cpuCriticalSevDest", HostUtil.getHostGroupStatusDest(localeCtx, "critical") );
		}


		if (memWarnings == 0 && memCriticals == 0)
		{
			data.put("memClear", "true");
		}
		if (memWarnings > 0)
		{
			data.put("memInWarning", "true");
			data.put("memWarnings", new StringBuffer().append(memWarnings).append("").toString());
			data.put("memWarningSevDest", HostUtil.getHostGroupStatusDest(localeCtx, "warning") );
		}
		if (memCriticals > 0)
		{
			data.put("memInCritical", "true");
			data.put("memCriticals", new StringBuffer().append(memCriticals).append("").toString());
			data.put("memCriticalSevDest", HostUtil.getHostGroupStatusDest(localeCtx, "critical") );
		}

		if (ioWarnings == 0 && ioCriticals == 0)
		{
			data.put("ioClear", "true");
		}
		if (ioWarnings > 0)
		{
			data.put("ioInWarning", "true");
			data.put("ioWarnings", new StringBuffer().append(ioWarnings).append("").toString());
			data.put("ioWarningSevDest", HostUtil.getHostGroupStatusDest(localeCtx, "warning") );
		}
		if (ioCriticals > 0)
		{
			data.put("ioInCritical", "true");
			data.put("ioCriticals", new StringBuffer().append(ioCriticals).append("").toString());
			data.put("ioCriticalSevDest", HostUtil.getHostGroupStatusDest(localeCtx, "critical") );
		}

		if (spaceWarnings == 0 && spaceCriticals == 0)
		{
			data.put("spaceClear", "true");
		}
		if (spaceWarnings > 0)
		{
			data.put("spaceInWarning", "true");
			data.put("spaceWarnings", new StringBuffer().append(spaceWarnings).append("").toString());
			data.put("spaceWarningSevDest", HostUtil.getHostGroupStatusDest(localeCtx, "warning") );
		}
		if (spaceCriticals > 0)
		{
			data.put("spaceInCritical", "true");
			data.put("spaceCriticals", new StringBuffer().append(spaceCriticals).append("").toString());
			data.put("spaceCriticalSevDest", HostUtil.getHostGroupStatusDest(localeCtx, "critical") );
		}

		if (othersWarnings == 0 && othersCriticals == 0)
		{
			data.put("othersClear", "true");
		}
		if (othersWarnings > 0)
		{
			data.put("othersInWarning", "true");
			data.put("othersWarnings", new StringBuffer().append(othersWarnings).append("").toString());
			data.put("othersWarningSevDest", HostUtil.getHostGroupStatusDest(localeCtx, "warning") );
		}
		if (othersCriticals > 0)
		{
			data.put("othersInCritical", "true");
			data.put("othersCriticals", new StringBuffer().append(othersCriticals).append("").toString());
			data.put("othersCriticalSevDest", HostUtil.getHostGroupStatusDest(localeCtx, "critical") );
		}

		// A value still at the sentinel is shown as the unavailable text instead of -1.
		if ( totalMem == NUM_UNAVAILABLE)		data.put("realMem", STRING_UNAVAILABLE);
		else									data.put("realMem", new StringBuffer().append(totalMem).append("").toString());

		if ( totalSwap == NUM_UNAVAILABLE )		data.put("diskTotalSwap", STRING_UNAVAILABLE);
		else									data.put("diskTotalSwap", new StringBuffer().append(totalSwap).append("").toString());

		if ( diskTotalSize == NUM_UNAVAILABLE)	data.put("diskTotalSize", STRING_UNAVAILABLE);
		else									data.put("diskTotalSize", new StringBuffer().append(diskTotalSize).append("").toString());

		data.put("swrow", swrow);
		data.put("hwrow", hwrow);
		data.put("anant", new TextNode("goo!"));
		data.put("violationCount", violationCount + "");
                
		// Built from the request context path plus the console path returned for this group's
		// target name and type.
		String violationLink =  request.getContextPath()+ "/console/" + PolicyUtil.getRollupURL(targetName, targetType);
		data.put("violationLink", violationLink );
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("HostGroupDataObjectEm2go.getHostsInfo: OUT");
		}
		return data;
	}

	/**
	 * Returns the member-details dictionary, serving it from the session cache when one exists for
	 * this page's key and otherwise querying the repository and caching the result. The cached
	 * path only adjusts paging and show-all state and rebuilds the table node, so new repository
	 * data appears only after doRefresh resets the cache. Errors return an uncached errNode
	 * dictionary.
	 */
	public static DataObject getHostMemberInfo( RenderingContext localeCtx, String dataObj, String contextId) {

		if (m_log.isDebugEnabled()) {
			m_log.debug("HostGroupDataObjectEm2go.getHostMemberInfo: IN");
		}

		BajaContext bajaCtx = BajaRenderingContext.getBajaContext(localeCtx);
		ServletContext servletCtx = (ServletContext)bajaCtx.getService(ServletContext.class, null);
		HttpServletRequest request = bajaCtx.getServletRequest();
        Page page = BajaRenderingContext.getPage( localeCtx );
		Map contextMap = ContextUtil.getContext(page);
		DictionaryData data = new DictionaryData();
		final String targetName = page.getProperty("target");
		final String targetType = page.getProperty("type");

		if (m_log.isDebugEnabled()) {
			m_log.debug("target name: "+targetName);
			m_log.debug("target type: "+targetType);
		}

		ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
		ResourceBundle rbTable = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);


		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(bajaCtx,  "oracle.sysman.emSDK.svc.cache.CacheManager");
		String cacheName = getCacheName(page);
		HttpSession session = request.getSession();

		// Extract the data object
		DictionaryData dataObj2 = (DictionaryData)cacheManager.getCachedObject(session, cacheName);
		if ( dataObj2 != null)
		{

			GenDataObjectList row = (GenDataObjectList)dataObj2.selectValue(null, "row");

			// Show-all saves the current start, then shows every row from index 0 with piece-meal
			// paging off and blank navigation values.
			if ( isShowAll(page) )
			{
				dataObj2.put("showButtonText","Show Navigation");

				Integer curStart = new Integer(row.getStart());
				dataObj2.put("exStartPos", curStart);			// Preserve the current start position

				row.setStart(0);
				row.setPieceMeal(false);
				dataObj2.put("row",	row);

				dataObj2.put("blockSize","");
				dataObj2.put("minValue","");
				dataObj2.put("maxValue","");
				dataObj2.put("value","");
			}
			else
			{

				dataObj2.put("showButtonText","Show All");

				// Back in paged view the saved start is restored only while the list is still at
				// 0, then the saved value is reset to 0; e.g. viewing from index 25, Show All
				// saves 25 and Show Navigation finds start 0 and restores 25.
				Integer exStart = (Integer)dataObj2.selectValue(null, "exStartPos");

				if ( exStart != null )
				{
					if ( row.getStart() == 0 )
					{
						row.setStart(exStart.intValue());
					}
					dataObj2.put("exStartPos", new Integer(0));
				}

				row.setPieceMeal(true);
				dataObj2.put("row",	row);

				if ( row.getMax() > row.getBlockSize() )
				{
						dataObj2.put("blockSize",""+row.getBlockSize());
						dataObj2.put("minValue","1");
						dataObj2.put("maxValue",""+row.getMax());
						dataObj2.put("value",""+(row.getStart()+1));
				}
			}

			String anchor = "";

			// The anchor is added only when paging controls exist, so short lists or show-all
			// views do not jump to the table.
			if ( row.getMax() > row.getBlockSize() && !isShowAll(page) )
			{
				anchor = "#table_top";
				dataObj2.put("anchor","table_top");
			}

			dataObj2.put("tableDestination", BajaUtil.getServletContextPath(bajaCtx, PageUtil.getDestination(page))+anchor);

			// Rebuilt on every render because getUINode copies the list's current start and row
			// count into the table bean.
			dataObj2.put("table", getUINode(localeCtx, dataObj, contextId, "", dataObj2));

			// Use refresh tag
			Dictionary props = page.getProperties();

			// The refresh URL carries all current page properties plus an event parameter named
			// refresh.
			ArrayMap pm = new ArrayMap( 1);
			pm.put("event","refresh" );
			dataObj2.put("refreshUrl", PageUtil.getDestination(BajaUtil.getServletContextPath(bajaCtx, page.getName()),
																								props, pm ) );

			return dataObj2;

		}

		// Tab index 1 marks the member-details tab.
		data.put("selectedTab", "1");
		data.put("memberDest", TargetUtil.getDestination(request, page, targetName, targetType, contextMap, "monitoring/em2go/hostGroupMemberDetails", null, null, false));
		data.put("targetDest", TargetUtil.getDestination(request, page, targetName, targetType, contextMap, "monitoring/em2go/hostGroupOverview", null, null, false));
		
		/**************** Begin database access *********************/
		OracleConnection		conn					= null;
		OracleCallableStatement	stmt					= null;
		ConnectionService		conSvc					= (ConnectionService)ServiceUtil.getService(bajaCtx, ConnectionService.class.getName());
		String					nodeStatus				= "";
	  	String					epageId					= "";
		String					hostsTypeDisplayName	= null;

		ResultSet				rs						= null;
		ResultSet				rsType					= null;
		ResultSet				rsMetrics				= null;
		ResultSet				rsSev					= null;
		String                  thisErrMsg              = "";

		Vector					colNames			= new Vector();
		Hashtable				colsInfo			= new Hashtable();
		Hashtable				metricValues		= new Hashtable();
		Hashtable				metricSevInfo		= new Hashtable();

		GenDataObjectList		genDataObjectList	= new GenDataObjectList(true);
		ColumnInfo[]			colInfo		= null;

		/****************************************************/

		Exception				error				= null;

                 long startTime = 0;
	 long endTime = 0;

		try
		{
			String nlsLang = null;

			/**************** Begin database access *********************/
			conn  = (OracleConnection)conSvc.getConnection(bajaCtx.getServletRequest());

                 startTime = System.currentTimeMillis();

			// Inputs are the group name, group type and the member type host; output 4 is the
			// display name and outputs 5 to 8 are cursors read in order below.
			String query = "begin emd_mntr_host.getTypedGroupMembersInfo(?,?,?,?,?,?,?,?); end;";

			stmt	= (OracleCallableStatement)conn.prepareCall(query);

			if (m_log.isDebugEnabled()) {
				m_log.debug("Query: "+query);
			}

			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			stmt.setString(3, "host");

			stmt.registerOutParameter(4, Types.VARCHAR);        // type display name
			stmt.registerOutParameter(5, OracleTypes.CURSOR);
			stmt.registerOutParameter(6, OracleTypes.CURSOR);
			stmt.registerOutParameter(7, OracleTypes.CURSOR);
			stmt.registerOutParameter(8, OracleTypes.CURSOR);
			stmt.execute();

			hostsTypeDisplayName        = stmt.getString(4);   // type display name

			rsType = (ResultSet)stmt.getCursor(5);

				// Cursor 5 defines the metric columns: the order of colNames becomes the column
				// order in colInfo and the table, and colsInfo maps each metric name to its
				// group|type pair for the detail link.
				while (rsType.next()) {

					String groupName	= rsType.getString(1);
					String typeName 	= rsType.getString(2);
					String metricName 	= rsType.getString(3);
					colNames.addElement(metricName);
					colsInfo.put(metricName, groupName + "|" + typeName);

                }

			// Later lookups use member target name | metric column name, so columns 1 and 2 of
			// this cursor are matched as that pair whatever the local names say; column 4 holds
			// the value and null values leave the cell blank.
			rsMetrics = (ResultSet)stmt.getCursor(6);

				while (rsMetrics.next()) {
					String groupName = rsMetrics.getString(1);
					String typeName  = rsMetrics.getString(2);
					String value 	 = rsMetrics.getString(4);

					if(value == null) {
						continue;
					}

					metricValues.put(groupName + "|" + typeName, value);
				}

			rsSev = (ResultSet)stmt.getCursor(7);

				// Severity uses the same key form as the values and is read by the column name
				// severity_code rather than by position; SQL NULL reads as 0.
				while (rsSev.next()) {
					int sevCode =0;
					String groupName	= rsSev.getString(1);
					String typeName 	= rsSev.getString(2);
					int col = rsSev.findColumn("severity_code");
					sevCode = rsSev.getInt(col);

					metricSevInfo.put(groupName + "|" + typeName, new Integer(sevCode));
				}

			// Create group rows data
			DictionaryData dict = null;

			rs = (ResultSet)stmt.getCursor(8);

			String targetNameCur = null;
			String typeDisplayName = null;
			int currentStatusCount = 0;
			int warningcount = 0;
			int criticalCount = 0;

			// Cursor 8 has one row per member: name, type, the name used in metric keys, type
			// display name, availability status, warning and critical counts, and policy
			// violations in column 9.
			while (rs != null && rs.next())
			{
				dict = new DictionaryData();
				String availName = "";
				String targetTypeCur = "";
				String currentValue = "";
				String currentUrl = "";
				String severityUrl = "";
				String severityDesc = "";

				int severity = 0;
				int numTarget = 0;
				currentStatusCount = 6;
				warningcount = 0;
				criticalCount = 0;
                int parentViol = 0;
				  			  
				String memberName 	= rs.getString(1);
				String memberType 	= rs.getString(2);
				targetNameCur 		= rs.getString(3);
				typeDisplayName = rs.getString(4);
				currentStatusCount	= rs.getInt(5);
				warningcount 		= rs.getInt(6);
				criticalCount 		= rs.getInt(7);
				parentViol			= rs.getInt(9);
				dict.put("policyViolationsCountName", new StringBuffer().append(parentViol).append("").toString());

				// These keys are the bindings getUINode uses for the name, availability, alerts
				// and violation columns.
				dict.put("targetName", memberName);
				dict.put("typeName", typeDisplayName);
				dict.put("warningCountName", new StringBuffer().append(warningcount).append("").toString());
				dict.put("criticalCountName", new StringBuffer().append(criticalCount).append("").toString());
				dict.put("currentStatusCode", new StringBuffer().append(currentStatusCount).append("").toString());

				dict.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(request, currentStatusCount));
        dict.put("targetDest", TargetUtil.getTargetDest(servletCtx, request, page, memberName, memberType, contextMap));
				dict.put("statusDest", TargetUtil.getDestination( request, page, memberName, memberType, null,
									   											  "monitoring/em2go/statusCurrent", null));

				dict.put("availDest", TargetUtil.getDestination(request, page, memberName, memberType, null,
																"monitoring/em2go/availOverview", "byDay"));

				// Metric values are shown only for members that are up
				if ( currentStatusCount == 1) {

					int nCols = colNames.size();

					for ( int j = 0; j < nCols; j++ ) {
						availName = (String)colNames.elementAt(j);
						targetTypeCur = (String)colsInfo.get(availName);
						String tgt = targetNameCur + "|" + availName;
						// Splits the stored pair at its first bar; e.g. G|T gives group G and type
						// T for the metric detail link.
						String groupName	= targetTypeCur.substring(0, targetTypeCur.indexOf("|"));
						String typeName 	= targetTypeCur.substring(targetTypeCur.indexOf("|")+1, targetTypeCur.length());

						currentValue = (String)metricValues.get(tgt);

						// Metric cells use keys formed by suffixing the metric name; e.g. a column
						// named M yields McurrentValue, McurrentUrl and Mseverity, the same names
						// getUINode binds to.
						if ( currentValue != null ) {

							dict.put(availName + "currentValue", currentValue);
							currentUrl = TargetUtil.getMetricDetailDest("metricDetail", page, memberName, memberType, contextMap,
									groupName, typeName, "byDay", null, false, false);

							dict.put(availName + "currentUrl", currentUrl);

							Integer sev = (Integer)metricSevInfo.get(tgt);

							// A zero severity keeps the numeric value but adds no icon or
							// description for that cell.
							if ( sev != null ) {
								dict.put(availName + "severity", new StringBuffer().append(sev.intValue()).append("").toString());
								if ( sev.intValue() != 0 ) {
									dict.put(availName + "severityDest", MetricUtil.getSeverityIconDest(request, sev));
									dict.put(availName + "severityDesc", MetricUtil.getSeverityLabel(request, sev));
								}
							}
						}
					}
				}
				genDataObjectList.addItem(dict);
			}
			
			endTime = System.currentTimeMillis();
		} catch (Exception e) {
			// Unlike getHostsInfo, every failure gets the single ERR_RETRIEVING message; the early
			// return still runs finally, and the error dictionary is never cached.
			error = e;
			m_log.error(e.getMessage(), e);
			data.put("node", "errNode");
			data.put("errMsg", MessageFormat.format(rb.getString("ERR_RETRIEVING"), new Object[] { error.toString() }));
			return data;
		} finally {
			// Each cursor is closed separately before the statement and connection, on success and
			// on error alike.
			JDBCUtil.close(rs);
			JDBCUtil.close(rsMetrics);
			JDBCUtil.close(rsSev);
			JDBCUtil.close(rsType);
			JDBCUtil.close( conn, stmt);
		}	

		if (m_log.isDebugEnabled()) {
			m_log.debug("End database access ...");
			m_log.debug("hostsTypeDisplayName: "+hostsTypeDisplayName);
            m_log.debug("No.of milliseconds for executing query: "+(endTime-startTime));
		}

		// Display data
		data.put("node", "okNode");

		if ( hostsTypeDisplayName != null && !hostsTypeDisplayName.trim().equals("") )
			data.put("header", hostsTypeDisplayName + ": " + targetName);
		else
			data.put("header", targetName);

		// Prepare sorting

		colInfo = new ColumnInfo[ 4 + colNames.size()];

		// Column indices are 0 name, 1 availability, 2 alerts, 3 policy violations, then one per
		// metric from 4; this order must match the stamps and formats added in getUINode.
		colInfo[0] =  new ColumnInfo( rb.getString("NAME"), new TargetNameComparator(), true);
		colInfo[1] =  new ColumnInfo( rb.getString("AVAIL"), new AvailabilityComparator(), true);
		colInfo[2] =  new ColumnInfo( rb.getString("ALERTS"), new AlertComparator(), false );
		colInfo[3] =  new ColumnInfo( rb.getString("POLICY_VIOLATIONS"), new NamedValueComparator(), false );

		int colSize = colNames.size();

		for ( int col = 0; col < colSize; col++ )
		{
			String cname = (String)colNames.elementAt(col);
			colInfo[4+col] =  new ColumnInfo( cname, new NamedValueAndSevComparator(cname), false);
		}

		genDataObjectList.setColumnInfo(colInfo);
		genDataObjectList.setSortState(0,true);			// Set the default sort state

		// Apply sort changes, if any.  The sortstate is used here.

		String theColumn = page.getProperty("value");
		// value names the column index and state its direction; a non-integer value becomes -1
		// through _getSortColumn. With a non-blank state, anything but ascending sorts descending;
		// with a blank or missing state the one-argument sort is used.
		String tst = page.getProperty("state");

		if ( theColumn != null)
		{
			int col = _getSortColumn( theColumn );
			boolean descending = !_getAscending( tst );

			if ( tst != null && !"".equals(tst.trim()) )
				genDataObjectList.sort(col, descending);
			else
				genDataObjectList.sort(col);
		}

		// Load data object

		data.put("column", genDataObjectList.getColumnData());
		data.put("metricColumns", colNames);	// names for the metric columns
		data.put("row",	 genDataObjectList);

		// Navigation values are filled only when the rows exceed one block and show-all is off;
		// show-all blanks them.
		if ( genDataObjectList.getMax() > genDataObjectList.getBlockSize() )
		{
			if ( isShowAll(page) )
			{
					// For show all, no paging buttons.

					data.put("blockSize","");
					data.put("minValue","");
					data.put("maxValue","");
					data.put("value","");
			}
			else
			{
					data.put("blockSize",""+genDataObjectList.getBlockSize());
					data.put("minValue","1");
					data.put("maxValue",""+genDataObjectList.getMax());
					data.put("value",""+(genDataObjectList.getStart()+1));
			}

			data.put("rendered", new Boolean(true));
		}
		else
              if(genDataObjectList.getMax() == genDataObjectList.getBlockSize() && genDataObjectList.getMax() > 25)
				data.put("rendered", new Boolean(true));
        else
				data.put("rendered", new Boolean(false));

		String anchor = "";

		if ( genDataObjectList.getMax() > genDataObjectList.getBlockSize() && !isShowAll(page) )
		{
			anchor = "#table_top";
			data.put("anchor","table_top");
		}

		// Call page node processing
		if ( isShowAll(page) )
			data.put("showButtonText","Show Navigation");
		else
			data.put("showButtonText","Show All");

		// Built last because getUINode reads node, errMsg, row, column and metricColumns from this
		// same dictionary.
		data.put("table", getUINode(localeCtx, dataObj, contextId, "", data));

		// Use refresh tag
		Dictionary props = page.getProperties();

		ArrayMap pm = new ArrayMap( 1);
		pm.put("event","refresh" );
		data.put("refreshUrl", PageUtil.getDestination(BajaUtil.getServletContextPath(bajaCtx, page.getName()),
																	  props, pm ) );
		data.put("refreshIcon", new StringBuffer()
		.append(request.getContextPath())
		.append("/")
		.append("images/refresh.gif")
		.toString());

	    if (m_log.isDebugEnabled()) {
			m_log.debug("HostGroupDataObjectEm2go.getHostMemberInfo: OUT");
		}

		// Cached only on success, under the getCacheName key; later renders with the same page,
		// target, type, pageType and dispType reuse it until doRefresh resets it.
		cacheManager.setCachedObject(session, cacheName, data);

		return data;
	}

	// Create UI Node for the host member table
	public static UINode getUINode( RenderingContext localeCtx, String dataObj, String contextId, String suffix, DictionaryData data) {

		// Returns a message box when errMsg is non-blank, styled text when node is not okNode, and
		// otherwise a row-banded table over the row list with stamps in the order name,
		// availability, alerts, violations, then one per metric name.
		Vector metricColNames = new Vector();

		BajaContext bajaCtx = BajaRenderingContext.getBajaContext(localeCtx);
    	Page page = BajaRenderingContext.getPage(localeCtx );
	    String lev = (String)page.getProperty("level");

        metricColNames = (Vector)data.selectValue(localeCtx, "metricColumns");
        if (metricColNames == null) {
			metricColNames = new Vector(); 
		}

     	String errMsg = (String)data.selectValue(localeCtx, "errMsg");

		if (errMsg != null && !errMsg.equals(""))
		{
			MessageBoxBean errMMsg = new  MessageBoxBean();
			errMMsg.setMessage(errMsg);
			return(errMMsg);
		}

		String windowState = (String)data.selectValue(localeCtx, "node");

		if(!windowState.equals("okNode"))
		{
			StyledTextBean errMMsg = new  StyledTextBean();

			errMMsg.setText("No Metric Value Available");
			return(errMMsg);
		}

		GenDataObjectList genDataObjectList = (GenDataObjectList)data.selectValue(localeCtx, "row");

		TableBean targetsSummaryTable = new TableBean("targetsSummaryTable", genDataObjectList);

		// Paging controls are set only when the list reports more rows than its block size, with
		// the current start shown 1-based.
		if ( genDataObjectList.getMax() > genDataObjectList.getBlockSize() )
		{
			targetsSummaryTable.setBlockSize(genDataObjectList.getBlockSize());
			targetsSummaryTable.setMinValue(1);
			targetsSummaryTable.setMaxValue(genDataObjectList.getMax());
			targetsSummaryTable.setValue(genDataObjectList.getStart() + 1);
			targetsSummaryTable.setDestination(BajaUtil.getServletContextPath(bajaCtx, PageUtil.getDestination(page)));
		}

		targetsSummaryTable.setTableFormat(TableStyle.getRowBandingFormat());

		int colSize = 4 + metricColNames.size();
		targetsSummaryTable.setColumnHeaderData( (DataObjectList) data.selectValue(localeCtx, "column") );

		StyledTextBean shdrStamp = new StyledTextBean();

		shdrStamp.setTextBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
		shdrStamp.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());

		targetsSummaryTable.setColumnHeaderStamp(shdrStamp);

		LinkBean nameDataStamp = new LinkBean();
		nameDataStamp.setTextBinding("targetName"); nameDataStamp.setDestinationBinding("targetDest");
		targetsSummaryTable.addIndexedChild(nameDataStamp);

		// The availability cell groups a text link, a 10-pixel spacer and a status icon that links
		// to the same availability destination.
		DataScopeBean availScope = new DataScopeBean();
		LinkBean availDataStamp = new LinkBean();
		availDataStamp.setTextBinding("availName");
		availDataStamp.setDestinationBinding("availDest");
		availScope.addIndexedChild(availDataStamp);

		SpacerBean colSpace = new SpacerBean();
		colSpace.setWidth(10); availScope.addIndexedChild(colSpace);

		ImageBean availImage = new ImageBean();
		availImage.setSourceBinding("currentStatusSrc"); availScope.addIndexedChild(availImage);
		DataBoundValue url = new DataBoundValue("availDest");
		availImage.setAttributeValue(UIConstants.DESTINATION_ATTR, url);

		targetsSummaryTable.addIndexedChild(availScope);

		DataScopeBean warningScope = new DataScopeBean();

		// Warning and critical counts share the status destination and differ only in inline
		// style.
		LinkBean warningLink = new LinkBean();
		warningLink.setTextBinding("warningCountName");
		warningLink.setInlineStyle(TargetData.getWarningStyle()); warningLink.setDestinationBinding("statusDest");
		warningScope.addIndexedChild(warningLink);

  	colSpace = new SpacerBean();
		colSpace.setWidth(10); warningScope.addIndexedChild(colSpace);
		LinkBean criticalLink = new LinkBean();
		criticalLink.setTextBinding("criticalCountName");  criticalLink.setDestinationBinding("statusDest");
		criticalLink.setInlineStyle(TargetData.getCriticalStyle());  warningScope.addIndexedChild(criticalLink);

		targetsSummaryTable.addIndexedChild(warningScope);

		StyledTextBean violDataStamp = new StyledTextBean();
		violDataStamp.setTextBinding("policyViolationsCountName");
		targetsSummaryTable.addIndexedChild(violDataStamp);

		// Add metric data stamps: value link and severity image
    	for ( int i = 0; i < colSize-4; i++ )
		{
			// Each metric cell combines a value link and a severity image whose source and short
			// description bind to the metric-name-suffixed keys set in getHostMemberInfo.
			DataScopeBean valueScope = new DataScopeBean();
			LinkBean textDataStamp = new LinkBean();
			String cname = (String)metricColNames.elementAt(i);
			textDataStamp.setTextBinding(cname + "currentValue"); textDataStamp.setDestinationBinding(cname + "currentUrl");
			valueScope.addIndexedChild(textDataStamp);

			SpacerBean space = new SpacerBean(5,5);
			valueScope.addIndexedChild(space);

			ImageBean imgDataStamp = new ImageBean();
			imgDataStamp.setSourceBinding(cname + "severityDest");
			imgDataStamp.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue(cname + "severityDesc"));

			valueScope.addIndexedChild(imgDataStamp);

			targetsSummaryTable.addIndexedChild(valueScope);
		}

		// Formats follow the stamp order: an empty format for the name column, icon-button format
		// for availability, and number format for alerts, violations and each metric, so the list
		// length equals colSize.
		GenDataObjectList formatList = new GenDataObjectList(false);
		DictionaryData format = new DictionaryData();
		formatList.addItem(format);
		format = new DictionaryData(); format.put("columnDataFormat", "iconButtonFormat"); format.put("width", "10%");
		formatList.addItem(format);
		format = new DictionaryData(); format.put("columnDataFormat", "numberFormat"); format.put("width", "10%");
		formatList.addItem(format);
		format = new DictionaryData(); format.put("columnDataFormat", "numberFormat"); format.put("width", "10%");
		formatList.addItem(format);

		for (int col = 4; col < colSize; col++)
		{
			format = new DictionaryData(); format.put("columnDataFormat", "numberFormat"); format.put("width", "10%");
			formatList.addItem(format);
		}

		targetsSummaryTable.setColumnFormats(formatList);

		targetsSummaryTable.setWidth("100%");

		return targetsSummaryTable;
	}

	// Private Methods

	private static String getCacheName(Page thePage) {

		// Key joins page name, target, type, pageType (byDay when absent) and dispType (empty when
		// absent) with bars; e.g. page P, target T, type H and neither optional property give
		// P|T|H|byDay|.
		String p =  thePage.getName();				// Page name

		String t = (String)thePage.getProperty("target");

		String ty = (String)thePage.getProperty("type");

    	String pageType = (String)thePage.getProperty("pageType");

		if ( pageType == null ) pageType = "byDay";

        String computetype = (String)thePage.getProperty("dispType");

		if ( computetype == null ) computetype = "";

		return new StringBuffer().append(p).append("|").append(t).append("|").append(ty).append("|").append(pageType).append("|").append(computetype).toString();
	}

	private static boolean isShowAll(Page thePage)
	{
		// Only the exact string true counts; null, empty or any other text means paged view.
		boolean ret = false;
		String showAll = (String)thePage.getProperty("showAll");

	    if ( showAll != null )
		{
			if ( showAll.equals("true") )
				ret = true;
		}

		return(ret);
	}

	// Convert the passed in string to a column number, returns the value
	// -1 if it is not an integer.

	private static int _getSortColumn( String aSortValue)
	{
		int result;

		try
		{
			// A null input also yields -1, since parseInt throws NumberFormatException for null.
			result = Integer.parseInt(aSortValue);
		}

		catch (NumberFormatException e)
		{
			result = -1;
		}

		return result;

	}

	private static boolean _getAscending( String aSortState)
	{
		// Only the exact string ascending gives true; null and anything else give false, which
		// getHostMemberInfo treats as descending when the state is non-blank.
		boolean result = false;

		if ("ascending".equals(aSortState))
		{
			result = true;
		}

		return result;
	}
/**
	  *    If a required property is missing, create an error page and set the event
	  *    to be handled by it.  It will display the related localized string.
	     */

	public static EventResult doNull( BajaContext bajaCtx, Page page, PageEvent pe )
	{
		String pageName = page.getName();

		// Overview and member-details pages must carry target and type; checkParams returning true
		// selects a new error page fed by the filled message data, otherwise the same page is
		// returned.
		if ( "monitoring/em2go/hostGroupOverview".equals(pageName) || "monitoring/em2go/hostGroupMemberDetails".equals(pageName))
		{
			MessageData ePage = null;

			// Check for the required properties

			String[] propList = {"target", "type"};

			ePage = new MessageData();
			EventResult newEP;

			if ( PageUtil.checkParams(page, propList, ePage) == true )
			{
				Page errPage = new Page("error");
				UIEventResult aResult = new UIEventResult(errPage);

				aResult.setDataProvider(ePage.toDataProvider());

				newEP = aResult;
			}
			else
			{
					// Set the help topic

					if ( "monitoring/hostGroupOverview".equals(pageName) )
					{
						Help.setHelpTopic(bajaCtx, "oem_admin_cs_host_group_overview");
					}

					else if ( "monitoring/hostGroupMemberDetails".equals(pageName) )
						Help.setHelpTopic(bajaCtx, "oem_admin_cs_host_group_host_list");

					newEP = new EventResult(page);
			}


			return newEP;

		}

 		// The inventory page picks the hardware or operating-system help topic from isHW, the same
 		// flag written into the inventory links.
 		if (("monitoring/em2go/hostGroupInventory".equals(pageName))) {
			MessageData ePage = null;

            String isHW = (String)page.getProperty("isHW");
            if("true".equals(isHW)) 
                        Help.setHelpTopic(bajaCtx, "invhardware_page");
            else    
                        Help.setHelpTopic(bajaCtx, "invoperating_system_page");                                                       
			return new EventResult(page);
		}

		// Any other page passes through unchanged.
		return new EventResult(page);
	}

	/**
	 * Builds the inventory page title from page properties: a hardware heading when isHW is true,
	 * otherwise an operating-system heading, inserted as argument 0 into the localized TITLE
	 * pattern.
	 */
	public static DataObject getTitle( RenderingContext localeCtx, String dataObj, String contextId) {

		BajaContext bajaCtx = BajaRenderingContext.getBajaContext(localeCtx);
		ServletContext servletCtx = (ServletContext)bajaCtx.getService(ServletContext.class, null);
	    HttpServletRequest request = bajaCtx.getServletRequest();
        Page page = BajaRenderingContext.getPage( localeCtx );
		Map contextMap = ContextUtil.getContext(page);

		DictionaryData data = new DictionaryData();
		final String targetName = page.getProperty("target");
		final String targetType = page.getProperty("type");

	    String os = null;

		boolean isHW = "true".equals(page.getProperty("isHW"));

		String os_string = (String)page.getProperty("os");
		if(os_string == null)
			os_string = "";

		String osVersion	= (String)page.getProperty("osVersion");
		if(osVersion == null) osVersion = "";

		String patchlevel	= (String)page.getProperty("patchlevel");
		if(patchlevel == null) patchlevel = "";

		String platform = (String)page.getProperty("platform");
        String hwconf = (String)page.getProperty("systemConfig");
        String hwarch = (String)page.getProperty("machineArchitecture");
        // Without a platform property, platform is joined from systemConfig and
        // machineArchitecture with a space; e.g. only architecture A gives " A", and neither gives
        // a single space.
        if(platform == null) {
            if (hwconf == null) hwconf = "";
            if (hwarch == null) hwarch = "";  

            platform = (new StringBuffer(hwconf).append(" ").append(hwarch)).toString(); 
        }

        final String header = isHW ? getHardwareHeader(platform) : getOSHeader( os_string, osVersion, patchlevel);
	    
        ResourceBundle rb = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
        Object[] args =  new Object[]{header};
        String title = java.text.MessageFormat.format(rb.getString("TITLE"), args);
        data.put("title", title);

		return data;
	}
	/**
	 * Fixed English prefix, not localized; a null host_type appears as the text null through
	 * string concatenation.
	 */
	public static String getHardwareHeader(String host_type) {
		String header = "Hardware: "+host_type;
		return(header);
	}

	/**
	 * Parts are joined by single spaces even when empty; e.g. os A with blank version and patch
	 * level gives "Operating System: A" followed by two spaces.
	 */
	public static String getOSHeader(	String os,
					String osVersion,
					String patchlevel	) {
		String header = "Operating System: "+os+" "+osVersion+" "+patchlevel;
		return(header);
	}
}
