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
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

/**
 * Builds the role-editing data (sub-roles, system privileges and per-target privilege rows) and
 * the user lists for a role. It reads and updates the per-session cache returned by
 * getCachedObject.
 */
public class RolePrivsData implements Constants, RepConstants
{
  private static String cacheStr = "role_cache";
  static Class class$oracle$sysman$eml$admin$rep$AdminResourceBundle;
  static Class class$oracle$sysman$emSDK$svc$conn$ConnectionService;

  /**
   * Returns a Vector holding, in order: the selected roles as [name, description] pairs, the
   * system privilege flags, and the target privilege rows, with errMsg always last. On a null
   * connection only errMsg is added; on an exception, whatever was added before the failure
   * precedes errMsg.
   */
  public static Vector getSelectedRoles(BajaContext context, String roleName)
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry roleName=" + roleName);
    String lang = null;
    OracleCallableStatement ogrs = null;
    ResultSet rset = null;
    ResultSet functions = null;
    ConnectionService service = (ConnectionService)ServiceUtil.getService(context, (class$oracle$sysman$emSDK$svc$conn$ConnectionService == null ? (class$oracle$sysman$emSDK$svc$conn$ConnectionService = class$("oracle.sysman.emSDK.svc.conn.ConnectionService")) : class$oracle$sysman$emSDK$svc$conn$ConnectionService).getName());

    String[][] availRoles = (String[][])null;
    Vector sysPrivs = new Vector();
    Vector histoPrivs = new Vector();
    Vector groupPrivs = new Vector();
    String testRole = new String();

    int userPrivsStart = 0;
    int groupPrivsStart = 0;

    String sql = new String();
    String roleName_ST = new String();
    Vector ret = new Vector();
    String errMsg = "";
    ResultSet subroleset = null;
    ResultSet selectedroleset = null;

    Vector roleset = new Vector();
    Vector arraylist = new Vector();

    // The full list of assignable roles is loaded once and then reused from the cache under
    // "availRole".
    Hashtable values = (Hashtable)getCachedObject(context);
    String olddName = null; String oldhName = null;

    String[][] availRole = null;
    availRole = (String[][])values.get("availRole");

    if (availRole == null)
      availRole = getAvailableRoles(context, values);
    String[][] rolestarget = getTargetTypes(context, (Hashtable)getCachedObject(context));
    Hashtable values2 = (Hashtable)getCachedObject(context);
    values2.put("targetTypeTable", rolestarget);

    int columns = getColumnSize(context, values2);
    String[] _userPrivs = (String[])values2.get("userPrivs");

    // Row layout: [0] target name, [1] target type, [2..4] copied from the available targets,
    // [5..userPrivsStart) TARGET_PRIVS, [userPrivsStart..groupPrivsStart) userPrivs, then the last
    // 2 columns TARGET_GROUP_PRIVS. For example, columns=12 with 3 userPrivs gives
    // userPrivsStart=7 and groupPrivsStart=10.
    userPrivsStart = columns - (_userPrivs.length + 2);
    groupPrivsStart = columns - 2;

    if (m_log.isInfoEnabled())
      m_log.info("columns=" + columns);

    String oldrName = (String)values2.get("oldRole");

