package oracle.sysman.eml.ecm.patch;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.critical.PatchAdvisorySql;
import oracle.sysman.eml.ecm.patch.repaccess.ParametersSql;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;

import org.xml.sax.SAXException;

/**
 * Implements SingleThreadModel, so the container runs one request at a time per instance.
 */
public class ReadmeServlet extends HttpServlet implements SingleThreadModel 
{

   /**
    * Not used by calldoPost, which keeps the response writer in a local variable per request.
    */
   static PrintWriter out = null;

   private static final String ARU_ID = "ARU_ID";
   private static final String README_URL = "README_URL";

   public void init(ServletConfig config) throws ServletException
   {
      super.init(config);
   }

   /**
    * get the README URL when displaying a patch from the patch cache.
    */	
   private static String PatchCacheGetReadme(ARUConnection aruConn, Connection dbConn,
                                             PatchWizardObject patchWizObj) 
      throws SAXException, IOException, ParseException
   {
      // if displaying patch from cache, extract readme related params from 
      // cached patch and make an ARU call to retrieve the readme URL
      // we are not looking for resultSet/legacyResultSet data. And we are 
      // just interested in the readme URL

      ARUPatchData patchToApply = patchWizObj.getARUPatchToApply();
      // Long.toString never yields null or an empty string, so only release and type can actually
      // fail the check below.
      String bugNo = Long.toString(patchToApply.getBugNo());
      String platform = Long.toString(patchToApply.getPlatform());
      String product = Long.toString(patchToApply.getProduct());
      String language = Long.toString(patchToApply.getLanguage());
      String release = patchToApply.getRelease();
      String type = patchToApply.getType();
      String readmeURL = null;
	
      // All of bug, product, platform, release and type must be non-blank before calling ARU;
      // language may be absent. Otherwise null is returned and the caller reports the README as
      // unavailable.
      if (bugNo != null && bugNo.trim().length() != 0 
          && product != null && product.trim().length() != 0
          && platform != null && platform.trim().length() != 0
          && release != null && release.trim().length() != 0
          && type != null && type.trim().length() != 0)
          readmeURL = getReadme(aruConn, dbConn, bugNo, product, platform, 
                                language, release, type);

      return readmeURL;
   }

   /**
    * get the README URL when displaying a patch from advisory page.
    */
   private static String ARUGetReadme(ARUConnection aruConn, Connection dbConn, 
                                      Page thisPage)  
      throws SAXException, IOException, ParseException, SQLException
   {  
      
      // if displaying patch from advisory, extract readme related params from 
      // the table for the particular patch and make an ARU call to retrieve the readme URL
      // we are not looking for resultSet/legacyResultSet data. And we are 
      // just interested in the readme URL

      String bugNo, product, platform, language, release, type, readmeURL = null;
      HashMap advParams;

      // Patch search parameters are looked up by the page's "guid" property; each value may be
      // missing and is checked before the ARU call.
      advParams = PatchAdvisorySql.getPatchParams(dbConn,thisPage.getProperty("guid"));

      type = (String) advParams.get("patchType");
      bugNo = (String) advParams.get("bugNo");
      language = (String) advParams.get("language");			  
      platform = (String) advParams.get("platform"); 
      product = (String) advParams.get("patchProduct");
      release = (String) advParams.get("patchRelease");


      if (bugNo != null && bugNo.trim().length() != 0 
          && product != null && product.trim().length() != 0
          && platform != null && platform.trim().length() != 0
          && release != null && release.trim().length() != 0
          && type != null && type.trim().length() != 0)
         readmeURL = getReadme(aruConn, dbConn, bugNo, product, platform, 
                               language, release, type);

      return readmeURL;
   }

