/*
 * Dictionary providers that give pages servlet context paths for links and images. Each method
 * gets the BajaContext from the rendering context, builds a new DictionaryData and returns it; the
 * dictparam and nodeparam arguments are not read. Most methods store a single path under
 * contextPath, with either nothing or a fixed page path appended through
 * BajaUtil.getServletContextPath. getSearchContextPath instead builds one base path and
 * concatenates many search page paths onto it, and getImagePath uses BajaUtil.getContextPath under
 * the key imagePath.
 */
package oracle.sysman.eml.ecm;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.util.cabo.BajaUtil;

public class ContextPathData 
{
   /*
   * Returns context path dictionary data values based on the
   * special dictionary provider name given in an expression reference 
   */
   public static DataObject getContextPath(RenderingContext rc, String dictparam, String nodeparam)
   {

     BajaContext baja = BajaRenderingContext.getBajaContext(rc);     
     DictionaryData dd = new DictionaryData();      
     Page page = BajaRenderingContext.getPage(rc);
     page.getName();         
    
     // An empty suffix yields the servlet context path alone.
     String ctxPath = BajaUtil.getServletContextPath(baja,"");
     dd.put("contextPath",ctxPath);
     return dd;

   }
   
      /*
   * Returns context path dictionary data values based on the
   * special dictionary provider name given in an expression reference 
   */
   public static DataObject getPatchCacheContextPath(RenderingContext rc, String dictparam, String nodeparam)
   {
     
     BajaContext baja = BajaRenderingContext.getBajaContext(rc);     
     DictionaryData dd = new DictionaryData();      
     Page page = BajaRenderingContext.getPage(rc);
     String pageName = page.getName();
     String addCtxPath = null;
     
     // HACK for patch cache page navagation for Add and Remove patch pages
     if (pageName.endsWith("patchCacheAdd"))
      {
         addCtxPath = "ecm/patch/patchCacheTable";         
      }   
     else if (pageName.endsWith("patchCacheTable"))
      {
         // "$INIT=true" is appended straight onto the page path, in the same form the search links
         // use.
         addCtxPath = "ecm/patch/patchCacheAdd$INIT=true";
      }     
      
     String ctxPath = BajaUtil.getServletContextPath(baja,addCtxPath);
     dd.put("contextPath",ctxPath);
     return dd;
   }    
   
    /*
   * Returns the context path of the patch destination page
   */
   public static DataObject getPatchDestContextPath(RenderingContext rc, String dictparam, String nodeparam)
   {
     
     BajaContext baja = BajaRenderingContext.getBajaContext(rc);     
     DictionaryData dd = new DictionaryData();      
     Page page = BajaRenderingContext.getPage(rc);
     page.getName();
     // The destination path is fixed and does not depend on the current page.
     String addCtxPath = "ecm/patch/patchWiz_Dest";
    
     String ctxPath = BajaUtil.getServletContextPath(baja,addCtxPath);
     
     dd.put("contextPath",ctxPath); 
     

     
      return dd;
   }  
   
