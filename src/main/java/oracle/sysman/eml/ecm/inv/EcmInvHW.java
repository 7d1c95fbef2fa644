/*
 * Builds the hardware inventory pages. The top-level view is a table that groups hosts by system
 * configuration and machine architecture and shows a host count for each group. The drill-down
 * view lists the hosts of one such group. createInventoryTable picks the view from the "showTable"
 * common parameter. The top-level path calls ecm_inv.get_inv_hw_info, keeps the host totals it
 * returns in fields, and puts a "hosts not included" notice above the table. The drill-down path
 * calls ecm_drill.hw_hosts_drill with the systemConfig and machineArchitecture parameters. Each
 * count cell links to EcmDrillControll with showTable=hosts, which is how the drill-down is
 * reached.
 */
package oracle.sysman.eml.ecm.inv;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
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

public class EcmInvHW extends EcmInvBase
{
		protected int totalHostsCount    = 0;
		/**
		 * Sum of the per-group host counts from the last createInventoryTable call; it is reset to
		 * zero at the start of each call.
		 */
		protected int refreshedHosts     = 0;
		protected int totaldbiASCount    = 0;
		/**
		 * Set to "okNode" after a query succeeds and to "errNode" when it throws SQLException.
		 */
		protected String nodeValue;
		/**
		 * Localized ERR_RETRIEVING text that holds the SQL error message; it is set only in the
		 * two catch blocks.
		 */
		private   String errMsg          = null;
		private   static final Category log = Category.getInstance(EcmInvSW.class);
		/**
		 * Passed unchanged to TargetUtil.getTargetDest for each host row; no code in this class
		 * assigns it.
		 */
		Map                map       = null;
		private String    targetsNotIncluded     = null;
		private boolean   areTargetsNotIncluded  = false;
		private Map       properties    = null;
		private String    value         = null;
		/**
		 * Filled from OUT parameter 4 of get_inv_hw_info; with m_hostsCollected it gives the
		 * not-collected count shown by getHostsCollected.
		 */
		private int m_totalHosts;	//totalHosts is the no. of hosts available with an agent
		private int m_hostsCollected;	//hostsCollected is the no. of hosts which were able to get inventory information for the selected feature
		/**
		 * Filled from OUT parameter 6 of get_inv_hw_info and exposed through getNumClients; it
		 * stays 0 until createTopLevelInventoryTable succeeds.
		 */
		private int m_numClients  = 0;

		public EcmInvHW (PageInfo pageInfo, String targetName, String targetType, String sPropName)
		{
			super(pageInfo, targetName, targetType, sPropName);
			m_totalHosts = 0;
			m_hostsCollected = 0;
		}

		public EcmInvHW (RenderingContext rctx, String targetName, String targetType, String sPropName)
		{
			super(rctx, targetName, targetType, sPropName);
			m_totalHosts = 0;
			m_hostsCollected = 0;
		}

		/**
		 * Request-based constructor; the host counters keep their Java default of zero.
		 */
		public EcmInvHW (String consoleServletPath, HttpServletRequest request)
		{
			super(consoleServletPath, request);
		}

		/**
		 * Chooses the parameter source by page type. When m_pageType is true, systemConfig and
		 * machineArchitecture come from the HTTP request; when it is false the map is empty, so
		 * the drill-down label and query get null for both.
		 */
		public Map getParamsMap()
		{
			if (m_pageType)
				return getJSPParamsMap();
			else
				return getUIXParamsMap();
		}

		/**
		 * Copies only the parameters that are present; a missing parameter is left out of the map
		 * rather than stored as null.
		 */
		private Map getJSPParamsMap()
		{
			PageInfo pageInfo  = getPageInfo();
			pageInfo.getProperties();
			Map map     =  new HashMap();
			String systemConfig = m_request.getParameter("systemConfig");
			String machineArchitecture = m_request.getParameter("machineArchitecture");

			if(systemConfig != null)
				map.put("systemConfig",systemConfig);
			if(machineArchitecture != null)
				map.put("machineArchitecture",machineArchitecture);
			return map;
		}

		private Map getUIXParamsMap()
		{
			Map map      = new HashMap();
			return map; //returning blank map
		}


