/*
 * Supplies the target-configuration framework with the add, modify and delete page URLs for host
 * targets. Each URL is made of the request's context path, servlet path, "/" and a relative page
 * path. The caller's params are appended through URLUtil.getURL with no anchor and with ampersands
 * escaped. The constructors pass their flags and result setting unchanged to TargetConfigHandler.
 */
package oracle.sysman.eml.config;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * This class configures HostTargetConfigs.
 */
public class HostTargetConfigHandler extends TargetConfigHandler
{
  /** relative servlet path to the "Modify target settings" page. */
    private static String CONFIG_PAGE = "admin/rep/emdConfig/targetConfig";
  /** relative servlet path to the "Delete target" page. */
    private static String DELETE_PAGE = "admin/rep/emdConfig/targetDelete";

  /**
   * Constructor
   * @param showResultMessage Indicates if the incoming result parameter should be used
   * to display a message after a delete or modify.
   */
  public HostTargetConfigHandler(boolean showResultMessage)
  {
    super(showResultMessage);
  }
  
  public HostTargetConfigHandler(String showResult) {
  	super(showResult);
  } 
  
  /**
   * Flags are forwarded unchanged; the base class decides how they gate each action.
   */
  public HostTargetConfigHandler(boolean isAddEnabled, boolean isDeleteEnabled,
                 boolean isModifyEnabled, boolean showResultMessage) {
  	super(isAddEnabled, isDeleteEnabled, isModifyEnabled, showResultMessage);
  } 
    public HostTargetConfigHandler(boolean isAddEnabled, boolean isDeleteEnabled,
                 boolean isModifyEnabled, boolean showResultMessage, String showResult) {
  	super(isAddEnabled, isDeleteEnabled, isModifyEnabled, showResultMessage, showResult);
  } 


  /**
   * {@inheritDoc}
   */
  public String getAddURL(ServletContext context, ServletRequest request, Map params)
  {
    // The cast requires an HTTP request; any other ServletRequest throws ClassCastException.
    HttpServletRequest httpReq = (HttpServletRequest)request;
    // With context "/em" and servlet "/console", the base is
    // "/em/console/admin/rep/emdConfig/addHostInstruction". This page path is inline, unlike
    // CONFIG_PAGE and DELETE_PAGE.
    return URLUtil.getURL(httpReq.getContextPath() + httpReq.getServletPath() + 
                          "/" + "admin/rep/emdConfig/addHostInstruction",
                          params,
                          null, // anchor
                          true); // escapeAmp
  }
  
  /**
   * {@inheritDoc}
   */
  public String getModifyURL(ServletContext context, ServletRequest request, Map params)
  {
    HttpServletRequest httpReq = (HttpServletRequest)request;
    // Same construction as getAddURL, ending in CONFIG_PAGE.
    return URLUtil.getURL(httpReq.getContextPath() + httpReq.getServletPath() + 
                          "/" + CONFIG_PAGE,
                          params,
                          null, // anchor
                          true); // escapeAmp
  }
  
  /**
   * {@inheritDoc}
   */
  public String getDeleteURL(ServletContext context, ServletRequest request, Map params)
  {
    HttpServletRequest httpReq = (HttpServletRequest)request;
    // Same construction, ending in DELETE_PAGE.
    return URLUtil.getURL(httpReq.getContextPath() + httpReq.getServletPath() + 
                          "/" + DELETE_PAGE,
                          params,
                          null, // anchor
                          true); // escapeAmp
  }
}
