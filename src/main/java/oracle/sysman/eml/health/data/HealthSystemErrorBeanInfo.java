/*
 * Builds the system-error tab of a health page. It reads query parameters and per-session state,
 * can delete selected rows from or truncate the system error log table, then queries the remaining
 * errors and filters, sorts and pages them. The table data, column headers and navigation URLs are
 * published as request attributes. getData is the single entry point. It keeps the sort column,
 * sort direction, search string and the page of rows last shown in a Hashtable cached under
 * "systemError", and the next request reads that back, so a delete resolves the posted row indices
 * against the page an earlier call stored.
 */
package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.cabo.MapDataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class HealthSystemErrorBeanInfo extends SystemHealthBeanBase implements Constants, HealthConstants
{
	/**
	 * Every info-level message below is guarded by isInfoEnabled, so the string concatenation
	 * costs nothing when info logging is off.
	 */
	private static final Category m_log = Category.getInstance(
			HealthSystemErrorBeanInfo.class);

	/**
	 * Holds the 1-based index of the first row on the shown page, as a string; getData sets it
	 * from curTableIndex.
	 */
	private String          errorValue       = "1";
	private String          errorBlockSize   = "25";
	/**
	 * Total number of rows left after search filtering, as a string; geterrorMaxValueInt parses
	 * it, and it stays "1" until getData has run.
	 */
	private String          errorMaxValue    = "1";
	private String          thisUrl;
	/**
	 * "true" when the filtered table has no rows, "false" otherwise, and null before getData runs.
	 */
	private String          disabled;
	private String          errorTableLabel  = "";
	/**
	 * Each element is a String[8] laid out as selected flag, component, agent URL, formatted time,
	 * localized level, message, epoch milliseconds and rowid.
	 */
	private Vector          errorDataVector  = new Vector();
	/**
	 * Set to the current time when the error query runs and reset to 0 when the query fails or
	 * returns no result set.
	 */
	private long            errorGetTime     = 0;

	public HealthSystemErrorBeanInfo(HttpServletRequest request)
	{
		

		if (m_log.isInfoEnabled())
		{
			m_log.info("Entry");
		}
		// The header text comes from the health resource bundle resolved for the request's locale.
		this.header = NLSUtil.getBundle(
				oracle.sysman.resources.health.HealthResourceBundle.class.getName(),
				request).getString("OMS_AND_REP");
		this.description = "";
		this.m_request = request;
		this.selectedTab = 0;
		

	}

	public void getData(HttpServletRequest request, ServletContext servletContext,
			Connection conn, PageInfo pageInfo)
	{
		if (m_log.isInfoEnabled())
		{
			m_log.info("Entry");
		}
		Map paramMap = pageInfo.getQueryParams();
		// Parameter values may be a single String or a String[]; any other value type is skipped
		// in the loop below.
		Hashtable paramTable = new Hashtable(paramMap);
		boolean resetTable = false;
		ListDataObjectList errorDataObjectList = new ListDataObjectList();
		ListDataObjectList errorHeaderDataObjectList = new ListDataObjectList();
		MapDataObject mapData = null;
		String[] valArray = null;
		String event = "";
		String size = "";
		String value = "";
		String source = "";
		String state = "";
		String component = "";
		String agent = "";
		String searchName = "";
		String searchString = "";
		int intSize = 1;
		int startIndex = 1;
		int endIndex = 1;
		int pageOffset = 0;
		// Column 2 is the timestamp column, the default sort when nothing valid is supplied or
		// cached.
		int sortIndex = 2;
		int tableRows = 1;
		int curTableIndex = 0;
		int counter2 = 0;
		int deleteRow = 0;
		int purge = 0;
		int tableIndex = 0;
		int recordNumber = 0;
		Vector deleteRows = new Vector();
		this.faintTab = HealthConstants.ERRORS_TAB;
		HttpSession session = request.getSession();
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext,
				"oracle.sysman.emSDK.svc.cache.CacheManager");
		// The session's cached state is absent on the first visit, so an empty Hashtable stands in
		// and is stored back at the end of this method.
		Hashtable cachedObject = (Hashtable) cacheManager.getCachedObject(session, "systemError");
		//If there is no data in the cache.
		if (cachedObject == null)
		{
			cachedObject = new Hashtable();
		}
		String oldSortIndex = (String) cachedObject.get("oldSortIndex");
		String oldSortValue = (String) cachedObject.get("oldSortValue");
		// May be null when no search has been cached yet; a null or empty search string disables
		// filtering.
		searchString = (String) cachedObject.get("searchString");
		session.setAttribute("faintTab", this.faintTab);
		ResourceBundle healthNLSBundle = NLSUtil.getBundle(
				oracle.sysman.resources.health.HealthResourceBundle.class.getName(),
				request);
		// Localized level labels, used both for display and as text the search filter matches
		// against.
		String nlsError = healthNLSBundle.getString("ERROR");
		String nlsWarn = healthNLSBundle.getString("WARN");
		String nlsInfo = healthNLSBundle.getString("INFO");
		String nlsDebug = healthNLSBundle.getString("DEBUG");

		// Each value is trimmed and empty values are ignored, so for a repeated key the last
		// non-empty value wins for the scalar fields.
		for (Enumeration enu = paramTable.keys(); enu.hasMoreElements();)
		{
			String key = (String) enu.nextElement();
			if (m_log.isInfoEnabled())
			{
				m_log.info("Parm=" + key);
			}
			String[] valArry = new String[0];
			Object valObj = paramTable.get(key);
			if (valObj != null)
			{
				if ((valObj instanceof String))
				{
					valArry = new String[1];
					valArry[0] = ((String) valObj);
				}
				else if ((valObj instanceof String[]))
				{
					valArry = (String[]) valObj;
				}
				else
				{
					continue;
				}
				if (m_log.isInfoEnabled())
				{
					m_log.info("valArray.length=" + valArry.length);
				}
				for (int i = 0; i < valArry.length; i++)
				{
					if (valArry[i] != null)
					{
						valArry[i] = valArry[i].trim();
						if (valArry[i].length() <= 0)
						{
							if (m_log.isInfoEnabled())
							{
								m_log.info("valArry[" + i + "] length is 0");
							}
						}
						else
						{
							if (m_log.isInfoEnabled())
							{
								m_log.info("valArry[" + i + "]=" + valArry[i]);
							}
							// A key such as "errorsTable:selected:3" marks entry 3 of the cached
							// page list for deletion; the suffix stays a string and is parsed
							// during the delete step.
							if (key.startsWith("errorsTable:selected:"))
							{
								String tmpRow = key.substring("errorsTable:selected:".length());
								if (m_log.isInfoEnabled())
								{
									m_log.info("Found row " + tmpRow + " to be deleted");
								}
								deleteRows.addElement(tmpRow);
								continue;
							}
							if (key.equals("event"))
							{
								if (m_log.isInfoEnabled())
								{
									m_log.info("Event parameter found: value=" + valArry[i]);
								}
								event = valArry[i];
								continue;
							}
							if (key.equals("size"))
							{
								size = valArry[i];
								continue;
							}
							if (key.equals("value"))
							{
								value = valArry[i];
								continue;
							}
							if (key.equals("source"))
							{
								source = valArry[i];
								continue;
							}
							if (key.equals("state"))
							{
								state = valArry[i];
								continue;
							}
							if (key.equals("searchName"))
							{
								searchName = valArry[i];
								continue;
							}
							if (key.equals("searchString"))
							{
								searchString = valArry[i];
								continue;
							}
							// A parameter named "Delete" with any non-empty value triggers
							// deletion just as event=Delete does.
							if (key.equals("Delete"))
							{
								deleteRow = 1;
							}
						}
					}
					else if (m_log.isInfoEnabled())
					{
						m_log.info("valArry[" + i + "] length is null");
					}
				}
			}
		}
		Map pageProperties = pageInfo.getProperties();
		Hashtable pagePropTable = new Hashtable(pageProperties);
		for (Enumeration propEnu = pagePropTable.keys(); propEnu.hasMoreElements();)
		{
			String key = (String) propEnu.nextElement();
			String propVal = (String) pagePropTable.get(key);
			if (m_log.isInfoEnabled())
			{
				m_log.info("property =" + key + " value=" + propVal);
			}
			else if ((key.equals("searchString")) && (!event.equals("search")))
			{
				searchString = propVal;
			}
		}
		// true means ascending, as the header markers below show.
		boolean sort;
		// For a sort event, value is the clicked column. Clicking the cached column flips the
		// direction and any other column starts ascending. With oldSortIndex "3", oldSortValue
		// "true" and value "3", sort becomes false.
		if (event.equals("sort"))
		{
			try
			{
				sortIndex = Integer.parseInt(value);
				if (m_log.isInfoEnabled())
				{
					m_log.info("Set sortIndex to " + sortIndex);
				}
			}
			catch (NumberFormatException e)
			{
				m_log.error("Table index value is illegal - must be numeric - received: "
						+ value);
				this.errorMessage = healthNLSBundle.getString("ERROR_INVALID_NUMBER");
			}
			// A non-numeric value leaves sortIndex at its default of 2, values of 6 or more are
			// reset to 2 with a message, and negatives are clamped to 0.
			if (sortIndex >= 6)
			{
				m_log.error("Table index value is illegal - must be less than 6: received: "
						+ value);
				this.errorMessage = (healthNLSBundle.getString("SORT") +
						value + " " + healthNLSBundle.getString("ERROR_INVALID_NUMBER"));
				sortIndex = 2;
			}
			if (sortIndex < 0)
			{
				sortIndex = 0;
			}
			// Sorting always returns the table to its first page.
			curTableIndex = 1;
			if ((oldSortIndex != null) && (oldSortIndex.equals(new Integer(
					sortIndex).toString())))
			{
				if (m_log.isInfoEnabled())
				{
					m_log.info("flipping the ascending bit");
				}
				if (oldSortValue.equals(new Boolean(true).toString()))
				{
					sort = false;
				}
				else
				{
					sort = true;
				}
			}
			else
			{
				sort = true;
			}
		}
		else
		{
			// Other events reuse the cached direction, defaulting to ascending when nothing is
			// cached.
			if (oldSortValue != null)
			{
				if (oldSortValue.equals(new Boolean(true).toString()))
				{
					sort = true;
				}
				else
				{
					sort = false;
				}
			}
			else
			{
				sort = true;
			}
			if (event.equals("Delete"))
			{
				deleteRow = 1;
			}
			else if (event.equals("confirm"))
			{
				purge = 1;
			}
			else
			{
				if (event.equals("Refresh"))
				{
					resetTable = true;
				}
				// Here value is the 1-based index of the first row to show, as sent by the table's
				// paging control.
				if (value.length() > 0)
				{
					try
					{
						curTableIndex = Integer.parseInt(value);
					}
					catch (NumberFormatException e)
					{
						m_log.error("Table index value is illegal - must be numeric - received: "
								+ value);
						this.errorMessage = healthNLSBundle.getString("ERROR_INVALID_NUMBER");
					}

				}
			}
			// A missing or unparsable index falls back to the first row.
			if (curTableIndex < 1)
			{
				curTableIndex = 1;
			}
			// The sort column is restored from the cache, so paging and deleting keep the current
			// order.
			if ((oldSortIndex != null) && (oldSortIndex.length() > 0))
			{
				try
				{
					sortIndex = Integer.parseInt(oldSortIndex);
				}
				catch (NumberFormatException e)
				{
					m_log.error("oldSortIndex index value is illegal - must be numeric - received: "
							+ value);
					sortIndex = 2;
					this.errorMessage = (healthNLSBundle.getString("SORT")
							+ healthNLSBundle.getString("ERROR_INVALID_NUMBER"));
				}
			}
			else
			{
				sortIndex = 2;
			}
		}
		// searchName is only ever "" or a trimmed non-empty value, so a search with an empty box
		// sets searchString to "" and clears the filter.
		if ((event.equals("search")) && (searchName != null))
		{
			if (m_log.isInfoEnabled())
			{
				m_log.info("Setting search true - '" + searchName + "'");
			}
			searchString = searchName;
			resetTable = true;
		}
		OraclePreparedStatement oldResultSet = null;
		ResultSet rs = null;
		errorTableLabel = healthNLSBundle.getString("HOME_ERROR_LABEL");
		// Selected indices refer to the "errorsTableData" page cached by the previous call, and
		// each is mapped to its Oracle rowid before the row is deleted. Deleting also returns the
		// view to the first page.
		if (deleteRow != 0)
		{
			curTableIndex = 1;
			Object tmpObj = null;
			ListDataObjectList errorDataObjectList2 = (ListDataObjectList) cachedObject.get("errorsTableData");
			if (errorDataObjectList2 != null)
			{
				int rowSize = deleteRows.size();
				int errorTableDataLen = errorDataObjectList2.getLength();
				if (m_log.isInfoEnabled())
				{
					m_log.info("errorDataObjectList.getLength() = " + errorTableDataLen);
				}
				String rowid;

				StringBuffer sqlBuff;
				try
				{

					sqlBuff = new StringBuffer("DELETE FROM ");
					sqlBuff.append("mgmt_system_error_log");
					sqlBuff.append("  WHERE rowid = ?");

					// One prepared DELETE is reused for every selected row, rebinding only the
					// rowid.
					oldResultSet = (OraclePreparedStatement) conn.prepareStatement(sqlBuff.toString());

					for (int i = 0; i < rowSize; i++)
					{
						// A per-row failure, such as a non-numeric index, is logged and recorded
						// in errorMessage, and the loop continues with the remaining rows.
						try
						{
							Integer tmpInt = new Integer((String) deleteRows.elementAt(i));
							tableIndex = tmpInt.intValue();
							// Indices at or beyond the cached page length are skipped, as are rows
							// without a rowid.
							if (tableIndex < errorTableDataLen)
							{
								MapDataObject tmpMapDataObject = (MapDataObject) errorDataObjectList2.getItem(tableIndex);
								rowid = (String) tmpMapDataObject.get("rowid");
								if (m_log.isInfoEnabled())
								{
									m_log.info("Deleting row " + tableIndex + " with rowid " + rowid);
								}
								if ((rowid != null) && (rowid.length() > 0))
								{
									// Parameters are cleared before rebinding so no value from the
									// previous row can carry over.
									oldResultSet.clearParameters();
									oldResultSet.setString(1, rowid);
									//-- delete the data row.
									//--
									oldResultSet.execute();
								}
							}
						}
						catch (Exception jdbcex2)
						{
							m_log.warn(jdbcex2.getMessage());
							this.errorMessage = jdbcex2.getMessage();
						}

					}
				}
				catch (Exception jdbcex3)
				{
					m_log.error(jdbcex3.getMessage(), jdbcex3);
					this.errorMessage = jdbcex3.getMessage();
				}
				finally
				{
					// The statement is closed in finally so it is released even when preparation
					// or execution throws.
					if (oldResultSet != null)
					{
						JDBCUtil.close(oldResultSet);
						oldResultSet = null;
					}
				}
			}
			else if (m_log.isInfoEnabled())
			{
				m_log.info("errorDataObjectList is null");
			}
			errorDataObjectList = new ListDataObjectList();
		}
		long gmtTime = System.currentTimeMillis();
		// A confirmed purge empties the whole log table and runs no SELECT, so the page renders
		// with no rows.
		if (purge != 0)
		{
			try
			{
				oldResultSet = (OraclePreparedStatement) conn.prepareStatement("TRUNCATE TABLE mgmt_system_error_log ");
				oldResultSet.execute();
				if (m_log.isInfoEnabled())
				{
					m_log.info("mgmt_system_error_log purged");
				}
			}
			catch (Exception jdbcexp)
			{
				m_log.error(jdbcexp.getMessage(), jdbcexp);
				this.errorMessage = jdbcexp.getMessage();
			}
			finally
			{
				if (oldResultSet != null)
				{
					JDBCUtil.close(oldResultSet);
					oldResultSet = null;
				}
			}
			this.errorDataVector = new Vector();
		}
		else
		{
			this.errorGetTime = gmtTime;
			try
			{
			
				// The inner join supplies the display name, or the job name when that is null, for
				// each logged module, with 'N/A' for a missing agent URL. Newest rows come first,
				// and log rows whose module has no match in the names table are not returned.
				oldResultSet = (OraclePreparedStatement) conn.prepareStatement("SELECT NVL(a.display_name,a.job_name),"	+ " b.error_msg," + " b.occur_date, NVL(b.emd_url,'N/A'), b.rowid, "
						+" b.log_level FROM mgmt_performance_names a, mgmt_system_error_log b WHERE a.job_name = b.module_name "
						+"   ORDER BY b.occur_date DESC");
				
			
				rs = oldResultSet.executeQuery();
				int tempCount = 0;
				int counter1 = 0;
				this.errorDataVector = new Vector();
				if (rs != null)
				{
					while (rs.next())
					{
						String comp = rs.getString(1);
						String errorMsg = rs.getString(2);
						Timestamp tstamp = rs.getTimestamp(3);
						// Times are formatted for the request's locale, which is also the text the
						// search string is matched against.
						String stime = NLSUtil.getFormattedDate(servletContext, request, new Date(tstamp.getTime()));
						String agent2 = rs.getString(4);
						String rowid = rs.getString(5);
						
						String logLevel = rs.getString(6);
						String logLevelStr;
						
						// A null level or any value other than ERROR, WARN or INFO is shown with
						// the debug label.
						if (logLevel != null)
						{	if (logLevel.equals("ERROR"))
								logLevelStr=nlsError;
							else if (logLevel.equals("WARN"))
								logLevelStr=nlsWarn;
							else if (logLevel.equals("INFO"))
								logLevelStr=nlsInfo;
							else logLevelStr=nlsDebug;
						}
						else logLevelStr=nlsDebug;

						// A row is dropped only when the search string is non-empty and appears in
						// none of component, message, formatted time, agent or level label.
						// String.indexOf makes this a case-sensitive substring match, and null
						// fields count as non-matching.
						if ((searchString != null) && (searchString.length() > 0) 
							&& ((comp == null) || (comp.indexOf(searchString) < 0))
							&& ((errorMsg == null) || (errorMsg.indexOf(searchString) < 0))
							&& (((stime == null) || (stime.indexOf(searchString) < 0))
									&& ((agent2 == null) || (agent2.indexOf(searchString) < 0))
									&& ((logLevelStr == null) || (logLevelStr.indexOf(searchString) < 0))))
						{
							continue;
						}
						// The millisecond column lets the timestamp column sort chronologically
						// rather than by its formatted text.
						this.errorDataVector.addElement(new String[] { "false", comp, agent2,
								stime, logLevelStr, errorMsg, new Long(tstamp.getTime()).toString(),rowid });
					}
				}
				else
				{

					this.errorGetTime = 0;
				}
				if (m_log.isInfoEnabled())
				{
					m_log.info("added " + this.errorDataVector.size() + " rows to errorDataVector ");
				}
			}
			catch (Exception jdbcexp)
			{
				m_log.error(jdbcexp.getMessage(), jdbcexp);
				this.errorGetTime = 0;
				this.errorMessage = jdbcexp.getMessage();
			}
			finally
			{
				if (oldResultSet != null)
				{
					// The statement and result set are closed together; this is reached whether
					// the query succeeded or failed.
					JDBCUtil.close(oldResultSet, rs);
				}

			}

		}
		// Displayed column i maps to array column i+1 because array column 0 is the selected flag.
		// For example, sortIndex 0 sorts on component (column 1).
		String[][] errorDataArray = new String[this.errorDataVector.size()][8];
		errorDataVector.copyInto(errorDataArray);
		// the timestamp column sorts on its raw millisecond value
		int tmpIndex = sortIndex + 1;
		// The timestamp column is sorted on its raw milliseconds in column 6 instead of its
		// formatted string in column 3.
		if (sortIndex == 2)
		{
			tmpIndex = 6;
		}
		if (m_log.isInfoEnabled())
		{
			m_log.info("Sorting on index " + tmpIndex);
		}
		errorDataArray = sortArray(errorDataArray, tmpIndex, sort);
		// Five headers come from HOME_ERRORS_HEADER_1 to _5. The sorted column is marked ascending
		// or descending and the others are marked "yes" so they stay clickable.
		for (int i = 0; i < 5; i++)
		{
			MapDataObject sdTitle = new MapDataObject();
			sdTitle.put(UIConstants.TEXT_ATTR.getAttributeName(), healthNLSBundle.getString("HOME_ERRORS_HEADER_" + new Integer(i + 1).toString()));
			if (i == sortIndex)
			{
				if (sort)
				{
					sdTitle.put(UIConstants.SORTABLE_ATTR.getAttributeName(), "ascending");
				}
				else
				{
					sdTitle.put(UIConstants.SORTABLE_ATTR.getAttributeName(), "descending");
				}
			}
			else
			{
				sdTitle.put(UIConstants.SORTABLE_ATTR.getAttributeName(), "yes");
			}
			errorHeaderDataObjectList.addItem(sdTitle);
		}
		ListDataObjectList errorHeader = errorHeaderDataObjectList;
		if (m_log.isInfoEnabled())
		{
			m_log.info("startindex=" + curTableIndex);
		}
		// Pages hold 25 rows and endIndex is inclusive and 1-based. With 60 rows and start 26,
		// 26+25=51 is not over 60, so rows 26 to 50 show. With start 51, 76 exceeds 60, so rows 51
		// to 60 show.
		if ((errorDataArray != null) && (errorDataArray.length > 0))
		{
			this.disabled = "false";
			// A start index past the end, for example after rows were deleted, falls back to the
			// first page.
			if (curTableIndex > errorDataArray.length)
			{
				curTableIndex = 1;
			}
			if (curTableIndex + 25 > errorDataArray.length)
			{
				endIndex = errorDataArray.length;
			}
			else
			{
				endIndex = curTableIndex + 25 - 1;
			}

			if (m_log.isInfoEnabled())
			{
				m_log.info("startindex=" + curTableIndex + " endIndex=" + endIndex);
			}
			for (int i = curTableIndex - 1; i < endIndex; i++)
			{
				MapDataObject md = new MapDataObject();
				// Every row is published unchecked. The millisecond column is not exposed, but
				// rowid is kept so a later delete can find the database row.
				md.put("selected", errorDataArray[i][0]);
				md.put("component", errorDataArray[i][1]);
				md.put("agent", errorDataArray[i][2]);
				md.put("error_timestamp", errorDataArray[i][3]);
				md.put("level", errorDataArray[i][4]);
				md.put("message", errorDataArray[i][5]);

				md.put("rowid", errorDataArray[i][7]);
				errorDataObjectList.addItem(md);
			}
		}
		else
		{
			this.disabled = "true";
		}
		if (m_log.isInfoEnabled())
		{
			m_log.info("added rows " + curTableIndex + "-1 to " + endIndex + "-1 to "
					+ "errorTableData ");
		}
		ListDataObjectList errorTableData = errorDataObjectList;
		// These fields back the getters and reflect only the most recent getData call.
		this.errorBlockSize = "25";
		this.errorMaxValue = new Integer(errorDataArray.length).toString();
		this.errorValue = new Integer(curTableIndex).toString();
		// The shown page is cached because it is the list the next delete request's row indices
		// point into.
		cachedObject.put("errorsTableData", errorTableData);
		cacheManager.setCachedObject(session, "systemError", cachedObject, Long.MAX_VALUE);
		request.setAttribute("errorsTableData", errorTableData);
		request.setAttribute("errorsTableHeaderData", errorHeader);
		request.setAttribute("errorsTableValue", new Integer(curTableIndex));
		request.setAttribute("searchString", searchString);
		// The duplicate-target and metric-error links are published only when their counts are
		// positive.
		if (this.m_dupTargets > 0)
		{
			request.setAttribute("dupTargets", new Integer(this.m_dupTargets).toString());
			request.setAttribute("dupTargetsdestination", this.dupTargetLink);
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Set dup targets link");
			}
		}
				if (this.m_metricErrCount > 0)
		{
			request.setAttribute("metricErrors", new Integer(this.m_metricErrCount).toString());
			request.setAttribute("metricErrorsdestination", this.metricErrorLink);
			if (m_log.isDebugEnabled())
			{
				m_log.info("Set metric error link");
			}
		}
		String servlet = EMServletUtil.getConsoleServletPath(servletContext) + "/" + "health/healthSystemError";
	

		// Every generated URL carries the current search string, so refresh, search and delete
		// links keep the filter.
		Map immutableMap = new HashMap();
		immutableMap.put("searchString", searchString);
		// Sort state is saved for the next request, and the cache is written again so it holds
		// this along with the table data stored above.
		cachedObject.put("oldSortIndex", new Integer(sortIndex).toString());
		cachedObject.put("oldSortValue", new Boolean(sort).toString());
		// A null search string is not stored, which leaves any earlier cached value in place.
		if (searchString != null)
		{
			cachedObject.put("searchString", searchString);
		}
		cacheManager.setCachedObject(session, "systemError", cachedObject, Long.MAX_VALUE);
		String destination = URLUtil.getURL(servlet, immutableMap);
		request.setAttribute("destination", destination);
		request.setAttribute("timestamp", NLSUtil.getFormattedDate(servletContext, request, new Date()));
		if (m_log.isInfoEnabled())
		{
			m_log.info("Key destination is " + destination);
		}

		// The refresh link sends event=Refresh, which restarts at the first page unless the
		// request carries a start index.
		Map mapRefresh = new HashMap();
		mapRefresh.put("event", "Refresh");

		String destination2 = URLUtil.getURL(servlet, immutableMap, mapRefresh);
		request.setAttribute("refreshDestination", destination2);

		Map mapSearch = new HashMap();
		mapSearch.put("event", "search");
		String searchDestination2 = URLUtil.getURL(servlet, immutableMap, mapSearch);
		request.setAttribute("searchDestination", searchDestination2);

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Key searchDestination is " + searchDestination2);
		}

		Map mapDelete = new HashMap();
		mapDelete.put("event", "Delete");
		String destination22 = URLUtil.getURL(servlet, immutableMap, mapDelete);
		request.setAttribute("deleteDestination", destination22);

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Key deleteDestination is " + destination22);
		}
		Map confirmImmutableMap = new HashMap();
		Map confirmMapPurge = new HashMap();
		String servlet2 = oracle.sysman.emSDK.svlt.EMServletUtil.getConsoleServletPath(servletContext)
				+ "/" + "health/healthConfirm";
		// The purge link sends the confirm page value=purgeErrors.
		confirmImmutableMap.put("value", "purgeErrors");
		String purgeerrorsDestination = URLUtil.getURL(servlet2, confirmImmutableMap, confirmMapPurge);
		request.setAttribute("purgeErrorsdestination", purgeerrorsDestination);
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Key purgeErrorsdestination is " + purgeerrorsDestination);
		}
		Map systemErrorImmutableMap = new HashMap();
		// The same map is reused with "value" overwritten, so the purge URL must be built before
		// this line.
		confirmImmutableMap.put("value", "systemError");
		String deleteConfirmDestination = URLUtil.getURL(servlet2, confirmImmutableMap, systemErrorImmutableMap);
		request.setAttribute("Deletedestination", deleteConfirmDestination);
		
	}

	public String geterrorTableLabel()
	{
		return this.errorTableLabel;
	}
	public String getdisabled()
	{
		return this.disabled;
	}

	/**
	 * Parses the row count that getData stored. It is 1 before any call and 0 when no rows match.
	 */
	public int geterrorMaxValueInt()
	{
		return new Integer(this.errorMaxValue).intValue();

	}

}
