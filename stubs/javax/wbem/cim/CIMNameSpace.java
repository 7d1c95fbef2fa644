// Stand-in for the WBEM API's namespace of a CIM object manager: its host and namespace name.
package javax.wbem.cim;

public class CIMNameSpace
{
  private final String host;

  public CIMNameSpace(String host, String nameSpace) { this.host = host; }

  public String getHost() { return host; }
}
