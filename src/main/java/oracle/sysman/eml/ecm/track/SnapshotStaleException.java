package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.NLSException;

/**
 * Thrown when a snapshot expected to be present at the console repository
 * (typically a snaptshot taken earlier, i.e. not a live one) was missing
 * somehow. 
 * User should retry the action so that new snapshot being initiated.
 */
public class SnapshotStaleException extends NLSException {
    /**
     * Package-private, unlike the message constructor, so only this package can create the
     * exception with no message.
     */
    SnapshotStaleException() {
        super();
    }

    public SnapshotStaleException(String aMessage) {
        super(aMessage);
    }

    public SnapshotStaleException(
                String aComponentCode, 
                String aBundleName,
                String aMessageKey, 
                Object[] someArguments, 
                Throwable aCause) {
        // The bundle key and arguments are passed to NLSException so the message can be resolved
        // in the user's locale.
        super(aComponentCode, aBundleName, aMessageKey, someArguments, aCause);
    }
}
