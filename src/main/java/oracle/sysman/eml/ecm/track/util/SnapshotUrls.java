/*
 * Builds the links that Enterprise Manager configuration pages use to reach one another, for pages
 * such as the host configuration summary, hardware, OS, installed software, Oracle home,
 * component, patch, import, export and snapshot comparison. Each builder copies its non-null
 * arguments into a page-property map, sets an event-property map (usually an "event" entry), and
 * passes both maps with a page path to EcmUIUtil.constructURLWithPageProperties. The method
 * returns that call's result without changing it. Most builders have a BajaContext overload that
 * takes the servlet request from the context and delegates to the request version, so both
 * overloads yield the same URL. The class keeps no state between calls apart from one static
 * event-name string.
 */
package oracle.sysman.eml.ecm.track.util;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.eml.ecm.ui.EcmUIConstants;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;

/**
 * All methods are static and each call builds fresh maps, so callers share no mutable data through
 * this class apart from the static field below.
 */
public class SnapshotUrls {

	/**
	 * The event name sent by getMessageURL to the host configuration summary page. The field is
	 * static but not final, and in this class only getMessageURL reads it.
	 */
	private static String SHOW_COMP_MESSAGE_EVENT = "showComponentMessage";
	/**
	 * Links to the host configuration summary page with the event that shows a component message.
	 * The page keys are the same as in fillInCommonProps plus "compName", which is why this method
	 * fills its own map. For example, ("db1", "host", null, "a.xml", "ECM") yields {target=db1,
	 * type=host, compName=ECM, importedFilename=a.xml}, with no snapshotguid key.
	 */
	public static String getMessageURL(HttpServletRequest request, String targetName, String targetType, String snapshotguid,String filename, String callingcomponent)
	{
		  
      // A null argument adds no key at all, rather than a key with a null value, so the target
      // page sees the parameter as absent.
      HashMap pageProperties  = new HashMap();  
      if(targetName != null) 
      {                 
       	pageProperties.put("target", targetName);
      }        
      if(targetType != null) 
      {        	 
       	pageProperties.put("type", targetType);
      } 
      // Unlike the other checks, this one has no braces, so only the single put below depends on
      // the null test.
      if(callingcomponent != null)
    	  pageProperties.put("compName",callingcomponent);
      
      if(filename != null) 
      {                 
       	pageProperties.put("importedFilename", filename);
      }  
      if(snapshotguid != null) 
      {                 
       	pageProperties.put("snapshotguid", snapshotguid);
      }  
   
      HashMap eventProperties = new HashMap();
      eventProperties.put("event",SHOW_COMP_MESSAGE_EVENT);
     
      String initialPageURL =EcmUIUtil.constructURLWithPageProperties(
     		 request,
      		 "ecm/track/view/hostConfigSummary",            		
              pageProperties, eventProperties);

      return initialPageURL;
	      
	}
	
	/**
	 * Takes the request from the context and delegates, so it gives the same URL as the request
	 * overload.
	 */
	public static String getMessageURL(BajaContext context, String targetName, String targetType, String snapshotguid,String filename, String callingcomponent)
	{
		HttpServletRequest request = context.getServletRequest();
		return getMessageURL(request,targetName, targetType, snapshotguid,filename, callingcomponent);
	}
	
