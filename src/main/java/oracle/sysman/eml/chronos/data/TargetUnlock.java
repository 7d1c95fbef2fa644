/*
 * Backs a page that first confirms and then unlocks one monitored target. Display strings come
 * from two resource bundles and are cached per instance on first use. The two links carry the
 * target name and type as parameters. The event field decides what initialize does: at its default
 * "confirm" it skips the database, while any other value runs a stored PL/SQL procedure with the
 * target id. That procedure returns an error code and message, and a nonzero code or a
 * SQLException is reported through setInternalError.
 */
package oracle.sysman.eml.chronos.data;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.chronos.ChronosIntegration;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class TargetUnlock extends MetricBaseObject {
    private static final Category m_log = Category.getInstance("console.csm.target");
    
    private static String className = oracle.sysman.resources.website.WebsiteResourceBundle.class.getName();
    private static String bcnClassName = oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();

    /**
     * Passes the website bundle's class name and the key to the inherited two-argument getString;
     * getBcnString does the same with the beacon bundle.
     */
    public String getString(String key) {
        return super.getString(className, key); 
    }

    public String getBcnString(String key) {
        return super.getString(bcnClassName, key); 
    }

    private String headerStr = null;
	
    /**
     * Built once from the header text, ": " and the target name; the name is read only on the
     * first call, so a later change to it is not reflected here.
     */
    public String getHeader() {
        if (headerStr == null) {
            headerStr = new StringBuffer().append(getString("TARGET_UNLOCK_HEADER")).
                append(": ").append(getTargetName()).toString();
        }
        return headerStr;
    }


    private String confMsg = null;

    public String getConfirmationMsg() { 
        if (confMsg == null) { 
            // No separator is inserted, so the message text runs directly into the target name.
            confMsg = new StringBuffer().append(
                getString("TARGET_UNLOCK_CONF_MSG")).append(getTargetName()).toString();
        }
        return confMsg; 
    }

    private String confMsgHead = null;

    public String getConfirmationMsgHead() { 
        if (confMsgHead == null) { 
            confMsgHead = getString("TARGET_UNLOCK_CONF_MSG_HEAD");
        }
        return confMsgHead; 
    }

    private String disclaimerMsg = null;

    public String getDisclaimerMsg() { 
        if (disclaimerMsg == null) { 
            disclaimerMsg = getString("TARGET_UNLOCK_DISCLAIMER");
        }
        return disclaimerMsg; 
    }
	
    private String resultStr = null;

    public String getResults() { 
        if (resultStr == null) { 
            resultStr = getString("TARGET_UNLOCK_SUCCESS");
        }
        return resultStr; 
    }

    private String okBtnStr = null;

    public String getOkBtnStr() { 
        if (okBtnStr == null) { 
            okBtnStr = getBcnString("OK");
        }
        return okBtnStr; 
    }

    private String cancelBtnStr = null;

    public String getCancelBtnStr() { 
        if (cancelBtnStr == null) { 
            cancelBtnStr = getBcnString("CANCEL");
        }
        return cancelBtnStr; 
    }

    /**
     * Links to the target's home page under the base path, with target and type passed to
     * URLUtil.getDestination as parameters.
     */
    public String getTargetHomePageLink() {
        HashMap map = new HashMap();
        map.put("target", getTargetName());
        map.put("type", getTargetType());
        return URLUtil.getDestination(
            new StringBuffer().append(getBasePath()).
                append(ChronosIntegration.WEBAPP_HOMEPAGE).toString(), map);
    }

    public String getOkLink(){
        HashMap map = new HashMap();
        map.put("target", getTargetName());
        map.put("type", getTargetType());
        // Any event other than "confirm" makes initialize run the unlock call, so event=confirmed
        // on this link selects the unlock step.
        map.put("event", "confirmed");

        return URLUtil.getDestination(
            new StringBuffer().append(getBasePath()).
                append("monitoring/website/unlockTgt").toString(), map);
    }
	
    public Hashtable getErrorHashTable() {
        return errHashTable;
    }

    /**
     * The default "confirm" makes initialize return before touching the database.
     */
    private String event = "confirm";

    public void setEvent(String event) { this.event = event; }

    public String getEvent() { return event; }

    public void initialize(OracleConnection conn) {
        if (event.equals("confirm")) return;

        OracleCallableStatement os = null;
		
        int iBind = 1;

        String errMsg = null;
		
        try {
            // Three binds: the target id in, then an integer error code out and a text error
            // message out.
            final String unlockTgt = 
                "BEGIN " + "  EMD_BCNTXN.EMD_BCN_UNLOCK_TARGET(?, ?, ?);" + "END;";
			
            os = (OracleCallableStatement) conn.prepareCall(unlockTgt); 
            os.clearParameters();

            if (m_log.isDebugEnabled()) {
                m_log.debug(new StringBuffer("Target GUID: ").
                            append(getTargetId()).toString());
            }
			
            // Setting IN, OUT and OUT PLSQL parameters,
            os.setString(iBind++, getTargetId());

            int iErrCode;
            int iErrMsg;
				
            // OUT parameters: error code and error message
            os.registerOutParameter(iBind++, Types.INTEGER);
            // iBind is left at 3 here rather than incremented, so both OUT positions can be
            // derived from it after execute.
            os.registerOutParameter(iBind, Types.VARCHAR);
                        
            //Used for logging
            long iStartTime=System.currentTimeMillis();
            Date sDate1= new Date(iStartTime);
            if (m_log.isInfoEnabled()) {
                m_log.info("==================================");
                m_log.info("PL/SQL stmt TARGET_UNLOCK:"+unlockTgt);
            }
			        
            os.execute();
            // Used for logging
            if (m_log.isInfoEnabled()) {
                // Milliseconds divided by 1000 give seconds; for example, 1500 ms is logged as 1.5
                // seconds.
                float iElapsedTime = 
                  (System.currentTimeMillis() - sDate1.getTime()) / 1000.0f;
                m_log.info("   Elapsed Time:  " + iElapsedTime+" seconds");
                m_log.info("==================================");
            }
			
            //Checking for errors
            if (m_log.isDebugEnabled()) {
                m_log.debug("iBind is: " + iBind);
            }
			
            // With iBind at 3, the code is read from position 2 and the message from position 3,
            // matching the order they were registered in.
            iErrCode = iBind - 1;
            iErrMsg  = iBind;
			
            errMsg = os.getString(iErrMsg);
            int errCode = os.getInt(iErrCode);
			
            // A nonzero code is logged with its message and flagged through setInternalError, the
            // same path a SQLException takes.
            if (errCode != 0) {
                m_log.error("Error while running PL/SQL(TARGET_UNLOCK).");
                m_log.error("Error code: " + errCode + " Error msg: " + errMsg);
                setInternalError();
            } else {
                if (m_log.isDebugEnabled()) { 
                    m_log.debug("No error code from DB API.");
                }
            }

            // Returning inside try still runs finally, so the statement is closed on success, on a
            // nonzero code and after a SQLException alike.
            return;
        } catch (SQLException sqle) {
            m_log.error("SQLException", sqle);			
            setInternalError();
        } finally {
            JDBCUtil.close(os);
        }

    }
}
