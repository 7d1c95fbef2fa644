package oracle.sysman.eml.target;

import java.sql.ResultSet;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.tgt.home.RelatedLinks;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedIntValueComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.eml.pref.PrefMsg;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

/**
 * Base model for the group pages ("Group Home" and "Group Member List").
 * <p>
 * The member data is collected by calling the stored procedure
 * emd_mntr_comptgt.get_group_member_details and cached in the session
 * under a cache name unique to the group target.
 * <p>
 * Subclasses may override the following methods:
 * <ul>
 * <li>protected ArrayList getKeyColumns(PageInfo pageInfo, String[] critKeys);
 * <li>protected RelatedLinks getRelatedLinks(PageInfo pageInfo);
 * <li>public GenDataObjectList getSubTabList(PageInfo pageInfo);
 * </ul>
 */
public class GroupHomePageModel
{
   private static final Category s_log =
      Category.getInstance(GroupHomePageModel.class);
      
   private PageInfo m_pageInfo;
   
   /**
    * The group target name.
    */
   private String m_targetName;
   
   /**
    * The group target type.
    */
   private String m_targetType;
   
   /**
    * The Context Type of the target.
    */
   private String m_contextType;
   
   /**
    * The target's display name.
    */
   private String m_targetDisplayName;
   
   /**
    * The group target's host name.
    */
   private String m_hostName;
   
   /**
    * The current status of the target.
    */
   private int m_currentStatus;
   
   /**
    * The image to be displayed as the current status of the target.
    */
   private String m_currentStatusImage;
   
   /**
    * The localized string representing the current status of the target.
    */
   private String m_currentStatusString;
   
   /**
    * The % Available.
    */
   private int m_percentAvailable;
   
   /**
    * The image to be displayed as the % Available icon.
    */
   private String m_availabilityImage;
   
   private boolean m_mayEditGroup = false;
   
   /** Tab index for "Group Home" tab. */
   public static final int GROUP_HOME_TAB_INDEX = 0;
   
   /** Tab index for "Member List" tab. */
   public static final int GROUP_MEMBER_TAB_INDEX = 2;
   
   private int m_numMembers;
   private int m_numMembersUp;
   private int m_numMembersDown;
   private int m_numMembersAgentDown;
   private int m_numMembersBlackout;
   private int m_numMembersUnreachable;
   private int m_numMembersInError;
   private int m_numMembersUnknown;
      
   /** Composite target's summary chart destination. */
   private String m_summaryChartDest;
   
   private String m_groupMemberType;
   
   // Some strings used as DictionaryData keys.
   private static final String TARGET_NAME_KEY = "targetName";
   private static final String TARGET_DEST_KEY = "targetDest";
   private static final String COMP_TARGET_NAME_KEY     = "compTargetName";
   private static final String COMP_TARGET_DEST_KEY     = "compTargetDest";
   private static final String AVAIL_NAME_KEY           = "availName";
   private static final String AVAIL_DEST_KEY           = "availDest";
   private static final String AVAIL_SHORT_DESC_KEY     = "availShortDesc";
   private static final String AVAIL_LABEL_KEY          = "availLabel";
   private static final String HAS_AVAIL__KEY           = "hasAvailability";
   private static final String TYPE_NAME_KEY            = "typeName";
   private static final String STATUS_SRC_KEY           = "statusSrc";
   private static final String STATUS_DEST_KEY          = "statusDest";
   private static final String STATUS_WARNING_DEST_KEY  = "statusWarningDest";
   private static final String STATUS_CRITICAL_DEST_KEY = "statusCriticalDest";
   private static final String CURRENT_STATUS_CODE  
   = "currentStatusCode";
   private static final String CURRENT_STATUS_SRC_KEY   = "currentStatusSrc";
   private static final String WARNING_COUNT_NAME_KEY   = "warningCountName";
   private static final String CRITICAL_COUNT_NAME_KEY  = "criticalCountName";
   private static final String WARNING_SHORT_DESC_KEY   = "warningCountShortDesc";
   private static final String CRITICAL_SHORT_DESC_KEY  = "criticalCountShortDesc";
   private static final String COMP_MEMBER_LIST_KEY     = "compositeMemberTableData";
   private static final String COMP_MEMBER_COL1_KEY     = "compositeMemberCol1Data";
   private static final String COMP_MEMBER_COL2_KEY     = "compositeMemberCol2Data";
   private static final String COMP_MEMBER_COL3_KEY     = "compositeMemberCol3Data";
   private static final String COMP_MEMBER_SHOW_COL1_KEY = "compositeMemberShowCol1";
   private static final String COMP_MEMBER_SHOW_COL2_KEY = "compositeMemberShowCol2";
   private static final String COMP_MEMBER_SHOW_COL3_KEY = "compositeMemberShowCol3";
   /**
    * This request attribute holds the index of the column to sort on.
    */
   private static final String COLUMN_NAME_KEY = "value";
   
   // -----------------------------------------------------------------------
   // Methods that subclasses may override
   // -----------------------------------------------------------------------
   
   /**
    * Gets the key columns. Returns null by default.
    *
    * @param pageInfo The data pack containing the current servlet state.
    * @param critKeys The array of variables used on the criteria.
    * @return The key columns.
    */
   protected ArrayList getKeyColumns(PageInfo pageInfo,
                                     String[]  critKeys)
   {
      // Subclasses that need key columns override this method. This class never calls it.
      return null;
   }
   
   /**
    * To get the RelatedLinks for the page.
    *
    * @param pageInfo The data pack containing the current servlet state.
    * @return The relatedLinks for passing from the backing bean to the view
    *   bean.
    */
   protected RelatedLinks getRelatedLinks(PageInfo pageInfo)
   {
      return getDefaultRelatedLinks(pageInfo);
   }    
   