	 /**
	  * Shared helper for the snapshot-view builders. It maps targetName to "target", targetType to
	  * "type", filename to "importedFilename" and snapshotguid to "snapshotguid", skipping each
	  * null value. If all four are null the map comes back empty. Callers get a new map and add
	  * page-specific keys to it before building the URL.
	  */
	 public static HashMap fillInCommonProps(String targetName,String targetType, String snapshotguid, String filename)
	 {
		 HashMap pageProperties  = new HashMap();
		 
	      if(targetName != null) 
	      {                 
	       	pageProperties.put("target", targetName);
	      }        
	      if(targetType != null) 
	      {        	 
	       	pageProperties.put("type", targetType);
	      } 
	     
	      if(filename != null) 
	      {                 
	       	pageProperties.put("importedFilename", filename);
	      }  
	      if(snapshotguid != null) 
	      {                 
	       	pageProperties.put("snapshotguid", snapshotguid);
	      }  

	      return  pageProperties; 
	 }
	 /**
	  * Links to the host configuration summary page with the DOLOAD_EVENT event. It uses the same
	  * page path as getMessageURL and getRefreshHostConfigURL, and only the event entries tell
	  * these links apart. getDestinationOnError calls this with null snapshot and file, so only
	  * target and type are sent.
	  */
	 public static String getSummaryPageURL(HttpServletRequest request, String targetName, String targetType, String snapshotguid, String filename)
	{
		 
       HashMap pageProperties  = fillInCommonProps( targetName,targetType, snapshotguid,filename);
         
         HashMap eventProperties = new HashMap();
         eventProperties.put("event",EcmUIConstants.DOLOAD_EVENT);        
         
         String initialPageURL =EcmUIUtil.constructURLWithPageProperties(
        		 request,
        		 "ecm/track/view/hostConfigSummary",            		
                 pageProperties, eventProperties);
		String summaryPageURL = initialPageURL;
		return summaryPageURL;
	}
	
	 

	 /**
	  * Reads the servlet response but does not use its value, then takes the request from the
	  * context and delegates to the request overload.
	  */
	 public static String getSummaryPageURL(BajaContext context, String targetName, String targetType, String snapshotguid, String filename)
	{
		
		context.getServletResponse(); 
		
        HttpServletRequest request = context.getServletRequest();
        return getSummaryPageURL(request,targetName,targetType,snapshotguid,filename);
       
	}
	 
	 /**
	  * Builds the snapshot comparison link from two target/type pairs, each added only when not
	  * null. It is the only builder that uses the constructURLWithPageProperties overload which
	  * also takes the console servlet path, resolved from the given ServletContext. That means
	  * servletContext must be non-null here, while the other builders need only the request.
	  */
	 public static String getSnapshotComparisonSummaryPageURL(HttpServletRequest request, ServletContext servletContext, String firstCompareTarget, String firstCompareType, String secondCompareTarget, String secondCompareType)
	 {
		 HashMap pageProperties  = new HashMap();
        if(firstCompareTarget != null) 
        {                 
         	pageProperties.put("firstCompareTarget", firstCompareTarget);
        }        
        if(firstCompareType != null) 
        {        	 
        	
         	pageProperties.put("firstCompareType", firstCompareType);
        } 
        
        if(secondCompareTarget != null) 
        {                 
         	pageProperties.put("secondCompareTarget", secondCompareTarget);
        }        
        if(secondCompareType != null) 
        {        	 
         	pageProperties.put("secondCompareType", secondCompareType);
        }        
        
        
        HashMap eventProperties = new HashMap();
        
        // The comparison is flagged with the string "false" and not a boolean, because the event
        // map values here are all strings.
        eventProperties.put("event","goToPageForComparingSnapshots");
        eventProperties.put("fileToFile", "false");
     

        String snapshotComparisonSummaryPageURL =EcmUIUtil.constructURLWithPageProperties(
           request,
        	 EMServletUtil.getConsoleServletPath(servletContext),
        	 "ecm/track/compare/snapshotComparisonSummaryPage", 
            pageProperties, eventProperties);

       return snapshotComparisonSummaryPageURL;

		 
		 
	 }
	 /**
	  * Links to the inventory export page with only target and type. The event map is empty, so
	  * unlike most builders no "event" entry is sent.
	  */
	 public static String getExportConfigURL(HttpServletRequest request,String targetName,String targetType)
	 {

                    
         HashMap pageProperties = new HashMap();
         if(targetName != null) 
         {                 
          	pageProperties.put("target", targetName);
         }        
         if(targetType != null) { 

          	pageProperties.put("type", targetType);
         } 

 		String initialPageURL =EcmUIUtil.constructURLWithPageProperties(request, 
         		 "ecm/track/export/exportInventory", 
         		pageProperties, 
         		new HashMap());     	

 		return initialPageURL;
	 }
	 
	 
	 /**
	  * Delegates with the request taken from the context.
	  */
	 public static String getExportConfigURL(BajaContext context, String targetName, String targetType)
	 {
		HttpServletRequest request = context.getServletRequest();
		return getExportConfigURL(request,targetName,targetType);
		 
	 }
	 
