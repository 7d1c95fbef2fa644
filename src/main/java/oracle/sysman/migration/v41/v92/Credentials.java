/*
 * Splits a connect string of the form user/password@service into three parts. The parts are kept
 * in one fixed array indexed by the USER, PASSWORD and SERVICE constants, and a setter and getter
 * cover each slot. A part that is missing from the string stays an empty string.
 */
package oracle.sysman.migration.v41.v92;

import java.util.StringTokenizer;

/**
 * This class is used internally for storing the parsed user name, password, and service of the database.
 */
public class Credentials {
    public Credentials(String connectStr) {
        parseConnectStr(connectStr);
    }

    protected void parseConnectStr(String connectStr) {
        // Delimiters come back as tokens so the loop can switch state on them; "u1/pw@svc" yields
        // u1, /, pw, @, svc.
        StringTokenizer tok = new StringTokenizer(connectStr, "/@", true);
        int state = USER;

        while (tok.hasMoreTokens()) {
            String nextTok = tok.nextToken();

            if (nextTok.equals("/")) {
                state = PASSWORD;
            } else if (nextTok.equals("@")) {
                state = SERVICE;
            } else {
                // A token goes into whichever slot the last delimiter selected, and a later token
                // for the same slot overwrites it. Parsing stops after the first service token, so
                // "u/p@s@t" keeps service s, and "u@s/p" leaves the password empty.
                m_creds[state] = nextTok;

                if (state == SERVICE)
                    break;
            }
        }
    }

    public void setUserName(String user) {
        m_creds[USER] = user;
    }

    public String getUserName() {
        return m_creds[USER];
    }

    public void setPassword(String pass) {
        m_creds[PASSWORD] = pass;
    }

    public String getPassword() {
        return m_creds[PASSWORD];
    }

    public void setService(String serv) {
        m_creds[SERVICE] = serv;
    }

    public String getService() {
        return m_creds[SERVICE];
    }

    /**
     * Clears each slot and then drops the array when the object is collected.
     */
    protected void finalize() {
        for (int i = 0; i <= SERVICE; i++)
            m_creds[i] = null;

        m_creds = null;
    }

    private String m_creds[] = { "", "", "" };

    private static final int USER = 0;
    private static final int PASSWORD = 1;
    private static final int SERVICE = 2;
}