		/**
		 * Sets m_paramsMap and m_commonParams before dispatching, which getHostInvTable depends on
		 * because it reads m_paramsMap without reloading it. Only a showTable value of "hosts"
		 * selects the drill-down; null or any other value gives the top-level table.
		 */
		public UINode createInventoryTable()
		{
			UINode retNode    = null;
			
			m_paramsMap = getParamsMap();
			m_commonParams   = getCommonParams();
			String show = (String) m_commonParams.get("showTable");

			if(show != null)
			{
				if(show.equals("hosts"))
				{
					retNode = getHostInvTable();
				}
				else
				{
					retNode = createTopLevelInventoryTable();
				}
			}
			else
			{
				retNode = createTopLevelInventoryTable();
			}

			return retNode;
		}

		/**
		 * Makes the same choice as createInventoryTable. For "hosts", HW_LABEL is filled with the
		 * configuration, the architecture and an empty third argument; otherwise FUNC_INTRO_HDR is
		 * used. It reloads both parameter maps itself, so it does not depend on
		 * createInventoryTable running first.
		 */
		public String getPageTitle()
		{
			
			String   retStr    = null;

			m_paramsMap = getParamsMap();
			m_commonParams   = getCommonParams();
			String show = (String) m_commonParams.get("showTable");

			if(show != null)
			{
				if(show.equals("hosts"))
				{
					retStr = MessageFormat.format(m_ecmInvRB.getString(EcmInvMsgID.HW_LABEL), new Object[]{(String)m_paramsMap.get("systemConfig"),(String)m_paramsMap.get("machineArchitecture"),""});
				}
				else
				{
					retStr = m_ecmRB.getString("FUNC_INTRO_HDR");
				}
			}
			else
			{
				retStr = m_ecmRB.getString("FUNC_INTRO_HDR");
			}

			return retStr;
		}

		/**
		 * Reads m_totalHosts and m_hostsCollected, so createTopLevelInventoryTable must have
		 * stored them first. If every host was collected it returns an empty text node. Otherwise
		 * it shows HOSTS_NOT_INCL, a 4-pixel spacer, the missing count, a message and the total.
		 * Example: with 10 hosts and 7 collected it shows 3 as a link, then 10.
		 */
		private UINode getHostsCollected()
		{	
			
			int notCollected = m_totalHosts - m_hostsCollected;

			if(notCollected == 0)
			{
				String allRefreshedMsg = m_ecmRB.getString("FUNC_INVENTORY_HOSTS_ALL_REFRESHED_MSG1");
				String refreshedMsg2 = m_ecmRB.getString("FUNC_INVENTORY_HOSTS_REFRESHED_MSG2");

				TextNode t = new TextNode("");
				return t;
			}


			FlowLayoutBean bean = new FlowLayoutBean();

			String SPlitter1 = m_trackRB.getString("HOSTS_NOT_INCL");
			StyledTextBean boldTextBean = new StyledTextBean();
			boldTextBean.setStyleClass("OraInstructionText");
			boldTextBean.setText(SPlitter1);
			bean.addIndexedChild(boldTextBean);

			SpacerBean sp = new SpacerBean();
			sp.setWidth(4);
			bean.addIndexedChild(sp);

			// The missing-count link goes to the track missingConfig page and carries no extra
			// parameters.
			String dest = m_consoleServletPath + "ecm/track/missingConfig";
			String v = Integer.toString(notCollected);

			StyledTextBean bean1 = new StyledTextBean();
			bean1.setStyleClass("OraDataText");
			bean1.setText(v);
			bean1.setDestination(PageUtil.getDestination(dest, null, null));
			bean.addIndexedChild(bean1);

			String s = m_ecmRB.getString("FUNC_INVENTORY_HOSTS_REFRESHED_MSG1");

			StyledTextBean b1 = new StyledTextBean();
			b1.setStyleClass("OraInstructionTextStrong");
			b1.setText(s);
			bean.addIndexedChild(b1);

			String v2 = Integer.toString(m_totalHosts);
			StyledTextBean b2 = new StyledTextBean();
			b2.setStyleClass("OraInstructionTextStrong");
			b2.setText(v2);
			bean.addIndexedChild(b2);
			return bean;
		}



		

