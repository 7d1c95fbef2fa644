/*
 * Backs the edit form of a target health portlet: the constructor handles one request and fills
 * the target-type, target and metric lists and flags that the page then reads through the getters.
 * A "Go" submit copies every form control into session attributes and redirects back to the form.
 * OK and Apply write the submitted form into a TargetHealthCustomization, save it, clear those
 * session attributes and redirect. A plain render takes its values from the session when the Go
 * flag is set, otherwise from the saved customization, then loads targets and metrics for the
 * chosen target type and splits metrics into selected (trailing) and unselected (leading) lists.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.portal.provider.v2.render.PortletRenderRequest;
import oracle.portal.provider.v2.render.PortletRendererUtil;
import oracle.portal.provider.v2.render.http.HttpPortletRendererUtil;
import oracle.portal.provider.v2.security.AccessControlException;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.dataSource.MetricColumnData;

public class TargetHealthCustBean extends BaseCustBean
{
  /**
   * Order matters: the Go branch stores control i under session attribute i, and the SESS_*_IDX
   * constants below read them back by these same positions, so reordering this array means
   * renumbering those constants.
   */
  private final String[] m_controlNames = {
      getCtlTargetTypeChoice(),
      getCtlCBOnlyOpenAlert(),
      getCtlCBAllTargetsOfType(),
      getCtlTargetShuttleTrailing(),
      getCtlMetricShuttleTrailing(),
      getCtlContainerTitle(),
      getCtlShowLinksToEM(),
      getCtlCBShowLegend(),
      getCtlNumVisibleRows()
  };

  // Session attribute indices
  private static int SESS_TARGET_TYPE_CHOICE_IDX  = 0;
  private static int SESS_OPEN_ALERTS_CB_IDX = 1;
  private static int SESS_ALL_TARGETS_OF_TYPE_IDX = 2;
  private static int SESS_TARGET_SHUTTLE_TRAILING_IDX = 3;
  private static int SESS_METRIC_SHUTTLE_TRAILING_IDX = 4;
  private static int SESS_CONTAINER_TITLE_IDX = 5;
  private static int SESS_SHOW_LINKS_TO_EM_IDX = 6;
  private static int SESS_SHOW_LEGEND_IDX = 7;
  private static int SESS_NUM_VISIBLE_ROWS_IDX = 8;
  
  /**
   * Leading vectors hold the unselected metrics and trailing vectors the selected ones; each key
   * vector and its display vector are kept parallel, so the same index names the same metric.
   */
  private Vector m_leadingMetrics = new Vector();
  private Vector m_leadingMetricsDisplay = new Vector();
  private Vector m_trailingMetrics = new Vector();
  private Vector m_trailingMetricsDisplay = new Vector();
  /**
   * True only when the all-targets value in use is exactly "on".
   */
  private boolean m_bShowAllTargetsOfType;

  public String[] getControlNames()
    { return m_controlNames; }

  /**
   * Builds a bean with the protected no-argument constructor only to compute this portlet's
   * attribute names; no request is processed.
   */
  public static void clearSessionAttributes(HttpSession session, PortletReference portletRef)
    { BaseCustBean.clearSessionAttributes(session, (new TargetHealthCustBean()).getSessionAttributeNames(portletRef)); }

  /**
   * Skips all request handling, so the metric vectors stay empty and nothing is loaded.
   */
  protected TargetHealthCustBean()
    { }

  public TargetHealthCustBean(ServletContext servletContext, 
                              HttpSession session, 
                              HttpServletRequest request, 
                              PageContext pageContext)
    throws IOException, AccessControlException
  {
    super(servletContext, session, request, pageContext);
    
    TargetHealthCustomization customization = null;

    PortletRenderRequest prr = (PortletRenderRequest)request.getAttribute("oracle.portal.PortletRenderRequest");
    String resBundleName = oracle.sysman.resources.emportlets.PortletMsg.class.getName();
    PortletUtil.getBundle(resBundleName, request);

    // The edit form parameter's value is the submit action; null means a plain render of the form.
    String eitName = PortletRendererUtil.getEditFormParameter(prr);
    PortletReference portletRef = prr.getPortletReference();
    String eit = request.getParameter(eitName);

    // Any failure reading saved edit data is treated like having none, so the form falls back to a
    // fresh customization.
    try
    {
      customization = (TargetHealthCustomization) PortletRendererUtil.getEditData(prr);
    }
    catch (Exception ex)
    { }

    if (customization == null)
      customization = new TargetHealthCustomization();

    String[] sessionAttributeNames = getSessionAttributeNames(portletRef);
    String sessTargetTypeChoice = null;
    String sessAllTargetsOfType = null;
    String sessOpenAlertsCb = null;
    String sessShowLinksToEM = null;
    String sessContainerTitle = null;
    Vector predefinedTargets = new Vector();
    ArrayList allTargets = null;
    Vector predefinedMetrics = new Vector();
    Vector allMetrics = new Vector();
    int criteria = 0;
    String sessShowLegend = null;
    String sessNumVisibleRows = null;
    
    String metricShuttleTrailingName = getCtlMetricShuttleTrailing();

    // Session key for the flag that tells a later render to take its values from the session
    // rather than from the saved customization; it is suffixed with a value derived from the
    // portlet reference.
    StringBuffer renderFromSessionVar = new StringBuffer("THC-renderFromSession");
    renderFromSessionVar.append(PortletUtil.getReferenceSuffix(portletRef, " - "));


    String renderFromSession = null;

    if (eit != null)
    {
      if (eit.equalsIgnoreCase("USER_CLICKED_GO"))
      {
        if (session != null)
        {
          session.setAttribute(renderFromSessionVar.toString(), "true");
          // Every control is copied, including ones that are not persisted until OK or Apply, so
          // the redirected form can be redrawn as the user left it.
          for (int i = 0; i < getControlNames().length; i++)
          {
            String controlVal = prr.getParameter(getControlNames()[i]);

            // Controls absent from the request, such as unchecked checkboxes, have their earlier
            // session value cleared.
            if (controlVal != null)
              session.setAttribute(sessionAttributeNames[i], controlVal);
            else
              session.removeAttribute(sessionAttributeNames[i]);
          }
        }

        // Spaces in the page URL are sent as '+'; returning here means no lists are loaded for
        // this request.
        HttpPortletRendererUtil.sendRedirect(prr, (prr.getRenderContext().getPageURL()).replace(' ', '+'));
        return;
      }

      // Every action other than Go reaches this point, so the customization is updated and saved
      // below; for an action other than OK or Apply, execution then continues past the branch with
      // allTargets null, allMetrics empty and the session-value locals null.
      updateCustWithCommonCtls(customization, prr);

      // A checkbox parameter that is absent stores 0, and any present value stores 1.
      if (prr.getParameter(getCtlCBOnlyOpenAlert()) == null)
        customization.setOnlyTargetsInAlertFlag(0);
      else
        customization.setOnlyTargetsInAlertFlag(1);

      String allTargetsFlag = prr.getParameter(getCtlCBAllTargetsOfType());
      if (allTargetsFlag == null)
        customization.setUseAllTargetsFlag(0);
      else
        customization.setUseAllTargetsFlag(1);

     // Only the value "on" sets criteria to 1, although the stored flag is 1 for any non-null
     // value; with OK the saved target list is replaced by an empty vector.
     if (allTargetsFlag != null && allTargetsFlag.equalsIgnoreCase("on"))
      {
        criteria = 1;

        if (eit.equalsIgnoreCase("APPLY"))
        {
        }

        if (eit.equalsIgnoreCase("OK"))
        {
          predefinedTargets.removeAllElements();

          customization.setSelectedTargets(predefinedTargets);
        }
      }

      String selectedTargetsStr = prr.getParameter("targetShuttle:trailing:items");

      // The shuttle value is a ';'-separated list; it is ignored when criteria is 1, so the
      // all-targets choice takes precedence over explicitly chosen targets.
      if (selectedTargetsStr != null)
      {
        if (criteria == 0)
        {
          int indexOfFirstEquals = 0;

          BaseCustomization.parseTokensToVector(predefinedTargets, selectedTargetsStr, ";");

          customization.setSelectedTargets(predefinedTargets);
        }
      }

      // Unlike targets, the metric list is saved whenever its parameter is present, whatever the
      // all-targets setting.
      selectedTargetsStr = prr.getParameter(metricShuttleTrailingName);

      if (selectedTargetsStr != null)
      {
        int idx = 0;

        BaseCustomization.parseTokensToVector(predefinedMetrics, selectedTargetsStr, ";");

        customization.setSelectedMetrics(predefinedMetrics);
      }

      saveCustomizations(servletContext, 
                         session,
                         request, 
                         customization);

      // The Go flag is reset to "false" and the session copies are cleared, so the next render
      // reads the customization just saved instead of stale session values.
      if (eit.equalsIgnoreCase("OK"))
      {
        session.setAttribute(renderFromSessionVar.toString(), "false");

        clearSessionAttributes(session, sessionAttributeNames);
        String returnPageURL = prr.getRenderContext().getBackURL();

        HttpPortletRendererUtil.sendRedirect(prr, prr.getRenderContext().getBackURL());
        return;
      }
      else if (eit.equalsIgnoreCase("APPLY"))
      {
        // Same cleanup as OK, but the redirect returns to the current page instead of the back
        // URL.
        session.setAttribute(renderFromSessionVar.toString(), "false");

        clearSessionAttributes(session, sessionAttributeNames);
        HttpPortletRendererUtil.sendRedirect(prr, (prr.getRenderContext().getPageURL()).replace(' ', '+'));
        return;
      }
    }
    else
    {
      if (session != null)
        renderFromSession = (String)session.getAttribute(renderFromSessionVar.toString());

      // Session values are used only when the flag is exactly "true", i.e. after a Go submit that
      // OK or Apply has not yet cleared.
      if ((renderFromSession != null) && (renderFromSession.equals("true")))
      {
        sessTargetTypeChoice = (String)session.getAttribute(sessionAttributeNames[SESS_TARGET_TYPE_CHOICE_IDX]);
        sessAllTargetsOfType = (String)session.getAttribute(sessionAttributeNames[SESS_ALL_TARGETS_OF_TYPE_IDX]);
        sessOpenAlertsCb = (String)session.getAttribute(sessionAttributeNames[SESS_OPEN_ALERTS_CB_IDX]);

        String targetsStr = (String)session.getAttribute(sessionAttributeNames[SESS_TARGET_SHUTTLE_TRAILING_IDX]);

        // Both shuttle strings in the session are the raw ';'-separated request values stored by
        // the Go branch.
        predefinedTargets = customization.getTargetsFromSession(targetsStr);

        String metricsStr = (String)session.getAttribute(sessionAttributeNames[SESS_METRIC_SHUTTLE_TRAILING_IDX]);

        predefinedMetrics = customization.getMetricsFromSession(metricsStr);
        
        sessContainerTitle = (String)session.getAttribute(sessionAttributeNames[SESS_CONTAINER_TITLE_IDX]);
        sessShowLinksToEM  = (String)session.getAttribute(sessionAttributeNames[SESS_SHOW_LINKS_TO_EM_IDX]);
        sessShowLegend     = (String)session.getAttribute(sessionAttributeNames[SESS_SHOW_LEGEND_IDX]);
        sessNumVisibleRows = (String)session.getAttribute(sessionAttributeNames[SESS_NUM_VISIBLE_ROWS_IDX]);
      }
      else
      {
        String defTargetType = customization.getInternalTargetType();
        if (defTargetType == null)
          defTargetType = "oracle_database";
        
        sessTargetTypeChoice = defTargetType;
        sessAllTargetsOfType = customization.getUseAllTargetsStr();
        sessOpenAlertsCb = customization.getOnlyTargetsInAlertStr();
        predefinedTargets = customization.getSelectedTargets();
        predefinedMetrics = customization.getSelectedMetrics();
        sessContainerTitle = customization.getPortletTitle();
        sessShowLinksToEM  = customization.getAllowDrillsIntoEM();
        sessShowLegend     = customization.getShowLegend();
        sessNumVisibleRows = customization.getNumVisibleRows();
      }
      // Both lists are fetched for the target type chosen above, so changing the type with Go
      // reloads the available targets and metrics for it.
      allTargets = customization.getAllTargetsAndGuids(sessTargetTypeChoice, 
                                                       servletContext, session, request);

      allMetrics = customization.getAllMetrics(sessTargetTypeChoice,  servletContext, session, request);
    }

    setSelectedTargetTypeValue(sessTargetTypeChoice);

    // A null type is replaced by "oracle_database" and saved, so later renders find it in the
    // customization.
    if (getSelectedTargetTypeValue() == null)
    {
      setSelectedTargetTypeValue("oracle_database");
      customization.setInternalTargetType("oracle_database");
      saveCustomizations(servletContext, session, request, customization);
    }

    // Refills the bean's target type value and label lists in parallel with the types that have
    // summary metrics.
    customization.getIsForSummaryTargetTypes(servletContext, session, request,  getTargetTypeValues(), getTargetTypeStrings());

    if (sessAllTargetsOfType != null && sessAllTargetsOfType.equals("on"))
      m_bShowAllTargetsOfType = true;
    else
      m_bShowAllTargetsOfType = false;

    loadTargetLists(allTargets, predefinedTargets, sessAllTargetsOfType);

    // Selection is matched on the internal key built from metric and column name; e.g. with three
    // metrics and one key stored, that one goes to trailing and the other two to leading, keeping
    // allMetrics order.
    if ((predefinedMetrics != null) && (predefinedMetrics.size() > 0))
    {
      MetricColumnData metricColumnData = null;

      for (int i = 0; i < allMetrics.size(); i++)
      {
        metricColumnData = (MetricColumnData)allMetrics.elementAt(i);

        String metricName = BaseCustomization.getMetricDisplay(metricColumnData.getMetricName(),
                                                               metricColumnData.getName());

        if (predefinedMetrics.contains(metricName))
          loadMetric(m_trailingMetrics, m_trailingMetricsDisplay, metricColumnData);
        else
          loadMetric(m_leadingMetrics, m_leadingMetricsDisplay, metricColumnData);

        metricColumnData = null;
      }
    }
    else
    {
      loadLeadingMetrics(allMetrics);
    }

    setContainerTitle(sessContainerTitle);

    // The alerts checkbox is compared with "on", whereas links and legend are compared with
    // "true".
    if ((sessOpenAlertsCb != null) && (sessOpenAlertsCb.equals("on")))
      super.setShowOnlyTargetsInAlert(true);
    else
      super.setShowOnlyTargetsInAlert(false);

    if ((sessShowLinksToEM != null) && (sessShowLinksToEM.equals("true")))
      super.setAllowEMDrills(true);
    else
      super.setAllowEMDrills(false);

    if ((sessShowLegend != null) && (sessShowLegend.equals("true")))
      super.setShowLegend(true);
    else
      super.setShowLegend(false);

    // Passed through as a string, possibly null.
    super.setNumVisibleRows(sessNumVisibleRows);
  }

  /**
   * Despite the parameter names, this fills whichever pair it is given: the internal metric/column
   * key goes into the first vector and the display label into the second, at the same index.
   */
  public void loadMetric(Vector leadingMetrics,
                         Vector leadingMetricsDisplay,
                         MetricColumnData metricColumn)
  {
    String metricName = BaseCustomization.getMetricDisplay(metricColumn.getMetricDisplayName(), metricColumn.getDisplayName());
    leadingMetrics.addElement(BaseCustomization.getMetricDisplay(metricColumn.getMetricName(),
                                                                 metricColumn.getName()));
    leadingMetricsDisplay.addElement(metricName);
  }

  /**
   * Used when nothing is selected, so every metric appears as unselected.
   */
  public void loadLeadingMetrics(Vector allMetrics)
  {
    MetricColumnData metricColumnData = null;

    for (int i = 0; i < allMetrics.size(); i++)
    {
      metricColumnData = (MetricColumnData)allMetrics.elementAt(i);

      loadMetric(m_leadingMetrics, m_leadingMetricsDisplay, metricColumnData);
    }
  }

  public Vector getLeadingMetrics()
    { return m_leadingMetrics; }

  public Vector getLeadingMetricsDisplay()
    { return m_leadingMetricsDisplay; }

  public Vector getTrailingMetrics()
    { return m_trailingMetrics; }

  public Vector getTrailingMetricsDisplay()
    { return m_trailingMetricsDisplay; }

  public boolean getShowAllTargetsOfType()
    { return m_bShowAllTargetsOfType; }
  
}
