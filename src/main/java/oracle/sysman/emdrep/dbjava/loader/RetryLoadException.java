package oracle.sysman.emdrep.dbjava.loader;

/**
 * A exception for retrying a load
 *
 */
public class RetryLoadException extends Exception {

    /**
     * construct a exception with no parameters
     */
    public RetryLoadException( ) {
        super( );
    }

    /**
     * construct a exception with a message and a nested exception
     * @param msg-error message
     * @param exc-original exception that caused this error
     */
    public RetryLoadException( String msg, Exception exc) {
        super( msg);
        m_errMsg = msg;
        m_rootException = exc;
    }

    /**
     * get the error message
     * @return m_errMsg
     */
    public String getErrorMsg(){
        return m_errMsg;
    }

    /**
     * return the parent exception
     * @return Exception
     */
    public Exception getRootException(){
        return m_rootException;
    }


    private String m_errMsg;
    private Exception m_rootException;

}
