// Stand-in for the WBEM API's number literal in a WQL query.
package javax.wbem.query;

import javax.wbem.cim.CIMInstance;

public class NumericValue extends ValueExp
{
  private final Double value;

  NumericValue(Double value) { this.value = value; }

  Object getValue(CIMInstance ci) { return value; }

  public String toString() { return value.toString(); }
}
