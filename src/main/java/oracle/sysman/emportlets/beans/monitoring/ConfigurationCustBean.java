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
import oracle.sysman.resources.emportlets.PortletMsg;

/**
 * Customization Bean for ConfigurationPortlet
 */


public class ConfigurationCustBean extends BaseCustBean
{
     
	/**
	 * The order must match the SESS_*_IDX constants below; instance initializers run after
	 * super(), so these getters see a fully built base object.
	 */
	private final String[] m_controlNames = 
		{
			getCtlTargetShuttleTrailing(),
			getCtlContainerTitle(),
			getCtlNumVisibleRows()
		};

 
    public String  [] getControlNames(){ return m_controlNames; }



	// Session attribute index in this array
	private static int SESS_TARGET_SHUTTLE_TRAILING_IDX = 0;
	private static int SESS_CONTAINER_TITLE_IDX 		= 1;
	private static int SESS_NUM_VISIBLE_ROWS_IDX		= 2;

    
	
    /**
     * Static method to clear those session attributes used by
     * this portlet.
     *
     * @param session
     */
    public static void clearSessionAttributes( HttpSession session ,   PortletReference ref )
    {
           // A throwaway instance is used only to get the session attribute names for this portlet
           // reference.
           ConfigurationCustBean bean = new ConfigurationCustBean();

		   String[] targs = bean.getSessionAttributeNames(ref);
		   BaseCustBean.clearSessionAttributes(session, targs);
     }


    /**
     * Create an empty customization bean.
     */
    protected ConfigurationCustBean()
    {
        super();
    }//end constructor



    /**
     *
     * Create this customization bean from the edit data of the portlet.
     * 
     * If a button was pressed, the submitted targets are stored and the
     * customization saved; otherwise the bean is filled from the stored
     * customization.
     *
     *
     * @param app     - ServletContext
     * @param session - HttpSession
     * @param request - HttpServletRequest  the current request
     * @param pageContext - PageContext
     * 
     * @exception java.io.IOException
     * @exception AccessControlException
     *
     */  
    public ConfigurationCustBean( ServletContext app,
                       HttpSession session,
					   HttpServletRequest request,
					   PageContext pageContext )
       throws IOException, AccessControlException
    {
        super( app, session, request, pageContext );

        
		PortletRenderRequest rreq = (PortletRenderRequest) request.getAttribute( "oracle.portal.PortletRenderRequest" );

		PortletUtil.getBundle( PortletMsg.class.getName(), request );


        // Find out context of our request instance.
        String btnCtx = PortletRendererUtil.getEditFormParameter(rreq);

        PortletReference ref = rreq.getPortletReference();

        // Which button was pressed, if any
        String btnName = request.getParameter( btnCtx );

        // Get the general customization
        ConfigurationCustomization cust = null;

        try {
            cust =
                (ConfigurationCustomization ) PortletRendererUtil.getEditData(rreq);
        }
        catch ( Exception e )
        {
            // nothing to do,  just let the returned customization be null
        }

        // Missing or unreadable edit data yields a default customization, so the code below never
        // sees null.
        if ( cust == null )
            cust = new ConfigurationCustomization();

        String  targetType			= "host";
        String  numRows			= null;
        String  containerTitle		= null;
        Vector selTargets;
        selTargets = new Vector();
        ArrayList tmpTargets;
        tmpTargets = null;

        // Return value is ignored; the call is kept only for whatever it does to this bean.
        getSessionAttributeNames(ref);

        // returned from JSP
        if ( btnName != null )
        {
            updateCustWithCommonCtls( cust, rreq );

            String trailing = rreq.getParameter(
                          getCtlTargetShuttleTrailing());

            // The trailing shuttle list is a ";"-separated string; when it is absent, the stored
            // selection stays as it was.
            if ( trailing != null )
            {
                int selectedIdx = 0;
                BaseCustomization.parseTokensToVector( selTargets , trailing, ";" );
                cust.setSelectedTargets(selTargets );
            }
	
		
			// The customization is saved before either redirect, so both OK and APPLY persist the
			// change.
			saveCustomizations(app,session, request, cust);		// session
            if ( btnName.equalsIgnoreCase("OK"))
            {

				String strRedirectURL = rreq.getRenderContext().getBackURL();
				HttpPortletRendererUtil.sendRedirect( rreq, strRedirectURL );
				return;
            }
            else if ( btnName.equalsIgnoreCase("APPLY"))
            {
				// Spaces in the page URL are replaced with '+' before the redirect.
				HttpPortletRendererUtil.sendRedirect(rreq, rreq.getRenderContext().getPageURL().replace(' ', '+'));
				return;
            }
        }
        else
        {
			///////////////////////// DEFAULTS CONFIGURATION//////////////////////////////////
			targetType = cust.getInternalTargetType();
			selTargets = cust.getSelectedTargets();
			tmpTargets = cust.getAllTargetsAndGuids(targetType, app, session, request);

			containerTitle = cust.getPortletTitle(); 
			numRows = cust.getNumVisibleRows();

        }
			// Reached on button paths other than OK or APPLY, with tmpTargets null and title and
			// rows null, so the lists are loaded from the submitted selection only.
			loadTargetLists(tmpTargets, selTargets, "" );
			setContainerTitle(containerTitle);
			setNumVisibleRows(numRows);

    }//end constructor




}//end class
