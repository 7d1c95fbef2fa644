/*
 * Handles the search screen's page events: running a search, checking and recording the filter
 * inputs, moving through table rows, sorting, and redirecting to a page that shows the generated
 * SQL. The search state lives in a SearchObject kept in the HTTP session. Each request also steers
 * the page through its INIT, doSearch and rowNum properties. doSearch and doSQLSearch both call
 * saveSearchSelections first and go on only when it returns null. In these helpers a null result
 * means success, and a non-null result is the page carrying an error or info message.
 */
package oracle.sysman.eml.ecm.search;

import java.sql.Connection;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.patch.PatchWizardHandler;
import oracle.sysman.eml.ecm.patch.PatchWizardObject;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Formatter;
import oracle.sysman.eml.ecm.util.TableDOL;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.cabo.PageUtil;

public class SearchHandler
{
  /**
   * Line width passed to Formatter.formatSQL when doSQLSearch formats the generated SQL for
   * display.
   */
  public static final int   S_SQL_WIDTH = 120;

  /**
   * Entry point for the search action. It rebuilds the filters from the request, runs the query
   * through doLookup, and redisplays the page with INIT false when neither step produced a
   * message.
   */
  public static EventResult doSearch(BajaContext bajacontext, Page page, PageEvent pageevent)
  {
    UIEventResult eventresult = null;
    HttpSession httpsession = EcmSessionUtil.getHttpSession(bajacontext);
    boolean searchexists = SearchObject.exists(httpsession);
    String init = page.getProperty("INIT");
    
    try {
      OnlineHelp.setSearchHelpTopic(bajacontext, page);
    } catch (HelpNoTopicFoundException help_ex) {
      Trace.println(help_ex.getMessage());
    }
    
    // On the CSA clients page, the first visit (no search object in the session yet) or an
    // INIT=true request returns at once without querying. It only sets doSearch=true and
    // INIT=false, so the following submission goes on to run the query.
    if(page.getName().equals("ecm/search/searchCSAClients")) {
    
      if(!searchexists || init.equals("true")) {
        page.setProperty("doSearch", "true");

        if(init.equals("true")) { // always recreate the search object on init
          SearchObject.createNew(httpsession);
        }

        page.setProperty("INIT", "false");
        return new UIEventResult(page);
      }
    }

    // Every other page, and later requests on the CSA page, fall through to run the query against
    // the session's search object.
    page.setProperty("doSearch", "false");
    SearchObject searchobject = SearchObject.getHandle(httpsession);
    
    boolean is_patchwiz = false; // is this for patch wizard
    
    // The patch wizard page requests its connection with the flag false, while all other pages
    // pass true.
    if(page.getName().equals("ecm/patch/patchAddMultipleHosts"))
      is_patchwiz = true;
    
    Connection dbconnection = EcmSessionUtil.getConnection(bajacontext, !is_patchwiz);
    PageUtil.decodePageProperties(page);
    // The row position is reset to the first row, and old results are cleared so they are not
    // shown if validation fails.
    page.setProperty("rowNum", "1");
    searchobject.setLookupResults(null);

    // A validation message stops the lookup. When doLookup returns null (rows found within the row
    // limit), the page is simply redisplayed.
    EventResult event = saveSearchSelections(bajacontext, searchobject, pageevent, page);

    if(event == null) {
      event = doLookup(bajacontext, dbconnection, searchobject, page);
    }

    if(event == null) {
      page.setProperty("INIT", "false");
      event = new UIEventResult(page);
    }
    return event;
  }

