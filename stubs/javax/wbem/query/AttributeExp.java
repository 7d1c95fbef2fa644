// Stand-in for the WBEM API's property name in a WQL query: its value is the instance's.
package javax.wbem.query;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMProperty;

public class AttributeExp extends ValueExp
{
  private final String name;

  AttributeExp(String name) { this.name = name; }

  public String getAttributeName() { return name; }

  Object getValue(CIMInstance ci)
  {
    CIMProperty p = ci.getProperty(name);
    return p == null ? null : p.getValue();
  }

  public String toString() { return name; }
}
