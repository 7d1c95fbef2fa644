/*
 * Checked exception, with or without a message, thrown when an argument such as a target context
 * fails validation.
 */
package oracle.sysman.eml.chronos.admin;

public class InvalidArgumentException
  extends Exception
{
  /**
   * Creates a <code>InvalidArgumentException</code>.
   */
  public InvalidArgumentException(String pMessage)
  {
    super(pMessage);
  }

  /**
   * Creates a <code>InvalidArgumentException</code>.
   */
  public InvalidArgumentException()
  {
  }
}
