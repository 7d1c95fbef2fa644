/*
 * Helpers for migrating repository data: they encrypt and decrypt strings, string arrays and
 * Externalizable objects through one Crypt instance, keyed by a string. Object payloads are
 * Java-serialized before encryption and deserialized after decryption, so each decrypt method must
 * match the encrypt method that produced the bytes. Static helpers pull host, port and SID out of
 * a TNS address and map target type names to one-letter codes and back. The TNS helpers share the
 * public static TNSADDR_PROP array, which every call overwrites.
 */
package oracle.sysman.migration.v41.v92;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import oracle.sysman.migration.v41.v92.util.Crypt;
import oracle.sysman.migration.v41.v92.util.StringUtil;

public class MigrateUtil {

    public MigrateUtil() {

    }

    // There are two ways to encrypt password: The first way allow OMS to

    // encrypt a string while the second way allow OMS to encrypt a Java object.

    public String decryptPassword(String key, String omsUser, byte[] rawPassword)
            throws IOException, ClassNotFoundException {

        String password = null;

        // For the two built-in user names (user name compared ignoring case), the hex form of the
        // raw bytes is compared ignoring case with a fixed constant. On a match, decryption uses a
        // fixed key instead of the caller's.
        if (omsUser.equalsIgnoreCase(DEFAULT_USER)
                && StringUtil.byteArrayToAsciiString(rawPassword).equalsIgnoreCase(DEFAULT_PASSWORD_BYTES)) {

            password = decryptString(rawPassword, "systemdomainsysman".toLowerCase()).trim();

        } else if (omsUser.equalsIgnoreCase(REPORTS_USER)
                && StringUtil.byteArrayToAsciiString(rawPassword).equalsIgnoreCase(REPORTS_PASSWORD_BYTES)) {

            password = decryptString(rawPassword, "systemdomainsysman".toLowerCase()).trim();

        }

        // Reached when neither built-in case matched; the caller's key is used and the result is
        // trimmed.
        if (password == null)

            password = decryptString(rawPassword, key).trim();

        return password;

    }

    public byte[] encryptString(String clearPassword, String key) throws IOException {

        // Crypt pads both the data and the key with spaces to a multiple of 8 bytes before
        // encrypting.
        return m_crypt.encryptAsByteArray(StringUtil.getBytes(clearPassword), StringUtil.getBytes(key));

    }

    public String decryptString(byte[] encryptedPassword, String key) throws IOException, ClassNotFoundException {

        Object result = null;

        // Trailing space bytes left by padding are removed inside Crypt, before the bytes become a
        // string.
        return StringUtil.toString(m_crypt.decryptAsByteArray(encryptedPassword, StringUtil.getBytes(key)));

    }

    public byte[] encryptStringArray(String[] clearText, String key) throws IOException {

        // Serializes the whole array and encrypts the stream bytes; decryptStringArray reverses
        // this.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        ObjectOutputStream oos = new ObjectOutputStream(bos);

        oos.writeObject(clearText);

        return m_crypt.encryptAsByteArray(bos.toByteArray(), StringUtil.getBytes(key));

    }

    public String[] decryptStringArray(byte[] encryptedData, String key) throws IOException,

    ClassNotFoundException {

        Object result = null;

        byte[] data = m_crypt.decryptAsByteArray(encryptedData, StringUtil.getBytes(key));

        ByteArrayInputStream bis = new ByteArrayInputStream(data);

        ObjectInputStream ois = new ObjectInputStream(bis);
        // Reads the decrypted bytes back as a serialized String[]; any other stored type ends in a
        // ClassCastException.
        return (String[]) ois.readObject();

    }

    /**
     * Same scheme for any Externalizable object; its class must be loadable when decryptUserData
     * reads it back, or ClassNotFoundException is thrown.
     */
    public byte[] encryptUserData(Externalizable ext, String key) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        ObjectOutputStream oos = new ObjectOutputStream(bos);

        oos.writeObject(ext);

