package oracle.sysman.emSDK.page.msg;

/**
 * Represents a message that advises the user that a task or operation has finished without problems.
 */
public class ConfirmationMessage  extends PageMessage
{
  
}
