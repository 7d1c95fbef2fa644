package oracle.sysman.emSDK.jsp;

import java.io.IOException;
import java.util.Enumeration;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;

/**
 *  Choice bean which handles the options attribute.
 */
public class ChoiceBean extends oracle.cabo.ui.beans.form.ChoiceBean
{
  /**
   * Rebuilds the option children from the bound options on every render, then lets the superclass
   * draw them.
   */
  public void render(RenderingContext context, UINode node)
             throws IOException
  {
    Object optionsObj = null;
    
    // Get options from options attribute.
    Object obj = getAttributeValue(Constants.OPTIONS_ATTR);

    // A literal options value is rejected; only a bound value, resolved against the current
    // context, is accepted.
    if(obj instanceof BoundValue)
      optionsObj = ((BoundValue)obj).getValue(context);
    else
      throw new RuntimeException("options must be a bound value");

    if(optionsObj == null)
      throw new RuntimeException("options is null");

    // Clear any existing options.
    clearIndexedChildren();

    String optionStr = null;
    Enumeration optionsEnum = null;

    // Get enumeration
    optionsEnum = Utils.getEnumeration(optionsObj);

    // Process enumeration
    int index = 0;
    while(optionsEnum.hasMoreElements())
    {
      // Each element's toString() becomes the option text, and the option gets no separate value.
      optionStr = optionsEnum.nextElement().toString();

      // Add option, this option doesn't have a value.
      addIndexedChild(new oracle.cabo.ui.beans.form.OptionBean(optionStr));
      
      index++;
    }
    
    super.render(context, node);
  }
}
