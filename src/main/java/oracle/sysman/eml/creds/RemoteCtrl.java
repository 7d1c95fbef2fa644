package oracle.sysman.eml.creds;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.util.jdbc.JDBCUtil;

/*
 * remoteOps - get connection to EMD for given Host,
 *             and run remote operation using Perl script
 */
public class RemoteCtrl {

  // mapping from EM target type and name (HOST, DB, ASM instance) to its EMD URL
  private static Hashtable urlHash = new Hashtable();


  /**
   * When set, every lookup is routed to this one URL and the repository and the per-target cache
   * are skipped entirely.
   */
  public static String SA_EMD_URL = null;


  public static void setSAEmdUrl(String url) {
    SA_EMD_URL = url;
  } // setSAEmdUrl()

  /*
   * get client transport object to a target
   */
  public static EMDClient createRemoteEMDClient (Connection conn, String targetName, String targetType)
    throws CredsException, SQLException {


    // if standalone agent then no need to go get EMD url from repository
    if (SA_EMD_URL != null) {
      return EMDClient.createRemoteEMDClient (SA_EMD_URL);
    }
    if (targetName == null || targetType == null) {
      throw new CredsException (TargetImpl.prefBundle.getString("REMOTE_OP_ERROR"));
    }

    String emdUrl;
    String cacheKey = targetType + ":" + targetName;

    // rac_database URLs are always read fresh from the repository and never served from the cache;
    // other types use the cache after the first successful lookup.
    if (targetType.equals("rac_database") || ! urlHash.containsKey(cacheKey)) {
      emdUrl = getEmdURL (conn, targetName, targetType);
    }
    else {
      // The cache is keyed by target type and name, so two targets of different types with the
      // same name keep separate cached URLs.
      String urlPath = (String) urlHash.get(cacheKey);
      return EMDClient.createRemoteEMDClient (urlPath);
    }

    if (emdUrl == null) {
      Object[] arg = new Object[] {targetName, targetType};
      String msg = MessageFormat.format(TargetImpl.prefBundle.getString("NO_EMD_ERROR"), arg);
      throw new CredsException (msg);
    }
    // Only non-null URLs are cached, so a target missing from the repository is queried again on
    // every call.
    urlHash.put (cacheKey, emdUrl);

    return EMDClient.createRemoteEMDClient (emdUrl);
  } // createRemoteEMDClient()

  public static String getEmdURL (Connection conn, String targetName, String targetType)
    throws SQLException {

    PreparedStatement st               = null;
    ResultSet         rs               = null;

    final String      SQL_GET_EMD_URL = "SELECT emd_url FROM MGMT_TARGETS WHERE " +
                                                "target_name = ? AND target_type = ? ";
    String            emdUrl          = null;

    try {
      st = conn.prepareStatement (SQL_GET_EMD_URL);
      st.setString (1, targetName);
      st.setString (2, targetType);
      rs = st.executeQuery();
      // Only the first matching row is used; with no row the method returns null.
      if (rs.next()) {
        emdUrl = rs.getString(1);
      }
    } finally {
      // Closes the statement and result set even when the query throws.
      JDBCUtil.close (st, rs);
    }
    return emdUrl;
  } // getEmdURL()

  /*
   * Execute remote operation on Target Host via EMDClient
   */
  public static RemoteOperationResult remoteOp (Connection conn,
      String targetName, String targetType,
      String remoteOsUsr, String remoteOsPwd,
      String perlPath, String[] perlArgv,
      String perlStmts)
    throws CredsException, SQLException {

    EMDClient emdClient = RemoteCtrl.createRemoteEMDClient (conn, targetName, targetType);
    if (emdClient == null) {
      return null;
    }
    RemoteOperationResult rsp = remoteOp (
                                emdClient,
                                remoteOsUsr, remoteOsPwd,
                                perlPath, perlArgv, perlStmts);
    return rsp;
  }  // end remoteOp()