    /*
   * Returns the context paths of the search pages
   */
   public static DataObject getSearchContextPath(RenderingContext rc, String dictparam, String nodeparam)
   {
     BajaContext baja = BajaRenderingContext.getBajaContext(rc);     
     DictionaryData dd = new DictionaryData();      
     Page page = BajaRenderingContext.getPage(rc);
     page.getName();
     String addCtxPath = "";
     
     // The base is computed once with an empty suffix, and each link is made by plain string
     // concatenation with no separator added, e.g. ctxPath +
     // "ecm/search/searchOSPatches$INIT=true".
     String ctxPath = BajaUtil.getServletContextPath(baja,addCtxPath);      
     
     String searchOracleProducts = ctxPath + "ecm/search/searchOracleProducts"+"$INIT=true";
     String searchOtherSWOnHosts = ctxPath + "ecm/search/searchOtherSWOnHosts"+"$INIT=true";
     String searchPatchsetsInHomes = ctxPath + "ecm/search/searchPatchsetsInHomes"+"$INIT=true";
     String searchIntPatchesInHomes = ctxPath + "ecm/search/searchIntPatchesInHomes"+"$INIT=true";
     String searchOracleComponentHistory = ctxPath + "ecm/search/searchOracleComponentHistory"+"$INIT=true";
                   
     String searchinitoraSettings = ctxPath + "ecm/search/searchinitoraSettings"+"$INIT=true";
     String searchOSComponents = ctxPath + "ecm/search/searchOSComponents"+"$INIT=true";
     String searchOSPatches = ctxPath + "ecm/search/searchOSPatches"+"$INIT=true";
     String searchKernelParamSettings = ctxPath + "ecm/search/searchKernelParamSettings"+"$INIT=true";
     String searchKernelParamChanges = ctxPath + "ecm/search/searchKernelParamChanges"+"$INIT=true";
     String searchOSHWSummaries = ctxPath + "ecm/search/searchOSHWSummaries"+"$INIT=true";    
     String searchConfigOnHosts = ctxPath + "ecm/search/searchConfigOnHosts"+"$INIT=true";
     String searchFileSysOnHosts = ctxPath + "ecm/search/searchFileSysOnHosts"+"$INIT=true";    
     String searchPolicyOnDatabases = ctxPath + "ecm/search/searchPolicyOnDatabases"+"$INIT=true";
     String searchPolicyDetailsOnDatabases = ctxPath + "ecm/search/searchPolicyDetailsOnDatabases"+"$INIT=true";
     String searchPolicyOnHosts = ctxPath + "ecm/search/searchPolicyOnHosts"+"$INIT=true";
     String searchPolicyDetailsOnHosts = ctxPath + "ecm/search/searchPolicyDetailsOnHosts"+"$INIT=true";
     String searchPolicyRules = ctxPath + "ecm/search/searchPolicyRules"+"$INIT=true";
     
     // The SQL result destination lives under ecm/sql rather than ecm/search but gets the same
     // $INIT=true suffix.
     String sqlQueryResultDestination = ctxPath + "ecm/sql/sqlQueryResultDestination"+"$INIT=true";     
   
     // Each key is the same as its local variable name and as the page name inside its path, so
     // pages refer to a link by the name of its target page.
     dd.put("searchOracleProducts",searchOracleProducts);
     dd.put("searchOtherSWOnHosts",searchOtherSWOnHosts);
     dd.put("searchPatchsetsInHomes",searchPatchsetsInHomes);
     dd.put("searchIntPatchesInHomes",searchIntPatchesInHomes);
     dd.put("searchOracleComponentHistory",searchOracleComponentHistory);
     
     dd.put("searchinitoraSettings",searchinitoraSettings);
     dd.put("searchOSComponents",searchOSComponents);
     dd.put("searchOSPatches",searchOSPatches);
     dd.put("searchKernelParamSettings",searchKernelParamSettings);
     dd.put("searchKernelParamChanges",searchKernelParamChanges);
     dd.put("searchOSHWSummaries",searchOSHWSummaries);

     dd.put("searchConfigOnHosts",searchConfigOnHosts);
     dd.put("searchFileSysOnHosts",searchFileSysOnHosts);
     
     dd.put("searchPolicyOnDatabases",searchPolicyOnDatabases);
     dd.put("searchPolicyDetailsOnDatabases",searchPolicyDetailsOnDatabases);
     dd.put("searchPolicyOnHosts",searchPolicyOnHosts);
     dd.put("searchPolicyDetailsOnHosts",searchPolicyDetailsOnHosts);
     dd.put("searchPolicyRules",searchPolicyRules);
     
     dd.put("sqlQueryResultDestination",sqlQueryResultDestination);  
     
     return dd;

   }      
   
/*
   * Returns the image context path
   */
   public static DataObject getImagePath(RenderingContext rc, String dictparam, String nodeparam)
   {

     BajaContext baja = BajaRenderingContext.getBajaContext(rc);     
     DictionaryData dd = new DictionaryData();      
     Page page = BajaRenderingContext.getPage(rc);
     page.getName();         
    
     // BajaUtil.getContextPath is used here, not getServletContextPath, and the value goes under
     // imagePath rather than contextPath.
     String ctxPath = BajaUtil.getContextPath(baja,"");
     dd.put("imagePath",ctxPath);
     return dd;

   }
   
   
}
