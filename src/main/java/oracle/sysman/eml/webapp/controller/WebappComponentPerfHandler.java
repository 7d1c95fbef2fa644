/*
 * Builds performance data for each component type of a web application through one shared
 * instance. memType and memHost come from the query. If both are missing, they come from a
 * "memTypeList" request attribute or, when useDefault is set, from a default type. A
 * WebappComponentPerfHdrData for the resolved filter is stored as "componentPerfHdrData". One
 * WebappComponentPerfData per type goes into "componentPerfDataList", with a form destination that
 * leaves out memType and memHost. Each type's open or closed state lives in a HashMap fetched
 * through WebappUtil.getCachedObject under a webapp-and-page key.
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
import oracle.sysman.eml.webapp.data.WebappComponentPerfData;
import oracle.sysman.eml.webapp.data.WebappComponentPerfHdrData;
import oracle.sysman.eml.webapp.data.WebappTimeContext;

import org.apache.log4j.Category;

public class WebappComponentPerfHandler {
  private static final Category s_log = Category
      .getInstance(WebappComponentPerfHandler.class);
  private static WebappComponentPerfHandler _handler;
  private static final String COMPONENT_PERF_DATA_LIST = "componentPerfDataList";
  private static final String COMP_FORM_DESTINATION = "componentPerfFormDestination";

  public static WebappComponentPerfHandler getHandler() {
    return _handler;
  }

  /**
   * The private constructor and the static block keep a single instance, which getHandler returns.
   */
  private WebappComponentPerfHandler() {
  }

  public void prepareComponentPerformanceData(PageInfo pageinfo, Webapp webapp,
      WebappTimeContext webapptimecontext, boolean useDefault) throws ServletException, IOException {
    Map map = pageinfo.getQueryParams();
    HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
    String memType = (String) map.get("memType");
    String memHost = (String) map.get("memHost");
    Object memTypes[] = null;
    // With no filter in the query, a type list set on the request wins, then the default type.
    // Without either, the method returns and sets no attributes.
    if (memType == null && memHost == null) {
      if (httpservletrequest.getAttribute("memTypeList") != null) {
        memTypes = ((ArrayList) httpservletrequest.getAttribute("memTypeList")).toArray();
        memHost = null;
      } else if (useDefault) {
        memType = "host";
        memHost = null;
        // When the webapp has no host components, the first distinct type is used instead. With
        // no component types at all, the host type is kept.
        if (!webapp.hasComponentOfType("host") && webapp.getDistinctComponentTypes(pageinfo).length > 0) {
          memType = (String) webapp.getDistinctComponentTypes(pageinfo)[0];
          // The fallback type is written into the map returned by getQueryParams, not only into
          // the local variable.
          map.put("memType", memType);
        }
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
    // The header data is built from the resolved filter, where null stands for all types or all
    // hosts, before the per-type list is built.
    pageinfo.getServletRequest().setAttribute("componentPerfHdrData",
        new WebappComponentPerfHdrData(pageinfo, webapp, memType, memHost));
    ArrayList componentPerfDataList = new ArrayList();
    if (memType == null) {
      if (memTypes == null)
        memTypes = webapp.getDistinctComponentTypes(pageinfo);
      for (int i = 0; i < memTypes.length; i++) {
        String type = (String) memTypes[i];
        boolean typeClosed = isTypeClosed(type, source, event, pageinfo, webapp);
        // Each type's data also receives the time context, which the availability handler does not
        // pass.
        componentPerfDataList.add(new WebappComponentPerfData(pageinfo, webapp, type, memHost, typeClosed, webapptimecontext));
      }

    } else {
      // A single chosen type takes its hidden state from the current event and does not use the
      // cached table.
      componentPerfDataList.add(new WebappComponentPerfData(pageinfo, webapp, memType, memHost, hidden, webapptimecontext));
    }
    pageinfo.getServletRequest().setAttribute("componentPerfDataList", componentPerfDataList);
    // The destination leaves out memType and memHost so that the form's own submitted values
    // supply them.
    pageinfo.getServletRequest().setAttribute("componentPerfFormDestination",
        HomeUtil.getPageLink(pageinfo.getFileName(), pageinfo, filterQueryParams(map)));
  }

  // A header toggle stores the new state; otherwise the cached state is used, closed by default.
  private boolean isTypeClosed(String type, String source, String event, PageInfo pageinfo, Webapp webapp)
      throws ServletException {
    Boolean closed = null;
    // Strips the first "compHeaderId".length() characters, for example "compHeaderIdhost" gives
    // "host".
    String headerId = source == null || source.length() == 0 ? null : source.substring("compHeaderId".length(), source
        .length());
    HashMap typeTable = (HashMap) WebappUtil.getCachedObject(pageinfo, getTypeTableKey(pageinfo, 
        webapp), true, HashMap.class);
    // The stripped id is compared with the type itself, so "compHeaderIdhost" toggles only the
    // "host" header.
    if (headerId != null && headerId.equals(type)) {
      // Any event other than "hide", including none, opens the header. The new state is stored in
      // the table.
      closed = event != null && event.equals("hide") ? Boolean.TRUE : Boolean.FALSE;
      typeTable.put(type, closed);
    } else {
      closed = (Boolean) typeTable.get(type);
      // A type seen for the first time starts closed, and that default is stored.
      if (closed == null) {
        closed = Boolean.TRUE;
        typeTable.put(type, closed);
      }
    }
    return closed.booleanValue();
  }

  /**
   * For example, webapp "shop" on page "comp.jsp" gives the key "shop.comp.jsp".
   */
  private static String getTypeTableKey(PageInfo pageinfo, Webapp webapp) {
    return (new StringBuffer()).append(webapp.getName()).append(".").append(pageinfo.getFileName())
        .toString();
  }

  private Map filterQueryParams(Map map) {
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
    _handler = new WebappComponentPerfHandler();
  }
}
