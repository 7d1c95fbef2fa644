package oracle.sysman.emportlets.beans.util.html;

import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.emportlets.beans.util.PropertySheet;

/**
 * Attribute map for an HTML tag; names are stored upper-cased, so lookups ignore case and a
 * repeated name replaces the earlier value.
 */
public class HTMLPropertySheet
  implements PropertySheet
{
  private HashMap  m_propList;
  private  boolean   m_hashInit = false;

  /**
   * Checks if the hash map has been initialized.
   * @return true if the hash map has been initialized, else false.
   */
  public boolean isHashMapInit()
  {
    return m_hashInit;
  }

  /**
   * Sets a property.
   * @param name is the name of the property.
   * @param value is the value of the property.
   */
  public void setProperty(String name, String value)
  {
    // The map is created lazily on the first set, so getters must handle the uninitialised state.
    if (!isHashMapInit())
    {
      m_propList = new HashMap();
      m_hashInit = true;
    }

    try
    {
      // A null name makes toUpperCase throw; that exception is swallowed and the property is
      // silently not stored.
      m_propList.put( name.toUpperCase(), value);
    }
    catch (java.lang.NullPointerException e) { /* ignore */ }
  }

  /**
   * Gets a property.
   * @param name is the name of the property to get.
   * @return the value of the property.
   */
  public String getProperty( String name)
  {
    if (!isHashMapInit())
      return null;

    return (String)m_propList.get(name.toUpperCase());
  }

  /**
   * @return an iterator over all the keys (all the properties).
   */
  public Iterator getKeyList()
  {
    // Returns null, not an empty iterator, before any property is set.
    if (!isHashMapInit())
      return null;

    return m_propList.keySet().iterator();
  }

  /**
   * @return the string that will be used in the big HTML Tag string.
   */
  public String getPropString()
  {
    if (!isHashMapInit())
      return "";

    // Iteration order follows the HashMap, so attribute order in the output is not fixed.
    StringBuffer sb = new StringBuffer(m_propList.size() * 20);
    String key;
    for (Iterator it = m_propList.keySet().iterator(); it.hasNext(); )
    {
      key = (String)it.next();
      String value = (String)m_propList.get(key.toUpperCase());
      sb.append(key);
      // A value equal to NOVALUE emits a bare attribute name; a null value would throw here.
      if (!value.equals(HTMLTags.NOVALUE))
      {
        sb.append("=\"");
        sb.append(value);
        sb.append("\"");
      }
      sb.append(" ");
    }
    // Trimming drops the trailing space; an empty map yields "", leaving the caller's separator
    // space before the closing bracket.
    return sb.toString().trim();
  }


  /**
   * Finalize close used resources
   */
  protected void finalize() throws Throwable
  {
    m_propList = null;

    super.finalize();
  }

}
