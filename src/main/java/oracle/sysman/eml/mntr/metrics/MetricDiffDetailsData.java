/*
 * Backs a page that compares metric threshold entries between a source and a destination target of
 * a threshold copy, listing entries found only on one side or on both. The constructor copies the
 * request's target, type and copy settings into fields. getMetricDiffDetails must run before the
 * three table getters return anything but null. It takes the threshold array cached in the
 * session, sends it with the target pair to a database procedure, and turns each returned cursor
 * into a list of labelled rows via createDetailsTable. Failures are not thrown; they set the node
 * value to "errNode" and store a localized message.
 */
package oracle.sysman.eml.mntr.metrics;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds state for a single request, since every field is filled from that request's PageInfo in
 * the constructor.
 */
public class MetricDiffDetailsData implements Constants {
	private static final Category m_log = Category.getInstance(MetricDiffDetailsData.class);

	private HttpServletRequest m_request;

	private ServletContext m_context;

	private HttpServletResponse m_response;

	private HttpSession m_session;

	private String m_consoleServletPath;

	private Map m_properties;

	private Map m_queryParams;

	private Map m_map;

	private ResourceBundle m_mntrBundle;

	private ResourceBundle m_commonBundle;

	private String m_currentTargetName;

	private String m_currentTargetType;

	private String m_sourceTargetName;

	private String m_sourceTargetType;

	private String m_destinationTargetName;

	private String m_destinationTargetType;

	private String m_copyMode;

	private String m_copyOption;

	private String m_isSingleTargetCopy;

	private String m_additionsTableText;

	private String m_deletionsTableText;

	private String m_commonTableText;

	private String m_additionsTableHeader;

	private String m_deletionsTableHeader;

	private String m_commonTableHeader;

	/**
	 * Set to "okNode" when getMetricDiffDetails starts and to "errNode" on any failure there or in
	 * createDetailsTable; null until getMetricDiffDetails runs.
	 */
	private String m_nodeValue;

	/**
	 * Localized text for the most recent failure; stays null when nothing failed.
	 */
	private String m_errorMessage;

	private String m_okButtonDestination;

	/**
	 * Each table field wraps a row list under the key "tableDataKey" and is set only by
	 * createDetailsTable; additions and deletions stay null unless the copy option is "copyAll".
	 */
	private DataObject m_additionsDetailsTableData;

	private DataObject m_deletionsDetailsTableData;

	private DataObject m_commonDetailsTableData;

	/**
	 * Built lazily on the first getColumnFormats call and reused after that.
	 */
	private GenDataObjectList m_columnFormatsData;

