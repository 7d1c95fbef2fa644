package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Checks, through a remote script run on the target's agent, whether a patch can be staged and
 * applied, and checks supplied credentials.
 */
public class PatchVerify
{
   //////////////////////////
   //
   // Constants.
   //
   //////////////////////////


   // Trace constants
   public static final int D_INFO = 0x00000400;
   public static final int D_WARNING = 0x00000800;
   public static final int D_ERROR = 0x00001000;


   //////////////////////////
   //
   // Members.
   //
   //////////////////////////

   // Values used when running tests from main(). Ignored by the VerifyPatch method.
   private static String s_targetName = null;
   private static String s_targetType = null;
   private static String s_OracleHome = null;
   private static String s_username = null;
   private static String s_password = null;

   /**  The os codes for the various types of DB servers. */
   private static final long S_RDBMS_SERVER = 9481L;
   /**  The os code for the ORACLE_AGENT. */
   private static final long S_ORACLE_AGENT = 9801L;
   /**  The os code for the ORACLE_IAS. */
   private static final long S_IAS = 9781L;

   /**
    * Shells for running simple remote commands on Windows and on other
    * platforms.
    */
   private static final String S_CMD_SHELL = "CMD.EXE";
   private static final String S_BOURNE_SHELL = "/bin/sh";

   /**
    * Whether the credentials are checked remotely before running the
    * ecmPatchDatabase script.
    */
   private static final boolean CHECK_CREDENTIAL_REMOTELY = false;

   private static final String s_GET_PROPERTY_SQL =
       "SELECT prop.property_value " +
       "FROM mgmt_targets tgt, mgmt_target_properties prop " +
       "WHERE (tgt.target_name = ?) " +
       "  AND (tgt.target_type = ?) " +
       "  AND (tgt.target_guid = prop.target_guid) " +
       "  AND (prop.property_name = ?) ";


   // cvs revision
   private static final String m_header =
         "$Header: PatchVerify.java 01-dec-2004.08:28:06 devuser Exp $";




   //////////////////////////
   //
   // Methods.
   //
   //////////////////////////

