/*
 * Reads, creates and modifies website targets in the repository through PL/SQL calls, and pushes
 * their definitions to a remote monitoring agent. getWebsiteInfo loads a target into a Hashtable
 * of named entries, and updateWebsite later hands such a table to modifyWebsite or addWebsite, so
 * the key names must agree across these methods. addWebsite runs in stages: repository target,
 * availability transaction, agent push, then collection push. A progress value records the last
 * stage reached and decides in cleanup whether to roll back, delete the target or leave it. Member
 * targets travel as Hashtables from target type to a Vector of names, are flattened into name/type
 * rows for database arrays, and edits are diffed into added and removed sets. Failures become
 * localized messages thrown as WebsiteRepositoryException or WebsiteTargetPushException.
 */
package oracle.sysman.eml.chronos.admin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.admin.rep.emdConfig.TargetPropertyObject;
import oracle.sysman.eml.chronos.data.TransactionData;
import oracle.sysman.eml.chronos.data.TxnDBEMDPushObj;
import oracle.sysman.eml.mntr.user.UserMntrUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * All members are static and the class keeps no per-call state; what passes between calls is the
 * Hashtable built by getWebsiteInfo and read back by addWebsite and modifyWebsite.
 */
public class WebsiteTargetHelper
{
  /**
   * Flag values for TxnDBEMDPushObj.createTxnData; createAvailTxnInRep passes STORE_EVENTS.
   */
  public static final String DO_NOT_STORE_EVENTS="N";
  public static final String STORE_EVENTS="Y";

  // Property names for the website target.
  public static final String PROTOCOL             = "HTTPProtocol";
  public static final String MACHINE              = "HTTPMachine";
  public static final String PORT                 = "HTTPPort";
  public static final String PATH                 = "HTTPPath";
  public static final String QUERY                = "HTTPQuery";

  private static final int CREATE_MODE                  = 0;
  private static final int EDIT_MODE                    = 1;

  private static final int NUM_OCCURENCES               = 1;
  /**
   * Separator between a member target's name and its type in the "selectedItems" string built by
   * getWebsiteInfo, so rows (a, host) and (b, host) give "a|host;b|host;".
   */
  private static final char SEP                         = '|';
  /**
   * Request mode given to the single step of the availability transaction, together with the
   * target URL.
   */
  private static final int DEFAULT_REQUEST_MODE         = 1;
  /**
   * Default collection interval set on the availability transaction; kept as a string because
   * setDefaultInterval is given a string.
   */
  private static final String DEFAULT_SCHEDULE          = "5";
  private static final String DEFAULT_WARN_THRESH       = "20";
  private static final String  DEFAULT_CRIT_THRESH       = "30";
  private static final String DEFAULT_REP_TXN_NAME        = "Default";
  /**
   * Resource class name used for most message lookups, both through UserMntrUtil.getStr and
   * through ResourceBundle.getBundle.
   */
  private static final String CHRONOS_RES_CLASS =
    ChronosResourceBundle.class.getName();


  //Create progress
  private static final int INITIAL                     = 0;
  /**
   * Stages of addWebsite in the order they complete. The method stores the last one reached in
   * lastStep, and both its cleanup switch and getWebappFailureMsg branch on that value, so these
   * constants must stay distinct and keep this order.
   */
  private static final int REP_TGT_CREATE_COMPLETE     = 1;
  private static final int REP_TXN_CREATE_COMPLETE     = 2;
  private static final int AGENT_TGT_PUSH_COMPLETE     = 3;
  private static final int TGT_COLL_PUSH_COMPLETE      = 4;


  // Get a new Category instance
  private static final Category log = Category.getInstance("eml.chronos.admin.WebsiteTargetHelper");
  private static final boolean enableRepTransaction = true;