  /**
   * Rebuilds the search object's filter list from the request parameters and returns the first
   * validation message, or null. A defDir parameter, when present, is also stored as the patch
   * wizard's default directory.
   */
  public static EventResult saveSearchSelections(BajaContext bajacontext, SearchObject searchobject, PageEvent pageevent, Page pg)
  {
    EventResult eventresult = null;
    HttpSession httpsession;
    
    if(pageevent.getParameter("defDir") != null) {
      httpsession = EcmSessionUtil.getHttpSession(bajacontext);
      PatchWizardObject pobj = PatchWizardObject.getHandle(httpsession);
      pobj.setDefaultDirectory(pageevent.getParameter("defDir")); 
    }

    searchobject.clearFilters();
    // When original column keys were recorded, they are restored as the current keys before
    // iterating; otherwise the current keys are used as they are.
    String colarr[] = searchobject.getOrigColumnKeys();
    if(searchobject.getOrigColumnKeys() == null)
      colarr = searchobject.getColumnKeys();
    else
      searchobject.setColumnKeys(colarr);

    if(colarr != null) {
      for(int i = 0; i < colarr.length; i++) {
        // For each column, filterOp and filterVal hold the names of request parameters rather than
        // the values themselves. Columns with no filterOp get no filter.
        String filterOp = (String)searchobject.getColumnListInfo(colarr[i], "filterOp");
        String filterVal = (String)searchobject.getColumnListInfo(colarr[i], "filterVal");
        if(filterOp != null) {
          String operator = null;
          String value = null;
          // For a between filter, filterVal packs two parameter names that are split by
          // getFirstKey and getSecondKey. The dates are kept for redisplay, then validateDates
          // converts them to timestamps (-1 when blank or invalid), and those timestamps build the
          // operator and value.
          if(filterOp.equals("OPT_BETWEEN")) {
            String beginDate = SearchObject.getFirstKey(filterVal);
            String endDate = SearchObject.getSecondKey(filterVal);
            beginDate = pageevent.getParameter(beginDate);
            endDate = pageevent.getParameter(endDate);
            searchobject.setDisplayBeginDate(beginDate);
            searchobject.setDisplayEndDate(endDate);
            eventresult = validateDates(bajacontext, searchobject, beginDate, endDate, pg);
            String bdate = searchobject.getTSBeginDate();
            String edate = searchobject.getTSEndDate();
            operator = SearchObject.getBetweenOperator(bdate, edate);
            value = SearchObject.getBetweenValues(bdate, edate);
          } else if (filterOp.equals("OPT_ENUMERATION")) {
            String format = (String)searchobject.getColumnListInfo(colarr[i], "valFormat");
            operator = SearchObject.getEnumerationOperator(format);
            value = pageevent.getParameter(filterVal);
          } else {
            operator = pageevent.getParameter(filterOp);
            value = pageevent.getParameter(filterVal);
          }
          searchobject.addFilter(colarr[i], operator, value);
        }
      }
    }

    // The number check runs only when the date check raised no message, so at most one message is
    // returned.
    if(eventresult == null) {
      eventresult = validateNumber(bajacontext, pageevent, pg);
    }

    return eventresult;
  }

  /**
   * Checks the valueText parameter only when it is non-blank and valueQuery is one of the four
   * numeric comparisons. Integer.parseInt decides the result, so "12" passes, while "12.5", "abc"
   * or a value beyond the int range returns an error on the valueText field.
   */
  private static EventResult validateNumber(BajaContext bajacontext, PageEvent pageevent, Page pg)
  {
    UIEventResult event = null;

    String numstr = pageevent.getParameter("valueText");
    if(numstr != null && numstr.trim().length() > 0) {
      String oper = pageevent.getParameter("valueQuery");
      if(oper.equals("OPT_LT_TEXT_NUM") || oper.equals("OPT_LTE_TEXT_NUM") ||
             oper.equals("OPT_GT_TEXT_NUM") || oper.equals("OPT_GTE_TEXT_NUM")) {

        try {
          Integer.parseInt(numstr);
        } catch(Exception excep) {
          pg.setProperty("INIT", "false");
          ResourceBundle ecm_rb = NLSUtil.getBundle(oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(),
                                                        bajacontext.getServletRequest());
          ;
          // The operator code is also the bundle key for its localized label, which is inserted
          // into the ERR_INVNUMBER text.
          String selOper = ecm_rb.getString(oper);
          Object args[] = { selOper };
          String errMsg =
            MessageFormat.format(NLSUtil.getBundle(oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(),
                                                       bajacontext.getServletRequest()).getString("ERR_INVNUMBER"),
                                 args);
          event =
          EcmSessionUtil.createErrorMessage(pg, "valueText", NLSUtil.getBundle(oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(),
                                                                                   bajacontext.getServletRequest()).getString("ERRHDR_INVNUMBER"),
                                            errMsg, null);
        }
      }
    }

    return event;
  }

