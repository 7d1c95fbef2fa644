/*
 * Builds the operating-system inventory pages as UIX node trees from Oracle PL/SQL procedures.
 * createInventoryTable reads the "showTable" common parameter and chooses a page: the top-level OS
 * summary, the hosts running one OS, the patches for one OS, or the hosts that have or lack one
 * patch. Each page builder opens a connection from ConnectionService, calls an ecm_inv or
 * ecm_drill procedure whose parameter 1 is a cursor, and passes that cursor to a private overload
 * that turns each row into a DictionaryData row of a sortable TableBean. Drill links send os,
 * osVersion, patchLevel, target, type and a new showTable value back to the EcmDrillControll path,
 * so one page leads to the next. The builders read m_paramsMap and m_commonParams, so
 * createInventoryTable or getPageTitle must fill them first; on SQLException a builder sets
 * nodeValue and errMsg and returns a TextNode holding the exception text.
 */
package oracle.sysman.eml.ecm.inv;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.FormattedTextBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.BreadCrumbsBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EcmInvOS extends EcmInvBase implements EcmInvPatchesInterface
{
	protected int totalHostsCount = 0;
	protected int refreshedHosts = 0;
	protected int totaldbiASCount = 0;
	/**
	 * Set to "okNode" after a table is built and to "errNode" when a query fails.
	 */
	protected String nodeValue;
	/**
	 * Holds the localized ERR_RETRIEVING message with the SQL error text after the most recent
	 * failed query.
	 */
	private String errMsg=null;
	private static final Category log = Category.getInstance(EcmInvSW.class);
	private ResourceBundle mntrRB = null;
	/**
	 * Passed as the context map to TargetUtil.getTargetDest and ContextUtil.setContext when host
	 * and patch links are built.
	 */
	Map map  =  null;
	String consoleServletPath = null;
	private ResourceBundle track = null;
	private String targetsNotIncluded=null;
	private boolean areTargetsNotIncluded=false;
	private ResourceBundle ecmRB = null;
	private java.util.Map properties = null;
	private String value = null;
	private ResourceBundle hostRB = null;
	/**
	 * Total host count from out parameter 4 of the top-level query; getHostsCollected compares it
	 * with m_hostsCollected.
	 */
	private int m_totalHosts;
	/**
	 * Count of hosts whose configuration was collected, from out parameter 5 of the top-level
	 * query.
	 */
	private int m_hostsCollected;
	/**
	 * Client count from out parameter 6 of the top-level query; it stays 0 until that query runs.
	 */
	private int m_numClients = 0;

	/**
	 * Zeroes both host counters so that getHostsCollected sees no missing hosts before the
	 * top-level query has run.
	 */
	public EcmInvOS(PageInfo pi,String tname_in, String ttype_in, String configtype)
	{
		super(pi, tname_in, ttype_in,configtype);
		m_totalHosts 	  = 0;
		m_hostsCollected     = 0;
	}

	/**
	 * Request-based construction; the host counters keep their field default of 0.
	 */
	public EcmInvOS(String configtype, HttpServletRequest req)
	{
		super(configtype, req);
	}
	/**
	 * Same as the PageInfo constructor but takes a rendering context; the host counters start at
	 * zero.
	 */
	public EcmInvOS(RenderingContext ctx,String tname_in, String ttype_in, String configtype)
	{
		super(ctx, tname_in, ttype_in,configtype);
		m_totalHosts 	  = 0;
		m_hostsCollected     = 0;
	}


	/**
	 * Reads the counters filled by createTopLevelInventoryTable, so it is only meaningful after
	 * that query. When every host was collected it returns an empty TextNode. Otherwise it returns
	 * one flow line: the "hosts not included" text, the missing count linked to the
	 * missing-configuration page, a message, then the total. Example: 10 total and 7 collected
	 * gives remaining 3, shown as a link with the text "3", followed by "10".
	 */
	private UINode getHostsCollected()
	{
		int remaining = m_totalHosts - m_hostsCollected;
		if (remaining == 0)
		{
			String allRefreshed = m_ecmRB.getString("FUNC_INVENTORY_HOSTS_ALL_REFRESHED_MSG1");
			return new TextNode("");
		}

		// The children are added in display order, and a 4-pixel spacer separates the instruction
		// text from the count.
		FlowLayoutBean reporthosts = new FlowLayoutBean();
		String hostsNotIncluded = m_trackRB.getString("HOSTS_NOT_INCL");
		StyledTextBean text = new StyledTextBean();
		text.setStyleClass("OraInstructionText");
		text.setText(hostsNotIncluded);
		reporthosts.addIndexedChild(text);
		SpacerBean spacer1 = new SpacerBean();
		spacer1.setWidth(4);
		reporthosts.addIndexedChild(spacer1);
		StyledTextBean link = new StyledTextBean();
		link.setStyleClass("OraDataText");
		link.setText(Integer.toString(remaining));
		// The missing count links to the ecm/track/missingConfig page under the console servlet
		// path, with no extra parameters.
		link.setDestination(PageUtil.getDestination(m_consoleServletPath + "ecm/track/missingConfig",null,null));
		reporthosts.addIndexedChild(link);
		StyledTextBean text1 = new StyledTextBean();
		text1.setStyleClass("OraInstructionTextStrong");
		text1.setText(m_ecmRB.getString("FUNC_INVENTORY_HOSTS_REFRESHED_MSG1"));
		reporthosts.addIndexedChild(text1);
		StyledTextBean text2 = new StyledTextBean();
		text2.setStyleClass("OraInstructionTextStrong");
		text2.setText(Integer.toString(m_totalHosts));
		reporthosts.addIndexedChild(text2);
		return reporthosts;
	}
	/**
	 * m_pageType chooses the source: true reads JSP request parameters, and false gives an empty
	 * map, so every later get returns null.
	 */
	public Map getParamsMap()
	{
		if(m_pageType)
			return getJSPParamsMap();
		else
			return getUIXParamsMap();
	}
	/**
	 * Copies only the four known keys, and only when the request has them, so an absent parameter
	 * is absent from the map rather than mapped to null. The patch-name key comes from
	 * EcmInvConstants.OS_PATCHNAME.
	 */
	private Map getJSPParamsMap()
	{
		getPageInfo().getProperties();
		Map map = new HashMap();
		String patchLevelKey = "patchLevel";
		String osVersionKey = "osVersion";
		String osKey = "os";
		String patchNameKey = EcmInvConstants.OS_PATCHNAME;
		String  patchLevel = m_request.getParameter(patchLevelKey);
		String  osVersion = m_request.getParameter(osVersionKey);
		String  os = m_request.getParameter(osKey);
		String  patchName = m_request.getParameter(patchNameKey);
		if(patchLevel != null)
			map.put(patchLevelKey,patchLevel);
		if(osVersion != null)
			map.put(osVersionKey,osVersion);
		if(os != null)
			map.put(osKey,os);
		if(patchName != null)
			map.put(patchNameKey,patchName);
		return map;
	}
	/**
	 * Returns a new empty map on every call, so callers on UIX pages see null for os, osVersion,
	 * patchLevel and patchName.
	 */
	private Map getUIXParamsMap()
	{
		return new HashMap();
	}
	/**
	 * Refreshes m_paramsMap and m_commonParams before it dispatches, because every builder below
	 * reads them. Example: showTable "osNoPatch" calls createHostWithPatchTable, which then picks
	 * the not-installed procedure. "hostNoPatch" returns null. Any other value, or no value, gives
	 * the top-level summary.
	 */
	public UINode createInventoryTable()
	{
		UINode retVal = null;
		m_paramsMap = getParamsMap();
		m_commonParams = getCommonParams();
		String showTable = (String) m_commonParams.get("showTable");
		
		if (showTable != null)
		{
        	if (showTable.equals("hosts"))
        	{
				retVal = createHostInventoryTable();
        	}
        	else if (showTable.equals("patches"))
        	{
            	retVal = createPatchesTable();
        	}
        	else if (showTable.equals("osWithPatch") || showTable.equals("osNoPatch"))
        	{
            	retVal = createHostWithPatchTable();
        	}
        	else if (showTable.equals("hostNoPatch"))
        	{
            	// no table is built for this choice
        	}
			else
			{
				retVal = createTopLevelInventoryTable();
			}
		}
		else
		{
			retVal = createTopLevelInventoryTable();
		}
		
		return retVal;
	}
	/**
	 * Uses the same showTable dispatch as createInventoryTable, so the title always matches the
	 * table shown. It also refreshes m_paramsMap and m_commonParams, so it can be the first call
	 * made on the object.
	 */
	public String getPageTitle()
	{
		String title = null;
		m_paramsMap = getParamsMap();
		m_commonParams = getCommonParams();
        String showTable = (String) m_commonParams.get("showTable");
        
        if (showTable != null)
        {
            if (showTable.equals("hosts"))
            {
            	title = MessageFormat.format(m_ecmInvRB.getString("OS_LABEL"),
                                            (String)m_paramsMap.get("os"),
                                            (String)m_paramsMap.get("osVersion"),
                                            (String)m_paramsMap.get("patchLevel"),
                                            "");
            }
            else if (showTable.equals("patches"))
            {
            	// The OS parts are joined without separators here. Example: os "X", osVersion "5"
            	// and patchLevel "2" give "X52" as the first format argument.
            	title = MessageFormat.format(m_ecmInvRB.getString("OS_PATCHES_HEADER"),
                                            ((String)m_paramsMap.get("os"))+((String)m_paramsMap.get("osVersion"))+((String)m_paramsMap.get("patchLevel")),
                                            "");
            }
            else if (showTable.equals("osWithPatch"))
            {
            	title = MessageFormat.format(m_ecmInvRB.getString("PATCHES_INSTALLED_HEADER"),
	                                        (String)m_paramsMap.get("patchName"));
            }
			else if (showTable.equals("osNoPatch"))
            {
            	title = MessageFormat.format(m_ecmInvRB.getString("PATCHES_NOT_INSTALLED_HEADER"),
                                            (String)m_paramsMap.get("patchName"));
            }
            else
			{
				title = m_ecmRB.getString ("FUNC_INTRO_HDR");
			}
            
        }
        else
        {
        	title = m_ecmRB.getString ("FUNC_INTRO_HDR");
        }
			
		return title;
	}
	/**
	 * Returns the value read by the last top-level query, or 0 if that query has not run.
	 */
	public int getNumClients()
	{
		return m_numClients;
	}

	/**
	 * Runs ecm_inv.get_inv_os_info for the current target, stores the three returned counts, and
	 * stacks the not-collected hosts line above the OS summary table.
	 */
	private UINode createTopLevelInventoryTable()
	{
		UINode return_node = null;
		OracleConnection con = null;
		OracleCallableStatement pstmt = null;
		ResultSet m_rset = null;
		
		ConnectionService conService =
        (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());
		try
		{
			con = (OracleConnection) conService.getConnection(m_request);
			
			// The parameters are: 1 the result cursor, 2 and 3 the target name and type (both may
			// be null), and 4 to 6 numeric out values.
			pstmt = (OracleCallableStatement) con.prepareCall
					("begin ecm_inv.get_inv_os_info(?,?,?,?,?, ?); end;");

            pstmt.clearParameters();
		
			// register out parameters
			pstmt.registerOutParameter(1, OracleTypes.CURSOR);
			pstmt.setString(2, getTargetName());
			pstmt.setString(3, getTargetType());
			pstmt.registerOutParameter(4, OracleTypes.NUMBER);
            pstmt.registerOutParameter(5, OracleTypes.NUMBER);
			pstmt.registerOutParameter(6, OracleTypes.NUMBER);

			if (log.isDebugEnabled())
			{
				log.debug("executing top level OS query");
			}
			
			pstmt.execute();
			
			if (log.isDebugEnabled())
			{
				log.debug("finished executing top level OS query");
			}
			
            // Out parameters can only be read after execute. These three fields must be set before
            // getHostsCollected runs below.
            m_totalHosts = pstmt.getInt(4);
            m_hostsCollected = pstmt.getInt(5);
			m_numClients = pstmt.getInt(6);
            
			m_rset=pstmt.getCursor(1);
			
			// The cursor is read completely here, because the finally block closes it before the
			// method returns.
			UINode mainNode = createInventoryTable(m_rset);
        
			nodeValue = "okNode";

			// The status line goes above the table, so getHostsCollected is called only after the
			// counters are set.
			StackLayoutBean column = new StackLayoutBean();
		
			column.addIndexedChild(getHostsCollected());
			column.addIndexedChild(mainNode);

			return_node = column;
		}
		catch (SQLException ex)
		{
			log.error(ex.getMessage(), ex);
			nodeValue = "errNode";
			errMsg=MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"),
											ex.getMessage());
			// On failure the page shows the raw exception text, while errMsg keeps the localized
			// message.
			return_node = new TextNode(ex.toString());
		}
		finally
		{
			// Runs on both the success path and the error path. The cursor is closed first, then
			// the statement and the connection.
			JDBCUtil.close(m_rset);
			JDBCUtil.close(con, pstmt);
		}
		
		return  return_node;
	}

	/**
     * Builds the operating system summary table from the result set.
     * @return TableBean The table listing each operating system with its host count and patch state
	 * @throws SQLException
     */
	private UINode createInventoryTable(ResultSet osRSet) throws SQLException
	{
		
		TableBean table = new TableBean();
		GenDataObjectList tabItemData = new GenDataObjectList(true);
		
		GenDataObjectList columnData = new GenDataObjectList(false);

		// findColumn throws SQLException if the procedure's cursor no longer returns one of these
		// column names.
		int name_i = osRSet.findColumn("name");
		int basever_i = osRSet.findColumn("base_version");
		int updatelvl_i = osRSet.findColumn("update_level");
		int counts_i = osRSet.findColumn("num_hosts");
		int patched_i = osRSet.findColumn("patched");
		String name_j;
		int count_j;
		String patched_j;
		String basever;
		String updatelvl;
		// Reset on each call, so the sum below covers only the rows of this result.
		refreshedHosts = 0;

		// The cursor is not null here, so the loop ends only through the break when next() returns
		// false.
		while (osRSet != null)
		{
			if (osRSet.next())
			{
				name_j= osRSet.getString(name_i);
				basever = osRSet.getString(basever_i);
				updatelvl = osRSet.getString(updatelvl_i);
				count_j= osRSet.getInt(counts_i);
				patched_j = osRSet.getString(patched_i);
				String nameValue;

				// Null columns become empty strings so that the trim and concatenation below never
				// meet null.
				if (name_j == null)
				{
					name_j = "";
				}
				if (basever == null)
				{
					basever = "";
				}
				if (updatelvl == null)
				{
					updatelvl = "";
					}

				// Example: name "X", base version "5" and an empty update level give "X 5 "; the
				// trim at the put turns it into "X 5".
				nameValue = name_j.trim()+" "+basever.trim()+" "+updatelvl.trim();
				
				DictionaryData dd = new DictionaryData();
				dd.put("name",nameValue.trim());
				dd.put("count",count_j+"");
				
				ArrayMap lnkMap = new ArrayMap(6);
				lnkMap.put("os",name_j.trim());
				lnkMap.put("osVersion",basever.trim());
				lnkMap.put("patchLevel",updatelvl.trim());
				lnkMap.put("configChoice","OS");
				if(getTargetName() != null && getTargetType() != null)
				{
					lnkMap.put("target",getTargetName());
					lnkMap.put("type",getTargetType());
				}
				// The clone is taken before showTable is set, so the two link maps differ only in
				// their drill-specific keys: lnkMap goes to the patches page and lnkMap1 to the
				// hosts page.
				ArrayMap lnkMap1 = (ArrayMap)lnkMap.clone();
				// The comparison ignores case through toUpperCase. Only a "YES" row gets
				// patchDest, so the patch cell links only when patches exist and otherwise shows
				// plain NO1 text.
				if (patched_j.toUpperCase().equals("YES"))
				{
					lnkMap.put("showTable","patches");
					dd.put("patch",m_trackRB.getString("YES1"));
					
					dd.put("patchDest",PageUtil.getDestination(
									m_consoleServletPath + "ecm/inv/EcmDrillControll",
									null,lnkMap));
				}
				else
				{
					dd.put("patch",m_trackRB.getString("NO1"));
				}
				
				// A zero count gets no countDest, so the count cell renders as plain text rather
				// than as a link to an empty host list.
				if (count_j > 0)
				{
					lnkMap1.put("isHW","false");
					lnkMap1.put("showTable","hosts");
					dd.put("countDest",PageUtil.getDestination(
						m_consoleServletPath + "ecm/inv/EcmDrillControll",
						null,lnkMap1));
				}
				tabItemData.addItem(dd);
				
				// Example: rows with 4 and 6 hosts leave refreshedHosts at 10.
				refreshedHosts += count_j;
			}
			else
			{
				break;
			}
		}

		// The sort keys line up with getColumnNames by index: name, count, patch. The loop indexes
		// sortKeys by the number of column names, so both arrays must grow together.
		String sortKeys[] = {"name","count","patch"};
		String columnNames[] = getColumnNames();
		ColumnInfo cInfo[] = new ColumnInfo[columnNames.length];

		for(int i = 0; i < columnNames.length; i++)
		{
			cInfo[i] = new ColumnInfo(columnNames[i],new NamedStringComparator(sortKeys[i]),true);
		}
		tabItemData.setColumnInfo(cInfo);

		String noDataText = m_mntrRB.getString("NO_OPERATING_SYSTEM");


		// doSortAndNav returns the table that is actually used, so every setting below goes on
		// that returned table.
		table = new TableBean("inventoryTable", tabItemData);

		// A block size of zero or less leaves the list's default row count per page.
		if (m_blockSize > 0)
		{    
			tabItemData.setBlockSize(m_blockSize);
		}

		table = doSortAndNav(tabItemData);
		
		table.setDestination(getTableDest());
		table.setTableFormat(TableStyle.getRowBandingFormat());
		table.setAlternateText(noDataText);
		table.setColumnHeaderData(tabItemData.getColumnData());

		SortableHeaderBean stamp = new SortableHeaderBean();
		stamp.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
		stamp.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
		table.setColumnHeaderStamp(stamp);

		// The three children must stay in the same order as the headers and the three columnData
		// formats below.
		StyledTextBean column1 = new StyledTextBean();
		column1.setTextBinding("name");
		table.addIndexedChild(column1);


		LinkBean column2 = new LinkBean();
		column2.setTextBinding("count");
		column2.setDestinationBinding("countDest");
		table.addIndexedChild(column2);
		
		column2 = new LinkBean();
		column2.setTextBinding("patch");
		column2.setDestinationBinding("patchDest");
		table.addIndexedChild(column2);

		// The widths split the table 70/15/15 across name, host count and patch state.
		DictionaryData dd = new DictionaryData();
		dd.put("columnDataFormat","textFormat");
		dd.put("width","70%");
		columnData.addItem(dd);
		dd = new DictionaryData();
		dd.put("columnDataFormat","numberFormat");
		dd.put("width","15%");
		columnData.addItem(dd);

		dd = new DictionaryData();
		dd.put("columnDataFormat","textFormat");
		dd.put("width","15%");
		columnData.addItem(dd);

		table.setColumnFormats(columnData);

		table.setWidth("100%");
		table.getDestination();
		// UIX pages mark the table as form-submitted. JSP pages skip this step.
		if(!m_pageType)
			table.setFormSubmitted(true);
		return table;

	}

	/**
	 * Reads os, osVersion and patchLevel from m_paramsMap, so that map must already be filled. A
	 * null or empty value is sent to the procedure as a single space.
	 */
	public UINode createHostInventoryTable()
	{
        UINode resultNode = null;

        String patchLevel = (String)m_paramsMap.get("patchLevel");
        String osVersion = (String)m_paramsMap.get("osVersion");
        String os = (String)m_paramsMap.get("os");

        if (patchLevel == null || patchLevel.equals(""))
        {
            patchLevel = " ";
        }
        if (osVersion == null || osVersion.equals(""))
        {
            osVersion = " ";
        }
        if (os == null || os.equals(""))
        {
            os = " ";
        }

		OracleConnection con = null;
		OracleCallableStatement pstmt = null;
		ResultSet m_rset = null;
		
		ConnectionService conService =
        (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());

		try
		{
			// A failure to set the help topic is only traced and does not stop the query.
			Help.setHelpTopic(m_request,
							   "invoperating_system_page");
		} catch (Exception ex)
		{
			Trace.displayException(ex);
		}

		try
		{
			con = (OracleConnection) conService.getConnection(m_request);
			
			// The parameters are: 1 the cursor, 2 to 4 the OS, version and level, and 5 and 6 the
			// target name and type.
			pstmt = (OracleCallableStatement) con.prepareCall
					("begin ecm_drill.os_hosts_drill(?,?,?,?,?,?); end;");
            
			pstmt.clearParameters();

            pstmt.registerOutParameter(1, OracleTypes.CURSOR);
			pstmt.setString(2, os);
            pstmt.setString(3, osVersion);
            pstmt.setString(4, patchLevel);
			pstmt.setString(5, getTargetName());
            pstmt.setString(6, getTargetType());

			if (log.isDebugEnabled())
			{
				log.debug("executing OS hosts query");
			}

		
			pstmt.execute();
			
			if (log.isDebugEnabled())
			{
				log.debug("finished executing OS hosts query");
			}

			m_rset=pstmt.getCursor(1);
			
			// The rows are consumed here, before the finally block closes the cursor.
			UINode mainNode = createHostInventoryTable(m_rset);
        
			nodeValue = "okNode";

			resultNode = mainNode;
		}
		catch (SQLException ex)
		{
			log.error(ex.getMessage(), ex);
			nodeValue = "errNode";
			errMsg=MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"),
											ex.getMessage());
			// Returning from the catch block still runs the finally block, so the resources are
			// closed on this path too.
			return  new TextNode(ex.toString());
		}
		finally
		{
			JDBCUtil.close(m_rset);
			JDBCUtil.close(con, pstmt);
		}
	

			return resultNode;

		
	}

    /**
     * showTable chooses the procedure and help topic: "osWithPatch" selects the installed variant,
     * and every other value selects the not-installed one. The OS values get the same
     * blank-to-space rule as createHostInventoryTable.
     */
    public UINode createHostWithPatchTable()
	{
        UINode resultNode = null;

        String patchLevel = (String)m_paramsMap.get("patchLevel");
        String osVersion = (String)m_paramsMap.get("osVersion");
        String os = (String)m_paramsMap.get("os");

        if (patchLevel == null || patchLevel.equals(""))
        {
            patchLevel = " ";
        }
        if (osVersion == null || osVersion.equals(""))
        {
            osVersion = " ";
        }
        if (os == null || os.equals(""))
        {
            os = " ";
        }

        // The patch name is bound as it is, without the blank-to-space substitution.
        String patchName = (String)m_paramsMap.get(EcmInvConstants.OS_PATCHNAME);

		OracleConnection con = null;
		OracleCallableStatement pstmt = null;
		ResultSet m_rset = null;
		
		ConnectionService conService =
        (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());

        String target = (String)m_commonParams.get("showTable");
		try
		{
            if (target.equals("osWithPatch"))
            {
                Help.setHelpTopic(m_request,"invinstallations_operating_system_patch");
            }
            else
            {
                Help.setHelpTopic(m_request,"invinstallations_operating_system_patch_not_installed");
            }
            
		} catch (Exception ex)
		{
			Trace.displayException(ex);
		}

		try
		{
			con = (OracleConnection) conService.getConnection(m_request);
            
            if (target.equals("osWithPatch"))
            {
                pstmt = (OracleCallableStatement) con.prepareCall
                        ("begin ecm_drill.os_with_patch_drill(?,?,?,?,?,?,?); end;");
            }
            else
            {
                pstmt = (OracleCallableStatement) con.prepareCall
                        ("begin ecm_drill.os_no_patch_drill(?,?,?,?,?,?,?); end;");
            }
			
			pstmt.clearParameters();

            // The parameters are: 1 the cursor, 2 to 4 the OS, version and level, 5 the patch
            // name, and 6 and 7 the target name and type. Both procedures take this same order.
            pstmt.registerOutParameter(1, OracleTypes.CURSOR);
			pstmt.setString(2, os);
            pstmt.setString(3, osVersion);
            pstmt.setString(4, patchLevel);
			pstmt.setString(5, patchName);
            pstmt.setString(6, getTargetName());
            pstmt.setString(7, getTargetType());

			if (log.isDebugEnabled())
			{
				log.debug("executing OS hosts with patch query");
			}

		
			pstmt.execute();
			
			if (log.isDebugEnabled())
			{
				log.debug("finished executing OS hosts with patch query");
			}

			m_rset=pstmt.getCursor(1);
			
			UINode mainNode = createHostWithPatchTable(m_rset);
        
			nodeValue = "okNode";

			resultNode = mainNode;
		}
		catch (SQLException ex)
		{
			log.error(ex.getMessage(), ex);
			nodeValue = "errNode";
			errMsg=MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"),
											ex.getMessage());
			return  new TextNode(ex.toString());
		}
		finally
		{
			JDBCUtil.close(m_rset);
			JDBCUtil.close(con, pstmt);
		}
	

			return resultNode;

		
	}

	/**
	 * Each row gives a host link to the host's target page, a hardware link to its hardware
	 * snapshot, and an icon link to its OS snapshot. Above the table it adds breadcrumbs, a header
	 * and a description.
	 */
	private UINode createHostWithPatchTable(ResultSet rset) throws SQLException
	{
		TableBean table;
		GenDataObjectList tabItemData = new GenDataObjectList(true);
		GenDataObjectList columnData = new GenDataObjectList(false);

		int hostname_i = rset.findColumn("hostname");
		int osname_i = rset.findColumn("osname");
        int hwname_i = rset.findColumn("hwname");
		
		String hostname_j;
		String osname_j;
        String hwname_j;

		// The loop ends through the break when the cursor has no more rows.
		while (rset != null)
		{
			if (rset.next())
			{
				hostname_j = rset.getString(hostname_i);
                osname_j = rset.getString(osname_i);
                hwname_j = rset.getString(hwname_i);
				
				DictionaryData dd = new DictionaryData();
				dd.put("targetName", hostname_j);
				dd.put("targetDest",TargetUtil.getTargetDest(m_context, m_request, null, hostname_j, "host", map));
	                        dd.put("software",osname_j);
                            dd.put("hardware",hwname_j);
                dd.put("HW_destination",SnapshotUrls.getHardwarePageURL(m_request, hostname_j, "host", null, null));
                dd.put("OS_destination",SnapshotUrls.getOSPageURL(m_request, hostname_j, "host", null, null));
				
				tabItemData.addItem(dd);
			}
			else
			{
				break;
			}
		}
            // showTable is read again to choose the installed or not-installed wording for the
            // header and the description.
            String target = (String)m_commonParams.get("showTable");

        HeaderBean table_hdrbean = new HeaderBean();
            
        String headString = "";
        if (target.equals("osWithPatch"))
        {
            headString = "PATCHES_INSTALLED_HEADER";
        }
        else
        {
            headString = "PATCHES_NOT_INSTALLED_HEADER";
        }
        String finalHeader = "";
        if (getTargetName() == null || getTargetType() == null)
        {
            finalHeader = MessageFormat.format(m_ecmInvRB.getString(headString),
                                 (String)m_paramsMap.get("patchName"));
        }
		
        else
        {
			  finalHeader =  MessageFormat.format(m_ecmInvRB.getString(headString),(String)m_paramsMap.get("patchName"));
        }
			
        table_hdrbean.setText(finalHeader);

		// The sort keys match getHostColumnNames by index. The third column shows only an icon,
		// but it sorts by the software value.
		String sortKeys[] = {"targetName", "hardware", "software"};
		String columnNames[] = getHostColumnNames();
		ColumnInfo cInfo[] = new ColumnInfo[columnNames.length];

		for(int i = 0; i < columnNames.length; i++)
            cInfo[i] = new ColumnInfo(columnNames[i],new NamedStringComparator(sortKeys[i]),true);

		tabItemData.setColumnInfo(cInfo);
		
		FlowLayoutBean reporthosts=new FlowLayoutBean();
		FormattedTextBean text =  new FormattedTextBean(); 
		text.setStyleClass("OraInstructionText");

        // Java concatenation turns a missing part into the text "null". Example: "X", "5" and "2"
        // give "X 5 2".
        String label = (String)m_paramsMap.get("os");
        label+=" ";
        label+=(String)m_paramsMap.get("osVersion");
        label+=" ";
        label+=(String)m_paramsMap.get("patchLevel");

        String message = "";
        if (target.equals("osWithPatch"))
        {
            // The patch name and the OS label are escaped with escapeMarkup before they go into
            // the FormattedTextBean text.
            message = MessageFormat.format(m_ecmInvRB.getString("OS_WITH_PATCH"),
                                                escapeMarkup((String)m_paramsMap.get("patchName")),
                                                escapeMarkup(label));
        }
        else
        {
            message = MessageFormat.format(m_ecmInvRB.getString("OS_NO_PATCH"),
                                                escapeMarkup((String)m_paramsMap.get("patchName")),
                                                escapeMarkup(label));
        }
		String desc = message;
		text.setText(desc);
		
		
        String noDataText = m_mntrRB.getString("NO_DATA");
		if (m_blockSize > 0)
			tabItemData.setBlockSize(m_blockSize);

		// Settings are applied to the table returned by doSortAndNav.
		table = doSortAndNav(tabItemData);
		table.setDestination(getTableDest());
		table.setTableFormat(TableStyle.getRowBandingFormat());
		table.setAlternateText(noDataText);
		table.setColumnHeaderData(tabItemData.getColumnData());

		SortableHeaderBean stamp = new SortableHeaderBean();
		stamp.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
		stamp.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
		table.setColumnHeaderStamp(stamp);

		LinkBean column2 = new LinkBean();
		column2.setTextBinding("targetName");
		column2.setDestinationBinding("targetDest");
		table.addIndexedChild(column2);
		
		column2 = new LinkBean();
		column2.setTextBinding("hardware");
		column2.setDestinationBinding("HW_destination");
		table.addIndexedChild(column2);		

		// The third column is a link whose child is the eyeglasses image under the context path,
		// bound to the OS snapshot URL.
		column2 = new LinkBean();
        String contextPath = EMServletUtil.getContextPath(m_context);
        ImageBean imagebean = new ImageBean();
        imagebean.setSource(
                new StringBuffer().append(contextPath).append("/").append("images/eyeglasses.gif").toString());

        column2.addIndexedChild(imagebean);
		column2.setDestinationBinding("OS_destination");
		table.addIndexedChild(column2);

		DictionaryData dd = new DictionaryData();
		dd.put("columnDataFormat","textFormat");
		columnData.addItem(dd);
		dd = new DictionaryData();
		dd.put("columnDataFormat","textFormat");
		columnData.addItem(dd);

		dd = new DictionaryData();
		dd.put("columnDataFormat","textFormat");
		columnData.addItem(dd);

		table.setColumnFormats(columnData);
		
		if(!m_pageType)
			table.setFormSubmitted(true);

        String os = (String)m_paramsMap.get("os");
        String osVersion = (String)m_paramsMap.get("osVersion");
        String patchLevel = (String)m_paramsMap.get("patchLevel");

		// The first crumb links back to the patches page for the same OS and target. The second
		// crumb is the current header as plain text.
		BreadCrumbsBean bcb = new BreadCrumbsBean();
		bcb.setOrientation("horizontal");

		LinkBean bullet = new LinkBean();
		// Uses the spaced OS label and an empty second argument. The last three parameters of the
		// crumb link mirror the map that createInventoryTable(ResultSet) builds for its patches
		// link.
		String text1 = MessageFormat.format(m_ecmInvRB.getString("OS_PATCHES_HEADER"),label,"");
		bullet.setText(text1);
		ArrayMap lnkMap = new ArrayMap(6);
		lnkMap.put("os",os);
		lnkMap.put("osVersion",osVersion);
		lnkMap.put("patchLevel",patchLevel);
		lnkMap.put("configChoice","OS");
		lnkMap.put("showTable","patches");
		if(getTargetName() != null && getTargetType() != null)
		{
			lnkMap.put("target",getTargetName());
			lnkMap.put("type",getTargetType());
		}
		bullet.setDestination(PageUtil.getDestination(
						  m_consoleServletPath + "ecm/inv/EcmDrillControll",
						  null,lnkMap));

		bcb.addIndexedChild(bullet);

		// current page shown as plain text at the end of the bread crumbs
		StyledTextBean off = new StyledTextBean();
		off.setStyleClass("oraInstructionText");
		off.setText(finalHeader);
		bcb.addIndexedChild(off);


        table.setWidth("100%");

		// Display order is breadcrumbs, spacer, header, spacer, description, table. The same
		// SpacerBean instance is added twice.
		StackLayoutBean column = new StackLayoutBean();
		column.addIndexedChild(bcb);
		
		SpacerBean spacer = new SpacerBean();
		spacer.setHeight(10);
		column.addIndexedChild(spacer);
		column.addIndexedChild(table_hdrbean);
		column.addIndexedChild(spacer);
		column.addIndexedChild(text);
		column.addIndexedChild(table);

		return column;

	}


	/**
     * Creates a <code>UINode</code> that represents the Patches Summary data in
     * a table format.
     *
     * @return UINode The UINode that displays patches summary information
     */
    public UINode createPatchesTable()
    {
    	// The OS values get the same blank-to-space rule as the other drill builders before they
    	// are bound.
    	UINode table = null;

        String patchLevel = (String)m_paramsMap.get("patchLevel");
        String osVersion = (String)m_paramsMap.get("osVersion");
        String os = (String)m_paramsMap.get("os");
		int instCount = 0;
        if (patchLevel == null || patchLevel.equals(""))
        {
            patchLevel = " ";
        }
        if (osVersion == null || osVersion.equals(""))
        {
            osVersion = " ";
        }
        if (os == null || os.equals(""))
        {
            os = " ";
        }

		ConnectionService conService =
			(ConnectionService) ServiceUtil.getService(m_context,
                                ConnectionService.class.getName());
		OracleConnection con = null;
		OracleCallableStatement pstmt = null;
		ResultSet m_rset = null;

		try
		{
			Help.setHelpTopic(m_request, 
						"invinstallations_patches_for_an_operating_system");
		} catch (Exception ex)
		{
			Trace.displayException(ex);
		}

		try
		{
			con = (OracleConnection) conService.getConnection(m_request);

			// The parameters are: 1 the cursor, 2 a numeric out value, 3 to 5 the OS, version and
			// level, and 6 and 7 the target name and type.
			pstmt = (OracleCallableStatement) con.prepareCall
				("begin ecm_drill.os_patches_drill(?,?,?,?,?,?,?); end;");
		
            pstmt.clearParameters();
			pstmt.registerOutParameter(1, OracleTypes.CURSOR);
            pstmt.registerOutParameter(2, OracleTypes.NUMBER);
            pstmt.setString(3, os);
            pstmt.setString(4, osVersion);
            pstmt.setString(5, patchLevel);
			pstmt.setString(6, getTargetName());
            pstmt.setString(7, getTargetType());

			if (log.isDebugEnabled())
			{
				log.debug("executing OS patches query");
			}

			pstmt.execute();

			if (log.isDebugEnabled())
			{
				log.debug("finished executing OS patches query");
			}
            
			m_rset=pstmt.getCursor(1);
            // This out number is the total that each patch's installed count is subtracted from to
            // get its not-installed count.
            instCount = pstmt.getInt(2);
            
			// The cursor is consumed before the finally block closes it.
			UINode innerTable = createPatchesTable(m_rset, instCount);

			nodeValue = "okNode";
            
                        table = innerTable;
		} 
		catch (SQLException ex)
		{
			log.error(ex.getMessage(), ex);
			nodeValue = "errNode";
			errMsg=MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"),
											ex.getMessage());
			return  new TextNode(ex.toString());		
		}
		finally
		{
			JDBCUtil.close(m_rset);
			JDBCUtil.close(con, pstmt);
		}
		
		return table;
	}

	/**
     * Builds the table of hosts running the selected operating system.
     * @return UINode The header and the table of matching hosts
	 * @throws SQLException
     */
	private UINode createHostInventoryTable(ResultSet rset) throws SQLException
	{
		TableBean table;
		GenDataObjectList tabItemData = new GenDataObjectList(true);
		GenDataObjectList columnData = new GenDataObjectList(false);

		int hostname_i = rset.findColumn("hostname");
		int osname_i = rset.findColumn("osname");
        int hwname_i = rset.findColumn("hwname");
		
		String hostname_j;
		String osname_j;
        String hwname_j;

		// The loop stops through the break once next() returns false.
		while (rset != null)
		{
			if (rset.next())
			{
				hostname_j = rset.getString(hostname_i);
                osname_j = rset.getString(osname_i);
                hwname_j = rset.getString(hwname_i);
				
				DictionaryData dd = new DictionaryData();
				dd.put("targetName", hostname_j);
				dd.put("targetDest",TargetUtil.getTargetDest(m_context, m_request, null, hostname_j, "host", map));
                                    dd.put("software",osname_j);
                                    dd.put("hardware",hwname_j);
                dd.put("HW_destination",SnapshotUrls.getHardwarePageURL(m_request, hostname_j, "host", null, null));
                dd.put("OS_destination",SnapshotUrls.getOSPageURL(m_request, hostname_j, "host", null, null));
				
				tabItemData.addItem(dd);
			}
			else
			{
				break;
			}
		}
        HeaderBean table_hdrbean = new HeaderBean();
        String finalHeader = "";
        // With a target, the fourth OS_LABEL argument is the composite-target message naming it.
        // Without one, that argument is an empty string.
        if (getTargetName() == null || getTargetType() == null)
        {
            finalHeader = MessageFormat.format(m_ecmInvRB.getString("OS_LABEL"),
                                         (String)m_paramsMap.get("os"),
                                         (String)m_paramsMap.get("osVersion"),
                                         (String)m_paramsMap.get("patchLevel"),
                                          "");
        }
        else
        {
            finalHeader = MessageFormat.format(m_ecmInvRB.getString("OS_LABEL"),
                                         (String)m_paramsMap.get("os"),
                                         (String)m_paramsMap.get("osVersion"),
                                         (String)m_paramsMap.get("patchLevel"),
                    MessageFormat.format(m_ecmInvRB.getString("COMPOSITE_TARGET_DRILL_ID_MSG"),
                                         getTargetName()));
        }
			
        table_hdrbean.setText(finalHeader);

		// The sort keys are indexed by getHostColumnNames: host, hardware, OS details.
		String sortKeys[] = {"targetName", "hardware", "software"};
		String columnNames[] = getHostColumnNames();
		ColumnInfo cInfo[] = new ColumnInfo[columnNames.length];

		for(int i = 0; i < columnNames.length; i++)
            cInfo[i] = new ColumnInfo(columnNames[i],new NamedStringComparator(sortKeys[i]),true);

		tabItemData.setColumnInfo(cInfo);
		
        String noDataText = m_mntrRB.getString("NO_DATA");
		if (m_blockSize > 0)
			tabItemData.setBlockSize(m_blockSize);

		table = doSortAndNav(tabItemData);
		table.setDestination(getTableDest());
		table.setTableFormat(TableStyle.getRowBandingFormat());
		table.setAlternateText(noDataText);
		table.setColumnHeaderData(tabItemData.getColumnData());

		SortableHeaderBean stamp = new SortableHeaderBean();
		stamp.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
		stamp.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
		table.setColumnHeaderStamp(stamp);

		LinkBean column2 = new LinkBean();
		column2.setTextBinding("targetName");
		column2.setDestinationBinding("targetDest");
		table.addIndexedChild(column2);
		
		column2 = new LinkBean();
		column2.setTextBinding("hardware");
		column2.setDestinationBinding("HW_destination");
		table.addIndexedChild(column2);		

        // The OS column shows only the eyeglasses icon, linking to the host's OS snapshot.
        column2 = new LinkBean();
        column2.setDestinationBinding("OS_destination");
        String contextPath = EMServletUtil.getContextPath(m_context);
        ImageBean imagebean = new ImageBean();
        imagebean.setSource(
                new StringBuffer().append(contextPath).append("/").append("images/eyeglasses.gif").toString());

        column2.addIndexedChild(imagebean);
        table.addIndexedChild(column2);

		DictionaryData dd = new DictionaryData();
		dd.put("columnDataFormat","textFormat");
		columnData.addItem(dd);
		dd = new DictionaryData();
		dd.put("columnDataFormat","textFormat");
		columnData.addItem(dd);

		dd = new DictionaryData();
		dd.put("columnDataFormat","textFormat");
		columnData.addItem(dd);

		table.setColumnFormats(columnData);
		
		if(!m_pageType)
			table.setFormSubmitted(true);
        table.setWidth("100%");
                // Display order is header, a 10-pixel spacer, then the table.
                StackLayoutBean column = new StackLayoutBean();
                column.addIndexedChild(table_hdrbean);
                SpacerBean spacer = new SpacerBean();
                spacer.setHeight(10);
                column.addIndexedChild(spacer);
                column.addIndexedChild(table);

		return column;
	}
	
	/**
	 * Builds one row per patch with its installed and not-installed host counts. Each count links
	 * to the matching host drill only when it is above zero.
	 */
	private UINode createPatchesTable(ResultSet osRSet, int instCount) throws SQLException
	{
		TableBean table;
		GenDataObjectList tabItemData = new GenDataObjectList(true);
		
		GenDataObjectList columnData = new GenDataObjectList(false);
		
		// These values come from m_paramsMap and not from the space-substituted copies sent to the
		// procedure, so links carry the values as they arrived.
		String os = (String)m_paramsMap.get("os");
        String osVersion = (String)m_paramsMap.get("osVersion");
        String patchLevel = (String)m_paramsMap.get("patchLevel");

		int name_i = osRSet.findColumn("name");
		int instcount_i = osRSet.findColumn("instcount");
		String name_j;
		String instcount_j;
		String notinst_j;

		while (osRSet != null)
		{
			if (osRSet.next())
			{
				name_j= osRSet.getString(name_i);
				instcount_j = osRSet.getString(instcount_i);
				// instcount is read as a string, so a null or non-numeric value makes parseInt
				// throw NumberFormatException. Example: a total of 12 and a row value of "5" give
				// "7".
				notinst_j = Integer.toString(instCount - Integer.parseInt(instcount_j));

				DictionaryData dd = new DictionaryData();
				dd.put(EcmInvConstants.OS_PATCHNAME, name_j);
				dd.put(EcmInvConstants.OS_PATCHINST_COUNT, instcount_j);
				dd.put(EcmInvConstants.OS_PATCHNOTINST_COUNT, notinst_j);
				
				// The context from map is copied in first, and the OS and patch keys set after it
				// take precedence if they collide.
				ArrayMap lnkMap= new ArrayMap(5);
				ContextUtil.setContext(lnkMap,map);
				lnkMap.put(EcmInvConstants.OS,os);
				lnkMap.put(EcmInvConstants.OS_VERSION,osVersion);
				lnkMap.put(EcmInvConstants.OS_PATCHLEVEL,patchLevel);
				lnkMap.put(EcmInvConstants.OS_PATCHNAME, name_j);
                lnkMap.put("showTable", "osWithPatch");
                lnkMap.put("configChoice",m_configType);
                if(getTargetName() != null && getTargetType() != null)
				{
					lnkMap.put("target",getTargetName());
					lnkMap.put("type",getTargetType());
				}


		String url="";
		String pathAndInfo = 
			new StringBuffer().append(m_request.getContextPath()).append(m_request.getServletPath()).append("/").append("monitoring/hostGroupInventory").toString();

	                // A zero installed count gets no link, so the cell shows plain "0".
	                if(Integer.parseInt(instcount_j) > 0)
                  {

			url = PageUtil.getDestination(
                                        m_consoleServletPath + "ecm/inv/EcmDrillControll",
                                        null,lnkMap);

                        dd.put(EcmInvConstants.OS_PATCHES_INST_LINK,url);
                  }
               // This map is built like lnkMap but with showTable "osNoPatch", so its link opens
               // the hosts missing this patch.
               ArrayMap lnkMap1 = new ArrayMap(5);
               ContextUtil.setContext(lnkMap1, map);
               lnkMap1.put(EcmInvConstants.OS, os);
               lnkMap1.put(EcmInvConstants.OS_VERSION, osVersion);
               lnkMap1.put(EcmInvConstants.OS_PATCHLEVEL,patchLevel);
               lnkMap1.put(EcmInvConstants.OS_PATCHNAME, name_j);
               lnkMap1.put("showTable", "osNoPatch");
               lnkMap1.put("configChoice",m_configType);
               if(getTargetName() != null && getTargetType() != null)
			   {
					lnkMap1.put("target",getTargetName());
					lnkMap1.put("type",getTargetType());
			   }
				String destination1 = "";	
                // The not-installed link is stored under two keys. Only OS_PATCHES_NOTINST_LINK is
                // bound to a column below.
                if(Integer.parseInt(notinst_j) > 0)
                {

			destination1 = PageUtil.getDestination(m_consoleServletPath +"ecm/inv/EcmDrillControll",
                                            null,lnkMap1);
                        dd.put("patchDest",destination1);
                        dd.put(EcmInvConstants.OS_PATCHES_NOTINST_LINK,destination1);
                }

				tabItemData.addItem(dd);
			}
			else
			{
				break;
			}
		}

		String	osLabel = (String)m_paramsMap.get("os");
		osLabel+=" ";
		osLabel+=(String)m_paramsMap.get("osVersion");
		osLabel+=" ";
		osLabel+=(String)m_paramsMap.get("patchLevel");
		
		FormattedTextBean text = new FormattedTextBean();
		text.setStyleClass("OraInstructionText");
		String desc = " ";
		// The label is escaped once and used as both the first and third argument of
		// OS_PATCHES_LBL.
		String osLabelText = escapeMarkup(osLabel);
		// With a target, the middle argument is the escaped composite-target message. Without one,
		// it is an empty string.
		if(getTargetName() != null && getTargetType() != null)
		{
			desc = MessageFormat.format(m_ecmInvRB.getString("OS_PATCHES_LBL"),
														osLabelText,
                        								MessageFormat.format(m_ecmInvRB.getString("COMPOSITE_TARGET_DRILL_ID_MSG"),
                                         				escapeMarkup(getTargetName())), 
														osLabelText);
        }
        else
        {
			desc = MessageFormat.format(m_ecmInvRB.getString("OS_PATCHES_LBL"),
															osLabelText,"",osLabelText);
        }
		text.setText(desc);
	
		// The sort keys match getPatchesColumnNames by index: name, installed, not installed.
		String sortKeys[] = {EcmInvConstants.OS_PATCHNAME, EcmInvConstants.OS_PATCHINST_COUNT, EcmInvConstants.OS_PATCHNOTINST_COUNT};
		String columnNames[] = getPatchesColumnNames();
		ColumnInfo cInfo[] = new ColumnInfo[columnNames.length];

		for(int i = 0; i < columnNames.length; i++)
		{
			cInfo[i] = new ColumnInfo(columnNames[i],new NamedStringComparator(sortKeys[i]),true);
		}
		tabItemData.setColumnInfo(cInfo);
		
		String noDataText = m_mntrRB.getString("NO_DATA");
		if (m_blockSize > 0)
		{    
			tabItemData.setBlockSize(m_blockSize);
		}
		table = doSortAndNav(tabItemData);
		table.setDestination(getTableDest());
		table.setTableFormat(TableStyle.getRowBandingFormat());
		table.setAlternateText(noDataText);
		table.setColumnHeaderData(tabItemData.getColumnData());

		SortableHeaderBean stamp = new SortableHeaderBean();
		stamp.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
		stamp.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
		table.setColumnHeaderStamp(stamp);

        StyledTextBean column1 = new StyledTextBean();
		column1.setTextBinding(EcmInvConstants.OS_PATCHNAME);
		table.addIndexedChild(column1);

		LinkBean column2 = new LinkBean();
		column2.setTextBinding(EcmInvConstants.OS_PATCHINST_COUNT);
		column2.setDestinationBinding(EcmInvConstants.OS_PATCHES_INST_LINK);
		table.addIndexedChild(column2);

        LinkBean column3 = new LinkBean();
		column3.setTextBinding(EcmInvConstants.OS_PATCHNOTINST_COUNT);
		column3.setDestinationBinding(EcmInvConstants.OS_PATCHES_NOTINST_LINK);
		table.addIndexedChild(column3);

		// The formats are text for the patch name and number for the two count columns, in column
		// order.
		DictionaryData dd = new DictionaryData();
		dd.put("columnDataFormat","textFormat");
		columnData.addItem(dd);

		dd = new DictionaryData();
		dd.put("columnDataFormat","numberFormat");
		columnData.addItem(dd);

		dd = new DictionaryData();
		dd.put("columnDataFormat","numberFormat");
		columnData.addItem(dd);

		table.setColumnFormats(columnData);

		if(!m_pageType)
			table.setFormSubmitted(true);

		HeaderBean table_hdr = new HeaderBean();
			
		// With a target the OS parts are separated by spaces ("X 5 2"). Without one they are
		// joined directly ("X52"), the same as the getPageTitle patches title.
		if(getTargetName() != null && getTargetType() != null)
		{
			table_hdr.setText(MessageFormat.format(m_ecmInvRB.getString("OS_PATCHES_HEADER"),
								((String)m_paramsMap.get("os")+" "+(String)m_paramsMap.get("osVersion")+" "+(String)m_paramsMap.get("patchLevel")),
                                MessageFormat.format(m_ecmInvRB.getString("COMPOSITE_TARGET_DRILL_ID_MSG"), getTargetName())
                                ));
		}
		else
		{
				table_hdr.setText(MessageFormat.format(m_ecmInvRB.getString("OS_PATCHES_HEADER"),
					((String)m_paramsMap.get("os")+(String)m_paramsMap.get("osVersion")+(String)m_paramsMap.get("patchLevel")),""));
		}

        // This table is 80% wide, while the other tables use 100%.
        table.setWidth("80%");
        
		// Display order is header, description, a 10-pixel spacer, then the table.
		StackLayoutBean column = new StackLayoutBean();
        column.addIndexedChild(table_hdr);
		column.addIndexedChild(text);
        SpacerBean spacer = new SpacerBean();
        spacer.setHeight(10);
        column.addIndexedChild(spacer);
		column.addIndexedChild(table);
        
        return column;
	}
	
    /**
     * Replaces &, <, > and the double quote with their entities and copies every other character
     * unchanged. null gives null. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
     */
    private static String escapeMarkup(String s)
    {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getPullDownLabel()
    {
        return m_ecmInvRB.getString("OS_PULLDOWN_LABEL");
    }

	/**
	 * The three headers come from three bundles, in the order that createInventoryTable(ResultSet)
	 * uses for its sort keys and children.
	 */
	public String [] getColumnNames()
	{
		return new String []{
			m_ecmInvRB.getString("OS_PULLDOWN_LABEL"),
			m_hostRB.getString("NO_OF_HOSTS"),
		m_trackRB.getString("OS_PATCHES_LBL")};
	}

    /**
     * The headers for host, hardware and OS details are in the order of the host tables' sort keys
     * and link columns.
     */
    public String [] getHostColumnNames()
    {
        return new String []{
            m_ecmInvRB.getString("HOST"),
            m_ecmInvRB.getString("HARDWARE"),
            m_ecmEngRB.getString("OS_DETAILS") 
        };

    }

	/**
	 * The headers for patch name, installed count and not-installed count are in the order of
	 * createPatchesTable's sort keys.
	 */
	public String [] getPatchesColumnNames()
	{
		return new String []
			{m_trackRB.getString("OS_PATCHNAME_LBL"), 
			m_trackRB.getString("OS_PATCHINST_LBL"),
			m_trackRB.getString("OS_PATCHNOTINST_LBL") };
	}
}