  /********************************************************************
   ****************  CHECK FOR DBA CREDENTIALS *************************
   ********************************************************************/
  /*
   * check for dba credentials
   * algorithm:   try impersonating user,  user must belong to dba group
   */

  public static boolean verifyDBACredentials (OracleConnection rConn,
                                       HttpServletRequest request,
                                       String targetName,
                                       String targetType,
                                       String[] creds)
    throws SQLException, CredsException {

    /*
     * general Perl call to host called that via remote operation tells the caller
     * if credentials are for a dba or not
     */
    String perlPath = "%perlbin%/perl";
    // The first argument "-" is passed ahead of the user name, which the script reads as $ARGV[0].
    String[] perlArgv = {"-",                 //  cmdlineMode
                         creds[0] };          //  remoteOSUserName

    // Loads the shared helper script from the agent's EMDROOT and prints the membership result,
    // which is compared to "OK" below.
    String perlStmts = "" +
                       "require \"$ENV{EMDROOT}/sysman/admin/scripts/db/db_common.pl\";\n" +
                       "$dba = isDBAMember($ARGV[0]);\n" +
                       "print $dba;\n" +
                       "exit(0);\n";

    RemoteOperationResult rsp = remoteOp (
                                   rConn, targetName, targetType,
                                   creds[0], creds[1],
                                   perlPath, perlArgv, perlStmts);

    // invalid credentials show up as an output ending in 6 or 7
    if (rsp == null) {
      throw new CredsException (TargetImpl.prefBundle.getString ("REMOTE_OP_ERROR"));
    }
    if (rsp.getExitVal() != 0) {
      // check for authentication errors
      String msg = rsp.getOutput();
      // Authentication failure is recognised only by this exact prefix together with a trailing "
      // 6" or " 7"; any other non-zero result is reported with the raw output.
      if (msg.startsWith ("Error from external process: ") &&
          (msg.endsWith (" 6") || msg.endsWith(" 7"))) {
        throw new CredsException (TargetImpl.prefBundle.getString ("BAD_HOST_CREDENTIALS_ERROR"));
      }
      else {  // remote operation error
        throw new CredsException (rsp.getOutput());
      }
    } // if bad api call
    // Any output other than exactly "OK", including trailing whitespace, counts as not a DBA.
    if (rsp.getOutput().equals ("OK")){
      return true;
    }
    return false;
  } // verifyDBACredentials()


  /********************************************************************
   ****************  CHECK FOR OH CREDENTIALS *************************
   ********************************************************************/
  /*
   * check for ORACLE_HOME access permission given credentials
   * algorithm:   try impersonating user and check permission on the directory
   */

