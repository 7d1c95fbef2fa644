// Stand-in for the UI framework's BaseUINodeType: what a node type of the page files allows
// (its named children), with a base type it extends.
package oracle.cabo.ui.xml.parse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BaseUINodeType
{
  private static final BaseUINodeType s_default = new BaseUINodeType(null, null, null, null);

  private final String _namespace;
  private final List _namedChildren;
  private final Object _attributes;
  private final BaseUINodeType _base;

  public BaseUINodeType(String namespace, String[] namedChildren, Object attributes, BaseUINodeType base)
  {
    _namespace = namespace;
    _namedChildren = (namedChildren == null) ? Collections.EMPTY_LIST : Arrays.asList(namedChildren);
    _attributes = attributes;
    _base = base;
  }

  public static BaseUINodeType getDefaultUINodeType()
  {
    return s_default;
  }

  public String getNamespace()
  {
    return _namespace;
  }

  public boolean isNamedChild(String name)
  {
    return _namedChildren.contains(name) || (_base != null && _base.isNamedChild(name));
  }
}
