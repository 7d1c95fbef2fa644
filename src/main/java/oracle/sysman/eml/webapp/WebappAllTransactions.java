package oracle.sysman.eml.webapp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This is the model for the All Transactions Performance Page. This page has
 * two views - A transactions pivot and a beacons pivot. The view is set by the "pivot"
 * property or query parameter. The top level nodes of the HGrid will be either all of the
 * transactions (transactions pivot) or all of the beacons (beacons pivot). Subsequent
 * levels are collapsed nodes, which populate when the user clicks on the expand button
 * for this node.
 * <pre>Example:
 * Transactions Pivot (pivot == "txn")
 *	Txn1
 *	   Site1 
 *	   Site2
 *	Txn2
 *	   Site1
 *	   Site3
 *</pre> 
 * If a node in the grid is to have a drill-down, it will have a URI in the destination
 * field. If a node is to be a node that expands (first level children), but not a root
 * level in the hgrid, it will have the expandable="collapsed" value.
 */
public class WebappAllTransactions 
{
	// Form destination
	private String m_formDestination;

	// Beacons/Transactions column header
	private String m_keyHeader;

	// Model root for the Transactions Pivot.
	private DataObject m_transactionRootNode			= null;

	// Model root for the Beacons Pivot.
	private DataObject m_beaconRootNode					= null;

	// Node value
	private String m_nodeValue							= null;

	private String m_errMsg								= null;

	private String m_targetName							= null;

	private String m_targetType							= null;

	// For the error dialog
	private String m_destination						= null;

	private HashMap m_errorTable						= null;

	private String m_pivotDestination					= null;

	// If true, the grid is pivoted around transactions.
	// If false, the grid is pivoted around beacons.
	private boolean m_pivotTransaction					= true;

	/*
	 * Beacon names in display order (i.e. local goes first)
	 */
	private ArrayList m_bcnList							= null;

	/*
	 * Transaction names in display order.
	 */
	private ArrayList m_txnList							= null;

	/*
	 * Will hold all the beacons for the given target. The key is the bcn name, the data in
	 * the hash table will be the following array:
	 * 
	 * 		Object[] val;
	 * 			val[ BCN_NAME_IDX ]			BCN_NAME		Beacon name
	 * 			val[ BCN_GUID_IDX ]			BCN_GUID		Beacon Id (beacon_target_guid)
	 * 			val[ BCN_IS_REMOVING_IDX ]	IS_REMOVING		Beacon removal flag
	 */
	private HashMap m_beacons							= null;

	/*
	 * Will hold all the transactions for the given target. The key is the txn name, the 
	 * data held in the hash table will be the following array:
	 * 
	 * 		Object[] val;
	 * 			val[ TXN_NAME_IDX ]			TXN_NAME		Transaction name
	 * 			val[ TXN_GUID_IDX ]			TXN_GUID		Transactions Id (txn_guid)
	 */
	private HashMap m_transactions						= null;

	/*
	 * Will contain all the data from a query. The key is the concatenation of TXN name
	 * and BCN name. The data objet will be an array of objects containing the following:
	 * 
	 *		Object[] val;
	 *		val[ TRANS_IDX ]			CWCN_KEY_PART1		TRANS NAME
	 *    	val[ BEACON_IDX ]			CWCN_KEY_PART2		BCN NAME
	 *    	val[ AVG_RESP_IDX ]			AVG_RESPONSE_TIME	
	 *    	val[ TOT_RESP_IDX ]			TOTAL_RESPONSE_TIME	
	 *     	val[ MAX_RESP_IDX ]			MAX_RESPONSE_TIME	
	 */
	private HashMap m_allData							= null;

	// The table header
	private GenDataObjectList m_columnHeader;
	
	
	/**
	 * Node kinds for the grid.
	 */
	private static final int ROOT_NODE				= 0;
	private static final int METRIC_NODE			= 1;
	private static final int COLUMN_NODE			= 2;

	private static final String GET_ALL_TRANS_SQL =
		"SELECT   m.metric_column, c.key_value, c.value, c.string_value, c.collection_timestamp, k.key_part1_value, k.key_part2_value " +
		"FROM     mgmt_current_metrics c, mgmt_metrics m, mgmt_metrics_composite_keys k, mgmt_targets t " +
		"WHERE    t.target_name = ? and t.target_type = 'website' and " +
		"         m.target_type = 'website' and m.metric_name = 'http_response' and " +
		"         m.metric_column in ('total_response_time', 'avg_response_time', 'max_response_time', 'status') and " +
		"         t.type_meta_ver = m.type_meta_ver and " +
		"         (t.category_prop_1 = m.category_prop_1 OR m.category_prop_1 = ' ') and " +
		"         (t.category_prop_2 = m.category_prop_2 OR m.category_prop_2 = ' ') and " +
		"         (t.category_prop_3 = m.category_prop_3 OR m.category_prop_3 = ' ') and " +
		"         (t.category_prop_4 = m.category_prop_4 OR m.category_prop_4 = ' ') and " +
		"         (t.category_prop_5 = m.category_prop_5 OR m.category_prop_5 = ' ') and " +
		"         c.metric_guid = m.metric_guid and " +
		"         k.target_guid = c.target_guid and " +
		"         c.key_value = k.composite_key and " +
		"         c.target_guid = t.target_guid " +
		"ORDER BY   k.key_part1_value, k.key_part2_value";
		
	/**
	 * Retrieve the beacons that have been added for the specified web application
	 */
	private static final String GET_BCN_SQL =
		"SELECT  t.target_name, b.beacon_target_guid, b.is_removing " +
		"FROM    mgmt_bcn_target b, mgmt_targets t " +
		"WHERE   b.target_guid = (select target_guid from mgmt_targets where target_name=? and target_type='website') and " +
		"        t.target_guid = b.beacon_target_guid and " +
		"        b.is_removing != 'Y' " +
		"ORDER BY t.target_name";
	
