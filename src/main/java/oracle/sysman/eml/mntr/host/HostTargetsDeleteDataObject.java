/*
 * Drives a confirmation step for deleting monitored targets, with its state kept in one session
 * cache entry keyed by "monitoring/targetsDeleteConfirm" plus the page's returnUrl. getConfirmData
 * reads the selected targets from that entry and asks the database, through checkTargetsForPriv,
 * which ones the user holds FULL_TARGET privilege on. It sorts them into removable, cleanup-only
 * and no-privilege lists, pings the agents of removable targets, and writes the lists back into
 * the cached entry. doOK reads those lists, deletes the removable targets in one stored procedure
 * call and replaces the entry with a result message. doCancel drops the entry and redirects to the
 * return URL.
 */
package oracle.sysman.eml.mntr.host;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.migration.v41.v92.util.StringUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class HostTargetsDeleteDataObject
{

  private static final Category m_log = 
      Category.getInstance(HostTargetsDeleteDataObject.class);

    public HostTargetsDeleteDataObject()
    {
    }

    /**
     * Builds the confirmation page's display data. One of three cases applies: an error message
     * left in the request by doOK, a missing or expired cache entry, or the normal classification
     * of the cached targets.
     */
    public static DataObject getConfirmData(RenderingContext rc, String _errData, String _errMsg)
    {
        DictionaryData _data = null;
        BajaContext ctx = BajaRenderingContext.getBajaContext(rc);
        ServletContext servletCtx = (ServletContext)ctx.getService(ServletContext.class, null);
        HttpServletRequest req = ctx.getServletRequest();
        HttpSession session = req.getSession();
        Page pg = BajaRenderingContext.getPage(rc);
        ResourceBundle commonRb = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), req);
        ResourceBundle mntrRb = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), req);
        String _pageName = (String)pg.getProperty("pageName");
        String page2ReturnUrl = (String)pg.getProperty("returnUrl");
        DictionaryData data = new DictionaryData();
        data.put("title", MntrUtil.getFormattedPageTitle(req, commonRb.getString("CONFIRMATION")));
        req.setAttribute("pageName", _pageName);
        final StringBuffer _cacheId = new StringBuffer();
        CacheManager cm = (CacheManager)ServiceUtil.getService(servletCtx, "oracle.sysman.emSDK.svc.cache.CacheManager");
        final StringBuffer buf = _cacheId.append("monitoring/targetsDeleteConfirm");
        // This is the same key that doCancel and doOK build, so all three share one entry per
        // return URL.
        String cacheId = buf.append(page2ReturnUrl).toString();
        _data = (DictionaryData)cm.getCachedObject(session, cacheId);
        String _errMsg1 = (String)req.getAttribute("errMsg");
        // The request attribute is checked before the cache, because doOK clears the cache before
        // setting errMsg and re-rendering this page.
        if(_errMsg1 != null)
        {
            data.put("errData", Boolean.TRUE);
            data.put("errMsg", _errMsg1);
            data.put("errType", "error");
        } else
        if(_data == null)
        {
            data.put("errData", Boolean.TRUE);
            data.put("errMsg", mntrRb.getString("ALERT_CLEAR_CACHE_EXPIRED"));
            data.put("errType", "warning");
        } else
        {
            // The cached rows are maps carrying targetGuid, type, target, emdUrl and agent for
            // each selected target.
            Vector targetsData = (Vector)_data.selectValue(null, "rows");
            RAW targetObjArray[] = new RAW[targetsData.size()];
            Vector vecManagementRowData = null;
            for(int i = 0; i < targetsData.size(); i++)
            {
                String targetGuid = (String)((HashMap)targetsData.get(i)).get("targetGuid");
                // GUID strings are turned into RAW values so they can be passed as one database
                // array to the privilege check.
                targetObjArray[i] = new RAW(oracle.sysman.migration.v41.v92.util.StringUtil.asciiStringToByteArray(targetGuid));
            }

            Hashtable targetAccessMap = new Hashtable();
            // Fills targetAccessMap with the GUIDs the user holds FULL_TARGET on. Any GUID missing
            // from it, including every GUID if the query fails, lands in the no-privilege list.
            checkTargetsForPriv(servletCtx, req, targetObjArray, "FULL_TARGET", targetAccessMap);
            vecManagementRowData = null;
            ArrayList okRemoveList = new ArrayList();
            ArrayList cleanupList = new ArrayList();
            ArrayList noPrivList = new ArrayList();
            Hashtable agtMap = new Hashtable();
            for(int i = 0; i < targetsData.size(); i++)
            {
                HashMap rowMap = new HashMap();
                HashMap inputParms = new HashMap();
                HashMap targetData = (HashMap)targetsData.get(i);
                String targetGuid = (String)targetData.get("targetGuid");
                String targetType = (String)targetData.get("type");
                String targetName = (String)targetData.get("target");
                String targetTypeLbl = TargetMetricUtil.getLocalizedTargetTypeLabel(req, targetType);
                targetTypeLbl = targetTypeLbl == null ? targetType : targetTypeLbl;
                String emdUrl = (String)targetData.get("emdUrl");
                String agtName = (String)targetData.get("agent");
                // Display text is the name followed by the type label in parentheses; for example,
                // target db1 with label Database gives "db1(Database)". The raw type is used when
                // no localized label exists.
                rowMap.put("text", (new StringBuffer()).append(targetName).append("(").append(targetTypeLbl).append(")").toString());
                rowMap.put("value", targetGuid);
                if(targetAccessMap.containsKey(targetGuid))
                {
                    inputParms.put("returnUrl", page2ReturnUrl);
                    inputParms.put("target", targetName);
                    inputParms.put("type", targetType);
                    String _delUrl = ConfigHandlerManager.getInstance(servletCtx).getConfigHandler(targetType).getDeleteURL(servletCtx, req, inputParms);
                    // A target is removable here only if its type handler returns the generic
                    // repository delete page and its type is not oracle_emd. Other privileged
                    // targets go to the cleanup list. agtMap is keyed by agent URL, so each agent
                    // appears once however many of its targets are chosen.
                    if(_delUrl.indexOf("admin/rep/emdConfig/targetDelete") >= 0 && !"oracle_emd".equals(targetType))
                    {
                        okRemoveList.add(rowMap);
                        agtMap.put(emdUrl, agtName);
                    } else
                    {
                        cleanupList.add(rowMap);
                    }
                } else
                {
                    noPrivList.add(rowMap);
                }
            }

            // Both the no-privilege block and the cleanup block turn on the same renderDesc1 flag.
            if(noPrivList.size() > 0)
            {
                data.put("showNoPriv", Boolean.TRUE);
                data.put("noPrivList", noPrivList);
                data.put("renderDesc1", Boolean.TRUE);
            }
            if(cleanupList.size() > 0)
            {
                data.put("showCleanup", Boolean.TRUE);
                data.put("cleanupList", cleanupList);
                data.put("renderDesc1", Boolean.TRUE);
            }
            // The proceed button appears only when at least one target is removable. Otherwise the
            // else branch hides Yes and relabels the cancel button as OK.
            if(okRemoveList.size() > 0)
            {
                data.put("showOkRemove", Boolean.TRUE);
                data.put("okRemoveList", okRemoveList);
                data.put("showProceed", Boolean.TRUE);
                data.put("cancelBtnText", commonRb.getString("NO"));
                boolean connReadyStatus = false;
                ArrayList downAgenetNameList = new ArrayList();
                Enumeration emdUrlEnum = agtMap.keys();
                // Pings each distinct agent once; the loop ends through the break when the
                // enumeration is exhausted.
                do
                {
                    if(!emdUrlEnum.hasMoreElements())
                        break;
                    String emdUrl = (String)emdUrlEnum.nextElement();
                    EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
                    // If no client can be created for a URL, that agent is skipped rather than
                    // reported as down.
                    if(emdClient != null)
                    {
                        connReadyStatus = false;
                        try
                        {
                            // A CommException leaves connReadyStatus false, so an unreachable
                            // agent counts as down just like a failed ping.
                            connReadyStatus = emdClient.ping();
                        }
                        catch(CommException commexception) { }
                        if(!connReadyStatus)
                        {
                            String agentName = (String)agtMap.get(emdUrl);
                            // Falls back to the agent URL when the agent name is null or blank.
                            if(agentName == null || agentName.trim().length() == 0)
                                agentName = emdUrl;
                            downAgenetNameList.add(agentName);
                        }
                    }
                } while(true);
                // A single down agent gets a fixed message that does not name it. Two or more
                // agents are named in DEL_AGTS_DOWN.
                if(downAgenetNameList.size() == 1)
                {
                    String oneAgtDownMsg = mntrRb.getString("DEL_ONE_AGT_DOWN");
                    data.put("showAgtDown", Boolean.TRUE);
                    data.put("agtDown", oneAgtDownMsg);
                }
                if(downAgenetNameList.size() > 1)
                {
                    String allAgentsNames = "";
                    for(int i = 0; i < downAgenetNameList.size(); i++)
                    {
                        // Names are joined with a comma and space between them and nothing after
                        // the last; agents A, B, C give "A, B, C".
                        allAgentsNames = (new StringBuffer()).append(allAgentsNames).append((String)downAgenetNameList.get(i)).toString();
                        if(i < downAgenetNameList.size() - 1)
                            allAgentsNames = (new StringBuffer()).append(allAgentsNames).append(", ").toString();
                    }

                    String allAgentsDownMsg = MessageFormat.format(mntrRb.getString("DEL_AGTS_DOWN"), allAgentsNames);
                    data.put("showAgtDown", Boolean.TRUE);
                    data.put("agtDown", allAgentsDownMsg);
                }
                // The lists are stored into the cached entry itself, which doOK later reads. They
                // are written only on this branch, so doOK depends on a confirmation render that
                // found at least one removable target.
                _data.put("removeList", okRemoveList);
                _data.put("cleanupList", cleanupList);
                _data.put("noPrivList", noPrivList);
            } else
            {
                data.put("showYesBtn", Boolean.FALSE);
                data.put("cancelBtnText", commonRb.getString("OK"));
            }
        }
        return data;
    }


    /**
     * Returns the GUIDs, as strings read from the cursor, that the current EM user holds privType
     * on, and marks each one TRUE in privMap. On SQLException the error is logged and whatever was
     * collected so far is returned.
     */
    public static Vector checkTargetsForPriv(ServletContext servletCtx, HttpServletRequest req, RAW rawguids[], String privType, Hashtable privMap)
    {
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(servletCtx, ConnectionService.class.getName());
        OracleConnection oraConn = null;
        OracleCallableStatement oraStmt = null;
        ResultSet oraRs = null;
        ResultSet oraRs2 = null;
        Object pwd = null;
        Vector vec = new Vector();
        try
        {
            oraConn = (OracleConnection)connSvc.getConnection(req);
            // Parameter 1 is the returned ref cursor, parameter 2 the privilege name, and
            // parameter 3 the GUID array of type MGMT_USER_GUID_ARRAY.
            String hasPrivSql = "begin ? := mgmt_user.has_priv(mgmt_user.get_current_em_user(),?,?); end; ";
            ArrayDescriptor rawguidArrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", oraConn);
            ARRAY rawguidsArray = new ARRAY(rawguidArrayDescriptor, oraConn, rawguids);
            oraStmt = (OracleCallableStatement)oraConn.prepareCall(hasPrivSql);
            oraStmt.clearParameters();
            int colNo = 1;
            oraStmt.registerOutParameter(colNo++, OracleTypes.CURSOR);
            oraStmt.setString(colNo++, privType);
            oraStmt.setArray(colNo++, rawguidsArray);
            oraStmt.execute();
            oraRs = oraStmt.getCursor(1);
            // A null cursor gives an empty result rather than an exception.
            while(oraRs != null && oraRs.next())
            {
                colNo = 1;
                String guid = oraRs.getString(colNo++);
                vec.add(guid);
                privMap.put(guid, Boolean.TRUE);
            }

        }
        catch(SQLException sqlexception)
        {
            SQLException sqlEx = sqlexception;
            if(m_log.isEnabledFor(Priority.ERROR))
                m_log.error(sqlexception.getMessage(), sqlexception);
        }
        finally
        {
            JDBCUtil.close(oraRs2);
            JDBCUtil.close(oraConn, oraStmt, oraRs);
        }
        return vec;
    }


    /**
     * Discards the cached selection and redirects to the return URL, resolved under the servlet
     * context path.
     */
    public static EventResult doCancel(BajaContext ctx, Page pg, PageEvent pgEvent)
    {
        ServletContext servletCtx = (ServletContext)ctx.getService(ServletContext.class, null);
        HttpSession session = ctx.getServletRequest().getSession();
        String page2ReturnUrl = (String)pg.getProperty("returnUrl");
        CacheManager cm = (CacheManager)ServiceUtil.getService(servletCtx, "oracle.sysman.emSDK.svc.cache.CacheManager");
        final StringBuffer buf = (new StringBuffer()).append("monitoring/targetsDeleteConfirm").append(page2ReturnUrl);
        String cacheId = buf.toString();
        cm.resetCachedObject(session, cacheId);
        String redirectUrl = BajaUtil.getServletContextPath(ctx, page2ReturnUrl);
        Page returnPg = RedirectUtils.getRedirectPage(redirectUrl);
        EventResult eventResult = new EventResult(returnPg);
        return eventResult;
    }


    /**
     * Deletes the removable targets recorded by getConfirmData. It then either redirects back with
     * a summary or re-renders this page with the error.
     */
    public static EventResult doOK(BajaContext ctx, Page pg, PageEvent pgEvent)
    {
        ServletContext servletCtx = (ServletContext)ctx.getService(ServletContext.class, null);
        HttpServletRequest req = ctx.getServletRequest();
        HttpSession session = req.getSession();
        String page2ReturnUrl = (String)pg.getProperty("returnUrl");
        CacheManager cm = (CacheManager)ServiceUtil.getService(servletCtx, "oracle.sysman.emSDK.svc.cache.CacheManager");
        final StringBuffer buf = (new StringBuffer()).append("monitoring/targetsDeleteConfirm").append(page2ReturnUrl);
        String cacheId = buf.toString();
        DictionaryData data = (DictionaryData)cm.getCachedObject(session, cacheId);
        // A missing entry re-renders the same page, where getConfirmData then shows the expiry
        // warning.
        if(data == null)
            return new EventResult(pg);
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(servletCtx, ConnectionService.class.getName());
        OracleConnection conn = null;
        OracleCallableStatement deleteTargetsStatement = null;
        Exception exception = null;
        ArrayList okRemoveList = (ArrayList)data.selectValue(null, "removeList");
        ArrayList cleanupList = (ArrayList)data.selectValue(null, "cleanupList");
        ArrayList noPrivList = (ArrayList)data.selectValue(null, "noPrivList");
        // With nothing removable, no database call is made and the summary reports zero removed.
        if(okRemoveList.size() > 0)
            try
            {
                conn = (OracleConnection)connSvc.getConnection(req);
                deleteTargetsStatement = (OracleCallableStatement)conn.prepareCall("begin emd_mntr.delete_targets(?); end;");
                RAW rawguids[] = new RAW[okRemoveList.size()];
                for(int i = 0; i < okRemoveList.size(); i++)
                {
                    HashMap rowMap = (HashMap)okRemoveList.get(i);
                    // Row values hold the target GUID strings that getConfirmData stored,
                    // converted back to RAW for the delete array.
                    rawguids[i] = new RAW(oracle.sysman.migration.v41.v92.util.StringUtil.asciiStringToByteArray((String)rowMap.get("value")));
                }

                ArrayDescriptor rawguidArrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", conn);
                ARRAY rawguidsArray = new ARRAY(rawguidArrayDescriptor, conn, rawguids);
                deleteTargetsStatement.clearParameters();
                deleteTargetsStatement.setARRAY(1, rawguidsArray);
                deleteTargetsStatement.execute();
                // The delete is committed explicitly. On any exception the catch rolls back and
                // keeps the exception for the error path below.
                conn.commit();
            }
            catch(Exception ex)
            {
                exception = ex;
                if(m_log.isEnabledFor(Priority.ERROR))
                    m_log.error(ex.getMessage(), ex);
                try
                {
                    conn.rollback();
                }
                catch(SQLException sqlEx) { }
            }
            finally
            {
                JDBCUtil.close(conn, deleteTargetsStatement);
            }
        // The entry is cleared in both outcomes, so a failed delete needs a fresh selection. The
        // error path still shows its message because getConfirmData checks errMsg before the
        // cache.
        cm.resetCachedObject(session, cacheId);
        if(exception != null)
        {
            req.setAttribute("errMsg", exception.toString());
            return new EventResult(pg);
        }
        ResourceBundle mntrRb = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), req);
        // DEL_RESULT gets the removed count and the total selected; for example, 3 removable, 1
        // cleanup and 2 no-privilege targets give "3" and "6".
        String deleteResultMsg = MessageFormat.format(mntrRb.getString("DEL_RESULT"), (new StringBuffer()).append(okRemoveList.size()).append("").toString(), (new StringBuffer()).append(okRemoveList.size() + cleanupList.size() + noPrivList.size()).append("").toString());
        DictionaryData retData = new DictionaryData();
        retData.put("inlineConfirm", deleteResultMsg);
        // The summary replaces the confirmation data under the same key, this time stored without
        // an explicit timeout argument.
        cm.setCachedObject(session, cacheId, retData);
        String redirectUrl = BajaUtil.getServletContextPath(ctx, page2ReturnUrl);
        Page returnPg = RedirectUtils.getRedirectPage(redirectUrl);
        EventResult eventResult = new EventResult(returnPg);
        return eventResult;
    }









}
