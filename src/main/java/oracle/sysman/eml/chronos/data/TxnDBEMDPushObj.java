/*
 * Drives the lifecycle of one monitored transaction against the repository by calling EMD_BCNTXN
 * PL/SQL procedures over an Oracle JDBC connection. Where those procedures return beacon rows, it
 * pushes the resulting beacon collections and records their push status. Each procedure call
 * follows the same pattern: check the connection and the ids held in txnData, bind the inputs as
 * strings, STRUCTs or ARRAYs, register out parameters that end with an integer error code and a
 * message, execute, and read the outputs back in registration order. Success is reported as a null
 * return and failure as the Hashtable built by getMainErrorData, except in setThresholds and
 * savePushStatus, which return error text. txnData must be set through the constructor or
 * setTransactionData before any operation, and the operations rebuild beaconDataList, which
 * pushCollection pushes and which getTxnBcnResultsData and getPushMessage read afterwards.
 */
package oracle.sysman.eml.chronos.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.eml.beacon.util.BeaconPush;
import oracle.sysman.eml.chronos.admin.MetaDataUtil;
import oracle.sysman.eml.chronos.util.TargetUtil;
import oracle.sysman.eml.chronos.util.TxnDBEMDObjMapHelper;
import oracle.sysman.eml.chronos.util.TxnDBObjectParserException;
import oracle.sysman.resources.beacon.BeaconResourceBundle;
import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Subclass of MetricBaseObject. The getString, getLocale and target name and type accessors used
 * throughout come from that base class, so the TransactionData constructor copies the
 * transaction's target into it before any push or table rendering.
 */
public class TxnDBEMDPushObj extends MetricBaseObject
{
    /**
     * Shared by all instances. Most methods guard debug and info output with isDebugEnabled or
     * isInfoEnabled, so the concatenated message strings are only built when that level is on.
     */
    private static final Category m_log = Category.getInstance("console.csm.target");

    /**
     * The bundle keys are the fully qualified class names of the resource bundles and are passed
     * as the first argument to getString. The beacon bundle supplies the results table headers,
     * and the website bundle supplies every status and error message.
     */
    private static final String BEACON_RB_KEY = BeaconResourceBundle.class.getName();
    private static final String WEBSITE_RB_KEY = WebsiteResourceBundle.class.getName();

    /**
     * Column type descriptor for the results table. Its length must stay equal to the two column
     * names set in getTxnBcnResultsData and to the two column indexes written there.
     */
    private static final int [] columnTypes = { 0, 0 };
    /**
     * Bound as the push option of EMD_BCN_TXN_CREATE. createTxn passes CREATE_ONLY and
     * createAndPush passes CREATE_AND_PUSH. createTxnData compares the option with equals to
     * decide whether to build the beacon list and whether to unlock the target on failure.
     */
    public static final String CREATE_ONLY = "N";
    public static final String CREATE_AND_PUSH = "Y";
    
    // variables for processStopDelete
    public static final int STOP_MONITOR = 1;
    /**
     * Operation codes for processStopDelete. Only STOP_MONITOR is tested there, so DELETE and any
     * other integer select the delete procedure.
     */
    public static final int DELETE = 2;
    
    /**
     * The transaction being operated on. Its target id and transaction id are bound into each
     * procedure call, and the view, create, modify, start and sync paths write ids, version,
     * definition or steps back into it. Most methods dereference it without a null check, so it
     * must be set first.
     */
    private TransactionData txnData; 
    /**
     * Beacons affected by the last operation, replaced by a new map each time a procedure returns
     * beacon rows. pushCollection pushes it, getTxnBcnResultsData renders it, and getPushMessage
     * looks entries up by beacon name. Null means nothing has been collected, which pushCollection
     * treats as nothing to push.
     */
    private HashMap beaconDataList =null;
    /**
     * Rebuilt from scratch on every call to getTxnBcnResultsData, so the returned table reflects
     * the current beaconDataList.
     */
    private TableUIDataSourceImpl txnBcnResultsData = null;
    boolean isTxnCreated = false; // Set once the create call has been executed
    /**
     * Passed to TargetUtil.unlockTarget on failure paths; it stays null unless setContext is
     * called.
     */
    private ServletContext context = null;
    
    /**
     * Leaves txnData null; setTransactionData must be called before any database operation.
     */
    public TxnDBEMDPushObj() { }
    
    public TxnDBEMDPushObj (TransactionData txn)
    {
        this();
        this.txnData = txn;
        // Copies the transaction's target into the base class, where getTargetName and
        // getTargetType later label the local beacon and set collection properties in
        // pushCollection. A null txn makes this block throw; the exception is only logged, so the
        // object is still built, with txnData null.
        try
        {
            setTargetName(this.txnData.getTargetName());
            setTargetType(this.txnData.getTargetType());            
        }
        catch(Exception e)
        {
            m_log.error("Error creating object.", e);
        }
    }
    
    /**
     * Supplies the servlet context that unlockTarget receives. Set it before running create,
     * modify, start, stop, delete, sync or push, so that their failure paths pass it instead of
     * null.
     */
    public void setContext(ServletContext context)
    {
        this.context = context;
    }
    
    /**
     * True after createTxnData has executed the create procedure; nothing in this class resets it
     * to false.
     */
    public boolean getIsTxnCreated()
    {
        return isTxnCreated;
    }
    
    /**
     * Builds a two-column table of beacon name and push status from beaconDataList, with one row
     * per beacon. With a null or empty list, the table has headers and no rows. Row order follows
     * the HashMap's value iteration order.
     */
    public TableUIDataSourceImpl getTxnBcnResultsData()
    {
        
        // A new model is created on each call, replacing the field, so repeated calls never append
        // rows to an earlier table.
        txnBcnResultsData = new TableUIDataSourceImpl(columnTypes);
        String[] columnNames = { getString(BEACON_RB_KEY, "BEACON"),
                                getString(BEACON_RB_KEY, "STATUS")
                               };
        
        txnBcnResultsData.setColumnNames(columnNames);
        
        if ((beaconDataList != null) && (beaconDataList.size() > 0))
        {
            {
                Collection beacons = beaconDataList.values();
                // Rows are allocated up front for every beacon, and the row counter fills them in
                // iteration order, starting at row zero.
                txnBcnResultsData.addRows(beacons.size());
                // Set the values on the model
                Iterator it = beacons.iterator();  
                int row=0;
                while (it.hasNext())
                {
                    Beacon beacon = (Beacon)it.next();   
                    
                    // A beacon with the same name and type as this target
                    // is shown with the local header
                    if(beacon.getName().equals(getTargetName()) && beacon.getType().equals(getTargetType()))
                    {
                        // A beacon whose name and type both equal this object's target is shown
                        // under the localized local header instead of its own name. For example, a
                        // beacon with the target's name but a different type keeps its own name.
                        String beaconName = getString(WEBSITE_RB_KEY, "LOCAL_HEADER");
                        txnBcnResultsData.setDataAt(row, 0, beaconName);
                        
                        if (m_log.isDebugEnabled())
                        {
                            m_log.debug("Setting the Locale target "+beaconName);
                        }   
                    }
                    else
                    {
                        String beaconName = beacon.getName();
                        txnBcnResultsData.setDataAt(row, 0, beaconName);
                    }                                  
                    
                    String uiStatus = null;
                    // The status column depends only on inSync: true gives the localized success
                    // text and false the failure text. The per-beacon error text is available
                    // separately through getPushMessage.
                    if (beacon.inSync())
                    {
                        uiStatus = getString(WEBSITE_RB_KEY, "SUCCESSFUL"); 
                    }
                    else
                    {
                        uiStatus = getString(WEBSITE_RB_KEY, "FAILED"); 
                    }                               
                    txnBcnResultsData.setDataAt(row, 1, uiStatus);
                    // Advanced after both columns are set, so the next beacon goes to the next
                    // preallocated row.
                    row++;
                }
            }
        }
           
        return txnBcnResultsData;
    }

    public String getPushResultAlternateText()
    {
        return getString(WEBSITE_RB_KEY, "PUSH_RES_ALT_TEXT_MSG");
    }    
        
    /**
     * Replaces the transaction without updating the base class target name and type, unlike the
     * TransactionData constructor.
     */
    public void setTransactionData(TransactionData txnData)
    {
        this.txnData = txnData;
    }    

    public TransactionData getTransactionData()
    {
        return this.txnData;
    }    
    
    /**
     * Stores the caller's map reference. Later operations that collect beacons assign a new map to
     * the field rather than reusing this one.
     */
    public void setBeaconDataList(HashMap beaconList)
    {
        this.beaconDataList = beaconList;
    }  
    
    public HashMap getBeaconData()
    {
        return this.beaconDataList;
    }    
    
    /**
     * Looks up the representative transaction of txnData's target in MGMT_BCN_TXN_DEFN and stores
     * its transaction GUID as txnData's id, so retrieveTxnDetails can follow. Returns null on
     * success. Returns error data when the connection or target id is missing, when no
     * representative row exists, or when any throwable is raised.
     */
    public Hashtable retrieveRepTxnId(OracleConnection conn)
    {

        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug( "Invalid result set "); 
        } 
                
