package oracle.sysman.emSDK.page.msg;

/**
 * Informs the user of certain facts.
 */
public class InformationMessage  extends PageMessage
{
  
}
