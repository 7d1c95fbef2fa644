package oracle.sysman.eml.ecm.search;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.KeyedDataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.ecm.search.util.SearchResourceBundle;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.Formatter;
import oracle.sysman.eml.ecm.util.TableDOL;

/**
 * Contains any necessary callbacks from ECM UI to pull data from the database
 * and populate local data structures.
 */
public class SearchData
{
  /**
   * Shared by every table because it keeps no state; the sort column and direction are read from
   * the current event result on each call.
   */
  private static final DataObject _SORT_COLUMN_HEADER =
    new DataObject()
    {
      /**
       * @override
       */
      public Object selectValue(RenderingContext rc, Object obj)
      {
        // obj is the value of the column
        EventResult result =
          EventResult.getEventResult(BajaRenderingContext.getBajaContext(rc));
        // Without an event result no column is being sorted, so no header shows a sort indicator.
        if (result == null)
        {
          // Not sorting; return null
          return null;
        }
        // Determine if this column is the column being sorted
        return (obj.equals(result.getProperty("value"))) ?
               result.getProperty("state") :
               null;
      }
    };

  /**
   * Populates a DataObject with any required information (hidden selections, etc)
   * to be display additional data on the page.
   * <p>
   * Also called to refresh the page when the search critieria/search results data
   * has changed (i.e. adding filters).
   *
   * @param   rc   RenderingContext
   * @param   data DataObject name in rc
   * @param   prop opt DataObject property
   *
   * @return  DataObject      DataObject containing any data to be displayed on
   *                          the search criteria form
   */
  public static DataObject populateSearchData(
    RenderingContext rc, String data, String prop)
  {
    DictionaryData            ddata      = new DictionaryData();
    HttpSession               session    = EcmSessionUtil.getHttpSession(rc);
    BajaContext               context    = BajaRenderingContext.getBajaContext(rc);
    SearchObject              sobj       = SearchObject.getHandle(session);
    String[]                  colKeys    = sobj.getColumnKeys();

    ddata.put("tipDate", Formatter.getDateTip(context));

    if (colKeys != null)
    {
      for (int i = 0; i < colKeys.length; i++)
      {
        if (sobj.getUIXControlInfo(colKeys[i], "filterVal") != null)
        {
          // current column in column list is on the filter list; get the value
          // either from session or from page itself
          String op = (String) sobj.getColumnListInfo(colKeys[i], "filterOp");

          // A between filter keeps two page fields, whose names are taken from the stored filter
          // value, so both dates are put back under those derived names.
          if (op.equals("OPT_BETWEEN"))
          {
            String btwnBeginDate      = sobj.getDisplayBeginDate();
            String btwnEndDate        = sobj.getDisplayEndDate();
            String filterVal          = (String) sobj.getColumnListInfo(
              colKeys[i], "filterVal");
            String beginDate          = SearchObject.getFirstKey(filterVal);
            String endDate            = SearchObject.getSecondKey(filterVal);

            // the beginDate and endDate keys are derived from the filter value,
            // so the stored display dates are put under those keys
            if (btwnBeginDate != null)
            {
              ddata.put(beginDate , btwnBeginDate);
            }
            if (btwnEndDate != null)
            {
              ddata.put(endDate, btwnEndDate);
            }
          }
          else
          {
            // Other operators keep one page field; its name is the stored filter value and its
            // content is the value last entered on the page.
            ddata.put((String) sobj.getColumnListInfo(colKeys[i], "filterVal"),
                      (String) sobj.getUIXControlInfo(colKeys[i], "filterVal"));

            if ((String) sobj.getUIXControlInfo(colKeys[i], "filterOp") != null)
            {
              // The operator choice is stored under the name held in the column's filterOp info,
              // so the page can select it again.
              ddata.put(op,
                        (String) sobj.getUIXControlInfo(colKeys[i], "filterOp"));
            }
          }
        }
      }
    }

    return ddata;
  }

