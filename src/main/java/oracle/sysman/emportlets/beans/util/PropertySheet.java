package oracle.sysman.emportlets.beans.util;

import java.util.Iterator;

/**
 * A set of named string properties, such as the attributes of an HTML tag.
 */
public interface PropertySheet
{
  public void setProperty(String name, String value);

  public String getProperty(String name);

  public Iterator getKeyList();

  public String getPropString();
}
