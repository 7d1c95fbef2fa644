/*
 * Holds the host credential message keys as string constants, so callers can look them up in
 * host_ExtMsg without typing the literals.
 */
package oracle.sysman.eml.rsc.gen;

public class host_ExtMsgID
{
   
    public host_ExtMsgID() {
    } 
    

    /**
     * Each value equals both its field name and a key in host_ExtMsg. As compile-time constants,
     * these values are copied into calling classes, so changing one means recompiling those
     * callers.
     */
    static public final String CREDS_HOST_USERNAME = "CREDS_HOST_USERNAME";
    static public final String CREDS_HOST_PASSWORD = "CREDS_HOST_PASSWORD";
    static public final String CREDS_HOST_HOSTCREDS = "CREDS_HOST_HOSTCREDS";

    /**
     * The keys for normal and privileged usernames and passwords map to English labels in
     * host_ExtMsg.
     */
    static public final String CREDS_NORMAL_USER = "CREDS_NORMAL_USER";
    static public final String CREDS_NORMAL_PASSWORD = "CREDS_NORMAL_PASSWORD";
    static public final String CREDS_PRIV_USER = "CREDS_PRIV_USER";
    static public final String CREDS_PRIV_PASSWORD = "CREDS_PRIV_PASSWORD";
    static public final String CREDS_HOST_NORMAL = "CREDS_HOST_NORMAL";
    static public final String CREDS_HOST_PRIV = "CREDS_HOST_PRIV";

    /**
     * Key values for the home credentials also have to stay identical to the matching keys in
     * host_ExtMsg.
     */
    static public final String CREDS_OH_USER = "CREDS_OH_USER";
    static public final String CREDS_OH_PASSWORD = "CREDS_OH_PASSWORD";
    static public final String CREDS_OH = "CREDS_OH";

}