	 /**
	  * Links to the host configuration summary page with a request to capture a snapshot.
	  * "action_type" is always set, whatever the target arguments are, and the "doCapture" event
	  * tells this link apart from the summary link.
	  */
	 public static  String getRefreshHostConfigURL(HttpServletRequest request, String targetName, String targetType){
		 HashMap pageProperties = new HashMap();
        
	        if(targetName != null) {
	        	pageProperties.put("target", targetName);
	        }
	        if(targetType != null) {
	        	pageProperties.put("type", targetType);
	        }
	        pageProperties.put("action_type", "capture_mr_snapshot");
	        HashMap eventProperties = new HashMap();
	        eventProperties.put("event","doCapture");
	         
			
			String initialPageURL =EcmUIUtil.constructURLWithPageProperties(
					request,
					 "ecm/track/view/hostConfigSummary",
					pageProperties, 
					eventProperties);
			
			return initialPageURL;
	        
	      
	        
		 
		 
	 }
	 
	 /**
	  * Context overload of the capture link. It adds no properties of its own.
	  */
	 public static String getRefreshHostConfigURL(BajaContext context, String targetName, String targetType){
		HttpServletRequest request = context.getServletRequest();
		 return  getRefreshHostConfigURL( request, targetName, targetType);
		 
		 
	 }

	 /**
	  * Links to the hardware view of a host snapshot, using only the four common page keys and the
	  * load event.
	  */
	 public static String getHardwarePageURL(HttpServletRequest request, String targetName, String targetType, String snapshotguid, String filename)
	{
	
		 
       HashMap pageProperties  = fillInCommonProps( targetName,targetType, snapshotguid,filename);
        
        
        HashMap eventProperties = new HashMap();
        eventProperties.put("event",EcmUIConstants.DOLOAD_EVENT);        

        
        String initialPageURL =EcmUIUtil.constructURLWithPageProperties(  
       		 request,
       		"ecm/track/hc/view/hardware",            		
                pageProperties, eventProperties);


		
		String hardwarePageURL = initialPageURL;
		
		 
		return hardwarePageURL;
	}
	 
	 /**
	  * Takes the request from the context and delegates.
	  */
	 public static String getHardwarePageURL(BajaContext context, String targetName, String targetType, String snapshotguid, String filename)
	{        
		HttpServletRequest request = context.getServletRequest();
		return getHardwarePageURL(request,targetName, targetType, snapshotguid,filename);
       
	}

	 
	 /**
	  * Links to the OS components view. The component type and the tab to select go in the event
	  * map, not the page map. The tab index is turned into text, so 2 becomes "2" and a negative
	  * index such as -1 is sent as "-1" unchanged. osComponent is stored without a null check, so
	  * a null argument leaves a null value under that key.
	  */
	 public static String getOSComponentPageURL(HttpServletRequest request, String targetName, String targetType, String snapshotguid, String filename,String osComponent,int selectedTabIndex)
	{
        
		
      HashMap pageProperties  = fillInCommonProps( targetName,targetType, snapshotguid,filename);
       
       
       HashMap eventProperties = new HashMap();
       eventProperties.put("event",EcmUIConstants.DOLOAD_EVENT);        
       eventProperties.put("osComponentType", osComponent);
       eventProperties.put("selectedTabIndex",Integer.toString(selectedTabIndex));
       String initialPageURL =EcmUIUtil.constructURLWithPageProperties( 
      		 request,
      		"ecm/track/hc/view/osComponents",            		
               pageProperties, eventProperties);


       
       

		
		String osPageURL = initialPageURL;
		
		return osPageURL;
	}
	 
