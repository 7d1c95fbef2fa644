/*
 * Supplies the data for a paged table of targets and handles its paging and search events, keeping
 * its state in HTTP session attributes. The full vector of TargetInfo entries and the TargetsList
 * shown in the UI are both stored in the session. getTargets(RenderingContext, ...) rebuilds that
 * list on each render. If a selected target name is recorded and preselection is on, selectTarget
 * finds the page holding that target and its row within the page, and the view opens there.
 * Otherwise the list reloads from the first page. doGoTo and searchTarget move the view start,
 * turn preselection off and clear the stored selection, so the next render takes the reload path.
 */
package oracle.sysman.eml.ecm.track;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.track.capture.CaptureDataInfo;
import oracle.sysman.eml.ecm.track.capture.TargetInfo;
import oracle.sysman.eml.ecm.util.EcmUtil;

import org.apache.log4j.Category;

public class Targets implements Constants
{
  private static final Category s_log = Category.getInstance(Targets.class.getName());

  /**
   * Use the UI list (if it has already been created) or create a new one
   * and fill it.
   */
  public static DataObject getTargets(RenderingContext rdContext, String x, String y)
  {
    // Returns one DictionaryData that holds the row list and its paging values: a 1-based "start",
    // plus "max" and "size", and either "selectedIndex" or "node". If a
    // RepositoryOperationException is thrown, the error object from EcmUtil replaces it.
    DictionaryData data = new DictionaryData();
    try
    {
      BajaContext context = BajaRenderingContext.getBajaContext(rdContext);
      Page        page = BajaRenderingContext.getPage(rdContext);

      int selectedIndex = -1;
      // The selected target name is read from the session; removeSelectionAttributes clears it.
      String selectedTarget = (String)context.getServletRequest().getSession(true).
                                              getAttribute("oracle.sysman.eml.ecm.track.SELECTED_TARGET");

      TargetsList uiList= Targets.getTargetsUIList(context);
      // Preselection runs only when a target name is recorded, a UI list exists and its preselect
      // flag is on. doGoTo and searchTarget turn that flag off, so paging or searching falls
      // through to a plain reload.
      if ((selectedTarget != null) && (uiList != null) &&
          (uiList.doPreSelectItem()))
      {
          // selectTarget rebuilds the list and, if the name is found, stores in the session the
          // page start and the row within that page.
          TargetsList targetsList = selectTarget(context, page, selectedTarget);
          HttpSession session = context.getServletRequest().getSession(true);
          Integer first = (Integer) session.
                                getAttribute("oracle.sysman.eml.ecm.track.FIRST_SELECTED_TARGET_IDX");
          // With no stored index, selectedIndex stays -1 and the reload code below runs instead.
          if (first != null)
            selectedIndex = first.intValue();

          if (selectedIndex != -1)
          {
              if (targetsList != null)
              {
                  // selectTarget stores this start together with the index read above, and
                  // removeSelectionAttributes removes both, so it is present whenever first is.
                  int startIdx =  ((Integer) session.
                                getAttribute("oracle.sysman.eml.ecm.track.SELECTED_TARGET_STARTIDX")).
                                 intValue();
                  // The view jumps to the page that holds the target. For example, target 23 with
                  // a page size of 10 gives start 20 and selectedIndex 3.
                  targetsList.setStart(startIdx);
                  targetsList.preSelectItem(true);
                  data.put("selectedIndex", Integer.toString(selectedIndex));
                  data.put("row", targetsList);
                  // Here "start" is given 1-based, the same as the reload below sends start +
                  // 1.
                  data.put("start", Integer.toString(startIdx + 1));
                  data.put("max", Integer.toString(targetsList.getMax()));
                  data.put("size", Integer.toString(targetsList.getDefaultSize()));
                  return data;
              }
          }
      }

      // Reload the list of targets
      removeTargets(context);
      // The cached vector is cleared first, so getTargetsList fetches the targets afresh here. The
      // UI list is emptied because addItem only appends.
      uiList= Targets.getTargetsUIList(context);
      if (uiList != null)
          uiList.removeAllElements();

      TargetsList targetsList = getTargetsList(context, page);
      // getStart is 0-based, so a view that starts at row 10 is sent as "11".
      data.put("start", Integer.toString(targetsList.getStart() + 1));
      data.put("max", Integer.toString(targetsList.getTotalElements()));
      data.put("size", Integer.toString(targetsList.getDefaultSize()));
      data.put("node", "okNode");
      targetsList.preSelectItem(true);
      data.put("row", targetsList);
    }
    catch (RepositoryOperationException ex)
    {
        // Any values already put into data are discarded.
        data = EcmUtil.createErrorDataObject(ex);
    }
    return data;
  }

