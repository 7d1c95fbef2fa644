package oracle.sysman.eml.mntr.host.em2go;

import java.util.ListResourceBundle;

/**
 * English texts of RemoteOp's messages: a remote command on a host through its Management
 * Agent, as the small-screen host pages run it.
 */
public class RemoteOpMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"ERR_NOREPCON", "No connection to the repository."},
    {"ERR_NOTARGET", "No target name or type given."},
    {"ERR_NOURL", "The target has no Management Agent URL in the repository."},
    {"ERR_NOCLIENT", "Could not reach the target's Management Agent."},
    {"ERR_EXTERNAL", "The remote command failed on the agent's host."},
    {"ERR_NOSETUID", "The agent could not run the command as the given user."},
    {"ERR_NOSUCHUSER", "No such user on the agent's host."},
    {"ERR_BADPASSWORD", "Wrong password for the user on the agent's host."},
    {"ERR_FAILEDRUN", "The remote command could not be run."},
    {"ERR_FAILEDFORK", "The agent could not start a process for the command."},
    {"ERR_FAILEDEXEC", "The agent could not execute the command."},
    {"ERR_INTERRUPTED", "The remote command was interrupted."},
  };
}