  /**
   * Parses the begin and end dates with the client locale's SHORT date format, stores them on the
   * search object as millisecond timestamps, and returns an error result when either date is
   * malformed or the range is reversed.
   */
  private static EventResult validateDates(BajaContext bajacontext, SearchObject searchobj, String sdate, String edate, Page pg)
  {
    UIEventResult eventresult = null;
    Date startDate = null;
    Date endDate = null;
    ResourceBundle ecm_rb = NLSUtil.getBundle(oracle.sysman.eml.ecm.util.EcmResourceBundle.class.getName(),
                                                  bajacontext.getServletRequest());
    ;
    ResourceBundle patch_rb = NLSUtil.getBundle(oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class.getName(),
                                                    bajacontext.getServletRequest());
    ;

    Locale clientLocale = bajacontext.getLocaleContext().getLocale();
    String errMsg = "";
    String errField = null;
    Object args[] = null;
    long time_dummy = -1;
    // Both timestamps are first reset to -1, so a blank or unparseable date leaves -1 behind
    // instead of a value from an earlier search.
    searchobj.setTSBeginDate(time_dummy);
    searchobj.setTSEndDate(time_dummy);

    String dateTip = Formatter.getDateTip(bajacontext);
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, clientLocale);
    // Non-lenient parsing rejects out-of-range fields, such as a month of 13, instead of rolling
    // them into the next year.
    dateFormat.setLenient(false);

    if(sdate != null && sdate.length() > 0) {
      try {
        startDate = dateFormat.parse(sdate);
        long bdate = startDate.getTime();
        searchobj.setTSBeginDate(bdate);
      } catch(ParseException ex) {
        Object params[] = new Object[2];
        params[0] = sdate;
        params[1] = dateTip;
        String errMsgFmt = ecm_rb.getString("XERR_INVDATEFORMAT");
        // Messages are appended with a trailing space, so two bad dates give two messages. In that
        // case errField ends up as endDate, because it is assigned last.
        errMsg = errMsg + MessageFormat.format(errMsgFmt, params) + " ";
        errField = "beginDate";
      }
    }

    if(edate != null && edate.length() > 0) {
      try {
        endDate = dateFormat.parse(edate);
        // The parsed end date falls at 00:00:00, and it is moved to 23:59:59 of the same day so
        // the whole last day is inside the range. With equal begin and end dates, begin is
        // 00:00:00 and end is 23:59:59, which passes the order check.
        Calendar tmp = Calendar.getInstance(clientLocale);
        tmp.setTime(endDate);
        tmp.set(Calendar.HOUR_OF_DAY, 23);
        tmp.set(Calendar.MINUTE, 59);
        tmp.set(Calendar.SECOND, 59);
        endDate = tmp.getTime();
        long edt = endDate.getTime();
        searchobj.setTSEndDate(edt);
      } catch(ParseException ex) {
        Object params[] = new Object[2];
        params[0] = edate;
        params[1] = dateTip;
        String errMsgFmt = ecm_rb.getString("XERR_INVDATEFORMAT");
        errMsg = errMsg + MessageFormat.format(errMsgFmt, params) + " ";
        errField = "endDate";
      }
    }

    // The order check runs only when both dates parsed. When it fails, its message replaces errMsg
    // and the error is put on the endDate field.
    if(startDate != null && endDate != null) {
      if(startDate.getTime() > endDate.getTime()) {
        errMsg = patch_rb.getString("ERR_DATESEQ");
        errField = "endDate";
      }
    }

