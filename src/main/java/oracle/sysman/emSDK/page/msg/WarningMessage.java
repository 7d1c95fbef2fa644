package oracle.sysman.emSDK.page.msg;

/**
 * Represents noncritical messages that inform the user of certain facts.
 */
public class WarningMessage extends PageMessage
{
}
