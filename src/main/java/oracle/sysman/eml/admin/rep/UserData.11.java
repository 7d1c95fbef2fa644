package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

public class UserData implements Constants, RepConstants {
    private static final Category m_log = Category.getInstance(UserData.class);

    private static String cacheStr = "user_cache";

    /**
     * Returns a Vector in a fixed order: role rows (name, description), the general privilege
     * flags, the target rows, the super user flag ("true" or "false"), the comma-joined emails,
     * and the error text. If the connection is null or a query fails, some of the earlier entries
     * are missing, but the error text is always the last element.
     */
    public static Vector getSelectedRoles(BajaContext baja,
            String userId) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry userName=" + userId);

        Object returnObject = null;

        OracleCallableStatement stmt = null;
        OraclePreparedStatement ps = null;
        ResultSet rset = null;
        ResultSet userPrivsCursor = null;
        ResultSet userRolesCursor = null;

        // Get a repository connection
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(baja, ConnectionService.class.getName());
        Object conn = null;

        Vector<String> roleNames = new Vector<String>();
        Vector<String> generalPrivs = new Vector<String>();
        Vector targets = new Vector();
        Vector targetArray = new Vector();
        Object selectedRoles = null;
        int notMember = 0;
        int j;
        String rolenames = null;
        Vector selRoles = new Vector();
        ResultSet rset2 = null;
        String str1 = "";
        Hashtable cachedObject = getCachedObject(baja);
        int colSize = RolePrivsData.getColumnSize(baja, cachedObject);
        String availRole[][] = (String[][]) cachedObject.get("availRole");
        String userPrivs[] = (String[]) cachedObject.get("userPrivs");
        // Target privilege columns follow the five descriptive columns of a row
        int targetStart = 5;
        // Row layout: columns 0 to 4 are descriptive, then target privileges, then one column per
        // userPrivs entry, then the last two columns for group privileges. For example, with
        // colSize 12 and three userPrivs, target privileges use columns 5 and 6, user privileges 7
        // to 9, and group privileges 10 and 11.
        int userPrivStart = colSize - (userPrivs.length + 2);
        int groupPrivStart = colSize - 2;
        Collator localCollator = Collator.getInstance(Locale.getDefault());
        CollationKey collationKey0 = localCollator.getCollationKey("");
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), baja.getServletRequest());

        // If the roles are not cached yet, they are loaded here. The cache is then read again so
        // that an error message stored during that load is added to the text returned to the
        // caller.
        if (availRole == null) {
            availRole = RolePrivsData.getAvailableRoles(baja, cachedObject,
                    cacheStr);
            // Re-reading the cache picks up the errMsg entry written while the roles were loaded.
            cachedObject = getCachedObject(baja);
            String s2 = (String) cachedObject.get("errMsg");
            if (s2 != null)
                str1 = str1 + s2;
        }

        try {
            Connection c = connSvc.getConnection(baja
                    .getServletRequest());

            if (c == null) {
                m_log.error("Connection is null");
                str1 = str1 + rb.getString("NULL_CONNECTION");
            } else {
                // This is used to get the roles the user is a member of
                stmt = (OracleCallableStatement) c
                        .prepareCall("begin mgmt_user.GET_USER_ROLES(?, ?); end; ");
                stmt.clearParameters();
                stmt.setString(1, userId);
                stmt.registerOutParameter(2, OracleTypes.CURSOR);
                stmt.execute();
                userRolesCursor = stmt.getCursor(2);
                while (userRolesCursor != null && userRolesCursor.next())
                    roleNames.addElement(userRolesCursor.getString(1));

                String[][] roleResourceArray = new String[roleNames.size()][2];
                for (int i = 0; i < roleNames.size(); i++) {
                    roleResourceArray[i][0] = (String) roleNames.elementAt(i);
                    if (m_log.isInfoEnabled())
                        m_log.info("roleNames=" + roleResourceArray[i][0]);
                }

                // Sort roleResourceArray by Role name
                CollationKey[] key1 = new CollationKey[roleResourceArray.length];
                for (int y = 0; y < roleResourceArray.length; y++) {
                    key1[y] = localCollator
                            .getCollationKey(roleResourceArray[y][0]);
                    // A null role name sorts as the empty string, so every slot in the key array
                    // holds a key.
                    if (key1[y] == null)
                        key1[y] = collationKey0;
                }
                SortVector.quickSortItemsByCollKey(key1, roleResourceArray);

                // Sort availRole by Role name
                CollationKey[] key2 = new CollationKey[availRole.length];
                for (int y = 0; y < availRole.length; y++) {
                    key2[y] = localCollator.getCollationKey(availRole[y][0]);
                    if (key2[y] == null)
                        key2[y] = collationKey0;
                }
                // Both role lists are sorted with the same collator as the compare below. The
                // two-cursor walk depends on that shared order.
                SortVector.quickSortItemsByCollKey(key2, availRole);

                // Merge the two lists
                int outerCursor = 0; // points to availRole
                int innerCursor = 0; // points to roleResourceArray
                // Each side advances past the smaller name until the names match. A role the user
                // holds but that is not among the available roles keeps a null description.
                while (outerCursor < availRole.length
                        && innerCursor < roleResourceArray.length) {
                    if (m_log.isDebugEnabled())
                        m_log.debug("comparing " + availRole[outerCursor][0]
                                + " to " + roleResourceArray[innerCursor][0]);
                    int temp_compareResult = localCollator.compare(
                            availRole[outerCursor][0],
                            roleResourceArray[innerCursor][0]);

                    if (temp_compareResult == 0) { // found the object
                        roleResourceArray[innerCursor][1] = availRole[outerCursor][1]; // description
                        if (m_log.isDebugEnabled())
                            m_log.debug("inserted " + roleResourceArray[innerCursor][0]
                                    + " " + roleResourceArray[innerCursor][1]);
                        outerCursor++;
                        innerCursor++;
                    } else if (temp_compareResult < 0) // moving "forwards" in
                                                       // the array
                        outerCursor++;
                    else
                        // moving "forwards" in the array
                        innerCursor++;
                }

                // roleResourceArray was assigned a new array above, so it is not null here. When
                // the user has no roles it is an empty array.
                if (roleResourceArray == null)
                    roleResourceArray = new String[0][2];
                selRoles.addElement(roleResourceArray);
                // The same statement variable is reused for the privilege call, so the role
                // statement is closed before it is replaced.
                JDBCUtil.close(stmt);
                // This is used to get the privileges a user has
                stmt = (OracleCallableStatement) c
                        .prepareCall("begin mgmt_user.GET_USER_PRIVS(?, -1, 0, ?); end; ");
                stmt.clearParameters();
                stmt.setString(1, userId);
                stmt.registerOutParameter(2, OracleTypes.CURSOR);
                stmt.execute();
                userPrivsCursor = stmt.getCursor(2);

                int k;
                int l;
                while (userPrivsCursor != null && userPrivsCursor.next()) {
                    String privName = userPrivsCursor.getString(1);
                    int privType = userPrivsCursor.getInt(2);
                    int contexttype = userPrivsCursor.getInt(3);
                    String name = userPrivsCursor.getString(4);
                    String type = userPrivsCursor.getString(5);
                    boolean found = false;

                    if (privName == null || privName.length() < 1) {
                        if (m_log.isDebugEnabled())
                            m_log.debug("Found a privilege with no name. privType=" + privType);
                    } else if (privType == 0) { // General Priv for target type
                        generalPrivs.addElement(privName);
                    } else if ((privType == 1 || privType == 2) && name != null && name.length() >= 1
                            && type != null && type.length() >= 1) { // Target
                                                                     // Priv
                                                                     // for an
                                                                     // Instance

                        for (j = 0; j < targets.size(); j++) {
                            String[] a = (String[]) targets.elementAt(j);
                            // The targets list is kept in descending plain String order of name
                            // plus type, so the scan stops at the first row that sorts below the
                            // new key. After a break, j is where a new row must be inserted to
                            // keep that order. If the loop runs to the end, j equals
                            // targets.size() and the row is appended.
                            if (((name + type).compareTo(
                                    (a[0] + a[1])) > 0))
                                break;
                            if (name.equals(a[0]) && type.equals(a[1])) {
                                found = true;
                                boolean didAddPriv = false;
                                // For an existing row, a non-zero context type is matched only
                                // against the user privilege columns. Context type 0 tries the
                                // target privilege columns first and falls back to the group
                                // columns. At most one column is set for each cursor row.
                                if (contexttype != 0) {
                                    for (k = userPrivStart, l = 0; k < groupPrivStart; k++, l++) {
                                        if (userPrivs[l].equals(privName)) {
                                            a[k] = "true";
                                            didAddPriv = true;
                                            break;
                                        }
                                    }
                                } else {
                                    for (k = targetStart, l = 0; k < userPrivStart; k++, l++) {
                                        if (RepConstants.TARGET_PRIVS[l].equals(privName)) {
                                            didAddPriv = true;
                                            a[k] = "true";
                                            break;
                                        }
                                    }
                                    if (!didAddPriv) {
                                        for (k = groupPrivStart, l = 0; k < colSize; k++, l++) {
                                            if (RepConstants.TARGET_GROUP_PRIVS[l].equals(privName)) {
                                                didAddPriv = true;
                                                a[k] = "true";
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (m_log.isDebugEnabled()) {
                                    if (didAddPriv)
                                        m_log.debug("added " + name + " " + type
                                                + " " + privName);
                                    else
                                        m_log.debug("did not add " + name + " "
                                                + type + " " + privName);
                                }
                                break;
                            }
                        }

                        // A new row starts with every privilege column set to "false". It is kept
                        // only if this privilege set one column to "true". A privilege that
                        // matches no column for its context type adds no row at all.
                        if (!found) {
                            String[] a = new String[colSize];
                            boolean didAddPriv = false;
                            a[0] = name;
                            a[1] = type;
                            for (k = targetStart, l = 0; k < userPrivStart; k++, l++) {
                                // Context type 1 is never matched against target privileges, only
                                // against the user privilege columns below. Any other context type
                                // can match the target or group columns.
                                if (contexttype != 1
                                        && RepConstants.TARGET_PRIVS[l].equals(privName)) {
                                    didAddPriv = true;
                                    a[k] = "true";
                                } else {
                                    a[k] = "false";
                                }
                            }
                            for (k = userPrivStart, l = 0; k < groupPrivStart; k++, l++) {
                                if (!didAddPriv
                                        && contexttype == 1
                                        && userPrivs[l].equals(privName)) {
                                    didAddPriv = true;
                                    a[k] = "true";
                                } else {
                                    a[k] = "false";
                                }
                            }
                            for (k = groupPrivStart, l = 0; k < colSize; k++, l++) {
                                if (!didAddPriv
                                        && contexttype != 1
                                        && RepConstants.TARGET_GROUP_PRIVS[l].equals(privName)) {
                                    didAddPriv = true;
                                    a[k] = "true";
                                } else {
                                    a[k] = "false";
                                }
                            }
                            if (didAddPriv) {
                                if (m_log.isDebugEnabled())
                                    m_log.debug("added " + name + " " + type
                                            + " " + privName);
                                targets.insertElementAt(a, j);
                            } else {
                                if (m_log.isDebugEnabled())
                                    m_log.debug("Did not add " + name + " " + type
                                            + " " + privName);
                            }
                        } // if (!found)
                    }

                } // while (userPrivsCursor != null && userPrivsCursor.next())

                // The defaults are copied so that setting flags for this user does not change the
                // shared constant. Indices 0 to 3 stand for the four named privileges; SUPER_USER
                // is reported only through the separate flag.
                String[] generalPrivsArray = new String[RepConstants.SYS_PRIV_LEN];
                System.arraycopy(RepConstants.DEFAULT_SYSTEM_PRIVS, 0, generalPrivsArray, 0,
                        RepConstants.SYS_PRIV_LEN);
                String superRoleFound = "false";

                for (k = 0; k < generalPrivs.size(); k++) {
                    if ("VIEW_ANY_TARGET".equals((String) generalPrivs.elementAt(k))) {
                        generalPrivsArray[0] = "true";
                    } else if ("CREATE_TARGET".equals((String) generalPrivs.elementAt(k))) {
                        generalPrivsArray[1] = "true";
                    } else if ("USE_ANY_BEACON".equals((String) generalPrivs.elementAt(k))) {
                        generalPrivsArray[2] = "true";
                    } else if ("EM_MONITOR".equals((String) generalPrivs.elementAt(k))) {
                        generalPrivsArray[3] = "true";
                    } else if ("SUPER_USER".equals((String) generalPrivs.elementAt(k))) {
                        superRoleFound = "true";
                    }
                }

                selRoles.addElement(generalPrivsArray);

                rolenames = superRoleFound;

                String[][] targetArrayRsrcArray = new String[targets.size()][colSize];
                targets.copyInto(targetArrayRsrcArray);
                String[][] availRoleArray = (String[][]) cachedObject
                        .get("availTargets");

                // When target details are not cached, they are loaded and put into the table from
                // a fresh cache lookup as rows of five columns. The merge below reads columns 2 to
                // 4 from these rows.
                if (cachedObject.get("availTargets") == null) {
                    Vector targetVector = RolePrivsData.getAvailableTargets(baja,
                            cachedObject, cacheStr);
                    Hashtable cachedObjectTemp = getCachedObject(baja);
                    availRoleArray = new String[targetVector.size()][5];
                    targetVector.copyInto(availRoleArray);
                    cachedObjectTemp.put("availTargets", availRoleArray);

                }

                // Sort targetArrayRsrcArray by Target name
                CollationKey[] key3 = new CollationKey[targetArrayRsrcArray.length];
                // The targets were kept in plain String order while rows were being built. They
                // are re-sorted with the collator here so that their order agrees with the
                // available targets for the merge.
                for (int y = 0; y < targetArrayRsrcArray.length; y++) {
                    key3[y] = localCollator
                            .getCollationKey(targetArrayRsrcArray[y][0]
                                    + targetArrayRsrcArray[y][1]);
                    if (key3[y] == null)
                        key3[y] = collationKey0;
                }
                SortVector.quickSortItemsByCollKey(key3, targetArrayRsrcArray);

                // Sort availRoleArray by Target name
                CollationKey[] key4 = new CollationKey[availRoleArray.length];
                Vector matchedRows = new Vector();
                for (int y = 0; y < availRoleArray.length; y++) {
                    key4[y] = localCollator
                            .getCollationKey(availRoleArray[y][0]
                                    + availRoleArray[y][1]);
                    if (key4[y] == null)
                        key4[y] = collationKey0;
                }
                SortVector.quickSortItemsByCollKey(key4, availRoleArray);

                // Merge the two lists
                outerCursor = 0; // points to targetArrayRsrcArray
                innerCursor = 0; // points to availRoleArray
                // Only targets found among the available targets are kept, and each gets columns 2
                // to 4 from the matching row. A target with no match is dropped from the result.
                while (outerCursor < targetArrayRsrcArray.length
                        && innerCursor < availRoleArray.length) {
                    if (m_log.isDebugEnabled())
                        m_log.debug("Comparing "
                                + targetArrayRsrcArray[outerCursor][0]
                                + targetArrayRsrcArray[outerCursor][1] + " to "
                                + availRoleArray[innerCursor][0]
                                + availRoleArray[innerCursor][1]);
                    int temp_compareResult = localCollator.compare(
                            targetArrayRsrcArray[outerCursor][0]
                                    + targetArrayRsrcArray[outerCursor][1],
                            availRoleArray[innerCursor][0]
                                    + availRoleArray[innerCursor][1]);

                    if (temp_compareResult == 0) { // found the object
                        if (m_log.isDebugEnabled())
                            m_log.debug("Found a match");
                        targetArrayRsrcArray[outerCursor][2] = availRoleArray[innerCursor][2];
                        targetArrayRsrcArray[outerCursor][3] = availRoleArray[innerCursor][3];
                        targetArrayRsrcArray[outerCursor][4] = availRoleArray[innerCursor][4];
                        matchedRows.addElement(targetArrayRsrcArray[outerCursor]);
                        outerCursor++;
                        innerCursor++;
                    } else if (temp_compareResult < 0) { // moving "forwards" in
                                                         // the array
                        if (m_log.isDebugEnabled())
                            m_log.debug("Did not find "
                                    + targetArrayRsrcArray[outerCursor][0]
                                    + targetArrayRsrcArray[outerCursor][1]
                                    + " in current available target array - skipping");
                        outerCursor++;
                    } else { // moving "forwards" in the array
                        innerCursor++;
                    }

                }

                // The result is rebuilt from the matched rows only. It is empty when nothing
                // matched.
                targetArrayRsrcArray = new String[matchedRows.size()][colSize];
                matchedRows.copyInto(targetArrayRsrcArray);

                // Sort targetArrayRsrcArray by Target description
                CollationKey[] key5 = new CollationKey[targetArrayRsrcArray.length];
                // The display order sorts by the concatenation of columns 2 and 3, not by target
                // name.
                for (int y = 0; y < targetArrayRsrcArray.length; y++) {
                    key5[y] = localCollator
                            .getCollationKey(targetArrayRsrcArray[y][2]
                                    + targetArrayRsrcArray[y][3]);
                    if (key5[y] == null)
                        key5[y] = collationKey0;
                }
                SortVector.quickSortItemsByCollKey(key5, targetArrayRsrcArray);

                if (targetArrayRsrcArray == null)
                    targetArrayRsrcArray = new String[0][colSize];
                selRoles.addElement(targetArrayRsrcArray);
                selRoles.addElement(rolenames);
                JDBCUtil.close(stmt);

                // Get Notification Emails
                ps = (OraclePreparedStatement) c
                        .prepareStatement("select email_address from MGMT_NOTIFY_DEVICES  WHERE profile_name = ? and type IN (1, 5) ");
                ps.clearParameters();
                ps.setString(1, userId);
                rset2 = ps.executeQuery();
                String devicesStr = null;
                if (rset2 != null) {
                    boolean doFirstLine = true;
                    String str = "";
                    // The first address starts the string, and each later address is appended
                    // after a separator.
                    while (rset2.next()) {
                        if (doFirstLine) {
                            doFirstLine = false;
                            devicesStr = rset2.getString(1);
                        } else {
                            str = devicesStr + ", ";
                            devicesStr = str + rset2.getString(1);
                        }
                    }
                }
                if (devicesStr == null)
                    devicesStr = "";
                selRoles.addElement(devicesStr);
                if (m_log.isInfoEnabled())
                    m_log.info("isSuper=" + rolenames + " email="
                            + devicesStr);
            }
        } catch (SQLException e) {
            m_log.error(e.getMessage());
            // SQL errors and other errors are reported through different message keys. Both are
            // added to the error text instead of being thrown, so the caller still receives a
            // Vector.
            str1 = str1
                    + MessageFormat.format(rb.getString("SQL_ERROR"),
                            new Object[] { e.getMessage() });
        } catch (Exception e) {
            m_log.error(e.getMessage(), e);
            str1 = str1
                    + MessageFormat.format(rb.getString("SYSTEM_ERROR"),
                            new Object[] { e.getMessage() });
        } finally { // Clean up objects
            JDBCUtil.close(userPrivsCursor);
            JDBCUtil.close(userRolesCursor);
            JDBCUtil.close(rset2);
            JDBCUtil.close(stmt);
            if (ps != null)
                JDBCUtil.close(ps, rset);
        }

        if (m_log.isInfoEnabled())
            m_log.info("errMsg=" + str1);
        selRoles.addElement(str1);
        return selRoles;
    }

    private static Hashtable getCachedObject(RenderingContext rc) {
        return getCachedObject(BajaRenderingContext.getBajaContext(rc));
    }

    /**
     * Never returns null. When the session has no entry under cacheStr, a new empty table is
     * returned, and that table is not stored in the session.
     */
    private static Hashtable getCachedObject(BajaContext baja) {
        Hashtable returnHashtable = (Hashtable) ((CacheManager) ServiceUtil.getService(
                baja, "oracle.sysman.emSDK.svc.cache.CacheManager")).getCachedObject(
                baja.getServletRequest().getSession(), cacheStr);
        if (returnHashtable == null)
            returnHashtable = new Hashtable();
        return returnHashtable;
    }

    private static void setCachedObject(RenderingContext rc, Hashtable ht) {
        setCachedObject(BajaRenderingContext.getBajaContext(rc), ht);
    }

    /**
     * The table is stored per session under cacheStr with Long.MAX_VALUE as its lifetime.
     */
    private static void setCachedObject(BajaContext baja, Hashtable ht) {
        ((CacheManager) ServiceUtil.getService(baja,
                "oracle.sysman.emSDK.svc.cache.CacheManager")).setCachedObject(baja
                .getServletRequest().getSession(), cacheStr, ht, Long.MAX_VALUE);
    }

}
