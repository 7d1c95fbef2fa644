package oracle.sysman.eml.ecm.search;

import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.csa.CSASearchObject;
import oracle.sysman.eml.ecm.patch.PatchWizardObject;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.util.cabo.BajaUtil;

/**
 * Represents a Search Result and contains data for each row.
 * in the Search Result Table.   This class allows us to call an ECM UI
 * function before the row is displayed.  This allows us to pull in
 * the drilldown link which may change form for each row.
 *
 * SearchDataObject uses the attributes supplied to the row to parse
 * the destination URL.
 *
 */
public class SearchDataObject implements DataObject
{
  /**
   * Holds one result row, keyed by column name.
   */
  private ArrayMap      m_rowData = null;
  private SearchObject m_parentSearchObject = null;
  private static final String S_QUESTION = "?";
  private static final String S_DOLLAR = "$";
  private static final String S_EQUAL = "=";
  private static final String S_AND = "&";

  public SearchDataObject(ArrayMap rowData, SearchObject obj)
  {
    this.m_rowData = rowData;
    this.m_parentSearchObject = obj;
  }

  public Object selectValue(RenderingContext rc, Object attrName)
  {
    BajaContext context = BajaRenderingContext.getBajaContext(rc);

    try
    {
      // Determine if the attrName has a link
      String name = attrName.toString();
      // A name written as "col^A,B" means a link for column col, with values from attributes A and
      // B; a bare "col^" uses col itself.
      int markerIdx = name.indexOf("^");

      if (markerIdx >= 0)
      {
        // draw link if it exists - returns only one attribute
        String attr = name.substring(0, markerIdx);
        String attrList = attr;  // set it
        // if a custom link specified, use it
        if ((markerIdx + 1) < name.length())
        {
          attrList = name.substring(markerIdx + 1);
        }
        String hidden = (String)
          m_parentSearchObject.getColumnListInfo(attr, "destLink");
        // create a drilldown link using the generated link with all parameters
        hidden = BajaUtil.getServletContextPath(context, hidden);

        boolean done = false;
        int index = 0;
        int nextListItemIdx = 0;
        while (!done)
        {
          // OK.  We're looping through the attribute list, like so:
          // m_href.TYPE,DB_NAME
          // we need to grab each attribute and replace in the successively returned
          // string the $(TYPE) and $(DB_NAME) params with the values from rs
          nextListItemIdx = attrList.indexOf(',',index);
          // When no comma is left, the rest of the list is the last attribute and the loop ends
          // after it.
          if (nextListItemIdx < 0)
          {
            nextListItemIdx = attrList.length();
            done = true;
          }
          attr = attrList.substring(index, nextListItemIdx);
          String attrValue = (String) m_rowData.get(attr);
          // A missing attribute is neither trimmed nor encoded.
          if (attrValue != null)
            attrValue = attrValue.trim();
          if (attrValue != null && attrValue.length() > 0)
          {
            // encode attrValue
            attrValue = URLUtil.encode(attrValue);
          }
          // now replace any occurances of $(<attrname>) with the values in attrValue
          int attrIdx = hidden.indexOf(attr);
          int attrLen = attr.length();
          String newBuff = hidden.substring(0, attrIdx);
          newBuff = newBuff + attrValue;
          newBuff = newBuff + hidden.substring(attrIdx+attrLen);
          hidden = newBuff;

          index = nextListItemIdx+1;
        }
        return encodeLink(context, hidden);
      }
      else if (attrName.equals("IS_SELECTED"))
      {
        boolean result = false;
        if (context != null)
        {
          // Get it to see if this system is selected or not
          String hostName = (String) m_rowData.get("LBL_HOSTNAME");

          result = PatchWizardObject.getHandle(
            EcmSessionUtil.getHttpSession(context)).getSelectedHosts().contains(hostName);
        }
        return new Boolean(result);
      }
      else if (attrName.equals("CLIENT_SELECTED"))
      {
        boolean result = false;
        if (context != null)
        {
          // Get it to see if this system is selected or not
          String clientName = (String) m_rowData.get("LBL_INTTARGETNAME");

          result = CSASearchObject.getHandle(
            EcmSessionUtil.getHttpSession(context)).getSelectedClients().contains(clientName);
        }
        return new Boolean(result);
      }
      else
      {
        return m_rowData.get(attrName);
      }
    }
    catch (Throwable e)
    {
      // all exceptions caught here.  create a return message
      String errorMsg = "Error: " + e.getMessage();
      // The error goes into the cell text so that one bad row does not stop the table from
      // rendering.
      return errorMsg;
    }
  }

  // split the link into its base, its $name=value parameters and its
  // query parameters, and build the final URL from them
  private String encodeLink(BajaContext context, String link)
  {
    if (link == null)
      return null;
    HashMap   params1 = null;
    HashMap   params2 = null;

    String newlink = "";
    // Link format is base, then "$name=value" pairs, then an optional "?a=b&c=d" query; the base
    // ends at the first "$", or at "?" when there is none.
    int linkIdx = link.indexOf("$");
    int qmarkIdx = link.indexOf("?");
    if (linkIdx > -1)
    {
      newlink = link.substring(0, linkIdx);
    }
    else
    {
      if (qmarkIdx > -1)
      {
        newlink = link.substring(0, qmarkIdx);
      }
      else
      {
        newlink = link;
      }
    }
    if (linkIdx > -1)
    {
      // The "$" section runs up to the "?" or, when there is no query, to the end of the link.
      String paramString = link.substring(linkIdx, qmarkIdx == -1 ? link.length() : qmarkIdx);
      StringTokenizer st = new StringTokenizer(paramString, S_DOLLAR);
      while (st.hasMoreTokens())
      {
        StringTokenizer st1 = new StringTokenizer(st.nextToken(), S_EQUAL);
        while (st1.hasMoreTokens())
        {
          if (params1 == null)
          {
            params1 = new HashMap();
          }
          String param1key = st1.nextToken();
          // A key with no "=value" is dropped and not added to the map.
          if (st1.hasMoreTokens())
          {
            params1.put(param1key, st1.nextToken());
          }
        }
      }
    }
    if (qmarkIdx > -1)
    {
      StringTokenizer st = new StringTokenizer(link.substring(qmarkIdx+1), S_AND);
      while (st.hasMoreTokens())
      {
        StringTokenizer st1 = new StringTokenizer(st.nextToken(), S_EQUAL);
        while (st1.hasMoreTokens())
        {
          if (params2 == null)
          {
            params2 = new HashMap();
          }
          String param2key = st1.nextToken();
          if (st1.hasMoreTokens())
          {
            params2.put(param2key, st1.nextToken());
          }
        }
      }
    }

    // Either map may still be null when the link has no parameters of that kind.
    String ref = "";
    // CSA client links are built as plain URLs, all others as UIX URLs
    if (newlink.indexOf("CSAClient") >= 0)
      ref = URLUtil.getURL(newlink, params1, params2);
    else
      ref = URLUtil.getUixURL(context, newlink, params1, params2);
    return ref;
  }
}
