package oracle.sysman.eml.ecm.search;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.csa.CSASearchObject;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Event handler for everything on the CSA Client search page.
 */

public class CSAHandler
{
  // this string is used to retrieve the # of days option to use for date range
  protected static final String s_strDays = "OPT_DAYS";

  // this string is used to retrieve the # of minutes option to use for date range
  protected static final String s_strMinutes = "OPT_MINS";

  // this string is used to retrieve the # of hours option to use for date range
  protected static final String s_strHours = "OPT_HOURS";

  /**
   * The anonymous PL/SQL block passes the client id as the third argument of PURGE; the returned
   * count is kept in a local and never read here.
   */
  private static final String sql_removeClient =
  "DECLARE cnt number; BEGIN cnt := MGMT_ECM_CSA_PKG.PURGE(0, null, ?); END; ";
  
  /**
   * UNIQUE collapses duplicate rows, but an internal name that maps to several display names still
   * gives several rows, of which only the first is used.
   */
  private static final String sql_getClientName = "SELECT UNIQUE display_target_name " 
                                                + "FROM mgmt$csa_clients " 
                                                + "WHERE (internal_target_name = ?)";
  /**
   * Resets the doShow page property to true or false, depending on which event came in.  In
   * addition, save the current search selections on the page to the searchObject..
   *
   * @param bajaContext BajaContext information for NLS and the servlet engine
   * @param page Page instance from the PageEvent
   * @param event PageEvent instance
   */
  public static EventResult doHideShow(BajaContext bajaContext, Page page, PageEvent event)
  {
    EventResult er = new EventResult(page);
    String name= event.getName();
    String strDoShow = "true";
    // Only the "hide" event saves the current criteria before hiding; every other event name shows
    // them again without saving.
    if (name.equals("hide")) 
    {
      // get the search criteria before we hide it.
      SearchObject so = SearchObject.getHandle(EcmSessionUtil.getHttpSession(bajaContext));
      SearchHandler.saveSearchSelections(bajaContext, so, event, page);
      strDoShow = "false";
    }
    page.setProperty("doShow", strDoShow);
    // The first EventResult is replaced here, so the returned result is always a UIEventResult for
    // the same page.
    er = new UIEventResult(page);
    try
    {
    // Will be displayed on the online help facility
      OnlineHelp.setSearchHelpTopic (bajaContext, page);
    }
    catch (HelpNoTopicFoundException exc)
    {
      // A missing help topic is traced and ignored so that hiding or showing never fails over
      // help.
      Trace.println (exc.getMessage());
    }
    return er;
  }

  /**
   * Save the selected (checkbox checked) clients on the page into the CSASearchObject.
   *
   * @param bajaContext BajaContext information for NLS and the servlet engine
   * @param page Page instance from the PageEvent
   * @param event PageEvent instance
   */
  public static void saveMultiClientSelections(BajaContext bajaContext, Page page, PageEvent event)
  {
    CSASearchObject multiSO;

    HttpSession httpSession = EcmSessionUtil.getHttpSession(bajaContext);
    multiSO = CSASearchObject.getHandle(httpSession);

    getSelectedClientsOnPage (event, multiSO);
  }

  /**
   * Get the array of selected client names (target) on the current page.
   *
   * @param event PageEvent instance
   * @param multiSO CSASearchObject instance that contains lists of selected clients
   *
   * @return Vector Array consisting of the selected client names, if any
   */
  private static Vector getSelectedClientsOnPage(PageEvent event, CSASearchObject multiSO)
  {
    Vector selectedClients = new Vector();
    PageEventFlattenedDataSet dataSet = new
    PageEventFlattenedDataSet(event, "resultsTable");
    // The returned indices are discarded; selection is read per row from the "selected" value
    // instead.
    SelectionUtils.getSelectedIndices(dataSet);
    String sLen = event.getParameter("resultsTable:length");
    int len = 0;
    if(sLen != null)
    {
      // The row count comes from the request; a non-numeric value throws NumberFormatException,
      // and a missing one means no rows are processed.
      len = Integer.parseInt(sLen);
    }
    for(int i = 0; i < len; i++)
    {
      DataObject rowin = dataSet.getItem(i);
      String value = (String) rowin.selectValue(null,
                                  "REMOVE_KEY");

      String selected = (String)rowin.selectValue(null, "selected");
      // Rows without a REMOVE_KEY are skipped, neither added nor removed.
      if ((value != null) && (value.length() > 0))
      {
        if (selected != null)
        {
          selectedClients.addElement(value);
          multiSO.setSelectedClient(value);
        }
        else
        {
          multiSO.removeSelectedClient(value);
        }
      }
    }
    return selectedClients;
  }

