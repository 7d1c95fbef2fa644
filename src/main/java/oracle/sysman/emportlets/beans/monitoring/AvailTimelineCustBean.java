package oracle.sysman.emportlets.beans.monitoring;

import java.io.IOException;
import java.util.ArrayList;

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
import oracle.sysman.emportlets.beans.util.dataSource.NameGuidPair;

// portlet customization backing bean class

public class AvailTimelineCustBean extends BaseCustBean
{
  //-------------------------------------------------------------------
  /**
   *  @return  The array of all of the control names the containing pages must support
   */

  public String[] getControlNames()
  {
    return m_controlNames;
	}

  /**
   * Field initializer runs after the superclass constructor, so these getters are called on a
   * constructed base; order here is the control order pages must support.
   */
  private final String m_controlNames[] =
  {
    getCtlTargetChoice(),
    getCtlTimeFrameChoice(),
    getCtlContainerTitle(),
    getCtlCBCompositeOnly(),
    getCtlCBShowLegend()
  };

  // Session index of each variable
  //	(makes it easier to insert new session variables if they're added at the end)

  private static int SESS_TARGET_CHOICE_IDX = 0;
  private static int SESS_TIME_FRAME_CHOICE_IDX = 1;
  private static int SESS_CONTAINER_TITLE_IDX = 2;
  private static int SESS_ONLY_COMPOSITES_IDX = 3;
  private static int SESS_SHOW_LEGEND_IDX = 4;

  private String m_strSelectedTargetValue = null;
  private boolean m_bShowCompositeOnly = false;

  // Cached class of the portlet message bundle
  static Class portletMsgClass;

  /**
   * Used only to obtain session attribute names without a request context.
   */
  protected AvailTimelineCustBean()
  {
  }

  //-------------------------------------------------------------------
  /**
   *  Custom create method for portlet customization beans
   *
   *  @param contect  request context
   *  @param session  session scope instance
   *  @param request  HttpServletRequest instance
   *  @param pageCtxt page context
   */

