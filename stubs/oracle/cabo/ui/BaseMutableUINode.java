// Stand-in for the UI framework's BaseMutableUINode: a node holding attributes, indexed and named
// children; it renders through the renderer registered for its namespace, else its children.
package oracle.cabo.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cabo.ui.collection.ArrayUINodeList;
import oracle.cabo.ui.collection.UINodeList;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.laf.LookAndFeelManager;

public class BaseMutableUINode implements MutableUINode
{
  private String _namespace;
  private String _localName;
  private String _nodeID;
  private Map _attrs = new LinkedHashMap();
  private UINodeList _children = new ArrayUINodeList();
  private Map _named = new HashMap();

  public BaseMutableUINode(String namespace, String localName)
  {
    _namespace = namespace;
    _localName = localName;
  }

  public String getNamespaceURI()
  {
    return _namespace;
  }

  public String getLocalName()
  {
    return _localName;
  }

  public String getNodeID()
  {
    return _nodeID;
  }

  public void setNodeID(String nodeID)
  {
    _nodeID = nodeID;
  }

  public Map getAttributeMap()
  {
    return _attrs;
  }

  public void setAttributeMap(Map attrs)
  {
    _attrs = attrs;
  }

  public UINodeList getIndexedNodeList()
  {
    return _children;
  }

  public void setIndexedNodeList(UINodeList children)
  {
    _children = children;
  }

  public Map getNamedChildMap()
  {
    return _named;
  }

  public void setNamedChildMap(Map named)
  {
    _named = named;
  }

  public void setAttributeValue(AttributeKey key, Object value)
  {
    if (value == null)
      _attrs.remove(key);
    else
      _attrs.put(key, value);
  }

  /** The attribute as set (a BoundValue is not resolved). */
  public Object getAttributeValue(AttributeKey key)
  {
    return _attrs.get(key);
  }

  /** The attribute, a BoundValue resolved against the context. */
  public Object getAttributeValue(RenderingContext context, AttributeKey key)
  {
    Object value = _attrs.get(key);
    return (value instanceof BoundValue) ? ((BoundValue)value).getValue(context) : value;
  }

  public Enumeration getAttributeNames(RenderingContext context)
  {
    return Collections.enumeration(new ArrayList(_attrs.keySet()));
  }

  public void addIndexedChild(UINode child)
  {
    _children.addUINode(-1, child);
  }

  public void addIndexedChild(int index, UINode child)
  {
    _children.addUINode(index, child);
  }

  public void removeIndexedChild(int index)
  {
    _children.removeUINode(index);
  }

  public void clearIndexedChildren()
  {
    _children.clearUINodes();
  }

  public int getIndexedChildCount(RenderingContext context)
  {
    return _children.size(context);
  }

  public UINode getIndexedChild(RenderingContext context, int index)
  {
    return _children.getUINode(context, index);
  }

  public void setNamedChild(String name, UINode child)
  {
    _named.put(name, child);
  }

  public UINode getNamedChild(RenderingContext context, String name)
  {
    return (UINode)_named.get(name);
  }

  public void render(RenderingContext context) throws IOException
  {
    render(context, this);
  }

  public void render(RenderingContext context, UINode node) throws IOException
  {
    Renderer r = LookAndFeelManager.getDefaultLookAndFeelManager().getLookAndFeel()
                   .getRendererManager().getRenderer(_namespace, _localName);
    if (r == null)
      r = new BaseRenderer();
    r.render(context, node);
  }

  public String toString()
  {
    return _localName + _attrs;
  }
}
