// Stand-in for the WBEM API's class: its name and properties (CIMProperty).
package javax.wbem.cim;

import java.util.Vector;

public class CIMClass extends CIMInstance
{
  public CIMClass(String name, Vector properties) { super(name, properties); }
}
