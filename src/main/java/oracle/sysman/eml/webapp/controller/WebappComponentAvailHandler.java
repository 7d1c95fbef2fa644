/*
 * Builds availability data for each component type of a web application through one shared
 * instance. The memType and memHost query parameters choose what is shown. If both are missing, a
 * "memTypeList" request attribute or, when useDefault is set, the "host" type is used instead. The
 * result goes into the "componentAvailDataList" request attribute, along with a form destination
 * link that leaves out memType and memHost. Each type's open or closed state lives in a HashMap
 * fetched through WebappUtil.getCachedObject under a key of webapp name and page file name.
 */
package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.eml.webapp.data.Webapp;
import oracle.sysman.eml.webapp.data.WebappComponentAvailData;
import oracle.sysman.eml.webapp.data.WebappTimeContext;

import org.apache.log4j.Category;

public class WebappComponentAvailHandler {
  private static final Category s_log = Category
      .getInstance(WebappComponentAvailHandler.class);
  private static WebappComponentAvailHandler _handler;
  private static final String COMPONENT_AVAIL_DATA_LIST = "componentAvailDataList";
  private static final String COMP_AVAIL_FORM_DESTINATION = "componentAvailFormDestination";

  public static WebappComponentAvailHandler getHandler() {
    return _handler;
  }

  /**
   * The private constructor and the static block keep a single instance, which getHandler returns.
   */
  private WebappComponentAvailHandler() {
  }

  public void prepareComponentAvailabilityData(PageInfo pageinfo, Webapp webapp,
      WebappTimeContext webapptimecontext, boolean useDefault) throws ServletException, IOException {
    Map map = pageinfo.getQueryParams();
    HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
    String memType = (String) map.get("memType");
    String memHost = (String) map.get("memHost");
    Object memTypes[] = null;
    // With no filter in the query, a type list set on the request wins, then the "host" default.
    // Without either, the method returns and sets no attributes.
    if (memType == null && memHost == null) {
      if (httpservletrequest.getAttribute("memTypeList") != null) {
        memTypes = ((ArrayList) httpservletrequest.getAttribute("memTypeList")).toArray();
        memHost = null;
      } else if (useDefault) {
        memType = "host";
        memHost = null;
      } else {
        return;
      }
    }
    // "$ALL$" means no filter, so it becomes null. A null memType then selects the loop over every
    // type.
    if (memHost != null && memHost.equals("$ALL$"))
      memHost = null;
    if (memType != null && memType.equals("$ALL$"))
      memType = null;
    boolean hostSelected = memHost != null;
    String event = pageinfo.getServletRequest().getParameter("event");
    boolean hidden = event != null && event.equals("hide");
    String source = pageinfo.getServletRequest().getParameter("source");
    ArrayList componentAvailDataList = new ArrayList();
    // Only in the all-types case does each type get its open or closed state from isTypeClosed. A
    // single chosen type instead uses the current event directly.
    if (memType == null) {
      if (memTypes == null)
        memTypes = webapp.getDistinctComponentTypes(pageinfo);
      for (int i = 0; i < memTypes.length; i++) {
        String type = (String) memTypes[i];
        boolean typeClosed = isTypeClosed(type, source, event, pageinfo, webapp);
        componentAvailDataList.add(new WebappComponentAvailData(pageinfo, webapp, type, memHost, typeClosed));
      }

    } else {
      componentAvailDataList.add(new WebappComponentAvailData(pageinfo, webapp, memType, memHost, hidden));
    }
    pageinfo.getServletRequest().setAttribute("componentAvailDataList", componentAvailDataList);
    // The destination leaves out memType and memHost so that the form's own submitted values
    // supply them.
    pageinfo.getServletRequest().setAttribute("componentAvailFormDestination",
        HomeUtil.getPageLink(pageinfo.getFileName(), pageinfo, filterQueryParams(map)));
  }

  // A header toggle stores the new state; otherwise the cached state is used, closed by default.
  private boolean isTypeClosed(String type, String source, String event, PageInfo pageinfo, Webapp webapp)
      throws ServletException {
    Boolean closed = null;
    String headerId = source == null || source.length() == 0 ? null : source.substring("compHeaderId".length(), source
        .length());
    HashMap typeTable = (HashMap) WebappUtil.getCachedObject(pageinfo, getTypeTableKey(pageinfo, 
        webapp), true, HashMap.class);
    // An availability header's id is "compAvailHeaderId" and its type, e.g. "compAvailHeaderIdhost".
    if (headerId != null && source.equals(WebappComponentAvailData.COMPONENT_AVAIL_HEADER_ID + type)) {
      // Any event other than "hide", including none, opens the header. The new state is stored so
      // later requests see it.
      closed = event != null && event.equals("hide") ? Boolean.TRUE : Boolean.FALSE;
      typeTable.put(type, closed);
    } else {
      closed = (Boolean) typeTable.get(type);
      // A type seen for the first time starts closed, and that default is stored in the table.
      if (closed == null) {
        closed = Boolean.TRUE;
        typeTable.put(type, closed);
      }
    }
    return closed.booleanValue();
  }

  /**
   * For example, webapp "shop" on page "comp.jsp" gives the key "shop.comp.jsp", so each webapp
   * and page keeps its own states.
   */
  private static String getTypeTableKey(PageInfo pageinfo, Webapp webapp) {
    return (new StringBuffer()).append(webapp.getName()).append(".").append(pageinfo.getFileName())
        .toString();
  }

  private Map filterQueryParams(Map map) {
    // Copies the query parameters, minus memType and memHost, into a new map.
    HashMap filteredParams = new HashMap(23);
    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();
      String key = (String) entry.getKey();
      if (key.equals("memType") || key.equals("memHost"))
        continue;
      Object value = entry.getValue();
      // Multi-valued parameters keep only their first value, for example {"a","b"} becomes "a".
      filteredParams.put(key, value instanceof String[] ? ((String[]) value)[0] : (String) value);
    }

    return filteredParams;
  }

  static {
    _handler = new WebappComponentAvailHandler();
  }
}
