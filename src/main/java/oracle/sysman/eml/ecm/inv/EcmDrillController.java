/*
 * Serves the inventory drill-down page by reading the "target" and "type" request parameters into
 * an EcmInvBean. prepareData registers only the "default" category and stores the resulting
 * inventory table in the request. getPageHeader builds a separate bean with the HW, OS, DB, IAS
 * and OCS categories and uses it only to compute the page title.
 */
package oracle.sysman.eml.ecm.inv;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.util.Trace;

// Referenced classes of package oracle.sysman.eml.ecm.inv:
//            EcmInvBean

public class EcmDrillController extends PageHandler
{

    public EcmDrillController()
    {
    }

    protected PageForward prepareData(PageInfo pageinfo)
        throws ServletException, IOException
    {
        HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
        pageinfo.getProperties();
        // Either parameter may be absent, in which case null is passed on to the bean.
        String target = httpservletrequest.getParameter("target");
        String type = httpservletrequest.getParameter("type");
        EcmInvBean ecminvbean = new EcmInvBean();
        ecminvbean.setTargetName(target);
        ecminvbean.setTargetType(type);
        ecminvbean.register("default");
        // The table is built from the target, type and registration set just above and stored
        // under "EcmInv".
        httpservletrequest.setAttribute("EcmInv", ecminvbean.createInventoryTable(pageinfo));
        try
        {
            OnlineHelp.setJSPHelpTopic(pageinfo);
        }
        catch(HelpNoTopicFoundException helpnotopicfoundexception)
        {
            // A missing help topic is traced and ignored, so preparation still reaches the
            // superclass call.
            Trace.displayException(helpnotopicfoundexception);
        }
        return super.prepareData(pageinfo);
    }

    public String getPageHeader(PageInfo pageinfo)
    {
        HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
        pageinfo.getProperties();
        String target = httpservletrequest.getParameter("target");
        String type = httpservletrequest.getParameter("type");
        EcmInvBean ecminvbean = new EcmInvBean();
        ecminvbean.setTargetName(target);
        ecminvbean.setTargetType(type);
        ecminvbean.register("HW");
        ecminvbean.register("OS");
        // DB alone is registered with the extra true flag.
        ecminvbean.register("DB", true);
        ecminvbean.register("IAS");
        ecminvbean.register("OCS");
        // Whatever getPageTitle returns is passed back, null included.
        String pageTitle = ecminvbean.getPageTitle(pageinfo);
        if(pageTitle != null)
            return pageTitle;
        else
            return null;
    }
}
