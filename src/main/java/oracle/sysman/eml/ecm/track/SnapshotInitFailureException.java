package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.NLSException;

/**
 * Thrown when a snapshot must be initiated, but it is impossible for
 * some reason.
 * 
 */
public class SnapshotInitFailureException extends NLSException {
    /**
     * Package-private, so only classes in this package can throw this exception without a message
     * bundle.
     */
    SnapshotInitFailureException() {
        super();
    }

    SnapshotInitFailureException(String aMessage) {
        super(aMessage);
    }

    public SnapshotInitFailureException(
                String aComponentCode, 
                String aBundleName,
                String aMessageKey, 
                Object[] someArguments, 
                Throwable aCause) {
        // The component code, bundle and key let the message be localised later, unlike the
        // plain-message constructors.
        super(aComponentCode, aBundleName, aMessageKey, someArguments, aCause);
    }
}
