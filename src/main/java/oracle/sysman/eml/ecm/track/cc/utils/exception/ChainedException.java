package oracle.sysman.eml.ecm.track.cc.utils.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Chained exception class.
 *
 */
public class ChainedException extends Exception {

  /**
   * The throwable that caused this exception, printed after this one's stack trace.
   */
  private Throwable _previousThrowable = null;

  /**
   * Default constructor.
   */
  public ChainedException() {
    super();
  }

  /**
   * Constructor.
   *
   * @param message
   */
  public ChainedException(String message) {
    super(message);
  }

  /**
   * Constructor.
   *
   * @param previousThrowable
   */
  public ChainedException(Throwable previousThrowable) {
    super();
    // The cause is kept only in this field and not passed to the superclass, so getCause() stays
    // null and only the printStackTrace overrides below show it.
    _previousThrowable = previousThrowable;
  }

  /**
   * Constructor.
   *
   * @param message
   * @param previousThrowable
   */
  public ChainedException(String message, Throwable previousThrowable) {
    super(message);
    _previousThrowable = previousThrowable;
  }

  /**
   * Print stack trace.
   */
  public void printStackTrace() {
    // The cause's trace is printed after this one's on the same stream, and each ChainedException
    // in the chain prints its own cause in turn.
    super.printStackTrace();
    if (_previousThrowable != null) {
      _previousThrowable.printStackTrace();
    }
  }

  /**
   * Print stack trace.
   *
   * @param s
   */
  public void printStackTrace(PrintStream s) {
    super.printStackTrace(s);
    if (_previousThrowable != null) {
      _previousThrowable.printStackTrace(s);
    }
  }

  /**
   * Print stack trace.
   *
   * @param s
   */
  public void printStackTrace(PrintWriter s) {
    super.printStackTrace(s);
    if (_previousThrowable != null) {
      _previousThrowable.printStackTrace(s);
    }
  }

  /**
   * Get previous throwable info.
   *
   * @return Throwable
   */
  public Throwable getPreviousThrowable() {
    // May be null when a constructor without a throwable was used.
    return _previousThrowable;
  }
}
