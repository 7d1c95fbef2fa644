/*
 * Builds the data behind an inventory home page for installed software, operating systems or
 * hardware. The constructor reads view state from a session cache entry: the chosen configuration
 * type, the sort column and direction, and the start row. It then calls the database procedure
 * emd_mntr.get_ecm_homepage_info and turns the returned cursor into a sortable, paged UIX table.
 * The static handle methods run on user actions and only rewrite that cache entry under
 * "oracle.sysman.eml.ecm.EcmHome"; the next bean that is constructed reads the new values. The
 * configuration type picks one of three row layouts, which decide the columns, the links and the
 * host and target counts that the getters return.
 */
package oracle.sysman.eml.ecm.home;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.util.EcmResourceBundle;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.resources.HostResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Java Bean that executes the database procedure to get inventory data
 * and creates the inventory table
 */
public class EcmHomeBean {
	/**
	 * Servlet context used to look up the CacheManager and ConnectionService services and the
	 * ORACLE_HELP configuration.
	 */
	private ServletContext   m_context            = null;
	private HttpServletRequest m_request            = null;
	/**
	 * Set only when the software view is built; it stays false for the operating system and
	 * hardware views.
	 */
	private boolean          m_areTargetsNotIncluded  = false;
	/**
	 * Formatted OF_LBL message ("not included" count of total), left null unless the software view
	 * was built.
	 */
	private String           m_targetsNotIncluded   = null;
	/**
	 * Out parameter 3 of the procedure; the base from which getHostMissingConfigCount subtracts.
	 */
	private int              m_totalHostsCount     = 0;
	/**
	 * Starts as out parameter 5, but the operating system and hardware views overwrite it with the
	 * sum of their num_hosts column.
	 */
	private int              m_refreshedHosts      = 0;
	private TableBean        m_inventoryTable      = null;
	/**
	 * Reset to false by the constructor; changes only through setGroup.
	 */
	private boolean          m_isGroup;
	/**
	 * Set to "okNode" after the table is built, or "errNode" when a SQLException is caught.
	 */
	private String           m_nodeValue           = null;
	/**
	 * Stays null unless loading failed with a SQLException.
	 */
	private String           m_errMsg              = null;
	/**
	 * Rebuilt from scratch on each getConfigTypes call.
	 */
	private GenDataObjectList m_configTypeList      = null;
	/**
	 * Comes from the cache entry, or defaults to "db_app_software" when absent.
	 */
	private String           m_configType          = null;

	private static final Category m_log            = Category.getInstance(EcmHomeBean.class);

	/**
	 * Ends with "/" so link targets can be appended directly.
	 */
	private String             m_consoleServletPath = null;
	/**
	 * Ends with "/"; only used to build image URLs.
	 */
	private String             m_contextPath       = null;

	/**
	 * Column index as text, parsed in createInventoryTable; text that does not parse leaves column
	 * 0.
	 */
	private String             m_sortValue;
	/**
	 * "ascending" selects one sort direction; any other non-blank value selects the other.
	 */
	private String             m_sortState;
	/**
	 * 1-based start row for paging, parsed the same way as the sort column.
	 */
	private String             m_value;

	/**
	 * Out parameter 4, the total that the summed software instances are compared against.
	 */
	private int                m_totaldbiASCount   = 0;

	/**
	 * target context
	 */
	private Map                m_map;
	/**
	 * Page properties from which the target context m_map is read.
	 */
	private Map                m_properties        = null;
	/**
	 * Bundles are fetched with the request so labels follow the request's settings.
	 */
	private ResourceBundle     m_mntrRB;
	private ResourceBundle     m_hostRB;
	private ResourceBundle     m_ecmRB;
	private ResourceBundle     m_trackRB;

