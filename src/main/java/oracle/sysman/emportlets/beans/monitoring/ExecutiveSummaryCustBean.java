package oracle.sysman.emportlets.beans.monitoring;

import java.io.IOException;
import java.util.HashMap;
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
import oracle.sysman.resources.emportlets.PortletMsg;

public class ExecutiveSummaryCustBean extends BaseCustBean {

 /**
  * Order matters: position ii in this array pairs with sessAttrNames[ii] and with the SESS_*_IDX
  * constants below, so inserting or reordering a control here shifts every cached session value to
  * the wrong attribute.
  */
 private final String[] m_controlNames = {   getCtlTargetTypeChoice(),   getCtlCBOnlyOpenAlert(),
                                             getCtlTargetShuttleTrailing(),getCtlContainerTitle(),
                                             getCtlShowLinksToEM(), getCtlTimeFrameChoice(),
                                             getCtlCBShowLegend(), getCtlCBExpandGroups(),
                                             getCtlNumVisibleRows()};

 public String[] getControlNames()
 {
                return m_controlNames;
 }



  ////////////////////////////////////////////////////////////////
  // Mapping of session attributes
  private static int SESS_TARGET_TYPE_CHOICE_IDX = 0;
  /**
   * Each index must equal the position of the matching control in m_controlNames; for example the
   * time frame choice is sixth there, so its index is 5.
   */
  private static int SESS_OPEN_ALERTS_CB_IDX = 1;
  private static int SESS_TARGET_SHUTTLE_TRAILING_IDX = 2;
  private static int SESS_CONTAINER_TITLE_IDX = 3;
  private static int SESS_SHOW_LINKS_TO_EM_IDX = 4;
  private static int SESS_TIME_FRAME_CHOICE_IDX = 5;
  private static int SESS_SHOW_LEGEND_IDX = 6;
  private static int SESS_EXPAND_GROUPS_IDX = 7;
  private static int SESS_NUM_VISIBLE_ROWS_IDX = 8;



  /**
  * Clears the session attributes cached for the given portlet reference.
  * @param session The current session
  * @param pRef the reference to the portlet
  * @see oracle.sysman.emportlets.beans.monitoring.BaseCustBean#clearSessionAttributes(javax.servlet.http.HttpSession, java.lang.String[])
  */
  public static void clearSessionAttributes( HttpSession session,
                                             PortletReference pRef

                                        )
    {
       // go with the ones saved in the session bean
       String[] attNames = new ExecutiveSummaryCustBean().getSessionAttributeNames(pRef);
       // A throwaway instance is built only to obtain the per-reference attribute names, so the
       // names cleared here are the same ones the constructor writes.
       clearSessionAttributes(session, attNames);
   }


    protected ExecutiveSummaryCustBean ()
    {
        super();
    }