    if (m_log.isInfoEnabled()) {
      m_log.info("oldRole=" + oldrName);
    }
    Collator collator = Collator.getInstance(Locale.getDefault());
    CollationKey ckey = collator.getCollationKey("");
    if (_userPrivs == null)
    {
      if (m_log.isInfoEnabled()) {
        m_log.info("userPrivs is null");
      }
      _userPrivs = new String[0];
    } else if (m_log.isDebugEnabled()) {
      for (int i = 0; i < _userPrivs.length; i++)
        m_log.debug("userPrivs[" + i + "]=" + _userPrivs[i]);
    }
    ResourceBundle adminBundle = NLSUtil.getBundle((class$oracle$sysman$eml$admin$rep$AdminResourceBundle == null ? (class$oracle$sysman$eml$admin$rep$AdminResourceBundle = class$("oracle.sysman.eml.admin.rep.AdminResourceBundle")) : class$oracle$sysman$eml$admin$rep$AdminResourceBundle).getName(), context.getServletRequest());
    try
    {
      Connection emConn = service.getConnection(context.getServletRequest());

      if (emConn == null)
      {
        m_log.error("Connection is null");
        errMsg = errMsg + adminBundle.getString("NULL_CONNECTION");
      } else {
        ogrs = (OracleCallableStatement)emConn.prepareCall("begin mgmt_user.GET_ROLES_FOR_ROLE(?, ?, ?); end; ");

        ogrs.clearParameters();
        ogrs.setString(1, roleName);
        // -10 is the Oracle JDBC cursor type; both out parameters are read back as ResultSets with
        // getCursor.
        ogrs.registerOutParameter(2, -10);
        ogrs.registerOutParameter(3, -10);
        ogrs.execute();
        subroleset = ogrs.getCursor(2);
        selectedroleset = ogrs.getCursor(3);

        while ((subroleset != null) && (subroleset.next()))
        {
          roleset.addElement(subroleset.getString(1));
        }
        while ((selectedroleset != null) && (selectedroleset.next()))
        {
          arraylist.addElement(selectedroleset.getString(1));
        }

        String[] availRoleNames = new String[roleset.size()];
        roleset.copyInto(availRoleNames);

        String[] selectedRoleNames = new String[arraylist.size()];
        arraylist.copyInto(selectedRoleNames);

        // When the procedure returns fewer roles than are cached, the cached list is narrowed to
        // the returned ones. The narrowed list replaces the cache entry, so later calls start from
        // it.
        if (selectedRoleNames.length + availRoleNames.length < availRole.length) {
          Vector al = new Vector();
          String[] temp = new String[selectedRoleNames.length + availRoleNames.length];
          System.arraycopy(selectedRoleNames, 0, temp, 0, selectedRoleNames.length);
          System.arraycopy(availRoleNames, 0, temp, selectedRoleNames.length, availRoleNames.length);
          CollationKey[] csav2 = new CollationKey[temp.length];
          for (int i = 0; i < temp.length; i++) {
            csav2[i] = collator.getCollationKey(temp[i]);
            if (csav2[i] == null)
              csav2[i] = ckey;
          }
          // Both arrays must be sorted with the same collator that compares them below, or the
          // merge walk skips matches.
          SortVector.quickSortItemsByCollKey(csav2, temp);

          if (m_log.isDebugEnabled()) {
            for (int i = 0; i < temp.length; i++)
            {
              m_log.debug("temp[" + i + "]=" + temp[i]);
            }
          }

          CollationKey[] csav = new CollationKey[availRole.length];
          for (int i = 0; i < availRole.length; i++) {
            csav[i] = collator.getCollationKey(availRole[i][0]);
            if (csav[i] == null)
              csav[i] = ckey;
          }
          SortVector.quickSortItemsByCollKey(csav, availRole);

          if (m_log.isDebugEnabled()) { for (int i = 0; i < availRole.length; i++)
            {
              m_log.debug("availRoles[" + i + "]=" + availRole[i][0]);
            }
          }
          // Two-pointer merge over sorted lists that keeps each cached role also present in temp.
          // On a tie both sides advance, so duplicates in temp match only once.
          int j = 0; int i = 0;
          while ((i < availRole.length) && (j < temp.length)) {
            if (m_log.isDebugEnabled())
              m_log.debug("comparing " + availRole[i][0] + " to " + temp[j]);
            int compareVal = collator.compare(availRole[i][0], temp[j]);
            if (compareVal == 0)
            {
              al.addElement(availRole[i]);
              i++;
              j++;
            }
            else
            {
              if (compareVal < 0)
              {
                // The role named by "oldRole" survives the narrowing even when not returned, but
                // only if it is passed over while temp still has entries.
                if ((oldrName != null) && (oldrName.equals(availRole[i][0])))
                {
                  al.addElement(availRole[i]);
                }
                i++;
              }
              else
              {
               j++;
              }
            }
          }
          String[][] tempAvActions = new String[al.size()][2];
          al.copyInto(tempAvActions);
          availRole = new String[tempAvActions.length][2];
          availRole = tempAvActions;
          values2.put("availRole", availRole);
          setCachedObject(context, values2);

          values2 = (Hashtable)getCachedObject(context);
        }

        // Column 1 starts empty and is filled from the matching cached role below. A selected role
        // with no cached match keeps "".
        String[][] availableRoleNames = new String[selectedRoleNames.length][2];
        for (int i = 0; i < selectedRoleNames.length; i++)
        {
          availableRoleNames[i][0] = selectedRoleNames[i];
          availableRoleNames[i][1] = "";
        }

        CollationKey[] csav2 = new CollationKey[availableRoleNames.length];
        for (int i = 0; i < availableRoleNames.length; i++) {
          csav2[i] = collator.getCollationKey(availableRoleNames[i][0]);
          if (csav2[i] == null)
            csav2[i] = ckey;
        }
        SortVector.quickSortItemsByCollKey(csav2, availableRoleNames);

        CollationKey[] csav = new CollationKey[availRole.length];
        for (int i = 0; i < availRole.length; i++) {
          csav[i] = collator.getCollationKey(availRole[i][0]);
          if (csav[i] == null)
            csav[i] = ckey;
        }
        SortVector.quickSortItemsByCollKey(csav, availRole);

        // Copies column 1 of the cached role into each selected role with the same collated name.
        int selIdx = 0; int availIdx = 0;
        while ((availIdx < availRole.length) && (selIdx < availableRoleNames.length)) {
          if (m_log.isDebugEnabled())
            m_log.debug("comparing available" + availRole[availIdx][0] + " to selected " + availableRoleNames[selIdx][0]);
          int compareVal = collator.compare(availRole[availIdx][0], availableRoleNames[selIdx][0]);
          if (compareVal == 0)
          {
            availableRoleNames[selIdx][1] = availRole[availIdx][1];
            availIdx++;
            selIdx++;
          }
          else
          {
            if (compareVal < 0)
            {
              availIdx++;
            }
            else
            {
              selIdx++;
            }
          }
        }
        if (availableRoleNames == null)
          availableRoleNames = new String[0][2];
        ret.addElement(availableRoleNames);

        if (ogrs != null)

        {
          JDBCUtil.close(ogrs);
        }

        // The first statement is closed before the variable is reused, because the finally block
        // only closes the last statement assigned.
        ogrs = (OracleCallableStatement)emConn.prepareCall("begin mgmt_user.get_role_grants(?, ?, ?); end; ");

        ogrs.clearParameters();
        ogrs.setString(1, roleName);
        ogrs.registerOutParameter(2, -10);
        ogrs.registerOutParameter(3, -10);
        ogrs.execute();

        functions = ogrs.getCursor(2);
        while ((functions != null) && (functions.next())) {
          String privName = functions.getString(1);
          int priv_type = functions.getInt(2);
          int grantee_type = functions.getInt(3);
          String targetName = functions.getString(4);
          String targetType = functions.getString(5);

          boolean found = false; boolean processed = false;

          // Grants are split by priv_type. 0 goes to the system privilege list. 1 or 2 needs a
          // non-empty target name and type and becomes a target row. Anything else, and any grant
          // without a name, is dropped.
          if (privName == null)
          {
            if (m_log.isDebugEnabled()) {
              m_log.debug("Found a privilege with no name. privType=" + priv_type + " targetName=" + targetName + " targetType=" + targetType);
            }
          }
          else if (priv_type == 0)
          {
            sysPrivs.addElement(privName);
          }
          else if (((priv_type == 1) || (priv_type == 2)) && (targetName != null) && (targetName.length() >= 1) && (targetType != null) && (targetType.length() >= 1))
          {
            // merge the grant into an existing target row, or add a new row at the stop position
            int i = 0;
            while (i < histoPrivs.size()) {
              String[] checkTarget = (String[])histoPrivs.elementAt(i);
              // The list is kept in descending order of name+type by String.compareTo. The scan
              // stops at the first smaller entry, which is where a new row is inserted. Entries
              // with an equal concatenation but a different pair, such as "ab"+"c" and "a"+"bc",
              // are stepped over.
              int compareVal = (targetName + targetType).compareTo(checkTarget[0] + checkTarget[1]);
              if (compareVal <= 0)
              {
                if ((!targetName.equals(checkTarget[0])) || (!targetType.equals(checkTarget[1])))
                {
                  i++;
                }
                else
                {
                  found = true;
                  processed = false;
                  int j;
                  // grantee_type 0 sets a TARGET_PRIVS or TARGET_GROUP_PRIVS column; any other
                  // value sets a userPrivs column. k runs as the index into the privilege array,
                  // so k = j - 5, j - userPrivsStart or j - groupPrivsStart.
                  if (grantee_type == 0) {
                    j = 5;
                    for (int k = 0; j < userPrivsStart; k++) {
                      if (TARGET_PRIVS[k].equals(privName)) {
                        processed = true;
                        checkTarget[j] = "true";
                        break;
                      }
                      j++;
                    }
                    if (!processed) {
                      j = groupPrivsStart;
                      for (int k = 0; j < columns; k++) {
                        if (TARGET_GROUP_PRIVS[k].equals(privName)) {
                          processed = true;
                          checkTarget[j] = "true";
                          break;
                        }
                        j++;
                      }
                    }
                  } else {
                    j = userPrivsStart;
                    for (int k = 0; j < groupPrivsStart; k++) {
                      if (_userPrivs[k].equals(privName)) {
                        processed = true;
                        checkTarget[j] = "true";
                        break;
                      }
                      j++;
                    }
                  }
                  if (m_log.isDebugEnabled()) {
                    if (processed) {
                      m_log.debug("added " + targetName + " " + targetType + " " + privName);
                    }
                    else {
                      m_log.debug("did not add " + targetName + " " + targetType + " " + privName);
                    }

                  }
                  break;
                }
              }
              else
              {
                break;
              }
            }
            // A new row gets "false" in every privilege column and "true" in at most the first
            // column matching privName. Columns 2-4 stay null until a match with the available
            // targets fills them.
            if (!found)
            {
              String[] newTarget = new String[columns];
              processed = false;
              int j;
              newTarget[0] = targetName;
              newTarget[1] = targetType;
              j = 5;
              for (int k = 0; j < userPrivsStart; k++) {
                if ((grantee_type == 1) || (!TARGET_PRIVS[k].equals(privName)))
                  newTarget[j] = "false";
                else {
                  newTarget[j] = "true";
                  processed = true;
                }
                j++;
              }
              j = userPrivsStart;
              for (int k = 0; j < groupPrivsStart; k++) {
                if ((!processed) && (grantee_type == 1) && (_userPrivs[k].equals(privName)))
                {
                  newTarget[j] = "true";
                  processed = true;
                }
                else {
                  newTarget[j] = "false";
                }j++;
              }

              j = groupPrivsStart;
              for (int k = 0; j < columns; k++) {
                if ((!processed) && (grantee_type != 1) && (TARGET_GROUP_PRIVS[k].equals(privName)))
                {
                  newTarget[j] = "true";
                  processed = true;
                }
                else {
                  newTarget[j] = "false";
                }j++;
              }

              // A grant matching no known privilege adds no row, so every stored row has at least
              // one "true".
              if (processed) {
                if (m_log.isDebugEnabled())
                  m_log.debug("added " + targetName + " " + targetType + " " + privName);
                histoPrivs.insertElementAt(newTarget, i);
              }
              else { if (m_log.isDebugEnabled()) {
                  m_log.debug("Did not add " + targetName + " " + targetType + " " + privName);
                }
              }
            }

          }

        }

        // The defaults are copied so that setting flags never changes DEFAULT_SYSTEM_PRIVS.
        // Indexes 0-3 hold the four named privileges; other system privilege names are ignored.
        String[] sysp = new String[SYS_PRIV_LEN];
        System.arraycopy(DEFAULT_SYSTEM_PRIVS, 0, sysp, 0, SYS_PRIV_LEN);
        for (int j = 0; j < sysPrivs.size(); j++)
        {
          if ("VIEW_ANY_TARGET".equals((String)sysPrivs.elementAt(j))) {
            sysp[0] = "true";
          } else if ("CREATE_TARGET".equals((String)sysPrivs.elementAt(j))) {
            sysp[1] = "true";
          } else if ("USE_ANY_BEACON".equals((String)sysPrivs.elementAt(j))) {
            sysp[2] = "true";
          } else if ("EM_MONITOR".equals((String)sysPrivs.elementAt(j))) {
            sysp[3] = "true";
          }
        }
        ret.addElement(sysp);

        String[][] histoTargets = new String[histoPrivs.size()][columns];
        histoPrivs.copyInto(histoTargets);

        String[][] availActions = (String[][])values2.get("availTargets");
        if (availActions == null)
        {
          Vector availTarget = new Vector();
          availTarget = getAvailableTargets(context, values2, cacheStr);
          Hashtable hashForTargets = (Hashtable)getCachedObject(context);

          availActions = new String[availTarget.size()][5];

          availTarget.copyInto(availActions);
          hashForTargets.put("availTargets", availActions);
        }

        // The rows are re-sorted with the collator because the merge below compares with the
        // collator, not the compareTo order used while building.
        CollationKey[] csav3 = new CollationKey[histoTargets.length];
        for (int i = 0; i < histoTargets.length; i++) {
          csav3[i] = collator.getCollationKey(histoTargets[i][0] + histoTargets[i][1]);
          if (csav3[i] == null)
            csav3[i] = ckey;
        }
        SortVector.quickSortItemsByCollKey(csav3, histoTargets);
        Vector avVector = new Vector();
        CollationKey[] csav4 = new CollationKey[availActions.length];
        for (int i = 0; i < availActions.length; i++) {
          csav4[i] = collator.getCollationKey(availActions[i][0] + availActions[i][1]);
          if (csav4[i] == null)
            csav4[i] = ckey;
        }
        SortVector.quickSortItemsByCollKey(csav4, availActions);

        int j = 0; int i = 0;
        // Rows whose target is not in the available targets are left out of the result. Matched
        // rows take columns 2-4 from the available target.
        while ((i < histoTargets.length) && (j < availActions.length)) {
          if (m_log.isDebugEnabled())
            m_log.debug("Comparing " + histoTargets[i][0] + histoTargets[i][1] + " to " + availActions[j][0] + availActions[j][1]);
          int compareVal = collator.compare(histoTargets[i][0] + histoTargets[i][1], availActions[j][0] + availActions[j][1]);
          if (compareVal == 0) {
            if (m_log.isDebugEnabled())
              m_log.debug("Found a match");
            histoTargets[i][2] = availActions[j][2];
            histoTargets[i][3] = availActions[j][3];
            histoTargets[i][4] = availActions[j][4];
            avVector.addElement(histoTargets[i]);
            i++;
            j++;
          }
          else
          {
            if (compareVal < 0)
            {
              if (m_log.isDebugEnabled())
                m_log.debug("Did not find " + histoTargets[i][0] + histoTargets[i][1] + " in current available target array - skipping");
              i++;
            }
            else {
              j++;
            }
          }
        }
        String[][] avActions = new String[avVector.size()][columns];
        avVector.copyInto(avActions);
        CollationKey[] csav5 = new CollationKey[avActions.length];
        for (int k = 0; k < avActions.length; k++) {
          csav5[k] = collator.getCollationKey(avActions[k][2] + avActions[k][3]);
          if (csav5[k] == null)
            csav5[k] = ckey;
        }
        // The final order is by columns 2+3, not by target name.
        SortVector.quickSortItemsByCollKey(csav5, avActions);

        if (avActions == null)
          avActions = new String[0][columns];
        ret.addElement(avActions);
      }
    }
    catch (Exception e) {
      // The message is appended to errMsg rather than thrown, so callers must check the last
      // element.
      m_log.error(e.getMessage(), e);
      errMsg = errMsg + e.getMessage();
    } finally {
      if (functions != null)
        JDBCUtil.close(functions);
      if (ogrs != null) {
        JDBCUtil.close(ogrs, rset);
      }
      if (subroleset != null)
        JDBCUtil.close(subroleset);
      if (selectedroleset != null) {
        JDBCUtil.close(selectedroleset);
      }
    }
    ret.addElement(errMsg);
    return ret;
  }

  /**
   * Returns [available users, users granted the role], both never null. The cached "availUser" and
   * "selected_users" are used when both are present; otherwise the database is queried. The
   * queried lists are returned but not cached.
   */
  public static Vector getSelectedUsers(BajaContext context, String selectForRole)
    throws Exception
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry roleName=" + selectForRole);
    int returnArrayLength = 0; int indexCount = 0;

    Hashtable values = (Hashtable)getCachedObject(context);
    String[] usersName = (String[])values.get("selected_users");
    String[] availUserNames = (String[])values.get("availUser");
    String lang = null;
    OracleCallableStatement ogrs = null;
    ResultSet rset = null;

    ResultSet roleset = null;
    ResultSet selectedroleset = null;

    ConnectionService service = (ConnectionService)ServiceUtil.getService(context, (class$oracle$sysman$emSDK$svc$conn$ConnectionService == null ? (class$oracle$sysman$emSDK$svc$conn$ConnectionService = class$("oracle.sysman.emSDK.svc.conn.ConnectionService")) : class$oracle$sysman$emSDK$svc$conn$ConnectionService).getName());

    Vector roleset2 = new Vector();
    Vector arraylist2 = new Vector();

    Vector ret = new Vector();
    // errMsg is taken from the cache and appended to, so messages from earlier calls carry over
    // into this one.
    String errMsg = (String)values.get("errMsg");
    if (errMsg == null) {
      errMsg = "";
    }
    ResourceBundle adminBundle = NLSUtil.getBundle((class$oracle$sysman$eml$admin$rep$AdminResourceBundle == null ? (class$oracle$sysman$eml$admin$rep$AdminResourceBundle = class$("oracle.sysman.eml.admin.rep.AdminResourceBundle")) : class$oracle$sysman$eml$admin$rep$AdminResourceBundle).getName(), context.getServletRequest());
    if ((usersName == null) || (availUserNames == null))
    {
      try
      {
        Connection emConn = service.getConnection(context.getServletRequest());


        if (emConn == null)
        {
          m_log.error("Connection is null");
          errMsg = errMsg + adminBundle.getString("NULL_CONNECTION");
        }
        else
        {
          ogrs = (OracleCallableStatement)emConn.prepareCall("begin mgmt_user.get_role_users(?,?,?); end; ");

          ogrs.clearParameters();
          ogrs.setString(1, selectForRole);
          ogrs.registerOutParameter(2, -10);
          ogrs.registerOutParameter(3, -10);
          ogrs.execute();
          roleset = ogrs.getCursor(2);
          selectedroleset = ogrs.getCursor(3);

          while ((roleset != null) && (roleset.next()))
          {
            roleset2.addElement(roleset.getString(1));
          }
          while ((selectedroleset != null) && (selectedroleset.next()))
          {
            arraylist2.addElement(selectedroleset.getString(1));
          }

          availUserNames = new String[roleset2.size()];
          roleset2.copyInto(availUserNames);

          usersName = new String[arraylist2.size()];
          arraylist2.copyInto(usersName);
          if (m_log.isInfoEnabled()) {
            m_log.info("availUsers.length = " + availUserNames.length);
            m_log.info("users.length = " + usersName.length);
          }
        }
      } catch (SQLException e) {
        errMsg = errMsg + MessageFormat.format(adminBundle.getString("SQL_ERROR"), new Object[] { e.getMessage() });
        m_log.error(errMsg);
      } finally {
        JDBCUtil.close(roleset);
        JDBCUtil.close(selectedroleset);
        if (ogrs != null) {
          JDBCUtil.close(ogrs, rset);
        }
      }
      // Only a non-empty error is written back to the cache.
      if ((errMsg != null) && (errMsg.length() > 0)) {
        values.put("errMsg", errMsg);
        setCachedObject(context, values);
      }
    }
    // A null connection or an SQL error leaves a list null, so empty arrays are substituted.
    if (availUserNames == null)
      availUserNames = new String[0];
    if (usersName == null)
      usersName = new String[0];
    ret.addElement(availUserNames);
    ret.addElement(usersName);
    return ret;
  }
}