        Hashtable errData = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        // A missing connection is reported as error data rather than thrown; every database method
        // in this class starts with the same check.
        if (conn == null)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_DB_CONNECTION_MSG");              
            errData = getMainErrorData(message); 
            return errData;               
        }

        try
        {
            // The target id is not resolved here from name and type, unlike modify and the monitor
            // methods; a null target id ends the lookup with the target-not-found message.
            if (txnData.getTargetId() == null)
            {
                String message = getString(WEBSITE_RB_KEY, "TARGET_NOT_FOUND_MSG");              
                errData = getMainErrorData(message);
                return errData;
            }               

            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("Query is SELECT TXN_GUID FROM MGMT_BCN_TXN_DEFN WHERE TARGET_GUID = ? AND IS_REPRESENTATIVE = 'Y'"); 
            } 

            String targetId = txnData.getTargetId();
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("Target GUID "+targetId); 
            }                
            // The target id is bound as a parameter, and only rows whose IS_REPRESENTATIVE column
            // equals Y match.
            pStmt = conn.prepareStatement("SELECT TXN_GUID FROM MGMT_BCN_TXN_DEFN WHERE TARGET_GUID = ? AND IS_REPRESENTATIVE = 'Y'");
            pStmt.clearParameters();
            pStmt.setString(1, targetId);                           
            rs = pStmt.executeQuery();      
          
            // A null result set is reported as transaction not found instead of being
            // dereferenced.
            if (rs == null)
            {
                m_log.error( "Invalid result set "); 
                String message = getString(WEBSITE_RB_KEY, "TXN_NOT_FOUND_MSG");              
                errData = getMainErrorData(message);
                return errData;       
            }

            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug( "Executed query "); 
            }             
            
            // Only the first matching row is read and any further rows are ignored. An empty
            // result leaves txnData's id unchanged and returns the not-found message.
            if(rs.next())
            {
                String repTxnId = rs.getString(1);
   
                if (m_log.isDebugEnabled()) 
                { 
                    m_log.debug( "Representative Transaction ID "+repTxnId); 
                }             
                
                // Overwrites any id already held in txnData with the representative one.
                this.txnData.setId(rs.getString(1));     
            } 
            else
            {
                m_log.error( "Invalid result set "); 
                String message = getString(WEBSITE_RB_KEY, "TXN_NOT_FOUND_MSG");              
                errData = getMainErrorData(message);           
            }
        }
        catch (Throwable e)
        {
            // Any throwable, including runtime errors, becomes error data built from its message.
            // A null message falls back to the internal error text in getMainErrorData.
            m_log.error("Got exception", e);
            String message = e.getMessage();
            errData = getMainErrorData(message);             
        }
        finally
        {
            // Statement and result set are closed on every exit from the try block, including the
            // early returns inside it.
            JDBCUtil.close(pStmt, rs);
        }
     
        return errData;
    }
    
    /**
     * Calls EMD_BCN_TXN_VIEW for txnData's target and transaction id, loads the returned
     * definition, thresholds and steps into txnData, and then marks it not dirty. The transaction
     * id must already be set, for example by retrieveRepTxnId or a previous create. Nothing is
     * pushed and the target is never unlocked here.
     */
    public Hashtable retrieveTxnDetails(OracleConnection conn)
    {
               
        Hashtable errData = null;
        OracleCallableStatement cStmt = null;
        
        //Check if the connection is valid
        if (conn == null)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_DB_CONNECTION_MSG");              
            errData = getMainErrorData(message); 
            return errData;               
        }       

        // Checked before the try block, so this check and the connection check return without
        // touching the database.
        if (txnData.getId() == null)
        {
            String message = getString(WEBSITE_RB_KEY, "TXN_NOT_FOUND_MSG");              
            errData = getMainErrorData(message);
            return errData;             
        }
        
        //The query to call EMD_BCNTXN.EMD_BCN_TXN_VIEW
        String query = null;
        Object[] beacons = null;        

        try
            {
                if (txnData.getTargetId() == null)
                {
                    String message = getString(WEBSITE_RB_KEY, "TARGET_NOT_FOUND_MSG");              
                    errData = getMainErrorData(message);
                    return errData;
                }               
                
                // Seven placeholders: target id and transaction id in, then the definition struct,
                // step array, threshold array, error code and message out.
                query = "BEGIN EMD_BCNTXN.EMD_BCN_TXN_VIEW(?,?,?,?,?,?,?); END; ";
                
                if (m_log.isDebugEnabled()) 
                { 
                    m_log.debug("Query is "+query); 
                } 
            
                // The cast to OracleCallableStatement gives access to getSTRUCT, getARRAY and
                // setSTRUCT, which this class uses for the object-typed parameters.
                cStmt = (OracleCallableStatement)conn.prepareCall(query);
                // Clear parameters
                cStmt.clearParameters();

                //set the bind number
                int iBind = 1;       

                // Set the target id;
                cStmt.setString(iBind++, txnData.getTargetId()); 

                // Set the transaction level id
                cStmt.setString(iBind++, txnData.getId());             
                
                // Out parameter positions are fixed relative to the two inputs: struct at 3, steps
                // at 4, thresholds at 5, error code at 6 and message at 7. The reads after execute
                // must use the same order.
                int iStructBndIdx = iBind++;
                int iParamsBndIdx = iBind++;
                int iThreshBndIdx = iBind++;                
                int iErrBndIdx    = iBind++;
                int iMsgBndIdx    = iBind;
                               
                                
                // The type names must match the database object types exactly, because the driver
                // uses them to describe the returned struct and collections.
                cStmt.registerOutParameter(iStructBndIdx, java.sql.Types.STRUCT, "MGMT_BCNTXN");
                cStmt.registerOutParameter(iParamsBndIdx, java.sql.Types.ARRAY, "MGMT_BCNTXN_STEP_ARRAY");
                cStmt.registerOutParameter(iThreshBndIdx, java.sql.Types.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");
                cStmt.registerOutParameter(iErrBndIdx, java.sql.Types.INTEGER);
                cStmt.registerOutParameter(iMsgBndIdx, java.sql.Types.VARCHAR);


               
                //Find the start time
                java.util.Date startTime = new Date(System.currentTimeMillis());
                if (m_log.isInfoEnabled())
                {
                    m_log.info("==================================");  
                    m_log.info("PL/SQL statment EMD_BCN_TXN_VIEW:  " + query);
                }
                cStmt.execute();
                if (m_log.isInfoEnabled())
                {
                    //Find the elapsed time
                    java.util.Date endTime = new Date(System.currentTimeMillis());
                    // Elapsed time is only logged at info level. The millisecond difference is
                    // divided by 1000.0f, so a call taking 1500 ms is logged as 1.5 seconds.
                    float elapsedTimeInSeconds = ((endTime.getTime() 
                                                   - startTime.getTime())
                                                  /1000.0f);
                    m_log.info("   Elapsed Time:  " + elapsedTimeInSeconds
                               + " seconds");  
                    m_log.info("==================================");  
                }
                
                // Read the out parameters
                STRUCT beacon = null;
                Object [] steps = null;
                Object [] threshold = null;
                int errNo = 0; 
                String errMsg = null;
                
                // init binding
                iBind = iStructBndIdx;
                // Reading restarts at the struct index and advances in registration order, so each
                // getter reads the parameter it expects.
                beacon = (STRUCT) cStmt.getSTRUCT(iBind++);
                ARRAY sa1 = (ARRAY) cStmt.getARRAY(iBind++);
                // A null step or threshold array makes getArray throw, and the Throwable handler
                // reports that as error data.
                steps = (Object [])sa1.getArray();

                ARRAY sa2 = (ARRAY) cStmt.getARRAY(iBind++);
                threshold = (Object [])sa2.getArray();                

                // Get the Error Info
                errNo = cStmt.getInt(iBind++);
                errMsg = cStmt.getString(iBind);
                
                // Close the statement before using the con for data retrieval
                cStmt.close();               
                
                // A nonzero code from the procedure returns before any population, so txnData
                // keeps its previous contents. parseError turns the code into a localized message.
                if(errNo != 0)
                {
                    m_log.error("Got Error: Code "+errNo);
                    errMsg =  parseError(errNo, errMsg);  
                    m_log.error("Error Message "+errMsg);  
                    errData = getMainErrorData(errMsg);
                    return errData; 
                }
                
                //Populate txn Objects with Data
                TxnDBEMDObjMapHelper.populateTxnDefnData(beacon, txnData);                
                // After the definition is copied from the struct, the thresholds and then the
                // steps are populated from the converted arrays.
                TxnDBEMDObjMapHelper.populateDefTxnTresh(threshold, txnData);
                TxnDBEMDObjMapHelper.populateStepsData(steps, txnData);

                // Clearing the dirty flag marks txnData as matching what the repository returned.
                txnData.setDirty(false);
            }
            catch (Throwable e) 
            {
                m_log.error("Exception caught!", e);
                String message = e.getMessage(); 
                errData = getMainErrorData(message);
                return errData; 
            } 
            finally
            {
                // Closes the statement on every exception path as well as after the explicit
                // close.
                JDBCUtil.close(cStmt);
            }
                
        return errData;   
    }    
     
    /**
     * Creates the transaction with the push option set, then pushes the beacon collection that
     * createTxnData assembled. A create failure is returned unchanged and skips the push. Null
     * means both the create and the push succeeded.
     */
    public Hashtable createAndPush(OracleConnection conn)
    {
        Hashtable errData = null;
        
        try
        {
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("CREATING WITH PUSH "); 
            }                  
            
            errData = createTxnData(CREATE_AND_PUSH, conn);
            
            if (errData != null)
            {
                return errData;
            }
                                
            // Pushes beaconDataList and saves each beacon's push status. pushCollection catches
            // its own exceptions and returns error data.
            errData = pushCollection(conn);   
        }
        catch(Throwable e)
        {
            // Reached only for throwables that escape both calls. The target is unlocked, and a
            // nonzero unlock code replaces the exception text; for example, code 5 gives the
            // localized target-in-use message.
            int errCode = TargetUtil.unlockTarget(this.context, conn, txnData.getTargetId());

            String message = null;
            if ( errCode != 0 )
            {
                message =  parseError(errCode, e.getMessage());
            }
            else
            {
                message = e.getMessage(); 
            }
            m_log.error("Error Message "+message);
            m_log.error("Caught Exception "+e);
            errData = getMainErrorData(message);
        }
        
        return errData;
    }
    
    /**
     * Creates the transaction without requesting a push. No beacon list is built, and a failure
     * does not unlock the target.
     */
    public Hashtable createTxn(OracleConnection conn)
    {
        return  createTxnData(CREATE_ONLY, conn);
    }
    
    /**
     * Converts txnData into database object forms and calls EMD_BCN_TXN_CREATE. On success it
     * stores the new transaction id and version in txnData. When pushOption is CREATE_AND_PUSH, it
     * also builds beaconDataList from the returned beacons without pushing it. Returns null on
     * success or error data.
     */
    public Hashtable createTxnData(String pushOption, OracleConnection conn)
    {
        Hashtable errData = null;
        
        OracleCallableStatement cStmt = null;

        Object [] beacons = null;         
        
        //The query to call EMD_BCNTXN.EMD_BCN_TXN_CREATE
        String query = null;
      
        //Check if the connection is valid
        if (conn == null)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_DB_CONNECTION_MSG");              
            errData = getMainErrorData(message); 
            return errData;               
        }
        
        boolean isError = false;
        try
        { 
            // The conversions run before the target check, so a TxnDBObjectParserException from an
            // invalid definition, step or threshold is reported even when the target id is also
            // missing.
            Object[][] paramObjs = TxnDBEMDObjMapHelper.getStepsDBObjArray(txnData); 
            Object[]   prgDefObj = TxnDBEMDObjMapHelper.getTxnDefnDBObj (txnData);
            Object[][] bcnStats  = TxnDBEMDObjMapHelper.getTxnThrDBObjArray(txnData);              
                
            if (txnData.getTargetId() == null)
            {
                String message = getString(WEBSITE_RB_KEY, "TARGET_NOT_FOUND_MSG");              
                errData = getMainErrorData(message); 
                return errData;                
            }
            
            // Ten placeholders: target id, definition struct, step array, threshold array and push
            // option in, then transaction id, version, beacon array, error code and message out.
            query = "BEGIN EMD_BCNTXN.EMD_BCN_TXN_CREATE(?,?,?,?,?,?,?,?,?,?); END;";
           
            if (m_log.isDebugEnabled()) 
            {
                m_log.debug("Query is "+query); 
            }            
                    
            cStmt = (OracleCallableStatement)conn.prepareCall(query); 

            if (m_log.isDebugEnabled()) 
            {
                m_log.debug("Target "+txnData.getTargetName());
                m_log.debug("Txn Nmae "+txnData.getName());                
                m_log.debug("Txn count "+txnData.getNumberOfSteps());                
            }            

            // Clear parameters
            cStmt.clearParameters();

            //set the bind number
            int iBind = 1;       
            int iTxnId = 0;
            int iVerId = 0;
            STRUCT struct = null;
            ARRAY threshold = null;
            ARRAY beaconStruct = null;
            // Set the target id;
            cStmt.setString(iBind++, txnData.getTargetId());

                            
            // Transaction definition
            StructDescriptor defStructDesc = StructDescriptor.createDescriptor("MGMT_BCNTXN", conn);
            // The attribute values from getTxnDefnDBObj are wrapped in the MGMT_BCNTXN descriptor
            // looked up on this connection, so their order must match that type's attributes.
            struct = new STRUCT(defStructDesc, conn, prgDefObj);
            cStmt.setSTRUCT(iBind++,struct );
            
            // Transaction steps
            ArrayDescriptor txnStepDesc = ArrayDescriptor.createDescriptor("MGMT_BCNTXN_STEP_ARRAY", conn);
            ARRAY stepsDef = new ARRAY(txnStepDesc, conn, paramObjs);
            cStmt.setARRAY(iBind++,stepsDef );
            
            // Thresholds
            ArrayDescriptor arrDesc = ArrayDescriptor.createDescriptor("MGMT_BCN_THRESHOLD_ARRAY", conn);
            threshold = new ARRAY(arrDesc, conn, bcnStats);
            cStmt.setARRAY(iBind++, threshold);                            
 
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug( "FOR PUSH " + pushOption ); 
            }
            // Push option
            cStmt.setString(iBind++, pushOption);            

            // Out positions follow the five inputs: transaction id at 6, version at 7, beacon
            // array at 8, error code at 9 and message at 10.
            int iTxnIdBindIdx = iBind++;
            int iVerIdBindIdx = iBind++;
            int iBeaconArrayIdx = iBind++; 
            int iErrBndIdx = iBind++;
            int iMsgBndIdx = iBind;
                            
            cStmt.registerOutParameter(iTxnIdBindIdx, java.sql.Types.VARCHAR);
            cStmt.registerOutParameter(iVerIdBindIdx, java.sql.Types.INTEGER);
            cStmt.registerOutParameter(iBeaconArrayIdx,
                                       java.sql.Types.ARRAY, 
                                       "MGMT_BCN_ARRAY");            
            cStmt.registerOutParameter(iErrBndIdx, 
                                       java.sql.Types.INTEGER);
            cStmt.registerOutParameter(iMsgBndIdx, 
                                       java.sql.Types.VARCHAR);
            
            //Find the start time
            java.util.Date startTime = new Date(System.currentTimeMillis());
            if (m_log.isInfoEnabled())
            {
                m_log.info("==================================");  
                m_log.info("PL/SQL statment EMD_BCN_TXN_CREATE:  " + query);
            }
            // After execute, the out values are read before the statement is closed explicitly;
            // the finally block closes it again.
            cStmt.execute();
            if (m_log.isInfoEnabled())
            {
                //Find the elapsed time
                java.util.Date endTime = new Date(System.currentTimeMillis());
                float elapsedTimeInSeconds = ((endTime.getTime() 
                                                   - startTime.getTime())
                                                  /1000.0f);
                m_log.info("   Elapsed Time:  " + elapsedTimeInSeconds
                               + " seconds");  
                m_log.info("==================================");  
            }
            // Get the txn id, version id and error info
            String errMsg = null;
            int errNo = 0;            

            if (errNo == 0)
            {
                isTxnCreated = true;
                                
            }  
            // init binding
            iBind = iTxnIdBindIdx;
            // Out values are read in registration order, starting at the transaction id index.
            String txnId = cStmt.getString(iBind++);
            int txnVersion = cStmt.getInt(iBind++);
            // Beacon list returned for the push
            ARRAY bc = cStmt.getARRAY(iBind++);
            errNo = cStmt.getInt(iBind++);
            errMsg = cStmt.getString(iBind); 

            cStmt.close();
           
            // A nonzero code returns before the id and version are stored and before any beacons
            // are collected.
            if (errNo != 0)
            {
                m_log.error("Got Error: Code "+errNo);
                errMsg =  parseError(errNo, errMsg);              
                m_log.error("Error Message "+errMsg); 
                errData = getMainErrorData(errMsg);  
                return errData;
            }    
            
            // The generated id and version are stored only after a zero error code, so later calls
            // such as pushCollection work with the new transaction.
            txnData.setId(txnId);
            txnData.setVersion(txnVersion);
            
            if(pushOption.equals(CREATE_AND_PUSH))
            {
                beacons = null;

                // With a push requested, a null beacon array is treated as an error, and isError
                // then unlocks the target.
                if (bc != null)
                {
                    beacons = (Object [])bc.getArray(); 
                    
                    beaconDataList = new HashMap();  // List of Beacon Objects
                    
                    // tmpMap holds only this transaction, keyed by its id. It is passed to the
                    // helper together with the returned beacon rows and the fresh beaconDataList
                    // that the helper fills.
                    HashMap tmpMap = new HashMap();
                    tmpMap.put(txnData.getId(), txnData);
                    TxnDBEMDObjMapHelper.populateBcnCollData(beacons, tmpMap, true, beaconDataList, conn);               
                }
                else
                {
                    errData = getMainErrorData("INVALID_BEACON_DATA_MSG");    
                    if (m_log.isDebugEnabled()) 
                    { 
                        m_log.debug("CREATING WITH PUSH DIDNOT RETURN EMD LIST"); 
                    }                  
                    // isError makes the finally block unlock the target before the error data is
                    // returned.
                    isError = true;                   
                    return errData;
                }
            }

        }       
        catch( TxnDBObjectParserException parserE) 
        { 
            // Parser failures are mapped through getTxnDBParserError to a resource key, which is
            // then localized from the website bundle.
            isError = true;
            m_log.error("Caught exception!", parserE);
            String pError = TxnDBObjectParserException.getTxnDBParserError(parserE);
            errData =  getMainErrorData(getString(WEBSITE_RB_KEY, pError));
        }        
        catch (Throwable e) 
        { 
            isError = true;
            m_log.error("Caught exception!", e);
            String message = e.getMessage();
            errData =  getMainErrorData(message);
        }
        finally
        {  
            JDBCUtil.close(cStmt);
            // Only a push-mode create unlocks on failure; create-only failures leave the target as
            // it is. The returned unlock code is not used.
            if(pushOption.equals(CREATE_AND_PUSH) && isError == true)
            {
                int errCode = TargetUtil.unlockTarget(this.context, conn, txnData.getTargetId());
            }
        }
        return errData; 
    }
    
    /**
     * Converts txnData and calls EMD_BCN_TXN_MODIFY, then stores the new version. When the
     * procedure returns a non-empty beacon array, it rebuilds beaconDataList and pushes it.
     * Requires a non-empty transaction id, and resolves the target id from name and type when it
     * is missing.
     */
    public Hashtable modifyTxnData(OracleConnection conn)
    {
        Hashtable errData = null;
        
        OracleCallableStatement cStmt = null;

        //Check if the connection is valid
        if (conn == null)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_DB_CONNECTION_MSG");              
            errData = getMainErrorData(message); 
            return errData;               
        }
        
        //transaction id must be valid for doing an edit
        if (txnData.getId() == null || txnData.getId().length() <= 0)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_TXN_ID_MSG");              
            errData = getMainErrorData(message); 
            return errData;                 
        }
        
        //The query to call EMD_BCNTXN.EMD_BCN_TXN_MODIFY
        String query = null;
      
        boolean isError = false;
        try
        { 
            // These are the same conversions as in createTxnData; parser errors are caught below
            // and unlock the target.
            Object[][] paramObjs = TxnDBEMDObjMapHelper.getStepsDBObjArray(txnData); 
            Object[]   prgDefObj = TxnDBEMDObjMapHelper.getTxnDefnDBObj (txnData);
            Object[][] bcnStats  = TxnDBEMDObjMapHelper.getTxnThrDBObjArray(txnData);              
                
            if (txnData.getTargetId() == null)
            {
                // The resolved id is cached in txnData, so later calls skip this lookup. If it
                // still resolves to null, the method returns target not found.
                txnData.setTargetId(MetaDataUtil.getTargetId(txnData.getTargetName(), 
                                                             txnData.getTargetType(), 
                                                             conn));                  
            }     
            
            if (txnData.getTargetId() == null)
            {
                String message = getString(WEBSITE_RB_KEY, "TARGET_NOT_FOUND_MSG");              
                errData = getMainErrorData(message); 
                return errData;                  
            }
            
            //call the modify proc here
            query = "BEGIN EMD_BCNTXN.EMD_BCN_TXN_MODIFY(?,?,?,?,?,?,?,?); END; ";
           
            if (m_log.isDebugEnabled()) 
            {
                m_log.debug("Query is "+query); 
            }            
                    
            cStmt = (OracleCallableStatement)conn.prepareCall(query); 
            // Clear parameters
            cStmt.clearParameters();

            //set the bind number
            int iBind = 1;       
            int iVerId = 0;
            STRUCT struct = null;
            ARRAY threshold = null;
            ARRAY beaconStruct = null;
            // Set the target id;
            cStmt.setString(iBind++, txnData.getTargetId());

                            
            // Transaction definition
            StructDescriptor defStructDesc = StructDescriptor.createDescriptor("MGMT_BCNTXN", conn);
            struct = new STRUCT(defStructDesc, conn, prgDefObj);
            cStmt.setSTRUCT(iBind++,struct );
            
            // Transaction steps
            ArrayDescriptor txnStepDesc = ArrayDescriptor.createDescriptor("MGMT_BCNTXN_STEP_ARRAY", conn);
            ARRAY stepsDef = new ARRAY(txnStepDesc, conn, paramObjs);
            cStmt.setARRAY(iBind++,stepsDef );
            
            // Thresholds
            ArrayDescriptor arrDesc = ArrayDescriptor.createDescriptor("MGMT_BCN_THRESHOLD_ARRAY", conn);
            threshold = new ARRAY(arrDesc, conn, bcnStats);
            cStmt.setARRAY(iBind++, threshold);
   
            // Four inputs, with no push option, so the out positions are version at 5, beacon
            // array at 6, error code at 7 and message at 8.
            int iVerIdBindIdx = iBind++;
            int iBeaconArrayIdx = iBind++;               
            int iErrBndIdx = iBind++;
            int iMsgBndIdx = iBind;

            cStmt.registerOutParameter(iVerIdBindIdx, java.sql.Types.INTEGER);
            cStmt.registerOutParameter(iBeaconArrayIdx,
                                       java.sql.Types.ARRAY, 
                                       "MGMT_BCN_ARRAY");            
            cStmt.registerOutParameter(iErrBndIdx, 
                                       java.sql.Types.INTEGER);
            cStmt.registerOutParameter(iMsgBndIdx, 
                                       java.sql.Types.VARCHAR);
            
            //Find the start time
            java.util.Date startTime = new Date(System.currentTimeMillis());
            if (m_log.isInfoEnabled())
            {
                m_log.info("==================================");  
                m_log.info("PL/SQL statment :  " + query);
            }
            cStmt.execute();
            if (m_log.isInfoEnabled())
            {
                //Find the elapsed time
                java.util.Date endTime = new Date(System.currentTimeMillis());
                float elapsedTimeInSeconds = ((endTime.getTime() 
                                                   - startTime.getTime())
                                                  /1000.0f);
                m_log.info("   Elapsed Time:  " + elapsedTimeInSeconds
                               + " seconds");  
                m_log.info("==================================");  
            }
            // Get the version id and error info
            String errMsg = null;
            int errNo = 0;
            
            // Get the Version Id
            int iBind1 = iVerIdBindIdx;
            // Only a version is returned; a modify leaves the transaction id unchanged.
            int txnVersion = cStmt.getInt(iBind1++);
            
            // Beacon list returned for the push
            Object [] bc = null;
            ARRAY array = cStmt.getARRAY(iBind1++);
            // A null beacon array is accepted here and means nothing is pushed.
            if (array != null)
            {
                bc = (Object [])array.getArray(); 
            }

            // Get the Error Info
            errNo = cStmt.getInt(iBind1++);
            errMsg = cStmt.getString(iBind1);
            cStmt.close();
            //exception 
            if (errNo != 0)
            {
                m_log.error("Got Error: Code "+errNo);
                errMsg =  parseError(errNo, errMsg) ;              
                m_log.error("Error Message "+errMsg);  
                errData = getMainErrorData(errMsg);
                return errData;
            }
            
            // The version is stored only after a zero error code.
            txnData.setVersion(txnVersion);
                       
            //beacon array non null, then create a collection and push it
            if (bc != null && bc.length > 0)
            {
                // push collection
                HashMap tmpMap = new HashMap();     //tmpMap of Txn Objects      
                // When the beacon array has at least one element, the helper builds a fresh
                // beaconDataList for this single transaction, which is pushed right away. An empty
                // or null array returns null with nothing pushed.
                tmpMap.put(txnData.getId(), txnData);                
                
                beaconDataList = new HashMap();     
                TxnDBEMDObjMapHelper.populateBcnCollData(bc, tmpMap, true, beaconDataList, conn);    
                // pushCollection's result becomes this method's result, and pushCollection unlocks
                // the target itself when it catches an exception.
                errData = pushCollection(conn);  
            }
        }       
        catch( TxnDBObjectParserException parserE) 
        { 
            isError = true;
            m_log.error("Caught exception!", parserE);
            String pError = TxnDBObjectParserException.getTxnDBParserError(parserE);
            errData =  getMainErrorData(getString(WEBSITE_RB_KEY, pError));
        }        
        catch (Throwable e) 
        { 
            isError = true;
            m_log.error("Caught exception!", e);
            String message = e.getMessage();
            errData =  getMainErrorData(message);    
        }
        finally
        {  
            JDBCUtil.close(cStmt);
            // Unlocking here covers the exceptions caught above.
            if (isError == true)
            {
                int errCode = TargetUtil.unlockTarget(this.context, conn, txnData.getTargetId()); 
            }
        }
        return errData; 
    }  

    /**
     * Calls EMD_BCN_TXN_START_MONITOR and refreshes txnData's definition and steps from the
     * result. It then rebuilds beaconDataList from the returned beacon details and thresholds and
     * pushes it. Requires a non-empty transaction id, and resolves the target id from name and
     * type when it is missing.
     */
    public Hashtable processStartMonitor(OracleConnection conn)
    {
        Hashtable errData = null;
        OracleCallableStatement cStmt = null;
      
        //Check if the connection is valid
        if (conn == null)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_DB_CONNECTION_MSG");              
            errData = getMainErrorData(message); 
            return errData;               
        }
        
        //transaction id must be valid
        if (txnData.getId() == null || txnData.getId().length() <= 0)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_TXN_ID_MSG");              
            errData = getMainErrorData(message); 
            return errData;               
        }
      
        m_log.error("Inside processStartMonitor ***"); 
        boolean isError = false;
        //The query to call startMonitor
        String query = null;
        try
            {
                if (txnData.getTargetId() == null)
                {
                    txnData.setTargetId(MetaDataUtil.getTargetId(txnData.getTargetName(), 
                                                                 txnData.getTargetType(), 
                                                                 conn)); 
                }  
            
                if (txnData.getTargetId() == null)
                {
                    String message = getString(WEBSITE_RB_KEY, "TARGET_NOT_FOUND_MSG");              
                    errData = getMainErrorData(message); 
                    return errData;               
                }                
                
                // Eight placeholders: target id and transaction id in, then definition struct,
                // step array, beacon detail array, threshold array, error code and message out.
                query = "BEGIN   EMD_BCNTXN.EMD_BCN_TXN_START_MONITOR(?, ?, ?, ?, ?, ?, ?, ? ); END;";
                
                if (m_log.isDebugEnabled()) 
                { 
                    m_log.debug("Query is "+query); 
                } 

                cStmt = (OracleCallableStatement)conn.prepareCall(query);
                // Clear parameters
                cStmt.clearParameters();

                //set the bind number
                int iBind = 1;
                // set the target id
                cStmt.setString(iBind++,txnData.getTargetId());
                // Add the transaction id
                cStmt.setString(iBind++, txnData.getId());            
                
                // Out positions: struct at 3, steps at 4, details at 5, thresholds at 6, error
                // code at 7 and message at 8.
                int iStructBndIdx   = iBind++;    
                int iParamsBndIdx   = iBind++;    
                int iDetailsBndIdx  = iBind++;                    
                int iThrBndIdx  = iBind++;
                int iErrBndIdx      = iBind++;             
                int iMsgBndIdx      = iBind;                     
               
                cStmt.registerOutParameter(iStructBndIdx, java.sql.Types.STRUCT, "MGMT_BCNTXN");                   
                cStmt.registerOutParameter(iParamsBndIdx, java.sql.Types.ARRAY, "MGMT_BCNTXN_STEP_ARRAY"); 
                cStmt.registerOutParameter(iDetailsBndIdx, java.sql.Types.ARRAY, "MGMT_BCN_DETAIL_ARRAY");                  
                cStmt.registerOutParameter(iThrBndIdx, java.sql.Types.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");  
                cStmt.registerOutParameter(iErrBndIdx, java.sql.Types.INTEGER);
                cStmt.registerOutParameter(iMsgBndIdx, java.sql.Types.VARCHAR);
               
                //Find the start time
                java.util.Date startTime = new Date(System.currentTimeMillis());
                if (m_log.isInfoEnabled())
                {
                    m_log.info("==================================");  
                    m_log.info("PL/SQL statment :  " + query);
                }
                // Execute the query
                cStmt.execute();
                
                if (m_log.isInfoEnabled())
                {
                    //Find the elapsed time
                    java.util.Date endTime = new Date(System.currentTimeMillis());
                    float elapsedTimeInSeconds = ((endTime.getTime() 
                                                   - startTime.getTime())
                                                  /1000.0f);
                    m_log.info("   Elapsed Time:  " + elapsedTimeInSeconds
                               + " seconds");
                    m_log.info("==================================");  
                }

                // Read the out parameters
                STRUCT struct = null;
                Object [] paramObjs = null;
                Object [] detailObjs = null;
                Object [] threshObjs = null;
                int errNo = 0; 
                String errMsg = null;
                
                // init binding
                int iBind1 = iStructBndIdx;
                
                struct = (STRUCT) cStmt.getSTRUCT(iBind1++);
                ARRAY beacon = cStmt.getARRAY(iBind1++);
                // Each returned collection may be null, in which case the matching Object array
                // stays null and is handed to the helpers as null.
                if (beacon != null)
                {
                    paramObjs = (Object [])beacon.getArray();
                }
    
                ARRAY beacondetails = cStmt.getARRAY(iBind1++);
                if (beacondetails != null)
                {
                    detailObjs = (Object [])beacondetails.getArray(); 
                }
    
                ARRAY beaconthresh = cStmt.getARRAY(iBind1++);
                if (beaconthresh != null)
                {
                    threshObjs = (Object [])beaconthresh.getArray(); 
                }
                // Get the Error Info
                errNo = cStmt.getInt(iBind1++);
                errMsg = cStmt.getString(iBind1);

                
                // Close the statement
                cStmt.close();               

                // A nonzero code returns before txnData or beaconDataList are touched.
                if (errNo != 0)
                {
                    m_log.error("Got Error: Code "+errNo);
                    errMsg =  parseError(errNo, errMsg);               
                    m_log.error("Error Message "+errMsg); 
                    errData = getMainErrorData(errMsg);
                    return errData;
                }
                
                //Populate the data
                TxnDBEMDObjMapHelper.populateTxnDefnData(struct, txnData);
                // The steps are refreshed right after the definition. The threshold array is not
                // applied to txnData here; it is used together with the details to build the
                // beacon list.
                TxnDBEMDObjMapHelper.populateStepsData(paramObjs, txnData);
                
                HashMap tmpMap = new HashMap();     //tmpMap of Txn Objects      
                tmpMap.put(txnData.getId(), txnData);
                
                beaconDataList = new HashMap();     
                // The helper combines the details and thresholds with this single transaction into
                // the new beaconDataList.
                TxnDBEMDObjMapHelper.populateBcnThreshCollData(detailObjs, threshObjs, true, tmpMap, beaconDataList, conn);    
                // Unlike the stop, delete and sync paths, no empty-array check precedes this push.
                errData = pushCollection(conn);                                                                                    
            }
            catch (TxnDBObjectParserException parserE) 
            { 
                isError = true;
                m_log.error("Caught exception!", parserE);
                String pError = TxnDBObjectParserException.getTxnDBParserError(parserE);
                errData =  getMainErrorData(getString(WEBSITE_RB_KEY, pError));
            }
            catch (Throwable e) 
            {
                isError = true;
                m_log.error("Caught exception!", e);
                String message = e.getMessage(); 
                errData = getMainErrorData(message);
            } 
            finally
            {
                JDBCUtil.close(cStmt);
                if (isError == true)
                {
                    int errCode = TargetUtil.unlockTarget(this.context, conn, txnData.getTargetId());                         
                }
            }
        
        return errData;    
    }
  
    /**
     * Stops monitoring or deletes the transaction depending on opType, then pushes the beacon
     * collection built from the beacon array the procedure returns. Both procedures share the same
     * five-parameter layout, so one binding sequence serves both.
     */
    public Hashtable processStopDelete(int opType, OracleConnection conn)
    {
        Hashtable errData = null;

        OracleCallableStatement cStmt = null;

        //Check if the connection is valid
        if (conn == null)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_DB_CONNECTION_MSG");              
            errData = getMainErrorData(message); 
            return errData;               
        }
        
        //transaction id must be valid
        if (txnData.getId() == null || txnData.getId().length() <= 0)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_TXN_ID_MSG");              
            errData = getMainErrorData(message); 
            return errData;               
        }
      
        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("Inside processStopDelete ***"); 
        }
        boolean isError = false;
        //The query to call the stop monitor or delete proc
        String query = null;
        try
        {
            if (txnData.getTargetId() == null)
            {
                txnData.setTargetId(MetaDataUtil.getTargetId(txnData.getTargetName(), 
                                                        txnData.getTargetType(), 
                                                        conn)); 
            }   
            
            if (txnData.getTargetId() == null)
            {
                String message = getString(WEBSITE_RB_KEY, "TARGET_NOT_FOUND_MSG");              
                errData = getMainErrorData(message); 
                return errData;               
            } 
            
            // Only STOP_MONITOR selects the stop procedure. DELETE and any other value call
            // delete; for example, opType 0 deletes.
            if (opType == TxnDBEMDPushObj.STOP_MONITOR)
            {
                query = "BEGIN   EMD_BCNTXN.EMD_BCN_TXN_STOP_MONITOR(?, ?, ?, ?, ? ); END;";
            }
            else
            {
                query = "BEGIN   EMD_BCNTXN.EMD_BCN_TXN_DELETE(?, ?, ?, ?, ? ); END;";
            }
            
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("Query is "+query); 
            } 
                    
            cStmt = (OracleCallableStatement)conn.prepareCall(query);
            
            // Clear parameters
            cStmt.clearParameters();

            //set the bind number
            int iBind = 1;
            // set the target id
            cStmt.setString(iBind++,txnData.getTargetId());
            // Add the transaction id
            cStmt.setString(iBind++, txnData.getId());                

            // Out positions: beacon array at 3, error code at 4 and message at 5.
            int iBeaconBindIdx  = iBind++;             
            int iErrBndIdx  = iBind++;             
            int iMsgBndIdx  = iBind;                     
            
            cStmt.registerOutParameter(iBeaconBindIdx, java.sql.Types.ARRAY, "MGMT_BCN_ARRAY");  
            cStmt.registerOutParameter(iErrBndIdx, java.sql.Types.INTEGER);
            cStmt.registerOutParameter(iMsgBndIdx, java.sql.Types.VARCHAR);
            
            //Find the start time
            java.util.Date startTime = new Date(System.currentTimeMillis());
            if (m_log.isInfoEnabled())
            {
                m_log.info("==================================");  
                m_log.info("PL/SQL statment :  " + query);
            }
            cStmt.execute();
                
                if (m_log.isInfoEnabled())
                {
                    //Find the elapsed time
                    java.util.Date endTime = new Date(System.currentTimeMillis());
                    float elapsedTimeInSeconds = ((endTime.getTime() 
                                                   - startTime.getTime())
                                                  /1000.0f);
                    m_log.info("   Elapsed Time:  " + elapsedTimeInSeconds
                               + " seconds");
                    m_log.info("==================================");  
                }

                // Read the out parameters
                Object [] bc = null;
                int errNo = 0; 
                String errMsg = null;
                
                // init binding
                int iBind1 = iBeaconBindIdx;
                ARRAY beaconOut = cStmt.getARRAY(iBind1++);

                if (beaconOut != null)
                {
                    bc = (Object [])beaconOut.getArray();
                }
                
                // Get the Error Info
                errNo = cStmt.getInt(iBind1++);
                errMsg = cStmt.getString(iBind1);

                // Close the statement
                cStmt.close();               
                if (errNo != 0)
                {
                    m_log.error("Got Error: Code "+errNo);
                    errMsg =  parseError(errNo, errMsg);                       
                    m_log.error("Error Message "+errMsg); 
                    errData = getMainErrorData(errMsg);
                    return errData;
                }
                
                // A null beacon array ends the call with success and no push; beaconDataList keeps
                // whatever an earlier operation left in it.
                if(bc == null)
                {
                    return null;
                }                
                HashMap tmpMap = new HashMap();     //tmpMap of Txn Objects      
                tmpMap.put(txnData.getId(), txnData);
                
                beaconDataList = new HashMap();     
                // The same helper is called with false here, where create and modify pass true.
                TxnDBEMDObjMapHelper.populateBcnCollData(bc, tmpMap, false,  beaconDataList, conn);
                errData = pushCollection(conn); 
              
        }
        catch (TxnDBObjectParserException parserE) 
        { 
            isError = true;
            m_log.error("Caught exception!", parserE);
            String pError = TxnDBObjectParserException.getTxnDBParserError(parserE);
            errData =  getMainErrorData(getString(WEBSITE_RB_KEY, pError));
        }
        catch (Throwable e) 
        {
            isError = true;
            m_log.error("Caught exception!", e);
            String message = e.getMessage();  
            errData = getMainErrorData(message);
        } 
        finally
        {
            JDBCUtil.close(cStmt);
            if (isError == true)
            {
                int errCode = TargetUtil.unlockTarget(this.context, conn, txnData.getTargetId());  
            }
        }
        return errData;   
        
    }
  
    /**
     * Calls EMD_BCN_TXN_SYNCHRONIZE and, depending on the returned action, either refreshes
     * txnData and pushes an add collection or pushes a remove collection built from the returned
     * beacons. An empty beacon detail array means there is nothing to do, and the method returns
     * null.
     */
    public Hashtable processTxnSync(OracleConnection conn)
    {
        Hashtable errData = null;

        OracleCallableStatement cStmt = null;

        //Check if the connection is valid
        if (conn == null)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_DB_CONNECTION_MSG");              
            errData = getMainErrorData(message); 
            return errData;               
        }
        
        //transaction id must be valid
        if (txnData.getId() == null || txnData.getId().length() <= 0)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_TXN_ID_MSG");              
            errData = getMainErrorData(message); 
            return errData;               
        }
        
        if (m_log.isDebugEnabled()) 
        {
            m_log.debug("Inside processTxnSync *****");
        }
        
        boolean isError = false;
        
        //The query to call EMD_BCNTXN.EMD_BCN_TXN_SYNCHRONIZE
        String query = null;
        try
        {
            if (txnData.getTargetId() == null)
            {
                txnData.setTargetId(MetaDataUtil.getTargetId(txnData.getTargetName(), 
                                                             txnData.getTargetType(), 
                                                             conn)); 
            }   
            
            if (txnData.getTargetId() == null)
            {
                String message = getString(WEBSITE_RB_KEY, "TARGET_NOT_FOUND_MSG");              
                errData = getMainErrorData(message); 
                return errData;               
            }             
            
            // Nine placeholders: target id and transaction id in, then action, definition struct,
            // steps, beacon details, thresholds, error code and message out.
            query = "BEGIN   EMD_BCNTXN.EMD_BCN_TXN_SYNCHRONIZE(?, ?, ?, ?, ?, ?, ?, ?, ? ); END;";
            
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("Query is "+query); 
            } 
                    
            cStmt = (OracleCallableStatement)conn.prepareCall(query);
            
            // Clear parameters
            cStmt.clearParameters();

            //set the bind number
            int iBind = 1;
            // set the target id
            cStmt.setString(iBind++,txnData.getTargetId());
            // Add the transaction id
            cStmt.setString(iBind++, txnData.getId());                

            // Out positions start with the action at 3, followed by struct at 4, steps at 5,
            // details at 6, thresholds at 7, error code at 8 and message at 9.
            int iActionBindIdx  = iBind++;                
            int iStructBndIdx   = iBind++;
            int iParamsBndIdx   = iBind++;              
            int iDetailsBndIdx  = iBind++;                    
            int iThrBndIdx      = iBind++;
            int iErrBndIdx      = iBind++;             
            int iMsgBndIdx      = iBind;                    
            
            cStmt.registerOutParameter(iActionBindIdx, java.sql.Types.VARCHAR);  
            cStmt.registerOutParameter(iStructBndIdx, java.sql.Types.STRUCT, "MGMT_BCNTXN");   
            cStmt.registerOutParameter(iParamsBndIdx, java.sql.Types.ARRAY, "MGMT_BCNTXN_STEP_ARRAY"); 
            cStmt.registerOutParameter(iDetailsBndIdx, java.sql.Types.ARRAY, "MGMT_BCN_DETAIL_ARRAY");                  
            cStmt.registerOutParameter(iThrBndIdx, java.sql.Types.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");   
            cStmt.registerOutParameter(iErrBndIdx, java.sql.Types.INTEGER);
            cStmt.registerOutParameter(iMsgBndIdx, java.sql.Types.VARCHAR); 
                        
            //Find the start time
            java.util.Date startTime = new Date(System.currentTimeMillis());
            if (m_log.isInfoEnabled())
            {
                m_log.info("==================================");  
                m_log.info("PL/SQL statment :  " + query);
            }
            cStmt.execute();

            if (m_log.isInfoEnabled())
            {
                //Find the elapsed time
                java.util.Date endTime = new Date(System.currentTimeMillis());
                float elapsedTimeInSeconds = ((endTime.getTime() 
                                                   - startTime.getTime())
                                                  /1000.0f);
                m_log.info("   Elapsed Time:  " + elapsedTimeInSeconds
                               + " seconds");
                m_log.info("==================================");  
            }

            // Read the out parameters
            Object [] bc = null;
            Object [] paramsObj = null;
            Object [] detailObjs = null;
            Object [] threshObjs = null;
            STRUCT struct = null;            
            int errNo = 0; 
            String errMsg = null;
                
            // init binding
            int iBind1 = iActionBindIdx;  
            // Reading starts at the action index, one position earlier than in the start-monitor
            // layout.
            String action = cStmt.getString(iBind1++);
            struct = (STRUCT) cStmt.getSTRUCT(iBind1++);
            
            ARRAY beacon = cStmt.getARRAY(iBind1++);
            if (beacon != null)
            {
                paramsObj = (Object [])beacon.getArray();
            }    
            ARRAY beacondetails = cStmt.getARRAY(iBind1++);
            if (beacondetails != null)
            {
                detailObjs = (Object [])beacondetails.getArray(); 
            }
    
            ARRAY beaconthresh = cStmt.getARRAY(iBind1++);
            if (beaconthresh != null)
            {
                threshObjs = (Object [])beaconthresh.getArray(); 
            }              
                
            // Get the Error Info
            errNo = cStmt.getInt(iBind1++);
            errMsg = cStmt.getString(iBind1);

            cStmt.close();               
            if (errNo != 0)
            {
                m_log.error("Got Error: Code "+errNo);
                errMsg =  parseError(errNo, errMsg);                 
                m_log.error("Error Message "+errMsg); 
                errData = getMainErrorData(errMsg);
                return errData;
            }
            
// for this proc:
// result may be - null
//               - Transaction that is to be added
//               - Transaction that is to be removed
            if(detailObjs == null || detailObjs.length == 0)
            {
                // Without beacon details there is nothing to push, so null is returned before the
                // action is checked.
                if (m_log.isDebugEnabled()) 
                {
                    m_log.debug("Beacon list is null, NOT PERFORMING ANY OPERATION");
                }
                return null;
            }            
            
            // A null action with beacon details present is an error, and isError makes the finally
            // block unlock the target.
            if(action == null)
            {
                isError = true;
                errData = getMainErrorData("Invalid action ");
                return errData;
            }
            
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("Action TO BE PERFORMED "+action); 
            }            
            
            boolean isAdd = false;
            // Only the literal M selects the add path; any other non-null action value takes the
            // remove path.
            if (action.equals("M"))
            {
                if (m_log.isDebugEnabled()) 
                { 
                    m_log.debug("ADD COLLECTION"); 
                }
                isAdd = true;
            }
            else
            {
                if (m_log.isDebugEnabled()) 
                { 
                    m_log.debug("REMOVE COLLECTION"); 
                }                
            }
            
            if(isAdd)
            {
                // The add path needs the definition struct to rebuild txnData; without it the call
                // fails and unlocks the target.
                if(struct == null)
                {
                    isError = true;
                    if (m_log.isDebugEnabled()) 
                    { 
                        m_log.debug("Transaction is null, NOT PERFORMING ANY OPERATION"); 
                    }                    
                    String message = getString(WEBSITE_RB_KEY, "INVALID_TXN_DATA_MSG");              
                    errData = getMainErrorData(message);  
                    return errData;              
                }

                // The definition and then the steps are refreshed in txnData; the remove path
                // leaves txnData unchanged.
                TxnDBEMDObjMapHelper.populateTxnDefnData(struct, txnData);
                
                if (m_log.isDebugEnabled()) 
                { 
                    m_log.debug("Transaction data is populated"); 
                }                
                
                TxnDBEMDObjMapHelper.populateStepsData(paramsObj, txnData);  
                
                if (m_log.isDebugEnabled()) 
                { 
                    m_log.debug("Transaction STEP data is populated"); 
                }                 
            }
            
            // The map and the fresh beaconDataList are set up for both the add and the remove
            // path.
            HashMap tmpMap = new HashMap();     //tmpMap of Txn Objects      
            tmpMap.put(txnData.getId(), txnData);
                
            beaconDataList = new HashMap();  
            
            if (m_log.isDebugEnabled()) 
            {
                m_log.debug("Populate Beacon collection list "); 
            }
            
            // isAdd is passed through, so the same helper builds the add or remove collection from
            // the same detail and threshold rows.
            TxnDBEMDObjMapHelper.populateBcnThreshCollData(detailObjs, threshObjs, isAdd, tmpMap, beaconDataList, conn);    
            

            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("Pushing the collection "); 
            }
            
            // The push result becomes the method's result; pushCollection unlocks the target on
            // its own exceptions.
            errData = pushCollection(conn); 
              
        }
        catch (TxnDBObjectParserException parserE) 
        { 
            isError = true;
            m_log.error("Caught exception!", parserE);
            String pError = TxnDBObjectParserException.getTxnDBParserError(parserE);
            errData =  getMainErrorData(getString(WEBSITE_RB_KEY, pError));
        }        
        catch (Throwable e) 
        {
            isError = true;
            m_log.error("Caught exception!", e);
            String message = e.getMessage();  
            errData = getMainErrorData(message);    
        } 
        finally
        {
            JDBCUtil.close(cStmt);
            if (isError == true)
            {
                int errCode = TargetUtil.unlockTarget(this.context, conn, txnData.getTargetId());             
            }
        }
        return errData;         
    }
    
    /**
     * Calls EMD_BCN_TXN_SET_REPRESENTATIVE for txnData's target and transaction id. Requires a
     * non-empty transaction id. No beacons are collected or pushed, and no failure path here
     * unlocks the target.
     */
    public Hashtable setRepTxn(OracleConnection conn)
    {

        Hashtable errData = null;

        OracleCallableStatement cStmt = null;

        //Check if the connection is valid
        if (conn == null)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_DB_CONNECTION_MSG");              
            errData = getMainErrorData(message);     
            return errData;           
        }
        
        //transaction id must be valid
        if (txnData.getId() == null || txnData.getId().length() <= 0)
        {
            String message = getString(WEBSITE_RB_KEY, "INVALID_TXN_ID_MSG");              
            errData = getMainErrorData(message); 
            return errData;               
        }
      
        //The query to set the representative transaction
        String query = null;
      
        try
        {
            if (txnData.getTargetId() == null)
            {
                txnData.setTargetId(MetaDataUtil.getTargetId(txnData.getTargetName(), 
                                                        txnData.getTargetType(), 
                                                        conn)); 
            }  
            
            if (txnData.getTargetId() == null)
            {
                String message = getString(WEBSITE_RB_KEY, "TARGET_NOT_FOUND_MSG");              
                errData = getMainErrorData(message); 
                return errData;                 
            } 
            
            query = "BEGIN   EMD_BCNTXN.EMD_BCN_TXN_SET_REPRESENTATIVE(?, ?, ?, ? ); END;";
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("Query is "+query); 
            } 
                    
            cStmt = (OracleCallableStatement)conn.prepareCall(query);
            
            // Clear parameters
            cStmt.clearParameters();

            //set the bind number
            int iBind = 1;
            // set the target id
            cStmt.setString(iBind++,txnData.getTargetId());
            // Add the transaction id
            cStmt.setString(iBind++, txnData.getId());                

            // Only the error code at 3 and the message at 4 come back.
            int iErrBndIdx  = iBind++;             
            int iMsgBndIdx  = iBind;                     
            
            cStmt.registerOutParameter(iErrBndIdx, java.sql.Types.INTEGER);
            cStmt.registerOutParameter(iMsgBndIdx, java.sql.Types.VARCHAR);
            
            //Find the start time
            java.util.Date startTime = new Date(System.currentTimeMillis());
            if (m_log.isInfoEnabled())
            {
                m_log.info("==================================");  
                m_log.info("PL/SQL statment :  " + query);
            }
            cStmt.execute();
                
                if (m_log.isInfoEnabled())
                {
                    //Find the elapsed time
                    java.util.Date endTime = new Date(System.currentTimeMillis());
                    float elapsedTimeInSeconds = ((endTime.getTime() 
                                                   - startTime.getTime())
                                                  /1000.0f);
                    m_log.info("   Elapsed Time:  " + elapsedTimeInSeconds
                               + " seconds");  
                    m_log.info("==================================");  
                }
                
                // Read the out parameters
                int errNo = 0; 
                String errMsg = null;
                
                // init binding
                int iBind1 = iErrBndIdx;

                // Get the Error Info
                errNo = cStmt.getInt(iBind1++);
                errMsg = cStmt.getString(iBind1);

                // Close the statement
                cStmt.close();    
                
                // A nonzero code is reported as error data; a zero code leaves the result null.
                if (errNo != 0)
                {
                    m_log.error("Got Error: Code "+errNo);
                    errMsg =  parseError(errNo, errMsg);                       
                    m_log.error("Error Message "+errMsg); 
                    errData = getMainErrorData(errMsg);
                }
            }
            catch (Throwable e) 
            { 
                m_log.error("Caught exception!", e);
                String message = e.getMessage(); 
                errData = getMainErrorData(message);
            } 
            finally
            {
                JDBCUtil.close(cStmt);
            }
        
        return errData;    
    }
  
    /**
     * Static helper that sets thresholds for one metric of a transaction through
     * EMD_BCN_SET_THRESHOLDS. Returns null on success. Otherwise it returns plain English text for
     * local validation failures, the database's own message for a nonzero code, or the word
     * SQLException when the driver throws one. Nothing is localized, because there is no instance
     * to call getString on.
     */
    public static String setThresholds(String targetName, 
                                      String txnId,
                                      String metricName, 
                                      String[] detailNames,
                                      String[] detailVals,
                                      String[] thrNames,
                                      String[] thrVals,
                                      int[] thrTypes,
                                      int[] dataTypes,
                                      OracleConnection conn)
    {
        String errMsg = null;

        OracleCallableStatement cStmt = null;

        //Check if the connection is valid
        if (conn == null)
        {
            // The argument checks return fixed English text; targetName and the arrays are not
            // checked here.
            errMsg = "Invalid Connection";     
            return errMsg;           
        }
        
        //transaction id must be valid
        if (txnId == null || txnId.length() <= 0)
        {
            errMsg = "Invalid txnId";               
            return errMsg;                
        }
        
        //metric name must be valid 
        if (metricName == null || metricName.length() <= 0)
        {
            errMsg = "Invalid metricName";              
            return errMsg;             
        }
        
        //The query to call EMD_BCNTXN.EMD_BCN_SET_THRESHOLDS
        String query = null;
        
        try
        {
            // Five placeholders: target name, detail array and threshold array in, then error code
            // and message out. This procedure takes the target name rather than a target id.
            query = "BEGIN   EMD_BCNTXN.EMD_BCN_SET_THRESHOLDS(?, ?, ?, ?, ?); END;";
            
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("Query is "+query); 
            } 
                    
            cStmt = (OracleCallableStatement)conn.prepareCall(query);
            
            // Clear parameters
            cStmt.clearParameters();

            //set the bind number
            int iBind = 1;
            STRUCT targetDesc = null;
            STRUCT txnDesc = null;
            STRUCT threshDesc = null;

            // set the target name
            cStmt.setString(iBind++, targetName);

            // The detail rows are built from the detail names, the transaction id and the data
            // types.
            Object[][] detailsStruct = TxnDBEMDObjMapHelper.populateBcnDetailtArray(detailNames, txnId, dataTypes);
            ArrayDescriptor detailDesc = ArrayDescriptor.createDescriptor("MGMT_BCN_DETAIL_ARRAY", conn);
            ARRAY details = new ARRAY(detailDesc, conn, detailsStruct);
            cStmt.setARRAY(iBind++, details);
            
            // The threshold rows combine the transaction id and metric name with the detail,
            // threshold type, threshold name and threshold value arrays.
            Object[][] thrStruct = TxnDBEMDObjMapHelper.populateBcnThresholdArray(txnId, metricName, detailNames, detailVals, thrTypes, thrNames, thrVals);
            ArrayDescriptor threshArrDesc = ArrayDescriptor.createDescriptor("MGMT_BCN_THRESHOLD_ARRAY", conn);
            ARRAY threshArr = new ARRAY(threshArrDesc, conn, thrStruct);
            cStmt.setARRAY(iBind++, threshArr);

            // Out positions: error code at 4 and message at 5.
            int iErrBndIdx = iBind++;
            int iMsgBndIdx = iBind++;
                            
            cStmt.registerOutParameter(iErrBndIdx, java.sql.Types.INTEGER);
            cStmt.registerOutParameter(iMsgBndIdx, java.sql.Types.VARCHAR);
            
            java.util.Date startTime = new Date(System.currentTimeMillis());
            if (m_log.isDebugEnabled()) 
            {
                m_log.info("==================================");  
                m_log.info("PL/SQL statment :  " + query);
            }

            cStmt.execute();
                
            if (m_log.isDebugEnabled()) 
            {
                java.util.Date endTime = new Date(System.currentTimeMillis());
                float elapsedTimeInSeconds = ((endTime.getTime() - startTime.getTime())/1000.0f);
                m_log.info("   Elapsed Time:  " + elapsedTimeInSeconds + " seconds");  
                m_log.info("==================================");  
            }
                
            // init binding
            int iBind1 = iErrBndIdx;

            int errNo = cStmt.getInt(iBind1++);
            errMsg = cStmt.getString(iBind1);

            cStmt.close();               
                
            // A nonzero code returns the raw database message, since parseError is an instance
            // method. A zero code forces null even if a message came back.
            if (errNo != 0)
            {
                m_log.error("Got error from DB: "+errNo);         
                m_log.error("Error Message: " + errMsg); 
            }
            else
            {
                errMsg = null;
            }
        }
        catch (SQLException e) 
        { 
            m_log.error("SQLException", e);
            // Only SQLException is caught here; it is logged with its stack trace and reported as
            // the fixed word SQLException.
            errMsg = "SQLException";
        } 
        finally
        {
            JDBCUtil.close(cStmt);
        }
        return errMsg;    
    }
    
    /**
    * Pushes the beacon collections and saves the push status.
    *
    * @param conn database connection
    * @return null on success, else the error data
    * @throws Exception
    */
    public Hashtable pushCollection(OracleConnection conn) throws Exception
    {
        Hashtable errData = null;

        //txnData must be not null
        if (this.txnData == null)
        {
            // When txnData or beaconDataList is null, the method returns null without pushing, so
            // callers see success.
            return errData;   
        }
        
        if(this.beaconDataList == null)
        {
            return errData;  
        }

        boolean isError = false;
        try
        {
            // Collection properties are added using this object's target name and type, which the
            // TransactionData constructor copied into the base class.
            TxnDBEMDObjMapHelper.addCollectionProperties(conn, this.beaconDataList, getTargetName(), getTargetType());
            
            //Do the push for the list of beacons
            BeaconPush.push(beaconDataList, getLocale()); 
                        
            String errMsg = null;            
            //add all the beacon status to the list
            HashMap tmpMap = new HashMap(1);
            // tmpMap holds only this transaction, keyed by its id, and is used together with the
            // pushed list to build the status array.
            tmpMap.put(txnData.getId(), txnData);                
                
            Object [] bcnStat = TxnDBEMDObjMapHelper.getBeaconStatusArray(beaconDataList, tmpMap);
            
            // A null message from savePushStatus means the statuses were saved and the method
            // returns null. Otherwise the message becomes error data, and the target is not
            // unlocked.
            errMsg = savePushStatus(bcnStat, conn);              
            if (errMsg == null)
            {
                return errData; 
            }
            
            errData = getMainErrorData(errMsg);
        }
        catch( TxnDBObjectParserException parserE) 
        { 
            // Parser failures and any other throwable, including a SQLException rethrown by
            // savePushStatus, set isError so the target is unlocked below.
            isError = true;
            m_log.error("Caught exception!", parserE);
            String pError = TxnDBObjectParserException.getTxnDBParserError(parserE);
            errData =  getMainErrorData(getString(WEBSITE_RB_KEY, pError));
        }
        catch (Throwable e) 
        { 
            isError = true;
            m_log.error("Caught exception!", e);
            String message = e.getMessage();
            errData =  getMainErrorData(message);
            
        }
        finally
        {
            if (isError == true )
            {  
                // txnData cannot be null here, because the method returned early in that case.
                int errCode = TargetUtil.unlockTarget(this.context, conn, txnData.getTargetId()); 
            }
        }
        return errData;   
    }
    /**
*
* @param bcnStatObjs - Beacon status array passed from beacon push
* @param conn
* @return null if success, else error text
*/
public String savePushStatus(Object [] bcnStatObjs, OracleConnection conn) throws SQLException
{
   
   String errMsg = null;
   
   // Returns null when there is nothing to save. Otherwise it writes the status array for
   // txnData's target through EMD_BCN_TXN_SET_STATUS.
   if (bcnStatObjs == null)
   {
       return errMsg;
   }
   OracleCallableStatement cStmt = null;
   try
   {
       String query = null;

       //The query to call EMD_BCNTXN.EMD_BCN_TXN_SET_STATUS
       query = "BEGIN   EMD_BCNTXN.EMD_BCN_TXN_SET_STATUS(?, ?, ?, ? ); END;";
       cStmt = (OracleCallableStatement)conn.prepareCall(query);
                 // Clear parameters
       cStmt.clearParameters();

       //set the bind number
       int iBind = 1;
       // Add the target id
       if (m_log.isDebugEnabled())
       {
           m_log.debug("Target Id: " + txnData.getTargetId());
       }
       cStmt.setString(iBind++, txnData.getTargetId());
       // Add the beacon status array
       
       ArrayDescriptor txnDesc = ArrayDescriptor.createDescriptor("MGMT_BCN_TXN_STATUS_ARRAY",conn);
       // The status objects are wrapped as a MGMT_BCN_TXN_STATUS_ARRAY built on this connection.
       ARRAY bn = new ARRAY(txnDesc, conn, bcnStatObjs);
       cStmt.setARRAY(iBind++, bn);


       // There are two inputs, so the error code is at 3 and the message at 4.
       int iErrNoBindIdx = iBind++;
       int iMsgBindIdx = iBind++;
       cStmt.registerOutParameter(iErrNoBindIdx,java.sql.Types.INTEGER);
       cStmt.registerOutParameter(iMsgBindIdx,java.sql.Types.VARCHAR);

       java.util.Date startTime = new Date(System.currentTimeMillis());
       if (m_log.isInfoEnabled())
       {
           m_log.info("==================================");
           m_log.info("PL/SQL statment EMD_BCN_TXN_SET_STATUS:  " + query);
       }
       cStmt.execute();
       if (m_log.isInfoEnabled())
       {
           //Find the elapsed time
           java.util.Date endTime = new Date(System.currentTimeMillis());
           float elapsedTimeInSeconds = ((endTime.getTime()
                                          - startTime.getTime())
                                         / 1000.0f);
           m_log.info("   Elapsed Time:  " + elapsedTimeInSeconds
                      + " seconds");
           m_log.info("==================================");
       }
       
       iBind = iErrNoBindIdx;
       if (m_log.isDebugEnabled())
       {
           m_log.debug("iBind is: " + iBind);
       }
       int iErrNo = cStmt.getInt(iBind++);
       String oMsg = cStmt.getString(iBind);

       // A nonzero code returns parseError's message, and a zero code returns null; the statement
       // is closed only by the finally block.
       if (iErrNo != 0)
       {
           errMsg = parseError(iErrNo, oMsg);
       }
   }
   catch (SQLException sqlE)
   {
       // SQLExceptions are rethrown unchanged, so pushCollection's handler reports them and
       // unlocks the target. Any other exception also propagates, because it is not caught here.
       throw sqlE;
   }
   finally
   {
       JDBCUtil.close(cStmt);
   }
   return errMsg;
}

