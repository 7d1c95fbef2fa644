package oracle.sysman.emSDK.jsp;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;

/**
 * Extension of <code>oracle.cabo.ui.beans.form.ListBean</code>
 * which handles Majic-compatible selection lists.  In the absence
 * of Majic, OCAS completely handles the selected items list
 * mapping via the data binding API.  ie:  the first options in
 * an OCAS list which are in the corresponding bound list of values
 * are automatically selected upon rendering.
 * <p>
 * With Majic, the list of selected items can be a marrid mess.
 * BoundValues may be stored:
 * <ul>
 * <li>
 * In string form, separated by a special delimiter
 * <li>
 * In a scalar model attribute (when a single option is selected)
 * <li>
 * As unordered list of java objects
 * <li>
 * As a List of java objects in order
 * <li>
 * As a String[] of strings, one for each selected item.
 * </ul>
 * This class will make an honest effort to handle the representation
 * of the currently selected set on options.
 */
public
class ListBean extends oracle.cabo.ui.beans.form.ListBean
{
/**
 * Before rendering, apply any awkward attributes and transform
 * them into equivilent standard OCAS attributes.
 */
void applyAttributes(RenderingContext context)
{
    // get the enumeration of selected items.  The hashtable is used
    // to add items to the IndexedChild list.
    Hashtable selected = new Hashtable();

    // This attribute is optional. When it is absent, no options are selected.
    Object selectedList
        = getAttributeValue(Constants.SELECTED_VALUES_ATTR);

    if (selectedList != null)
    {
        // Only a binding is accepted. A literal value fails the render with an exception rather
        // than being ignored.
        if (!(selectedList instanceof BoundValue))
            throw new RuntimeException("selectedValues must be a bound value");

        Object selectedObj
            = ((BoundValue)selectedList).getValue(context);

        if (selectedObj != null)
        {
            // Selected values are turned into strings and kept as hashtable keys, so lookups are
            // exact string matches and duplicates collapse. For example, selected {1, "1"} gives
            // the single key "1", and the option "1" is shown selected.
            Enumeration of
                = Utils.getEnumeration(selectedObj);

            while (of.hasMoreElements())
                selected.put(of.nextElement().toString(), "");
        }
    }

    Object optionObj  = null;
    // Options are required and must be bound. A literal value or a null result stops rendering.
    Object optionList = getAttributeValue(Constants.OPTIONS_ATTR);

    if (optionList instanceof BoundValue)
        optionObj = ((BoundValue)optionList).getValue(context);
    else
        throw new RuntimeException("options must be a bound value");

    if (optionObj == null)
        throw new RuntimeException("options is null");

    // Force UI Children array to be valid and initialized.
    clearIndexedChildren();

    Object child = null;
    Enumeration options = Utils.getEnumeration(optionObj);

    // we'll be constantly be adding (and removing) children
    //
    while (options.hasMoreElements())
    {
        // all option values are stored as strings
        //
        String value = options.nextElement().toString();

        // create an OCAS OptionBean for every programmer supplied option.
        //
        oracle.cabo.ui.beans.form.OptionBean bean = new oracle.cabo.ui.beans.form.OptionBean(value);

        // The option text is matched against the selected keys by string, so the object types on
        // each side do not matter.
        if (selected.containsKey(value))
            bean.setSelected(true);

        addIndexedChild(bean);
    }
}

/**
 * Renders the component to the specified array and root.
 *
 * @param context the context to use for rendering
 * @param root the UINode with respect to which the
 *   rendering is to be done.
 */
public void render(RenderingContext context, UINode root) throws IOException
{
    // The children are rebuilt on every render, so the options always reflect the current bound
    // values rather than an earlier request's.
    applyAttributes(context);
    super.render(context, root);
}

}
