/*
 * Checked exception that pairs an optional message with an integer error code taken from the
 * constants below. The constructors without a code store NO_ERROR_CODE, and getErrorCode returns
 * whatever code was stored.
 */
package oracle.sysman.eml.chronos.admin;

public class MetaDataException
  extends Exception
{
  public static final int NO_ERROR_CODE           = 0;
  public static final int ITEM_NOT_AVAILABLE      = 1;
  public static final int INVALID_DATA            = 2;
  public static final int STORAGE_ERROR           = 3;
  public static final int DUPLICATE_ITEM          = 4;
  public static final int INVALID_TARGET_CONTEXT  = 5;
  public static final int INSUFFICIENT_PRIV       = 6;
  public static final int DUPLICATE_REGION_MEM    = 7;
  

  /**
   * Set only by the constructors, and 0 (NO_ERROR_CODE) means no specific code was given.
   */
  private int mErrCode;

  public MetaDataException()
  {
    mErrCode = NO_ERROR_CODE;
  }

  public MetaDataException(int pErrCode)
  {
    mErrCode = pErrCode;
  }

  public MetaDataException(String pErrString)
  {
    super(pErrString);
    mErrCode = NO_ERROR_CODE;
  }

  public MetaDataException(String pErrString, int pErrCode)
  {
    super(pErrString);
    mErrCode = pErrCode;
  }

  public int  getErrorCode()
  {
    return mErrCode;
  }

}
