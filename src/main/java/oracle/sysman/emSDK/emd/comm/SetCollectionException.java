package oracle.sysman.emSDK.emd.comm;

/**
 * The agent refused to schedule the named collection item. Callers catch it after
 * OperationException, so it is not one.
 */
public class SetCollectionException extends Exception
{
  private String m_itemName;

  public SetCollectionException(String msg, String itemName)
  {
    super(msg);
    m_itemName = itemName;
  }

  public String getItemName()
  {
    return m_itemName;
  }
}
