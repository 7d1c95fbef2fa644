package oracle.sysman.emSDK.chart;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

// -------------------------------------------------------------------------------
//    NAME
//      SimpleChartDataSource.java
//    DESCRIPTION
//      A reusable Chart Data Source fed from Java data arrays, lists or
//      vectors.
// -------------------------------------------------------------------------------

/**
 * A Java-based Chart Data Source.  Depending upon the type of
 * Chart Layout and Area Chart Type, a Simple Chart Data Source
 * may be used as an efficient method to draw charts from
 * data arrays/lists/containers.
 */
public class SimpleChartDataSource extends ChartDataSource
{

	// -------------------------------------------------------------------------------
	//   CLASS Instance Variables
	// -------------------------------------------------------------------------------
	private static final Category s_log =
		Category.getInstance(SimpleChartDataSource.class);
	/**
	 * Rows are indexed by source column index; a row shorter than the largest index used throws at
	 * fetch time.
	 */
	private Object[][]	m_dataArray;

	// -------------------------------------------------------------------------------
	//   CLASS Constructor(s)
	// -------------------------------------------------------------------------------

	public SimpleChartDataSource(Object data[][])
	{
		// The array is kept by reference, so later changes by the caller show up in the next
		// uncached fetch.
		super();
		m_dataArray = data;
	}

	/**
	 * An empty or null list leaves m_dataArray null, and a fetch then returns null.
	 */
	public SimpleChartDataSource(ArrayList data) throws Exception
	{
		super();
		if (data==null || data.size()==0) return;
		boolean isArrayListRows = false;
		ArrayList firstRow = null;
		// The row type is decided by the first element only; a later element of the other type
		// fails with a ClassCastException.
		Object testRow = data.get(0);
		if (testRow instanceof ArrayList) {
			isArrayListRows = true;
			firstRow = (ArrayList)testRow;
		} else if (testRow instanceof Object[]) {
			isArrayListRows = false;
		} else {
			throw new Exception("SimpleChartDataSource.<init>(ArrayList) ArrayList passed does not contain either Object[] or ArrayList of Object");
		}
		// Extract the Object[][] structure from the ArrayList
		if (isArrayListRows) {
			// Create a two-dimensional array for holding 'data' rows and columns
			Object[][] dataArray = new Object[data.size()][];
			// Copy list elements into Two-dimensional Array
			int f = 0;
			for (Iterator iter = data.iterator(); iter.hasNext(); ) {
				// Each ArrayList row becomes its own array, so rows may differ in length.
				dataArray[f] = ((ArrayList)iter.next()).toArray();
				f++;
			}
			m_dataArray = dataArray;
		} else {
			// Create a two-dimensional array for holding 'data' rows and columns
			Object[][] dataArray = new Object[data.size()][];
			// Copy list elements into Two-dimensional Array
			int f = 0;
			for (Iterator iter = data.iterator(); iter.hasNext(); ) {
				// Object[] rows are kept by reference, not copied.
				dataArray[f] = (Object[])iter.next();
				f++;
			}
			m_dataArray = dataArray;
		}
	}

	public SimpleChartDataSource(Vector data) throws Exception
	{
		super();
		setData(data);
	}

	public void setData(Vector data) throws Exception
	{
		// Empty input returns before the cache is cleared, so old data and cache stay as they
		// were.
		if (data==null || data.size()==0) return;
		// Clears the cache so the next getData rebuilds from the new rows instead of returning
		// stale data.
		setCachedData(null);
		boolean isVectorRows = false;
		Vector firstRow = null;
		Object testRow = data.elementAt(0);
		if (testRow instanceof Vector) {
			isVectorRows = true;
			firstRow = (Vector)testRow;
		} else if (testRow instanceof Object[]) {
			isVectorRows = false;
		} else {
			throw new Exception("SimpleChartDataSource.<init>(Vector) Vector passed does not contain either Object[] or Vector of Object");
		}
		// Extract the Object[][] structure from the Vector
		if (isVectorRows) {
			// Create a two-dimensional array for holding 'data' rows and columns
			firstRow = (Vector)data.elementAt(0);
			// Allocated with the first row's width; a longer later row throws
			// ArrayIndexOutOfBoundsException, a shorter one leaves nulls.
			Object[][] dataArray = new Object[data.size()][firstRow.size()];
			// Copy Vector elements into Two-dimensional Array
			for (int f=0; f<data.size(); f++) {
				firstRow = (Vector)data.elementAt(f);
				for (int v=0; v<firstRow.size(); v++) {
					dataArray[f][v] = firstRow.elementAt(v);
				}
			}
			m_dataArray = dataArray;
		} else {
			// Create a two-dimensional array for holding 'data' rows and columns
			Object[] rowArray = (Object[])data.elementAt(0);
			// The inner arrays allocated here are replaced by the caller's rows, which are not
			// copied.
			Object[][] dataArray = new Object[data.size()][rowArray.length];
			// Copy Vector elements into Two-dimensional Array
			for (int f=0; f<data.size(); f++) {
				// The row array itself is stored, so edits to it by the caller reach this source.
				dataArray[f] = (Object[])data.elementAt(f);
			}
			m_dataArray = dataArray;
		}
	}


