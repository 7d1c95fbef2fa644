// Stand-in for the WBEM API's instance: its class name and properties (CIMProperty).
package javax.wbem.cim;

import java.util.Vector;

public class CIMInstance
{
  private final String className;
  private final Vector properties;

  public CIMInstance(String className, Vector properties)
  {
    this.className = className;
    this.properties = properties;
  }

  public String getClassName() { return className; }

  /** The property of this name (any case), or null. */
  public CIMProperty getProperty(String name)
  {
    for (int i = 0; i < properties.size(); i++)
      if (((CIMProperty)properties.elementAt(i)).getName().equalsIgnoreCase(name))
        return (CIMProperty)properties.elementAt(i);
    return null;
  }

  public String toString() { return className + properties; }
}