    // Any non-empty text produces an error result under the ERRHDR_INVDATE header and sets INIT to
    // false.
    if(errMsg != null && errMsg.trim().length() > 0) {
      pg.setProperty("INIT", "false");
      eventresult =
      EcmSessionUtil.createErrorMessage(pg, errField, ecm_rb.getString("ERRHDR_INVDATE"), errMsg, null);
    }
    return eventresult;
  }

  /**
   * Handles a move to another range of table rows. The new start row comes from the event's value
   * attribute, and INIT and doSearch are set false so the page redisplays without searching again.
   * Any Throwable becomes an unexpected-error display that points back to the previous page.
   */
  public static EventResult tableGoto(BajaContext bajacontext, Page page, PageEvent pageevent)
  {

    try {
      UIEventResult eventresult = null;
      page.setProperty("rowNum", pageevent.getParameter(UIConstants.VALUE_ATTR.getAttributeName()));
      page.setProperty("INIT", "false");
      page.setProperty("doSearch", "false");
      if(page.getName().equals("ecm/patch/patchAddMultipleHosts")) {             
        // On the two multi-select pages, the row selections are saved before the page redisplays.
        PatchWizardHandler.saveMultiHostSelections(bajacontext, page,
                                                   pageevent);
      } else if (page.getName().equals("ecm/search/searchCSAClients")) {
        CSAHandler.saveMultiClientSelections(bajacontext, page, pageevent);
      }
      
      try {
        OnlineHelp.setSearchHelpTopic(bajacontext, page);
      } catch (HelpNoTopicFoundException help_ex) {
        Trace.println(help_ex.getMessage());
      }
          
      eventresult = new UIEventResult(page);
      eventresult.setProperty("event", pageevent.getName());
      return eventresult;
    } catch(Throwable t) {
      Object arg[] = { "tableGoto" };
      String errmsg =
        MessageFormat.format(NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(),
                                                   bajacontext.getServletRequest()).getString("ERRMSG_UNEXPECTED"),
                             arg);
      return EcmUtil.displayError(errmsg, EcmSessionUtil.getPreviousPage(bajacontext, page), t,
                                  bajacontext.getServletRequest());
    }
  }

  /**
   * Checks the filters, builds the SQL for the current search and redirects to the SQL page. If
   * validation returns a message, the current page is redisplayed with that message instead.
   */
  public static EventResult doSQLSearch(BajaContext bajacontext, Page page, PageEvent pageevent)
  {
    HttpSession httpsession = EcmSessionUtil.getHttpSession(bajacontext);
    SearchObject searchobject = SearchObject.getHandle(httpsession);
    
    boolean is_patchwiz = false;     
    if("ecm/patch/patchAddMultipleHosts".equals(page.getName()))
      is_patchwiz = true;
    
    Connection dbconnection = EcmSessionUtil.getConnection(bajacontext, !is_patchwiz);
    searchobject.setLookupResults(null);

    EventResult event = saveSearchSelections(bajacontext, searchobject, pageevent, page);

    if(event == null) {
      HttpServletRequest request = bajacontext.getServletRequest();
      String sqlstr = SearchObject.getSearchSqlStmt(bajacontext, dbconnection, searchobject);
      String linkformat = EcmSessionUtil.getSQLPage(bajacontext);

      // The statement is wrapped to S_SQL_WIDTH columns only when it is non-empty.
      if(sqlstr != null && sqlstr.length() > 0)
        sqlstr = Formatter.formatSQL(sqlstr, S_SQL_WIDTH);

      String callerpage = page.getName();
      String init = page.getProperty("INIT");
      String rowNum = page.getProperty("rowNum");

      String sqlquery = null;

      // The query text and the target page name go into the URL only when the search object has
      // SQL set; otherwise the bare link format is used.
      if(searchobject.getSql() != null) {
        HashMap map = new HashMap();
        map.put("pageName", "/ecm/sql/sqlQuery");
        map.put("sqlQueryText", sqlstr);
        sqlquery = URLUtil.getURL(linkformat, map, null, true);
      } else
        sqlquery = URLUtil.getURL(linkformat, null);

      Page pg = RedirectUtils.getRedirectPage(sqlquery);

      //set sql page call info
      String callerName = "SEARCH_SQLCALLER";
      // The caller's page name, INIT value and row number are written to the session. A null value
      // is not written, so any earlier value under that attribute name stays in place.
      if(callerpage != null)
        httpsession.setAttribute(callerName, callerpage);

      String initName = "SEARCH_SQLCALLERINIT";
      if(init != null)
        httpsession.setAttribute(initName, init);

      String rowNumName = "SEARCH_SQLCALLERROWNUM";
      if(rowNum != null)
        httpsession.setAttribute(rowNumName, rowNum);

      try {
        OnlineHelp.setSearchHelpTopic(bajacontext, pg);
      } catch (HelpNoTopicFoundException help_ex) {
        Trace.println(help_ex.getMessage());
      }
      
      event = new UIEventResult(pg);
    }

    // Reached only when saveSearchSelections returned null and the redirect branch did not run.
    if(event == null) {
      page.setProperty("INIT", "false");
      try {
        OnlineHelp.setSearchHelpTopic(bajacontext, page);
      } catch (HelpNoTopicFoundException help_ex) {
        Trace.println(help_ex.getMessage());
      }
      
      event = new UIEventResult(page);
    }

    return event;
  }

  /**
   * Runs the query and stores the rows on the search object. It returns null only when rows are
   * found and their number is within the maximum table size. Otherwise it returns an info message
   * on the tabledata region, and any exception is passed into that message.
   */
  public static EventResult doLookup(BajaContext bajacontext, Connection dbconnection, SearchObject searchObj, Page page)
  {
    UIEventResult eventresult = null;
    HttpSession httpsession = EcmSessionUtil.getHttpSession(bajacontext);
    HttpServletRequest servletrequest = bajacontext.getServletRequest();
    try {
      searchObj.setLookupResults(null);

      ArrayList v = SearchObject.getSearchDataAll(bajacontext, page, httpsession, dbconnection, searchObj);
      if (v != null && v.size() > 0) {
        // Set search data into form DOLs
        searchObj.setLookupResults(v);

        ServletContext servletContext = (ServletContext)bajacontext.getService(ServletContext.class, null);
        int tblSize = SearchUtil.getMaxNumRows(servletContext);
        int vsize = v.size();
        // The results stay stored even when the limit is exceeded. For example, with a limit of
        // 500, 501 rows are kept and the max-rows message is shown.
        if (vsize > tblSize ) {
          String infoMsg = SearchUtil.getMaxRowsExceededMsg(servletContext, servletrequest, null);
          page.setProperty( "INIT", "false" );
          eventresult = EcmSessionUtil.createInfoMessage( page, "tabledata", "", infoMsg, null );
        }
      }
      else {
        Trace.println("No Search Data Found ");
        String summary = NLSUtil.getBundle(oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(), servletrequest).getString("INFO_NORESULTS");
        page.setProperty( "INIT", "false" );
        eventresult = EcmSessionUtil.createInfoMessage( page, "tabledata", NLSUtil.getBundle(oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(), servletrequest).getString("MSG_EMPTYSEARCH"), summary, null );
      }
    } catch (Exception ex) {
      Trace.println(ex.getMessage());
      String summary = NLSUtil.getBundle(oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(), bajacontext.getServletRequest()).getString("ERR_SEARCH");
      page.setProperty( "INIT", "false" );
      eventresult = EcmSessionUtil.createInfoMessage( page, "tabledata", NLSUtil.getBundle(oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(), bajacontext.getServletRequest()).getString("MSG_EMPTYSEARCH"), summary, ex );
    }
    return eventresult;
  }

  /**
   * Toggles the sort state: a previous "ascending" becomes "descending", and anything else,
   * including a missing state, becomes "ascending". The filter and row selections are saved first;
   * the return value of saveSearchSelections is ignored, so a validation message does not block
   * the sort.
   */
  public static EventResult doSort(BajaContext bajacontext, Page page, PageEvent pageevent)
  {
    HttpSession httpsession = EcmSessionUtil.getHttpSession(bajacontext);
    SearchObject searchobject = SearchObject.getHandle(httpsession);
    EventResult eventresult = new EventResult(page);
    PageUtil.decodePageProperties(page);
    UIEventResult event = new UIEventResult(page);

    saveSearchSelections(bajacontext, searchobject, pageevent, page);

    if(page.getName().equals("ecm/patch/patchAddMultipleHosts")) {
      PatchWizardHandler.saveMultiHostSelections(bajacontext, page, pageevent);
    } else if (page.getName().equals("ecm/search/searchCSAClients")) {
      CSAHandler.saveMultiClientSelections(bajacontext, page, pageevent);
    }
    
    String column = pageevent.getParameter("value");
    eventresult.setProperty("value", column);
    String eventStr = pageevent.getName();
    eventresult.setProperty("event", eventStr);
    String ascend = pageevent.getParameter("state");
    if("ascending".equals(ascend))
      ascend = "descending";
    else
      ascend = "ascending";
    eventresult.setProperty("state", ascend);
    // The table data is sorted only when the session holds result data under
    // dataHandlerResultHDR_SEARCH. The TableDOL reads the column, event and new state from the
    // result properties set above.
    DictionaryData dodata = (DictionaryData)CommonUtility.getSessionData(bajacontext, "dataHandlerResultHDR_SEARCH");
    if(dodata != null) {
      TableDOL tble = (TableDOL)dodata.selectValue(null, "tabledata");
      tble.sort(bajacontext, eventresult);
    }

    return eventresult;
  }
}
