package oracle.sysman.emportlets.beans.monitoring;

import java.io.IOException;
import java.util.ArrayList;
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
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.URLUtil;
import oracle.sysman.emportlets.beans.util.dataSource.SeverityData;
import oracle.sysman.resources.emportlets.PortletMsg;

public class AlertsCustBean extends BaseCustBean {
    // control names 
  private final String[] m_controlNames = 
	{getCtlTargetTypeChoice(), getCtlTargetShuttleTrailing(),
	getCtlCBSeverity(), getCtlContainerTitle(), getCtlShowLinksToEM(),
	getCtlCBShowLegend(), getCtlNumVisibleRows()};

  // Indexes into the session attribute names;
  // these parallel the control names list.
  private static int SESS_TARGET_TYPE_CHOICE_IDX = 0;
  private static int SESS_TARGET_SHUTTLE_TRAILING_IDX = 1;
  /**
   * Severity is stored twice on GO: once from the raw control parameter in the loop, then
   * overwritten with the token string built from the individual check boxes.
   */
  private static int SESS_SEVERITY_IDX = 2;
  private static int SESS_CONTAINER_TITLE_IDX = 3;
  private static int SESS_SHOW_LINKS_TO_EM_IDX = 4;
  private static int SESS_SHOW_LEGEND_IDX = 5;
  private static int SESS_NUM_VISIBLE_ROWS_IDX = 6;

  private ArrayList m_lSeverities = new ArrayList();

  public String[] getControlNames()
  {
      return m_controlNames;
  }

  public static void clearSessionAttributes(HttpSession session, PortletReference reference)
  {
      AlertsCustBean bean = new AlertsCustBean();
      String[] sessionAttrs = bean.getSessionAttributeNames(reference);
      BaseCustBean.clearSessionAttributes(session, sessionAttrs);
  }

  protected AlertsCustBean()
  {
  }

