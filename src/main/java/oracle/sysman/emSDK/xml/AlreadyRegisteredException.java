package oracle.sysman.emSDK.xml;

/**
 * Thrown by MultiHandler.registerHandler when a tag already has a handler.
 */
public class AlreadyRegisteredException extends Exception
{
  public AlreadyRegisteredException(String tag)
  {
    super("A handler is already registered for tag " + tag);
  }
}
