// Stand-in for the WBEM API's error for a CIM object manager that can't be reached.
package javax.wbem.client;

import javax.wbem.cim.CIMException;

public class CIMTransportException extends CIMException
{
  public CIMTransportException(String id, Object detail) { super(id, detail); }
}
