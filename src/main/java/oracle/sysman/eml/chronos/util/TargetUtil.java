package oracle.sysman.eml.chronos.util;

import java.sql.SQLException;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * TargetUtil  (Contained in oracle.sysman.eml.chronos.util).
 *
 * get target's typeName and new destination given target name and
 * target type, and unlock targets.
 *
 * Note: if you are developing a target specific metrics details page (ie
 *       the page that last in the drilldown path for pageType=details),
 *       assign a pageType equals to certain name for manage your target
 *       specific metrics page. Reference to IntegrationManager for the
 *       value for pageType.
 */
public class TargetUtil implements Constants
{
    private static final Category m_log = Category.getInstance("console.csm.target");

    /**
     * Same as the six-argument form with no pageType, so the target type's default page is chosen.
     */
    public static String getTargetDest(
        ServletContext ctx,
        HttpServletRequest req,
        String targetName,
        String targetType,
        Map cxtParams)
    {
        return getTargetDest(ctx, req, targetName, targetType, cxtParams, null);

    }
    public static String getTargetDest(
        ServletContext ctx,
        HttpServletRequest req,
        String targetName,
        String targetType,
        Map cxtParams,
        String pageType)

    {
        // Returns null when any of the required inputs is missing; callers must handle a null
        // destination.
        if (ctx == null  || req == null || targetName == null || targetType == null)
            return null;

        Map urlParams = null;
        URLGenerator urlGen = null;

        IntegrationManager im = IntegrationManager.getInstance(ctx);
        urlGen = im.getTargetURLGenerator(targetType);

        if (urlGen != null )
        {
            /* create a hashtable to hold these URL parameters */

            if (cxtParams == null)
                urlParams = new HashMap(3);
            else
            {
                // Sized for the copied context entries plus target, type, pageType and the two
                // added ctxName/ctxType entries.
                urlParams = new HashMap(5 + cxtParams.size());

                // set the context params into urlparams as array index
                ContextUtil.setContext(urlParams, cxtParams, true);

                // adjust contextname/type based on new target for contextual map
                if (cxtParams != null)
                {
                    // When the context target differs from the new target, it is appended as the
                    // next context entry so the breadcrumb keeps the path back to it.
                    String cxtTarget = (String)cxtParams.get("target");
                    String cxtType   = (String)cxtParams.get("type");

                    if (cxtTarget != null && cxtType != null)
                       if (!cxtTarget.equals(targetName) ||
                            !cxtType.equals(targetType))
                       {
                            // find next available index
                            int cxtIndex = ContextUtil.getNumCtxTarget(cxtParams);

                            // Context indices are numbered from 1, so with 2 existing context
                            // targets the new one becomes ctxName3/ctxType3.
                            cxtIndex += 1;

                            urlParams.put("ctxName" + cxtIndex,
                                    URLUtil.encode(cxtTarget));
                            urlParams.put("ctxType" + cxtIndex,
                                    URLUtil.encode(cxtType));
                      }
                }

            }

            // Values are URL-encoded here because the generator builds the URL from them; the
            // fallback branch below passes raw values to a URL builder instead.
            urlParams.put("target", URLUtil.encode(targetName));
            urlParams.put("type", URLUtil.encode(targetType));

            if (pageType != null)
                urlParams.put("pageType", URLUtil.encode(pageType));

            return urlGen.getURL(ctx, req, urlParams);
        }
        else
        {
            // With no URL generator registered for this type, falls back to the generic
            // all-metrics page, copying the context params unchanged and without context index
            // adjustment.
            urlParams = (cxtParams == null) ? new HashMap() : new HashMap(cxtParams);
            urlParams.put("target", targetName);
            urlParams.put("type", targetType);

            String path = ServletUtil.getServletContextPath(req, "metrics/allMetrics");

            return oracle.sysman.emSDK.util.jdk.URLUtil.getURL (path, urlParams);
        }
    }


    /**
     * Uses an empty page parameter map and no PageUtil dictionary; paramTable is taken as the
     * context map.
     */
    public static String getDestination(
            HttpServletRequest req,
            String targetName,
            String targetType,
            String page,
            Map paramTable)
    {
        return getDestination(req, targetName, targetType, page, new HashMap(), null, paramTable);
    }