  /**
   * Fetches the TargetInfo entries, filtered by the page's search name, when no vector is in the
   * session. It creates a session TargetsList if none exists, then appends one row per target.
   */
  private static TargetsList getTargetsList(BajaContext context, Page page)
                                throws RepositoryOperationException
  {
    Vector targetsVector = null;
    String currentPage = (String) page.getProperty("type");
    HttpSession session = context.getServletRequest().getSession(true);
    String targetName = null;

    // searchTarget stores this page property from the search field, and it is passed to
    // getAvailableTargets as the name filter.
    targetName = page.getProperty("ECM_TRACK_SEARCH_TARGET_NAME");

    // Get the total list of targets. It is kept in the session so that it
    // may get reused (for example, when the user selects the previous page)
    if ( (targetsVector = getTargets(context)) == null)
    {
      CaptureDataInfo cDInfo = new CaptureDataInfo();
      java.util.TreeMap availableTargets = cDInfo.getAvailableTargets(context,
                                                              targetName);

      // The vector is kept in the session so that selectTarget walks the targets in the same order
      // as the rows.
      targetsVector = CaptureDataInfo.hashTableToVector(availableTargets);
      setTargetsList(context, targetsVector);
    }

    TargetsList targetList = getTargetsUIList(context);
    if (targetList == null) // Create a new one
    {
        targetList = new TargetsList();
        setTargetsUIList(context, targetList);
    }

    targetList.setTotalElements(targetsVector.size());

    // The resultsList could be empty;
    // Fill the data object list with all targets
    if (targetsVector != null)
    {
       // Each row holds the TargetInfo under "targetObject" and its display name under
       // "targetName". Rows are appended in vector order, so callers empty the list first or the
       // rows repeat.
       for (int i = 0, found = 0; i < targetsVector.size(); i++)
       {
         DictionaryData myData = new DictionaryData();

         TargetInfo trgInfo = (TargetInfo) targetsVector.elementAt(i);
         myData.put("targetObject", trgInfo);

         String displayName = trgInfo.getDisplayTargetName();
         myData.put("targetName", displayName);

         if (found > (targetList.getDefaultSize() - 1))
              found = 0;
         targetList.addItem(myData);
       }
    }
    return targetList;

  }

  private static void setTargetsList(BajaContext ctx, Vector targets)
  {
    HttpSession session = ctx.getServletRequest().getSession(true);
    session.setAttribute("oracle.sysman.eml.ecm.track.TARGETS_LIST", targets);
  }

  private static Vector getTargets(BajaContext ctx)
  {
    HttpSession session = ctx.getServletRequest().getSession(true);
    return (Vector) session.getAttribute("oracle.sysman.eml.ecm.track.TARGETS_LIST");
  }

  private static void removeTargets(BajaContext ctx)
  {
    HttpSession session = ctx.getServletRequest().getSession(true);
    session.removeAttribute("oracle.sysman.eml.ecm.track.TARGETS_LIST");
  }

  private static void removeTargetsUIList(BajaContext ctx)
  {
    HttpSession session = ctx.getServletRequest().getSession(true);
    session.removeAttribute("oracle.sysman.eml.ecm.track.TARGETS_UI_LIST");
  }

  private static void setTargetsUIList(BajaContext ctx, TargetsList targetsList)
  {
    HttpSession session = ctx.getServletRequest().getSession(true);
    session.setAttribute("oracle.sysman.eml.ecm.track.TARGETS_UI_LIST", targetsList);
  }

  public static TargetsList getTargetsUIList(BajaContext ctx)
  {
    HttpSession session = ctx.getServletRequest().getSession(true);
    return (TargetsList) session.getAttribute("oracle.sysman.eml.ecm.track.TARGETS_UI_LIST");
  }

  /**
   * The "value" parameter is a 1-based row number, matching the "start" that getTargets sends; for
   * example "11" sets start 10. A missing or non-numeric value throws, as does a missing UI list
   * in the session.
   */
  public static EventResult doGoTo(BajaContext ctx, Page page, PageEvent event) throws Exception
  {
    TargetsList targetsList = getTargetsUIList(ctx);

    targetsList.setStart(Integer.parseInt(event.getParameter("value"))-1);
    // Prevent preselection of the 1st item
    targetsList.preSelectItem(false);

    // We are on a new page
    removeSelectionAttributes(ctx);
    return new EventResult(page);
  }

  /**
   * Parses "targetListTable:selected" into a row index, or returns -1 when the event or the
   * parameter is null. A non-numeric value throws NumberFormatException.
   */
  public static int getSelectedIndex (PageEvent event)
  {
    int selectedIndex = -1;

    if (event != null)
    {
        String sel = event.getParameter("targetListTable:selected");
        if (sel != null)
          selectedIndex = new Integer (sel).intValue();
    }
    return selectedIndex;
  }

