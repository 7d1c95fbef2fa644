// Stand-in for the WBEM API's CIM error: a CIM status id (e.g. CIM_ERR_NOT_FOUND) and a detail.
package javax.wbem.cim;

public class CIMException extends Exception
{
  public CIMException(String id) { super(id); }

  public CIMException(String id, Object detail) { super(id + ": " + detail); }
}
