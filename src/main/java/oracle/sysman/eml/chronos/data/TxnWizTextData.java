/*
 * Supplies localized labels, headers and tips for the transaction wizard pages, and builds and
 * holds the OK and Edit button URLs. Both constructors load the website bundle once with the given
 * locale, and most getters read from that stored bundle. Each button-destination setter computes
 * its URL only while the field is still null, so the first call wins. The matching getter returns
 * null until that call.
 */
package oracle.sysman.eml.chronos.data;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * This text data class handles text which is needed when rendering the transaction wizard
 *
 */
public class TxnWizTextData {

  private static final Category m_log =
      Category.getInstance("eml.chronos.data.TxnWizTextData");

  private Locale locale;
  /**
   * Stays false when the one-argument constructor is used, so getWizardType then yields "create".
   */
  private boolean isEdit;

  private String wizardType = null;
  private String okButtonLabel = null;
  private String okButtonDestination = null;
  private String editButtonDestination = null;

  /**
   * Loaded only in the constructors. setLocale does not reload it, so getters reading it keep the
   * constructor's locale.
   */
  ResourceBundle rb = null;

  //Constructor with isEdit parameter to set the editpage

  public TxnWizTextData(Locale locale, boolean isEdit) {
    this.locale = locale;
    this.isEdit = isEdit;
    rb = ResourceBundle.getBundle(getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass().getName(), this.locale);
  }

  //Constructor without the edit flag

  public TxnWizTextData(Locale locale) {
    this.locale = locale;
    rb = ResourceBundle.getBundle(getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass().getName(), this.locale);
  }

  /**
   * Returns whether we are creating or editing a transaction
   */
  public String getWizardType() {
    // Computed once and cached; isEdit is only set in a constructor, so the cached value cannot go
    // stale.
    if(wizardType==null) {
      if(isEdit)
        wizardType = "edit";
      else
        wizardType = "create";
    }
    return wizardType;
  }

  /**
   * Sets the locale, if it is different than in the constructor
   *
   * @param locale
   */
  public void setLocale(Locale locale){
    // Only getOkButtonLabel reads this field, and only before its first call, since that label is
    // cached.
    this.locale = locale;
  }

  public void setSuccessText(){

  }

  public void setErrorText(String lo){

  }

  public String getGenPropsTipText(){
    return rb.getString("TXN_WIZ_GEN_PROPS_TIP");
  }

  public String getFailureStringTipText(){
    return rb.getString("TXN_WIZ_FAILURE_STR_TIP");
  }

  public String getGenTableHeader(){
    return rb.getString("TXN_WIZ_GEN_PROPS_PAGE") ;
  }

  public String getRecResultsTableHeader(){
    return rb.getString("TXN_WIZ_REC_RES_PAGE") ;
  }

  public String getDefCollTableHeader(){
    return rb.getString("TXN_WIZ_DEF_COLL_PAGE");
  }

  public String getTxnViewHeader() {
    return rb.getString("VIEW_TRANSACTION");
  }

  public String getTxnViewTitle() {
     // The result is the EM_TITLE text, " - ", then the VIEW_TRANSACTION text.
     String tmp = rb.getString("EM_TITLE");
     return tmp+" - "+getTxnViewHeader();
  }

  public String getOkButtonLabel(){
    if(okButtonLabel == null) {
      // Comes from the common resource bundle rather than the website one, and is cached after the
      // first lookup.
      ResourceBundle nrb = ResourceBundle.getBundle(getOracleSysmanResourcesCommonCommonResourceBundleClass().getName(), locale);
      okButtonLabel = nrb.getString("OK");
    }
    return okButtonLabel;
  }

  public String getOkButtonDestination(){
    return okButtonDestination;
  }

  public void setOkButtonDestination(String targetName, String targetType, String contextPath, String destination){

    Map params = new HashMap();
    String okButtonDest = null;
    // Later calls are ignored once a destination exists. Target and type are skipped when null,
    // and event=doLoad is always added to contextPath + "/" + destination.
    if(okButtonDestination == null) {
      if(targetName != null)
        params.put("target", targetName);
      if(targetType != null)
        params.put("type", targetType);
        params.put("event","doLoad");
      okButtonDestination = URLUtil.getDestination(contextPath+"/"+destination,params);
    }
  }

