package oracle.sysman.eml.ecm.patch.critical;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class PatchAdvisories implements Constants
{
    private static Category logger = Category.getInstance("em.ecm.patch.critical");
   
    /**
     * Loads the critical patch advisories and the patches to apply
     * into the page data, optionally filtered by a composite target.
     */
    public static EventResult doLoad(BajaContext bajaContext,Page page,PageEvent event)
    {
        List data = null;
        String compName = null;
        String compPath = null;
        String pageTitle = null;
          
        // Console servlet path
        ServletContext context = 
            (ServletContext)bajaContext.getService(ServletContext.class,null);
        // This is the fallback return path; in the error case it is replaced by the previous page.
        String targetPath = 
        			EMServletUtil.getConsoleServletPath(context) + "/";
        String cWithTypeName = page.getProperty("composite_target_name");
        String cWithTypeType = page.getProperty("composite_target_type");

        try{
           OnlineHelp.setHelpTopic(bajaContext,page);
           DictionaryData dictData = new DictionaryData();
      
        // Get intro text 
        dictData.put("compHelpText",
            EcmUIUtil.getResourceString(bajaContext,
            TrackResourceBundle.class.getName(),
                                       "CRITICAL_INTRO_TXT",null)); 


        // Get Page Header text and title 
        String hdrText = EcmUIUtil.getResourceString(bajaContext,
            TrackResourceBundle.class.getName(),
                                      "CRITICAL_PATCHES_HDR",null); 
        dictData.put("hTxt",hdrText);
        pageTitle = EcmUIUtil.getPageTitle(bajaContext,hdrText);
        dictData.put("title_str",pageTitle);

	// Get headers for other sections
    	dictData.put("patchAdvisoriesHdr",
       		EcmUIUtil.getResourceString(bajaContext,                                                         				TrackResourceBundle.class.getName(),                                              			"CRITICAL_ADV_HDR",null));

    	dictData.put("patchAdvisoryPatchesHdr",
       		EcmUIUtil.getResourceString(bajaContext,                                                         				TrackResourceBundle.class.getName(),                                     			"CRITICAL_PATCHESTOAPPLY_HDR",null));


	 // get our advisory data from repository
         ArrayList tempList = getAdvisoriesFromRepos(bajaContext, 
			cWithTypeName,cWithTypeType);	
         // A null list from the repository still gives an empty table, so the table key is always
         // set.
         SimpleDataObjectList advisoryList = getAdvisoryList(bajaContext,					tempList);

         //Add the Advisory Listing to the data dictionary
         if( advisoryList != null){
            dictData.put("patchAdvisoriesTable",advisoryList);
         }

         // get our advisory patches data from repository
         ArrayList advPatchesList = getPatchAdvisoryPatchesFromRepos(
			bajaContext, cWithTypeName,cWithTypeType);	

         // convert this data structure into something visible
         SimpleDataObjectList advPatchesListObjList  = getPatchAdvisoryPatchesList(
		bajaContext, advPatchesList,cWithTypeName,cWithTypeType);
	 // This is never null, because getPatchAdvisoryPatchesList always returns a new list.
	 if(advPatchesListObjList != null) {

       	dictData.put("patchAdvisoryPatchesTable",advPatchesListObjList);
	}

         // store the data in the session
         CommonUtility.setSessionData(bajaContext,
                 "dataHandlerResult" + page.getName(),dictData);   
         // "node" chooses the branch to render. It is set after the dictionary is stored in the
         // session, but on the same object.
         dictData.put("node","okNode");
         return new UIEventResult(page);
  
       }catch(Exception ex){
          // catch any exception and display the error page
          DictionaryData dd3 = new DictionaryData();
          dd3.put("node","errNode");

          // Get error and previous page details 
          String errorText = EcmUIUtil.getResourceString(bajaContext,                                                            				TrackResourceBundle.class.getName(),                                         			"ERROR_VIEWING_COMPONENT",null);

          // On error, the user is sent back to the previous page rather than the console root.
          targetPath = EcmSessionUtil.getPreviousPage(bajaContext,page);

         // Any failure, including a SQL error from the advisory query, ends here with the generic
         // viewing error text.
         return  EcmUtil.displayError(errorText, targetPath, ex, bajaContext.getServletRequest());
       }

   }


    /** 
     * Build a list of advisories 
     * @param bajaContext BajaContext passed in from the application server
     * 
     * @return SimpleDataObjectList
     */
    public static SimpleDataObjectList getAdvisoryList(BajaContext bajaContext,ArrayList advList)
    {
        // Populate the SimpleDataObjectList using Hashtables

        // Advisories to return
        SimpleDataObjectList sdo = new SimpleDataObjectList();
        // The table shows 10 rows per page.
        sdo.setBlockingSize(10);
	
      
        // A null list still returns an empty, fully configured table, so the page can render
        // headers with no rows.
        if(advList != null) {
        // advList as passed in as the second parameter is an ArrayList.
        // Each element in the ArrayList is an array of 4 objects, the
        // name, destination, impact and abstract of the advisory

        for(int counter = 0;counter < advList.size();counter++){ 
            Hashtable htForTasks = new Hashtable();
            // Get the values of one advisory
            Object[] arrayForTaskUrlInfo = 
                  (Object[]) advList.get(counter);

            // Load the return List with Key - Value pairs - Each
            // object in the listElement array is the value. The name
            // of the attribute in the table or the MGMT view column name
            // is the key

            // Name of the Advisory 
            String advName = (String)arrayForTaskUrlInfo[0];

            // Null columns are left out of the row, because Hashtable rejects null values.
            if(advName != null){
               htForTasks.put("advisoryName",advName);
            }

            // Destination
            String destinationURL = (String)arrayForTaskUrlInfo[1];

            if(destinationURL != null){
                 htForTasks.put("destination",destinationURL);
            }

            String impact = (String)arrayForTaskUrlInfo[2];

            if(impact != null){
                 htForTasks.put("advisoryImpact",impact);
            }

            String abs = (String)arrayForTaskUrlInfo[3];

            if(abs != null){
                 htForTasks.put("advisoryAbstract",abs);
            }

 

            // Add the hashtable to the overall collection
            sdo.addItem(new KeyedDisplayItem(htForTasks));
        }
       }

        // Populate the column header array with key - values
        // The appropriate text needs to be extracted from the resource
        // bundle.

        // Advisory Name
        String ADV_NAME = 
            TrackResourceBundle.class.getName();
        String sDisplayKey1 = "ADVISORY_NAME";
        
        // Advisory impact
        String ADV_IMPACT = 
            TrackResourceBundle.class.getName();
        String sDisplayKey2 = "ADVISORY_IMPACT";

        // Advisory abstract
        String ADV_ABSTRACT = 
            TrackResourceBundle.class.getName();
        String sDisplayKey3 = "ADVISORY_ABSTRACT";
       

        String[][] cList = new String[][]{
            {"advisoryName",ADV_NAME,sDisplayKey1,"yes"},
            {"advisoryImpact",ADV_IMPACT,sDisplayKey2,"yes"},
            {"advisoryAbstract",ADV_ABSTRACT,sDisplayKey3,"yes"}};

        // Set the column information and Sort order
        sdo.setColumnInfo(ColumnInfo.createColumnInfo(cList));
        // The default sort is by advisory name; "0" names the first column in cList.
        sdo.setSorted("advisoryName",true);
        sdo.sort("0", true);
        return sdo;
    }

    public static SimpleDataObjectList getPatchAdvisoryPatchesList(
	BajaContext bajaContext,ArrayList advPatchesList,
	String compositeName, String compositeType)
    {
        // Populate the SimpleDataObjectList using Hashtables

        // Patches to return
        SimpleDataObjectList sdo = new SimpleDataObjectList();
        sdo.setBlockingSize(10);
	
        // For null or empty input the table is returned with columns set but no rows.
        if(advPatchesList != null && advPatchesList.size() >0){

        for(int counter = 0;counter < advPatchesList.size();counter++){
            Hashtable htForAdvPatches = new Hashtable();
            Object[] arrayForTaskUrlInfo = 
              (Object[]) advPatchesList.get(counter);

            // Patch 
            String patch = (String)arrayForTaskUrlInfo[0];
            // patch is put without a null check, so a null patch_id makes Hashtable throw
            // NullPointerException.
            htForAdvPatches.put("patch",patch);

            // patch destination
            String pDest = (String)arrayForTaskUrlInfo[1];
            // The link is built from the patch guid and number; the composite filter is passed
            // through so the target page keeps the same scope.
            String pDestUrl = SnapshotUrls.getCriticalPatchDestURL(
		bajaContext.getServletRequest(),pDest,patch,
		"getMultiListOfOracleHomes",compositeName,compositeType);
            htForAdvPatches.put("destination",pDestUrl);

            String pType = (String)arrayForTaskUrlInfo[2];

            if(pType != null){
               htForAdvPatches.put("patchType",pType);
            }

	    String pProduct = (String)arrayForTaskUrlInfo[3];

            if(pProduct != null){
               htForAdvPatches.put("productName",pProduct);
            }
		
            String pRelease = (String)arrayForTaskUrlInfo[4];

            if(pRelease != null){
                 htForAdvPatches.put("release",pRelease);
            }

            String pPlatform = (String)arrayForTaskUrlInfo[5];

            if(pPlatform != null){
                 htForAdvPatches.put("platform",pPlatform);
            }

            // These two parallel comma lists are consumed by the link builder below, not stored
            // directly in the row.
            String pAdvisoryList = (String)arrayForTaskUrlInfo[6];
            String urlList = (String)arrayForTaskUrlInfo[7];

            // homes_impacted
            String homesImpacted  = (String)arrayForTaskUrlInfo[8];

            if(homesImpacted  != null){
                 htForAdvPatches.put("homesImpacted",homesImpacted);
            }

            //********************ALERTS****************************
             StringBuffer buf = new StringBuffer(500);
  
             // StringTokenizer throws NullPointerException on a null string, so a patch row whose
             // alerts or urls column is null gets no advisory links.
             StringTokenizer  nameTokenizer = new StringTokenizer(
                 (pAdvisoryList == null || urlList == null) ? "" : pAdvisoryList,",");

             StringTokenizer  urlTokenizer = new StringTokenizer(urlList == null ? "" : urlList,",");
            
             // string buffer with a link to each advisory of this patch
             if(nameTokenizer != null){ 
       
                while(nameTokenizer.hasMoreTokens()){
                 String name = nameTokenizer.nextToken();
                 // The alerts and urls columns must list the same number of comma-separated
                 // entries in the same order. If urls has fewer entries, nextToken throws
                 // NoSuchElementException and the whole page load fails.
                 String URL = urlTokenizer.nextToken();
         		 
	         // The URL is placed unquoted in the href, so a URL containing a space or '>' breaks
	         // the generated link markup.
	         buf.append("<a href=" + URL + ">");

                 buf.append(name);
             	 
	         buf.append("</a> ");

	
                }
              }
              // buf is never null here, so advisoryList is always set, as an empty string when a
              // patch has no advisories.
              if(buf != null){
        	 htForAdvPatches.put("advisoryList",buf.toString());
              }
           //********************ALERTS****************************

               // Add the hashtable to the overall collection
               sdo.addItem(new KeyedDisplayItem(htForAdvPatches));
            }
          } 
 
         // Populate the column header array with key - values
         // The appropriate text needs to be extracted from the resource
         // bundle.

        //***********PATCH NUMBER ***********************
        String PATCH_NUMBER = TrackResourceBundle.class.getName();
        String sDisplayKey1 = "PATCH_NUMBER";
	//***********TYPE **************************
        String CW_COLHDR_TYPE =
                 TrackResourceBundle.class.getName();
        String sDisplayKey2 = "CW_COLHDR_TYPE";
	//***********PRODUCT NAME ********************************
        String PRODUCT_NAME =
                 TrackResourceBundle.class.getName();
        String sDisplayKey3 = "PRODUCT_NAME";
	//***********RELEASE ********************************
        String RELEASE =
                 TrackResourceBundle.class.getName();
        String sDisplayKey5 = "RELEASE";
	//***********PLATFORM *****************************
        String PLATFORM =
                 TrackResourceBundle.class.getName();
        String sDisplayKey6 = "PLATFORM";
	//***********ADVISORIES ***************************
        String ADVISORY_NAME =
                 TrackResourceBundle.class.getName();
        String sDisplayKey4 = "ADVISORY_NAME";
         //***********HOMES IMPACTED ***************************
        String HOMES_IMPACTED =
                 TrackResourceBundle.class.getName();
        String sDisplayKey7 = "HOMES_IMPACTED";



         // The advisory-links column is keyed "advisoryName" here, while each row stores its links
         // under "advisoryList".
         String[][] cList = new String[][]{
             {"patch",PATCH_NUMBER,sDisplayKey1,"yes"},
             {"patchType",CW_COLHDR_TYPE,sDisplayKey2,"yes"},
             {"productName",PRODUCT_NAME,sDisplayKey3,"yes"},
             {"release",RELEASE,sDisplayKey5,"yes"},
             {"platform",PLATFORM,sDisplayKey6,"yes"},
             {"advisoryName",ADVISORY_NAME,sDisplayKey4,"yes"},
             {"homesImpacted",HOMES_IMPACTED,sDisplayKey7,"yes"}};

        // Set the column information and Sort order
        sdo.setColumnInfo(ColumnInfo.createColumnInfo(cList));
        // The default sort is by patch number, the first column.
        sdo.setSorted("patch",true);
        sdo.sort("0", true);
        return sdo;
    }

    public static ArrayList getAdvisoriesFromRepos(BajaContext bajaContext,
	String compositeName, String compositeType) 
			throws RepositoryOperationException ,java.sql.SQLException{
      
       // for identifying return types of columns
       int[] colTypes = new int[]{1,1,
				1,1};
       // The four widths follow the select list: name, url, impact and abstract.
       int[] fixedColWidths = new int[]{128,256,128,1024};

       boolean isComposite = false;
       // Both the name and the type must be present to filter; if either is null, the query covers
       // every host in the repository.
       if(compositeName == null || compositeType == null){
            isComposite = false;
       }else{
           isComposite = true;
       }

       // The parameter array
       ArrayList parameterArray = null;

       // The array that holds the data returned From the Query
       ArrayList dataArray = null;

       // The SQL statement
       String sQL = null;

       // Set up the array with the values to be feed into the bind
       // parameters
        
       if(!isComposite){
       	// This query takes no bind parameters, so null is passed for both the bind types and the
       	// parameter list.
       	dataArray = TrackUtilities.executePreparedStatement(
        TrackUtilities.getConnection(bajaContext),
	"select unique a.advisory_name, a.url, a.impact, "+ 
	"a.abstract from mgmt_bug_advisory a, " +
        "(select unique rv.column_value from " +
       "mgmt_policy_rule p, mgmt_policy_violations v, " +
	"mgmt_policy_violation_rows r, " +
	"mgmt_policy_violation_values rv, mgmt_targets t where " +
        "p.author = 'Oracle'" +  
        " and p.target_type = 'host'" +
        " and p.category = 'Configuration'" +
        " and p.rule_name = 'Critical Patch Advisories for Oracle Homes' " +
	"and p.rule_id = v.rule_id and " +
	"v.violation_id = r.violation_id and " +
        "nvl(r.ignored_flag,'N') <> 'Y' " +
	"and r.row_Id = " +
	"rv.row_id and rv.column_name = 'ADVISORY_NAME' and t.target_guid " +
	"= v.target_guid ) rv where a.advisory_name = rv.column_value ",
        null, null, colTypes, fixedColWidths,false);
        
       }else{ // A composite target was passed in

        // Two string bind types, one for each "?" in the composite query: the group name first,
        // then the group type.
        int[] colTypes1 = new int[]{1,1};

        parameterArray = new ArrayList(1);

        // The bind values are given in the same order as the "?" marks: composite name first, then
        // composite type.
        Object[] paramArray = {
        compositeName,
        compositeType};

        // A single parameter row is passed, so the statement runs once with this pair of values.
        parameterArray.add(paramArray);

        // Only the advisories whose violation rows match the host and the
        // Oracle home location of a member of the composite target are
        // returned.

       	dataArray = TrackUtilities.executePreparedStatement(
        TrackUtilities.getConnection(bajaContext),
	"select a.advisory_name, a.url, a.impact, "+ 
	"a.abstract from mgmt_bug_advisory a, " +
	"(select unique arv.column_value as unique_advs from " +
       	"mgmt_policy_rule p, mgmt_policy_violations v, " +
	"mgmt_policy_violation_rows r, " +
	"mgmt_policy_violation_values arv, " +
       	"mgmt_policy_violation_values hrv, " +
	"mgmt_policy_violation_values orv, " +
	"(select unique h.target_guid as host_guid, h.host_name as host_name, " +
	"p.property_value as home_location from " + 
 	"mgmt_targets t, mgmt_targets h, " +
        "mgmt_target_properties p, " +
   	"mgmt$group_flat_memberships m where " +
        "m.composite_target_name = ? " +
        "and m.composite_target_type = ? " +
   	"and m.member_target_guid = t.target_guid " +
   	"and t.host_name = h.target_name " +
   	"and h.target_type = 'host' " +
   	"and p.target_guid = t.target_guid " +
   	"and p.property_name  = 'OracleHome') t " +
	"where p.author = 'Oracle'" +  
        " and p.target_type = 'host'" +
        " and p.category = 'Configuration'" +
        " and p.rule_name = 'Critical Patch Advisories for Oracle Homes' " +
	"and p.rule_id = v.rule_id and " +
	"v.target_guid = " +
	"t.host_guid and " +
	"v.violation_id = r.violation_id and " +
	"nvl(r.ignored_flag,'N') <> 'Y' and " +
	"r.row_Id = " +
	"arv.row_id and arv.column_name = 'ADVISORY_NAME' and " +
 	"r.row_Id = hrv.row_id and hrv.column_name = 'HOME_LOCATION' and " +
   	"hrv.column_value = t.home_location and " +
	"r.row_Id = orv.row_id and orv.column_name = 'HOST_NAME' " +
	"and orv.column_value = t.host_name) " +
	"rv where a.advisory_name = rv.unique_advs",colTypes1,parameterArray,  		colTypes, fixedColWidths,false);
    } 

    // The caller treats a null result as having no advisories.
    return dataArray; 
}

     public static ArrayList getPatchAdvisoryPatchesFromRepos(
	BajaContext bajaContext,
     	String compositeName, String compositeType)
                throws RepositoryOperationException,SQLException
     {
		
	 ArrayList dataArray = new ArrayList(); 
         boolean isComposite = false;
       	 // Both the name and the type must be present to filter by group; if either is null, all
       	 // advisories are listed.
       	 if(compositeName == null || compositeType == null){
          	  isComposite = false;
       	 }else{
             isComposite = true;
       	 }
	 
 		
	 OracleConnection repConnectionObj=
          TrackUtilities.getConnection(bajaContext);
         PreparedStatement ps = null;
         ResultSet rs = null;
       	 String sql_statement = null;
                   
      	 if(!isComposite){
	   sql_statement = "select patch_id, patch_guid, patch_type, product_name, release_name, platform_name, alerts, urls, home_count from TABLE( MGMT_ECM_POLICY.CPF_PAGE_INFO )";


	 }else{
	     // The group-filtered function result is cast to MGMT_BUG_PATCH_ADVISORIES_LIST so TABLE()
	     // can query it. Its two binds are the composite name and type, in that order.
	     sql_statement = "select patch_id, patch_guid, patch_type, product_name, release_name, platform_name, alerts, urls, home_count from TABLE( CAST ( MGMT_ECM_POLICY.CPF_PAGE_INFO_FILTER_BY_GROUP(?, ?) AS MGMT_BUG_PATCH_ADVISORIES_LIST) )";
	 }

       try{
          ps = repConnectionObj.prepareStatement(sql_statement);
       
	  if(isComposite ){

           // Feed the functional parameters
           ps.setString(1,compositeName);
           ps.setString(2,compositeType);
         }

         rs = ps.executeQuery();

          while(rs.next()){
 
          // The nine columns are kept in SELECT order; getPatchAdvisoryPatchesList reads them back
          // by these indexes 0 to 8.
          Object[] array= new Object[9];
 
	  array[0] = rs.getString(1);
          array[1] = rs.getString(2);
          array[2] = rs.getString(3);
          array[3] = rs.getString(4);
          array[4] = rs.getString(5);
          array[5] = rs.getString(6);
          array[6] = rs.getString(7);
          array[7] = rs.getString(8);
          array[8] = rs.getString(9);

          dataArray.add(array);
         }
       }catch (SQLException sqlEx){
		StringWriter swSql = new StringWriter(1000);
                sqlEx.printStackTrace(new PrintWriter(swSql));
                logger.error(swSql.toString());

       } finally {
		JDBCUtil.close(ps, rs);
       }

  	 // An empty result, including one caused by a logged SQL failure, is returned as null rather
  	 // than an empty list.
  	 return (dataArray.isEmpty()) ? null : dataArray;
 
     }   

     public static boolean hasCriticalPatchAdvisory(
		OracleConnection connection,
		String host_name, String host_type)
     {

	if(connection == null || (host_name == null) || (host_type == null) ){
		return false;
	}else{
   	 	//Hit the repository to get the data
         	PreparedStatement ps = null;
         	ResultSet rs = null;
		boolean hasCriticalPatch = false;
      		try{
		    
             		String sqlString = null;
        	    	sqlString = 
		    	"select 1 , t.target_name, hrv.column_value " +
		    	"from mgmt_policy_rule p, mgmt_policy_violations v, " + 
		    	"mgmt_policy_violation_rows r, " +
                    	"mgmt_policy_violation_values hrv, " +
                    	"mgmt_policy_violation_values orv, mgmt_targets t " +
                    	"where p.author = 'Oracle' "+ 
                    	"and p.target_type = 'host' " +
                    	"and p.category = 'Configuration' " +
                    	"and p.rule_name = 'Critical Patch Advisories for "+
                    	"Oracle Homes' " +
                    	"and p.rule_id = v.rule_id " +
		   	"and t.target_name = ? " +
                    	"and t.target_type = 'host' " +
		    	"and v.target_guid = t.target_guid " +
 	            	"and v.violation_id = r.violation_id "+
 	            	"and nvl(r.ignored_flag,'N') <> 'Y' "+
		    	"and r.row_Id = hrv.row_id "+
                    	"and hrv.column_name = 'HOME_LOCATION' "+
                    	"and hrv.column_value = ? " +
		    	"and r.row_Id = orv.row_id " +
        	    	"and orv.column_name = 'HOST_NAME' "+
        	    	"and orv.column_value = t.target_name "+
                    	"and rownum = 1"; 
		
		    //Prepare the statement
		    ps = connection.prepareStatement(sqlString);

		    //bind the data into the statement
        	    ps.setString(1,host_name);
                    // The second parameter is bound to the HOME_LOCATION value, so host_type must
                    // carry an Oracle home path, not a target type.
                    ps.setString(2,host_type);

		    //execute the statement
        	    rs = ps.executeQuery();
		    // The query stops at rownum = 1, so one matching row is enough to answer true and no
		    // further rows are read.
		    return rs.next();
                 }
        	catch (SQLException sqlEx) {
	    		// print the stack trace to a standard string
	   		StringWriter swSql = new StringWriter(1000);
	    		sqlEx.printStackTrace(new PrintWriter(swSql));
	    		logger.error(swSql.toString());
	    		// A SQL failure is logged and reported as false, so callers cannot tell an error
	    		// from a home without advisories.
	    		return hasCriticalPatch;
		} finally {
			JDBCUtil.close(ps, rs);
		}
	
         }
     }
  
  //Returns whether or not the given host and Oracle home have a critical patch advisory set against them
  public static boolean hasCriticalPatchAdvisory(
  	PageInfo pageInfo, String host_name, String host_type)
  {
	if(pageInfo == null || (host_name == null) || (host_type == null) ){
		return false;
	}else{
		// A null connection from getRepConnection makes the overload return false.
		return hasCriticalPatchAdvisory(getRepConnection(pageInfo), 
						host_name, host_type);
	}
  }

  //Returns the number of critical patch advisories set against a given host.
  //The String object returned will be null if an argument is null,
  //and if the total number of advisories is zero, it will be "0".
  public static String getCriticalPatchAdvisoryCount(
	OracleConnection connection, String host_name, String host_type){

	if(connection == null || (host_name == null) || (host_type == null) ){
		return null;
	}else{
   	 	//Hit the repository to get the data
         	PreparedStatement ps = null;
         	ResultSet rs = null;
      		int count = 0;

      		try{

             		String sqlString = null;
        	    	sqlString = 
		    	"select count(*) " +
		    	"from mgmt_policy_rule p, mgmt_policy_violations v, " + 
		    	"mgmt_policy_violation_rows r, " +
                    	"mgmt_policy_violation_values hrv, " +
                    	"mgmt_policy_violation_values orv, mgmt_targets t " +
                    	"where p.author = 'Oracle' "+ 
                    	"and p.target_type = 'host' " +
                    	"and p.category = 'Configuration' " +
                    	"and p.rule_name = 'Critical Patch Advisories for "+
                    	"Oracle Homes' " +
                    	"and p.rule_id = v.rule_id " +
		   	"and t.target_name = ? " +
                    	"and t.target_type = 'host' " +
		    	"and v.target_guid = t.target_guid " +
 	            	"and v.violation_id = r.violation_id "+
 	            	"and nvl(r.ignored_flag,'N') <> 'Y' "+
		    	"and r.row_Id = hrv.row_id "+
                    	"and hrv.column_name = 'HOME_LOCATION' "+
		    	"and r.row_Id = orv.row_id " +
        	    	"and orv.column_name = 'HOST_NAME' "+
        	    	"and orv.column_value = t.target_name "+
                    	"and hrv.column_value = ?"; 
		    
		    //Prepare the statement
		    ps = connection.prepareStatement(sqlString);

		    //bind the data into the statement
        	    ps.setString(1,host_name);
                    // As in hasCriticalPatchAdvisory, host_type is matched against HOME_LOCATION,
                    // so it must be an Oracle home path.
                    ps.setString(2,host_type);

		    //execute the statement
        	    rs = ps.executeQuery();

        	    // count(*) always returns one row, so count keeps 0 only when the query fails.
        	    if(rs.next()){
	                count = rs.getInt(1);
                    }

        	}catch (SQLException sqlEx) {
	    		// print the stack trace to a standard string
	   		StringWriter swSql = new StringWriter(1000);
	    		sqlEx.printStackTrace(new PrintWriter(swSql));
	    		logger.error(swSql.toString());
		} finally {
			JDBCUtil.close(ps, rs);
		}
	
                // After a logged SQL failure this still returns "0", never null.
                return Integer.toString(count);
         }

  }
  //Returns the number of critical patch advisories set against a given host.
  //The String object returned will be null if an argument is null,
  // and if the total number of advisories is zero, it will be "0".
  public static String getCriticalPatchAdvisoryCount(
	PageInfo pageInfo, String host_name, String host_type){

	if(pageInfo == null || (host_name == null) || (host_type == null) ){
		return null;
	}else{
		// A null connection from getRepConnection makes the overload return null.
		return getCriticalPatchAdvisoryCount(getRepConnection(pageInfo), 
						host_name, host_type);
	}
  }

    protected static OracleConnection getRepConnection(PageInfo pageInfo)
    {
        OracleConnection connection = null;

        // A null pageInfo gives a null connection.
        if (pageInfo != null) {
            ServletContext servletContext = pageInfo.getServletContext();

            // No null check is made on the service; if it is not registered, the next line throws
            // NullPointerException.
            ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
            // A SQL failure is swallowed and gives a null connection. The callers then return
            // false or null, because of their own null check.
            try {
                connection =
                    (OracleConnection) connSvc.getConnection(
                        pageInfo.getServletRequest());
            } catch (SQLException e) {
            }
        }

        return connection;
    }

}
