/*
 * Prepares the System Health pages of the console by dispatching on the requested file name to a
 * per-handler SystemHealthData instance, setting the matching help topic and placing the health
 * resource bundle on the request. For the home page, an integer "faintTab" attribute in the
 * session can redirect to one of three sub-pages unless the query carries an ignoreFaintTab key.
 * Each prepareData call opens one repository connection, passes it to the data layer and closes it
 * in a finally block. handleEvent and getNavigatorPath first check that the user may view the
 * repository. The static data providers build DictionaryData for rendering: faint tab destinations
 * and related links laid out three per row.
 */
package oracle.sysman.eml.health;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.health.data.SystemHealthData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.health.HealthResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.chronos.ControllerUtil;

import org.apache.log4j.Category;

/**
 * Page handler for the health pages; the HealthConstants interface is implemented so its constants
 * can be used unqualified.
 */
public class SystemHealthController extends PageHandler implements HealthConstants
{
	// private constants
	private static final Category m_log = Category.getInstance( SystemHealthController.class );
	/**
	 * Created once in the constructor and then reused by every request this handler instance
	 * serves, so it is shared across calls.
	 */
	private SystemHealthData m_data=null; //SystemHealth Data Object
	
	/**
	 * Builds the data helper eagerly; the null test is always true here because the field starts
	 * as null.
	 */
	public SystemHealthController()
	{
		if(m_log.isInfoEnabled()) m_log.info("Entry");
		if (m_data==null) m_data = new SystemHealthData();
	}
	/**
	 * Fills the request for the page named by info's file name and returns the forward produced by
	 * the chosen SystemHealthData method, which may be null if that method returns null.
	 */
	public PageForward prepareData( PageInfo info ) throws ServletException,
	  IOException
	{
			String path = info.getPath ();
			PageForward ret=null;
			if(m_log.isInfoEnabled()) m_log.info("Entry: path = " + path );
		    OracleConnection conn=null;
	        try 
	        {	 		
		    	// getConnection logs and returns null instead of throwing when the connection
		    	// service fails, so conn may be null from here on.
		    	conn = getConnection(info);		  
		        ServletContext servletContext        = info.getServletContext();
	            HttpServletRequest servletRequest    = info.getServletRequest();
	            String page=info.getFileName();
	            if (m_log.isInfoEnabled()) m_log.info("page="+page);
	            // Pages are matched by exact file name; a name that matches no branch ends in the
	            // pageError forward below.
	            if (page.equals("health/healthHome") == true)
	            {
	            	// Check if the ignoreFaint parameter is present in request. If yes, then do not honor the faint
	            	// Tab logic.
	            	boolean ignoreFaint = false;
	            	Map paramMap = info.getQueryParams();
	            	// The query map is copied into a Hashtable only to enumerate its keys.
	            	Hashtable params =  new Hashtable(paramMap);
		            for ( Enumeration e = params.keys (); e.hasMoreElements (); )
		            {
			            String key = (String) e.nextElement();
	                    String value = (String) params.get( key );
	                    if(m_log.isInfoEnabled()) m_log.info("parameter ="+key+" value="+ value);
	                    // Only the presence of the key counts, not its value:
	                    // ?ignoreFaintTab=false still skips the faint tab logic.
	                    if (key.equals("ignoreFaintTab"))
	                    {
	                    	ignoreFaint = true;
	                    	break;
	                    }
		          }//end for loop over parameters	          
		          if (ignoreFaint == false)
		          {
	                // Pick the page from the faint tab stored in the session
	                HttpSession session = servletRequest.getSession ();
	            	Integer FaintTabStatus=null;
	            	try
	            	{
	            		// A faintTab attribute that is not an Integer throws ClassCastException
	            		// here, which the catch below turns into the home page fallback.
	            		FaintTabStatus = (Integer) 
	            		session.getAttribute("faintTab");
	            		if (FaintTabStatus != null)
	            		{
	            			// The stored value picks the sub-page: 1 repository operations, 2
	            			// middle tier services, 3 system errors.
	            			int status = FaintTabStatus.intValue();
	            			if(m_log.isInfoEnabled()) m_log.info("faintTab="+FaintTabStatus);
	            			// home tab
	            			if (status==0)
	            			{
	            				// home help page
	            				Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_home");
	            				// Rewriting the file name makes the rest of the request render the
	            				// chosen sub-page instead of the requested home page.
	            				info.setFileName("health/healthHome");
	            				ret = m_data.getRepOpData(servletRequest, info, conn);
	            			}
	            			// Any status other than 1, 2 or 3 reaches the final else and sets
	            			// ignoreFaint, so home data is loaded below.
	            			if (status==1)
	            			{
	            			Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_repop");
	            				info.setFileName("health/healthRepOp");
	            				ret = m_data.getRepOpData(servletRequest, info, conn);
	            			}
	            			else if (status==2)
	            			{
	            			Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_mservices");
	            				info.setFileName("health/healthServices");
	            				ret = m_data.getServicesData(servletRequest, info, conn);	            				
	            			}
	            			else if (status==3)
	            			{
	                            Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_syserrors ");		            	
	            				info.setFileName("health/healthSystemError");
	            				ret = m_data.getErrorData(servletRequest, info, conn);
	            			}
	            			else
	            			{
	            				// Unknown tab numbers fall back to the plain home page rather than
	            				// failing.
	            				ignoreFaint = true;
	            			}
	            		}
	            		else ignoreFaint = true;
	            	} // end try-catch
	            	catch(Exception e)
	            	{
	            		// Any failure while reading the session attribute is treated like a
	            		// missing attribute: the home page is shown.
	            		m_log.warn("Invalid faint tab attribute");
	            		FaintTabStatus=null;
	            		ignoreFaint = true;
	            	}     		
		          } // end if ignoreFaint
		          // Reached when the ignoreFaintTab key was present, no faintTab attribute
		          // existed, its value was unknown or reading it failed.
		          if (ignoreFaint==true)
		          {
	                // home help page
	                Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_home");
	                ret = m_data.getHomeData(servletRequest, info, conn);
		          }
	          } //end if page is home page
	          else if (page.equals("health/healthRepOp") == true)
	          {
	            // Repository opeation  help topic 
	            Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_repop"); 
                // Direct request for the repository operations page, independent of the session
                // faint tab.
                ret = m_data.getRepOpData(servletRequest, info, conn);
	          }	            
	          else if (page.equals("health/healthServices") == true)
	          {
	            // Middle Tier Services help topic	
	            Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_mservices");   
                ret = m_data.getServicesData(servletRequest, info, conn);
	          }
	          else if (page.equals("health/healthOMSDetail") == true)
	          {
		            // Middle Tier Services help topic	
		           Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_mservices");   
	               // The OMS detail page uses the middle tier services help topic; its header is
	               // built from the "type" query value in getPageHeader.
	               ret = m_data.getOMSData(servletRequest, info, conn);
	          }
	          else if (page.equals("health/healthSystemError") == true)
		      {
		            // system error help topic 
		            Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_syserrors "); 
	                ret = m_data.getErrorData(servletRequest, info, conn);
		      }
	          else if (page.equals("health/healthDupTarget") == true)
		      {
		           // System health help page
		           Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_home");
	               ret = m_data.getDupTargetData(servletRequest, info, conn);
		      }
	          else if (page.equals("health/healthDeletedTargets") == true)
		      {
		           // System health help page
		           Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_home");
	               ret = m_data.getDeletedTargetsData(servletRequest, info, conn);
		      }
	          else if (page.equals("health/healthTargetsNotUploading") == true)
		      {
		           // System health help page
		           Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_home");
	               ret = m_data.getTargetsNotUploadingData(servletRequest, info, conn);
		      }
	          else if (page.equals("health/healthMetricError") == true)
		      {
	                // system error help topic 
	                Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_syserrors "); 
                ret = m_data.getMetricErrorData(servletRequest, info, conn);
		      }
	          else if (page.equals("health/healthWebCache") == true)
		      {
		           // System health help page
		           Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_home");
			 ret = m_data.getWebCacheData(servletRequest, info, conn);
		      }
	          else if (page.equals("health/healthLoaderDetails") == true)
		      {
	                // System health help page
	                Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_home");
	                ret = m_data.getLoaderDetData(servletRequest, info, conn);
		      }
	          else if (page.equals("health/healthConfirm") == true)
	          {
	                // System health help page
			Help.setHelpTopic(servletRequest, "oem_admin_cs_oms_home");
	                ret = m_data.getConfirmData(servletRequest, info, conn);
	          }
	          else
	          {
	                // An unknown page returns early, so super.prepareData and the resource bundle
	                // below are skipped, but the finally block still closes the connection.
	                m_log.error("Page " + page + " not found"); 
                    return new PageForward( EMServletUtil.getConsoleServletPath( servletContext ) + "/" +  "pageError" );

	          }
		        
	            // The base preparation runs only after a data method has filled the request.
	            super.prepareData(info);	
	            ResourceBundle shortBundle = NLSUtil.getBundle(HealthResourceBundle.class.getName (), 
	            				   servletRequest);
	            // Stored under the bundle class name so the page templates can read the localized
	            // strings for this request's locale.
	            servletRequest.setAttribute( HealthResourceBundle.class.getName (), shortBundle );
	    	}
	    	finally
	    	{
				// Close the database connection
				try{conn.close();}catch(Exception e11){}
				// The close call above swallows every exception, including the one raised when
				// getConnection returned null.
				conn = null;
	    	}
		// Returns the data layer's forward; the pageError case returned earlier.
		return ret;
		}
   
