// Stand-in for the UI framework's BaseWebBean: a node with the attributes beans share, set
// directly or bound to a key of the current DataObject, and helpers to write them as HTML.
package oracle.cabo.ui.beans;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.laf.LookAndFeelManager;

public class BaseWebBean extends BaseMutableUINode
{
  public BaseWebBean(String namespace, String localName, String id)
  {
    super(namespace, localName);
    setID(id);
  }

  protected void set(AttributeKey key, Object value) { setAttributeValue(key, value); }

  protected void bind(AttributeKey key, Object select)
  {
    setAttributeValue(key, (select instanceof BoundValue) ? select : new DataBoundValue(select));
  }

  public void setID(String id) { set(ID_ATTR, id); }
  public String getID() { return (String)getAttributeValue(ID_ATTR); }
  public void setText(String text) { set(TEXT_ATTR, text); }
  public String getText() { return (String)getAttributeValue(TEXT_ATTR); }
  public void setTextBinding(Object select) { bind(TEXT_ATTR, select); }
  public void setDestination(String url) { set(DESTINATION_ATTR, url); }
  public String getDestination() { return (String)getAttributeValue(DESTINATION_ATTR); }
  public void setDestinationBinding(Object select) { bind(DESTINATION_ATTR, select); }
  public void setShortDesc(String text) { set(SHORT_DESC_ATTR, text); }
  public void setStyleClass(String styleClass) { set(STYLE_CLASS_ATTR, styleClass); }
  public void setInlineStyle(Object style) { set(INLINE_STYLE_ATTR, style); }
  public void setWidth(String width) { set(WIDTH_ATTR, width); }
  public void setHeight(String height) { set(HEIGHT_ATTR, height); }
  public void setName(String name) { set(NAME_ATTR, name); }
  public void setNameBinding(Object select) { bind(NAME_ATTR, select); }
  public void setValue(String value) { set(VALUE_ATTR, value); }
  public String getValue() { Object v = getAttributeValue(VALUE_ATTR); return (v == null) ? null : v.toString(); }
  public void setValueBinding(Object select) { bind(VALUE_ATTR, select); }
  public void setDisabled(boolean disabled) { set(DISABLED_ATTR, Boolean.valueOf(disabled)); }
  public void setReadOnly(boolean readOnly) { set(READ_ONLY_ATTR, Boolean.valueOf(readOnly)); }
  public void setOnClick(String script) { set(ON_CLICK_ATTR, script); }
  public void setRendered(boolean rendered) { set(RENDERED_ATTR, Boolean.valueOf(rendered)); }
  public void setRenderedBinding(Object select) { bind(RENDERED_ATTR, select); }

  public boolean isRendered()
  {
    return !Boolean.FALSE.equals(getAttributeValue(RENDERED_ATTR));
  }

  /** The attribute resolved against the context, as a string (null when not set). */
  protected String attr(RenderingContext context, AttributeKey key)
  {
    Object v = getAttributeValue(context, key);
    return (v == null) ? null : v.toString();
  }

  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object rendered = getAttributeValue(context, RENDERED_ATTR);
    if (Boolean.FALSE.equals(rendered) || "false".equals(rendered))
      return;
    // a bean of a UI extension's namespace is drawn by the renderer the extension registered
    Renderer r = LookAndFeelManager.getDefaultLookAndFeelManager().getLookAndFeel()
                   .getRendererManager().getRenderer(getNamespaceURI(), getLocalName());
    if (r != null)
      r.render(context, node);
    else
      renderHTML(context, context.getOutputMethod());
  }

  /** Writes the bean; the default writes its indexed children. */
  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    renderChildren(context, "", "");
  }

  protected void renderChildren(RenderingContext context, String before, String after) throws IOException
  {
    int count = getIndexedChildCount(context);
    for (int i = 0; i < count; i++)
    {
      context.getOutputMethod().writeRawText(before);
      UINode child = getIndexedChild(context, i);
      if (child != null)
        child.render(context);
      context.getOutputMethod().writeRawText(after);
    }
  }

  /** Writes the text, in a link when the bean has a destination. */
  protected void renderText(RenderingContext context, OutputMethod out) throws IOException
  {
    String dest = attr(context, DESTINATION_ATTR);
    String cls = attr(context, STYLE_CLASS_ATTR);
    String tag = (dest != null) ? "a" : "span";
    out.startElement(tag, new Object[] { "href", dest, "class", cls, "title", attr(context, SHORT_DESC_ATTR),
                                         "style", attr(context, INLINE_STYLE_ATTR),
                                         "target", attr(context, TARGET_FRAME_ATTR), "id", getID() });
    out.writeText(getAttributeValue(context, TEXT_ATTR));
    renderChildren(context, "", "");
    out.endElement(tag);
  }
}
