package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Data object route methods for the repository user admin pages: the delete-user confirmation and
 * the step train shown across the user create and edit pages.
 */
public class UserData implements Constants, RepConstants {
  // *********************************************************************************
  // ************************** Constants ***************************************
  // *********************************************************************************
 
  private static final Category m_log = Category.getInstance(UserData.class);

   //
   // *********************************************************************************
   // ********************** Data Object Route Methods *******************************
   // *********************************************************************************
   //

  
  public static DataObject deleteUserData(RenderingContext context, String tag, String data) {
    
    if(m_log.isInfoEnabled()){
      m_log.info("Entry");
    }
    
     Hashtable objectCache = null;
     
     objectCache = getCachedObject(context);
     BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context); 

     Page page = BajaRenderingContext.getPage(context);
     
     BajaUtil.getServletContextPath(bajaCtx,page.getName());
 
     String userName = PageUtil.getDecodedProperty(page,"userName");
 
     DictionaryData deleteUserDict = new DictionaryData();
     
     String errMsg = (String)objectCache.get("errMsg");
     
     String sImage = BajaUtil.getContextPath(bajaCtx,"images/confirmation.gif");

     ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(bajaCtx,ConnectionService.class.getName());
     Connection connection = null;
     OraclePreparedStatement pSQLStmt = null;
     int index = 1;
     ResultSet rs = null;
     GenDataObjectList jobTable = (GenDataObjectList)objectCache.get("jobTable");
     
     String start = page.getProperty("value");
     int iStart = 0;
     
     deleteUserDict.put("displayShuttle","noData");     
     deleteUserDict.put("cancelDestination", getCancelDest(bajaCtx));
     