	 /**
	  * Delegates with all seven values passed through in the same order.
	  */
	 public static String getOSComponentPageURL(BajaContext context, String targetName, String targetType, String snapshotguid, String filename,String osComponent,int selectedTabIndex)
	{        
		HttpServletRequest request = context.getServletRequest();
		return getOSComponentPageURL(request,targetName, targetType, snapshotguid,filename, osComponent, selectedTabIndex);
     
	}
	
	
	 /**
	  * Links to the general OS view with the common page keys and the load event.
	  */
	 public static String getOSPageURL(HttpServletRequest request, String targetName, String targetType, String snapshotguid, String filename)
	{
	
		 
		 HashMap pageProperties  = fillInCommonProps( targetName,targetType, snapshotguid,filename);
		  
		  
		  HashMap eventProperties = new HashMap();
		  eventProperties.put("event",EcmUIConstants.DOLOAD_EVENT);        
		

		 
		  String initialPageURL =EcmUIUtil.constructURLWithPageProperties( 
		 		 request,
		 		"ecm/track/hc/view/osGeneral",            		
		          pageProperties, eventProperties);
		   

		
		String hostConfigPageURL = initialPageURL;
		
		 
		return hostConfigPageURL;
	}
	
 	 /**
 	  * Context overload of the general OS link.
 	  */
 	 public static String getOSPageURL(BajaContext context, String targetName, String targetType, String snapshotguid, String filename)
	{        
		HttpServletRequest request = context.getServletRequest();
		return getOSPageURL(request, targetName, targetType, snapshotguid, filename);
	}

	 
	 
	 
	 /**
	  * Links to the view of other installed software. The software name, version, install location
	  * and vendor go into the event map, each only when not null. The Oracle home, component and
	  * patch builders put their details in the page map instead, so a change to one family does
	  * not carry over to the other.
	  */
	 public static String getOtherSoftwarePageURL(HttpServletRequest request, String targetName, String targetType, String snapshotguid, String filename,String softwareName,String softwareVersion,String installedLocation, String vendorName)
	{
	
		 
      HashMap pageProperties  = fillInCommonProps( targetName,targetType, snapshotguid,filename);
		 
		 
		 HashMap eventProperties = new HashMap();
		 eventProperties.put("event",EcmUIConstants.DOLOAD_EVENT);        
		if(softwareName!=null)
		 {
			 eventProperties.put("softwareName", softwareName);
		 }
		if(softwareVersion!=null)
		 {
			 eventProperties.put("softwareVersion",softwareVersion);
		 }
		if(installedLocation!=null)
		 {
			 eventProperties.put("installedLocation",installedLocation);
		 }
		if(vendorName!=null)
		 {
			 eventProperties.put("vendorName",vendorName);
		 }

		 
		 String initialPageURL =EcmUIUtil.constructURLWithPageProperties( 
		 		 request,
		 		 "ecm/track/hc/view/vendorSoftware",            		
		                pageProperties, eventProperties);
		  

		
		String hostConfigPageURL = initialPageURL;
		
		 
		return hostConfigPageURL;
	}
	 
	
	 /**
	  * Passes all nine values to the request overload in declaration order. Swapping any two
	  * string arguments would still compile but would fill the wrong keys.
	  */
	 public static String getOtherSoftwarePageURL(BajaContext context, String targetName, String targetType, String snapshotguid, String filename,String softwareName,String softwareVersion,String installedLocation, String vendorName)
	{        
		HttpServletRequest request = context.getServletRequest();
		return getOtherSoftwarePageURL(request,targetName, targetType, snapshotguid,filename, softwareName,  softwareVersion, installedLocation,vendorName);
	}