		/**
		 * Needs m_paramsMap to be set, which createInventoryTable does before calling it. It sets
		 * the help topic, calls ecm_drill.hw_hosts_drill for the chosen group within the current
		 * target, and renders the returned cursor as the host table.
		 */
		public UINode getHostInvTable()
		{
			UINode            retNode          = null;

			String          systemConfig     = (String)  m_paramsMap.get("systemConfig");
			String          machineArchitecture = (String)  m_paramsMap.get("machineArchitecture");

			ConnectionService mgmtService = (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());

			OracleConnection mgmtConn      = null;
			ResultSet        resultSet     = null;
			OracleCallableStatement callStmt = null;

			// If setting the help topic fails, the error is only traced and the table is still
			// built.
			try {
					Help.setHelpTopic(m_request, "invinstallations_patches_for_an_operating_system");
				}
				 catch (Exception e)
				{
					Trace.displayException(e);
				}
			
			try {
					mgmtConn = (OracleConnection)mgmtService.getConnection(m_request);
					// Parameter 1 is the OUT cursor; parameters 2 to 5 are the configuration,
					// architecture, target name and target type.
					callStmt = (OracleCallableStatement)mgmtConn.prepareCall("begin ecm_drill.hw_hosts_drill(?,?,?,?,?); end;");
					callStmt.clearParameters();
					callStmt.registerOutParameter(1, OracleTypes.CURSOR);
					callStmt.setString(2,systemConfig);
					callStmt.setString(3,machineArchitecture);
					String target = getTargetName();
					String type = getTargetType();
					callStmt.setString(4,getTargetName());
					callStmt.setString(5,getTargetType());


					if (log.isDebugEnabled())
						log.debug("Executing SQL query");
					callStmt.execute();
					if (log.isDebugEnabled())
						log.debug("Finished executing SQL query");


					// The cursor has to be read completely inside createHostInventoryTable,
					// because the finally block closes it right after.
					resultSet = (ResultSet)callStmt.getCursor(1);
					retNode = createHostInventoryTable(resultSet);
					nodeValue = "okNode";
			}
			catch(SQLException se)
			{
				// On failure the error is logged, errMsg gets the localized text, and the raw
				// exception string becomes the returned node. The finally block still closes the
				// cursor, the statement and the connection.
				log.error(se.getMessage(), se);
				nodeValue = "errNode";
				errMsg = MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"), new Object[]{se.getMessage()});
				return new TextNode(se.toString()    );
			}
			finally
			{
				JDBCUtil.close(resultSet);
				JDBCUtil.close(mgmtConn, callStmt);
			}

			return retNode;
		}

		public int getNumClients()
		{
			return m_numClients;
		}

		/**
		 * Calls ecm_inv.get_inv_hw_info for the current target. OUT parameters 4 to 6 fill
		 * m_totalHosts, m_hostsCollected and m_numClients, and the cursor in parameter 1 becomes
		 * the grouped table.
		 */
		private UINode createTopLevelInventoryTable()
		{
			UINode            retNode          = null;
			ConnectionService mgmtService = (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());

			OracleConnection mgmtConn      = null;
			ResultSet        resultSet     = null;
			OracleCallableStatement callStmt = null;

			try
			{
					mgmtConn = (OracleConnection)mgmtService.getConnection(m_request);
					callStmt = (OracleCallableStatement)mgmtConn.prepareCall("begin ecm_inv.get_inv_hw_info(?,?,?,?,?, ?); end;");
					callStmt.clearParameters();
					callStmt.registerOutParameter(1, OracleTypes.CURSOR);
					callStmt.setString(2,getTargetName());
					callStmt.setString(3,getTargetType());
					callStmt.registerOutParameter(4,  OracleTypes.NUMBER);
					callStmt.registerOutParameter(5,  OracleTypes.NUMBER);
					callStmt.registerOutParameter(6,OracleTypes.NUMBER);

					
					callStmt.execute();
					// These values must be stored before getHostsCollected runs below, because it
					// computes the not-collected count from them.
					m_totalHosts   = callStmt.getInt(4);
					m_hostsCollected = callStmt.getInt(5);
					m_numClients = callStmt.getInt(6);

					resultSet = (ResultSet)callStmt.getCursor(1);
					retNode = createInventoryTable(resultSet);
					nodeValue = "okNode";
					{
						// Puts the collection notice above the table; when all hosts were
						// collected the notice is an empty text node.
						StackLayoutBean stack = new StackLayoutBean();
						stack.addIndexedChild(getHostsCollected());
						stack.addIndexedChild(retNode);

						retNode = stack;
					}

			}catch(SQLException se)
		{
				log.error(se.getMessage(), se);
				nodeValue = "errNode";
				errMsg = MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"), new Object[]{se.getMessage()});
				return new TextNode(se.toString());
		}
		
		finally {

		JDBCUtil.close(resultSet);
		JDBCUtil.close(mgmtConn, callStmt);

		}

	return retNode;
	}

