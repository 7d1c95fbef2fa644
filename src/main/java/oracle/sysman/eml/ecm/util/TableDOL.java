package oracle.sysman.eml.ecm.util;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

/**
 * The list as a whole keeps every row. startIdx and blockSize select the page shown through
 * getLength, getItem, setItem and removeItem.
 */
public class TableDOL implements DataObjectList{

	private Vector list;
	private int startIdx = 0;
	private int blockSize;
	/**
	 * With this start value, getLength reports every row, and getItem, setItem and removeItem use
	 * the index without adding startIdx.
	 */
	public static final int SHOW_ALL_START_VALUE = -2577;

/**
 * Constructor.
 * @param blockSize - the blocksize.
 */
	public TableDOL(int blockSize) {
		this.blockSize = blockSize;
		list = new Vector();
	}//TableDOL

/**
 * Constructor.
 */
	public TableDOL() {
		this.blockSize = 25;
		list = new Vector();
	}//TableDOL

    public int getLength(){
        int sz = list.size();
        if (SHOW_ALL_START_VALUE != startIdx){
            // Example: 60 rows, start 50 and block 25 give a length of 10; start 0 gives 25.
            sz = list.size() - startIdx;
            if (sz > blockSize)
                sz = blockSize;
        }//if
        return sz;
    }//getLength

/**
 * Sort all the objects by the column specified.
 * If the column name contains "time" or "date", we treat the datatype as time or date. Otherwise use standard type.
 * @param ctx - the RenderingContext.
 */

	public void sort(RenderingContext ctx) {
		DataObject[] d;
		EventResult result = EventResult.getEventResult(BajaRenderingContext.getBajaContext(ctx));
		Object key = result.getProperty("state");
		Object dataobjectKey = result.getProperty("value");

		if (key != null) {
			// The array holds every row of the list, and the loop below writes d[i] back at
			// absolute positions 0 to list.size()-1.
			d = (DataObject[])list.toArray(new DataObject[list.size()]);
			// check the "state" to determine whether sorting is ascending
			// or descending; then perform the sort
			boolean ascending = "ascending".equals(key);
			Arrays.sort(d, new DOCompare(ctx, dataobjectKey, ascending));

			for (int i = 0; i < list.size(); i++) {
				this.list.setElementAt(d[i], i);
			}
		}
	}//sort

/**
 * Sort all the objects by the column specified.
 * If the column name contains "time" or "date", we treat the datatype as time or date. Otherwise use standard type.
 * @param baja - the BajaContext.
 * @param result - the event result holding the sort state and column.
 */

	public void sort(BajaContext baja, EventResult result) {

		Object key = result.getProperty("state");
		Object dataobjectKey = result.getProperty("value");

		if (key != null) {
			// check the "state" to determine whether sorting is ascending
			// or descending; then perform the sort
			boolean ascending = "ascending".equals(key);
			DOCompare doc = new DOCompare(baja, dataobjectKey, ascending);
			// This overload sorts the whole list, not just the visible page.
			Collections.sort(list, doc);
		}
	}//sort

        //Compare interface implemented for sorting.
        private static final class DOCompare implements Comparator {

		/**
		 * The lookup key is matched case-insensitively for the text "TIME" or "DATE" at any index
		 * after 0. Such a key chooses parsing with locale medium formats before comparing.
		 */
		private final Object _key;
		private final boolean _ascending;
		private final RenderingContext _rc;
                private DateFormat m_dateFormatter, m_datetimeFormatter;

		public DOCompare(RenderingContext rc, Object dataobjectKey, boolean ascending) {
			_rc = rc;
			_key = dataobjectKey;
			_ascending = ascending;

			BajaContext baja = BajaRenderingContext.getBajaContext(rc);
			Locale locale = baja.getLocaleContext().getLocale();
			m_dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            m_datetimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		}

		public DOCompare(BajaContext baja, Object dataobjectKey, boolean ascending) {
			// With no rendering context here, selectValue is called with a null context.
			_rc = null;
			_key = dataobjectKey;
			_ascending = ascending;
			Locale locale = baja.getLocaleContext().getLocale();
			m_dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            m_datetimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		}