  public AlertsCustBean(ServletContext context, HttpSession session, HttpServletRequest request, PageContext pageContext)
  throws IOException, AccessControlException 
  {
    super(context, session, request, pageContext);
    PortletRenderRequest pRequest = 
	       (PortletRenderRequest) request.getAttribute("oracle.portal.PortletRenderRequest");    

    PortletUtil.getBundle(PortletMsg.class.getName(), request);
        
    String sEditFormParam = PortletRendererUtil.getEditFormParameter(pRequest);
    PortletReference portletReference = pRequest.getPortletReference();

    String sEditFormState = request.getParameter(sEditFormParam);

    // Fetch the customization object
    AlertsCustomization custom = null;
    try
    {
        custom = (AlertsCustomization)PortletRendererUtil.getEditData(pRequest);
    }
    catch (Exception ex)
    {
       // fall back to a fresh customization below
    }
    if (custom == null)
        custom = new AlertsCustomization();

    initSeverities(request);
    //set up render view
    Vector guidVector      = new Vector();
    Vector targetGuidsNGP  = new Vector();
    Vector ids             = null;
    String targetType      = null;
    String severity        = null;
    String renderFromSess  = null;
    String allowDrillsInEM = null;

    String containerTitle = null;
    String showLegend     = null;
    String numVisibleRows     = null;

    
    //session key names...
    String[] sessionAttributes = getSessionAttributeNames(portletReference);

    //setup the render from session names
    StringBuffer sbRenderFromSessKey;
    sbRenderFromSessKey = new StringBuffer("Alerts");
    sbRenderFromSessKey.append("-renderFromSession");
    sbRenderFromSessKey.append(PortletUtil.getReferenceSuffix(portletReference, " - "));

    if (sEditFormState != null)
    {
        //------------------- If we are here by form submission....
        if (sEditFormState.equalsIgnoreCase("USER_CLICKED_GO"))
        {
	    if (session != null)
            {
                  // On GO the values go only to the session, not the customization, and the "true"
                  // flag makes the next render read from the session.
                  session.setAttribute(sbRenderFromSessKey.toString(), "true");  

	        // loop thru control names to get values for session...
	        String[] controlNames = getControlNames();
	        for (int i = 0; i < controlNames.length; i++)
	        {
		    String value1 = pRequest.getParameter(controlNames[i]);
		    if (value1 != null)
		    {
		        // Controls absent from the request, such as unchecked checkboxes, have their
		        // earlier session value cleared.
		        session.setAttribute(sessionAttributes[i], value1);
		    }
		    else
		        session.removeAttribute(sessionAttributes[i]);
	        }

	        //---- now find requested severities and save to the session...
	        Vector vChoices = new Vector();
            
	        for (int index=0; index<m_lSeverities.size(); index++)
	        {
		      SeverityData anSD = (SeverityData) m_lSeverities.get(index);
		      String sParam;
		      sParam = getCtlCBSeverity() + anSD.getValue();
		      // Each severity check box is named prefix plus code, for example the prefix followed
		      // by "25", and a non-null parameter means it was checked.
		      if (pRequest.getParameter(sParam) != null)
                       {
                          vChoices.addElement(anSD.getValue());
                       }

	        }

	        // now parse the vector into a chunk of tokens and save it on
	        // the session.
                String sTokens = BaseCustomization.parseVectorToTokens(vChoices);
                session.setAttribute(sessionAttributes[SESS_SEVERITY_IDX],sTokens);
	    }

            // re-render the page from the session values
	    HttpPortletRendererUtil.sendRedirect(pRequest, pRequest.getRenderContext().getPageURL().replace(' ','+'));
            return;
	}

        //=======================  We are in Edit Mode 
        // call the base class method to deal with things common to all
        // edit portlets.
        updateCustWithCommonCtls(custom, pRequest);

        // set selected targets from the tokens received in the
        // param CTL_TARGET_SHUTTLE_TRAILING
        String value = pRequest.getParameter(getCtlTargetShuttleTrailing());
        if (value != null)
        {
          BaseCustomization.parseTokensToVector(guidVector, value, ";");
          custom.setTargetGuids(guidVector);
        }

        // ---- severities 
        //  have to find the checked ones by iterating over the list. The ctls 
        // have unique names like: <prefix><value>, so we can ask the request 
        // for <prefix><value> and if it returns non-null, it must have been 
        // checked.
        Vector vChoices = new Vector();
        for (int i=0; i<m_lSeverities.size(); i++)
        {
          SeverityData anSD = (SeverityData) m_lSeverities.get(i);
          String sName;
          // This uses the literal "cbSeverity" rather than getCtlCBSeverity(), so the two agree
          // only while that control name is "cbSeverity".
          sName = "cbSeverity" + anSD.getValue();
          String value1 = pRequest.getParameter(sName);
           if (value1 != null)
           {
              vChoices.addElement(anSD.getValue());
            }

        }
        String sTokens = BaseCustomization.parseVectorToTokens(vChoices);
        // A non-null token string is saved even if no box was checked, which replaces the stored
        // selection rather than keeping it.
        if (sTokens != null)
        {
          custom.setSelectedSeverityStr(sTokens);
        }

	//now save customizations
        saveCustomizations(context,session,request,custom);

    // to propogate changes to edit to render...
    if (session != null)
        session.setAttribute(PortletRendererUtil.portletParameter(pRequest, "hasChanged"), new Boolean(true));

    // if completing the configuration, then issue redirect....
      if (sEditFormState.equalsIgnoreCase("OK"))
      {
          // Setting the flag to "false" and clearing the session values makes the next render read
          // the persisted customization again.
          session.setAttribute(sbRenderFromSessKey.toString(), "false");
	  clearSessionAttributes(session, sessionAttributes);
	  String sURL = pRequest.getRenderContext().getBackURL();
	  HttpPortletRendererUtil.sendRedirect(pRequest, pRequest.getRenderContext().getBackURL());
	  return;
      }
      else if (sEditFormState.equalsIgnoreCase("APPLY"))
      {
        session.setAttribute(sbRenderFromSessKey.toString(), "false");
        clearSessionAttributes(session, sessionAttributes);
        HttpPortletRendererUtil.sendRedirect(pRequest, pRequest.getRenderContext().getPageURL().replace(' ','+'));
        return;
      }
    }
    else        
    {
            //========================================= RENDER MODE

      if (session != null)
          renderFromSess = (String) session.getAttribute(sbRenderFromSessKey.toString());
      // Only the exact string "true" switches to session values; null or any other value falls
      // back to the customization.
      if ((renderFromSess != null) && (renderFromSess.equals("true")))
      {
          //------------------------------------------------
          // if we were here from the edit mode, re-render with any changes
          targetType     = (String) session.getAttribute(sessionAttributes[SESS_TARGET_TYPE_CHOICE_IDX]);

          severity         = (String) session.getAttribute(sessionAttributes[SESS_SEVERITY_IDX]);

          targetGuidsNGP = custom.concatTargetGuidsToNGP(
              (String) session.getAttribute(sessionAttributes[SESS_TARGET_SHUTTLE_TRAILING_IDX]),
              context,session,request);

          containerTitle   = (String) session.getAttribute(sessionAttributes[SESS_CONTAINER_TITLE_IDX]);
          allowDrillsInEM  = (String) session.getAttribute(sessionAttributes[SESS_SHOW_LINKS_TO_EM_IDX]);
          showLegend       = (String) session.getAttribute(sessionAttributes[SESS_SHOW_LEGEND_IDX]);
          numVisibleRows       = (String) session.getAttribute(sessionAttributes[SESS_NUM_VISIBLE_ROWS_IDX]);
        }
        else
        {
        //------------------------------------------------
        // if not from edit mode, normal new page display,
        // get current persisted values from the customization
        targetType = custom.getInternalTargetType();
        // With no stored target type, "oracle_database" is used and saved at once, so later
        // renders find it persisted.
        if ( (targetType==null) || (targetType.length()==0) )
        {
            targetType = "oracle_database";
            custom.setInternalTargetType(targetType);
            saveCustomizations(context,session,request,custom);

        }
        severity= custom.getSelectedSeverityStr();

        targetGuidsNGP = custom.getTargetGuids(context,session,request);
        containerTitle = custom.getPortletTitle();

        allowDrillsInEM = custom.getAllowDrillsIntoEM();

        showLegend = custom.getShowLegend();
        numVisibleRows  =   custom.getNumVisibleRows();
      }

    }
    setSelectedTargetTypeValue(targetType);
    // group target types passed to the target type lookup
    HashMap skipTypes = new HashMap();
    // These group types are passed as the skip map to the target type lookup.
    skipTypes.put("host_group", "host_group");
    skipTypes.put("oracle_database_group", "oracle_database_group");

    AlertsCustomization.getTargetTypes(context,session,request,skipTypes,getTargetTypeValues(),getTargetTypeStrings());

    loadNGPTargetLists(AlertsCustomization.getAllTargetsAndGuids(targetType,context,session,request),targetGuidsNGP);


    //init check box states according to persisted values

    //if show links checked, else set null
      if ((allowDrillsInEM != null) && (allowDrillsInEM.equals("true")))
        setAllowEMDrills(true);
      else setAllowEMDrills(false);   // check box

      //if show legend checked, else set null
      if ((showLegend != null) && (showLegend.equals("true")))
        setShowLegend(true);
      else setShowLegend(false);   // check box

      //severities
      Vector vChoices = new Vector();
      // tokenize what we got from custom param back into vector to 
      // figure out what's checked
      BaseCustomization.parseTokensToVector(vChoices, severity);
      // A code is checked only if it matches a token exactly as a string, so "025" would not match
      // "25".
      if (vChoices.size() > 0)
      {
        for (int index=0; index<m_lSeverities.size(); index++)
        {
          SeverityData anSD = (SeverityData) m_lSeverities.get(index);
          for (int index2=0; index2<vChoices.size(); index2++)
          {
            if (anSD.getValue().equals(vChoices.elementAt(index2)))
            {
              anSD.setState(true);
            }
          }
        }
      }

    setContainerTitle(containerTitle);
    setNumVisibleRows(numVisibleRows);
  }

