package oracle.sysman.eml.config;

import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * This class is responsible for showing the pages related to
 * target configuration.
 */
public class TargetConfigController extends PageHandler
{
  private static final Category m_log = 
    Category.getInstance(TargetConfigController.class);
  
    public TargetConfigController()
  {
    super();
  }

  /**
   * @param event the event dispatched to this page controller
   */
  protected PageForward handleEvent(PageInfo event)
  	             throws ServletException, IOException
  {
    // This page adds no event handling of its own.
    return super.handleEvent(event);
  }

  /**
   * Called by the page handler framework so that this page controller
   * can add stuff to the model.
   * @param data the data to render this page.
   */
  protected PageForward prepareData(PageInfo data)
  	             throws ServletException, IOException
  {
    HttpServletRequest request = data.getServletRequest();
      // The help topic is set before super.prepareData, which has to stay the last call.
      Help.setHelpTopic(request, "oem_admin_task_add_host");
    return super.prepareData(data);  // must be the last statement in this method
  }
  
  /**
   * Returns the localized page header text.
   */
  protected String getPageHeader(PageInfo data)
  {
    HttpServletRequest request =  data.getServletRequest();
    // The bundle is chosen for the locale of this request.
    ResourceBundle sdkRb = NLSUtil.getBundle
      (oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);
    
    // The header always shows the SDK "INFORMATION" text, whatever the target.
    return sdkRb.getString("INFORMATION");
  }
  
	/**
	 * @return the navigator sequence to render to get to this page which
	 * consists of an array of Link objects that represent each link. Implementors can
	 * override this method to specify a custom navigator sequence (for example,
	 * to show parent pages) but the last link in the sequence should
	 * be the settings node.
	*/
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Link[] superNav = null;

    Vector nav = new Vector();
    if (superNav == null || superNav.length == 0)
    {
      // The default path is root, then targets, then pref, with the settings node last as the
      // contract requires.
      nav.addElement(new SelectionLink("/"));
      nav.addElement(new SelectionLink("targets"));
      nav.addElement(new SelectionLink("pref"));
    }
    else // superNav is set, use the custom sequence
    {
      for (int i=0; i<superNav.length; i++)
      {
        nav.addElement(superNav[i]);
      }
    }
    
    // The array is sized to the vector so copyInto fills it exactly.
    Link[] links = new Link[nav.size()];
    nav.copyInto(links);
    return links;
  }
}
