package oracle.sysman.emSDK.util.error;

/**
 * One error a page can report for a field: whether it occurred, the label
 * and long description for the error box, the anchor that the box links to
 * and the inline message next to the field (see ErrorUtil).
 */
public class ErrorData
{
  private boolean m_errorPropertyValue;
  private String m_errorMessageBoxText;
  private String m_errorMessageBoxLongDesc;
  private String m_anchorKey;
  private String m_anchorValue;
  private String m_inlineMessageKey;
  private String m_inlineMessageValue;
  private String m_messageTypeKey;

  public ErrorData(boolean errorPropertyValue, String errorMessageBoxText,
                   String errorMessageBoxLongDesc, String anchorKey, String anchorValue,
                   String inlineMessageKey, String inlineMessageValue,
                   String messageTypeKey)
  {
    m_errorPropertyValue = errorPropertyValue;
    m_errorMessageBoxText = errorMessageBoxText;
    m_errorMessageBoxLongDesc = errorMessageBoxLongDesc;
    m_anchorKey = anchorKey;
    m_anchorValue = anchorValue;
    m_inlineMessageKey = inlineMessageKey;
    m_inlineMessageValue = inlineMessageValue;
    m_messageTypeKey = messageTypeKey;
  }

  public boolean getErrorPropertyValue()
  {
    return m_errorPropertyValue;
  }

  public void setErrorPropertyValue(boolean errorPropertyValue)
  {
    m_errorPropertyValue = errorPropertyValue;
  }

  public String getErrorMessageBoxText()
  {
    return m_errorMessageBoxText;
  }

  public String getErrorMessageBoxLongDesc()
  {
    return m_errorMessageBoxLongDesc;
  }

  public String getAnchorKey()
  {
    return m_anchorKey;
  }

  public String getAnchorValue()
  {
    return m_anchorValue;
  }

  public String getInlineMessageKey()
  {
    return m_inlineMessageKey;
  }

  public String getInlineMessageValue()
  {
    return m_inlineMessageValue;
  }

  public String getMessageTypeKey()
  {
    return m_messageTypeKey;
  }
}
