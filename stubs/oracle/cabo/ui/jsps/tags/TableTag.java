// Stand-in for the UI framework's table tag: a JSP tag building a TableBean.
package oracle.cabo.ui.jsps.tags;

import static oracle.cabo.ui.UIConstants.*;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.beans.table.TableBean;

public class TableTag extends BaseUINodeTag
{
  protected MutableUINode createUINode()
  {
    return new TableBean();
  }

  public void setName(String name)
  {
    setAttributeValue(NAME_ATTR, name);
  }

  public void setDestination(String destination)
  {
    setAttributeValue(DESTINATION_ATTR, destination);
  }

  public void setDestinationBinding(String binding)
  {
    setBoundAttributeValue(DESTINATION_ATTR, parseBoundValue(binding));
  }

  /** Creates the table; unlike the base tag's, this start throws no JspException. */
  public int doStartTag()
  {
    getUINode();
    return EVAL_BODY_INCLUDE;
  }

  public void release()
  {
    super.release();
  }
}
