/*
 * Signals that an XML node could not be written out as text; XMLUtil.convertToString throws it
 * around the underlying IOException.
 */
package oracle.sysman.eml.ecm.track.cc.data.persistence;

public class XMLNodeToStringConversionException  extends Exception
{
    /**
     * Set only by the constructors that take a throwable. Exception never sees it, so getCause()
     * stays null and getPreviousThrowable is the way to read it.
     */
    private Throwable _previousThrowable = null;
  
    public XMLNodeToStringConversionException()
    {
        super();
    }

    public XMLNodeToStringConversionException(String message)
    {
        super(message);
    }

    public XMLNodeToStringConversionException(Throwable throwable)
    {
        super();      
        _previousThrowable = throwable;
    }

    public XMLNodeToStringConversionException(String message, Throwable throwable)
    {
        super(message);      
        _previousThrowable = throwable;
    }

    /**
     * Each overload prints this exception's trace first and the wrapped one's after it, on the
     * same output.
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