   /**
    * VerifyPatch verifies the information for the given patch on the given target.
    *
    * @param userLocale locale for the messages
    * @param conn  repository connection used to locate the EMD
    * @param aruPatch
    * @param targetName the target on which the patch will be applied
    * @param targetType the type of the target on which the patch will be applied.
    * @param userName  not used
    * @param oracleHome  Oracle home of the target
    * @param crd  remote op username and password
    *
    * @return a new list containing the following entries:
    * <ul>
    *   <li>retCode
    *   <li>status ("" unless retCode is an error)
    *   <li>message ("" if retCode is 0, description of error otherwise)
    *   <li>available (in bytes if retCode is 0)
    *   <li>staging (in bytes if retCode is 0)
    *   <li>patching (in bytes if retCode is 0)
    * </ul>
    */
   public static ArrayList verifyPatch(Locale userLocale, Connection conn, ARUPatchData aruPatch,
                              String targetName, String targetType, String userName,
                              String oracleHome, String[] crd)
   {
      ArrayList results = new ArrayList();

      //////////////////////////
      //
      // Verify arguments.
      //
      //////////////////////////

      // Validate the patch data
      aruPatch.getAruId();
      long bug = aruPatch.getBugNo();
      String ptype = aruPatch.getType();
      long patchOS = aruPatch.getProduct();
      aruPatch.getPlatform();
      aruPatch.getRelease();
      long filesize = aruPatch.getSize();
      // Before the remote script reports real figures, staging and apply space both default to
      // three times the patch file size; for example a 453-byte file gives 1359.
      long defaultStagingSize = filesize * 3L;
      // 33666048 = 32.1 * 1048576, rounded down.
      long approxApplyTime = 33666048L;    // 32.1M expressed in bytes

      // Credentials for the remote op.
      String username = null;
      String password = null;
      long availBytes = 0L;
      long stagingByte = defaultStagingSize;
      long applyBytes = defaultStagingSize;
      String msgTxt = null;
      String temp_status = null;
      int retCode = 0;

      ResourceBundle rb = ResourceBundle.getBundle(PatchResourceBundle.class.getName(), userLocale);

      // Either both the target name and type are given or neither.
      if (targetName == null && targetType == null )
      {
         retCode = -D_INFO;
      }
      else if (targetName == null || targetType == null )
      {
         msgTxt = rb.getString("ERR_NOTARGET");
         retCode = -D_ERROR;
      }

      String targetOracleHome = oracleHome;

      if (retCode == 0)
      {
         /////////////////////////////////////////////////////////////////////////////
         //
         // Verify the remote op credential.
         //
         /////////////////////////////////////////////////////////////////////////////

         try
         {
            username = crd[0];
            password = crd[1];

            // Verify them.
            if (username == null || password == null)
            {
               msgTxt = rb.getString("ERR_NOCREDENTIALS");
               retCode = -D_ERROR;
            }
         }
         catch (Exception err)
         {
            // No usable credentials were supplied.
            msgTxt = rb.getString("ERR_NOCREDENTIALS");
            retCode = -D_ERROR;
         }
      }

      EMDClient remoteClient = null;
      RemoteOperationResult remoteRes = null;
      String scriptName = "%perlbin%/perl";
      String ecmPlatform = "none";
      String ecmDownloadDirectory = "EMStagedPatches";
      // The "-s" argument carries the file size as a decimal string.
      String targetListDir = Long.toString(filesize);

      String targetVersion = targetType;

      // targetOracleHome, ptype and targetVersion can be null, and they are passed as they are in
      // the argument array.
      final String[] ecmPatchDatabaseArgs = { "%scriptsdir%/osm/ecmPatchDatabase.pl",
                                        "checkTarget",
                                        "-q", "-cf", "-oh",
                                        targetOracleHome,
                                        "-os", ecmPlatform,
                                        "-d", ecmDownloadDirectory,
                                        "-p", ptype,
                                        "-i", Long.toString(bug),
                                        "-s", targetListDir,
                                        "-t", targetVersion};

      String stdInInput = null;
      if ( retCode == 0 )
      {
         PatchWizardObject.getPlatformType(conn, targetName);
         remoteClient = createRemoteEMDClient(conn, targetName, targetType);
         remoteRes = remoteOp(userLocale, remoteClient, username, password, scriptName, ecmPatchDatabaseArgs,
                              stdInInput);
         // remoteOp maps a positive exit value to -D_WARNING and remote failures to negative
         // codes, so any nonzero value here is a failure whose output or code becomes the message.
         retCode = remoteRes.getExitVal();
         String tok1 = "";

         if (retCode != 0)
         {
            msgTxt  = remoteRes.getOutput();
            if (msgTxt == null || msgTxt.trim().length() == 0)
               msgTxt = rb.getString("ERR_OCCUR") + ": " + retCode;
         }
         else
         {
            // Get the available and required space in bytes.
            StringTokenizer stk = new StringTokenizer(remoteRes.getOutput(), ",");
            if (stk.hasMoreTokens())
            {
               // Get the available space in bytes.
               tok1 = stk.nextToken();
               availBytes = parseLong(tok1.trim()) * 1024L;
               if (stk.hasMoreTokens())
               {
                  tok1 = stk.nextToken();
                  applyBytes = parseLong(tok1.trim());
               }
            }
         }
      }

      // Patches for an RDBMS server need additional space for applying.
      if (ptype.equalsIgnoreCase("Patch") && patchOS == S_RDBMS_SERVER)
      {
         applyBytes = applyBytes + (approxApplyTime * 2);
      }

      if (retCode == -D_INFO)
      {
         retCode = 0;
      }

      // Set the status and message if we have an error.
      if (retCode != 0 && (Math.abs(retCode) & D_ERROR) > 0)
      {
         temp_status = "error";
      }

      // The list always has six strings in this order, and callers read them by index.
      results.add(new Integer(retCode).toString());
      results.add(temp_status == null? "" : temp_status);
      results.add(msgTxt == null? "" : msgTxt);
      results.add(new Long(availBytes).toString());
      results.add(new Long(stagingByte).toString());
      results.add(new Long(applyBytes).toString());

      return results;
   }