   /**
    * The mandatory constructor requires an actual HTTP Request.  This allows
    * calling to the superClass.
    */
    public ExecutiveSummaryCustBean (ServletContext         context,
                                    HttpSession            session,
                                    HttpServletRequest     request,
                                    PageContext            pc)
       throws IOException,
              AccessControlException
      {
        super (context, session, request, pc );

        // Get the request
        PortletRenderRequest pRequest = (PortletRenderRequest)
                       request.getAttribute ("oracle.portal.PortletRenderRequest");

         // Get the resource bundle from the request.
         PortletUtil.getBundle(PortletMsg.class.getName(), request);
 
         // Get the parameter name used to identify the rendering purpose
         String editFormParam = PortletRendererUtil.getEditFormParameter(pRequest);
         PortletReference pRef = pRequest.getPortletReference();

         String s = request.getParameter(editFormParam);

         ExecutiveSummaryCustomization customization = null;
         
         // Any failure reading the edit data is swallowed and treated like absent data, so the
         // page falls back to a fresh customization with defaults.
         try{
        	 customization = (ExecutiveSummaryCustomization) PortletRendererUtil.getEditData(pRequest);
         }catch(Exception e){
        	;
         }

        if ( customization == null)
        	customization = new ExecutiveSummaryCustomization();

        String targetTypes = null;
        String timeframe = null;
        Vector<String> targetGuids = new Vector<String>();
        Vector<String> trailingTargetGuids = new Vector<String>();
        Vector<String> dashboardOrderedTargets = null;
        String renderFromSession = null;
        String allowDrillsIntoEm = null;
        String containerTitle = null;
        String showOnlyTopTargetTypes = null;
        String expandGroups=null;
        String showLegend=null;
        String numVisibleRows=null;


        int idx = 0;

        String[] sessAttrNames = this.getSessionAttributeNames(pRef);

        // Build the session-based session flag  to indicate that the user
        // has click "go" .  This flag can then be used to persist the user's
        // current selections rather than be defaulted from page personalization on a page refresh.
        // In this case, the control selections are also cached in the session which is
        // referenced on page refresh.  Pressing "Ok" or "Apply" clears the session
        // attributes related to these cached controls and resets the flag.
        StringBuffer renderFromSessionFlag = new StringBuffer("ExecSum-renderFromSession");
        // The suffix ties the flag to one portlet reference, so two instances of this portlet on
        // one page keep separate cached selections.
        renderFromSessionFlag.append(PortletUtil.getReferenceSuffix(pRef, " - "));

        // Start processing button presses
        if (s != null)
        {
               // "Go" only caches the raw control values in the session and redirects back to the
               // edit page; nothing is saved to the customization on this path.
               if ( s.equalsIgnoreCase("USER_CLICKED_GO"))
               {
                   if (session != null)
                   {
                       // Set the flag to indicate that cache settings be used from here forward.
                       session.setAttribute(  renderFromSessionFlag.toString(),
                                                                       "true") ;
                       // set the session attributes from the server controls
                       // so the selections can be picked up by a page refresh
                       String ctlValue = null;
                       for (int ii = 0; ii < this.getControlNames().length; ++ii)
                       {
                          ctlValue = pRequest.getParameter(this.getControlNames()[ii]);
                          // Controls absent from the request, such as unchecked checkboxes, have
                          // their earlier cached value cleared.
                          if (ctlValue != null ) session.setAttribute(sessAttrNames[ii], ctlValue);
                          else session.removeAttribute(sessAttrNames[ii]);
                       }
                   }
                   // Re-show the edit page with the current customizations
                         HttpPortletRendererUtil.sendRedirect(pRequest, pRequest.getRenderContext().getPageURL().replace(' ','+'));
                   // Returning here skips all rendering; the redirected request reads the cached
                   // values through the renderFromSession branch.
                   return;
               }

               else  updateCustWithCommonCtls(customization, pRequest);

               // An unchecked checkbox is not submitted at all, so a missing parameter means 0 and
               // any present value means 1.
               if (pRequest.getParameter(getCtlCBOnlyOpenAlert()) == null )
               {
                    customization.setOnlyTargetsWOpenAlertFlag(0);
               }
               else
               {
                    customization.setOnlyTargetsWOpenAlertFlag( 1 );

               }


               //store the selections only if not null
               String selected = pRequest.getParameter(getCtlTargetShuttleTrailing());
               // When the shuttle parameter is absent, the previously stored target list is kept
               // unchanged.
               if ( selected != null)
               {
                        idx = 0;
                                BaseCustomization.parseTokensToVector(trailingTargetGuids, selected, ";");
                                customization.setTargetGuids(trailingTargetGuids);
               }
                 // save the customization
                 saveCustomizations(context, session, request, customization);


                 // Flag that the portlet customization has changed.
                 if (session != null)
                 {
                       session.setAttribute(PortletRendererUtil.portletParameter(pRequest, "hasChanged"),
                                            new Boolean(true));
                 }

                 // this must be done before re-direct
                 if ( s.equalsIgnoreCase("OK") )
                 {
                        // This assumes a non-null session, unlike the guarded blocks above; the
                        // flag is reset before the cache is cleared so a later refresh reads from
                        // the saved customization again.
                        session.setAttribute(  renderFromSessionFlag.toString(),
                                                                        "false") ;
                        // clear the cache
                        this.clearSessionAttributes(session,  sessAttrNames);
                        pRequest.getRenderContext().getBackURL();
                        HttpPortletRendererUtil.sendRedirect(pRequest, pRequest.getRenderContext().getBackURL());
                        return;
                
                 }

                 else if ( s.equalsIgnoreCase("APPLY") )
                 {
                        session.setAttribute(  renderFromSessionFlag.toString(),
                                                                        "false") ;
                        // clear the cache
                        this.clearSessionAttributes(session,  sessAttrNames);
                        
                        // "Apply" stays on the edit page, whereas "OK" returns to the back URL;
                        // any other button value falls through and renders the page in this
                        // request.
                        HttpPortletRendererUtil.sendRedirect(pRequest, pRequest.getRenderContext().getPageURL().replace(' ','+'));
                        return;
                 }
        }

        // No action from the button press just render the page from the back end
        else
        {
           if (session != null )renderFromSession = (String) session.getAttribute(renderFromSessionFlag.toString());

           // Only the exact string "true" selects the session cache; a missing session or flag
           // means the saved customization is used.
           if (  renderFromSession != null && renderFromSession.equals("true"))
           {
                targetTypes = (String) session.getAttribute(sessAttrNames[SESS_TARGET_TYPE_CHOICE_IDX]);
                showOnlyTopTargetTypes = (String) session.getAttribute(sessAttrNames[SESS_OPEN_ALERTS_CB_IDX]);
                timeframe = (String) session.getAttribute(sessAttrNames[SESS_TIME_FRAME_CHOICE_IDX]);
                // refresh targetGuids from session
                String selected = (String) session.getAttribute(sessAttrNames[SESS_TARGET_SHUTTLE_TRAILING_IDX]);
                // The cached shuttle value is a raw string, so it is turned into a target list
                // here instead of being read from the customization.
                targetGuids = customization.concatTargetGuidsToNGP(selected, context, session, request);
                containerTitle = (String) session.getAttribute(sessAttrNames[SESS_CONTAINER_TITLE_IDX]);
                allowDrillsIntoEm = (String) session.getAttribute(sessAttrNames[SESS_SHOW_LINKS_TO_EM_IDX]);
                showLegend = (String) session.getAttribute(sessAttrNames[SESS_SHOW_LEGEND_IDX]);
                expandGroups= (String) session.getAttribute(sessAttrNames[SESS_EXPAND_GROUPS_IDX]);
                numVisibleRows= (String) session.getAttribute(sessAttrNames[SESS_NUM_VISIBLE_ROWS_IDX]);
           }
           else
           {
                // refresh from customization
                targetTypes = customization.getInternalTargetType();
                // When no target type was ever stored, the type is fixed to "oracle_database" and
                // persisted at once, so later renders find a stored value.
                if(targetTypes == null){
                targetTypes="oracle_database";
                customization.setInternalTargetType("oracle_database");
                saveCustomizations(context, session, request, customization);
                }
                showOnlyTopTargetTypes = customization.getOnlyTargetsWOpenAlertStr();
                timeframe = customization.getSelectedTimeframePageType();
                containerTitle = customization.getPortletTitle();
                numVisibleRows = customization.getNumVisibleRows();
                // refresh targetGuids
                targetGuids = customization.getTargetGuids(context, session, request);
                allowDrillsIntoEm = customization.getAllowDrillsIntoEM();
                showLegend=customization.getShowLegend();
                expandGroups=customization.getExpandGroups();

           }
        }


        // These group types are passed as a map with each key equal to its value, together with
        // the bean's value and display lists.
        HashMap al = new HashMap();
        al.put("host_group","host_group");
        al.put("oracle_database_group","oracle_database_group");
        MetricTimeSeriesCustomization.getTargetTypes(context, session, request, al, this.getTargetTypeValues(),this.getTargetTypeStrings());


        // set the targetTypes from the page's default or session retrieved values
        this.setSelectedTargetTypeValue(targetTypes);
        // set timeframe info
        this.setSelectedTimeframeValue(timeframe);

        // fills the available targets list
        // and shuttle controls for the selected targets.
        // some of the shuttle selections have been found in an earlier step
        java.util.ArrayList allTargets = customization.getAllTargetsAndGuids(this.getSelectedTargetTypeValue(), context, session, request);
        this.loadNGPTargetLists(allTargets,targetGuids);

        

        // "on" is the value produced by getOnlyTargetsWOpenAlertStr, and it is also what a
        // submitted checkbox is expected to cache; anything else, including null, turns the filter
        // off.
        if(showOnlyTopTargetTypes==null||!showOnlyTopTargetTypes.equals("on")){
                this.setShowOnlyTargetsInAlert(false);
        }
        else{
                this.setShowOnlyTargetsInAlert(true);
        }

        this.setContainerTitle(containerTitle);
        // Links into EM are enabled only for the exact string "true"; null or any other value
        // disables them.
        if(allowDrillsIntoEm != null && allowDrillsIntoEm.equals("true")){
                this.setAllowEMDrills(true);
        }
        else{
                this.setAllowEMDrills(false);
        }

                // The legend and group expansion follow the same rule: only "true" turns them on.
                if(showLegend != null && showLegend.equals("true")){
                this.setShowLegend(true);}
                else{this.setShowLegend(false);}
                if(expandGroups != null && expandGroups.equals("true")){
                this.setExpandGroups(true);}
                else{this.setExpandGroups(false);}
                this.setNumVisibleRows(numVisibleRows);


    }

}
