package oracle.sysman.eml.ecm.inv;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.eml.ecm.policy.PolicyController;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.cabo.PageUtil;

 /**
 * EcmInvController class handling the inventory home page.
 */
public class EcmInvController extends PageHandler
{
	/**
	 * @param pinfo
	 * @throws ServletException
	 * @throws IOException
	 */
	protected PageForward prepareData(PageInfo pinfo) throws ServletException, IOException
	{
		HttpServletRequest pthis = pinfo.getServletRequest();
		// The return value is ignored; only the request parameters are read.
		pinfo.getProperties();
		String target = pthis.getParameter(EcmInvConstants.TARGET_NAME_NAME);
		String type =  pthis.getParameter(EcmInvConstants.TARGET_TYPE_NAME);

		EcmInvBean pEcmInvBean = new EcmInvBean();
		
		//Sets the target name and target type properties for Home page
		pEcmInvBean.setTargetName(target);
		pEcmInvBean.setTargetType(type);
 
		//Register all clients relevant for the said target by default choice
		pEcmInvBean.register("default");
		
		String formName = "invForm"; 
		pEcmInvBean.setFormName(formName);
		// The form name must be set before the table is built.
		UINode pInvTable = pEcmInvBean.createInventoryTable(pinfo);

		// The page reads "renderClients" to decide whether to draw the client section; it is set
		// in both branches so the attribute is never missing.
		if (pEcmInvBean.getNumClients()>0)
		{
			pthis.setAttribute("renderClients", Boolean.TRUE);
		}
		else
		{
			pthis.setAttribute("renderClients", Boolean.FALSE);
		}

		pthis.setAttribute("EcmInv", pInvTable);
		// The table and patch warning attributes are set before the help topic, so a help failure
		// cannot leave them unset.
		pthis.setAttribute("EcmPatch", pEcmInvBean.getCriticalPatchWarning(pinfo));

		// Failures while setting the help topic are only traced.
		try
		{
			Help.setHelpTopic(pthis, "invhardware_and_software_configuration_page");
		}catch(Exception exp)
		{
			Trace.displayException(exp);
		}

		// Links are set before super.prepareData so they are present when the base handler
		// renders.
		setEcmHomeLinks(pinfo);

		return super.prepareData(pinfo);	
	}//prepareData
    
	/**
	 * Setting page title
	 * @param pinfo
	 * @return page title
	 */
	public String getPageHeader(PageInfo pinfo) 
	{
	    // A second bean is built here because this method runs separately from prepareData and
	    // cannot rely on its bean.
	    HttpServletRequest pthis = pinfo.getServletRequest();
        pinfo.getProperties();
		String target = pthis.getParameter(EcmInvConstants.TARGET_NAME_NAME);
		String type =  pthis.getParameter(EcmInvConstants.TARGET_TYPE_NAME);
		
		// create an instance of the inventory bean
		EcmInvBean pEcmInvBean = new EcmInvBean();
		
		//Sets the target name and target type properties for Home page
		pEcmInvBean.setTargetName(target);
		pEcmInvBean.setTargetType(type);
 
		//Register all clients relevant for the said target
		pEcmInvBean.register("HW");
		pEcmInvBean.register("OS");
		// Only DB is registered with the extra true flag.
		pEcmInvBean.register("DB",true);
		pEcmInvBean.register("IAS");
		pEcmInvBean.register("OCS");

		String headerString = pEcmInvBean.getPageTitle(pinfo);
		// Both branches return headerString, so a null title is returned as null.
		if (headerString !=null)
			return headerString;
		else
            return null;
										
    }//getPageHeader

