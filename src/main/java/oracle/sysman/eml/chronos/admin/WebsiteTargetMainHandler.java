/*
 * Serves the website target admin pages. Data-source methods fill DictionaryData objects for
 * rendering, and event handlers return EventResults that open the create, edit, view and
 * remove-confirmation pages or redirect elsewhere. The target list is read from MGMT_TARGETS the
 * first time it is missing from WebsiteCacheHelper and is then stored there, so later renders and
 * doGoto paging work on that same cached list. Return URLs travel through WebsiteCacheHelper for
 * create and edit, and as a page property for remove. Handler errors are set as "error" and
 * "ProcessingError" page properties, which getWebsiteTargetsData copies into the page data.
 */
package oracle.sysman.eml.chronos.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.user.UserMntrUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class WebsiteTargetMainHandler implements MetaDataConstants, WebsiteTargetConstants
{
    private static final Category	m_log	            = Category.getInstance("console.csm.target");
    /**
     * Name of the resource bundle used for every UserMntrUtil.getStr message lookup in this class.
     */
    private final static String		  CH_RES_BUNDLE	    = ChronosResourceBundle.class.getName();
    private final static String     SELECTED_TGT_TO_REMOVE = "selectedTgtToRemove";
    private final static String     WEBSITE_DELETE_NAME_SPACE = "website:remove";

    // Data source for the static texts of the website targets page.
    public static DataObject getWebsiteTargetsTextData (RenderingContext rcx, String name, String value)
    {
        BajaContext ctx = BajaRenderingContext.getBajaContext(rcx);
        Page page = BajaRenderingContext.getPage(rcx);
    
        DictionaryData data =  new DictionaryData();
    
        // Load up the ResourceBundle, specific to this application.
        ResourceBundle b = NLSUtil.getBundle(ChronosResourceBundle.class.getName(), ctx.getServletRequest());

        // Each key is a name the page reads. ResourceBundle.getString throws
        // MissingResourceException if a resource key is absent.
        data.put("WebsiteTargetText", b.getString("MANAGE_WEBSITE_TEXT"));
        data.put("CreateWebsiteText", b.getString("CREATE_WEBSITE_TEXT"));
        data.put("NoWebsiteTargetsText", b.getString("NO_TARGETS_TEXT"));
        data.put("WebsiteTgtTableColHeader",b.getString("WEBSITE_TABLE_COL_HEADER"));
        data.put("EditText", b.getString("EDIT_TEXT"));
        data.put("RemoveText", b.getString("REMOVE_TEXT"));
         
        return data;
    }
    
    /**
     * Builds the main table data. It copies any pending error, takes the target list from the
     * cache or loads and caches it, and adds the create link. When the list needs more than one
     * block, it also adds the goto navigation values. Failures are caught and reported as
     * "ProcessingError" instead of being thrown, so the page still renders.
     */
    public static DataObject getWebsiteTargetsData (RenderingContext rcx, String name,
                                                 String value)
    {
        BajaContext ctx = BajaRenderingContext.getBajaContext(rcx);
        Page page = BajaRenderingContext.getPage(rcx);
	    
        // Application specific table, and an empty group.
        DictionaryData data = new DictionaryData();
	    
	    // if there are any submission error then show the error msg.
	    String errorVal = PageUtil.getDecodedProperty (page,"error");
	    String errMsg = PageUtil.getDecodedProperty (page,"ProcessingError");
	    
    	// Only the exact string "true" counts as an error; errMsg is copied as read, even if it is
    	// null.
    	if("true".equals(errorVal))
        {
  	 		data.put ("error", "true");
			data.put ("ProcessingError", errMsg);

	    }
	    
	    // A null result means a cache miss. That triggers one database read whose list is stored
	    // back, so doGoto later moves the start of this same list object.
	    GenDataObjectList dataObjectList = (GenDataObjectList)WebsiteCacheHelper.getWebsiteTargetList(ctx);
	    
	    try {

		    if(dataObjectList != null ) {
		         m_log.debug ("****The cache data is not null");
		    }
		    else {
		         // data not cached
		     m_log.debug ("****The cache data is null");
		         dataObjectList = getWebsiteTargetList (rcx);
		         m_log.debug ("****Adding the targets data to thw cache");
		         WebsiteCacheHelper.setWebsiteTargetList(ctx, dataObjectList);
		
			}

	    	// Add Create Website button when the form is initially displayed.
	    	String dest = BajaUtil.getServletContextPath(ctx,"webapp/admin/websiteGenProps");
		    data.put("CreateWebsiteDestination", PageUtil.getDestination(dest, null, null));

	    	// put the row data in to the page
            data.put ("row", dataObjectList);
	    
            // Navigation values are only added when getMax() exceeds one block. For example,
            // getMax() 60, getBlockSize() 25 and getStart() 25 give value "26", maxValue "60" and
            // minValue "1", because the start index is zero-based and the shown value is
            // one-based.
            if(dataObjectList.getMax() > dataObjectList.getBlockSize())
            {
               data.put ("blockSize",  dataObjectList.getBlockSize() + "");
	       
               //From the 0, (max-1) window being displayed currently:
               data.put ("value", (dataObjectList.getStart()+1) + ""); // gotoValue
               data.put ("maxValue", dataObjectList.getMax() + ""); // gotoMax
               data.put ("minValue", "1");                     //gotoMin
            }    

	     } catch (SQLException e) {
	    	 // A SQLException gives a localized storage message, while any other Throwable reports
	    	 // its own message, which may be null.
	    	 data.put ("ProcessingError", UserMntrUtil.getStr(ctx, CH_RES_BUNDLE, "STORAGE_ERROR_MSG"));
	    	 e.printStackTrace();
	     } catch(Throwable e)  {
	    	 data.put ("ProcessingError", e.getMessage());
	    	 e.printStackTrace();
	     }

            return data;
    }

    
    /**
     * Returns one row per target of type "website", ordered by name, holding the name, GUID and an
     * edit link. The link carries the parameters "edit", "target" and "type" plus the event
     * "selectEvent". Any exception is printed and rethrown, so the caller decides how to report
     * it.
     */
    private static GenDataObjectList getWebsiteTargetList (RenderingContext rcx)
                                                throws Throwable
    {
        BajaContext ctx = BajaRenderingContext.getBajaContext (rcx);
        Page page = BajaRenderingContext.getPage (rcx);

        Hashtable data = new Hashtable ();
        // "selectEvent" makes handleMainPageEvents send the row link to handleViewWebsite, using
        // the page's "target" property.
        data.put ("event", "selectEvent");      
     
        Hashtable params = new Hashtable ();
        params.put ("edit", "true");

	    	GenDataObjectList dataObjectList = new GenDataObjectList(true, 25);
	    	PreparedStatement ps = null;
	    	ResultSet rs = null;

	    	Connection con = MetaDataUtil.getConnection(ctx);

	    	String query = "SELECT TARGET_NAME, TARGET_GUID FROM MGMT_TARGETS " +
	    					" WHERE TARGET_TYPE = ? ORDER BY TARGET_NAME";

	    	try  {
	    		ps = con.prepareStatement(query);
	    		// The target type is bound as a parameter rather than written into the SQL text.
	    		ps.setString(1, "website");

	    		rs = ps.executeQuery();
	    		int count=0; 
    	    		while(rs.next()!= false){
    	    		 	 count++;
    	   		 		 String targetName =  rs.getString(1);
    	   		 		 String targetGuid =  rs.getString(2);

    	   		 		 DictionaryData rowData = new DictionaryData();
    	   		    
    	   		 		 rowData.put ("WebsiteTargetNameValue", targetName);
    	   		 		 rowData.put ("WebsiteTargetIdValue", targetGuid);

    					// the destination url.
    	  			// save the target name and id as parameters
     	   		 	 params.put("target", targetName);
    	   		 	 // The same params table is reused for every row; "target" is overwritten just
    	   		 	 // before each getDestination call, so each row's link is built with its own
    	   		 	 // name.
    	   		 	 params.put("type", "website");
		 	 
    	   		 	 String ndest = BajaUtil.getServletContextPath(ctx,"webapp/admin/websiteMain");
    	   		 	 rowData.put ("WebsiteEditDestValue", PageUtil.getDestination(ndest, params, data));

    	   		 	 // row added to the data
    	   		 	 dataObjectList.addItem(rowData);
    	   		 }
	    	} catch(Exception e) {
	    		e.printStackTrace();
	    		// Rethrown after printing; the finally block still runs before the exception
	    		// reaches getWebsiteTargetsData.
	    		throw e;
	    	}

	    	finally  {
            // Closes the connection, statement and result set whether or not the query succeeded.
            JDBCUtil.close (con, ps, rs); // Clean up this jdbc connection    		
	    	}
	    	    
	    	return dataObjectList;

    }	   

    // Clears the cached website data and redirects to the stored return url or the targets page.
    public static EventResult handleDoReturn (BajaContext ctx, Page page, PageEvent event)
    {
            String pageType = PageUtil.getDecodedProperty (page, "pageType");
            boolean isInMoniPage = false;
            
            // An "edit" pageType selects the edit-flow entries in WebsiteCacheHelper, matching
            // storeReturnURL(ctx, true, target, ...) in handleEditWebsite. Anything else matches
            // the create flow's storeReturnURL(ctx, false, null, ...).
            if( ((pageType != null) && pageType.equals("edit")) )
            	{
                    // the page was an edit page
                    isInMoniPage = true;
            	}
                
            String target = PageUtil.getDecodedProperty (page, "target");
            String type = PageUtil.getDecodedProperty (page, "type");

            // The return URL is fetched before the cleanup and removal calls below.
            String retUrl = WebsiteCacheHelper.retrieveReturnUrl(ctx, isInMoniPage, target);
            
            if(m_log.isDebugEnabled())
            {
                m_log.debug("retUrl = " + retUrl);
            }

            WebsiteCacheHelper.cleanCache(ctx, target, type, isInMoniPage);
            WebsiteCacheHelper.removeReturnUrl(ctx, isInMoniPage, target);
			
            // With no stored URL, it falls back to the targets page with ctxType "Web
            // Applications" and a "refresh" event. A stored URL is treated as a path relative to
            // the servlet context.
            if(retUrl == null || retUrl.equals(""))
            {
               Hashtable p = new Hashtable();
               p.put("ctxType", "Web Applications");

               Hashtable e = new Hashtable();
               e.put ("event", "refresh");

               String targdest = BajaUtil.getServletContextPath(ctx, "targets");
               retUrl = PageUtil.getDestination(targdest, p, e);
            }
			else
            {
               retUrl = BajaUtil.getServletContextPath(ctx,retUrl);
            }
            
             if(m_log.isDebugEnabled())
            {
                 m_log.debug("retUrl = " + retUrl);
            }
            
			// Ends the flow with a redirect rather than rendering a page.
			Page redirectPage = RedirectUtils.getRedirectPage(retUrl);
			return new EventResult(redirectPage);
     }

     // Handles the select, edit, remove and view events on the website targets page
    public static EventResult handleMainPageEvents (BajaContext ctx, Page page, PageEvent event)
    {
	    m_log.debug("IN MAIN EVENT");
	    
	    // A null event produces a null result, the same as an unrecognised event name.
	    if(event == null) {
		return null;
	    }
    
            m_log.debug("Looking for WebsiteTargetTable:WebsiteTargetNameId");
            
            // The table selection is preferred; the page's "target" property is used only when
            // nothing is selected.
            String selected = MetaDataUtil.getSelectedItem (ctx, 
                                    "WebsiteTargetTable","WebsiteTargetNameId");
    
	    if(selected == null) {
		selected = PageUtil.getDecodedProperty (page, "target");
	    }
	    
            m_log.debug ("Selected Item = " + selected);
       
            String returnUrl = null;
            String target = null;

	    target = selected;
			   
	    m_log.debug ("TGT: " + selected);
        
		// "selectEvent" is handled before the selection check and reads "target" from the page, so
		// row links work without a table selection.
		if(event.getName().equals("selectEvent"))
		{
			m_log.debug("IN SELECT EVENT");
			target = PageUtil.getDecodedProperty (page, "target");
			return handleViewWebsite(target,ctx, page);
		}
	 
        // With no selection, the same page is shown again with error properties, which
        // getWebsiteTargetsData copies into the page data.
        if(selected == null || selected.equals("")) {
			page.setProperty ("error", "true");
            page.setProperty("ProcessingError", UserMntrUtil.getStr(ctx, CH_RES_BUNDLE, "SELECT_ITEM_FOR_ACTION_MSG"));
			m_log.debug("IN CORR TGT");
			return new EventResult(page);
	    }


		// get any return url as a page property
        returnUrl = event.getParameter("returnUrl");    

        // Only "edit", "remove" and "view" are dispatched past this point; any other name returns
        // null.
        if(event.getName().equals("edit"))
		{
            // handle edit event
			return handleEditWebsite(selected,ctx, page, returnUrl);
		}
        else if(event.getName().equals("remove"))
		{
            // handle remove event
            return handleRemoveWebsite(selected,ctx, page, returnUrl);
		}
		else if(event.getName().equals("view"))
		{
			return handleViewWebsite(selected,ctx, page);
		}

        return null;
    }


	// Handles the Create event before the create page is displayed stores the return url in the cache.
    public static EventResult handleCreateWebsite (BajaContext ctx, Page page, PageEvent event)
    {
	    m_log.debug ("Inside handleCreateWebsite ");

	    // edit web app page
	    Page newPage = new Page ("webapp/admin/websiteGenProps");

	    // Indicate that this is a "Create Target" page
	    DictionaryData data =  new DictionaryData();
	    data.put ("pageType", "create");
	    String pageType = (String) data.selectValue (null, "pageType");
	    m_log.debug ("Adding pageType = " + pageType);

	    String returnURL = event.getParameter("returnUrl");
	    
	    if(m_log.isDebugEnabled())
		{
			m_log.debug ("return URL " + returnURL);
		}
	    
	    // Store the return URL
	    if(returnURL != null && !returnURL.equals(""))
		{
			// Stored with the flag false and no target, which is the key handleDoReturn uses when
			// pageType is not "edit".
			WebsiteCacheHelper.storeReturnURL(ctx, false, null, returnURL);
		}

	    // The help topic is keyed by the name of the page being opened.
	    WebappHelpTopics.setHelpTopic(ctx.getServletRequest(), newPage.getName());
            return new EventResult (newPage);
    }


    // Handles the Edit event and ititialise the website target.
    // stores the return url in the cache
    public static EventResult handleEditWebsite (String target,
											BajaContext ctx, Page page, String returnURL)
    {
	    // initialise the website properties
		try {
			// If cache initialisation fails, no navigation happens; the current page is returned
			// with the exception message as "ProcessingError".
			WebsiteCacheHelper.initialiseWebsiteCache(ctx, page, target);
		} 
		catch (Exception e) {
	        page.setProperty ("error", "true");
			page.setProperty ("ProcessingError", e.getMessage());
			return new EventResult (page);
		}
		
	    // A webapp page
	    Page newPage = new Page ("webapp/admin/websiteGenProps");

	    // Indicate that this is an "Edit Target" page
	    newPage.setProperty ("edit", "true");
	    newPage.setProperty ("target", target);
	    newPage.setProperty("type", "website");
	    
 	    if(m_log.isDebugEnabled())
		{
			m_log.debug ("return URL " + returnURL);
		}
	    
	    // Store the return URL
	    if(returnURL != null && !returnURL.equals(""))
		{
			// Stored under the edit flag and this target, so handleDoReturn with pageType "edit"
			// and the same target finds it.
			WebsiteCacheHelper.storeReturnURL(ctx, true, target, returnURL);
		}
	    
	    WebappHelpTopics.setHelpTopic(ctx.getServletRequest(), newPage.getName());

            return new EventResult (newPage);
    }

    /**
     * Opens the remove confirmation page with the target and return URL as page properties,
     * without using the cache. If the privilege check does not return 0, the page still opens but
     * carries errMsg, which getWebsiteDeleteWarnData turns into an error display.
     */
    public static EventResult handleRemoveWebsite (String selected,
			BajaContext ctx, Page page, String returnURL)
    {
			HttpServletRequest req = ctx.getServletRequest();
			if(m_log.isDebugEnabled()) {
			m_log.debug ("In Remove Website. Target " + selected);
			}
	    	Page newPage = new Page ("webapp/admin/websiteRemoveConfirmation");

  		 	if(m_log.isDebugEnabled()) {
			m_log.debug ("Return URL " + returnURL);
			}
	    	newPage.setProperty("target", selected);
		newPage.setProperty("type","website");
	    if(returnURL != null && !returnURL.equals(""))
		{
			newPage.setProperty("returnUrl",returnURL);
		}
	    
	    if(m_log.isDebugEnabled()) {
			m_log.debug ("NewPage: webapp/admin/websiteRemoveConfirmation");
			}
			
		// check for full target priv.
		int result = -1;

		OracleConnection con = null;
		// Obtain a ConnectionService
        ConnectionService conService = (ConnectionService) 
		ServiceUtil.getService(ctx, ConnectionService.class.getName());
		try {
        // Obtain database connection
        con = (OracleConnection)conService.getConnection(req);
	      if(m_log.isDebugEnabled()) {
		  m_log.debug("Checking Target Privilege ");
	    }
		 // Only a result of 0 lets removal proceed without an error; an exception during the check
		 // forces -1, which is handled the same as a refusal.
		 result =  MetaDataUtil.getHasPrivilege(selected,
					"website", 15, con);
		 }
	    catch(Exception e){
		result = -1;
		m_log.error("Exception ", e);
	     }
	     finally  {
                // The connection is closed in finally, whether the check succeeded or threw.
                JDBCUtil.close(con);
	       }

		if(m_log.isDebugEnabled()) {
    		m_log.debug ("Result = " + result);
    		}

		if(result != 0) {
	    	// error message -- insufficient priv.
			ResourceBundle b = NLSUtil.getBundle(WebsiteResourceBundle.class.getName(), req);
			String ErrMsg = b.getString("FULL_TGT_PRIV_REQ_MSG");

		    // getWebsiteDeleteWarnData decides on an error from errMsg alone; it sets its own
		    // "error" value.
		    newPage.setProperty("error", "yes");
	    	newPage.setProperty("errMsg", ErrMsg);

	    	if(m_log.isDebugEnabled()) {
	    		m_log.debug("Returning = webapp/admin/websiteRemoveConfirmation");
	    	}
	    	
	    	if(m_log.isDebugEnabled()) {
		    	m_log.debug ("Error Msg = " + ErrMsg);
	    	}
	    	m_log.error ("Insufficient privileges ");
		}
		    
		WebappHelpTopics.setHelpTopic(ctx.getServletRequest(), newPage.getName());
		return new EventResult (newPage);
	}


	/**
	 * Opens the view page with the target and type. Unlike edit, it initialises no cache and
	 * stores no return URL.
	 */
	public static EventResult handleViewWebsite (String selected,
                                             BajaContext ctx, Page page)
	{
		Page newPage = new Page ("webapp/admin/websiteView");
		newPage.setProperty ("edit", "true");
		newPage.setProperty ("target", selected);
		newPage.setProperty("type", "website");

		return new EventResult (newPage);

	}

    // Handle click on the goto action menu. Determines the start row for the WebsiteTarget etc.
    public static EventResult doGoto(BajaContext ctx, Page page,PageEvent evt) 
	{
            int gotoTxt;

            // A missing or non-numeric value makes Integer.parseInt throw NumberFormatException
            // out of this method.
            String gotoVal = evt.getParameter("value");

            // Start up.
	    	gotoTxt = Integer.parseInt(gotoVal);
	    
		    // the dataObjectList used to maintain the overall state ws
			// associated with this page
		    GenDataObjectList dataObjectList = (GenDataObjectList)WebsiteCacheHelper.getWebsiteTargetList(ctx);

		    // set the start by 1 since start is the index and so is gotoTxt
		    // whcih is the starting row. if greater than first row.
		    if((dataObjectList != null) && (gotoTxt > 0)) {
		         m_log.debug ("Setting the list starting position to " + (gotoTxt-1));
		         dataObjectList.setStart(gotoTxt-1);
		    }
		    
		    	WebappHelpTopics.setHelpTopic(ctx.getServletRequest(), page.getName());
		    // The same page is returned, so it re-renders from the cached list at its new start.
		    return new EventResult (page);
		}

	/**
	 * Builds the remove-confirmation page data from properties set by handleRemoveWebsite; an
	 * empty errMsg counts as no error, and a missing returnUrl, or one of another host, falls back
	 * to the "targets" servlet path.
	 */
	public static DataObject getWebsiteDeleteWarnData(RenderingContext	rcx,
	                                               String		name,
												   String		value)
	{
		BajaContext bajaContext	= BajaRenderingContext.getBajaContext(rcx);
		HttpServletRequest req = bajaContext.getServletRequest();
		Page currPage = BajaRenderingContext.getPage(rcx);
		String selectedWebsiteTarget = currPage.getProperty("target");

		String retUrl = currPage.getProperty("returnUrl");

		if(m_log.isDebugEnabled()) {
			m_log.debug("selectedWebsiteTarget" + selectedWebsiteTarget);
		}
		
		if(m_log.isDebugEnabled()) {
			m_log.debug("retUrl" + retUrl);
		}
		
		DictionaryData data = new DictionaryData();
	    data.put("target", selectedWebsiteTarget);
	    data.put("type", "website");
	    // The image path is resolved with getContextPath, while page destinations below use
	    // getServletContextPath.
	    data.put("image", BajaUtil.getContextPath(bajaContext,"images/confirmation.gif"));

		
		if(retUrl == null || retUrl.equals("") || retUrl.startsWith("http") || retUrl.startsWith("//") || retUrl.startsWith("/\\")) {
			retUrl = "targets";
			}

	    // The relative path is resolved against the servlet context; for example, "targets"
	    // becomes the targets servlet path.
	    String returnUrlStr = BajaUtil.getServletContextPath(bajaContext,retUrl);

	    m_log.debug ("Return URL :" + returnUrlStr);
	    
	    // The confirmation form posts to the remove results page.
	    data.put("formDest",BajaUtil.getServletContextPath(bajaContext,
				"webapp/admin/websiteRemoveResults"));
	    data.put("returnUrl",returnUrlStr);

		// check if there are any access errors
		String errMsg = currPage.getProperty("errMsg");
	    
	    if(m_log.isDebugEnabled()) {
	    		m_log.debug ("Error Msg = " + errMsg);
	    		}
	    
	    if(errMsg != null && errMsg.length() > 0) {
	    	if(m_log.isDebugEnabled()) {
	    		m_log.debug ("Setting errors ");
		    }

	    	data.put("error", "yes");
			ResourceBundle b = NLSUtil.getBundle(WebsiteResourceBundle.class.getName(), req);

			data.put ("errTitle", b.getString("ERROR_TEXT"));
	    	data.put("errMsg", errMsg);
	    	}
	    else {
	    	data.put("error", "no");
	    	}
					
		// additional properties.
		ResourceBundle b = NLSUtil.getBundle(WebsiteResourceBundle.class.getName(), req);

		// For example, the header is the confirmation header, a space, then the warning text, and
		// the title is EM_TITLE, " - ", then that header.
		String header = b.getString("TGT_DELETE_CONF_HEADER") + " " +
										b.getString("WARNING");
		String title = b.getString("EM_TITLE") + " - " + header;
		data.put("header", header);
		data.put("pageTitle",title);

		return data;		
	}
}