	 /**
	  * Logs the path and delegates unchanged to the base handler, which drives prepareData and
	  * handleEvent.
	  */
	 public PageForward handleRequest( String path,                Map           querystring,
                                       Map           properties,    ServletContext servletContext,
                                       HttpServletRequest request,  HttpServletResponse response )
               throws IOException, ServletException 
	 {
     BajaContext bc=null;
     if(m_log.isInfoEnabled()) m_log.info("Entry "+path);
     return super.handleRequest( path, querystring, properties, servletContext, request, response );
 	}
 
	/**
	 * Rejects users without repository view rights with the pageError forward; otherwise logs
	 * query parameters and properties, then hands the original query map to
	 * ControllerUtil.getEventParameters before the base class handles the event.
	 */
	protected PageForward handleEvent ( PageInfo info )
    throws ServletException, IOException
    {  
     if(m_log.isInfoEnabled()) m_log.info("Entry");
     HttpServletRequest servletRequest    = info.getServletRequest();
   	 ServletContext servletContext = info.getServletContext();
   	 String path = info.getPath();
   	 if(m_log.isInfoEnabled()) m_log.info("path = " + path );
   	 // get the user type:
   	 if (LoginUtil.isUserEmrepView(servletRequest) == false)
   	 {
     	// Access is checked before any parameter is read, so unauthorized requests never reach the
     	// event logic.
     	if(m_log.isInfoEnabled()) m_log.info("Returning error page for invalid user");
        return new PageForward( EMServletUtil.getConsoleServletPath( servletContext ) 
 				  + "/" + "pageError" ); 
   	 } 
 
   	 String page=info.getFileName();
     if (m_log.isInfoEnabled()) m_log.info("page="+page);
     String selected=null,targetName=null,targetType=null;
     Map paramMap = info.getQueryParams();
     // Copied into a Hashtable only for enumeration; the original paramMap is the one passed on
     // below.
     Hashtable params =  new Hashtable(paramMap);
	 for ( Enumeration e = params.keys (); e.hasMoreElements (); )
	 {
		String key = (String) e.nextElement();
		// Values that are not Strings, such as arrays of values, make the cast throw; the catch
		// logs their class name instead.
		try{
	        String value = (String) params.get( key );
	        if(m_log.isInfoEnabled()) m_log.info("parameter ="+key+" value="+ value);
	        if (key.equals("event")) if (m_log.isInfoEnabled()) m_log.info("Event parameter found: value=" + value);
		}
		catch(Exception e1){
			Class paramClass = params.get( key ).getClass();
			if (m_log.isInfoEnabled()) m_log.info("Got param object of type " + paramClass.getName());
		}
	  }//end for loop over parameters
 
	  // Page properties are enumerated only for logging.
	  Map propMap = info.getProperties();
	  Hashtable propertyMap =  new Hashtable(propMap);	
	  for ( Enumeration propEnum = propertyMap.keys (); propEnum.hasMoreElements (); )
      {
          String key = (String) propEnum.nextElement();
          String value = (String) propertyMap.get( key );
          if(m_log.isInfoEnabled()) m_log.info("property ="+key+" value="+ value);
      }
      // call framework provided method to get event parameters
      ControllerUtil.getEventParameters(paramMap);
      return super.handleEvent(info);
    }
  
