// Stand-in for the UI framework's UINodeParserFactory: the node types of one namespace, by
// element name, registered with a ParserManager.
package oracle.cabo.ui.xml.parse;

import java.util.Dictionary;

import oracle.cabo.share.xml.ParserManager;
import oracle.cabo.ui.UINode;

public class UINodeParserFactory
{
  private final String _namespace;
  private final Object _extension;
  private final Dictionary _types;

  public UINodeParserFactory(String namespace, Object extension, Dictionary types)
  {
    _namespace = namespace;
    _extension = extension;
    _types = types;
  }

  public void registerSelf(ParserManager manager)
  {
    manager.registerFactory(UINode.class, _namespace, this);
  }

  public BaseUINodeType getNodeType(String localName)
  {
    return (BaseUINodeType)_types.get(localName);
  }
}