	/**
	 * EcmHomeBean constructor
	 * @param info PageInfo object
	 */
	public EcmHomeBean(PageInfo info) {
		// These fields must be set before initEcmHomeData runs, because loading uses the context,
		// request, target context and bundles.
		m_context = info.getServletContext();
		m_request = info.getServletRequest();
		m_properties = info.getProperties();

		// Get target context information
		m_map = ContextUtil.getContext(m_properties);
		// Get path to the console deployment
		m_consoleServletPath = EMServletUtil.getConsoleServletPath(m_context) + "/";
		// Get path to this deployment
		m_contextPath = EMServletUtil.getContextPath(m_context) + "/";
		m_mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
		m_hostRB = NLSUtil.getBundle(HostResourceBundle.class.getName(), m_request);
		m_ecmRB = NLSUtil.getBundle(EcmResourceBundle.class.getName(), m_request);
		m_trackRB = NLSUtil.getBundle(TrackResourceBundle.class.getName(), m_request);

		// Add the image.
		m_request.setAttribute("metricErrorImage", m_contextPath + "images/metricError.gif");
		m_request.setAttribute("helpImage", m_contextPath + "images/infoicon_active.gif");

		// Cleared before loading; callers that need a group page call setGroup afterwards.
		m_isGroup = false;

		// Runs last because it needs every field above; it fills the table, the counts and the
		// error state.
		initEcmHomeData();

	} // constructor

	/**
	 * This method indicates whether current page is related to a group or target.
	 * @return Boolean This method returns a boolean value, whether the page is related to a group or target
	 */
	public boolean isGroup() {
		return m_isGroup;
	}
  /**
   * This method sets a boolean value indicating whether current page is related to a group or target
   * @param isGroup
   */
	public void setGroup(boolean isGroup) {
		// Only flips the flag; the already built table is not rebuilt.
		m_isGroup = isGroup;
	}
  /**
   * This method returns a boolean value, if any targets not included
   * @return Boolean  This method returns a boolean value, if any targets not included
   */
	public boolean getAnyTargetsNotIncluded() {
		// True only when the software view found fewer instances than m_totaldbiASCount.
		return m_areTargetsNotIncluded;
	}

  /**
   * This method returns the target which not included
   * @return String
   */
	public String getTargetsNotIncluded() {
		// Null for the operating system and hardware views.
		return m_targetsNotIncluded;
	}

  /**
   * This method returns the getMissingConfigLink
   * @return String with MissingConfigLink
   */
	public String getMissingConfigLink() {
		// Independent of the loaded data; it points at the console's missing configuration page.
		return PageUtil.getDestination(m_consoleServletPath + "ecm/track/missingConfig", null, null);
	}
  /**
   * This method returns the getHostMissingConfigCount
   * @return int with HostMissingConfigCount
   */
	public int getHostMissingConfigCount() {
		// With 10 hosts in total and 7 refreshed, this returns 3; in the operating system and
		// hardware views the refreshed figure is the sum of num_hosts rows.
		return m_totalHostsCount - m_refreshedHosts;
	}
  /**
   * This method returns the getTotalHostsCount
   * @return int with TotalHostsCount
   */
	public int getTotalHostsCount() {
		return m_totalHostsCount;
	}
  /**
   * This method returns a boolean value, if any hosts not included
   * @return Boolean returns a boolean value, if any hosts not included
   */
	public boolean getAnyHostsNotIncluded() {
		// True only for a positive difference; zero or less yields false.
		if (getHostMissingConfigCount() > 0)
			return true;
		else
			return false;
	}
  /**
   * This method returns the nodevalue
   * @return String with nodevalue
   */
	public String getNodeValue() {
		// Lets the page choose between the table node and the error node.
		return m_nodeValue;
	}
  /**
   * This method returns the ErrorMessage
   * @return String with ErrorMessage
   */
	public String getErrorMessage() {
		// Message built from the ERR_RETRIEVING pattern with the SQL error text as argument {0}.
		return m_errMsg;
	}
  /**
   * This method returns the SelectedConfigType
   * @return String with SelectedConfigType
   */
	public String getSelectedConfigType() {
		// Never null after construction, because of the default applied while loading.
		return m_configType;
	}
  /**
   * This method returns the InventoryTable
   * @return UINode returns the InventoryTable
   */
	public UINode getInventoryTable() {
		// Null when loading failed before the table was created.
		return m_inventoryTable;
	}