   /**
    * Returns 0 for null or unparsable input, so a bad value cannot be told apart from a real 0.
    */
   public static long parseLong(String secs)
   {
      long var = 0;
      try
      {
         var = Long.parseLong(secs);
      }
      catch (Throwable lt)
      {
      }
      return var;
   }

   public static int parseInt(String secs)
   {
      int var = 0;
      try
      {
         var = Integer.parseInt(secs);
      }
      catch (Throwable lt)
      {
      }
      return var;
   }

   /**
    * Only checks that the inputs are present; nothing is run remotely. The error code here is
    * positive D_ERROR, unlike the negative codes in verifyPatch.
    */
   public static ArrayList verifyCredentials(Locale userLocale, Connection conn,
                                      String username, String password,
                                      String targetName, String targetType)
   {
      ArrayList results = new ArrayList();
      String temp_status = null;
      String msgTxt = null;
      int retCode = 0;

      ResourceBundle rb = ResourceBundle.getBundle(PatchResourceBundle.class.getName(), userLocale);

      if (targetName == null || targetType == null)
      {
         msgTxt = rb.getString("ERR_NOTARGET");
         retCode = D_ERROR;
      }

      if (retCode == 0 && (username == null || password == null))
      {
         msgTxt = rb.getString("ERR_NOCREDENTIALS");
         retCode = D_ERROR;
      }

      // Ignore any error unless one of retCode's D_ERROR bit-fields is set.
      if (retCode != 0 && (Math.abs(retCode) & D_ERROR) > 0)
      {
         temp_status = "error";
      }

      results.add(new Integer(retCode).toString());
      results.add(temp_status == null? "" : temp_status);
      results.add(msgTxt == null? "" : msgTxt);

      return results;
   }

