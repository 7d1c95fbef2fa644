/*
 * Checked exception whose message carries either a bundle-resolved error text or a key.
 */
package oracle.sysman.eml.creds;

public class CredsException extends Exception
{
  public CredsException(String msg)
  {
    super(msg);
  }
}
