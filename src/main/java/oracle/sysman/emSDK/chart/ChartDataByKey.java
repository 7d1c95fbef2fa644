package oracle.sysman.emSDK.chart;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Chart data for one key, either as a single row or as a list of time rows.
 */

public class ChartDataByKey
{
    private Object m_key;

    // either m_data (one dimension) or
    // m_timeRows & m_timeRowMap (two dimension)
    private Object[] m_data;
    private ArrayList m_timeRows; 
    private HashMap m_timeRowMap; // time -> ChartTimeRow

    public ChartDataByKey(Object key){
        m_timeRows = new ArrayList();
        m_timeRowMap = new HashMap();
        m_key = key;    
    }

    /** Collect data as list of timed rows. */
    public void addTimeRow(ChartTimeRow timeRow){
        m_timeRows.add(timeRow);  // keep list
        // A second row with an equal time replaces the first in the map, but both stay in the
        // list. getTimeRow then returns the later row while getTimeRows returns both.
        m_timeRowMap.put(timeRow.getTime(), timeRow);
    }

    public ArrayList getTimeRows(){return m_timeRows;}

    /** convenience routine to retirve time row given Date 
     */
    public ChartTimeRow getTimeRow(Date atTime) {
        ChartTimeRow  timeRow = null;
        if (m_timeRowMap != null) {
            // The lookup relies on Date equality, so the time must match to the millisecond.
            timeRow = (ChartTimeRow)m_timeRowMap.get(atTime); 
        }
        return timeRow;
    }

    /** Collect data as array aligned with chart cols.
     */
    public void setData(Object[] inData){m_data = inData;}
    public Object[] getData(){return m_data;}
    public void setKey(Object aKey){m_key = aKey;}
    public Object getKey(){return m_key;}
    
    /**
     * returns the min values of the given column, one per time row.
     */
    public Object[] getMinDataByColumn(int columnIndex){
        // The result has one slot per time row, in insertion order. Every row's min array must be
        // longer than columnIndex, or an index exception is thrown.
        Object[] minData = new Object[m_timeRows.size()];
        for(int i=0;i<m_timeRows.size();i++){
            minData[i]=((ChartTimeRow)m_timeRows.get(i)).getMin()[columnIndex];
        }
        return minData;
    }

    /**
     * returns the max values of the given column, one per time row.
     */
    public Object[] getMaxDataByColumn(int columnIndex){
        // The result has one slot per time row, in insertion order. Every row's max array must be
        // longer than columnIndex, or an index exception is thrown.
        Object[] maxData = new Object[m_timeRows.size()];
        for(int i=0;i<m_timeRows.size();i++){
            maxData[i]=((ChartTimeRow)m_timeRows.get(i)).getMax()[columnIndex];
        }
        return maxData;
    }
}
