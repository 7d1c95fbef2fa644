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

    public int compare(Object first, Object second)
    {
      KeyedDisplayItem item1 = (KeyedDisplayItem) first;
      KeyedDisplayItem item2 = (KeyedDisplayItem) second;
      // values need to be numeric strings, since we are ordering numerically
      String text1 = (String) item1.selectValue(null, m_key);
      String text2 = (String) item2.selectValue(null, m_key);
      // Each value must parse as a number; a null value throws NullPointerException and a
      // non-numeric one NumberFormatException.
      Double value1 = new Double (text1);
      Double value2 = new Double (text2);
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
