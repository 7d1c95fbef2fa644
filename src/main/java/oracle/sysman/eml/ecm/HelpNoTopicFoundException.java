package oracle.sysman.eml.ecm;

/**
 * Thrown when a page has no online help topic.
 */
public class HelpNoTopicFoundException extends Exception
{
  public HelpNoTopicFoundException(String message)
  {
    super(message);
  }
}
