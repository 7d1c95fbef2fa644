/*
 * Builds the name-value data objects that the target configuration pages render. These cover a
 * host picker, the delete and metric-deletion confirmations, the add/edit target properties page,
 * the discovered and unconfigured target lists, and error pages. Inputs arrive as request
 * attributes and page properties; target details come from the repository over JDBC and from the
 * target's agent through EMDClient. getEmdConfigPageData fills a container with genInfo, propInfo
 * and tgtInstance, which getConfirmDeleteData and getTargetData keep in the session CacheManager
 * under the page name for later requests. Error states arrive as Boolean request attributes and
 * become errorData through the private helpers and ErrorUtil.
 */
package oracle.sysman.eml.admin.rep.emdConfig;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.Display;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * 
 * Title:        TargetConfigDataObject
 * Description:  Rendering class for TargetConfig pages
 *
 */

public class TargetConfigDataObject
{
	/**
	 * Shared logger for the class: SQL text is logged only when debug is enabled, and repository
	 * or agent failures are logged at error level before a method falls back to an error node or
	 * partial data.
	 */
	private static final Category m_log = Category.getInstance( TargetConfigDataObject.class );

    /**
     * Builds the host selection table: one row of host name and agent URL per agent target in the
     * repository, optionally narrowed by the typed host text, with sorting, paging and error state
     * taken from the request. A cached copy for this page is returned as is when no host filter is
     * given. That copy is stored only when the list needs paging and no filter was used, so short
     * lists are queried on every render.
     */
    public static DataObject getHostListData(RenderingContext context, String section, String layout)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bajaContext.getServletRequest();

        HttpSession httpSession = bajaContext.getServletRequest().getSession();
        Page page = BajaRenderingContext.getPage(context);

