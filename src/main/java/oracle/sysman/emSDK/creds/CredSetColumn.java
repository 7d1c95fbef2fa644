/*
 * Pairs a credential set column name with a type column name, plus an optional display name and
 * message ID. Both stay null when the two-argument constructor is used.
 */
package oracle.sysman.emSDK.creds;

public class CredSetColumn
{

  public CredSetColumn( String setColName,
                        String typeColName,
                        String displayName,
                        String displayNLSID )
  {
    this( setColName, typeColName );
    m_displayName = displayName;
    m_displayNLSID = displayNLSID;
  }

  public CredSetColumn( String setColName,
                        String typeColName )
  {
    m_setColumnName = setColName;
    m_typeColumnName = typeColName;
    m_displayName = null;
    m_displayNLSID = null;
  }

  public String m_setColumnName;
  public String m_typeColumnName;
  
  public String m_displayName;
  public String m_displayNLSID;
}
