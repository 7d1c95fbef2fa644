/*
 * Base for DataObjects that take two keys through two successive one-key selectValue calls on the
 * same rendering context; subclasses implement the three-argument selectValue.
 */
package oracle.sysman.eml.mntr.util;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

public abstract class TwoArgDataObject
    implements DataObject
{

    public TwoArgDataObject()
    {
        // Each instance gets its own property key, so the pending keys of different instances stay
        // apart.
        _propKey = new Object();
    }

    protected abstract Object selectValue(RenderingContext rendercontext, Object first, Object second);

    // The first call stores its key and returns this object; the second call passes both keys on.
    public Object selectValue(RenderingContext rendercontext, Object key)
    {
        // A null first key is not remembered, so the next call is again treated as a first call;
        // calls must come in pairs, or a leftover key pairs with an unrelated lookup.
        Object storedKey = rendercontext.getLocalProperty(0, _propKey, null);
        if(storedKey == null)
        {
            rendercontext.setLocalProperty(_propKey, key);
            return this;
        } else
        {
            rendercontext.setLocalProperty(_propKey, null);
            return selectValue(rendercontext, storedKey, key);
        }
    }

    private final Object _propKey;
}
