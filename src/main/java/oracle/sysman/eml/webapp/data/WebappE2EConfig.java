package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappAdminLinksBean;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

public class WebappE2EConfig implements WebappConstants {
    private final static Category m_log =
            Category.getInstance("console.csm.target");
	
	private final static String GET_WEBAPP_CONFIG_DATA =
		"BEGIN  " +
		"emd_mntr_website.getWebappConfigData(?, ?, ?, ?, ?, ?);" +
		"END;";

	private final static String ACTION = "action";
	private final static String STOP = "stop";
	private final static String START = "start";
	
	private final static String COL = ":";

	private ResourceBundle bundle = null;

	private GenDataObjectList tableData = null;
	private ListDataObjectList configSteps = null;
	private String instructHeader = null;
	private String instructLeadIn = null;
	private String configTip = null;
	private String component = null;
	private Webapp webapp = null;
	private String editComponentsLink = null;
	private HashMap dataMap = null;		//per-target rows; dataArray[] holds its values
	private Object[] dataArray = null;	//parsedArray[][] holds the values submitted
	private Object[][] parsedArray = null;  //in the request, one entry per row

	private boolean oneAgentDown = false;
	private String contextPath = null;
	private String reloadDest = null;
	private String error = null;
	private String confirmed = null;
	private String needConf = Boolean.FALSE.toString();
	private String refreshTime = null;
	private String confConfigChange = null;
	
	private static final String OC4J_TRACING_PROPERTIES_PAGE = "/ias/oc4j/tracingProperties";

	public final static String E2E_CONFIG = "e2eConfig";
	public final static String TARGET = "target"; //target name
	public final static String TARGET_DISP = "targetDisplay"; //target display name
	public final static String TARGET_LINK = "targetLink";
	public final static String EMD_URL = "emdUrl";
	public final static String IAS_NAME = "iasName";
	public final static String COLLECT = "collect";
	public final static String FREQ = "freq";
	public final static String CONFIG_LINK = "configLink";
	public final static String TABLE_NAME = "e2eConfig"; 
	public final static String AGENT_DOWN = "agentStat";
	public final static String CHRONOS_COLLECTION_NAME = "chronos_collection_set";
	public final static String OC4J_COLLECTION_NAME = "e2eme_collection_set";
	
	public final static String LENGTH = "length";
	public final static String LABEL = "label";
	public final static String ACTION_STR = "actionString";
	public final static String CONFIRMED = "confirmed";

    //log input and throw exception
    private void throwErr(String err, String resBundleStr) throws ServletException {
        m_log.error(err);
        String errMsg = MessageFormat.format(bundle.getString("INTERNAL_ERR_MSG"), resBundleStr);
        throw new ServletException(errMsg);
    }
        
    private void throwErr(String err) throws ServletException {
        throwErr(err, "");
    }

	//loads the repository and Agent settings into this instance
	private void getCollectionSettings(PageInfo pi) throws ServletException {
		dataMap = retrieveDBData(pi, webapp, component);
		dataArray = dataMap.values().toArray();
		oneAgentDown = retrieveAgentData(pi, dataArray, component);
	}

	/**
	 * Same loading as the instance method for other callers; the Agent-down flag is discarded
	 * here.
	 */
	protected static Object[] getCollectionSettings(PageInfo pi, Webapp webapp,
			String component) throws ServletException {
		HashMap dataMap = retrieveDBData(pi, webapp, component);

		Object [] dataArray = dataMap.values().toArray();
		retrieveAgentData(pi, dataArray, component);

		return dataArray;
	}

