/*
 * Fetches live values of one metric for one target, named by the page properties "target", "type"
 * and "metric", and turns them into a UIX table bean with drill-down links, or into a localized
 * message when they can't be shown. The constructor only captures the request, context and
 * parameters. The real work runs lazily on the first getHeader call, which fills the table,
 * refresh time, node value and message fields that the other getters then return. getHeader must
 * therefore come before getMetricTable, getNodeValue, getErrorMessage, getMessageType or
 * getRefreshTime, or those return null. When the agent reports no such metric for a host's
 * Response metric, a one-row table is built instead of an error.
 */
package oracle.sysman.eml.metrics;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataTextNode;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.metrics.MetricColumnMetadata;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.metrics.MetricMetadata;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.MntrResourceBundle;

import org.apache.log4j.Category;

/**
 * MetricData -- Fetches real-time metric data from the EMD and builds a table for display
 *
 */

public class MetricData
{
	private ServletContext      m_context          = null;
	private HttpServletRequest  m_request          = null;
	private String              m_servletPath      = null;
	private String              m_consoleServletPath = null;
	/**
	 * Page properties: the source of the target, type and metric parameters, and the query
	 * parameters of m_destination.
	 */
	private Map                 m_prop             = null;
	/**
	 * Navigation context derived from m_prop, copied into every drill-down URL context built
	 * below.
	 */
	private Map                 m_map              = null;
	/**
	 * URL back to metrics/metricData carrying the same page properties; set as the table's
	 * destination.
	 */
	private String              m_destination      = null;
	/**
	 * Localized message set only on the paths that end with an "errNode".
	 */
	private String              m_errMsg           = null;
	/**
	 * Stays null until a load ends, then holds "okNode" or "errNode"; getHeader uses null to
	 * decide whether to load.
	 */
	private String              m_nodeValue        = null;
	/**
	 * "info" for cases shown as plain notices, "error" for failures; getText picks its bundle key
	 * from it.
	 */
	private String              m_messageType      = null;
	private static final Category m_log            = Category.getInstance(MetricData.class);

	// Table values
	private TableBean  m_metricTable = null;
	/**
	 * Set only when the localized metric label is non-blank, so callers fall back to m_metricName
	 * when it is null.
	 */
	private String     m_metricDisplayName = null;
  private String     m_metricDisplayNameNLSId = null;
	private String     m_strRefreshTime    = null;

	// Metric values
	private String     m_targetName   = null;
	private String     m_targetType   = null;
	private String     m_metricName   = null;

	/**
	 * A cell's link URL is stored under its column name plus this suffix, e.g.
	 * "value_destination", which each LinkBean's destination binding reads.
	 */
	private static String DESTINATION_KEY = "_destination";
	/**
	 * Metric name for which no real-time data is offered; compared exactly, so case matters.
	 */
	private static String UDM_METRIC_NAME = "UDM";

	/**
	 * Create metric object from page context and parameters
	 *
	 * @param  pageInfo     Information about the page
	 */
	public MetricData(PageInfo pageInfo)
	{
		m_context       = pageInfo.getServletContext();
		m_request       = pageInfo.getServletRequest();
		m_servletPath   = m_request.getServletPath();
		m_prop          = pageInfo.getProperties();
		// Extracts the navigation context once, so each later drill-down URL can reuse it.
		m_map           = ContextUtil.getContext(m_prop);

		// get console-relative servlet path
		m_consoleServletPath = EMServletUtil.getConsoleServletPath(m_context) + "/";

		// get metric parameters
		m_targetName   = (String) m_prop.get("target");
		m_targetType   = (String) m_prop.get("type");
		m_metricName   = (String) m_prop.get("metric");

		// get drill-down page relative link
		m_destination = URLUtil.getURL(m_consoleServletPath + "metrics/metricData", m_prop);
	}

	/**
	 * Get the header for the metric, loading the metric data on first use
	 *
	 * @returns text to use as the headline for the metric
	 */
	public String getHeader()
	{
		// Every return from getMetricData and constructHostResponseData sets m_nodeValue, so the
		// load runs at most once per instance after it completes.
		if (m_nodeValue == null)
		{
			getMetricData();
		}
		// Prefers the localized label; a null or empty label falls back to the raw metric name.
		if (m_metricDisplayName != null && m_metricDisplayName.length() > 0)
		{
			return m_metricDisplayName;
		}
		else
		{
			return m_metricName;
		}
	}

