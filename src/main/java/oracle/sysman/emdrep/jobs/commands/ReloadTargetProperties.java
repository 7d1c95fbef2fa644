package oracle.sysman.emdrep.jobs.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/******************************************************************************
 * The executor for reloading target properties. This command will call
 * EMDClient to ask emd to reload properties for the designated target. When
 * the target is a rac_database or one of its members, it will reload all the
 * instances.
 *****************************************************************************/

public class ReloadTargetProperties implements CommandExecutor {
    private static final Category s_log = Category.getInstance("em.jobs");

    /**
     * Exit code used when a target has no agent URL in the repository.
     */
    public static final int TARGET_NOT_EXIST = 15;

    /**
     * Oracle's "no data found" error code. SQLExceptions carrying it are treated as a missing
     * target, and it is also the exit code when a cluster database has no members.
     */
    private static final int NO_DATA_FOUND = 1403;

    private static final String TARGETNAME_PARAM = "targetName";

    private static final String TARGETTYPE_PARAM = "targetType";

    private String m_targetName = null;

    private String m_targetType = null;

    /**
     * Find out the emd url based on the target name and type.
     * @param conn database connection
     * @param name target name
     * @param type target type
     * @return The EMD URL of the host running the target
     */

    private String getEMDUrl(Connection conn, String name, String type)
            throws SQLException {
        // Stays empty when no row matches, and callers treat that the same as a null URL.
        String emdUrl = "";
        PreparedStatement stmt = null;
        ResultSet res = null;
        try {
            String sqlStr = "SELECT emd_url FROM mgmt_targets WHERE "
                    + "target_name=? AND target_type=?";
            stmt = conn.prepareStatement(sqlStr);
            stmt.setString(1, name);
            stmt.setString(2, type);
            res = stmt.executeQuery();
            // Only the first matching row is read.
            if (res != null && res.next())
                emdUrl = res.getString(1);
        }
        finally {
            JDBCUtil.close(stmt, res);
        }
        return emdUrl;
    }

    /**
     * Reload target properties for the specified target
     * @param conn database connection
     * @param name target name
     * @param type target type
     * @return true if reload successful, false otherwise
     * @exception SQLException database error
     *            CommException rpc error
     *            OperationException operation error
     *            NoSuchTargetException no such target error
     */
    private boolean reloadTarget(Connection conn, String name, String type)
            throws SQLException, CommException, OperationException,
            NoSuchTargetException {
        String emdUrl;
        try {
            emdUrl = getEMDUrl(conn, name, type);
            // Without an agent URL the target cannot be reached, so it is reported as missing
            // instead of raising an error.
            if (emdUrl == null || emdUrl.equals(""))
                return false;

            EMDClient client = EMDClient.createRemoteEMDClient(emdUrl);
            // Fetches the target's current definition from its agent and saves it back there.
            TargetInstance ti = client.getTarget(type, name);
            s_log.info("Get target instance with name " + name + ":" + type
                    + " on emd " + emdUrl);
            client.saveTarget(ti, true);
            return true;
        }
        catch (SQLException e) {
            // Only "no data found" is turned into false, and every other SQL error propagates.
            if (e.getErrorCode() == NO_DATA_FOUND)
                return false;
            throw e;
        }
    }

    /**
     * Validates the parameters of the reloadtargetproperties command.
     */
    private int validateRuntimeParameters(HashMap params, String[] validationMsg) {
        // Returns 1 at the first missing parameter; targetName is checked before targetType.
        m_targetName = CommandHelper.getStringParam(params, TARGETNAME_PARAM,
                validationMsg);
        if (m_targetName == null)
            return (1);
        m_targetType = CommandHelper.getStringParam(params, TARGETTYPE_PARAM,
                validationMsg);
        if (m_targetType == null)
            return (1);
        return (0);
    }