    /**
     * get dest
     *
     * @param req      servlet request
     *
     * @param targetName  target label name
     *
     * @param targetType  target type name
     *
     * @param page one of the jsp page
     *
     * @param pageParams Map type
     *
     * @param dicParams  parameters for PageUtil
     *
     * @param cxtParams  Map type
     *
     */
    public static String getDestination(HttpServletRequest req,
            String targetName,
            String targetType,
            String page,
            Map pageParams,
            Map dicParams,
            Map cxtParams)
    {

        if (req == null || page == null)
            return null;

        String newPage = ServletUtil.getServletContextPath(req, page);

        // Assumes pageParams is a non-null HashMap; any other Map type throws ClassCastException
        // and null throws NullPointerException. The clone keeps the caller's map unchanged by the
        // puts below.
        Map newParams = (HashMap)((HashMap)pageParams).clone();

        newParams.put("target", targetName);
        newParams.put("type", targetType);

       for (Iterator iter = newParams.keySet().iterator(); iter.hasNext();)
        {
            String key = (String) (iter.next());
        }

        //adjust contextname/type based on new target for contextual map
        if (cxtParams != null)
        {
            String cxtTarget = (String)cxtParams.get("target");
            String cxtType   = (String)cxtParams.get("type");

            if (cxtTarget != null && cxtType != null)
            {
                if (!cxtTarget.equals(targetName) ||
                    !cxtType.equals(targetType))
                {
                    // Appends the previous target as context entry count+1, for example ctxName2
                    // when one context target already exists; values are not URL-encoded here.
                    int cxtIndex = ContextUtil.getNumCtxTarget(cxtParams);
                    newParams.put("ctxName" + (cxtIndex + 1), cxtTarget);
                   newParams.put("ctxType" + (cxtIndex + 1), cxtType);
                }
            }
        }

        Dictionary newDic = null;

        Dictionary newPageParams = getDictionaryObj(newParams);
        // A null dicParams gives a null dictionary.
        newDic = getDictionaryObj(dicParams);

        return PageUtil.getDestination(newPage, newPageParams, newDic);
    }


    public static String getTypeName(ServletContext ctx,
                                     HttpServletRequest req,
                                     String targetName,
                                     String targetType)
    {
        return oracle.sysman.eml.mntr.target.TargetUtil.getTypeName(ctx, req, targetName, targetType);
    }

    /**
     * Copies a Map into a Hashtable, or returns null for a null map. Hashtable rejects null keys
     * and values, so a map holding a null key or value (for example a null targetName from
     * getDestination) throws NullPointerException.
     */
    public static Dictionary getDictionaryObj(Map map)
    {
        if (map == null)
             return null;

        Hashtable table = new Hashtable();
        Object key  = null;
         for (Iterator it= map.keySet().iterator(); it.hasNext();)
        {
            key= it.next();
            table.put(key, map.get(key));
        }

        return (Dictionary)table;
    }