	/**
	 * Reads hostname, osname and hwname from each row. Each row dictionary also gets the host page
	 * link and the hardware and OS snapshot URLs. The result is a three-column sortable table
	 * under a header. findColumn throws SQLException when a column is missing, and the caller
	 * turns that into an error node.
	 */
	private UINode createHostInventoryTable(ResultSet theResultSet) throws SQLException
	{
		TableBean hostInvTable      = new TableBean();
		GenDataObjectList tableData = new GenDataObjectList(true);
		GenDataObjectList columnFormats = new GenDataObjectList(false);
		DictionaryData row             = null;
		String  targetName,software,hardware;
		int iTargetName = theResultSet.findColumn("hostname");
		int sw = theResultSet.findColumn("osname");
		int hw = theResultSet.findColumn("hwname");



		while(theResultSet != null  && theResultSet.next())
		{
			targetName = theResultSet.getString(iTargetName);
			software = theResultSet.getString(sw);
			hardware = theResultSet.getString(hw);

			row = new DictionaryData();
			row.put("targetName",targetName);
			// Each host row gets its own link to that host's target page.
			row.put("targetDest",TargetUtil.getTargetDest(m_context, m_request, null, targetName, "host", map));
			row.put("software",software);
			row.put("hardware",hardware);

			String HW_destination = SnapshotUrls.getHardwarePageURL(m_request,targetName,"host",null,null);
			String OS_destination = SnapshotUrls.getOSPageURL(m_request,targetName,"host",null,null);

			row.put("HW_destination",HW_destination);
			row.put("OS_destination", OS_destination);

			tableData.addItem(row);

		}

		HeaderBean tableHeader = new HeaderBean();

		String strOSlabel;
		
		// When the page is scoped to a composite target, HW_LABEL's third argument is the
		// COMPOSITE_TARGET_DRILL_ID_MSG text naming that target; otherwise it is empty.
		if(getTargetName() != null && getTargetType() != null)
		{
			strOSlabel = MessageFormat.format(m_ecmInvRB.getString(EcmInvMsgID.HW_LABEL),(String)m_paramsMap.get("systemConfig"),(String)m_paramsMap.get("machineArchitecture"),MessageFormat.format(m_ecmInvRB.getString(EcmInvMsgID.COMPOSITE_TARGET_DRILL_ID_MSG), new Object[]{getTargetName()}));
		}
		else
		{
			strOSlabel = MessageFormat.format(m_ecmInvRB.getString(EcmInvMsgID.HW_LABEL),(String)m_paramsMap.get("systemConfig"),(String)m_paramsMap.get("machineArchitecture"),"");
		}

		tableHeader.setText(strOSlabel);


		// These keys line up by index with the three names from getHostColumnNames, so column i
		// sorts on hwAttrs[i]. The two arrays must stay the same length.
		String[] hwAttrs    = new String[]{"targetName","software","hardware"};
		String[] hwNames    = getHostColumnNames();
		ColumnInfo[] hwInfo = new ColumnInfo[hwNames.length];

		for (int i = 0; i < hwNames.length; i++)
			hwInfo[i] = new ColumnInfo(hwNames[i], new NamedStringComparator(hwAttrs[i]),true);

		tableData.setColumnInfo(hwInfo);


		String   noHardwareMsg = m_mntrRB.getString("NO_DATA");
		// set page size

		{
			// A block size of zero or less leaves paging as GenDataObjectList sets it.
			if(m_blockSize > 0)
			tableData.setBlockSize(m_blockSize);
		}

		// doSortAndNav returns a new TableBean built from the data, which replaces the one created
		// at the start.
		hostInvTable = doSortAndNav(tableData);
		hostInvTable.setDestination(getTableDest());
		hostInvTable.setTableFormat(TableStyle.getRowBandingFormat());
		hostInvTable.setAlternateText(noHardwareMsg);
		hostInvTable.setColumnHeaderData(tableData.getColumnData());

		SortableHeaderBean columnHeader = new SortableHeaderBean();
		columnHeader.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
		columnHeader.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());

