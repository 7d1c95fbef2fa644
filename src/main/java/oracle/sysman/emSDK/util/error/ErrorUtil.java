/*
 * Turns boolean request attributes into error markup in a Baja data tree, in two steps. First,
 * each attribute named in errorPropertyKey is read into the ErrorData at the same index. Second,
 * each flagged ErrorData writes its message type, anchor and inline text into the root and adds a
 * row to an error-box list. The arrays are paired by index, so errorData must be at least as long
 * as errorPropertyKey. The six-argument getErrorData does both steps in one call. Otherwise
 * getErrorPropertyValues must run before the four-argument form, or it uses whatever flags the
 * ErrorData objects already hold.
 */
package oracle.sysman.emSDK.util.error;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

/**
 * This is a help class that handles all the error related utility functions
 */
public class ErrorUtil
{
  private static final Category m_log = Category.getInstance(
         ErrorUtil.class);

  /**
   * This gets the properties of all possible errors
   * @param httpservletrequest HttpServletRequest
   * @param errorPropertyKey   Error property keys to get data from request
   * @param errorData          Array of ErrorData Objects
   */
  public static void getErrorPropertyValues(
                                             HttpServletRequest   httpservletrequest, 
                                             String              [] errorPropertyKey, 
                                             ErrorData           [] errorData
                                           )
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("ErrorUtil.getErrorPropertyValues(): IN");
    }
    // With no request, the flags are left untouched and nothing is logged past "IN".
    if(httpservletrequest == null)
    {
        return;
    }
    Boolean booleanErrVal = null;
    for(int i = 0; i < errorPropertyKey.length; i++)
    {
      // Each attribute must be a Boolean or absent; any other type throws ClassCastException.
      booleanErrVal = (Boolean) httpservletrequest.getAttribute(errorPropertyKey[i]);
      if(m_log.isDebugEnabled())
      {
        m_log.debug("errorPropertyKey: "+errorPropertyKey[i]);
        m_log.debug("booleanErrVal: "+booleanErrVal);
      }
      // A missing attribute counts as false, which also clears a flag left over from an earlier
      // call.
      if(booleanErrVal == null) // non existent case where not set
      {
        errorData[i].setErrorPropertyValue(false);
      }
      else
      {
        errorData[i].setErrorPropertyValue(booleanErrVal.booleanValue());
      }
    }
    if(m_log.isDebugEnabled())
    {
      m_log.debug("ErrorUtil.getErrorPropertyValues(): OUT");
    }
  }

  
  /**
   * get ErrorData
   * @param theRoot          The body Object
   * @param errorData        Array of ErrorData Objects
   * @param errorBoxListKey  Key for the error box list
   * @param errorFlagKey     Key for the error Flag
   */
  public static void getErrorData(
                                           DictionaryData       theRoot,
                                           ErrorData           [] errorData,
                                           String               errorBoxListKey,
                                           String               errorFlagKey
                                         )
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("ErrorUtil.getErrorData(): IN");
    }
    // A null root returns early, so neither the error flag nor the list is written.
    if(theRoot == null)
    {
      return;
    }
    GenDataObjectList errorList          = new GenDataObjectList(false);
    DictionaryData messageItem           = new DictionaryData();
    DictionaryData errorDataTree         = null;
    boolean errorFlag                    = false;

    for(int i = 0; i < errorData.length; i++)
    {
      if(errorData[i].getErrorPropertyValue())
      {
        // Each ErrorData names its own keys in the root. If two flagged entries share a key, the
        // later one overwrites the earlier.
        theRoot.put(errorData[i].getMessageTypeKey(), "error");
        theRoot.put(errorData[i].getAnchorKey(), errorData[i].getAnchorValue());
        theRoot.put(errorData[i].getInlineMessageKey(), errorData[i].getInlineMessageValue());
        errorFlag = true;
        errorDataTree = new DictionaryData();
        errorDataTree.put("label", errorData[i].getErrorMessageBoxText());
        errorDataTree.put("message", errorData[i].getErrorMessageBoxLongDesc());
        // The destination is a fragment link to the field's anchor. For example, anchor "nameErr"
        // gives "#nameErr".
        errorDataTree.put("destination", "#"+errorData[i].getAnchorValue());
        errorList.addItem(errorDataTree);
      }
    }
    // The list is stored only when at least one entry is flagged. With none flagged, the flag key
    // is set to "false" and any value already under errorBoxListKey stays as it was.
    if(errorFlag)
    {
      theRoot.put(errorFlagKey, "true");
      theRoot.put(errorBoxListKey, errorList);
    }
    else
    {
      theRoot.put(errorFlagKey, "false");
    }
    if(m_log.isDebugEnabled())
    {
      m_log.debug("ErrorUtil.getErrorData(): OUT");
    }
  }
  
  /**
   * get ErrorData
   * @param theRoot              The body Object
   * @param httpservletrequest   HttpServletRequest
   * @param errorPropertyKey     Error property keys to get data from request
   * @param errorData            Array of ErrorData Objects
   * @param errorBoxListKey      Key for the error box list
   * @param errorFlagKey         Key for the error Flag
   */
  public static void getErrorData(
                                    DictionaryData       theRoot, 
                                    HttpServletRequest   httpservletrequest,
                                    String              [] errorPropertyKey, 
                                    ErrorData           [] errorData,
                                    String               errorBoxListKey,
                                    String               errorFlagKey
                                   )
  {
    if(m_log.isDebugEnabled())
    {
        m_log.debug("ErrorUtil.getErrorData(): IN");
    }
    // Both a root and a request are needed. If either is null, nothing is read or written.
    if(theRoot == null || httpservletrequest == null)
    {
      return;
    }

    GenDataObjectList errorList          = new GenDataObjectList(false);
    DictionaryData messageItem           = new DictionaryData();
    DictionaryData errorDataTree         = null;
    boolean errorFlag                    = false;
    Boolean booleanErrVal                = null;

    // Same reading step as getErrorPropertyValues: an absent attribute becomes false.
    for(int i = 0 ; i < errorPropertyKey.length; i++)
    {
      booleanErrVal = (Boolean)httpservletrequest.getAttribute(errorPropertyKey[i]);
      if(m_log.isDebugEnabled())
      {
        m_log.debug("errorPropertyKey: "+errorPropertyKey[i]);
        m_log.debug("booleanErrVal: "+booleanErrVal);
      }
      if(booleanErrVal == null)
      {
          errorData[i].setErrorPropertyValue(false);
      }
      else
      {
        errorData[i].setErrorPropertyValue(booleanErrVal.booleanValue());
      }
    }
    // This loop covers all of errorData. Entries past the end of errorPropertyKey keep the flags
    // they already held.
    for(int i = 0; i < errorData.length; i++)
    {
      if(errorData[i].getErrorPropertyValue())
      {
        theRoot.put(errorData[i].getMessageTypeKey(), "error");
        theRoot.put(errorData[i].getAnchorKey(), errorData[i].getAnchorValue());
        theRoot.put(errorData[i].getInlineMessageKey(), errorData[i].getInlineMessageValue());
        errorFlag = true;
        errorDataTree = new DictionaryData();
        errorDataTree.put("label", errorData[i].getErrorMessageBoxText());
        errorDataTree.put("message", errorData[i].getErrorMessageBoxLongDesc());
        errorDataTree.put("destination", "#"+errorData[i].getAnchorValue());
        errorList.addItem(errorDataTree);
      }
    }
    if(errorFlag)
    {
      theRoot.put(errorFlagKey, "true");
      theRoot.put(errorBoxListKey, errorList);
    }
    else
    {
      theRoot.put(errorFlagKey, "false");
    }
    if(m_log.isDebugEnabled())
    {
      m_log.debug("ErrorUtil.getErrorData(): OUT");
    }
  }
}
