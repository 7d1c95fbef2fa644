/*
 * Runs a named comparison set in the database through the mgmt_delta PL/SQL package and gathers
 * the rows it returns. A static registry maps set names to ComparisonSet objects; the constructor
 * picks one by name, and putCompareQueryBind adds CompareQueryBinds per collection type.
 * doComparisons and doAndSaveComparisons each reset the results, make sure the shared type
 * descriptors exist, and turn each CompareQuery plus its binds into a MGMT_DELTA_QUERY struct
 * through getDiffQueries. doComparisons reads the difference and summary cursors at once, while
 * doAndSaveComparisons returns a RAW id that fetchComparisonResults later uses to fill the same
 * results and summary maps.
 */
package oracle.sysman.eml.ecm.compare;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ComparisonObject
{
    /**
     * Null when no set was registered under the name given to the constructor.
     */
    private ComparisonSet       m_comparisonSet;

    /**
     * The registry is read only here, so registerComparisonSet must run before construction, as
     * main does by calling setupAndRegisterComparisonSet first.
     */
    public ComparisonObject(String comparisonSetName)
    {
        m_comparisonSet = (ComparisonSet)m_registeredComparisonSets.get(comparisonSetName);
    }

    /**
     * Called at the start of every run so rows from an earlier run never mix with new ones.
     */
    public void resetResults()
    {
        if (m_comparisonSet == null)
        {
            // With no set, the maps are replaced with empty ones; otherwise the summary map is
            // replaced and the results map gets a fresh TreeMap per type.
            m_comparisonResults = new HashMap();
            m_comparisonSummary = new HashMap();
        }
        else
        {
            m_comparisonSummary = new HashMap();
            // These keys are collection types, because ComparisonSet.addCompareQuery stores each
            // query under its m_collectionType.
            Set                     entrySet = m_comparisonSet.m_comparisonQueries.keySet();
            Iterator                compareQueriesI = entrySet.iterator();

            while (compareQueriesI.hasNext())
            {
                Object              key = compareQueriesI.next();
                // The results map itself is kept, so keys that are not types of the set survive;
                // each set type gets a new empty TreeMap ordered by getKeyComparator, which
                // putDiffEntryIntoResults then fills.
                m_comparisonResults.put(key, new TreeMap(getKeyComparator((String)key)));
            }
        }
    }

    /**
     * Ignores collectionType and returns the one static KeyComparator, so every type's result map
     * uses the same ordering.
     */
    public Comparator getKeyComparator(String collectionType)
    {
        return s_defaultKeyComparator;
    }

    /**
     * Maps collection type to a TreeMap whose keys are DiffEntry objects and whose values are
     * ArrayLists of all entries the comparator ranks equal to that key.
     */
    public HashMap getResults()
    {
        return m_comparisonResults;
    }

    /**
     * Maps collection type to the DiffSummary built from that type's summary row.
     */
    public HashMap getSummary()
    {
        return m_comparisonSummary;
    }
    
    /**
     * Runs the comparison in the database and saves it there instead of reading rows back, so the
     * results and summary maps hold only the empty maps from resetResults afterwards. The returned
     * RAW id is what fetchComparisonResults needs.
     */
    public RAW doAndSaveComparisons(Connection conn)
        throws SQLException
    {
        // Descriptors must exist before getDiffQueries and the ARRAY constructors below use them.
        resetResults();
        initializeDescriptors(conn);
        // Parameter 1 is the function result, 2 the query array, 3 the set name and 4 a fixed
        // string; the fifth argument is a literal null in the call text.
        CallableStatement   cstmt = conn.prepareCall("begin ? := mgmt_delta.DO_DIFF_QUERIES_AND_SAVE(?,?,?,null); end;");
        Object[]            deltaQueries = getDiffQueries(conn);

        // The result is read back with getRAW, so it is registered as a binary out parameter.
        cstmt.registerOutParameter(1, Types.BINARY);

        ARRAY               deltaQueries_ARRAY = new ARRAY(s_deltaQueries_desc, conn, deltaQueries);
        ((OracleCallableStatement)cstmt).setARRAY(2, deltaQueries_ARRAY);

        cstmt.setString(3, m_comparisonSet.getSetName());
        cstmt.setString(4, "unknown");

        cstmt.execute();

        // Pass this id to fetchComparisonResults to read the saved rows.
        RAW                 command_id = ((OracleCallableStatement)cstmt).getRAW(1);

        cstmt.close();

        return command_id;
    }

    public void fetchComparisonResults(Connection      conn, RAW command_id)
        throws SQLException
    {
        fetchComparisonResults(conn, command_id, null);
    }

    /**
     * Reads a comparison saved by doAndSaveComparisons; types is sent as parameter 4, and null
     * sends a null ARRAY. Rows are filed under the per-type maps that resetResults creates from
     * this object's set.
     */
    public void fetchComparisonResults(Connection       conn,
                                       RAW              command_id,
                                       String[]         types)
        throws SQLException
    {
        resetResults();
        initializeDescriptors(conn);
        CallableStatement       cstmt = conn.prepareCall("begin mgmt_delta.retrieve_saved_comparison( ?, ?, ?, ? ); end;");
        ((OraclePreparedStatement)cstmt).setRAW(1, command_id);
        // Both come back as ref cursors: 2 holds the difference rows and 3 the per-type summaries,
        // read in that order below.
        cstmt.registerOutParameter(2, OracleTypes.CURSOR);
        cstmt.registerOutParameter(3, OracleTypes.CURSOR);

        ARRAY                   types_ARRAY = null;
        if (types != null)
            types_ARRAY = new ARRAY(s_varchar2Table_desc, conn, types);
        ((OracleCallableStatement)cstmt).setARRAY(4, types_ARRAY);
        cstmt.execute();

        //-----------------------------------------------------------------------------
        // Extract the results from the result sets 
        //-----------------------------------------------------------------------------
        getComparisonResults((ResultSet)cstmt.getObject(2));
        getComparisonSummary((ResultSet)cstmt.getObject(3));
        // Closed only after both cursors are read, since closing a JDBC statement also closes its
        // result sets.
        cstmt.close();
    }
    
    /**
     * Runs all queries of the set in one call and reads both cursors right away, saving nothing;
     * parameter 1 is the query array, 2 and 3 the difference and summary cursors.
     */
    public void doComparisons(Connection conn)
        throws SQLException
    {
        resetResults();
        initializeDescriptors(conn);
        CallableStatement   cstmt = conn.prepareCall("begin mgmt_delta.DO_DIFF_QUERIES(?, ?, ?); end;");
        Object[]            deltaQueries = getDiffQueries(conn);

        ARRAY               deltaQueries_ARRAY = new ARRAY(s_deltaQueries_desc, conn, deltaQueries);
        ((OracleCallableStatement)cstmt).setARRAY(1, deltaQueries_ARRAY);
        cstmt.registerOutParameter(2, OracleTypes.CURSOR);
        cstmt.registerOutParameter(3, OracleTypes.CURSOR);
        cstmt.execute();

        //-----------------------------------------------------------------------------
        // Extract the results from the result sets 
        //-----------------------------------------------------------------------------
        getComparisonResults((ResultSet)cstmt.getObject(2));
        getComparisonSummary((ResultSet)cstmt.getObject(3));
        cstmt.close();
    }

    /**
     * Builds one MGMT_DELTA_QUERY struct per CompareQuery of the set, in the set map's iteration
     * order. Its seven attributes are the two view queries, the collection type, the match columns
     * as a VARCHAR2_TABLE, an array of diff-column values, an array of identifier values, and the
     * binds' return flag as a NUMBER.
     */
    private Object[] getDiffQueries(Connection conn)
        throws SQLException
    {
        Object[]            retVal = new Object[m_comparisonSet.m_comparisonQueries.size()];
        Object[]            fields1 = new Object[7];
        Object[]            diffValueFields = new Object[5];
        Object[]            keyValueFields = new Object[5];
        int                 count = 0;
        Iterator            comparisonQueriesI = m_comparisonSet.m_comparisonQueries.values().iterator();

        while (comparisonQueriesI.hasNext())
        {
            CompareQuery      compareQuery = (CompareQuery)comparisonQueriesI.next();
            // Binds come from the per-type map filled by putCompareQueryBind.
            CompareQueryBinds compareQueryBinds = getCollectionTypesBinds(compareQuery.m_collectionType);

            // The match columns, not the identifier columns, become the key-column list.
            ARRAY             keyColumns = new ARRAY(s_varchar2Table_desc, conn, compareQuery.m_matchColumns);
            Object[]          diffValuesArray = new Object[compareQuery.m_diffColumns.length];
            for (int i = 0; i < compareQuery.m_diffColumns.length; ++i)
            {
                // getAttributeBinds falls back to the shared default, with a null rule and
                // returnSame false, for a column without its own entry.
                CompareQueryAttributeBindData   bind = compareQueryBinds.getAttributeBinds(compareQuery.m_diffColumns[i]);
                diffValueFields[0] = compareQuery.m_diffColumns[i];
                diffValueFields[1] = bind.getRule();
                // Y is sent when this column asks for same rows or the whole type uses RETURN_ALL;
                // with RETURN_ALL (3), every diff column gets Y even when its own returnSame is
                // false.
                if (bind.getReturnSame() || compareQueryBinds.getReturnSame())
                    diffValueFields[2] = "Y";
                else
                    diffValueFields[2] = null;
                // Slot 3 is never assigned in this loop, so it stays null for each diff value, and
                // every column is sent with the STRING code.
                diffValueFields[4] = DiffEntry.STRING;

                diffValuesArray[i] = new STRUCT(s_deltaValue_desc, conn, diffValueFields);
            }
            ARRAY           diffValues = new ARRAY(s_deltaValues_desc, conn, diffValuesArray);

            // Identifier columns carry the left and right values; in main this is snapshot_guid
            // with the source and target snapshot ids.
            Object[]        identifierValuesArray = new Object[compareQuery.m_identifierColumns.length];
            for (int i = 0; i < compareQuery.m_identifierColumns.length; ++i)
            {
                CompareQueryAttributeBindData   bind = compareQueryBinds.getAttributeBinds(compareQuery.m_identifierColumns[i]);
                keyValueFields[0] = compareQuery.m_identifierColumns[i];
                keyValueFields[1] = bind.getLeftIdVal();
                keyValueFields[2] = bind.getRightIdVal();
                // B marks a column flagged onlyBind; slot 3 is reset to null otherwise, so a flag
                // from an earlier column does not carry over.
                if (bind.getOnlyBind())
                    keyValueFields[3] = "B";
                else
                    keyValueFields[3] = null;
                keyValueFields[4] = DiffEntry.STRING;

                identifierValuesArray[i] = new STRUCT(s_deltaValue_desc, conn, keyValueFields);
            }
            ARRAY           identifierValues = new ARRAY(s_deltaValues_desc, conn, identifierValuesArray);

            // A query containing a space is wrapped so it can serve as an inline view, while a
            // plain view name such as mgmt_hc_os_components is sent unchanged.
            String          firstViewQuery = maybeNeedParens(compareQuery.m_firstViewQuery);
            String          secondViewQuery = maybeNeedParens(compareQuery.m_secondViewQuery);

            fields1[0] = firstViewQuery;
            fields1[1] = secondViewQuery;
            fields1[2] = compareQuery.m_collectionType;
            fields1[3] = keyColumns;
            fields1[4] = diffValues;
            fields1[5] = identifierValues;
            // The short flag goes as a NUMBER; RETURN_DIFFS sends 1 and RETURN_ALL sends 3.
            fields1[6] = new oracle.sql.NUMBER(compareQueryBinds.getReturnFlag());

            // retVal was sized from the same map that is being iterated, so count ends at its
            // length with every slot filled.
            retVal[count] = new STRUCT(s_deltaQuery_desc, conn, fields1);
            ++count;
        }

        return retVal;
    }

    /**
     * Each summary row gives the collection type, three NUMBER counts and an array of error
     * strings. The counts are narrowed with BigDecimal.intValue, and the row is stored under its
     * type, so a repeated type keeps only its last row.
     */
    private void getComparisonSummary(ResultSet set)
        throws SQLException
    {
        while (set.next())
        {
            String      type = set.getString(1);
            BigDecimal diffRecords = set.getBigDecimal(2);
            BigDecimal newers = set.getBigDecimal(3);
            BigDecimal olders = set.getBigDecimal(4);
            ARRAY       errors = (ARRAY)set.getArray(5);
            // getArray turns the SQL array of error texts into a String[].
            String[]    error_strings = (String[])errors.getArray();
            m_comparisonSummary.put(type, new DiffSummary(diffRecords.intValue(),
                                                          newers.intValue(),
                                                          olders.intValue(),
                                                          error_strings));
        }
    }

    /**
     * Each difference row has the operation, the collection type, an array of key STRUCTs and an
     * array of diff STRUCTs; both arrays become NameValueValue arrays inside one DiffEntry.
     */
    private void getComparisonResults(ResultSet set)
        throws SQLException
    {
        while (set.next())
        {
            String          operation = set.getString(1);
            String          collection_type = set.getString(2);
            ARRAY           keys = (ARRAY)set.getArray(3);
            ARRAY           diffs = (ARRAY)set.getArray(4);

            NameValueValue[] keyEntries = makeKeyNvvArray((Object[])keys.getArray());
            NameValueValue[] diffEntries = makeDiffNvvArray((Object[])diffs.getArray());

            DiffEntry       diffEntry = new DiffEntry(operation,
                                                      collection_type,
                                                      keyEntries,
                                                      diffEntries);
            putDiffEntryIntoResults(diffEntry);
        }
    }

    /**
     * The comparator groups the entries: a DiffEntry ranked equal to an existing key joins that
     * key's list, and the first one seen becomes the key itself.
     */
    private void putDiffEntryIntoResults(DiffEntry diffEntry)
    {
        TreeMap     collectionTypeMap = (TreeMap)m_comparisonResults.get(diffEntry.m_collectionType);
        ArrayList   entries = (ArrayList)collectionTypeMap.get(diffEntry);
        if (entries == null)
        {
            entries = new ArrayList();
            collectionTypeMap.put(diffEntry, entries);
        }
        entries.add(diffEntry);
    }

    // Queries containing a space are wrapped in parentheses so they can be used as inline views
    private static String maybeNeedParens(String queryStr)
    {
        // For example, select * from t becomes (select * from t), and null is returned as null.
        if ((queryStr != null) && (queryStr.indexOf(' ') >= 0))
            return new StringBuffer().append('(').append(queryStr).append(')').toString();
        return queryStr;
    }

    /**
     * Key structs supply three attributes: 0 and 1 fill the first two constructor arguments, 2
     * fills the fifth, and the third and fourth are null.
     */
    private NameValueValue[] makeKeyNvvArray(Object[] keys)
            throws SQLException
    {
        NameValueValue[]    retval = new NameValueValue[keys.length];
        for (int i = 0; i < keys.length; ++i)
        {
            Object[]        fields = ((STRUCT)keys[i]).getAttributes();
            retval[i] = new NameValueValue((String)fields[0],
                                           (String)fields[1],
                                           null,
                                           null,
                                           (String)fields[2]);
        }

        return retval;
    }

    /**
     * Diff structs carry five attributes, passed to NameValueValue in the same order.
     */
    private NameValueValue[] makeDiffNvvArray(Object[] diffs)
            throws SQLException
    {
        NameValueValue[]    retval = new NameValueValue[diffs.length];
        for (int i = 0; i < diffs.length; ++i)
        {
            Object[]        fields = ((STRUCT)diffs[i]).getAttributes();
            retval[i] = new NameValueValue((String)fields[0],
                                           (String)fields[1],
                                           (String)fields[2],
                                           (String)fields[3],
                                           (String)fields[4]);
        }

        return retval;
    }

    /**
     * The registry is static and keyed by set name, so registering another set with the same name
     * replaces the earlier one for all later constructions.
     */
    public static void registerComparisonSet(ComparisonSet cs)
    {
        m_registeredComparisonSets.put(cs.getSetName(), cs);
    }

    /**
     * One CompareQueryBinds per collection type; a second call for the same type replaces the
     * first.
     */
    public void putCompareQueryBind(String collectionType,
                                    CompareQueryBinds binds)
    {
        m_compareQueryBinds.put(collectionType, binds);
    }
    
    public CompareQueryBinds getCollectionTypesBinds(String collectionType)
    {
        return (CompareQueryBinds)m_compareQueryBinds.get(collectionType);
    }
    
    /**
     * Used here only as a map from collection type to CompareQueryBinds through put and get.
     */
    private CompareQueryBinds       m_compareQueryBinds = new CompareQueryBinds();
    private HashMap                 m_comparisonResults = new HashMap();
    private HashMap                 m_comparisonSummary = new HashMap();
    /**
     * Static, so a set registered by any caller is visible to every ComparisonObject.
     */
    private static HashMap          m_registeredComparisonSets = new HashMap();

    /**
     * Creates the SQL type descriptors once per class load, using whichever connection arrives
     * first; later calls return at once and reuse them for any connection.
     */
    private void initializeDescriptors(Connection conn)
            throws SQLException
    {
        if (s_descriptorsInitialized)
            return;

        s_varchar2Table_desc = ArrayDescriptor.createDescriptor("VARCHAR2_TABLE", conn);
        s_deltaEntries_desc = ArrayDescriptor.createDescriptor("MGMT_DELTA_ENTRIES", conn);
        s_deltaQueries_desc = ArrayDescriptor.createDescriptor("MGMT_DELTA_QUERIES", conn);
        s_deltaQuery_desc = StructDescriptor.createDescriptor("MGMT_DELTA_QUERY", conn);
        s_deltaValues_desc = ArrayDescriptor.createDescriptor("MGMT_DELTA_VALUES", conn);
        s_deltaValue_desc = StructDescriptor.createDescriptor("MGMT_DELTA_VALUE", conn);
        s_deltaSummaries_desc = ArrayDescriptor.createDescriptor("MGMT_DELTA_SUMMARIES", conn);
        s_deltaSummary_desc = StructDescriptor.createDescriptor("MGMT_DELTA_SUMMARY", conn);

        // Set only after all eight descriptors exist, so an exception part way leaves the flag
        // false and the next call starts over.
        s_descriptorsInitialized = true;
    }

    private static boolean          s_descriptorsInitialized = false;
    private static ArrayDescriptor  s_varchar2Table_desc = null;
    private static ArrayDescriptor  s_deltaEntries_desc = null;
    private static ArrayDescriptor  s_deltaQueries_desc = null;
    private static StructDescriptor s_deltaQuery_desc = null;
    private static ArrayDescriptor  s_deltaValues_desc = null;
    private static StructDescriptor s_deltaValue_desc = null;
    private static ArrayDescriptor  s_deltaSummaries_desc = null;
    private static StructDescriptor s_deltaSummary_desc = null;
    private static KeyComparator    s_defaultKeyComparator = new KeyComparator();

    /**
     * Exercises the whole flow from the command line; args are host, port, service, source
     * snapshot id and target snapshot id, in that order.
     */
    public static void main(String[] args)
    {
      
      //-------------------------------------------------------------------------
      // Data needed for the repository connection.
      //-------------------------------------------------------------------------
        ConnectionService    m_connService = null;
        m_connService = new ConnectionService();
                
      //-------------------------------------------------------------------------
      // Register the comparison sets to be used
      //-------------------------------------------------------------------------
        setupAndRegisterComparisonSet();

        String host = args[0];
        String port = args[1];
        String service = args[2];
        Connection      connection = null;
        String srcSnap = args[3];
        String targSnap = args[4];

        try
        {
           // The port string must parse as an int; anything else throws NumberFormatException,
           // which the catch below reports.
           m_connService.initialize("SYSMAN", "<password>", host, 
                                   Integer.parseInt(port), 
                                   service, 
                                   10, 
                                  "compare");

            connection = m_connService.getPrivateConnection();
            
            //--------------------------------------------------------------------------------------
            // Create the comparison object
            //--------------------------------------------------------------------------------------
            ComparisonObject      compObj = new ComparisonObject("host_configuration");

            //--------------------------------------------------------------------------------------
            // Set up the return flags and binds
            //--------------------------------------------------------------------------------------
            CompareQueryBinds               binds = new CompareQueryBinds(CompareQueryBinds.RETURN_ALL);

            // The source and target ids become the left and right values of the snapshot_guid
            // identifier column.
            CompareQueryAttributeBindData   bind1 = new CompareQueryAttributeBindData(null, true, srcSnap, targSnap);
            CompareQueryAttributeBindData   bind2 = new CompareQueryAttributeBindData(null, true, srcSnap, targSnap);
            
            binds.putAttributeBindData("snapshot_guid", bind1);
          
            // These binds apply only to the OS_COMPONENTS query, the one type in the registered
            // set.
            compObj.putCompareQueryBind("OS_COMPONENTS", binds);
               
            //--------------------------------------------------------------------------------------
            // Do the comparisons
            //--------------------------------------------------------------------------------------
            long start1 = System.currentTimeMillis();
            // The three timed runs share the same binds: an immediate comparison, a saved one,
            // then a read of the saved one. Since each run resets the maps, the output printed
            // below comes from the fetch.
            compObj.doComparisons(connection);
            long end1 = System.currentTimeMillis();
            System.out.println("First Time: " + (end1-start1));
            
            long start2 = System.currentTimeMillis();
            RAW command_id = compObj.doAndSaveComparisons(connection);
            long end2 = System.currentTimeMillis();
            System.out.println("Do And Save Time: " + (end2-start2));
            
            long start3 = System.currentTimeMillis();
            compObj.fetchComparisonResults(connection, command_id);
            long end3 = System.currentTimeMillis();
            System.out.println("Get Saved Time: " + (end3-start3));
            
            //--------------------------------------------------------------------------------------
            // Dump the results to the screen
            //--------------------------------------------------------------------------------------
            HashMap     results = compObj.getResults();
            HashMap     summary = compObj.getSummary();
            
            // Prints each summary type's counts and errors, then that type's entries in comparator
            // order.
            Iterator    resultsI = summary.keySet().iterator();
            while (resultsI.hasNext())
            {
                String          the_key = (String)resultsI.next();
                DiffSummary     summary_entry = (DiffSummary) summary.get(the_key);

                System.out.println("");
                System.out.println("Summary for " + the_key);
                System.out.println("============================================");
                System.out.println("    DIFFERENT: " + summary_entry.getDiffCount());
                System.out.println("    LEFT ONLY: " + summary_entry.getLeftNewCount());
                System.out.println("   RIGHT ONLY: " + summary_entry.getRightOldCount());
                String[]    errors = summary_entry.getErrors();
                for (int i = 0; i < errors.length; ++i)
                    System.out.println("      " + errors[i]);

                System.out.println("");

                // Only collection types of the set have a TreeMap in results, so a summary type
                // outside the set prints its counts alone.
                TreeMap     results_by_key = (TreeMap)results.get(the_key);
                if (results_by_key != null)
                {
                    Iterator    resultsI2 = results_by_key.keySet().iterator();
                    while (resultsI2.hasNext())
                    {
                        Object key = resultsI2.next();
                        
                        ArrayList   entries = (ArrayList)results_by_key.get(key);
                        for (int i = 0; i < entries.size(); ++i)
                        {
                            DiffEntry       entry = (DiffEntry)entries.get(i);
                            System.out.println(entry.toString());
                        }
                    }
                }
            }
            
            long start4 = System.currentTimeMillis();
            // A second immediate run, timed against the first.
            compObj.doComparisons(connection);
            long end4 = System.currentTimeMillis();
            System.out.println("Second Time: " + (end4-start4));
            
            results = compObj.getResults();
        }
        catch (Throwable e)
        {
            // Any failure, SQL errors included, is reported through Trace, and the finally block
            // still closes the connection.
            Trace.displayException(e);
        }
        finally
        {
            JDBCUtil.close(connection);
        }
    }
    
    /**
     * Defines the host_configuration set with one query: OS_COMPONENTS rows from
     * mgmt_hc_os_components, identified by snapshot_guid, matched on type and name, and compared
     * on version and description.
     */
    private static void setupAndRegisterComparisonSet()
    {
        ComparisonSet   cs = new ComparisonSet("host_configuration");
        
        cs.addCompareQuery(new CompareQuery("OS_COMPONENTS",
                                            new String[]{"snapshot_guid"},
                                            new String[]{"type", "name"},
                                            new String[]{"version", "description"},
                                            "mgmt_hc_os_components"));
        
        registerComparisonSet(cs);
    }
}
