package oracle.sysman.comm.ecm.trk;

/**
 * Thrown when a snapshot component cannot be read.
 */
public class GettingComponentException extends NLSException {
    public GettingComponentException(String message) {
	super(message);
    }

    public GettingComponentException(String message, String bundleName, String key, Object[] args, Throwable cause) {
	super(message, bundleName, key, args, cause);
    }
}
