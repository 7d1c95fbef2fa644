// Part of the UI framework stand-in: what its tab, sub-tab, train, global header and global button
// bars share: their children (links) in a bar; the selected one in bold.
package oracle.cabo.ui.beans.nav;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;

abstract class LinkBarBean extends oracle.cabo.ui.beans.MarlinBean
{
  private String m_cssClass;

  LinkBarBean(String name, String cssClass)
  {
    super(name);
    m_cssClass = cssClass;
  }

  public void setSelectedIndex(int index) { set(SELECTED_INDEX_ATTR, Integer.valueOf(index)); }
  public void setOrientation(String orientation) { set(ORIENTATION_ATTR, orientation); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    Object sel = getAttributeValue(context, SELECTED_INDEX_ATTR);
    out.startElement("div", new Object[] { "class", m_cssClass });
    for (int i = 0; i < getIndexedChildCount(context); i++)
    {
      if (i > 0)
        out.writeRawText(" | ");
      boolean selected = sel != null && sel.toString().equals(String.valueOf(i));
      if (selected)
        out.startElement("b");
      getIndexedChild(context, i).render(context);
      if (selected)
        out.endElement("b");
    }
    out.endElement("div");
  }
}
