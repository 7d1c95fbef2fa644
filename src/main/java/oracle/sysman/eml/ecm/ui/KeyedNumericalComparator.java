package oracle.sysman.eml.ecm.ui;

import java.util.Comparator;

/**
 * This class implements Comparator. It does not implement Serializable!
 */

public class KeyedNumericalComparator
  implements Comparator
{

    private String m_key;

    public KeyedNumericalComparator(String key)
    {
      m_key = key;
    }

    public int compare(Object obj1, Object obj2)
    {
      KeyedDisplayItem item1 = (KeyedDisplayItem) obj1;
      KeyedDisplayItem item2 = (KeyedDisplayItem) obj2;
      // values need to be numeric strings, since we are ordering numerically
      String s1 = (String) item1.selectValue(null, m_key);
      String s2 = (String) item2.selectValue(null, m_key);
      // Each value must parse as a number; a null value throws NullPointerException and a
      // non-numeric one NumberFormatException.
      Double value1 = new Double (s1);
      Double value2 = new Double (s2);
      // Double.compareTo orders by number, so "10" sorts after "9", unlike lexical ordering.
      return value1.compareTo(value2);
    }

    public boolean equals(Object obj)
    {
      return super.equals(obj);
    }

    public String getKey()
    {
      return m_key;
    }
}
