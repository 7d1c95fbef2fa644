package oracle.sysman.eml.ecm.track.compare;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.ui.EcmUIConstants;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * This event handler handles comparison
 * of Track Snapshot file with target in EM.
 */
public class FileComparisonEventHandler
{

/**
   Event that redirects to the comparison hosts page of the compare wizard
   for comparing the selected file with multiple hosts.
   */

public static EventResult gotoPageForSchedulingFileToHostsComparison(BajaContext bajaContext, Page page, PageEvent event)
	throws Exception
{

	// Any exception below returns an error page pointing at the previous page instead of the
	// redirect.
	EventResult eventResult = null;
	Page returnPage = null;
	
	try
	{
		// To remove the session objects we created for the page during PageFlow before navigating to a different page.
		EcmSessionUtil.removeSessionPages(bajaContext);
    
    //** Get the connection
		OracleConnection connection = TrackUtilities.getConnection(bajaContext);
    SnapshotComparisonPageInfo spi = new SnapshotComparisonPageInfo(connection, bajaContext, page, event);	
    
		String targetName = (String) page.getProperty("target");
		String fileGUID = (String) page.getProperty("snapshotguid");
		String fileName = (String) page.getProperty("importedFilename");
    
		//Need to set this to Maintain session details
		
		CommonUtility.setSessionData(bajaContext, "fileComparisonCase", "true");
		CommonUtility.setSessionData(bajaContext, "firstCompareFile", fileName);
					
    // making 2 maps of properties and events ,and that is returned to Yoda Page Renderer, 
		// which looks for doLoad data Event getXDataEvent.
    HashMap pageProperties = new HashMap();
    
    //Here setting the parames for URL
    
    pageProperties.put("multiSnapshotsComparisonCaseFlag", "true");
  	pageProperties.put("firstCompareTarget", targetName);
  	pageProperties.put("fileGUID", fileGUID);
  	pageProperties.put("firstCompareFile", fileName);

    HashMap eventProperties = new HashMap();

    // The event fired on load of the comparison hosts page to fetch the host list.
    eventProperties.put("event", "getMultiListOfHostTargets");
    			
    String redirectLink = spi.getPagePathWithPagePropertiesAndEvent(bajaContext, "ecm/track/compareWizard/compareWiz_ComparisonHosts", pageProperties, eventProperties);
    returnPage = RedirectUtils.getRedirectPage(redirectLink);

	}
	catch (Exception e)
	{
		ResourceBundle trackMessages = EcmUtil.getTrkMsgBundle(bajaContext.getServletRequest());
		String message = trackMessages.getString("ERROR_SHOWING_COMPARISON_DETAILS");
		String previousPage = EcmSessionUtil.getPreviousPage(bajaContext, page);
		
    return EcmUtil.displayError(message, previousPage, e, bajaContext.getServletRequest());					
	}
	
  eventResult = new UIEventResult(returnPage);
  return eventResult;
		
}

/**
   Event that redirects to the page for selecting the second target to compare
   against the selected file.
   */

public static EventResult goToPageForSelectingHostToBeCompared( BajaContext bajaContext, Page page, PageEvent event) throws Throwable 
{
	
	EventResult eventResult = null;
	Page returnPage = null;

	try {
		// Remove the session objects created for the previous case.
		EcmSessionUtil.removeSessionPages(bajaContext);
		
    //** Get the connection
		OracleConnection connection = TrackUtilities.getConnection(bajaContext);

		// store the current page information into the session for cancel functionality and also maintain back button right one..
        Object [] currentPageInfoForBacKButton = {page.getName(), page.getProperties(), EcmUIConstants.DOLOAD_EVENT};
        // The cancel and back buttons both return to this page, re-entered through its load event.
        CommonUtility.setSessionData(bajaContext, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_CANCEL_BUTTON_DESTINATION_INFO, currentPageInfoForBacKButton);
        CommonUtility.setSessionData(bajaContext, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO, currentPageInfoForBacKButton);
    
    String fileName = (String)page.getProperty("importedFilename");
    String targetName = (String)page.getProperty("target");

	  // Properties that are null are not copied, so the target page sees them unset.
	  if ( targetName != null )
	  {
	    page.setProperty("firstCompareTarget", targetName);
	  }
	  if ( fileName != null )
	  {
    	// The GUID is copied only when a file name is present.
    	String fileGUID = (String)page.getProperty("snapshotguid");
    	page.setProperty("firstCompareFile", fileName);
  
  		page.setProperty("fguid", fileGUID);
  	}

    SnapshotComparisonPageInfo spi = new SnapshotComparisonPageInfo(connection, bajaContext, page, event);	

	  HashMap eventProperties = new HashMap();
    eventProperties.put("event", "getListOfHostTargets");

	  // Null page properties: only the properties already set on the page are carried over.
	  String redirectLink = spi.getPagePathWithPagePropertiesAndEvent(bajaContext, "ecm/track/compare/compareWizardSelectSecondTarget", null, eventProperties);

	  returnPage = RedirectUtils.getRedirectPage(redirectLink);
	  
	} catch (Exception e) {
		ResourceBundle trackMessages = EcmUtil.getTrkMsgBundle(bajaContext.getServletRequest());
		String message = trackMessages.getString("ERROR_SHOWING_COMPARISON_DETAILS");
		String previousPage = EcmSessionUtil.getPreviousPage(bajaContext, page);
		
   	return EcmUtil.displayError(message, previousPage, e, bajaContext.getServletRequest());					
	}

  eventResult = new UIEventResult(returnPage);
  return eventResult;

}

/**
   Event that redirects to the page for selecting the second file to compare
   against the selected file.
   */

public static EventResult goToPageForSelectingFileToBeCompared( BajaContext bajaContext, Page page, PageEvent event) throws Throwable 
{

	EventResult eventResult = null;
	Page returnPage = null;

	try {
		// Remove the session objects created for the previous case.
		EcmSessionUtil.removeSessionPages(bajaContext);
		
    //** Get the connection
		OracleConnection connection = TrackUtilities.getConnection(bajaContext);

		// store the current page information into the session for cancel functionality and also maintain back button right one..
    Object [] currentPageInfoForBacKButton = {page.getName(), page.getProperties(), EcmUIConstants.DOLOAD_EVENT};
    CommonUtility.setSessionData(bajaContext, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_CANCEL_BUTTON_DESTINATION_INFO, currentPageInfoForBacKButton);
    CommonUtility.setSessionData(bajaContext, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO, currentPageInfoForBacKButton);
    
    String filename = (String)page.getProperty("importedFilename");
    String fileGUID = (String)page.getProperty("snapshotguid");
    
		// Unlike the host case, these are set even when null.
		page.setProperty("firstCompareFile", filename);
		page.setProperty("fguid", fileGUID);

    SnapshotComparisonPageInfo spi = new SnapshotComparisonPageInfo(connection, bajaContext, page, event);	

	  String redirectLink = spi.getPagePathWithPagePropertiesAndEvent(bajaContext, "ecm/track/compare/compareWizardSelectSecondFile", null, null);
	  returnPage = RedirectUtils.getRedirectPage(redirectLink);
    
	  // The returned value is not used.
	  ServletUtil.getServletContextPath(bajaContext.getServletRequest(), "ecm/track/compare/compareWizardSelectSecondFile");
	  DictionaryData resultData = new DictionaryData();
	  // The session key is the page path prefixed with "dataHandlerResult"; the object is stored
	  // before it is filled, so later puts are visible through the session.
	  CommonUtility.setSessionData(bajaContext, "dataHandlerResult" + "ecm/track/compare/compareWizardSelectSecondFile", resultData);

	  // To handle cancel and back button destination, append these destination urls to the result data object.
	  _appendCancelAndBackButtonDestination(bajaContext, resultData);

	} catch (Exception e) {
		ResourceBundle trackMessages = EcmUtil.getTrkMsgBundle(bajaContext.getServletRequest());
		String message = trackMessages.getString("ERROR_SHOWING_COMPARISON_DETAILS");
		String previousPage = EcmSessionUtil.getPreviousPage(bajaContext, page);
		
   	return EcmUtil.displayError(message, previousPage, e, bajaContext.getServletRequest());				
	}

  eventResult = new UIEventResult(returnPage);
  return eventResult;

}

/**
 * This util method return the stored the cancel or back destination. 
 * 
 * @param bajaContext
 * @param sessionConstant
 * @return String
 * 
 */
private static String _getCancelOrBackButtonDestination(BajaContext bajaContext, String sessionConstant){

  // Without stored destination info, redirect to the functions page
  
  String nextPageURL = null;
  // Element 0 is the page name, 1 its properties and 2 the event, as stored by the handlers above.
  Object [] cancelButtonDestinationInfo = (Object []) CommonUtility.getSessionData(bajaContext, sessionConstant);
  // With no stored info, falls back to the encoded functions page URL.
  if(cancelButtonDestinationInfo==null){
    HttpServletResponse response = EcmSessionUtil.getHttpServletResponse(bajaContext);
    nextPageURL = response.encodeRedirectURL(EcmSessionUtil.getFunctionsPage(bajaContext));
  }
  else{
      nextPageURL = EcmUIUtil.constructURLWithPagePropertiesAndEvent(bajaContext, (String) cancelButtonDestinationInfo[0], (Dictionary) cancelButtonDestinationInfo[1], (String) cancelButtonDestinationInfo[2]);
   }

  return nextPageURL;
}

/**
 * This util method append the cancel or back destination to the result data object. 
 * 
 * @param bajaContext
 * @param dictionaryData
 * @return void
 * 
 */
private static void _appendCancelAndBackButtonDestination(BajaContext bajaContext, DictionaryData dictionaryData){
  // put the cancel button destination
  String urlForcanceltButtonDestination = _getCancelOrBackButtonDestination(bajaContext, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_CANCEL_BUTTON_DESTINATION_INFO);
  dictionaryData.put(SnapshotComparisonConstants.COMPARISON_WIZARD_CANCEL_BUTTON_DESTINATION_URL, urlForcanceltButtonDestination);

  // put the back button destination
  String urlForbackButtonDestination = _getCancelOrBackButtonDestination(bajaContext, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO);
  dictionaryData.put(SnapshotComparisonConstants.COMPARISON_WIZARD_BACK_BUTTON_DESTINATION_URL, urlForbackButtonDestination);
  
}
}