  public AvailTimelineCustBean
    (
    ServletContext contect,
    HttpSession session,
    HttpServletRequest request,
    PageContext pageCtxt
    )
    throws IOException, AccessControlException
  {
    super(contect, session, request, pageCtxt);

    PortletRenderRequest rreq = (PortletRenderRequest) request.getAttribute("oracle.portal.PortletRenderRequest");

    // The message class is loaded once and cached in a static field; a missing class surfaces as
    // NoClassDefFoundError from loadClass.
    PortletUtil.getBundle(((portletMsgClass != null) ? portletMsgClass : (portletMsgClass = (loadClass( "oracle.sysman.resources.emportlets.PortletMsg")))).getName(), request);      
    PortletReference portletRef = rreq.getPortletReference();

    String editForm = request.getParameter(PortletRendererUtil.getEditFormParameter(rreq));

    // Get the EditData customization object, or null if we're just coming to this portlet for the first time

    AvailTimelineCustomization custObj = null;

    // Any failure fetching or casting the edit data is swallowed, so a stored object of another
    // type falls back to a fresh customization below.
    try
    {
      Object pObj = PortletRendererUtil.getEditData(rreq);  
      custObj = (AvailTimelineCustomization) pObj;
    }
    catch (Exception e)
    {
    }

    if (custObj == null)  // First time we get here?
    {
      custObj = new AvailTimelineCustomization();
    }
    // Initialize our member variables to defaults - they'll be reset from the customization object below

    String targetChoice = null;
    String strEventTimeFrame = null;
    ArrayList compositeTargets = null;
    String strContainerTitle = null;
    String	  strShowCompositeOnly      = null;
    String	  strShowLegend = null;	

    getSessionAttributeNames(portletRef);

    // A non-null edit-form parameter means the form was submitted; otherwise the page is rendered
    // from the stored customization.
    if (editForm != null)    // Did user click OK or Apply?
    {
      // make sure property page changes will be persisted
      updateCustWithCommonCtls(custObj, rreq);	  

      targetChoice = rreq.getParameter(getCtlTargetChoice());

      // With no target parameter the previously stored target is left unchanged.
      if (targetChoice != null)
		    custObj.setCompositeGuidTypeTarget(targetChoice, contect, session, request);

		  // checkbox
      strShowCompositeOnly = rreq.getParameter(getCtlCBCompositeOnly());
      // An unchecked HTML checkbox sends no parameter at all, so absence means 0 and any present
      // value means 1.
      if (strShowCompositeOnly == null)
		  { 
        custObj.setCompositeOnly(0);
  		}
      else
      {
        custObj.setCompositeOnly(1);
      }

      // Save the changes
      saveCustomizations(contect, session, request, custObj);

      // Set a session variable (using the global portletParameter()) to flag the change
      
      if (session != null)
      {
			  // The flag is keyed through portletParameter so it is scoped to this portlet
			  // instance rather than shared across the session.
			  session.setAttribute(PortletRendererUtil.portletParameter(rreq, "hasChanged" ), new Boolean(true));
      }

			// Comparison ignores case; a value other than OK or APPLY falls through and renders
			// the edit page again.
			if (editForm.equalsIgnoreCase("OK"))
      {
        HttpPortletRendererUtil.sendRedirect(rreq, rreq.getRenderContext().getBackURL());
        return;
      }          
			else if (editForm.equalsIgnoreCase("APPLY"))
      {
        String pageURL = rreq.getRenderContext().getPageURL();
        // Spaces are replaced with '+' so the redirect target stays a valid query string, e.g. "a
        // b" becomes "a+b".
        pageURL = pageURL.replace(' ', '+');
        HttpPortletRendererUtil.sendRedirect(rreq, pageURL);
        return;
      }
      compositeTargets = AvailTimelineCustomization.getAllCompositeTargets(contect, session, request);
    }
    else  // not in editForm!
    {
      targetChoice = custObj.getTargetGuid();
      compositeTargets = AvailTimelineCustomization.getAllCompositeTargets(contect, session, request);
      strEventTimeFrame = custObj.getSelectedTimeframePageType(); 				
      strContainerTitle = custObj.getPortletTitle();
      strShowCompositeOnly = custObj.getOnlyCompositesStr();
      strShowLegend = custObj.getShowLegend();
    }  // not ok/apply yet

    // compositeTargets is set in both branches, so an edit submit that neither returns
    // for OK nor APPLY still lists the targets here.
    for (int i = 0; i < compositeTargets.size(); i++)
    {
		  addTrailingTarget((NameGuidPair) compositeTargets.get(i));
    }

    // if show composite only was set...
    if (strShowCompositeOnly != null && strShowCompositeOnly.equals("on"))
		{
      m_bShowCompositeOnly = true;
    }
    else 
		{
      m_bShowCompositeOnly = false;
    }

		// Now we have all of the required data to populate the non-target page elements
		// populate the value that needs to be set as currently selected.
    setSelectedTargetValue(targetChoice);
  
    setSelectedTimeframeValue(strEventTimeFrame);

    // Set the portlet title chosen by the user
    setContainerTitle(strContainerTitle);	

    // Only the exact string "true" enables the legend; null or any other value means false.
    setShowLegend(strShowLegend==null?false:strShowLegend.equals("true")?true:false);

  }// contructor
  // End for customized portlet

  //-------------------------------------------------------------------
  /**
   * Return the boolean of CompositeOnly.
   *
   * @return true if only composite targets are shown
   */

  public boolean getShowCompositeOnly()
  {
    return m_bShowCompositeOnly;
  }

  //-------------------------------------------------------------------
  /**
   * Return selected targets's guid.
   *
   * @return the selected target's guid
   */

  public String getSelectedTargetValue()
  {
    return m_strSelectedTargetValue;
  }

  //-------------------------------------------------------------------
  /**
   * Set selected target's guid.
   *
   * @param value  the selected target's guid
   */

   public void setSelectedTargetValue(String value)
  {
    m_strSelectedTargetValue = value;
  }

  //-------------------------------------------------------------------
  /**
   *  Clears the session attributes used by this customization bean
   *
   *  @param session  session scope instance
   *  @param pref     portlet reference
   */

  public static void clearSessionAttributes(HttpSession session, PortletReference pref)
  {
    // A throwaway instance supplies the attribute names for this portlet reference; no request
    // state is needed for that.
    BaseCustBean.clearSessionAttributes(session, (new AvailTimelineCustBean()).getSessionAttributeNames(pref));

    return;
  }

  //-------------------------------------------------------------------
  /**
   *  Loads a class by name
   *
   *  @param s  fully qualified class name
   */

  static Class loadClass (String s)
  {
    try {
    return Class.forName(s);
    } catch (ClassNotFoundException e) {
      // Rethrown as an Error so callers need not handle a checked exception for a class expected
      // on the classpath.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
// AvailTimelineCustBean