	/**
	 * Retrieve the non-deleted transactions defined for the web applicaion
	 */
    private static final String GET_TXN_SQL =
		"SELECT   name, txn_guid " +
		"FROM     mgmt_bcn_txn_defn " +
		"WHERE    target_guid = (select target_guid from mgmt_targets where target_name=? and target_type='website') and " +
		"         state != 'D' " +
		"ORDER BY name";

	/**
	 * These are 1-based JDBC column positions and must match the select list order in
	 * GET_ALL_TRANS_SQL.
	 */
	private static final int MET_COL_SQL_IDX		= 1;	// Metric Column Name
	private static final int MET_KEY_SQL_IDX		= 2;	// Metric Key Column
	private static final int MET_VAL_SQL_IDX		= 3;	// Metric Value Column
	private static final int MET_STRVAL_SQL_IDX		= 4;	// Metric String Value Column
	private static final int MET_COLLTIME_SQL_IDX	= 5;	// Metric Column for the Collection Timestamp
	private static final int TRANS_KEY_SQL_IDX		= 6;	// Metric Column for the Transaction Name
	private static final int BEACON_KEY_SQL_IDX		= 7;	// Metric Column for the Beacon Name

	/**
	 * These are slots in the in-memory row array. The column order shown on the page comes from
	 * prepareColumnHeader and getColumnFormats, not from these values.
	 */
	private static final int TRANS_IDX				= 0;	// Transaction Name
	private static final int BEACON_IDX				= 1;	// Beacon Name
	private static final int TOT_RESP_IDX			= 2;	// Total Response Column
	private static final int AVG_RESP_IDX			= 3;	// Average Response Column
	private static final int MAX_RESP_IDX			= 4;	// Max Response Column
	private static final int STATUS_IDX				= 5;	// Transaction Status Column
	private static final int COLL_TIME_IDX			= 6;	// Collection Time Column
	private static final int RAW_KEY_IDX			= 7;	// Raw Metric Key Value
	private static final int ROW_COL_COUNT			= 8;

	/**
	 * These are 1-based JDBC column positions and must match the order in GET_BCN_SQL.
	 */
	private static final int BCN_NAME_SQL_IDX		= 1;
	private static final int BCN_GUID_SQL_IDX		= 2;
	private static final int BCN_IS_REMOVING_SQL_IDX= 3;

	private static final int BCN_NAME_IDX			= 0;
	private static final int BCN_GUID_IDX			= 1;
	private static final int BCN_IS_REMOVING_IDX	= 2;
	private static final int BCN_COL_COUNT			= 3;

	/**
	 * These are 1-based JDBC column positions and must match the order in GET_TXN_SQL.
	 */
	private static final int TXN_NAME_SQL_IDX		= 1;
	private static final int TXN_GUID_SQL_IDX		= 2;
	
	private static final int TXN_NAME_IDX			= 0;
	private static final int TXN_GUID_IDX			= 1;
	private static final int TXN_COL_COUNT			= 2;

	// Logger reference.
	private static final Category m_log				= Category.getInstance( WebappAllTransactions.class);

	// Unique String that will be the key for the cache hash.
	private static final String WEBAPP_ALLTRANS_DATA_CACHE = "oem_webapp_alltrans_data_cache";

	/**
	 * Return the errors that occurred while performing the actions processed by this page
	 * 
	 * @return	- A hash containing the errors. Will be null if no errors encountered.
	 */
	public HashMap getErrors () {

		return m_errorTable;

	}

	/**
	 * Initialize the page. We look at the type and target name and build the form
	 * and error dialog destinations.
	 * 
	 * @param pageInfo	the page information used for all the pages
	 */
	private void init(PageInfo pageInfo) {

		ServletContext servletContext = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();

		String servletRootPath = new StringBuffer()
				.append(EMServletUtil.getContextPath(servletContext))
				.append("/")
				.toString();
		String consoleRootPath = new StringBuffer()
				.append(EMServletUtil.getConsoleServletPath(servletContext))
				.append("/")
				.toString();
		Map props = pageInfo.getProperties();
		// Called for its effect on the properties; the return value is not used.
		ContextUtil.getContext( props );
		
		m_targetName = (String)props.get( "target" );
		m_targetType = (String)props.get( "type" );

		m_formDestination = new StringBuffer()
				.append( consoleRootPath )
				.append( "webapp/webappRedirect" )
				.toString();
		
		m_destination = URLUtil.getURL(new StringBuffer()
				.append(consoleRootPath)
				.append("webapp/webappTransPerf")
				.toString(), props);

		return;

	}

	/**
	 * Prepare the data for the page and pack it into the data model.
	 * 
	 * @param pageInfo	the page information supplied by the enterprise manager framework
	 *
	 * @exception ServletException
	 */
	public void prepareData(PageInfo pageInfo) throws ServletException {
		ServletContext servletContext = pageInfo.getServletContext();
		HttpServletRequest servletRequest = pageInfo.getServletRequest();

 		// initialize properties
		init(pageInfo);

		// Build the destination URL for both the beacon and transaction pivot buttons.
		m_pivotDestination = buildPivotDestination( pageInfo );

		// load the data
		loadData(pageInfo);

		// Build the hgrid model for the current pivot.
		if( m_pivotTransaction )  {

			// We are pivoting around Transactions.
			m_transactionRootNode = getHGridData(pageInfo);
			m_keyHeader = WebappStr.getMessage(servletRequest, "TRANSACTION");
		} else {

			// We are pivoting around Beacons
			m_beaconRootNode = getHGridData(pageInfo);
			m_keyHeader = WebappStr.getMessage(servletRequest, "BEACON");
		}

	}