  public static EventResult searchTarget(BajaContext ctx, Page page, PageEvent event)
  {
    HttpSession session = ctx.getServletRequest().getSession(true);

    // The search name is stored on the page, not in the session, and getTargetsList reads it on
    // the next render. Resetting start to 0 shows the first page of the filtered result.
    page.setProperty("ECM_TRACK_SEARCH_TARGET_NAME", event.getParameter("searchName"));

    TargetsList targetsList = getTargetsUIList(ctx);

    if (targetsList != null)
    {
        targetsList.setStart(0);

        /**
         * Prevent preselection of the 1st item
         */
        targetsList.preSelectItem(false);
    }

    /**
     * For a new Page
     */
    removeSelectionAttributes(ctx);

    // This has to be done for the online help
    OnlineHelp.setHelpTopic(ctx, page);

    return new UIEventResult(page);
  }

  private static void removeSearchAttribute(BajaContext ctx)
  {
    HttpSession session = ctx.getServletRequest().getSession(true);
    session.removeAttribute("ECM_TRACK_SEARCH_TARGET_NAME");
  }

  /**
   * Returns the 0-based view start, or 0 when there is no UI list in the session.
   */
  public static int getStartIndex(BajaContext context)
  {
      int start = 0;
      TargetsList targetsList = getTargetsUIList(context);
      if (targetsList != null)
          start = targetsList.getStart();
      return start;
  }

  /**
   * Returns the number of rows in the UI list, or 0 when there is none.
   */
  public static int getMaxSize(BajaContext context)
  {
      int max = 0;
      TargetsList targetsList = getTargetsUIList(context);
      if (targetsList != null)
          max = targetsList.getMax();
      return max;
  }

  /**
   * Rebuilds the list, then walks the session vector in pages of getDefaultSize rows. It looks for
   * the first target whose internal name, not its display name, equals selTargetName. On a match
   * it stores the row within the page and the page start. With no match, no attributes are written
   * and the rebuilt list is returned.
   */
  private static TargetsList selectTarget(BajaContext context,
                                      Page page, String selTargetName)
                                      throws RepositoryOperationException
  {
      HttpSession session = context.getServletRequest().getSession(true);
      int start = 0; // The start index of the page holding the target

      // Remove the list of all targets
      removeTargets(context);

      // Remove the current content of the UI list
      TargetsList targetsUIList= Targets.getTargetsUIList(context);
      if (targetsUIList != null)
          targetsUIList.removeAllElements();

      TargetsList targetsList = getTargetsList(context, page);

      int defaultSize = targetsList.getDefaultSize();
      int max = targetsList.getMax();

      int counter = 0; // The index within the current view of the targets page

      // This is the vector that getTargetsList has just stored in the session.
      Vector targets = getTargets(context);

      for (int i = 0; i < targets.size(); i++)
      {
        TargetInfo trgInfo = (TargetInfo) targets.elementAt(i);
        if (selTargetName.equals(trgInfo.getTargetName()))
        {
            /**
             * Found it, Set the values
             */
            session.setAttribute("oracle.sysman.eml.ecm.track.FIRST_SELECTED_TARGET_IDX", new Integer(counter));
            session.setAttribute("oracle.sysman.eml.ecm.track.SELECTED_TARGET_STARTIDX", new Integer(start));
            return targetsList;
        }

         // Calc next index/start
         if (counter >= (defaultSize - 1))
         {
             // With page size 10, row 9 is the last slot of a page, so the next target starts the
             // page at start 10 with counter 0.
             counter = 0;
             start += defaultSize;
         }
         else
            counter ++;
      }
      // Could not find the target
      return targetsList;
  }

  /**
   * Removes the target name and its stored index and start, so the next render skips preselection.
   */
  public static void removeSelectionAttributes(BajaContext context)
  {
      HttpSession session = context.getServletRequest().getSession(true);
      session.removeAttribute("oracle.sysman.eml.ecm.track.SELECTED_TARGET");
      session.removeAttribute("oracle.sysman.eml.ecm.track.FIRST_SELECTED_TARGET_IDX");
      session.removeAttribute("oracle.sysman.eml.ecm.track.SELECTED_TARGET_STARTIDX");
  }

  /**
   * With both removed, the next getTargetsList fetches the targets again and creates a new
   * TargetsList.
   */
  public static void removeListAttributes(BajaContext context)
  {
      HttpSession session = context.getServletRequest().getSession(true);
      session.removeAttribute("oracle.sysman.eml.ecm.track.TARGETS_LIST"); // The input
      session.removeAttribute("oracle.sysman.eml.ecm.track.TARGETS_UI_LIST");
  }
}
