/*
 * English bundle that inherits every entry unchanged from the base table.
 */
package oracle.sysman.emSDK.sec.auth;

public class AuthResourceBundle_en extends AuthResourceBundle
{

  public AuthResourceBundle_en()
  {
    super();
  }

}
