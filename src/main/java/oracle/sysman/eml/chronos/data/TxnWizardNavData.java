package oracle.sysman.eml.chronos.data;

import java.util.HashMap;
import java.util.Hashtable;

import oracle.sysman.eml.chronos.admin.InvalidArgumentException;
import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

// The logic for the navigation of the pages. Retains information as required for the pages.
public class TxnWizardNavData extends MetricBaseObject
{
  private static final Category m_log = Category.getInstance("console.csm.target");


  private TransactionData txnData = null;

  private String[] pageNames = null;

  /**
   * The five destinations are in wizard order, and an index into this array is a zero-based step:
   * step 1 is index 0, so selectedIndex 4 is the summary page and the final step.
   */
  private static String[] pageDests =
  { "monitoring/website/txn/txnGenProps", "monitoring/website/txn/txnRecord",
    "monitoring/website/txn/txnRecResults", "monitoring/website/txn/txnDefaultColl",
    "monitoring/website/txn/txnSummary" };

  private String finishText = null;

  private String finishEvent = null;

  private String cancelText = null;

  private String cancelLink = null;

  private String header = null;

  private String title = null;

  private String txnName = null;

  private boolean isEdit = false;

  /**
   * Both start at -1, meaning no page. getSelectedPage, getCurrentPage, getHeader and
   * getFormDestination index arrays with these values, so they throw
   * ArrayIndexOutOfBoundsException while the value is -1.
   */
  private int selectedIndex = -1, currentIndex = -1;

  private String recorderPageLink = null;

  private String baseUrlPath = null;

  private boolean disableRecorder = false;

  /** 
   * Constructor
   */
  public TxnWizardNavData()
  {

  }

  /**
   * Constructor
   * @param targetName
   * @param targetType
   * @throws InvalidArgumentException
   */
  public TxnWizardNavData(String targetName, String targetType) throws InvalidArgumentException
  {
    super(targetName, targetType);

  }

  /**
   * Constructor
   * @param pageName
   * @param selected
   */
  public TxnWizardNavData(String pageName, int selected)
  {
    // The no-argument constructor does not set a target name or type, so prepareURLs leaves target
    // and type out of the cancel and recorder links.
    this();
    // Order matters here: the selected index comes from the page number, while the current index
    // comes from matching pageName against the destination paths.
    this.setSelectedIndex(selected);
    this.setCurrentPage(pageName);

  }

  /**
   * Constructor
   * @param pageName
   * @param selected
   * @param edit
   */
  public TxnWizardNavData(String pageName, int selected, boolean edit)
  {
    this(pageName, selected);
    this.setIsEdit(edit);

  }

  // initialize the page names
  private void initPageNames()
  {
    String tmp = null;
    String bundleName = WebsiteResourceBundle.class.getName();

    if(m_log.isDebugEnabled())
      m_log.debug("Inside initPageNames **");

    // Initialize the array 
    pageNames = new String[5];

    tmp = getString(bundleName, "TXN_WIZ_GEN_PROPS_PAGE");

    pageNames[0] = tmp;

    tmp = getString(bundleName, "TXN_WIZ_RECORD_PAGE");

    pageNames[1] = tmp;

    tmp = getString(bundleName, "TXN_WIZ_REC_RES_PAGE");
    pageNames[2] = tmp;

    tmp = getString(bundleName, "TXN_WIZ_DEF_COLL_PAGE");
    pageNames[3] = tmp;

    tmp = getString(bundleName, "TXN_WIZ_SUMMARY_PAGE");
    pageNames[4] = tmp;

  }

  /**
   * Sets the transaction data object
   * @param txnData
   */
  public void setTxnData(TransactionData txnData)
  {
    this.txnData = txnData;
  }

  /**
   * @return Page Name for the general properties page
   */
  public String getGenPropsPageName()
  {

    if(m_log.isDebugEnabled())
      m_log.debug("Inside getGenPropsPageName **");
    if(pageNames == null)
    {
      if(m_log.isDebugEnabled())
        m_log.debug("pageNames is null, invoking initPageNames()");
      initPageNames();

    }

    if(m_log.isDebugEnabled())
      m_log.debug("Returning " + pageNames[0]);

    return pageNames[0];
  }

