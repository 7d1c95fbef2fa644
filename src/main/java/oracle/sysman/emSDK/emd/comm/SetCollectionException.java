package oracle.sysman.emSDK.emd.comm;

/**
 * The agent refused to schedule the named collection item.
 */
public class SetCollectionException extends OperationException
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
