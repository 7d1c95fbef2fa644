/*
 * Supplies the data objects that the compare-wizard pages render: the current position in the step
 * train, the localized train labels, and which button bar to show. Each static method builds a
 * fresh DictionaryData from the current page in the rendering context, mainly its name and its
 * multiSnapshotsComparisonCaseFlag property. The label method also reads the HTTP session and a
 * resource bundle. The bundle class is resolved on first use and cached in a static field shared
 * by later calls.
 */
package oracle.sysman.eml.ecm.track.compare;

import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.VectorDOL;

/**
 CompareHostsData is used to
 handle Compare Hosts Yoda pages, by
 getting the DataObjects, by using navigation
 in Init(page) section of page, and passing
 those DataObjects to Yoda Page.

*/
public class CompareHostsData
{

public static DataObject getWizardStep(RenderingContext rc, String namespace, String name)
{
	DictionaryData dictionarydata = new DictionaryData();
	
	Page objCurrentPage = BajaRenderingContext.getPage(rc);
	

	// trainIndex is zero-based and stepOfIndex is one-based. A page name that matches no branch
	// leaves both null, and they are still put into the result.
	String trainIndex = null;
	String stepOfIndex = null;
	String  maxValue = null;

	// Validation is skipped on every page except the schedule step.
	Boolean skipValidate = Boolean.TRUE;
	String currentPageName =objCurrentPage.getName(); 
	
	if(currentPageName.equals("ecm/track/compare/compareWizardSelectFirstTarget")) {
		trainIndex = "0";
		stepOfIndex = "1";
	}
	else if(currentPageName.equals("ecm/track/compareWizard/compareWiz_ComparisonHosts")) {
		trainIndex = "1";
		stepOfIndex = "2";
	}  else if(currentPageName.equals("ecm/track/compareWizard/compareWiz_AddMultHosts")) {
		trainIndex = "1";
		stepOfIndex = "2";
	}  
	else if(currentPageName.equals("ecm/track/compareWizard/compareWiz_Schedule"))  {
		trainIndex = "2";
		stepOfIndex = "3";
		skipValidate = Boolean.FALSE;
	}  
	else if(currentPageName.equals("ecm/track/compareWizard/compareWiz_Review"))   {
		trainIndex = "3";
		stepOfIndex = "4";
		// The finalStep key exists only for the review page; other pages carry no such key at all.
		dictionarydata.put("finalStep", "true");
	}
		// maxValue is set to 4 for every page, matching the four train steps built in
		// populateTrainLabels.
		maxValue = "4";
	
	dictionarydata.put("skipValidate", skipValidate);
	dictionarydata.put("trainIndex", trainIndex);
	dictionarydata.put("stepOfIndex", stepOfIndex);
	dictionarydata.put("maxValue", maxValue);

	return dictionarydata;
}

public static DataObject populateTrainLabels(RenderingContext rc, String namespace, String name)
{
	DictionaryData dictionarydata = new DictionaryData();
	BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
	VectorDOL vdol = new VectorDOL();
	Page currentPage = BajaRenderingContext.getPage(rc);
	HttpSession localSession =  EcmSessionUtil.getHttpSession(rc);
	// On the add multiple hosts page all steps except comparison hosts are disabled.
	
	String disabled="false";
	
	// The first call resolves the bundle class by name, and later calls reuse the cached Class.
	if(trackResourceBundleClass == null){
		trackResourceBundleClass =classForName( "oracle.sysman.eml.ecm.resources.TrackResourceBundle");
	}
	// The bundle is fetched by class name for the current servlet request.
	ResourceBundle trackMessages = NLSUtil.getBundle(trackResourceBundleClass.getName(), bajaContext.getServletRequest());
	if(currentPage.getName().equals("ecm/track/compareWizard/compareWiz_AddMultHosts"))
	{
		disabled = "true";
	}
 // For Path1 creating snapshots and comparing those snapshots we 
	// do not need trains for comparison hosts page.
	
	String pageCaseFlag=(String)currentPage.getProperty("multiSnapshotsComparisonCaseFlag");
	// The session attribute is compared to the literal string "true", so any other value or a
	// missing value means host comparison.
	String isFile = (String)localSession.getAttribute("fileComparisonCase");
	
	// When the flag is absent or not "true", the result has no trainSteps entry and is returned
	// empty.
	if(pageCaseFlag!=null && pageCaseFlag.equals("true"))
	{
		DictionaryData firstStep = new DictionaryData();
		// In the file comparison case, the first step is labelled with the FILE message instead of
		// the host step message.
		if(isFile!=null && isFile.equals("true"))
		{
			firstStep.put("step", trackMessages.getString("FILE"));
		}
		else
		{
			firstStep.put("step", trackMessages.getString("STEP_PAGE_HOST"));
		}
		firstStep.put("disabled",disabled);
		vdol.addItem(firstStep);

		DictionaryData comparisonHostsStep = new DictionaryData();
		comparisonHostsStep.put("step", trackMessages.getString("STEP_PAGE_COMPARISONHOSTS"));
		// The comparison-hosts step stays enabled even on the add-multiple-hosts page, where the
		// other three steps are disabled.
		comparisonHostsStep.put("disabled","false");
		vdol.addItem(comparisonHostsStep);

		DictionaryData scheduleStep = new DictionaryData();
		scheduleStep.put("step", trackMessages.getString("STEP_PAGE_SCHEDULE"));
		scheduleStep.put("disabled",disabled);
		vdol.addItem(scheduleStep);

		DictionaryData reviewStep = new DictionaryData();
		reviewStep.put("step", trackMessages.getString("STEP_PAGE_REVIEW"));
		reviewStep.put("disabled",disabled);
		vdol.addItem(reviewStep);

		dictionarydata.put("trainSteps", vdol);
	}
	return dictionarydata;
}

public static DataObject getButtonBar(RenderingContext rc, String namespace, String name)
{
	DictionaryData dictionarydata = new DictionaryData();
	Page currentPage = BajaRenderingContext.getPage(rc);
	// A flag of "true" selects the multiStep bar, and anything else, including null, selects
	// twoStep.
	String pageCaseFlag = (String)currentPage.getProperty("multiSnapshotsComparisonCaseFlag");
		
	// Here putting for the case which is created by Selecting 1st Target and 2nd Target.
	if(pageCaseFlag!=null && pageCaseFlag.equals("true"))
		dictionarydata.put("bbar", "multiStep");
	else
	// If the case staring from Comparison page or Guided page.
		dictionarydata.put("bbar", "twoStep");
	
	return dictionarydata;
}


// ClassNotFoundException is rethrown as NoClassDefFoundError
  
  static Class classForName( String className )
  {
    try
    {
      return Class.forName( className );
    }
    catch ( ClassNotFoundException e )
    {
      // Only the message text is carried over, so the original exception is not attached as a
      // cause.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
  private static Class trackResourceBundleClass = null; 
}
