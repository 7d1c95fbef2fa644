package oracle.sysman.eml.chronos.util;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.eml.beacon.data.BeaconCollectionItem;
import oracle.sysman.eml.chronos.admin.InvalidArgumentException;
import oracle.sysman.eml.chronos.admin.TargetContext;
import oracle.sysman.eml.chronos.data.TransactionData;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * Helper class that helps mapping between Java Objects and
 * the DB Objects passed in to and returned from the stored procedures
 */
public class TxnDBEMDObjMapHelper
{

     private static final Category m_log = Category.getInstance(
               "console.csm.target");

    // Special characters that will need to be encoded/decoded
    private static final char  HASH          = '#';
    /**
     * '#' separates steps in the encoded TxnDetails string, so it must never appear raw inside a
     * value. encode() writes it as this sequence.
     */
    private static final String HASH_REPRES  = "%00";
    private static final char  PIPE          = '|';
    /**
     * '|' separates name=value pairs within one step, so a raw pipe inside a value would split the
     * pair. encode() writes it as this sequence.
     */
    private static final String PIPE_REPRES  = "%01";
    private static final char  PCT           = '%';
    /**
     * '%' starts every encoded sequence. It is encoded too, so that a literal "%00" or "%01" in
     * the input is not read back as an encoded separator.
     */
    private static final String PCT_REPRES   = "%02";

    private static final String NUM_RETRIES    = "2";

    private static final String PROP_SEP       = ":";
    private static final String OCCURRENCES    = "OCCURRENCES";


    /**
     * Condition message for the host status metric.
     */
    private static final String THRESHOLDS_MSG_1 = "%transaction_name% from " +
                                                   "%beacon_name% is down.";

    /**
     * Condition message for the status metric.
     */
    private static final String THRESHOLDS_MSG_2 = "%transaction_name% from " +
                                                   "%beacon_name% is down; " +
                                                   "Details: %status_description%";

    /**
     * Condition message for all other metrics.
     */
    private static final String THRESHOLDS_MSG_3 = "%transaction_name%/" +
                                                   "%beacon_name% violated the threshold! Metric: %columnName%; Collected value: %value%; Threshold value: %threshold%";

    /**
     * helper method to convert a beacon db object to a Beacon java object
     *
     * @param beacon the EMD Beacon DB Object we want to convert
     *
     * @return the Beacon object
     */

    public static Beacon getBeacon(STRUCT beacon,
                                   OracleConnection conn)
       throws  TxnDBObjectParserException {

        Beacon beacnObj = null;
        Object [] attrb = null;

        try
        {
            // A null STRUCT gives null rather than an error. getBeacons and the other callers then
            // fail when they call getId on the result.
            if (beacon == null)
            {
                return null;
            }

            beacnObj = new Beacon();
            attrb = beacon.getAttributes();

            // Target ID.  If not valid fail
            if (attrb[0] != null)
            {
                beacnObj.setId((String) attrb[0]);
            }
            else
            {
                // Fatal error
                throw new TxnDBObjectParserException(110);
            }

            // Target name.  If not valid fail
            if (attrb[1] != null)
            {
                beacnObj.setName((String) attrb[1]);
            }
            else
            {
                // Fatal error
                throw new TxnDBObjectParserException(110);
            }

            // Target type.  If not valid fail
            if (attrb[2] != null)
            {
                beacnObj.setType((String) attrb[2]);
            }
            else
            {
                // Fatal error
                throw new TxnDBObjectParserException(110);
            }

            // Upload URL.  If not valid fail
            if (attrb[3] != null)
            {
                beacnObj.setEmdUrl((String) attrb[3]);
            }
            else
            {
                // Fatal error
                throw new TxnDBObjectParserException(110);
            }
        }
        catch (SQLException se)
        {
            throw new TxnDBObjectParserException(300,
                                                 se.getMessage());
        }

        return beacnObj;
    }



    /**
     * helper method to convert an array of beacon db objects to Beacon
     * java objects.
     * hash map beaconList is the beacon list HashMap containing a beacon
     * mapped to a beacon guid
     *
     *
     * @param beacons The EMD Beacons as an array of DB Objects
     *
     * @param beaconList The Beacon Array hash map which is populated with the
     *                   Beacon objects
     *
     * @param connection The Oracle Connection
     *
     * any method using this method must handle any exceptions
     */
    public static void getBeacons(Object[] beacons,
                                  HashMap beaconList,
                                  OracleConnection connection)
       throws TxnDBObjectParserException {
        Beacon beacon = null;

        // Beacons are keyed by id, so a duplicate id keeps only the last beacon.
        if (beaconList == null)
        {
            throw new TxnDBObjectParserException(120);
        }

        for (int i = 0; i < beacons.length; i++)
        {
            beacon = getBeacon((STRUCT) beacons[i], connection);
            beaconList.put(beacon.getId(),
                           beacon);
        }
    }




    /**
     * helper method that returns a beacon object built from the beacon db
     * object and stores its schedule frequency in the hashmap, keyed by the
     * beacon id.
     *
     * @param beaconObj The EMD Beacon as a DB Object
     *
     * @param bcnCollList The hashmap receiving the schedule frequency per
     *                    beacon id
     *
     * @param connection The Oracle Connection
     *
     * Caller needs to catch the following exceptions:
     * TxnDBObjectParserException
     */
    public static Beacon parseBeaconDetail(STRUCT beaconObj,
                                           HashMap bcnCollList,
                                           OracleConnection connection)
       throws TxnDBObjectParserException {

        Beacon beacon = null;
        Object [] attrb = null;

        // get the beacon object
        beacon = getBeacon(beaconObj, connection);

        try
        {
            attrb = beaconObj.getAttributes();
        }
        catch (SQLException se)
        {
            throw new TxnDBObjectParserException(300,
                                                 se.getMessage());
        }

        int fr = 0;
        // Attribute 5 is the beacon's schedule frequency. A null value is stored as 0.
        BigDecimal bd = (BigDecimal) attrb[5];
        if (bd != null)
        {
            fr = bd.intValue();
        }
        bcnCollList.put(beacon.getId(), new Integer(fr));

        return beacon;
    }


