package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

//#######################################################################
//# This class implements methods that populate the lists required by
//# various fields on the Role Privilege pages
//#######################################################################

public class RolePrivsData
        implements Constants, RepConstants
{
    //name of this cache when cached in the CacheManager
    private static String cacheStr = "role_cache";

    //------------------getReturnUrl-------------------------------
    protected static String getReturnUrl(BajaContext pBajaContext,
            String pDispatch, String pEvent, String pRoleName, String pCuUser)
    {
        ArrayMap emParams = new ArrayMap(1);
        ArrayMap emQueryParams = new ArrayMap(2);

        String baseUri = "";
        // A null or empty dispatch falls back to the role privileges admin page.
        if (pDispatch == null || pDispatch.length() < 1)
            baseUri = BajaUtil.getServletContextPath(pBajaContext, "admin/rep/rolePrivsAdmin");
        else
            baseUri = BajaUtil.getServletContextPath(pBajaContext, pDispatch);

        // Each parameter is added only when it is non-empty, so empty values never appear in the
        // URL.
        if (pRoleName != null && pRoleName.length() > 0)
            emQueryParams.put("roleName", pRoleName);

        // The current-user value is sent as the "operation" query parameter.
        if (pCuUser != null && pCuUser.length() > 0)
            emQueryParams.put("operation", pCuUser);

        if (pEvent != null && pEvent.length() > 0)
            emParams.put("event", pEvent);

        String destinationURL = PageUtil.getDestination(baseUri, emQueryParams, emParams);

        return destinationURL;
    }

    //------------------getCancelDest---------------------------
    protected static String getCancelDest(BajaContext pBajaContext)
    {
        ArrayMap emQueryParams = new ArrayMap(0);

        String baseUri = BajaUtil.getServletContextPath(pBajaContext, "admin/rep/rolePrivsAdmin");
        ArrayMap emParams = new ArrayMap(1);
        // Cancel always returns to the admin page with a refresh event and no query parameters.
        emParams.put("event", "refresh");

        String destinationURL = PageUtil.getDestination(baseUri, emQueryParams, emParams);

        return destinationURL;
    }

    //-------------------getTargetTypeList--------------------------
    //fill in Target Type List fields
    private static GenDataObjectList getTargetTypeList(RenderingContext rc,
                                                       String pTargetType, Hashtable pCacheObject)
    {
        return getTargetTypeList(rc, pTargetType, pCacheObject, cacheStr);
    }

    //fill in Target Type List fields
    public static GenDataObjectList getTargetTypeList(RenderingContext rc,
            String pTargetType, Hashtable pCacheObject, String sCacheName)
    {
        if (m_log.isDebugEnabled())
            m_log.debug("entry");

        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        HttpServletRequest request = bc.getServletRequest();
        ResourceBundle _srb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

        //get the collection of target types. They are placed into
        //table[][] where
        //    columns:  0 = target type id string
        //              1 = target type name string
        //      rows:   one per target type

        String[][] table = getTargetTypes(bc, pCacheObject, sCacheName);

        if (m_log.isDebugEnabled())
            m_log.debug("targetTypeNameTable length=" + table.length);

        //get any error message already held in the cache

        String errMsg = (String) pCacheObject.get("errMsg");
        if (errMsg == null)
            errMsg = "";

        //if this list has already been created, simply refresh the selected
        //value
        GenDataObjectList allTargetTypes =
                (GenDataObjectList) pCacheObject.get("allTargetTypes");

        // The first two rows are the blank row and the "All Target Types" row, so a cached list
        // with no real target types is rebuilt instead of reused.
        if (allTargetTypes != null && allTargetTypes.getLength() > 2)
        {
            int noTypes = allTargetTypes.getLength();
            for (int i = 0; i < noTypes; i++)
            {
                DictionaryData type = (DictionaryData) allTargetTypes.getItem(i);

                //allTypeId is the target type ID
                String allTypeId = (String) type.selectValue(null, "availID");

                // Only the selection flags change here; the table fetched above is not applied to
                // a reused list.
                if ((allTypeId != null) && (pTargetType != null) &&
                     allTypeId.equals(pTargetType))
                    type.put("selected", "true");
                else
                    type.put("selected", "false");

                if (m_log.isDebugEnabled())
                    m_log.debug("type=" + allTypeId);
            }
            pCacheObject.put("allTargetTypes", allTargetTypes);
            RolePrivsData.setCachedObject(bc, pCacheObject, sCacheName);
            return allTargetTypes;
        }

        GenDataObjectList targetTypeList = new GenDataObjectList(false);
        DictionaryData row = new DictionaryData();

        row.put("available", "");
        row.put("availID", "");
        // The blank row is selected only for an empty string; a null target type leaves every row
        // unselected.
        if ((pTargetType != null) && (pTargetType.length() < 1))
            row.put("selected", "true");
        else
            row.put("selected", "false");

        targetTypeList.addItem(row);

        //add the "All Target Types" row
        DictionaryData row2 = new DictionaryData();
        // The ID of the "All" row is the localized label itself, so a stored selection matches
        // only when it is compared in the same locale.
        row2.put("available", _srb.getString("ALL_TARGET_TYPE"));
        row2.put("availID", _srb.getString("ALL_TARGET_TYPE"));
        if ((pTargetType != null) && pTargetType.equals(_srb.getString("ALL_TARGET_TYPE")))
            row2.put("selected", "true");
        else
            row2.put("selected", "false");

        targetTypeList.addItem(row2);

        for (int i = 0; i < table.length; i++)
        {
            DictionaryData row3 = new DictionaryData();
            row3.put("available", table[i][1]);
            row3.put("availID", table[i][0]);
            if ((pTargetType != null) && pTargetType.equals(table[i][0]))
                row3.put("selected", "true");
            else
                row3.put("selected", "false");
            targetTypeList.addItem(row3);
        }

        //place both the target type list and the target type table into
        //the hash table

        pCacheObject.put("allTargetTypes", targetTypeList);
        // The raw id/name table is cached next to the display list for later lookups.
        pCacheObject.put("targetTypeTable", table);

        //if there is an error message, place it into the table

        if ((errMsg != null) && (errMsg.length() > 0))
        {
            m_log.warn("errMsg=" + errMsg);
            pCacheObject.put("errMsg", errMsg);
        }

        // The whole hashtable is written back under sCacheName so later requests in the session
        // reuse allTargetTypes.
        RolePrivsData.setCachedObject(bc, pCacheObject, sCacheName);

        return targetTypeList;
    }
     private static GenDataObjectList getAvailableTargetList(RenderingContext rc,
            String[][] pAssigned, String pListStyle, Hashtable pCacheObject)
   {
        return getAvailableTargetList(rc, pAssigned, pListStyle, pCacheObject, cacheStr);
   }

    //-----------getAvailableTargetList----------------------
    //Available target list. Populated on demand by selection of a target type.
    public static GenDataObjectList getAvailableTargetList(RenderingContext rc,
        String[][] pAssigned, String pListStyle, Hashtable pCacheObject, String sCacheName)
    {
        BajaContext bc = BajaRenderingContext.getBajaContext(rc);

        if (m_log.isInfoEnabled())
            m_log.info("Entry");

        String targetName,
                targetType,
                label;
        GenDataObjectList targetList = new GenDataObjectList(false);
        Vector roleAid;
        String[][] assigned = pAssigned;
        String[][] availTargets = null;

        //if no target type has been selected, nothing is added to the target
        //list selection field.

        if (pListStyle == null || pListStyle.length() < 1)
        {
            if (m_log.isDebugEnabled())
                m_log.debug("typeChoice is null");
            return new GenDataObjectList(false);
        }


        // A null assigned table is treated as empty, so every available target is kept.
        if (assigned == null)
            assigned = new String[0][10];

        // get the available targets for the selected target type
        roleAid = getAvailableTargets(bc, pListStyle, pCacheObject, sCacheName);

        Vector tempRoleAid = new Vector();
        // When no targets come back, an empty list is returned and the cache is left as it was.
        if (roleAid != null)
        {
            // Each element of roleAid must be a String array, or copyInto throws
            // ArrayStoreException.
            availTargets = new String[roleAid.size()][5];
            roleAid.copyInto(availTargets);

            // The unfiltered table is cached first; the filtered table overwrites it at the end of
            // this block.
            pCacheObject.put("availTargets", availTargets);

            //sort both target lists by concatenated columns [3] and [2]
            Collator collator = Collator.getInstance(Locale.getDefault());
            CollationKey[] coll_assigned = new CollationKey[assigned.length];
            CollationKey[] compositeKey = new CollationKey[availTargets.length];
            CollationKey emptyKey = collator.getCollationKey("");

            for (int i = 0; i < availTargets.length; i++)
            {
                // build the sort key from columns [3] and [2]
                targetName = (availTargets[i][3]);
                targetType = (availTargets[i][2]);

                // Columns [3] and [2] are joined with no separator, and a null column adds the
                // text "null" to the key.
                compositeKey[i] =
                  collator.getCollationKey(targetName + targetType);
                if (compositeKey[i] == null)
                    compositeKey[i] = emptyKey;
            }
            SortVector.quickSortItemsByCollKey(compositeKey, availTargets);

            // build assigned target list for sorting
            for (int i = 0; i < assigned.length; i++)
            {
                targetName = (assigned[i][3]);
                targetType = (assigned[i][2]);

                coll_assigned[i] =
                        collator.getCollationKey(targetName + targetType);
                if (coll_assigned[i] == null)
                    coll_assigned[i] = emptyKey;
            }
            SortVector.quickSortItemsByCollKey(coll_assigned, assigned);

            // keep the available targets that are not already assigned
            int i = 0, j = 0;
            // Both arrays are now sorted by the same collator on the same name-plus-type string,
            // so one forward pass removes assigned targets. For example, available A, B, C and
            // assigned B gives: A kept because the result is below zero, B matched so both sides
            // advance, and C added by the tail loop. An available entry equal to an assigned one
            // is dropped only once, so a duplicate available entry is kept.
            while ((i < availTargets.length) && (j < assigned.length))
            {
                if (m_log.isInfoEnabled())
                    m_log.info("Comparing " + availTargets[i][3] + availTargets[i][2] + " to " + assigned[j][3] + assigned[j][2]);
                int result = collator.compare(availTargets[i][3] + availTargets[i][2], assigned[j][3] + assigned[j][2]);

                if (result == 0)
                {
                    if (m_log.isDebugEnabled())
                        m_log.debug("Found selected target " + assigned[j][2]);
                    i++;
                    j++;
                }
                else if (result < 0)
                {
                    label = availTargets[i][2] + "(" + availTargets[i][3] + ")";
                    if (m_log.isInfoEnabled())
                        m_log.info("Found available target " + availTargets[i][0] + " =" + label);
                    tempRoleAid.addElement(availTargets[i]);
                    i++;
                }
                else
                {
                    if (m_log.isDebugEnabled())
                        m_log.debug("Did not find selected target " + assigned[j][2]);
                    // An assigned target with no available counterpart is skipped; it never stops
                    // the available side.
                    j++;
                }
            }

            // Once the assigned list runs out, every remaining available target is kept.
            for (int loop = i; loop < availTargets.length; loop++)
            {
                label = availTargets[loop][2] + "(" + availTargets[loop][3] + ")";
                tempRoleAid.addElement(availTargets[loop]);
                if (m_log.isInfoEnabled())
                    m_log.info("Found available target " + availTargets[loop][0] + " =" + label);
            }

            availTargets = new String[tempRoleAid.size()][5];
            tempRoleAid.copyInto(availTargets);


            //sort the remaining targets once more, by column [2] only
            CollationKey[] compositeKeyExt = new CollationKey[availTargets.length];
            // The second sort orders the list by column [2] alone, the first part of each
            // "col2(col3)" label.
            for (int x1 = 0; x1 < availTargets.length; x1++)
            {
                targetName = availTargets[x1][2];

                compositeKeyExt[x1] =
                  collator.getCollationKey(targetName);
                if (compositeKeyExt[x1] == null)
                    compositeKeyExt[x1] = emptyKey;
            }
            SortVector.quickSortItemsByCollKey(compositeKeyExt, availTargets);


            for (int loop = 0; loop < availTargets.length; loop++)
            {
                label = availTargets[loop][2] + "(" + availTargets[loop][3] + ")";
                DictionaryData dd = new DictionaryData();
                dd.put("availTarget", label);
                targetList.addItem(dd);
            }

            // This replaces the unfiltered table stored earlier, so position n in the returned
            // list matches row n of the cached availTargets.
            pCacheObject.put("availTargets", availTargets);
            RolePrivsData.setCachedObject(bc, pCacheObject, sCacheName);
        }
        return targetList;
    }
    /**
      * give a string which contains list items separated by a semicolon,
      * split it into the list
      *
      * @param List: the list contains items separated semicolon
      * @return GenDataObjectList
      */
    public static GenDataObjectList putItemsInList(String List)
    {
        // Empty tokens are skipped, so "a;;b;" gives two items and an empty string gives an empty
        // list.
        StringTokenizer st = new StringTokenizer(List, ";");
        GenDataObjectList targetList = new GenDataObjectList(false);
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            DictionaryData dd = new DictionaryData();
            dd.put("target", token);
            targetList.addItem(dd);
        }
        return targetList;
    }
    //-------------------------------------------------------------
    //caching handlers

    private static Hashtable getCachedObject(RenderingContext rc)
    {
        return getCachedObject(BajaRenderingContext.getBajaContext(rc));
    }

    private static Hashtable getCachedObject(BajaContext pContext)
    {
        return getCachedObject(pContext, cacheStr);
    }
    //gets the cached object from the CacheManager for this package
    private static Hashtable getCachedObject(BajaContext pContext, String pCacheName)
    {
        CacheManager cacheManager = (CacheManager) oracle.sysman.emSDK.svc.ServiceUtil.getService(pContext, CacheManager.class.getName());
        Hashtable cacheObject = (Hashtable) cacheManager.getCachedObject(pContext.getServletRequest().getSession(), pCacheName);
        // When nothing is cached, a new empty table is returned without being stored; the caller
        // must call setCachedObject to keep it.
        if (cacheObject == null)
        {
            cacheObject = new Hashtable();
        }
        return cacheObject;
    }

    private static void setCachedObject(RenderingContext pRc, Hashtable pCachedInfo)
    {
        setCachedObject(BajaRenderingContext.getBajaContext(pRc), pCachedInfo);
    }
    private static void setCachedObject(BajaContext pContext, Hashtable pCachedInfo)
    {
        setCachedObject(pContext, pCachedInfo, cacheStr);
    }
    //Store the table in the the CacheManager
    private static void setCachedObject(BajaContext pContext, Hashtable pCachedInfo, String pCacheName)
    {
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(pContext, CacheManager.class.getName());
        // The entry is kept per HTTP session under pCacheName, and each call replaces the whole
        // stored table.
        cacheManager.setCachedObject(pContext.getServletRequest().getSession(), pCacheName, pCachedInfo, Long.MAX_VALUE);
    }



    public static GenDataObjectList getAvailableRolesList(BajaContext pContext, Hashtable pCachedInfo)
    {
        // An empty key matches every role, because indexOf("") is always 0.
        return getAvailableRolesList(pContext, pCachedInfo, "");
    }

    private static GenDataObjectList getAvailableRolesList(BajaContext pContext, Hashtable pCachedInfo, String pKey)
    {
        return getAvailableRolesList(pContext, pCachedInfo, pKey, cacheStr);
    }

    //--------------------getAvailableRolesList----------------------------------
    public static GenDataObjectList getAvailableRolesList(BajaContext pContext, Hashtable pCachedInfo, String pKey, String pCacheName)
    {
        if (m_log.isInfoEnabled())
            m_log.info("Entry: searchName=" + pKey);

        GenDataObjectList roleList = new GenDataObjectList(true);

        //get the available roles

        String[][] availRoles =  getAvailableRoles(pContext, pCachedInfo, pCacheName);

        roleList = new GenDataObjectList(true);

        // sort the roles by name
        Collator collator = Collator.getInstance(Locale.getDefault());
        CollationKey[] compositeKey = new CollationKey[availRoles.length];
        CollationKey emptyKey = collator.getCollationKey("");

        for (int i = 0; i < availRoles.length; i++)
        {
            compositeKey[i] = collator.getCollationKey(availRoles[i][0]);
            if (compositeKey[i] == null)
                compositeKey[i] = emptyKey;
        }
        // The roles are re-sorted here by role name under the default locale.
        SortVector.quickSortItemsByCollKey(compositeKey, availRoles);

        String tmpStr = pKey;
        // pKey must not be null. After trimming and uppercasing, " adm " becomes "ADM" and matches
        // "DB_ADMIN", but it does not match a lowercase role name.
        tmpStr = tmpStr.trim();
        tmpStr = tmpStr.toUpperCase();

        if (availRoles != null && availRoles.length > 0)
        {
            int i;
            String tmp;

            for (i = 0; i < availRoles.length; i++)
            {
                tmp = availRoles[i][0];
                // keep the roles whose name contains the search string
                if (tmp.indexOf(tmpStr) >= 0)
                {
                    DictionaryData dd = new DictionaryData();
                    dd.put("value", availRoles[i][0]);
                    dd.put("roleDescription", availRoles[i][1]);
                    dd.put("roleDestination",
                            RolePrivsData.getAddRoleUrl(pContext, availRoles[i][0], "edit"));
                    roleList.addItem(dd);
                }
            }
        }

        return roleList;
    }

    private static String[][] getAvailableRoles(BajaContext pContext, Hashtable pCachedInfo)
    {
        return getAvailableRoles(pContext, pCachedInfo, cacheStr);
    }

    public static String[][] getAvailableRoles(BajaContext pContext, Hashtable pCachedInfo, String cacheName)
    {
        if (m_log.isInfoEnabled())
            m_log.info("Entry");

        int row = 0;
        String tmp = null;
        String[][] availRoles = null;
        Connection conn = null;
        OracleCallableStatement ps = null;
        ResultSet rs = null;
        ConnectionService cs = (ConnectionService) oracle.sysman.emSDK.svc.ServiceUtil.getService(pContext, ConnectionService.class.getName());
        ResultSet cursor = null;               //holds results from get_roles
        Object[][] binds = new Object[0][1];   //bind to no variables
        Vector roles = new Vector();           //holds all rows of available roles
        String[][] roleNames = new String[0][2];           //row(s) of [role name, description]
        String desc = "";                      //role description
        String[] nameDescRow = null;           //array of [role name, description]
        String errMsg = (String) pCachedInfo.get("errMsg");

        if (errMsg == null)
            errMsg = "";

        ResourceBundle _srb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), pContext.getServletRequest());

        try
        {
            conn = cs.getConnection(pContext.getServletRequest());

            // With no connection, the error is recorded and an empty table is returned.
            if (conn == null)
            {

                m_log.error("Connection is null");
                errMsg += _srb.getString("NULL_CONNECTION");
            }
            else
            {
                // The procedure returns its rows through a single OUT ref cursor bound at position
                // 1.
                ps = (OracleCallableStatement) conn.prepareCall("begin mgmt_user.get_roles(?); end; ");

                // execute
                ps.clearParameters();
                ps.registerOutParameter(1, oracle.jdbc.driver.OracleTypes.CURSOR);
                ps.execute();
                cursor = (ResultSet) ps.getCursor(1);

                // process results
                while (cursor != null && cursor.next())
                {
                    //get roles and descriptions
                    String role_desc = "";
                    String role_name = cursor.getString(1);
                    desc = cursor.getString(2);

                    // A null description is stored as an empty string, so the column never holds
                    // null.
                    if (desc != null)
                        role_desc = desc;

                    //place role name and description into an array, then
                    //into the vector
                    nameDescRow = new String[]{role_name, role_desc};

                    if (m_log.isDebugEnabled())
                        m_log.debug("name=" + role_name + " description=" + role_desc);

                    roles.addElement(nameDescRow);
                }

                // copy the collected rows into the result table
                roleNames = new String[roles.size()][2];
                roles.copyInto(roleNames);
                if (m_log.isInfoEnabled())
                    m_log.info("roleNames.length = " + roleNames.length);

            }
        }

        catch (Exception e)
        {
            m_log.error(e.getMessage(), e);
            // Messages are appended to any errMsg already in the cache, so they pile up across
            // calls until that entry is removed.
            errMsg += e.getMessage();
        }
        finally
        {
            // The cursor comes from the statement, so it is closed on its own before the statement
            // and connection.
            JDBCUtil.close(cursor);
            JDBCUtil.close(conn, ps, rs);
        }

        // Sorting is skipped for zero or one row.
        if (roleNames != null && roleNames.length > 1)
        {
            Collator collator = Collator.getInstance(Locale.getDefault());
            CollationKey[] keys = new CollationKey[roleNames.length];
            CollationKey emptyKey = collator.getCollationKey("");
            for (int i = 0; i < roleNames.length; i++)
            {
                keys[i] = collator.getCollationKey(roleNames[i][0]);
                if (keys[i] == null)
                    keys[i] = emptyKey;
            }
            SortVector.quickSortItemsByCollKey(keys, roleNames);
        }

        if (roleNames == null)
        {
            roleNames = new String[0][2];
        }

        // The cache is saved here only when there is an error message; otherwise the caller's
        // table is not persisted by this method.
        if ((errMsg != null) && (errMsg.length() > 0))
        {
            pCachedInfo.put("errMsg", errMsg);
            RolePrivsData.setCachedObject(pContext, pCachedInfo, cacheName);
            m_log.warn("errMsg=" + errMsg);
        }

        return roleNames;
    }
}