	 /**
	  * Context overload. It is declared before the request version it calls, which is harmless
	  * because Java resolves overloads by argument type.
	  */
	 public static String getOracleHomePageURL(
			  BajaContext context,
			  String targetName,
              String targetType, String snapshotguid, String filename,
              String location) 
     {
		 HttpServletRequest request = context.getServletRequest();
		 return getOracleHomePageURL( request ,
		   targetName,
           targetType,  snapshotguid,  filename,
           location);
     } 
	    
	 
	 /**
	  * Links to the Oracle home page. The home's "location" is added to the common page map only
	  * when not null, and the load event is sent.
	  */
	 public static String getOracleHomePageURL(
			 HttpServletRequest request,
			  String targetName,
             String targetType, String snapshotguid, String filename,
             String location) 
    {
         HashMap pageProperties = fillInCommonProps( targetName,targetType, snapshotguid,filename);
		 if(location!=null)
		 {
			 pageProperties.put("location",location);
		 }

         HashMap eventProperties = new HashMap();
         eventProperties.put("event",EcmUIConstants.DOLOAD_EVENT);        
         String initialPageURL =EcmUIUtil.constructURLWithPageProperties(
        		 request,
                 "ecm/track/view/oracleHome",
                 pageProperties,
                 eventProperties);

        
         
         return initialPageURL;
    }
 
	    /**
	     * Takes the request from the context and delegates with the component name, version and
	     * location unchanged.
	     */
	    public static String getOracleCompPageURL(
	    		BajaContext context,
	            String targetName,
	            String targetType, String snapshotguid, String filename,
	            String compName, String compVersion, String location) 
	       {
	    		 HttpServletRequest request = context.getServletRequest();
				 return getOracleCompPageURL(request,targetName,
		           targetType,  snapshotguid,  filename,
		           compName, compVersion, location);
	       }
		    
	    /**
	     * Links to an Oracle component page. Component name, version and location are added to the
	     * common page map, each only when not null. With ("h", "host", "g1", null, "DB", null,
	     * "/u01"), the map becomes {target=h, type=host, snapshotguid=g1, compName=DB,
	     * location=/u01}.
	     */
	    public static String getOracleCompPageURL(
	    		HttpServletRequest request,
	            String targetName,
	            String targetType, String snapshotguid, String filename,
	            String compName, String compVersion, String location) 
	       {
	            HashMap pageProperties = fillInCommonProps( targetName,targetType, snapshotguid,filename);
	            
	            if(compName != null)
	            {
	                pageProperties.put("compName", compName);
	            }
	                       
	          
	            
	            if(compVersion != null)
	            {
	                pageProperties.put("compVersion", compVersion);
	            }            

	            
	            if(location != null)
	            {
	                pageProperties.put("location", location);
	            } 
	            HashMap eventProperties = new HashMap();
	            eventProperties.put("event",EcmUIConstants.DOLOAD_EVENT);        
	            String initialPageURL =EcmUIUtil.constructURLWithPageProperties(
	            		request,
	                    "ecm/track/view/oracleComp",
	                    pageProperties,
	                    eventProperties);

	           
	            
	            return initialPageURL;
	       }
	    /**
	     * Context overload of the patch set link.
	     */
	    public static String getOraclePatchsetPageURL( 
		    		BajaContext context,
		            String targetName,
		            String targetType, String snapshotguid, String filename,
		            String patchName, String patchVersion, String location)
	    {
	    	 HttpServletRequest request = context.getServletRequest();
			 return getOraclePatchsetPageURL( request, targetName, targetType,  snapshotguid,  filename,
			 patchName,  patchVersion,  location);
	    }
	    
	    
	    