	//Sets the ECM Home Page target level links in the form.
	private static void setEcmHomeLinks(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// Every link below is rooted at the console servlet path with a trailing "/".
		String root = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/";
		
		//To import snapshot
		String linkDest = root + "ecm/track/impInventory";
		linkDest += "?event=Load";
		linkDest +="&action_type=import_inv";
		String importSnapshot = PageUtil.getDestination(linkDest,null, null);
		request.setAttribute("importSnapshot", importSnapshot);

		//To launch update in context
		linkDest = root +"ecm/track/update/updateWiz_Targets";
		// These segments are joined with "$" rather than "?", so the wizard type travels in the
		// path instead of the query string.
		linkDest += "$track_wizard_type";
		linkDest +="=UpdateInventoryCacheWizard";

		String launchUpdateInContext = PageUtil.getDestination(linkDest,null, null);
		request.setAttribute("launchUpdateInContext", launchUpdateInContext);	

		//To launch multi hosts comparison
		linkDest = root + "ecm/track/compare/compareWizardSelectFirstTarget";
		linkDest += "?event" + "=" + "initialiseComparison";
		// The flag name and its "=true" are appended in separate steps and together form
		// "&multiSnapshotsComparisonCaseFlag=true"; this flag is the only thing that sets the
		// multi-host link apart from the compare-in-context link.
		linkDest += "&" + "multiSnapshotsComparisonCaseFlag";
		linkDest += "=true";

		String launchMultiHostsComparisonWizard=PageUtil.getDestination(linkDest,null, null);

		request.setAttribute("launchMultiHostsComparisonWizard", launchMultiHostsComparisonWizard);	
		
		//To launch Compare in Context
		linkDest = root + "ecm/track/compare/compareWizardSelectFirstTarget";
		linkDest += "?event" + "=" + "initialiseComparison";

		String launchCompareInContext = PageUtil.getDestination(linkDest,null, null);
		request.setAttribute("launchCompareInContext", launchCompareInContext);	

		// Patching
		request.setAttribute("FUNC_PATCHING_APPLY", "ecm/patch/patchWiz_Patch$init=patchFirst");
		request.setAttribute("FUNC_PATCHING_VIEW", "ecm/patch/patchCacheTable");


		// CLONING
		request.setAttribute("FUNC_CLONING_HOME", "ecm/cloneHome/cloneWiz_SourceHome$init=srcFirst");

		// Database cloning

		linkDest = root +EcmInvConstants.DBCLONE_ROOT + "dBClone";
                linkDest +="?event="+ EcmInvConstants.RESET_EVENT_ECM;
                String dbCloneLink = PageUtil.getDestination(linkDest, null, null);

		request.setAttribute(EcmInvConstants.DBCLONE_LINK, dbCloneLink);

		// All databases list
		linkDest = root + "database/reports/reports";

      	        // The resulting query reads
      	        // "?type=oracle_database&target=all_databases&reportType=dblist".
      	        linkDest += "?" + EcmInvConstants.TARGET_TYPE_NAME + "=" + EcmInvConstants.DB_TARGET_TYPE;
		linkDest +="&" + EcmInvConstants.TARGET_NAME_NAME + "=" + EcmInvConstants.LIST_TARGET_NAME;
				linkDest +="&" + EcmInvConstants.REPORT_TYPE_NAME + "=" + EcmInvConstants.LIST_REPORT_TYPE;

				String allDbListLink = PageUtil.getDestination(linkDest, null, null);

				request.setAttribute(EcmInvConstants.ALL_DB_LIST_LINK, allDbListLink);

                // policies

                request.setAttribute("managePolicyViolationsLink",PolicyController.getManagePolicyViolationsURL(request));

                request.setAttribute("policyLibraryLink", PolicyController.getLibraryPageURL(request));

		// CSA search
		linkDest = root + "ecm/search/searchCSAClients$INIT=true$doSearch=true";
                linkDest += "?event=doSearch";

                String csaSearchLink = PageUtil.getDestination(linkDest,null, null);
		request.setAttribute(EcmInvConstants.CSA_SEARCH_LINK,csaSearchLink); 
		  
	}//setEcmHomeLinks
}