     /**
      * Builds the breadcrumb path: none for users without repository view rights, otherwise
      * console root, management and the repository entry, plus Agents on the agent list page for
      * users with agent view rights.
      */
     public Link [] getNavigatorPath(PageInfo info)
     {
 		if(m_log.isInfoEnabled()) m_log.info("Entry");
   		ServletContext servletContext = info.getServletContext();
   		HttpServletRequest servletRequest = info.getServletRequest();
    	// Navigation path on all pages should include Management
   		Vector selPath = new Vector();
   		String page=info.getFileName();
        if (m_log.isInfoEnabled()) m_log.info("page="+page);
   		// get the user type:
   		if (LoginUtil.isUserEmrepView(servletRequest) == false)
   	 	{
   	 		// error page
   	 		return new Link[0]; 
   	 	}
  		// Order of addition is the order shown in the breadcrumb, so the root link must come
  		// first.
  		selPath.addElement(new SelectionLink("/")); //console link
  		selPath.addElement(new SelectionLink("management")); // part of navigation
  		selPath.addElement(new SelectionLink("Management Services and Repository"));
   	 		if(m_log.isInfoEnabled()) m_log.info("set selection link to Overview");   	 	 
   	 		if (LoginUtil.isUserEmdView(servletRequest) == true)
   	 		{
   	 			// The Agents entry appears only for the admin/rep/emdList page, even when the user
   	 			// has agent view rights.
   	 			if (page.equals("admin/rep/emdList"))
   	 			{
   	 				// Add a link to agents page
   	 				SelectionLink l = new SelectionLink("Agents");		    
		   	 		selPath.addElement(l);
		   	 		if(m_log.isInfoEnabled()) m_log.info("set selection link to Agents");
   	 			}
   	 		}
   	 	// Converts the Vector to the Link array the framework expects; size equals the number of
   	 	// entries added above.
   	 	Link[] links = new Link [selPath.size ()];
     	selPath.copyInto (links);
   		return( links );       
   }
   	/**
     * Get a connection
     * @param info page info
     * @return connection to the repository
     */
   	public static OracleConnection getConnection(PageInfo info)
   	{
   		// Looks up the connection service registered in the servlet context and asks it for a
   		// connection bound to this request.
   		OracleConnection conn = null;
   		
   		ServletContext servletContext        = info.getServletContext();
        HttpServletRequest servletRequest    = info.getServletRequest();
        // The service is looked up by its class name each call; the lookup sits outside the try,
        // so only failures of getConnection itself are caught.
        ConnectionService cs = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
        try
        {
            conn = (OracleConnection)cs.getConnection(servletRequest);
        }
        catch(Exception e)
        {
            // Errors are logged with the stack trace and null is returned, leaving callers to cope
            // with a null connection.
            m_log.error("Error " + e.getMessage(), e);
        }
        
   		return conn;
   	}
   
