package oracle.sysman.eml.chronos.data;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 **********************************************************************
 * This Class provides the data for the view all transactions screen
 */
public class ManageTransactions
  extends MetricBaseObject
{
  // console.csm.target -- log4j
  private static final Category m_log = Category.getInstance("console.csm.target");
  
  private int[] allColumnTypes = new int[] { 
                                             105 //Check Box  
                                           , 107 //Transaction Name
                                           , 107 //State
                                           , 108 //Transaction Start Stop Monitor
                                           , 105 //Play column
                                         };

  private static final int[] simpleColumnTypes = new int[] { 
                                                             105 //Check Box  
                                                           , 100 //Transaction Name
                                                           , 107 //State
                                                           , 105 //Play column
                                                         };
  
  private static String JAVA_SCRIPT_DEST  = "javascript:void(0)";

  private static String PB_IMG_WIDTH  = "25";
  
  private static String PB_IMG_HEIGHT = "20";

  private TableUIDataSourceImpl tgtBcnTbl;
  
  private String createBtnStr = null;
  private String editBtnStr = null;
  private String viewBtnStr = null;
  private String removeBtnStr = null;
  private String startMntrBtnStr = null;
  private String stopMntrBtnStr = null;
  private String setRepTxnBtnStr = null;
  private String syncBtnStr = null;
  private String manageSettingsBtnStr = null;
  private String allTransactionsHeader = null;
  private String performanceBtnStr = null;
  private String allTxnFormDest = null;
  private boolean showSimpleTable = false;

  private int repTxnTblIndex = 0;
  private boolean disableRecorderCtrl = false;
  /**
   * Next page where you want the system to return the user.
   * 
   */
  private String nextPage = null;

  private String className = WebsiteResourceBundle.class.getName();
  
  
  /**
   ********************************************************************
   */
  public ManageTransactions()
  {
  }
  
  /****************************************************************************
   * Constructor. 
   * @param ctx The context path.
   */   
  public ManageTransactions(String ctx) 
  {
    this();
    setContextPath(ctx);
  }

  
  /**
   * Function used to return a particular string corresponding to a case
   * identified by 'key'
   * 
   * @param key
   */
  public String getString(String key)
  {
    return super.getString(className, key);
  }
  
  public TableUIDataSourceImpl getTransactionList()
  {
    return tgtBcnTbl;
  }
  
  public Integer getRepTxnTblIndex()
  {
    return new Integer(repTxnTblIndex);
  }
  
  
  public void setShowSimpleTable(boolean showSimpleTable)
  {
    this.showSimpleTable = showSimpleTable;
  }

  /**
   ********************************************************************
   */
  private void initTable()
  {
    String[] colNames = null;
    if(showSimpleTable)
    {
      // The simple table has four columns, so its play column is index 3; the full table has five
      // and uses index 4. Every index used in populateSimpleTableData must stay within 0 to 3.
      tgtBcnTbl = new TableUIDataSourceImpl(simpleColumnTypes);
      colNames = new String[] {
                                  ""
                                , getString("MNG_TRANS_NAME")
                                , getString("STATE")
                                , ""
        };

      tgtBcnTbl.setFormValueName(3,"TxNameForm");
    }
    else
    {
      // Column types and column names must stay the same length and in the same order, because
      // rows are filled by index in populateTableData.
      tgtBcnTbl = new TableUIDataSourceImpl(allColumnTypes);
      
      colNames = new String[] {
                                  ""
                                , getString("MNG_TRANS_NAME")
                                , getString("STATE")
                                , getString("MNG_TRANS_START_STOP")
                                , ""
        };
      
      // Set the header alignment of the name and start/stop columns
      tgtBcnTbl.setColumnAlignment(1, 201);
      tgtBcnTbl.setColumnAlignment(3, 203);
      tgtBcnTbl.setFormValueName(4,"TxNameForm");
    }
    // Set the column names
    tgtBcnTbl.setColumnNames(colNames);
    // Column 0 holds the transaction GUID in both layouts and posts under the form name TblForm.
    tgtBcnTbl.setFormValueName(0,"TblForm");
  }

  /***************************************************************************************
   * This fills the transaction table from the repository. It returns a error HashTable or Null if no error.
   * @param mConn A  OracleConnection Objects which connects to repos object
   * @return Hashtable of error messages or Null if no error.
   * @throws SQLException This checks for sql exceptions.
   */   
  public Hashtable populateTransactionList(OracleConnection mConn)
    throws SQLException
  {
    if (m_log.isDebugEnabled())
    {
    	m_log.debug("Entering populateTransactionList()");
    }

    // Initialize the table
    initTable();

    OracleCallableStatement ocs = null; // Callable statement to populate the object tab to bean.
    try
    {
      // A null target id returns an error table before any statement is prepared, so the finally
      // block then closes a null statement.
      String tid = getTargetId(); // Get the target id from base class.
      // Check to see if there is a selected target.
      if (tid == null)
      {
        // This occurs if the target could not be found
        Hashtable errData = this.getMainErrorData(getString(WebsiteResourceBundle.class.getName(),"TARGET_NOT_FOUND_MSG"));
        return errData;
      }

      // Set the call string.
      String call_s = "BEGIN "
        + "  EMD_BCNTXN.EMD_BCN_TXN_SYNC_LIST(?, ?, ?, ? ); "
        + "END;";

      // Set up the statement.
      ocs = (OracleCallableStatement) mConn.prepareCall(call_s);

      // Clear the parameters.
      ocs.clearParameters();

      // Start preparing the call
      int argno = 1;

      // Bind in parameters.
      ocs.setString(argno++, tid);

      // Bind out parameters. Try to keep this contiguous so the rs
      // map for ocs works correctly.
      int tableOutParam = argno;
      // The out parameters are read back in this same order starting at tableOutParam: the array
      // at 2, the error code at 3 and the message at 4. Reordering these registrations means
      // changing the reads after execute as well.
      ocs.registerOutParameter(argno++, OracleTypes.ARRAY, "MGMT_BCN_TXN_SYNC_ARRAY");     // 2
      ocs.registerOutParameter(argno++, OracleTypes.INTEGER); // 3
      ocs.registerOutParameter(argno++, OracleTypes.VARCHAR); // 4

      Date bDate = new Date(System.currentTimeMillis());
      if (m_log.isInfoEnabled())
      {
        m_log.info("==================================");
        m_log.info("PL/SQL statment MANAGE_TXN_LIST:  "
        		+ call_s);
      }
      
      
      // do the call
      ocs.execute();

      if (m_log.isInfoEnabled())
      {
        // The elapsed time is measured from bDate, which is captured before the info check, and is
        // reported in seconds. For example, 1530 ms is logged as 1.53 seconds.
        long eTime = new Date(System.currentTimeMillis()).getTime() - bDate.getTime();
        float fTime = eTime/((float)1000.0);
        m_log.info("   Elapsed Time:  " + fTime + " seconds");
        m_log.info("==================================");
      }
      
      Object transactionObject[] = null;
      int errCode;
      String errMsg = null;

      // Start reading from parameters.
      int outArgNo = tableOutParam;

      // Get the transaction data
      ARRAY transaction = ocs.getARRAY(outArgNo++);
      // A null array means no rows. transactionObject then stays null and the table is left empty
      // with no error.
      if ( transaction != null )
        transactionObject = (Object[]) transaction.getArray();

      errCode = ocs.getInt(outArgNo++);
      errMsg = ocs.getString(outArgNo);
      // The statement is closed here and again in the finally block. The second close must
      // tolerate a statement that is already closed.
      ocs.close();
      
      // did we get any error??
      if (errCode != 0)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug("Got Error: Code " + errCode);
        }
        String mErrMsg = null;
        String tmpStr = null;
        // Handle each failure correctly
        if (errCode == 1)
        {
          tmpStr = getString(WebsiteResourceBundle.class.getName(),"ORACLE_ERROR_MSG");
          mErrMsg = tmpStr + errMsg;
        } else if (errCode == 2)
        {
          tmpStr = getString(WebsiteResourceBundle.class.getName(),"INVALID_PARAMS_MSG");
          mErrMsg = tmpStr + errMsg;
        }

        if (m_log.isDebugEnabled())
        {
          m_log.debug("Error Message " + mErrMsg);
        }
        Hashtable errData = this.getMainErrorData(mErrMsg);
        return errData;
      }

      // At last populate if we have something
      if ( transactionObject != null )
      {
        if(showSimpleTable)
          populateSimpleTableData(transactionObject);
        else
          populateTableData(transactionObject);
      }
    } catch ( SQLException sqlExp )
    {
      //return an error hash table
      m_log.error("SQL Exception!", sqlExp);
      // SQL failures are reported as an error table instead of propagating, even though the method
      // declares SQLException.
      return this.getMainErrorData(sqlExp.getMessage());
    } finally
    {
      JDBCUtil.close(ocs);
    }

    // A null return signals success to the caller; any non-null Hashtable is error data.
    return null;
  }

  /***************************************************************************************
   * This fills the full transaction table from the rows returned by the repository.
   * @param tableObject The transaction rows.
   * @throws SQLException This checks for sql exceptions.
   */   
  private void populateTableData(Object tableObject[])
    throws SQLException
  {
    // Return quickly if no table is present
    if (tableObject == null)
    {
      return;
    }

    // Return quickly if no table rows are present
    if (tableObject.length <= 0)
    {
      return;
    }

    String tmpStr = null;
    String onClickString = null;
    StyledTextBean styledTxtBean = null;

    HashMap paramsMap = new HashMap();
    paramsMap.put("target", getTargetName());
    paramsMap.put("type", getTargetType());
    paramsMap.put("event", "View");
    String destination = getBasePath() + "monitoring/website/txn/manageTransactions";

    for ( int rows = 0; rows < tableObject.length; rows++ )
    {
      STRUCT transactionStruct = (STRUCT)tableObject[rows];
      Object transactionData[] = transactionStruct.getAttributes();
      
      // Row layout: attribute 0 is the GUID, 1 the name, 2 the raw state and 4 the representative
      // flag "Y". Attribute 3 is not read.
      String istxRecdTxnStr = (String)transactionData[4];
      
      // Highlight the representative transaction
      boolean istxRecdTxn = false;
      if ( istxRecdTxnStr != null && istxRecdTxnStr.equals("Y") )
      {
        istxRecdTxn = true;
        // If several rows are flagged "Y", the index of the last one wins. If none are flagged,
        // the index keeps its previous value, which is 0 for a new object.
        repTxnTblIndex = rows;
      }
      
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Adding row to the transaction list");
      }
      
      // increment the row count
      tgtBcnTbl.addRows(1);

      // get the transaction in UUID form
      String guidStr = (String)transactionData[0];

      // Create click script for the row
      onClickString = "setRecData( '" + guidStr + "' )";

      if (m_log.isDebugEnabled())
      {
        m_log.debug("onClickString " + onClickString);
      }
      
      tgtBcnTbl.setDataAt(rows,0,guidStr);

      // Create a url for column 1 (transaction name)
      paramsMap.put("txnId", transactionData[0]);
      String destinationURL = URLUtil.getDestination(destination, paramsMap);

      // set the trans column
      tgtBcnTbl.setDataAt(rows, 1, (String)transactionData[1]); // column 1 (transaction name)
      // set the destination url
      tgtBcnTbl.setUrlAt(destinationURL, rows, 1);
      // export data
      tgtBcnTbl.setDataAt(rows, 4, (String)transactionData[1]);
      
      if ( istxRecdTxn )
      {
        tgtBcnTbl.setStyleClassAt("OraInstructionTextStrong", rows, 1);
      }
      
      String stateStr = TransactionData.getStateStr((String)transactionData[2]);
      // Transaction Status
      tmpStr = getString(WebsiteResourceBundle.class.getName(),stateStr);
      // set the state column
      tgtBcnTbl.setDataAt(rows, 2, tmpStr);  // column 2 state/Status
      
      if ( istxRecdTxn )
      {
        tgtBcnTbl.setStyleClassAt("OraInstructionTextStrong", rows, 2);
      }

      // null this out for now
      styledTxtBean = null;
      
      // Only the monitoring and not monitoring states get a Start\Stop Monitor button
      if ( stateStr.equals("MONITORING_STATE") || stateStr.equals("NOT_MONITORING_STATE") )
      {
        HashMap recParams = new HashMap();
        recParams.put("target", getTargetName());
        recParams.put("type", getTargetType());
        recParams.put("transactionGuid", guidStr);
        String mntrDestination = getBasePath() + "monitoring/website/txn/manageTransactions";
        
        String actnName = null;
        
        if(stateStr.equals("MONITORING_STATE"))
        {
          actnName = getString("MNG_TRANS_STOP_MNTR");
          recParams.put("event", "stopMonitor");
        }
        else if (stateStr.equals("NOT_MONITORING_STATE"))
        {
          actnName = getString("MNG_TRANS_START_MNTR");
          recParams.put("event", "monitor");
        }
        
        mntrDestination = URLUtil.getDestination(mntrDestination, recParams);
        
        ButtonBean tmpBn = new ButtonBean(actnName, mntrDestination);
        tgtBcnTbl.setDataAt(rows, 3, tmpBn);
      }
      else  // just display the transaction status
      {
        // Other states show the localized state text in column 3 instead of a button, in bold for
        // the representative transaction.
        if (istxRecdTxn)
        {
          styledTxtBean = new StyledTextBean("OraInstructionTextStrong");
        }
        else
        {
          styledTxtBean = new StyledTextBean();
        }
        
        styledTxtBean.setText(tmpStr);
        tgtBcnTbl.setDataAt(rows, 3, styledTxtBean); // column 3 Transaction State
      }

      if (m_log.isDebugEnabled())
      {
        m_log.debug("Table Size  = " + tgtBcnTbl.getRowCount());
      }
    } // end of for loop
  }

  /***************************************************************************************
   * This fills the simple transaction table from the rows returned by the repository.
   * @param tableObject The transaction rows.
   * @throws SQLException This checks for sql exceptions.
   */   
  private void populateSimpleTableData(Object tableObject[])
    throws SQLException
  {
    // Return quickly if no table is present
    if (tableObject == null)
    {
      return;
    }

    // Return quickly if no table rows are present
    if (tableObject.length <= 0)
    {
      return;
    }

    String tmpStr = null;

    HashMap paramsMap = new HashMap();
    paramsMap.put("target", getTargetName());
    paramsMap.put("type", getTargetType());
    // Unlike the full table, the simple table links each name to the response-time data display
    // for the last 24 hours.
    paramsMap.put("bcnId", getTargetId());
    paramsMap.put("period", "p24h");
    paramsMap.put("staticAxis", "txn");
    paramsMap.put("metNm", "http_response");
    paramsMap.put("metCol", "avg_response_time");
    
    String destination = getBasePath()
    + "monitoring/website/txnDataDisplay";
    
    for ( int rows = 0; rows < tableObject.length; rows++ )
    {
      STRUCT transactionStruct = (STRUCT)tableObject[rows];
      Object transactionData[] = transactionStruct.getAttributes();
      
      String istxRecdTxnStr = (String)transactionData[4];
      
      // Highlight the representative transaction
      boolean istxRecdTxn = false;
      if ( istxRecdTxnStr != null && istxRecdTxnStr.equals("Y") )
      {
        istxRecdTxn = true;
        repTxnTblIndex = rows;
      }
      
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Adding row to the transaction list");
      }
      
      // increment the row count
      tgtBcnTbl.addRows(1);

      // get the transaction in UUID form
      String guidStr = (String)transactionData[0];

      tgtBcnTbl.setDataAt(rows,0,guidStr);

      // set the trans column
      tgtBcnTbl.setDataAt(rows, 1, (String)transactionData[1]); // column 1 (transaction name)
      
      // In the simple layout column 3 is the play column, so the export copy of the name goes
      // there instead of column 4.
      tgtBcnTbl.setDataAt(rows, 3, (String)transactionData[1]); // export data

      // Create a url for column 1 (transaction name)
      paramsMap.put("txnId", transactionData[0]);
      String destinationURL = URLUtil.getDestination(destination, paramsMap);
      
      // set the destination url
      tgtBcnTbl.setUrlAt(destinationURL, rows, 1);
      
      if ( istxRecdTxn )
      {
        tgtBcnTbl.setStyleClassAt("OraInstructionTextStrong", rows, 1);
      }
      
      tmpStr = TransactionData.getStateStr((String)transactionData[2]);
      // Transaction Status
      tmpStr = getString(WebsiteResourceBundle.class.getName(),tmpStr);
      // set the state column
      tgtBcnTbl.setDataAt(rows, 2, tmpStr);  // column 2 state/Status
      
      if ( istxRecdTxn )
      {
        tgtBcnTbl.setStyleClassAt("OraInstructionTextStrong", rows, 2);
      }

      if (m_log.isDebugEnabled())
      {
        m_log.debug("Table Size  = " + tgtBcnTbl.getRowCount());
      }
    } // end of for loop
  }
  /**
   ********************************************************************
   * This sets whether the recorder controls are disabled or not
   * 
   * @param disableRecorderCtrl
   */
  public void setDisableRecorderCtrl(boolean disableRecorderCtrl)
  {
    this.disableRecorderCtrl = disableRecorderCtrl;
  }

  /**
   ********************************************************************
   * This returns whether the recorder controls are disabled or not
   * 
   * @return String
   */
  public String getDisableRecorderCtrl()
  {
    // Returned as the text "true" or "false" so that page expressions can use it directly.
    if(disableRecorderCtrl)
      return "true";
    
    return "false";
  }

  public String getAllTransactionsHeader()
  {
    // The header text is looked up once and cached. getAllTxnHeader looks it up again on every
    // call.
    if(allTransactionsHeader == null)
    {
      allTransactionsHeader = getString("MANAGE_TXN_TEXT");
    }
    
    return allTransactionsHeader;
  }
  
  public String getBrowserTitle()
  { 
    String browserTitle = getString("EM_TITLE");
    return (browserTitle) + " - " + getAllTransactionsHeader();
  }  
  
  
  /**
   ********************************************************************
   * This returns create button string
   */
  public String getCreateBtnStr()
  {
    if (createBtnStr == null)
    {
      createBtnStr = getString("MNG_TRANS_CREATE");
    }
    return createBtnStr;
  }

  /**
   ********************************************************************
   * This returns Edit button String
   */
  public String getEditBtnStr()
  {
    if (editBtnStr == null)
    {
      editBtnStr = getString("MNG_TRANS_EDIT");
    }
    return editBtnStr;
  }

  /**
   ********************************************************************
   * This returns View button String
   */
  public String getViewBtnStr()
  {
    if (viewBtnStr == null)
    {
      viewBtnStr = getString("MNG_TRANS_VIEW");
    }
    return viewBtnStr;
  }

  /**
   ********************************************************************
   * This returns Remove button String
   */
  public String getRemoveBtnStr()
  {
    if (removeBtnStr == null)
    {
      removeBtnStr = getString("MNG_TRANS_REMOVE");
    }
    return removeBtnStr;
  }

  /**
   ********************************************************************
   * This returns StartMonitor button String
   */
  public String getStartMntrBtnStr()
  {
    if (startMntrBtnStr == null)
    {
      startMntrBtnStr = getString("MNG_TRANS_START_MNTR");
    }
    return startMntrBtnStr;
  }

  /**
   ********************************************************************
   * This returns StopMonitor button String
   */
  public String getStopMntrBtnStr()
  {
    if (stopMntrBtnStr == null)
    {
      stopMntrBtnStr = getString("MNG_TRANS_STOP_MNTR");
    }
    return stopMntrBtnStr;
  }

  /**
   ********************************************************************
   * This returns Set Representative Transaction Button String
   */
  public String getSetRepTxnBtnStr()
  {
    if (setRepTxnBtnStr == null)
    {
      setRepTxnBtnStr = getString("MNG_TRANS_SET_REP");
    }
    return setRepTxnBtnStr;
  }

  /**
   ********************************************************************
   * This returns the Syncronize button string
   */
  public String getSyncBtnStr()
  {
    if(syncBtnStr == null)
    {
      syncBtnStr = getString("MNG_TRANS_SYNC");
    }
    return syncBtnStr;
  }

    public String getManageSettingsBtnStr()
    {
        if(manageSettingsBtnStr == null )
        {
            manageSettingsBtnStr = getString("MANAGE_SETTINGS");
        }
        return manageSettingsBtnStr;
    }

  public String getTitle()
  {
    return getString("EM_TITLE") + " - " + getAllTxnHeader();
  }

  public String getAllTxnHeader()
  {
   return getString("MANAGE_TXN_TEXT");
  }

  public String getAvailTxnTipText()
  {
    return getString("ALL_TXN_AVAIL_TIP");
  }

    /**
     ****************************************************************************
     * This returns the performance button string
     */
    public String getPerformanceBtnStr()
    {
        if(performanceBtnStr == null)
        {
          performanceBtnStr = getString("MNG_TRANS_PERFORMANCE");
        }
        return performanceBtnStr;
    }

    public String getPlayBtnTxt()
    {
      return getString("PLAY_TXT");
    }

    public String getPlayWithTraceBtnTxt()
    {
      return getString("PLAY_WITH_TRC_TXT");
    }
    
    /**
     * Returns the URL that the screen should forward to in the event there
     * are no errors.
     */
    public String getNextPage() {
      return nextPage;
    }
    
    /**
     * Sets the URL that the screen should forward to in the event there
     * are no errors.
    */
    public void setNextPage (String s) {
      nextPage = s;
    }
    
  /**
   * Builds the error table using the same titleText and mainText keys as the information message
   * box.
   */
  private Hashtable getMainErrorData(String errMsg)
  {
    m_log.error("ERROR " + errMsg);
    
    Hashtable infoHash = new Hashtable();
    String tmpStr = getString(WebsiteResourceBundle.class.getName(),"ERROR_TEXT");
    infoHash.put("titleText", tmpStr);
    infoHash.put("mainText", errMsg);

    return infoHash;
  }

  /**************************************************************
   * Return the form target dest.
   */
  public String getAllTxnFormDest()
  {
    return allTxnFormDest;
  }
  
  /**
   * This method returns the No transaction text.
   *
   */
  public String getNoDataText()
  {
    return getString("NO_TRANSACTIONS_TEXT");
  }

    public void setAllTxnFormDest(String serv_part)
    {
        // A null server part yields the relative path
        // "/monitoring/website/txn/manageTransactions".
        if(serv_part == null)
            serv_part = "";

        allTxnFormDest = serv_part + "/" +  "monitoring/website/txn/manageTransactions";
    }

}