   /** Simple wrapper for doing remote ops. Handles exceptions from the remote op
    * layer. If the remote call fails, it returns an error result. If the remote
    * works, it returns whatever result came from the remote process.
    *
    * @param remoteClient generic type for either a local or a remote op client
    * @param username the string username for running remote scripts
    * @param password the string password for the above user
    * @param scriptName the full-path name of the script.
    * @param arguments an array of strings with the argument list
    * @param stdinString string containing std in data.
    *
    * @return a non-null result object with error or success data.
    */
   public static RemoteOperationResult remoteOp(Locale userLocale,EMDClient remoteClient, String username,
                                                String password, String scriptName, String[] arguments,
                                                String stdinString)
   {
      RemoteOperationResult result;
      String errMessage = null;
      // Stays -D_WARNING for the remote error ids not listed below and for generic exceptions, so
      // those are not flagged as "error" by verifyPatch.
      int errCode = -D_WARNING;
      ResourceBundle rb = ResourceBundle.getBundle(PatchResourceBundle.class.getName(), userLocale);

      try
      {
         // Might raise RemoteOperationException due to a remote initialization error.
         result = remoteClient.remoteOperation(username, password, scriptName, arguments,
                                               stdinString);

         // Report any positive exit value of the remote process as a warning.
         if (result.getExitVal() > 0)
         {
            result.setExitVal(errCode);
         }
      }
      catch (CommException ce)
      {
         errCode = -D_ERROR;

         errMessage = ce.getTranslatedMessage(userLocale);

         if (errMessage == null)
         {
            errMessage = ce.getMessage();
         }
         result = new RemoteOperationResult(errMessage, errCode);
      }
      catch (RemoteOperationException roe)
      {
         // Map the known remote op error ids to messages.
         String eId = roe.getErrorId();

         // getErrorId is dereferenced without a null check. Ids 63, 64, 65 and 67 get a message
         // but keep the warning code; only 61 and 62 are raised to -D_ERROR.
         if (eId.equals("61"))
         {
            Object[] mfArgs2 = new Object[1];
            mfArgs2[0] = rb.getString("MORE_NOSETUID");
            errMessage = MessageFormat.format(rb.getString("ERR_NOSETUID"), mfArgs2);
            errCode = -D_ERROR;
         }
         else if (eId.equals("62"))
         {
            Object[] mfArgs2 = new Object[1];
            mfArgs2[0] = rb.getString("MORE_BADPASSWORD");
            errMessage = MessageFormat.format(rb.getString("ERR_BADPASSWORD"), mfArgs2);
            errCode = -D_ERROR;
         }
         else if (eId.equals("63"))
         {
            Object[] mfArgs2 = new Object[1];
            mfArgs2[0] = rb.getString("MORE_FAILEDRUN");
            errMessage = MessageFormat.format(rb.getString("ERR_FAILEDRUN"), mfArgs2);

         }
         else if (eId.equals("64"))
         {
            Object[] mfArgs2 = new Object[1];
            mfArgs2[0] = rb.getString("MORE_FAILEDFORK");
            errMessage = MessageFormat.format(rb.getString("ERR_FAILEDFORK"), mfArgs2);
         }
         else if (eId.equals("65"))
         {
            Object[] mfArgs2 = new Object[1];
            mfArgs2[0] = rb.getString("MORE_FAILEDEXEC");
            errMessage = MessageFormat.format(rb.getString("ERR_FAILEDEXEC"), mfArgs2);
         }
         else if (eId.equals("67"))
         {
            Object[] mfArgs2 = new Object[1];
            mfArgs2[0] = rb.getString("MORE_INTERRUPTED");
            errMessage = MessageFormat.format(rb.getString("ERR_INTERRUPTED"), mfArgs2);
         }

         if (errMessage == null)
         {
            // Unknown error.
            errMessage = roe.getTranslatedMessage(userLocale);

            if (errMessage == null)
            {
               errMessage = roe.getMessage();
            }
         }
         result = new RemoteOperationResult(errMessage, errCode);
      }
      catch (Exception e)
      {
         errMessage = e.getMessage();
         if (errMessage == null)
         {
            errMessage = rb.getString("ERR_CONNUNKNOWN");
         }
         result = new RemoteOperationResult(errMessage, errCode);
      }

      return result;
   }

   /** Gets the desired target property value.
    *
    * @return the value of the property.
    */
   private static String getTargetProperty(Connection conn, String targetName, String targetType,
                                           String propertyName)
   {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String propertyValue = null;
      try
      {
         // Returns NULL if no matching properties.
         stmt = conn.prepareStatement(s_GET_PROPERTY_SQL);
         stmt.setString(1, targetName);
         stmt.setString(2, targetType);
         stmt.setString(3, propertyName);
         rs = stmt.executeQuery();
         if (rs != null && rs.next())
         {
            propertyValue = rs.getString(1);
         }
      }
      catch (SQLException se)
      {
         ; // not much we can do from here
      }
      finally
      {
         JDBCUtil.close(stmt, rs);
      }
      return propertyValue;
   }

   /** Creates the remote op client for the EMD monitoring the target.
    *
    * @return a remote EMD client.
    */
   private static EMDClient createRemoteEMDClient(Connection conn, String targetName,
                                                  String targetType)
   {
      return EMDClient.createRemoteEMDClient(TargetsSql.locateEMD(conn, targetName, targetType));
   }