  public void setEditButtonDestination(String targetName,String targetType,String ctxType, String edittxnpkey, String contextPath, String destination) {
    Map params = new HashMap();
    String editButtonDest = null;

    // Also computed only once. event=Edit and editTxnId are put unconditionally, while target,
    // type and ctxType are skipped when null.
    if(editButtonDestination == null) {
      if(targetName != null)
        params.put("target", targetName);
      if(targetType != null)
      params.put("type", targetType);
      if(ctxType != null)
        params.put("ctxType", ctxType);
         params.put("event","Edit");
         params.put("editTxnId",edittxnpkey);
         editButtonDestination = URLUtil.getDestination(contextPath+"/"+destination,params);
    }
  }

  public String getEditButtonDestination(){
    return editButtonDestination;
  }

  public String getEditButtonLabel(){
    return rb.getString("MNG_TRANS_EDIT");
  }

  public String getGeneralHeader(){
    return rb.getString("TXN_WIZ_GEN_PROPS_PAGE") ;
  }

  public String getNameLabel(){
    return rb.getString("TXN_WIZ_NAME_LABEL");
  }

  public String getDescLabel(){
    return rb.getString("TXN_WIZ_DESC_LABEL");
  }

  public String getIsAvailLabel(){
    return rb.getString("TXN_WIZ_REP_LABEL") ;
  }

  public String getCollSettingsHeader(){
    return rb.getString("TXN_WIZ_COLL_SETTING_LABEL") ;
  }

  public String getIntervalLabel(){
    return rb.getString("TXN_WIZ_DEF_INTERVAL_LABEL");
  }

  public String getAvgWarnLabel(){
    return rb.getString("TXN_WIZ_AVG_DEF_WARN_THRESH_LABEL");
  }

  public String getAvgCritLabel(){
    return rb.getString("TXN_WIZ_AVG_DEF_CRIT_THRESH_LABEL");
  }

  public String getMaxWarnLabel(){
    return rb.getString("TXN_WIZ_MAX_DEF_WARN_THRESH_LABEL");
  }

  public String getMaxCritLabel(){
    return rb.getString("TXN_WIZ_MAX_DEF_CRIT_THRESH_LABEL");
  }

  public String getFailStrLabel(){
    return rb.getString("TXN_WIZ_FAILURE_STRING_LABEL");
  }

  public String getAvgThreshHeader(){
    return rb.getString("TXN_WIZ_AVG_THRESH_HEADER");
  }

  public String getMaxThreshHeader(){
    return rb.getString("TXN_WIZ_MAX_THRESH_HEADER");
  }

  public String getBasicAuthInfo(){
    return rb.getString("TXN_BASIC_AUTH_INFO");
  }

  public String getBasicAuthTip(){
    return rb.getString("TXN_BASIC_AUTH_TIP");
  }

  public String getBasicAuthHeader(){
    return rb.getString("TXN_WIZ_BASIC_AUTH_CREDS_HEADER");
  }

  public String getBasicAuthRealmLabel(){
    return rb.getString("TXN_WIZ_BASIC_AUTH_REALM_LABEL");
  }

  public String getBasicAuthUserLabel(){
    return rb.getString("TXN_WIZ_BASIC_AUTH_USER_LABEL");
  }

  public String getBasicAuthPwdLabel(){
    return rb.getString("TXN_WIZ_BASIC_AUTH_PASSWD_LABEL");
  }

  static Class getOracleSysmanResourcesWebsiteWebsiteResourceBundleClass()
  {
    return oracle.sysman.resources.website.WebsiteResourceBundle.class;
  }


  /**
   * Base name for the OK label lookup, kept apart from the website bundle used everywhere else.
   */
  static Class getOracleSysmanResourcesCommonCommonResourceBundleClass()
  {
    return oracle.sysman.resources.CommonResourceBundle.class;
  }
}