  /**
   * @return Page Destination for the general properties page
   */
  public String getGenPropsPageDest()
  {
    return pageDests[0];
  }

  /**
   * @return Page Name for the record page
   */
  public String getRecPageName()
  {
    if(pageNames == null)
    {
      initPageNames();
    }

    return pageNames[1];

  }

  /**
   * @return Page destination for the record page
   */
  public String getRecPageDest()
  {
    return pageDests[1];
  }

  /**
   * @return Page Name for the record results page
   */
  public String getRecResPageName()
  {
    if(pageNames == null)
    {
      initPageNames();
    }

    return pageNames[2];
  }

  /**
   * @return Page destination for the record results page
   */
  public String getRecResPageDest()
  {
    return pageDests[2];
  }

  /**
   * @return Page Name for the default properties setting page
   */
  public String getDefCollPropsPageName()
  {
    if(pageNames == null)
    {
      initPageNames();
    }
    return pageNames[3];
  }

  /**
   * @return Page Destination for the default properties setting page
   */
  public String getDefCollPropsPageDest()
  {
    return pageDests[3];
  }

  /**
   * @return Page Name for the summary page
   */
  public String getSummaryPageName()
  {
    if(pageNames == null)
    {
      initPageNames();
    }
    return pageNames[4];
  }

  /**
   * @return Page Destination for the summary page
   */
  public String getSummaryPageDest()
  {
    return pageDests[4];
  }

  /**
   * Sets the selected index from a one-based page number
   * @param page
   */
  public void setSelectedIndex(int page)
  {    
    // Takes a one-based page number: page 1 gives index 0 and page 5 gives index 4. A page of 0
    // gives -1, the same as no page.
    this.selectedIndex = page - 1;
  }

  /**
   * Sets the current page 
   * @param pageName
   */
  public void setCurrentPage(String pageName)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Setting the Current page **" + pageName);

    currentIndex = getPageIndex(pageName);
    
