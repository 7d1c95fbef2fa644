package oracle.sysman.comm.ecm.trk;

/**
 * Thrown when a snapshot was written in a format version this software does not understand.
 */
public class UnsupportedVersionException extends Exception {
    public UnsupportedVersionException(String message) {
	super(message);
    }
}
