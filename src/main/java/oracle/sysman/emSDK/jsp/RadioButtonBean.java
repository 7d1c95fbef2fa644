package oracle.sysman.emSDK.jsp;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;

/**
 * A radio button bean which takes a value and a SELECTED_VALUE_ATTR
 * attribute.  If the SELECTED_VALUE_ATTR equals the value of this button,
 * then it is rendered checked, otherwise it is rendered as unchecked.
 */
public class RadioButtonBean extends oracle.cabo.ui.beans.form.RadioButtonBean
{
    public void render(
                    RenderingContext context,
                    UINode root
    ) throws IOException
    {
        Object selectedValue = null;
        // A selected value must be present, either literal or bound, or rendering fails.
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

        // The button is checked only when its value equals the selected value's string form, for
        // example a Long 7 checks the button whose value is "7".
        setAttributeValue(UIConstants.SELECTED_ATTR,
                          new Boolean(value.equals(selectedValue.toString())));

        super.render(context, root);
    }
}