  //--------------------------------------------------------------------------
  // METHOD:  getWebsiteInfo(ServletContext, HttpServletRequest, String)
  //
  // IMPLEMENTATION FUNCTION:
  /**
   * Method used to retrieve Website properties
   *
   * @param context
   *        The servlet context.
   * @param request
   *        The http servlet request.
   * @param targetName
   *        Name of the target whose properties are to be retrieved.
   */
  public static Hashtable getWebsiteInfo(ServletContext context, HttpServletRequest request, String targetName) throws WebsiteRepositoryException
  {

    // ***
    // *** Declarations ****************************************************************************
    // ***
    OracleConnection     con                      = null;
    ResultSet      targetPropsResultSet     = null;
    ResultSet      memberTargetPropsResultSet = null;
    ResultSet      memAndTargetResultSet = null;
    OracleCallableStatement cs                       = null;

    // The connection service is looked up from the servlet context, and a connection is then taken
    // for this request.
    ConnectionService cService = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    String res_name = null;
    String res_value = null;
    try {

      // ***
      // *** Initialization **********************************************************************
      con = (OracleConnection)cService.getConnection(request);

      // *** SQL INFO:
      String sql = "begin mgmt_website_target.getWebsiteData(?,?,?,?,?,?,?); end; ";
      // The call has two IN and five OUT placeholders. Each index comes from incrementing ndx, so
      // registration must follow the procedure's parameter order exactly.
      cs  = (OracleCallableStatement)con.prepareCall(sql);
        cs.clearParameters();

     // *** Input Parameters (2):
      int ndx = 1;
      // IN 1 is the target name and IN 2 is the type, which is fixed to "website".
      cs.setString(ndx, targetName);
      ndx++;
      cs.setString(ndx, "website");
      ndx++;

      //-- Register OUT parameters

      // *** Out Parameter (1)
      //Monitoring_Host_Name
      int OUT_MonitoringHostName = ndx;
      cs.registerOutParameter(ndx, Types.VARCHAR);
      ndx++;

      // *** Out Parameter (2)
      // *** Target types of the selected targets.
      int OUT_Targets       = ndx;
      // An array OUT parameter needs its SQL type name. Its elements come back as STRUCTs, which
      // are unpacked below.
      cs.registerOutParameter(ndx, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      ndx++;

      // *** Out Parameter (3)
      // *** Target properties cursor.
      int OUT_TargetProps       = ndx;
      cs.registerOutParameter(ndx, OracleTypes.CURSOR);
      ndx++;

      // *** Out Parameter (4)
      // *** Member target properties cursor.
      int OUT_MemberTargetProps = ndx;
      cs.registerOutParameter(ndx, OracleTypes.CURSOR);
      ndx++;

      // *** Out Parameter (5)
      // *** Member targets and their types cursor.
      int OUT_MemberAndTarget = ndx;
      cs.registerOutParameter(ndx, OracleTypes.CURSOR);
      ndx++;

      // ***
      // *** Execution ***************************************************************************
      // ***

      Date   bTime = new Date (System.currentTimeMillis());
	  log.info("==================================");
      log.info("SQL statment getWebsiteData:  " + sql);
      cs.execute();
      Date eTime = new Date (System.currentTimeMillis());
      float elapse = (float) ((eTime.getTime() - bTime.getTime())/1000.0);
      log.info("   Elapsed Time:  " + elapse + " seconds");
	  log.info("==================================");

      //now get output parameters data
      Object[] objTarget          = null;
      // Sized to the fixed property name list, so every known property gets an entry even when the
      // repository holds no value for it.
      TargetPropertyObject[] websiteProps = new TargetPropertyObject[WebsiteTargetConstants.PROPERTY_NAMES.length];

      String                    agentURL = null;
      {
        {
          // ***
          // *** Variable Declaration ****************************************************************
          // ***
          int Idx = OUT_MonitoringHostName;

          // ***
          // *** Monitoring_Host_Name ************************************************************
          // ***
          String agentName                     = cs.getString(Idx);
          Idx++;

          // ***
          // *** Target types ********************************************************************
          // ***
          objTarget = (Object[]) cs.getARRAY(Idx).getArray();
          Idx++;

          // ***
          // *** TargetProp **********************************************************************
          // ***
          targetPropsResultSet     = cs.getCursor(Idx);
          Idx++;

          // ***
          // *** MemberTargetProp ****************************************************************
          // ***
          memberTargetPropsResultSet = cs.getCursor(Idx);
          Idx++;

          // ***
          // *** MemberAndTargetList **********************************************************************
          // ***
          memAndTargetResultSet = cs.getCursor(Idx);
          Idx++;

          // Only the first row of the target properties cursor is read, and its second column is
          // taken as the agent URL. If the cursor is empty or null, agentURL stays null, and
          // pushWebsiteToEMD would later reject it.
          if ( (targetPropsResultSet != null) && (targetPropsResultSet.next()) )
          {
            agentURL = targetPropsResultSet.getString(2); }

		   Hashtable retVal = new Hashtable();
           retVal.put("targetName", targetName);

           Hashtable selTargetTypeNameTable = new Hashtable();
           // Getting values for selected Target Types
           Object[][] target;
           // For each STRUCT, the first attribute becomes the key and the second the value in
           // selTargetTypeNameTable, both converted through toString.
           target = new Object[objTarget.length][];
           log.debug("Target types ");
           for (int k=0; k < objTarget.length; k++)
           {
             STRUCT tempTarget = (STRUCT)objTarget[k];
             target[k] = tempTarget.getAttributes();
             String temp = target[k][0].toString();
             selTargetTypeNameTable.put(temp, target[k][1].toString());
               log.debug(temp);
           }
           retVal.put("selTargetTypeNameTable",selTargetTypeNameTable);

           //values for property cursor
           //Fetch Cursor value
           HashMap props = new HashMap();
            // Rows are name/value pairs gathered into a map. If a name repeats, its last row wins.
            if(memberTargetPropsResultSet != null){
                while (memberTargetPropsResultSet.next())
                {
                  res_name = memberTargetPropsResultSet.getString(1);
                  res_value = memberTargetPropsResultSet.getString(2);
                  props.put(res_name, res_value);
                }
            }
            // Loop through the property names
            for(int k=0;k<WebsiteTargetConstants.PROPERTY_NAMES.length; k++)
            {
              String propValue = (String) props.get(WebsiteTargetConstants.PROPERTY_NAMES[k]);
              if(propValue == null)
              {
                propValue = "";
              }
              oracle.sysman.eml.admin.rep.emdConfig.TargetPropertyObject propObj = new oracle.sysman.eml.admin.rep.emdConfig.TargetPropertyObject(WebsiteTargetConstants.PROPERTY_NAMES[k], "INSTANCE", propValue);
              websiteProps[k] = propObj;

            }
                  // modifyWebsite reads these two keys as the edited and original properties and
                  // compares them to decide whether to push to the agent. Here both keys are given
                  // the same array.
                  retVal.put("targetProperties", websiteProps);
                  retVal.put("originalTargetProperties", websiteProps);

           Hashtable selTypeAndTargetList = new Hashtable();
           StringBuffer selectedTargetsStrBuf = new StringBuffer();
            //Fetch Cursor value
            if(memAndTargetResultSet != null){
                GenDataObjectList memAndTargetObj = new GenDataObjectList();
                while (memAndTargetResultSet.next())
                {
                  String targName = memAndTargetResultSet.getString(1);
                  String targType = memAndTargetResultSet.getString(2);
                  selectedTargetsStrBuf.append(targName);
                  selectedTargetsStrBuf.append(SEP);
                  selectedTargetsStrBuf.append(targType);
                  selectedTargetsStrBuf.append(";");
                  Vector targetsForType  = (Vector) selTypeAndTargetList.get(targType);
                  if(targetsForType == null)
                  {
                      targetsForType = new Vector();
                      selTypeAndTargetList.put(targType, targetsForType);
                  }
                  targetsForType.addElement(targName);
                }
            }
           retVal.put("selectedItems", selectedTargetsStrBuf.toString());
           retVal.put("selTypeAndTargetList",selTypeAndTargetList);
           // The same table is stored as the original member list. modifyWebsite diffs the two
           // entries with populateAddRemMemList.
           retVal.put("originalSelTypeAndTargetList",selTypeAndTargetList);
           retVal.put("agentHostName", agentName);
           retVal.put("agentHostUrl", agentURL);
           // The statement is closed here, and the finally block closes it again through JDBCUtil
           // together with the connection.
           cs.close();

           return retVal;

        }
      }


    }
    catch(Exception e)
    {
      e.printStackTrace();
      String errMsg_1 = ResourceBundle.getBundle(CHRONOS_RES_CLASS, NLSUtil.getClientLocale(request)).getString("WEBAPP_ADMIN_RETRIEVE_ERR_MSG");
      Object[] msgArgs = null;
      msgArgs = new Object[1];
      msgArgs[0] = targetName;
      errMsg_1 = MessageFormat.format(errMsg_1, msgArgs);
      throw new WebsiteRepositoryException(errMsg_1);
    }
    finally
    {
      // CLEAN UP
      JDBCUtil.close(targetPropsResultSet);
      JDBCUtil.close(memberTargetPropsResultSet);
            JDBCUtil.close(memAndTargetResultSet);
      JDBCUtil.close(con, cs);
    }
  }


  //--------------------------------------------------------------------------
  // METHOD:  createAvailTxnInRep(BajaContext, String, String, OracleConnection, String, String)
  //
  //IMPLEMENTATION FUNCTION:
  /**
   * Create an availability transaction for the target in the repository.
   *
   * @param bContext
   *        The baja context.
   * @param targetName
   *        String containing name of the target.
   * @param targetType
   *        String containing name of the target type.
   * @param con
   *        Database connection.
   * @param txnNameParam
   *        String containing transaction name.
   * @param txnParamUrlParam
   *        String containing transaction arg.
   * @return TxnDBEMDPushObj
   * @throws WebsiteRepositoryException.
   */

  private static TxnDBEMDPushObj createAvailTxnInRep(BajaContext bContext, String targetName,
                                                     String targetType, OracleConnection con,
                                                     String txnNameParam, String txnParamUrlParam)
                                                       throws WebsiteRepositoryException
  {
    // ***
    // *** Declarations ****************************************************************************
    // ***
    TxnDBEMDPushObj  txnDbEmdPushObj = null;

    // Arguments are checked before any work. Each message is wrapped by getCreateTxnErrMsg so
    // callers always see the availability-transaction prefix.
    if (null == targetName || null == targetType)
    {
      String errMsg = UserMntrUtil.getStr(bContext, CHRONOS_RES_CLASS, "INVALID_TGT_TYPE_MSG");
      log.error("Target name and type are null");
      throw new WebsiteRepositoryException(getCreateTxnErrMsg(bContext, errMsg));
    }


    if (null == con)
    {
      String errMsg = UserMntrUtil.getStr(bContext, CHRONOS_RES_CLASS, "INTERNAL_ERR_MSG");
      log.error("Connection object is null");
      throw new WebsiteRepositoryException(getCreateTxnErrMsg(bContext, errMsg));
    }

    try
    {
      ServletContext context       = (ServletContext)bContext.getService(ServletContext.class, null);
      TransactionData txndata         = new TransactionData();


      // The transaction is built from the caller's name, the target identity, a representative
      // flag, the default interval and the default HTTP thresholds.
      txndata.setName(txnNameParam);

    txndata.setTargetName(targetName);

    txndata.setTargetType(targetType);

    //Get target id
      String targetID = MetaDataUtil.getTargetId(targetName, targetType);
    txndata.setTargetId(targetID);

      txndata.setIsRepresentative(true);

    txndata.setDefaultInterval(DEFAULT_SCHEDULE);

    txndata.setHttpDefaultWarnCritThreshold();

    /*------------------------------------------
     * Single request step for the URL.
    ------------------------------------------*/
    TransactionData.Step step = new TransactionData.Step(txnParamUrlParam,DEFAULT_REQUEST_MODE);
    txndata.addStep(step);

      txnDbEmdPushObj = new TxnDBEMDPushObj(txndata);
        txnDbEmdPushObj.setContext(context);
    // createTxnData signals failure by returning a non-empty Hashtable whose "mainText" entry
    // holds the reason; null or empty means success. The push object is returned so addWebsite can
    // query getIsTxnCreated and later call pushCollection on it.
    Hashtable result1 = txnDbEmdPushObj.createTxnData(STORE_EVENTS, con);

    if (result1 != null && result1.size() > 0)
    {
      String errMsg = (String) result1.get("mainText");
      throw new WebsiteRepositoryException(getCreateTxnErrMsg(bContext, errMsg));
    }
    return txnDbEmdPushObj;
    }
    catch(WebsiteRepositoryException e)
    {
      throw e;
    }
    catch(Throwable t)
    {
      log.error(t);
      String errMsg = UserMntrUtil.getStr(bContext, CHRONOS_RES_CLASS, "INTERNAL_ERR_MSG");
      throw new WebsiteRepositoryException(getCreateTxnErrMsg(bContext, errMsg));
    }
  }

  /**
   * Formats AVAIL_TXN_ERR_MSG with txt as argument {0}. A null txt is replaced by an empty string
   * before formatting.
   */
  private static String getCreateTxnErrMsg(BajaContext bContext, String txt)
  {
    String errMsg = UserMntrUtil.getStr(bContext, CHRONOS_RES_CLASS, "AVAIL_TXN_ERR_MSG");
    if(txt == null)
    {
    txt = "";
    }
    Object[] msgArgs = new Object[1];
    msgArgs[0] = txt;
    errMsg = MessageFormat.format(errMsg, msgArgs);
    return errMsg;
  }

  /**
   * Reads the edited and original values from data, diffs properties and members, and calls
   * mgmt_target.modify_target. Properties are pushed to the agent only when they changed. The work
   * is committed only when both steps succeed and rolled back otherwise; member changes are not
   * sent to the agent.
   */
  public static void modifyWebsite(BajaContext ctx, Page page, Hashtable data) throws WebsiteRepositoryException,
                                                                                    WebsiteTargetPushException
  {
    /*--------------------------------------------
     * Get the basic information.
     --------------------------------------------*/
      String targetName = (String) data.get("targetName");
      String agentName = (String) data.get("agentHostName");
      String agentURL = (String) data.get("agentHostUrl");

      /*--------------------------------------------
       * Get the properties.
       --------------------------------------------*/
      TargetPropertyObject[] props = (TargetPropertyObject[]) data.get("targetProperties");
      TargetPropertyObject[] origProps = (TargetPropertyObject[]) data.get("originalTargetProperties");

      /*--------------------------------------------
       * Check if the properties are modified.
       --------------------------------------------*/
      boolean propsModified = checkPropsModified(origProps, props);


      /*--------------------------------------------
       * Get the member targets list.
       --------------------------------------------*/
      Hashtable newMemTargList = (Hashtable) data.get(("selTypeAndTargetList"));
      Hashtable oldMemTargList =(Hashtable) data.get(("originalSelTypeAndTargetList"));

      /*------------------------------------------
       * Populate the added and removed member list.
       ------------------------------------------*/
      Hashtable addedMemberList = new Hashtable();
      Hashtable removedMemberList = new Hashtable();
      // Diff by type, for example old {host: [a, b]} and new {host: [b, c]} give added {host: [c]}
      // and removed {host: [a]}.
      populateAddRemMemList(oldMemTargList, newMemTargList, addedMemberList, removedMemberList);

      /*------------------------------------------
       * Get the added and removed target list as string array.
       ------------------------------------------*/
      Object[][] addedTargetList = getSelectedMemberTargets(addedMemberList);
      Object[][] removedTargetList = getSelectedMemberTargets(removedMemberList);

      /*--------------------------------------------
       * Update the information in database.
       --------------------------------------------*/
      OracleConnection con = null;
      OracleCallableStatement stmt = null;
      ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
      // Set only after execute and the optional push have both succeeded. The finally block uses
      // it to choose between commit and rollback.
      boolean hasCommitted = false;
      try
      {
        /*------------------------------------------
         * Obtain the connection from connection
         * service.
         ------------------------------------------*/
         con = (OracleConnection)connSvc.getConnection(ctx.getServletRequest());

        /*------------------------------------------
          Create the sql statement.
         ------------------------------------------*/
         String sql = "begin mgmt_target.modify_target(?,?,?,?,?,?,?); end; ";
         stmt  = (OracleCallableStatement)con.prepareCall(sql);

        /*------------------------------------------
         * Clear the old parameters.
         ------------------------------------------*/
         stmt.clearParameters();
        /*------------------------------------------
          //-- Supply Input parameters (IN).
         ------------------------------------------*/
         int noParam = 1;

        /*------------------------------------------
         * Target name is the same as old one, can not be changed.
         * Hence set it to be current target name.
         ------------------------------------------*/
         stmt.setString(noParam, targetName);
                noParam++;

        /*------------------------------------------
         * Target type is always website.
         ------------------------------------------*/
         stmt.setString(noParam, "website");
                 noParam++;

         // Each property becomes a three-element row (name, type, value) in the element order
         // expected by MGMT_TARGET_PROPERTY_LIST.
         Object[][] tltProps = new Object[props.length][3];
         // PropertyName, PropType, Value
         for (int k=0;k<tltProps.length;k++)
         {
             tltProps[k][0] = props[k].getPropertyName();
             tltProps[k][1] = props[k].getPropertyType();
             tltProps[k][2] = props[k].getPropertyValue();
         }
         ArrayDescriptor tltPropsDes = ArrayDescriptor.createDescriptor("MGMT_TARGET_PROPERTY_LIST", con);
         ARRAY tltPropsValArray = new ARRAY(tltPropsDes, con, tltProps);
         stmt.setARRAY(noParam, tltPropsValArray);
          noParam++;

                // Both member arrays share one SMP_EMD_NVPAIR_ARRAY descriptor, and each row is
                // {name, type}.
                ArrayDescriptor nvpairArrayDes = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", con);
        ARRAY addMemberTargetList = new ARRAY(nvpairArrayDes, con, addedTargetList);
        stmt.setARRAY(noParam, addMemberTargetList);
                noParam++;

        ARRAY removeMemberTargetList = new ARRAY(nvpairArrayDes, con, removedTargetList);
        stmt.setARRAY(noParam, removeMemberTargetList);
                noParam++;

        // The sixth slot is a typed SQL NULL; setNull for an array type needs the SQL type name.
        stmt.setNull(noParam, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
          noParam++;

         stmt.setString(noParam, targetName);

         /*------------------------------------------
          * No output parameter required.
         ------------------------------------------*/

        /*------------------------------------------
         * Execute the statement.
         ------------------------------------------*/
         Date   bTime = new Date (System.currentTimeMillis());
         log.info("==================================");
         log.info("SQL statment modifyWebsite:  " + sql);
         stmt.execute();
         Date eTime = new Date (System.currentTimeMillis());
         float elapse = (float) ((eTime.getTime() - bTime.getTime())/1000.0);
         log.info("   Elapsed Time:  " + elapse + " seconds");
         log.info("==================================");

         /*------------------------------------------
          * If the properties were modified, push
          * them to the EMD.
         ------------------------------------------*/
         if(propsModified)
         {
            log.debug("Target properties are modified. Pushing target instance to EMD");
            pushWebsiteToEMD(ctx, agentURL, targetName, props);
          }
          hasCommitted = true;
        }
        catch(WebsiteTargetPushException e)
        {
           log.error("Target push error ", e);
           throw e;
        }
        catch(SQLException e)
        {
          log.error("Data base error while storing target ", e);
          String errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "WEBAPP_SAVE_REP_ERR_MSG");
          Object[] msgArgs = new Object[1];
          if(e.getMessage() != null)
          {
           msgArgs[0] = e.getMessage();
          }
          errMsg = MessageFormat.format(errMsg, msgArgs);
          throw new WebsiteRepositoryException(errMsg);
        }
        catch(Exception e)
        {
          log.error("Data base error while storing target ", e);
          String errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "WEBAPP_SAVE_REP_INTERN_ERR_MSG");
          throw new WebsiteRepositoryException(errMsg);
        }
        finally
        {
          // CLEAN UP

          if(hasCommitted)
          {
            // commit whatever has been done
            try
            {
              con.commit();
            }
            catch(SQLException ee)
            {
              //do nothing
            }
          }
          else
          {
            JDBCUtil.forceTransactionRollback(con);
          }
          JDBCUtil.close(con, stmt);
        }
  }