   /**
    * Rendering callback that returns flags and destinations for the management faint tabs, read
    * from the page's "type" and "selected" properties.
    */
   public static DataObject getManagementData(RenderingContext rc, String id, String selectedValue)
   {
       if(m_log.isInfoEnabled()) m_log.info("Entry");
       BajaContext bc = BajaRenderingContext.getBajaContext(rc);
       ServletContext servletContext  = (ServletContext)bc.getService(ServletContext.class, null);

       HttpServletRequest request       = bc.getServletRequest();
       Page page = BajaRenderingContext.getPage(rc);
       
       ContextUtil.getContext(page);
       String name         = page.getName();
       String targetName   = null;
       String targetType   = null;
       
       String targetTypeProp = page.getProperty("type");
       String selected = page.getProperty("selected");
	   if(m_log.isInfoEnabled()) m_log.info("TargetType = " + targetTypeProp +" Selected = " 
			   + selected);

       targetName = page.getProperty("target");
       
       targetType = page.getProperty("type");
     
       // When either property is missing or empty, the dictionary is returned empty and the tabs
       // are not shown.
       DictionaryData dataObject            = new DictionaryData();
       // If there is no target type or selection, do not show the 
       // tabs in the Management links page
       
       if (targetTypeProp != null &&  targetTypeProp.length() > 0 
    		   && selected != null && selected.length()>0)
       {
    	   // Example: type "oracle_emrep" and selected "1" yield showMgmtFaintTabs "true",
    	   // selected "1" and the four destinations below.
    	   dataObject.put("showMgmtFaintTabs", "true");
    	   dataObject.put("selected", selected);

    	   // Each destination is the servlet-relative path of a health page with no query
    	   // parameters, matching the file names dispatched in prepareData.
    	   dataObject.put("homedestination", PageUtil.getDestination( BajaUtil.getServletContextPath (bc, "health/healthHome"), null, null ));
    	   dataObject.put("repOpsdestination", PageUtil.getDestination( BajaUtil.getServletContextPath (bc, "health/healthRepOp"), null, null ));
    	   dataObject.put("servicesdestination", PageUtil.getDestination( BajaUtil.getServletContextPath (bc, "health/healthServices"), null, null ));
    	   dataObject.put("systemErrordestination", PageUtil.getDestination( BajaUtil.getServletContextPath (bc, "health/healthSystemError"), null, null ));
       }
       return dataObject;
   }



