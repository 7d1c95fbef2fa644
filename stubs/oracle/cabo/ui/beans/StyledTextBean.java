// Stand-in for the UI framework's StyledTextBean: text in a style class, a link when it has a destination.
package oracle.cabo.ui.beans;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class StyledTextBean extends oracle.cabo.ui.beans.MarlinBean
{
  public StyledTextBean()
  {
    super("styledText");
  }
  public StyledTextBean(String styleClass)
  {
    super("styledText");
    setStyleClass(styleClass);
  }
  public StyledTextBean(String styleClass, String text)
  {
    super("styledText");
    setStyleClass(styleClass);
    setText(text);
  }

  public void setLabeledNodeID(String id)
  {
    set(oracle.cabo.ui.AttributeKey.getAttributeKey("labeledNodeID"), id);
  }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    renderText(context, out);
  }
}
