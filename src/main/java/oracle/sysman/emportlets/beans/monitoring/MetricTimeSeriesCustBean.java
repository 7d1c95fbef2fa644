/*
 * Backs the edit form of a metric time-series portlet, doing all its work in the constructor. The
 * constructor reads the edit-form action from the request. It either stashes raw control values in
 * the session, or writes them into a MetricTimeSeriesCustomization and redirects, or, on a plain
 * render, loads the form's lists and selected values. Values survive a USER_CLICKED_GO round trip
 * through session attributes named by getSessionAttributeNames, indexed like m_controlNames and
 * the SESS_*_IDX constants, plus a per-portlet renderFromSession flag. The getters then expose the
 * loaded metrics, transactions and selections to the page, and transaction controls apply only to
 * the website and oracle_beacon target types.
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
import oracle.sysman.resources.emportlets.PortletMsg;

public class MetricTimeSeriesCustBean extends BaseCustBean
{
    /**
     * Request parameter names of the form controls. Position i matches savedAttrNames[i] in the
     * constructor and the SESS_*_IDX constants, so reordering this array changes which session
     * attribute each value is stored under and read from.
     */
    private final String[] m_controlNames={
                                getCtlTargetTypeChoice(),
                                getCtlTargetShuttleTrailing(),
                                getCtlMetricChoice(),
                                getCtlTxnChoice(),
                                getCtlTargetChoice(),
                                getCtlTimeFrameChoice(),
                                getCtlContainerTitle()
                             };
    public  String[] getControlNames()
    {
        return m_controlNames;
    }
    
    /**
     * Static entry point for clearing one portlet instance's stashed form values without building
     * a full bean from a request.
     */
    public static void clearSessionAttributes(
          HttpSession         session,
          PortletReference    portletRef
       )
    {
          // Create an object from which we get the session attribute names
          MetricTimeSeriesCustBean dummyCB = new MetricTimeSeriesCustBean();
          BaseCustBean.clearSessionAttributes(
                                            session,
                                            dummyCB.getSessionAttributeNames(
                                                                     portletRef
                                                                  )
                                         );
    }
    
    /**
     * Indices into savedAttrNames; each must equal the position of the matching control in
     * m_controlNames.
     */
    private static int SESS_TARGET_TYPE_CHOICE_IDX     = 0;
    private static int SESS_TARGET_SHUTTLE_TRAILING_IDX= 1;
    private static int SESS_METRIC_CHOICE_IDX          = 2;
    private static int SESS_TXN_CHOICE_IDX             = 3;
    private static int SESS_TARGET_CHOICE_IDX          = 4;
    private static int SESS_TIME_FRAME_CHOICE_IDX      = 5;
    private static int SESS_CONTAINER_TITLE_IDX        = 6;
    
    /**
     * No-argument constructor, used here only by clearSessionAttributes to reach
     * getSessionAttributeNames.
     */
    protected MetricTimeSeriesCustBean()
    {
        super();
    }

    /**
     * With an action, USER_CLICKED_GO stashes values and redirects, while any other action saves
     * the customization and then returns for OK or APPLY. Any other action value then falls
     * through to the list loading at the end, with the variables still at their defaults. Without
     * an action, the form is filled from the session when the renderFromSession flag is set,
     * otherwise from the saved customization.
     */
    public MetricTimeSeriesCustBean(
          ServletContext      ctx,
          HttpSession         session,
          HttpServletRequest  request,
          PageContext         pageContext
       ) 
    throws IOException, AccessControlException
    {
        super(ctx, session, request, pageContext);
        
        // The portal render request is read from a request attribute; the edit-form parameter
        // name, portlet reference and redirect URLs all come from it.
        PortletRenderRequest pReq = (PortletRenderRequest)
                            request.getAttribute(
                                       "oracle.portal.PortletRenderRequest");
        
        // Load the PortletMsg bundle.
        PortletUtil.getBundle(PortletMsg.class.getName(), request);
        
        // Determine what action if any to take based on params in requeste
        String formParamName = PortletRendererUtil.getEditFormParameter(pReq);
        PortletReference ref = pReq.getPortletReference();
        String action = request.getParameter(formParamName);

        boolean renderFromSession = false;
        
        // handy to have.
        MetricTimeSeriesCustomization cust = null;
        
        // Get the customization object
        try
        {
            // Any exception while reading or casting the saved edit data leaves cust null, which
            // is then replaced by a new customization.
            cust =
                  ( MetricTimeSeriesCustomization)  PortletRendererUtil.getEditData(pReq);
        }
        catch(Exception e)
        {
            // do nothing, cust will be null...
        }
        
        if (cust == null) // none saved yet
        {
            cust = new MetricTimeSeriesCustomization();
        }
        
        // Initialize the lists to empty object for the default case
        ArrayList allTargets  = null;
        // Defaults that reach the loading code when an action falls through: an empty metric list,
        // null selections and an empty metric/column string.
        Vector allMetrics     = new Vector();
        String targetType     = null;
        String selectedTxn    = null;
        String timeFrame      = null;
        String metricAndCol   = "";
        String containerTitle = null;
        String tempFlag       = null;
        
        Vector selectedKeys  = new Vector();
        
        // Init variables to refect default values
        String selectedTarget = "";

        // Session attribute names for this portlet reference, aligned by index with
        // getControlNames().
        String[] savedAttrNames =
              getSessionAttributeNames(
                                        ref
                                      );
        
        // The flag name gets a suffix derived from the portlet reference, so each portlet instance
        // keeps its own flag.
        StringBuffer renderFromSessionAttr = new StringBuffer("MTS-renderFromSession");
        renderFromSessionAttr.append(
                                      PortletUtil.getReferenceSuffix(
                                                      ref, 
                                                      " - "
                                                      ) 
                                    );


        if (action != null)
        {
            // Changing a control only stashes the submitted values and redirects to the page URL,
            // with spaces replaced by '+'. Nothing is written to the customization; the next
            // render without an action reads the values back because the flag is now "true".
            if (action.equalsIgnoreCase("USER_CLICKED_GO"))
            {
               // THE USER CLICKED A CHANGER
                if(session != null)
                {
                    session.setAttribute(
                                          renderFromSessionAttr.toString(), 
                                          "true"
                                        );
                    
                    // iterate over the control names and save values
                    // Here we rely upon the index of the array to
                    // tell us which control value we want.
                    for(int i=0; i<getControlNames().length; i++)
                    {
                        String value = pReq.getParameter(getControlNames()[i]);
        
                        // Controls missing from the request keep whatever value the session
                        // already held.
                        if(value != null)
                        {
                            // save to session with appropriate name.
                            session.setAttribute(savedAttrNames[i], value);
                        }
                    }
                }
        
                // Don't save anything to customization. just redirect for redisplay
                HttpPortletRendererUtil.sendRedirect(pReq,pReq.getRenderContext().getPageURL().replace(' ', '+'));
        
                return;
            }
            
            // Every non-GO action updates and saves the customization before OK or APPLY is
            // checked.
            updateCustWithCommonCtls(cust, pReq);
        
            String targetTypeValue = pReq.getParameter(getCtlTargetTypeChoice());
            if (targetTypeValue != null)
                cust.setInternalTargetType(targetTypeValue);
            
            // For transaction target types only the single target choice is stored, replacing the
            // selection with a one-element list, or an empty list when the parameter is missing.
            // Otherwise the shuttle's semicolon-separated keys are stored, and a missing shuttle
            // value leaves the saved targets unchanged.
            if (targetTypeValue != null && 
                  getShowTxns(targetTypeValue).equals("true"))
            {
              // If we are going to show transactions, then show just one target
               String targetValue = pReq.getParameter(getCtlTargetChoice());
               if (targetValue != null)
                  selectedKeys.addElement(targetValue);
               cust.setSelectedTargets(selectedKeys);
            }
            else
            {
                String shuttleValues = pReq.getParameter(getCtlTargetShuttleTrailing());
                if (shuttleValues != null)
                {
                    BaseCustomization.parseTokensToVector(selectedKeys, shuttleValues, ";");

                    cust.setSelectedTargets(selectedKeys);
                }
            }

            String metricAndColValue = pReq.getParameter(getCtlMetricChoice());
            if (metricAndColValue != null)
                cust.setSelectedMetric(metricAndColValue);
            
            String txnValue = pReq.getParameter(getCtlTxnChoice());
            if (txnValue != null)
                cust.setSelectedTransaction(txnValue);
            
            saveCustomizations(ctx, session, request, cust);
    
            // based upon the action, do the right thing.
            if (action.equalsIgnoreCase("OK"))
            {
                // Clear the session variables
               session.setAttribute(renderFromSessionAttr.toString(), 
                       "false");
                // OK resets the flag and removes the stashed values so the next edit starts from
                // the customization, then returns to the back URL.
                clearSessionAttributes(session, savedAttrNames);
                
                pReq.getRenderContext().getBackURL();
                HttpPortletRendererUtil.sendRedirect(pReq,pReq.getRenderContext().getBackURL());
        
                return;
            }
    
            if (action.equalsIgnoreCase("APPLY"))
            {
               // Clear the session variables
               session.setAttribute(renderFromSessionAttr.toString(), "false");
               // APPLY does the same cleanup but redisplays the edit page instead of leaving it.
               clearSessionAttributes(session, savedAttrNames);
               HttpPortletRendererUtil.sendRedirect(pReq,pReq.getRenderContext().getPageURL().replace(' ', '+'));
        
                return;
            }
        }
        else // Initial rendering of the form.
        {
            // Check for re-render from session
            if (session != null)
            {
               tempFlag = (String) session.getAttribute(renderFromSessionAttr.toString());
            }

            // Only the exact string "true" enables session rendering; a missing flag or "false"
            // reads from the customization.
            if (tempFlag != null && tempFlag.equals("true"))
            {
                renderFromSession = true;
            }
            
            if (renderFromSession)
            {
                timeFrame      = (String) session.getAttribute(
                                                                savedAttrNames[SESS_TIME_FRAME_CHOICE_IDX]
                                                             );
                targetType     = (String) session.getAttribute(
                                                                savedAttrNames[SESS_TARGET_TYPE_CHOICE_IDX]
                                                             );
                selectedTarget = (String) session.getAttribute(
                                                                savedAttrNames[SESS_TARGET_CHOICE_IDX]
                                                              );
                
                // An empty string stands for no target, so the equals check below and
                // getAllTransactions get a non-null value.
                if (selectedTarget == null)
                {
                    selectedTarget = "";
                }
                
                // getShowTxns returns "false" for a null type, so a missing stashed type skips
                // transactions.
                if (getShowTxns(targetType).equals("true"))
                {
                    m_vAvailTxns = MetricTimeSeriesCustomization.getAllTransactions(targetType,
                                                      selectedTarget,
                                                      ctx, 
                                                      session, 
                                                      request
                                                      );
                    selectedTxn = (String) session.getAttribute(
                                                                 savedAttrNames[SESS_TXN_CHOICE_IDX]
                                                               );
                }
                
                allTargets     = MetricTimeSeriesCustomization.getAllTargetsAndGuids(targetType, ctx, session, request);
                // In session mode the shuttle has no preselected keys, except that a transaction
                // target type with a chosen target preselects that one target.
                selectedKeys = null;
                // We are rendering for one target for receiver mode
                if (getShowTxns(targetType).equals("true") && !selectedTarget.equals(""))
                {
                   selectedKeys = new Vector();
                   selectedKeys.addElement(selectedTarget);
                }
                allMetrics     = MetricTimeSeriesCustomization.getAllMetrics(targetType, ctx, session, request);
                metricAndCol   = (String) session.getAttribute(
                                                                savedAttrNames[SESS_METRIC_CHOICE_IDX]
                                                              );
                containerTitle =  (String) session.getAttribute(
                                                            savedAttrNames[SESS_CONTAINER_TITLE_IDX]
                                                               );
            }
            else // load from the customization
            {
                targetType = cust.getInternalTargetType();
                // A missing or empty target type defaults to oracle_database and is saved at once,
                // so later renders find it in the customization.
                if (targetType == null || targetType.length() == 0)
                {
                    targetType = "oracle_database";
                    cust.setInternalTargetType(targetType);
                    saveCustomizations(ctx, session, request, cust);
                }
                // Always get selected keys so we can highlist them in the shuttle
                selectedKeys = cust.getSelectedTargets();
                // Transactions are listed for the first selected target, or for "" when none is
                // selected.
                if (getShowTxns(targetType).equals("true"))
                {
                    // Just pick the first one
                    String aTarget = "";
                    if (selectedKeys.size() >= 1)
                    {
                       aTarget = (String) selectedKeys.elementAt(0);
                    }
                    m_vAvailTxns = MetricTimeSeriesCustomization.getAllTransactions(targetType,
                                                      aTarget,
                                                      ctx,
                                                      session,
                                                      request);
                }
                
                selectedTxn    = cust.getSelectedTransaction();
                allTargets     = MetricTimeSeriesCustomization.getAllTargetsAndGuids(targetType, ctx, session, request);
                // Metric and column are joined with getMetricDisplay, the same join loadMetrics
                // uses for option values, so the saved choice can match an option.
                metricAndCol   = BaseCustomization.getMetricDisplay(cust.getSelectedMetric(),
                                                           cust.getSelectedMetricColumn());
                allMetrics     = MetricTimeSeriesCustomization.getAllMetrics(targetType, ctx, session, request);
                timeFrame      = cust.getSelectedTimeframePageType();
                containerTitle = cust.getPortletTitle();
            }
        }
        
        // Load up the target type drop down attributes.
        MetricTimeSeriesCustomization.getTargetTypes(ctx, session, request, null,
                                   getTargetTypeValues(),
                                   getTargetTypeStrings());
            
        // Both render paths meet here, after the target type drop-down has been given the bean's
        // value and string vectors.
        loadTargetLists(allTargets, 
                         selectedKeys,
                         "");
        
        loadMetrics(allMetrics);    
        setSelectedMetricValue(metricAndCol);
        
        // Stored as is; a null is reported as "" by getSelectedTransactionValue.
        m_strTxn = selectedTxn;
        
        setSelectedTargetTypeValue(targetType);
        setSelectedTimeframeValue(timeFrame);
        setContainerTitle(containerTitle);
    }
    
    /**
     * Parallel lists built by loadMetrics: index i of the display list labels the value at index i
     * of the value list.
     */
    private Vector m_vAvailMetricsDisplay = new Vector();
    private Vector m_vAvailMetrics = new Vector();
    private String m_strMetricAndColumn = "";
    
    /**
     * Appends, without clearing, one option per MetricColumnData. The value joins the metric and
     * column internal names, and the text joins their display names, both through
     * getMetricDisplay.
     */
    public void loadMetrics(Vector allMetrics)
    {
        for(int i=0; i<allMetrics.size(); i++)
        {
            MetricColumnData md = (MetricColumnData)allMetrics.elementAt(i);
            
            String displayText = BaseCustomization.getMetricDisplay(
                                                md.getMetricDisplayName(),
                                                md.getDisplayName());
                    
            String metricValue = BaseCustomization.getMetricDisplay(
                                                md.getMetricName(),
                                                md.getName());
    
            m_vAvailMetrics.addElement(metricValue);
            m_vAvailMetricsDisplay.addElement(displayText);
        }
    }
    
    public Vector getMetricStrings()
    {
        return m_vAvailMetricsDisplay;
    }
    
    public Vector getMetricValues()
    {
        return m_vAvailMetrics;
    }
    
    public String getSelectedMetricValue()
    {
        return m_strMetricAndColumn.toString();
    }
    
    /**
     * A null keeps the previous value, so the getter never returns null, starting from the initial
     * "".
     */
    public void setSelectedMetricValue(String s)
    {
        if (s != null)
            m_strMetricAndColumn = s;
    }
    
    /**
     * Transactions for the selected target; this stays an empty list unless the target type shows
     * transactions.
     */
    private ArrayList m_vAvailTxns = new ArrayList();
    private String m_strTxn = null;
    public ArrayList getTransactionValues()
    {
        return m_vAvailTxns;
    }
    
    public String getSelectedTransactionValue()
    {
       if (m_strTxn == null)
          return "";
        return m_strTxn.toString();
    }

    /**
     * Returns the string "true" or "false" for use by the page: "true" only for the website and
     * oracle_beacon target types, and "false" for a null selection.
     */
    public String getShowTxns()
    {
       String selectedTargetType = getSelectedTargetTypeValue();
       if (selectedTargetType != null)
       {
          if (selectedTargetType.equals("website") || 
                           selectedTargetType.equals("oracle_beacon"))
          {
             return "true";
          }
          else
          {
             return "false";
          }
       }
       else
       {
          return "false";
       }
    }

    /**
     * Same test on an explicit type, used by the constructor before the bean's selected type is
     * set; null gives "false".
     */
    public String getShowTxns(String targetType)
    {
       if (targetType != null)
       {
          if (targetType.equals("website") || 
                           targetType.equals("oracle_beacon"))
          {
             return "true";
          }
          else
          {
             return "false";
          }
       }
       else
       {
          return "false";
       }
    }

}
