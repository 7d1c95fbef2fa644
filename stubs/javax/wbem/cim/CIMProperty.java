// Stand-in for the WBEM API's property: a name and its value.
package javax.wbem.cim;

public class CIMProperty
{
  private final String name;
  private final Object value;

  public CIMProperty(String name, Object value)
  {
    this.name = name;
    this.value = value;
  }

  public String getName() { return name; }

  public Object getValue() { return value; }

  public String toString() { return name + "=" + value; }
}