  /**
   * Implements the following functionality:
   * 1) Initial search process.
   * 2) Refresh search results table when the search criteria form is
   *    executed.
   * 3) Refresh the search results table due to sorting being executed or a filter
   *    being added/dropped.
   *
   * @param   rc   RenderingContext
   * @param   data DataObject name in rc
   * @param   prop opt DataObject property
   *
   * @return  DataObject      DataObject containing any data to be displayed on
   *                          the search criteria form
   *
   * NOTE:  results are placed in BOTH session and rendering context.  The
   *        rendering context is used to generate the UI and session is used
   *        for addition operations at a later time.
   */
  public static DataObject populateResultsTable(
    RenderingContext rc, String data, String prop)
  {
    // pick a default block size to use by the table data
    int                       blockSize                    = 25;
    // Zero-based row index; the page sends a one-based row number, so "26" becomes 25.
    int                       startRow                     = 0;
    DictionaryData            ddata                        = new DictionaryData();
    SearchObject              sobj                         = null;
    ArrayList                 sdata                        = null;
    DataObjectList            dol                          = null;
    EventResult               result                       = null;
    try
    {
      HttpSession           session = null;
      BajaContext           context = BajaRenderingContext.getBajaContext(rc);
      Page                  page    = BajaRenderingContext.getPage(rc);

      session = EcmSessionUtil.getHttpSession(rc);
      sobj = SearchObject.getHandle(session);

      // A connection is obtained on every page except the multi-host patch page, which passes
      // false as the last argument.
      Connection conn = EcmSessionUtil.getConnection(
        rc, context, !"ecm/patch/patchAddMultipleHosts".equals(page.getName()));

      // get the row # request on this iteration.  Note that EFM row #s start at 0
      String rowNum = page.getProperty("rowNum");
      // event initiating this executation of the table; needed to pick up any
      // sorting criteria.
      String event = null;
      result = EventResult.getEventResult(context);
      if (result != null)
      {
        event = (String) result.getProperty("event");
      }

      try
      {
        // A missing or unparsable row number falls back to the first row instead of failing the
        // render.
        if (rowNum != null)
        {
          // table index starts at 1
          startRow = Integer.parseInt(rowNum) - 1;
        }
      }
      catch (Exception e)
      {
        // pass exception and assume startIdx of 0
        startRow = 0;
      }

      // if INIT flag is set, a new page load is needed so start clean
      if ((page.getProperty("INIT")).equals("true"))
      {
        // The cached result must go before the search object is recreated, or the sort/goto
        // shortcut below would return the old table.
        CommonUtility.removeSessionData(
          context, "dataHandlerResultHDR_SEARCH");

        sobj = SearchObject.createNew(session);
      }

      // check session data
      ddata = (DictionaryData)
        CommonUtility.getSessionData(context, "dataHandlerResultHDR_SEARCH");

        ///////////////////////////////////////////////////////////////////////
       //
      // We get here if a session exists and some type of action was taken
      // from the table.  Note that the only actions that can be taken are
      // sorting and changing the # of rows to display.

      if (ddata != null)
      {
        // Sort and goto events reuse the cached table; any other event, or no event, rebuilds it
        // from scratch.
        if ((event !=null) && (event.equals("sort") ||
                               event.equals("goto")))
        {
          if (event.equals("goto"))
          {
            // Goto only moves the table window; it assumes the cached data contains a "tabledata"
            // entry, so a cache without results would throw and report failure.
            TableDOL tdol = (TableDOL)
              ddata.selectValue(null, "tabledata");

            ddata.put("blockStart", String.valueOf(startRow));
            ddata.put(UIConstants.VALUE_ATTR.getAttributeName(),rowNum);
            tdol.setStart(startRow);
          }
          // Sort events also return here: the handler's doSort has already sorted the cached table.
          return ddata;
        }
        // do nothing and fall through, build a new table
      }

      // create a new tabledata DataObject to hold results
      ddata = new DictionaryData();
      // These two pages show 10 rows per block; all others show 25.
      if (page.getName().equals("ecm/patch/patchAddMultipleHosts") ||
          page.getName().equals("ecm/search/searchCSAClients"))
      {
        blockSize = 10;
      }
      TableDOL tabledata = new TableDOL(blockSize);
      tabledata.setStart(startRow);


      // Get the column list and store in SessionData
      if (sobj.getInnerQuery() == null)
      {
        // Column, filter and icon setup runs once per search object, keyed on the inner query
        // still being unset; clearing that query forces a reload.
        DictionaryData dictData  = (DictionaryData)
          rc.getDataObject(data, "columnListInfo");

        dol = (DataObjectList)
          dictData.selectValue(rc, "column");

        // The display names become the column keys used later to look up filter info and to build
        // drilldown links.
        String cols[] = new String[dol.getLength()];
        for (int i = 0; i < dol.getLength(); i++)
        {
          KeyedDataObject koj = (KeyedDataObject) dol.getItem(i);
          cols[i] = (String) koj.selectValue(rc, "displayName");

          // get a reference of the column information stored in session and clear
          HashMap map = sobj.clearColumnListColumnInfo(cols[i]);

          // get the attributes of the key
          Enumeration e = koj.keys(rc);
          while (e.hasMoreElements())
          {
            String k = (String) e.nextElement();

            map.put(k, koj.selectValue(rc, k));
          }
        }

        sobj.setColumnKeys(cols);

        /////////////////////////////////////////////
        //  set custom query/distinct in session obj
        DictionaryData dd = (DictionaryData)
          rc.getDataObject(data, "searchCallbackText");
        // Setting the inner query here marks this setup as done for later requests.
        sobj.setInnerQuery((String)
          dd.selectValue(rc, "innerQuery"));
        Boolean distinct = (Boolean) dd.selectValue(rc,
          "distinct");
        if (distinct != null)
        {
          sobj.setDistinct(distinct);
        }
        /////////////////////////////////////////////

        // store the custom list information in session as well...

        // get the custom filter list; if any, stuff it into session
        dd = (DictionaryData)
          rc.getDataObject(data, "predicateOperatorOverrides");
        // Operator overrides and icon data are optional; without them no condition or icon info is
        // stored.
        if (dd != null)
        {
          dol = (DataObjectList)
            dd.selectValue(rc, "condition");

          String conditionArray[] = new String[dol.getLength()];
          for (int i = 0; i < dol.getLength(); i++)
          {
            KeyedDataObject koj = (KeyedDataObject) dol.getItem(i);
            conditionArray[i] = (String)
              koj.selectValue(rc, "name");

            // get a reference of the column information stored in session and clear
            HashMap map = sobj.clearCondListInfo(conditionArray[i]);
            // get the attributes of the key
            Enumeration e = koj.keys(rc);
            while (e.hasMoreElements())
            {
              String k = (String) e.nextElement();

              map.put(k, koj.selectValue(rc, k));
            }
          }
        }

        // Initialize the icon data...
        dd = (DictionaryData)
          rc.getDataObject(data, "iconSourceData");
        if (dd != null)
        {
          dol = (DataObjectList)
            dd.selectValue(rc, "condition");

          String conditionArray[] = new String[dol.getLength()];
          for (int i = 0; i < dol.getLength(); i++)
          {
            KeyedDataObject koj = (KeyedDataObject) dol.getItem(i);
            conditionArray[i] = (String)
              koj.selectValue(rc, "value");

            // get a reference of the column information stored in session and clear
            HashMap map = sobj.clearIconListInfo(conditionArray[i]);
            // get the attributes of the key
            Enumeration e = koj.keys(rc);
            while (e.hasMoreElements())
            {
              String k = (String) e.nextElement();

              map.put(k, koj.selectValue(rc, k));
            }
          }
        }
      }

      // display search heading + 1st batch of search data records; for sorting
      // operation etc, continue to add more data records to the table.
      String doSearch = page.getProperty("doSearch");
      // Old results are cleared first so a search that finds nothing leaves no stale rows behind.
      if ((doSearch != null) && (doSearch.equals("true")))
      {
        // now perform the search
        sobj.setLookupResults(null);

        // Filters must be rebuilt from the page before the query runs, because the query reads
        // them from the search object.
        saveSearchSelections(sobj, page, context);

        // get search data
        sdata = SearchObject.getSearchDataAll(
          context, page, session, conn, sobj);
        if ((sdata != null) && (sdata.size() > 0))
        {
          sobj.setLookupResults(sdata);
        }
      }

      if (result != null)
      {
        // Get the info from the rc
        Object state = result.getProperty("state");
        Object value = result.getProperty("value");

        // Test to see if both are there
        if ((state != null) && (value != null))
        {
          // Sort the data
          sobj.setSortAscending("ascending".equals(state));
          sobj.setSortBy((String) value);
          sobj.setLookupResults(null);
          sdata = SearchObject.getSearchDataAll(
            context, page, session, conn, sobj);

          if ((sdata != null) && (sdata.size() > 0))
          {
            sobj.setLookupResults(sdata);
          }
        }
        else
        {
          String rowId = "yes";

          // Update the data for the page

          String sort = sobj.getSortBy();
          // The stored sort key is assumed to carry a three-character prefix that is swapped for
          // "SORT"; "COLNAME" would become "SORTNAME".
          if ((sort != null) && sort.length() > 3)
          {
            String column = "SORT"+sort.substring(3);
            String order =
            (sobj.getSortOrder().equals("ASC")) ?
                                          "ascending" :
                                          "descending";

            ddata.put(column, order);
          }
        }
      }
      sdata = sobj.getLookupResults();

      ddata.put("blockStart", String.valueOf(startRow));

      ServletContext  servCntx =
        (ServletContext) context.getService(ServletContext.class, null);
      // The row count shown is capped at the configured maximum; with 500 results and a limit of
      // 200, only 200 rows are added and the maximum shown is 200.
      int displayMax = (sdata != null) ? sdata.size() : 0;
      int maxSearchRows = SearchUtil.getMaxNumRows(servCntx);

      // With no results the table entry and paging attributes are left out, yet the status is
      // still "success".
      if (sdata != null && sdata.size() != 0)
      {
        for (int p = 0; p < sdata.size(); p++)
        {
          // Check max. rows to display vs. query results and try to use the least value
          if (p >= maxSearchRows)
          {
            displayMax = maxSearchRows;
            break;
          }
          tabledata.addItem( (SearchDataObject) sdata.get(p));
        }

        ddata.put("anchor", "displayResults");
        ddata.put("tabledata", tabledata);
        ddata.put(UIConstants.VALUE_ATTR.getAttributeName(),
                  Integer.toString(startRow+1));

        ddata.put(UIConstants.BLOCK_SIZE_ATTR.getAttributeName(),
                  Integer.toString(blockSize));

        ddata.put(UIConstants.MAX_VALUE_ATTR.getAttributeName(),
                  Integer.toString(displayMax));
      }

        ///////////////////////
      // set success to ddata
      ddata.put("status", "success");

      // store results into session for table generation on later iterations
      CommonUtility.setSessionData(context, "dataHandlerResultHDR_SEARCH", ddata);
    }
    catch (Throwable t)
    {
      // Any failure, including a missing page property or session object, is reported as a status
      // instead of being thrown to the renderer.
      if (ddata == null)
      {
        ddata = new DictionaryData();
      }

        ////////////////////////
      // set failure to ddata
      ddata.put("status", "failure");
    }

    return ddata;
  }

