/*
 * Wraps a failed query as a ChainedException while keeping the earlier throwable in its own field,
 * so each printStackTrace overload prints this exception's trace followed by the wrapped one's.
 */
package oracle.sysman.eml.ecm.track.cc.data.persistence;

import oracle.sysman.eml.ecm.track.cc.utils.exception.ChainedException;

public class QueryFailureException extends ChainedException {

    /**
     * Stays null for the no-argument and message-only constructors, and then only this exception's
     * trace is printed.
     */
    private Throwable _previousThrowable = null;

    public QueryFailureException() {
        super();
    }

    public QueryFailureException(String message) {
        super(message);
    }

    public QueryFailureException(Throwable throwable) {
        super();      
        _previousThrowable = throwable;
    }

    public QueryFailureException(String message, Throwable throwable) {
        super(message);      
        _previousThrowable = throwable;
    }

    public void printStackTrace() {
        super.printStackTrace();
        if (_previousThrowable != null) {
            _previousThrowable.printStackTrace();
        }
    }

    public void printStackTrace(java.io.PrintStream ps) {
        super.printStackTrace(ps);
        if (_previousThrowable != null) {
            _previousThrowable.printStackTrace(ps);
        }
    }

    public void printStackTrace(java.io.PrintWriter pw) {
        super.printStackTrace(pw);
        if (_previousThrowable != null) {
            _previousThrowable.printStackTrace(pw);
        }
    }
    
    /**
     * Returns the throwable given to the constructor, or null.
     */
    public Throwable getPreviousThrowable() {
        return _previousThrowable;
    }
}