   //////////////////////////
   //
   // Private Methods for Development Testing
   //
   //////////////////////////
   /** Test the patch and credential verification.
    */
   public static void main (String[] args)
      throws Exception
   {
      Trace.trace("PatchVerify.main(): Version " +
                  Trace.formatVersion(m_header));

      int currParm = 0;
      int argCnt = args.length;

      // Check parameter count.
      final int nMin = 3;
      // Requires at least three arguments. With a leading "-d" these minimums do not account for
      // the extra argument, so too few values can throw ArrayIndexOutOfBoundsException.
      if (argCnt < nMin)
      {
         Trace.println("Usage: java PatchVerify <targetName> <targetType> <username> " + "<password> <OracleHome>");
         return;
      }

      // Turn on debugging if asked.
      if (argCnt > 0 && args[currParm].equalsIgnoreCase("-d"))
      {
         // If there is a next arg, treat it as the trace level. Otherwise, enable debug tracing.
         if (argCnt > currParm + 1)
         {
            currParm++;
            Trace.setTraceLevel(parseInt(args[currParm]));
         }
         else
         {
            Trace.enableDebugTracing();
         }
         currParm++;
      }

      // Parse the rest of the parameters.
      PatchVerify.s_targetName = args[currParm++];
      PatchVerify.s_targetType = args[currParm++];
      PatchVerify.s_OracleHome = args[currParm++];
      if (currParm < argCnt)
      {
         PatchVerify.s_username = args[currParm++];
      }
      if (currParm < argCnt)
      {
         PatchVerify.s_password = args[currParm++];
      }

      // Get a connection.
      ConnectionService connS = new ConnectionService();

      String host = System.getProperty("EM_REPOS_HOST", "dbhost.example");
      String port = System.getProperty("EM_REPOS_PORT", "1521");
      String sid = System.getProperty("EM_REPOS_SID", "d901");

      connS.initialize("SYSMAN", "PASSWORD_PLACEHOLDER", host, parseInt(port), sid, 10, "PatchVerify");

      Timestamp releaseDate = new Timestamp((new Date()).getTime());

      Connection conn = connS.getPrivateConnection();

      final long bug = 1390304;
      final String rel = "8.1.7.0";

      long product = 9481;

      // Test patch data
      ARUPatchData aruPatch = new ARUPatchData(556247L, "available","Patch",
                                               bug, product, 453L, 0L, rel,
                                               "CORE LDXGDT FUNCTION IS NOT THREAD SAFE..",
                                               releaseDate,
                                               "2?aru=556247&amp;email=unknown&amp;userid=patchuser",
                                               "1/p1390304_8170_SOLARIS.zip?aru=556247" +
                                               "&amp;email=unknown&amp;userid=patchuser&amp;patch_file=p1390304_8170_SOLARIS.zip",
                                               "", 5237L, "C", "Y", releaseDate, true);

      ArrayList results = null;
      String Tstatus = null;
      String errMsg = null;
      Locale userLocale = Locale.US;

      // Verify the patch.
      String[] crd = new String[2];

      results = verifyPatch(userLocale, conn, aruPatch, s_targetName, s_targetType,
                              "SYSMAN", s_OracleHome, crd);

      Tstatus = (String) results.get(0);
      errMsg = (String) results.get(2);

      if (parseInt(Tstatus) != 0 && errMsg != null && errMsg.length() > 0)
      {
         ResourceBundle rb = ResourceBundle.getBundle(PatchResourceBundle.class.getName());
         // Treats the returned message as a bundle key. A message that is not a key throws
         // MissingResourceException.
         errMsg = rb.getString(errMsg);
      }

      if (errMsg.length() != 0)
      {
         Trace.println("Error: " + errMsg);
      }
      else
      {
         Trace.println("Available = " + (String) results.get(3) + " bytes");
         Trace.println("Staging   = " + (String) results.get(4) + " bytes");
         Trace.println("Patching = " + (String) results.get(5) + " bytes");
      }

      // Verify the credentials.
      if (s_username != null && s_password != null)
      {
         // Now test the credential verification.
         results = verifyCredentials(userLocale, conn, s_username, s_password, s_targetName, s_targetType);
         Tstatus = (String) results.get(0);
         errMsg = (String) results.get(2);
         if (parseInt(Tstatus) != 0 && errMsg != null && errMsg.length() != 0)
         {
            Trace.println("Error: " + errMsg);
         }
      }

      // Cleanup.
      JDBCUtil.close(conn);
      Trace.trace("PatchVerify.main(): Done!");

   }  // main

}  // Patch Verify
