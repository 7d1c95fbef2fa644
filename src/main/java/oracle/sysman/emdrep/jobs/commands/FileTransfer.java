/*
 * Moves data between the agents of two targets: the source side is a file or a command, and the
 * destination side is a file or a command. executeCommand first calls validateRuntimeParameters,
 * which copies job parameters into instance fields and returns 0, 1 or 2. Only on 0 does it pass
 * those fields to the manager's requestEMDFileTransfer and then record any source and destination
 * target out parameters. The fields carry state from validation to execution, so validation must
 * run first and calls on one instance must not overlap.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

import org.apache.log4j.Category;

public class FileTransfer implements CommandExecutor
{
  private static final Category s_log = Category.getInstance("em.jobs");

  /**
   * Keys looked up in the job parameter map; the name and type pairs identify the two ends of the
   * transfer.
   */
  private static final String SOURCETARGETNAME_PARAM  = "sourceTargetName";
  private static final String SOURCETARGETTYPE_PARAM  = "sourceTargetType";
  private static final String DESTTARGETNAME_PARAM  = "destTargetName";
  private static final String DESTTARGETTYPE_PARAM  = "destTargetType";

  private static final String SOURCEFILE_PARAM      = "sourceFile";
  private static final String SOURCEUSERNAME_PARAM  = "sourceUsername";
  private static final String SOURCEPASSWORD_PARAM  = "sourcePassword";
  private static final String SOURCECOMMAND_PARAM   = "sourceCommand";
  private static final String SOURCEARGS_PARAM      = "sourceArgs";
  private static final String SOURCEINPUT_PARAM      = "sourceInput";

  private static final String DESTFILE_PARAM        = "destFile";
  private static final String DESTUSERNAME_PARAM    = "destUsername";
  private static final String DESTPASSWORD_PARAM    = "destPassword";
  private static final String DESTCOMMAND_PARAM     = "destCommand";
  private static final String DESTARGS_PARAM        = "destArgs";
  private static final String SUCCESSSTATUS_PARAM   = "successStatus";
  private static final String FAILURESTATUS_PARAM   = "failureStatus";

  /**
   * Written by validateRuntimeParameters on each call and read afterwards by executeCommand; a
   * field that a failing validation never reaches keeps its value from an earlier call.
   */
  private String m_sourceTargetName = null;
  private String m_sourceTargetType = null;
  private String m_destTargetName= null;
  private String m_destTargetType = null;

  private String m_sourceFile        = null;
  private String m_sourceUsername    = null;
  private String m_sourcePassword    = null;
  private String m_sourceCommand     = null;
  private String [] m_sourceArgs     = null;
  private String m_sourceInput = null;

  private String m_destFile        = null;
  private String m_destUsername    = null;
  private String m_destPassword    = null;
  private String m_destCommand     = null;
  private String [] m_destArgs     = null;

  /**
   * Raw status strings; validation accepts them only when a destination command is also given.
   */
  private String m_successCodes = null;
  private String m_failureCodes = null;

  /**
   * Validate the parameters required to run fileTransfer
   * @param mgr The command manager
   * @param params The parameters of posted job
   * @param outbuf The output buffer
   * @return An error code returned to caller. Error code of 0 means success.
   */
  private int validateRuntimeParameters(CommandManager mgr,
                                        HashMap params, String [] outbuf)
  {
    // The four target name and type values are mandatory, checked in the order source name, source
    // type, dest name, dest type; the first missing one stops validation with code 1.
    if ((m_sourceTargetName = CommandHelper.getStringParam(params,
                        SOURCETARGETNAME_PARAM, outbuf)) == null)
      {
        return 1;
      }
    if ((m_sourceTargetType = CommandHelper.getStringParam(params,
                        SOURCETARGETTYPE_PARAM, outbuf)) == null)
      {
        return 1;
      }

    if ((m_destTargetName = CommandHelper.getStringParam(params,
                        DESTTARGETNAME_PARAM, outbuf)) == null)
      {
        return 1;
      }
    if ((m_destTargetType = CommandHelper.getStringParam(params,
                        DESTTARGETTYPE_PARAM, outbuf)) == null)
      {
        return 1;
      }

    // Source file, command, arguments and input are each optional and are read without a
    // missing-value check.
    m_sourceFile = (String)params.get(SOURCEFILE_PARAM);
    m_sourceCommand = (String)params.get(SOURCECOMMAND_PARAM);
    m_sourceArgs = CommandHelper.getParamAsStringArray(params, 
                                                       SOURCEARGS_PARAM);
    m_sourceInput = (String)params.get(SOURCEINPUT_PARAM);

    // At least one of command and file is required; when both are present, both are passed on to
    // the transfer.
    if (m_sourceCommand == null && m_sourceFile == null)
    {
      outbuf[0] = "One of sourceCommand or sourceFile must be specified";
      return 1;
    }

    // Credentials are checked only after the file/command rule, so a job lacking both a source
    // file and a password reports the file/command message.
    if ((m_sourceUsername = CommandHelper.getStringParam(params,
                        SOURCEUSERNAME_PARAM, outbuf)) == null)
      {
        return 1;
      }
    if ((m_sourcePassword = CommandHelper.getStringParam(params,
                        SOURCEPASSWORD_PARAM, outbuf)) == null)
      {
        return 1;
      }

    m_destFile = (String)params.get(DESTFILE_PARAM);
    m_destCommand = (String)params.get(DESTCOMMAND_PARAM);
    m_destArgs = CommandHelper.getParamAsStringArray(params, 
                                                     DESTARGS_PARAM);

    if (m_destCommand == null && m_destFile == null)
    {
      outbuf[0] = "One of destCommand or destFile must be specified";
      return 1;
    }

    if ((m_destUsername = CommandHelper.getStringParam(params,
                        DESTUSERNAME_PARAM, outbuf)) == null)
      {
        return 1;
      }
    if ((m_destPassword = CommandHelper.getStringParam(params,
                        DESTPASSWORD_PARAM, outbuf)) == null)
      {
        return 1;
      }

    m_successCodes = (String)params.get(SUCCESSSTATUS_PARAM);
    m_failureCodes = (String)params.get(FAILURESTATUS_PARAM);

    // check error conditions
    if (m_destCommand == null && 
        (m_successCodes != null || m_failureCodes != null))
    {
      // Code 2 separates a contradictory combination from the missing-value failures above, which
      // return 1. For example, destFile "/tmp/x" with successStatus "0" and no destCommand returns
      // 2.
      outbuf[0] = "Success and failure codes can be provided only if " +
                  "destCommand is specified";
      return 2;
    }
  
    // executeCommand treats only a positive value as failure.
    return 0;
  }

  /**
   * Execute the command
   *
   * @param jobName the job jobName
   * @param params the job parameters
   * @param mgr the CommandManager
   * @return 2-element array; the first is the job state on return, the
   * second, if there was an error, has an error code
   */
  public int [] executeCommand(String jobName,
                               HashMap params, CommandManager mgr)
  {
    if (s_log.isInfoEnabled())
      s_log.info("IN fileTransfer");

    // One-slot holder that validation fills with its message; starting it as "" means a failure
    // that sets no message writes an empty string rather than null.
    String [] outbuf = new String[1];
    outbuf[0] = "";

    int errval;

    // validate parameters
    if ((errval = validateRuntimeParameters(mgr, params, outbuf)) > 0)
    {
      try 
      {
        // A SQLException while writing the message is ignored, so the result still carries the
        // validation code.
        mgr.writeOutput(outbuf[0]);
      } 
      catch(SQLException e) { }
      if (s_log.isInfoEnabled())
        s_log.info("fileTransfer: Aborting, insufficient/invalid params");
  
      return new int [] {3, errval};
    }
    
    if (s_log.isInfoEnabled())    
      s_log.info("fileTransfer: validated parameters");

    try 
    {
      if (s_log.isInfoEnabled())
      {
        s_log.info("fileTransfer: source file " + m_sourceFile);
        s_log.info("fileTransfer: destination file " + m_destFile);
        s_log.info("fileTransfer: source command " + m_sourceCommand);
        // Arguments are logged only when the matching command is also set.
        if (m_sourceCommand != null && m_sourceArgs != null)
        {
          s_log.info("Source Args: ");
          for(int i=0; i < m_sourceArgs.length; i++)
            s_log.info(m_sourceArgs[i]);
        }
        s_log.info("fileTransfer: destination command " + m_destCommand);
        if (m_destCommand != null && m_destArgs != null)
        {
          s_log.info("Dest Args: ");
          for(int i=0; i < m_destArgs.length; i++)
            s_log.info(m_destArgs[i]);
        }
      }

      // Replace special parameters in the source input, if any
      if (m_sourceInput != null)
        m_sourceInput = 
          CommandHelper.replaceSpecialParams(mgr, m_sourceInput,
                                             m_sourceTargetName,
                                             m_sourceTargetType);

      // The source input already has its special parameters substituted against the source target.
      // Failures surface as one of the four exception types handled below.
      mgr.requestEMDFileTransfer(m_sourceTargetName, m_sourceTargetType, 
                                 m_destTargetName, m_destTargetType, 
                                 m_sourceFile, 
                                 m_sourceCommand, m_sourceArgs,
                                 m_sourceInput, 
                                 m_sourceUsername, m_sourcePassword,
                                 m_destFile,
                                 m_destCommand, m_destArgs,
                                 m_destUsername, m_destPassword);
      // Out parameters are set only after the transfer call returns normally. A SQLException here
      // reaches the SQL catch and yields state 3 with code 7, even though the transfer has already
      // run.
      setTargetOutParameters(mgr, params);

      return new int [] {5, 0};
    }
    catch (RemoteOperationException e)
    {
      if (s_log.isInfoEnabled())
        s_log.info("fileTransfer:", e);
      // The cast requires mgr to be the repository's own CommandManager implementation, which
      // supplies the handlers for remote-operation and I/O failures; communication failures use
      // the interface method.
      return ((oracle.sysman.emdrep.jobs.CommandManager)mgr).
                 handleRemoteOperationException(e);
    }
    catch (CommException e)
    {
      if (s_log.isInfoEnabled())
        s_log.info("fileTransfer:", e);
      return mgr.handleCommException(e);
    }
    catch (IOException e)
    {
      if (s_log.isInfoEnabled())
        s_log.info("fileTransfer:", e);
      return ((oracle.sysman.emdrep.jobs.CommandManager)mgr).
                 handleIOException(e);
    }
    catch(SQLException e)
    {
      if (s_log.isInfoEnabled())
        s_log.info("fileTransfer:", e);

      CommandHelper.writeOutput(mgr, e.getMessage());
      return new int [] {3, 7};
    }
  }

  /**
   * Sets the source and destination target out parameters.
   */
  private void setTargetOutParameters(CommandManager mgr, HashMap params) 
    throws SQLException
  {
      // Index 0 holds the source and index 1 the destination, and a missing key leaves its slot
      // null. For example, only destTargetNameOutParam = "db2" gives names {null, "db2"} and types
      // {null, null}.
      String [] targetNames = new String [2];
      String [] targetTypes = new String [2];
      
      String tmp = (String)params.get("srcTargetNameOutParam");
      if (tmp != null)
          targetNames[0] = tmp;
      tmp = (String)params.get("destTargetNameOutParam");
      if (tmp != null)
          targetNames[1] = tmp;
      tmp = (String)params.get("srcTargetTypeOutParam");
      if (tmp != null)
          targetTypes[0] = tmp;
      tmp = (String)params.get("destTargetTypeOutParam");
      if (tmp != null)
          targetTypes[1] = tmp;
      
      CommandHelper.setTargetOutParameters(mgr, targetNames,
                                           targetTypes);
  }
}