  /**
   * Deletes selected check box target clients. Retrieves the connection instance and
   * performs the delete.  The doLookup method in SearchHandler is used to refresh the search
   * results without the deleted targets.
   *
   * @param bajaContext BajaContext information for NLS and the servlet engine     
   * @param page Page instance from the PageEvent
   * @param event PageEvent instance
   */
  public static EventResult doDeleteClient(BajaContext bajaContext, Page page,
                                           PageEvent event)
  {
    EventResult er = null;

    HttpSession httpSession = EcmSessionUtil.getHttpSession(bajaContext);
    Connection conn = EcmSessionUtil.getConnection(bajaContext);

    // Will be displayed on the online help facility
    try
    {
      OnlineHelp.setSearchHelpTopic (bajaContext, page);
    }
    catch (HelpNoTopicFoundException exc)
    {
      Trace.println (exc.getMessage());
    }

    try
    {
      SearchObject searchObject = SearchObject.getHandle(httpSession);
      CSASearchObject multiSO = CSASearchObject.getHandle(httpSession);
      // The lookup results are read and discarded.
      searchObject.getLookupResults();
      // get the checked items on the current page
      saveMultiClientSelections (bajaContext, page, event);

      Vector selectedClients = multiSO.getSelectedClients();
      for (int i = 0; i < selectedClients.size(); i++)
      {
        removeClient(conn, (String)selectedClients.get(i));
      }
         
      // clean up the objects stored in the session.
      CSASearchObject.cleanup(httpSession);
      er = SearchHandler.doLookup(bajaContext, conn, searchObject, page);

    }
    catch (Throwable exc)
    {
      exc.getMessage();
      ResourceBundle rbTop =
      NLSUtil.getBundle(getSearchResourceBundleClass().getName(),
                               bajaContext.getServletRequest());
      String strMessage = rbTop.getString ("ERRMSG_REMOVECLIENT");
      er = EcmSessionUtil.createErrorMessage(page, "", rbTop.getString("ERRHDR_REMOVECLIENT"), strMessage,
                                           exc);
                                           
    }
    return er;
  }

  /**
   * Asks the user to confirm the delete operation.
   *
   * @param bajaContext BajaContext information for NLS and the servlet engine
   * @param page Page instance from the PageEvent
   * @param event PageEvent instance
   */
  public static EventResult doDeleteConfirm(BajaContext bajaContext, Page page,
                                            PageEvent event)
  {
    CSASearchObject multiSO;

    EventResult er = null;

    HttpSession httpSession = EcmSessionUtil.getHttpSession(bajaContext);
    ResourceBundle rbTop =
    NLSUtil.getBundle(getSearchResourceBundleClass().getName(),
                             bajaContext.getServletRequest());
    Connection conn = EcmSessionUtil.getConnection(bajaContext);
    String strError = "";

    try
    {
      SearchObject searchObject = SearchObject.getHandle(httpSession);
      multiSO = CSASearchObject.getHandle(httpSession);
      searchObject.getLookupResults();
      saveMultiClientSelections (bajaContext, page, event);

      Vector selectedClients = multiSO.getSelectedClients();
      // Names are resolved before the empty check; with no selection this runs no query and
      // returns an empty string.
      String strClients = getClientNames(conn, selectedClients);

      // An empty selection shows an error instead of a confirmation page, so the delete URL is
      // only offered when something is selected.
      if (selectedClients.size() == 0)
      {
        er = EcmSessionUtil.createErrorMessage(page, null, rbTop.getString("ERRHDR_NOCLIENTSSELECTED"),rbTop.getString("ERRMSG_NOCLIENTSSELECTED"), null);
      }
      else
      {
        String strSearchType = page.getProperty("searchType");
        Page confirmPage = new Page("ecm/ecmConfirm");
        confirmPage.setProperty("ALERT_TYPE", "confirmation");
        confirmPage.setProperty ("ALERT_TITLE",
          rbTop.getString("MSG_CONFIRMDELCLIENTS"));
        confirmPage.setProperty ("ALERT_NO_BUTTON_TEXT",
          rbTop.getString("BTN_NO"));
        confirmPage.setProperty ("ALERT_NO_BUTTON_DEST",
          EcmSessionUtil.prevPageURL(bajaContext.getServletRequest(), ""));
        confirmPage.setProperty ("SHOW_YES_BUTTON", "true");
        confirmPage.setProperty ("ALERT_YES_BUTTON_TEXT",
          rbTop.getString("BTN_YES"));
        // the "yes" button fires the delete event on the search page
        confirmPage.setProperty ("ALERT_YES_BUTTON_DEST", 
          setDeleteURL(bajaContext, strSearchType));
        // The message pattern receives one argument, the comma-separated display names.
        String alertMessage = MessageFormat.format
          (rbTop.getString("MSG_DELCLIENTS"),
          new Object[] { strClients});
        // Set the page properties
        confirmPage.setProperty("ALERT_MESSAGE", alertMessage);
        er = new UIEventResult (confirmPage);
        try
        {
          OnlineHelp.setSearchHelpTopic (bajaContext, page);
        } 
        catch (HelpNoTopicFoundException exc)
        {
          Trace.println (exc.getMessage());
        }
      }

    }
    catch (Throwable exc)
    {
      exc.getMessage();
      String strMessage = rbTop.getString ("ERRMSG_REMOVECLIENT");
      er = EcmSessionUtil.createErrorMessage(page, "", rbTop.getString("ERRHDR_REMOVECLIENT"), strMessage,
                                           exc);
                                           
    }
    return er;
  }
  /**
   * Replaces only the first "INIT=true" with "INIT=false"; a URL without it is returned unchanged.
   */
  private static String setInitParamFalse(String strOrigURL)
  {
    int nStart;
    String strLdr, strRemainder, strURL = "";

    nStart = strOrigURL.indexOf("INIT=true");
    if (nStart != -1)
    {
      // Found
      strLdr = strOrigURL.substring (0, nStart);
      strURL = strLdr + "INIT=false";
      strRemainder = strOrigURL.substring (nStart + "INIT=true".length());
      strURL = strURL + strRemainder;
    }
    else
    {
      strURL = strOrigURL;
    }
    return strURL;
  }
  private static String setDeleteURL(BajaContext bctx, String searchType)
  {
    HashMap argsMap = null;
    HashMap hm = new HashMap();
    if (searchType != null)
    {
      hm.put("searchType", searchType);
    }
    hm.put("INIT", "false");
    hm.put("rowNum", "1"); // make sure we start back to the beginning of the results
    String uixUrl = URLUtil.getUixURL(bctx, "ecm/search/searchCSAClients", hm, argsMap);
    uixUrl = EcmSessionUtil.getServletContextPath(bctx, uixUrl);
    // Appended after the context path, so the yes button fires doDelete on the search page; this
    // relies on the built URL having no query string of its own.
    uixUrl += "?blockStart=&event=doDelete"; 
    return uixUrl;
  }