	//retrieves the data from repository
	private static HashMap retrieveDBData(PageInfo pi, Webapp webapp,
			String component) throws ServletException {
		ResultSet rs = null;
		OracleConnection conn = null;
        OracleCallableStatement stmt = null;
		Date start = null;
		
		try{
			int i = 1;
        	conn = HomeUtil.getConnection(pi);
			stmt = (OracleCallableStatement) conn.prepareCall(GET_WEBAPP_CONFIG_DATA);
			stmt.clearParameters();

			//bind input params
			stmt.setString(i++, webapp.getName());
			stmt.setString(i++, webapp.getType());
			stmt.setString(i++, component);

			//register output params
			stmt.registerOutParameter(i++, oracle.jdbc.driver.OracleTypes.CURSOR);
			stmt.registerOutParameter(i++, Types.INTEGER);
			// After the two post-increments above, i is 6 here. The outputs are read back relative
			// to it: j = 5 is the error code, k = 4 is the cursor. Adding a parameter means
			// shifting all three.
			stmt.registerOutParameter(i, Types.VARCHAR);

			//invoke the PL/SQL API
			if (m_log.isDebugEnabled()) {
				// start is set only when debug is on, and it is read only under the same check
				// after execute.
				start = new Date(System.currentTimeMillis());
				m_log.debug("==================================");
				m_log.debug("PL/SQL stmt GET_WEBAPP_CONFIG_DATA:" + GET_WEBAPP_CONFIG_DATA);
			}
			stmt.execute();

			if (m_log.isDebugEnabled()) {
				float elapsedTime = ((new Date(System.currentTimeMillis())).getTime()
						- start.getTime())/1000.0F;
				m_log.debug("   Elapsed Time:  " + elapsedTime + " seconds" );
				m_log.debug("==================================");
			}

			//process output params
			int j = i - 1;
			// The message is read before the code, so it is available for the error text below. It
			// may be null when the code is 0.
			String errStr = stmt.getString(i);
			int k = j - 1;
			int errcode = stmt.getInt(j);

			if (errcode != 0) {  
				String msg = "Error while running PL/SQL(GET_WEBAPP_CONFIG_DATA). Error code: " 
									+ errcode + " Error msg: " + errStr;
				m_log.error(msg);
				throw new ServletException(WebappStr.getMessage(pi, "INTERNAL_ERR_MSG",
					new Object[] {msg}));
			}  
			///////////////////////////////////////////////////////////////////////
			// Test for error code in query result ends here                     //
			///////////////////////////////////////////////////////////////////////
			else {   // no error code in query result
				if (m_log.isDebugEnabled()) {
					m_log.debug( "No error code from DB API.");
				}

				//cursor for output query result
				int l = k - 1;
				rs = stmt.getCursor(k);
				return populateDataHash(rs, component);
			}
		} catch(SQLException se) {
			String msg = "SQLException message: " + se.getMessage();
			m_log.error("SQLException", se);
			throw new ServletException(WebappStr.getMessage(pi, "INTERNAL_ERR_MSG", new Object[] {msg}));
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
	}

	//retrieves the Agent configured data
	private static boolean retrieveAgentData(PageInfo pi, Object[] dataArray,
			String component) throws ServletException {
		CollectionItem ci = null;
		boolean oneAgentDown = false;
		HashMap hm = null;
		String url = null;
		String target = null;

		int numTargets = dataArray.length;
		for (int i=0; i<numTargets; i++) {
			hm = (HashMap) dataArray[i];
			url = (String) hm.get(EMD_URL);
			target = (String) hm.get(TARGET);
			// Each row carries its own Agent URL, so targets may be spread over several Agents and
			// one failure does not stop the others.
			EMDClient emd = EMDClient.createRemoteEMDClient(url);

			try {
				int freq = 0;
				int secs = 0;

				//fetch the collection item
				if (component.equals("oracle_webcache")) 
					ci = emd.getCollectionItem(component, target, CHRONOS_COLLECTION_NAME);
				else ci = emd.getCollectionItem(component, target, OC4J_COLLECTION_NAME);

				//if this collection is sceduled
				if (ci != null) {
					Schedule s = ci.getSchedule();
					IntervalSchedule ivs = (IntervalSchedule) s.getScheduleable();
					secs = ivs.getLengthInSec();
					// This converts seconds to whole minutes for display. The minutes round up
					// when the leftover exceeds 30 s, and never show 0. For example, 90 s gives 1
					// (remainder 30 is not above 30), 91 s gives 2, and 20 s gives 1.
					freq = secs / 60;
					
					if (((secs % 60) > 30) || freq == 0){
						freq ++;//always round up the freq
					}
		
					hm.put(COLLECT, Boolean.TRUE);
					hm.put(FREQ, Integer.toString(freq));
				} else { //no collection set
					hm.put(COLLECT, Boolean.FALSE);
					hm.put(FREQ, "");
				}
				hm.put(AGENT_DOWN, Boolean.FALSE);
				
			} catch (CommException ce) {
				m_log.error("Got CommException", ce);
				hm.put(COLLECT, Boolean.FALSE);
				hm.put(FREQ, "");
				hm.put(AGENT_DOWN, Boolean.TRUE);
				oneAgentDown = true;
			} catch (NoSuchTargetException ne) {
				m_log.error("Got NoSuchTargetException", ne);
				hm.put(COLLECT, Boolean.FALSE);
				hm.put(FREQ, "");
				hm.put(AGENT_DOWN, Boolean.TRUE);
				oneAgentDown = true;
			}
		}
		return oneAgentDown;
	}

    //populate data into a hashmap
	private static HashMap populateDataHash(ResultSet rs, String component)
		throws SQLException, ServletException {
		HashMap hm = new HashMap(3);
		String target = null;
		HashMap row = null;
		while (rs.next()) {
			target = rs.getString(1);

			//create a map for <col, val> pairs for this target
			row = (HashMap) hm.get(target);
			if (row == null) {
				row = new HashMap(5);
				hm.put(target, row);

				//these items should be unique...
				row.put(TARGET, target);
				row.put(TARGET_DISP, rs.getString(2));
				row.put(EMD_URL, rs.getString(3));
				if (component.equals("oc4j")) 
					row.put(IAS_NAME, rs.getString(6)); 
			} 

			//add <col, val> pair to map
			row.put(rs.getString(4),
					rs.getString(5));
		}
        return hm;
	}

	//returns the row number that follows the last ':' in a key
	private int getLineNum(String key) throws ServletException, IOException {
		int i = key.length();
		int line = 0;
		String ret = key.substring(1 + key.lastIndexOf(':', i));
		try {
			line = Integer.parseInt(ret);
		} catch (NumberFormatException nfe) {
			throwErr("Table row number returned is not a number:" +
				ret);
		}
		return line;
	}

	//go through the return values and turns them into an array of
	//<Boolean, String> pairs; second dim is fixed at 2.
	private void parseReturnVals(Map queryParams)
			throws ServletException, IOException {
		parsedArray = null;
		String val = null;
		val = (String) queryParams.get(E2E_CONFIG+COL+LENGTH);
		if (val == null) {
			return;
		}

		int len = 0;
		try{
			len = Integer.parseInt(val);
		} catch(NumberFormatException nfe) {
			throwErr("Prop value for number of rows is not a number.");
		}
		// The row count is bounded by the saved rows, so later loops indexing dataArray with the
		// same i stay in range. When nothing is saved, the number of parameters is used as the
		// bound.
		int maxRows = (dataArray != null) ? dataArray.length : queryParams.size();
		if (len < 0 || len > maxRows) {
			throwErr("Prop value for number of rows is out of range: " + len);
		}
		parsedArray = new Object[len][2];
		for (int i = 0; i < len; i++) {
			val = (String) queryParams.get(E2E_CONFIG+COL+COLLECT+COL+i);
			// An HTML checkbox sends "on" only when checked; an absent parameter means unchecked.
			if (val != null && val.equals("on")){ //Boolean
				parsedArray[i][0] = Boolean.TRUE;
			} else {
				parsedArray[i][0] = Boolean.FALSE;
			}
			val = (String) queryParams.get(E2E_CONFIG+COL+FREQ+COL+i);
			if (val == null){ //String
				parsedArray[i][1] = "";
			} else {
				parsedArray[i][1] = val;
			}
		}
	}

	//this also turns the data into a GenDataObjectList for display
	//uses parsedArray[][] and dataArray[] as the source
	private void populateConfirmTable(){
		if (component.equals("oc4j"))
			confConfigChange = "You are about to make the following changes " + 
				"to the OC4Js historical data collections. " +
				"Would you like to proceed?";
		else
			confConfigChange = bundle.getString("CONF_CONFIG_CHANGE");
		
		tableData = new GenDataObjectList();
		int length = dataArray.length;
		String na = bundle.getString("N_A");
		for (int i = 0; i<length; i++) {
			HashMap row = (HashMap)dataArray[i];
			if (row.get(ACTION) != null) {
				DictionaryData entry = new DictionaryData();
				entry.put(TARGET_DISP, (String)row.get(TARGET_DISP));
				entry.put(ACTION_STR, row.get(ACTION_STR));
				if (STOP.equals((String)row.get(ACTION)))
					entry.put(FREQ, na);
				else 
					entry.put(FREQ, (String)parsedArray[i][1]);
				tableData.addItem(entry);
			}
		}		
	}

	//uses dataArray[] as the source data
	private void populateTableData(PageInfo pi) {
        String destination = null;
        Hashtable userData = null;
        Hashtable webData = null;
                
		HttpServletRequest request = pi.getServletRequest();
		ServletContext context = pi.getServletContext();

		tableData = new GenDataObjectList();
		int length = dataArray.length;
		for (int i = 0; i<length; i++) {
			HashMap row = (HashMap)dataArray[i];
			DictionaryData entry = new DictionaryData();
			
			//the following are from data(includes live) table
			String target = (String) row.get(TARGET);
			String iasName = (String) row.get(IAS_NAME);
			entry.put(TARGET, target);
			entry.put(TARGET_DISP, row.get(TARGET_DISP));
			entry.put(TARGET_LINK,
				TargetUtil.getTargetDest(context, request,
				null, target, component, null));
			entry.put(AGENT_DOWN, row.get(AGENT_DOWN));

			if (parsedArray == null) {
				entry.put(COLLECT, row.get(COLLECT));
				entry.put(FREQ, row.get(FREQ));
			} else {
				entry.put(COLLECT, parsedArray[i][0]);
				entry.put(FREQ, parsedArray[i][1]);
			}
			if (component.equals("oc4j")) {
				String standaloneConsoleURL = (String) row.get("StandaloneConsoleURL");            
				destination = standaloneConsoleURL + OC4J_TRACING_PROPERTIES_PAGE;
				webData = new Hashtable();
				webData.put("ctxName1", iasName);
				webData.put("ctxType1", "oracle_ias");
				webData.put("type", "oc4j");
				webData.put("target", target);                  
				userData = new Hashtable();
				userData.put("event", "doLoad");
				destination =  PageUtil.getDestination(destination, webData, userData); 
				entry.put(CONFIG_LINK, destination);
			} else {              
				//link to <HTTPProtocol>://<HTTPMachineForAdmin>:<AdminPort>/
				destination = row.get("HTTPProtocol") + "://" +
						row.get("HTTPMachineForAdmin") + ":" +
						row.get("AdminPort") + "/";
				entry.put(CONFIG_LINK, destination);
			}
			tableData.addItem(entry);
		}
	}

	//this method sends the request to execute the necessary actions specified
	//from the confirmation page. It uses the parsedArray[][] array and dataArray[]
	private void applyChanges() throws ServletException {

		int length = dataArray.length;
		for (int i = 0; i < length; i++) {
			HashMap row = (HashMap) dataArray[i];
			String action = (String) row.get(ACTION);

			if (action != null) { // is a selected row
				if (STOP.equals(action))
					stopCollection(row);
				else {
					int intFreq = 0;
					try {
						intFreq = Integer.parseInt((String)parsedArray[i][1]);
					} catch (NumberFormatException nfe) {
						throwErr("Freq number returned is not a number:" +
							row.get(FREQ));
					}
					startCollection(row, intFreq); 
				}
			}
		}
	}

	/**
	 * Non-numeric or null input yields 0. A negative number is returned as is.
	 */
	private int parsePositiveInt(String s){
		int n = 0;
		try {
			n = Integer.parseInt(s);
		} catch (NumberFormatException nfe) {
		}
		return n;
	}

	//this method validates the user inputs and sets markers to the rows that needs to be changed
	//it uses the parsedArray[][] array and the dataArray[].  
	private boolean verifyChanges() throws ServletException {
		//sanity check
		int length = parsedArray.length;
		if (length != dataArray.length) {
			throwErr("Array lengths don't match: " + length + "/" + dataArray.length);
		}

		//this flag is set if changes are found.
		boolean changesFound = false;

		//messages
        String start = bundle.getString("START_COL");
        String stop = bundle.getString("STOP_COL");
        String interval = bundle.getString("INTERVAL_COL");

		//changes to "action" tells which ones need to be changed

		for (int i = 0; i < length; i++) {
			HashMap row = (HashMap) dataArray[i];
			boolean boolOld = ((Boolean) row.get(COLLECT)).booleanValue();
			if (((Boolean) row.get(COLLECT)).booleanValue() &&
					!((Boolean) parsedArray[i][0]).booleanValue()) {
					changesFound = true;
				row.put(ACTION, STOP);
				row.put(ACTION_STR, stop);
			} else if (!((Boolean) row.get(COLLECT)).booleanValue() &&
						((Boolean) parsedArray[i][0]).booleanValue()){
					changesFound = true;
				row.put(ACTION, START);
				row.put(ACTION_STR, start);

				//check if this interval number is valid:should only check freq when collection
				//is checked.
				int newFreq = parsePositiveInt((String) parsedArray[i][1]);
				// An interval is checked only when the row will be collecting. A blank or
				// non-numeric value parses to 0 and is rejected.
				if (error == null && newFreq <= 0) {
					error = bundle.getString("INV_INTERVAL");
				}

			} else if (((Boolean) row.get(COLLECT)).booleanValue()) {
				int oldFreq =
					parsePositiveInt((String) row.get(FREQ));

				//freq should be good; but do an extra safe check
				if (oldFreq < 0) {
					throwErr("Freq number returned is not a number:" +
						row.get(FREQ));
				}
				int newFreq =
					parsePositiveInt((String) parsedArray[i][1]);

				//check if this interval number is valid:should only check freq when collection
				//is checked.
				if (error == null && newFreq <= 0) {
					error = bundle.getString("INV_INTERVAL");
				}

				// Changing only the interval reuses the START action, since startCollection sends
				// the whole item again with the new schedule.
				if (newFreq != oldFreq) {
					changesFound = true;
					row.put(ACTION, START);
					row.put(ACTION_STR, interval);
				} else {
					row.remove(ACTION);
					row.remove(ACTION_STR);
				}
			} else {
				row.remove(ACTION);
				row.remove(ACTION_STR);
			}
		}
		
		//check if no changes are found
		if (error == null && !changesFound) {
			error = bundle.getString("NO_CHANGES_MADE");
		}

		if (error == null) return true;
		return false;
	}
	
	//uses the data item passed in to start its collection.
	//the data item is one row on the display converted into a hashMap
	private void startCollection(HashMap row, int intervalNum)
			throws ServletException {
		CollectionItem ci = null;
		EMDClient emd = EMDClient.createRemoteEMDClient((String) row.get(EMD_URL));

		if (component.equals("oracle_webcache")) {
			//create collection item and set collection-level properties
			ci = new CollectionItem(component, CHRONOS_COLLECTION_NAME);
	
			//create metric for the chronos_collection set
			ci.addMetricColl(new MetricColl(component, CHRONOS_COLLECTION_NAME, "chronos_collection"));
	
			//create metric for the chronos_run set
			ci.addMetricColl(new MetricColl(component, CHRONOS_COLLECTION_NAME, "chronos_run"));
			ci.setCollectWhenDown(true);
		} else {	
			//create collection item and set collection-level properties
			ci = new CollectionItem(component, OC4J_COLLECTION_NAME);
	
			//create metric for the collection set
			ci.addMetricColl(new MetricColl(component, OC4J_COLLECTION_NAME, "oc4j_aggregate"));
			ci.addMetricColl(new MetricColl(component, OC4J_COLLECTION_NAME, "oc4j_aggregate_sm"));
		}
			
		ci.setUploadOnFetch(true);
		ci.setTimeout(-1);
	
		//put in interval schedule
		Schedule schedule = new Schedule();
		IntervalSchedule ivs = null;
		try{
			ivs = new IntervalSchedule();
			ivs.setTimeUnit("Min");
			ivs.setTimeLength(intervalNum);
			schedule.setScheduleable(ivs);
	
			//add the above schedule to the collection item
			ci.setSchedule(schedule);
	
			//shipping on the wire
			emd.setCollectionItem(component, (String) row.get(TARGET), ci);
			row.put(COLLECT, Boolean.TRUE);
			row.put(FREQ, Integer.toString(intervalNum));
			row.put(AGENT_DOWN, Boolean.FALSE);
		} catch (CommException ce) {
			m_log.error("Got CommException", ce);
			row.put(COLLECT, Boolean.FALSE);
			row.put(FREQ, "");
			row.put(AGENT_DOWN, Boolean.TRUE);
			oneAgentDown = true;
		} catch (NoSuchTargetException ne) {
			m_log.error("Got NoSuchTargetException", ne);
			row.put(COLLECT, Boolean.FALSE);
			row.put(FREQ, "");
			row.put(AGENT_DOWN, Boolean.TRUE);
			oneAgentDown = true;
		} catch (SetCollectionException se) {
			m_log.error("SetCollectionException", se);
			String msg = "SetCollectionException message: " + se.getMessage();
			throwErr(msg, se.getMessage());
		} catch (SAXException sae) {
			m_log.error("SAXException", sae);
			String msg = "SAXExcpetion message: " + sae.getMessage();
			throwErr(msg, sae.getMessage());
		}
    }
	
	//uses the data item passed in to stop its collection.
	//the data item is one row on the display converted into a hashMap
	private void stopCollection(HashMap row) throws ServletException {
		EMDClient emd = EMDClient.createRemoteEMDClient((String)row.get(EMD_URL));
		try {
			if(component.equals("oracle_webcache")) 
				emd.unscheduleCollectionItem(component,(String)row.get(TARGET),
					CHRONOS_COLLECTION_NAME);
			else 
				emd.unscheduleCollectionItem(component,(String)row.get(TARGET),
					OC4J_COLLECTION_NAME);
			row.put(COLLECT, Boolean.FALSE);
			row.put(FREQ, "");
			row.put(AGENT_DOWN, Boolean.FALSE);
		} catch (CommException ce) {
			m_log.error("Got CommException", ce);
			row.put(COLLECT, Boolean.FALSE);
			row.put(FREQ, "");
			row.put(AGENT_DOWN, Boolean.TRUE);
			oneAgentDown = true;
		} catch (NoSuchTargetException ne) {
			m_log.error("Got NoSuchTargetException", ne);
			row.put(COLLECT, Boolean.FALSE);
			row.put(FREQ, "");
			row.put(AGENT_DOWN, Boolean.TRUE);
			oneAgentDown = true;
		} catch (SetCollectionException se) {
			m_log.error("SetCollectionException", se);
			String msg = "SetCollectionException message: " + se.getMessage();
			throwErr(msg, se.getMessage());
		}
	}

	private void setConfigSteps(PageInfo pi) throws ServletException {
		configSteps = new ListDataObjectList();
		DictionaryData step = null;
		if (component.equals("oc4j")) {
			instructHeader = WebappStr.getMessage(pi, "OC4J_CONF_INST_HEAD");
			instructLeadIn = WebappStr.getMessage(pi, "OC4J_CONFIG_STEPS");
			configTip = WebappStr.getMessage(pi, "OC4J_CONFIG_TIP");
			
			step = new DictionaryData();
			step.put(LABEL, WebappStr.getMessage(pi, "ADD_J2EE_COMPONENTS"));
			configSteps.addItem(step);
			
			step = new DictionaryData();
			step.put(LABEL, WebappStr.getMessage(pi, "ENABLE_J2EE_LOGGING"));
			configSteps.addItem(step);
			
			step = new DictionaryData();
		    step.put(LABEL, WebappStr.getMessage(pi, "ENABLE_E2E_COLLECTION"));
		    configSteps.addItem(step);
		} else {
			instructHeader =
				WebappStr.getMessage(pi, "WEBCACHE_CONF_INST_HEAD");
			instructLeadIn = WebappStr.getMessage(pi, "WEBCACHE_CONFIG_STEPS");
			configTip = WebappStr.getMessage(pi, "WEBCACHE_CONFIG_TIP");
			
			step = new DictionaryData();
			step.put(LABEL,WebappStr.getMessage(pi, "ADD_WEBCACHE_COMPONENTS"));
			configSteps.addItem(step);
					
			step = new DictionaryData();
			step.put(LABEL, WebappStr.getMessage(pi, "ENABLE_WEBCACHE_LOGGING"));
			configSteps.addItem(step);

			step = new DictionaryData();
			step.put(LABEL, WebappStr.getMessage(pi, "ENABLE_ENDUSER_COLLECTION"));
			configSteps.addItem(step);
		}
	}

    /**
     * Each request takes one of three paths. With confirmed=true, the saved changes are applied.
     * With a form submission, it is validated and, if acceptable, the confirmation table is shown.
     * Otherwise the settings are freshly loaded. The session holder keeps [0] dataArray, [1]
     * parsedArray and [2] refreshTime across these requests.
     */
    public WebappE2EConfig(PageInfo pi, Webapp webapp) throws ServletException, IOException {
		HashMap hm = null;
		Object[] array = null;
		HttpServletRequest request = pi.getServletRequest();
		HttpSession session = request.getSession();
		ServletContext context = pi.getServletContext();
		Map queryParams = pi.getQueryParams();
		
		this.webapp = webapp;
		component = (String) queryParams.get("compType");
		//assume confirmed as false unless otherwise
		confirmed = (String) queryParams.get(CONFIRMED);
		if (confirmed == null) { 
			confirmed = Boolean.FALSE.toString();
		}
		bundle = NLSUtil.getBundle(
			oracle.sysman.eml.webapp.WebappMsg.class.getName(),
				request
			);

		hm = new HashMap(1);
		hm.put("edit", Boolean.TRUE.toString());
		HashMap params = new HashMap(2);
		params.put("event", "Go");
		params.put("itemTypeChoice", component);
		editComponentsLink = WebappAdminLinksBean.getEditWebappLink(pi,
			"webapp/admin/websiteTargetList", pi.getFileName(), hm, params);

		hm = new HashMap(1);
		hm.put("compType", component);
		reloadDest = HomeUtil.getPageLink("webapp/webappURLConf", pi, hm);
		contextPath = EMServletUtil.getContextPath(context) + "/";

		//populate with the previously saved values
		array = (Object []) (session.getAttribute(this.getClass().getName()));
		if (array != null){
				    // The saved dataArray must be reused, not reloaded. parsedArray indexes line
				    // up only with the HashMap value order captured when it was built.
				    dataArray = (Object []) array[0];
			parsedArray = (Object [][]) array[1];
			refreshTime = (String) array[2];
        } else {
			//no previously saved values: store a new holder in the session
			array = new Object[3];
			session.setAttribute(this.getClass().getName(), array);
		}

		//Apply changes if we really need to
		if (confirmed.equals(Boolean.TRUE.toString()) && dataArray != null) {
			applyChanges();

			//now the array index is out of synch with the refreshed data;
			//better nullify the array.
			parsedArray = null;
		}
		//otherwise, check for clues in the URL query string
		else {
			//updates the Object[][] parsedArray
			parseReturnVals(queryParams);

			//verify if There is a parsedArray
			if (dataArray == null || parsedArray == null) {
				getCollectionSettings(pi);  //built up without the checkbox values in picture
				refreshTime = NLSUtil.getFormattedDate(context, request, new Date(System.currentTimeMillis()));
			} else { //validate the submitted values against the saved data
				if (verifyChanges()) {
					populateConfirmTable();
					// Only parsedArray is saved on this path. dataArray keeps the ACTION marks it
					// holds for the confirming request, which applies them.
					array[1] = parsedArray;
					needConf = Boolean.TRUE.toString();
					// Returning here skips populateTableData and setConfigSteps, so tableData
					// holds only the confirmation rows.
					return; //go to confirmation screen
				}
			}
		}
		
		//we should display the parsedArray[][] instead of
		//the dataArray[] if it is available.
		populateTableData(pi);
		//update the dataarray
		array[0] = dataArray;
		array[2] = refreshTime;
		setConfigSteps(pi);
    }

	public GenDataObjectList getTableData() { return tableData; }

    public String getTargetColumnName() {
		if (component.equals("oracle_webcache"))
			return bundle.getString("WEBCACHE");
		else
			return bundle.getString("OC4J");
    }

    public String getCompType() { return component; }
	public String getName() { return webapp.getName(); }
	public String getType() { return webapp.getType(); }
	public String getWebappCompLink() { return editComponentsLink; }
	public String getHeader() {
		if (component.equals("oracle_webcache"))
			return bundle.getString("CONF_WEBAPP_WEBCACHE");
		else
			return bundle.getString("CONF_WEBAPP_OC4J");
	}
	public String getOneAgentDown() {
		if (oneAgentDown) return Boolean.TRUE.toString();
		return Boolean.FALSE.toString();
	}
    public String getStatUpIcon() {
		return contextPath + "images/up.gif";
    }
    public String getStatDownIcon() {
		return contextPath + "images/down.gif";
    }
    public String getRefreshIcon() { return contextPath + "images/refresh.gif"; }

    //instruction stuff for E2E configuration
    public ListDataObjectList getConfigSteps() { return configSteps; }
    public String getInstructHeader() { return instructHeader; }
    public String getInstructLeadIn() { return instructLeadIn; }
    public String getConfigTip() { return configTip; }
    public String getReloadDest() { return reloadDest; }
    public String getError() { return error; }
	public String getIfError() {
		if (error != null) return Boolean.TRUE.toString();
		return Boolean.FALSE.toString();	
	}
	public String getNeedConf() { return needConf; }
	public String getRefreshTime() { return refreshTime; }
	public String getConfConfigChange() { return confConfigChange; }
}