	public static String getCacheName( String target, String type ) {

		// Returns null unless both the target and the type are given. For example, target "shop"
		// with type "website" gives "oem_webapp_alltrans_data_cache:shop:website".
		if( target != null && type != null ) {

			StringBuffer buf = new StringBuffer();
	
			buf.append( WEBAPP_ALLTRANS_DATA_CACHE )
			   .append( ":" )
			   .append( target )
			   .append( ":" )
			   .append( type );
	
			return buf.toString();

		} else {
			return null;
		}

	}
	
	/**
	 * Handle expand & collapse events for the hierarchy grid.
	 * 
	 * @param pageInfo	the page information supplied by the enterprise manager framework
	 */
	protected static void handleAllTransactionsEvent (PageInfo pageInfo) { 

		HttpServletRequest servletRequest = pageInfo.getServletRequest();
		ClientStateHGridDataProxy proxy = null;
		
		String eventName = servletRequest.getParameter("event");
		String uid = servletRequest.getParameter("state");
		String rowName = servletRequest.getParameter("root");
		String nodeName = servletRequest.getParameter("node");
		String source = servletRequest.getParameter("source"); // value of source request parameter, could be "transactions" or "beacons"
		if (rowName == null) {
			// The "root" parameter takes precedence, and "_root" is used only when "root" is
			// missing.
			rowName = servletRequest.getParameter("_root"); // Fall back to the "_root" parameter
		}

		if ("expand".equals(eventName)) {
			// expand a node in the hierarchy grid
			proxy = new ClientStateHGridDataProxy(uid, rowName, nodeName);
		} else if ("focus".equals(eventName)) {
			// focus a node in the hierarchy grid
			proxy = (new ClientStateHGridDataProxy( uid, rowName ));
		} else if ("expandAll".equals(eventName)) {
			// expand all nodes in the hierarchy grid
			proxy = new ClientStateHGridDataProxy(uid, rowName, true);
		} else if ("collapseAll".equals(eventName)) {
			// collapse all nodes in the hierarchy grid
			proxy = new ClientStateHGridDataProxy(uid, rowName, false);
		} else {
			// any other event
			proxy = new ClientStateHGridDataProxy();
		}

		proxy.setBreadCrumbsEnabled( false );
		
		/*
		 * Determine the pivot from the properties, the query parameters or the
		 * source of the request.
		 */
		String pivot = (String)pageInfo.getProperties().get( "pivot" );
		if( pivot == null ) {
			pivot = (String)pageInfo.getQueryParams().get( "pivot" );
		}
		// If the pivot is not set anywhere, it is derived from the request source, and that choice
		// is also written back into the query parameters. A source other than the two known values
		// leaves the pivot null, which selects the transactions proxy.
		if ( pivot == null && source != null)  
		{
			if (source.equals("transactions")) 
				pivot = "txn";
			else if (source.equals("beacons")) 
				pivot = "bcn";
			
			pageInfo.getQueryParams().put("pivot", pivot);
		}
		// Only one proxy attribute is set per request, and the pivot decides which of the two
		// grids it belongs to.
		if( pivot == null || pivot.equals( "txn" ) ) {
			
			servletRequest.setAttribute( "transactionProxy", proxy );
		} else {
			servletRequest.setAttribute( "beaconProxy", proxy );
		}

		return;

	}

    /**
     * Return form destination to all transaction performance page
     * 
     * @return - The URL of the all transaction performance page 
     */
    public String getFormDest() {
    	
    	return m_formDestination;
    	
    }
    
    /**
     * Will return true if we are displaying Beacons at the currently selected transaction
     * 
     * @return	true if we are displaying Beacons at the curretn transaction
     */
    public Boolean getBcnSelected( ) {
    	
    	return new Boolean( !m_pivotTransaction );
    	
    }
    
    /**
     * Will return true if we are displaying Transactions at the currently selected beacon
     * 
     * @return	true if we are displaying Transactions at the curretn beacon
     */
    public Boolean getTxnSelected( ) {
    	
    	return new Boolean( m_pivotTransaction );
    	
    }
    
	public String getHeader() {
		return "Header";
	}

	public String getNodeValue() {
		return m_nodeValue;
	}
	
	public String getPivotValue() {

		if( m_pivotTransaction ) {

			return "transactionPivot";

		} else {

			return "beaconPivot";

		}
		
	}

	public boolean isTransactionPivot() {
		return m_pivotTransaction;
	}
	
	 public String getErrorMessage() {
	    	return m_errMsg;
	    }

	/**
	 * Return the destination for the 'Back' button on the error dialog
	 * 
	 * @return	The destination URI
	 */
    public String getDestination () {
    	return m_destination;
    }

    public String getPivotDestination() {
    	return m_pivotDestination;
    }
    
    /**
     * Return the HGrid column formats.
     * 
     * @return	the column formats
     */
	public DataObjectList getColumnFormats() {

		// There must be one format entry for each header built in prepareColumnHeader, in the same
		// order: key, total, average, max, status, time.
		GenDataObjectList list = new GenDataObjectList(false);
		DictionaryData entry;
       
		entry = new DictionaryData();
		entry.put("columnDataFormat", "textFormat");
		list.addItem(entry);

		// Total Response Time
		entry = new DictionaryData();
		entry.put("columnDataFormat", "numberFormat");
		list.addItem(entry);

		// Avg. Response Time
		entry = new DictionaryData();
		entry.put("columnDataFormat", "numberFormat");
		list.addItem(entry);

		// Max Response Time
		entry = new DictionaryData();
		entry.put("columnDataFormat", "numberFormat");
		list.addItem(entry);

		// Transaction Status
		entry = new DictionaryData();
		entry.put("columnDataFormat", "iconButtonFormat");
		list.addItem(entry);

		// Collection Time
		entry = new DictionaryData();
		entry.put("columnDataFormat", "textFormat");
		list.addItem(entry);

	    return list;
	}

