/*
 * Builds the data for a job confirmation page and handles its two navigation events.
 * populateConfirmMessage reads the job details from page properties and formats localized header,
 * message and button text, and getPageTitle supplies the localized page title. gotoJobsTable and
 * returnToCaller decode the page properties, compute a redirect, and then remove the patch or
 * clone wizard object from the HTTP session according to the job type. Both handlers share
 * clearSessionObject, which picks the wizard to clear by a substring match on the job type.
 */
package oracle.sysman.eml.ecm;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.cloneHome.CloneHomeObject;
import oracle.sysman.eml.ecm.patch.PatchWizardObject;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.cabo.PageUtil;

public class ConfirmMessageHandler
{

    /**
     * The returned dictionary is empty unless both jobType and jobName page properties are set;
     * jobId and execId are copied as they are and may be null.
     */
    public static DataObject populateConfirmMessage(RenderingContext rc, 
        String arg, String arg1)
    {
      
      ResourceBundle _rb1 = null;
      
      DictionaryData results = new DictionaryData();  
                
      Page page = BajaRenderingContext.getPage(rc); 
      
      EcmSessionUtil.getHttpSession(rc);
      
      BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc); 
      
      EventResult.getEventResult(bajaContext); 
                                          
     // get the appropriate NLS message file
     _rb1 = NLSUtil.getBundle( oracle.sysman.eml.ecm.util.EcmResourceBundle.class.getName(),bajaContext.getServletRequest());     
      
     // read the job details from the page properties
     String jobType = (String) page.getProperty("jobType"); 
     String jobName = (String) page.getProperty("jobName"); 
     String jobId = (String) page.getProperty("jobId");     
     String execId = (String) page.getProperty("execId");         

                                                                       
     // If either value is null no key is put, so the caller gets an empty DictionaryData rather
     // than null.
     if (jobType != null && jobName != null) 
       {       
        Object[] substitutions = new Object[1];                              
        substitutions[0] = jobName;
        // MessageFormat puts jobName in place of {0} in the HDR_JOBCONFIRM pattern, and jobType is
        // used the same way below; single quotes in the bundled patterns are treated as quoting by
        // MessageFormat.
        String confHeader = MessageFormat.format(_rb1.getString("HDR_JOBCONFIRM"), substitutions); 
        Object[] substitutions2 = new Object[1];
        substitutions2[0] = jobType; 
        String message = MessageFormat.format(_rb1.getString("HDR_JOBCONFHEADER"), substitutions2);         
        String viewJobBtn = _rb1.getString("BTN_JOBCONFIRM");
                                                    
        // initialize the dictionary data elements
        results.put("confHeader",confHeader);
        results.put("message",message);      
        results.put("viewJobBtn",viewJobBtn);
        // The icon path is resolved through EcmSessionUtil against the image context, not
        // hard-coded as an absolute URL.
        String confirmImageFile = EcmSessionUtil.getImageContextPath(rc,"/ecm/images/confirmicon_pagetitle.gif");
        results.put("confirmIcon",confirmImageFile);
        results.put("jobType",jobType);
        results.put("jobName",jobName);
        results.put("jobId",jobId);
        results.put("execId",execId);
       } 
     
