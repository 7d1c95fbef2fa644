/*
 * Exposes one ArrayMap row as a Cabo DataObject: selectValue uses the property's toString text as
 * the key, and any Throwable, such as from a null property or map, is returned as an Error:
 * message string instead of being thrown.
 */
package oracle.sysman.eml.ecm.track;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

public class HistoryDataObject implements DataObject
{
   private ArrayMap m_rowData  = null;

    public HistoryDataObject(ArrayMap rowData)
    {
       m_rowData = rowData;
}

    public Object selectValue(RenderingContext context, Object property)
    {
        try
        {
          String key =  property.toString();

          Object obj = m_rowData.get(key);

          return obj;
} catch(Throwable t)
        {
          return "Error: " + t.getMessage();
}

    }
}
