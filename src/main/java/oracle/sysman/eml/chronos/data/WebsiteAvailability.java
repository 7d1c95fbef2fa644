/*
 * Supplies the labels, texts, form and cancel destinations and error state for a page that defines
 * website availability. Several labels are loaded from resource bundles on first request and kept
 * in fields for later calls, while some headers and texts are fetched fresh on each call. The
 * error flag and table filled by setError are read back through getError and getErrorHashTable.
 */
package oracle.sysman.eml.chronos.data;

import java.util.HashMap;
import java.util.Hashtable;

import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.beacon.BeaconResourceBundle;
import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * WebsiteAvailability
 */
public class WebsiteAvailability extends MetricBaseObject {

  private final static Category m_log = Category.getInstance("console.csm.target");

  private String      formDestination             = null;
  private String      headerAndTitle              = null;
  private String      applyButtonLabel            = null;
  private String      cancelButtonLabel           = null;
  private String      cancelButtonDestination     = null;
  private String      informativeText             = null;
  private String      tip                         = null;
  private String          hasErrors                          = null;
  private static final String className = WebsiteResourceBundle.class.getName();


    /**
   * @param formDest
   */
  public void setFormDestination(String formDest, String firstPageServlet)
  {
      // Stores the two parts joined by a slash; for example, /em/console and step1 give
      // /em/console/step1.
      this.formDestination = formDest+"/"+firstPageServlet;
      if (m_log.isDebugEnabled())
          m_log.debug("Set formDestination from TransactionDefinition: " + formDestination);
  }

  /**
   * Marks the object as having an error and stores a localized title under errTitle and the given
   * message under errMsg. A second call overwrites both entries.
   */
  public void setError(String msg){
    error = true;
    errHashTable.put("errTitle", getString(BeaconResourceBundle.class.getName(), "ERROR"));
    errHashTable.put("errMsg", msg);
  }

  public Hashtable getErrorHashTable(){
    return errHashTable;
  }
  
  /**
   * Returns "true" if an error has been set, otherwise "false".
   * @return
   */
  public String getError()
  {
    // Turns the boolean flag into the string "true" or "false", kept in hasErrors and returned.
    if(error)
      hasErrors = "true";
    else if (!error)
      hasErrors = "false";

    if (m_log.isDebugEnabled())
      m_log.debug("Error is: " + hasErrors);

    return hasErrors;

  }

  public String getFormDestination(){

    if (m_log.isDebugEnabled())
        m_log.debug("get formDestination: " + formDestination);

    return formDestination;

  }

  /**
   * The title is loaded once; later calls return the same string without reading the bundle.
   */
  public String getHeaderAndTitle(){
    // Set page title if first time
    if (headerAndTitle == null)
      headerAndTitle = getString(className, "DEFINE_AVAILABILITY");

    return headerAndTitle;
  }

  /**
   * Not cached, so each call reads the bundle again.
   */
  public String getAvailBeaconsHeader(){
    return getString(className, "AVAIL_BCNS");
  }

  public String getAvailTxnListHeader(){
    return getString(className, "AVAIL_TXN");
  }


  public String getApplyButtonLabel(){
    // Set apply Button if first time
    if (applyButtonLabel == null)
      applyButtonLabel = getString(CommonResourceBundle.class.getName(), "APPLY");
    return applyButtonLabel;
  }

  public String getCancelButtonLabel(){
    // Set cancel Button if first time
    if (cancelButtonLabel == null)
      cancelButtonLabel = getString(CommonResourceBundle.class.getName(), "CANCEL");
    return cancelButtonLabel;
  }

  public String getCancelButtonDestination(){
    return cancelButtonDestination;
  }

  /**
   * The destination is computed only while it is null, so later calls return the first result
   * whatever arguments they pass. Target and type are added as parameters only when non-null.
   */
  public String setCancelButtonDestination(String formDest, String firstPageServlet){
    HashMap auxParams = new HashMap();
    String targetName = null;
    String targetType = null;

    // Set cancel Button Destination if first time
    if (cancelButtonDestination == null){
      if ((targetName = getTargetName()) != null)
          auxParams.put("target", targetName);

      if ((targetType = getTargetType()) != null)
          auxParams.put("type", targetType);

      cancelButtonDestination = URLUtil.getDestination(
          formDest+"/"+firstPageServlet, auxParams);
    }

    if (m_log.isDebugEnabled())
      m_log.debug("cancelButtonDestination: " + cancelButtonDestination);

    return cancelButtonDestination;
  }

  /**
   * Loaded once and kept. The transaction variant below is read from the bundle on every call.
   */
  public String getInformativeText()
  {
    // Set informative text if first time
    if (informativeText == null)
      informativeText = getString(className, "DEFINE_AVAILABILITY_INFORMATIVE_TEXT");

    return informativeText;
  }

  public String getTxnInformativeText()
  {
    return getString(className, "DEFINE_TXN_AVAIL_INFORMATIVE_TEXT");
  }
}