  /**
   * This method returns the list of Config Types
   * @return DataObjectList returns the list of Config Types
   */
	public DataObjectList getConfigTypes() {
		// Item order sets dropdown order, and the "value" strings must match those compared in
		// createInventoryTable; any other value falls into the software layout.
		m_configTypeList = new GenDataObjectList(false);
		DictionaryData softwareTypes = new DictionaryData();
		softwareTypes.put("text", m_ecmRB.getString("FUNC_INSTALLED_SOFTWARE_LBL"));
		softwareTypes.put("value", "db_app_software");
		m_configTypeList.addItem(softwareTypes);

		DictionaryData opSystemType = new DictionaryData();
		opSystemType.put("text", m_trackRB.getString("ENTERPRISE_OPERATING_SYSTEMS"));
		opSystemType.put("value", "operating_systems");
		m_configTypeList.addItem(opSystemType);

		DictionaryData hardwareType = new DictionaryData();
		hardwareType.put("text", m_trackRB.getString("ENTERPRISE_HARDWARE"));
		hardwareType.put("value", "hardware");
		m_configTypeList.addItem(hardwareType);

		return m_configTypeList;
	}

  /**
   * This method select the Help Topics Value
   * @param context visual context
   * @param helpKey the key of a resource
   * @return String with the help topic
   */
	public String selectHelpTopicsValue(RenderingContext context, String helpKey) {
		// Expects the ORACLE_HELP attribute to hold a Configuration; when no help provider is
		// configured, the method returns null instead of a topic.
		Configuration oh = (Configuration) m_context.getAttribute("ORACLE_HELP");
		OracleHelpProvider sd = (OracleHelpProvider) oh.getProperty(Configuration.HELP_PROVIDER);
		return sd != null ? (String) sd.selectHelpTopicsValue(context, helpKey) : null;
	}

  /**
   * This method handles the events of viewConfig action
   * @param info PageInfo object
   */
	public static void handleViewConfig(PageInfo info) {
		//load parameters
		HttpServletRequest theRequest = info.getServletRequest();
		// Handles a change of configuration type and resets sort and paging, so the next table
		// uses column 0 and the first page.
		HttpSession theSession = theRequest.getSession();
		ServletContext theContext = info.getServletContext();
		// A missing or whitespace-only choice keeps whatever type was cached before.
		String configType = theRequest.getParameter("configChoice");
		CacheManager theCacheManager = (CacheManager) ServiceUtil
				.getService(theContext, CacheManager.class.getName());
		// Same session key that initEcmHomeData reads, so the next page load sees these values.
		HashMap cachedObject = (HashMap) theCacheManager.getCachedObject(theSession,
				"oracle.sysman.eml.ecm.EcmHome");

		// First use in this session starts from an empty state map.
		if (cachedObject == null) {
			cachedObject = new HashMap();
		}
		if (configType != null && !(configType.trim().length() <= 0))
			cachedObject.put("configType", configType);
		// Sort and page are cleared even when the type did not change.
		cachedObject.put("sortValue", null);
		cachedObject.put("sortState", null);
		cachedObject.put("value", null);
		// The whole map is written back with Long.MAX_VALUE as the last argument.
		theCacheManager.setCachedObject(theSession, "oracle.sysman.eml.ecm.EcmHome", cachedObject,
				Long.MAX_VALUE);
	}

  /**
   * This method handles the events of GoTo action
   * @param info PageInfo object
   */
	public static void handleGoTo(PageInfo info) {

		//load parameters
		HttpServletRequest theRequest = info.getServletRequest();
		HttpSession theSession = theRequest.getSession();
		ServletContext theContext = info.getServletContext();
		// "value" is the 1-based start row the table posts when the user pages.
		String goTo = theRequest.getParameter("value");

		CacheManager theCacheManager = (CacheManager) ServiceUtil
				.getService(theContext, CacheManager.class.getName());
		HashMap cachedObject = (HashMap) theCacheManager.getCachedObject(theSession,
				"oracle.sysman.eml.ecm.EcmHome");

		// When no cache entry exists yet, an empty map is stored and the requested value is not
		// recorded.
		if (cachedObject == null) {
			cachedObject = new HashMap();
		} else {
			// A blank value is stored as null, which createInventoryTable treats as row 1.
			if (goTo != null && !(goTo.trim().length() <= 0))
				cachedObject.put("value", goTo);
			else
				cachedObject.put("value", null);
		}
		theCacheManager.setCachedObject(theSession, "oracle.sysman.eml.ecm.EcmHome", cachedObject,
				Long.MAX_VALUE);

	}