    /**
     * Helper method to populate the list of metrics. NOTE: will truncate the 
     * array list (delete all its contents first)
     *
     * @param maxVals the EMD Beacon Metrics DB Objects we want to convert
     *
     * @param txn the TransactionData object to populate
     *
     * any method using this method must handle any exceptions
     */
    public static void populateDefTxnTresh(Object[] maxVals,
                                           TransactionData txn)
       throws TxnDBObjectParserException {
        Object [] attrb = null;        // transaction attributes

        if (txn == null)
        {
            return;
        }

        try
        {
            if (m_log.isDebugEnabled())
            {
                m_log.debug("# of thresholds: " + maxVals.length);
            }

            // The existing metrics are cleared first, so the transaction ends up holding only the
            // thresholds from this array.
            txn.truncateMetricArray();

            for (int i = 0; i < maxVals.length; i++)
            {
                // Slots 0 and 1 of each threshold row are skipped. The reading starts at the
                // metric name.
                int which = 2;
                attrb = ((STRUCT) (maxVals[i])).getAttributes();
                TransactionData.Metric mData = txn.new Metric();

                // Name
                mData.setName((String) attrb[which++]);
                // Column name
                mData.setColumn((String) attrb[which++]);

                // Set the warning info
                mData.setWarningThresh(Float.parseFloat((String) attrb[which++]));

                // Both the warning and the critical operator go through setIntOperator, so the
                // metric keeps the critical operator, which is read last.
                mData.setIntOperator(( ((BigDecimal) (attrb[which++])).intValue()));

                // Set the critical info
                mData.setCriticalThresh(Float.parseFloat( (String) attrb[which++]));
                mData.setIntOperator(( ((BigDecimal) (attrb[which++])).intValue()));

                // Add metric
                txn.addMetric(mData);

                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Column name: " + mData.getColumn());
                }
            }
        }
        catch (SQLException se)
        {
            throw new TxnDBObjectParserException(300,
                                                 se.getMessage());
        }
        catch (NumberFormatException ne)
        {
            // A non-numeric warning or critical threshold string is reported as error 240 rather
            // than as a NumberFormatException.
            throw new TxnDBObjectParserException(240);
        }
    }


    /**
     * helper method to populate the java value object for a transaction
     * definition from a db object
     *
     * @param txnDefn the EMD Beacon TXN DB Object we want to convert
     *
     * @param txn the TransactionData object to populate
     *
     * any method using this method must handle any exceptions
     */
    public static void populateTxnDefnData(STRUCT txnDefn,
                                           TransactionData txn)
       throws TxnDBObjectParserException {
        Object [] attrb = null;      // transaction attributes

        if (txnDefn == null)
        {
            return;
        }


        if (txn == null)
        {
            return;
        }


        try
        {
            attrb = txnDefn.getAttributes();

            // The attribute order must match getTxnDefnDBObj: id, metric type, name, description,
            // representative flag, version, default interval, failure string, time zone.
            int which = 0;

            // Transaction id
            txn.setId((String) attrb[which++]);
            
            // Metric Type
            txn.setMetricType( ((BigDecimal) (attrb[which++])).intValue());

            // Name
            txn.setName((String) attrb[which++]);

            // Description
            txn.setDescription((String) attrb[which++]);

            // is representative
            if (((String) attrb[which++]).charAt(0) == 'Y' || ((String) attrb[which - 1]).charAt(0) == 'y')
            {
                txn.setIsRepresentative(true);
            }
            else
            {
                txn.setIsRepresentative(false);
            }

            // version
            txn.setVersion(((BigDecimal) (attrb[which++])).intValue());

            // default interval
            txn.setDefaultInterval( ((BigDecimal) (attrb[which++])).toString());

            // failure string
            txn.setFailureString((String) attrb[which++]);


            txn.setTimeZoneRegion((String) attrb[which++]);           
        }
        catch (SQLException se)
        {
            throw new TxnDBObjectParserException(300,
                                                 se.getMessage());
        }
    }


    /**
     * helper method to populate the step array within a TransactionData object
     *
     * @param steps the EMD Beacon Transaction Data Steps we want to convert
     *
     * @param txn the TransactionData object we want to add the steps to
     *
     * any method using this method must handle any exceptions
     */
    public static void populateStepsData(Object [] steps,
                                         TransactionData txn)
       throws TxnDBObjectParserException {
        TransactionData.Step step = null;    // transaction step

        if (txn == null)
        {
            return;
        }

        // Go through the steps
        if (steps != null)
        {
            // The metric type must already be set on the transaction before the steps are parsed,
            // because it decides which attributes each step uses.
            int metricType = txn.getMetricType();
            for (int i = 0; i < steps.length; i++)
            {
                step = getStep((STRUCT) steps[i],
                               metricType);

                // Add the step
                txn.addStep(step);
            }
        }
    }

    /**
     * helper method to populate java value object for transaction step data 
     * object
     *
     * @param step the EMD Beacon TXN STEP DB Object we want to convert
     *
     * @param metricType the metrics type
     *
     * any method using this method must handle any exceptions
     */
    public static TransactionData.Step getStep(STRUCT step,
                                               int metricType)
       throws TxnDBObjectParserException {

        if (step == null)
        {
            throw new TxnDBObjectParserException(200);
        }

        TransactionData.Step stepObj = null;
        Object [] attrb = null;      // step attributes

        try
        {
            attrb = step.getAttributes();
            stepObj = getStep(attrb,
                              metricType);
        }
        catch (SQLException se)
        {
            throw new TxnDBObjectParserException(300,
                                                 se.getMessage());
        }

        return stepObj;
    }

    /**
     * helper method to populate java value object for transaction step data 
     * object
     *
     * @param attrb the NOT NULL attributes for a TXN Step
     *
     * @param metricType the metrics type
     *
     * any method using this method must handle any exceptions
     */

    public static TransactionData.Step getStep(Object [] attrb,
                                               int metricType)
       throws TxnDBObjectParserException {
        TransactionData.Step stepObj = null;

        stepObj = new TransactionData.Step();

        // get the object attributes
        if (metricType == 1)
        {
            // index 0 holds the transaction id
            int which = 1;

            // Request mode
            stepObj.setRequestMode(((BigDecimal) (attrb[which++])).intValue());

            // Step URL
            stepObj.setURL((String) attrb[which++]);

            // Method type
            stepObj.setMethod(((String) attrb[which++]).charAt(0));

            // Target frame
            stepObj.setTargetFrame((String) attrb[which++]);

            // Headers
            stepObj.setHeaders((String) attrb[which++]);

            // Post Data
            stepObj.setPostData((String) attrb[which++]);

            // Anchor hint
            stepObj.setAnchorHint(((String) attrb[which++]).charAt(0));

            // Hidden input hint
            stepObj.setHiddenInputHint((String) attrb[which++]);

            // Realm - for Basic Authentication
            stepObj.setAuthRealm((String) attrb[which++]);

            // Username - for Basic Authentication
            stepObj.setAuthUser((String) attrb[which++]);

            // Password - for Basic Authentication
            stepObj.setAuthPasswd((String) attrb[which++]);
        }
        else
        {
            // use the ping metrics specific attributes
            // and as this is a ping a single step per transaction
            int which = 12;
            stepObj.setPingHostname((String) attrb[which++]);
            stepObj.setPingMode(((BigDecimal) (attrb[which++])).intValue());
            stepObj.setPingNumPackets(((BigDecimal) (attrb[which++])).intValue());
            stepObj.setPingMaxTtl(((BigDecimal) (attrb[which++])).intValue());
            stepObj.setPingTimeout(((BigDecimal) (attrb[which++])).intValue());
        }

        return stepObj;
    }


    /**
     * helper method to convert the steps in a Java Value Object for 
     * a transaction to a DB object
     *
     * Opposite of populateStepsData
     *
     * @param txn the TransactionData we want to convert
     *
     * @return the array of setps objects
     */
    public static Object[][] getStepsDBObjArray(TransactionData txn)
    {

        if (txn == null)
        {
            return null;
        }

        Object[][] rows = null;      // array of step obj

        // Go through the steps and convert to db object
        if (txn.getMetricType() == 1)
        {
            // http web based transaction with multiple steps
            int stepsCount = txn.getNumberOfSteps();
            // Rows are String arrays of 17 slots so they match the step row type. Slots 12 to 16
            // stay null for HTTP steps.
            rows = new String[stepsCount][17];

            TransactionData.Step step = null;    // transaction step

            for (int i = 0; i < stepsCount; i++)
            {
                // get the step
                step = txn.getStepAt(i);

                // Set the values
                rows[i][0] = txn.getId();
                rows[i][1] = Integer.toString(step.getRequestMode());
                rows[i][2] = step.getURL();
                rows[i][3] = new Character(step.getMethod()).toString();
                rows[i][4] = step.getTargetFrame();
                rows[i][5] = step.getHeaders();
                rows[i][6] = step.getPostData();
                rows[i][7] = new Character(step.getAnchorHint()).toString();
                rows[i][8] = step.getHiddenInputHint();
                rows[i][9] = step.getAuthRealm();
                rows[i][10] = step.getAuthUser();
                rows[i][11] = step.getAuthPasswd();
            }
        }
        else
        {
            // ping metrics with a single step
            // create the array with 17 entries per row
            rows = new String[1][17];

            TransactionData.Step step = null;      // transaction step

            // get the step
            // only one for ping transaction
            step = txn.getStepAt(0);

            // Set the values
            rows[0][12] = step.getPingHostname();
            rows[0][13] = Integer.toString(step.getPingMode());
            rows[0][14] = Integer.toString(step.getPingNumPackets());
            rows[0][15] = Integer.toString(step.getPingMaxTtl());
            rows[0][16] = Integer.toString(step.getPingTimeout());
        }

        return rows;
    }


    /**
     * helper method to convert a Java Value Object for 
     * a transaction definition to a DB object
     *
     * Opposite of populateTxnDefnData
     *
     * @param txn the TransactionData we want to convert
     *
     * @return the transaction DB object
     */
    public static Object[] getTxnDefnDBObj(TransactionData txn)
    {

        if (txn == null)
        {
            return null;
        }

        // Transaction ID used as the guid for this transaction
        Object[] txnObj = new Object[9];

        int which = 0;

        // guid
        txnObj[which++] = txn.getId();
        // metric type
        txnObj[which++] = Integer.toString(txn.getMetricType());
        // Transaction name
        txnObj[which++] = txn.getName();
        // Description
        txnObj[which++] = txn.getDescription();
        // is representative
        if (txn.getMetricType() == 1)
        {
            if (txn.getIsRepresentative())
            {
                txnObj[which] = (new Character('Y')).toString();
            }
            else
            {
                txnObj[which] = (new Character('N')).toString();
            }
            which++;
        }
        else
        {
            // left empty for ping metrics
            which++;
        }
        // version
        txnObj[which++] = Integer.toString(0);
        // default interval
        if (txn.getDefaultInterval() == null)
        {
            txnObj[which++] = Integer.toString(0);
        }
        else
        {
            txnObj[which++] = txn.getDefaultInterval();
        }
        // failure string
        if (txn.getMetricType() == 1)
        {
            txnObj[which++] = txn.getFailureString();
        }
        else
        {
            // no failure string for ping metrics
            which++;
        }

        txnObj[which] = txn.getTimeZoneRegion();

        return txnObj;
    }




    /**
     * helper method to convert Java Value Object for metric 
     * thresholds to a DB object array
     *
     * Opposite of populateDefTxnTresh
     *
     * @param txn the TransactionData object holding current thresholds
     *
     * @return An array of transaction threshold DB Objects
     *
     */
    public static Object[][] getTxnThrDBObjArray(TransactionData txn)
    {
        Object [][] maxVals = null;

        if (txn == null)
        {
            return null;
        }


        // Get thresholds
        ArrayList thList = txn.getMetricArray();
        int numMetric = thList.size();

        if (m_log.isDebugEnabled())
        {
            m_log.debug("numMetric: " + numMetric);
        }

        // We know the structure of the thresholds array since it is
        // defined by the txn table
        maxVals = new String [numMetric][8];

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Threshold array size: " + numMetric);
        }

        for (int i = 0; i < numMetric; i++)
        {
            TransactionData.Metric mData = (TransactionData.Metric) thList.get(i);
            int which = 0;

            // There is no threshold id at this stage - will be set to null.
            maxVals[i][which++] = null;

            // Transaction ID part of the max values
            maxVals[i][which++] = txn.getId();

            // Metric name
            maxVals[i][which++] = mData.getName();

            // metric column
            maxVals[i][which++] = mData.getColumn();

            // warning 
            maxVals[i][which++] = Float.toString(mData.getWarningThresh());

            maxVals[i][which++] = Integer.toString(mData.getIntOperator());

            // critical
            maxVals[i][which++] = Float.toString(mData.getCriticalThresh());

            maxVals[i][which] = Integer.toString(mData.getIntOperator());

        }

        return maxVals;
    }




    /**
     * helper to populate the java value object for a transaction definition 
     * based upon a DB object, no steps are populated.
     *
     * @param txnDefn the EMD Beacon TXN DB Object we want to convert
     * @param ctx the TargetContext
     * @return the java value object for a transaction definition but no steps.
     *
     */
    public static TransactionData getTransactionData(STRUCT txnDefn,
                                                     TargetContext ctx)
       throws TxnDBObjectParserException {

        TransactionData txn = null;
        Object [] attrb = null;

        if (txnDefn == null)
        {
            throw new TxnDBObjectParserException(200);
        }

        if (ctx == null)
        {
            throw new TxnDBObjectParserException(500);
        }

        try
        {
            attrb = txnDefn.getAttributes();

            txn = new TransactionData();
            populateTxnDefnData(txnDefn,
                                txn);

        }
        catch (SQLException se)
        {
            throw new TxnDBObjectParserException(300,
                                                 se.getMessage());
        }

        // Set the context
        txn.setTargetContext(ctx);

        return txn;
    }




    /**
     * helper to populate an array of transaction definitions based upon 
     * existing transaction db objects and transaction step db objects.
     *
     * @param txnList the array of EMD Beacon TXN DB Objects we want to convert
     * @param stepList The array of EMD Beacon TXN STEP DB Objects we want to 
     *                 convert
     * @param ctx the TargetContext
     * @return the java value objects for transaction definitions based upon 
     *         the db objects passed in.
     * @throws TxnDBObjectParserException
     *
     */
    public static HashMap getTransactionDataList(Object[] txnList,
                                                 Object[] stepList,
                                                 TargetContext ctx)
       throws TxnDBObjectParserException {

        if (ctx == null)
        {
            throw new TxnDBObjectParserException(500);
        }

        // An empty transaction array is an error here, while an empty step array is allowed.
        if (txnList == null || txnList.length <= 0)
        {
            throw new TxnDBObjectParserException(210);
        }

        HashMap res = new HashMap();
        TransactionData txn = null;     // A Transaction definition

        // Process each transaction
        for (int i = 0; i < txnList.length; i++)
        {
            txn = getTransactionData((STRUCT) txnList[i],
                                     ctx);

            // Check if we got the transaction
            if (txn == null)
            {
                throw new TxnDBObjectParserException(200,
                                                     Integer.toString(i));
            }

            // Add to list
            res.put(txn.getId(),
                    txn);
        }

        // Add the steps
        // If no steps then we are done
        if (stepList != null && stepList.length > 0)
        {

            // There are steps, now process them
            STRUCT step = null;
            Object [] attrb = null;
            TransactionData.Step stepObj = null;   // the step object
            String txnID = null;
            TransactionData trans = null;          // the transaction object

            for (int i = 0; i < stepList.length; i++)
            {
                step = (STRUCT) stepList[i];

                // Check if we got the step
                if (step == null)
                {
                    throw new TxnDBObjectParserException(230);
                }


                // Get the step attributes
                try
                {
                    attrb = step.getAttributes();
                }
                catch (SQLException se)
                {
                    throw new TxnDBObjectParserException(300,
                                                         se.getMessage());
                }

                // Get the ID for the transaction of this step
                txnID = (String) attrb[0];

                // Check if we got the step
                if (txnID == null)
                {
                    throw new TxnDBObjectParserException(230);
                }

                // Get the transaction that the step belongs to.
                trans = (TransactionData) res.get(txnID);

                // Fail if the step belongs to an unknown transaction
                if (trans == null)
                {
                    throw new TxnDBObjectParserException(220);
                }

                // Create the step from attribs
                stepObj = getStep(attrb,
                                  trans.getMetricType());

                // Add step to transaction
                trans.addStep(stepObj);
            }
        }

        return res;
    }




    /**
     * helper method to populate a collection list with all the beacons to be 
     * removed.
     *
     * @param agentColl The HashMap of transactions
     * @param beacons  The EMD Beacons as a DB Object
     * @return the beacons with their collection items
     * @throws TxnDBObjectParserException
     */
    public static HashMap pupulateRemoveBeaconObjects(HashMap agentColl,
                                                      Object [] beacons,
                                                      OracleConnection conn)
       throws TxnDBObjectParserException {

        if (agentColl == null || agentColl.size() <= 0)
        {
            throw new TxnDBObjectParserException(210);
        }

        if (beacons == null || beacons.length <= 0)
        {
            throw new TxnDBObjectParserException(120);
        }

        // Passing false builds remove-flavor items only.
        HashMap beacnList = new HashMap();
        //by default ,addColl is set to false
        populateBcnCollData(beacons,
                            agentColl,
                            false,
                            beacnList,
                            conn);

        return beacnList;
    }




    /**
     * helper method that returns the message NLS id of a condition for the
     * given metric column and the target type of the transaction
     */
    private static String getNLSID(String metricColumn, TransactionData txn) 
     throws TxnDBObjectParserException {
      // Picks the NLS message id from the target type and the metric column, and mirrors the
      // choice among THRESHOLDS_MSG_1, _2 and _3. Any target type other than "oracle_beacon" takes
      // the website ids.
      String nlsID = null;
      if (txn.getTargetType().equals("oracle_beacon")) {
         // we are dealing with beacon target
         if (metricColumn.equals("host_status"))
            nlsID = "BEACON_STATUS_DOWN";
         else {
            if (metricColumn.equals("status"))
               nlsID = "BEACON_STATUS_DOWN_DETAILS";
            else
               nlsID = "BEACON_METRIC_VIOLATED";
         }
      } else {
         // should be website target
         if (metricColumn.equals("status"))
            nlsID = "WEBSITE_STATUS_DOWN_DETAILS";
         else
            nlsID = "WEBSITE_METRIC_VIOLATED";
      }
      return nlsID;
    }

    /**
     * Uses the given per-beacon schedule map in non-single-collection mode.
     */
    public static void populateBcnThresh(Object[] maxVals,
                                         HashMap txnList,
                                         HashMap bcnList,
                                         HashMap schedMap)
                                  throws TxnDBObjectParserException {

        populateBcnThresh(maxVals, txnList, bcnList, schedMap, false);
    }

    /**
     * Passes no schedule map, so each collection item takes its schedule from the transaction's
     * default interval.
     */
    public static void populateBcnThresh(Object[] maxVals,
                                         HashMap txnList,
                                         HashMap bcnList,
                                         boolean singleCollection)
                                  throws TxnDBObjectParserException {

        populateBcnThresh(maxVals, txnList, bcnList, null, singleCollection);
    }

    /**
     * helper method to populate a hashmap with beacons with their associated 
     * collection items based upon beacon thresholds for those beacons. The 
     * collection items will be the new transaction items.
     *
     * @param maxVals  DB array of maximum values containing beacon and
     *                 threshold information objects
     * @param txnList  The Transaction list
     * @param bcnList The beacon list
     * @param schedMap  hashmap containing the desired schedule frequency per 
     *                  beacon id
     * @param singleCollection This value will be true if a new beacon is added 
     *                         to an existing Transaction. The conditions are
     *                         then created for every beacon in the beacon
     *                         list.
     *
     * @throws TxnDBObjectParserException
     *
     */
    public static void populateBcnThresh(Object[] maxVals,
                                         HashMap txnList,
                                         HashMap bcnList,
                                         HashMap schedMap,
                                         boolean singleCollection)
       throws TxnDBObjectParserException {

        // A null or empty threshold array adds nothing to any beacon.
        if (maxVals == null || maxVals.length <= 0)
        {
            return;
        }

        int nbMaxValsDBArrRowsForBcnTxn = maxVals.length;

        HashMap altTxnList = new HashMap();
        String key = null;

        ArrayList condList = null;

        if (m_log.isDebugEnabled())
        {
            m_log.debug("THRESHOLDS LIST SIZE " + maxVals.length);
        }

        // Go through the max values array
        for (int i = 0; i < nbMaxValsDBArrRowsForBcnTxn; i++)
        {
            int which = 0;

            // DB obj attributes
            Object [] attrbs = null;               
            STRUCT metricsDBObj = (STRUCT) maxVals[i];

            try
            {
                attrbs = metricsDBObj.getAttributes();
            }
            catch (SQLException se)
            {
                throw new TxnDBObjectParserException(300,
                                                     se.getMessage());
            }

            String bcnId = (String) attrbs[which++];
            if (m_log.isDebugEnabled())
            {
                m_log.debug("bcnId: " + bcnId);
            }

            String txnId = (String) attrbs[which++];

            if (m_log.isDebugEnabled())
            {
                m_log.debug("txnId: " + txnId);
            }

            String metName = (String) attrbs[which++];
            if (m_log.isDebugEnabled())
            {
                m_log.debug("metName: " + metName);
            }

            String metCol = (String) attrbs[which++];
            if (m_log.isDebugEnabled())
            {
                m_log.debug("metCol: " + metCol);
            }

            String warnVal = (String) attrbs[which++];
            // the warning operator is read but the condition uses the
            // critical operator
            int warnOp = ((BigDecimal)attrbs[which++]).intValue(); 
            String critVal = (String) attrbs[which++];
            int critOp = ((BigDecimal) attrbs[which++]).intValue();

        // The txnId from the row must already be present in txnList. If it is not, txn is null and
        // the call to getName throws NullPointerException.
        try
        {
            TransactionData txn = (TransactionData) txnList.get(txnId);
                        
            KeyColumn txnNameKeyCol = new KeyColumn();
            txnNameKeyCol.setName("transaction_name");
            txnNameKeyCol.setValue(txn.getName());

                // In single-collection mode the row's beacon id is ignored, and each threshold row
                // becomes one condition for every beacon in bcnList. Otherwise the row applies
                // only to its own beacon.
                if (singleCollection)
                {
                    for (Iterator it = bcnList.keySet().iterator();
                            it.hasNext();)
                    {
                        Condition cond = null;
                        Beacon beacon = (Beacon) bcnList.get(it.next());
                        KeyColumn beaconKeyCol = new KeyColumn();
                        beaconKeyCol.setName("beacon_name");
                        // The beacon key column is "-" when the beacon is the transaction's own
                        // target, so the condition matches the local collection rather than a
                        // named remote beacon.
                        if (beacon.getName().equals(txn.getTargetName()))
                        {
                            beaconKeyCol.setValue("-");
                        }
                        else
                        {
                            beaconKeyCol.setValue(beacon.getName());
                        }
                           
                        //for each metric threashold for the beacon, create the collection item 
                        //which has txn as target_type and txn-name as target_name.These collection items
                        //needs to be added to beacon
                            
                        //create a condition; another txn collection item may possibly use the
                        //same condition, depening upon the metric
                        cond = new Condition();
                        cond.setColumnName(metCol);
                        cond.setCritical(critVal);
                        cond.setWarning(warnVal);
                        cond.setOperator(critOp);
                        //Host status metric
                        if (metCol
                           .equals("host_status"))
                        {
                            cond.setMessage(THRESHOLDS_MSG_1);
                            cond.setMessageNLSID(getNLSID(metCol,txn));
                        }
                        else if (metCol
                           .equals("status"))
                        {
                            cond.setMessage(THRESHOLDS_MSG_2);
                            cond.setMessageNLSID(getNLSID(metCol,txn));
                        }
                        else
                        {
                            cond.setMessage(THRESHOLDS_MSG_3);
                            cond.setMessageNLSID(getNLSID(metCol,txn));
                        }
                        
                        //set generate init/clear alerts for status metric 
                        if (metCol.equals("status")) {
                          cond.setGenerateInitClear(true);
                        }
                        cond.addKeyColumn(txnNameKeyCol);
                        cond.addKeyColumn(beaconKeyCol);

                       /**
                        * Group the conditions by beacon, transaction and
                        * metric name
                        */
                        key = beacon.getId() + PROP_SEP + txnId + PROP_SEP +
                              metName;

                        // Rows that share a beacon, transaction and metric name are grouped into
                        // one condition list. Each group later becomes exactly one collection
                        // item.
                        condList = (ArrayList) altTxnList.get(key);
                        
                        if (condList == null)
                        {
                            condList = new ArrayList();
                            condList.add(cond);
                            
                            if (m_log.isDebugEnabled())
                            {
                               m_log.debug("key: " + key);
                            }
                            
                            altTxnList.put(key,
                                           condList);
                        }
                        else
                        {
                            condList.add(cond);
                        }
                    }
                }
                else
                {
                    Condition cond = null;
                    Beacon beacon = (Beacon) bcnList.get(bcnId);
                    KeyColumn beaconKeyCol = new KeyColumn();
                    beaconKeyCol.setName("beacon_name");
                    if (beacon.getName().equals(txn.getTargetName()))
                    {
                        beaconKeyCol.setValue("-");
                    }
                    else
                    {
                      beaconKeyCol.setValue(beacon.getName());
                    }
                        
                    //for each metric threashold for the beacon, create the 
                    //collection item, which has txn as target_type and txn-name
                    //as target_name.These collection items needs to be added 
                    //to beacon
                        
                    //create a condition; another txn collection item may 
                    //possibly use the same condition, depending upon the metric
                    cond = new Condition();
                    cond.setColumnName(metCol);
                    cond.setCritical(critVal);
                    cond.setWarning(warnVal);
                    cond.setOperator(critOp);

                    //Host status metric
                    if (metCol.equals("host_status"))
                    {
                        cond.setMessage(THRESHOLDS_MSG_1);
                        cond.setMessageNLSID(getNLSID(metCol,txn));
                    }
                    else if (metCol.equals("status"))
                    {
                        cond.setMessage(THRESHOLDS_MSG_2);
                        cond.setMessageNLSID(getNLSID(metCol,txn));
                    }
                    else
                    {
                        cond.setMessage(THRESHOLDS_MSG_3);
                        cond.setMessageNLSID(getNLSID(metCol,txn));
                    }
                    //set generate init/clear alerts for status metric 
                    if (metCol.equals("status")) {
                      cond.setGenerateInitClear(true);
                    }




                    cond.addKeyColumn(txnNameKeyCol);
                    cond.addKeyColumn(beaconKeyCol);

                    /**
                     * Group the conditions by beacon, transaction and metric
                     * name
                     */
                    key = bcnId + PROP_SEP + txnId + PROP_SEP +
                          metName;

                    condList = (ArrayList) altTxnList.get(key);
                    if (condList == null)
                    {
                        condList = new ArrayList();
                        condList.add(cond);
                        
                        if (m_log.isDebugEnabled())
                        {
                            m_log.debug("key: " + key);
                        }
                        
                        altTxnList.put(key,
                                       condList);
                    }
                    else
                    {
                        condList.add(cond);
                    }
                }
            }
            catch (SAXException saxe)
            {
                throw new TxnDBObjectParserException(310);
            }
        }

        // Second pass: one collection item per group. A HashMap is used, so the items are added to
        // the beacons in no defined order.
        Iterator iter = altTxnList.keySet().iterator();
        StringTokenizer strTok = null;
        
        while (iter.hasNext())
        {
            key = (String) iter.next();
            
            // split the key into 3 different components corresponding to
            // bcnid:txnid:metricname
            strTok = new StringTokenizer(key,
                                         PROP_SEP);

            String bcnId = strTok.nextToken();
            String txnId = strTok.nextToken();
            String metName = strTok.nextToken();


            if (m_log.isDebugEnabled())
            {
                m_log.debug("bcnId: " + bcnId +
                            ", txnId: " + txnId +
                            ", metricName: " + metName);
            }

            condList = (ArrayList) altTxnList.get(key);
            TransactionData txn = (TransactionData) txnList.get(txnId);
            if (m_log.isDebugEnabled())
            {
                m_log.debug("bcnId: " + bcnId);
            }
            // The beacon id taken from the key must be in bcnList. This holds in single-collection
            // mode, where the keys are built from bcnList itself.
            Beacon beacon = (Beacon) bcnList.get(bcnId);

            beacon.collListAdd(getCollectionItem(beacon,
                                                 txn,
                                                 metName,
                                                 condList,
                                                 schedMap));
        }
    }




    /**
     * helper method to populate a hashmap with beacons with their associated 
     * collection items based upon beacon thresholds for those beacons. The 
     * collection items will be the new transaction items.
     *
     * @param bcnArr  The EMD Beacons as a DB Object
     * @param maxValsDB The threshold DB Objects
     * @param singleCollection true to add the collections, false to remove
     *                         them
     * @param txnList The transaction list
     * @param bcnList The beacon list populated by this method
     *
     * @throws TxnDBObjectParserException
     *
     */
    public static void populateBcnThreshCollData(Object[] bcnArr,
                                                 Object[] maxValsDB,
                                                 boolean singleCollection,
                                                 HashMap txnList,
                                                 HashMap bcnList,
                                                 OracleConnection connection)
       throws TxnDBObjectParserException {

        if (txnList == null || txnList.size() <= 0)
        {
            throw new TxnDBObjectParserException(210);
        }

        //if singleCollection is true,maxVal array should ideally not be null
        if (singleCollection == true)
        {
            // Add mode needs threshold rows, so an empty array fails here with error 210 instead
            // of producing beacons with no items.
            if (maxValsDB == null || maxValsDB.length <= 0)
            {
                throw new TxnDBObjectParserException(210);
            }
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Inside populateBcnThreshCollData ****");
        }

        if (bcnArr == null || bcnArr.length <= 0)
        {
            return;
        }

        if (bcnList == null)
        {
            throw new TxnDBObjectParserException(120);
        }

        Beacon beacon = null;          // the beacon
        HashMap bcnCollList = new HashMap();

        for (int j = 0; j < bcnArr.length; j++)
        {
            beacon = parseBeaconDetail((STRUCT) bcnArr[j],
                                       bcnCollList,
                                       connection);


            if (m_log.isDebugEnabled())
            {
                m_log.debug("Got the valid beacon object");
            }

            bcnList.put(beacon.getId(),
                        beacon);
        }

        // Add mode attaches the threshold conditions with per-beacon schedules. Remove mode
        // attaches one remove item per transaction to every beacon.
        if (singleCollection)
        {
            populateBcnThresh(maxValsDB,
                              txnList,
                              bcnList,
                              bcnCollList);
        }
        else //for delete need to call the method below..
        {
            setRmTransactions(txnList,
                              bcnList);
        }
    }




    /**
     * helper method that populate a hashmap with beacon with their associated 
     * collection items, one per transaction
     *
     * @param bcnArr  The EMD Beacons as a DB Object
     * @param txnList The transaction list
     * @param singleCollection the add/remove flavor of the collection items
     * @param bcnList The HashMap beacon list populated by this method
     */
    public static void populateBcnCollData(Object[] bcnArr,
                                           HashMap txnList,
                                           boolean singleCollection,
                                           HashMap bcnList,
                                           OracleConnection connection)
       throws TxnDBObjectParserException {

        if (txnList == null || txnList.size() <= 0)
        {
            throw new TxnDBObjectParserException(210);
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Inside populateBcnCollData ****");
        }
        
        if (bcnArr == null || bcnArr.length <= 0)
        {
            return;
        }

        if (bcnList == null)
        {
            throw new TxnDBObjectParserException(120);
        }

        Beacon beacon = null;
                  
        for (int j = 0; j < bcnArr.length; j++)
        {
             beacon=getBeacon((STRUCT)bcnArr[j],connection);
             
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Got the valid beacon object");
                m_log.debug("Adding colleciton per transaction ");
            }
           
               //use the target type,target name when creating collection info
                for (Iterator iterObj = txnList.keySet().iterator(); iterObj.hasNext();)
                {
                    TransactionData txn = (TransactionData)txnList.get(iterObj.next());

                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Creatng the collection item ");
                    }
                    
                    BeaconCollectionItem bcnCollItem = getCollectionItem(beacon, txn,
                        singleCollection);

                    if (m_log.isDebugEnabled())
                    {
                        if (bcnCollItem == null)
                        {
                           m_log.debug("collection item is null");
                        }
                        else
                        {
                         m_log.debug("collection item name is " +
                                bcnCollItem.getCollName());
                        }
                    }
                      
                    //add the collection item to beacon
                    beacon.collListAdd(bcnCollItem);
                }

              bcnList.put(beacon.getId(),beacon);             
            }           
       }
  
    

  

    /**
     * helper method to encode transaction details
     *
     * @param txn the transaction object
     */
    public static String getTxnDetails(TransactionData txn)
    {
            TransactionData.Step step = null;
            // store the step details
            StringBuffer sBuf = new StringBuffer();
            // Builds one segment per step, in step order, and puts '#' only between segments. For
            // example, two steps give "url=..|req_mode=..|http_method=..#url=..|...". With zero
            // steps the result is the empty string.
            for (int j = 0; j < txn.getNumberOfSteps(); j++)
            {
                // get the desired step
                step = txn.getStepAt(j);
                
                sBuf.append("url");
                sBuf.append("=");
                // Free-text values go through encode() because they may contain '|', '#' or '%'.
                // The request mode and the method are written raw, since they are a number and a
                // single character.
                sBuf.append(encode(step.getURL()));
                
                
                sBuf.append(PIPE);
                sBuf.append("req_mode");
                sBuf.append("=");
                sBuf.append(step.getRequestMode());
                
                
                sBuf.append(PIPE);
                sBuf.append("http_method");
                sBuf.append("=");
                sBuf.append(step.getMethod());
                
                
                
                // Optional fields are written only when they carry content, so a missing field and
                // an empty field produce the same output.
                if ((step.getTargetFrame() != null) &&
                    (step.getTargetFrame().length() > 0))
                {
                    sBuf.append(PIPE);
                    sBuf.append("target_frame");
                    sBuf.append("=");
                    sBuf.append(encode(step.getTargetFrame()));
                }
                // A blank anchor hint counts as "no hint" and is left out. Any other character,
                // including '\0', is written.
                if (((step.getAnchorHint() != ' ')))
                {
                    sBuf.append(PIPE);
                    sBuf.append("anchor_hint");
                    sBuf.append("=");
                    sBuf.append(step.getAnchorHint());
                }
                if ((step.getHiddenInputHint() != null) &&
                    (step.getHiddenInputHint().length() > 0))
                {
                    sBuf.append(PIPE);
                    sBuf.append("hidden_input_hint");
                    sBuf.append("=");
                    sBuf.append(encode(step.getHiddenInputHint()));
                }
                if ((step.getHeaders() != null) &&
                    (step.getHeaders().length() > 0))
                {
                    sBuf.append(PIPE);
                    sBuf.append("headers");
                    sBuf.append("=");
                    sBuf.append(encode(step.getHeaders()));
                }
                
                if ((step.getPostData() != null) &&
                    (step.getPostData().length() > 0))
                {
                    // post data : need to check if it ends with null character, and if so
                    // remove it
                    StringBuffer sbPd = new StringBuffer(step.getPostData());
                    // Strips trailing NUL characters from the post data but always keeps at least
                    // one character. For example, "a=1\0\0" becomes "a=1", and a lone "\0" stays
                    // as it is.
                    while ((sbPd != null) &&
                           (sbPd.length() > 1) &&
                           (sbPd.charAt(sbPd.length() - 1) == '\0'))
                    {
                        sbPd.setLength(sbPd.length() - 1);
                    }
                    
                    sBuf.append(PIPE);
                    sBuf.append("post_data");
                    sBuf.append("=");
                    sBuf.append(encode(sbPd.toString()));
                }
                // No '#' follows the last step, so the string never ends with a separator.
                if (j != txn.getNumberOfSteps() - 1)
                {
                    sBuf.append(HASH);
                }
            }
        return sBuf.toString();
    }


    /**
     * helper method to convert transaction info to ItemProperty
     *
     * @param txnObj the transaction we want to retrieve the parameters from
     *
     * @param bcnObj the Beacon object we want to retrieve the parameters from
     *
     * @param useCollBeaconName whether the beacon name is sent or "-"
     *
     * @return an array of ItemProperty objects
     */
    public static ItemProperty[] getTxnProps(TransactionData txnObj,
                                             Beacon bcnObj, 
                                             boolean useCollBeaconName)
       throws TxnDBObjectParserException {

        ItemProperty[] props = null;
        int numProps = 0;

        try
        {
            boolean  haveFailStr = false;
            boolean  haveBasicAuth = false;
            String basicAuthRealm = "";
            String basicAuthUser = "";
            String basicAuthPwd = "";

            // Check if this is an http or ICMP metrics to set the number of 
            // properties
            if (txnObj.getMetricType() == 1)
            {

                // It is an HTTP metrics HTTP
                // check if failure string should be added
                numProps = 4;

                if ((txnObj.getFailureString() != null) &&
                     !txnObj.getFailureString().equals(""))
                {
                    numProps++;
                    haveFailStr = true;
                }

                // check if Basic Authentication parameters should be added. 
                // Basic Authentication parameters
                // are from step_array
                if (txnObj.haveSteps())  
                {
                    // Only step 0 is checked for authentication settings. All three values (realm,
                    // user, password) must be non-null for any of them to be sent. Empty strings
                    // still count as present.
                    TransactionData.Step tempStep = txnObj.getStepAt(0);
                    if (tempStep != null)
                    {
                        // We only have one step for basic Authentication
                        // we'll get the details of the first one.
                        basicAuthRealm = tempStep.getAuthRealm();
                        basicAuthUser = tempStep.getAuthUser();
                        basicAuthPwd = tempStep.getAuthPasswd();
                        
                        // if the 3 basic-auth parameters exist - then send 
                        // them to the EMD.
                        if (basicAuthRealm != null && basicAuthUser != null &&
                            basicAuthPwd != null)
                        {
                            // We have basic authentication, have to send in 
                            // info to EMD
                            numProps += 3;
                            haveBasicAuth = true;
                        }
                    }
                }

            
                // Now we know how many properties to expect
                props = new ItemProperty[numProps];

                if (m_log.isDebugEnabled())
                {
                    m_log.debug("numProps = " + numProps);
                    if (haveFailStr)
                    {
                        m_log.debug("haveFailStr = true");
                    }
                    if (haveBasicAuth)
                    {
                        m_log.debug("haveBasicAuth = true");
                    }
                }

                int which = 0;

                // collection item property: emVersion
                props[which] = new ItemProperty();
                props[which].setName("emVersion");
                String emdVersion = null;

                emdVersion = VersionUtil.getVersion("oracle.sysman.eml.app");
                props[which].setValue(emdVersion);

                // collection item property: TXNNAME
                which++;
                props[which] = new ItemProperty();
                props[which].setName("TxnName");
                props[which].setValue(txnObj.getName());


                // collection item property: Beacon name
                which++;
                props[which] = new ItemProperty();
                props[which].setName("BeaconName");
                // When the collection runs for its own target, the beacon name is sent as "-".
                // Callers pass isProxy here, so a name is sent only when the beacon differs from
                // the transaction's target.
                if (useCollBeaconName == true)
                {
                    props[which].setValue(bcnObj.getName());
                }
                else
                {
                    props[which].setValue("-");
                }
                
            
                // step sub array
                String details = getTxnDetails(txnObj);
                
                // ok now we can set the details property
                which++;
                props[which] = new ItemProperty();
                props[which].setName("TxnDetails");
                props[which].setValue(details);
                // The step details can hold headers and post data, so this property is marked
                // encrypted, like the authentication values below.
                props[which].setEncrypted(true);


                // collection item property: failurestring (opt - depends on if 
                // set in txnObj)
                if (haveFailStr)
                {
                    which++;
                    props[which] = new ItemProperty();
                    props[which].setName("FailureString");
                    props[which].setValue(txnObj.getFailureString());
                }


                // collection item property: basic authentication parameters 
                // realm, user, pwd (opt)
                if (haveBasicAuth)
                {
                    which++;
                    props[which] = new ItemProperty();
                    props[which].setName("authrealm");
                    props[which].setValue(basicAuthRealm);
                    props[which].setEncrypted(true);

                    which++;
                    props[which] = new ItemProperty();
                    props[which].setName("authuser");
                    props[which].setValue(basicAuthUser);
                    props[which].setEncrypted(true);

                    which++;
                    props[which] = new ItemProperty();
                    props[which].setName("authpwd");
                    props[which].setValue(basicAuthPwd);
                    props[which].setEncrypted(true);
                    
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Basic auth was pushed.");
                    }
                }
                else
                {
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Basic auth was NOT pushed.");
                    }
                }

            }

            else
            {
                // it is a ping metrics.  create the array with 5 entries
                numProps = 5;
                props = new ItemProperty [numProps];

                // Set txnName
                props[0] = new ItemProperty();
                props[0].setName("txnName");
                props[0].setValue(txnObj.getName());

                // Beacon name
                props[1] = new ItemProperty();
                props[1].setName("beaconName");
                if (useCollBeaconName == true)
                {
                    props[1].setValue(bcnObj.getName());
                }
                else
                {
                    props[1].setValue("-");
                }

                // Set the targetHost
                TransactionData.Step step = txnObj.getStepAt(0);
                props[2] = new ItemProperty();
                props[2].setName("targetHost");
                props[2].setValue(step.getPingHostname());

                // Set the mode
                props[3] = new ItemProperty();
                props[3].setName("mode");
                props[3].setValue(Integer.toString(step.getPingMode()));

                // Set the optional parameters: number of packets, max TTL
                // and timeout
                String optips = "-numpackets" +
                                " " + step.getPingNumPackets() +
                                " " +
                        "-maxttl" + " " +
                        step.getPingMaxTtl() +
                        " " +
                        "-maxtime" + " " +
                        step.getPingTimeout();
                
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("optionalProps: " + optips);
                }
                
                props[4] = new ItemProperty();
                props[4].setName("optionalProps");
                props[4].setValue(optips);
            }
        }


        catch (SAXException ex)
        {
            m_log.error("SAX Exception ",
                        ex);
            ex.printStackTrace();
            // A SAXException from setting a property value is reported to the caller as parser
            // error 310.
            throw new TxnDBObjectParserException(310);

        }

        return props;
    }




    /**
     * helper method to convert metric thresholds to collection conditions
     *
     * @param txnConf the EMD Beacon TXN Configuration  to retrieve the 
     *                threshold information
     *
     * @param beacon the beacon we want to retrieve the target_name parameter 
     *               from
     *
     * @return the Condition
     */
    public static Condition[] getTxnConditions(TransactionData txnConf, Beacon beacon)
       throws TxnDBObjectParserException {
        try
        {
            // go through txn thresholds
            ArrayList thList = txnConf.getMetricArray();
            int numTh = thList.size();

            Condition[] conds = new Condition[numTh];

            // Add beacon key column
            KeyColumn beaconKeyCol = new KeyColumn();
            beaconKeyCol.setName("beacon_name");
            if (beacon.getName().equals(txnConf.getTargetName()))
            {
                beaconKeyCol.setValue("-");
            }
            else
            {
                beaconKeyCol.setValue(beacon.getName());
            }
            
            
            // Add transaction key column
            KeyColumn txnNameKeyCol = new KeyColumn();
            txnNameKeyCol.setName("transaction_name");
            txnNameKeyCol.setValue(txnConf.getName());


            // Go through all the thresholds
            for (int i = 0; i < numTh; i++)
            {
                TransactionData.Metric thUnit = (TransactionData.Metric) thList.get(i);

                String columnName = thUnit.getColumn();

                conds[i] = new Condition();
                conds[i].setOperator(thUnit.getOperator());
                conds[i].setColumnName(columnName);
                conds[i].setCritical(Float.toString(thUnit.getCriticalThresh()));
                conds[i].setWarning(Float.toString(thUnit.getWarningThresh()));
              //Host status metric
                if (columnName.
                    equals("host_status"))
                {
                    conds[i].setMessage(THRESHOLDS_MSG_1);
                    conds[i].setMessageNLSID(getNLSID(columnName,txnConf));
                }
                else if (columnName.
                    equals("status")) 
                {
                    conds[i].setMessage(THRESHOLDS_MSG_2);
                    conds[i].setMessageNLSID(getNLSID(columnName,txnConf));
                }
                else
                {
                    conds[i].setMessage(THRESHOLDS_MSG_3);
                    conds[i].setMessageNLSID(getNLSID(columnName,txnConf));
                }
                
              //set generate init/clear alerts for status metric 
                if (columnName.
                        equals("status")) {
                  
                     conds[i].setGenerateInitClear(true);
                  }
                
                conds[i].addKeyColumn(txnNameKeyCol);
                conds[i].addKeyColumn(beaconKeyCol);
           }
           return conds;
      } catch (SAXException ex) {
         throw new TxnDBObjectParserException(310);
      }
    }

    /**
     * helper method to create a collection item for a given beacon, a given 
     * txn and a list of conditions
     *
     * @param conditionList A list of conditions associated with a txn
     *
     * @return the collection item
     */
    public static BeaconCollectionItem getCollectionItem(Beacon beacon,
                                                         TransactionData txnObj,
                                                         String metricName,
                                                         ArrayList conditionList,
                                                         HashMap schedMap)
       throws TxnDBObjectParserException {

        try
        {
            if (beacon == null)
            {
                throw new TxnDBObjectParserException(100);
            }

            if (txnObj == null)
            {
                throw new TxnDBObjectParserException(200);
            }

            // build up the properties
            ItemProperty[] props = null;

            // A null condition list falls back to the add-flavor item, which builds its conditions
            // from the transaction's own thresholds.
            if (conditionList == null)
            {
                return getCollectionItem(beacon,
                                         txnObj,
                                         true);
            }
            else
            {
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Inside getCollectionItem ****");
                    m_log.debug("Txn Target GUID " + txnObj.getTargetId());
                    m_log.debug("Beacon Target GUID " + beacon.getId());
                }

                boolean isProxy = false;
                // The collection is treated as a proxy whenever the transaction's target id
                // differs from the beacon id. In that case it also gets the proxy target name,
                // type and time zone.
                if (txnObj.getTargetId().equals(beacon.getId()) == false)
                {
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Is Proxy is true ");
                    }
                    isProxy = true;
                }
                else
                {
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Is Proxy is false ");
                    }
                }

                BeaconCollectionItem bcItem = null;

                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Creating Colleciton Item with " +
                                txnObj.getTargetType() + "AND" + txnObj.getId());
                }
                // Set the target type and guid with txnObj values as now the transaction
                // becomes the target.
                bcItem = new BeaconCollectionItem(txnObj.getTargetType(),
                                                  txnObj.getId());

                props = getTxnProps(txnObj, beacon, isProxy);

                // Convert from arraylist to array
                Condition[] conditions = (Condition[]) conditionList.toArray(new Condition[conditionList.size()]);

                bcItem.addMetricColl(txnObj.getTargetType(),
                                     txnObj.getId(),
                                     metricName,
                                     props,
                                     conditions);

                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Is the collection proxy ");
                }

                // if the transaction is for proxy also set the transaction 
                // properties.. for transaction specific proxy target.
                if (isProxy)
                {
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Collection is for proxy target ");
                        m_log.debug("ProxyTarget=" + txnObj.getTargetName() +
                                " ProxyTargetType=" + txnObj.getTargetType() +
                                " ProxyTimeZone=" + txnObj.getTimeZoneRegion());
                    }

                    bcItem.setProxyCollProps(txnObj.getTargetName(),
                                             txnObj.getTargetType(),
                                             txnObj.getTimeZoneRegion());
                }
                else
                {
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Collection is NOT for proxy target ");
                    }
                }

                // With a schedule map, the beacon id must be present in it; a missing entry causes
                // a NullPointerException when unboxed. Without a map, a non-numeric default
                // interval is printed and the schedule is left unset.
                if (schedMap != null)
                {
                    //The frequency of the collection schedule is based upon 
                    //the info present in the schedMap hashMap.
                    int freq = ((Integer)schedMap.get(beacon.getId())).intValue();
                    bcItem.setSchedule(freq);
                }
                else
                {
                    //The frequency of the collection schedule is based upon the
                    //info present in the DB.
                    try
                    {
                        bcItem.setSchedule(Integer.parseInt(
                                           txnObj.getDefaultInterval()));
                    }
                    catch (NumberFormatException ne)
                    {
                        ne.printStackTrace();
                    }
                }

                return bcItem;
            }
        }
        catch (SAXException ex)
        {
            throw new TxnDBObjectParserException(310);
        }

    }




    /**
     * helper method to help get a beacon collection item. Differentiates
     * between "addFlavor" and "remove flavor".
     *
     * @param beacon the beacon of the collection item
     * @param txnObj the transaction of the collection item
     * @param addFlavor if this flag is true then it is an add operation else 
     *                  remove operation
     *
     * any method using this method must handle any exceptions
     */
    public static BeaconCollectionItem getCollectionItem(Beacon beacon,
                                                         TransactionData txnObj,
                                                         boolean addFlavor)
       throws TxnDBObjectParserException {

        BeaconCollectionItem bcItem = null;
        ItemProperty[] props = null;
        Condition[] conditions = null;

        try
        {
            // Beacon may be null only for the remove flavor. A remove item carries no properties,
            // conditions or schedule, just the target type, the id and the flag.
            if (txnObj == null)
            {
                throw new TxnDBObjectParserException(200);
            }

            if (m_log.isDebugEnabled())
            {
                m_log.debug("Inside getCollectionItem ****");
                m_log.debug("Txn Target GUID " + txnObj.getTargetId());
            }
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Creating Colleciton Item with " +
                            txnObj.getTargetType() + "AND" + txnObj.getId());
            }

            // Set the target type and guid with txnObj values as now the 
            // transaction becomes the target.
            bcItem = new BeaconCollectionItem(txnObj.getTargetType(),
                                              txnObj.getId());

            if (addFlavor)
            {
                boolean isProxy = false;
                if (beacon == null)
                {
                    throw new TxnDBObjectParserException(100);
                }

                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Beacon Target GUID " + beacon.getId());
                }

                if (txnObj.getTargetId().equals(beacon.getId()) == false)
                {
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Is Proxy is true ");
                    }
                    isProxy = true;
                }
                else
                {
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Is Proxy is false ");
                    }
                }

                // set the case when collection items will need to have full
                // blown condition properties
                props = getTxnProps(txnObj, beacon, isProxy);
                conditions = getTxnConditions(txnObj, beacon);
                String metricName = null;
                // The metric name follows the metric type: "http_response" for type 1 and "ping"
                // for everything else.
                if (txnObj.getMetricType() == 1)
                {
                    metricName = "http_response";
                }
                else
                {
                    metricName = "ping";
                }

                bcItem.addMetricColl(txnObj.getTargetType(),
                                     txnObj.getId(),
                                     metricName,
                                     props,
                                     conditions);

                // set the frequency
                try
                {
                    bcItem.setSchedule(Integer.parseInt(
                                       txnObj.getDefaultInterval()));
                }
                catch (NumberFormatException ne)
                {
                    ne.printStackTrace();
                }

                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Is the collection proxy ");
                }

                // if the transaction is for proxy also set the transaction 
                // properties.. for transaction specific proxy target.
                if (isProxy)
                {
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Collection is for proxy target ");
                        m_log.debug("ProxyTarget=" + txnObj.getTargetName() +
                                " ProxyTargetType=" + txnObj.getTargetType() +
                                " ProxyTimeZone=" + txnObj.getTimeZoneRegion());
                    }

                    bcItem.setProxyCollProps(txnObj.getTargetName(),
                                             txnObj.getTargetType(),
                                             txnObj.getTimeZoneRegion());
                }
                else
                {
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("Collection is NOT for proxy target ");
                    }
                }
            }

            // indicate the flavor
            bcItem.isAddCollection(addFlavor);

            return bcItem;
        }
        catch (SAXException ex)
        {
            ex.printStackTrace();
            throw new TxnDBObjectParserException(310);

        }
    }




    /**
     * helper method that builds the status objects of all the collection
     * items of the beacons in the list.
     *
     * @param bcnList the Beacon list
     * @param txnList the Transactions list
     *
     * @return the array of status objects
     */
    public static Object[] getBeaconStatusArray(HashMap bcnList,
                                                HashMap txnList)
       throws TxnDBObjectParserException {

        if (bcnList == null || bcnList.size() <= 0)
        {
            throw new TxnDBObjectParserException(120);
        }

        if (txnList == null || txnList.size() <= 0)
        {
            throw new TxnDBObjectParserException(210);
        }

        Object[] txnArr = null;
        
        BeaconCollectionItem[] bcnCollArr = null;        
        BeaconCollectionItem bcItem = null;

        String beaconName = null;
 
        

        // go through all the beacons
        Beacon bcnObj = null;

        Iterator bcnObjIt = bcnList.keySet().iterator();

        ArrayList statusList = new ArrayList();

        while (bcnObjIt.hasNext())
        {
            // The key of bcnList is passed on as the beacon id in the status row. Callers key the
            // map by beacon id.
            beaconName = (String) bcnObjIt.next();

            bcnObj = (Beacon) bcnList.get(beaconName);

            // Go through the collection items
            bcnCollArr = bcnObj.getCollArray();

            if (bcnCollArr == null || bcnCollArr.length <= 0)
            {
                continue;
            }

            if (m_log.isDebugEnabled())
            {
                m_log.debug("Collection ITEMS **" + bcnCollArr.length);
            }

            for (int i = 0;i < bcnCollArr.length;i++)
            {
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Collection ITEM " + " INDEX **" + i);
                }

                bcItem = bcnCollArr[i];

                if (m_log.isDebugEnabled())
                {
                    if (bcItem == null)
                    {
                        m_log.debug("NULL");
                    }
                    else
                    {
                        m_log.debug("NOT NULL");
                    }
                }


                    // Null collection items are logged and then passed on, and getStatusObj
                    // rejects them with error 400.
                    statusList.add(getStatusObj(bcItem,
                                                txnList,
                                                beaconName));                   
            }
        }

        txnArr = statusList.toArray();

        return txnArr;
    }




    /**
     * helper method that builds the status object of a collection item:
     * beacon id, transaction id, add flag, version, result and message
     *
     * @param bItem the collection item
     * @param txnList the transaction list
     * @param beaconName the beacon id
     *
     * any method using this method must handle any exceptions
     */
    public static Object[] getStatusObj(BeaconCollectionItem bItem,
                                        HashMap txnList,
                                        String beaconName)
       throws TxnDBObjectParserException {

        if (bItem == null)
        {
            throw new TxnDBObjectParserException(400);
        }

        if (txnList == null || txnList.size() <= 0)
        {
            throw new TxnDBObjectParserException(210);
        }
        
        if (beaconName == null)
        {
            throw new TxnDBObjectParserException(100);
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Inside getStatusObj ");
        }

        String collId = bItem.getCollName();

        // The collection name is the transaction id. If it is not in txnList, txnObj is null and
        // the version lookup throws NullPointerException.
        TransactionData txnObj = (TransactionData) txnList.get(collId);

        // The status row holds six slots: beacon key, transaction id, "Y"/"N" add flag, version,
        // 'F'/'S' result as a Character, and the message.
        Object[] txnArr = new Object[6];

        int which = 0;

        // there is not necessarily a beacon associated to this object so we 
        // need to construct one from the args
        txnArr[which++] = beaconName;

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Beacon ID" + txnArr[0]);
        }

        txnArr[which++] = collId;

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Transaction ID" + txnArr[1]);
        }

        if (bItem.isAddCollection())
        {
            txnArr[which++] = new String("Y");
        }
        else
        {
            txnArr[which++] = new String("N");
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Status" + txnArr[2]);
        }

        txnArr[which++] = Integer.toString(txnObj.getVersion());

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Version" + txnArr[3]);
        }

        if (bItem.operFailed())
        {
            txnArr[which++] = new Character('F');
        }
        else
        {
            txnArr[which++] = new Character('S');
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Result " + txnArr[4]);
        }

        txnArr[which++] = bItem.getMessage();

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Result Description " + txnArr[5]);
        }

        return txnArr;
    }




    /**
     * helper method that determines which are the beacons and transactions 
     * that are part of the remove operation
     * 
     */
    public static void setRmTransactions(HashMap txnList,
                                         HashMap bcnList)
       throws TxnDBObjectParserException {

        if (bcnList == null || bcnList.size() <= 0)
        {
            throw new TxnDBObjectParserException(120);
        }


        if (txnList == null || txnList.size() <= 0)
        {
            throw new TxnDBObjectParserException(210);
        }

        String [] arr = new String[txnList.size()];

        arr = (String []) txnList.keySet().toArray(arr);

        // The target type of the first transaction in map order is used for every remove item, so
        // all transactions are expected to share one target type.
        String tType = ((TransactionData) txnList.get(arr[0])).getTargetType();
        // go through the beacons
        Iterator it = null;
        for (it = bcnList.values().iterator();it.hasNext();)
        {
            Beacon s = (Beacon) it.next();
            setRmTransactions(s,
                              arr,
                              tType);
        }
    }





