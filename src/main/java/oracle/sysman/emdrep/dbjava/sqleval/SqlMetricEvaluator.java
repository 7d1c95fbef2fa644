/*
 * Finds database targets with no rows yet in mgmt_sql_evaluation and reads each one's latest
 * high-load SQL snapshot from mgmt_sql_summary and mgmt_sql_plan. Each statement and its plan tree
 * go through a SqlEvaluator loaded with a fixed set of problem classes, and the problems found,
 * with their contributing factors, are written to evaluation and factor tables. Both entry points
 * follow the same order: get a connection with auto-commit off, call setTargetsNotEvaluated, and
 * call evalRecentSql only if that list is non-empty. evalRecentSql reads the database clock first,
 * builds per-target String arrays laid out by the *_IDX constants, and prepares the shared
 * statements. A per-target metric context in member fields is what the reader and writer methods
 * read, and targets with no written problem get a placeholder row.
 */
package oracle.sysman.emdrep.dbjava.sqleval;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Properties;

import oracle.jdbc.driver.OracleDriver;
import oracle.sysman.util.jdbc.ConnectionHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * An instance holds one connection plus per-run state in member fields, so each run uses a fresh
 * instance, as both static entry points do.
 */
public class SqlMetricEvaluator implements SqlMetricEvaluatorSql, SqlProblemConstants
{
    // Constants
    static final Category s_log = Category.getInstance("em.dbjava.sqleval");

    // Metric names
    private static final String HIGH_LOAD_METRIC_NAME = "mgmt_sql_summary";
    /**
     * Used as the metric name inside the MetricProcessingException thrown by evalBindVarsMetric;
     * HIGH_LOAD_METRIC_NAME is compared with a query column in checkLastCollectionTimes.
     */
    private static final String BIND_VARS_METRIC_NAME = "mgmt_sql_reuse";

    // Input column indices for high load SQL metric
    private static final int TARGET_GUID_IDX = 0;
    /**
     * Slots of the String[4] built per target by getNewCollectionTargets.
     * removeTargetsWithLatestEvaluation indexes the array by eval type, which relies on
     * HIGH_LOAD_COLL_TIME_IDX being 1 and BIND_VARS_COLL_TIME_IDX being 2.
     */
    private static final int HIGH_LOAD_COLL_TIME_IDX = 1;
    private static final int BIND_VARS_COLL_TIME_IDX = 2;
    private static final int SNAP_ID_IDX = 3;

    // Dummy problem classes
    private static final int NO_SQL_PROBLEMS = -1;

    // Problem classes that are only evaluated based on metrics derived from SQL_SUMMARY
    private static final int INEFFICIENT_BIND_VARIABLE_USE = 1;
    private static final int SHARABLE_MEM_TOO_HIGH = 2;
    private static final int PARSE_RATE_TOO_HIGH = 3;

    // Problem classes that are evaluated based on 'exact' data from SQL_SUMMARY and SQL_PLAN tables
    private static final int LARGE_TABLE_SCANS = 4;
    private static final int LARGE_INDEX_SCANS = 5;
    private static final int INEFFICIENT_CARTESIAN_JOINS = 6;
    private static final int INEFFICIENT_OUTER_JOINS = 7;
    private static final int UNANALYZED_OBJECTS_IN_CBO = 8;
    private static final int ELAPSED_TIME_TOO_HIGH = 9;
    private static final int NONMERGEABLE_VIEWS = 10;

    private static final int BIND_VARIABLE_WARNING_THRESHOLD = 5;
    private static final int BIND_VARIABLE_CRITICAL_THRESHOLD = 100;
    private static final int SHARABLE_MEM_WARNING_THRESHOLD = 1;
    private static final int SHARABLE_MEM_CRITICAL_THRESHOLD = 2;
    private static final double PARSE_RATIO_WARNING_THRESHOLD = 0.2;
    private static final double PARSE_RATIO_CRITICAL_THRESHOLD = 0.8;
    private static final double ELAPSED_TIME_WARNING_THRESHOLD = 60;
    private static final double ELAPSED_TIME_CRITICAL_THRESHOLD = 60;
    /**
     * 10*1024 evaluates to 10240.
     */
    private static final int TABLE_SCANS_WARNING_THRESHOLD = 10*1024;
    private static final int TABLE_SCANS_CRITICAL_THRESHOLD = 20485760;
    private static final int INDEX_SCANS_WARNING_THRESHOLD = 100000;
    /**
     * 1024*1024 evaluates to 1048576.
     */
    private static final int INDEX_SCANS_CRITICAL_THRESHOLD = 1024*1024;

    /**
     * 2*1024 evaluates to 2048.
     */
    private static final int DB_DEFAULT_BLOCK_SIZE = 2*1024;
    private static final long PARSE_RATE_EXECUTIONS_THRESHOLD = 100000L;
    private static final double PARSE_RATE_PARSE_CALL_RATIO_THRESHOLD = 0.2;
    /**
     * Both this and LARGE_JOIN_THRESHOLD evaluate to 1048576; the L on the second operand makes
     * the multiplication happen in long arithmetic.
     */
    private static final long SHARABLE_MEM_THRESHOLD = 1024*1024L;
    private static final long LARGE_JOIN_THRESHOLD = 1024*1024L;
    private static final int BUFFER_GET_SPEEDUP_FACTOR = 100;
    private static final int DISK_ACCESS_CONCURRENCY = 1;
    private static final int MEMORY_ACCESS_CONCURRENCY = 1;
    private static final int RESPONSE_TIME_APPROX_SECONDS = 5000;
    private static final int RESPONSE_TIME_EXECUTIONS_THRESHOLD = 0;
    private static final int RESPONSE_TIME_THRESHOLD = 60;
    private static final int UNANALYZED_TABLE_CARDINALITY = 2000;
    private static final int UNANALYZED_TABLE_ROW_SIZE = 100;
    private static final int UNANALYZED_INDEX_SCAN_CARDINALITY = 100000;