  /**
   * This method handles the events of Sort action
   * @param info PageInfo object
   */
	public static void handleSort(PageInfo info) {

		//load parameters
		HttpServletRequest theRequest = info.getServletRequest();
		HttpSession theSession = theRequest.getSession();
		ServletContext theContext = info.getServletContext();
		// "value" carries the clicked column index and "state" the sort direction text.
		String goTo = theRequest.getParameter("value");
		String ascending = theRequest.getParameter("state");
		CacheManager theCacheManager = (CacheManager) ServiceUtil
				.getService(theContext, CacheManager.class.getName());
		HashMap cachedObject = (HashMap) theCacheManager.getCachedObject(theSession,
				"oracle.sysman.eml.ecm.EcmHome");

		// As in handleGoTo, with no cache entry only an empty map is stored.
		if (cachedObject == null) {
			cachedObject = new HashMap();
		} else {
			if (goTo != null && !(goTo.trim().length() <= 0))
				cachedObject.put("sortValue", goTo);
			else
				cachedObject.put("sortValue", null);
			if (ascending != null && !(ascending.trim().length() <= 0))
				cachedObject.put("sortState", ascending);
			else
				cachedObject.put("sortState", null);
			// Changing the sort returns to the first page.
			cachedObject.put("value", null);
		}
		theCacheManager.setCachedObject(theSession, "oracle.sysman.eml.ecm.EcmHome", cachedObject,
				Long.MAX_VALUE);

	}