	/**
	 * Return the table header data
	 * 
	 * @return	the table header data
     */ 
	public DataObjectList getColumnHeaderData() {

	    return m_columnHeader;

	}

	private void prepareColumnHeader(PageInfo pageInfo) {

		HttpServletRequest request = pageInfo.getServletRequest();
		GenDataObjectList list = new GenDataObjectList(false);
		DictionaryData columnHeader;

		// Beacon (orTransaction) column
		columnHeader = new DictionaryData();
		// The first column holds the sub key, so it shows beacons in the transactions pivot and
		// transactions in the beacons pivot.
		if( m_pivotTransaction ) {
			columnHeader.put("text", WebappStr.getMessage(request, "BEACON"));
		} else {
			columnHeader.put("text", WebappStr.getMessage(request, "TRANSACTION"));
		}
		list.addItem(columnHeader);

		// Total Response Time
		columnHeader = new DictionaryData();
		columnHeader.put("text", WebappStr.getMessage(request, "TOTAL_RESPONSE"));
		list.addItem(columnHeader);

		// Avg. Response Time
		columnHeader = new DictionaryData();
		columnHeader.put("text", WebappStr.getMessage(request, "AVG_RESPONSE"));
		list.addItem(columnHeader);

		// Max Response Time
		columnHeader = new DictionaryData();
		columnHeader.put("text", WebappStr.getMessage(request, "MAX_RESPONSE"));
		list.addItem(columnHeader);

		// Transaction Status
		columnHeader = new DictionaryData();
		columnHeader.put("text", WebappStr.getMessage(request, "TRANSACTION_STATUS"));
		list.addItem(columnHeader);
		
		// Collection Time
		columnHeader = new DictionaryData();
		columnHeader.put("text", WebappStr.getMessage(request, "COLLECTION_TIME"));
		list.addItem(columnHeader);

		m_columnHeader = list;

		return;

	}

	/**
	 * Return the page header
	 * 
	 * @return	the page header
	 */
	public String getKeyHeader() {

		return m_keyHeader;

	}

	/**
	 * Return the tree data for the Transactions pivot.
	 * 
	 * @return	the tree data
	 */
	public DataObject getTransactionTreeData() {

		return m_transactionRootNode;

	}

	/**
	 * Return the tree data for the Beacons pivot.
	 * 
	 * @return	the tree data
	 */
	public DataObject getBeaconTreeData() {

		return m_beaconRootNode;

	}

	/**
	 * This is the main load routine that will perform the metric retrieval from the database.
	 * 
	 * @param pageInfo	the page information provided by the enterprise manager framework
	 * 
	 * @exception ServletException
	 */
	public final void loadData(PageInfo pageInfo) throws ServletException {

		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext servletContext = pageInfo.getServletContext();
		Map properties = pageInfo.getProperties();
		OracleConnection connection = null;
		OraclePreparedStatement stmt = null;
		ResultSet resultSet = null;
		String targetName = (String)properties.get( "target" );
		String targetType = (String)properties.get( "type" );
		String currTxn = null;
		String currBcn = null;
		Object[] dataRow = null;
		String key = null;
		String metricColumn = null;
		double status;

		// Once a row is down, the remaining metrics of that row are ignored
		int status_state = 0;
		int DOWN_STATE = 1;

		// Initialize the column headers
		prepareColumnHeader(pageInfo);

		m_allData = null;

		try {

			connection = ControllerUtil.getConnection(pageInfo);

			// Retrieve the beacons for the selected web application
			getBeacons( pageInfo, connection );
			// The beacon and transaction loaders report failure through m_nodeValue instead of
			// throwing, so the page stops here with m_allData still null and getHGridData then
			// builds only the root node. The reference comparison works only because the loaders
			// assign the same string literal.
			if( m_nodeValue != "okNode" ) {
				
				return;

			}

			// Retrieve the transactions for the selected web application
			getTransactions( pageInfo, connection );
			if( m_nodeValue != "okNode" ) {

				return;

			}

			// Retrieve all of the data for all of the transactions.
			stmt = (OraclePreparedStatement) connection.prepareStatement(GET_ALL_TRANS_SQL);
			stmt.clearParameters();
			// The query uses the target name from init, not the local targetName read from the
			// properties. Both come from the "target" property.
			stmt.setString( 1, m_targetName );

			resultSet = stmt.executeQuery();

			currTxn = null;
			currBcn = null;

			dataRow = null;

		    status_state = 0;
		    
		    m_allData = new HashMap();
		    
		    // Load the resultset from the table into memory
			while(resultSet.next()) {

				String aTxn	= resultSet.getString( TRANS_KEY_SQL_IDX );
				String aBcn	= resultSet.getString( BEACON_KEY_SQL_IDX );

				// skip the row if we do not find the stored off beacon or transaction
				if(	!isValidBeacon( aBcn ) || !isValidTransaction( aTxn )) {

					continue;

				}

				// The query orders rows by transaction then beacon, so all metric rows for one
				// transaction and beacon pair arrive together. A new data row starts only when the
				// pair changes, and the four metric columns of that pair are merged into it.
				if( !aTxn.equals( currTxn ) || !aBcn.equals( currBcn ) ) {
					
					dataRow = new Object[ROW_COL_COUNT];
					dataRow[TRANS_IDX] = aTxn;
					dataRow[BEACON_IDX] = aBcn;
					// The raw composite key is kept so that the status link can point the metric
					// detail page at this exact row.
					dataRow[RAW_KEY_IDX] = resultSet.getString( MET_KEY_SQL_IDX );
					// The collection time comes from the first metric row of the pair, unless a
					// down status later overwrites it.
					dataRow[COLL_TIME_IDX] = NLSUtil.getFormattedDate(servletContext, request, resultSet.getTimestamp( MET_COLLTIME_SQL_IDX));
					
					currTxn = aTxn;
					currBcn = aBcn;
					
					m_allData.put(getDataKey(aTxn, aBcn), dataRow);
					
					status_state = 0;
				}
				
				// Once the status metric marks the pair as down, the rest of this pair's rows are
				// skipped, so a response time that sorts after the status row cannot refill the
				// cleared cells.
				if(status_state == 0) {
					metricColumn = resultSet.getString( MET_COL_SQL_IDX );
			
					// Avg. response time
					if( metricColumn.equals( "avg_response_time" ) ) {
						
						dataRow[AVG_RESP_IDX] = new Double( resultSet.getDouble( MET_VAL_SQL_IDX));

					// Total Response
					} else if( metricColumn.equals( "total_response_time" ) ) {

						dataRow[TOT_RESP_IDX] = new Double( resultSet.getDouble( MET_VAL_SQL_IDX));

					// Max. Response Time
					} else if( metricColumn.equals( "max_response_time" ) ) {

						dataRow[MAX_RESP_IDX] = new Double(resultSet.getDouble(MET_VAL_SQL_IDX));

					// Transaction status
					} else if( metricColumn.equals( "status" ) ) {
						
						status = (resultSet.getDouble(MET_VAL_SQL_IDX));

						dataRow[STATUS_IDX] = new Double(status);
						
						// Any status other than exactly 1.0 counts as down. The response times
						// already stored for the pair are cleared, and the collection time is
						// taken from the status row.
						if( status != 1.0 ) {
							
							dataRow[COLL_TIME_IDX] = NLSUtil.getFormattedDate(servletContext, request, resultSet.getTimestamp( MET_COLLTIME_SQL_IDX));
							
							// Do not display the response times if the transaction is down
							dataRow[AVG_RESP_IDX] = null;							
							dataRow[TOT_RESP_IDX] = null;
							dataRow[MAX_RESP_IDX] = null;							
							status_state = DOWN_STATE;
						}
					}
				} 
			}
			
			m_nodeValue = "okNode";

		} catch (SQLException e) {

			// Log the exception
			m_log.error( "Failed executing SQL.", e );

			// throw the prepare data exception
			throw ControllerUtil.getPrepareDataException(pageInfo, e);

		} 
		finally {

			// Closes the statement and connection even on early returns, because the finally block
			// runs on every return from the try block.
			JDBCUtil.close(resultSet);
			JDBCUtil.close(stmt);
			JDBCUtil.close(connection);

		}

		return;

	}
	
