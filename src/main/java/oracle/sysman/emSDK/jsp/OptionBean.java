package oracle.sysman.emSDK.jsp;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;

/**
 * An option bean which takes a SELECTED_VALUE_ATTR attribute.  If the
 * selected value equals the value of this option, then it is rendered
 * selected, otherwise it is rendered as unselected.
 */
public class OptionBean extends oracle.cabo.ui.beans.form.OptionBean
{
    public void render(
                    RenderingContext context,
                    UINode root
    ) throws IOException
    {
        Object selectedValue = null;
        // A literal or bound selected value is required, and rendering fails without one.
        Object object        = getAttributeValue(UIConstants.SELECTED_VALUE_ATTR);

        if (object instanceof BoundValue)
            selectedValue = ((BoundValue)object).getValue(context);
        else
            selectedValue = object;

        if (selectedValue == null)
            throw new RuntimeException("selectedValue not set");

        String value = this.getValue();

        if (value == null)
            throw new RuntimeException("value not set");

        // The comparison uses the selected value's string form, so an Integer 3 selects the option
        // "3".
        setAttributeValue(UIConstants.SELECTED_ATTR,
                          new Boolean(value.equals(selectedValue.toString())));

        super.render(context, root);
    }
}
