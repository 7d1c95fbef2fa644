/*
 * Builds the URL for a page link, picking the Em2go page name instead of the regular one when the
 * request comes from the Em2go app. getURL starts from the chosen page name, prefixing the console
 * servlet path unless the name already starts with "http". It then adds the map parameters, either
 * as a query string or as "$name=value" path info, depending on encodeType. Last it adds the
 * reqParams name/value pairs as query parameters. pageName, encodeType, encodeCharacter and
 * reqParams are inherited from URLGenerator; getInstance sets the first three and pageNameEm2go.
 */
package oracle.sysman.emSDK.intg.em2go;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.cabo.PageUtil;

/**
* Generate an EM2go URL
*/
public class URLGeneratorEm2go extends URLGenerator
{
   /**
    * Page name used in place of pageName when the request comes from the Em2go app; it stays null
    * until setPageNameEm2go is called, for example by create.
    */
   protected String pageNameEm2go = null; 
   public void setPageNameEm2go(String pageNameEm2go)
   {
      this.pageNameEm2go = pageNameEm2go;
   } 

   /**
    * gets the URL of the page, using the context and parameters passed in.
    */
   public String getURL(ServletContext context, ServletRequest request, Map parameters)
   {
	   // The regular page name is the default, so non-Em2go requests never read pageNameEm2go.
	   String pgName = pageName;
	   
	   // The cast means request must be an HttpServletRequest, or a ClassCastException is thrown.
	   if (EMServletUtil.isEm2goApp((HttpServletRequest) request))
	   {		   
		  // For Em2go requests pageNameEm2go must be set, because pgName.startsWith is called on
		  // it below.
		  pgName = pageNameEm2go;
	   }	   

      // generate the first starting string of URL.
      StringBuffer url = new StringBuffer(100);

      String pagePass = null;
      // firstly try basic char check
      if (pgName.startsWith("http"))
      {
         // if URL starts from "http", just leave it as it is.
         url.append(pgName);
      }
      else
      {
         // get console servlet path
         String consoleServlet = EMServletUtil.getConsoleServletPath(context);
         // With no console servlet path, the URL begins with the page name alone.
         if (consoleServlet != null)
         {
            url.append(consoleServlet);
         }

         // then attach any prefix
         if (!pgName.startsWith("/"))
         {
            // append "/" if necessary
            if ((consoleServlet != null) && !consoleServlet.endsWith("/"))
               url.append("/");
         }
         // A slash is inserted only between a console path and a relative page name, e.g. "/em" +
         // "x" gives "/em/x", while "/em" + "/x" gives "/em/x" with no extra slash.
         url.append(pgName);
      }

      // append all the request parameters!
      String attrName;
      if ((parameters != null))
      {
         // Only "REQUEST_PARAMETER" and "PATHINFO" are handled; with any other encodeType the map
         // parameters are left out of the URL.
         if ("REQUEST_PARAMETER".equals(this.encodeType))
         {
            boolean firstparam = false;
            // add starting character
            int qStarting = pgName.indexOf('?');
            // The separator depends on the page name: "page" gets "?" with no "&" before the first
            // parameter, "page?" adds nothing, and "page?a=1" leads with "&".
            if (qStarting < 0)
            {
               url.append('?');
               firstparam = true;
            }
            else if (qStarting == pgName.length() - 1)
               firstparam = true;

            // Parameters are appended in the map's keySet iteration order, which need not be
            // insertion order.
            for (Iterator it = parameters.keySet().iterator(); it.hasNext();)
            {
               attrName = (String) it.next();
               Object val = parameters.get(attrName);
               if (!firstparam) url.append('&');
               firstparam = false;
               if (val instanceof String)
               {
                  url.append(attrName);
                  url.append('=');
                  // decide if we should do URL encoding
                  if (encodeCharacter)
                  {
                     url.append(URLUtil.encode((String) val));
                  }
                  else
                  {
                     url.append(val);
                  }
               }
               else if (val instanceof String[])
               {
                  // A String[] value repeats the name once per element, e.g. {"a","b"} for "k"
                  // gives "k=a&k=b"; the "&" before the first one comes from the outer loop.
                  String vals[] = (String[]) val;
                  for (int i = 0; i < vals.length; i++)
                  {
                     if (i > 0) url.append('&');
                     url.append(attrName);
                     url.append('=');
                     // decide if we should do URL encoding
                     if (encodeCharacter)
                     {
                        url.append(URLUtil.encode(vals[i]));
                     }
                     else
                     {
                        url.append(vals[i]);
                     }
                  }

               }
            }
         }
         else if ("PATHINFO".equals(this.encodeType))
         {
            // In PATHINFO mode every value is written as "$name=value" in the page-property
            // encoded form, with no "?" or "&", and an array writes one such segment per element.
            StringBuffer temp = new StringBuffer();
            for (Iterator it = parameters.keySet().iterator(); it.hasNext();)
            {
               attrName = (String) it.next();
               Object val = parameters.get(attrName);
               if (val instanceof String)
               {
                  temp = temp.append('$');
                  PageUtil._appendPagePropertyEncodedForm(temp, attrName, true);
                  temp = temp.append('=');

                  PageUtil._appendPagePropertyEncodedForm(temp, (String) val, true);
               }
               else if (val instanceof String[])
               {
                  String vals[] = (String[]) val;
                  for (int i = 0; i < vals.length; i++)
                  {
                     temp = temp.append('$');
                     PageUtil._appendPagePropertyEncodedForm(temp, attrName, true);
                     temp = temp.append('=');
                     PageUtil._appendPagePropertyEncodedForm(temp, vals[i], true);
                  }
               }
            }
            // The whole collected path info passes through PageUtil.__encodePathInfoWorkaround
            // once and is appended directly after the page path.
            url.append(PageUtil.__encodePathInfoWorkaround(temp.toString()));
         }
      }

      // now do another loop and add all the non-pagerequestParameter
      if (this.reqParams != null)
      {
         // do the last state checking, it will affect if leading is ? or &
         String path = url.toString();
         // The separator is chosen from the URL built so far, including any "?" added for the map
         // parameters: "/em/x" gets "?", "/em/x?" gets nothing, and "/em/x?a=1" gets "&".
         int qStarting = path.indexOf('?');
         if (qStarting >= 0)
         {
            if (qStarting != path.length() - 1) url.append('&');
         }
         else
         {
            url.append('?');
         }
         String tempArr[];
         for (int i = 0; i < reqParams.size(); i++)
         {
            // Each reqParams entry is a String[] with the name at index 0 and the value at index
            // 1; both are appended as they are, with no URL encoding.
            tempArr = (String[]) reqParams.get(i);
            if (i > 0) url.append('&');
            url.append(tempArr[0]);
            url.append('=');
            url.append(tempArr[1]);
         }
      }

      return url.toString();
   }

   public static URLGeneratorEm2go getInstance(String pageName, String pageNameEm2go,
                                               String encodeType, boolean encodeCharacter)
   {
      // A null or empty encodeType defaults to "REQUEST_PARAMETER", so the map parameters go into
      // the query string.
      if (encodeType == null || encodeType.length() == 0) encodeType = "REQUEST_PARAMETER";
      return create(pageName, pageNameEm2go, encodeType, encodeCharacter);
   }

   private static URLGeneratorEm2go create(String pageName, String pageNameEm2go,
                                           String encodeType, boolean encodeCharacter)
   {
	  // A fresh instance per call; the generator is configured only through the setters, and
	  // nothing is cached.
	  URLGeneratorEm2go urlGen = new URLGeneratorEm2go();
      urlGen.setPageName(pageName);
      urlGen.setPageNameEm2go(pageNameEm2go);      
      urlGen.setEncodeType(encodeType);
      urlGen.setEncodeCharacter(encodeCharacter);
      return urlGen;
   }
}
