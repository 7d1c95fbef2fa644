package oracle.sysman.eml.webapp;

/**
 * Message keys of the WebappMsg bundle.
 */
public interface WebappMsgID
{
}