	/**
	 * Fields are first cleared, then filled: servlet objects from pageInfo, current target name
	 * and type from the request parameters "target" and "type", and the copy settings from the
	 * page query parameters. A missing key leaves its field null, which the string getters below
	 * turn into "".
	 */
	public MetricDiffDetailsData(PageInfo pageInfo) {
		m_request = null;
		m_context = null;
		m_response = null;
		m_session = null;
		m_consoleServletPath = null;
		m_properties = null;
		m_queryParams = null;
		m_map = null;
		m_mntrBundle = null;
		m_commonBundle = null;
		m_currentTargetName = null;
		m_currentTargetType = null;
		m_sourceTargetName = null;
		m_sourceTargetType = null;
		m_destinationTargetName = null;
		m_destinationTargetType = null;
		m_copyMode = null;
		m_copyOption = null;
		m_isSingleTargetCopy = null;
		m_additionsTableText = null;
		m_deletionsTableText = null;
		m_commonTableText = null;
		m_additionsTableHeader = null;
		m_deletionsTableHeader = null;
		m_commonTableHeader = null;
		m_nodeValue = null;
		m_errorMessage = null;
		m_okButtonDestination = null;
		m_additionsDetailsTableData = null;
		m_deletionsDetailsTableData = null;
		m_commonDetailsTableData = null;
		m_columnFormatsData = null;
		m_request = pageInfo.getServletRequest();
		m_context = pageInfo.getServletContext();
		m_response = pageInfo.getServletResponse();
		m_session = m_request.getSession();
		m_properties = pageInfo.getProperties();
		m_queryParams = pageInfo.getQueryParams();
		m_map = ContextUtil.getContext(m_properties);
		// The trailing slash lets the button getters append a relative page URL directly to this
		// path.
		m_consoleServletPath = (new StringBuffer()).append(EMServletUtil.getConsoleServletPath(m_context)).append("/").toString();
		m_mntrBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), m_request);
		m_commonBundle = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), m_request);
		m_currentTargetName = m_request.getParameter("target");
		m_currentTargetType = m_request.getParameter("type");
		m_sourceTargetName = (String) m_queryParams.get("sourceTargetName");
		m_sourceTargetType = (String) m_queryParams.get("sourceTargetType");
		m_destinationTargetName = (String) m_queryParams.get("destinationTargetName");
		m_destinationTargetType = (String) m_queryParams.get("destinationTargetType");
		m_copyMode = (String) m_queryParams.get("copyMode");
		m_copyOption = (String) m_queryParams.get("selectCopyOption");
		m_isSingleTargetCopy = (String) m_queryParams.get("singleTargetCopy");
		if (m_log.isDebugEnabled()) {
			m_log.debug((new StringBuffer()).append("METRIC DIFF DETAILS PAGE - m_currentTargetName = ").append(m_currentTargetName).toString());
			m_log.debug((new StringBuffer()).append("METRIC DIFF DETAILS PAGE - m_currentTargetType = ").append(m_currentTargetType).toString());
			m_log.debug((new StringBuffer()).append("METRIC DIFF DETAILS PAGE - source target name = ").append(m_sourceTargetName).toString());
			m_log.debug((new StringBuffer()).append("METRIC DIFF DETAILS PAGE - source target type = ").append(m_sourceTargetType).toString());
			m_log.debug((new StringBuffer()).append("METRIC DIFF DETAILS PAGE - destination target name = ").append(m_destinationTargetName).toString());
			m_log.debug((new StringBuffer()).append("METRIC DIFF DETAILS PAGE - destination target type = ").append(m_destinationTargetType).toString());
			m_log.debug((new StringBuffer()).append("METRIC DIFF DETAILS PAGE - copy mode = ").append(m_copyMode).toString());
			m_log.debug((new StringBuffer()).append("METRIC DIFF DETAILS PAGE - copy option = ").append(m_copyOption).toString());
		}
	}

	public String getNodeValue() {
		return m_nodeValue;
	}

	public String getErrorMessage() {
		return m_errorMessage;
	}

	/**
	 * Missing or "false" singleTargetCopy gives the view-details header. With "true", "copyTo" and
	 * "copyFrom" each give their own second-step copy header, while a null or other copy mode
	 * gives "". Any other flag value also returns "".
	 */
	public String getHeader() {
		String header = "";
		if (m_isSingleTargetCopy == null)
			header = m_mntrBundle.getString("VIEW_DETAILS_HEADER");
		else if (m_isSingleTargetCopy.equals("true")) {
			if (m_copyMode == null)
				return header;
			if (m_copyMode.equals("copyTo"))
				header = m_mntrBundle.getString("COPY_METRIC_THRESHOLDS_FROM_CURRENT_TARGET_SECOND_STEP");
			else
			if (m_copyMode.equals("copyFrom"))
				header = m_mntrBundle.getString("COPY_METRIC_THRESHOLDS_TO_CURRENT_TARGET_SECOND_STEP");
		} else
		if (m_isSingleTargetCopy.equals("false"))
			header = m_mntrBundle.getString("VIEW_DETAILS_HEADER");
		return header;
	}

	/**
	 * These getters return "" instead of null so the page can bind them without null checks.
	 */
	public String getCurrentTargetName() {
		if (m_currentTargetName == null)
			return "";
		else
			return m_currentTargetName;
	}

	public String getCurrentTargetType() {
		if (m_currentTargetType == null)
			return "";
		else
			return m_currentTargetType;
	}

	public String getSourceTargetName() {
		if (m_sourceTargetName == null)
			return "";
		else
			return m_sourceTargetName;
	}

	public String getSourceTargetType() {
		if (m_sourceTargetType == null)
			return "";
		else
			return m_sourceTargetType;
	}

	public String getDestinationTargetName() {
		if (m_destinationTargetName == null)
			return "";
		else
			return m_destinationTargetName;
	}

	public String getDestinationTargetType() {
		if (m_destinationTargetType == null)
			return "";
		else
			return m_destinationTargetType;
	}

	public String getCopyMode() {
		if (m_copyMode == null)
			return "";
		else
			return m_copyMode;
	}

	public String getCopyOption() {
		if (m_copyOption == null)
			return "";
		else
			return m_copyOption;
	}

	/**
	 * Boolean's string constructor yields TRUE only for a case-insensitive "true"; null or any
	 * other text yields FALSE.
	 */
	public Boolean getIsSingleTargetCopy() {
		Object isSingle = null;
		if (m_isSingleTargetCopy == null)
			isSingle = new Boolean("false");
		else
			isSingle = new Boolean(m_isSingleTargetCopy);
		return (Boolean) isSingle;
	}

	/**
	 * Returns FALSE for "copyCommon", TRUE for "copyAll" and null for any other option;
	 * m_copyOption must be non-null, as equals is called on it directly.
	 */
	public Boolean getShowAdditionDeletionData() {
		if (m_copyOption.equals("copyCommon"))
			return new Boolean("false");
		if (m_copyOption.equals("copyAll"))
			return new Boolean("true");
		else
			return null;
	}

	/**
	 * Links back to the copy-thresholds page with target, type, copy mode and a doLoad event. The
	 * selected copy option is added only when the copy mode is "additions". m_copyMode must be
	 * non-null here.
	 */
	public String getBackButtonDestination() {
		String backBtnDest = "";
		HashMap pageParams = new HashMap(4);
		pageParams.put("target", m_currentTargetName);
		pageParams.put("type", m_currentTargetType);
		pageParams.put("copyMode", m_copyMode);
		if (m_copyMode.equals("additions"))
			pageParams.put("selectCopyOption", m_copyOption);
		HashMap eventParams = new HashMap(1);
		eventParams.put("event", "doLoad");
		backBtnDest = (new StringBuffer()).append(m_consoleServletPath).append(URLUtil.getUixURL(m_request, m_response, m_context, "monitoring/copyMetricThresholds", pageParams, eventParams)).toString();
		if (m_log.isDebugEnabled())
			m_log.debug((new StringBuffer()).append("In MetricDiffDetailsData, backButtonDestination = ").append(backBtnDest).toString());
		return backBtnDest;
	}

	/**
	 * Links to the diff-counts page, passing the copy option only for "copyFrom". The result is
	 * also kept in m_okButtonDestination. Unlike the back URL, it is built with URLUtil.getURL,
	 * which takes no request or response.
	 */
	public String getOKButtonDestination() {
		HashMap pageParams = new HashMap(4);
		pageParams.put("target", m_currentTargetName);
		pageParams.put("type", m_currentTargetType);
		pageParams.put("copyMode", m_copyMode);
		if (m_copyMode.equals("copyFrom"))
			pageParams.put("selectCopyOption", m_copyOption);
		HashMap eventParams = new HashMap(1);
		eventParams.put("event", "doLoad");
		m_okButtonDestination = (new StringBuffer()).append(m_consoleServletPath).append(URLUtil.getURL("monitoring/copyMetricThresholdsDiffCounts", pageParams, eventParams)).toString();
		if (m_log.isDebugEnabled())
			m_log.debug((new StringBuffer()).append("In MetricDiffDetailsData, m_okButtonDestination = ").append(m_okButtonDestination).toString());
		return m_okButtonDestination;
	}

	public String getAdditionsTableHeader() {
		m_additionsTableHeader = m_mntrBundle.getString("METRIC_INDEX_ADDITIONS_HEADER");
		return m_additionsTableHeader;
	}

	public String getDeletionsTableHeader() {
		m_deletionsTableHeader = m_mntrBundle.getString("METRIC_INDEX_DELETIONS_HEADER");
		return m_deletionsTableHeader;
	}

	public String getCommonTableHeader() {
		m_commonTableHeader = m_mntrBundle.getString("COMMON_METRIC_INDEXES_HEADER");
		return m_commonTableHeader;
	}

	/**
	 * The pattern's {0} and {1} receive the source and destination target names; MessageFormat
	 * prints a null name as "null".
	 */
	public String getAdditionsTableText() {
		m_additionsTableText = MessageFormat.format(m_mntrBundle.getString("SOURCE_TARGET_ONLY_METRIC_LIST_MSG"), new Object[] {
			m_sourceTargetName, m_destinationTargetName
		});
		return m_additionsTableText;
	}

	/**
	 * Both placeholders receive the destination target name in this message.
	 */
	public String getDeletionsTableText() {
		m_deletionsTableText = MessageFormat.format(m_mntrBundle.getString("DEST_TARGET_ONLY_METRIC_LIST_MSG"), new Object[] {
			m_destinationTargetName, m_destinationTargetName
		});
		return m_deletionsTableText;
	}

	public String getCommonTableText() {
		m_commonTableText = MessageFormat.format(m_mntrBundle.getString("COMMON_METRIC_LIST_MSG"), new Object[] {
			m_sourceTargetName, m_destinationTargetName
		});
		return m_commonTableText;
	}

	/**
	 * One column entry formatted as text, matching the single header column from
	 * getColumnHeaderData.
	 */
	public DataObjectList getColumnFormats() {
		if (m_columnFormatsData == null) {
			m_columnFormatsData = new GenDataObjectList(false);
			DictionaryData colFormat = new DictionaryData();
			colFormat.put("columnDataFormat", "textFormat");
			m_columnFormatsData.addItem(colFormat);
		}
		return m_columnFormatsData;
	}

	/**
	 * Rebuilt on every call: one header column carrying the localized "METRIC" text, with wrapping
	 * allowed.
	 */
	public DataObjectList getColumnHeaderData() {
		GenDataObjectList headerData = new GenDataObjectList(false);
		DictionaryData column = new DictionaryData();
		String text = m_mntrBundle.getString("METRIC");
		column.put("cellNoWrapFormat", "false");
		column.put("text", text);
		headerData.addItem(column);
		return headerData;
	}

	public DataObject getAdditionsDetailsTableData() {
		return m_additionsDetailsTableData;
	}

	public DataObject getDeletionsDetailsTableData() {
		return m_deletionsDetailsTableData;
	}

	public DataObject getCommonDetailsTableData() {
		return m_commonDetailsTableData;
	}

	/**
	 * Loads the three comparison tables for the current request. The procedure's first nine
	 * parameters are the two target pairs, the copy mode, the cached threshold array and three
	 * output cursors. On success m_nodeValue stays "okNode". Otherwise it becomes "errNode" with a
	 * message naming the destination target.
	 */
	public void getMetricDiffDetails() {
		m_log.debug("MetricDiffDetailsData.getMetricDiffDetails: IN");
		DictionaryData cachedThresholdData = null;
		CacheManager cm = (CacheManager) ServiceUtil.getService(m_context, "oracle.sysman.emSDK.svc.cache.CacheManager");
		m_log.debug("Calling getMetricDiffDetails with DB connection");
		// The key ties the cache entry to the current target, e.g. target "host1" of type "host"
		// gives "editThresholdsObjArray|host1|host".
		String cacheName = (new StringBuffer()).append("editThresholdsObjArray|").append(m_currentTargetName).append("|").append(m_currentTargetType).toString();
		if (cacheName == null)
			cacheName = "";
		if (m_log.isDebugEnabled())
			m_log.debug((new StringBuffer()).append("cacheName: ").append(cacheName).toString());
		cachedThresholdData = (DictionaryData) cm.getCachedObject(m_session, cacheName);
		Object thrObjArray[][] = (Object[][]) null;
		// With no cache entry, thrObjArray stays null and is still passed on to the ARRAY built
		// below.
		if (cachedThresholdData == null) {
			if (m_log.isDebugEnabled())
				m_log.debug("cachedThresholdData is null!!");
		} else
			thrObjArray = (Object[][]) cachedThresholdData.selectValue(null, "editThresholdsObjArray");
		OracleConnection conn = null;
		OracleCallableStatement sql = null;
		ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());
		// Set before the try so the catch here, or the one in createDetailsTable, can replace it
		// with "errNode".
		m_nodeValue = "okNode";
		try {
			conn = (OracleConnection) connSvc.getConnection(m_request);
			// The descriptor names the database collection type bound as parameter 6; each inner
			// array of thrObjArray supplies one element.
			ArrayDescriptor aryDesc = ArrayDescriptor.createDescriptor("MGMT_METRIC_THR_OBJ_ARRAY", conn);
			ARRAY sqlArray = new ARRAY(aryDesc, conn, thrObjArray);
			String sqlStatement = "begin emd_mntr_baseline.get_src_dest_tgt_diff_met(?,?,?,?,?,?,?,?,?); end; ";
			sql = (OracleCallableStatement) conn.prepareCall(sqlStatement);
			sql.clearParameters();
			if (m_log.isDebugEnabled()) {
				m_log.debug((new StringBuffer()).append("m_sourceTargetName: ").append(m_sourceTargetName).toString());
				m_log.debug((new StringBuffer()).append("m_sourceTargetType: ").append(m_sourceTargetType).toString());
				m_log.debug((new StringBuffer()).append("m_destinationTargetName: ").append(m_destinationTargetName).toString());
				m_log.debug((new StringBuffer()).append("m_destinationTargetType: ").append(m_destinationTargetType).toString());
				m_log.debug((new StringBuffer()).append("m_copyMode: ").append(m_copyMode).toString());
			}
			// For "copyTo", parameters 1–4 get the source pair then the destination pair;
			// "copyFrom" swaps them. A null copy mode throws at this equals, and the catch below
			// reports it as "errNode".
			if (m_copyMode.equals("copyTo")) {
				sql.setString(1, m_sourceTargetName);
				sql.setString(2, m_sourceTargetType);
				sql.setString(3, m_destinationTargetName);
				sql.setString(4, m_destinationTargetType);
			} else
			if (m_copyMode.equals("copyFrom")) {
				sql.setString(1, m_destinationTargetName);
				sql.setString(2, m_destinationTargetType);
				sql.setString(3, m_sourceTargetName);
				sql.setString(4, m_sourceTargetType);
			}
			sql.setString(5, m_copyMode);
			sql.setARRAY(6, sqlArray);
			// ref cursor out parameters: additions, deletions, common metrics
			sql.registerOutParameter(7, OracleTypes.CURSOR);
			sql.registerOutParameter(8, OracleTypes.CURSOR);
			sql.registerOutParameter(9, OracleTypes.CURSOR);
			sql.execute();
			// Only "copyAll" turns cursors 7 and 8 into the additions and deletions tables. Cursor
			// 9 is read for every option, so with any other option only the common table is
			// filled.
			if (m_copyOption.equals("copyAll")) {
				createDetailsTable(sql.getCursor(7), "additions");
				createDetailsTable(sql.getCursor(8), "deletions");
			}
			createDetailsTable(sql.getCursor(9), "noDiffs");
		}
		catch (Exception ex) {
			// Failures from getting the connection, binding, executing or reading the cursors all
			// land here. The stored message is built from the destination target name and the
			// exception text.
			m_nodeValue = "errNode";
			String errMsg = ex.getMessage();
			m_log.error(errMsg, ex);
			m_errorMessage = MessageFormat.format(m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] {
				m_destinationTargetName, errMsg
			});
		}
		finally {
			// Runs on both success and failure, so the connection and statement are closed either
			// way.
			JDBCUtil.close(conn, sql);
		}
		if (m_log.isDebugEnabled())
			m_log.debug("MetricDiffDetailsData.getMetricDiffDetails: OUT");
		return;
	}

	/**
	 * Reads one cursor into rows that each hold a single "metricLabel" field. The list goes into
	 * the table field chosen by mode: "additions", "deletions" or "noDiffs"; any other mode drops
	 * it. A null result set gives an empty table. A read error stores the rows gathered so far.
	 */
	private void createDetailsTable(ResultSet rs, String mode) {
		if (m_log.isDebugEnabled()) {
			m_log.debug("MetricDiffDetailsData.createDetailsTable: IN");
			m_log.debug((new StringBuffer()).append("mode is: ").append(mode).toString());
		}
		GenDataObjectList metricDataList = new GenDataObjectList(false);
		String metricLabel = null;
		int numKeys = 0;
		String metricGuid = null;
		try {
			// The null check is repeated on each pass, so a null cursor ends the loop at once
			// without calling next.
			while (rs != null && rs.next()) {
				DictionaryData tableDataContent = new DictionaryData();
				String metricName = rs.getString(rs.findColumn("metric_name"));
				String metricColumn = rs.getString(rs.findColumn("metric_column"));
				int metricType = rs.getInt(rs.findColumn("metric_type"));
				// Rows accepted by MetricThresholdsDataObject.isUDMMetric, and rows whose
				// metric_type is 5, are left out; only the remaining rows are labelled and added.
				if (MetricThresholdsDataObject.isUDMMetric(metricName, metricColumn)) {
					if (m_log.isDebugEnabled())
						m_log.debug("udm metric found, so continuing ...");
				} else
				if (metricType == 5) {
					if (m_log.isDebugEnabled())
						m_log.debug("found metric of type 5, so skipping this metric ... ");
				} else {
					metricLabel = rs.getString(rs.findColumn("metric_label"));
					if (m_log.isDebugEnabled())
						m_log.debug((new StringBuffer()).append("metric label: ").append(metricLabel).toString());
					String columnLabel = rs.getString(rs.findColumn("column_label"));
					if (m_log.isDebugEnabled())
						m_log.debug((new StringBuffer()).append("columnLabel: ").append(columnLabel).toString());
					String keyValue = rs.getString(rs.findColumn("key_value"));
					if (m_log.isDebugEnabled())
						m_log.debug((new StringBuffer()).append("keyValue: ").append(keyValue).toString());
					numKeys = rs.getInt(rs.findColumn("num_keys"));
					if (m_log.isDebugEnabled())
						m_log.debug((new StringBuffer()).append("numKeys: ").append(numKeys).toString());
					// Key parts come from columns key_part1_value through key_part5_value; a null
					// part becomes "", so the label builder always gets five non-null strings.
					String keyParts[] = new String[5];
					for (int x = 0; x < 5; x++) {
						int colIndex = rs.findColumn((new StringBuffer()).append("key_part").append(x + 1).append("_value").toString());
						keyParts[x] = rs.getString(colIndex);
						if (keyParts[x] == null)
							keyParts[x] = "";
					}
	
					metricGuid = rs.getString(rs.findColumn("metric_guid"));
					if (m_log.isDebugEnabled())
						m_log.debug((new StringBuffer()).append("metricGuid: ").append(metricGuid).toString());
					if (metricLabel == null)
						metricLabel = "";
					if (columnLabel == null)
						columnLabel = "";
					if (keyValue == null)
						keyValue = "";
					if (metricGuid == null)
						metricGuid = "";
					// The label builder gets the key count, the raw key value and the five parts.
					// Its result follows the column label after one space. For example, column
					// label "Value" and key label "k1" give "Value k1".
					String keyValueLabel = MetricThresholdsDataObject.getLabelForKeyValue(numKeys, keyValue, keyParts);
					if (m_log.isDebugEnabled())
						m_log.debug((new StringBuffer()).append("metric label: ").append(columnLabel).append(" ").append(keyValueLabel).toString());
					putData(tableDataContent, "metricLabel", (new StringBuffer()).append(columnLabel).append(" ").append(keyValueLabel).toString());
					metricDataList.addItem(tableDataContent);
				}
			}
		}
		catch (SQLException ex) {
			// Marks the page as failed, but the partial list is still stored by the mode branch
			// below.
			m_nodeValue = "errNode";
			String errMsg = ex.getMessage();
			m_log.error(errMsg, ex);
			m_errorMessage = MessageFormat.format(m_mntrBundle.getString("ERR_QUERY_RESULTS"), new Object[] {
				errMsg
			});
		}
		finally {
			// The cursor is closed whether or not reading succeeded.
			JDBCUtil.close(rs);
		}
		if (mode.equals("additions"))
			m_additionsDetailsTableData = new DictionaryData("tableDataKey", metricDataList);
		else
		if (mode.equals("deletions"))
			m_deletionsDetailsTableData = new DictionaryData("tableDataKey", metricDataList);
		else
		if (mode.equals("noDiffs"))
			m_commonDetailsTableData = new DictionaryData("tableDataKey", metricDataList);
		if (m_log.isDebugEnabled())
			m_log.debug("MetricDiffDetailsData.createDetailsTable: OUT");
	}

	/**
	 * Stores attrValue under attrName and writes "" when the value is null. A null map or a null
	 * name makes the call do nothing.
	 */
	void putData(DictionaryData data, String attrName, Object attrValue) {
		if (data != null && attrName != null) {
			if (attrValue == null)
				data.put(attrName, "");
			else
				data.put(attrName, attrValue);
			if (m_log.isDebugEnabled())
				m_log.debug((new StringBuffer()).append(attrName).append(" = ").append(attrValue).toString());
			return;
		} else {
			return;
		}
	}

}
