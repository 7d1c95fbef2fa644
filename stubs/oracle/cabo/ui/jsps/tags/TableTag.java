// Stand-in for the UI framework's JSP table tag: builds a TableBean named by its name attribute,
// whose rows link to its destination binding.
package oracle.cabo.ui.jsps.tags;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.table.TableBean;

public class TableTag extends BaseUINodeTag
{
  protected MutableUINode createUINode()
  {
    return new TableBean();
  }

  public void setName(String name)
  {
    setAttributeValue(UIConstants.NAME_ATTR, name);
  }

  public void setDestinationBinding(String binding)
  {
    setBoundAttributeValue(UIConstants.DESTINATION_ATTR, parseBoundValue(binding));
  }

  public int doStartTag()
  {
    getUINode();
    return EVAL_BODY_INCLUDE;
  }
}