		hostInvTable.setColumnHeaderStamp(columnHeader);

		// Children are added in column order: the host name linking to the host page, the OS name
		// linking to the OS snapshot, then an image link to the hardware snapshot.
		LinkBean hostLink = new LinkBean();

		hostLink.setTextBinding("targetName");
		hostLink.setDestinationBinding("targetDest");
		hostInvTable.addIndexedChild(hostLink);


		LinkBean link2 = new LinkBean();
		link2.setTextBinding("software");
		link2.setDestinationBinding("OS_destination");
		hostInvTable.addIndexedChild(link2);

		LinkBean link3 = new LinkBean();
		link3.setDestinationBinding("HW_destination");
		String context_root = EMServletUtil.getContextPath(m_context);
		String imgURL       = context_root + "/" + ("images/eyeglasses.gif");
		ImageBean icon      = new ImageBean();
		icon.setSource(imgURL);
		link3.addIndexedChild(icon);
		hostInvTable.addIndexedChild(link3);


		// One text format entry for each of the three columns, in the same order as the children.
		row = new DictionaryData();
		row.put("columnDataFormat","textFormat");
		columnFormats.addItem(row);

		row = new DictionaryData();
		row.put("columnDataFormat","textFormat");
		columnFormats.addItem(row);

		row = new DictionaryData();
		row.put("columnDataFormat","textFormat");

		columnFormats.addItem(row);
		hostInvTable.setColumnFormats(columnFormats);


		hostInvTable.setWidth("100%");

		if (! m_pageType)
			hostInvTable.setFormSubmitted(true);

		// ----------------------------------------------------------------
		// Final layout and return needs blank node added before table
		// ----------------------------------------------------------------
		StackLayoutBean bean          = new StackLayoutBean();

		// Final layout is the header, a 10-pixel spacer, then the table.
		bean.addIndexedChild(tableHeader);

		SpacerBean sp = new SpacerBean();

		sp.setHeight(10);

		bean.addIndexedChild(sp);


		bean.addIndexedChild(hostInvTable);