		public int compare(Object o1, Object o2) {
			DataObject d1 = (DataObject)o1;
			DataObject d2 = (DataObject)o2;
			Comparable obj1 = (Comparable)d1.selectValue(_rc, _key);
			Object obj2 = d2.selectValue(_rc, _key);

			//add time sort
			if(_key.toString().toUpperCase().indexOf("TIME")>0){
				int comp = 0;
				java.util.Date t1 = null;
				java.util.Date t2 = null;
				try{
                    t1 = m_datetimeFormatter.parse((String)obj1);
                    t2 = m_datetimeFormatter.parse((String)obj2);
                    comp = t1.compareTo(t2);
					return _ascending ? comp : -comp;
				}
				catch (Exception e){
					if (obj1 != null && obj2 != null) {
						comp = obj1.compareTo(obj2);
						return _ascending ? comp : -comp;
					}
				}
			}


			if(_key.toString().toUpperCase().indexOf("DATE")>0){
				int comp = 0;
				java.util.Date d1z = null;
				java.util.Date d2z = null;
				try{
					 d1z = m_dateFormatter.parse((String)obj1);
		    		 d2z = m_dateFormatter.parse((String)obj2);
                     comp = d1z.compareTo(d2z);
					 return _ascending ? comp : -comp;
				}
				catch (Exception e){
					if (obj1 != null && obj2 != null) {
						comp = obj1.compareTo(obj2);
						return _ascending ? comp : -comp;
					}
				}
			}

			
			// In the generic order, nulls sort first when ascending and last when descending.
			if (obj1 == null && obj2 == null)
				return 0;
			else if (obj1 != null && obj2 != null) {
				int comp = obj1.compareTo(obj2);
				return _ascending ? comp : -comp;
			}
			else if (_ascending) {
				return obj1 == null ? -1 : 1;
			}
			else {
				return obj2 == null ? -1 : 1;
			}
		}
	}

/**
 * Get the dataobject by index number.
 * @param i - the index of the object in the list.
 */

	public DataObject getItem(int i) {
		// The index is relative to the current page start.
		return (DataObject)list.elementAt(offset(i));
	}//getItem

	private int offset(int i) {
		return startIdx == SHOW_ALL_START_VALUE ? i : startIdx + i;
	}//offset

/**
 * Set the dataobject by index number.
 * @param o - the dataobject to set.
 * @param i - the index of the object in the list.
 */

	public void setItem(DataObject o, int i) {
		list.setElementAt(o, offset(i));
	}//setItem

/**
 * Get the total number of rows.
 */

	public int getMax() {
		return list.size();
	}//getMax

/**
 * Get the number of dataobject to display per page.
 */

	public int getBlockSize() {
		return blockSize;
	}//getBlockSize

/**
 * Set the number of dataobject to display per page.
 * @param blockSize - the blocksize.
 */

	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}//setBlockSize

/**
 * Add an item to the list.
 * @param d - the dataobject to add.
 */

	public void addItem(DataObject d) {
		list.addElement(d);
	}//addItem

/**
 * Remove a given item by index number.
 * @param i - the index of the object in the list.
 */

	public void removeItem(int i) {
		list.removeElementAt(offset(i));
	}//removeItem

/**
 * Remove all elements of the list.
 */

	public void clear() {
		list.clear();
	}//clear

/**
 * Set the start index of the data objects to display per page.
 * @param i - the start index.
 */

	public void setStart(int i) {
		startIdx = i;
	}//setStart

/**
 * Get start index of the row on a page.
 * @param pe - PageEvent
 */
	public static int getStart(PageEvent pe){
		// The value "all" maps to SHOW_ALL_START_VALUE; any other value must be an integer, or
		// parseInt throws.
		return pe.getParameter("value").equals("all") ? SHOW_ALL_START_VALUE : Integer.parseInt(pe.getParameter("value"));
	}//getStart

}//TableDOL
