/*
 * Implements click-to-sort table headers in two phases. First, doSort handles the sort event by
 * storing the clicked column and the next direction on a new EventResult for the page. Then,
 * during rendering, the sort data object reads that EventResult from the BajaContext and returns a
 * sorted copy of a row list. The is-sortable data object reports the direction for the column that
 * is currently sorted, and both data objects return their input unchanged when no EventResult is
 * present.
 */
package oracle.sysman.eml.mntr.util;

import java.util.Arrays;
import java.util.Comparator;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

public class TableHeaderSort
{

    /**
     * Reads the column from the value parameter and the current direction from state, then records
     * the opposite direction: state "ascending" stores "descending", and any other or missing
     * state stores "ascending".
     */
    public static EventResult doSort(BajaContext bajacontext, Page page, PageEvent pageevent)
    {
        EventResult eventresult = new EventResult(page);
        String column = (String)pageevent.getParameter("value");
        boolean ascending = "ascending".equals(pageevent.getParameter("state"));
        eventresult.setProperty(_COLUMN_HEADER, column);
        // the next state toggles the current sort direction
        eventresult.setProperty("state", ascending ? ((Object) ("descending")) : "ascending");
        return eventresult;
    }

    /**
     * Returns one shared DataObject and ignores its arguments; the sorting happens when a list is
     * selected from that object.
     */
    public static DataObject sort(RenderingContext rendercontext, String namespace, String name)
    {
        return _SORT;
    }

    public static DataObject getIsSortable(RenderingContext rendercontext, String namespace, String name)
    {
        return _IS_SORTABLE;
    }

    /**
     * Copies the items of the list into an array in index order so that Arrays.sort can work on
     * them.
     */
    private static DataObject[] _convert2Array(DataObjectList dataobjectlist)
    {
        int length = dataobjectlist.getLength();
        DataObject adataobject[] = new DataObject[length];
        for(int index = 0; index < length; index++)
            adataobject[index] = dataobjectlist.getItem(index);

        return adataobject;
    }

    /**
     * Selecting a DataObjectList from this object sorts it by the stored column key using Comp;
     * the original list is left as it is, and a new ArrayDataSet holds the sorted rows.
     */
    private static final DataObject _SORT = new DataObject() {

        public Object selectValue(RenderingContext rendercontext, Object value)
        {
            BajaContext bajacontext = BajaRenderingContext.getBajaContext(rendercontext);
            EventResult eventresult = EventResult.getEventResult(bajacontext);
            if(eventresult == null)
                return value;
            DataObjectList dataobjectlist = (DataObjectList)value;
            Object state = eventresult.getProperty("state");
            Object column = eventresult.getProperty(TableHeaderSort._COLUMN_HEADER);
            // Without both a direction and a column, the input is returned unsorted.
            if(state == null || column == null)
            {
                return value;
            } else
            {
                DataObject adataobject[] = TableHeaderSort._convert2Array(dataobjectlist);
                Arrays.sort(adataobject, new Comp(rendercontext, column, "ascending".equals(state)));
                return new ArrayDataSet(adataobject);
            }
        }

    }
;
    /**
     * Takes two keys in turn, the column and then a fallback, and returns the stored direction
     * when that column is the one last sorted, otherwise the fallback.
     */
    private static final DataObject _IS_SORTABLE = new TwoArgDataObject() {

        protected Object selectValue(RenderingContext rendercontext, Object column, Object fallback)
        {
            BajaContext bajacontext = BajaRenderingContext.getBajaContext(rendercontext);
            EventResult eventresult = EventResult.getEventResult(bajacontext);
            return column.equals(eventresult == null ? null : eventresult.getProperty(TableHeaderSort._COLUMN_HEADER)) ? eventresult.getProperty("state") : fallback;
        }

    }
;

    /**
     * Compares rows by the Comparable that each returns for the column key, and negates the result
     * for descending order.
     */
    private static final class Comp
        implements Comparator
    {

        public Comp(RenderingContext rendercontext, Object key, boolean ascending)
        {
            _rc = rendercontext;
            _key = key;
            _ascending = ascending;
        }

        public int compare(Object first, Object second)
        {
            DataObject firstObject = (DataObject)first;
            DataObject secondObject = (DataObject)second;
            int result = ((Comparable)firstObject.selectValue(_rc, _key)).compareTo((Comparable)secondObject.selectValue(_rc, _key));
            return _ascending ? result : -result;
        }

        private final Object _key;
        private final boolean _ascending;
        private final RenderingContext _rc;
    }

    /**
     * A private Object used as the property key, so it cannot match any key that other code can
     * name.
     */
    private static final Object _COLUMN_HEADER = new Object();

}