     return results;
       
    }
    
    /**
     * Builds a new dictionary holding only the pageTitle key, made by passing the localized
     * HDR_CONFIRMATION text to EcmSessionUtil.getFullOEMPageTitle.
     */
    public static DictionaryData getPageTitle(RenderingContext rc, String cmd, String arg1)
    {
       DictionaryData results = null;
       
       // Variable to hold the  resource bundle 
       
       ResourceBundle _rb1 = null;
       
       BajaContext bajaContext      = null ;

      bajaContext = BajaRenderingContext.getBajaContext(rc);  
      EcmSessionUtil.getHttpSession(rc);         

      results  = new DictionaryData();
      
         // Initialize the resource bundle      
         _rb1 = NLSUtil.getBundle( oracle.sysman.eml.ecm.util.EcmResourceBundle.class.getName(),bajaContext.getServletRequest());     
         
         // set the page title
         results.put("pageTitle",EcmSessionUtil.getFullOEMPageTitle(rc, 
                         _rb1.getString("HDR_CONFIRMATION")) ) ;                   
      
      return results;  
    }  
    
    /**
    * Event handler takes the user to the jobs page 
    */
    public static EventResult gotoJobsTable( BajaContext  oBajaContext,
                                                 Page        page,
                                                 PageEvent   pageEvent ) {
                                                 
        EcmSessionUtil.getHttpServletResponse(oBajaContext);
        EcmSessionUtil.getConnection(oBajaContext);
                
        HttpSession httpSession = null;          
        BajaContext bajaContext;                    
       
        bajaContext = oBajaContext;     
        httpSession = EcmSessionUtil.getHttpSession(bajaContext);

           
        Page redirectPage = null;
        String jobsPage =  null;

        // Properties are decoded here, before the four getProperty calls below, so those calls
        // read the decoded values.
        PageUtil.decodePageProperties(page);
        
        String jobName = (String) page.getProperty("jobName");      
        String jobType = (String) page.getProperty("jobType");    
        String jobId = (String) page.getProperty("jobId");           
        String execId = (String) page.getProperty("execId");    
      
        HashMap queryArgs = null;
        
        queryArgs = new HashMap();
    	
        // go back to the appropriate table page by passing "job type" as a query  
        // argument
        
        if(jobId != null)
        {
          
          // A jobId sends the user to the single-job page in summary context; for example jobId
          // "42" and execId "7" give the query arguments jobId=42, execId=7, the jobName and
          // ctxType=ctxSummary.
          jobsPage = EcmSessionUtil.getJobsPage(bajaContext);          
          queryArgs.put("jobId", jobId);   
          queryArgs.put("execId",execId);       
          queryArgs.put("jobName",jobName);
          queryArgs.put("ctxType","ctxSummary");          
          
        }
        else
        {
           // set the jobs table page to redirect
           jobsPage = EcmSessionUtil.getJobsTablePage(bajaContext);          
            
           // Without a jobId the user lands on the jobs table filtered by jobType, which may be
           // null here.
           queryArgs.put("jobTypeChoice", jobType);
        }

        // retrieve the jobs page URL
        redirectPage = (Page)RedirectUtils.getRedirectPage(URLUtil.getURL(jobsPage, queryArgs));
        // now clear the session if any object is still there.
        if (jobType != null)
          clearSessionObject(httpSession, jobType);
        
        // Session cleanup has already run when the redirect result is returned; a null jobType
        // skips cleanup because clearSessionObject calls indexOf on it.
        return new UIEventResult(redirectPage);

    }

    /**
     * Event handler that takes the user to back to where they are called from
     */   
    public static EventResult returnToCaller(BajaContext bajaContext, Page page, PageEvent pageEvent)
    {
       
      HttpSession httpSession = null;
      
      httpSession = EcmSessionUtil.getHttpSession(bajaContext);          
      
      PageUtil.decodePageProperties(page);
                
      String jobType = (String) page.getProperty("jobType");        
               
      // EcmUtil.returnToCaller builds the result from the calledFrom property, passed as a raw
      // Object; the session is cleared after that but before the result is returned.
      EventResult eventResult = EcmUtil.returnToCaller(bajaContext, page, pageEvent, page.getProperty("calledFrom")); 
      
      // now clear the session if any object is still there.
      if (jobType != null)
        clearSessionObject(httpSession, jobType);
      return   eventResult;     
      
    }

    /* 
     * Clear the session object
     */
    private static void clearSessionObject(HttpSession httpSession, String jobType) {
      // The match is a case-sensitive substring test with "Patch" tested first, so "ApplyPatch"
      // clears the patch wizard, "CloneHome" the clone wizard, a type holding both words only the
      // patch wizard, and "Deploy" nothing.
      if (jobType.indexOf("Patch") != -1) {
           PatchWizardObject.cleanup(httpSession);
      } else if (jobType.indexOf("Clone") != -1) {
           CloneHomeObject.cleanup(httpSession);
      }    
    }
}