		    /**
		     * Links to the patch set page with the patch name, version and location in the page
		     * map. These use the same key names as getDetailsPageURL ("patchName",
		     * "patchVersion"), so both pages read the same parameters.
		     */
		    public static String getOraclePatchsetPageURL( 
		    		 HttpServletRequest request,
		            String targetName,
		            String targetType, String snapshotguid, String filename,
		            String patchName, String patchVersion, String location)
		    {
		            HashMap pageProperties = fillInCommonProps( targetName,targetType, snapshotguid,filename);
		             
		            if(patchName != null)
		            {
		                pageProperties.put("patchName", patchName);
		            }       
		            if(patchVersion != null)
		            {
		                pageProperties.put("patchVersion", patchVersion);
		            }
		                    	      
		                       
		      
		            
		            if(location != null)
		            {
		                pageProperties.put("location", location);
		            } 
		            HashMap eventProperties = new HashMap();
		            eventProperties.put("event",EcmUIConstants.DOLOAD_EVENT);                  
		            String initialPageURL =EcmUIUtil.constructURLWithPageProperties(
		            		request,
		                     "ecm/track/view/patchsetpatches",
		                    pageProperties,
		                    eventProperties);
	            
	            
	            return initialPageURL;
	       }
		    
		    /**
		     * Takes the request from the context and delegates with the one-off patch name and
		     * location.
		     */
		    public static String getOracleInterimPatchPageURL( 
		    		BajaContext context,
		            String targetName,
		            String targetType, String snapshotguid, String filename,
		            String oneoffPatchName, String location)
		    {
		    	 HttpServletRequest request = context.getServletRequest();
				 return getOracleInterimPatchPageURL( request,targetName,targetType,  snapshotguid, filename,
				 oneoffPatchName,  location);
		    }
		    
		    /**
		     * Links to the one-off patch details page. The patch name goes under the key
		     * "oneoffpatchName" with a lowercase "p", and not under "patchName", so the target
		     * page must read that exact spelling.
		     */
		    public static String getOracleInterimPatchPageURL( 
		    		HttpServletRequest request,
		            String targetName,
		            String targetType, String snapshotguid, String filename,
		            String oneoffPatchName, String location)
		    {
		            HashMap pageProperties = fillInCommonProps( targetName,targetType, snapshotguid,filename);
		            
		            if(oneoffPatchName != null)
		            {
		                pageProperties.put("oneoffpatchName", oneoffPatchName);
		            }                
		            if(location != null)
		            {
		                pageProperties.put("location", location);
		            } 
		            HashMap eventProperties = new HashMap();
		            eventProperties.put("event",EcmUIConstants.DOLOAD_EVENT);        
		            String initialPageURL =EcmUIUtil.constructURLWithPageProperties(
		            		request,
		                     "ecm/track/view/oneoffDetails",
		                    pageProperties,
		                    eventProperties);

		            
		            
		            return initialPageURL;
		       }
		    
		    /**
		     * Delegates all ten values to the request overload in the same order.
		     */
		    public static String getDetailsPageURL( 
		    		BajaContext context,
		            String targetName,
		            String targetType, String snapshotguid, String filename, 
		            String patchName, String patchVersion, String compName, String compVersion, String location) 
		    {
		    	 HttpServletRequest request = context.getServletRequest();
				 return getDetailsPageURL( request,targetName,targetType,  snapshotguid,  filename,
				 patchName,  patchVersion,  compName,  compVersion,  location);
		    }
		    
