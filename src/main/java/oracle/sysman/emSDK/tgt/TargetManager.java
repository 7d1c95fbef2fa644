/*
 * Finds a usable instance of a cluster target by asking the repository database for the cluster's
 * master instance and its other instances, then checking each one through its agent.
 * getAvailableClusterInstance drives the search. checkAgentAndTarget pings the agent and, unless
 * told not to, reads the Status column of the Response metric through getMetricColumn. The shared
 * TargetManager comes from instance() and holds no state of its own. main is a command-line driver
 * that connects with the thin JDBC driver and prints the chosen instance.
 */
package oracle.sysman.emSDK.tgt;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.util.jdbc.ConnectionHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TargetManager {
    final static Category s_log = Category.getInstance("emSDK.tgt");

    private static TargetManager s_tgtManager = null;
    private static final Object syncObj = new Object(); 

    /**
     * Returns the shared instance, creating it on the first call. The null check is repeated
     * inside the lock so a thread that waited on syncObj does not create a second instance.
     */
    public final static TargetManager instance() {

	if (s_tgtManager != null) {
	    return s_tgtManager;
	}

	synchronized(syncObj) {
	    if (s_tgtManager == null) {
		s_tgtManager = new TargetManager();
	    }

	    return s_tgtManager;
	}
    }

    private TargetManager() {
    }

    /**
     * Returns the named column from the first row of the metric group, or null if the agent query
     * throws or returns no rows.
     */
    private static String getMetricColumn(EMDClient agent,
	String metrGrpName, String keyColName,
	String tgt, String mtdId)
    {
	Vector vec;

	try {
	    MetricQuery query;

	    query = new MetricQuery(mtdId, tgt, metrGrpName);

            vec = agent.getMetric(query,false).getValueRows();
        } catch (Exception ex) {
	    s_log.info("Error getting response metric:", ex);
	    return null;
	}

	// An empty result yields null, the same as a failed query.
	if (vec.isEmpty()) {
	    return null;
	}
	// Only the first row is read and any further rows are ignored.
	ValueRow row = (ValueRow)vec.get(0);
	return row.getValue(keyColName);
    }

    private boolean checkAgentAndTarget(
    	String tgt, String mtdId, String agtUrl, boolean ignoreTargetDown) 
    {
	if (s_log.isInfoEnabled()) {
	    s_log.info("TargetManager.checkAgentAndTarget(): checking " +
		"target " + tgt + ":" + mtdId + " on " + agtUrl);
	}

	EMDClient agent = EMDClient.createRemoteEMDClient(agtUrl);

	try {
	    // An agent that cannot be reached, whether ping returns false or throws, rules the
	    // instance out before any metric is read.
	    if (!agent.ping()) {
	    	if (s_log.isInfoEnabled()) {
		    s_log.info("TargetManager.checkAgentAndTarget(): cannot ping agent");
		}

		return false;
	    }
       	} catch (Exception ex) {
    	    s_log.info("TargetManager.checkAgentAndTarget(): cannot ping agent:", ex);
    	    return false;
       	}

	// With ignoreTargetDown set, the target's own state is not checked and a reachable agent is
	// enough.
	if (ignoreTargetDown) {
	    return true;
	} else {
	    String res = getMetricColumn(agent, "Response",
			"Status", tgt, mtdId);

	    if (s_log.isInfoEnabled()) {
		s_log.info("TargetManager.checkAgentAndTarget(): response " +
			"is " + res);
	    }

	    if (res ==  null) {
		return false;
	    } else {
		// Only a Status of exactly "1" counts as up. A value of "0", any other text, or a failed
		// or empty query gives false.
		return res.equals("1");
	    }
	}
    }

    /**
      * Get the available cluster instance from a list of cluster instances
      * which are up.
      * Get the mater instance first, if this is up, return it; otherwise,
      * find the next online instance
      */
    public String [] getAvailableClusterInstance(
	    Connection conn, String clustName, String clustMtdId,
	    boolean ignoreTargetDown) 
    throws SQLException  
    {
	java.lang.String masterTgt = null ;
	java.lang.String masterMtdId = null ;
	java.lang.String masterAgtUrl = null ;
	java.lang.String currTgt = null ;
	java.lang.String currMtdId = null ;
	java.lang.String currAgtUrl = null ;
	OracleCallableStatement cstmt = null;
	ResultSet res = null;

	if (s_log.isInfoEnabled()) {
	    s_log.info("TargetManager: getting available instance for " +
		    "cluster " + clustName + ":" + clustMtdId);
	}

        try {
	    String cursue = 
	    	"BEGIN EM_TARGET.get_cluster_target_info(?,?,?,?,?,?); END;";

	    // The procedure takes the cluster name and clustMtdId as inputs. It returns the master
	    // instance's target, mtdId and agent URL in parameters 3 to 5, and a cursor over the other
	    // instances in parameter 6.
	    cstmt = (OracleCallableStatement)conn.prepareCall(cursue);

	    // set input parameter
	    cstmt.setString(1, clustName);
	    cstmt.setString(2, clustMtdId);

	    // register output parameter
	    cstmt.registerOutParameter(3, java.sql.Types.VARCHAR);
	    cstmt.registerOutParameter(4, java.sql.Types.VARCHAR);
	    cstmt.registerOutParameter(5, java.sql.Types.VARCHAR);
	    cstmt.registerOutParameter(6, OracleTypes.CURSOR);

	    // call execute the function
	    cstmt.execute();

	    // get the output parameters and the cursor
	    masterTgt = cstmt.getString(3);
	    masterMtdId = cstmt.getString(4);
	    masterAgtUrl = cstmt.getString(5);
	    res = (ResultSet)cstmt.getCursor(6);

	    if (s_log.isInfoEnabled()) {
		s_log.info("TargetManager.getAvailableClusterInstance: Master" 
		    + " emd url is " + masterAgtUrl 
		    + ", master instance is " +
		    masterTgt + ":" + masterMtdId);
	    }

	    // The master is always tried first. The cursor rows are checked only if the master fails,
	    // in the order the cursor returns them.
	    if (checkAgentAndTarget(masterTgt, masterMtdId, masterAgtUrl,
		    ignoreTargetDown))
	    {
		return (new String[] {masterTgt, masterMtdId, masterAgtUrl});
	    }

	    while (res.next()) {
	    	currTgt = res.getString(1);
	    	currMtdId = res.getString(2);
	    	currAgtUrl = res.getString(3);

		if (checkAgentAndTarget(currTgt, currMtdId, currAgtUrl, 
		    	ignoreTargetDown))
		{
		    // Each result is a three-element array holding the target name, the mtdId and the
		    // agent URL.
		    return (new String [] {currTgt, currMtdId, currAgtUrl});
		}
	    }
	} finally {
	    // Runs on every exit, including the early returns and a thrown SQLException, so the
	    // statement and the cursor are both released.
	    JDBCUtil.close(cstmt, res);
	}

	// Reached when no instance passes the check, which includes the case of an empty cursor after
	// a failed master.
	return null;
    }

    public static void main(String [] args) {
	boolean ignoreTargetDown = false;
	Connection conn = null;
	java.lang.String rphost = null;
	java.lang.String rpport = null;
	java.lang.String rpsid = null;
	java.lang.String username = null;
	java.lang.String password = null;
	java.lang.String connstr = null;
	java.lang.String clustName = null;
	java.lang.String clustMtdId = null;

        // Seven arguments are required. An eighth, ignoreTargetDown, is optional and defaults to
        // false.
        if (args.length < 7) {
	       System.out.println("Usage: <rep user> <rep passwd> " +
		"<rep host> <rep port> <rep sid> <cluster name> " +
		"<cluster type> [<ignore target down>: true|false]");
               System.exit(1);
       	}

	username = args[0];
	password = args[1];
	rphost = args[2];
	rpport = args[3];
	rpsid = args[4];
	clustName = args[5];
	clustMtdId = args[6];

	// Host db, port 1521 and sid orcl give db:1521:orcl, which is used below as
	// jdbc:oracle:thin:@db:1521:orcl.
	connstr = rphost + ":" + rpport + ":" + rpsid;
	if (args.length > 7) {
	    // Yields true only for "true" in any letter case; any other text keeps the target check
	    // on.
	    ignoreTargetDown = (new Boolean(args[7])).booleanValue();
	}

        try {
                // Loads the driver class so it registers with DriverManager before a connection is
                // requested.
                Class.forName("oracle.jdbc.driver.OracleDriver");
        } catch (ClassNotFoundException e) {
                System.out.println("Could not load jdbc drivers: " +
                        "exiting ...\n");
                System.exit(1);
        }

        try {
	    conn = ConnectionHelper.getConnection("jdbc:oracle:thin:@" + 
		    connstr, username, password);
	    String [] tgtTuple = TargetManager.instance().getAvailableClusterInstance(
		    conn, clustName, clustMtdId, ignoreTargetDown);
	    if (tgtTuple != null)  {
		System.out.println("Cluster instance: " + tgtTuple[0] + ":" 
		+ tgtTuple[1] + " emd url:" + tgtTuple[2]);
	    } else {
		System.out.println("No available instance found");
	    }
        } catch (Exception ex) {
            ex.printStackTrace();
	}
    }
}
