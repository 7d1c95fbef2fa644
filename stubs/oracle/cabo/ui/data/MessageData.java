// Stand-in for the UI framework's MessageData: collects error, warning and information messages
// for a page; selectValue("messages") gives them as a list, "messageType" the most severe type.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public class MessageData implements DataObject
{
  public static final String MESSAGES_NAMESPACE = "messages";

  private final ListDataObjectList _messages = new ListDataObjectList();
  private String _type = null;

  public void addError(String source, String message, String detail)
  {
    _add("error", source, message, null, detail);
  }

  public void addError(String source, String message, String a, String code, String detail)
  {
    _add("error", source, message, code, detail);
  }

  public void addWarning(String source, String message, String detail)
  {
    _add("warning", source, message, null, detail);
  }

  public void addWarning(String source, String message, String a, String code, String detail)
  {
    _add("warning", source, message, code, detail);
  }

  public void addInfo(String source, String message, String detail)
  {
    _add("info", source, message, null, detail);
  }

  public void addInfo(String source, String message, String a, String code, String detail)
  {
    _add("info", source, message, code, detail);
  }

  public DataObjectList getMessages()
  {
    return _messages;
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    if ("messages".equals(select))
      return _messages;
    if ("messageType".equals(select))
      return _type;
    return null;
  }

  /** A provider that hands this object out under any name of the "messages" namespace. */
  public DataProvider toDataProvider()
  {
    return new DataProvider()
    {
      public DataObject getDataObject(RenderingContext context, String namespace, String name)
      {
        return (MESSAGES_NAMESPACE.equals(namespace) || namespace == null) && "messages".equals(name) ? MessageData.this : null;
      }
    };
  }

  private void _add(String type, String source, String message, String code, String detail)
  {
    DictionaryData d = new DictionaryData();
    d.put("type", type);
    d.put("source", source);
    d.put("text", message != null ? message : detail);
    d.put("detail", detail);
    d.put("code", code);
    _messages.addItem(d);
    if (_type == null || "error".equals(type) || ("warning".equals(type) && "info".equals(_type)))
      _type = type;
  }
}
