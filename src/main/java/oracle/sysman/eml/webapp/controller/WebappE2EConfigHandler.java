/*
 * Prepares the end-to-end configuration page. After a view-privilege check, it sets a help topic
 * keyed by the page file name plus the compType query parameter. It then puts a WebappE2EConfig
 * built for the current webapp on the request as "e2eConfig".
 */
package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.eml.webapp.WebappUserPriv;
import oracle.sysman.eml.webapp.data.Webapp;
import oracle.sysman.eml.webapp.data.WebappE2EConfig;

import org.apache.log4j.Category;

public class WebappE2EConfigHandler extends PageHandler implements WebappConstants
{
  private static final Category s_log = Category.getInstance(WebappComponentAvailHandler.class);
  
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
      return ( super.handleEvent( pageInfo ) );
  }
  
  protected PageForward validate(PageInfo pageInfo) throws IOException, ServletException
  {
    return super.validate( pageInfo );
  }
  
  public final PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
  {
    // The webapp is resolved before the privilege check, so this lookup runs even for users who
    // are then sent to the error page.
    Webapp webapp = Webapp.getWebapp( pageInfo );    
   
    if( !WebappUserPriv.hasViewTargetPriv( pageInfo ))
      return ( new PageForward( "error" ));
    
    Map qryParams = pageInfo.getQueryParams(); 
    String compType = ( String ) qryParams.get( "compType" );
    // When compType is absent, the topic is the file name followed by the text "null", because
    // string concatenation renders a null reference that way.
    WebappHelpTopics.setHelpTopic( pageInfo, pageInfo.getFileName() + compType);
           
    HttpServletRequest request = pageInfo.getServletRequest();    
    request.setAttribute( "e2eConfig" , new WebappE2EConfig( pageInfo, webapp ));
        
    return ( super.prepareData( pageInfo ));
  }  
  
}
