package oracle.sysman.emSDK.creds;

/**
 * Describes a reference from a credential type to another credential type.
 */
public class CredTypeRef
{

  public CredTypeRef( String refName,
                      String refTypeName,
                      String refTargetType,
                      String associationName )
  {               
    m_refName = refName;
    m_refTypeName = refTypeName;
    m_refTargetType = refTargetType;
    // m_association names the association that links the target to the referenced target type.
    m_association = associationName;
  }

  public String m_refName;
  public String m_refTypeName;
  public String m_refTargetType;
  public String m_association;

}