  public static boolean verifyOHCredentials (OracleConnection rConn,
                                       HttpServletRequest request,
                                       String targetName,
                                       String targetType,
                                       String dir,
                                       String[] creds)
    throws SQLException, CredsException {

    /*
     * general Perl call to host called that via remote operation tells the caller
     * if the credentials give access to the directory or not
     */
    String perlPath = "%perlbin%/perl";
    // The directory is passed as $ARGV[0] to dirPermission; the credentials are used only to log
    // in as that user.
    String[] perlArgv = {"-",   //  cmdlineMode
                          dir}; //  directory to check

    String perlStmts = "" +
                       "require \"$ENV{EMDROOT}/sysman/admin/scripts/db/db_common.pl\";\n" +
                       "$dba = dirPermission($ARGV[0]);\n" +
                       "print $dba;\n" +
                       "exit(0);\n";

    RemoteOperationResult rsp = remoteOp (
                                   rConn, targetName, targetType,
                                   creds[0], creds[1],
                                   perlPath, perlArgv, perlStmts);
    if (rsp == null) {
      throw new CredsException (TargetImpl.prefBundle.getString ("REMOTE_OP_ERROR"));
    }
    if (rsp.getExitVal() != 0) {
      // check for authentication errors
      String msg = rsp.getOutput();
      if (msg.startsWith ("Error from external process: ") &&
          (msg.endsWith (" 6") || msg.endsWith(" 7"))) {
        throw new CredsException (TargetImpl.prefBundle.getString ("BAD_HOST_CREDENTIALS_ERROR"));
      }
      else {  // remote operation error
        throw new CredsException (rsp.getOutput());
      }
    } // if bad api call
    // Only an exact "OK" grants access; any other successful output returns false.
    if (rsp.getOutput().equals ("OK")){
      return true;
    }
    return false;
  } // verifyOHCredentials()

/*
 * remoteOp : run Perl code on a remote host
 * Runs the Perl code through the given EMDClient, once
 */
public static RemoteOperationResult remoteOp (EMDClient emdClient,
                                       String remoteOsUsr,    String remoteOsPwd,
                                       String perlPath,       String[] perlArgv,
                                       String perlStmts) {


  CommException              cErr   = null;
  RemoteOperationException   rErr   = null;

  String                     errMsg;
  RemoteOperationResult      result;

  int                        badHostRetCode  = -1;
  int                        hostCredRetCode = -1;

  try {
    result = emdClient.remoteOperation (
                                remoteOsUsr, remoteOsPwd,
                                perlPath, perlArgv, perlStmts);
    // Any positive exit code is replaced with -1, so callers see only 0 or a negative value and
    // the original code is lost; the output text is kept.
    if (result.getExitVal() > 0) {
      result.setExitVal (hostCredRetCode);
    }
    return (result);

  } catch (CommException e) {
         // Failures are returned as a result carrying the message and -1 rather than thrown, so
         // callers must check the exit value.
         errMsg    = e.getMessage();
         result = new RemoteOperationResult (errMsg, badHostRetCode);
         return (result);

        } catch (RemoteOperationException err) {
                   // The message is trimmed so that suffix checks such as endsWith(" 6") are not
                   // defeated by trailing whitespace.
                   errMsg    = err.getErrMsg().trim();
                   result = new RemoteOperationResult (errMsg, badHostRetCode);
                   return (result);

                 } catch (Exception err) {
                            errMsg = err.getMessage();
                            // An exception with no message would otherwise give a null output and
                            // break the string checks made by callers.
                            if (errMsg == null) {
                                errMsg  = "ERR_CONNUNKNOWN";
                                badHostRetCode = -1;
                            }
                            result = new RemoteOperationResult (errMsg, badHostRetCode);
                            return (result);
  } // try
} // remoteOp

  /*
   * Execute remote operation to send and receive data streams
   * Remote operation via EMDClient
  */
  public static RemoteOperationInputStream remoteOpStream (Connection conn,
      String targetName, String targetType,
      String remoteOsUsr, String remoteOsPwd,
      String perlPath, String[] perlArgv,  InputStream payload)
    throws CredsException, SQLException {

    /*
     *  get emd client
     */
    EMDClient emdClient = RemoteCtrl.createRemoteEMDClient (conn, targetName, targetType);
    if ( emdClient == null) {
      return null;
    }
    CommException              cErr   = null;
    RemoteOperationException   rErr   = null;
    RemoteOperationInputStream result;

    int                        badHostRetCode  = -1;


    try {
      // Unlike remoteOp, failures here are thrown as CredsException instead of being folded into a
      // result object.
      result = emdClient.remoteOperation (
                                  remoteOsUsr, remoteOsPwd,
                                  perlPath, perlArgv, payload);
      return (result);
    } catch (CommException ex) {
           throw new CredsException(ex.getMessage());

          } catch (RemoteOperationException ex) {
                     throw new CredsException (ex.getMessage());

                   } catch (Exception err) {
                              throw new CredsException(err.getMessage());

    } // try
  } // remoteOpStream
} // end RemoteCtrl
