// Stand-in for the UI framework's ChoiceBean: a drop-down list of its option children.
package oracle.cabo.ui.beans.form;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class ChoiceBean extends oracle.cabo.ui.beans.MarlinBean
{
  public ChoiceBean()
  {
    super("choice");
  }
  public ChoiceBean(String name)
  {
    super("choice");
    setName(name);
  }

  public void addOption(String text)
  {
    addIndexedChild(new OptionBean(text));
  }

  public void addOption(String text, String value)
  {
    addIndexedChild(new OptionBean(text, value));
  }

  public void setSelectedIndex(int index) { set(SELECTED_INDEX_ATTR, Integer.valueOf(index)); }
  public void setOnChange(String script) { set(ON_CHANGE_ATTR, script); }
  public void setRequired(String required) { set(REQUIRED_ATTR, required); }
  public void setSelectedValueBinding(Object select) { bind(SELECTED_VALUE_ATTR, select); }

  protected void renderHTML(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("select", new Object[] { "name", attr(context, NAME_ATTR), "id", getID(), "onchange", attr(context, ON_CHANGE_ATTR) });
    Object sel = getAttributeValue(context, SELECTED_INDEX_ATTR);
    Object selValue = getAttributeValue(context, SELECTED_VALUE_ATTR);
    for (int i = 0; i < getIndexedChildCount(context); i++)
    {
      UINode child = getIndexedChild(context, i);
      if (sel != null && child instanceof OptionBean)
        ((OptionBean)child).setSelected(sel.toString().equals(String.valueOf(i)));
      else if (selValue != null && child instanceof OptionBean)
        ((OptionBean)child).setSelected(selValue.toString().equals(((OptionBean)child).getAttributeValue(context, VALUE_ATTR)));
      child.render(context);
    }
    out.endElement("select");
  }
}