  /**
   * Chooses the path from the page's decoded "edit" property. Only the exact value "true" selects
   * modifyWebsite; any other value, or no value, selects addWebsite.
   */
  public static  void updateWebsite(BajaContext ctx, Page page, Hashtable data)
                                  throws WebsiteTargetPushException, WebsiteRepositoryException
  {
     String isEdit = null;
     String isEditVal = PageUtil.getDecodedProperty(page, "edit");
     if(isEditVal != null && isEditVal.equals("true"))
     {
       isEdit = "";
     }
     if(isEdit != null)
     {
       modifyWebsite(ctx, page, data);
       return;
     }

    addWebsite(ctx, page, data);
  }

  /**
   * Creates the repository target, then the availability transaction, then pushes the target and
   * the collection to the agent. Each stage advances lastStep, and the finally block undoes work
   * according to the stage reached when a failure occurs.
   */
  public static void addWebsite(BajaContext ctx, Page page, Hashtable data) throws WebsiteTargetPushException,
                                                                                    WebsiteRepositoryException
  {
    /*--------------------------------------------
     * Get the basic information.
     --------------------------------------------*/
    String targetName = (String) data.get("targetName");
    String agentName = (String) data.get("agentHostName");
    String agentURL = (String) data.get("agentHostUrl");

    /*--------------------------------------------
     * Get the properties.
     --------------------------------------------*/
    TargetPropertyObject[] props = (TargetPropertyObject[]) data.get("targetProperties");
    // The first property's value becomes the URL of the transaction step, so this depends on the
    // order of the properties array.
    String txnParamUrl = props[0].getPropertyValue();

    /*--------------------------------------------
     * Get the member targets list.
     --------------------------------------------*/
    Hashtable selTypeAndTargetList = (Hashtable) data.get(("selTypeAndTargetList"));

    /*--------------------------------------------
     * Get the selected member targets as string array.
     --------------------------------------------*/
    Object[][] memberTargetInstanceList = getSelectedMemberTargets(selTypeAndTargetList);

    /*--------------------------------------------
     * Store the information into database.
     --------------------------------------------*/
    if(targetName != null) targetName = targetName.trim();

    OracleConnection con = null;
    OracleCallableStatement stmt = null;
    ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
    boolean hasCommitted = false;
    int lastStep = INITIAL;
    TxnDBEMDPushObj txnDbEmdPushObj = null;
    // Holds the message of the failure being handled, so deleteTarget can repeat it if the
    // deletion also fails.
    String genErrMsg = null ;
    try
    {
       /*------------------------------------------
        * Obtain the connection from connection
        * service.
       ------------------------------------------*/
        con = (OracleConnection)connSvc.getConnection(ctx.getServletRequest());

       /*------------------------------------------
         Create the sql statement.
       ------------------------------------------*/
        String sql = "begin mgmt_website_target.addWebsite(?,?,?,?,?,?,?,?); end; ";
        stmt  = (OracleCallableStatement)con.prepareCall(sql);

       /*------------------------------------------
        * Clear the old parameters.
       ------------------------------------------*/
        stmt.clearParameters();

       /*------------------------------------------
         //-- Supply IN parameters
       ------------------------------------------*/
        int paramCount = 1;
        stmt.setString(paramCount, targetName);
        paramCount++;
        stmt.setString(paramCount, "website");

        paramCount++;
        stmt.setNull(paramCount, Types.VARCHAR);
        if (log.isDebugEnabled()) log.debug("Setting Monitoring host to null " + paramCount);

        paramCount++;
        stmt.setString(paramCount, agentURL);
        if (log.isDebugEnabled()) log.debug("Setting Monitoring Agent " + agentURL + " at " + paramCount);

        paramCount++;
        //Member_Targets
        {
          ArrayDescriptor memberTargetsARRArrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", con);
               ARRAY memberTargetsARRArray = new ARRAY(memberTargetsARRArrayDescriptor, con, memberTargetInstanceList);
          if (log.isDebugEnabled()) log.debug("Setting member targets at " + paramCount);
          stmt.setARRAY(paramCount, memberTargetsARRArray);
      paramCount++;
        }

        //Target Properties
        {
          Object[][] tltProps = new Object[props.length][3];
                // PropertyName, PropType, Value
                for (int i=0;i<tltProps.length;i++)
                {
                   tltProps[i][0] = props[i].getPropertyName();
                   tltProps[i][1] = props[i].getPropertyType();
                   tltProps[i][2] = props[i].getPropertyValue();
                }
          ArrayDescriptor Property_ValuesARRArrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_PROPERTY_LIST", con);
               ARRAY Property_ValuesARRArray = new ARRAY(Property_ValuesARRArrayDescriptor, con, tltProps);
               stmt.setARRAY(paramCount, Property_ValuesARRArray);
      paramCount++;
        }

        // Remembers the first OUT index (7) so both results can be read back in the order they
        // were registered.
        int outIx = paramCount;
        // For Result_Code
        stmt.registerOutParameter(paramCount, Types.INTEGER);
        if (log.isDebugEnabled()) log.debug("Setting out param at " + paramCount);
        paramCount++;
        // For Result_String
        stmt.registerOutParameter(paramCount, Types.VARCHAR);
        if (log.isDebugEnabled()) log.debug("Setting out param at " + paramCount);
        paramCount++;

        Date   bTime = new Date (System.currentTimeMillis());
 	   log.info("==================================");
           log.info("SQL statment addWebsite:  " + sql);
        stmt.execute();
        Date eTime = new Date (System.currentTimeMillis());
        float elapse = (float) ((eTime.getTime() - bTime.getTime())/1000.0);
           log.info("   Elapsed Time:  " + elapse + " seconds");
 	   log.info("==================================");

        /*-----------------------------------------
         * Process the out parameter.
        -----------------------------------------*/
        int outCount = outIx;
        //Result_Code
         int lErrorCode = stmt.getInt(outCount);
         outCount++;
         String lResultMsg = stmt.getString(outCount);
         outCount++;
         // A nonzero result code means the procedure rejected the request. Listed codes map to
         // specific messages and any other code maps to UNKNOWN_ERR_MSG. Code 1 appends the
         // database's own text, and code 4 formats the agent host name into its message.
         if(lErrorCode != 0 ) {
            HttpServletRequest request = (HttpServletRequest) ctx.getServletRequest();
            ResourceBundle resbundle = ResourceBundle.getBundle( (WebsiteResourceBundle.class).getName(),
                                                                 NLSUtil.getClientLocale(request));
            log.error("WebsiteTargetHelper.updateWebsite: got an error: " + lResultMsg);
              log.error("Error code " + lErrorCode);
               String errMsg = null;
              switch(lErrorCode)
              {
                case 1: // Oracle Error
                  errMsg = resbundle.getString("ORACLE_ERROR_MSG");
                  errMsg += lResultMsg;
                  break;
                case 4:
                  errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "INVALID_HOST_TARGET_MSG");
                  Object[] msgArgs = new Object[1];
                     msgArgs[0] = agentName;
                  errMsg = MessageFormat.format(errMsg, msgArgs);
                  break;
                case 21:
                  errMsg = resbundle.getString("USE_BCN_PRIV_REQ_MSG");
                  break;
                case 25:
                  errMsg = resbundle.getString("CRT_TGT_FULL_MEM_TGT_PRIV_MSG");
                  break;
                case 26:
                  errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "EMPTY_MEM_TGT_LIST_MSG");
                  break;
                case 29:
                  errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "INVALID_MONITORING_AGENT_URL_MSG");
                  break;
                default:
                  errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "UNKNOWN_ERR_MSG");
                  break;
              }
              log.error("Database error " + lResultMsg);
            throw new WebsiteRepositoryException(errMsg);
         }
         else // else no error.
         {
           log.debug("Result: " + lResultMsg);
         }
         stmt.close();

         // The repository target exists from here on, so a later failure must delete it instead of
         // only rolling back.
         lastStep = REP_TGT_CREATE_COMPLETE;

         // The transaction is named "homepage" and uses the URL taken from the first property.
         txnDbEmdPushObj = createAvailTxnInRep(ctx, targetName, "website", con, "homepage", txnParamUrl);//For http transaction

         lastStep = REP_TXN_CREATE_COMPLETE;
         // Set before the agent pushes so that a normal finish skips all cleanup; each catch
         // clears it again.
         hasCommitted = true;
         /*---------------------------------------------
          * If no error push target instance to EMD.
         ---------------------------------------------*/
         pushWebsiteToEMD(ctx, agentURL, targetName, props);

         lastStep = AGENT_TGT_PUSH_COMPLETE;
         // pushCollection reports failure the same way as createTxnData: a non-empty Hashtable
         // with a "mainText" entry.
         Hashtable pushErrors = txnDbEmdPushObj.pushCollection(con);

        if (pushErrors != null && pushErrors.size() > 0)
        {
         String computedMainText = (String) pushErrors.get("mainText");
         throw new WebsiteRepositoryException(getCreateTxnErrMsg(ctx, computedMainText));
        }

         lastStep = TGT_COLL_PUSH_COMPLETE;
      }
      catch(WebsiteRepositoryException e)
      {
        hasCommitted = false;
        genErrMsg = e.getMessage();
          log.error(e);
        throw e;
      }
      catch(WebsiteTargetPushException e)
      {
        hasCommitted = false;
        genErrMsg = e.getMessage();
          log.error(e);
        throw e;
      }
    catch (Exception e)
      {
      hasCommitted = false;
        log.error(e);
        String errMsg = getWebappFailureMsg(ctx, lastStep, e);
        genErrMsg = errMsg;
      throw new WebsiteRepositoryException(errMsg);
    }
    finally
    {
      if(!hasCommitted)
      {
        // INITIAL rolls back. REP_TGT_CREATE_COMPLETE rolls back when no transaction was created;
        // otherwise it falls through to the deletion case. REP_TXN_CREATE_COMPLETE deletes the
        // target. Later stages have no case here, so nothing is undone for them.
        switch(lastStep)
        {
          case INITIAL:
            JDBCUtil.forceTransactionRollback(con);
            break;

          case REP_TGT_CREATE_COMPLETE:
            if (txnDbEmdPushObj == null || !txnDbEmdPushObj.getIsTxnCreated())
            {
              JDBCUtil.forceTransactionRollback(con);
              break;
            }
            // The transaction exists, so the target has to be deleted.

          case REP_TXN_CREATE_COMPLETE:
            // deleteTarget commits or rolls back on this same connection itself. If it throws,
            // that exception leaves the finally block in place of the one being handled.
            deleteTarget(ctx, con, targetName, "website", genErrMsg);
            break;
        }
      }
      JDBCUtil.close(con, stmt);
    }
  }

  /**
   * Maps the last completed stage to a message. INITIAL embeds the exception message, or an empty
   * string if there is none. The next two stages use fixed messages. AGENT_TGT_PUSH_COMPLETE wraps
   * the generic internal text in TGT_COLL_PUSH_ERR_MSG. Any other value, including
   * TGT_COLL_PUSH_COMPLETE, gives the generic internal message.
   */
  private static String getWebappFailureMsg(BajaContext ctx, int lastStep, Exception e)
  {

        String errMsg = null;
        Object[] msgArgs = null;
        switch(lastStep)
        {
          case INITIAL:
            msgArgs = new Object[1];

            if(e != null && e.getMessage() != null)
            {
             msgArgs[0] = e.getMessage();
            }
            else
            {
              msgArgs[0] = "";
            }
            errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "WEBAPP_SAVE_REP_ERR_MSG");
            errMsg = MessageFormat.format(errMsg, msgArgs);
            break;

          case REP_TGT_CREATE_COMPLETE:
            errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "TGT_CRT_TXN_FAILED_ERR_MSG");
            break;

          case REP_TXN_CREATE_COMPLETE:
            errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "TGT_PUSH_FAILED_ERR_MSG");
            break;

          case AGENT_TGT_PUSH_COMPLETE:
           String internalErrMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS,
                                                        "INTERNAL_ERR_MSG");
            msgArgs = new Object[1];
              msgArgs[0]= internalErrMsg;
              errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "TGT_COLL_PUSH_ERR_MSG");
              errMsg = MessageFormat.format(errMsg, msgArgs);
            break;

          default:
            errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "INTERNAL_ERR_MSG");
            break;
       }
    return errMsg;
  }


  /**
   * Validates its arguments, calls mgmt_admin.delete_target, commits on success and rolls back
   * otherwise. It closes only its own statement; the connection stays with the caller, which
   * closes it.
   */
  private static void deleteTarget(BajaContext bContext, OracleConnection con, String targetName, String targetType, String genErrMsg) throws
                                  WebsiteRepositoryException
  {
    if(null == targetName || null == targetType)
    {
      String errMsg = UserMntrUtil.getStr(bContext, CHRONOS_RES_CLASS, "TGT_DELETE_ERR_MSG");
      Object[] msgArgs = new Object[1];
      msgArgs[0] = UserMntrUtil.getStr(bContext, CHRONOS_RES_CLASS, "INVALID_TGT_TYPE_MSG");
      errMsg = MessageFormat.format(errMsg, msgArgs);
      throw new WebsiteRepositoryException(errMsg);
    }
    OracleCallableStatement stmt = null;
    boolean hasCommited = false;
    String errMsg_1 = null;

    if (null == con)
    {
      String errMsg = UserMntrUtil.getStr(bContext, CHRONOS_RES_CLASS, "TGT_DELETE_ERR_MSG");
      Object[] msgArgs = new Object[1];
      msgArgs[0] = UserMntrUtil.getStr(bContext, CHRONOS_RES_CLASS, "INTERNAL_ERR_MSG");
      errMsg = MessageFormat.format(errMsg, msgArgs);
      throw new WebsiteRepositoryException(errMsg);
    }
    try
    {
      if(log.isDebugEnabled()) log.debug("Deleting the target");
      stmt = (OracleCallableStatement)con.prepareCall("begin mgmt_admin.delete_target(?,?,?,?,?); end; ");
      stmt.clearParameters();
      stmt.setString(1,targetName);
      stmt.setString(2,targetType);
      // The third to fifth arguments are fixed integers passed as given.
      stmt.setInt(3,0);
      stmt.setInt(4,0);
      stmt.setInt(5,1);
      stmt.execute();
      hasCommited =true;
    }
    catch(SQLException e)
    {
      log.error("Error while deleting target ", e);
      // The thrown message embeds genErrMsg, the failure that led to the deletion, rather than the
      // SQL error, which is only logged.
      errMsg_1 = UserMntrUtil.getStr(bContext, CHRONOS_RES_CLASS, "TGT_DELETE_ERR_MSG");
      Object[] msgArgs = new Object[1];
      if(genErrMsg == null) genErrMsg = "";
      msgArgs[0] = genErrMsg;
      throw new WebsiteRepositoryException(MessageFormat.format(errMsg_1, msgArgs));
    }
    finally
    {
      if(hasCommited)
      {
        try
        {
          con.commit();
        }
        catch(SQLException e)
        {
        }
      }
      else
      {
        JDBCUtil.forceTransactionRollback(con);
      }
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Parses a decimal integer and returns -1 for any text that does not parse, including null. For
   * example, "29" gives 29 and "ORA" gives -1.
   */
  private static int getErrorCode(String errMsg)
  {
    try
    {
      return Integer.parseInt(errMsg);
    }
    catch(NumberFormatException e)
    {
      return -1;
    }
  }

  /**
   * Builds a TargetInstance of type "website", copies each property's name and value into it, and
   * sends it to the agent at agentURL through saveTarget with true as the second argument. Each
   * failure caught in the try becomes a WebsiteTargetPushException whose message wraps a
   * reason-specific text in AGENT_PUSH_ERR_MSG.
   */
  public static void pushWebsiteToEMD(BajaContext ctx, String agentURL, String targetName,
                                       TargetPropertyObject[] props) throws WebsiteTargetPushException
  {
    if(agentURL == null || targetName == null)
    {
      String errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "INTERNAL_ERR_MSG");
      throw new WebsiteTargetPushException(getPushEMDErrMsg(ctx, errMsg));
    }
    String typeName = "website";
    EMDClient emdClient = EMDClient.createRemoteEMDClient(agentURL);
    try
    {
      TargetInstance targetInstance = new TargetInstance(typeName, targetName);
      // With null or empty props, the instance is sent with no property values set.
      if(props != null && props.length > 0)
      {
        TargetProperties tprops = targetInstance.getProperties();
        for(int k=0; k < props.length; k++)
        {
          tprops.setValue(props[k].getPropertyName(), props[k].getPropertyValue());
        }
      }
      emdClient.saveTarget(targetInstance, true);
    }
    catch(IllegalArgumentException e)
    {
      log.error(e);
      String errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "INVALID_TGT_TYPE_MSG");
      throw new WebsiteTargetPushException(getPushEMDErrMsg(ctx, errMsg));
    }
    catch(CommException e)
    {
      log.error(e);
      String errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "AGENT_COMM_ERR_MSG");
      throw new WebsiteTargetPushException(getPushEMDErrMsg(ctx, errMsg));
    }
    catch(OperationException e)
    {
      log.error(e);
      String errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "AGENT_OP_EX_ERR_MSG");
      // AGENT_OP_EX_ERR_MSG takes two arguments: the agent's error code as a string and its error
      // text.
      Object[] msgArgs = new Object[2];
      msgArgs[0] = Integer.toString(e.getErrCode());
      msgArgs[1] = e.getErrMsg();
      errMsg = MessageFormat.format(errMsg, msgArgs);
      throw new WebsiteTargetPushException(getPushEMDErrMsg(ctx, errMsg));
    }
    catch(Exception e)
    {
      log.error(e);
      String errMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "INTERNAL_ERR_MSG");
      throw new WebsiteTargetPushException(getPushEMDErrMsg(ctx, errMsg));
    }
  }

  /**
   * Formats AGENT_PUSH_ERR_MSG with errMsg as argument {0}, using an empty string when errMsg is
   * null.
   */
  private static String getPushEMDErrMsg(BajaContext ctx, String errMsg)
  {
    String pushErrMsg = UserMntrUtil.getStr(ctx, CHRONOS_RES_CLASS, "AGENT_PUSH_ERR_MSG");
    String txt = errMsg;
    if(txt == null) txt = "";
    Object[] msgArgs = new Object[1];
    msgArgs[0] = txt;
    errMsg = MessageFormat.format(pushErrMsg, msgArgs);
    return errMsg;
  }

  /**
   * Flattens a type-to-names map into {name, type} rows in two passes: first a count to size the
   * array exactly, then a fill. For example, {host: [a, b], db: [c]} gives three rows, [a, host],
   * [b, host] and [c, db], with types in Hashtable enumeration order.
   */
  public static Object[][] getSelectedMemberTargets(Hashtable selTypeAndTargetList)
  {
    if(selTypeAndTargetList == null)
    {
      return (Object[][])null;
    }
    int totNumTargets = 0;
    int k = 0;
    Vector targetList;

    // Null Vectors are skipped in both passes, so the count and the fill agree.
    Enumeration keys = selTypeAndTargetList.keys();
    while(keys.hasMoreElements())
    {
      String targetType = (String)keys.nextElement();
      targetList = (Vector)selTypeAndTargetList.get(targetType);
      if(targetList != null)
        totNumTargets = totNumTargets + targetList.size();
    }
    // Returns null instead of an empty array when no names are found, for example when every
    // Vector is empty.
    if(totNumTargets <= 0)
      return (Object[][])null;

    //place each target in the array
    String[][] targetNames = new String[totNumTargets][2];
    k = 0;
    //Iterate over each target type
    keys = selTypeAndTargetList.keys();
    while(keys.hasMoreElements())
    {
      String targetType = (String)keys.nextElement();
      targetList = (Vector)selTypeAndTargetList.get(targetType);
      if(targetList == null)
        continue;
      for(int i=0; i < targetList.size(); i++)
      {
        String targetName = (String)targetList.elementAt(i);
        targetNames[k][0] = targetName;
        targetNames[k][1] = targetType;
        k++;
      }
    }
    return targetNames;
  }

  /**
   * Check if the properties are modified.
   * @param oldProps.
   * @param newProps
   * @return boolean
   */
  private static boolean checkPropsModified(TargetPropertyObject[] oldProps, TargetPropertyObject[] newProps)
  {

    // Null arrays count as unchanged, and different lengths count as changed. Otherwise entries
    // are compared position by position on name and value, skipping positions where either entry
    // is null, so the same properties in a different order count as modified.
    boolean propsModified = false;
    /*---------------------------------------------------------
     * Check is properties are modified.
    ---------------------------------------------------------*/
    if((oldProps == null) || (newProps == null))
      return propsModified; //false.
    if(oldProps.length != newProps.length)
      return true;

    for(int i=0; i < oldProps.length; i++)
    {
      if((oldProps[i] == null) || (newProps[i] == null))
        continue;
      // For example, old [URL=a] against new [URL=b] differs at index 0 and returns true.
      if(!(oldProps[i].getPropertyName().equals(newProps[i].getPropertyName())) ||
        !(oldProps[i].getPropertyValue().equals(newProps[i].getPropertyValue())))
      {
        propsModified = true;
        break;
      }
    }

    return propsModified;
  }

  /**
   * Populate added member target list and removed member target list.
   *
   * @param oldMember members before change, keyed by target type.
   * @param newMember members after change, keyed by target type.
   * @param added receives the members that are only in newMember.
   * @param removed receives the members that are only in oldMember.
   */
  public static void populateAddRemMemList(Map oldMember, Map newMember, Map added, Map removed)
  {
    /*-----------------------------------------
     * If addList or removeList are null.
    -----------------------------------------*/
    if((added == null)||(removed == null))
      return;
    /*-----------------------------------------
     * If oldMember is not given or
     * empty. Then all the newMember are added.
    -----------------------------------------*/
    if((oldMember == null)||(oldMember.size() == 0))
    {
      // putAll copies the map entries, so added shares its Vector objects with newMember.
      if((newMember != null)&&(newMember.size() != 0))
        added.putAll(newMember);
      return;
    }
    /*-----------------------------------------
     * If newMember is null or empty then
     * all the old one's are removed.
    -----------------------------------------*/
    if((newMember == null)||(newMember.size() == 0))
    {
      // Likewise, removed shares its Vectors with oldMember.
      removed.putAll(oldMember);
      return;
    }

    // Removed gets the names in old but not in new, and added gets the names in new but not in
    // old. For example, old {host: [a, b]} and new {host: [b], db: [c]} give removed {host: [a]}
    // and added {db: [c]}.
    populateMissingTargets(oldMember, newMember, removed);
    populateMissingTargets(newMember, oldMember, added);
  }

  /**
   * For each type key of map1, puts into map3 the names that map1 lists but map2 does not list for
   * that type. Each name is found by a linear scan of map2's Vector, so the cost grows with the
   * product of both list sizes.
   */
  public static void populateMissingTargets(Map map1, Map map2, Map map3)
  {
    Vector vOld;
    Vector vNew;
    Vector vMiss;

    /*---------------------------------------------------
     * If given maps are null. Return.
    ---------------------------------------------------*/
    if((map1 == null)||(map2 == null)||(map3 == null))
      return;

    // Keys are used as String type names, matching the tables built by getWebsiteInfo.
    Set<String> typeSet = map1.keySet();
    /*---------------------------------------------------
     * For each type check for difference in two
     * member target list.
    ---------------------------------------------------*/
    for(String type : typeSet)
    {
      vOld = (Vector)map1.get(type);
      vNew = (Vector)map2.get(type);
      /*---------------------------------------------------
       * If this entire target list is missing. Add this
       * to the missing list.
      ---------------------------------------------------*/
      if((vNew == null)||(vNew.size() == 0))
      {
        // When map2 has no names for the type, map1's whole Vector object is stored in map3.
        map3.put(type, vOld);
        continue;
      }
      /*---------------------------------------------------
       * Get individual target and check if this target
       * is present in new member list.
      ---------------------------------------------------*/
      for(int i=0; i < vOld.size(); i++)
      {
        String targetName = (String)vOld.elementAt(i);
        boolean found = false;
        /*---------------------------------------------------
         * Scan through the new member list.
        ---------------------------------------------------*/
        for(int j=0; j < vNew.size(); j++)
        {
          if(targetName.equals((String)vNew.elementAt(j)))
          {
            found = true;
            break;
          }
        }
        /*---------------------------------------------------
         * Add the target to missing list.
        ---------------------------------------------------*/
        if(!found)
        {
          // A missing-name Vector is created on first use for each type, so map3 only gains types
          // with at least one missing name. Names are matched with case-sensitive equals.
          vMiss = (Vector)map3.get(type);
          if(vMiss == null)
          {
            vMiss = new Vector();
            map3.put(type, vMiss);
          }
          vMiss.addElement(targetName);
        }
      }
    }
  }
}