   /**
    * Rendering callback that fetches related links for the page's target and lays them out for a
    * table three links per row.
    */
   public static DataObject getRelatedLinks(RenderingContext rc, String id, String selectedValue)
   {
       if(m_log.isInfoEnabled()) m_log.info("Entry");
       BajaContext bc = BajaRenderingContext.getBajaContext(rc);
       ServletContext servletContext  = (ServletContext)bc.getService(ServletContext.class, null);

       HttpServletRequest servletRequest       = bc.getServletRequest();
       Page page = BajaRenderingContext.getPage(rc);
       
       ContextUtil.getContext(page);
       String name         = page.getName();
       String targetName   = null;
       String targetType   = null;
       
       targetName = page.getProperty("target");
       String targetTypeProp = page.getProperty("type");

       if (m_log.isInfoEnabled()) m_log.info("TargetName = " + targetName + " TargetType=" + targetTypeProp);
        
       // Stays empty unless both the target name and type are present and non-empty.
       DictionaryData dataObject            = new DictionaryData();
       
       // RELATED_LINKS
       if (targetTypeProp != null &&  targetTypeProp.length() > 0 
           && targetName != null&& targetName.length()>0 )
       {
              // Hashmap to be passed o getRelatedLinks function
              HashMap map = new HashMap(5);
              // Context passed to the integration manager to select and build the related links
              // for the agent home page.
              map.put("target", targetName);
              map.put("type", targetTypeProp);
              map.put("pageType", "byDay");
              map.put("ctxType", "oracle_emd");
              map.put("init", "targetFirst");
              // Get the related links
              Link[] relatedLinks      = IntegrationManager.getRelatedLinks(servletContext,                       
                                         servletRequest, "oracle_emd_homepage", map);
              // Sorts the array in place before it is laid out.
              IntegrationManager.sortRelatedLinks(servletContext, servletRequest, relatedLinks);
              // Add the related links to the Div's modifiable table, three per row
              GenDataObjectList objList = new GenDataObjectList(false);
              DictionaryData  map1 = null;
              int count=0;
              
              // count decides placement: remainder 0 starts a new row, so 7 links give three rows
              // holding text0-text2, text0-text2 and text0 only.
              for( int i = 0; i < relatedLinks.length; i++ )
              {
            	  int remainder = count%3;
            	  if (remainder == 0)
            	  {
            		  // A new row object is created and added to the list before its slots are
            		  // filled; later puts go into the same object.
            		  map1 = new DictionaryData();
            		  objList.addItem(map1);
            	  }
            	  if(m_log.isDebugEnabled()) m_log.debug("Adding link " + relatedLinks[i].getText ());
            	  map1.put("text"+remainder,relatedLinks[i].getText ());
            	  // A link with no destination still gets its text but no destinationN key.
            	  String dest = relatedLinks[i].getDestination();
                  if(dest != null) 
                  {
                	  // Patch wizard links get a doSearch event and a RESULTS anchor appended so
                	  // the page opens on its search results.
                	  if(dest.indexOf("ecm/patch/patchWiz_Patch")!=-1)
                		  dest += "?event=" +"doSearch"+"#RESULTS";
                      map1.put("destination"+remainder, dest);
                  }
                  count++;
               }
              	// The list is attached only inside the branch; otherwise the result has no
              	// relatedLinks key.
              	dataObject.put("relatedLinks", objList);
           }
       return dataObject;

   }
   /*
    * Method to display the page header.
    */
   protected String getPageHeader (PageInfo info) 
   {
	   // The header is rebuilt entirely from the health bundle below.
	   super.getPageHeader(info);
	   String page=info.getFileName();
	   HttpServletRequest servletRequest    = info.getServletRequest();
	   ResourceBundle rb = NLSUtil.getBundle(HealthResourceBundle.class.getName (), 
			   								 servletRequest);
	   // Default header for every page not matched below, including the home, repository
	   // operations, services and system error pages.
	   String header = rb.getString("OMS_AND_REP");
	   if (page.equals("health/healthOMSDetail") == true)
       {
		    String targetPrettyName = "";
		    Map paramMap = info.getQueryParams();
	    	Hashtable params =  new Hashtable(paramMap);
		    // Searches the query for the "type" key; if it is absent the name stays the empty
		    // string.
		    for ( Enumeration e = params.keys (); e.hasMoreElements (); )
		    {
	            String key = (String) e.nextElement();
                String value = (String) params.get( key );
                if(m_log.isInfoEnabled()) m_log.info("parameter ="+key+" value="+ value);
                if (key.equals("type"))
                {
                	targetPrettyName  = value;
                	break;
                }
              }//end for loop over parameters
		    String args[] = {targetPrettyName};  	      
		    // The type value fills the {0} placeholder of the OMS_DETAILS pattern, so ?type=x
		    // inserts x into the header.
		    header  = MessageFormat.format(rb.getString("OMS_DETAILS"), args);  
       }
	   else if (page.equals("health/healthDupTarget") == true)
       {  
		   header = rb.getString("DUP_TARGET_LABEL");
       }
	   else if (page.equals("health/healthDeletedTargets") == true)
       {  
		   header = rb.getString("DELETED_TARGETS_LABEL");
       }
	   else if (page.equals("health/healthTargetsNotUploading") == true)
       {  
		   header = rb.getString("TARGETS_NOT_UPLOADING_LABEL");
       }
	   else if (page.equals("health/healthMetricError") == true)
       {  
		   header = rb.getString("METRIC_ERROR_LABEL");
       }
       if(m_log.isInfoEnabled()) m_log.info("header ="+header);
	   return header;
   }
   
}
