/*
 * Collects per-column credential values from a form into two maps, the values originally shown and
 * the values submitted, each keyed by target name, target type and credential set. getCredColumn
 * and saveCreds compare a submitted column against its original to decide whether it changed,
 * treating the eight-asterisk mask as unchanged. For each changed key, saveCreds deletes
 * credentials when fields were cleared, rejects a set with only some fields emptied, or writes
 * target, container or enterprise records through CredentialManager. It then commits once and
 * reports failures or an absence of changes by throwing CredsException. Both maps must be filled
 * through storeCredColumn before saveCreds runs.
 */
package oracle.sysman.eml.creds;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emSDK.creds.ContainerCredRecord;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.EnterpriseCredRecord;
import oracle.sysman.emSDK.creds.TargetCredRecord;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class CredsManager
{
  public static final Category m_log = Category.getInstance("eml.creds");

  /**
   * Finds the set column whose type column is DBRole for a given credential set; getColName binds
   * the set name and reads the first row.
   */
  public static final String CRED_SET_COL_NAME = "select set_column_name from MGMT_CREDENTIAL_SET_COLUMNS where set_name = ? and type_column_name = 'DBRole'";
  /**
   * Key to CredsTable of submitted values; only these keys are visited by saveCreds.
   */
  private Hashtable newValueHash;
  /**
   * Key to CredsTable of the values originally shown, used as the baseline for change detection.
   */
  private Hashtable origValueHash;
  /**
   * Key to host name, filled only when the target-level storeCredColumn gets a non-null host; read
   * for container credentials.
   */
  private Hashtable hostHash;
  /**
   * Page-level target type, distinct from the per-key type parsed in saveCreds; it drives the
   * enterprise records and the database and host special cases.
   */
  private String targetType;
  private String emUser;
  private ResourceBundle mBundle;

  /**
   * Marker stored in the failure list for enterprise sets, which have no target name, so the error
   * message can mention default credentials.
   */
  public static final String DEFAULT = "DEFAULTCREDS";

  /**
   * Repository connection used for lookups, deletes and writes; saveCreds commits on it.
   */
  Connection repConn;

  public CredsManager(String targetType, String username, Connection repConn, ResourceBundle mBundle)
  {
    this.newValueHash = new Hashtable();
    this.origValueHash = new Hashtable();
    this.hostHash = new Hashtable();
    this.targetType = targetType;
    this.emUser = username;
    this.repConn = repConn;
    this.mBundle = mBundle;
  }

  public void setRepConn(Connection repConn)
  {
    this.repConn = repConn;
  }

  public void storeCredColumn(String targetName, String targetType,
                              String host, String credSetName, String credColName, String value, boolean isNew)
  {
    // Builds the key as name###type###set, e.g. "db1###oracle_database###DBCredsNormal"; saveCreds
    // splits it back on the first and last separator.
    String key = targetName + "###" + targetType + "###" + credSetName;
    if (host != null)
    {
      hostHash.put(key, host);
    }
    storeCredColumn(key, credColName, value, isNew);
  }

  /**
   * isNew selects the submitted-value map or the original map; a table is created for the key on
   * first use.
   */
  public void storeCredColumn(String key, String credColName, String value, boolean isNew)
  {
    CredsTable ct = null;
    if (isNew)
    {
      ct = (CredsTable) newValueHash.get(key);
    }
    else
    {
      ct = (CredsTable) origValueHash.get(key);
    }
    if (ct == null)
    {
      ct = new CredsTable();
    }

    // addColumn replaces a column of the same name, so storing a column twice keeps only the
    // latest value.
    ct.addColumn(credColName, value);

    if (isNew)
    {
      newValueHash.put(key, ct);
    }
    else
    {
      origValueHash.put(key, ct);
    }

  }

  public String getCredColumn(String targetName, String targetType,
                              String credSetName, String credColName)
  {
    return getCredColumn(targetName + "###" + targetType + "###" + credSetName, credColName);
  }

  /**
   * Returns the submitted value only when it counts as a change: non-empty with no original, or
   * not the mask and different from the original. With original "scott", a submitted "********"
   * yields null and "tiger" yields "tiger". Also null when the key has no submitted values or the
   * column is absent.
   */
  public String getCredColumn(String key, String credColName)
  {
    CredRowRecord credsNew[] = getCredColumns(key, true);
    CredRowRecord credsOld[] = getCredColumns(key, false);
    String newVal;
    String oldVal;
    if (credsNew == null)
    {
      return null;
    }
    for (int i = 0; i < credsNew.length; i++)
    {
      if (credsNew[i].m_credentialSetColumn.equals(credColName))
      {
        oldVal = getValue(credsNew[i].m_credentialSetColumn, credsOld);
        newVal = credsNew[i].m_credentialValue;

        if (newVal == null)
        {
          return null;
        }
        else if ((oldVal == null && !newVal.equals("")) ||
                 (oldVal != null && !newVal.equals("********") && !newVal.equals(oldVal)))
        {
          return newVal;
        }
      }
    }
    return null;
  }

  /**
   * Appends ### and the set name to a target key, then reads the chosen map.
   */
  private CredRowRecord[] getCredColumns(String targetKey, String credSetName, boolean isNew)
  {
    return getCredColumns(targetKey + "###" + credSetName, isNew);
  }

  /**
   * Null when nothing was stored for the key in the chosen map, otherwise the columns in insertion
   * order.
   */
  private CredRowRecord[] getCredColumns(String key, boolean isNew)
  {
    CredsTable ct = null;
    if (isNew)
    {
      ct = (CredsTable) newValueHash.get(key);
    }
    else
    {
      ct = (CredsTable) origValueHash.get(key);
    }
    if (ct == null)
    {
      return null;
    }
    return ct.getColumns();
  }

  /**
   * A null result means there is no original for the column, which the change rule treats
   * differently from an empty original.
   */
  private String getValue(String credColName, CredRowRecord[] creds)
  {
    if (creds == null)
    {
      return null;
    }
    for (int i = 0; i < creds.length; i++)
    {
      if (creds[i].m_credentialSetColumn.equals(credColName))
      {
        return creds[i].m_credentialValue;
      }
    }
    return null;
  }

  public void saveCreds(BajaContext bajaContext) throws SQLException, CredsException
  {
    int count = 0;
    CredentialManager cm = CredentialManager.getInstance();

    Enumeration keys = newValueHash.keys();
    String key, targetName, targetType, hostName, credSetName;
    targetName = targetType = credSetName = null;
    hostName = null;
    String newVal;
    String oldVal;
    CredRowRecord[] credsNew;
    CredRowRecord[] credsOld;
    Vector failedTargets = new Vector();
    boolean invalidateCache;

    // Keys present only in origValueHash are never visited, so nothing is saved for them.
    while (keys.hasMoreElements())
    {
      invalidateCache = false;
      key = (String) keys.nextElement();
      targetName = null;
      targetType = null;
      credSetName = null;

      // "db1###oracle_database###DBCredsNormal" gives name db1, type oracle_database and set
      // DBCredsNormal. A key with no separator is an enterprise set name and leaves targetName
      // null.
      if (key.indexOf("###") != -1) //Target set
      {
        targetName = key.substring(0, key.indexOf("###"));
        targetType = key.substring(key.indexOf("###") + "###".length(), key.lastIndexOf("###"));
        credSetName = key.substring(key.lastIndexOf("###") + "###".length(), key.length());
      }
      else //Enterprise set
      {
        credSetName = key;
      }
      hostName = (String) hostHash.get(key);

      credsOld = getCredColumns(key, false);
      credsNew = getCredColumns(key, true);
      if (credsNew == null)
      {
        continue;
      }

      boolean saveCreds = false;

      // Uses the same change rule as getCredColumn and stops at the first changed column;
      // invalidateCache is set only if that column was cleared from a non-null original.
      for (int i = 0; i < credsNew.length; i++)
      {
        oldVal = getValue(credsNew[i].m_credentialSetColumn, credsOld);
        newVal = credsNew[i].m_credentialValue;

        if (newVal == null)
        {
          continue;
        }
        else if ((oldVal == null && !newVal.equals("")) ||
                 (oldVal != null && !newVal.equals("********") && !newVal.equals(oldVal)))
        {
          saveCreds = true;
          // we need to delete credentials if user empties out all the fields
          if (oldVal != null && newVal.equals(""))
          {
            invalidateCache = true;
          }
          break;
        }
      }
      // Counts cleared columns to tell a fully cleared set from a partly cleared one.
      if (saveCreds)
      {
        int nullColCount = 0;
        for (int i = 0; i < credsNew.length; i++)
        {
          if (credsNew[i].m_credentialValue.equals(""))
          {
            nullColCount++;
          }
        }
        /* if user empties out some credential fields, but not out all, then
         * we have to return an error
         */
        if (nullColCount > 0 && nullColCount != credsNew.length)
        {
          // The failure is recorded once, under the target name or DEFAULT. The submitted values
          // go into the page cache under key###column so the form can redisplay them, and this key
          // is skipped.
          if (targetName != null)
          {
            if (!failedTargets.contains(targetName))
            {
              failedTargets.addElement(targetName);
            }
          }
          else
          {
            if (!failedTargets.contains(DEFAULT))
            {
              failedTargets.addElement(DEFAULT);
            }
          }
          for (int i = 0; i < credsNew.length; i++)
          {
            CredsUtil.putCacheData(bajaContext,
                                   key + "###" + credsNew[i].m_credentialSetColumn,
                                   credsNew[i].m_credentialValue);
          }
          continue;
        }

        /* If the current row is a normal or SYSDBA database credential set,
         * add the matching DB role column before saving
         */
        String roleDef = null;

        // On the oracle_database page, the normal and SYSDBA sets get their role column, looked up
        // through getColName, appended with "normal" or "sysdba" in a fresh table. The delete path
        // skips this.
        if (invalidateCache == false && this.targetType.equals("oracle_database"))
        {

          if (credSetName.equals("DBCredsNormal"))
          {
            roleDef = "normal";
          }
          else if (credSetName.equals("DBCredsSYSDBA"))
          {
            roleDef = "sysdba";
          }
          if (roleDef != null)
          {
            String roleColName = getColName(credSetName);
            CredsTable ct2 = new CredsTable();
            for (int i = 0; i < credsNew.length; i++)
            {
              ct2.addColumn(credsNew[i].m_credentialSetColumn, credsNew[i].m_credentialValue);
            }
            ct2.addColumn(roleColName, roleDef);
            credsNew = ct2.getColumns();
          }
        }
        // Deleting counts as a change. Target overrides are deleted with the type parsed from the
        // key. Enterprise sets are deleted for the page type and for its variant: rac_database for
        // oracle_database, cluster for host.
        if (invalidateCache == true)
        {
          if (targetName != null)
          {
            // delete override target
            CredsUtil.deleteCredentials(repConn, targetName, targetType,
                                        credSetName, emUser);
          }
          else
          {
            // delete enterprise target
            CredsUtil.deleteCredentials(repConn, targetName, this.targetType,
                                        credSetName, emUser);
            // delete variant enterprise target if variant type is defined
            String variantType = null;
            if (this.targetType.equals("oracle_database"))
            {
              variantType = "rac_database";
            }
            else if (this.targetType.equals("host"))
            {
              variantType = "cluster";
            }
            if (variantType != null)
            {
              CredsUtil.deleteCredentials(repConn, targetName, variantType,
                                          credSetName, emUser);
            }
          }
          count++;
          continue;

        }


        /* now save creds ok */
        if (targetName != null)
        {
          //Override
          if (this.targetType.equals("oracle_home"))
          {
            // oracle_home credentials are stored as container credentials under their host, so a
            // missing host aborts the save with a CredsException.
            if (hostName == null)
            {
              throw new CredsException("GENERAL_ERROR");
            }
            ContainerCredRecord rec = new ContainerCredRecord(hostName, "host",
                                                              targetName, emUser, credSetName, credsNew);
            ContainerCredRecord recs[] = { rec };
            cm.setContainerCredentials(repConn, recs);
          }
          else
          {
            TargetCredRecord rec = new TargetCredRecord(targetName, targetType,
              emUser, credSetName, credsNew);
            TargetCredRecord recs[] = { rec };
            cm.setTargetCredentials(repConn, recs);
          }
          count++;
          continue;
        }
        else
        {
          //Enterprise
          EnterpriseCredRecord rec = new EnterpriseCredRecord(this.targetType, emUser, credSetName, credsNew);
          EnterpriseCredRecord recs[] = {rec};
          cm.setEnterpriseCredentials(repConn, recs);

          // We need to determine the variant type
          // Then save the credentials for the variant type also.

          String variantType = null;
          if (this.targetType.equals("oracle_database"))
          {
            variantType = "rac_database";
          }
          else if (this.targetType.equals("host"))
          {
            variantType = "cluster";
          }
          if (variantType != null)
          {
            // Check to see if there are any targets that may be using that
            // type. If there are not clusters or RAC DBs, then there is no need
            // to save the credentials
            PreparedStatement stmt = repConn.prepareStatement("select count(target_name) from mgmt_targets where target_type = ?");
            ResultSet rs = null;
            try
            {
            stmt.setString(1, variantType);

            rs = stmt.executeQuery();
            if (rs.next())
            {
              // The count is read as a string; if it fails to parse, the error is logged and the
              // variant save is skipped.
              String count2 = rs.getString(1);
              int numberClusters = 0;
              try
              {
                numberClusters = Integer.parseInt(count2);
                if (numberClusters > 0)
                {
                  EnterpriseCredRecord rec2 = new EnterpriseCredRecord(variantType,
                    emUser, credSetName, credsNew);
                  EnterpriseCredRecord recs2[] = { rec2 };
                  cm.setEnterpriseCredentials(repConn, recs2);
                }
              }
              catch (NumberFormatException e)
              {
                m_log.error("CredsManager.saveCreds(): NumberFormatException " +
                  "when savin variant enterprise credentials: " + count2);
              }
            }
            }
            finally
            {
              JDBCUtil.close(stmt, rs);
            }
          }
          count++;
          continue;
        }
      }
      else
      {
        continue;
      }
    }

    // One commit covers every written or deleted key. It happens before any error is thrown, so
    // successful keys stay saved even when others failed.
    if (count > 0)
    {
      repConn.commit();
    }

    // A DEFAULT failure selects a default-error key; target failures select a target key, or a
    // combined key if DEFAULT also failed. Each has a PART variant when something was saved.
    // Target names are joined with ", " as parameter {0}: failures db1 and db2 with one save give
    // CREDS_SAVE_PART_TARGET_ERROR formatted with "db1, db2".
    if (!failedTargets.isEmpty())
    {
      String errorKey = null;
      String errorMsg = null;

      if (failedTargets.contains(DEFAULT))
      {
        errorKey = "CREDS_SAVE_DEFAULT_ERROR";
        failedTargets.remove(DEFAULT);
        if (count > 0)
        {
          errorKey = "CREDS_SAVE_PART_DEFAULT_ERROR";
        }
        errorMsg = mBundle.getString(errorKey);
      }
      if (!failedTargets.isEmpty())
      {
        if (errorKey == null)
        {
          errorKey = "CREDS_SAVE_TARGET_ERROR";
          if (count > 0)
          {
            errorKey = "CREDS_SAVE_PART_TARGET_ERROR";
          }
        }
        else
        {
          errorKey = "CREDS_SAVE_TARGET_DEFAULT_ERROR";
          if (count > 0)
          {
            errorKey = "CREDS_SAVE_PART_TARGET_DEFAULT_ERROR";
          }
        }
        StringBuffer targets = new StringBuffer();
        Enumeration e = failedTargets.elements();
        targets.append(e.nextElement());
        while (e.hasMoreElements())
        {
          targets.append(", ");
          targets.append(e.nextElement());
        }
        Object[] params =
            {
            targets.toString()};
        errorMsg = MessageFormat.format(mBundle.getString(errorKey), params);
      }
      throw new CredsException(errorMsg);
    }

    // Reached only with no failures, so zero saved keys means the form had no real change.
    if (count == 0)
    {
      throw new CredsException(mBundle.getString("NO_CHANGES_ERROR"));
    }
  }

  /**
   * Returns the role column name for the set, or null when the query returns no row; the statement
   * and result set are closed in every case.
   */
  private String getColName(String credSetName) throws SQLException
  {
    PreparedStatement m_statement = null;
    ResultSet m_rset = null;
    try


    {
      m_statement = repConn.prepareStatement(CRED_SET_COL_NAME);
      m_statement.setString(1, credSetName);
      m_rset = m_statement.executeQuery();

      if (m_rset.next())
      {
        return m_rset.getString(1);
      }
      return null;
    }
    finally
    {
      JDBCUtil.close(m_statement, m_rset);
    }

  }

  /**
   * Ordered list of column/value records holding at most one record per column name; replacing a
   * column moves it to the end.
   */
  private class CredsTable
  {
    private Vector columns;

    CredsTable()
    {
      columns = new Vector();
    }

    void addColumn(String columnName, String columnValue)
    {
      for (int i = 0; i < columns.size(); i++)
      {
        if (columnName.equals(((CredRowRecord)columns.elementAt(i)).m_credentialSetColumn))
        {
          columns.removeElementAt(i);
          break;
        }
      }
      CredRowRecord newRec = new CredRowRecord(columnName, columnValue);
      columns.addElement(newRec);
    }

    /**
     * Copies the records into a new array in their current order.
     */
    CredRowRecord[] getColumns()
    {
      CredRowRecord recs[] = new CredRowRecord[columns.size()];
      for (int i = 0; i < columns.size(); i++)
      {
        recs[i] = (CredRowRecord)columns.elementAt(i);
      }
      return recs;
    }

  }
}