    /**
     * Passed as the job name to mgmt_log.log_error by logJobError.
     */
    public static final String EVAL_JOB_NAME = "SQL Evaluation";

 
    /**
     * Command-line entry point: args must be user name, password, host, port and SID in that
     * order, and fewer than five throws ArrayIndexOutOfBoundsException before any connection is
     * made. SQL errors are dropped without logging, and the finally block closes the connection
     * whether or not evaluation ran.
     */
    public static void main(String[] args)
    {
        Properties props = new Properties();
        props.setProperty("UserName", args[0]);
        props.setProperty("password", args[1]);
        props.setProperty("MachineName", args[2]);
        props.setProperty("Port", args[3]);
        props.setProperty("SID", args[4]);

        boolean printDebug = true;

        SqlMetricEvaluator sme = new SqlMetricEvaluator();
        sme.setPrintDebug(printDebug);
        try {
            sme.openConnection(props);
            // Must come before evalRecentSql: it fills m_targetsNameList, which becomes the IN
            // list of the type-1 target query, and an empty list means there is nothing to
            // evaluate.
            sme.setTargetsNotEvaluated();
            if (sme.getTargetsNotEvaluated().size() > 0)
                sme.evalRecentSql();
        } catch(SQLException e) {
        } finally {
            try {
                sme.closeConnection();
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Entry point for a caller that already owns a connection. It adopts conn, turns off
     * auto-commit and sets the session module through initConnection, then runs the same sequence
     * as main. SQL failures are logged, not rethrown, and the finally block closes conn, so the
     * caller cannot use it afterwards.
     */
    public static void evalSQLMetrics(Connection conn) {        
        if (s_log.isInfoEnabled()) {
            s_log.info("Calling evalSQLMetrics");
        }

        SqlMetricEvaluator sme = new SqlMetricEvaluator();
        sme.setPrintDebug(false);
        try {
            sme.setConnection(conn);
            sme.initConnection();
            sme.setTargetsNotEvaluated();
            if(sme.getTargetsNotEvaluated().size() > 0) {
                sme.evalRecentSql();
            }
        } catch(SQLException e) {
            sme.logError(e);
        } finally {
            try {
                sme.closeConnection();
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Returns the list filled by setTargetsNotEvaluated; it stays null until that call succeeds.
     */
    private ArrayList getTargetsNotEvaluated() {
        return m_targetsNameList;
    }

    // Members

    private ArrayList m_targetsList = null;
    /**
     * Target guids as strings that had no rows in mgmt_sql_evaluation when setTargetsNotEvaluated
     * ran; getTargets4Evaluation inlines them into the target query.
     */
    private ArrayList m_targetsNameList = null;
    private boolean m_printDebug = false;
    private Connection m_connection = null;
    /**
     * Database SYSDATE as 'YYYY-MM-DD HH24:MI:SS', set by getLastEvalTime. Every problem, factor
     * and placeholder row of one run carries this as eval_timestamp, so all rows of a run share
     * one value.
     */
    private String m_currEvalTime = null;
    /**
     * Latest type-1 eval_timestamp as text, or null when no such row exists; getLastEvalTime only
     * stores it.
     */
    private String m_lastEvalTime = null;

    /**
     * The problem classes held here belong to the target being evaluated; evalRecentSql adds them
     * before reading a target's statements and removes them afterwards.
     */
    private SqlEvaluator m_sqlEvaluator = null;

    // current metric context
    private String m_targetGuid = "";
    private String m_collectTime = "";
    /**
     * Together with m_targetGuid and m_collectTime, this is the metric context set by
     * setMetricContext. readSqlEntity binds it into the plan query and writeSqlProblem writes it
     * into each row, so it must be set before either is called for a target.
     */
    private String m_snapId = null;

    // prepared statements
    private PreparedStatement m_bindVarMetricCmd = null;
    private PreparedStatement m_sqlEntitySelectStmt = null;
    /**
     * Open cursor over the current target's summary rows, opened by setMetricContext; each
     * readSqlEntity call advances it by one row.
     */
    private ResultSet m_sqlEntityRset = null;
    private PreparedStatement m_planSelectStmt = null;
    private PreparedStatement m_problemInsertStmt = null;
    private PreparedStatement m_sqlFactorInsertStmt = null;
    private PreparedStatement m_planFactorInsertStmt = null;

    /**
     * Keyed by target guid, so a later put for the same guid replaces the earlier entry. Values
     * are {guid, collection time, marker}; removeOldData skips entries whose marker is null.
     */
    private HashMap m_removeTopSqlTargetsMap = new HashMap();
    private HashMap m_removeSqlReuseTargetsMap = new HashMap();

    // Methods

    public SqlMetricEvaluator()
    {
        // Placeholder list; evalRecentSql replaces it with the result of getNewCollectionTargets.
        m_targetsList = new ArrayList(15);
        m_sqlEvaluator = new SqlEvaluator();
    }

    public boolean getPrintDebug() { return m_printDebug; }
    public void setPrintDebug(boolean printDebug) { m_printDebug = printDebug; }

    public SqlEvaluator getSqlEvaluator() { return m_sqlEvaluator; }

    /**
     * Runs one evaluation pass of the high-load SQL metric (eval type 1). getLastEvalTime runs
     * first so that m_currEvalTime is set before any row is written. Targets come from
     * getNewCollectionTargets, minus those whose collection time is already evaluated. Each
     * remaining target's problems are written, and targets with none get a placeholder row. The
     * shared statements are closed in the finally block even when a step throws.
     */
    public void evalRecentSql() throws SQLException {    	    	

        getLastEvalTime();

        // Each element is a String[4] holding guid, collection time, a null bind-variable time and
        // the highest snap_id.
        m_targetsList = getNewCollectionTargets(1);

        short numOfNewCollTargets = (short)m_targetsList.size();

        if (numOfNewCollTargets > 0) {
            removeTargetsWithLatestEvaluation(m_targetsList, 1);
        }

        short numTargetsToProcess = (short)m_targetsList.size();

        // if no metrics have been collected since last eval run, don't do anything
        if (numTargetsToProcess == 0)
          return;
        try {
            // Shared insert for problem rows and placeholder rows: :1 is a hex guid, and :2 and :3
            // are text times in 'YYYY-MM-DD HH24:MI:SS' form.
            m_problemInsertStmt =
                    m_connection.prepareStatement("INSERT INTO mgmt_sql_evaluation " +
                            "(target_guid, collection_timestamp, eval_timestamp, snap_id, address, hash_value, plan_hash_value, " +
                            "reason_code, derived_metric, severity, sql_text, eval_type) " +
                            "VALUES (HEXTORAW(:1), TO_DATE(:2, 'YYYY-MM-DD HH24:MI:SS'), TO_DATE(:3, 'YYYY-MM-DD HH24:MI:SS'), " +
                            ":4, :5, :6, :7, :8, :9, :10, :11, :12)");

            // process SQL metric if there is at least one target for which new data was collected
            if (numTargetsToProcess > 0) {
                // Prepares the summary, plan and factor statements that setMetricContext,
                // readSqlEntity and writeSqlProblem use; the finally block closes them.
                prepareSqlMetricCmds();

                // Iterates backwards so that removing index i after a target with problems does
                // not shift the entries still to be visited. Example: with three targets, removing
                // index 2 leaves indices 0 and 1 in place for the next two passes.
                for (int i = numTargetsToProcess-1; i >= 0; i--) {
                    boolean didSomething = false;
                    String[] currTarget = (String[])m_targetsList.get(i);

                    // Only targets that still have a high-load collection time are evaluated;
                    // removeTargetsWithLatestEvaluation nulls this slot when the time is already
                    // covered.
                    if (currTarget[HIGH_LOAD_COLL_TIME_IDX] != null)
                    {
                        // set metric context
                        setMetricContext(currTarget[TARGET_GUID_IDX], currTarget[HIGH_LOAD_COLL_TIME_IDX], currTarget[SNAP_ID_IDX]);

                        // add problem classes to the sql evaluator
                        m_sqlEvaluator.addProblemClass(new SqlProblemClass(LARGE_TABLE_SCANS));
                        // Eight classes are registered per target; the evaluator applies them to
                        // each SqlEntity read below.
                        m_sqlEvaluator.addProblemClass(new SqlProblemClass(LARGE_INDEX_SCANS));
                        m_sqlEvaluator.addProblemClass(new SqlProblemClass(INEFFICIENT_CARTESIAN_JOINS));
                        m_sqlEvaluator.addProblemClass(new SqlProblemClass(INEFFICIENT_OUTER_JOINS));
                        m_sqlEvaluator.addProblemClass(new SqlProblemClass(UNANALYZED_OBJECTS_IN_CBO));
                        m_sqlEvaluator.addProblemClass(new SqlProblemClass(NONMERGEABLE_VIEWS));
                        m_sqlEvaluator.addProblemClass(new SqlProblemClass(SHARABLE_MEM_TOO_HIGH));
                        m_sqlEvaluator.addProblemClass(new SqlProblemClass(PARSE_RATE_TOO_HIGH));


                        // Returns the next summary row with its plan attached, or null when the
                        // cursor is exhausted or reading the row itself failed, which ends the
                        // loop.
                        SqlEntity sql = readSqlEntity();
                        while (sql != null) {
                            LinkedList problems = m_sqlEvaluator.evaluate(sql);
                            // save problems
                            while(problems.size() > 0) {
                                // Problems are written one at a time in the evaluator's order.
                                // writeSqlProblem logs and swallows its own SQLExceptions, so
                                // didSomething becomes true as soon as any problem has been handed
                                // to it.
                                SqlProblem p = (SqlProblem)problems.removeFirst();
                                try {
                                    writeSqlProblem(p);
                                    didSomething = true;
                                }
                                catch(SQLException e) {
                                    logError(e);
                                }
                            }
                            sql = readSqlEntity();
                        }

                        // Clears the registered classes so the next target starts again from the
                        // same eight rather than accumulating them.
                        m_sqlEvaluator.removeAllProblemClasses();

                    }

                    // Targets with written problems leave the list, so that addDummyRecords adds
                    // placeholders only for the remaining ones.
                    if(didSomething) {
                        m_targetsList.remove(i);
                    }

                }
            }

            // Writes one placeholder row per target still in m_targetsList. Any row in
            // mgmt_sql_evaluation excludes a target from later setTargetsNotEvaluated results.
            addDummyRecords(1);

            // insertIntoSqlEvaluation does not commit, so this commit is what makes the
            // placeholder rows permanent.
            m_connection.commit();

            // Sets the marker on every top-SQL map entry; insertIntoSqlEvaluation leaves it null,
            // and removeOldData only acts on entries whose marker is non-null.
            Iterator iter = m_removeTopSqlTargetsMap.values().iterator();
            while (iter.hasNext()) {
                ((String[])iter.next())[2] = "commited";
            }    

        } finally {
            closeSqlMetricCmds();
            if (m_problemInsertStmt != null) {
                m_problemInsertStmt.close();
            }
        }

    }

    /**
     * Stores the target, collection time and snapshot for later writes, then opens the summary
     * cursor for that target and snapshot. It needs prepareSqlMetricCmds to have run, and it must
     * come before readSqlEntity.
     */
    private void setMetricContext(String targetGuid, String collectTime, String snapId) throws SQLException
    {
        m_targetGuid = targetGuid;
        m_collectTime = collectTime;
        m_snapId = snapId;

        // setup for execution of m_sqlEntitySelectStmt
        m_sqlEntitySelectStmt.clearParameters();
        m_sqlEntitySelectStmt.setString(1, m_targetGuid);
        // Only guid and snapshot select the rows; the collection time is used for writing, not for
        // this query.
        m_sqlEntitySelectStmt.setString(2, m_snapId);

        m_sqlEntityRset = m_sqlEntitySelectStmt.executeQuery();
    }

    /**
     * Advances the summary cursor one row, builds a SqlEntity from it, then loads that statement's
     * plan and links the steps into a tree rooted at step 0. It returns null when no row remains.
     * Any exception is logged and whatever was built is returned: null if the row itself failed,
     * otherwise the entity, possibly with a partial plan.
     */
    private SqlEntity readSqlEntity() throws SQLException
    {
        SqlEntity se = null;
        int i = 0;
        ResultSet rs = null;

        try {

            if (m_sqlEntityRset.next()) {

                // Column 3, sql_text, is not read here, and 0 goes in as the third constructor
                // argument.
                se = new SqlEntity(m_sqlEntityRset.getString(1),
                                   m_sqlEntityRset.getString(2),
                                   0);

                se.setPlanHashValue(m_sqlEntityRset.getLong(4));
                se.setSharableMem(m_sqlEntityRset.getLong(5));
                se.setExecutions(m_sqlEntityRset.getLong(6));
                se.setParseCalls(m_sqlEntityRset.getLong(7));
                // version_count from the summary row is stored as the open-version count.
                se.setOpenVersions(m_sqlEntityRset.getInt(8));
                se.setDiskReads(m_sqlEntityRset.getLong(9));
                se.setBufferGets(m_sqlEntityRset.getLong(10));
                se.setRowsProcessed(m_sqlEntityRset.getLong(11));
                se.setSorts(m_sqlEntityRset.getInt(12));
                se.setApplication(m_sqlEntityRset.getString(13));
                se.setModule(m_sqlEntityRset.getString(14));
                se.setParsingUser(m_sqlEntityRset.getString(15));

                // read SQL plan
                m_planSelectStmt.clearParameters();
                m_planSelectStmt.setString(1, m_targetGuid);
                m_planSelectStmt.setString(2, m_snapId);
                m_planSelectStmt.setString(3, se.getAddress());
                m_planSelectStmt.setString(4, se.getHashValue());
                m_planSelectStmt.setLong(5, se.getPlanHashValue());

                rs = m_planSelectStmt.executeQuery();
                ArrayList spse = new ArrayList(32);

                while(rs.next()) {

                    int id = rs.getInt(1);

                    boolean rootQBlock = false;

                    // Step 0 is the root of the plan; every other step is built with a parent.
                    if (id == 0) {
                        rootQBlock = true;
                    }

                    i++;

                    SqlPlanStepEntity spe = null;

                    if (rootQBlock) {
                        spe = new SqlPlanStepEntity(se, id, rs.getString(3));
                    } else {
                        // Uses the parent's id as a list index, which works because each step is
                        // stored at index id. It requires the parent to have been read already
                        // (parent_id below id under the ORDER BY); otherwise get throws
                        // IndexOutOfBoundsException, which the outer catch logs.
                        SqlPlanStepEntity parentEntity = (SqlPlanStepEntity)spse.get(rs.getInt(2));
                        spe = new SqlPlanStepEntity(se, parentEntity, id, rs.getString(3));
                    }

                    // pad the list so that each step is stored at the index of its id
                    int arraySize = spse.size();
                    // Example: with ids 0 and 1 stored (size 2) and the next id 4, diff is 2, so
                    // nulls fill indices 2 and 3 and the step lands at index 4. With consecutive
                    // ids diff is 0 and no padding happens.
                    int diff = id - arraySize;

                    for (int j = 0; j < diff; j++) {
                        spse.add(null);
                    }
                    spse.add(spe);

                    spe.setOptions(rs.getString(4));
                    spe.setCost(rs.getLong(5));
                    spe.setCardinality(rs.getLong(6));
                    spe.setBytes(rs.getLong(7));
                    spe.setObjectOwner(rs.getString(8));
                    spe.setObjectName(rs.getString(9));
                    spe.setOptimizer(rs.getString(10));

                    // Only the root is attached to the entity; the other steps are tied to the
                    // tree through the parent passed to their constructor.
                    if (rootQBlock) {
                        se.setPlan(spe);
                    }
                }

                // Closed and nulled here so the finally block does not close it twice; if an
                // exception interrupts the loop, the finally block closes it instead.
                rs.close();
                rs = null;
            }
        }
        catch(Exception e) {
            logError(e);
        }
        finally {
            if(rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                }
                finally {
                    rs = null;
                }
            }
        }
                
        return se;
    }

    /**
     * Inserts one mgmt_sql_evaluation row for the problem and commits, then records the target in
     * m_removeTopSqlTargetsMap with its marker set. It then inserts one factor row per
     * SqlProblemFactor, into the SQL or plan factor table depending on the indicator's type, and
     * commits again. A factor failure rolls back only the factor inserts, because the problem row
     * is already committed. Every SQLException ends in logError, so the method returns normally.
     */
    private void writeSqlProblem(SqlProblem p) throws SQLException
    {
        try {
            m_problemInsertStmt.clearParameters();
            m_problemInsertStmt.setString(1,m_targetGuid);
            m_problemInsertStmt.setString(2, m_collectTime);
            m_problemInsertStmt.setString(3, m_currEvalTime);
            m_problemInsertStmt.setString(4, m_snapId);
            m_problemInsertStmt.setString(5, p.getSql().getAddress());
            m_problemInsertStmt.setString(6, p.getSql().getHashValue());
            m_problemInsertStmt.setLong(7, p.getSql().getPlanHashValue());
            m_problemInsertStmt.setInt(8, p.getProblemClassCode());
            m_problemInsertStmt.setDouble(9, p.getProblemDerivedValue());
            m_problemInsertStmt.setDouble(10, p.getProblemSeverity());
            // sql_text gets a single space rather than the statement text; eval_type 1 marks
            // high-load SQL rows.
            m_problemInsertStmt.setString(11, " ");
            m_problemInsertStmt.setInt(12, 1);
            m_problemInsertStmt.execute();
            m_connection.commit();
            String[] targetValues = new String[3];
            // This marker makes removeOldData act on the guid; the entry replaces any earlier one
            // for the same guid.
            targetValues[0]=m_targetGuid; targetValues[1]=m_collectTime; targetValues[2] = "commited";
            m_removeTopSqlTargetsMap.put(m_targetGuid,targetValues);

            // insert SQL factors into mgmt_sqlproblem_factors or
            // plan step factors into mgmt_planproblem_factors.
            try {
                ListIterator lit = p.getProblemFactors().listIterator(0);
                SqlProblemFactor spf = null;
                SqlEntity se = null;
                Object o = null;
                while (lit.hasNext()) {
                    spf = (SqlProblemFactor)lit.next();

                    // Indicators of any other type are skipped without writing a row.
                    o = spf.getIndicator();
                    if (o instanceof SqlEntity) {
                        se = (SqlEntity)o;
                        m_sqlFactorInsertStmt.clearParameters();
                        m_sqlFactorInsertStmt.setString(1,m_targetGuid);
                        m_sqlFactorInsertStmt.setString(2, m_currEvalTime);
                        m_sqlFactorInsertStmt.setString(3, se.getAddress());
                        m_sqlFactorInsertStmt.setString(4, se.getHashValue());
                        m_sqlFactorInsertStmt.setLong(5, se.getPlanHashValue());
                        m_sqlFactorInsertStmt.setInt(6, p.getProblemClassCode());
                        m_sqlFactorInsertStmt.setString(7, spf.getAttribute());
                        m_sqlFactorInsertStmt.setString(8, spf.getImportance());
                        m_sqlFactorInsertStmt.setString(9, spf.getConfidence());
                        m_sqlFactorInsertStmt.execute();
                    }
                    else if (o instanceof SqlPlanStepEntity) {
                        SqlPlanStepEntity spse = (SqlPlanStepEntity)o;
                        se = spse.getSql();
                        m_planFactorInsertStmt.clearParameters();
                        m_planFactorInsertStmt.setString(1,m_targetGuid);
                        m_planFactorInsertStmt.setString(2, m_currEvalTime);
                        m_planFactorInsertStmt.setString(3, se.getAddress());
                        m_planFactorInsertStmt.setString(4, se.getHashValue());
                        m_planFactorInsertStmt.setLong(5, se.getPlanHashValue());
                        // The plan step id identifies which step of the plan the factor refers to.
                        m_planFactorInsertStmt.setInt(6, spse.getId());
                        m_planFactorInsertStmt.setInt(7, p.getProblemClassCode());
                        m_planFactorInsertStmt.setString(8, spf.getAttribute());
                        m_planFactorInsertStmt.setString(9, spf.getImportance());
                        m_planFactorInsertStmt.setString(10, spf.getConfidence());

                        m_planFactorInsertStmt.execute();
                    }
                }

                m_connection.commit();
            } catch (SQLException e) {
                // Undoes only the factor inserts made since the commit after the problem row, then
                // rethrows to the outer catch, which logs.
                m_connection.rollback();
                throw e;
            }

        } catch(SQLException e) {
            logError(e);
        }
    }

    /**
     * For eval type 1, selects the latest summary collection time and the highest snap_id per guid
     * in m_targetsNameList; any other type selects the latest mgmt_sql_reuse collection per
     * target. The type-1 path needs a non-empty name list, which both entry points check before
     * calling evalRecentSql. Errors while closing are logged and the list is still returned.
     */
    private ArrayList getNewCollectionTargets(int eval_type) throws SQLException
    {
        PreparedStatement ts = null;
        ResultSet rs = null;
        ArrayList targetsList = new ArrayList(10);

        if (eval_type == 1) {
            String getCollectedTopSqlTargets = getTargets4Evaluation(m_targetsNameList);
            ts = m_connection.prepareStatement(getCollectedTopSqlTargets);
        } else {
            ts = m_connection.prepareStatement("SELECT s.target_guid, TO_CHAR(MAX(s.collection_timestamp), 'YYYY-MM-DD HH24:MI:SS')  FROM mgmt_sql_reuse s GROUP BY s.target_guid");
        }
        rs = ts.executeQuery();

        while (rs.next()) {
            // Type 1 fills the high-load time and snapshot slots; type 2 fills only the
            // bind-variable time and leaves the snapshot null.
            String[] targetValues = new String[4];
            targetValues[0]=rs.getString(1);
            if (eval_type == 1) {
                targetValues[HIGH_LOAD_COLL_TIME_IDX]=rs.getString(2);
                targetValues[BIND_VARS_COLL_TIME_IDX]=null;
                targetValues[SNAP_ID_IDX] = rs.getString(3);
            }
            else {
                targetValues[HIGH_LOAD_COLL_TIME_IDX]=null;
                targetValues[BIND_VARS_COLL_TIME_IDX]=rs.getString(2);
                targetValues[SNAP_ID_IDX] = null;
            }
            targetsList.add(targetValues);
        }

        try {
            if (rs != null) rs.close();
            if (ts != null) ts.close();
        }
        catch(Exception e) {
            logError(e);
        }

        return targetsList;
    }

    /**
     * Reads the database's current time and the latest type-1 eval_timestamp in one query. An
     * aggregate without GROUP BY always yields one row, so m_currEvalTime is set on every
     * successful call, while m_lastEvalTime is null when no type-1 row exists.
     */
    private void getLastEvalTime() throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {

            String stmt = "SELECT TO_CHAR(SYSDATE, 'YYYY-MM-DD HH24:MI:SS'), TO_CHAR(MAX(eval_timestamp), 'YYYY-MM-DD HH24:MI:SS') " +
                "FROM mgmt_sql_evaluation " +
                "WHERE eval_type = :1";

            ps = m_connection.prepareStatement(stmt);
            ps.clearParameters();

            ps.setInt(1, 1);

            rs = ps.executeQuery();

            if (rs.next()) {
                m_currEvalTime = rs.getString(1);
                m_lastEvalTime = rs.getString(2);
            }
        }
        finally {
            // The nested finally closes the statement even when closing the result set throws.
            try {
                if (rs != null) rs.close();
            }
            finally
            {
                if (ps != null) ps.close();
            }
        }
    }

    /**
     * Prepares the six statements shared through member fields for one pass; closeSqlMetricCmds
     * closes the same six.
     */
    private void prepareSqlMetricCmds() throws SQLException
    {
        // Counts mgmt_sql_reuse rows per normalized_sql for one target and collection time; only
        // evalBindVarsMetric runs it.
        m_bindVarMetricCmd = m_connection.prepareStatement("SELECT COUNT(*), normalized_sql " +
                                           "FROM mgmt_sql_reuse " +
                                           "WHERE target_guid = HEXTORAW(:1) " +
                                           "AND collection_timestamp = TO_DATE(:2, 'YYYY-MM-DD HH24:MI:SS') " +
                                           "GROUP BY target_guid, collection_timestamp, normalized_sql");

        // The select order fixes the column indices in readSqlEntity: 1 address, 2 hash_value, 4
        // plan_hash_value through 15 parsing_user. Only rows with piece 0 are read.
        m_sqlEntitySelectStmt = m_connection.prepareStatement("SELECT q.address, " + 
                                     "q.hash_value, " +
                                     "q.sql_text, " +
                                     "q.plan_hash_value, " +
                                     "q.sharable_mem, " +
                                     "q.executions, " +
                                     "q.parse_calls, " +
                                     "q.version_count, " +
                                     "q.disk_reads, " +
                                     "q.buffer_gets, " +
                                     "q.rows_processed, " +
                                     "q.sorts, " +
                                     "q.application, " +
                                     "q.module, " +
                                     "q.parsing_user " +
                               "FROM mgmt_sql_summary q " +
                                "WHERE q.target_guid = HEXTORAW(:1) " +
                                "AND q.snap_id = :2 " +
                                "AND q.piece = 0");

        // Walks the plan down from id 0 and orders by id then position, so readSqlEntity sees
        // steps in ascending id. Columns 1 to 10 feed readSqlEntity, and position is selected only
        // to order by.
        m_planSelectStmt = m_connection.prepareStatement("SELECT /*+ NO_MERGE */ id, parent_id, operation, options, cost, cardinality, bytes, object_owner, object_name, optimizer, position " +
                             "FROM (SELECT p.id, p.parent_id, p.operation, p.options, p.cost, p.cardinality, p.bytes, p.object_owner, p.object_name, p.optimizer, p.position " +
                             "FROM mgmt_sql_plan p " +
                             "WHERE p.target_guid = HEXTORAW(:1) " +
                             "AND p.snap_id = :2 " +
                             "AND p.address = :3 " +
                             "AND p.hash_value = :4 " +
                             "AND p.plan_hash_value = :5) " +
                             "START WITH id = 0 " +
                             "CONNECT BY PRIOR id = parent_id " +
                             "ORDER BY id, position");


        m_problemInsertStmt = m_connection.prepareStatement("INSERT INTO mgmt_sql_evaluation " +
                                "(target_guid, collection_timestamp, eval_timestamp, snap_id, address, hash_value, plan_hash_value, " +
                                "reason_code, derived_metric, severity, sql_text, eval_type) " +
                                "VALUES (HEXTORAW(:1), TO_DATE(:2, 'YYYY-MM-DD HH24:MI:SS'), TO_DATE(:3, 'YYYY-MM-DD HH24:MI:SS'), " +
                                ":4, :5, :6, :7, :8, :9, :10, :11, :12)");

        // Factor row for a problem whose indicator is the whole statement; all nine values are
        // bound by writeSqlProblem.
        m_sqlFactorInsertStmt = m_connection.prepareStatement("INSERT INTO mgmt_sqlproblem_factors " +
                            "(target_guid, eval_timestamp, address, hash_value, plan_hash_value, " +
                            "reason_code, attribute, importance, confidence) " +
                            "VALUES (HEXTORAW(:1), TO_DATE(:2, 'YYYY-MM-DD HH24:MI:SS'), " +
                            ":3, :4, :5, :6, :7, :8, :9)");

        // Factor row for a problem tied to one plan step; column :6 is the step id.
        m_planFactorInsertStmt = m_connection.prepareStatement("INSERT INTO mgmt_planproblem_factors " +
                            "(target_guid, eval_timestamp, address, hash_value, plan_hash_value, " +
                            "id, reason_code, attribute, importance, confidence) " +
                            "VALUES (HEXTORAW(:1), TO_DATE(:2, 'YYYY-MM-DD HH24:MI:SS'), " +
                            ":3, :4, :5, :6, :7, :8, :9, :10)");

    }

    /**
     * Closes each of the six statements in its own try, so one failure does not leave the others
     * open. Fields are nulled after a successful close, so a later null check, such as the one in
     * evalRecentSql's finally block, skips them.
     */
    private void closeSqlMetricCmds()
    {
        try {
            if (m_bindVarMetricCmd != null) {
                m_bindVarMetricCmd.close();
                m_bindVarMetricCmd = null;
            }
        }
        catch(SQLException e)
        {
            logError(e);
        }

        try {
            if (m_sqlEntitySelectStmt != null) {
                m_sqlEntitySelectStmt.close();
                m_sqlEntitySelectStmt = null;
            }
        }
        catch(SQLException e)
        {
            logError(e);
        }

        try {
            if (m_planSelectStmt != null) {
                m_planSelectStmt.close();
                m_planSelectStmt = null;
            }
        }
        catch(SQLException e)
        {
            logError(e);
        }

        try {
            if (m_problemInsertStmt != null) {
                m_problemInsertStmt.close();
                m_problemInsertStmt = null;
            }
        }
        catch(SQLException e)
        {
            logError(e);
        }

        try {
            if (m_sqlFactorInsertStmt != null) {
                m_sqlFactorInsertStmt.close();
                m_sqlFactorInsertStmt = null;
            }
        }
        catch(SQLException e)
        {
            logError(e);
        }

        try {
            if (m_planFactorInsertStmt != null) {
                m_planFactorInsertStmt.close();
                m_planFactorInsertStmt = null;
            }
        }
        catch(SQLException e)
        {
            logError(e);
        }

    }

    /**
     * Drops collection times that mgmt_sql_evaluation already covers. For each evaluated guid, if
     * the stored MAX(collection_timestamp) is not before the target's time, that slot is nulled,
     * and a target with both time slots null is removed from the list. Example: a target collected
     * at 10:00 whose latest evaluation row shows 10:00 loses its slot and leaves the list; one
     * collected at 10:05 stays.
     */
    private void removeTargetsWithLatestEvaluation(ArrayList targetsList, int eval_type) throws SQLException
    {
        PreparedStatement ts = null;
        ResultSet rs = null;
        String[] targetValues = null;

        try {
            ts = m_connection.prepareStatement("SELECT target_guid, MAX(collection_timestamp) FROM mgmt_sql_evaluation WHERE eval_type = :1 GROUP BY target_guid");
            ts.clearParameters();

            ts.setInt(1, eval_type);

            rs = ts.executeQuery();

            while (rs.next()) {
                int listSize = targetsList.size();
                String guid = rs.getString(1);
                for(int i=0; i < listSize; i++) {
                    targetValues = (String[])targetsList.get(i);
                    // The break stops at the first match: the source query groups by guid, so each
                    // guid appears at most once. It also keeps the loop from running on with a
                    // listSize that is stale after remove.
                    if(targetValues[TARGET_GUID_IDX].equals(guid)) {
                        // eval_type doubles as the index of the matching collection time
                        Timestamp lastEvalTime = Timestamp.valueOf(targetValues[eval_type]);
                        // Equal or later counts as already evaluated. Timestamp.valueOf accepts
                        // the 'yyyy-mm-dd hh:mm:ss' text that TO_CHAR produced.
                        if(!(rs.getTimestamp(2).before(lastEvalTime))) {
                            targetValues[eval_type] = null;
                            if(targetValues[HIGH_LOAD_COLL_TIME_IDX]==null && targetValues[BIND_VARS_COLL_TIME_IDX]==null) {
                                targetsList.remove(i);
                            }
                        }
                        break;
                    }
                }
            }
        }
        finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                }
                rs = null;
            }
            if (ts != null) {
                try {
                    ts.close();
                } catch (SQLException e) {
                }
                ts = null;
            }
        }
    }

    /**
     * Runs the grouped evaluation query once for each of the first numElements targets, binding
     * the target's guid to the single parameter. It nulls the high-load time when a row's second
     * column equals HIGH_LOAD_METRIC_NAME and its first column is later than that time. The result
     * set is closed per target and the statement once at the end.
     */
    private void checkLastCollectionTimes(ArrayList targetsList, short numElements) throws SQLException
    {
        PreparedStatement ts = null;
        ResultSet rs = null;

        try {
            ts = m_connection.prepareStatement("SELECT target_guid, MAX(collection_timestamp) FROM mgmt_sql_evaluation WHERE eval_type = :1 GROUP BY target_guid");

            for(int i=0; i < numElements; i++) {
                String[] targetValues = (String[])targetsList.get(i);
                ts.clearParameters();
                ts.setString(1, targetValues[TARGET_GUID_IDX]);
                
                try {
                    rs = ts.executeQuery();
                    while (rs.next()) {
                        if (HIGH_LOAD_METRIC_NAME.equals(rs.getString(2))) {
                            if ((targetValues[HIGH_LOAD_COLL_TIME_IDX] != null) && (rs.getTimestamp(1).after(Timestamp.valueOf(targetValues[HIGH_LOAD_COLL_TIME_IDX])))) {
                                targetValues[HIGH_LOAD_COLL_TIME_IDX] = null;
                            }
                        }
                    }
                    } finally {
                    if (rs != null) {
                        rs.close();
                        rs = null;
                   }
                }
            }
        }
        finally {
          if(ts != null)
          {
            ts.close();
          }
        }
    }

    /**
     * Takes the driver's default connection instead of building a URL, then applies the same
     * session setup as the other overload.
     */
    private void openConnection() throws SQLException
    {
        m_connection = new OracleDriver().defaultConnection();

        initConnection();
    }

    private void openConnection(Properties props) throws SQLException
    {
        StringBuffer url = new StringBuffer("jdbc:oracle:thin:@");
        url.append(props.getProperty("MachineName"));
        url.append(":");
        url.append(props.getProperty("Port"));
        url.append(":");
        url.append(props.getProperty("SID"));

        m_connection = ConnectionHelper.getConnection(url.toString(), props.getProperty("UserName"), props.getProperty("password"));

        initConnection();        
    }

    /**
     * Turns off auto-commit, which the explicit commits and rollback in this class depend on, then
     * sets the session's module name through DBMS_APPLICATION_INFO.SET_MODULE with an empty
     * action. Failures while setting the module are ignored, so only setAutoCommit can make this
     * method throw.
     */
    private void initConnection() throws SQLException
    {
        m_connection.setAutoCommit(false);
        CallableStatement setModCall = null;
        StringBuffer modName = new StringBuffer(128);

        try
        {
          String ErrorMsgBuffer = "CALL DBMS_APPLICATION_INFO.SET_MODULE(:1, :2)";
          setModCall = m_connection.prepareCall(ErrorMsgBuffer);

          setModCall.clearParameters();
          modName.append("Oracle Enterprise Manager");
          modName.append('.');
          modName.append("Metric Evaluator");
          setModCall.setString(1, modName.toString());
          setModCall.setString(2, "");
          setModCall.execute();
        }
        catch(SQLException setmode_ex)
        {
        }
        finally
        {
            try
            {
              if (setModCall != null)
                {
                    setModCall.close();
                }
            }
            catch(SQLException close_ex)
            {
                }
            finally
            {
              setModCall = null;
            }            
        }
    }

    /**
     * Closes the connection if one was set, including one handed in through evalSQLMetrics.
     */
    private void closeConnection() throws SQLException
    {
        if (m_connection != null) {
            m_connection.close();
        }
    }

    /**
     * Writes one row through m_problemInsertStmt without committing. On success it records the
     * guid in the map for evalType 1 or 2 with a null marker, replacing any earlier entry, so
     * removeOldData ignores that guid until the marker is set. SQL errors are swallowed.
     */
    private void insertIntoSqlEvaluation(String targetGuid, String collectTime, String snapId, String address, String hash, int planHashValue, int errorCode, double derivedMetric, double severity, String sqlText, int evalType, boolean prepareIndividualStmt)  throws SQLException
    {
        String timeStamp = null;

        try {

            // A null collection time falls back to the evaluation time. Example: a placeholder for
            // a target with no high-load time gets m_currEvalTime as its collection_timestamp.
            timeStamp = collectTime != null ? collectTime : m_currEvalTime;

            m_problemInsertStmt.clearParameters();
            m_problemInsertStmt.setString(1,targetGuid);
            m_problemInsertStmt.setString(2, timeStamp);
            m_problemInsertStmt.setString(3, m_currEvalTime);
            m_problemInsertStmt.setString(4, snapId);
            m_problemInsertStmt.setString(5, address);
            m_problemInsertStmt.setString(6, hash);
            m_problemInsertStmt.setInt(7, planHashValue);
            m_problemInsertStmt.setInt(8, errorCode);
            m_problemInsertStmt.setDouble(9, derivedMetric);
            m_problemInsertStmt.setDouble(10, severity);
            m_problemInsertStmt.setString(11, sqlText);
            m_problemInsertStmt.setInt(12, evalType);

            m_problemInsertStmt.execute();

            String[] targetValues = new String[3];
            targetValues[0]=targetGuid; targetValues[1]=timeStamp; targetValues[2]=null;
            if (evalType == 1) {
                m_removeTopSqlTargetsMap.put(targetGuid,targetValues);
            }
            else if (evalType == 2) {
                m_removeSqlReuseTargetsMap.put(targetGuid,targetValues);
            }
        }
        catch(SQLException e) {
        }
    }

    /**
     * For each target left in m_targetsList, writes a placeholder with address and hash '0', plan
     * hash -1, reason NO_SQL_PROBLEMS, -1.0 as derived value and severity, and a blank text. A
     * null snapshot id, as carried by type-2 targets, becomes '0'.
     */
    private void addDummyRecords(int eval_type) {
        for (int i=0; i<m_targetsList.size(); i++) {
            String collTime = null;
            try {
                String[] targetValues = (String[])m_targetsList.get(i);
                if (eval_type == 1) {
                    collTime = targetValues[HIGH_LOAD_COLL_TIME_IDX]; 
                } else {
                    collTime = targetValues[BIND_VARS_COLL_TIME_IDX]; 
                }
                insertIntoSqlEvaluation(targetValues[TARGET_GUID_IDX], collTime, targetValues[SNAP_ID_IDX] == null ? "0" : targetValues[SNAP_ID_IDX], "0", "0", -1, NO_SQL_PROBLEMS, -1.0, -1.0, " ", eval_type, false);
            }
            catch(SQLException e) {
                logError(e);
            }
        }
    }

    /**
     * Only the message is logged, without the stack trace.
     */
    private void logError(Throwable e)
    {
        s_log.error("Exception from SqlMetricEvaluator: " + e.getMessage());
    }

    /**
     * Records the error through mgmt_log.log_error under EVAL_JOB_NAME. A SQLException is tagged
     * 'ORA' with its vendor error code, and anything else 'MGMT' with id 0. Failures of the
     * logging call are ignored.
     */
    private void logJobError(Throwable error)
    {
        String errorSource = "MGMT";
        int errorId = 0;


        if (error instanceof SQLException) {
            errorSource = "ORA";
            errorId = ((SQLException)error).getErrorCode();
        }

        CallableStatement logErrCall = null;

        try {
            logErrCall = m_connection.prepareCall("CALL mgmt_log.log_error(:1, :2, :3, :4)");

            logErrCall.setString(1, SqlMetricEvaluator.EVAL_JOB_NAME);
            logErrCall.setInt(2, errorId);
            logErrCall.setString(3, error.getMessage());
            logErrCall.setString(4, errorSource);
            logErrCall.execute();
        }
        catch(SQLException e) {
        }
        finally {
            try {
                if (logErrCall != null) {
                  logErrCall.close();
                }
            }
            catch(SQLException e) {
            }
            finally {
                logErrCall = null;
            }
        }
    }

    /**
     * Stores one type-2 row per normalized_sql for the target and collection time, with reason
     * code 2, the row count as severity and the normalized text as sql_text. A bind or query
     * failure goes to the job log and is rethrown as MetricProcessingException naming the
     * bind-variable metric, while per-row failures are logged and skipped. m_bindVarMetricCmd must
     * have been prepared by prepareSqlMetricCmds.
     */
    private void evalBindVarsMetric(String targetGuid, String collectTime) throws SQLException, MetricProcessingException
    {
        ResultSet rs = null;

        try {
            // read input metric data
            m_bindVarMetricCmd.clearParameters();

            try {
                m_bindVarMetricCmd.setString(1, targetGuid);
                m_bindVarMetricCmd.setString(2, collectTime);

                rs = m_bindVarMetricCmd.executeQuery();
            }    
            catch(Throwable t)
            {
                logJobError(t);

                throw new MetricProcessingException("input errors",
                                                    BIND_VARS_METRIC_NAME,
                                                    t);
            }

            while (rs.next()) {
                int cnt = rs.getInt(1);
                try {
                    // Snapshot '-1', address and hash '0' and plan hash -1 fill the columns that
                    // have no meaning for this metric.
                    insertIntoSqlEvaluation(targetGuid, collectTime, "-1", "0", "0", -1, 2, -1.0, cnt, rs.getString(2), 2, false);
                }
                catch(Exception e)
                {
                    logJobError(e);
                }
            }
         } finally {
           if (rs != null) { rs.close() ; }
        }

    }

    /**
     * For each map entry with its marker set, deletes that eval type's evaluation rows older than
     * the recorded collection time. For type 1 it also deletes older mgmt_sql_summary and
     * mgmt_sql_plan rows, and for type 2 older mgmt_sql_reuse rows. Each delete commits on its
     * own, so earlier deletes stay in place if a later one fails, and the first SQLException
     * silently ends the whole loop.
     */
    private void removeOldData(int eval_type) {

        PreparedStatement pstmt = null;

        HashMap map = null;

        if (eval_type == 1) {
            map = this.m_removeTopSqlTargetsMap;
        }
        else {
            map = this.m_removeSqlReuseTargetsMap;
        }

        try {
            Iterator i = map.values().iterator();

            while (i.hasNext()) {        
                String[] targetValues = (String[])i.next();
                if (targetValues[2] == null) continue;
                // The comparison is strict: with a recorded time of 10:00, rows at 09:00 are
                // deleted and rows at 10:00 are kept.
                pstmt = m_connection.prepareStatement("DELETE FROM mgmt_sql_evaluation WHERE target_guid = HEXTORAW(:1) and collection_timestamp < TO_DATE(:2, 'YYYY-MM-DD HH24:MI:SS') and eval_type = :3");
                pstmt.setString(1,targetValues[0]);
                pstmt.setString(2, targetValues[1]);
                pstmt.setInt(3, eval_type);
                pstmt.execute();
                m_connection.commit();
                pstmt.close();

                if (eval_type == 1) { 
                    pstmt = m_connection.prepareStatement("DELETE FROM mgmt_sql_summary WHERE target_guid = HEXTORAW(:1) and collection_timestamp < TO_DATE(:2, 'YYYY-MM-DD HH24:MI:SS')");
                    pstmt.clearParameters();
                    pstmt.setString(1,targetValues[0]);
                    pstmt.setString(2, targetValues[1]);
                    pstmt.execute();
                    m_connection.commit();
                    pstmt.close();
                
                    pstmt = m_connection.prepareStatement("DELETE FROM mgmt_sql_plan WHERE target_guid = HEXTORAW(:1) and collection_timestamp < TO_DATE(:2, 'YYYY-MM-DD HH24:MI:SS')");
                    pstmt.clearParameters();
                    pstmt.setString(1,targetValues[0]);
                    pstmt.setString(2, targetValues[1]);
                    pstmt.execute();
                    m_connection.commit();
                    pstmt.close();
                }
                else if (eval_type == 2) {

                    pstmt = m_connection.prepareStatement("DELETE FROM mgmt_sql_reuse WHERE target_guid = HEXTORAW(:1) and collection_timestamp < TO_DATE(:2, 'YYYY-MM-DD HH24:MI:SS')");
                    pstmt.clearParameters();
                    pstmt.setString(1,targetValues[0]);
                    pstmt.setString(2, targetValues[1]);
                    pstmt.execute();
                    m_connection.commit();
                    pstmt.close();
                
                }
                
            }
        }
        catch(SQLException e) {
        }
        finally
        {
            try {
                if(pstmt != null) pstmt.close();
            }
            catch(SQLException e)
            {
            }
        }
    }
    /**
     * Only stores the reference; initConnection must still run before evaluation, as
     * evalSQLMetrics does.
     */
    private void setConnection(Connection conn)
    {
        m_connection = conn;
    }

    /**
     * Collects the guids of 'oracle_database' targets whose MCSpInst property is '1' and that have
     * no row of any eval type in mgmt_sql_evaluation. The new list replaces m_targetsNameList only
     * after the query has succeeded, and on failure the old value stays.
     */
    private void setTargetsNotEvaluated() throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;

        ArrayList newCollectedTargetNames = new ArrayList(10); 
        try {
            // get the guids of targets that
            // have not been registered in the table
            // SQL evaluation
            StringBuffer stmt = new StringBuffer("SELECT t.target_guid FROM mgmt_targets t, ");
            stmt.append(" mgmt_target_properties p WHERE t.target_type = 'oracle_database'");
            stmt.append(" and t.target_guid = p.target_guid and p.property_name =");
            stmt.append("  'MCSpInst' and p.property_value = '1' ");
            stmt.append(" and not exists (select 1 from mgmt_sql_evaluation e ");
            stmt.append("where e.target_guid = t.target_guid)");

            ps = m_connection.prepareStatement(stmt.toString());

            rs = ps.executeQuery();
            while (rs.next()) {
                newCollectedTargetNames.add(rs.getString(1));
            }
        }
        finally {
           JDBCUtil.close(ps, rs);
        }
        m_targetsNameList=newCollectedTargetNames;
    }

    /**
     * Builds the type-1 target query with the guids quoted inline in an IN list, so it has no bind
     * parameters. Example: guids A1 and B2 give "... WHERE s.target_guid in ('A1', 'B2') GROUP BY
     * s.target_guid". The columns are guid, latest collection time as text and highest snap_id.
     */
    private String getTargets4Evaluation(ArrayList newCollectedTargetNames) {

        StringBuffer stmt = new StringBuffer();
        stmt.append("SELECT s.target_guid, TO_CHAR(MAX(s.collection_timestamp), ").append("'YYYY-MM-DD HH24:MI:SS'").append("), MAX(snap_id) ");
        stmt.append("FROM mgmt_sql_summary s ").append("WHERE s.target_guid in (");
           
        int namesSize = newCollectedTargetNames.size();
        for(int i=0; i<namesSize; i++) {
            // A comma goes before every guid except the first, so the list has no leading or
            // trailing separator.
            if(i>0) stmt.append(", ");
            stmt.append("'").append((String)newCollectedTargetNames.get(i)).append("'");
        }

        stmt.append(") GROUP BY s.target_guid");

        return stmt.toString();
    }
}
