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

/**
 * The customization UI for the downtime details portlet. Renders the structure for the "Customize This Item" page 
 *
 * 
 */
public class DownDetailsCustBean extends BaseCustBean {
    // an array of the names of elements on this UI fragment that will want to set 
    // information into the Session object, which we can then get from the customization object.

    private final String[] m_controlNames = {
                    getCtlTargetChoice(),
                    getCtlTimeFrameChoice(),
                    getCtlContainerTitle(),
                    getCtlCBShowLegend()
    };


    private static int SESS_TARGET_CHOICE_IDX   = 0;
    private static int SESS_TIME_FRAME_CHOICE_IDX = 1;
    private static int SESS_CONTAINER_TITLE_IDX   = 2;
    private static int SESS_SHOW_LEGEND_IDX       = 3;

    public String[] getControlNames() {
        return m_controlNames;
    }

    public static void clearSessionAttributes(HttpSession session, PortletReference portletRef) {
        DownDetailsCustBean dummy = new DownDetailsCustBean();
        String[] all = dummy.getSessionAttributeNames(portletRef);
        BaseCustBean.clearSessionAttributes(session, all);
    }

    protected DownDetailsCustBean() {
    }

    public DownDetailsCustBean(ServletContext app, HttpSession session, 
                               HttpServletRequest request, PageContext pageCtx) 
        throws IOException, AccessControlException {
        super(app, session, request, pageCtx);

        PortletRenderRequest renderReq = (PortletRenderRequest)request.getAttribute("oracle.portal.PortletRenderRequest");
        PortletUtil.getBundle(oracle.sysman.resources.emportlets.PortletMsg.class.getName(), 
                              request);

        // Check the _FORM parameter. If it's set, then we came to this page as a result
        // of a user clicking a button on the page. We don't want to initialize our state
        // so that we override what the user has just changed on the edit page.
        String sessionParm = PortletRendererUtil.getEditFormParameter(renderReq);
        String btnPressed = request.getParameter(sessionParm);
        DownDetailsCustomization custObj = null;
        try { custObj = (DownDetailsCustomization)PortletRendererUtil.getEditData(renderReq);
        } catch(Exception e) {}
        if (custObj==null)
          custObj = new DownDetailsCustomization();

        String localSelectedTarget = null;
        String selectedTimeframe = null;
        ArrayList downDetailsTargetList = null;
        String containerTitle   = null;
        String showLegend       = null;

        String TargetNameGuidList="NAME_GUID_PAIR_KEY";
        if (btnPressed != null) {
            // sync with the base class UI controls
            updateCustWithCommonCtls(custObj, renderReq);

            // 1. Get all form values for the controls on this customize page
            //    and save all their values to the Customization object
            //
            // - TARGET CHOICE
            String strTID = renderReq.getParameter(getCtlTargetChoice());
            if (strTID != null) {
                // resolve the selected guid to the composite target name and type
                custObj.setCompositeGuidTypeTarget(strTID, app, session, request);
            }

            saveCustomizations(app, session, request, custObj);

            if (session != null) {
                session.setAttribute(PortletRendererUtil.portletParameter(renderReq,
                                                                          "hasChanged"),
                                     new Boolean(true));
            }
            if (btnPressed.equalsIgnoreCase("OK")) {
                // send the user back to the page given by the back URL
                String backURL = renderReq.getRenderContext().getBackURL();
                HttpPortletRendererUtil.sendRedirect(renderReq,
                                                     renderReq.getRenderContext().getBackURL());
                return;
            } else if (btnPressed.equalsIgnoreCase("APPLY")) {
                // reload the current page
                String normModeURL = renderReq.getRenderContext().getPageURL();  
                HttpPortletRendererUtil.sendRedirect(renderReq,
                                                     normModeURL.replace(' ', 
                                                                         '+'));
                return;
            }
            downDetailsTargetList = 
                DownDetailsCustomization.getAllCompositeTargets(app, session, 
                                                                 request);
        } else // first display: take the values from the stored customization
        {
            localSelectedTarget = custObj.getTargetGuid();
            downDetailsTargetList = 
                DownDetailsCustomization.getAllCompositeTargets(app, session, 
                                                                 request);

            selectedTimeframe               = custObj.getSelectedTimeframePageType();
            containerTitle                  = custObj.getPortletTitle();
            showLegend = custObj.getShowLegend();
        }

        // add all available targets to the target choice
        for (int i = 0; i < downDetailsTargetList.size(); i++) {
            this.addTrailingTarget((NameGuidPair)downDetailsTargetList.get(i));
        }
        setSelectedTargetValue(localSelectedTarget);
        setSelectedTimeframeValue(selectedTimeframe);
        setContainerTitle(containerTitle);
        if (showLegend != null && showLegend.equals("true"))
            setShowLegend(true);
        else
            setShowLegend(false);

    }


    public String getSelectedTargetValue() {
        return m_strSelectedTargetValue;
    }

    public void setSelectedTargetValue(String strSelectedTargetValue1) {
        m_strSelectedTargetValue = strSelectedTargetValue1;
    }

    private String m_strSelectedTargetValue = null;
}
