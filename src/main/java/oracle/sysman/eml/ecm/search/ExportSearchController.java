package oracle.sysman.eml.ecm.search;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;

/**
 * Exports Summary page search results to CSV file (Export to file function.)
 */
public class ExportSearchController extends PageHandler
{

  /**
   * Handle the page request and export results to CSV.
   *
   * @param pageName The name of the page to render.
   * @param pageParams A map of name/value page parameter pairs.
   * @param appParms Application level parameters.
   * @param application The servlet context.
   * @param request The http servlet request object.
   * @param response The http servlet response object.
   * @return The page forward to use to initiate page rendering
   *
   */
  public PageForward handleRequest(String                  pageName,
                                   Map                     pageParams,
                                   Map                     appParms,
                                   ServletContext          application,
                                   HttpServletRequest      request,
                                   HttpServletResponse     response)
    throws IOException, ServletException
  {
    HttpSession session = null;
    String searchType = (String) pageParams.get("searchType");
    if (searchType == null)
      searchType = "search";
    String contentType = request.getContentType();
    String contentDisposition = request.getHeader("Content-Disposition");

    try
    {
      // getSession(false) gives null when no session exists, and SearchObject.getHandle then
      // receives null.
      session = request.getSession(false);
      StringBuffer sb = new StringBuffer();

      // The headers must be set before getWriter so the charset and attachment file name take
      // effect.
      response.setContentType("application/text/plain; charset=utf-8");
      String fileName = searchType + ".csv";
      response.setHeader("Content-Disposition", "attachment;filename="
                               + fileName);
      PrintWriter out = response.getWriter();
      getSearchResults(session, request, out);
      out.flush();
      out.close();
    }
    catch (Exception e)
    {
      String errMessage = e.getMessage();
      pageParams.put("ALERT_TYPE", "error");
      pageParams.put("title", NLSUtil.getBundle(getSearchResourceBundleClass().getName(), request).getString("MSG_EXPFAILED"));
      pageParams.put("message", errMessage);
      pageParams.put("messageType", "error");
      pageParams.put ("backPage",  EcmSessionUtil.prevPageURL(request, 
                                                "")); 
      String consolePath = EMServletUtil.getConsoleServletPath(application);
      consolePath += "/";

      String uixURL = URLUtil.getUixURL(request, response, application,
                                        "ecm/ecmErrorPage", pageParams, null);
      String nextPage = consolePath + uixURL;
      PageForward pf = new PageForward(nextPage, true);
      return pf;
    } 
    // A null forward means the CSV has been written to the response and no page is rendered.
    return null;
  }
  /**
   * Fetches search results and writes them to the CSV file.
   *
   * @param session Handle to the application Session object
   * @param request The http servlet request object.
   * @param out Printwriter for CSV file
   */
  private void getSearchResults(HttpSession session,
                                HttpServletRequest request,
                                PrintWriter out)
  {
    SearchDataObject sdo = null;
    SearchObject searchObject = SearchObject.getHandle(session);
    String quote = "\"";
    
    ResourceBundle rbTop =
      NLSUtil.getBundle(getSearchResourceBundleClass().getName(),
                               request);

    ArrayList rsList = searchObject.getLookupResults();
    if (rsList == null || rsList.size() == 0)
    {
      String msgNoResults = rbTop.getString("MSG_NORESULTS");
      StringBuffer sbNoResults = new StringBuffer();
      sbNoResults.append (msgNoResults);
      sbNoResults.append("\n");
      out.write(sbNoResults.toString());
    }
    else
    {
      // Each row is written as soon as it is built, so memory holds one row at a time.
      for(int r = 0; r < rsList.size(); r++)
      {
        StringBuffer sbRow = new StringBuffer();
        sdo = (SearchDataObject)rsList.get(r);
        String[] columnKeys = searchObject.getColumnKeys();
  
        // Headers go out once, before the first data row, and only for displayed columns.
        if (r == 0)
        {
          for(int i=0; i < columnKeys.length; i++) 
          {
            if (SearchObject.getDisplayColumn(searchObject, columnKeys[i]))
            {
              String strHeader;
              try
              {
                strHeader = rbTop.getString (columnKeys[i]);
              }
              catch (Exception exc)
              {
                // The raw key is the last fallback; a later lookup that succeeds overwrites it,
                // with the client bundle taking precedence.
                strHeader = columnKeys[i];
                // fall back to the untranslated bundle, then the client-based NLS bundle.
                try
                {
                  strHeader = NLSUtil.getBundle(getEcmEngNotTransBundleClass().getName(),
                                 request).getString (columnKeys[i]);
                }
                catch (Exception exc2) {}
                if (searchObject.getClientBundle() != null)
                {
                  try
                  {
                    strHeader = searchObject.getClientBundle().getString (columnKeys[i]);
                  }
                  catch (Exception exc2) {}
                }
              }
              sbRow.append (quote);
              sbRow.append (strHeader);
              sbRow.append (quote);
              // The comma depends on the last key, not the last displayed one, so a hidden final
              // column leaves a trailing comma in the header.
              if (i != columnKeys.length - 1)
              {
                sbRow.append(",");
              }
            } 
          }
          sbRow.append("\n"); // end of column headers, now do row data
        }
  
        // Process the data of the current result row
  
        if (columnKeys != null)
        {
          // Data rows write only displayed columns, matching the header fields.
          for(int j=0; j < columnKeys.length; j++) 
          {
            if (!SearchObject.getDisplayColumn(searchObject, columnKeys[j]))
              continue;
            String colVal = (String) sdo.selectValue(null, columnKeys[j]);            
            sbRow.append (quote);
            String quotedVal;
            // make sure we have balanced quotes
            if ((colVal != null) && (colVal.length() > 0) &&
                (colVal.indexOf(quote) >= 0))
            {
              quotedVal = substDblQuotes (colVal);
            }
            else if (colVal == null)
            {
              quotedVal = "";
            }
            else
            {
              quotedVal = colVal;
            }
            sbRow.append(quotedVal);
            sbRow.append (quote);
            if (j != columnKeys.length - 1)
            {
              sbRow.append(",");
            }
          }
        }
        sbRow.append("\n"); // end of data
        out.write(sbRow.toString()); // write here, to avoid memory overrun issues.
      }
    }
  }
  /**
   * Doubles every double quote, as CSV quoting requires: a"b"c becomes a""b""c.
   */
  private String substDblQuotes (String strValue)
  {
    String quote = "\"";
    String dblQuote = "\"\"";

    int nStart = strValue.indexOf(quote);
    if (nStart < 0) return strValue;

    String strSub = strValue.substring(0, nStart);
    String strReturn = strSub + dblQuote;
    String strRemainder = strValue.substring(nStart+1);

    nStart = strRemainder.indexOf(quote);

    while (nStart >= 0)
    {
      strReturn += strRemainder.substring(0, nStart);
      strReturn += dblQuote;
      strRemainder = strRemainder.substring(nStart+1);
      nStart = strRemainder.indexOf(quote);
    }
    strReturn += strRemainder;

    return strReturn;
  }

  private static Class getSearchResourceBundleClass()
  {
    return oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class;
  }

  private static Class getEcmEngNotTransBundleClass()
  {
    return oracle.sysman.eml.ecm.EcmEngNotTransBundle.class;
  }

}