        return m_crypt.encryptAsByteArray(bos.toByteArray(), StringUtil.getBytes(key));

    }

    public Externalizable decryptUserData(byte[] encryptedData, String key) throws IOException,

    ClassNotFoundException {

        byte[] data = m_crypt.decryptAsByteArray(encryptedData, StringUtil.getBytes(key));

        ByteArrayInputStream bis = new ByteArrayInputStream(data);

        ObjectInputStream ois = new ObjectInputStream(bis);

        return (Externalizable) ois.readObject();

    }

    /**
     * The path string serves as the key. Null is returned instead of an array when the decrypted
     * bytes are empty, which Crypt produces for empty input or all-space output.
     */
    public String[] decryptCredentials(String path, byte[] encryptedData) throws IOException, ClassNotFoundException {

        String[] credentials = null;
        byte[] data = m_crypt.decryptAsByteArray(encryptedData, StringUtil.getBytes(path));
        if (!new String(data).equals("")) {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bis);
            credentials = (String[]) ois.readObject();
        }
        return credentials;
    }

    // Return the two digit decimals string of 's'

    public static final String twoDecimalsStr(String s) {
        // Truncates to at most two digits after the first dot, without rounding. "3.14159" gives
        // "3.14", while "3.1" and "3.14" come back unchanged, as does a string with no dot.
        if (s == null)

            return null;

        // Index of the second digit after the dot; a missing dot gives 1, which the next test
        // catches.
        int digitsId = s.indexOf('.') + 2;

        if (digitsId < 2)

            return s;

        if (digitsId < s.length() - 1)

            return s.substring(0, digitsId + 1);

        return s;

    }

    // Remove the spaces in a string

    public static final String removeStrSpaces(String s) {
        // Drops only the space character, keeping tabs and newlines; a null argument throws
        // NullPointerException.
        String result = "";
        int len = s.length();

        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);

            if (c != ' ')

                result += c;
        }
        return result;
    }

    // Parse the tnsaddress 'addr' and return the good word.

    // Input: "(DESCRIPTION =  (ADDRESS_LIST =

    //            (ADDRESS = (PROTOCOL = TCP)  (Host = host1) (Port = 1522))

    //           (ADDRESS = (PROTOCOL = TCP) (Host = host2) (Port = 1522)))

    //          (CONNECT_DATA = (SID = spp)))"

    // Output: host1 1522 spp

    public static final String[] getTnsaddrPropArray(String addr) {
        // Cleared first, so a property missing from this address reads as null rather than as a
        // value from an earlier call. The same array object is returned each time, so a caller
        // holding an earlier result sees it change.
        for (int i = 0; i < NUM_PROP; i++)

            TNSADDR_PROP[i] = null;

        if (addr == null)

            return TNSADDR_PROP;

        // Spaces are removed and case is folded so that "(HOST = h1)" matches the pattern
        // "(host="; values therefore come back lower-case.
        String newAddr = removeStrSpaces(addr).toLowerCase();

        // Slots are filled in HOST, PORT, SID order to match PATTERN. Only the first occurrence
        // counts, so for the example above host1 and its port are taken, not host2.
        for (int i = 0; i < NUM_PROP; i++)

            TNSADDR_PROP[i] = getPropValue(newAddr, PATTERN[i]);

        return TNSADDR_PROP;

    }

    /**
     * Returns the text between the pattern and the next ')'; "(port=1522))" with "(port=" gives
     * "1522". Returns null when either the pattern or the closing parenthesis is missing.
     */
    private static final String getPropValue(String addrstr, String prop) {
        int index1 = -1;

        int index = addrstr.indexOf(prop);

        if (index == -1)

            return null;

        // Now the index point to the start location of the property value.

        index = index + prop.length();

        index1 = addrstr.indexOf(RIGHT_PAREN, index);

        if (index1 == -1)

            return null;

        return addrstr.substring(index, index1);

    }

    /**
     * Maps both spellings of the database and listener type names to 'D' and 'L'; anything else,
     * null included, becomes 'H'.
     */
    public static final char getCharFromStringType(String type) {
        char c = 'H';

        if ("oracle_sysman_database".equals(type) || "oracle_database".equals(type))
            c = 'D';
        else if ("oracle_sysman_listener".equals(type) || "oracle_listener".equals(type))
            c = 'L';

        return c;

    }

    /**
     * Reverse mapping to the new type names. 'G' gives composite, which getCharFromStringType
     * never returns, and unknown characters fall back to host.
     */
    public static final String getNewTypeFromChar(char c) {
        String type = "host";

        if (c == 'D')
            type = "oracle_database";
        else if (c == 'L')
            type = "oracle_listener";
        else if (c == 'G')
            type = "composite";

        return type;

    }

    /**
     * Releases the engine's keys when this object is collected.
     */
    protected void finalize() {
    	m_crypt.close();
        m_crypt = null;
    }

    private Crypt m_crypt = new Crypt();

    public static final int HOST = 0;

    public static final int PORT = 1;

    public static final int SID = 2;

    public static final int NUM_PROP = 3;

    /**
     * Result buffer for getTnsaddrPropArray, indexed by HOST, PORT and SID.
     */
    public static final String[] TNSADDR_PROP = new String[3];

    /**
     * Matched against the lower-cased address with its spaces removed.
     */
    private static final String[] PATTERN = { "(host=",
            "(port=", "(sid=" };

    private static final char RIGHT_PAREN = ')';

    /**
     * Together with the matching hex constant, selects the fixed-key path in decryptPassword.
     */
    private static final String DEFAULT_USER = "sysman";

    private static final String DEFAULT_PASSWORD_BYTES = "9e8d9b1446df4cb90289ef0441d94448"; //$NON-NLS-1$
  
    private static final String DEFAULT_PASSWORD = "oem_temporary_password";  //$NON-NLS-1$
    
    private static final String REPORTS_USER = "REPORTS_USER";
    
    private static final String REPORTS_PASSWORD_BYTES = "9e8d9b1446df4cb90289ef0441d94448"; //$NON-NLS-1$
    
    private static final String REPORTS_PASSWORD = "oem_temporary_password"; //$NON-NLS-1$
}