  /**
   * This method is used to execute procedure to get inventory data and initialize inventory table
   */
	private void initEcmHomeData() {
		// Reads state written by the static handlers, then queries the database.
		HttpSession theSession = m_request.getSession();
		CacheManager theCacheManager = (CacheManager) ServiceUtil
				.getService(m_context, CacheManager.class.getName());
		HashMap cachedObject = (HashMap) theCacheManager.getCachedObject(theSession,
				"oracle.sysman.eml.ecm.EcmHome");

		// Without a cache entry all four view fields stay null and defaults apply.
		if (cachedObject != null) {
			m_configType = (String) cachedObject.get("configType");
			m_sortValue = (String) cachedObject.get("sortValue");
			m_sortState = (String) cachedObject.get("sortState");
			m_value = (String) cachedObject.get("value");
		}
		if (m_configType == null)
			m_configType = "db_app_software";
		ConnectionService svc = (ConnectionService) ServiceUtil.getService(m_context,
				ConnectionService.class.getName());
		// begin getting inventory data
		OracleConnection conn = null;
		OracleCallableStatement cstmt = null;
		ResultSet rset = null;
		try {
			// Connection comes from the ConnectionService for this request; it is closed in the
			// finally block.
			conn = (OracleConnection) svc.getConnection(m_request);

			// Parameter 1 is the configuration type, 2 a result cursor, and 3 to 5 the host total,
			// the instance total and the refreshed host count.
			cstmt = (OracleCallableStatement) conn
					.prepareCall("begin emd_mntr.get_ecm_homepage_info(?,?,?,?,?); end;");
			cstmt.clearParameters();
			cstmt.setString(1, m_configType);
			cstmt.registerOutParameter(2, OracleTypes.CURSOR);
			// Out parameters for the host and target counts
			cstmt.registerOutParameter(3, java.sql.Types.NUMERIC);
			cstmt.registerOutParameter(4, java.sql.Types.NUMERIC);
			cstmt.registerOutParameter(5, java.sql.Types.NUMERIC);

			cstmt.execute();

			// Counts are read first; createInventoryTable may overwrite m_refreshedHosts and reads
			// m_totaldbiASCount.
			m_totalHostsCount = cstmt.getInt(3);
			m_totaldbiASCount = cstmt.getInt(4);
			m_refreshedHosts = cstmt.getInt(5);

			rset = cstmt.getCursor(2);

			createInventoryTable(rset);

			// Reached only when the table was built without a SQLException.
			m_nodeValue = "okNode";
		} // try
		catch (SQLException sqle) {
			// On failure m_inventoryTable stays null, because every SQL call in
			// createInventoryTable happens before the table is created.
			m_log.error(sqle.getMessage(), sqle);
			m_nodeValue = "errNode";
			Object[] params = { sqle.getMessage() };
			m_errMsg = MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"), params);
		} finally {
			// closing the resources
			JDBCUtil.close(rset);
			// Runs on both paths, closing the cursor first and then the statement and connection.
			JDBCUtil.close(conn, cstmt);

		}
	}
  /**
   * This method create inventory table
   * @param resultSet Object of type ResultSet
   * @throws SQLException
   */
	private void createInventoryTable(ResultSet resultSet) throws SQLException {

		// Rows go into inventoryList; formatList holds one width and format entry per column, in
		// the same order as the columns.
		GenDataObjectList inventoryList = new GenDataObjectList(true);
		GenDataObjectList formatList = new GenDataObjectList(false);

		// Column 0 is the name column in every layout, and is the default sort.
		int sortColumn = 0;
		TableStyle headerFormat = TableStyle.getRowBandingFormat();
		String altText;

		// Only "operating_systems" and "hardware" are matched; any other type uses the software
		// layout.
		if (m_configType.equals("operating_systems")) {
			// Column indices are resolved once; a missing column throws a SQLException that
			// initEcmHomeData turns into the error node.
			int nameIndex = resultSet.findColumn("name");
			int versionIndex = resultSet.findColumn("base_version");
			int patchLevelIndex = resultSet.findColumn("update_level");
			int numTargetIndex = resultSet.findColumn("num_hosts");
			int patchedIndex = resultSet.findColumn("patched");
			String name = null;
			String version = null;
			String patchlevel = null;
			String patched = null;
			int m_numTarget = 0;
			// Reset so the loop can replace the procedure's refreshed count with the sum of
			// num_hosts.
			m_refreshedHosts = 0;
			// for each operating system
			while (resultSet != null && resultSet.next()) {
				name = resultSet.getString(nameIndex);
				version = resultSet.getString(versionIndex);
				patchlevel = resultSet.getString(patchLevelIndex);
				m_numTarget = resultSet.getInt(numTargetIndex);
				patched = resultSet.getString(patchedIndex);
				name = (name == null) ? "" : name.trim();
				version = (version == null) ? "" : version.trim();
				patchlevel = (patchlevel == null) ? "" : patchlevel.trim();
				DictionaryData dict = new DictionaryData();
				// Parts that are null become empty and are trimmed, so "Linux", "5" and "" give
				// "Linux 5 ", trimmed to "Linux 5".
				dict.put("name", (name + " " + version + " " + patchlevel).trim());
				// Stored as text; NamedValueComparator is used for this column in the column info.
				dict.put("count", m_numTarget + "");
				// Sized for the target context entries plus the four keys added below; the copied
				// context travels with each link.
				int k = m_map.size();
				ArrayMap tempMap = new ArrayMap(4 + k);
				ContextUtil.setContext(tempMap, m_map);
				tempMap.put("os", name);
				tempMap.put("osVersion", version);
				tempMap.put("patchlevel", patchlevel);
				// Compared after upper-casing, so "yes" also counts; other values show NO1 and
				// leave patchDest unset.
				if (patched.toUpperCase().equals("YES")) {
					dict.put("patch", m_trackRB.getString("YES1"));
					dict.put("patchDest", PageUtil.getDestination(m_consoleServletPath + "ecm/track/osPatchesInventory", tempMap, null));
				} else {
					dict.put("patch", m_trackRB.getString("NO1"));
				}
				// A zero host count leaves countDest unset, so that cell gets no destination.
				if (m_numTarget > 0) {
					tempMap.put("isHW", "false");
					dict.put("countDest", PageUtil.getDestination(m_consoleServletPath + "monitoring/hostGroupInventory", tempMap, null));
				}
				inventoryList.addItem(dict);
				// For rows of 3 and 4 hosts, the refreshed count becomes 7.
				m_refreshedHosts = m_refreshedHosts + m_numTarget;
			} // while

			// Column order must match the indexed children and formatList built later; sortColumn
			// indexes this array.
			ColumnInfo[] cinfo = {
					new ColumnInfo(m_hostRB.getString("OPERATING_SYSTEM"),
							new NamedStringComparator("name"), true),
					new ColumnInfo(m_hostRB.getString("NO_OF_HOSTS"),
							new NamedValueComparator("count"), true),
					new ColumnInfo(m_trackRB.getString("OS_PATCHES_LBL"),
							new NamedStringComparator("patch"), true) };

			inventoryList.setColumnInfo(cinfo);
			sortColumn = 0;
			// Text shown when the cursor returned no rows.
			altText = m_mntrRB.getString("NO_OPERATING_SYSTEM");
		}

		else if (m_configType.equals("hardware")) {
			int systemConfigIndex = resultSet.findColumn("system_config");
			int architectureIndex = resultSet.findColumn("machine_architecture");
			int numTargetIndex = resultSet.findColumn("num_hosts");
			String systemConfig = null;
			String architecture = null;
			int m_numTarget = 0;
			// Same replacement of the refreshed count as in the operating system view.
			m_refreshedHosts = 0;

			// for each hardware configuration
			while (resultSet != null && resultSet.next()) {
				systemConfig = resultSet.getString(systemConfigIndex);
				architecture = resultSet.getString(architectureIndex);
				m_numTarget = resultSet.getInt(numTargetIndex);
				systemConfig = (systemConfig == null) ? "" : systemConfig.trim();
				architecture = (architecture == null) ? "" : architecture.trim();

				DictionaryData dict = new DictionaryData();
				dict.put("name", (systemConfig + " " + architecture).trim());
				dict.put("count", m_numTarget + "");
				// Link parameters are built only for rows with hosts; the map is sized for the
				// context plus three keys.
				if (m_numTarget > 0) {
					int k = m_map.size();
					ArrayMap tempMap = new ArrayMap(3 + k);
					ContextUtil.setContext(tempMap, m_map);
					tempMap.put("systemConfig", systemConfig);
					tempMap.put("machineArchitecture", architecture);
					// "true" here versus "false" in the operating system view tells the target
					// page which keys to read.
					tempMap.put("isHW", "true");
					dict.put("countDest", PageUtil.getDestination(m_consoleServletPath + "monitoring/hostGroupInventory", tempMap, null));
				}

				inventoryList.addItem(dict);
				m_refreshedHosts = m_refreshedHosts + m_numTarget;
			} // while

			ColumnInfo[] cinfo = {
					new ColumnInfo(m_hostRB.getString("HARDWARE"),
							new NamedStringComparator("name"), true),
					new ColumnInfo(m_hostRB.getString("NO_OF_HOSTS"),
							new NamedValueComparator("count"), true) };

			inventoryList.setColumnInfo(cinfo);
			sortColumn = 0;
			altText = m_mntrRB.getString("NO_HARDWARE");
		}

		else {
			// total instances, accumulated in the loop below
			int totalInstances = 0;
			// The software cursor has no host count, so m_refreshedHosts keeps the procedure's
			// value.
			int nameIndex = resultSet.findColumn("external_name");
			int versionIndex = resultSet.findColumn("version");
			int numInstancesIndex = resultSet.findColumn("num_instances");
			int numInstallsIndex = resultSet.findColumn("num_installs");
			int patchedIndex = resultSet.findColumn("patched");
			String name = null;
			String version = null;
			int m_numInstances = 0;
			int m_numInstalls = 0;
			String patched = null;
			// for each software component
			while (resultSet != null && resultSet.next()) {
				name = resultSet.getString(nameIndex);
				version = resultSet.getString(versionIndex);

				m_numInstances = resultSet.getInt(numInstancesIndex);
				m_numInstalls = resultSet.getInt(numInstallsIndex);
				patched = resultSet.getString(patchedIndex);

				name = (name == null) ? "" : name.trim();
				version = (version == null) ? "" : version.trim();

				DictionaryData dict = new DictionaryData();
				dict.put("name", (name + " " + version).trim());
				dict.put("instanceCount", m_numInstances + "");
				dict.put("installCount", m_numInstalls + "");

				// Summed to compare against m_totaldbiASCount after the loop.
				totalInstances = totalInstances + m_numInstances;

				// One map serves the instance, install and patch links of this row.
				int k = m_map.size();
				ArrayMap tempMap = new ArrayMap(2 + k);
				ContextUtil.setContext(tempMap, m_map);
				tempMap.put("component", name);
				tempMap.put("version", version);

				// Zero counts get no destination, so those cells are not linked.
				if (m_numInstances > 0)
					dict.put("instanceCountDest", PageUtil.getDestination(m_consoleServletPath + "ecm/track/InstancesPerComponent", tempMap, null));
				if (m_numInstalls > 0)
					dict.put("installCountDest", PageUtil.getDestination(m_consoleServletPath + "ecm/track/InstalledComponent", tempMap, null));

				if (patched.toUpperCase().equals("YES")) {
					dict.put("patch", m_trackRB.getString("YES1"));
					dict.put("patchDest", PageUtil.getDestination(m_consoleServletPath + "ecm/track/oraclePatchesInventory", tempMap, null));
				} else {
					dict.put("patch", m_trackRB.getString("NO1"));
				}

				inventoryList.addItem(dict);
			} // while
			// With m_totaldbiASCount 12 and 9 instances counted, this gives 3, and OF_LBL is
			// formatted with {0}=3 and {1}=12; zero or less clears the flag.
			int targetsNotIncluded = m_totaldbiASCount - totalInstances;
			String[] params = { Integer.toString(targetsNotIncluded),
					Integer.toString(m_totaldbiASCount) };
			m_targetsNotIncluded = MessageFormat.format(m_trackRB.getString("OF_LBL"), params);
			if (targetsNotIncluded > 0) {
				m_areTargetsNotIncluded = true;
			} else {
				m_areTargetsNotIncluded = false;
			}

			// Both count columns use value comparison; the name and patch columns use string
			// comparison.
			ColumnInfo[] inventoryColumnInfo = {
					new ColumnInfo(m_ecmRB.getString("FUNC_INSTALLED_SOFTWARE_LBL"),
							new NamedStringComparator("name"), true),
					new ColumnInfo(m_ecmRB.getString("FUNC_INSTANCES_LBL"),
							new NamedValueComparator("instanceCount"), true),
					new ColumnInfo(m_ecmRB.getString("FUNC_INSTALLATIONS_LBL"),
							new NamedValueComparator("installCount"), true),
					new ColumnInfo(m_trackRB.getString("INTERIM_PATCHES_LBL"),
							new NamedStringComparator("patch"), true) };

			inventoryList.setColumnInfo(inventoryColumnInfo);
			sortColumn = 0;
			altText = m_mntrRB.getString("NO_DATA");
		}

		// Text that does not parse as a number leaves the default column 0.
		if (m_sortValue != null) {
			try {
				sortColumn = Integer.parseInt(m_sortValue);
			} catch (NumberFormatException e) {
			}

			// The boolean passed is the negation of ascending: "ascending" passes false, and any
			// other non-blank state passes true; a blank or null state uses the one-argument sort.
			if (m_sortState != null && !(m_sortState.trim().equals(""))) {
				boolean ascending = false;

				if (m_sortState.equals("ascending"))
					ascending = true;

				inventoryList.sort(sortColumn, !ascending);
			} else
				inventoryList.sort(sortColumn);
		} else {
			inventoryList.sort(sortColumn);
		}

		// Created after sorting so the table wraps the ordered list.
		m_inventoryTable = new TableBean("inventoryTable", inventoryList);
		// Paging variables
		if (inventoryList.getMax() > inventoryList.getBlockSize()) {
			int valueInt = 1;
			if (m_value != null) {
				try {
					valueInt = Integer.parseInt(m_value);
				} catch (NumberFormatException e) {
				}
			}
			// valueInt is 1-based and the start is 0-based, so "26" gives start 25; text that does
			// not parse gives 1 and start 0.
			inventoryList.setStart(valueInt - 1);
			m_inventoryTable.setBlockSize(inventoryList.getBlockSize());
			m_inventoryTable.setMaxValue(inventoryList.getMax());
			m_inventoryTable.setMinValue(1);
			m_inventoryTable.setValue(valueInt);
		}
		m_inventoryTable.setTableFormat(headerFormat);
		m_inventoryTable.setAlternateText(altText);
		// Header labels come from the ColumnInfo array set in the chosen branch.
		m_inventoryTable.setColumnHeaderData(inventoryList.getColumnData());

		// The stamp binds each header's text and sortable flag to the column header data.
		SortableHeaderBean headerStamp = new SortableHeaderBean();
		headerStamp.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
		headerStamp.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
		m_inventoryTable.setColumnHeaderStamp(headerStamp);

		// creating and adding nodes to the table

		StyledTextBean inventoryTableStyledTextNode;

		// Children are added in the same order as the ColumnInfo entries; each LinkBean reads its
		// text and destination from the row dictionary keys.
		if (m_configType.equals("operating_systems")) {
			// add data names
			inventoryTableStyledTextNode = new StyledTextBean();
			inventoryTableStyledTextNode.setTextBinding("name");
			m_inventoryTable.addIndexedChild(inventoryTableStyledTextNode);

			LinkBean countLink = new LinkBean();
			countLink.setTextBinding("count");
			countLink.setDestinationBinding("countDest");
			m_inventoryTable.addIndexedChild(countLink);

			LinkBean patchLink = new LinkBean();
			patchLink.setTextBinding("patch");
			patchLink.setDestinationBinding("patchDest");
			m_inventoryTable.addIndexedChild(patchLink);

			// Widths 70, 15 and 15 sum to 100%.
			DictionaryData opDict1 = new DictionaryData();
			opDict1.put("columnDataFormat", "textFormat");
			opDict1.put("width", "70%");
			formatList.addItem(opDict1);

			DictionaryData opDict2 = new DictionaryData();
			opDict2.put("columnDataFormat", "numberFormat");
			opDict2.put("width", "15%");
			formatList.addItem(opDict2);

			DictionaryData opDict3 = new DictionaryData();
			opDict3.put("columnDataFormat", "textFormat");
			opDict3.put("width", "15%");
			formatList.addItem(opDict3);
		}

		else if (m_configType.equals("hardware")) {
			// add data names
			inventoryTableStyledTextNode = new StyledTextBean();
			inventoryTableStyledTextNode.setTextBinding("name");
			m_inventoryTable.addIndexedChild(inventoryTableStyledTextNode);

			LinkBean countLink = new LinkBean();
			countLink.setTextBinding("count");
			countLink.setDestinationBinding("countDest");
			m_inventoryTable.addIndexedChild(countLink);

			// Two columns at 85% and 15%.
			DictionaryData opDict1 = new DictionaryData();
			opDict1.put("columnDataFormat", "textFormat");
			opDict1.put("width", "85%");
			formatList.addItem(opDict1);

			DictionaryData opDict2 = new DictionaryData();
			opDict2.put("columnDataFormat", "numberFormat");
			opDict2.put("width", "15%");
			formatList.addItem(opDict2);
		}

		else {
			// add data names
			inventoryTableStyledTextNode = new StyledTextBean();
			// Four columns: the name and two count links at 55, 15 and 15 percent, then the patch
			// link.
			inventoryTableStyledTextNode.setTextBinding("name");
			m_inventoryTable.addIndexedChild(inventoryTableStyledTextNode);

			LinkBean instanceCountLink = new LinkBean();
			instanceCountLink.setTextBinding("instanceCount");
			instanceCountLink.setDestinationBinding("instanceCountDest");
			m_inventoryTable.addIndexedChild(instanceCountLink);

			LinkBean installCountLink = new LinkBean();
			installCountLink.setTextBinding("installCount");
			installCountLink.setDestinationBinding("installCountDest");
			m_inventoryTable.addIndexedChild(installCountLink);

			LinkBean patchLink = new LinkBean();
			patchLink.setTextBinding("patch");
			patchLink.setDestinationBinding("patchDest");
			m_inventoryTable.addIndexedChild(patchLink);

			// Widths 55 + 15 + 15 + 15 sum to 100%.
			DictionaryData opDict1 = new DictionaryData();
			opDict1.put("columnDataFormat", "textFormat");
			opDict1.put("width", "55%");
			formatList.addItem(opDict1);

			DictionaryData opDict2 = new DictionaryData();
			opDict2.put("columnDataFormat", "numberFormat");
			opDict2.put("width", "15%");
			formatList.addItem(opDict2);

			DictionaryData opDict3 = new DictionaryData();
			opDict3.put("columnDataFormat", "numberFormat");
			opDict3.put("width", "15%");
			formatList.addItem(opDict3);

			DictionaryData opDict4 = new DictionaryData();
			opDict4.put("columnDataFormat", "textFormat");
			opDict4.put("width", "15%");
			formatList.addItem(opDict4);
		}

		// Applied once every layout branch has added its formats in column order.
		m_inventoryTable.setColumnFormats(formatList);
		m_inventoryTable.setWidth("100%");
	} // createInventoryTable

}