   /**
    * Get the List of sub-tabs shown on the page.
    *
    * @param pageInfo The data pack containing the current servlet state.
    * @return The List of sub-tabs shown on the page.
    */
   public GenDataObjectList getSubTabList(PageInfo pageInfo)
   {
      // The sub-tabs depend only on this group's name and type.
      return GroupHomeUtil.getSubTabList(pageInfo.getServletContext(),
                                         pageInfo.getServletRequest(),
                                         getTargetName(), 
                                         getTargetType());
   }
   
   
   // -----------------------------------------------------------------------
   // End of overridable methods
   // -----------------------------------------------------------------------

   /**
    * Creates a GroupHomePageModel.
    *
    * @param pageInfo The data pack containing the current servlet state.
    */
   public GroupHomePageModel(PageInfo pageInfo)
   {
      Map variables = pageInfo.getProperties();
      m_pageInfo = pageInfo;
      m_targetName = (String) variables.get(
                        "target");
      m_targetType = (String) variables.get(
                        "type");
      m_contextType = (String) variables.get(
            "ctxType");
      
      ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                            pageInfo.getServletRequest());
      // Both fields keep the localized "unavailable" text until prepareHeaderData replaces the
      // display name. The host name is never replaced in this class.
      m_targetDisplayName = rb.getString("UNAVAILABLE");         
      m_hostName = rb.getString("UNAVAILABLE");
      
      // Set defaults
      m_currentStatus = -1;
      // -1 marks "no status read yet". The member rows use the same value for members that are
      // groups.
      m_currentStatusString  = null;
      m_currentStatusImage = null;
      
