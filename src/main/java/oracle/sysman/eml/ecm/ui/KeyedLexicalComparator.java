/*
 * Orders KeyedDisplayItem objects by the String each stores under one key, ignoring case; a
 * missing or null value sorts before any present value.
 */
package oracle.sysman.eml.ecm.ui;

import java.util.Comparator;

/**
 * This class implements Comparator. It does not implement Serializable!
 */

public class KeyedLexicalComparator
  implements Comparator
{

    private String m_key;

    public KeyedLexicalComparator(String key)
    {
      m_key = key;
    }

    public int compare(Object obj1,
                       Object obj2)
    {
      // Any other object type, or a non-String value under the key, makes these casts throw
      // ClassCastException.
      KeyedDisplayItem item1 = (KeyedDisplayItem) obj1;
      KeyedDisplayItem item2 = (KeyedDisplayItem) obj2;
      // values should be String, since we are ordering lexically
      String value1 = (String) item1.selectValue(null, m_key);
      String value2 = (String) item2.selectValue(null, m_key);
      // Both null gives 0, a lone null on the left gives a negative result, and one on the right a
      // positive one.
      if (value1 == null && value2 == null)
        return "a".compareToIgnoreCase("a");
      else if (value1 == null && value2 != null)
        return "a".compareToIgnoreCase("b");
      else if (value1 != null && value2 == null)
        return "b".compareToIgnoreCase("a");
      else
        return value1.compareToIgnoreCase(value2);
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
