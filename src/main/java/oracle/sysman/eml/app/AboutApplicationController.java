package oracle.sysman.eml.app;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.VersionUtil;

/**
 * The about page: the application's name, as the about link gives it for the console mode, and
 * the console's version.
 */
public class AboutApplicationController extends PageHandler
{
  protected String getPageHeader(PageInfo pageInfo)
  {
    Link about = LinkUtil.getAboutApplication(pageInfo.getServletContext(), pageInfo.getServletRequest());
    return about.getText();
  }

  protected PageForward prepareData(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("header", getPageHeader(pageInfo));
    request.setAttribute("version", VersionUtil.getVersion("oracle.sysman.eml.app"));
    return super.prepareData(pageInfo);
  }
}