/**
 * Gets the push error message of the given beacon
 *
 * @return   The pushMessage value
 */
public String getPushMessage(String bcnName)
{
    String errMsg = null;
    
    //if beaconlist is null then nothing to populate
    if (this.beaconDataList != null)
    {
        // Returns the stored error text of the beacon found under that name, or null when no
        // beacon list exists.
        errMsg = ((Beacon)this.beaconDataList.get(bcnName)).getErrMsg();       
    }
    return errMsg;   
}  

/**
 * Maps a procedure error code to display text and logs the code. Codes 1 and 2 prefix a localized
 * heading to the database text, so code 2 with the message bad step yields the invalid-parameters
 * text followed directly by bad step. Codes 3 to 11, 14, 15 and 21 to 24 return a fixed localized
 * message and ignore the database text. Any other code, such as 12 or 13, returns the database
 * text itself.
 */
private String parseError(int errNo, String oracleErrMsg)
{
    m_log.error("Got Error: Code "+errNo);
    
    // A null message becomes an empty string, so codes 1 and 2 never append the word null and
    // unmapped codes return an empty string instead of null.
    if (oracleErrMsg == null)
    {
        oracleErrMsg = "";
    }
    
    String formattedError = null;    
    switch (errNo) 
    {
        case 1:
            String orclErr = getString(WEBSITE_RB_KEY, "ORACLE_ERROR_MSG");             
            formattedError = orclErr + oracleErrMsg;
            break;
        case 2:
            String paramErr = getString(WEBSITE_RB_KEY, "INVALID_PARAMS_MSG"); 
            formattedError = paramErr + oracleErrMsg;
            break;
        case 3:
            formattedError = getString(WEBSITE_RB_KEY, "DUPLICATE_TXN_MSG");
            break;
        case 4:
            formattedError = getString(WEBSITE_RB_KEY, "TARGET_NOT_FOUND_MSG"); 
            break;
        case 5:
            formattedError = getString(WEBSITE_RB_KEY, "TARGET_IN_USE_MSG");
            break;
        case 6:
            formattedError = getString(WEBSITE_RB_KEY, "TXN_NOT_FOUND_MSG"); 
            break;
        case 7:
            formattedError = getString(WEBSITE_RB_KEY, "BCN_NOT_FOUND_MSG");
            break;
        case 8:
            formattedError = getString(WEBSITE_RB_KEY, "REP_TXN_ERR_MSG");
            break;
        case 9:
            formattedError = getString(WEBSITE_RB_KEY, "TXN_MONITORING_MSG");
            break;
        case 10:
            formattedError = getString(WEBSITE_RB_KEY, "TXN_NOT_MONITORING_MSG");
            break;
        case 11:
            formattedError = getString(WEBSITE_RB_KEY, "TXN_DELETING_MSG");
            break;             
        case 14:
            formattedError = getString(WEBSITE_RB_KEY, "INVALID_METRIC_MSG");
            break;
        case 15:
            formattedError = getString(WEBSITE_RB_KEY, "TXN_OUTOF_SYNC_MSG");
            break;             
        case 21:
            formattedError = getString(WEBSITE_RB_KEY, "USE_BCN_PRIV_REQ_MSG");
            break;
        case 22:
            formattedError = getString(WEBSITE_RB_KEY, "OPERATOR_PRIV_REQ_MSG");
            break;
        case 23:
            formattedError = getString(WEBSITE_RB_KEY, "VIEW_PRIV_REQ_MSG"); 
            break;
        case 24:
            formattedError = getString(WEBSITE_RB_KEY, "UNKNOWN_FUNCTION_MSG"); 
             break;            
        default:
            formattedError = oracleErrMsg;
    }       
    return formattedError;
}  

    /**
     * Builds the error data returned by the operations: a Hashtable whose titleText key holds the
     * localized error title and whose mainText key holds the message. A null message, as from an
     * exception without one, is replaced by the localized internal error text. Every call logs the
     * message at error level.
     */
    private Hashtable getMainErrorData(String message)
    {
        if (message == null)
        {
            message = getString(WEBSITE_RB_KEY, "INTERNAL_ERR"); 
        }
        
        m_log.error("ERROR "+message);
        Hashtable errorVals = new Hashtable();
        
        String errorTitle = getString(WEBSITE_RB_KEY, "ERROR_TEXT");
        errorVals.put("titleText", errorTitle);
        errorVals.put("mainText", message);  
        
        return errorVals;
    }
}