	// -------------------------------------------------------------------------------
	//   CLASS Protected Methods -- Override from Chart Data Source
	// -------------------------------------------------------------------------------

	protected synchronized Vector getData(boolean reload, ServletContext ctx, HttpServletRequest request) throws Exception
	{
		// If reloading data is not forced by caller and data has already been cached, then use it and return from cached data
		if (!reload && getCachedData()!=null)
			return getCachedData();

		// The data structure to return
		Vector thisKeySpace = new Vector();

		// Re-initialize the calculated first date and last date
		setFirstDate(null);
		// The bounds are reset on each rebuild so that only the current rows set them.
		setLastDate(null);

		// If no key column is defined, we need to manufacture the key
		boolean manufacturingKeyFlag = false;
		// Without a key, time series rows merge under "" and other rows take their row number as
		// key.
		if (getKey()==null) {
			manufacturingKeyFlag = true;
		}

		// An empty data array
		if (m_dataArray==null)
			return null;

		// For each row in the data array
		for (int exprIndex=0; exprIndex<m_dataArray.length; exprIndex++) {
			// Our time row and our key must be defined here
			ChartTimeRow timeRow = null;
			// Source indexes are used directly here because the rows are zero-based arrays, unlike
			// JDBC columns.
			ChartDataByKey dataByKey = null;
			// Extract this row from the data
			Object thisRow[] = m_dataArray[exprIndex];
			// Obtain source object's key (using either key, or using a generated key) so that we can obtain a ChartDataByKey
			if (manufacturingKeyFlag) {
				// Hard-code no Key info for time series; grouping will be performed by the caller
				if (isTimeSeries())
					dataByKey = getDataForKey("", thisKeySpace);
				// Other charts without a key column are keyed by their row number
				else
					dataByKey = getDataForKey(Integer.toString(exprIndex), thisKeySpace);
			} else {
				// Extract the row's key from the key column
				dataByKey = getDataForKey(thisRow[getKey().getSourceColumnIndex()], thisKeySpace);
			}

			// If time series is set, always will have a timestamp
			if (isTimeSeries()) {
				// Timestamp (or date) value for this row
				java.util.Date rowDate = (Date)thisRow[getTimeSeriesColumn().getSourceColumnIndex()];
				// Store this row's timestamp and the global (all rows) low and high value
				if (getFirstDate()==null || rowDate.before(getFirstDate()))
					setFirstDate(rowDate);
				// First and last dates bound all rows regardless of order; a null timestamp value
				// would throw here.
				if (getLastDate()==null || rowDate.after(getLastDate()))
					setLastDate(rowDate);
				// The time series column must hold java.util.Date values, or the cast above
				// throws.
				timeRow = new ChartTimeRow(rowDate);
			}

			// Get the list of objects
			Object data[] = new Object[getColumnTable().size()];
			// Stay null unless at least one column asks for min/max values.
			Object minValues[] = null, maxValues[] = null;

			// Based on Column Names and Indices, extract the selected columns from this row
			Enumeration enume = getColumnTable().elements();
			while (enume.hasMoreElements()) {
				ChartColumn col = (ChartColumn)enume.nextElement();
				// Values are kept as their original objects, not converted to strings.
				data[col.getChartColumnIndex()] = thisRow[col.getSourceColumnIndex()];
				if (col.showMinMax()) {
					if (minValues==null) {
						minValues = new Object[getColumnTable().size()];
						maxValues = new Object[getColumnTable().size()];
					}
					minValues[col.getChartColumnIndex()] = thisRow[col.getMinColIndex()];
					maxValues[col.getChartColumnIndex()] = thisRow[col.getMaxColIndex()];
				}
			}

			// Time series data is added as a time row; otherwise the data is set directly
			if (isTimeSeries()) {
				// timeRow is always set when isTimeSeries is true.
				timeRow.setData(data,minValues,maxValues);
				dataByKey.addTimeRow(timeRow);
			} else {
				// Setting a scalar value
				dataByKey.setData(data);
			}
		}

		// Set the cached data to prevent future re-querying of this
		// same data source if the callers wishes to be efficient
		setCachedData(thisKeySpace);

		// Return the Vector of ChartDataByKey to the caller
		// Others will use thisKeySpace to stuff their
		// stream with ChartTimeRows and data.
		return thisKeySpace;
	}

} // end of oracle.sysman.emSDK.chart.SimpleChartDataSource