/**
     * helper method that parses an array of txnids and adds to the beacon
     * a collection item for each transaction Id.
     */
    public static void setRmTransactions(Beacon bObj,
                                         Object[] arr,
                                         String txnType)
       throws TxnDBObjectParserException {
        setRmTransactions(bObj, arr, txnType, null);
    }



/**
     * helper method that parses an array of txnids and adds to the beacon
     * a collection item for each transaction Id. The created transactions
     * are also put in txnList when it is given.
     */
    public static void setRmTransactions(Beacon bObj,
                                         Object[] arr,
                                         String txnType, 
                                         HashMap txnList)
       throws TxnDBObjectParserException {

        TransactionData txnObj = null;

        // create a txn obj with a transaction id for the respective
        // collection items.

        for (int j = 0;j < arr.length;j++)
        {
            txnObj = new TransactionData();

            // Only the id and the target type are set on these transactions, which is enough for
            // remove-flavor collection items.
            txnObj.setId((String) arr[j]);

            if (txnList != null) {
              txnList.put((String)arr[j], txnObj);
            }
            try
            {
                txnObj.setTargetType(txnType);
            }
            catch (InvalidArgumentException ie)
            {
                // A target type rejected by TransactionData is reported as parser error 600.
                throw new TxnDBObjectParserException(600);
            }

            // Add a remove collection item
            bObj.collListAdd(getCollectionItem(null,
                                               txnObj,
                                               false));
        }

    }
   
    
