// Stand-in for the WBEM API's user name given to a CIM object manager (the stand-in client
// checks no credentials).
package javax.wbem.client;

public class UserPrincipal
{
  public UserPrincipal(String name) {}
}
