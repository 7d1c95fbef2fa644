/*
 * Static helpers shared by the client monitoring pages. They load the localized resource bundle,
 * build page links that carry navigation context and selected query parameters forward, and turn
 * names into filename-safe text. They also read the cache timeout from servlet configuration and
 * copy a page's declared request parameters into a map. Both the page link and parameter-copy
 * helpers take the list of parameter names from JSPController.getPageParams for the page path.
 */
package oracle.sysman.eml.mntr.client;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.servlet.ServletUtil;

public class ClientUtil {
   /**
    * Default cache timeout: 15 * 60 * 1000 = 900000 ms, used when no init parameter overrides it.
    */
   private static final int CACHE_TIMEOUT_MS = 15 * 60 * 1000;
   /**
    * The bundle name is fixed, and NLSUtil picks the locale variant from the request.
    */
   public static ResourceBundle getBundle(HttpServletRequest request) {
      final String bundleName ="oracle.sysman.resources.eml.mntr.client.ClientResource";
      return NLSUtil.getBundle(bundleName,request);
   }

   public static String getPageLink(String pagePath,PageInfo pageInfo) {
      return getPageLink(pagePath,pageInfo, JSPController.getPageParams(pagePath,pageInfo));
   }

   /**
    * Starts from the navigation context derived from the current query parameters, then adds each
    * listed parameter that is present in the query. A null params array yields a link with context
    * values only.
    */
   public static String getPageLink(String pagePath,PageInfo pageInfo,String[] params) {
      Map params2 = pageInfo.getQueryParams();
      String contextPath = ServletUtil.getServletContextPath(pageInfo.getServletRequest(), pagePath);
      Map context = ContextUtil.getContext(params2);
      Map url_params = new HashMap(context);
      // A listed name with no value in the query is skipped rather than written as null, so the
      // context value, if any, stays.
      if (params != null)
         for (int i=0;i<params.length;i++)
            if (params2.get(params[i]) != null)
               url_params.put(params[i],(String) params2.get(params[i]));
      return URLUtil.getURL(contextPath,url_params);
   }

   /**
    * Get http prefix for current request from request parameters.
    *
    * @param request servlet request object
    * @param path relative path within the OEM console
    * @return full url
    */
   public static String getFullPath(HttpServletRequest request, String path) {
      String prefix = LoginUtil.getUrlPrefix(request);
      // For example, a context path of "/em" and path "a.jsp" produce the request's URL prefix
      // followed by "/em/console/a.jsp".
      return prefix + request.getContextPath() + "/console/" + path;
   }

   /**
    * Replaces every character that is neither a letter, a digit nor a dot with an underscore,
    * keeping the length unchanged; for example "my file-1.txt" becomes "my_file_1.txt".
    */
   public static String getCleanFilename(String asFilename) {
      int liLen = asFilename.length();
      char[] lcArr = new char[liLen];
      asFilename.getChars(0,liLen,lcArr,0);
      StringBuffer lsb = new StringBuffer(liLen);
      for ( int i=0; i < liLen; i++ ) {
         if (!Character.isLetterOrDigit(lcArr[i]) && lcArr[i] != '.')
            lsb.append("_");
         else
            lsb.append(lcArr[i]);
      }
      return lsb.toString();
   }

  /**
   * Get selected application
   * @param request  Servlet Request
   */
   public static String getSelectedApplication(HttpServletRequest request) {
      String selectedApplication = ClientUtil.getBundle(request).getString("ALL_APPLICATIONS");
      String applicationParameter = request.getParameter("application");
      // An absent or empty "application" parameter leaves the localized ALL_APPLICATIONS text as
      // the selection.
      if(applicationParameter != null && applicationParameter.length() > 0)
         selectedApplication = applicationParameter;
      return selectedApplication;
   }
   /**
    * Returns the default unless the servlet context is non-null and defines the init parameter
    * below. A value that is not a decimal long makes Long.parseLong throw NumberFormatException to
    * the caller.
    */
   public static long getCacheTimeoutMS(ServletContext config) {
      long res=CACHE_TIMEOUT_MS;
      if (config != null) {
         final String CACHE_TIMEOUT_PARAM="oracle.sysman.eml.mntr.client.CacheTimeoutMS";
         String val = config.getInitParameter(CACHE_TIMEOUT_PARAM);
         if (val !=null)
            res = Long.parseLong(val);
      }
      return res;
   }
   /**
    * Copies each request parameter declared for this page's path into the map. Parameters absent
    * from the request leave any existing map entry untouched.
    */
   public static void setPropsFromParams(PageInfo pageInfo,Map map) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String [] paramNames= JSPController.getPageParams(pageInfo.getPath(),pageInfo);
      for (int i=0;i<paramNames.length;i++) {
         String value = request.getParameter(paramNames[i]);
         if (value != null)
            map.put(paramNames[i],value);
      }
   }

}
