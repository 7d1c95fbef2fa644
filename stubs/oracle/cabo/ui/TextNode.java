// Stand-in for the UI framework's TextNode: escaped text, fixed or bound.
package oracle.cabo.ui;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;

import oracle.cabo.ui.data.BoundValue;

public class TextNode implements UINode
{
  private final Object _text;

  public TextNode(String text)
  {
    _text = text;
  }

  public TextNode(BoundValue text)
  {
    _text = text;
  }

  public String getNamespaceURI() { return null; }

  public String getLocalName() { return null; }

  public int getIndexedChildCount(RenderingContext context) { return 0; }

  public UINode getIndexedChild(RenderingContext context, int index) { return null; }

  public UINode getNamedChild(RenderingContext context, String name) { return null; }

  public Enumeration getAttributeNames(RenderingContext context)
  {
    return Collections.enumeration(Collections.EMPTY_LIST);
  }

  public Object getAttributeValue(RenderingContext context, AttributeKey key)
  {
    return null;
  }

  public void render(RenderingContext context) throws IOException
  {
    render(context, this);
  }

  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object text = (_text instanceof BoundValue) ? ((BoundValue)_text).getValue(context) : _text;
    context.getOutputMethod().writeText(text);
  }
}