  /**
   * Returns a single resource text value specified by a key.
   * 
   * @return  DataObject      DataObject containing any data to be displayed on
   *                          the search criteria form
   */
  public static DataObject getResourceText(
    RenderingContext rc, String dummy1, String key)
  {
    DictionaryData ddata  = new DictionaryData();
    BajaContext    context = BajaRenderingContext.getBajaContext(rc);

    // The key must exist in the search resource bundle; a missing key throws to the caller.
    String message =
      NLSUtil.getBundle(SearchResourceBundle.class.getName(),
                        context.getServletRequest()).getString(key);
    ddata.put("text", message);

    return ddata;
  }

  public static DataObject getSortColumnHeader(
    RenderingContext rc, String dummy1, String dummy2)
  {
    return _SORT_COLUMN_HEADER;
  }

  /**
   * Rebuilds the filters of the search object from the filter operators and
   * values entered on the page.
   *
   * @param obj    a SearchObject handle
   * @param pg     a Page object
   * @param c      the BajaContext
   */
  private static void saveSearchSelections(
    SearchObject obj, Page pg, BajaContext c)
  {
    // Every filter is rebuilt from what the page sends, so a filter left empty on the page drops
    // out of the criteria.
    String[]    colKeys;

    //  make sure filterValues and filterOps are clear in order to regenerate
    //  new ones from user selection
    obj.clearFilters();

    // set the filter list  into session
    if (obj.getOrigColumnKeys() == null)
    {
      colKeys = obj.getColumnKeys();
    }
    else
    {
      // The original columns replace any narrowed column list, so the user can filter on all of
      // them again.
      colKeys = obj.getOrigColumnKeys();
      // reset columnKeys just in case user wanted to modify/add more criteria
      obj.setColumnKeys(colKeys);
    }

    if (colKeys != null)
    {
      for (int i = 0; i < colKeys.length; i++)
      {
        // get current column's filter parameter info
        String operator = (String) obj.getColumnListInfo(
          colKeys[i], "filterOp");
        String value  = (String) obj.getColumnListInfo(
          colKeys[i], "filterVal");

        if (operator != null)
        {
          // current column in column list is on the filter list; get the value
          // either from session or from page itself
          String btwnBeginDate;
          String btwnEndDate;

          if (operator.equals("OPT_BETWEEN"))
          {
            String beginDate = SearchObject.getFirstKey(value);
            String endDate   = SearchObject.getSecondKey(value);

            // The page field names come from the stored filter value; the text entered by the user
            // is kept for display, while the query uses timestamps.
            btwnBeginDate = pg.getProperty(beginDate);
            btwnEndDate   = pg.getProperty(endDate);

            // store just the user-entered values into session
            obj.setDisplayBeginDate(btwnBeginDate);
            obj.setDisplayEndDate(btwnEndDate);

            // get the timestamp to use
            btwnBeginDate = obj.getTSBeginDate();
            btwnEndDate   = obj.getTSEndDate();

            value    = SearchObject.getBetweenValues(
              btwnBeginDate, btwnEndDate);
            // The operator depends on which dates are present, so a range with only one date gets
            // its own operator.
            operator = SearchObject.getBetweenOperator(
              btwnBeginDate, btwnEndDate);
          }
          else
          {
            // Here the stored value and operator are the names of page fields, not their contents.
            value = pg.getProperty(value);
            operator = pg.getProperty(operator);
          }

          // now, add the filter's new operator and new value to filtercriteria...
          // The filtercriteria values are stored in the session and
          // searchObject.filterValues and searchObject.filterOps set in the addFilter() method below
          obj.addFilter(colKeys[i], operator, value);
        }
      }
    }
  }
}
