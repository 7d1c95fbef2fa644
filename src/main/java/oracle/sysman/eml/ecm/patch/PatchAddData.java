/*
 * Supplies UIX data for the page that adds a patch to the cache. populateAddData first checks that
 * the user is a super user and fills the family, platform and language lists. When the page
 * property init is "true" it starts a new cache criteria object with fixed default selections.
 * Otherwise it refills the form through loadSelections from the patch held in the session's
 * PatchCacheCriteriaObject. Non-admins and any failure receive an error DataObject instead.
 * getPageTitle picks a localized title from the current page name.
 */
package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.Formatter;

public class PatchAddData {
  
   
  public static DataObject populateAddData(RenderingContext rc,String param1, String param2) 
  {
       
    BajaContext bjctx = BajaRenderingContext.getBajaContext(rc);
    DictionaryData dataObj = new DictionaryData();
    Page selPage = BajaRenderingContext.getPage(rc);
    Connection conn = EcmSessionUtil.getConnection(rc, bjctx);
    HttpSession session = EcmSessionUtil.getHttpSession(rc);
    PatchWizardObject wizardObj = PatchWizardObject.getHandle(session);
    ResourceBundle patrb = NLSUtil.getBundle(oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class.getName(), 
                                        bjctx.getServletRequest());
    
    try {
      boolean isAdmin = EcmSessionUtil.isSuperUser(conn,bjctx);
      if(isAdmin)
      {  
        dataObj.put("product_familyList", wizardObj.getProductFamilyAll(conn));
        dataObj.put("platformList", wizardObj.getPlatformsAll(conn,false));
        dataObj.put("languageList", wizardObj.getLanguagesAll(conn,false));
        String init = selPage.getProperty("init");
        // submitJob sets init to "false" on this page before validating, so a redisplay after an
        // error takes the else branch and restores the user's entries. Only the literal "true"
        // resets the form.
        if(init != null && init.equals("true"))
        {
          PatchCacheCriteriaObject.createNew(session);
          // The default selections are fixed ids, and loadSelections falls back to the same family
          // and platform ids.
          dataObj.put("familyIdSel", "9480");
          dataObj.put("platformIdSel", "453");
          dataObj.put("languageIdSel", "0");
          dataObj.put("createdDate", Formatter.getLocaleDate(rc));
        } else
          loadSelections(rc, conn, dataObj);
          
      } else {
        // Non-super users get only an error message, and the lists are never queried for them.
        dataObj = EcmSessionUtil.createErrorMessage(patrb.getString("ERRHDR_NOPRIVFOROP"),
         patrb.getString("ERRMSG_NOPRIVFOROP"), null);    
      }
    } catch (Throwable th) {
      // Any failure, including one from the list queries, replaces the partly filled data with an
      // upload-failure message and discards what was already put.
      dataObj = EcmSessionUtil.createErrorMessage(patrb.getString("ERRHDR_FAILEDUPLOAD"),
                                                                   patrb.getString("ERRMSG_FAILEDUPLOAD"), th);
    }
    return dataObj;
  }

  /**
   * Restores form fields from the patch that submitJob stored in the session's criteria object
   * before validation, so a rejected submission shows the user's input again. When no patch is
   * cached, only createdDate is set.
   */
  public static void loadSelections (RenderingContext rc, Connection conn, DictionaryData dd) 
  
  {
     HttpSession httpSession = EcmSessionUtil.getHttpSession(rc);
    
    PatchCacheCriteriaObject pcObject = PatchCacheCriteriaObject.getHandle(httpSession);
          
    CachePatchData uppatch = pcObject.getARUPatchtoCache();
      
    if (uppatch != null)
      { 
         // -1 is the value submitJob builds the patch with before a bug number is parsed, so in
         // that case the field is left unset instead of showing -1.
         if (uppatch.getBugNo() != -1)
            dd.put("patchName", new Long(uppatch.getBugNo()).toString());
         
         dd.put ("patchType",uppatch.getType());
        
         Formatter.getLocaleDate(rc, uppatch.getPatchDate());
        
         dd.put ("patchDesc",uppatch.getAbstract());
         
         String famId =null;
         String ext_famId = "9480";
        
         // The family id is read from the criteria object, not from the patch. A stored 0 falls
         // back to the default, so 0 becomes "9480".
         long family_id = pcObject.getProductFamilyId();
         famId = Long.toString(family_id);
         if (famId ==null || "0".equals(famId))
           famId = ext_famId;
        
         dd.put ("familyIdSel",famId);
         
         long product = uppatch.getProduct();  
       
         // The product name is looked up only when an id was resolved. With -1 the LOV text stays
         // empty.
         if (product != -1)
         dd.put("productLovName",ARUSearchCriteriaSql.getProductName(conn, product));
        
         dd.put("releaseLovName",uppatch.getRelease());
        
         String platId = null;
         String ext_platId = "453";
        
         // Uses the same fallback as the family: platform 0 becomes "453".
         long plat_id = uppatch.getPlatform();
         platId = Long.toString(plat_id);
         if (platId ==null || "0".equals(platId))
           platId = ext_platId; 
        
         dd.put("platformIdSel",platId);
                            
         // Unlike the bug number and the product, the language has no -1 check and is always
         // written as its decimal string.
         dd.put("languageIdSel",Long.toString(uppatch.getLanguage()));   
        
         dd.put("patchComments",uppatch.getComments());
      }
      // createdDate is overwritten on every call, whether or not a patch was cached.
      dd.put("createdDate", Formatter.getLocaleDate(rc));        
  }
  /**
   * Chooses the title by exact page name. The cache table and cache add pages take their titles
   * from the ECM bundle, and any other page gets the patch bundle's UNDEF text. The namespace and
   * name arguments are not read.
   */
  public static DataObject getPageTitle(RenderingContext rc, String namespace, String name)
  {
    DictionaryData dataObj = new DictionaryData();
    
    BajaContext ctx = BajaRenderingContext.getBajaContext(rc);
    
    ResourceBundle srb = NLSUtil.getBundle(oracle.sysman.eml.ecm.util.EcmResourceBundle.class.getName(), 
                          ctx.getServletRequest());
  
    String pageName = BajaRenderingContext.getPage(rc).getName();
    ResourceBundle prb = NLSUtil.getBundle(oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class.getName(), 
                          ctx.getServletRequest());
    String title = prb.getString("UNDEF");
    if(pageName.equals("ecm/patch/patchCacheTable"))
      title = srb.getString("ECM_PATCHCACHE");
    else if (pageName.equals("ecm/patch/patchCacheAdd"))
      title = srb.getString("ECM_PATCHCACHEADD");
    dataObj.put("pageTitle", title);
    return dataObj;
  }
  
  
}
