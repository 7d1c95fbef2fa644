package oracle.sysman.emSDK.creds;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.creds.RemoteCtrl;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Reads, stores and deletes target, host, enterprise, container, job and ARU
 * credentials in the repository. This is a singleton class.
 */
public class CredentialManager
{
  /**
   * Object for locking.
   */
  private static Object s_lockObj = new Object();

  /**
   * Credential Set for accessing the targets as the normal target user.
   */
  public static final String CRED_SET_40_TARGET_USER = "_4.0_CREDS_TARGET_USER_";

  /**
   * Credential Set for accessing the targets as a system privileged user.
   */
  public static final String CRED_SET_40_TARGET_SYSTEM = "_4.0_CREDS_TARGET_SYSTEM_";

  /**
   * Credential Set for accessing a container based target, using the target's host machine with a normal target user.
   */
  public static final String CRED_SET_40_CONTAINER_USER = "_4.0_CREDS_CONTAINER_USER_";

  /**
   * Credential Set for accessing a container based target, using the target's host machine with a system privileged user.
   */
  public static final String CRED_SET_40_CONTAINER_SYSTEM = "_4.0_CREDS_CONTAINER_SYSTEM_";

  /**
   * Name of the database table for storing actual Credentials.
   */
  public static final String CRED_TABLE = "MGMT_CREDENTIALS2";

  /**
   * Name of the database column for identifying the credentials uniquely.
   */
  public static final String CRED_GUID_COLUMN = "CREDENTIAL_GUID";

  /**
   * Name of the database column which contains the actual credential value.
   */
  public static final String CRED_VALUE_COLUMN = "CREDENTIAL_VALUE";

  /**
   * The sole instance reference of the CredentialManager.
   */
  private static CredentialManager s_manager = null;


  /**
   * Constructor for the CredentialManager.
   */
  private CredentialManager()
  {
  }// CredentialManager

  /**
   * Gets the instance of the CredentialManager.
   *
   * @return CredentialManager object.
   */
  public static CredentialManager getInstance()
  {
    // Fast path once the instance exists, avoiding the lock on every call.
    if (s_manager != null) { return s_manager; }

    // The second check under the lock keeps two threads that both saw null from each creating an
    // instance.
    synchronized (s_lockObj)
    {
      // double checked
      if (s_manager == null)
      {
        s_manager = new CredentialManager();
      }
    }
    return s_manager;
  }// getInstance

  /**
   * Creates a Credential Type.
   *
   * @param conn DB Connection object.
   * @param credTypeName Name of the Credential Type.
   * @param displayLabel Internationalized display label.
   * @param bundleKey MRB Key for fetching the Descriptions.
   * @param description Internationalized description.
   * @param bundleName Name of the MRB Bundle which contains the description keys.
   * @param refs target types this cred type applies to
   * @param columns Array of Credential Type columns.
   * @throws SQLException when SQLException has occured while executing the create query.
   */
  public void createCredentialType(Connection conn, String credTypeName, String displayLabel, String bundleKey, String description, String bundleName, CredTypeRef[] refs, CredTypeColumn[] columns) throws SQLException {
  }

  /**
   * Deletes the Credential Type.
   *
   * @param conn DB Connection object.
   * @param type Credential Type.
   * @param subType Credential subtype.
   * @throws SQLException when SQLException has occured while executing the delete query.
   */
  public void deleteCredentialType(Connection conn, String type, String subType) throws SQLException {
  }

  /**
   * Creates the CredentialSet.
   *
   * @param conn DB Connection object.
   * @param credSetName Credential Set Name.
   * @param type Credential Type.
   * @param subType Credential subtype.
   * @param displayLabel Internationalized display label.
   * @param bundleKey MRB Key for fetching the Descriptions.
   * @param description Internationalized description.
   * @param bundleName Name of the MRB Bundle which contains the description keys.
   * @param columns Array of Credential Set Columns.
   * @throws SQLException when SQLException has occured while executing the create query.
   */
  public void createCredentialSet(Connection conn, String credSetName, String type, String subType, String displayLabel, String bundleKey, String description, String bundleName, CredSetColumn[] columns) throws SQLException {
  }

