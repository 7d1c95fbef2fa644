/*
 * Keeps the Vector's elements in ascending comparator order by inserting each new element at its
 * ordered index; the health monitor uses it as its due-time queue.
 */
package oracle.sysman.util.healthMonitor;

import java.util.Comparator;
import java.util.Vector;

public final class SortedVector extends Vector 
{
  private Comparator m_comp = null;

  /**
   * Constructs a sorted vector using the supplied comparator
   * @param comp - A comparator for these objects
   */
  
  public SortedVector(Comparator comp)
  {
    m_comp = comp;
  }
  
  public synchronized Object insertElement(Object newEle)
  {
    return insertElement(newEle, false);
  }
  
  public synchronized Object insertElement
                              ( Object newEle, boolean allowOverwrite )
  {
    int  vecSize = size();
    Object ret = null;
    
    int i = 0;
    for( i = 0; i < vecSize; i++ )
    {
      Object vecElem = elementAt(i);
      int comp_r = m_comp.compare(vecElem, newEle);
      // On a tie the new element goes before the first equal one and that one is returned; with
      // allowOverwrite it is removed first.
      if( 0 == comp_r )
      {
        ret = vecElem;
        if( allowOverwrite )
        {
          removeElementAt(i);
        }
        
        insertElementAt(newEle, i);
        break;
      }

      if( comp_r > 0 )
      {
        // The current element is larger - insert here
        insertElementAt(newEle, i);
        break;
      }
    }
    
    // Only reached without a break, e.g. keys 10,20 plus 30 gives i=2 and an append.
    if( i >= vecSize )
    {
      addElement(newEle);
    }
    
    return ret;
  }
  
}
