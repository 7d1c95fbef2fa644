// Stand-in for the UI framework's SwitcherBean: shows the one named child that its child name selects.
package oracle.cabo.ui.beans;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class SwitcherBean extends oracle.cabo.ui.beans.MarlinBean
{
  public SwitcherBean()
  {
    super("switcher");
  }
  public SwitcherBean(String childName)
  {
    super("switcher");
    setChildName(childName);
  }

  public void setChildName(String name) { set(CHILD_NAME_ATTR, name); }
  public void setChildNameBinding(Object select) { bind(CHILD_NAME_ATTR, select); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    String name = attr(context, CHILD_NAME_ATTR);
    UINode child = (name == null) ? null : getNamedChild(context, name);
    if (child != null)
      child.render(context);
  }
}