    /**
     * Make call to DB API to unlock target.
     *
     * @param conn  public connection from EM.
     * @param targetGuid Targe guid need to unlock
     *
     * @return error code.
     *
     * @exception java.lang.Throwable
     *            Error code will be populated if needed.
     * @exception java.sql.SQLException
     *            We are making SQL call directly.
     */
    private static int unlockTarget(OracleConnection conn, String targetGuid) throws Throwable
    {
        if (conn == null)
            return -1;

        if (targetGuid == null)
            return -1;

        if (m_log.isDebugEnabled())
            m_log.debug("Target GUID: " + targetGuid);

        OracleCallableStatement callableStmt = null;
        int pIndex = 1;
        int errorCodePosition = 0;
        String errorMsg = null;

        try
        {
            /* Prepare for the PL/SQL call */

            callableStmt = (OracleCallableStatement )conn.prepareCall(
                "BEGIN   EMD_BCNTXN.EMD_BCN_UNLOCK_TARGET(?, ?, ?);END;");
            callableStmt.clearParameters();

            // set target guid to be unlocked
            callableStmt.setString(pIndex++, targetGuid);

            // Parameter 2 receives the integer error code and parameter 3 the error message; reads
            // below depend on this order.
            int retValIndex = pIndex;

            callableStmt.registerOutParameter(pIndex++, java.sql.Types.INTEGER);
            callableStmt.registerOutParameter(pIndex, java.sql.Types.VARCHAR);


            long before, after;

            before = (new Date(System.currentTimeMillis())).getTime();

            if (m_log.isInfoEnabled())
            {
                m_log.info("==================================");
                m_log.info("PL/SQL stmt TARGET_UNLOCK:BEGIN   EMD_BCNTXN.EMD_BCN_UNLOCK_TARGET(?, ?, ?);END;");
            }

            callableStmt.execute();

            if (m_log.isInfoEnabled())
            {
                float diff;
                after = (new Date(System.currentTimeMillis())).getTime();
                diff = (after - before)/1000F;
                m_log.info("   Elapsed Time:  "+ diff + " seconds");
                m_log.info("==================================");
            }

            // error message is found at position retValIndex + 1
            errorCodePosition = retValIndex;

            // The message is read before retValIndex is reused to hold the returned code.
            errorMsg = callableStmt.getString(retValIndex + 1);
            retValIndex = callableStmt.getInt(retValIndex);

            if (m_log.isDebugEnabled())
                m_log.debug("Error code " + retValIndex);

            // A non-zero code is only logged and returned to the caller; no exception is thrown.
            if (retValIndex != 0)
            {
                // log error into log file. nothing else.
                m_log.error("Error while running PL/SQL(TARGET_UNLOCK).");
                m_log.error("Error code: " + retValIndex + " Error msg: " + errorMsg);

            }
            else if (m_log.isDebugEnabled())
                m_log.debug("No error code from DB API.");

            return retValIndex;
        }
        catch(SQLException sexc)
        {
             throw sexc;
        }
        finally
        {
            JDBCUtil.close(callableStmt);
        }
    }


    /**
     * Unlock a target in gc_targets.
     *
     * <p> call pl/sql procedure to unlock a target item from gc_targets.
     *     If the given connection is missing or the call fails, the
     *     target is unlocked using a private connection instead.
     *
     * @param sctx servlet context from application
     *
     * @param conn  public connection from EM.
     * @param targetGuid Targe guid need to unlock
     *
     * @return error code.
     */
    public static int unlockTarget(ServletContext sctx, OracleConnection conn, String targetGuid)
    {
        /*
         * boolean is flag, to see target unlocked appropriately (or not).
         * We need to run DB API with private connection.
         */
        boolean force = true;

        try
        {

            if (conn != null)
            {
                int errCode = unlockTarget(conn, targetGuid);

                // we don't want to force to unlock target if public connection
                // works fine
                force = false;

                // The finally block still runs after this return, but force is already false, so
                // this value stands.
                return errCode;
            }
        }
        catch (Throwable e)
        {
            m_log.error("Exception occured: ", e);
        }
        finally
        {
            // Returning from finally replaces the pending return value, and it also discards any
            // exception raised in the try block.
            if (force)
                return forceUnlockTarget(sctx, targetGuid);
        }

        // Not reached in practice: if force stays true the finally returns, and if it is cleared
        // the try has already returned.
        return 0;
    }

    /**
     * Opens a private connection from the ConnectionService, runs the unlock on it and always
     * closes it. Any failure, including a missing service, is logged and returns -1.
     */
    private static int forceUnlockTarget(ServletContext sctx, String targetGuid)
    {
        if (targetGuid == null)
            return -1;

        if (sctx == null)
            return -1;

        ConnectionService con = (ConnectionService)
            ServiceUtil.getService(sctx, ConnectionService.class.getName());

        OracleConnection localConn = null;

        try
        {

            localConn = (OracleConnection)con.getPrivateConnection();

            return unlockTarget(localConn, targetGuid);

        }
        catch (Throwable t)
        {
            m_log.error("forceUnlockTarget: Error while running PL/SQL(TARGET_UNLOCK) using private connection. ");
            return -1;
        }
        finally
        {
            JDBCUtil.close(localConn);
        }
    }

}