    /**
     * Reloads properties on the specified target.
     */
    public int[] executeCommand(String outputAgentUrl, HashMap params,
            CommandManager cm) {
        s_log.info("ReloadTargetProperties: IN executeCommand");
        String[] validationMsg = new String[1];
        int statusCode = 0;
        statusCode = validateRuntimeParameters(params, validationMsg);
        if (statusCode > 0) {
            CommandHelper.writeOutput(cm, validationMsg[0]);
            s_log.info("ReloadTargetProperties: Aborting, insufficient params");
            return (new int[] { 3, statusCode });
        }
        s_log.info("ReloadTargetProperties: validated parameters");
        // A non-null name means the target is a cluster database or a member of one. In that case
        // every instance of that database is reloaded instead of the target alone.
        String rac_db_name = getRacDatabaseName(cm, m_targetType, m_targetName);
        if (rac_db_name != null) {
            return (reloadRacTargets(cm, rac_db_name));
        }
        else {
            // Reload non cluster targets
            Connection conn = null;
            try {
                conn = cm.getConnection();
                boolean reloadSucc = reloadTarget(conn, m_targetName,
                        m_targetType);
                if (!reloadSucc) {
                    CommandHelper.writeOutput(cm,
                            "The target " + m_targetName + ":" + m_targetType
                                    + " does not exist " + " or "
                                    + "is a repository-only target ");
                    // Results are {status, code}: {4, 15} when the target is missing and {5, 0} on
                    // success.
                    return (new int[] { 4, TARGET_NOT_EXIST });
                }
                else {
                    s_log.info("ReloadTargetProperties - successful");
                    CommandHelper.writeOutput(cm,
                            "ReloadTargetProperties: successful");
                    return (new int[] { 5, 0 });
                }
            }
            catch (SQLException sqlEx) {
                s_log.info("ReloadTargetProperties:", sqlEx);
                CommandHelper.writeOutput(cm, sqlEx.getMessage());
                // SQL errors give {3, 7}. Agent communication, operation and no-such-target errors
                // all give {4, 5}.
                return (new int[] { 3, 7 });
            }
            catch (CommException cEx) {
                s_log.info("ReloadTargetProperties:", cEx);
                CommandHelper.writeOutput(cm, cEx.getMessage());
                return (new int[] { 4, 5 });
            }
            catch (OperationException oEx) {
                s_log.info("ReloadTargetProperties:", oEx);
                CommandHelper.writeOutput(cm, oEx.getErrMsg());
                return (new int[] { 4, 5 });
            }
            catch (NoSuchTargetException noEx) {
                s_log.info("ReloadTargetProperties:", noEx);
                CommandHelper.writeOutput(cm, noEx.getErrMsg());
                return (new int[] { 4, 5 });
            }
            finally {
                if (conn != null)
                    JDBCUtil.close(conn);
            }
        }
    }

