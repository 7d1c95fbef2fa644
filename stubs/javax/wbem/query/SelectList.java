// Stand-in for the WBEM API's select list of a WQL query (AttributeExp, "*" for all).
package javax.wbem.query;

import java.util.Enumeration;
import java.util.Vector;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMProperty;

public class SelectList
{
  private final Vector attributes = new Vector();

  void add(AttributeExp attribute) { attributes.addElement(attribute); }

  public Enumeration elements() { return attributes.elements(); }

  /** The instance with only the selected properties that it has. */
  public CIMInstance apply(CIMInstance ci)
  {
    Vector props = new Vector();
    for (int i = 0; i < attributes.size(); i++) {
      CIMProperty p = ci.getProperty(((AttributeExp)attributes.elementAt(i)).getAttributeName());
      if (p != null) props.addElement(p);
    }
    return new CIMInstance(ci.getClassName(), props);
  }
}
