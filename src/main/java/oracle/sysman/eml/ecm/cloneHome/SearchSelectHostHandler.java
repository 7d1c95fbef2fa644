/*
 * Handles the search Go event by copying the request's hostNameLookup parameter into the page
 * property searchHostName, which SearchSelectHostData.populateResultsTable reads as its host
 * filter, then renders the same page again.
 */
package oracle.sysman.eml.ecm.cloneHome;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;

public class SearchSelectHostHandler
{

  public static EventResult doGo(BajaContext ctx, Page p, PageEvent pe)
  {
    String hostName;
    hostName  =   (String) pe.getParameter("hostNameLookup");
    p.setProperty("searchHostName", hostName);
    return new UIEventResult(p);

  }
}
