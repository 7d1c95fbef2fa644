/*
 * Holds one value of a credential type column, with a flag marking it as the default.
 */
package oracle.sysman.emSDK.creds;

public class CredTypeColumnValue
{
  public String m_value;
  public boolean m_isDefault;

  public CredTypeColumnValue( String value, boolean isDefault )
  {
    m_value = value;
    m_isDefault = isDefault;
  }
}