	/**
	 * Get XML node indicating OK status or presence of error code
	 */
	public String getNodeValue()
	{
		return m_nodeValue;
	}

	/**
	 * Get any error message found to be associated with this metric.
	 */
	public String getErrorMessage()
	{
		return m_errMsg;
	}

	/**
	 * Get message type for metric errors and messages.
	 */
	public String getMessageType()
	{
		return m_messageType;
	}
	
	/**
	 * Show error text to the user
	 * @return localized error text
	 */
	public String getText()
	{
		ResourceBundle resourceBundle =  NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
		// "error" maps to ERR_OCCUR; "info" or any other type maps to OPERATION_NOT_SUPPORTED.
		// This is only meaningful after a load has set a message type.
		if (m_messageType.equals("error"))
  		return resourceBundle.getString("ERR_OCCUR");
  	else
  		return resourceBundle.getString("OPERATION_NOT_SUPPORTED");
	}

	/**
	 * Get the metric refresh time
	 *
	 * @returns refresh time
	 */
	public String getRefreshTime()
	{
		// Set only when a table is built: from the result's compute time, or from the current time
		// for the host Response case.
		return m_strRefreshTime;
	}

	/**
	 * Get metric table.
	 *  @return the metric table or null if there was an error
	 */
	public TableBean getMetricTable()
	{
		// Stays null on every path that ends with "errNode".
		return m_metricTable;
	}