     ResourceBundle bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaCtx.getServletRequest());
     
     // An empty string lets the bundle messages be appended without a leading "null".
     if(errMsg == null)
       errMsg = "";
     
     if (userName != null){
      // Users may not delete their own account. The check compares the target name with the user
      // logged in to this session.
      if(userName.equals(LoginUtil.getUserName(bajaCtx.getServletRequest().getSession()))){
         
       String errMsg2 = errMsg + bundle.getString("ERROR_SELF_DELETE");
       deleteUserDict.put("updateResult","updateFailed");
       deleteUserDict.put("errMsg", errMsg2);
       m_log.warn("errMsg="+errMsg2);
       // The pending error message is dropped from the cache once it has been merged into the
       // result, so it is shown only once.
       objectCache.remove("errMsg");
       setCachedObject(bajaCtx, objectCache);
      }
      else {
       if((start != null) && start.length() > 0) {
         try
         {
           // A start value that is not a number falls back to 0, which leaves the table's current
           // start unchanged.
           iStart = Integer.parseInt(start);
         }
          catch(NumberFormatException e)
         {
           m_log.warn("Exception "+e.getMessage() + " parsing start "+ start);
           iStart =0;
         }
         if (m_log.isDebugEnabled())
           m_log.debug("start is " + iStart);
         
       }	
       // A cached job table is reused only when it holds more than one row, so paging through a
       // long list does not re-run the query. With one row or none, the jobs are queried again.
       if(jobTable != null && jobTable.getLength() >1) {
	 if (m_log.isDebugEnabled())
	   m_log.debug("jobList is not null");
       }
       else {
	 if (m_log.isDebugEnabled())
	   m_log.debug("jobList is null");
         jobTable = new GenDataObjectList(true);
	 try {
	                    
	                    connection = connectionService.getConnection(bajaCtx.getServletRequest());
	                    if(connection == null){
                             m_log.error("Connection is null");
                             errMsg  = errMsg + bundle.getString("NULL_CONNECTION");
                             
                    }else{
                     
                      pSQLStmt = (OraclePreparedStatement)connection.prepareStatement("SELECT job_name, job_type, job_description, is_library " +
                      " FROM mgmt_job WHERE job_owner=? ORDER BY job_name");
                      pSQLStmt.clearParameters();
 		      pSQLStmt.setString(index++,userName);
  		      rs = pSQLStmt.executeQuery();

	              if(rs != null) {
			String active = bundle.getString("ACTIVE");
			String library = bundle.getString("LIBRARY");

  	              while(rs.next()) {
	          	DictionaryData dict = new DictionaryData();
 	                    String name = rs.getString(1);
			    String type = rs.getString(2);
			    String description = rs.getString(3);
			    String is_library = rs.getString(4);
	          	    
			    dict.put("jobName", name);
			    dict.put("jobType",type);
			    // Descriptions longer than 100 characters are cut to 96 characters plus "...", so
			    // a 150-character description is shown as 99 characters.
			    if(description.length() > 100)
				description = description.substring(0,96)+"...";
			    dict.put("jobDescription", description);
			    // An is_library value of "0" is shown with the ACTIVE label. Any other value is
			    // shown with the LIBRARY label.
			    if(is_library.equals("0"))
			    	dict.put("jobIsLib", active);
			    else
				dict.put("jobIsLib", library);

      	                    if(m_log.isDebugEnabled())
        	                    m_log.debug("Added " + name + " " + type + " " + description + " " + is_library +  " to " + "userJob" + " table");

	                    jobTable.addItem(dict);
        	     }
		   }
                    }   
	   
	 } catch(SQLException sqle) {
	          m_log.error(sqle.getMessage());
	          errMsg  = errMsg + MessageFormat.format(bundle.getString("SQL_ERROR"), sqle.getMessage());
         }
         catch(Exception e) {
	          m_log.error(e.getMessage(), e);
	          errMsg  = errMsg + MessageFormat.format(bundle.getString("SYSTEM_ERROR"), e.getMessage());
	 } finally {
	            // The statement and result set are closed here whether the query succeeded or
	            // threw.
	            JDBCUtil.close(pSQLStmt,rs);
        }
      }
      if(jobTable != null && (jobTable.getLength() >0)) {
        deleteUserDict.put("displayShuttle", "hasData");
        deleteUserDict.put("row",jobTable);
        deleteUserDict.put("deleteJobsMessage",MessageFormat.format(bundle.getString("DELETE_USER_JOB_LIST"),userName));
        // Paging values are sent only when the job count is larger than one block. A list that
        // fits on one page has no paging values.
        if(jobTable.getMax() > jobTable.getBlockSize())
        {
         // The "value" page property is 1-based and setStart is 0-based, so "11" starts the block
         // at row 10. The "value" put back below adds one again and shows "11".
         if (iStart > 0)
          jobTable.setStart(iStart - 1);

     	 deleteUserDict.put("blockSize", ""+jobTable.getBlockSize());
	 deleteUserDict.put("minValue","1");
       	 deleteUserDict.put("maxValue",""+jobTable.getMax());
	 deleteUserDict.put("value", "" + (jobTable.getStart()+1));
		
	 }
        // The table is cached only when the user owns at least one job, so the next request can
        // page it without querying again.
        objectCache.put("jobTable",jobTable);
        setCachedObject(bajaCtx, objectCache);
      }	
     
     String msg = "USER_DELETE_CONFIRM_MESSAGE";
 
     String userType = OSSOLogin.getUserType(bajaCtx.getServletRequest(), userName);
     
     // Type "2" selects the SSO confirmation text and "3" selects the EUSER text. Any other type
     // keeps the default confirmation message.
     if(userType.equals("2"))
      msg = "SSO_USER_DELETE_CONFIRM_MESSAGE";
     else if (userType.equals("3"))
      msg = "EUSER_USER_DELETE_CONFIRM_MESSAGE";
     
     deleteUserDict.put("userName", userName);
     deleteUserDict.put("message",MessageFormat.format(bundle.getString(msg),userName));
     deleteUserDict.put("confirmation",sImage);
     deleteUserDict.put("updateResult","updateSucceeded");
     }
    } 
    else {
        String errMsg2 =  errMsg + bundle.getString("USER_NAME_NOT_SPECIFIED");
        deleteUserDict.put("updateResult","updateFailed");
        deleteUserDict.put("errMsg", errMsg2);
        m_log.warn("errMsg="+errMsg2);
        objectCache.remove("errMsg");
        setCachedObject(bajaCtx, objectCache);
    }
    return deleteUserDict;
  }
  
  /**
   * The external-auth step train is used only when adding a user with external authentication
   * enabled. Edits and repository-only setups use the repository train.
   */
  public static DataObject getSteps(RenderingContext context, String tag, String data) {
    DataObject dataObject = null;
    
    Page page = BajaRenderingContext.getPage(context);
    String operation = PageUtil.getDecodedProperty(page, "operation");
    
    if(OSSOLogin.isExternAuthEnabled() && (operation != null) && operation.equals("add"))
	dataObject = getStepsExternAuth(context, tag, data);
    else
	dataObject = getStepsRepo(context, tag, data);

      return dataObject;
  }
  
  /**
   * Builds the step train state for repository users. selectedIndex is 1-based and selectedItem is
   * 0-based, so selectedItem is always selectedIndex minus one.
   */
  public static DataObject getStepsRepo(RenderingContext context, String tag, String data) {
 
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);

     // get the current page
     Page page = BajaRenderingContext.getPage(context);
     String pageName = page.getName();
 
     DictionaryData dataObject = new DictionaryData();
     String cancelDest = getCancelDest(bajaCtx);
     
     ServletContext servletContext = (ServletContext) bajaCtx.getService(ServletContext.class, null);
     boolean isEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);

     if(m_log.isDebugEnabled())
      m_log.debug("getStepsRepo: pageName="+pageName);
    
     dataObject.put("isExAuth","false");
     dataObject.put("cancelDestination",cancelDest);
     
	// In embedded DB console mode no step is selected here.
	if(isEmbeddedDB) {
     		dataObject.put("isEmbeddedDB","true");
	}
	else {
     		dataObject.put("isEmbeddedDB","false");

         	if(pageName.equals("admin/rep/editUser")){
                  dataObject.put("selectedIndex","1");
                  dataObject.put("selectedItem","0");
         	}else if(pageName.equals("admin/rep/editUserChoice")){
                  dataObject.put("selectedIndex","2");
                  dataObject.put("selectedItem","1");
         	}else if(pageName.equals("admin/rep/editUserSysPriv")){
                  dataObject.put("selectedIndex","3");
                  dataObject.put("selectedItem","2");
         	}else if(pageName.equals("admin/rep/editUserTargets")){
                  dataObject.put("selectedIndex","4");
                  dataObject.put("selectedItem","3");
         	}else if(pageName.equals("admin/rep/editUserTargetPrivs")){
                  dataObject.put("selectedIndex","5");
                  dataObject.put("selectedItem","4");
         	}else{
                  dataObject.put("selectedIndex","6");
                  dataObject.put("selectedItem","5");
         	}
	}
	

    return dataObject;
  }

  /**
   * Like getStepsRepo, but with an extra selectUser step first. Every later page therefore sits
   * one position further along than in the repository train.
   */
  private static DataObject getStepsExternAuth(RenderingContext context, String tag, String data) {
 
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);

     // get the current page
     Page page = BajaRenderingContext.getPage(context);
     String pageName = page.getName();
 
     DictionaryData dataObject = new DictionaryData();
     String cancelDest = getCancelDest(bajaCtx);
     ServletContext servletContext = (ServletContext) bajaCtx.getService(ServletContext.class,null);
     boolean isEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
     if(m_log.isDebugEnabled())
      m_log.debug("getStepsSSO: pageName="+pageName);
    
     dataObject.put("isExAuth","true");
     dataObject.put("cancelDestination",cancelDest);
	
	// The embedded DB console uses a three-step train, and every page after editUser maps to the
	// third step.
	if(isEmbeddedDB) {
     		dataObject.put("isEmbeddedDB","true");

         	if(pageName.equals("admin/rep/selectUser")){
                  dataObject.put("selectedIndex","1");
                  dataObject.put("selectedItem","0");
         	}else if(pageName.equals("admin/rep/editUser")){
                  dataObject.put("selectedIndex","2");
                  dataObject.put("selectedItem","1");
         	}else {
                  dataObject.put("selectedIndex","3");
                  dataObject.put("selectedItem","2");
         	}
	}
	else {
     		dataObject.put("isEmbeddedDB","false");
         	if(pageName.equals("admin/rep/selectUser")){
                  dataObject.put("selectedIndex","1");
                  dataObject.put("selectedItem","0");
         	}else if(pageName.equals("admin/rep/editUser")){
                  dataObject.put("selectedIndex","2");
                  dataObject.put("selectedItem","1");
         	}else if(pageName.equals("admin/rep/editUserChoice")){
                  dataObject.put("selectedIndex","3");
                  dataObject.put("selectedItem","2");
         	}else if(pageName.equals("admin/rep/editUserSysPriv")){
                  dataObject.put("selectedIndex","4");
                  dataObject.put("selectedItem","3");
         	}else if(pageName.equals("admin/rep/editUserTargets")){
                  dataObject.put("selectedIndex","5");
                  dataObject.put("selectedItem","4");
         	}else if(pageName.equals("admin/rep/editUserTargetPrivs")){
                  dataObject.put("selectedIndex","6");
                  dataObject.put("selectedItem","5");
         	} else{
                  dataObject.put("selectedIndex","7");
                  dataObject.put("selectedItem","6");
         	}
	}

    return dataObject;
  }
}
