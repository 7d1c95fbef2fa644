package oracle.sysman.eml.ecm.track;

import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

/**
 * A paged view over all target rows. getLength and getItem are relative to startIdx, and a page
 * holds at most _defaultSize rows.
 */
public class TargetsList implements DataObjectList
{
  private final int _defaultSize = 10;
  private Vector list;
  /**
   * Designates the first row (0 based) of the current view.  range of zero to (getMax - 1)
   */
  private int startIdx = 0;
  private int m_totalElements = 0;
  private boolean m_preSelectItem = true;

  public TargetsList()
  {
    startIdx = 0;
    m_preSelectItem = true;
    list = new Vector();
  }

  /**
   * @return the number of items in the current view
   */
  public int getLength()
  {
    // On the last page this can be fewer than 10. It is negative if startIdx is past the end,
    // because setStart does no range check.
    int currentSize = list.size() - startIdx;
    if (currentSize > _defaultSize)
      currentSize = _defaultSize;
    return currentSize;
  }

  /**
   * @return the number of items in the total list.
   */
  public int getMax()
  {
    return list.size();
  }

  /**
   * @return the block size, which is the number of items in the total list.
   */
  public int getBlockSize()
  {
    return list.size();
  }

  /**
   * Returns an item in the list.
   * @param index the zero based index of the item to return.
   * @return the item in this list with the specified index.
   */
  public DataObject getItem(int index)
  {
    // The index is relative to the view, so with start 10, getItem(0) returns overall row 10.
    return(DataObject)list.elementAt(startIdx + index);
  }

  /**
   * Add a DataObject to the list
   */
  public void addItem(DataObject item)
  {
    list.addElement(item);
  }

  /**
   * Get the zero based index of the first displayed item.
   * @return the zero based index of the first item in the current view.
   */
  public int getStart()
  {
    return startIdx;
  }

  /**
   * Set the view to start at the specified item.
   * @param start is the zero based index of the first item in the view.  range of zero to (getMax - 1).
   */
  public void setStart(int start)
  {
    startIdx = start;
  }

  public int getDefaultSize() {return _defaultSize;}
  public void setTotalElements(int val) { m_totalElements = val; }
  public int getTotalElements() { return m_totalElements; }
  public void removeAllElements() { list.removeAllElements(); }
  /* Used when the user gets another page of the targets */
  public void preSelectItem(boolean picked) { m_preSelectItem = picked; }
  /**
   * @return whether the UI will preselect an item
   */
  public boolean doPreSelectItem() { return m_preSelectItem; }
}