   private static String getReadme(ARUConnection aruConn, Connection dbConn,	String bugNo, 
                                   String product,	String platform, String language, 
                                   String release, String type)
      throws SAXException, IOException, ParseException 
   {
      int bugNoVal=0 ;
      int productVal=0;
      int platformVal=0;
      int languageVal=0;
      int releaseVal=0;
      String readmeURLVal = null;

      // convert string values to int
      bugNoVal = Integer.parseInt(bugNo);
      productVal = Integer.parseInt(product);
      platformVal = Integer.parseInt(platform);
      releaseVal = Integer.parseInt(release);
      // A null language stays 0 in the ARU query.
      if (language != null) {
         languageVal = Integer.parseInt(language);
      }

      ArrayList patches = aruConn.getPatchData(bugNoVal, platformVal, languageVal, 
                                               releaseVal, type);

      // Only null is guarded; an empty list makes get(0) throw IndexOutOfBoundsException. When
      // several patches come back, only the first one's README URL is used.
      if (patches != null) {
         ARUPatchData thisPatch = (ARUPatchData) patches.get(0);
	    readmeURLVal = thisPatch.getReadmeUrl();
	   }

      return readmeURLVal;
   }

   /**	
    * The patch wizard case.  We have a ARUPatchData bean resulfing from a 
    * patch selection from the patch results page.  It contains the 
    * readme link we need to display.
    */
   private static String PatchContextGetReadme(BajaContext bajaCtx, Page thisPage, PageEvent thisEvent) 
      throws SQLException
   {
      HttpSession session = EcmSessionUtil.getHttpSession(bajaCtx);
      PatchWizardObject patchWizObj = PatchWizardObject.getHandle(session);
		
      // patch information from context not available
      // nothing to display
      if (patchWizObj.isNewContext()) {
         return null; 
      }

      HttpServletRequest request = EcmSessionUtil.getHttpServletRequest(bajaCtx);
      Connection dbConn = EcmSessionUtil.getConnection(bajaCtx);

      // look for the entryId in the page. If present it indicates that
      // this is a patch entry point from the cached page. In this case
      // we go through each of the aru lookup patches as populated in the
      // patch select showing the patch result till we find the one corresponding
      // to this entryId.

      String entryId = thisPage.getProperty("entryId");
      String readmeURL = null;
      ARUPatchData aruPatch = null;
      ArrayList aruPatches = null;
		
      // An entryId page property means entry came from the cached results; the matching lookup
      // patch is found by comparing its ARU id as a string.
      if (entryId != null) {
         ARUPatchData lookupPatch = null;
         aruPatches = patchWizObj.getARULookupPatches();
         for (int i = 0; i < aruPatches.size(); i++) {
            lookupPatch = (ARUPatchData)aruPatches.get(i);
            if (Long.toString(lookupPatch.getAruId()).equals(entryId)) {
               readmeURL = lookupPatch.getReadmeUrl(); 
               break;
            }
         }	 

		   // if aruPatches size is 0 it means we are executing the
		   // show readme servlet for the first time when the user
		   // clicks on readme link from the patch search results 
		   // page. If we are not going to a fresh patch wizard context,
		   // then we get the readme URL from the cached patch data .
         // Need to do this since setARULookupPatches does not get called
		   // till we actually display the patch search results page.
         if (aruPatches.size() == 0) {
	         readmeURL = PatchCache.getCachePatchData(dbConn,Long.parseLong(entryId)).getReadmeUrl();
	     }

        // With an entryId present, this branch always returns, even when no match was found, so
        // the page-name dispatch below is skipped.
        return readmeURL; 
        }

        String thisPage_name = thisPage.getName();
        
        // we have come from the patch cache table
        if (thisPage_name.endsWith("ecm/patch/patchCacheTable")) {
          aruPatch = PatchCacheHandler.getSelectedPatch(bajaCtx, thisPage, thisEvent);
        }
        // we have come from the patch wizard select patch page
        else if (thisPage_name.endsWith("ecm/patch/patchWiz_Patch")) {
          // Copies the table selection into patchToApply before it is read on the next line;
          // reversing these two steps would return the previously selected patch.
          PatchWizardHandler.preservePatchResultsSelection(bajaCtx, thisEvent);
          aruPatch = patchWizObj.getARUPatchToApply();
        }
        // we have come from the patch wizard operation page
        else if (thisPage_name.endsWith("ecm/patch/patchWiz_Operation")) {
          PatchWizardHandler.preserveScriptChanges(bajaCtx, thisEvent);
          aruPatch = patchWizObj.getARUPatchToApply();
        }
			
      if (aruPatch != null) {
            readmeURL =	aruPatch.getReadmeUrl();
      }

      return readmeURL;
   }
   
	
   //
   // This method gets the README URL from Oracle's ARU repository using
   // one of the following methods:
   //  - Patch advisory: get README URL using search params saved for the advisory
   //    (Uses ARU servlet)
   //  - Patch Wizard: get README URL from saved aruData bean
   //    (context bean)
   //  - Patchcache table: get README URL from selected patch
   //    (Uses ARU servlet)
   // The retrieved URL is used to download the README file from Oracle's site.
   //
   // NOTE - PatchWizardHandler.preservePatchResultsSelection() is a prerequirement for
   //        patch cache from the patch search results page since it updates the patchToApply
   //        bean with the selected patch data from the table
   //
   // Return Vals:		
   // blank page -  README was written to the response.
   // error page -  fetch or display failed  
   public static EventResult calldoPost(BajaContext bajaCtx, Page thisPage, 
                                        PageEvent thisEvent)
   {
      EventResult errPage = null;

      HttpSession session = EcmSessionUtil.getHttpSession(bajaCtx);
      HttpServletResponse response = EcmSessionUtil.getHttpServletResponse(bajaCtx);			
      HttpServletRequest request = EcmSessionUtil.getHttpServletRequest(bajaCtx);
      PatchWizardObject patchWizObj = PatchWizardObject.getHandle(session);
			
      Connection dbConn = EcmSessionUtil.getConnection(bajaCtx);
      ARUConnection aruConn = null;
      String readmeStr = null;
      PrintWriter out = null;

      try
      {
        response.setContentType("text/html; charset=UTF-8");
			     	
        // error getting a writer
        try {
          out = response.getWriter();
        } catch( Exception e ) {
          String errMsg = NLSUtil.getBundle(PatchResourceBundle.class.getName(),
                          bajaCtx.getServletRequest()).getString("ERR_GETWRITER");
          errPage = EcmSessionUtil.createErrorMessage(thisPage, "", 
                           NLSUtil.getBundle(PatchResourceBundle.class.getName(),
                           bajaCtx.getServletRequest()).getString("ERRHDR_GETREADME"), errMsg, null); 	
	      }

	    if (errPage == null) 
	    {
           aruConn = EcmSessionUtil.getARUConnection(bajaCtx, dbConn, thisPage);

		   if (aruConn == null) {
		       errPage = new UIEventResult(thisPage);
		   }
	    }
			
	    if (errPage == null) 
	    {
		    try {
               // This is for the patch wizard case.  We have a ARUPatchData bean resulfing from a 
               // patch selection from the patch results page.  It contains the 
               // readme link we need to display.
               readmeStr = PatchContextGetReadme(bajaCtx, thisPage, thisEvent); 
			   // if patch wizard case returns a null readme Url it means that this is an advisory or cached patch

               if (readmeStr == null) {
                   readmeStr = ARUGetReadme(aruConn, dbConn, thisPage);
               }

               // this is for the patch cache case. 
               if (readmeStr == null) {
                   readmeStr = PatchCacheGetReadme(aruConn, dbConn, patchWizObj);
               }
			  
			   // The literal string "undefined" is treated the same as a missing URL.
			   if (readmeStr != null && !(readmeStr.equalsIgnoreCase("undefined"))) 
			   {
	              // fetch the README from Oracle's web site 

                  String baseUrl = ParametersSql.getParameterValue(dbConn, "Patch_Search_URL");
                  // assumes the readme url is a relative url
                  readmeStr = ARUConnection.getReadmeContents(aruConn, baseUrl+ readmeStr);
               }
               else
               {
                  String errMsg = NLSUtil.getBundle(PatchResourceBundle.class.getName(),
                                  bajaCtx.getServletRequest()).getString("ERR_READMEUNAVAIL");
                  errPage = EcmSessionUtil.createErrorMessage(thisPage, "", 
                                           NLSUtil.getBundle(PatchResourceBundle.class.getName(),
                                           bajaCtx.getServletRequest()).getString("ERRHDR_GETREADME"), errMsg, null);
               }
            } catch (Throwable e) {	
               String  errMsg = NLSUtil.getBundle(PatchResourceBundle.class.getName(),
                                bajaCtx.getServletRequest()).getString("ERR_GETREADME");
               errPage = EcmSessionUtil.createErrorMessage(thisPage, "", 
                                        NLSUtil.getBundle(PatchResourceBundle.class.getName(),
                                        bajaCtx.getServletRequest()).getString("ERRHDR_GETREADME"), errMsg, e);	
            }
	    }
			
	    if (errPage == null) 
	    {
              // Plain-text READMEs are wrapped in a pre block so line breaks survive; HTML READMEs
              // are written unchanged.
              String format = getReadmeFormat(readmeStr);
			 			
              if (format.equals("text")) {
                  readmeStr = escapeText(readmeStr);
                  StringBuffer preHeader = new StringBuffer(500);
	     		  preHeader.append("<HTML>\n");
                  preHeader.append("<body>\n");
                  preHeader.append("<font face='Arial,Helvetica,Geneva,sans-serif' size='3' color='#000000'>");
		          preHeader.append("<pre>");
                  preHeader.append("<br>");
                  out.print(preHeader.toString());			      
	          }
			 		
              out.print(readmeStr);

              if (format.equals("text")) {
                  StringBuffer postFooter = new StringBuffer(500);
                  postFooter.append("</font>\n");	
  	              postFooter.append("</pre>\n");
		          postFooter.append("</body>");
                  out.print(postFooter.toString());	
	          }

		 // After the README is written straight to the response, a blank page is returned so that
		 // the UI framework renders nothing over it.
		 Page pg = new Page("ecm/patch/blank");
		 errPage = new UIEventResult(pg);
	    } 
       } catch (Throwable e) {
           String errMsg = NLSUtil.getBundle(PatchResourceBundle.class.getName(),
                           bajaCtx.getServletRequest()).getString("ERR_DISPLAYREADME");
           errPage = EcmSessionUtil.createErrorMessage(thisPage, "", 
                           NLSUtil.getBundle(PatchResourceBundle.class.getName(),
                           bajaCtx.getServletRequest()).getString("ERRHDR_GETREADME"), errMsg, e);
       }		
		
       // Never returns null: it is either the blank page, the error page, or a bare UIEventResult
       // when no ARU connection is available.
       return errPage;
   }  

   private static String getReadmeFormat(String readmeStr) 
   {			
       // Detection is a case-insensitive search for "<html>" anywhere in the text. Input
       // containing only "<HTML " with attributes counts as text, and a null input throws.
       if(readmeStr.toLowerCase().indexOf("<html>")<0)
             return "text";		
       else
             return "html";		
   }
   
   //
   // Delegates to doPost.
   //
   public void doGet(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException
   {
       doPost(req, resp);
   }

   //
   // Does nothing; the README is displayed through calldoPost.
   //
   public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException 
   {
   }


	
   private static String escapeText(String text)
   {
       StringBuffer buf = new StringBuffer(text.length());
       for (int i = 0; i < text.length(); i++) {
           char c = text.charAt(i);
           if (c == '&') buf.append("&amp;");
           else if (c == '<') buf.append("&lt;");
           else if (c == '>') buf.append("&gt;");
           else buf.append(c);
       }
       return buf.toString();
   }

   public void destroy()
   {
   }
}  // end class