    /**
     * Find RAC database name if the target is RAC database or a RAC instance
     * @param cm the command manager
     * @param targetType target type
     * @param targetName target name
     * @return parent RAC database name if found
     */
    private String getRacDatabaseName(CommandManager cm, String targetType,
            String targetName) {
        String rac_db_name = null;
        // A cluster database is its own parent, so no query is needed.
        if (targetType.equals("rac_database")) {
            return targetName;
        }
        else {
            Connection conn = null;
            PreparedStatement stmt = null;
            ResultSet res = null;
            try {
                conn = cm.getConnection();
                String query = "SELECT composite_target_name FROM "
                        + "mgmt_target_memberships WHERE " + "member_target_name=? "
                        + "AND member_target_type=? "
                        + "AND composite_target_type='rac_database'";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, targetName);
                stmt.setString(2, targetType);
                res = stmt.executeQuery();
                // If the target belongs to several cluster databases, only the first row returned
                // is used.
                if (res != null && res.next()) {
                    rac_db_name = res.getString(1);
                }
            }
            catch (Exception e) {
                // Any lookup failure yields null, so the command falls back to reloading the named
                // target alone instead of failing.
                return null;
            }
            finally {
                JDBCUtil.close(stmt, res);
                JDBCUtil.close(conn);
            }
        }
        return rac_db_name;
    }

    /**
     * Get a vector of rac instance names
     * @param conn database connection
     * @param comp_type the composite target type (rac_database)
     * @param comp_name the composite target name (rac database name)
     * @return the vector of rac instance names
     * @exception SQLException database error
     */
    private Vector getRacInstanceNames(Connection conn, String comp_type,
            String comp_name) throws SQLException {
        Vector ret = new Vector();
        PreparedStatement stmt = null;
        ResultSet res = null;
        try {
            // Returns every member of the composite regardless of member type. The vector is
            // empty, never null, when there are none.
            String query = "SELECT member_target_name FROM "
                    + "mgmt_target_memberships WHERE "
                    + "composite_target_name=? AND composite_target_type=?";
            stmt = conn.prepareStatement(query);
            stmt.setString(1, comp_name);
            stmt.setString(2, comp_type);
            res = stmt.executeQuery();
            if (res != null) {
                while (res.next()) {
                    ret.addElement(res.getString(1));
                }
            }
        }
        finally {
            JDBCUtil.close(stmt, res);
        }
        return ret;
    }

    /**
     * Reload target properties for the specified rac instance
     * @param conn The database connection
     * @param inst_name The name of the rac instance
     * @return true if successful, false if failed
     * @exception SQLException database error
     *            CommException rpc error
     *            OperationException operation error
     *            NoSuchTargetException no such target error
     */
    private boolean reloadRacInstance(Connection conn, String inst_name)
            throws SQLException, CommException, OperationException,
            NoSuchTargetException {
        String emdUrl;
        try {
            // Each member is looked up as an "oracle_database" target. A member recorded under
            // another type therefore has no URL and counts as missing.
            emdUrl = getEMDUrl(conn, inst_name, "oracle_database");
            if (emdUrl == null || emdUrl.equals("")) {
                return false;
            }
            EMDClient client = EMDClient.createRemoteEMDClient(emdUrl);
            // Instances get their dynamic properties recomputed by the agent, unlike single
            // targets, which are fetched and saved back.
            client.recomputeDynProps("oracle_database", inst_name);
            return true;
        }
        catch (SQLException e) {
            if (e.getErrorCode() == NO_DATA_FOUND) {
                return false;
            }
            else {
                throw e;
            }
        }
    }

    /**
     * Reload target properties for all rac instances
     * @param cm The command manager
     * @param db_name The name of the rac database
     * @return the pair of status & code that represents exit code.
     */
    private int[] reloadRacTargets(CommandManager cm, String db_name) {
        Connection conn = null;
        String out = null;
        Vector instVector;
        try {
            conn = cm.getConnection();
            // Any failure here, including getting the connection, ends the command with {3, 7}.
            instVector = getRacInstanceNames(conn, "rac_database", db_name);
        }
        catch (Exception e) {
            s_log.info("reloadRacTargets:", e);
            CommandHelper.writeOutput(cm,
                    "Failed to retrieve rac instances of "
                            + "the cluster database " + db_name
                            + " from the repository: " + e.getMessage());
            if (conn != null)
                JDBCUtil.close(conn);
            return (new int[] { 3, 7 });
        }

        // No members gives {3, 1403}, reusing the no-data-found code.
        if (instVector == null || instVector.size() == 0) {
            JDBCUtil.close(conn);
            CommandHelper.writeOutput(cm, "No rac instances "
                    + "found for the cluster database " + db_name);
            return (new int[] { 3, NO_DATA_FOUND });
        }
        else {
            int exitStatus = 5;
            int exitCode = 0;
            out = "Reloading cluster database " + db_name + "...\n";
            // One failing instance does not stop the loop, and exitStatus and exitCode keep the
            // last failure seen. For example, with three instances where the second raises a
            // CommException and the third has no URL, the result is {4, 15}.
            for (int i = 0; i < instVector.size(); i++) {
                String inst_name = (String) (instVector.elementAt(i));
                // All per-instance messages go into one string, which is written once after the
                // loop.
                out += "Reloading instance " + inst_name + "...";
                try {
                    boolean retCode = reloadRacInstance(conn, inst_name);
                    if (!retCode) {
                        out += "the rac instance " + inst_name
                                + " does not exist or is a repository-only target \n";
                        exitStatus = 4;
                        exitCode = TARGET_NOT_EXIST;
                        continue;
                    }
                }
                catch (SQLException sqlEx) {
                    s_log.info("reloadRacTargets:", sqlEx);
                    out += sqlEx.getMessage() + "\n";
                    exitStatus = 4;
                    exitCode = 7;
                    continue;
                }
                catch (CommException cEx) {
                    s_log.info("reloadRacTargets:", cEx);
                    out += cEx.getMessage() + "\n";
                    exitStatus = 4;
                    exitCode = 5;
                    continue;
                }
                catch (OperationException oEx) {
                    s_log.info("reloadRacTargets:", oEx);
                    out += oEx.getErrMsg() + "\n";
                    exitStatus = 4;
                    exitCode = 5;
                    continue;
                }
                catch (NoSuchTargetException noEx) {
                    s_log.info("reloadRacTargets:", noEx);
                    out += noEx.getErrMsg() + "\n";
                    exitStatus = 4;
                    exitCode = 5;
                    continue;
                }
                out += "suceeded.\n";
            }
            // The connection stays open across all instances and is closed once here.
            JDBCUtil.close(conn);

            if (exitStatus == 5) {
                out += "ReloadTargetProperties: successful\n";
            }
            else {
                out += "ReloadTargetProperties: failed. "
                        + "Check the error above.\n";
            }
            CommandHelper.writeOutput(cm, out);
            return (new int[] { exitStatus, exitCode });
        }
    }
}
