/*
 * Holds one user's raw password bytes, e-mail address and super-user flag.
 */
package oracle.sysman.migration.v41.v92;

class UserProp {
    byte[] m_rawPassword;
    String m_email;
    boolean      m_superUser;

    // Constructor
    UserProp(byte[] rawPassword, boolean isSuperUser, String email) {
        m_rawPassword=rawPassword;
        m_superUser=isSuperUser;
        m_email=email;
    }
}
