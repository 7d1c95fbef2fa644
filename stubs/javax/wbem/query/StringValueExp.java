// Stand-in for the WBEM API's string literal in a WQL query.
package javax.wbem.query;

import javax.wbem.cim.CIMInstance;

public class StringValueExp extends ValueExp
{
  private final String value;

  StringValueExp(String value) { this.value = value; }

  Object getValue(CIMInstance ci) { return value; }

  public String toString() { return "'" + value + "'"; }
}