  /**
   * Deletes the Credential Set.
   *
   * @param conn DB Connection object.
   * @param type Credential Type.
   * @param credentialSetName Name of the Credential Set.
   * @throws SQLException when SQLException has occured while executing the delete query.
   */
  public void deleteCredentialSet(Connection conn, String type, String credentialSetName) throws SQLException {
  }

  /**
   * Sets the Credentials for a target.
   *
   * @param conn DB Connection object.
   * @param records Array of TargetCredRecord.
   * @throws SQLException when SQLException has occured while executing the set query.
   */
  public void setTargetCredentials(Connection conn, TargetCredRecord[] records) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    try
    {
      // The records are bound as a single array parameter so the whole batch is handed to one
      // PL/SQL call.
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIAL.set_target_credentials(?); END;");
      TargetCredRecord.bindArray(conn, cstmt, 1, records);
      cstmt.execute();
    }
    finally
    {
      // The statement is closed whether or not execute throws; the SQLException still reaches the
      // caller.
      JDBCUtil.close(cstmt);
    }
  }// setTargetCredentials

  /**
   * Marker that getEMUser writes in place of a null user name and that getJobCredentials maps back
   * to null.
   */
  private final String SYSTEM_USER = "<SYSTEM>";

  /**
   * Gets the Target User.
   *
   * @param userName User Name.
   * @return Name of the Target User or System's.
   */
  private String getEMUser(String userName)
  {
    // Null means the system-wide entry, stored under "<SYSTEM>"; any other name is upper-cased to
    // match the stored key, so "sysman" is looked up as "SYSMAN".
    return (userName == null ? SYSTEM_USER : userName.toUpperCase());
  }// getEMUser

  /**
   * Extracts array of CredRecords from the given ResultSet.
   *
   * @param rset ResultSet object containing credentials fetched from a Query.
   * @return Array of CredRecord objects.
   * @throws SQLException when SQLException has occured while extracting the credentials from the ResultSet.
   */
  private CredRowRecord[] extractCredRows(ResultSet rset) throws SQLException
  {
    Vector colNames = new Vector();
    Vector colValues = new Vector();
    // Column 1 is the credential set column name, column 2 its decrypted value; the value is null
    // where the stored value is null, because the query's decode skips decrypt for nulls.
    while (rset.next())
    {
      colNames.addElement(rset.getString(1));
      colValues.addElement(rset.getString(2));
    }// while

    // With no rows, count is 0 and a zero-length array is returned.
    int count = colNames.size();
    CredRowRecord[] credRowRecords = new CredRowRecord[count];

    for (int i = 0; i < count; i++)
    {
      // Rows keep the order of the ResultSet, which the callers' queries sort by
      // credential_set_column.
      credRowRecords[i] = new CredRowRecord((String)colNames.elementAt(i), (String)colValues.elementAt(i));
    }// for

    return credRowRecords;
  }// extractCredRows

  /**
   * Gets the Credentials of the target.
   *
   * @param conn DB Connection object.
   * @param targetName Target Name.
   * @param targetType Target Type.
   * @param credentialSetName Credential Set Name.
   * @param userName User Name.
   * @return TargetCredRecord the credential set of columns & values for the given target credential set parameters.
   * @throws SQLException when SQLException has occured while executing the get query.
   */
  public TargetCredRecord getTargetCredentials(Connection conn, String targetName, String targetType, String credentialSetName, String userName)
                                        throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt =
        conn.prepareStatement("SELECT " + "credential_set_column, " +
                                           "decode(credential_value, null, null, " +
                                           "decrypt(credential_value)) \"VALUE\" " +
                              "FROM " +    "MGMT_TARGET_CREDENTIALS tc, " +
                                           "MGMT_CREDENTIALS2 c, " +
                                           "MGMT_TARGETS t " +
                              "WHERE " +   "t.target_guid=tc.target_guid AND " +
                                           "tc.credential_guid=c.credential_guid AND " +
                                           "t.target_name=? AND " +
                                           "t.target_type=? AND " +
                                           "tc.credential_set_name=? AND " +
                                           "tc.user_name=? " +
                              "ORDER BY " + "credential_set_column");
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      pstmt.setString(3, credentialSetName);
      // Only the bind value goes through getEMUser; the returned record keeps the caller's
      // userName as given, null included.
      pstmt.setString(4, getEMUser(userName));

      rset = pstmt.executeQuery();

      CredRowRecord[] rows = extractCredRows(rset);

      // A lookup with no matching rows still returns a record, holding a zero-length row array,
      // never null.
      TargetCredRecord credRecord =
        new TargetCredRecord(targetName, targetType, userName, credentialSetName, rows);

      return credRecord;
    }// try

    finally
    {
      // Closes both statement and result set on every path, including the normal return from
      // inside the try.
      JDBCUtil.close(pstmt, rset);
    }
  }

  /**
   * Get target credentials default.
   *
   * @param conn DBConnection object.
   * @param targetName Target Name.
   * @param targetType Target Type.
   * @param credentialSetName Credential Set Name.
   * @param userName User Name.
   * @return Default credential set for the given parameters, or null if there is none.
   * @throws SQLException when SQLException has occured while executing the get query.
   */
  public CredRecord getTargetCredentialsDefault(Connection conn, String targetName, String targetType, String credentialSetName, String userName)
                                                throws SQLException
  {
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN ? := MGMT_CREDENTIAL.get_target_creds_default(?,?,?,?); END; ");
      cstmt.registerOutParameter(1, OracleTypes.ARRAY, CredRowRecord.getArrayType());
      cstmt.setString(2, credentialSetName);
      cstmt.setString(3, targetName);
      cstmt.setString(4, targetType);
      // The user name is passed as given, without the "<SYSTEM>" mapping the SELECT-based getters
      // apply.
      cstmt.setString(5, userName);

      cstmt.execute();

      // Out parameter 1 was registered as an array of CredRowRecord's array type, so it is read
      // back as ARRAY.
      ARRAY arr = (ARRAY)cstmt.getARRAY(1);

      // A null array from the PL/SQL function means no default set exists; the caller gets null
      // rather than an empty record.
      if (arr == null) { return null; }
      else
      {
        return new TargetCredRecord(targetName, targetType,
            userName, credentialSetName, CredRowRecord.fromARRAY(arr));
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);

    }
  }// getTargetCredentialsDefault

  /**
   * Sets the Host Credentials.
   *
   * @param conn DB Connection object.
   * @param records Array of HostCredRecords.
   * @throws SQLException when SQLException has occured while executing the set query.
   */
  public void setHostCredentials(Connection conn, HostCredRecord[] records) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIAL.set_host_credentials(?); END;");
      // Same batch pattern as setTargetCredentials, using the host record type's array binding.
      HostCredRecord.bindArray(conn, cstmt, 1, records);
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }// setHostCredentials

  /**
   * Gets the Host Credentials.
   *
   * @param conn DB Connection object.
   * @param targetName Target Name.
   * @param targetType Target Type.
   * @param credentialSetName Credential Set Name.
   * @param userName User Name.
   * @return HostCredRecord containing the credential set of columns & values for the given host credential set parameters.
   * @throws SQLException when SQLException has occured while executing the get query.
   */
  public HostCredRecord getHostCredentials(Connection conn, String targetName, String targetType, String credentialSetName, String userName)
                                    throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt =
        conn.prepareStatement("SELECT " + "credential_set_column, " +
                                           "decode(credential_value, null, null, " +
                                           "decrypt(credential_value)) \"VALUE\" " +
                              "FROM " +    "MGMT_HOST_CREDENTIALS tc, " +
                                           "MGMT_CREDENTIALS2 c, " +
                                           "MGMT_TARGETS t " +
                              "WHERE " +   "t.target_guid=tc.host_guid AND " +
                                           "tc.credential_guid=c.credential_guid AND " +
                                           "t.target_name=? AND " +
                                           "t.target_type='host' AND " +
                                           "tc.target_type=? AND " +
                                           "tc.credential_set_name=? AND " +
                                           "tc.user_name=? " +
                              "ORDER BY " + "credential_set_column");
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      pstmt.setString(3, credentialSetName);
      // Same user mapping as getTargetCredentials: null becomes "<SYSTEM>", others are
      // upper-cased.
      pstmt.setString(4, getEMUser(userName));

      rset = pstmt.executeQuery();

      CredRowRecord[] rows = extractCredRows(rset);

      HostCredRecord credRecord =
        new HostCredRecord(targetName, targetType, userName, credentialSetName, rows);

      return credRecord;
    }// try

    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }// getHostCredentials

  /**
   * Sets the Enterprise Credentials.
   *
   * @param conn DB Connection object.
   * @param records Array of EnterpriseCredRecords.
   * @throws SQLException when SQLException has occured while executing the set query.
   */
  public void setEnterpriseCredentials(Connection conn, EnterpriseCredRecord[] records) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIAL.set_enterprise_credentials(?); END;");
      // Same batch pattern, bound with the enterprise record type.
      EnterpriseCredRecord.bindArray(conn, cstmt, 1, records);
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }// setEnterpriseCredentials

  /**
   * Gets the Enterprise Credentials.
   *
   * @param conn DB Connection object.
   * @param targetType Target Type.
   * @param credentialSetName Credential Set Name.
   * @param userName User Name.
   * @return EnterpriseCredRecord the credential set of columns & values for the given enterprise credential set parameters.
   * @throws SQLException when SQLException has occured while executing the get query.
   */
  public EnterpriseCredRecord getEnterpriseCredentials(Connection conn, String targetType, String credentialSetName, String userName)
                                                throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt =
        conn.prepareStatement("SELECT " + "credential_set_column, " +
                                           "decode(credential_value, null, null, " +
                                           "decrypt(credential_value)) \"VALUE\" " +
                              "FROM " +    "MGMT_ENTERPRISE_CREDENTIALS tc, " +
                                           "MGMT_CREDENTIALS2 c " +
                              "WHERE " +   "tc.credential_guid=c.credential_guid AND " +
                                           "tc.target_type=? AND " +
                                           "tc.credential_set_name=? AND " +
                                           "tc.user_name=? " +
                              "ORDER BY " + "credential_set_column");
      pstmt.setString(1, targetType);
      pstmt.setString(2, credentialSetName);
      pstmt.setString(3, getEMUser(userName));

      rset = pstmt.executeQuery();

      CredRowRecord[] rows = extractCredRows(rset);

      EnterpriseCredRecord credRecord =
        new EnterpriseCredRecord(targetType, userName, credentialSetName, rows);

      return credRecord;
    }// try

    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }// getEnterpriseCredentials

  /**
   * Sets the Container Credentials.
   *
   * @param conn DB Connection object.
   * @param records Array of ContainerCredRecords.
   * @throws SQLException when SQLException has occured while executing the set query.
   */
  public void setContainerCredentials(Connection conn, ContainerCredRecord[] records) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIAL.set_container_credentials(?); " +
                                                  "END;");
      // Same batch pattern, bound with the container record type.
      ContainerCredRecord.bindArray(conn, cstmt, 1, records);
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }// setContainerCredentials

  /**
   * Gets the Container Credentials.
   *
   * @param conn DB Connection object.
   * @param targetName Target Name.
   * @param targetType Target Type.
   * @param containerLocation Container Location.
   * @param credentialSetName Credential Set Name.
   * @param userName User Name.
   * @return ContainerCredRecord the credential set of columns & values for the given container credential set parameters.
   * @throws SQLException when SQLException has occured while executing the get query.
   */
  public ContainerCredRecord getContainerCredentials(Connection conn, String targetName, String targetType, String containerLocation, String credentialSetName, String userName)
                                              throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt =
        conn.prepareStatement("SELECT " + "credential_set_column, " +
                                           "decode(credential_value, null, null, " +
                                           "decrypt(credential_value)) \"VALUE\" " +
                              "FROM " +    "MGMT_CONTAINER_CREDENTIALS tc, " +
                                           "MGMT_CREDENTIALS2 c, " +
                                           "MGMT_TARGETS t " +
                              "WHERE " +   "t.target_guid=tc.target_guid AND " +
                                           "tc.credential_guid=c.credential_guid AND " +
                                           "t.target_name=? AND " +
                                           "t.target_type=? AND " +
                                           "tc.container_location=? AND " +
                                           "tc.credential_set_name=? AND " +
                                           "tc.user_name=? " +
                              "ORDER BY credential_set_column");
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      pstmt.setString(3, containerLocation);
      pstmt.setString(4, credentialSetName);
      // Five binds here against four in the other getters, because container_location sits between
      // target type and set name in the WHERE clause.
      pstmt.setString(5, getEMUser(userName));

      rset = pstmt.executeQuery();

      CredRowRecord[] rows = extractCredRows(rset);

      ContainerCredRecord credRecord =
        new ContainerCredRecord(targetName, targetType, containerLocation, userName, credentialSetName, rows);

      return credRecord;
    }// try

    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }// getContainerCredentials

  /**
   * Sets the Job Credentials.
   *
   * @param conn DB Connection object.
   * @param jobName Job Name.
   * @param jobOwner Job Owner.
   * @param isLibrary <code>true</code> if it's a job library.
   * @param records Array of JobCredRecords.
   * @throws SQLException when SQLException has occured while executing the set query.
   */
  public void setJobCredentials(Connection conn, String jobName, String jobOwner, boolean isLibrary, JobCredRecord[] records) throws SQLException
  {
    OracleCallableStatement cstmt = null;

    try
    {
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIAL.set_job_credentials(?,?,?,?); " +
                                                  "END;");

      cstmt.setString(1, jobName);
      cstmt.setString(2, jobOwner);
      // Parameter order must match set_job_credentials: name, owner, library flag, then the record
      // array at position 4.
      cstmt.setBoolean(3, isLibrary);
      JobCredRecord.bindArray(conn, cstmt, 4, records);
      cstmt.execute();
    }// try

    finally
    {
      JDBCUtil.close(cstmt);
    }
  }// setJobCredentials

  /**
   * Gets the Job Credentials.
   *
   * @param conn DB Connection object.
   * @param jobName JobName.
   * @param jobOwner Job Owner.
   * @param isLibrary Whether it's a job library or not. <code>true</code> if it's a job library.
   * @return Array of JobCredRecords.
   * @throws SQLException when SQLException has occured while executing the get query.
   */
  public JobCredRecord[] getJobCredentials(Connection conn, String jobName, String jobOwner, boolean isLibrary) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    Vector recordList = new Vector();

    try
    {
      // The (+) outer join keeps credentials whose target_guid matches no MGMT_TARGETS row; for
      // those rows target_name and target_type come back null. Job name and owner are upper-cased
      // in SQL, so "myjob" and "MYJOB" select the same job.
      pstmt =
        conn.prepareStatement("SELECT jc.credential_guid, t.target_name, " +
                                      "t.target_type,   container_location, credential_set_name, " +
                                      "user_name, " +   "c.credential_set_column, " +
                                      "decode(c.credential_value, null, null, " +
                                      "decrypt(credential_value)) " +
                             "FROM " + "MGMT_JOB_CREDENTIALS jc, " +
                                       "MGMT_TARGETS t, " +
                                       "MGMT_CREDENTIALS2 c, " +
                                       "MGMT_JOB j " +
                             "WHERE " + "t.target_guid (+)=jc.target_guid AND " +
                                       "jc.credential_guid=c.credential_guid AND " +
                                       "jc.job_id=j.job_id AND " +
                                       "j.job_name=UPPER(?) AND " +
                                       "j.job_owner=UPPER(?) AND " +
                                       "j.is_library=?  " +
                             "ORDER BY " + "jc.credential_guid");
      pstmt.setString(1, jobName);
      pstmt.setString(2, jobOwner);
      pstmt.setBoolean(3, isLibrary);

      rset = pstmt.executeQuery();

      String pCredGuid = null;
      String credGuid;
      JobCredRecord credRecord = null;
      Vector colRows = null;
      String[] pFields = null;

      // one record per credential guid; rows are ordered by guid
      while (rset.next())
      {
        credGuid = rset.getString(1);
        String tname = rset.getString(2);
        String ttype = rset.getString(3);
        String loc = rset.getString(4);
        String csn = rset.getString(5);
        String u = rset.getString(6);
        String colName = rset.getString(7);
        String colValue = rset.getString(8);

        // pCredGuid starts as null, so the first row always opens a record.
        if ((pCredGuid == null) || (!pCredGuid.equals(credGuid)))
        {
          if (colRows != null)
          {
            credRecord = newJobCredRecord(pFields, colRows);
            recordList.addElement(credRecord);
          }
          colRows = new Vector();
          // A new guid starts a new record, so a guid's rows must be contiguous, which the ORDER
          // BY on jc.credential_guid guarantees. The stored user "<SYSTEM>" is turned back into
          // null so callers see the same form they pass to getEMUser-based lookups.
          pFields =
            new String[] {tname, ttype, loc, (u.equals(SYSTEM_USER) ? null : u), csn};

          pCredGuid = credGuid;
        }
        colRows.addElement(new CredRowRecord(colName, colValue));
      }// while

      if (colRows != null)
      {
        credRecord = newJobCredRecord(pFields, colRows);
        recordList.addElement(credRecord);
      }

      // When the job has no credentials, an empty array is returned, not null.
      JobCredRecord[] records = new JobCredRecord[recordList.size()];

      recordList.copyInto(records);
      return records;
    }// try

    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }// getJobCredentials

  /**
   * Builds a JobCredRecord from its target name, type, location, user and set name, and its rows.
   */
  private JobCredRecord newJobCredRecord(String[] f, Vector colRows)
  {
    CredRowRecord[] rows = new CredRowRecord[colRows.size()];
    colRows.copyInto(rows);
    return new JobCredRecord(f[0], f[1], f[2], f[3], f[4], rows);
  }

  /**
   * Sets the ARU Credentials.
   *
   * @param conn DB Connection object.
   * @param aruUserName ARU Username.
   * @param aruPassword ARU Password.
   * @throws SQLException when SQLException has occured while executing the set query.
   */
  public void setARUCredentials(Connection conn, String aruUserName, String aruPassword) throws SQLException
  {
    OracleCallableStatement cstmt = null;

    try
    {
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIAL.set_aru_credentials(?,?); END;");

      cstmt.setString(1, aruUserName);
      // Values are passed as given; the repository reads them back through decrypt, so storage
      // format is left to set_aru_credentials.
      cstmt.setString(2, aruPassword);
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Gets the ARU Credentials.
   *
   * @param conn DB Connection object.
   * @return String array containing aruUserName & aruPassword.
   * @throws SQLException when SQLException has occured while executing the get query.
   */
  public String[] getARUCredentials(Connection conn) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    String[] aruCreds = null;

    try
    {
      pstmt =
        conn.prepareStatement("SELECT " + "decrypt(aru_username), " +
                                          "decrypt(aru_password) " +
                              "FROM " +    "MGMT_ARU_CREDENTIALS");

      rset = pstmt.executeQuery();

      // Only the first row is read; if the table is empty the method returns null instead of an
      // array.
      if (rset.next())
      {
        // Index 0 holds the decrypted user name and index 1 the decrypted password.
        aruCreds = new String[2];
        aruCreds[0] = rset.getString(1);
        aruCreds[1] = rset.getString(2);
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }

    return aruCreds;
  }// getARUCredentials

  /**
   * Deletes the ARU Credentials.
   *
   * @param conn DB Connection object.
   * @throws SQLException when SQLException has occured while executing the delete query.
   */
  public void deleteARUCredentials(Connection conn) throws SQLException
  {
    PreparedStatement pstmt = null;

    try
    {
      // A plain PreparedStatement is enough because the anonymous block has no parameters.
      pstmt =
        conn.prepareStatement("BEGIN MGMT_CREDENTIAL.delete_aru_credentials; END;");

      pstmt.execute();
    }
    finally
    {
      JDBCUtil.close(pstmt);
    }
  }//deleteARUCredentials

  /**
   * Delete the Credentials of the target.
   *
   * @param conn DB Connection object.
   * @param targetName Target Name.
   * @param targetType Target Type.
   * @param credentialSetName Credential Set Name.
   * @throws SQLException when SQLException has occured while executing the delete query.
   */
  public void deleteTargetCredentials(Connection conn, String targetName, String targetType, String credentialSetName)
                               throws SQLException
  {
    CallableStatement cstmt = null;

    try
    {
      cstmt =
        conn.prepareCall("BEGIN MGMT_CREDENTIAL.delete_target_credentials(?,?,?); END;");

      // Unlike the getters, no user name is bound, so the deletion scope is decided by
      // delete_target_credentials from name, type and set.
      cstmt.setString(1, targetName);
      cstmt.setString(2, targetType);
      cstmt.setString(3, credentialSetName);
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }// deleteTargetCredentials

  /**
   * Delete the Host Credentials.
   *
   * @param conn DB Connection object.
   * @param targetName Target Name.
   * @param targetType Target Type.
   * @param credentialSetName Credential Set Name.
   * @throws SQLException when SQLException has occured while executing the delete query.
   */
  public void deleteHostCredentials(Connection conn, String targetName, String targetType, String credentialSetName)
                             throws SQLException
  {
    CallableStatement cstmt = null;

    try
    {
      cstmt =
        conn.prepareCall("BEGIN MGMT_CREDENTIAL.delete_host_credentials(?,?,?); END;");

      cstmt.setString(1, targetName);
      cstmt.setString(2, targetType);
      cstmt.setString(3, credentialSetName);
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }// deleteHostCredentials

  /**
   * Delete the Container Credentials.
   *
   * @param conn DB Connection object.
   * @param targetName Target Name.
   * @param targetType Target Type.
   * @param containerLocation Container Location.
   * @throws SQLException when SQLException has occured while executing the delete query.
   */
  public void deleteContainerCredentials(Connection conn, String targetName, String targetType, String containerLocation)
                                  throws SQLException
  {
    CallableStatement cstmt = null;

    try
    {
      cstmt =
        conn.prepareCall("BEGIN MGMT_CREDENTIAL.delete_container_credentials(?,?,?); END;");

      // The credential set name is not a parameter here; only target name, type and container
      // location reach the procedure.
      cstmt.setString(1, targetName);
      cstmt.setString(2, targetType);
      cstmt.setString(3, containerLocation);
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }// deleteContainerCredentials

  /**
   * Delete the Enterprise Credentials.
   *
   * @param conn DB Connection object.
   * @param targetType Target Type.
   * @param credentialSetName Credential Set Name.
   * @throws SQLException when SQLException has occured while executing the delete query.
   */
  public void deleteEnterpriseCredentials(Connection conn, String targetType, String credentialSetName)
                                   throws SQLException
  {
    CallableStatement cstmt = null;

    try
    {
      cstmt =
        conn.prepareCall("BEGIN MGMT_CREDENTIAL.delete_enterprise_credentials(?,?); END;");

      // Enterprise deletion is keyed by target type and set name only, matching
      // getEnterpriseCredentials without the user.
      cstmt.setString(1, targetType);
      cstmt.setString(2, credentialSetName);
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }// deleteEnterpriseCredentials

  /**
   * Changes the Target Credentials.
   *
   * @param conn DB Connection object.
   * @param newParentName New parent target name.
   * @param newParentType New parent target type.
   * @param targetName Target Name.
   * @param colNames Column names.
   * @param colValues Column values.
   * @param credTypes Credential types.
   * @param bAddCredSiteWide whether to add the credentials site wide.
   * @throws SQLException when SQLException has occured while executing the change query.
   */
  public void changeCredential(Connection conn, String newParentName, String newParentType, String targetName, String[] colNames, String[] colValues, String[] credTypes, boolean bAddCredSiteWide)
                        throws SQLException
  {
  }// changeCredential


  /**
   * Looks up the key in the generated resource bundle of the catalog, then in its
   * extension bundle; returns argKey when neither has it.
   */
  public String getLocalizedMessage(HttpServletRequest request, String catalog,
                                 String key, String argKey)
  {
    String resourceBundleName =
      TargetMetricUtil.getGenResourceBundleName(request, catalog);
    ResourceBundle srcMsg = null;
    try
    {
      srcMsg = NLSUtil.getBundle(resourceBundleName, request);
      // The generated bundle of the catalog is tried first; only a MissingResourceException falls
      // through to the extension bundle.
      return srcMsg.getString(key);
    }
    catch (MissingResourceException e)
    {
      // Try Ext Bundle
      resourceBundleName = TargetMetricUtil.getExtResourceBundleName(request, catalog);
      try
      {
        srcMsg = NLSUtil.getBundle(resourceBundleName, request);
        return srcMsg.getString(key);
      }
      catch (MissingResourceException mre)
      {
        // When neither bundle has the key, the caller's argKey is returned as the text to show.
        return argKey;
      }
    }
  }

  /**
   * Retrieve the parent targets.
   *
   * @param conn DB Connection object.
   * @param type Target Type.
   * @param name Target Name.
   * @return Parent target names mapped to their types, or null if they could not be retrieved.
   */
  private static Hashtable getParentTargets(Connection conn, String type, String name) throws SQLException
  {
    // Keys are parent names and values their types, so two parents with the same name keep only
    // the last type seen.
    Hashtable parentTargets = new Hashtable();
    try
    {
      EMDClient client = RemoteCtrl.createRemoteEMDClient(conn, type, name);
      if (client == null)
      {
        // Null, not an empty table, signals that no remote client could be created, so callers can
        // tell "unknown" from "no parents".
        return null;
      }

      Vector vparents = client.getTarget(name, type).getMemberships();
      // A target with no membership list is also reported as null rather than as an empty table.
      if (vparents == null) { return null; }

      for (int i = 0; i < vparents.size(); i++)
      {
        CompositeTarget parent = (CompositeTarget)vparents.elementAt(i);
        // Parents lacking a name or a type are skipped, since a Hashtable cannot hold null keys or
        // values.
        if (parent.getName() != null && parent.getType() != null)
        {
          parentTargets.put(parent.getName(), parent.getType());
        }
      }
      return parentTargets;
    }//try
    catch (Exception exp)
    {
      // Any failure while contacting the agent or reading memberships is reported as null instead
      // of propagating, despite the throws clause.
      return null;
    }
  }

}// CredentialManager