		    /**
		     * Links to the component details page. It combines the patch keys and the component
		     * keys in one page map, adding each of the five optional values only when it is not
		     * null, so a caller can identify the item by patch, by component, or by both.
		     */
		    public static String getDetailsPageURL( 
		    		HttpServletRequest request,
		            String targetName,
		            String targetType, String snapshotguid, String filename, 
		            String patchName, String patchVersion, String compName, String compVersion, String location) 
		    {
		            HashMap pageProperties = fillInCommonProps( targetName,targetType, snapshotguid,filename);
		        
		            if(patchName != null)
		            {
		                pageProperties.put("patchName", patchName);
		            }    
		            
		          
		            
		            if(patchVersion != null)
		            {
		                pageProperties.put("patchVersion", patchVersion);
		            }            

		            if(compName != null)
		            {
		                pageProperties.put("compName", compName);
		            }                   
		          
		            
		            if(compVersion != null)
		            {
		                pageProperties.put("compVersion", compVersion);
		            }       
		            
		            if(location != null)
		            {
		                pageProperties.put("location", location);
		            } 
		            HashMap eventProperties = new HashMap();
		            eventProperties.put("event",EcmUIConstants.DOLOAD_EVENT);        
		            String initialPageURL =EcmUIUtil.constructURLWithPageProperties(
		            		request,
		                    "ecm/track/view/oraclecompDetails",
		                    pageProperties,
		                    eventProperties);

		           return initialPageURL; 
		    }           



		    /**
		     * Chooses where to go after an error. guid is checked only against null, so an empty
		     * string still counts as a guid.
		     */
		    public static String getDestinationOnError(HttpServletRequest request,
                                                       String targetName,
                                                       String targetType,
                                                       String guid)
		    {
		        String destination = null;
		        // with a guid go back to the import page, otherwise to the summary page
		        if (guid != null)
		        {
		            destination = getImportFilePageURL(request);
		        }
		        else
		        {
		            // Passing null for the snapshot guid and file means fillInCommonProps adds
		            // only target and type, which points the summary at the target itself rather
		            // than at a given snapshot.
		            destination = getSummaryPageURL(request,
		                                            targetName,
		                                            targetType,
		                                            null, null);
		        }
		        
		        
		        return destination;
		    }

		    /**
		     * Links to the import page with no page or event properties, so the resulting URL
		     * depends only on the request and the page path.
		     */
		    public static String getImportFilePageURL(HttpServletRequest request)
		    {
		           String finalCompareURL = 
		           		         EcmUIUtil.constructURLWithPageProperties(
		           		        	request,
		           		        	"ecm/track/impInventory",
		           		                                        new HashMap(),
		           		                                        new HashMap());
		           
		           return finalCompareURL;
		    }
		    
		    
		    /**
		     * Links to the critical patch advisory page. The four identifying values are added
		     * only when not null, and the composite target's type goes under
		     * "composite_target_type". The event is passed through as the caller gives it.
		     */
		    public static String getCriticalPatchDestURL(HttpServletRequest request, String guid, String patchName, String event, String compositeTargetName, String compositeTarget)
		    {
		        HashMap pageProperties = new HashMap();
		        HashMap eventProperties = new HashMap();
		        
		        if (guid != null)
		        {
		            pageProperties.put("guid", guid);
		        }
		        
		        if (patchName != null)
		        {
		            pageProperties.put("patchName", patchName);
		        }
		        
		        if (compositeTargetName != null)
		        {
		            pageProperties.put("composite_target_name", compositeTargetName);
		        }
		        
		        if (compositeTarget != null)
		        {
		            pageProperties.put("composite_target_type", compositeTarget);
		        }
		        
		        // Stored without a null check, so a null event leaves the key present with a null
		        // value, which a HashMap accepts.
		        eventProperties.put("event", event);
		        
		        String destination = EcmUIUtil.constructURLWithPageProperties(request, "ecm/patch/critical/patchAdvisoriesCriticalPatch", pageProperties, eventProperties); 
		        return destination;
		    }
		    /**
		     * Builds the same link as getImportFilePageURL: the same page path and two empty maps.
		     * The two methods return equal results for the same request.
		     */
		    public static String getViewSavedConfigURL(HttpServletRequest request)
		    {
		           String finalViewSavedConfigURL = 
		           		EcmUIUtil.constructURLWithPageProperties(request,
		           													"ecm/track/impInventory",
		           		                                        new HashMap(),
		           		                                        new HashMap());
		           return finalViewSavedConfigURL;
		    }
		    	    
}