	/**
	 * Get metric data from the EMD via the EM Java SDK and build the metric
	 * table, or set the error message and error node as appropriate
	 */
	private void getMetricData()
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("MetricData:getMetricData: IN");
		}

		ResourceBundle resourceBundle =  NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
		Exception caughtException = null;

		// Metadata is fetched before the agent is contacted, because the label, metric type, key
		// count and column metadata all come from it.
		MetricMetadata metricMetadata = MetricDetailUtil.getMetricMetadata(m_context, m_request,
														m_targetName, m_targetType, m_metricName);

		String mdLabel = metricMetadata.getMetricLabel();
		String mdLabelNLSId = metricMetadata.getMetricLabelNLSId();
		String metricLabel = TargetMetricUtil.getLocalizedLabel(m_request, m_targetType, mdLabel, mdLabelNLSId);
		// A blank label leaves m_metricDisplayName null, so the header and the messages below use
		// the metric name instead.
		if (metricLabel != null && metricLabel.trim().length() > 0)
		{
			m_metricDisplayName = metricLabel;
		}

		// Metrics with metadata type 5 are rejected before any agent call and reported as "info",
		// not "error".
		if (metricMetadata.getMetricType() == 5)
		{
			// Real-time reported metrics are not supported.
			m_errMsg = resourceBundle.getString("NO_REALTIME_REP_METRIC_DATA");
			m_log.error(m_errMsg);
			m_messageType = "info";
			m_nodeValue = "errNode";
			return;
		}

		// The UDM metric is likewise refused up front as an informational case.
		if( UDM_METRIC_NAME.equals(m_metricName) )
		{
			m_errMsg = resourceBundle.getString("NO_REALTIME_UDM_DATA");
			m_log.error(m_errMsg);
			m_messageType = "info";
			m_nodeValue = "errNode";
			return;
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("MetricData:getMetricData - Begin EMD Access..");
		}
		// Locate the EMD for the target.
		String emd = EMDLocator.locateEMD(m_context, m_request,
														m_targetName, m_targetType);

		// Without an agent URL for the target there is nothing to query, so the method reports an
		// error.
		if (emd == null)
		{
			m_errMsg = MessageFormat.format(resourceBundle.getString("ERR_OBTAIN_EMD_URL"),
													m_targetName);
			m_log.error(m_errMsg);
			m_messageType = "error";
			m_nodeValue = "errNode";
			return;
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("MetricData:getMetricData - Using EMD: " + emd);
		}
		EMDClient     client  = EMDClient.createRemoteEMDClient(emd);
		MetricQuery   query   = null;
		MetricResult  result  = null;

		// Execute EM SDK metric query
		try
		{
			query  = new MetricQuery (m_targetType, m_targetName, m_metricName);
			// Each failure kind below sets a message and type and records the exception, which the
			// shared block after the catches handles.
			result = client.getMetric(query, false);
		}
		catch(NoSuchTargetException e)
		{
			caughtException = e;
			m_errMsg = MessageFormat.format(resourceBundle.getString("ERR_OBTAIN_EMD_DATA"),
													m_targetName);
			m_messageType = "error";
		}
		catch(NoSuchMetricException e)
		{
			// For host targets, a missing Response metric is not an error: a one-row table is
			// built from the "Status" column metadata, and the method returns before the shared
			// error handling.
			if (m_targetType.equals("host") && m_metricName.equals("Response") )
			{
				MetricColumnMetadata columnMetadata = (MetricColumnMetadata)(metricMetadata.getColumnMetadata()).get("Status");
				constructHostResponseData(columnMetadata);
				return;
			}
			else
			{
			  caughtException = e;
  			m_errMsg = MessageFormat.format(resourceBundle.getString("ERR_OBTAIN_METRIC_DATA"),
											m_metricName);
  			m_messageType = "error";
      }
		}
		catch(MetricGetException e)
		{
			caughtException = e;
			int errorCode = e.getErrCode();

			// In both branches the message names the display label when one exists, otherwise the
			// metric name.
			if (errorCode == 2) // missing input parameters
			{
				m_errMsg = MessageFormat.format(resourceBundle.getString("NO_REALTIME_METRIC_DATA_MISSING_INPUT"),
														(m_metricDisplayName != null) ? m_metricDisplayName : m_metricName);
				m_messageType = "info";
			}
			else
			{
				m_errMsg = MessageFormat.format(resourceBundle.getString("ERR_OBTAIN_METRIC_DATA"),
														(m_metricDisplayName != null) ? m_metricDisplayName : m_metricName);
				m_messageType = "error";
			}
		}
		catch(CommException e)
		{
			caughtException = e;
			m_errMsg = MessageFormat.format(resourceBundle.getString("ERR_GET_DATA"),
													m_targetName, e.getMessage());
			m_messageType = "error";
		}
		// If we encountered an exception (returned by the above catches)
		// we must respond with an error node
		if (caughtException != null)
		{
			// Logs the stack trace and the message, then marks the error node; no table is built,
			// so getMetricTable stays null.
			m_log.error(caughtException.getMessage(), caughtException);
			m_log.error(m_errMsg);
			m_nodeValue = "errNode";
			return;
		}

		// Order the column types by their position in the result.
		Vector typeHdrVector = result.getTypeHdr().getColTypes();
		String[] orderedTypeCols = new String[typeHdrVector.size()];

		for (int i=0; i < typeHdrVector.size(); i++)
		{
			String coltype = ((ColType)(typeHdrVector.elementAt(i))).getName();
			int colIndex = result.findColPos(coltype);
			orderedTypeCols[colIndex] = coltype;
		}

		Vector                  dataVector         = new Vector();
		DictionaryData          cellData           = null;
		GenDataObjectList       dataObjects        = new GenDataObjectList();
		Vector                  metricRows         = result.getValueRows();
		int                     metricTotalRows    = 0;
		// A null row vector is treated as zero rows.
		if( metricRows != null ) metricTotalRows    = metricRows.size();

		if (m_log.isDebugEnabled())
		{
			m_log.debug("total returned metricRows=" + metricTotalRows);
		}

		// Column metadata is keyed by column name; result columns missing from it are skipped in
		// both layouts below.
		HashMap columnMetaData = metricMetadata.getColumnMetadata();

		// Base context for the METRIC_DETAILS page; "metricColumn", and for keyed metrics
		// "keyValue", are overwritten before each URL is generated.
		HashMap context = new HashMap();
		ContextUtil.setContext(context, m_map);
		context.put("target", m_targetName);
		context.put("type", m_targetType);
		context.put("metric", m_metricName);
		context.put("pageType", "byDay");

		IntegrationManager im = IntegrationManager.getInstance(m_context);

		// The key count picks the layout. With no keys, the table is transposed: one row per
		// column showing name, type and value from the first value row only. With keys, there is
		// one row per value row, key columns first.
		int nObjKeys = metricMetadata.getNumKeys();
		String[] columnNames;
		String[] headers;
		if (nObjKeys == 0)
		{
			// setup parallel arrays for column names and headers
			boolean hasNumber = true;
			columnNames = new String [3];
			columnNames[0] = "name";
			columnNames[1] = "type";
			columnNames[2] = "value";

			headers = new String [3];

			headers[0] = resourceBundle.getString("NAME");
			headers[1] = resourceBundle.getString("TYPE");
			headers[2] = resourceBundle.getString("METRIC_VALUE");

			ValueRow vrRow = null;
			// Only the first value row is shown. With no rows, each cell gets a name and type but
			// no value or link.
			if (metricRows != null && metricRows.size() > 0)
			{
				vrRow = (ValueRow)metricRows.elementAt(0);
			}
			for (int i = 0; i < orderedTypeCols.length; i++)
			{
				if( columnMetaData.containsKey(orderedTypeCols[i]) )
				{
					MetricColumnMetadata col = (MetricColumnMetadata)columnMetaData.get(orderedTypeCols[i]);
					String label = col.getLabel();
					String labelNLSId = col.getLabelNLSId();
					String displayLabel = TargetMetricUtil.getLocalizedLabel(m_request, m_targetType, label, labelNLSId);
					cellData = new DictionaryData();
					cellData.put(columnNames[0], displayLabel);
					// The column's numeric type code indexes Metric.TYPES for the displayed type
					// text.
					cellData.put(columnNames[1], Metric.TYPES[col.getType()]);

					if (vrRow != null)
					{
						String metricValue = vrRow.getValue(col.getName());
						if (metricValue == null)
						{
							metricValue = "";
						}
						metricValue = metricValue.trim();
						cellData.put(columnNames[2], metricValue);

						context.put("metricColumn", col.getName());
						// The same context map is mutated per cell, so the metricColumn put must
						// come before URL generation.
						String url = im.getPageURLGenerator(m_context, m_request, "METRIC_DETAILS", context)
								.getURL(m_context, m_request, context);
						if (url != null)
						{
							cellData.put(columnNames[2] + DESTINATION_KEY, url);
						}
					}
					dataVector.addElement(cellData);
					// any non-number column keeps the value column in text format
					if(col.getType() != 0)
						hasNumber=false;
				}
			}
			// Column formats are positional, one entry per table column: name and type are text.
			// The same text entry object is added twice.
			cellData = new DictionaryData();
			cellData.put("columnDataFormat", "textFormat");
			dataObjects.addItem(cellData);
			dataObjects.addItem(cellData);
			// Example: columns of types 0 and 0 give numberFormat for the value column; any
			// nonzero type leaves the reused text entry as the third format.
			if(hasNumber)
			{
				cellData = new DictionaryData();
				cellData.put("columnDataFormat", "numberFormat");
			}
			dataObjects.addItem(cellData);
		}
		else
		{
			// setup parallel arrays for column names and headers
			ArrayList keyNames = new ArrayList(0);
			ArrayList keyColumnLabels = new ArrayList(0);

			for (int i = 0; i < nObjKeys; i++)
			{
				// Key column metadata is fetched by a 1-based index, hence i+1.
				MetricColumnMetadata objKeyColumn = metricMetadata.getKeyColumnMetadata(i+1);
				String label = objKeyColumn.getLabel();
				String labelNLSId = objKeyColumn.getLabelNLSId();
				String displayLabel = TargetMetricUtil.getLocalizedLabel(m_request, m_targetType, label, labelNLSId);
				keyNames.add(objKeyColumn.getName());
				keyColumnLabels.add(displayLabel);
				cellData = new DictionaryData();
				// Add the columnDataFormat key to the GenDataObjectList.
				if(objKeyColumn.getType() == 0)
				{
					cellData.put("columnDataFormat", "numberFormat");
				}
				else
				{
					cellData.put("columnDataFormat", "textFormat");
				}
				// Format entries are added in the same order as the columns, keeping dataObjects
				// aligned with columnNames.
				dataObjects.addItem(cellData);
			}
			HashMap metricColumnMetadata = metricMetadata.getColumnMetadata();
			// Metric columns follow the key columns, in result position order.
			for (int i = 0; i < orderedTypeCols.length; i++)
			{
				if( metricColumnMetadata.containsKey(orderedTypeCols[i]) )
				{
					MetricColumnMetadata col = (MetricColumnMetadata)metricColumnMetadata.get(orderedTypeCols[i]);
					String label = col.getLabel();
					String labelNLSId = col.getLabelNLSId();
					String displayLabel = TargetMetricUtil.getLocalizedLabel(m_request, m_targetType, label, labelNLSId);

					keyNames.add(col.getName());
					keyColumnLabels.add(displayLabel);
					cellData = new DictionaryData();
					// Add the columnDataFormat key to the GenDataObjectList.
					if(col.getType() == 0)
					{
						cellData.put("columnDataFormat", "numberFormat");
					}
					else
					{
						cellData.put("columnDataFormat", "textFormat");
					}
					dataObjects.addItem(cellData);
				}
			}

			// The lists are copied into arrays because TableBean headers and the link loop below
			// take arrays.
			int columnSize = keyNames.size();
			columnNames = new String [columnSize];
			headers = new String [columnSize];

			// Give a value to the two Arrays.
			for(int i = 0; i < columnSize; i++)
			{
				columnNames[i] = (String)keyNames.get(i);
				headers[i] = (String)keyColumnLabels.get(i);
			}

			// get data
			for( int objIndex=0; objIndex < metricTotalRows; objIndex++ )
			{
				ValueRow metricRow = (ValueRow)metricRows.elementAt(objIndex);
				// Null rows are skipped, so the table may have fewer rows than metricTotalRows.
				if (metricRow != null)
				{
					// Add values from the column in the ordered pairs to the dictionary
					cellData = new DictionaryData();
					String guidColumnValue = "";
					// A single key uses the key column's raw value. Several keys combine the first
					// nObjKeys column values through getCompositeKeyGuid, which relies on key
					// columns occupying the front of columnNames.
					if (nObjKeys == 1)
					{
						guidColumnValue = metricRow.getValue(metricMetadata.getKeyColumn());
					}
					else
					{
						String[] objKeyVals = new String[nObjKeys];
						for (int i=0; i < nObjKeys; i++)
						{
							objKeyVals[i] = metricRow.getValue(columnNames[i]);
						}
						guidColumnValue = MetricUtil.getCompositeKeyGuid(objKeyVals);
					}

					for (int i=0; i < columnNames.length; i++)
					{
						String metricValue = metricRow.getValue(columnNames[i]);
						// Missing values become empty strings so the trim and the cell put never
						// see null.
						if (metricValue == null)
						{
							metricValue = "";
						}
						// trim table value
						metricValue = metricValue.trim();

						cellData.put(columnNames[i], metricValue);

						// Only non-key columns get drill-down links; key cells carry text only.
						if( i >= nObjKeys)
						{
							context.put("metricColumn", columnNames[i]);
							context.put("keyValue", guidColumnValue);

							String url = im.getPageURLGenerator(m_context, m_request, "METRIC_DETAILS", context)
									.getURL(m_context, m_request, context);
							if (url != null)
							{
								cellData.put(columnNames[i] + DESTINATION_KEY, url);
							}
						}
					}
					// add row to dataTable
					dataVector.addElement(cellData);
				}
			}
		}

		// The compute time is treated as milliseconds since the epoch by the Date constructor,
		// then formatted for the request's locale.
		String strRefreshTime = NLSUtil.getFormattedDate(m_context, m_request, new Date(result.getComputeTime()));
		m_strRefreshTime = strRefreshTime;

	    // move vector to gen data object
	    GenDataObjectList dataObjectList = new GenDataObjectList ();
	    int size = dataVector.size();
	    for (int i=0; i < size; i++)
	    {
	    	dataObjectList.addItem((DictionaryData) dataVector.elementAt(i));
	    }

	    // create data oriented table
	    m_metricTable = new TableBean ( "metricTable", dataObjectList, null, null, new DataTextNode ( "text"),
	    		new ArrayDataSet (headers, "text") );

	    // Block size equals the row count, so a single block holds every row.
	    dataObjectList.setBlockSize(size);

	    // Set the format of each column; column formats are used for alignment
	    m_metricTable.setColumnFormats( dataObjects);

		m_metricTable.setTableFormat ( TableStyle.getRowBandingFormat() );
	    m_metricTable.setDestination(m_destination);

		// Add the link beans.
	    for (int i = 0; i < columnNames.length; i++)
	    {
			LinkBean linkColumn = new LinkBean();
			linkColumn.setTextBinding(columnNames[i]);
			linkColumn.setDestinationBinding(columnNames[i] + DESTINATION_KEY);
			m_metricTable.addIndexedChild ( linkColumn );
		}

	    m_metricTable.setWidth("100%");

		// "okNode" is set only after the table is fully configured.
		m_nodeValue  = "okNode";

		if (m_log.isDebugEnabled())
		{
			m_log.debug("MetricData:getMetricData: OUT");
		}
	}

	/**
	 * Builds the same transposed name/type/value table as the no-key layout, but for a single
	 * "Status" row with a fixed value and no agent result. It is reached only from the host
	 * Response branch of getMetricData and sets "okNode" on completion.
	 */
	private void constructHostResponseData(MetricColumnMetadata columnMetadata)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("MetricData:constructHostResponseData: IN");
		}
		ResourceBundle        resourceBundle     = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
		Vector                dataVector         = new Vector();
		DictionaryData        cellData           = null;
		GenDataObjectList     dataObjects        = new GenDataObjectList();

		String[] columnNames;
		String[] headers;
		// setup parallel arrays for column names and headers
		columnNames = new String [3];
		columnNames[0] = "name";
		columnNames[1] = "type";
		columnNames[2] = "value";

		headers = new String [3];

		headers[0] = resourceBundle.getString("NAME");
		headers[1] = resourceBundle.getString("TYPE");
		headers[2] = resourceBundle.getString("METRIC_VALUE");

		String label = columnMetadata.getLabel();
		String labelNLSId = columnMetadata.getLabelNLSId();
		String displayLabel = TargetMetricUtil.getLocalizedLabel(m_request, m_targetType, label, labelNLSId);

		cellData = new DictionaryData();
		cellData.put(columnNames[0], displayLabel);
		cellData.put(columnNames[1], Metric.TYPES[columnMetadata.getType()]);

		//constructs the drilldown page url of this metric
		HashMap context = new HashMap();
		ContextUtil.setContext(context, m_map);
		context.put("target", m_targetName);
		context.put("type", m_targetType);
		context.put("metric", m_metricName);
		context.put("metricColumn", columnMetadata.getName());
		context.put("pageType", "byDay");

		// Generates the URL directly through the static IntegrationManager.getPageURL instead of a
		// per-instance page URL generator.
		String url = IntegrationManager.getPageURL(m_context, m_request, "METRIC_DETAILS", context);

		// The value cell is fixed at "1", since the agent returned no data to read.
		cellData.put(columnNames[2], "1");
		if (url != null)
		{
			cellData.put(columnNames[2] + DESTINATION_KEY, url);
		}
		dataVector.addElement(cellData);

		cellData = new DictionaryData();
		cellData.put("columnDataFormat", "textFormat");
		dataObjects.addItem(cellData);
		// The name and type columns share one text format entry, and the value column is always
		// formatted as a number here.
		dataObjects.addItem(cellData);

		cellData = new DictionaryData();
		cellData.put("columnDataFormat", "numberFormat");
		dataObjects.addItem(cellData);

		// With no metric result there is no compute time, so the current time is shown as the
		// refresh time.
		String strRefreshTime = NLSUtil.getFormattedDate(m_context, m_request, new Date(System.currentTimeMillis()));
		m_strRefreshTime = strRefreshTime;

	    // move vector to gen data object
	    GenDataObjectList dataObjectList = new GenDataObjectList ();
	    int size = dataVector.size();
	    for (int i=0; i < size; i++)
	    {
	    	dataObjectList.addItem((DictionaryData) dataVector.elementAt(i));
	    }
	    // create data oriented table
	    m_metricTable = new TableBean ( "metricTable", dataObjectList, null, null, new DataTextNode ( "text"),
	    		new ArrayDataSet (headers, "text") );

	    // As in getMetricData, the block spans every row, here exactly one.
	    dataObjectList.setBlockSize(size);

	    // Set the format of each column; column formats are used for alignment
	    m_metricTable.setColumnFormats( dataObjects);

		m_metricTable.setTableFormat ( TableStyle.getRowBandingFormat() );
	    m_metricTable.setDestination(m_destination);

		// Add the link beans.
	    for (int i = 0; i < columnNames.length; i++)
	    {
			LinkBean linkColumn = new LinkBean();
			linkColumn.setTextBinding(columnNames[i]);
			linkColumn.setDestinationBinding(columnNames[i] + DESTINATION_KEY);
			m_metricTable.addIndexedChild ( linkColumn );
		}

	    m_metricTable.setWidth("100%");

		m_nodeValue  = "okNode";

		if (m_log.isDebugEnabled())
		{
			m_log.debug("MetricData:constructHostResponseData: OUT");
		}
	}

	/**
	 * Shared by all instances; created on the first getBoldStyle call and reused afterwards.
	 */
	private static CSSStyle BOLD_STYLE = null;

	public CSSStyle getBoldStyle()
	{
		// Lazy creation: the style is built with font-weight bold once, and later calls return the
		// same object.
		if (BOLD_STYLE == null)
		{
			BOLD_STYLE = new CSSStyle();
            BOLD_STYLE.setProperty("font-weight", "bold");
		}
		return BOLD_STYLE;
	}
}
