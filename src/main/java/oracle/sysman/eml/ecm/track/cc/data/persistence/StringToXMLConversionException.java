/*
 * Signals a failed conversion from string to XML and carries the throwable that caused it.
 */
package oracle.sysman.eml.ecm.track.cc.data.persistence;

public class StringToXMLConversionException extends Exception
{

  /**
   * The wrapped throwable is kept only here and never passed to Exception, so getCause() returns
   * null; read it through getPreviousThrowable.
   */
  private Throwable _previousThrowable = null;
  public StringToXMLConversionException()
    {
      super();
  }

  public StringToXMLConversionException(String message)
    {
      super(message);
  }

  public StringToXMLConversionException(Throwable throwable)
    {
      super();
      _previousThrowable = throwable;
  }

  public StringToXMLConversionException(String message, Throwable throwable)
    {
      super(message);
      _previousThrowable = throwable;
  }

  /**
   * Prints this exception's trace, then the wrapped throwable's when there is one; the PrintStream
   * and PrintWriter overloads do the same on the given output.
   */
  public void printStackTrace()
    {
      super.printStackTrace();
      if (_previousThrowable != null)
        {
          _previousThrowable.printStackTrace();
      }
  }

  public void printStackTrace(java.io.PrintStream ps)
    {
      super.printStackTrace(ps);
      if (_previousThrowable != null)
        {
          _previousThrowable.printStackTrace(ps);
      }
  }

  public void printStackTrace(java.io.PrintWriter pw)
    {
      super.printStackTrace(pw);
      if (_previousThrowable != null)
        {
          _previousThrowable.printStackTrace(pw);
      }
  }

  public Throwable getPreviousThrowable()
    {
      return _previousThrowable;
  }
}
