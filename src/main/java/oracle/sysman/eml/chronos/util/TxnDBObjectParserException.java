/*
 * Holds a numeric error code beside an optional message, so that getTxnDBParserError can turn a
 * parser failure into a message key. The codes are grouped by hundreds: beacon problems in the
 * 100s, transaction problems in the 200s, SQL and SAX failures in the 300s, collection items at
 * 400, a null target at 500 and the target type at 600.
 */
package oracle.sysman.eml.chronos.util;

public class TxnDBObjectParserException extends Exception
{
    public static final int INVALID_BEACON = 100;
    public static final int INVALID_BCN_TARGET = 110;
    public static final int EMPTY_BCN_LIST   = 120;

    public static final int INVALID_TRANSACTION = 200;
    public static final int EMPTY_TXN_LIST    = 210;
    public static final int EMPTY_TXN_STEP_LIST = 220;
    public static final int INVALID_TXN_STEP  = 230;
    public static final int INVALID_TXN_THRESH  = 240;

    public static final int SQL_EXCEPTION = 300;
    public static final int SAX_EXCEPTION = 310;
    public static final int INVALID_COLL_ITEM = 400;

    public static final int NULL_TARGET = 500;

    public static final int INVALID_TARGET_TYPE = 600;

    public static final int UNKNOWN_ERROR = -1;

    /**
     * Stays -1, which equals UNKNOWN_ERROR, when the no-argument constructor is used, so such an
     * exception maps to UNKNOWN_ERROR_MSG.
     */
    private int errCode = -1;

    public TxnDBObjectParserException ()
    {
    }

    public TxnDBObjectParserException (int code, String msg )
    {
        super(msg);
        errCode = code;
    }

    /**
     * Leaves the message null, so with code SQL_EXCEPTION, getTxnDBParserError returns null.
     */
    public TxnDBObjectParserException (int code)
    {
        errCode = code;
    }

    public int getErrCode()
    {
        return errCode;
    }

    /**
     * Method to retrieve Error message from Error code. TxnDBobjectParserException.java.
     *
     *@param  ex   a TxnDBObjectParserException
     *
     * @return error string.
     */
    public static String getTxnDBParserError(TxnDBObjectParserException ex)
    {
        int code = -1;
        String ecode= null;
        String errmsg = null;

        // ex must not be null; its code alone picks the result, apart from the SQL case.
        code = ex.getErrCode ();

        // Each listed code yields a fixed message key, except SQL_EXCEPTION, which returns the
        // exception's own message text. Any unlisted code, such as 450, falls to
        // UNKNOWN_ERROR_MSG.
        switch (code)
        {
            case INVALID_BEACON:
            case INVALID_BCN_TARGET:
            case EMPTY_BCN_LIST:
                errmsg = "INVALID_BEACON_DATA_MSG";
            break;

            case INVALID_COLL_ITEM:
            case SAX_EXCEPTION:
                errmsg = "INVALID_COLL_ITEM_MSG";
            break;

            case SQL_EXCEPTION:
                errmsg = ex.getMessage ();
            break;

            case NULL_TARGET:
                errmsg = "INVALID_TARGET_MSG";
            break;

            case INVALID_TARGET_TYPE:
                errmsg = "INVALID_TARGET_TYPE_MSG";
            break;

            case INVALID_TRANSACTION:
            case EMPTY_TXN_LIST:
            case EMPTY_TXN_STEP_LIST:
            case INVALID_TXN_STEP:
            case INVALID_TXN_THRESH:
        	    errmsg = "INVALID_TXN_DATA_MSG";
            break;

            case UNKNOWN_ERROR:
            default:
                errmsg = "UNKNOWN_ERROR_MSG";
            break;

        }

        return errmsg;
    }
}
