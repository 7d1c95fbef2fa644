package oracle.sysman.eml.ecm.ui;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.KeyedDataObject;

public final class KeyedDisplayItem
  implements DataObject, KeyedDataObject
{
  private final Hashtable _itemTable;

  public KeyedDisplayItem(Hashtable itemTable)
  {
    // The table is kept by reference, so changes the caller makes to it show through this item.
    _itemTable = itemTable;
  }

  /**
   * Return the value associated with the given key.
   *
   * @param context The rendering context
   * @param key the key
   * @return the data
   */
  public Object selectValue (RenderingContext context, Object key)
  {
    return selectValue(key);
  }

  /**
   * Return the value associated with the given key.
   *
   * @param key the key
   * @return the data
   */
  public Object selectValue (Object key)
  {
    // The containsKey check returns null for a missing key; a Hashtable cannot hold null values,
    // so a plain get would give the same result.
    if (_itemTable.containsKey(key))
      return _itemTable.get(key);
    else
      return null;
  }

  public Enumeration keys (RenderingContext context)
  {
    return _itemTable.keys();
  }

  public Enumeration keys ()
  {
    return _itemTable.keys();
  }

  public void addItem (Object key, Object value)
  {
    // Hashtable throws on a null key or value.
    _itemTable.put(key, value);
  }


  public int getLength()
  {
    return _itemTable.size();
  }

  public void updateItem(Object key, Object value)
  {
    // Only an existing key is replaced; an unknown key is ignored, and a null key is skipped
    // because Hashtable rejects null keys.
    if(_itemTable != null && key != null)
    {
      if(_itemTable.containsKey(key))
      {
         _itemTable.remove(key);
         addItem(key,value);
      }
    }
  }

}