      // The member type is the part of the type before the first occurrence of GROUP_SUFFIX. The
      // index must be greater than zero, so a type that starts with the suffix does not match
      // here. A null type throws a NullPointerException. For a type that matches neither branch,
      // m_groupMemberType stays null.
      if(getTargetType().indexOf(GroupHomeUtil.GROUP_SUFFIX) > 0)
      {
         m_groupMemberType = getTargetType().substring(0,
                                                       getTargetType().indexOf(
                                                       GroupHomeUtil.GROUP_SUFFIX));
         
      }
      else if(getTargetType().equals(GroupHomeUtil.COMPOSITE_TYPE))
      {
          // A composite group keeps its own type as the member type, because its members can be of
          // any type.
          m_groupMemberType = GroupHomeUtil.COMPOSITE_TYPE;
      }
   }
   
   /**
    * Gets the RelatedLinks to be shown on the page from the configured
    * related links and the integration manager, and adds the default links.
    *
    * @param pgInfo The data pack containing the current servlet state.
    * @return The related links.
    */   

   protected final RelatedLinks getDefaultRelatedLinks(PageInfo pgInfo)
   {
      ServletContext context = pgInfo.getServletContext();
      HttpServletRequest request = pgInfo.getServletRequest();
      Map properties = pgInfo.getProperties();
      
      IntegrationManager intgMgr = IntegrationManager.getInstance(context);
      
      // Resource bundle
      ResourceBundle sdkUIRB = NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                            request);
      // The related links to return.
      RelatedLinks tmpRelatedLinks = null;
      // Local variables
      HashMap params = null;
      // Default values (such as the event) used in building the link URLs.
      HashMap defaultValues = null;
   
      tmpRelatedLinks = new RelatedLinks(pgInfo);      
      params = new HashMap();
      params.put("target", getTargetName());
      params.put("type", getTargetType());

      defaultValues = new HashMap();
      defaultValues.put("event", "doLoad");
      

      ConfigManager configMgr = ConfigManager.getInstance(pgInfo.getServletContext());
      Properties[] relLinks = configMgr.getConfigOfType(ConfigManager.RELATED_LINK);
   
   for(int j=0; relLinks != null && j<relLinks.length; j++)
   {
      try {
           String tgtType = relLinks[j].getProperty ("targetType");
           String label   = relLinks[j].getProperty ("label");
           String desc    = relLinks[j].getProperty ("desc");
           String url     = relLinks[j].getProperty ("url");

           // A configured link is used only when its target type matches this group's type exactly
           // and both its label and URL are set. The description may be null.
           if( (getTargetType().equals(tgtType)) && (label != null) && (url != null)) {
               tmpRelatedLinks.addRelatedLink(label, desc, url);
           }
       } catch (Exception e) {
         // One bad configuration entry is logged and skipped, so the rest of the related links
         // still appear.
         s_log.warn(e);
       }
        
   }
      // memberStatus is added after the configured links have been read, and it applies only to
      // the integration links below.
      params.put("memberStatus", "true");
     
      // These link keys are passed to the integration manager together with the
      // "composite_homepage" page key.
      String []linksAcrossLifecycle = {"ALL_METRICS","MANAGE_THRESHOLDS","TARGET_CONFIG"};
      
      Link []relLinks1 = null;
      
      //GROUP MEMBER STATUS RELATED LINKS
      relLinks1 =  intgMgr.getRelatedLinks(context, request, "composite_homepage", 
          params, true, linksAcrossLifecycle);
      
            
      // A null result from the integration manager counts as zero links.
      int len1 = (relLinks1 == null) ? 0 : relLinks1.length;
      
      for(int i=0; i<len1; i++)
      {
         String relatedLnk =  relLinks1[i].getText();
         // The link text is also used as its description.
         tmpRelatedLinks.addRelatedLink(relatedLnk,
               relatedLnk, relLinks1[i].getDestination());
      }
              
      // The edit link is added for every group type, including host groups.
      tmpRelatedLinks.addRelatedLink(                                                
                                     sdkUIRB.getString("EDIT_GROUP_DEFINITION"),
                                     sdkUIRB.getString("EDIT_GROUP_DEFINITION"),
                                     getEditGroupLink());                    
      
      //We dont need to show this link for the HOST_GROUP
      if(!("host_group".equals(getTargetType())))
      {
        // Fresh maps are used, so the view-definition link gets event "preLoad" and "view", but
        // not "memberStatus".
        defaultValues = new HashMap();
        defaultValues.put("event", "preLoad");
        
        params = new HashMap();
        params.put("target", getTargetName());
        params.put("type", getTargetType());
        params.put("view", "true");
        
        // Now, add the new related link.
        tmpRelatedLinks.addRelatedLink(
                                      sdkUIRB.getString("VIEW_DEFINITION_DESC"),
                                      sdkUIRB.getString("VIEW_DEFINITION_DESC"),
                                      GroupHomeUtil.getDestination(pgInfo,
                                                                  "target/compTargetDefView",
                                                                  params,
                                                                  defaultValues));                                      
      }
      
      return tmpRelatedLinks;
   }
   
   /**
    * Prepares the data of the page: sets the related links and the help
    * topic, and for the member list tab puts the member details into the
    * request.
    *
    * @param  pageInfo  The data pack containing the current servlet state.
    * @param  conn      The database connection.
    * @param  tab       The tab for which the prepare method is called.
    *  <ul>
    *    <li>GroupHomePageModel.GROUP_HOME_TAB_INDEX (Group Home)
    *    <li>GroupHomePageModel.GROUP_MEMBER_TAB_INDEX (Member List)
    *  </ul>
    */
   protected final void prepareGroupTargetData(PageInfo pageInfo,
                                            OracleConnection conn,
                                            int tab)
   {
      ServletContext context = pageInfo.getServletContext();
      
      HttpServletRequest request = pageInfo.getServletRequest();
      RelatedLinks relatedLinks;

      // Sets the relatedLinks in the request.
      relatedLinks = getRelatedLinks(pageInfo);
      // A subclass may return null from getRelatedLinks, in which case no links are put into the
      // request.
      if (relatedLinks != null)
      {
         relatedLinks.addToServletRequest(pageInfo);
      }
      if (tab == GROUP_HOME_TAB_INDEX)
      {
        // The composite type gets the groups help topic, and every other group type gets the
        // host-group overview topic.
        if(getTargetType().equals(GroupHomeUtil.COMPOSITE_TYPE))
        {
         Help.setHelpTopic(request, "oem_admin_cs_groups_home");
        }
        else
        {
         Help.setHelpTopic(request, "oem_admin_cs_host_group_overview");
        }  
      }
      else if (tab == GROUP_MEMBER_TAB_INDEX)
      {
         // Get the objects containing the data.
         if (pageInfo.getPath().compareTo("target/compTargetComponents") == 0)
         {
           // Member details are built only for the "target/compTargetComponents" path. Any other
           // path on the member tab gets the related links but no member data and no help topic.
           request.setAttribute("compositeMemberDetails",
                                    getCompositeMemberDetails(pageInfo, conn));
           Help.setHelpTopic(request, "oem_admin_cs_groups_component");
         }
      }
   }
   
   /**
    * Prepares the header data common to the pages.
    *
    * @param pageInfo The data pack containing the current servlet state.
    * @param conn The database connection.
    * @param tab The current tab index.
    */
   protected final void prepareHeaderData(PageInfo  pageInfo,
                                                  OracleConnection conn,
                                                  int tab)
   {
      // The availability image is reset to empty for every header.
      m_availabilityImage = "";
      
      //Set the dynamic translated targettype in the display name
      
     String targetTypeDN = TargetMetricUtil.getLocalizedTargetTypeLabel(
            pageInfo.getServletRequest(), getTargetType());
      // If there is no localized type label, the raw type name is used. Example: label "Group" and
      // name "prod" give "Group: prod".
      targetTypeDN = (targetTypeDN != null? targetTypeDN: getTargetType());
      m_targetDisplayName = new StringBuffer().append(targetTypeDN)
                                    .append(": ")
                                    .append(getTargetName()).toString();
  }

   /**
    * Gets data of group members of a composite target.
    *
    * @param pageInfo The data pack containing the current servlet state.
    * @param conn The database connection.
    * @return The data of group members of a composite target.
    */
   private DataObject getCompositeMemberDetails(PageInfo pageInfo,
                                                OracleConnection conn)
   {
      ServletContext servCtx = pageInfo.getServletContext();
      HttpServletRequest servReq = pageInfo.getServletRequest();
      HttpSession session = servReq.getSession();
      String targetName = getTargetName();
      String targetType = getTargetType();
      DictionaryData dobj = null;
      
      TargetData data = null;
      boolean dataCollected = false;
      DictionaryData dd = null;
      
      // Get the data from our cache
      CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(servCtx,
         CacheManager.class.getName());
      
      String cacheName = GroupHomeUtil.getGrpComponentsCacheName(targetName,
                                                                 targetType);
      // The cache is per session and per group target and type, so two groups never share member
      // data. On a hit, the repository is not queried at all.
      dd = (DictionaryData)cacheMgr.getCachedObject(session, cacheName);
      
      if (dd != null)
      {
         data = (TargetData)dd.selectValue(null, "targetData");
      }
      else // the dictionaryData object is null, so get the actual data
      {
         try
         {
            // Get the data since we don't have it in the cache.
            dataCollected = true;
            data = getActualData(servCtx, servReq, conn, targetName,
                                 targetType);
            
            // Wrap the data for caching
            dd = new DictionaryData();
            dd.put("targetData", data);
            
         }
         catch (Exception exc)
         {
            s_log.error(exc.getMessage(), exc);
            // A failed query gives a null "compositeMemberDetails" request attribute. Nothing is
            // cached, so the next request tries again.
            return null;
         }
      }
      
      // Sort the data (unless already sorted) and build the rows to display.
      sortData(servReq, data, dataCollected);
      setupDisplayData(servCtx, servReq, data);
      
      GenDataObjectList actualData = data._actualData;
      GenDataObjectList displayData = data._displayData;
      GenDataObjectList tgtTypeList = data._targetTypeList;
      
      dobj = new DictionaryData();
      
      // Set the table data for group member status 
      dobj.put(COMP_MEMBER_LIST_KEY, displayData);
      
      // Set the list of target types for the combo box.
      dobj.put("targetTypes", tgtTypeList);
      
      // table info
      dobj.put("column", displayData.getColumnData());
                 
      // Only set the table drill down values if we have more than 1 page
      long maxPerPage = (long)displayData.getBlockSize();       
      long numRowsToDisplay = actualData.getMax();
      // The pagination attributes are set only when the full row count is larger than one block.
      // "value" is the 1-based index of the first row shown, e.g. start 25 gives 26.
      if (numRowsToDisplay > maxPerPage)
      {            
         dobj.put("blockSize", new Integer((int)maxPerPage));
         dobj.put("minValue", new Integer(1));
         dobj.put("maxValue", new Integer((int)numRowsToDisplay));
         dobj.put("value", new Integer(actualData.getStart() + 1));        
      }
     
      // Set the column format for the composite target member data
      GenDataObjectList colFmt = new GenDataObjectList(false);
      
      DictionaryData fmt = new DictionaryData();
      fmt.put("columnDataFormat", "textFormat");
      fmt.put("width", "50%");
      colFmt.addItem(fmt);
      
      fmt = new DictionaryData();
      fmt.put("columnDataFormat", "iconButtonFormat");
      fmt.put("width", "10%");
      colFmt.addItem(fmt);
      
      fmt = new DictionaryData();
      fmt.put("columnDataFormat", "numberFormat");
      fmt.put("width", "10%");
      colFmt.addItem(fmt);
      
      fmt = new DictionaryData();
      fmt.put("columnDataFormat", "numberFormat");
      fmt.put("width", "15%");
      colFmt.addItem(fmt);
      
      fmt = new DictionaryData();
      fmt.put("columnDataFormat", "textFormat");
      fmt.put("width", "15%");
      colFmt.addItem(fmt);
      
      dobj.put("groupComponentColumnFormats", colFmt);
      
      // Display a warning msg if the query returned more than the max num
      // rows we want to display.
      if (data._exceededMaxNumRows)
      {
         dobj.put("exceededMaxNumRows", Boolean.TRUE);
         dobj.put("exceededMaxRowsErrMsg",
                  SearchUtil.getMaxRowsExceededMsg(servCtx, servReq, null,
                                                   false));
      }
      // The wrapper is stored again on every call, including when it was just read from the cache,
      // with a lifetime of 300000 ms (5 minutes). It holds the same TargetData object that
      // sortData and setupDisplayData have just changed. Because of this, the sort order, the
      // start row and the show-all state carry over to the next request for the same group.
      cacheMgr.setCachedObject(session, cacheName, dd, 300000L);
     
      return dobj;
   }
   
   
   /**
    * Reads the member target types and the member details of the group
    * from the repository.
    *
    * @param servCtx The servlet context.
    * @param servRequest The HTTP servlet request.
    * @param connection The database connection.
    * @param targetName The group target name.
    * @param targetType The group target type.
    * @return The unsorted member data.
    * @throws Exception If the query fails.
    */
   private static TargetData getActualData(ServletContext servCtx,
                                           HttpServletRequest servRequest,
                                           OracleConnection connection,
                                           String targetName,
                                           String targetType)
      throws Exception
   {
      ResourceBundle prefMntrRb =
         NLSUtil.getBundle(PrefMsg.class.getName(), servRequest);
      TargetData targetData = new TargetData();
      GenDataObjectList gdol = new GenDataObjectList(false);
      GenDataObjectList targetTypeList = new GenDataObjectList(false);
      int maxNumTgts = 0;

      // Get the max number of target rows from the database
      maxNumTgts = SearchUtil.getMaxNumRows(servCtx);

      int numTargets = 0;
      OracleCallableStatement callStmt = null;
      ResultSet rs = null;
      Exception toThrow = null;

      try
      {
         // Parameters 1 and 2 are the group name and type. Out cursor 3 lists the distinct member
         // types, and out cursor 4 lists one row per member.
         callStmt =
            (OracleCallableStatement)connection.prepareCall(
               "begin emd_mntr_comptgt.get_group_member_details(?,?,?,?); end;");
         callStmt.setString(1, targetName);
         callStmt.setString(2, targetType);
         callStmt.registerOutParameter(3, OracleTypes.CURSOR);
         callStmt.registerOutParameter(4, OracleTypes.CURSOR);
         // Query
         callStmt.execute();
         //This finds what all target types are present in the composite
         ResultSet typeRs = callStmt.getCursor(3);
         
         // Column positions are looked up by name once, not for every row.
         int targetTypeIdx = typeRs.findColumn("target_type");
         int typeNameIdx = typeRs.findColumn("type_display_name");

         Vector vect = new Vector();
         
         while (typeRs != null && typeRs.next())
         {
        	 String nType = typeRs.getString(targetTypeIdx);
       	     String typeName = typeRs.getString(typeNameIdx);
       	 	 String localizedTargetTypeLabel = 
       	 		TargetMetricUtil.getLocalizedTargetTypeLabel(servRequest, nType);
       	 	typeName = (localizedTargetTypeLabel != null ? localizedTargetTypeLabel : typeName);         
        	 	   
             Link lnk = new Link();             
             lnk.setName(nType);
             lnk.setText(typeName);
       	   	 vect.add(lnk);             
         }
         
         Link tgtTypeArray [] = new Link[vect.size()];
 		 vect.copyInto(tgtTypeArray);
 		 
 		 // The member types are ordered by collation keys for the client's locale, so the combo
 		 // box follows that locale's alphabetical order rather than Unicode code point order.
 		 Collator collator = Collator.getInstance(
                   NLSUtil.getClientLocale(servRequest));
 		CollationKey[] col_keys = new CollationKey[tgtTypeArray.length];
 		   
 		for (int sIdx=0; sIdx<tgtTypeArray.length;sIdx++)
 		{        
 		      col_keys[sIdx] = collator.getCollationKey(tgtTypeArray[sIdx].getText());
 		}
 		
 	 	// This reorders tgtTypeArray in step with col_keys.
 	 	SortVector.quickSortItemsByCollKey(col_keys, tgtTypeArray);
 	 	
 	 	
 		// Desc details property objects
 		DictionaryData tgtdd_All = new DictionaryData();
         // "All Targets" is always the first entry. Its empty value stands for "no type filter".
         tgtdd_All.put("text", prefMntrRb.getString("All Targets"));
         tgtdd_All.put("value", "");
         targetTypeList.addItem(tgtdd_All);
         
 		for (int count=0; count<tgtTypeArray.length;count++)
         {

           // Desc details property objects
           DictionaryData tgtdd = new DictionaryData();
           tgtdd.put("text", tgtTypeArray[count].getText());
           tgtdd.put("value", tgtTypeArray[count].getName());
           targetTypeList.addItem(tgtdd);
         }  
         //This is to get the details of the Targets in the Group.
         rs = (java.sql.ResultSet) callStmt.getCursor(4);

         int targetNameIdx = rs.findColumn("target_name");
         // The index variables are looked up again because cursor 4 is a different result set with
         // its own column positions.
         targetTypeIdx = rs.findColumn("target_type");
         typeNameIdx = rs.findColumn("type_display_name");
         int currentStatusIdx = rs.findColumn("current_status");
         int warningIdx = rs.findColumn("warning_count");
         int criticalIdx = rs.findColumn("critical_count");
         int compositeIdx = rs.findColumn("is_group_type");
         int policyViolationsIdx = rs.findColumn("policy_violation_count");

         while (rs != null && rs.next())
         {
            // The counter is incremented before the comparison. Example: with a limit of 500, the
            // 501st row makes numTargets 501 and stops the loop, so at most 500 rows are kept. A
            // result of exactly 500 rows leaves numTargets at 500.
            if (++numTargets > maxNumTgts)
               break;

            String name; // name of the target
            String nType; // type of the target
            String typeName;
            int currentStatus; // current status
            int warningCount;
            int criticalCount;
            int isComposite;
            int policyViolationsCount;

            // Desc details property objects
            DictionaryData dd = new DictionaryData();

            name = rs.getString(targetNameIdx);    
            nType = rs.getString(targetTypeIdx);
            typeName = rs.getString(typeNameIdx);
            currentStatus = rs.getInt(currentStatusIdx);
            warningCount = rs.getInt(warningIdx);
            criticalCount = rs.getInt(criticalIdx);
            isComposite = rs.getInt(compositeIdx);
            policyViolationsCount = rs.getInt(policyViolationsIdx);

            dd.put(TARGET_NAME_KEY, name);
            
            dd.put("targetType", nType);
            dd.put("typeDisplayName", typeName);
               
            // A member that is itself a group has no status of its own.
            if(isComposite == 1)
            {
               // A member that is a group is stored with status "-1". setupDisplayData parses this
               // string back to an int, and shows "not applicable" for that member instead of an
               // availability icon.
               dd.put(CURRENT_STATUS_CODE, "-1");               
            }
            else
            {
               // Status and alert counts are stored as decimal strings, because setupDisplayData
               // reads them back as String. The isGroup and policy-violation values are stored as
               // Integer, and readers cast them to Integer.
               dd.put(CURRENT_STATUS_CODE,
                   (new StringBuffer()).append(currentStatus).append("").toString());
            }
                     
            dd.put(WARNING_COUNT_NAME_KEY,
                   (new StringBuffer()).append(warningCount).append("").toString());
            dd.put(CRITICAL_COUNT_NAME_KEY,
                   (new StringBuffer()).append(criticalCount).append("").toString());
            dd.put("isGroup", new Integer(isComposite));                                                        
            // This must be an Integer because NamedIntValueComparator sorts column 3 on this key.
            dd.put("policyViolationsCountName", new Integer(policyViolationsCount));
            gdol.addItem(dd);
         }

         targetData._actualData = gdol;
         targetData._targetTypeList = targetTypeList;
      }
      catch (Exception exc)
      {
         // The exception is held until the finally block has closed the statement and the member
         // cursor, and is then rethrown unchanged.
         toThrow = exc;
      }
      finally
      {
         JDBCUtil.close(callStmt, rs);
      }
      if (toThrow != null)
      {
         throw toThrow;
      }

      // This is true only when the loop stopped early at the row limit. That is what triggers the
      // "exceeded max rows" message in getCompositeMemberDetails.
      targetData._exceededMaxNumRows = numTargets > maxNumTgts;

      return targetData;
   }

   /**
    * Sets the column info and sorts data before it is displayed on the page.
    *
    * @param servReq The HTTP servlet request.
    * @param targetData The data to be sorted.
    * @param fullSort Whether the data has just been collected.
    */
   private static void sortData(HttpServletRequest servReq,
                                TargetData targetData, boolean fullSort)
   {
      ResourceBundle mntrRb = NLSUtil.getBundle(
         MntrResourceBundle.class.getName(), servReq);
      GenDataObjectList gdol = targetData._actualData;

      ColumnInfo[] colInfo = new ColumnInfo[5];
      colInfo[0] = new ColumnInfo(mntrRb.getString("NAME"),
                                  new TargetNameComparator(),
                                  true);
                                  
      colInfo[1] = new ColumnInfo(mntrRb.getString("AVAIL"),
                                 new AvailabilityComparator(),
                                 false);
      colInfo[2] = new ColumnInfo(mntrRb.getString("ALERTS"),
                                  new AlertComparator(),
                                  true);               
      colInfo[3] = new ColumnInfo(mntrRb.getString("POLICY_VIOLATIONS"),
                                  new NamedIntValueComparator("policyViolationsCountName"),
                                  false);
      colInfo[4] = new ColumnInfo(TYPE_COLUMN, mntrRb.getString("TYPE"),
                                  new TargetTypeComparator(),
                                  true);

      // Column info is set on every call, including for cached data that is already sorted, so the
      // list always has its five sortable columns.
      gdol.setColumnInfo(colInfo);
      
      // If the data has been sorted, there's nothing to be done.
      if (targetData._sorted)
         return;

      String head_column = (String) servReq.
         getAttribute(COLUMN_NAME_KEY);
      String ascDesc = (String)servReq.getAttribute("state");
      int selectedCol;
      
      if (head_column != null)
      {
         try
         {
            // The request attribute is the index of the clicked column. A value that is not a
            // number falls back to column 0, the name column.
            selectedCol = Integer.parseInt(head_column);
         }
         catch (NumberFormatException exc)
         {
             selectedCol = 0;
         }
         String colName = gdol.getColumnName(selectedCol);
         
         // The type column is sorted by the localized type name.
         if(colName!= null && colName.equals(TYPE_COLUMN))
         {
            // Before sorting by type, every row gets its localized type name under TYPE_COLUMN, so
            // the type column is ordered by what the user sees.
            setupSortingColumn(servReq, gdol, colName);
         }
         if(ascDesc != null && ascDesc.trim().length() > 0)
         {
           int sortOrder = 0;
         
           if(ascDesc.equals("ascending"))
             sortOrder = 1;
           // The second argument is false only for the state "ascending", and true for any other
           // non-blank state.
           gdol.sort(selectedCol, (sortOrder == 0));
         }
         else
         {
            gdol.sort(selectedCol);
         }
            
      }
      else
      {
         // With no column requested, the rows are sorted by name, passing the same flag as a
         // non-"ascending" state.
         gdol.sort(0, true);
      }
      // The flag stops later requests that reuse this cached data from sorting it again.
      targetData._sorted = true;
   }
   
   /**
    * This calculates the sorting anchor column targetType string
    * and also localizes the targetType name.
    * @param servReq The HTTP servlet request.
    * @param gdol The list of member rows.
    * @param colName The name of the column to sort on.
    */
   private static void setupSortingColumn(HttpServletRequest servReq, 
                                          GenDataObjectList gdol, 
                                          String colName)
   {
     if (colName.equals(TYPE_COLUMN))
     {
         // Create a map to hold the mapping of targetType to the localized
         // target type.
         HashMap<String, String> tgtTypeNamesMap 
                              = new HashMap<String, String>();

         for (int i = 0; i < gdol.getMax(); i++)
         {
            DictionaryData dd = (DictionaryData)gdol.getActualItem(i);

            // Get the value of the targetType.
            String targetType = (String)dd.selectValue(null, "targetType");
            
            // See if we have already localized this target type.
            // If we have, use it from the Map. If not, localize it
            // now and store it in the Map.
            String typeName = tgtTypeNamesMap.get(targetType);
            if (typeName == null)
            {
               String displayName 
                    = (String)dd.selectValue(null,
                                          "typeDisplayName");
               String localizedTargetTypeLabel = 
                  TargetMetricUtil.getLocalizedTargetTypeLabel(servReq, targetType);
                             
               // If there is no localized label, the display name from the repository is used.
               typeName = (localizedTargetTypeLabel != null ? localizedTargetTypeLabel : displayName);
               tgtTypeNamesMap.put(targetType, typeName);
            }
            // Put the sortable name for type column which is localized target 
            // type.
            dd.put(TYPE_COLUMN, typeName);
         }     
      }     
   }
   
   /**
    * Puts data into the GenDataObjectList to be ultimately displayed on
    * the page.
    *
    * @param servCtx The servlet context.
    * @param servReq The HTTP servlet request.
    * @param targetData The TargetData containing the data to be
    *          displayed.
    */
   private static void setupDisplayData(ServletContext servCtx,
                                        HttpServletRequest servReq,
                                        TargetData targetData)
   {
      ResourceBundle sdkUiRb = NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                                 servReq);
      
      GenDataObjectList actualList = targetData._actualData;
      GenDataObjectList displayList = new GenDataObjectList(true);
      targetData._displayData = displayList;
      
      // Setup the column info from the original list
      ColumnInfo[] colInfo = actualList.getColumnInfo();
      if (colInfo != null)
      {
         displayList.setColumnInfo(colInfo);
      }
      
      // The display list takes the full list's sort column and direction, so the rendered table
      // reports the same sort state.
      displayList.setSortState(actualList.getSortedColumnIndex(),
                               actualList.isSortedColumnAscending());
      
      
      // A null value keeps the state from the last request (show all, or the stored start row).
      // "all" shows every row. Any other value is a 1-based row number at which the page starts.
      String value = (String)servReq.getAttribute("tableNavValue");
      int selectedPage = 0;
      boolean showAll = false;
      
      if (value == null)
      {
         if (actualList.getShowAll())
         {
            showAll = true;
         }
         else
         {
            // The stored start is 0-based, so adding 1 makes it the same 1-based form as a request
            // value. This means a revisit always goes through the page-range branch below.
            selectedPage = actualList.getStart() + 1;
         }
      }
      else if (value.equals("all"))
      {
         showAll = true;
      }
      else
      {
         try
         {
            selectedPage = Integer.parseInt(value);
         }
         catch (NumberFormatException nfe)
         {
            // A value that is not a number shows the first page. It leaves the stored start and
            // show-all state as they were.
            selectedPage = 0;
         }
         
      }
      
      // Figure out which is the first and last item within the list
      // that we want to display.
      int max = actualList.getMax();
      int startAt = 0;
      // A page always holds at most 25 rows. With no page selected and show-all off, this is rows
      // 0 to min(25, max).
      int endAt = 25;

      if (max > 25)
      {
         endAt = 25;
      } 
      else
      {
         endAt = max;
      }

      if (selectedPage > 0)
      {
         startAt = 0 ;
         endAt = 25;
         // Handle the range specification
         displayList.setShowAll(false);
         actualList.setShowAll(false);
         // A start past the end of the list goes back to the first row. Example: max 30 and value
         // 40 show rows 0 to 25.
         if (selectedPage > max)
         {
            startAt = 0;
            actualList.setStart(startAt);
         }
         else
         {
            // Example: max 60 and value 51 give startAt 50 and endAt 60. Value 26 gives rows 25 to
            // 50.
            startAt = selectedPage - 1;
            actualList.setStart(selectedPage - 1);
         }

         if ((max > startAt + 25))
         {
            endAt = startAt + 25;
         }
         else
         {
            endAt = max;
         }
      }
      else if (showAll)
      {
         // Show-all is stored on the full list as well, so it persists through the cache when the
         // next request has no tableNavValue.
         displayList.setShowAll(true);
         actualList.setShowAll(true);
         endAt = max;
      }
      
      // Now put in the details of all of the targets being processed. 
      for (int i = startAt; i < endAt; i++)
      {
         DictionaryData dd 
            = (DictionaryData)actualList.getActualItem(i);
         
         // Desc details property objects
         DictionaryData tgtdd = null;
         
         String name; // name of the target
         String nType; // type of the target
         String typeName;
         String displayName;
         int currentStatus; // current status
         String warningCount;
         String criticalCount;
         int isComposite;
         
         Integer violationCount;
         
         // Set up the target properties.
         
         name = (String) dd.selectValue(null, TARGET_NAME_KEY);
         nType = (String) dd.selectValue(null, "targetType");
         displayName = (String)dd.selectValue(null, 
                                  "typeDisplayName");
         // The status string written by getActualData is always an integer. A non-numeric value
         // would throw a NumberFormatException here.
         currentStatus = Integer.parseInt(
                                  (String)dd.selectValue(null,
                                  CURRENT_STATUS_CODE));
         warningCount = (String)dd.selectValue(null, WARNING_COUNT_NAME_KEY);
         criticalCount = (String)dd.selectValue(null,
                                                CRITICAL_COUNT_NAME_KEY);
         isComposite =((Integer)dd.selectValue(null,
                                                "isGroup")).intValue();
         
         violationCount = (Integer) dd.selectValue(null,
               "policyViolationsCountName");
         
         // Add the target details
         tgtdd = new DictionaryData();
         
         // Column 1 content
         tgtdd.put(TARGET_NAME_KEY, name);
         
         // Column 2 content
         
         typeName = TargetMetricUtil.getLocalizedTargetTypeLabel(
                servReq, nType);        
         // The localized type label is preferred. The repository's display name is used only when
         // no label exists.
         typeName = (typeName != null ? typeName : displayName);
         tgtdd.put(TYPE_NAME_KEY, typeName);
         
         
         tgtdd.put(TARGET_DEST_KEY, 
                   GroupHomeUtil.getHomePageLink(servCtx, servReq, name, nType));
                   
         // A member that is a group has no availability. It gets no icon, link or description,
         // only the "not applicable" label, and hasAvailability is "false".
         if(isComposite == 1)
         {
            tgtdd.put(HAS_AVAIL__KEY, "false");
            tgtdd.put(AVAIL_LABEL_KEY, sdkUiRb.getString("NOT_APPLICABLE_SHORT"));
         }
         else
         {
             tgtdd.put(HAS_AVAIL__KEY, "true");
             tgtdd.put(CURRENT_STATUS_SRC_KEY, 
                       (MetricUtil.getAvailShortIconDest(servReq, 
                                                         currentStatus)));
             tgtdd.put(AVAIL_DEST_KEY, 
                       GroupHomeUtil.getAvailabilityLink(servCtx, servReq, 
                                                         name, nType));
             tgtdd.put(AVAIL_SHORT_DESC_KEY, 
                       MetricUtil.getAvailabilityLabel(servReq, 
                                                       currentStatus));
         }
         
         // Column 3 content. Alerts.
         tgtdd.put(WARNING_COUNT_NAME_KEY, warningCount);
         // The count is passed as a String, so MessageFormat inserts it as it is and does not
         // apply locale number formatting.
         tgtdd.put(WARNING_SHORT_DESC_KEY,
                  MessageFormat.format(sdkUiRb.getString(
                              "WARNING_ALERTS_SHORT_DESC"),
                              warningCount));
                  
         tgtdd.put(STATUS_WARNING_DEST_KEY, 
                  GroupHomeUtil.getAlertDestination(servReq, 
                                       "monitoring/statusCurrent",
                                       name, nType, "warning"));
         
         tgtdd.put(CRITICAL_COUNT_NAME_KEY, criticalCount);
                  
         tgtdd.put(CRITICAL_SHORT_DESC_KEY, 
                   MessageFormat.format(sdkUiRb.getString(
                        "CRITICAL_ALERTS_SHORT_DESC"),
                        criticalCount));
                                
         tgtdd.put(STATUS_CRITICAL_DEST_KEY, 
                  GroupHomeUtil.getAlertDestination(servReq,
                                       "monitoring/statusCurrent",
                                       name, nType, "critical"));
                                                   
         tgtdd.put("warningStyle", 
                 oracle.sysman.eml.mntr.target.TargetData.getWarningStyle());
         tgtdd.put("criticalStyle", 
                 oracle.sysman.eml.mntr.target.TargetData.getCriticalStyle());
         
         // Column 4. Policy Violations
         
         tgtdd.put("policyViolationsCountName", violationCount);
                                 
         // The violation count is an Integer, so MessageFormat formats it as a number for the
         // current default locale.
         String violationCtShortDesc = 
             MessageFormat.format(sdkUiRb.getString("POLICY_VIOLATIONS_SHORT_DESC"),
                                  violationCount);
                                  
         tgtdd.put("violationctShortDesc", 
                   violationCtShortDesc);
         
         // The rollup URL is made absolute by putting the web application's context path and
         // "/console/" in front of it.
         String policyDestStr =  servReq.getContextPath() + "/console/" 
         + PolicyUtil.getRollupURL(name, nType);
         
         tgtdd.put("policyViolationsDest", policyDestStr);
         
         displayList.addItem(tgtdd);
      }
   }// setupDisplayData
   
   /**
    * Returns cache name for caching. The cache name string formed by concatenating
    * file, target name and type.<br>
    * This method is used for storing the data under particular key in cache.
    *
    * @param pageInfo The data pack containing the current servlet state.
    * @return cache name
    */
   private static String getCacheName(PageInfo pageInfo)
   {
      String file = pageInfo.getFileName();
      Map properties = pageInfo.getProperties();
      String target = (String)properties.get("target");
      String type = (String)properties.get("type");
      
      return (new StringBuilder()).append(file).append("|")
                                  .append(target).append("|").append(type)
                                  .toString();
   }
   
   /**
    * Returns the pageInfo object.
    *
    * @return The pageInfo object.
    */
   protected final PageInfo getPageInfo()
   {
      return m_pageInfo;
   }
   
   /**
    * Returns the group name of the target.
    *
    * @return the group name of the target.
    */
   public String getTargetName()
   {
      return m_targetName;
   }
   
   /**
    * Returns the group type of the target.
    *
    * @return the group type of the target.
    */
   public String getTargetType()
   {
      return m_targetType;
   }
   
   /**
    * Returns the group target's display name.
    *
    * @return the group target's display name.
    */
   public String getTargetDisplayName()
   {
      return m_targetDisplayName;
   }
   
 
   /**
    * Returns the link for refresh of the page.
    *
    * @return the link for refresh of the page.
    */
   public String getRefreshLink()
   {
      HashMap cancelDefaultValues = new HashMap();
      cancelDefaultValues.put("event", "refresh");
      // The refresh link keeps the current path and page properties and only sets the event to
      // "refresh".
      return GroupHomeUtil.getURL(getPageInfo(), getPageInfo().getPath(),
                                  getPageInfo().getProperties(),
                                  cancelDefaultValues);
   }
   
   /**
    * Returns the last update Date and time of the page.
    *
    * @return The last update date and time string of the page.
    */
   public String getLastUpdateTime()
   {
      return (NLSUtil.getFormattedDate(m_pageInfo.getServletContext(),
                                       m_pageInfo.getServletRequest(),
                                       new Date()));
   }
   
   /**
    * Returns the "Edit Group" link
    *
    * @return The "Edit Group" link.
    */
   public String getEditGroupLink()
   {
      ServletContext context = 
         m_pageInfo.getServletContext();
      HttpServletRequest request = 
         m_pageInfo.getServletRequest();
      ConfigHandlerManager configHandlerMgr = 
         ConfigHandlerManager.getInstance(context);
      TargetConfigHandler configHandler =
         configHandlerMgr.getConfigHandler(getTargetType());
      
      HashMap params = new HashMap();
      params.put("target", getTargetName());
      params.put("type", getTargetType());
      params.put("ctxType", m_contextType);
      String returnUrl = null;
      // On the group home page, the return URL repeats the current query string, so editing
      // returns to the same view.
      if("target/groupHomepage".equals(m_pageInfo.getFileName()))
      {
         returnUrl = m_pageInfo.getFileName() + "?" +
                  request.getQueryString();
      }
      else
      {
         // The "refresh" event also stays in params, so it is passed to getModifyURL along with
         // the return URL.
         params.put("event", "refresh");
         
         returnUrl = URLUtil.getURL(m_pageInfo.getFileName(),
                                    params);
      }
      if(returnUrl != null)
      {
         params.put("returnUrl", returnUrl);
      }
      // The modify URL comes from the config handler registered for this group type. If no handler
      // is registered, this call throws a NullPointerException.
      return configHandler.getModifyURL(context, request,                                                   
                                          params);
   }
       
   /**
    * Returns the contextual path of the refresh image.
    *
    * @return The contextual path of the refresh image.
    */
   public String getRefreshImage()
   {
      return (GroupHomeUtil.getContextPath(getPageInfo(),
                                           "images/refresh.gif"));
   }
   
   /**
    * Returns the warning image.
    *
    * @return The Warning Image
    */
   public String getWarningImage()
   {
      return (GroupHomeUtil.getContextPath(getPageInfo(),
                                           "images/warning.gif"));
   }
   
   
   /**
    *  
    * @return Collect Error(Metric Error) image
    */
   public String getMetricErrorImage()
   {
      return (GroupHomeUtil.getContextPath(getPageInfo(),
            "images/collectionError.gif"));
   }
   
   /**
    * Returns the critical image.
    *
    * @return The Critical Image
    */
   public String getCriticalImage()
   {
      return (GroupHomeUtil.getContextPath(getPageInfo(),
                                           "images/critical.gif"));
   }
   
   private static String _sTARGET_ID;
   private static String _sTYPE_ID;
   
   static 
   { 
      _sTARGET_ID = "_targetId";
      _sTYPE_ID = "_typeId";    
   }
   
   /**
    * This is the same string as TYPE_NAME_KEY. The localized type name used for sorting the full
    * rows and the type name shown in the display rows are stored under one key.
    */
   private static final String TYPE_COLUMN = "typeName";

}