  // severity labels and icons
  private void initSeverities(HttpServletRequest request)
  {      
      String actionParam = URLUtil.getLink(request);
      // The order of these calls sets the order of m_lSeverities, which is the order the check
      // boxes are listed in.
      addSeverity(request, 25, actionParam);
      addSeverity(request, 20, actionParam);
      addSeverity(request, 225, actionParam);
      addSeverity(request, 125, actionParam);
      addSeverity(request, 325, actionParam);

  }
  private void addSeverity(HttpServletRequest request, int iSev, String link)
  {
      SeverityData aSev = new SeverityData();
      String sDispName;

      // the codes 225, 125 and 325 are shown with availability labels
      if (iSev == 225)
      {
          // Codes 225, 125 and 325 take availability labels 5, 4 and 2 instead of a severity
          // label; the icon still comes from the code itself.
          sDispName = MetricUtil.getAvailabilityLabel(request, 5);
      }
      else if (iSev == 125)
      {
          sDispName = MetricUtil.getAvailabilityLabel(request, 4);
      }
      else if (iSev == 325)
      {
          sDispName = MetricUtil.getAvailabilityLabel(request, 2);
      }
      else
      {
          sDispName = MetricUtil.getSeverityLabel(request, iSev);          
      }         

      aSev.setDisplayName(sDispName);
      aSev.setImage(ImageFilenames.getFilePath(MetricUtil.getSeverityIconSource(iSev), link, ""));
      // The value is the decimal code as a string, for example "225", and both form parameter
      // names and stored tokens are built from it.
      aSev.setValue(String.valueOf(iSev));
      aSev.setState(false);
      m_lSeverities.add(aSev);
  }

  public ArrayList getSeverities()
  {
    return m_lSeverities;
  }
}