/**
     *  helper method that takes a string (typically the string is the
     *  property for POST data) and encodes the special characters inside,
     *  if any 
     */
    public static String encode(String inStr) 
    {
        if (inStr == null)
        {
            return null;
        }
        StringBuffer outStr = new StringBuffer();
        
        // Each reserved character is replaced by its three-character form, and every other
        // character is copied unchanged. For example, "a|b#c%" becomes "a%01b%00c%02". Because '%'
        // is encoded as well, a literal "%01" in the input becomes "%0201", so it cannot be
        // confused with an encoded pipe.
        StringCharacterIterator iter = new StringCharacterIterator(inStr);
        for (char c = iter.first(); c != StringCharacterIterator.DONE; 
             c = iter.next()) 
        {
            if (c == HASH)
            {
                outStr.append(HASH_REPRES);
            }
            else if (c == PIPE) 
            {
                outStr.append(PIPE_REPRES);
            }
            else if (c == PCT) 
            {
                outStr.append(PCT_REPRES);
            }
            else
            {
                outStr.append(c);
            }
        }
        return outStr.toString();
    }


    public static Object [][] populateBcnDetailtArray(String [] bcnArr,
                                                      String schedDefault,
                                                      int [] schedArr)
    {
      
      // The destination, proxy target and proxy type columns all share one array of nulls, so
      // those three columns are null in every row.
      String [] tm = new String[bcnArr.length];
      String [] destArr = new String[bcnArr.length];
      String [] proxyTarget = destArr;
      String [] proxyType = destArr;
      
      for (int i = 0; i < bcnArr.length; i++ ) {
        tm[i] = schedDefault;
      }
      return populateBcnDetailtArray(bcnArr, destArr, proxyTarget, proxyType, tm, schedArr);
      
    }

    public static Object [][] populateBcnDetailtArray(String [] bcnArr,
                                                      String [] destArr,
                                                      String [] proxyTarget,
                                                      String [] proxyType,
                                                      String [] tm,
                                                      int [] schedArr)
    {
        // Each row holds six slots: beacon, destination, proxy target, proxy type, time zone, and
        // schedule as a string. All input arrays must be at least as long as bcnArr.
        Object [][] maxArr = new Object[bcnArr.length][6];
        for (int i = 0; i < bcnArr.length; i++ ) {
          int which = 0;
          maxArr[i][which++] = bcnArr[i];
          maxArr[i][which++] = destArr[i];
          maxArr[i][which++] = proxyTarget[i];
          maxArr[i][which++] = proxyType[i];
          maxArr[i][which++] = tm[i];
          maxArr[i][which++] = Integer.toString(schedArr[i]);
            
        }
        
        return maxArr;
    }



    public static Object [][] populateBcnThresholdArray(String txnId,
                                                        String scheduleFreq,
                                                        String [] bcnArr,
                                                        String [] metCol,
                                                        int [] fr,
                                                        String [] warnArr,
                                                        String [] critArr)
    {
        Object [][] maxArr = new Object[bcnArr.length][8];

        String warn = null;
        String crit = null;

        for (int i = 0; i < bcnArr.length; i++ ) {          
         
          warn = warnArr[i];
          crit = critArr[i];
          
          int which = 0;
          maxArr[i][which++] = bcnArr[i];
          maxArr[i][which++] = txnId;
          
          maxArr[i][which++] = scheduleFreq;

          maxArr[i][which++] = metCol[i];
       
          // An empty warning or critical string is written as null, so the column is stored as
          // unset rather than as an empty value.
          if (warn.equals("")) maxArr[i][which++] = null;
          else maxArr[i][which++] = warn;
            
          maxArr[i][which++] = Integer.toString(fr[i]);
         
          if (crit.equals("")) maxArr[i][which++] = null;
          else maxArr[i][which++] = crit;

          // The last slot copies slot 5, the frequency written above. For example, fr[i]=300 fills
          // both slot 5 and slot 7 with "300".
          maxArr[i][which] = maxArr[i][5];
        }
        
        return maxArr;
    }
    //Add Transaction level and collection item level properties
   static public void addCollectionProperties(OracleConnection connection, 
                                                HashMap beaconList, 
                                                String txnName, String txnType) 
                                                         throws
                                                 TxnDBObjectParserException
   {
	// Any missing argument or an empty beacon map means there is nothing to do, so the method
	// returns quietly.
	if (connection == null || beaconList == null || 
                               beaconList.size() == 0 || 
                               txnName == null || 
                               txnType == null)
		 return;
	
	// Reads only the REP_ONLY properties of the target with this name and type. Rows with a null
	// name or value are skipped.
	String query = "SELECT property_name, property_value " + 
                       "  FROM mgmt_target_properties tgtProps, mgmt_targets tgt " + 
                       " WHERE tgt.target_guid = tgtProps.target_guid " +
                       "   AND tgt.target_name = ?" + 
                       "   AND tgt.target_type = ?" + 
                       "   AND property_type = 'REP_ONLY' ";
        
	HashMap propList =null;
	OraclePreparedStatement pStmt = null;
	ResultSet rs = null;
	
        try { 
         pStmt = (OraclePreparedStatement)
                   connection.prepareStatement(query);
         pStmt.setString(1, txnName);
         pStmt.setString(2, txnType);
		 
		 rs = pStmt.executeQuery();
		 while (rs != null && rs.next()) {
                       String key = rs.getString(1);
                       String value = rs.getString(2);
                        if (key == null || value == null) {
				  continue;
			}
			if (propList == null) {
			   propList = new HashMap();
			}
			
			propList.put(key, value);
		 }
         } catch (SQLException se) {
			throw new  TxnDBObjectParserException(
				     300, se.getMessage());
         } finally {	
           // The statement and the result set are closed whether or not the query fails.
           JDBCUtil.close(pStmt, rs);
         }	
		 
	 if (propList != null && propList.size() != 0 ) {
		 for (Iterator it = beaconList.values().iterator(); it.hasNext();) {
                   Beacon  bcnObj = (Beacon)it.next();
			// Only add-flavor collection items are extended. For each item, only its first metric
			// collection gets the properties.
			if (bcnObj.hasAddColl()) {
				BeaconCollectionItem[] arr = bcnObj.getAddCollArray();
				if (arr != null && arr.length > 0) {
				    for (int index = 0; index < arr.length; index++) {
					BeaconCollectionItem collItem = (arr[index]);
					if (collItem != null) {
						String collId = collItem.getCollName();
						MetricColl metricColl = null;
					  if (collItem.getMetricCollsEn().hasMoreElements()) {
						metricColl = 
						   (MetricColl)collItem.getMetricCollsEn().nextElement();	
					  }
					  if (metricColl != null) {
						addMetricCollProps(metricColl,collId, propList); 
					  }
					}
				   }
				}
			  }
		 }
         }
   }
   
   private static void addMetricCollProps(MetricColl metricColl, 
                                          String txnId, HashMap propList) 
   {
	   if (metricColl == null || txnId == null || 
	       propList == null || propList.size() == 0)
		   return;
	
	Iterator it = propList.keySet().iterator();
    if (m_log.isDebugEnabled()) {
        m_log.debug("Looping through the properties");
    }
	while (it.hasNext()) {
                  String key = (String)it.next();
	          String value = (String)propList.get(key);
              if (m_log.isDebugEnabled()) {
                m_log.debug(key+"="+value);
                            }
                /** 
		 * this is for metric coll condition, it has only one property
		 * associated with it
		 */
          if (key.equals(txnId+PROP_SEP+OCCURRENCES) || key.equals(OCCURRENCES)) {
            if (m_log.isDebugEnabled()) {
                            m_log.debug("This is condition property");
                        }
                  if (key.equals(OCCURRENCES)) {
              if (m_log.isDebugEnabled()) {
                    m_log.debug("This is target level condition property");
                    }
                if (propList.containsKey(txnId+PROP_SEP+OCCURRENCES)) {/*not a target level
                     			*  but a transaction level */    
		         value = (String)propList.get(txnId+PROP_SEP+OCCURRENCES);   
            if (m_log.isDebugEnabled()) {
                  m_log.debug("Condition also specified at the transaction level "+value);
                        }
                }
            }
            if (value != null){
                  // A non-numeric value stays -1, which is logged and skipped. A literal "-1" is
                  // skipped the same way.
                  int occurrence = -1;
		         try {
		            occurrence = Integer.parseInt(value);
				} catch (NumberFormatException ex) {}
		
				if (occurrence == -1) {
                m_log.error("Invalid property value "+OCCURRENCES+" , "+value);
                continue;
				}
          Vector vCondList = metricColl.getConditions();
            if (vCondList != null) {
                  for (int i = 0; i < vCondList.size(); i++) {
                    Condition condition = (Condition)vCondList.elementAt(i);
            String columnName = condition.getColumnName();
            if (m_log.isDebugEnabled()) {
                    m_log.debug("Condition column name " + columnName);
                }
            // Only the status, avg_response_time and max_response_time conditions are affected,
            // and only those still at the count of 1.
            if ((columnName.equals("status") || columnName.equals("avg_response_time") || 
            	              columnName.equals("max_response_time"))) {
            try { 
	    
                if (condition.getOccurrence() == 1) {
				   if (m_log.isDebugEnabled()) { 
                           m_log.debug("Applying number of occurences");
				   }
          condition.setOccurrence(occurrence);
			}
            } catch (SAXException sex) {
               m_log.error(
                 "Invalid property value "+OCCURRENCES+" , "+value);
            }
           }
          }
        }
            }
               // An occurrences key is never also added as an item property.
               continue;
      }
            if (m_log.isDebugEnabled()) {
        m_log.debug("This is collectio Item Property");
           }
          /** 
	       * The property name may have a transaction id as a prefix,
	       * the part after the separator is the property name
	       */
	      int index = key.indexOf(PROP_SEP);
	      String tmp = key;
	      if (index != -1) {
		       tmp = key.substring(index+1);
	      }
	
	      if (metricColl.getItemProperty(tmp) == null) {/*if property is not already set, which means that
							     * user has not specified it while adding the collection*/
                   if (m_log.isDebugEnabled()) {
			                m_log.debug("This property is not set already.");
		  }
            if (index == -1) {/*This is target name specific property*/
              if (m_log.isDebugEnabled()) {
		                 m_log.debug("This is Target level Property."+
								  " Check if there is transactin level property.");
      }
	          // For a plain target-level name, a value stored under "txnId:name" takes precedence.
	          String pName = txnId+PROP_SEP+tmp;
		    if (propList.containsKey(pName)) {
	    	    value = (String)propList.get(pName);
       }  
              addMetricCollProperty(metricColl, tmp, value);
		    } else {
	            if (m_log.isDebugEnabled()) {
	                 m_log.debug("This is Transaction level Property. This collection txnid = "+txnId);
              }
	            if (m_log.isDebugEnabled()) {
	                 m_log.debug("Key = "+tmp);
        }
	            // A prefixed key is applied only when it starts with this collection's transaction
	            // id. This is a prefix match, so an id that is a prefix of a longer one also
	            // matches.
	            if (key.startsWith(txnId)) {
              if (m_log.isDebugEnabled()) {
                   m_log.debug("Applying the item property");
          }
             addMetricCollProperty(metricColl, tmp, value);
	    }
	   }
      }
        }
   }
   
   public static void addMetricCollProperty(MetricColl metricColl, 
                                            String propName, 
	                                         String propValue) 
   {
	   if (metricColl == null)
		   return;
	try {
		ItemProperty property = new ItemProperty();
		property.setName(propName);
		property.setValue(propValue);
		metricColl.addItemProperty(property);
	   } catch(SAXException sex) {
		// A value that ItemProperty rejects is logged and skipped, and the other properties are
		// still added.
		m_log.error("Invalid property , "+
			propName+" = "+propValue);
	   }	
   }

}
