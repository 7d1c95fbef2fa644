// Stand-in for the WBEM API's password given to a CIM object manager (the stand-in client
// checks no credentials).
package javax.wbem.client;

public class PasswordCredential
{
  public PasswordCredential(String password) {}
}
