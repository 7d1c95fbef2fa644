package oracle.sysman.eml.ecm.util;

import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

/**
 * Provides an implementation of the Oracle UI CABO  <code>DataObjectList</code>
 * interface backed by a <code>Vector</code>.
 */
public class VectorDOL implements DataObjectList
{
  /**
   * Holds only DataObject items, since addItem is the only way in, so the cast in getItem holds.
   */
  private Vector m_vectorList = null;

  /**
   * Construct a VectorDOL.
   * @param p_capacity Initial capacity of the VectorDOL.
   */
  public VectorDOL(int p_capacity)
  {
    m_vectorList = new Vector(p_capacity);
  }

  /**
   * Construct a VectorDOL with default initial capacity.
   */
  public VectorDOL()
  {
    m_vectorList = new Vector();
  }
  /**
   * Returns the i-th item of this object list.
   */
  public DataObject getItem(int i)
  {
    // An index outside 0 to getLength()-1 throws ArrayIndexOutOfBoundsException.
    return (DataObject) m_vectorList.elementAt(i);
  }

  /**
   * Adds an item to the end of this object list.
   */
  public void addItem(DataObject datObj)
  {
    m_vectorList.addElement(datObj);
  }

  /**
   * Returns the length of this object list, thats the number of
   * items in this object list.
   */
  public int getLength()
  {
    return m_vectorList.size();
  }

  /**
   * Returns whether the specified object is in the list of this object list.
   */
  public boolean contains(Object o)
  {
    // Matches by equals, not identity.
    return m_vectorList.contains(o);
  }

  /**
   * clears all items in this object list.
   */
  public void clear()
  {
    m_vectorList.clear();
  }
}