        DataObject dataObject = null;
        DictionaryData pageData = new DictionaryData();
        SQLException sqlException = null;
        GenDataObjectList list = new GenDataObjectList(true);

        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);
        ResourceBundle sdkui_resBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), servletRequest);

        // The cache service is looked up by its class name string; it holds session objects keyed
        // by page name, read here and, further down, written with the paged result.
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // May be null when the target list page has not been cached in this session; the type-name
        // fallback below is then skipped.
        DictionaryData targetListPageData = EmdConfigTargetsData.getConfigCache(bajaContext, "tgtList_cache");
        DictionaryData hostListData = (DictionaryData)cacheManager.getCachedObject(httpSession, page.getName());

        // if there is data in cache hostListData will not be null
        boolean hostValue = false;
        String hostValueSql = "";
        String dataSelect = (String)servletRequest.getAttribute("type");
        String hostEntered = (String)servletRequest.getAttribute("hostEntered");

        // Blank text counts as no filter: "  " leaves hostValue false and hostValueSql empty, so
        // the query returns every agent host and a cached result may be used.
        if ( (hostEntered != null) && (hostEntered.trim().length() > 0) )
        {
            hostValue = true;
            // the host filter is bound as a parameter
            hostValueSql = "and host_name like ?";

            pageData.put( "host", hostEntered );
        }

        // A filtered search never returns the cached list, because only unfiltered results are
        // ever cached; the entered text therefore always reaches the query.
        if ( (hostListData != null) && (hostValue == false) )
        {
            return hostListData;
        }

        if (dataSelect != null)
        {
            // The overview region is switched on only for the database type; any other type string
            // stores FALSE.
            if ("oracle_database".equals(dataSelect))
                pageData.put("showOverview", Boolean.TRUE);
            else
                pageData.put("showOverview", Boolean.FALSE);

            // Display name lookup order: the request's type map first, then the cached target
            // list's "types" map. The header pattern SEL_HOST_HEADER receives this name as its {0}
            // argument.
            String selectedTypeName = (String)TargetConfigUtil.getTypeMap(servletRequest).get(dataSelect);

            if (selectedTypeName == null && targetListPageData != null)
            {
                HashMap types = (HashMap)targetListPageData.selectValue(null, "types");
                selectedTypeName = (String)types.get(dataSelect);
            }

            Object[] args = { selectedTypeName };
            String addTargetHeader = MessageFormat.format(resBundle.getString("SEL_HOST_HEADER"), args);
            pageData.put("type", dataSelect);
            pageData.put("addTargetHeader", addTargetHeader);
            pageData.put("title", MntrUtil.getFormattedPageTitle(servletRequest, addTargetHeader));
            pageData.put("typeSel", selectedTypeName);
        }

        String returnUrl = (String)servletRequest.getAttribute("returnUrl");
        
        // page title from the text "SEARCH_SELECT" of the SDKUI bundle
        pageData.put("pageTitle", MntrUtil.getFormattedPageTitle(servletRequest, sdkui_resBundle.getString("SEARCH_SELECT")));

        if (returnUrl != null)
            pageData.put("returnUrl", returnUrl);

        OracleCallableStatement targetListStmt = null;
        ResultSet targetListResult = null;

        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());

        try
        {
            // Get the list of hosts
            String targetListSql = "select host_name, emd_url " + "from mgmt_targets " + "where target_type='oracle_emd'" + hostValueSql;
            // The select runs as a callable statement on the request's repository connection. The
            // "and host_name like ?" clause is appended only when a host filter is set, so a bind
            // parameter exists only in that case.
            targetListStmt = (OracleCallableStatement)((OracleConnection)connSvc.getConnection(bajaContext.getServletRequest())).prepareCall(targetListSql);
            if ( m_log.isDebugEnabled() )
            	m_log.debug("Calling pl/sql: " + targetListSql);
            targetListStmt.clearParameters();
            // The entered text is wrapped in % on both sides, so "db1" becomes "%db1%" and matches
            // any host whose name contains db1; wildcard characters typed by the user keep their
            // LIKE meaning.
            if (hostValue)
                targetListStmt.setString(1, "%" + hostEntered + "%");
            targetListResult = targetListStmt.executeQuery();

            while (targetListResult.next())
            {
                String hostName = targetListResult.getString(targetListResult.findColumn("host_name"));
                String emdUrl = targetListResult.getString(targetListResult.findColumn("emd_url"));
                // The row keys emdUrl and hostName are the same names given to the
                // NamedStringComparator instances below, which sort the rows by these entries.
                ArrayMap nodeData = new ArrayMap(2, 2);
                nodeData.put("emdUrl", emdUrl);
                nodeData.put("hostName", hostName);
                list.addItem(new DictionaryData(nodeData));	//adding row
            }
        }
        catch (SQLException sex)
        {
            // The failure is kept rather than rethrown; after the column and sort setup it
            // switches the page to the error node, and the rows are not published.
            sqlException = sex;
         	m_log.error("SQLException: Unable to get list of targets from repository");
         	m_log.error(sex.getMessage(), sex);
        }
        finally
        {
            // Statement and result are released on both the success and failure paths; the result
            // may still be null when prepareCall or executeQuery failed.
            JDBCUtil.close(targetListStmt, targetListResult);
        }

        // Get the Column info
        pageData.put("node", "okNode");
        
        // Column 0 (NAME) is sorted by hostName and column 1 (AGENT) by emdUrl; note that compt2
        // goes to the first column and compt1 to the second.
        String fromSort = "emdUrl";
        String selSort = "hostName";
        
        ColumnInfo[] ci = new ColumnInfo[2];
        NamedStringComparator compt1 = new NamedStringComparator(fromSort);
        NamedStringComparator compt2 = new NamedStringComparator(selSort);

        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundleAdmin = NLSUtil.getBundle(AdminResourceBundle.class.getName(), servletRequest);
        ResourceBundle resBundleMonitor = NLSUtil.getBundle(MntrResourceBundle.class.getName(), servletRequest);

        ci[0] = new ColumnInfo(resBundleMonitor.getString("NAME"), compt2, true);
        ci[1] = new ColumnInfo(resBundleAdmin.getString("AGENT"), compt1, true);
        
        list.setColumnInfo(ci);

        // get Sort data if a sort was requested
        String index = page.getProperty("value");
        // The sort event leaves its parameters on the page: value is the column index as text,
        // state the current direction and source the component that raised it.
        String ascending = page.getProperty("state");
        String compName = page.getProperty("source");

        // A requested sort is honoured only when hostSearchTable raised it; any other render sorts
        // column 0, the host name, with the flag true.
        if ((index != null) && compName.equals("hostSearchTable"))
        {
            int indexNumber = getSortColumn(index);
            // The flag is the negation of the reported state: state "ascending" gives false, while
            // "descending" or anything else gives true. The order passed to sort is therefore the
            // opposite of the one the table reported.
            boolean ascen = !getSortState(ascending);

            // A blank or missing state uses the one-argument sort and leaves the direction to
            // GenDataObjectList; for example, value "1" with no state sorts the AGENT column that
            // way.
            if ((ascending != null) && (!"".equals(ascending.trim())) )
            {
                list.sort(indexNumber, ascen);
            }
            else
            {
                list.sort(indexNumber);
            }
        }
        else
        {
        	list.sort(0, true);
        }

        pageData.put("column", list.getColumnData());

        // Each error flag is an optional Boolean set on the request before rendering. Several can
        // be set at once; each switches node to errNode and adds its own error data, checked in
        // the fixed order of multiple URLs, empty host, then host not found.
        Boolean multiHostError = (Boolean)servletRequest.getAttribute("multipleUrlError");
        Boolean emptyError = (Boolean)servletRequest.getAttribute("noHostSelected");
        Boolean notFoundError = (Boolean)servletRequest.getAttribute("hostNotFoundError");
        boolean isEmptyError = false;

        if (( multiHostError != null ) && multiHostError == true )
        {
            pageData.put("node", "errNode");
            getMultipleURLErrorData(context, pageData);
        }

        if (( emptyError != null ) && emptyError == true )
        {
            // Remembered so that a single-row result can refill the host and URL fields further
            // down.
            isEmptyError = true;
            pageData.put("node", "errNode");
            getEmptyHostErrorData(context, pageData);
        }

        if (( notFoundError != null ) && notFoundError == true )
        {
            // The typed host is echoed back so the input keeps its text; a missing attribute
            // becomes an empty string rather than null.
            String hostEntered1 = (String)servletRequest.getAttribute("hostEntered");

            if (hostEntered1 != null)
                pageData.put("hostEntered", hostEntered1);
            else
                pageData.put("hostEntered", "");

            pageData.put("node", "errNode");
            getHostNotFoundErrorData(context, pageData);
        } 

		//  SQLException while reading the host list from the repository
        if (sqlException != null)
        {
            // A repository failure reuses the host-not-found error data and skips the row list, so
            // the table has no rows while the rest of pageData stays filled.
            pageData.put("node", "errNode");
            getHostNotFoundErrorData(context, pageData);
        }
        else
        {
            pageData.put("row", list); //adding all rows in the table
            
            // if there is only one row and no host was selected, restore the EmdUrl and the HostName in the text box.
            if ( list.getMax() == 1 && isEmptyError == true )
            {
                DictionaryData sigRowData = (DictionaryData)list.getActualItem(0);
                String sigHostName = (String)sigRowData.selectValue(null, "hostName");
                String sigEmdUrl = (String)sigRowData.selectValue(null, "emdUrl");

                if (sigHostName != null)
                    pageData.put("hostEntered", sigHostName);
                else
                    pageData.put("hostEntered", "");

                if (sigEmdUrl != null)
                    pageData.put("emdUrl", sigEmdUrl);
                else
                    pageData.put("emdUrl", "");
            }

            // Paging data is published only when rows exceed one block. For example, 25 rows with
            // a block size of 10 give blockSize "10", minValue "1", maxValue "25" and value
            // getStart()+1. Only this case is cached, and only without a host filter.
            if ((list.getMax() > list.getBlockSize()))
            {
                pageData.put("blockSize", "" + list.getBlockSize());
                // "minValue" are a hardcoded values
                pageData.put("minValue", "1");
                pageData.put("maxValue", "" + list.getMax());
                pageData.put("value", "" + (list.getStart() + 1));
                if (!hostValue)
                    cacheManager.setCachedObject(httpSession, page.getName(), pageData);
            }
        }

        dataObject = pageData;

        return dataObject;
    }

    /**
     * It displays the confirmation to delete the target.
     *
     * Logic : This methods obtains the target to be configured and displays the dialog
     *         for the user to choose.
     **/
    public static DataObject getConfirmDeleteData(RenderingContext context, String section, String layoutPart)
    {
        Page thePage = BajaRenderingContext.getPage(context);
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bajaContext.getServletRequest();
        HttpSession httpSession = bajaContext.getServletRequest().getSession();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

        String image = "";
        DictionaryData delDD = new DictionaryData();
        String priv = (String)servletRequest.getAttribute("priv");
        String errMsg = (String)servletRequest.getAttribute("errMsg");
        String returnUrl = (String)servletRequest.getAttribute("returnUrl");

        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);
        ResourceBundle cmn_resBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), servletRequest);
        ResourceBundle sdkui_resBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), servletRequest);

        // Get the target information
        String target = (String)servletRequest.getAttribute("target");
        String type = (String)servletRequest.getAttribute("type");
        DictionaryData configInfo = new DictionaryData();
        boolean isAgentUnreachable = false;
        boolean isTgtGone = false;

        // An upstream privilege failure is signalled by priv "error". The page then gets only the
        // error message, return URL and an error title, and no target lookup is made.
        if ((priv != null) && priv.equals("error"))
        {
            delDD.put("priv", "error");
            delDD.put("errMsg", errMsg);
            delDD.put("returnUrl", returnUrl);
            // TITLE_WITH_USER is formatted with the user name as {0} and the page text as {1}; the
            // same two-argument pattern builds the other titles in this method.
            delDD.put("title", MessageFormat.format(cmn_resBundle.getString("TITLE_WITH_USER"), new Object[]{LoginUtil.getUserName(context), sdkui_resBundle.getString("ERROR")}));
            return delDD;
        }

        try
        {            
        	// Fills configInfo with genInfo and propInfo from the repository before asking the
        	// agent for the instance, so when the agent call fails the repository details are
        	// already present.
        	getEmdConfigPageData(context, type, target, configInfo);
        }
        catch (CommException cex)
        {
        	// Agent was down. Cannot contact the agent 
            isAgentUnreachable = true;
            // An unreachable agent, like a target the agent does not know, still allows deletion,
            // but only from the repository; the flag is stored as the string "true".
            delDD.put("delFromRepOnly", Boolean.TRUE.toString());	// delete from the repository only
        }
        catch (NoSuchTargetException nste)
        {
        	//NoSuchTargetException: The target could not be found in the agent.

            isTgtGone = true;
            delDD.put("delFromRepOnly", Boolean.TRUE.toString());
        }
        catch (Exception ex)
        {
        	// any other error while reading the target information

            delDD.put("priv", "error");
            // Any other failure, such as a SQLException from the repository call, ends in the
            // error view with the exception text and the return URL.
            delDD.put("errMsg", ex.toString());
            delDD.put("returnUrl", returnUrl);

            return delDD;
        }

        // When the repository returned no row for the target, genInfo is an empty map, so
        // targetName and targetType below come back null.
        HashMap genInfo = (HashMap)configInfo.selectValue(null, "genInfo");

        // genInfo is missing when getEmdConfigPageData did not store it.
        if (genInfo == null)
        {
            delDD.put("priv", "error");
            delDD.put("errMsg", resBundle.getString("NO_TGT_ERR"));
            delDD.put("returnUrl", returnUrl);

            return delDD;
        }

        String targetName = (String)genInfo.get("targetName");
        String targetType = (String)genInfo.get("targetType");

        Object[] args = { targetName, targetType };
        // REM_HEAD and DEL_TGT both take the target display name as {0} and the type display name
        // as {1}.
        String header = MessageFormat.format(resBundle.getString("REM_HEAD"), args);
        delDD.put("browserHeader", header);
        image = BajaUtil.getContextPath(bajaContext, "images/confirmation.gif");
        delDD.put("image", image);
        delDD.put("priv", "hasPriv");
        delDD.put("returnUrl", returnUrl);

        // The loaded target data is kept under this page's name with Long.MAX_VALUE as the
        // lifetime argument. A later request on the same page can then read genInfo, propInfo and
        // tgtInstance without querying again.
        cacheManager.setCachedObject(httpSession, thePage.getName(), configInfo, Long.MAX_VALUE);

        // Only targets other than hosts and agents get the extra agent-down text; type must be
        // non-null here, since equals is called on it. A host or agent target with an unreachable
        // agent gets the plain confirmation.
        if ((isAgentUnreachable) && (!type.equals("host") && !type.equals("oracle_emd")))
        {
            String delTgt = MessageFormat.format(resBundle.getString("DEL_TGT"), args);
            String confirmTxt = resBundle.getString("DEL_TGT_AGT_DN");
            delDD.put("confirmText", delTgt);
            delDD.put("title", MessageFormat.format(cmn_resBundle.getString("TITLE_WITH_USER"), new Object[]{LoginUtil.getUserName(context), delTgt}));
            delDD.put("agentErrText", confirmTxt);
        }
        else
        {
            String delTgt = MessageFormat.format(resBundle.getString("DEL_TGT"), args);
            delDD.put("confirmText", delTgt);
            delDD.put("title",  MessageFormat.format(cmn_resBundle.getString("TITLE_WITH_USER"), new Object[]{LoginUtil.getUserName(context), delTgt}));
        }

        return delDD;
    }

    /**
     * It populates the MDiv with all of the necessary ButtonBlocks, Fields, etc. needed for the Target Properties page
     *
     * Logic : This methods obtains the HttpServletRequest from the BajaContext.
     *   The method determines if this MDiv was called from the clicking on a target
     *   in the targetList page. If so, fields are requested.
     **/
    public static DataObject getTargetData(RenderingContext context, String section, String layoutPart)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bajaContext.getServletRequest();
        HttpSession httpSession = bajaContext.getServletRequest().getSession();
        ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        DictionaryData targetListPageData = EmdConfigTargetsData.getConfigCache(bajaContext, "tgtList_cache");
        Page page = BajaRenderingContext.getPage(context);

        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);
        ResourceBundle cmn_resBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), servletRequest);

        TargetInstance targetInstance = null;
        HashMap propInfo = null;

        DictionaryData returnData = new DictionaryData();

        String targetName = null;
        String target = (String)servletRequest.getAttribute("target");
        String type = (String)servletRequest.getAttribute("type");
        String returnUrl = (String)servletRequest.getAttribute("returnUrl");
        String emdUrl = (String)servletRequest.getAttribute("emdUrl");
        String node = (String)servletRequest.getAttribute("node");
        String errMsg = (String)servletRequest.getAttribute("errMsg");
        Exception excp = null;

        // returnUrl is set first so that every early return below still carries it.
        returnData.put("returnUrl", returnUrl);
        
        //to hide the Edit Target button in the buttons bar.
        // Edit mode is set to False
        // The target instance info displays no Edit target button if editMode is false. Other wise the button will be displayed.
        returnData.put("editMode", Boolean.FALSE);
        
        boolean hasPriv = false;

        if (target != null && type != null)
        {
            // Group types (composite, host_group, oracle_database_group) need MANAGE_TARGET_GROUP;
            // every other type needs OPERATOR_TARGET. The check runs only when both target and
            // type are on the request, that is, for an existing target.
            if (!type.equals("composite") && !type.equals("host_group") && !type.equals("oracle_database_group"))
            {
                hasPriv = TargetConfigEvents.hasPrivOnTarget(bajaContext, target, type, "OPERATOR_TARGET");
            }
            else
            {
                hasPriv = TargetConfigEvents.hasPrivOnTarget(bajaContext, target, type, "MANAGE_TARGET_GROUP");
            }
          
            // A missing privilege overrides whatever node attribute came in, so the method returns
            // the CONF_NOPRIV error before any repository or agent access.
            if (!hasPriv)
            {
                node = "errNode";
                errMsg = resBundle.getString("CONF_NOPRIV");
            }
        }

        if ((node) != null )
        {
            if (node.equals("errNode"))
            {
                returnData.put("node", "errNode");
                returnData.put("errMsg", errMsg);
                return returnData;
            }
            else if (node.equals("confirmNode"))
            {
                String image = BajaUtil.getContextPath(bajaContext, "images/confirmation.gif");
                returnData.put("image", image);
                returnData.put("returnUrl", returnUrl);
                returnData.put("node", "confirmNode");

                // MsgID must be set whenever node is confirmNode. ADD_OK is formatted with the
                // targetName and targetType request attributes as {0} and {1}, and MODIFY_OK is
                // used as is. Any other id falls through to the normal page build below.
                String msgId = (String)servletRequest.getAttribute("MsgID");

                if (msgId.equals("ADD_OK"))
                {
                	//Target added!
                    String targetTypeName = (String)servletRequest.getAttribute("targetName");
                    String targetTypeType = (String)servletRequest.getAttribute("targetType");
                    
                    Object[] args = { targetTypeName, targetTypeType }; 
                    returnData.put("confirmText", MessageFormat.format(resBundle.getString("ADD_OK"), args));
                    return returnData;
                }
                else if (msgId.equals("MODIFY_OK"))
                {
                	//! Target modified!

                    returnData.put("confirmText", resBundle.getString("MODIFY_OK"));
                    return returnData;
                }
            }
        }

		//  Handle errors
        Boolean tgtInputErr = (Boolean)servletRequest.getAttribute("tgtInputError");
        Boolean tgtPropErr = (Boolean)servletRequest.getAttribute("noPropError");
        // Only one of the two error blocks is added: an invalid target name takes precedence over
        // a missing mandatory property.
        if (( tgtInputErr != null ) && tgtInputErr == true)
        {
        	//if Invalid target name is entered
            getTargetInfoErrorData(context, returnData);
        }
        else if (( tgtPropErr != null ) && tgtPropErr == true )
        {
        	//if Mandatory property not set
        	returnData.put("propertyMessage", "errorProp");
            getTargetPropErrorData(context, returnData);            
        }

        // cached data of this page
        DictionaryData newInstPageData = EmdConfigTargetsData.getConfigCache(bajaContext, page.getName());

        //New Target Instance
        if (emdUrl != null && emdUrl.trim().length() > 0)
        {
 
            // An agent URL on the request means add mode for a new target on that agent; the
            // Target Name box stays enabled.
            returnData.put("addMode", Boolean.TRUE);
            returnData.put("editMode", Boolean.FALSE);	// setting to false for not to show Edit Target button in the target instance page.

            String selectedTypeName = (String)TargetConfigUtil.getTypeMap(servletRequest).get(type);

            if (selectedTypeName == null && targetListPageData != null)
            {
                HashMap types = (HashMap)targetListPageData.selectValue(null, "types");
                selectedTypeName = (String)types.get(type);
            }
            
            // The localized type label is preferred; the name from the type maps is used only when
            // no label is found.
            String mbeanType = TargetMetricUtil.getLocalizedTargetTypeLabel(servletRequest, type);
            mbeanType = (mbeanType != null) ? mbeanType : selectedTypeName;
            returnData.put("type", type);
            returnData.put("targetType", mbeanType);
            returnData.put("emdUrl", emdUrl);

            Object[] args = {mbeanType};
            String tgtInstAddTitle = MessageFormat.format(resBundle.getString("ADD_HEAD"), args);
            returnData.put("headerText", tgtInstAddTitle);
            returnData.put("title", MessageFormat.format(cmn_resBundle.getString("TITLE_WITH_USER"), new Object[]{LoginUtil.getUserName(context), tgtInstAddTitle}));
            
            // Cached data from an earlier render of this page restores what was entered, so the
            // property table and name box keep their values when the page is shown again. That
            // cache entry must contain genInfo.
            if (newInstPageData != null)
            {
                targetInstance = (TargetInstance)newInstPageData.selectValue(null, "tgtInstance");
                HashMap genInfo = (HashMap)newInstPageData.selectValue(null, "genInfo");
                propInfo = (HashMap)newInstPageData.selectValue(context, "propInfo");
                targetName = (String)genInfo.get("targetName");
                targetName = (targetName != null) ? targetName : "";
                returnData.put("targetName", targetName);
            }
        }

        // Edit mode for an existing target. When both emdUrl and target/type are on the request,
        // this block runs after the add block and overwrites addMode, editMode, the header, the
        // title and emdUrl.
        if (target != null && type != null)
        {
            // editing an existing target

            if (targetListPageData == null)
            {
                // An empty target list cache is created when none exists and stored with
                // Long.MAX_VALUE as lifetime, so later lookups of "tgtList_cache" find an object.
                targetListPageData = new DictionaryData();
                cacheManager.setCachedObject(httpSession, "tgtList_cache", targetListPageData, Long.MAX_VALUE);
            }

            boolean getTargetInstFromDB = false;

            returnData.put("addMode", Boolean.FALSE);	// setting to false for disabling the "Target Name" text box for editing
            returnData.put("editMode", Boolean.TRUE);	// enables the "Edit Target" button in the target instance page.

            // Cached data is reused only if its instance has the same name and type as the
            // request. Cached data without a tgtInstance is also kept, and the repository is not
            // read again.
            if (newInstPageData != null)
            {
                targetInstance = (TargetInstance)newInstPageData.selectValue(null, "tgtInstance");
                
                if (targetInstance == null)
                {
                    getTargetInstFromDB = false;
                }
                else if ((!targetInstance.getName().equals(target)) || (!targetInstance.getType().equals(type)))
                {
                    // the cached data belongs to another target
                    getTargetInstFromDB = true;
                    newInstPageData = null;
                }
            }
            else
            {
                getTargetInstFromDB = true;
            }

            if (getTargetInstFromDB)
            {
                // A new container is filled from the repository and the agent; after a
                // NoSuchTargetException it still holds genInfo and propInfo but no tgtInstance.
                newInstPageData = new DictionaryData();

                try
                { 
                	// get the target information from the repository
                	getEmdConfigPageData(context, type, target, newInstPageData);
                }
                catch (CommException cex)
                {
                	// Agent is down

                    servletRequest.setAttribute("target", target);	//the target name.
                    // Target, type and return URL are put back on the request before the
                    // agent-down error is returned, so later rendering in this request can read
                    // them.
                    servletRequest.setAttribute("type", type);	//the target type.
                    servletRequest.setAttribute("returnUrl", returnUrl);

                    returnData.put("editMode", Boolean.FALSE);	// not to show "Edit Target" button in the target instance page.
                    returnData.put("node", "errNode");
                    Object[] args = {cex.getMessage()};
                    // AGT_DOWN_ERR receives the agent exception message as {0}.
                    returnData.put("errMsg", MessageFormat.format(resBundle.getString("AGT_DOWN_ERR"), args));

                    m_log.error("Unable to contact the agent.  Agent might be down.");
                    m_log.error(cex.getMessage());

                    return returnData;
                }
                catch (NoSuchTargetException nste)
                {
                	//The agent knows nothing about the target

                }
                catch (SQLException se)
                {
                    // A repository failure shows the raw exception text. Unlike the agent-down
                    // case, editMode keeps the TRUE set above.
                    servletRequest.setAttribute("target", target);	//the target name.
                    servletRequest.setAttribute("type", type);	//the target type.
                    servletRequest.setAttribute("returnUrl", returnUrl);

					// Display an error page in this case
                    returnData.put("node", "errNode");
                    returnData.put("errMsg", se.toString());
                    return returnData;
                }
            }

            // When the data was loaded above, genInfo is present even after a
            // NoSuchTargetException, because getEmdConfigPageData stores it before contacting the
            // agent. Its emdUrl replaces any URL from the request, so the agent calls below go to
            // the agent the repository records.
            HashMap genInfo = (HashMap)newInstPageData.selectValue(null, "genInfo");

            emdUrl = (String)genInfo.get("emdUrl");

            targetName = (String)genInfo.get("targetName");
            String targetType = (String)genInfo.get("targetType");

            HashMap params = new HashMap();
            params.put("target", target);
            params.put("type", type);
            returnData.put("targetName", targetName);
            // targetHome is "<type display name>:<target display name>", while targetHomeDest is
            // the homepage URL built from the internal target and type.
            returnData.put("targetHome", targetType + ":" + targetName);
            returnData.put("targetHomeDest", IntegrationManager.getTargetHomepageURL(servletContext, servletRequest, type, params));

            String str = resBundle.getString("EDT_HEADER");
            returnData.put("headerText",str);
            returnData.put("title", MessageFormat.format(cmn_resBundle.getString("TITLE_WITH_USER"), new Object[]{LoginUtil.getUserName(context), str}));

            // The data is cached under this page's name, so the next render for the same name and
            // type takes the reuse path above instead of the repository.
            cacheManager.setCachedObject(httpSession, page.getName(), newInstPageData, Long.MAX_VALUE);

            // lookup Instance properties and attributes
            targetInstance = (TargetInstance)newInstPageData.selectValue(context, "tgtInstance");
            propInfo = (HashMap)newInstPageData.selectValue(context, "propInfo");
        }        

        returnData.put("returnUrl", returnUrl);	

        // uiOnly marks the target as required by the page only; the same value marks mandatory
        // properties in the table.
        returnData.put("tgtRequired", "uiOnly");

        // return events on okButton
        returnData.put("okEvent", "doFinish");

        returnData.put("showCancelBtn", Boolean.TRUE);
        
        boolean showProps = true;
        boolean showMetrics = true;
        try
        {
            // The agent URL is checked only in add mode; in edit mode it came from the repository.
            // Any exception from the check or from the two table builders is caught below and
            // shown as an error.
            if (target == null || type == null)
                EmdConfigEvents.checkAgentUrl(bajaContext, emdUrl);
        	//The requested target instance values are set for displaying in the target instances page.
            showProps = getTargetPropertiesData(context, emdUrl, targetInstance, propInfo, returnData);
            showMetrics = getTargetMetricsData(context, emdUrl, targetInstance, returnData);
           
        }
        catch (CommException cex)
        {
            excp = cex;
            m_log.error("CommException: Cannot contact the agent.");
            m_log.error(cex, cex);
        }
        catch (NoSuchTargetException nste)
        {
            excp = nste;
            m_log.error("NoSuchTargetException: Cannot find the target in the agent.");
            m_log.error(nste, nste);
        }
        catch (Exception ex)
        {
            excp = ex;
            m_log.error("Exception: error render the properties page.");
            m_log.error(ex, ex);
        }

        // Every caught failure ends in the error node with the exception text and no Edit Target
        // button; target, type and return URL are put back on the request first.
        if (excp != null)
        {
            servletRequest.setAttribute("target", target);
            servletRequest.setAttribute("type", type);
            servletRequest.setAttribute("returnUrl", returnUrl);

            returnData.put("editMode", Boolean.FALSE);	// not to show "Edit Target" button in the target instance page.
            returnData.put("node", "errNode");
            returnData.put("errMsg", excp.toString());
            return returnData;
        }

        // When the properties table has nothing editable and the metric section reports nothing to
        // show, OK sends doCancel instead of doFinish and the Cancel button is hidden.
        if (!showProps && !showMetrics)
        {
        	//Metrics and properties not displayed
            returnData.put("okEvent", "doCancel");
            returnData.put("showCancelBtn", Boolean.FALSE);
        }
   
        returnData.put("node", "okNode");

        return returnData;
    }
    
    
    /**
     * The method to populates the errorData for incorrect target name error
     * @param context
     * @param data
     */
    private static void getTargetInfoErrorData(RenderingContext context, DictionaryData data)
    {
        if ((context == null) || (data == null))
        {
            return;
        }

        BajaContext bctx = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bctx.getServletRequest();
        String[] keys = { "tgtInputError" };

        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);

        // One ErrorData entry for the request key tgtInputError, built from the TGTNAME,
        // TGT_ERR_INL and TGT_ERR_ACT bundle texts and the tgtName field name, with inline
        // display.
        ErrorData[] ed = { 	new ErrorData(false,
										resBundle.getString("TGTNAME"),
                                        resBundle.getString("TGT_ERR_INL"),
                                        "inputAnchor",
                                        "tgtName",
                                        "inputInline",
                                        resBundle.getString("TGT_ERR_ACT"),
                                        "inputMsgType")};

        // The output keys errorData and errorOccurred are the same in every error helper here, so
        // the page reads one place whichever error occurred.
        ErrorUtil.getErrorData(data, servletRequest, keys, ed, "errorData", "errorOccurred");
    }

    /**
     * This method populates the targetProperties table
     */
    public static boolean getTargetPropertiesData(RenderingContext context, String emdUrl, TargetInstance targetInstance,
                                            HashMap hm, DictionaryData dd)
            throws CommException, NoSuchTargetException
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bajaContext.getServletRequest();
        Page thePage = BajaRenderingContext.getPage(context);

        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);

        // The table node starts as noTable and becomes okTable as soon as one row is added; the
        // row list is stored even when empty.
        dd.put("table", "noTable");
        String node = (String)servletRequest.getAttribute("node");
        GenDataObjectList list = new GenDataObjectList(false);

        // Target and type are read from the request, not from targetInstance. With an instance the
        // metadata is fetched for that target; otherwise it is fetched only for the type, as in
        // add mode.
        EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
        String target = (String)servletRequest.getAttribute("target");
        String type = (String)servletRequest.getAttribute("type");

        TargetMetadata tgtMdata = null;
        if (targetInstance != null)
        {
        	tgtMdata = emdClient.getTargetMetadata(type,target);
        }
        else
        {
            tgtMdata =  emdClient.getTargetMetadata(type);           
        }
            
        // Duplicate property names from the metadata are dropped, keeping the first. The result is
        // a Vector even for no properties, so an empty list reaches the false return at the end
        // through isAnyEditable.
        Vector instanceProperties = tgtMdata.getInstanceProperties();
        Vector uniqueInsProp = getUniqueInstanceProperties(instanceProperties);

        boolean isAnyEditable = false;

       
        // hm is the name-to-value property map passed by the caller, and its values come first.
        // Without it, values come from the instance or the metadata defaults.
        if (hm != null)
        {
            for (int i = 0; uniqueInsProp != null && i < uniqueInsProp.size(); i++)
            {
                InstanceProperty insProp = (InstanceProperty)uniqueInsProp.elementAt(i);
                DictionaryData insData = new DictionaryData();
                String name = insProp.getDisplayLabel();
              
                Display display = insProp.getDisplay();
                              
                // A property with a display label gets its localized text by NLS id; otherwise the
                // plain display label is shown.
                if ((display != null) && display.getLabel() != null)
                {
                	//getLocalizedLabel method call to retrive the localized label(instance preperty)
                   name = TargetMetricUtil.getLocalizedLabel(servletRequest, type, name, display.getLabel().getNlsId());
                }
                insData.put("dispName", name);
                insData.put("propName", insProp.getName());
                // If the property is readonly, 
                // disable the text/secret field
                if (insProp.isReadOnly())
                {
                    // For each read-only property the agent is asked again whether it knows the
                    // target. If it does not, the field is not flagged read-only but carries
                    // READONLY_PROP_TIP; if it does, it is flagged isReadOnly. A CommException
                    // here leaves the method, and read-only properties never count as editable.
                    boolean ok = true;

                    try
                    {
                        // check if the agent still knows the target
                        emdClient.getTarget(type, target);

                    }
                    catch (NoSuchTargetException nste)
                    {
                        ok = false;
                    }

					//if the target is gone, the value is displayed with the tip,
					//otherwise the property is read-only.
                    if (!ok) 
                    {
						String tipText  = resBundle.getString("READONLY_PROP_TIP");
						insData.put("tipText",tipText);  
                    }
                    else
                    {
                    	insData.put("isReadOnly",Boolean.TRUE);
                    }                    
   
                }
                else
                {
                    isAnyEditable = true;
                }

                // A key present in hm wins, even with a null value, which becomes "". A non-empty
                // credential is shown as ten asterisks, so "secret" becomes "**********", while an
                // empty one stays empty.
                if (hm.containsKey(insProp.getName()))
                {
                    String val = (String)hm.get(insProp.getName());
                    val = (val != null) ? val : "";
                    if (insProp.isCredential() && val.length() > 0)
                        val = "**********";
                    insData.put("propValue", val);
                }
                else
                {
                    // Without an hm entry the instance value is used if present. Unlike the branch
                    // without hm, no metadata default is applied, so the value may stay unset.
                    String val = (targetInstance != null) ? targetInstance.getProperty(insProp.getName()) : null;

                    if (val != null)
                    {
                        // Credentials read from the instance are masked with asterisks, as are
                        // credentials from hm.
                        if (insProp.isCredential())
                        {
                            String secret = "**********";
                            insData.put("propValue", secret);
                        }
                        else
                        {
                            insData.put("propValue", val);
                        }
                    }
                }

                // Secret flags are stored twice: propSecret as a Boolean and isSecret as the
                // string "true".
                if (insProp.isCredential())
                {
                	insData.put("propSecret",Boolean.TRUE);
                	insData.put("isSecret",Boolean.TRUE.toString());
                }

                // Optional properties get "no" and mandatory ones get "uiOnly".
                if (insProp.isOptional())
                {
                    insData.put("isRequired", "no");
                }
                else
                {
                    // Only UI_Required :No target required on Validation
                    insData.put("isRequired", "uiOnly");
                }

                list.addItem(insData);
                dd.put("table", "okTable");
            }
        }
        else
        {
            for (int i = 0; uniqueInsProp != null && i < uniqueInsProp.size(); i++)
            {
                DictionaryData insData = new DictionaryData();
                InstanceProperty insProp = (InstanceProperty)uniqueInsProp.elementAt(i);

                String name = insProp.getDisplayLabel();
                
                Display display = insProp.getDisplay();
                
                if ((display != null) && display.getLabel() != null)
                {
                    name = TargetMetricUtil.getLocalizedLabel(servletRequest, type,name,display.getLabel().getNlsId());
                }
                
                insData.put("dispName", name);
                insData.put("propName", insProp.getName());

                if (insProp.isCredential())
                {               
                	insData.put("propSecret",Boolean.TRUE);	
                	insData.put("isSecret",Boolean.TRUE.toString());
                }                

                // In this branch a read-only property only gets the tip text and is never flagged
                // isReadOnly, and the agent is not asked about the target.
                if (insProp.isReadOnly())               
                {
                	String tipText  = resBundle.getString("READONLY_PROP_TIP");
                	insData.put("tipText",tipText);  
                }
                else
                {
                        // at least one of the property is editable.
                        isAnyEditable = true;
                }

                // Value order is the instance property, then the metadata default; credentials are
                // not masked in this branch.
                String val = null;

                if (targetInstance != null)
                {
                    val = targetInstance.getProperty(insProp.getName());
                }

                if (val == null)
                {
                    val = insProp.getdefaultValue();
                }

                if (val != null)
                {
                    insData.put("propValue", val);
                }
                if (insProp.isOptional())
                {
                    insData.put("isRequired", "no");
                }
                else
                {
                    // Only UI_Required :No target required on Validation
                    insData.put("isRequired", "uiOnly");
                }

                list.addItem(insData);
                dd.put("table", "okTable");
            }
        }

        dd.put("row", list);

        // Returns false after adding NO_EDITABLE_PROP_TEXT as helper text when no property is
        // editable. getTargetData combines this result with the metrics result to choose the OK
        // event.
        if ((uniqueInsProp == null) || (isAnyEditable == false))
        {
            String heloperText  = resBundle.getString("NO_EDITABLE_PROP_TEXT");
            dd.put("prop_helper_text",heloperText);
            return false;
        }
        else
        {
            return true;
        }
    }

    
    /*
     * Get the instance property from the
     * vector which has the same name as the input
     */
    public static InstanceProperty getInstanceProperty(Vector prop, String iprop)
    {
        // Null for a null name or a null vector, and also when nothing matches; otherwise the
        // first property with an equal name is returned. Every element must be an InstanceProperty
        // with a non-null name.
        if ((iprop == null) || (prop == null))
        {
            return null;
        }

        for (int i = 0; i < prop.size(); i++)
        {
            InstanceProperty insP = (InstanceProperty)prop.elementAt(i);
           
            if (insP.getName().equals(iprop))
            {
                return insP;
            }
        }

        return null;
    }

    /**
     * Populates the errorData for the "noPropError" (mandatory property not set).
     */
    private static void getTargetPropErrorData(RenderingContext context, DictionaryData data)
    {
        if (context == null || data == null)
        {
            return;
        }

        BajaContext bctx = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bctx.getServletRequest();
        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);

        String[] keys = { "noPropError" };

        // The key noPropError pairs with one ErrorData whose anchor, field and action strings are
        // empty, so the message is not tied to a single input; its type is propValType.
        ErrorData[] ed = { new ErrorData(false,
										resBundle.getString("MISPRO_HEAD"),
                                        resBundle.getString("MISPRO"),
                                        "",
                                        "",
                                        "",
                                        "",
                                        "propValType") };

        ErrorUtil.getErrorData(data, servletRequest, keys, ed,  "errorData", "errorOccurred");
    }

    /*
     * Reads the general information and the properties of the target
     * from the repository and the target instance from the agent.
     */
    protected static void getEmdConfigPageData(RenderingContext context,
                                               String type,
                                               String target,
                                               DictionaryData data)
            throws CommException, NoSuchTargetException, SQLException
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bajaContext.getServletRequest();

        Page thePage = BajaRenderingContext.getPage(context);

        OracleConnection oracleConn = null;
        OracleCallableStatement targetDataStmt = null;
        ResultSet targetDataResult = null;
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());

        // Properties associated with the Target
        ResultSet propertyResult = null;

        try
        {
            oracleConn = (OracleConnection)connSvc.getConnection(bajaContext.getServletRequest());
            // The procedure takes the internal target name and type as inputs 1 and 2 and returns
            // five cursors; only cursor 3, the general info, and cursor 4, the properties, are
            // read.
            targetDataStmt = (OracleCallableStatement)oracleConn.prepareCall("begin mgmt_target.get_target_info(?,?,?,?,?,?,?); end; ");

            targetDataStmt.clearParameters();
            targetDataStmt.setString(1, target);
            targetDataStmt.setString(2, type);
            targetDataStmt.registerOutParameter(3, OracleTypes.CURSOR);
            targetDataStmt.registerOutParameter(4, OracleTypes.CURSOR);
            targetDataStmt.registerOutParameter(5, OracleTypes.CURSOR);
            targetDataStmt.registerOutParameter(6, OracleTypes.CURSOR);
            targetDataStmt.registerOutParameter(7, OracleTypes.CURSOR);


            targetDataStmt.execute();

			//General Information associated with the target
            targetDataResult = targetDataStmt.getCursor(3);
            propertyResult = targetDataStmt.getCursor(4);


            String displayName = null;
            String typeDisplayName = null;

            HashMap genInfo = new HashMap();
            String emd_url = null;

            // Each row overwrites genInfo, so the last row wins. With no row, genInfo stays empty
            // and emd_url stays null, and that null URL is passed to the agent lookup below.
            while ((targetDataResult != null) && targetDataResult.next())
            {
                emd_url = targetDataResult.getString(targetDataResult.findColumn("emd_url"));
                displayName = targetDataResult.getString(targetDataResult.findColumn("display_name"));
                String hostName = targetDataResult.getString(targetDataResult.findColumn("host_name"));
                typeDisplayName = targetDataResult.getString(targetDataResult.findColumn("type_display_name"));


                genInfo.put("emdUrl", emd_url);
                genInfo.put("targetName", displayName);
                // intName and intType hold the internal name and type passed in, alongside the
                // display names from the cursor.
                genInfo.put("intName", target);
                genInfo.put("hostName", hostName);
                genInfo.put("targetType", typeDisplayName);
                genInfo.put("intType", type);
            }

            HashMap propInfo = new HashMap();

            while ((propertyResult != null) && propertyResult.next())
            {
                String propertyName = propertyResult.getString(propertyResult.findColumn("property_name"));
                String propertyValue = propertyResult.getString(propertyResult.findColumn("property_value"));
                // A property name repeated in the cursor keeps its last value; values may be null.
                propInfo.put(propertyName, propertyValue);
            }

            // genInfo and propInfo are stored before the agent is contacted. A CommException or
            // NoSuchTargetException from getTargetInstance therefore still leaves them in data for
            // the caller.
            data.put("genInfo", genInfo);
            data.put("propInfo", propInfo);

            TargetInstance tie = getTargetInstance(bajaContext, type, target, emd_url, typeDisplayName, displayName);

            data.put("tgtInstance", tie);
        }
        catch (SQLException sex)
        {
	      m_log.error("error while getting target info from the repository");
	      m_log.error(sex, sex);
	      // Repository errors are logged and rethrown; agent errors pass through without logging
	      // here.
	      throw sex;
        }
        finally
        {
            // Both cursors are closed one by one, and then the connection and the statement.
            JDBCUtil.close(targetDataResult);
            JDBCUtil.close(propertyResult);
            JDBCUtil.close(oracleConn, targetDataStmt);
        }
    }

   

    /*****************************************************************************************************
     * The below methods are used by the edit ie.., targetProperties
     *
     * ***************************************************************************************************/

    /**
     * This method obtains the TargetInstance for the target.
     **/
    private static TargetInstance getTargetInstance(BajaContext bctx, String type, String target, String emdUrl, String typeDisplayName, String displayName) throws CommException, NoSuchTargetException
    {
        // A new remote client is created from the URL on each call, and agent errors reach the
        // caller unchanged.
        EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
        return emdClient.getTarget(type, target, true);
    }



    /********************************************************************************
     * This method returns the data object for the delete page in the case
     * of a error.
     *******************************************************************************/
    public static DataObject getTargetErrorData(RenderingContext context,
                                                String section,
                                                String layoutPart)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bajaContext.getServletRequest();
        ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
        Page page = BajaRenderingContext.getPage(context);

        DictionaryData data = new DictionaryData();
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);
        ResourceBundle adminRes = NLSUtil.getBundle(AdminResourceBundle.class.getName(), servletRequest);
        ResourceBundle commonRes = NLSUtil.getBundle(CommonResourceBundle.class.getName(), servletRequest);
		 
        // Cache Error
        String ctxType = page.getProperty("ctxType");
        
        // Any errType page property means the cached page data has expired. The restart link goes
        // to the targets page with ctxType when one is given, otherwise to admin/rep/emdList, and
        // nothing else is built.
        if (page.getProperty("errType") != null)
        {
            Hashtable hash = new Hashtable();
            data.put("errHeader", adminRes.getString("CACHE_ERROR_HEADER"));
            data.put("errMsg", adminRes.getString("CACHE_EXPIRED_MSG"));
            data.put("error", "true");
            data.put("errType", "cacheError");

            if (ctxType != null)
            {
                hash.put("ctxType", ctxType);
                data.put("restartDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bajaContext,
										"targets"), hash, null));
            }
            else
            {
                data.put("restartDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bajaContext,
										"admin/rep/emdList"), null, null));
            }

            return data;
        }
        
        // errMsgID must name a key in the configuration bundle; its text is the message pattern,
        // formatted below for the two ids that take an argument.
        String errMsgID = (String)servletRequest.getAttribute("errMsgID");

        String cancelURL = (String)servletRequest.getAttribute("returnUrl");
 
        String type = (String)servletRequest.getAttribute("type");
        String target = (String)servletRequest.getAttribute("target");

        String errMsg = resBundle.getString(errMsgID);

        String hostName = (String)servletRequest.getAttribute("hostName");

        // For the host/agent delete error, {0} is the localized word for host or agent, and other
        // types leave it empty. A link to the host's target list is added, with type "host" and
        // the hostName attribute as target.
        if ("DEL_HOST_AGENT_ERR_MSG".equals(errMsgID))
        {
            data.put("showTgtListLink", Boolean.TRUE);
            String agentName = "";

            if ("host".equals(type))
            {
                    agentName = commonRes.getString("HOST");
            }
            else if ("oracle_emd".equals(type))
            {
                agentName = resBundle.getString("AGT");
            }
            Object[] args = { agentName };
            errMsg = MessageFormat.format(errMsg, args);

            HashMap hosttarget = new HashMap();
            hosttarget.put("type", "host");
            hosttarget.put("target", hostName);

            // The link is the console servlet path, a slash, and the page URL for
            // monitoring/hostTargetList with the two parameters.
            String dest = EMServletUtil.getConsoleServletPath(servletContext) + "/" + URLUtil.getUixURL(bajaContext, "monitoring/hostTargetList", hosttarget, null);
            data.put("tgtListDest",dest);
        }
        else if ("NO_PRIV_ERR_MSG".equals(errMsgID))
        {
            // NO_PRIV_ERR_MSG takes the privilege type from the errMsgType attribute as {0}.
            String privType = (String)servletRequest.getAttribute("errMsgType");
           
            Object[] args1 = { privType };
            errMsg = MessageFormat.format(errMsg, args1);        	
        }

        data.put("returnUrl", cancelURL);
        data.put("errMsg", errMsg);    
        return data;
    }





    /**
     * This method populates the table for the available metrics
     * for the target.
     */
    public static boolean getTargetMetricsData(RenderingContext context,
                                            String emdUrl,
                                            TargetInstance targetInstance,
                                            DictionaryData data)
            throws CommException
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        Page thePage = BajaRenderingContext.getPage(context);
        HttpServletRequest servletRequest = bajaContext.getServletRequest();
        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);


        String target = (String)servletRequest.getAttribute("target");
        String type = (String)servletRequest.getAttribute("type");       
        
        EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
        boolean showMetrics = true;
        // The active collection is queried only when an instance exists and the request names a
        // target and type; the instance's own type then replaces the request type for the level
        // lookup below.
        if (targetInstance != null && target != null  && type != null)
        {
            type = targetInstance.getType();
            

            try
            {
                TargetCollection tc = emdClient.getActiveTargetCollection(targetInstance.getType(), targetInstance.getName());

                // A null collection hides the metric section and returns false. A collection with
                // a level name stores it as rdValue, the preselected level. Agent errors here are
                // only logged, and the section is still shown.
                if (tc != null)
                {
                    String levelName = tc.getLevelName();

                    if (levelName != null)
                    {
                        data.put("rdValue", levelName);
                    }
                }
                else
                {
                    showMetrics = false;
                }
            }
            catch (NoSuchTargetException nste)
            {
                m_log.error("NoSuchTargetException: Unable to get active collection - getEmdTargetMetricsData()");
                m_log.error(nste, nste);
            }
            catch (CommException cex)
            {
                m_log.error("CommException: Unable to get active collection - getEmdTargetMetricsData()");
                m_log.error(cex, cex);
            }
        }
        else 
        {
        	type = (String)servletRequest.getAttribute("type");
        }

        GenDataObjectList list = new GenDataObjectList(false);

        if (showMetrics == false)
        {
            data.put("showMetricSection", Boolean.FALSE);
            return false;
        }
        else
        {
            data.put("showMetricSection", Boolean.TRUE);
        }

        try
        {
            // Each collection level becomes one row with the level name as both text and value,
            // and the first level is also stored as levelSel. A null or empty level list stores
            // MET_DEF as helper text and returns false.
            String[] levels = emdClient.getCollectionLevels(type);

            if (levels != null && levels.length > 0)
            {
                data.put("metric_helper_text", resBundle.getString("MET_HELP"));

                data.put("levelSel", levels[0]);

                for (int i = 0; i < levels.length; i++)
                {
                    ArrayMap rdCol = new ArrayMap(2, 2);
                    rdCol.put("rdText",levels[i]);
                    rdCol.put("rdValue",""+levels[i]);
                    list.addItem(new DictionaryData(rdCol));
                }

                data.put("key", list);
            }
            else
            {
            	String usrInfo  = resBundle.getString("MET_DEF");
                data.put("metric_helper_text", usrInfo);
                return false;
            }
        }
        catch (CommException cex)
        {
            // Errors while reading levels are only logged; the method still returns true, with the
            // section shown but no level rows.
            m_log.error(cex.getMessage(), cex); 
        }
        catch (NoSuchTargetException nste)
        {
            m_log.error(nste.getMessage(), nste);
        }

        return true;
    }

    /*
     * Returns the number of unconfigured targets
     * for the specific folder selected.
     */
    public static int getNumUnconfigTargets(BajaContext bajaContext, Page thePage, DictionaryData data, String folderSelected)
            throws SQLException
    {
        HttpServletRequest servletRequest = bajaContext.getServletRequest();
        ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);

        OracleCallableStatement targetListStmt = null;
        ResultSet targetListResult = null;
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());

        int numUnconfig = 0;

        try
        {
            OracleConnection conn = (OracleConnection)connSvc.getConnection(bajaContext.getServletRequest());
            // Counts targets whose broken_reason is positive and not 256; count(*) yields a single
            // row, read in the loop below.
            String targetListSql = " select count(*) as num_config_targets from mgmt_targets where broken_reason > 0 and broken_reason != 256";
            
            
            // Count the unconfigured targets in MGMT_TARGETS
            if (folderSelected.equals("All Targets"))
            {
                // The literal "All Targets" counts every such target; folderSelected must be
                // non-null here.
                targetListStmt = (OracleCallableStatement)conn.prepareCall(targetListSql);
                targetListStmt.clearParameters();
            }
            else
            {
                // Other folders restrict the count to the folder's target types. For example,
                // types host and oracle_emd fill {0} with 'host','oracle_emd', giving "and
                // target_type in ('host','oracle_emd')". With no types the count is not
                // restricted.
                String[] targetTypeList = IntegrationManager.getFolderTargetTypes(servletContext, folderSelected);

                if ((targetTypeList != null) && (targetTypeList.length > 0))
                {
                    String addOnSql = " and target_type in ({0})";
                    targetListSql = targetListSql + addOnSql;

                    StringBuffer targetTypeListStrBuf = new StringBuffer();

                    for (int i = 0; i < targetTypeList.length; i++)
                    {
                        if (i > 0)
                        {
                            targetTypeListStrBuf.append(",");
                        }

                        targetTypeListStrBuf.append("'" + targetTypeList[i] + "'");
                    }

                    Object[] obj = { targetTypeListStrBuf.toString() };
                    targetListSql = MessageFormat.format(targetListSql, obj);
                }

                targetListStmt = (OracleCallableStatement)conn.prepareCall(targetListSql);
                targetListStmt.clearParameters();
            }
            
            if ( m_log.isDebugEnabled() )
            	m_log.debug("Calling pl/sql: " + targetListSql);
            targetListResult = targetListStmt.executeQuery();

            while (targetListResult.next())
            {
                 numUnconfig = targetListResult.getInt(targetListResult.findColumn("num_config_targets"));
            }
        }
        catch (SQLException sex)
        {
         	// A repository failure is logged and the count stays 0.
         	m_log.error("SQLException: Unable to get list of targets from repository");
         	m_log.error(sex.getMessage(), sex);
        }
        finally
        {
            JDBCUtil.close(targetListStmt, targetListResult);
        }

        // Negative results are clamped to 0.
        return (numUnconfig >= 0) ? numUnconfig : 0;
    }

    /**
     *  Method obtains the un-configured targets
     */
    public static void getAllUnconfigTargets(RenderingContext context,
                                            GenDataObjectList gld,
                                             String folderSelected)
            throws SQLException, CommException
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
        Page thePage = BajaRenderingContext.getPage(context);


        OracleCallableStatement targetListStmt = null;
        ResultSet targetListResult = null;
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
        HttpServletRequest servletRequest = bajaContext.getServletRequest();
        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);


        try
        {
            OracleConnection conn = (OracleConnection)connSvc.getConnection(bajaContext.getServletRequest());
            // Uses the same broken_reason filter as getNumUnconfigTargets, but a null folder is
            // also treated as all targets. display_name is selected from target_name, so
            // targetName and intName carry the same text.
            String targetListSql = " select target_name, target_type, target_name as display_name, type_display_name, target_guid, emd_url, host_name, broken_str from mgmt_targets where broken_reason > 0 and broken_reason != 256";
           
            if (folderSelected == null || folderSelected.equals("All Targets"))
            {
                targetListStmt = (OracleCallableStatement)conn.prepareCall(targetListSql);
            }
            else
            {
                // The folder's target types are appended as an IN list, as in the count query; an
                // empty type list leaves the query unrestricted.
                String[] targetTypeList = IntegrationManager.getFolderTargetTypes(servletContext, folderSelected);
                if ((targetTypeList != null) && (targetTypeList.length > 0))
                {
                    String addOnSql = " and target_type in ({0})";
                    targetListSql = targetListSql + addOnSql;
               
                    StringBuffer targetTypeListStrBuf = new StringBuffer();
                    for (int i = 0; i < targetTypeList.length; i++)
                    {
                        if (i > 0) targetTypeListStrBuf.append(",");
                        targetTypeListStrBuf.append("'" + targetTypeList[i] + "'");
                    }
                    
                    Object[] obj = { targetTypeListStrBuf.toString() };
                    targetListSql = MessageFormat.format(targetListSql, obj);
                }
                targetListStmt = (OracleCallableStatement)conn.prepareCall(targetListSql);
            }
            // Get the list of targets from MGMT_TARGETS
            if ( m_log.isDebugEnabled() )
            	m_log.debug("Calling pl/sql: " + targetListSql);
            targetListStmt.clearParameters();
            targetListResult = targetListStmt.executeQuery();

            while (targetListResult.next())
            {
                String tgtName = targetListResult.getString(targetListResult.findColumn("target_name"));
                String tgtType = targetListResult.getString(targetListResult.findColumn("target_type"));
                String dispName = targetListResult.getString(targetListResult.findColumn("display_name"));
                String mbeanType = targetListResult.getString(targetListResult.findColumn("type_display_name"));
                String hostName = targetListResult.getString(targetListResult.findColumn("host_name"));
                String emdURL = targetListResult.getString(targetListResult.findColumn("emd_url"));
                String brokenStr = targetListResult.getString(targetListResult.findColumn("broken_str"));

                // row for the target
                ArrayMap rowValue = new ArrayMap(5, 5);

                rowValue.put("targetName", dispName);
                rowValue.put("targetType", mbeanType);
                rowValue.put("intType", tgtType);
                rowValue.put("intName", tgtName);
                rowValue.put("brknStr", brokenStr);
                rowValue.put("hostName", hostName);
                // lastConfigTime is always the literal "Unavailable".
                rowValue.put("lastConfigTime", "Unavailable");
                // Each row links to the emdTargetConfig page with the internal name and type, and
                // with this page's name as returnUrl.
                ArrayMap targetHash = new ArrayMap(1, 1);
                targetHash.put("intName", tgtName);
                targetHash.put("intType", tgtType);
                targetHash.put("returnUrl", thePage.getName());
                rowValue.put("targetDest", PageUtil.getDestination((BajaUtil.getServletContextPath(bajaContext,
		   												   "admin/rep/emdConfig/emdTargetConfig")), targetHash, null));

                gld.addItem(new DictionaryData(rowValue));
            }
        }
        catch (SQLException sex)
        {
         	// A repository failure is logged, and gld keeps whatever rows were added before it.
         	m_log.error("SQLException: Unable to get list of targets from repository");
         	m_log.error(sex.getMessage(), sex);
        }
        finally
        {
            JDBCUtil.close(targetListStmt, targetListResult);

        }
    }
    


    /**
     *  This method displays the prompt for deletion of the target collection from the repository
     **/
    public static DataObject getEmdDeleteMetricsData(RenderingContext context, String section, String layoutPart)
    {
        BajaContext bctx = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bctx.getServletRequest();

        Page thePage = BajaRenderingContext.getPage(context);
        
        // Reads the cached targetConfig page data: delMetrics holds the CollectionItem entries to
        // list, and tgtInstance supplies the type for label lookups. The cache entry, both values
        // and the instance must be present.
        DictionaryData dataObjTgtConfig = EmdConfigTargetsData.getConfigCache(bctx, "admin/rep/emdConfig/targetConfig");

        Vector delMetrics = (Vector)dataObjTgtConfig.selectValue(null, "delMetrics");

        Vector editedMetrics = (Vector)dataObjTgtConfig.selectValue(null, "editedMetrics");

        TargetInstance ti = (TargetInstance)dataObjTgtConfig.selectValue(null, "tgtInstance");

        // Both maps translate internal names to labels for the instance's type; a name without a
        // label is shown as is.
        Hashtable metricNMap = getMetricNameByType(context, ti.getType());
        Hashtable metricColMap = getMetricColumnByType(context, ti.getType());

        DictionaryData collItemData = null;
        GenDataObjectList list = new GenDataObjectList(false);

        ArrayMap metricData = null;

        for (int i = 0; i < delMetrics.size(); i++)
        {
            metricData = new ArrayMap(3, 3);

            CollectionItem collItem = (CollectionItem)delMetrics.elementAt(i);
            MetricColl metricColl = collItem.getMetricColl(collItem.getCollName());

            Vector conditions = metricColl.getConditions();

            // An item with conditions yields one row per condition, and only the first row carries
            // collName. For example, two conditions give rows (collName, col1, …) and (col2, …),
            // so the metric label appears once above its thresholds.
            if (conditions != null)
            {
                metricData = new ArrayMap(2, 2);	        
                String metricName = (String)metricNMap.get(metricColl.getMetricName());
                metricData.put("collName", (metricName != null) ? metricName : metricColl.getMetricName());
                
                for (int j = 0; j < conditions.size(); j++)
                {
                    if (metricData == null)
                    {
                        metricData = new ArrayMap(2, 2);
                    }

                    Condition cond = (Condition)conditions.elementAt(j);
                    String metricColumnName = (String)metricColMap.get(cond.getColumnName());

                    metricData.put("metricName", (metricColumnName != null) ? metricColumnName : cond.getColumnName());
                    // Operator and occurrence are turned into strings by appending them to an
                    // empty buffer.
                    metricData.put("op", new StringBuffer().append("").append(cond.getOperator()).toString());
                    metricData.put("warning", cond.getWarning());
                    metricData.put("critical", cond.getCritical());
                    metricData.put("occur", new StringBuffer().append("").append(cond.getOccurrence()).toString());
                    collItemData = new DictionaryData(metricData);
                    list.addItem(collItemData);
                    metricData = null;
                }
            }
            else
            {
            	// NO conditions ( This implies no Alerts on the CollectionItems)
                metricData = new ArrayMap(2, 2);

                // Without conditions, one row holding only the metric's internal name is added;
                // the label map is not used in this branch.
                metricData.put("collName", metricColl.getMetricName());

                collItemData = new DictionaryData(metricData);

                list.addItem(collItemData);
                metricData = null;
            }
        }

        DictionaryData dd = new DictionaryData();
        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);
        
        // MsgID must name a key in the bundle; its text is the confirmation shown above the table.
        String msgID = (String)servletRequest.getAttribute("MsgID");
        String image = BajaUtil.getContextPath(bctx, "images/confirmation.gif");
        

        dd.put("image", image);
        String confirmText = resBundle.getString(msgID);
        
        dd.put("confirmText", confirmText);
        dd.put("row", list);
        dd.put("table", "okTable");
        String returnUrl = (String) servletRequest.getAttribute("returnUrl");
        dd.put("returnUrl", returnUrl);
        return dd;
    }
    

    

    /*
     * Get list of Metric names in the input type.
     */
    public static Hashtable getMetricNameByType(RenderingContext context, String type)
    {
        BajaContext bctx = BajaRenderingContext.getBajaContext(context);
        
        OracleCallableStatement metricListStmt = null;
        ResultSet metricListResult = null;
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(bctx, ConnectionService.class.getName());

        Hashtable metricHash = new Hashtable();

        try
        {
            OracleConnection conn = (OracleConnection)connSvc.getConnection(bctx.getServletRequest());
            // "select unique" returns each name-label pair once; a name listed with two labels
            // keeps whichever is read last.
            String metricListSql = " select unique metric_name, metric_label from mgmt_metrics where target_type = ?";
            metricListStmt = (OracleCallableStatement)conn.prepareCall(metricListSql);

            metricListStmt.clearParameters();
            metricListStmt.setString(1, type);
            metricListResult = metricListStmt.executeQuery();

            while (metricListResult.next())
            {
                String metricName = metricListResult.getString(metricListResult.findColumn("metric_name"));
                String metricLabel = metricListResult.getString(metricListResult.findColumn("metric_label"));
                
                // Null names or labels are skipped, because Hashtable rejects null keys and
                // values.
                if (metricName != null && metricLabel != null)
                {
                    metricHash.put(metricName, metricLabel);
                }
            }
                
        }
        catch (SQLException sex)
        {
        	// On a repository failure the returned map is empty or holds the rows read so far.
        	m_log.error(sex.getMessage(), sex);
        }
        finally
        {
            // Statement and result are closed only when the statement was created.
            if (metricListStmt != null)
            {
                JDBCUtil.close(metricListStmt, metricListResult);
            }
        }

        return metricHash;
    }

    /*
     * Get list of Metric column names in the input type.
     */
    public static Hashtable getMetricColumnByType(RenderingContext context, String type)
    {
        BajaContext bctx = BajaRenderingContext.getBajaContext(context);
        
        OracleCallableStatement metricListStmt = null;
        ResultSet metricListResult = null;
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(bctx, ConnectionService.class.getName());

        Hashtable metricHash = new Hashtable();

        try
        {
            OracleConnection conn = (OracleConnection)connSvc.getConnection(bctx.getServletRequest());
            // Works like getMetricNameByType but for metric columns; values are read by position,
            // column 1 being the column name and column 2 its label.
            String metricListSql = " select unique metric_column, column_label from mgmt_metrics where target_type = ?";
            metricListStmt = (OracleCallableStatement)conn.prepareCall(metricListSql);

            metricListStmt.clearParameters();
            metricListStmt.setString(1, type);
            metricListResult = metricListStmt.executeQuery();

            while (metricListResult.next())
            {
                String metricName = metricListResult.getString(1);
                String metricLabel = metricListResult.getString(2);
                
                if (metricName != null && metricLabel != null)
                {
                    metricHash.put(metricName, metricLabel);
                }
            }
                
        }
        catch (SQLException sex)
        {
        	m_log.error(sex.getMessage(), sex);
        }
        finally
        {
            if (metricListStmt != null)
            {
                JDBCUtil.close(metricListStmt, metricListResult);
            }
        }

        return metricHash;
    }
    

    /**
     * Asks the agent at the request's emdUrl to discover its targets now, after checking the URL,
     * and lists each found instance with display name, type, internal name and type, and broken
     * reason.
     */
    public static DataObject getEmdDiscoveredList(RenderingContext context, String section, String layoutPart)
    {
        ArrayMap mdiv = new ArrayMap(5, 5);
        BajaContext bctx = BajaRenderingContext.getBajaContext(context);

        HttpServletRequest servletRequest = bctx.getServletRequest();
        
        String emdUrl = (String)servletRequest.getAttribute("emdUrl");
        
        Page page = BajaRenderingContext.getPage(context);
        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);
        String helpText = resBundle.getString("DIS_HELP");
        mdiv.put("discover_helper_text", helpText);
        mdiv.put("table", "okTable");
        mdiv.put("node", "okNode");
        boolean fromTemplateCtx = false;

        GenDataObjectList list = new GenDataObjectList(fromTemplateCtx);

        TargetInstance[] targetInst = null;
        EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);

        // A CommException from the URL check or the discovery is logged and leaves targetInst
        // null, so the table renders with no rows while node stays okNode.
        try
        {
            EmdConfigEvents.checkAgentUrl(bctx, emdUrl);
        	//Discover Target
            targetInst = emdClient.discoverTargetsNow();            
        }
        catch (CommException cex)
        {
        	//Failed to discover Targets

            m_log.error("CommException: Failed to discover Targets");	
            m_log.error(cex, cex);
        }

        DictionaryData insProp = null;

        for (int i = 0; targetInst != null && i < targetInst.length; i++)
        {
            ArrayMap as = new ArrayMap(5, 5);

            //Get the display name of target
            String displayName = targetInst[i].getDisplayName();
            as.put("targetName", displayName);
            // get the type of target            
            String mbeanType = targetInst[i].getTypeDisplayName();            
            as.put("targetType", mbeanType);
            as.put("intName", targetInst[i].getName());
            as.put("intType", targetInst[i].getType());
            // Why the target is not configured
            String brknReason = targetInst[i].getWhyBroken();
            
            // A null broken reason means the target is configured, and the literal "Configured" is
            // shown instead.
            if (brknReason == null)
            {
            	//Configured
            	brknReason = "Configured";            
            }
            
            as.put("brknReason", brknReason);
            insProp = new DictionaryData(as);

            list.addItem(insProp);
        }
        
        mdiv.put("row", list);
        
        ResourceBundle common_resBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), servletRequest);
        String str = resBundle.getString("DIS_HEAD");
        mdiv.put("title", MessageFormat.format(common_resBundle.getString("TITLE_WITH_USER"), new Object[]{LoginUtil.getUserName(context), str}));
        	
        DictionaryData discoveredData = new DictionaryData(mdiv);

        return discoveredData;
    }

    /**
     * Parses the sort column; null or non-numeric text gives 0, so "1" gives 1 and "abc" gives 0.
     * Negative numbers are passed through.
     */
    private static int getSortColumn(String index)
    {
        int indexNumber = 0;

        try
        {
            indexNumber = Integer.parseInt(index);
        }
        catch (NumberFormatException nfe)
        {
            indexNumber = 0;
        }

        return indexNumber;
    }

    /**
     * True only for the exact text "ascending"; null, "descending" or "Ascending" give false.
     */
    private static boolean getSortState(String asc)
    {
        boolean ascend = false;

        if (asc == null)
        {
            return ascend;
        }

        if ("ascending".equals(asc))
        {
            ascend = true;
        }

        return ascend;
    }

    /**
     * Keeps the first property of each name in the original order, so names a, b, a, c give a, b,
     * c. A null input gives an empty Vector; the name check is linear, so the cost grows with the
     * square of the count.
     */
    protected static Vector getUniqueInstanceProperties(Vector props)
    {
        Vector uniqueProps = new Vector();
        Vector propNames = new Vector();
        InstanceProperty insProp = null;

        for (int i = 0; props != null && i < props.size(); i++)
        {
            insProp = (InstanceProperty)props.elementAt(i);

            if (!propNames.contains(insProp.getName()))
            {
                uniqueProps.add(props.elementAt(i));
                propNames.add(insProp.getName());
            }
        }
        return uniqueProps;
    }
    

    /**
     * Adds the noHostSelected error with fixed English texts, anchored at the hostEntered input;
     * unlike the other host errors, its strings are not looked up in the bundle.
     */
    private static void getEmptyHostErrorData(RenderingContext context, DictionaryData data)
    {
        if (data == null)
        {
            return;
        }

        BajaContext bctx = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bctx.getServletRequest();
        String[] keys = { "noHostSelected" };

        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);
        
        ErrorData[] ed = { new ErrorData(false,
										 "Host",
                                         "Host is empty",
                                         "inputAnchor",
										 "hostEntered",
                                         "inputInline",
                                         "Enter a host name or select a host from the drop down",
                                         "inputMsgType") };
 
        ErrorUtil.getErrorData(data, servletRequest, keys, ed, "errorData", "errorOccurred");
    }

    /**
     * Adds the multipleUrlError error anchored at hostEntered, with MANY_EMD_ERR as both the
     * message and the action text.
     */
    private static void getMultipleURLErrorData(RenderingContext context, DictionaryData data)
    {
        if (data == null)
        {
            return;
        }

        BajaContext bctx = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bctx.getServletRequest();

        String[] keys = { "multipleUrlError" };

        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);
        String str = resBundle.getString("MANY_EMD_ERR");

        ErrorData[] ed = { new ErrorData(false,
										"Host",
										str,
                                        "inputAnchor",
										"hostEntered",
                                        "inputInline",
										str,
                                        "inputMsgType") };
        ErrorUtil.getErrorData(data, servletRequest, keys, ed, "errorData", "errorOccurred");
    }

    /*
     * Error rendering for Host not found error
     */
    private static void getHostNotFoundErrorData(RenderingContext context, DictionaryData data)
    {
        if (data == null)
        {
            return;
        }

        BajaContext bctx = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest servletRequest = bctx.getServletRequest();

        String[] keys = { "hostNotFoundError" };

        // NLSUtil.getBundle(String packageName,HttpServletRequest request):bundle  
        ResourceBundle resBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), servletRequest);
        String str = resBundle.getString("NO_EMD_ERR");
        ErrorData[] ed = { new ErrorData(false, "Host",
                                        str,
										"inputAnchor",
										"hostEntered",
                                        "inputInline",
										str,
                                        "inputMsgType") };
 
        ErrorUtil.getErrorData(data, servletRequest, keys, ed, "errorData", "errorOccurred");
    }
}
