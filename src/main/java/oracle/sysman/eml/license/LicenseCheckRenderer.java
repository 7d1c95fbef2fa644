package oracle.sysman.eml.license;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.BaseRenderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.sysman.emSDK.license.LicenseManager;
import oracle.sysman.emSDK.license.LicenseUtil;

import org.apache.log4j.Category;

/**
 * A renderer that checks the license conditions of the destination of its
 * first child and clears that destination when it is not licensed.
 */
public class LicenseCheckRenderer extends BaseRenderer
{

  static Class licenseCheckRendererClass;

  /**
   * The class is looked up by name on first use and cached in the static field.
   */
  static Category s_log = Category.getInstance(licenseCheckRendererClass == null ? (licenseCheckRendererClass = classForName("oracle.sysman.eml.license.LicenseCheckRenderer")) : licenseCheckRendererClass);

  /**
   * The method invoked for the  JSP's rendering, it checks 
   * if the jsp pages are licensed or not
   * 
   * @param context cabo Rendering context using which one can get request, response etc
   * @param node UINode of UIItem tag that refers this RenderContext
   */
  protected void renderContent(RenderingContext context, UINode node) throws IOException
  {
    HttpServletRequest request = null;

    if ( context instanceof BajaRenderingContext )
      request = BajaRenderingContext.getBajaContext(context).getServletRequest();
    else
      request = (HttpServletRequest ) ServletRenderingContext.getServletRequest(context);

    // If the setup, type map or pack definition data is missing, licensing counts as not set up
    // and the content renders unchanged.
    LicenseManager manager = LicenseManager.getInstance(request.getSession().getServletContext());
    if (manager!=null && (manager.getLicenseSetupDetails(request) == null ||
        manager.getTypeMapDetailsMap(request) == null ||
        manager.getPackDefinitions(request) == null ))
    {
       super.renderContent(context, node); // if there is no licensing setup page rendered.
       return;
    }
    // With all packs licensed no per-destination check is needed.
    if ((manager != null) &&  manager.hasAllPacks(request))
    {
      super.renderContent(context, node);
      return ;
    }

    // Only the first child's destination is checked, and that child must be a BaseMutableUINode or
    // the cast fails.
    BaseMutableUINode childNode = (BaseMutableUINode) node.getIndexedChild(context, 0); 
    Object destAttribute = childNode.getAttributeValue(UIConstants.DESTINATION_ATTR);
    // DestBoundValue must be tested before BoundValue because it also implements BoundValue;
    // otherwise an already wrapped value would be wrapped again on each render.
    if (destAttribute instanceof String)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("child dest is a STRING : " + (String) destAttribute);

      Vector objNotLicensed= new Vector();
      if (! LicenseUtil.isLicensed( context, (String)destAttribute, objNotLicensed))        
      {
        // Clearing the destination leaves the child rendered without a link.
        childNode.setAttributeValue(UIConstants.DESTINATION_ATTR, null);
      }
    }
    else if (destAttribute instanceof DestBoundValue)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("child dest is a DestBoundValue : " + destAttribute);
      super.renderContent(context, node);
      return;
    }
    else if (destAttribute instanceof BoundValue)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("child dest is a BoundValue : " + destAttribute);
      // A bound destination is only known at render time, so it is wrapped to run the license
      // check when it resolves.
      DestBoundValue destBoundValue = new DestBoundValue(destAttribute);
      childNode.setAttributeValue(UIConstants.DESTINATION_ATTR, destBoundValue);
    }
    super.renderContent(context, node);
  }

//------------------------------------------------------------------------------
// Classloading
//------------------------------------------------------------------------------

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class is raised as an Error, which fails static initialization.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

/**
 * Wraps a bound destination and resolves it only when it is licensed;
 * otherwise it resolves to null.
 */

  public class DestBoundValue
      implements BoundValue
  {
    Object oldObject = null;
    public DestBoundValue( )
    {
    }

    /**
     * oldDest must be a BoundValue that resolves to a String, since getValue casts it to both.
     */
    public DestBoundValue(Object oldDest)
    {
      oldObject = oldDest;
    }

    /**
     * When licensed, the wrapped value is resolved twice (three times with debug on), so it should
     * give the same result on each call. Returns null when unlicensed.
     */
    public Object getValue(RenderingContext renderContext)
    {
      Vector failedPacks= new Vector();
      if (s_log.isDebugEnabled())
        s_log.debug("DestBoundValue ... " + (String) ((BoundValue)oldObject).getValue(renderContext));
      if (!LicenseUtil.isLicensed(renderContext,(String) ((BoundValue)oldObject).getValue(renderContext),failedPacks))        
      {
        if (s_log.isDebugEnabled())
          s_log.debug("DestBoundValue ... not licensed");
        return null;
      }
      else
      {
        if (s_log.isDebugEnabled())
          s_log.debug("DestBoundValue ... licensed");
        return ((BoundValue)oldObject).getValue(renderContext);
      }
    }
  }
}
