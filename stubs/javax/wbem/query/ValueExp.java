// Stand-in for the WBEM API's value in a WQL query: its value for an instance.
package javax.wbem.query;

import javax.wbem.cim.CIMInstance;

public abstract class ValueExp
{
  abstract Object getValue(CIMInstance ci);
}