	/**
	 * Return the key of the data that we save off for this transaction/target pair
	 * 
	 * @param txn		Transaction
	 * @param bcn		Beacon
	 * 
	 * @return	the key
	 */
	private String getDataKey( String txn, String bcn ) {
		
		StringBuffer buf = new StringBuffer();
		
		// For example, transaction "Login" with beacon "-" gives "T:LoginB:-". The same key format
		// must be used when filling m_allData and when reading from it.
		buf.append( "T:" );
		buf.append( txn );
		buf.append( "B:" );
		buf.append( bcn );
		
		return buf.toString();

	}
	
	/**
	 * Check to see if the metric row corresponds to a valid beacon.
	 * 
	 * @param beacon	The beacon name in the metric row
	 * 
	 * @return true if this is a valid beacon
	 */
	private boolean isValidBeacon( String beacon ) {
		
		Object[] row;
		
		if( beacon == null ) {
			
			return false;
			
		}
		
		// '-' and 'Local' denote the local beacon, which is always valid
		if( !beacon.equals( "-" ) && !beacon.equals( "Local" )) {
			
			// Do we have any beacons defined?
			if( m_beacons == null ) {
				
				return false;
				
			}
			
			// If the beacon list does not contain our beacon, return false
			row = (Object[])m_beacons.get( beacon );
			if( row == null ) {
				
				return false;
				
			}
			
			// The beacon is trying to be deleted, return false
			String status = (String)row[BCN_IS_REMOVING_IDX];
			if( status != null && status.equals( "Y" )) {
				
				return false;
				
			}		

		}
		
		return true;
		
	}
	
