/*
 * Supplies the add, modify and delete links for website targets, all aimed at the
 * webapp/admin/websiteMain page under the current request's context and servlet path. Each URL
 * carries an event parameter (create, edit or remove) and, when the link properties hold one, the
 * returnUrl. Modify and delete also preselect the named target in the page's website target table.
 */
package oracle.sysman.eml.chronos;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class WebsiteTargetConfigHandler extends TargetConfigHandler
{

  public WebsiteTargetConfigHandler()
  {
    super(false);
  }


  /**
   * linkProperties must not be null, since it is read without a check; for context path /em and
   * servlet path /console the base is /em/console/webapp/admin/websiteMain with event=create.
   */
  public String getAddURL(ServletContext servletContext, ServletRequest servletRequest, Map linkProperties)
  {
    
    HashMap params = new HashMap();
    String returnUrl = (String) linkProperties.get("returnUrl");
    if (returnUrl != null)
    {
      params.put("returnUrl", returnUrl);
    }
    params.put("event", "create");
    HttpServletRequest request = ((HttpServletRequest) servletRequest);
    return URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "webapp/admin/websiteMain" , null, params, true);
  }

  public String getModifyURL(ServletContext servletContext, ServletRequest servletRequest, Map linkProperties)
  {
    
    HashMap params = new HashMap();
    String returnUrl = (String) linkProperties.get("returnUrl");
    if (returnUrl != null)
    {
      params.put("returnUrl", returnUrl);
    }
    // A missing target leaves the table unselected, since fillSelectedTgtParams then adds nothing.
    String tgtName = (String) linkProperties.get("target");

    // preselect the target in the website target table
    fillSelectedTgtParams(params, tgtName);
    params.put("event", "edit");
    
    HttpServletRequest request = ((HttpServletRequest) servletRequest);
    return URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "webapp/admin/websiteMain" , null, params, true);
  }

  public String getDeleteURL(ServletContext servletContext, ServletRequest servletRequest, Map linkProperties)
  {
    
    HashMap params = new HashMap();
    String returnUrl = (String) linkProperties.get("returnUrl");
    if (returnUrl != null)
    {
      params.put("returnUrl", returnUrl);
    }
    
    String tgtName = (String) linkProperties.get("target");

    // preselect the target in the website target table
    fillSelectedTgtParams(params, tgtName);
    params.put("event", "remove");
    HttpServletRequest request = ((HttpServletRequest) servletRequest);
    return URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "webapp/admin/websiteMain" , null, params, true);
  }
  
  /**
   * Describes a one-row table with row 0 selected; for target shop it adds selected=0, length=1
   * and WebsiteTargetNameId:0=shop under the WebsiteTargetTable prefix.
   */
  private void fillSelectedTgtParams(Map params, String tgtName)
  {
	  if(params == null || tgtName == null)
		  return;
	  
      params.put("WebsiteTargetTable:selected", "0");
      params.put("WebsiteTargetTable:length", "1");
      params.put("WebsiteTargetTable:WebsiteTargetNameId:0", tgtName);
  }

}
