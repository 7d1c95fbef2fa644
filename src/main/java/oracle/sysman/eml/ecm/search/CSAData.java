package oracle.sysman.eml.ecm.search;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Retrieves data needed to initialize search results and other objects for
 * CSA Client search pages.
 */

public class CSAData
{
  // this string is used to retrieve the # of days option to use for date range
  protected static final String s_strDays = "OPT_DAYS";

  // this string is used to retrieve the # of minutes option to use for date range
  protected static final String s_strMinutes = "OPT_MINUTES";

  // this string is used to retrieve the # of hours option to use for date range
  protected static final String s_strHours = "OPT_HOURS";

  /**
   * Only the first column of the first row is read; an empty table yields "0" rather than null, so
   * the null fallback in populateCSAData covers a missing row only.
   */
  private static final String sql_getClientCount =
  "SELECT count(*) FROM mgmt$csa_clients";
  
  /**
   * Process the advanced/simple search page and retrieve data needed.
   *
   * @param context the RenderingContext in which processing will be carried out
   * @param appParam parameters coming from the application
   * @param pageParam parameters coming from the page being processed
   * @return a DictionaryData instance containing the search type, total client count,
   * show-criteria flag and the simple/advanced search URLs, or status "failure" on error.
   */
  public static DataObject populateCSAData (RenderingContext context, String appParam, 
                                            String pageParam)
  {
    // The connection is taken before the try block, so a failure here escapes to the caller
    // instead of producing the "failure" status.
    BajaContext bctx = BajaRenderingContext.getBajaContext(context);
    Connection conn = EcmSessionUtil.getConnection(context, bctx, true);
    
    DictionaryData dd = new DictionaryData();
    Page p = BajaRenderingContext.getPage(context);
    try
    {
      // Page properties must be decoded before getProperty, otherwise searchType and doShow read
      // as null and fall back to their defaults.
      PageUtil.decodePageProperties (p);
      String strSearchType = p.getProperty("searchType");
      if (strSearchType == null)
      {
        // A missing searchType defaults to "simple", and a missing doShow to "true", so the
        // criteria region shows unless a "hide" event set it false.
        strSearchType = "simple";
      }
      String strDoShow = p.getProperty("doShow");
      if (strDoShow == null)
      {
        strDoShow = "true";
      }
      // get the total clients in the repository
      String totalClients = getClientCount(conn);
      if (totalClients == null)
      {
        totalClients = "0";
      }
      
      
      // populate DataObject with results
      dd.put("searchType", strSearchType);
      dd.put("totalClients", totalClients);
      dd.put("showCriteria", strDoShow);
      dd.put("simpleSearchDest", setSearchURL(bctx, "simple"));
      dd.put("advSearchDest", setSearchURL(bctx, "advanced"));
    } 
    catch (Throwable e)
    {
      // dd is assigned before the try block and never reset, so this branch never runs; the
      // entries put before the failure stay alongside "status".
      if (dd == null)
        dd = new DictionaryData(); 
      dd.put("status", "failure");
    }

    return dd;
  }
  /**
   * Builds the search page URL with INIT and doSearch set to "false", so following it switches
   * search type without rerunning the query; a null searchType leaves that parameter out.
   */
  private static String setSearchURL(BajaContext bctx, String searchType)
  {
    HashMap argsMap = null;
    HashMap hm = new HashMap();
    if(searchType != null)
    {
      hm.put("searchType", searchType);
    }
    hm.put("INIT", "false");
    hm.put("doSearch", "false");
    String uixUrl = URLUtil.getUixURL(bctx, "ecm/search/searchCSAClients", hm, argsMap);
    return EcmSessionUtil.getServletContextPath(bctx, uixUrl);

  }
  /**
   * Returns the count as a string, or null when the query returns no row; SQLException reaches the
   * caller, and the statement and result set are closed either way.
   */
  private static String getClientCount(Connection conn) throws SQLException  
     {
       PreparedStatement stmt = null;
       ResultSet rset = null;
       String sql = sql_getClientCount;
       String clientCount = null;
       try 
       {
         stmt = conn.prepareStatement(sql);
         rset = stmt.executeQuery();
         if (rset != null && rset.next())
         {
           clientCount = rset.getString(1);
         }
       }
       finally
       {
         JDBCUtil.close(stmt, rset);
       }
       return clientCount;
     }
}
