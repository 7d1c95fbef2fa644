package oracle.sysman.emSDK.admObj;

/**
 * Thrown when an admin object can't be made, initialized, committed or removed.
 */
public class AdminObjectException extends Exception {

    public AdminObjectException(String a_message) {
        super(a_message);
    }
}
