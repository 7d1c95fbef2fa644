/*
 * Holds one privilege: its name and numeric type, plus the name and type of the target it applies
 * to.
 */
package oracle.sysman.migration.v41.v92;

class NewPriv {    
    NewPriv(String privName, int privType, String targetName, String targetType) {
        m_privName = privName;
        m_privType = privType;
        m_targetName = targetName;
        m_targetType = targetType;
    }
    
    String m_privName;
    String m_targetName;
    String m_targetType;
    int  m_privType;
}
