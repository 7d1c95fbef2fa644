/*
 * Sends the browser to the progress page for a ProcessBean, either as a PageForward or as a
 * redirect EventResult. Both use the URL that ProcessBean.storeData computed. It also recovers the
 * bean from the pending inter-page message on a request.
 */
package oracle.sysman.emSDK.page.prog;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;

public class ProgressPageUtils
{
    public ProgressPageUtils()
    {
    }

    public static PageForward getPageForwardForProgressPage(HttpServletRequest request,
                                                            ProcessBean bean)
    {
        // getAppendedURL is null until storeData has been called on this bean, so storeData must
        // come first.
        String url = bean.getAppendedURL();

        return new PageForward(url, true);
    }

    public static EventResult getEventResultForProgressPage(HttpServletRequest request,
                                                            ProcessBean bean)
    {
        Page page = RedirectUtils.getRedirectPage(bean.getAppendedURL());

        return new EventResult(page);
    }

    public static ProcessBean getProcessBean(HttpServletRequest request)
    {
        Object ob = MessageManager.peekMessage(request).getBody();

        // A message body that is not a ProcessBean, including a null body, gives null instead of a
        // ClassCastException.
        if (ob instanceof ProcessBean)
        {
            return (ProcessBean) ob;
        }
        else
        {
            return null;
        }
    }
}