		return bean;

	}

	/**
	 * Builds the grouping table from columns sc, ma and co. Each row name is the trimmed
	 * configuration and architecture joined by a space and trimmed again, and refreshedHosts adds
	 * up the counts. Example: sc "A ", ma null and co 4 give the name "A" and the count "4".
	 */
	private UINode createInventoryTable(ResultSet theResultSet) throws SQLException
	{
		TableBean compInvTable      = new TableBean();
		GenDataObjectList tableData = new GenDataObjectList(true);
		GenDataObjectList columnFormats = new GenDataObjectList(false);
		int compCount,iSysConfig,iMachineArchitecture,iCollCount;
		String sysConfig, machineArchitecture;
		DictionaryData row             = null;
		iSysConfig = theResultSet.findColumn("sc");
		iMachineArchitecture = theResultSet.findColumn("ma");
		iCollCount = theResultSet.findColumn("co");
		refreshedHosts = 0;
		while(theResultSet != null  && theResultSet.next())
		{
			sysConfig = theResultSet.getString(iSysConfig);
			machineArchitecture = theResultSet.getString(iMachineArchitecture);
			compCount = theResultSet.getInt(iCollCount);

			sysConfig = (sysConfig == null) ? "" : sysConfig.trim();
			machineArchitecture = (machineArchitecture == null) ? "" : machineArchitecture.trim();
			row = new DictionaryData();
			row.put("name",((new StringBuffer(sysConfig)).append(" ").append(machineArchitecture)).toString().trim());
			row.put("count",(new StringBuffer().append(compCount).append("")).toString());
			// Set the alt dest only if count is nonzero.
			ArrayMap attrMap;
			// Positive counts link to EcmDrillControll with showTable=hosts, and
			// createInventoryTable later sends that request to getHostInvTable. Rows with a count
			// of zero carry no countDest.
			if (compCount > 0)
			{
				attrMap = new ArrayMap(5);
				attrMap.put("systemConfig",sysConfig);
				attrMap.put("machineArchitecture",machineArchitecture);
				attrMap.put("showTable","hosts");
				attrMap.put("configChoice","HW");
				// If we're here by drill down, preserve the composite target.
				if (getTargetName() != null && getTargetType() != null) {
					attrMap.put("target",getTargetName());
					attrMap.put("type",getTargetType());
				}
				row.put("countDest",  PageUtil.getDestination(m_consoleServletPath + "ecm/inv/EcmDrillControll", null, attrMap));
			}
			tableData.addItem(row);
			refreshedHosts = refreshedHosts + compCount;
		}

		// These keys line up by index with the two names from getColumnNames, so column i sorts on
		// invAttrs[i].
		String[] invAttrs    = new String[]{"name","count"};
		String[] compNames   = getColumnNames();
		ColumnInfo[] invInfo = new ColumnInfo[compNames.length];
		String noHardwareMsg = m_mntrRB.getString("NO_HARDWARE");
		//set paging
		{
			if(m_blockSize > 0)
			tableData.setBlockSize(m_blockSize);
		}

		for (int i = 0; i < compNames.length; i++)
			invInfo[i] = new ColumnInfo(compNames[i], new NamedStringComparator(invAttrs[i]),true);
		tableData.setColumnInfo(invInfo);
		compInvTable = doSortAndNav(tableData);
		compInvTable.setDestination(getTableDest());
		compInvTable.setTableFormat(TableStyle.getRowBandingFormat());
		compInvTable.setAlternateText(noHardwareMsg);
		compInvTable.setColumnHeaderData(tableData.getColumnData());
		SortableHeaderBean columnHeader = new SortableHeaderBean();
		columnHeader.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
		columnHeader.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
		compInvTable.setColumnHeaderStamp(columnHeader);
		columnHeader.getDestination();

		StyledTextBean nameText = new StyledTextBean();
		nameText.setTextBinding("name");
		compInvTable.addIndexedChild(nameText);

		LinkBean link2 = new LinkBean();
		link2.setTextBinding("count");
		link2.setDestinationBinding("countDest");
		compInvTable.addIndexedChild(link2);

		// Column widths are split 85/15 between the text name column and the numeric count column.
		row = new DictionaryData();
		row.put("columnDataFormat","textFormat");
		row.put("width","85%");
		columnFormats.addItem(row);
		row = new DictionaryData();
		row.put("columnDataFormat","numberFormat");
		row.put("width","15%");
		columnFormats.addItem(row);
		compInvTable.setColumnFormats(columnFormats);
		compInvTable.setWidth("100%");

		if (! m_pageType)
			compInvTable.setFormSubmitted(true);

		return compInvTable;
	}

		public String getPullDownLabel()
		{
			return m_ecmInvRB.getString(EcmInvMsgID.HW_PULLDOWN_LABEL);
		}

		/**
		 * Two headers, in the same order as invAttrs in createInventoryTable: hardware name, then
		 * number of hosts.
		 */
		public String[] getColumnNames()
		{
			String[] colNames = new String[2];
			colNames[0] = m_hostRB.getString("HARDWARE");
			colNames[1] = m_hostRB.getString("NO_OF_HOSTS");
			return colNames;
		}

		/**
		 * Three headers, in the same order as hwAttrs in createHostInventoryTable: host, OS, then
		 * hardware details.
		 */
		public String[] getHostColumnNames()
		{
			String[] colNames = new String[3];

			colNames[0] = m_ecmInvRB.getString(EcmInvMsgID.HOST);
			colNames[1] = m_ecmInvRB.getString(EcmInvMsgID.OS);
			colNames[2] = m_ecmEngRB.getString("HW_DETAILS");
			return colNames;
		}
}