    if(m_log.isDebugEnabled())
      m_log.debug("Setting the current index ***" + currentIndex);
  }

  /**
   * Sets the selected page
   * @param pageDest
   */
  public void setSelectedPage(String pageDest)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Setting the selected page ***" + pageDest);

    // Here the index comes from a destination path, not a page number. A path that is not one of
    // pageDests gives -1.
    selectedIndex = getPageIndex(pageDest);

    if(m_log.isDebugEnabled())
      m_log.debug("Setting the selected index ***" + selectedIndex);

  }

  /**
   * Get the index of the page
   * @param pageDest
   * @return the index of the page, -1 if not found
   */
  private int getPageIndex(String pageDest)
  {
    int i = 0;

    if(m_log.isDebugEnabled())
      m_log.debug("Inside getPageIndex" + pageDest);

    if(pageDest != null)
    {
      // The match is exact and case-sensitive against the full relative path, with no base URL
      // prefix.
      for(i = 0; i < pageDests.length; i++)
      {
        if(pageDests[i].equals(pageDest))
        {
          if(m_log.isDebugEnabled())
            m_log.debug("Returning index ***" + i);
          return i;
        }
      }
    }
    if(m_log.isDebugEnabled())
      m_log.debug("Page not found. Returning index -1 ***");
    return -1;

  }

  /**
   * @return the selected index
   */
  public String getSelectedIndex()
  {
    return Integer.toString(selectedIndex);
  }

  /**
   * @return true, if the next button has been pressed, false otherwise
   */
  public boolean isNextSelected()
  {
    // The two indexes come from different setters, selected from the submitted step and current
    // from the page being left, so a higher selected index means a move forward. If either is
    // unset (-1), the result depends only on the other value.
    if(currentIndex < selectedIndex)
      return true;
    else
      return false;

  }

  /**
   * @return the currently selected step
   */
  public String getSelectedStep()
  {
    // Converts back to a one-based step number, so index 0 is reported as step "1".
    return Integer.toString(selectedIndex + 1);

  }

  /**
   * @return true if the currently selected step is the final step, false otherwise
   */
  public String getIsFinalStep()
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("Inside getIsFinalStep****");
      m_log.debug("selectedIndex " + selectedIndex);
      m_log.debug("pageDests.length - 1 " + (pageDests.length - 1));
    }

    // Only the last destination, index 4 (step 5), counts as the final step. The answer is
    // returned as a string rather than a boolean.
    if(selectedIndex == (pageDests.length - 1))
    {
      if(m_log.isDebugEnabled())
        m_log.debug("Returning true");
      return "true";
    }
    else
    {
      if(m_log.isDebugEnabled())
        m_log.debug("Returning false");

      return "false";
    }

  }

  /**
   * @return the text of the cancel button
   */
  public String getCancelText()
  {
    // The cancel and finish texts are fetched from the bundle once and then cached for the life of
    // this object.
    if(this.cancelText == null)
    {
      String bundleName = WebsiteResourceBundle.class.getName();

      this.cancelText = getString(bundleName, "CANCEL_TEXT");

    }
    return this.cancelText;
  }

  /**
   * @return the link of the cancel button
   */
  public String getCancelLink()
  {

    if(m_log.isDebugEnabled())
      m_log.debug("Returning " + cancelLink);
    return cancelLink;
  }

  /**
   * Prepares the URLS, by setting the URL properties for later retrieval
   * @param baseUrlPath
   */
  public void prepareURLs(String baseUrlPath)
  {
    String tempStr = null;
    this.baseUrlPath = baseUrlPath;

    // Cancel Link
    if(cancelLink == null)
    {
      if(m_log.isDebugEnabled())
        m_log.debug("Cancel link is null***");

      HashMap urlProps = new HashMap();

      if(getTargetName() != null)
      {
        urlProps.put("target", getTargetName());

      }
      if(getTargetType() != null)
      {
        urlProps.put("type", getTargetType());

      }
      if(txnName != null)
      {
        urlProps.put("txnName", txnName);

      }

      if(isEdit)
      {
        urlProps.put("edit", "true");
      }
      else
      {
        urlProps.put("edit", "false");
      }

      if(m_log.isDebugEnabled())
      {
        m_log.debug("Url properties: target=" + getTargetName() + 
                    "; type=" + getTargetType() + "; TxnName=" + 
                    txnName + "; isEdit=" + isEdit);
      }

      urlProps.put("event", "doReturn");

      tempStr = baseUrlPath + "/" + "monitoring/website/txn/manageTransactions";

      cancelLink = URLUtil.getDestination(tempStr, urlProps);
      if(m_log.isDebugEnabled())
        m_log.debug("Cancel Link = " + cancelLink);

      tempStr = null;
      tempStr = baseUrlPath + "/" + "monitoring/website/txn/txnRecorder";
      // The recorder link reuses the cancel link's properties, including event=doReturn and the
      // edit flag.
      recorderPageLink = URLUtil.getDestination(tempStr, urlProps);

      if(m_log.isDebugEnabled())
        m_log.debug("Recorder Page Link = " + recorderPageLink);

    }
  }

  /**
   * Sets the isEdit property
   * @param isEdit
   */
  public void setIsEdit(boolean isEdit)
  {
    this.isEdit = isEdit;

  }

  /**
   * Sets the finish event.
   * The actions to be taken on clicking the finish button may vary depending on the calling pages.
   * Therefore, the event is set by the calling pages and the appropriate action is taken up
   * @param finishEvent
   */
  public void setFinishEvent(String finishEvent)
  {

    this.finishEvent = finishEvent;

  }

  /**
   * @return isEdit
   */
  public boolean getIsEdit()
  {
    return isEdit;
  }

  /**
   * @return isEdit
   */
  public String getIsEditStr()
  {
    if(this.isEdit == true)
      return "true";
    else
      return "false";
  }

  /**
   * 
   * @return the current wizard Type
   */
  public String getWizardType()
  {
    if(isEdit)
      return "edit";
    else
      return "create";
  }

  /**
   * Sets the transaction name
   * @param txnName
   */
  public void setTxnName(String txnName)
  {
    this.txnName = txnName;

  }

  /** 
   * @return txnName, if it has been retrieved, "" otherwise
   */
  public String getTxnName()
  {
    // A txnName set directly takes precedence. An empty name falls back to the transaction data's
    // name, and to "" only when neither is available.
    if(txnName != null && txnName.length() != 0)
    {
      return txnName;

    }
    else if(txnData != null)
    {
      return txnData.getName();
    }

    return "";
  }

  /**
   * @return the finish button text
   */
  public String getFinishText()
  {
    if(this.finishText == null)
    {
      String bundleName = WebsiteResourceBundle.class.getName();

      this.finishText = getString(bundleName, "FINISH_TEXT");

    }
    return this.finishText;
  }

  /**
   * @return the finish button event, "" if not set
   */
  public String getFinishEvent()
  {
    if(finishEvent != null)
    {
      return finishEvent;
    }
    else
    {
      return "";
    }
  }

  /**
   * @return number of steps in the wizard
   */
  public String getNumberOfSteps()
  {
    // This is the step count and is returned as a string, so it is "5" with the current
    // destinations.
    return Integer.toString(pageDests.length);

  }

  /**
   * @return the selected page
   */
  public String getSelectedPage()
  {

    return pageDests[selectedIndex];
  }

  /**
   * @return the current page
   */
  public String getCurrentPage()
  {
    return pageDests[currentIndex];
  }

  /**
   * @return the title
   */
  public String getTitle()
  {
    String bundleName = WebsiteResourceBundle.class.getName();

    if(title == null)
    {
      this.title = getString(bundleName, "EM_TITLE");

      // This calls getHeader, so the title also keeps the page name of the step selected on its
      // first call, and needs the same valid selectedIndex.
      this.title = this.title += (" - " + this.getHeader());
     
    }
    return this.title;
  }

  /**
   * @return the header
   */
  public String getHeader()
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("Inside getHeader ***");
      m_log.debug("selected index = " + selectedIndex);
    }

    if(pageNames == null)
    {
      if(m_log.isDebugEnabled())
        m_log.debug("Page name is null, initializing pageNames");
      initPageNames();
    }

    String bundleName = WebsiteResourceBundle.class.getName();

    if(header == null)
    {
      if(isEdit)
      {
        header = getString(bundleName, "EDIT_TRANSACTION_HEADER");
      }
      else
      {
        header = getString(bundleName, "CREATE_TRANSACTION_HEADER");

      }

      // The page name is fixed the first time this runs, so a later change to selectedIndex or
      // isEdit does not change the header. selectedIndex must be 0 to 4 by then, or the array
      // lookup throws.
      header += (": " + pageNames[selectedIndex]);

    }

    return this.header;
  }

  /**
   * @return the form destination
   */
  public String getFormDestination()
  {
    String formDest = null;

    // If prepareURLs has not been called, baseUrlPath is null and the result begins with the text
    // "null/".
    formDest = (baseUrlPath + "/" + pageDests[selectedIndex]);

    return formDest;
  }

  /**
   * @return the error in case the wizard has been started without initailizing the session cache
   */
  public Hashtable getNoSessionCacheError()
  {
    // This is built fresh on every call. The titleText and mainText keys hold the localized error
    // title and body.
    Hashtable sessionError = new Hashtable();
    String bundleName = WebsiteResourceBundle.class.getName();

    sessionError.put("titleText",
                     getString(bundleName, "ERROR_TEXT"));
    sessionError.put("mainText",
                     getString(bundleName, "TXN_WIZ_INIT_ERROR_MSG"));

    return sessionError;
  }

  /**
   * @return text for the transaction recording link
   */
  public String getTxnRecURLText()
  {
    String bundleName = WebsiteResourceBundle.class.getName();

    return getString(bundleName, "TXN_WIZ_REC_TXN_URL_TEXT");

  }

  /**
   * @return script for opening the recorder page
   */
  public String getTxnRecURLScript()
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append("window.open('");
    // recorderPageLink stays null until prepareURLs has run, so calling this earlier puts the text
    // "null" into the script. getRecorderPageLink has the same dependency.
    buffer.append(recorderPageLink);
    buffer
      .append("','Recorder','toolbar=no,width=250,height=115,left=10,top=5,status=no,scrollbars=no,resize=no')");

    if(m_log.isDebugEnabled())
      m_log.debug("Returning Script " + buffer.toString());

    return buffer.toString();

  }

  /**
   * @return the recorder page link.
   */
  public String getRecorderPageLink()
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append("openRecWindow('");
    buffer.append(recorderPageLink);
    buffer.append("')");

    return buffer.toString();
  }

  /**
   * Sets the disable recorder property
   * 
   * @param disableRecorder
   */
  public void setDisableRecorder(boolean disableRecorder)
  {
    this.disableRecorder = disableRecorder;
  }

  /**
   * @return true, if the recorder component is disabled, false otherwise
   */
  public String getDisableRecorder()
  {
    if(disableRecorder)
    {
      return "true";
    }
    else
    {
      return "false";
    }
  }

  /**
   * @return The generic tip for displaying the instructions on the record page
   */
  public String getBrowserTip()
  {
    String bundleName = WebsiteResourceBundle.class.getName();

    return getString(bundleName, "TXN_BROWSER_TIP");

  }

  /**
   * @param alertId
   * @return the alert message corresponding to the alert Id
   */
  public String getRecAlertMsg(int alertId)
  {
    String bundleName = WebsiteResourceBundle.class.getName();

    switch(alertId)
    {
      case 1:
        return getString(bundleName, "TXN_REC_ALERT_1");
      case 2:
        return getString(bundleName, "TXN_REC_ALERT_2");
      case 3:
        return getString(bundleName, "TXN_REC_ALERT_3");
      case 4:
        return getString(bundleName, "TXN_REC_ALERT_4");
      case 5:
        return getString(bundleName, "TXN_REC_ALERT_5");
      case 6:
        return getString(bundleName, "TXN_REC_ALERT_6");
      case 7:
        return getString(bundleName, "TXN_REC_ALERT_7");
      default:
        // Any alert id outside 1 to 7, including 0 and negative values, gets the generic alert 0
        // message.
        return getString(bundleName, "TXN_REC_ALERT_0");
    }

  }

  /**
   * @param errorId
   * @return the error message corresponding to the error Id
   */
  public String getRecErrMsg(int errorId)
  {
    String bundleName = WebsiteResourceBundle.class.getName();

    switch(errorId)
    {
      case 1:
        return getString(bundleName, "TXN_REC_ERR_1");
      case 2:
        return getString(bundleName, "TXN_REC_ERR_2");
      case 3:
        return getString(bundleName, "TXN_REC_ERR_3");
      case 4:
        return getString(bundleName, "TXN_REC_ERR_4");
      case 5:
        return getString(bundleName, "TXN_REC_ERR_5");
      case 6:
        return getString(bundleName, "TXN_REC_ERR_6");
      case 7:
        return getString(bundleName, "TXN_REC_ERR_7");
      case 8:
        return getString(bundleName, "TXN_REC_ERR_UNK_STEP");
      // Code 100 and any unlisted code both give the interrupted message, and 8 maps to the
      // unknown-step message.
      case 100:
        return getString(bundleName, "TXN_REC_ERR_INTERRUPTED");
      default:
        return getString(bundleName, "TXN_REC_ERR_INTERRUPTED");

    }

  }

  /**
   * @param confirmId
   * @return the confirm message corresponding to the confirm type
   */
  public String getRecConfirmMsg(int confirmId)
  {
    String bundleName = WebsiteResourceBundle.class.getName();

    // The confirm id is not used, so every id returns the same message.
    return getString(bundleName, "TXN_REC_CONFIRM");

  }
}
