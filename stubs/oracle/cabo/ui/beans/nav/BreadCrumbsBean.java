// Stand-in for the UI framework's BreadCrumbsBean: the links to the pages above this one.
package oracle.cabo.ui.beans.nav;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class BreadCrumbsBean extends oracle.cabo.ui.beans.MarlinBean
{
  public BreadCrumbsBean()
  {
    super("breadCrumbs");
  }

  public void setSelectedIndex(int index) { set(SELECTED_INDEX_ATTR, Integer.valueOf(index)); }
  public void setOrientation(String orientation) { set(ORIENTATION_ATTR, orientation); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("div", new Object[] { "class", "breadCrumbs" });
    renderChildren(context, "", " &gt; ");
    out.endElement("div");
  }
}