	/**
	 * Check to see if the metric row corresponds to a valid transaction.
	 * 
	 * @param txn	The transaction name in the metric row.
	 * 
	 * @return true if this is a valid transaction.
	 */
	private boolean isValidTransaction( String txn ) {
		
		if( txn == null ) {
			return false;
		}
		
		// Do we have any transactions defined.
		if( m_transactions == null ) {
			return false;
		}
		
		// If the transaction name key is not in the transaction list, return false.
		if( m_transactions.get( txn ) != null ) {
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * Get all of the beacons defined for the targetted web application.
	 * 
	 * @param pageInfo	The page information supplied by the enterprise manager framework
	 * @param connection Database connection
	 */
	private void getBeacons( PageInfo pageInfo, OracleConnection connection ) {
		
		OraclePreparedStatement stmt = null;
		ResultSet resultSet = null;
		
		m_beacons = null;
		m_bcnList = null;
		
		try {

			stmt = (OraclePreparedStatement)connection.prepareStatement(GET_BCN_SQL);
			stmt.clearParameters();
			stmt.setString(1, m_targetName);

			resultSet = stmt.executeQuery();
			m_beacons = new HashMap();
			m_bcnList = new ArrayList();

			Object[] val = null;
			
			// Load the result set into our data structure.
			while(resultSet.next()) {
				
				String name = resultSet.getString( BCN_NAME_SQL_IDX );
				
				// A beacon named like the target is the local beacon.
				if( name.equals( m_targetName )) {
					name = "-";
					
				}
				
				val = new Object[BCN_COL_COUNT];
				val[BCN_NAME_IDX] = name;
				val[BCN_GUID_IDX] = resultSet.getString( BCN_GUID_SQL_IDX );
				val[BCN_IS_REMOVING_IDX] = resultSet.getString( BCN_IS_REMOVING_SQL_IDX );
				// The map is keyed by the adjusted name. If a later row has the same name, it
				// replaces the earlier entry in the map, while the list keeps both.
				m_beacons.put( val[BCN_NAME_IDX], val );
				// The local beacon is moved to the front of m_bcnList, so it is the first child,
				// or the first parent in the beacons pivot. The remaining beacons keep the query's
				// name order.
				if( name.equals( "-" )) {
					
					m_bcnList.add( 0, name );
					
				} else {
					
					m_bcnList.add( name );
					
				}

			}

			m_nodeValue = "okNode";

		} catch (Exception e) {
			
			m_log.error( e.getMessage(), e);
			m_nodeValue = "errNode";
			m_errMsg = e.toString();
			
		} finally {

			JDBCUtil.close(resultSet);
			JDBCUtil.close(stmt);

		}

	}

	/**
	 * Get all of the transactions defined for the targetted web application.
	 * 
	 * @param pageInfo	the page information supplied by the enterprise manager framework
	 * @param connection	The database connection
	 */
	private void getTransactions( PageInfo pageInfo, OracleConnection connection ) {
		
		OraclePreparedStatement stmt = null;
		ResultSet resultSet = null;
		Object[] val;
		
		m_transactions = null;
		m_txnList = null;
		
		try {

			stmt = (OraclePreparedStatement)connection.prepareStatement(GET_TXN_SQL);
			stmt.clearParameters();
			stmt.setString( 1, m_targetName);

			resultSet = stmt.executeQuery();
			m_transactions = new HashMap();
			m_txnList = new ArrayList();
			
			// Store the txn information for future use.
			while(resultSet.next()) {
				
				val = new Object[TXN_COL_COUNT];
				val[TXN_NAME_IDX] = resultSet.getString( TXN_NAME_SQL_IDX );
				val[TXN_GUID_IDX] = resultSet.getString( TXN_GUID_SQL_IDX );
				// If two transactions share a name, the later one replaces the earlier in the map,
				// but both still appear in m_txnList.
				m_transactions.put( val[TXN_NAME_IDX], val );
				m_txnList.add( val[TXN_NAME_IDX] );

			}

			m_nodeValue = "okNode";

		} catch (Exception e) {
			
			m_log.error( e.getMessage(), e);
			m_nodeValue = "errNode";
			m_errMsg = e.toString();
			
		} finally {

			JDBCUtil.close(resultSet);
			JDBCUtil.close(stmt);

		}

	}

	/**
	 * Build the tree model out for the page. This structure is based upon the m_pivotTransaction
	 * flag.
	 * 
	 * @param pageInfo	the page information provided by the enterprise manager framework
	 * 
	 * @return	the root node of the tree
	 */
	private DataObject getHGridData(PageInfo pageInfo) {

		String rootName = "Transactions";
		
		if( !m_pivotTransaction ) {
			
			rootName = "Beacons";
			
		}
		
		// The root row carries only its name in the first slot. createNode returns before it reads
		// any of the metric columns for a root node.
		DictionaryData rootNode = createNode(pageInfo, new Object[]{ rootName, null, null, null, null, null}, rootName, true, true);
		
		String currPivot;
		String subKey;
		Object[] dataRow = null;

		// If we have no data, do not create any tree nodes
		if( m_allData == null ) {
			
			// m_allData stays null when loadData returned early or failed, and in that case the
			// grid shows only the root.
			return rootNode;
			
		}
		
		DictionaryData currentParent = null;
		
		if( m_pivotTransaction ) {

			for( int i = 0; i < m_txnList.size(); i++ ) {
				
				currPivot = (String)m_txnList.get( i );
				
				// Every transaction and beacon combination gets a row, even one with no metrics.
				// When j is 0, that combination becomes the parent node and carries its own data,
				// and the remaining beacons become its children.
				for( int j = 0; j < m_bcnList.size(); j++ ) {
					
					subKey = (String)m_bcnList.get( j );
					
					dataRow = (Object[])m_allData.get( getDataKey( currPivot, subKey ));
					
					// A combination with no collected data gets empty strings for every column and
					// a null status, so createNode shows a blank status icon instead of up or
					// down.
					if( dataRow == null ) {
						
						dataRow = new Object[ROW_COL_COUNT];
						
						for( int k = 0; k < ROW_COL_COUNT; k++ ) {
							dataRow[k] = "";
						}
						
						// The first two columns are the keys
						dataRow[TRANS_IDX]	= currPivot;
						dataRow[BEACON_IDX] = subKey;
						
						// Status is null so that the proper icon will be displayed
						dataRow[STATUS_IDX] = null;
						
					}
					
					// Create the node.
					if( j == 0 ) {
						
						currentParent = createNode( pageInfo, dataRow, currPivot, true, false);
						addChildToParent( rootNode, currentParent );
						
					} else {
						
						// Child nodes use " " as their text. In the beacons pivot this also keeps
						// createNode from replacing the text with the beacon name.
						addChildToParent( currentParent, createNode( pageInfo, dataRow, " ", false, false));
						
					}
					
				}
				
			}
			
		} else {

			for( int i = 0; i < m_bcnList.size(); i++ ) {
				
				currPivot = (String)m_bcnList.get( i );
				
				for( int j = 0; j < m_txnList.size(); j++ ) {
					
					subKey = (String)m_txnList.get( j );
					
					// The data key is always built as transaction then beacon, so in the beacons
					// pivot the arguments are swapped compared with the loop variables.
					dataRow = (Object[])m_allData.get( getDataKey( subKey, currPivot ));
					
					if( dataRow == null ) {
						
						dataRow = new Object[ROW_COL_COUNT];
						for( int k = 0; k < ROW_COL_COUNT; k++ ) {
							dataRow[k] = "";
						}
						
						// The first two columns are the keys
						dataRow[TRANS_IDX]	= subKey;
						dataRow[BEACON_IDX] = currPivot;
						
						// Status is null so that the proper icon will be displayed
						dataRow[STATUS_IDX] = null;
						
					}
										
					if( j == 0 ) {
						
						currentParent = createNode( pageInfo, dataRow, currPivot, true, false);
						addChildToParent( rootNode, currentParent );
						
					} else {
						
						addChildToParent( currentParent, createNode( pageInfo, dataRow, " ", false, false));
						
					}
					
				}
				
			}
			
		}

		return rootNode;

	}

	/**
	 * Create the HGrid node that will contain the management metadata data, as well as
	 * links to the metric detail pages. The root node gets the destination " " and
	 * no links.
	 * 
	 * @param pageInfo			the page information provided by the enterprise manager framework
	 * @param dataRow			the metric data used to fill in the columns
	 * @param columnName		the node text
	 * @param isExpandable		true if this node will have children (expandable="collapsed")
	 * @param isRootNode		true if this node is a root node (only populated, not links)
	 * 
	 * @return	the node
	 */
	private DictionaryData createNode( PageInfo pageInfo,
										Object[]  dataRow,
										String columnName,
										boolean isExpandable,
										boolean isRootNode) 
	{
		
		DictionaryData node = new DictionaryData();
		String beaconId = null;
		String txnId = null;
		
		// Beacon name
		String bcnName = (String)dataRow[BEACON_IDX];
		
		// The local beacon is stored as "-", but it is shown and looked up as "Local". getBeaconId
		// converts it back to "-".
		if( bcnName != null && bcnName.equals( "-" ) ) {
			bcnName = "Local";
		}

		// This is the subKey, this value could be either a beacon name or a transaction name depending on the view.
		String subKey = null; 
		String destination = null;   // this destination is the homepage for the main key
		String subKeyDest = null;    // this is the homepage link for the sub key
		
		if( isRootNode ) {
			
			destination = " ";
			
		} else {
			
			beaconId = getBeaconId( bcnName );
			txnId = getTransactionId( (String)dataRow[TRANS_IDX] );

			String beaconHomeLink = null;
			// The local beacon has no beacon home page, so its link stays null and the node gets
			// no destination or subKeyDest.
			if( !bcnName.equals( "Local" )) {
				beaconHomeLink = HomeUtil.getHomePageLink(pageInfo,bcnName,"oracle_beacon");
			}
			// The transaction link always uses the "txn" axis and the average response time
			// column. The per-metric cell links use the "bcn" axis.
			String txnHomeLink = getMetricDetailLink( pageInfo, beaconId, txnId, "avg_response_time" , "txn");
			if( !m_pivotTransaction ) {
				// beacon pivot
				
				if (!columnName.equals( " " ) ) {
					columnName = bcnName;
				}
				subKey = (String)dataRow[TRANS_IDX];
				destination = beaconHomeLink;
				subKeyDest  = txnHomeLink;
			}else {
				subKey = bcnName;
				destination = txnHomeLink;
				subKeyDest  = beaconHomeLink;
			}
			
		}

		putData( node, "text", columnName );

		if( destination != null && !isRootNode) {

			putData( node, "destination", destination );

		}

		if( !isExpandable && !isRootNode) {

			putData( node, "expandable", "no" );

		} else {

			if( isRootNode ) {

				putData( node, "expandable", "expanded" );

			} else {

				putData( node, "expandable", "collapsed" );

			}

			putData( node, "nodes", new GenDataObjectList( false ));

		}
	
		if( isRootNode ) {
			
			return node;
			
		}
		
		// The local beacon's row is styled with OraDataText, and in the beacons pivot its key cell
		// is styled the same way.
		if( bcnName.equals("Local")) {
			putData( node, "rowStyle",  "OraDataText");
			if( !m_pivotTransaction ) {
				putData( node, "keyStyle",  "OraDataText");
			}
		}


		// Transaction name or beacon name, depending on the view
		putData( node, "subKey", subKey );

		// Sub-Key Destination, depending on the view
		if( subKeyDest != null ) {
			putData( node, "subKeyDest", subKeyDest );
	
		}

		// Avg. Response
		putData( node, "avgResponse", dataRow[AVG_RESP_IDX] );
		putData( node, "avgRespDest", getMetricDetailLink( pageInfo, beaconId, txnId, "avg_response_time", "bcn" ));
		
		// Max. Response
		putData( node, "maxResponse", dataRow[MAX_RESP_IDX] );
		putData( node, "maxRespDest", getMetricDetailLink( pageInfo, beaconId, txnId, "max_response_time", "bcn" ));
		
		// Total Response
		putData( node, "totResponse", dataRow[TOT_RESP_IDX] );
		putData( node, "totRespDest", getMetricDetailLink( pageInfo, beaconId, txnId, "total_response_time", "bcn" ));

		// Status
		if( dataRow[STATUS_IDX] == null ) {
			
			putData( node, "transactionStatus", "/em/images/blank.gif" );
			
		} else if( ((Double)dataRow[STATUS_IDX]).doubleValue() == 1.0 ) {

			putData( node, "transactionStatus", "/em/images/up.gif" );
			
		} else {

			putData( node, "transactionStatus", "/em/images/down.gif" );
			
		}

		// Status Destination
		putData( node, "transactionStatusDestination", getStatusLink( pageInfo, (String)dataRow[RAW_KEY_IDX] ));

		// Collection Time
		putData( node, "collectionTime", dataRow[COLL_TIME_IDX] );

		return node;
	
	}

	/**
	 * Return the Beacon ID using the beacon name
	 * 
	 * @param name		Beacon name
	 * 
	 * @return	the beacon ID
	 */
	private String getBeaconId( String name ) {
		
		// Adjust the key
		String key = name;
		if( name.equals( "Local" )) {
			key = "-";
		}
		
		Object[] row = (Object[])m_beacons.get( key );
		// A name that is not in the map gives the literal "UNKNOWN", not null, so
		// getMetricDetailLink still builds a link for it.
		if( row != null ) {
			
			return (String)row[BCN_GUID_IDX];
			
		} else {
			
			return "UNKNOWN";
			
		}
		
	}
	
	/**
	 * Return the transaction ID using the transaction name
	 * 
	 * @param name		Transaction name
	 * 
	 * @return	the transaction ID
	 */
	private String getTransactionId( String name ) {
		
		Object[] row = (Object[])m_transactions.get( name );
		if( row != null ) {
			return (String)row[TXN_GUID_IDX];
			
		} else {
			return "UNKNOWN";
			
		}
		
	}
		
	/**
	 * Add the data to the model. If the data value is null, we will add the string " ".
	 * 
	 * @param parentNode	tree node
	 * @param key			the name of the data field in the daat dictionary
	 * @param value			the data field value
	 */
    private void putData(DictionaryData parentNode, String key, Object value) {

        if (parentNode == null || key == null) {

            return;

        }

        //If no data be available for the summary details, we put space to the table.
        if (value == null) {

            // Null values are stored as a single space, so every key used by the page is present
            // in the node.
            parentNode.put(key, " ");

        }
        else {

            parentNode.put(key, value);

        }

    }

    /**
     * Create a destination link for the transaction. We want to display the status metric.
     * 
     * @param pageInfo		the pageInfo object
     * @param keyValue		the key of the row
     * 
     * @return	the link in String
     */
    private String getStatusLink( PageInfo pageInfo, String keyValue ) {

        Hashtable paramMap = new Hashtable();

        paramMap.put("target", m_targetName);
        paramMap.put("type", m_targetType);
        paramMap.put("metric", "http_response");
        paramMap.put("metricColumn", "status" );
        paramMap.put("pageType", "byDay");
        paramMap.put("keyValue", keyValue );

        Hashtable eventMap = new Hashtable();

        eventMap.put("event", "doLoad");

        return HomeUtil.getUIXPageLink("monitoring/metricDetail", pageInfo, paramMap, eventMap );

    }


    /**
     * Create the link to the metric details page.
     * 
     * @param pageInfo		the page information
     * @param beaconId		target_guid for the beacon in question
     * @param transactionId	txn_guid for the transaction in question
	 * @param metricColumn	name of the metric column (ie. avg_response_time)
	 * @param staticAxis	the static axis of the display ("txn" or "bcn")
     * 
     * @return - The link
     */
	public String getMetricDetailLink(PageInfo pageInfo, String beaconId, String transactionId, String metricColumn,String staticAxis) {

		// A link is built only when a beacon ID and a metric column are given. The transaction ID
		// may be null.
		if (beaconId != null && metricColumn != null) {

			HashMap map = new HashMap();

			map.put("target", m_targetName);
			map.put("type", m_targetType);
			map.put("bcnId", beaconId);
			map.put("txnId", transactionId);
			map.put("metCol", metricColumn);
			map.put("period", "p24h");
			map.put("staticAxis",staticAxis);
			map.put("metNm", "http_response");
        	
			return HomeUtil.getPageLink("monitoring/website/txnDataDisplay", pageInfo, map);

		}

		return null;

	}

	/**
	 * Build the destination link for the pivot button. We will only have a drillout. If we are
	 * at Transactions pivot, the button takes us to Beacon pivot. If at Beacon pivot, button takes
	 * us to transation pivot.
	 * 
	 * @param pageInfo		the page information supplied by the enterprise manager framework
	 * 
	 * @return	the link
	 */
	private String buildPivotDestination( PageInfo pageInfo ) {
		
		// The page property takes precedence over the query parameter, the same order that
		// handleAllTransactionsEvent uses.
		String currPivot = (String)pageInfo.getProperties().get( "pivot" );
		if( currPivot == null ) {
			
			currPivot = (String)pageInfo.getQueryParams().get( "pivot" );
			
		}
		
		// A missing pivot, or any value other than "txn" or "bcn"... more precisely, a missing
		// pivot or "txn" selects the transactions pivot, and any other value selects the beacons
		// pivot. The link always points to the opposite pivot.
		if( currPivot == null || currPivot.equals( "txn" )) {
			
			m_pivotTransaction = true;
			currPivot = "bcn";
			
		} else {
			
			m_pivotTransaction = false;
			currPivot = "txn";
			
		}
		
		HashMap map = new HashMap();
		map.put( "pivot", currPivot );	
	
		return HomeUtil.getPageLink( "webapp/webappTransPerf", pageInfo, map );
	
	}

	
	/**
	 * Utility method for adding child node to a parent node.
	 *
	 * @param parent  The parent to add the new node to  
	 * @param child   The new child node of the parent  
	 */
	private void addChildToParent(DictionaryData parent, DictionaryData child) {

	    GenDataObjectList nodeList = (GenDataObjectList)parent.selectValue(null, "nodes");

	    // If the parent has no "nodes" list, the new list is not stored on the parent, so the
	    // child is lost. createNode always gives expandable nodes and root nodes a list.
	    if (nodeList == null) {

	        nodeList = new GenDataObjectList(false);

	    }

	    nodeList.addItem(child);

	}
	
	
}
