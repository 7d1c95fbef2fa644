/*
 * Builds three two-column table models from a TransactionData for the transaction wizard: a
 * general-properties summary, a default-collection-settings summary, and a list of recorded step
 * URLs with their request modes. It also builds a link back to the manage transactions page.
 * initTransactionTableData drives the work: each init method creates a fresh data source, sets its
 * localized column headers, then fills its rows. The getters hand the models to the page
 * afterwards. Each populate method writes into the field its matching init creates, so it must run
 * after that init, since the field is null until then.
 */
package oracle.sysman.eml.chronos.data;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class TxnWizTableData {

  /**
   * Every debug call below is guarded by isDebugEnabled, so the message strings are only
   * concatenated when debug output is on.
   */
  private static final Category m_log =
      Category.getInstance("eml.chronos.data.TxnWizTableData");

  private String txnResTableHeader = null;
  /**
   * The initializer is always replaced by the constructor argument. Unlike getRequestModeStr, the
   * bundle lookups here do not substitute a default when it is null.
   */
  private Locale locale = Locale.getDefault();

  /**
   * Two entries, one per results column (URL, request mode), matching the two names set in
   * setupTxnResColumns.
   */
  private static final int[] txnResultColumnTypes = new int[]
    {
       0,
       0
    };

  /**
   * Shared by both summary tables, whose columns are property label and value.
   */
  private static final int[] txnSumTableColTypes = new int[]
    {
       0,
       0
    };

    /**
     * Each stays null until its matching init method runs.
     */
    private TableUIDataSourceImpl txnResultsDataSource = null;
    private TableUIDataSourceImpl txnGenPropSumDataSource = null;
    private TableUIDataSourceImpl txnDefCollSumDataSource = null;

    /**
     * Set only by initTransactionTableData, so it is null before that call.
     */
    private String manageTxnLink = null;

    public TxnWizTableData(Locale locale) {
        this.locale = locale;
    }

    /**
     * This is used to initialize the data for the tables and the link back to the manage transactions page
     *
     * @param ctxRoot
     * @param data
     */
    public void initTransactionTableData(String ctxRoot, TransactionData data) {

        initTxnGenPropSumDataSource(data);
        initTxnDefCollSumDataSource(data);
        initTxnResultsDataSource(data);

        // Target and type are added only when non-null, so absent values are left out of the link,
        // while event=doLoad is always added.
        Map params_manage = new HashMap();

        if(data.getTargetName()!=null){
            params_manage.put("target", data.getTargetName());
        }
        if(data.getTargetType()!=null){
            params_manage.put("type", data.getTargetType());
        }
        
        if(m_log.isDebugEnabled())
          m_log.debug("Url properties: target=" + data.getTargetName() + "; type=" + data.getTargetType() + "; ");

        params_manage.put("event", "doLoad");
        String destination_manage="monitoring/website/txn/manageTransactions";
        // For example, ctxRoot "/em" gives the base
        // "/em/monitoring/website/txn/manageTransactions", which URLUtil.getDestination combines
        // with the parameter map.
        manageTxnLink = URLUtil.getDestination(ctxRoot+"/"+destination_manage,params_manage);

    }

    /**
     * This creates the data source for the NVP form, also known as the general properties summary table
     *
     * @param data
     */
    public void initTxnGenPropSumDataSource(TransactionData data) {
      
      if(m_log.isDebugEnabled())
        m_log.debug("Inside initTxnGenPropSumDataSource**");

      // A new data source on every call, so running init again discards earlier rows instead of
      // appending to them.
      txnGenPropSumDataSource = new TableUIDataSourceImpl(txnSumTableColTypes);

      setupTxnSumTableCols(txnGenPropSumDataSource);
      populateTxnGenPropsTable(data);

    }

    /**
     *This creates the data source for the collection settings table, also known as the default collection settings
     * summary table
     *
     * @param data
     */
    public void initTxnDefCollSumDataSource(TransactionData data) {
      if(m_log.isDebugEnabled())
        m_log.debug("Inside initTxnDefCollSumDataSource**");

      txnDefCollSumDataSource = new TableUIDataSourceImpl(txnSumTableColTypes);

      setupTxnSumTableCols(txnDefCollSumDataSource);
      populateTxnDefCollSumDataSource(data);


    }

    /**
     * This creates the data source table model for the results table - the table model should be used in the client
     * to construct results table (inline link)
     *
     * @param data
     */
    public void initTxnResultsDataSource(TransactionData data) {
      if(m_log.isDebugEnabled())
          m_log.debug("Inside initTxnResultsDataSource**");

      txnResultsDataSource = new TableUIDataSourceImpl(txnResultColumnTypes);

      setupTxnResColumns();
      populateTxnResultsTable(data);
    }

    /**
     * Used by both summary tables. A missing key is logged, not thrown, and leaves the table
     * without column names.
     */
    private void setupTxnSumTableCols(TableUIDataSourceImpl txnSumDataSource){
      ResourceBundle rb = ResourceBundle.getBundle(getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass().getName(), locale);
      
      try {
            // Both keys are read before setColumnNames runs, so if either is missing, neither name
            // is set.
            txnSumDataSource.setColumnNames(
              new String[] {
                rb.getString("TXN_SUMMARY_PROPERTY_COL"),
                rb.getString("TXN_SUMMARY_VALUE_COL")}
            );

        }
        catch (MissingResourceException e) {
          m_log.error("Missing Resource " + e.getMessage(), e);
        }
    }

    /**
     * This sets up the column headers for the results table
     *
     */
    private void setupTxnResColumns() {
      ResourceBundle rb = ResourceBundle.getBundle(getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass().getName(), locale);

      try {
            txnResultsDataSource.setColumnNames(
              new String[] {
                rb.getString("TXN_RES_URL_COL"),
                rb.getString("REQUEST_MODE")
                  }
            );
        }
        catch (MissingResourceException e) {
          m_log.error("Missing Resource " + e.getMessage(), e);
        }
    }

    /**
     * It populates the data source results table with the URLs that the recorder picked up
     *
     * @param data If <code>null</code>, nothing is populated
     */
    public void populateTxnResultsTable(TransactionData data) {

        ResourceBundle rb = ResourceBundle.getBundle(getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass().getName(), locale);
        if(m_log.isDebugEnabled())
          m_log.debug("Inside populateTxnResultsTable ***");

      if (data != null) {
        // Row i is added right before it is written, so the row index equals the step index, e.g.
        // three steps fill rows 0, 1 and 2. This relies on the data source starting empty, as init
        // makes it.
        for (int i = 0; i < data.getNumberOfSteps(); i++) {
          TransactionData.Step currStep = data.getStepAt(i);
          if(m_log.isDebugEnabled())
            m_log.debug("URL " +currStep.getURL());
          txnResultsDataSource.addRows(1);
          txnResultsDataSource.setDataAt(i, 0,currStep.getURL());
          // The integer request mode is turned into a localized label by the static lookup below.
          String requestModeStr = getRequestModeStr(locale, currStep.getRequestMode());
          txnResultsDataSource.setDataAt(i,1,requestModeStr);
        }
      }
      else {
        if(m_log.isDebugEnabled()) {
            m_log.debug("Transaciton data is null");
          }

      return;

      }

    }
    /**
     * Maps request-mode codes 1 through 7 to localized labels, e.g. 2 gives the HTTP_302_REDIRECT
     * text. Any other code returns the empty string and logs at debug level. A null locale falls
     * back to the default. A missing key throws MissingResourceException, which is not caught
     * here.
     */
    static public String getRequestModeStr(Locale locale, int i) {

      if(locale==null)
        locale =Locale.getDefault();
      ResourceBundle rb = ResourceBundle.getBundle(getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass().getName(), locale);
      String requestModeStr = "";
      switch(i){
        case 1:
            requestModeStr = rb.getString("USER_ACTION");
            break;
        case 2:
            requestModeStr = rb.getString("HTTP_302_REDIRECT");
            break;
        case 3:
            requestModeStr = rb.getString("HTTP_META_EQUIV_REDIRECT");
            break;
        case 4:
            requestModeStr = rb.getString("SCRIPT_REDIRECT");
            break;
        case 5:
            requestModeStr = rb.getString("ONLOAD_SUBMIT");
            break;
        case 6:
            requestModeStr = rb.getString("DEPENDENT_FRAME");
            break;
        case 7:
            requestModeStr = rb.getString("UNKNOWN_MODE");
            break;
        default :
            if(m_log.isDebugEnabled())
            m_log.debug("Invalid Request Mode");
            break;
      }

      return requestModeStr;
    }
    /**
     * It populates the data source for the general properties table
     *
     *
     * @param data If <code>null</code>, nothing is populated
     */
    public void populateTxnGenPropsTable(TransactionData data) {

      if(m_log.isDebugEnabled())
        m_log.debug("Inside populateTxnGenPropsTable ***");

        // With null data, the table keeps its column headers but gets no rows.
        if(data!=null) {

           ResourceBundle rb = ResourceBundle.getBundle(getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass().getName(), locale);

           // Three fixed rows (name, description, representative) at hard-coded indices 0 to 2,
           // which assumes the freshly created, empty data source.
           txnGenPropSumDataSource.addRows(1);
           txnGenPropSumDataSource.setDataAt(0,0,rb.getString("TXN_WIZ_NAME_LABEL"));
           txnGenPropSumDataSource.setDataAt(0,1,data.getName());
           if(m_log.isDebugEnabled())
             m_log.debug("Name " + data.getName());

           txnGenPropSumDataSource.addRows(1);
           txnGenPropSumDataSource.setDataAt(1,0,rb.getString("TXN_WIZ_DESC_LABEL"));
           txnGenPropSumDataSource.setDataAt(1,1,data.getDescription());
           if(m_log.isDebugEnabled())
             m_log.debug("Description " + data.getDescription());

           txnGenPropSumDataSource.addRows(1);
           txnGenPropSumDataSource.setDataAt(2,0,rb.getString("TXN_WIZ_REP_LABEL"));
           // The boolean flag is shown as the localized YES or NO text.
           if(data.getIsRepresentative()) {
             txnGenPropSumDataSource.setDataAt(2,1,rb.getString("YES"));
            if(m_log.isDebugEnabled())
              m_log.debug("Representative: YES ");
      }
           else {
             txnGenPropSumDataSource.setDataAt(2,1,rb.getString("NO"));
            if(m_log.isDebugEnabled())
              m_log.debug("Representative: NO ");
           }

        }
        else {
        if(m_log.isDebugEnabled()) {
            m_log.debug("Transaciton data is null");
          }

      return;

        }



    }

    /**
     * This generates the data table for the default collection settings table, summary view
     *
     * @param data
     */
    public void populateTxnDefCollSumDataSource(TransactionData data) {

      if(m_log.isDebugEnabled())
        m_log.debug("Inside populateTxnDefCollSumDataSource ***");

        // With null data, this table also keeps its headers and no rows.
        if(data!=null) {

          ResourceBundle rb = ResourceBundle.getBundle(getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass().getName(), locale);

           // Six fixed rows at indices 0 to 5. The interval is stored exactly as returned, with no
           // unit conversion.
           txnDefCollSumDataSource.addRows(1);
           txnDefCollSumDataSource.setDataAt(0,0,rb.getString("TXN_WIZ_DEF_INTERVAL_LABEL"));
           txnDefCollSumDataSource.setDataAt(0,1,data.getDefaultInterval());

             if(m_log.isDebugEnabled())
               m_log.debug("Interval:" + data.getDefaultInterval() );

            // thresholds are stored in milliseconds and shown in seconds
            txnDefCollSumDataSource.addRows(1);
            // For example, a stored "2500" becomes 2500.0f/1000 = 2.5 and is shown as "2.5". A
            // null or non-numeric threshold makes Float.parseFloat throw. That exception is not
            // caught, so the later rows stay unfilled.
            txnDefCollSumDataSource.setDataAt(1,0,rb.getString("TXN_WIZ_AVG_DEF_WARN_THRESH_LABEL"));
            txnDefCollSumDataSource.setDataAt(1,1,String.valueOf((Float.parseFloat(data.getDefaultWarnThreshold("avg_response_time")))/1000 ));

             if(m_log.isDebugEnabled())
               m_log.debug("Average Warn Threshold:" + String.valueOf((Float.parseFloat(data.getDefaultWarnThreshold("avg_response_time")))/1000) );

            // Same pattern with the critical threshold under the avg_response_time key.
            txnDefCollSumDataSource.addRows(1);
            txnDefCollSumDataSource.setDataAt(2,0,rb.getString("TXN_WIZ_AVG_DEF_CRIT_THRESH_LABEL"));
            txnDefCollSumDataSource.setDataAt(2,1,String.valueOf((Float.parseFloat(data.getDefaultCritThreshold("avg_response_time")))/1000 ));

             if(m_log.isDebugEnabled())
               m_log.debug("Average Crit Threshold:" + String.valueOf((Float.parseFloat(data.getDefaultCritThreshold("avg_response_time")))/1000) );

            txnDefCollSumDataSource.addRows(1);
            // The maximum thresholds read the max_response_time key, converted the same way.
            txnDefCollSumDataSource.setDataAt(3,0,rb.getString("TXN_WIZ_MAX_DEF_WARN_THRESH_LABEL"));
            txnDefCollSumDataSource.setDataAt(3,1,String.valueOf((Float.parseFloat(data.getDefaultWarnThreshold("max_response_time")))/1000 ));

             if(m_log.isDebugEnabled())
               m_log.debug("Maximum Warn Threshold:" + String.valueOf((Float.parseFloat(data.getDefaultWarnThreshold("max_response_time")))/1000) );

            txnDefCollSumDataSource.addRows(1);
            txnDefCollSumDataSource.setDataAt(4,0,rb.getString("TXN_WIZ_MAX_DEF_CRIT_THRESH_LABEL"));
            txnDefCollSumDataSource.setDataAt(4,1,String.valueOf((Float.parseFloat(data.getDefaultCritThreshold("max_response_time")))/1000 ));

             if(m_log.isDebugEnabled())
               m_log.debug("Maximum Crit Threshold:" + String.valueOf((Float.parseFloat(data.getDefaultCritThreshold("max_response_time")))/1000) );

            txnDefCollSumDataSource.addRows(1);
            txnDefCollSumDataSource.setDataAt(5,0,rb.getString("TXN_WIZ_FAILURE_STRING_LABEL"));
            txnDefCollSumDataSource.setDataAt(5,1,data.getFailureString());

             if(m_log.isDebugEnabled())
               m_log.debug("Failure String:" + data.getFailureString());


        }
        else {
        if(m_log.isDebugEnabled()) {
            m_log.debug("Transaciton data is null");
          }

      return;
    }

    }


    /**
     * Each of these getters returns null until its init method has run.
     */
    public TableUIDataSourceImpl getTxnGenPropSumDataSource() {
      
      if(m_log.isDebugEnabled())
        m_log.debug("Inside getTxnGenPropSumDataSource ****");
        return txnGenPropSumDataSource;
    }

    public TableUIDataSourceImpl getTxnDefCollSumDataSource() {
      
      if(m_log.isDebugEnabled())
        m_log.debug("Inside getTxnDefCollSumDataSource ****");
        return txnDefCollSumDataSource;
    }

    public TableUIDataSourceImpl getTxnResultsDataSource() {
      
      if(m_log.isDebugEnabled())
        m_log.debug("Inside getTxnResultsDataSource ****");
        return txnResultsDataSource;
    }

    /**
     * Looked up once per instance with this instance's locale, then cached. It is the same text as
     * the results table's URL column header.
     */
    public String getTxnResTableHeader() {
      if(txnResTableHeader==null) {
        ResourceBundle rb = ResourceBundle.getBundle(getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass().getName(), locale);
        txnResTableHeader = rb.getString("TXN_RES_URL_COL");
      }

        return txnResTableHeader;
    }

    public String getManageTxnLink() {
        return manageTxnLink;
    }

    /**
     * Looked up on every call rather than cached.
     */
    public String getManageTxnLinkText() {
        ResourceBundle rb = ResourceBundle.getBundle(getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass().getName(), locale);
        return rb.getString("RETURN_TO_MANAGE_TXN_TEXT");
    }

  /**
   * Supplies the class whose name is the base name for every bundle lookup here. It is static so
   * the static getRequestModeStr can use it.
   */
  static Class getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass()
  {
    return oracle.sysman.resources.website.WebsiteResourceBundle.class;
  }
  }
