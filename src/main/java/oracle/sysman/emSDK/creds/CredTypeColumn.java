/*
 * Data holder for one column of a credential type: its name, whether it is a key, an optional
 * reference name and referenced column, its allowed values and its display text. The shorter
 * constructor leaves the display fields null, and the longer one delegates to it and then fills
 * them.
 */
package oracle.sysman.emSDK.creds;

/**
 * Describes a column of a credential type.
 */
public class CredTypeColumn
{

  public CredTypeColumn( String colName,
                         boolean pk, 
                         String refName, 
                         String refColumnName,
                         String displayName,
                         String displayNLSID,
                         CredTypeColumnValue[] values )
  {
    this( colName, pk, refName, refColumnName, values );
    m_displayName = displayName;
    m_displayNLSID = displayNLSID;
  }

  /**
   * values is stored by reference, so later changes to the caller's array show through m_values.
   */
  public CredTypeColumn( String colName,
                         boolean pk,
                         String refName,
                         String refColumnName,
                         CredTypeColumnValue[] values )
  {               
    m_name = colName;
    m_isKey = pk;
    m_refName = refName;
    m_refTypeColumn = refColumnName; 
    m_values = values;
  }

  public String  m_name;
  public boolean m_isKey;
  public String  m_refName;
  public String  m_refTypeColumn;
  
  public String  m_displayName;
  public String  m_displayNLSID;
  
  public CredTypeColumnValue[] m_values;
}