  /**
   * Removes client (agent) from the repository. 
   *
   * @param conn Open connection instance with appropriate privileges.
   * @param client The name of the client (agent) to be removed.   
   */
  public static void removeClient(Connection conn, String client) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String sql = sql_removeClient;

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, client);
      // The PL/SQL block is run through executeQuery.
      rset = stmt.executeQuery();
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

  }

  /**
   * Translates client_id (internal target name or encoded GUID) into the
   * corresponding display target name(s).
   *
   * @param conn Open connection instance with appropriate privileges.
   * @param clients Array of client IDs.   
   *
   * @return String with the comma-separated display client names for the given
   * client IDs, if any
   *
   */
  public static String getClientNames(Connection conn, Vector clients) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String sql = sql_getClientName;
    String clientName = null;
    StringBuffer strName = new StringBuffer();

    try
    {
      for (int i = 0; i < clients.size(); i++)
      {
        // release the statement of the previous client before preparing a new one
        JDBCUtil.close(stmt, rset);
        rset = null;
        stmt = null;
        String clientId = (String)clients.get(i);
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, clientId);
        rset = stmt.executeQuery();
        if (rset != null && rset.next())
        {
          strName.append(rset.getString(1));
          // The separator depends on the position in the list, not on whether a row was found, so
          // a missing last client leaves a trailing ", ".
          if (i < clients.size() - 1)
          {
            strName.append(", ");
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

    // strName is never null, so an empty list yields "" rather than null.
    if (strName != null)
    {
      clientName = strName.toString();
    }
    return clientName;
  }

  /**
   * Returns the sql necessary for the last_collection_date query in the advanced search page.
   *
   * @param relativeUnit String option from list of (Days, hours, and minutes).
   * @param interval String numerical value for interval.
   *
   * @return String containing sql necessary to find clients that have had a collection
   * during the supplied time frame. 
   */
  public static String getWhereInterval(String relativeUnit, String interval)
  {
    // Hours and minutes are converted to fractional days, so spans shorter than a day keep their
    // length.
    double value = Integer.parseInt(interval);
    // Units other than hours and minutes, including days, are taken as days; a non-numeric
    // interval throws NumberFormatException.
    if (relativeUnit.equals(s_strHours))
    {
      value = value / 24;
    }
    else if (relativeUnit.equals(s_strMinutes))
    {
      value = value / (24 * 60);
    }
    // The timezone delta is in minutes, hence /1440 to turn it into days; a null delta counts as
    // zero.
    String sql = (new StringBuffer())
                 .append("LBL_COLLECTDATE + NVL(LBL_TIMEZONEDELTA,0) / 1440 > (SYS_EXTRACT_UTC(SYSTIMESTAMP) - ")
                 .append(value)
                 .append(")")
                 .toString();
    return sql;
  }

  private static Class getSearchResourceBundleClass()
  {
    return oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class;
  }

}
