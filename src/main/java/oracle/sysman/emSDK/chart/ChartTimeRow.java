package oracle.sysman.emSDK.chart;

import java.util.Date;

/**
 * Holds onto all of the data for a particular time slot for a charts.
 *
 */

public class ChartTimeRow
{
    /**
     * Constructor that takes the time as a parameter
     * 
     * @param time  The Date object indicating the time for this object
     */
    public ChartTimeRow(Date time)
    {
        setTime(time);
    }

    /**
     * Sets the time for this object.
     * 
     * @param time  The Date object indicating the time for this object
     */
    public void setTime(Date time)
    {
        m_time = time;
    }
    
    /**
     * Gets the time for this object.
     * 
     * @return  The Date object indicating the time for this object
     */
    public Date getTime()
    {
        return m_time;
    }

    /**
     * Stores the data for this object.
     * 
     * @param data  Some array of Objects that can hold the data value for each
     * plot line
     */
    public void setData(Object[] data)
    {
        // The array is kept, not copied, so later updateData calls write into the caller's array.
        m_data = data;
    }

    /**
     * Stores the data, mim and max for this object.
     * 
     * @param data  Some array of Objects that can hold the data value for each
     * plot line
     * 
     * @param min   Some array of Objects that can hold the min value for each
     * plot line
     * 
     * @param max   Some array of Objects that can hold the max value for each
     * plot line
     */
    public void setData(Object[] data, Object[] min, Object[] max)
    {
        m_data = data;
        m_min = min;
        m_max = max;
    }

    /**
     * Stores the data, mim and max, but skips over null data values.
     * 
     * @param data  Some array of Objects that can hold the data value for each
     * plot line
     * 
     * @param min   Some array of Objects that can hold the min value for each
     * plot line
     * 
     * @param max   Some array of Objects that can hold the max value for each
     * plot line
     */
    public void updateData(Object[] data, Object[] min, Object[] max)
    {
        // The first non-null set is stored by reference; later calls merge into it element by
        // element.
        if (m_data == null)
        {
            m_data = data;
        }
        else
        {
            // The stored length wins: extra incoming entries are dropped and a shorter input
            // leaves the tail unchanged. For example, stored [a,b,c] merged with [x,null] gives
            // [x,b,c]. A null data array throws here once m_data is set.
            for (int i = 0; i < m_data.length; ++i)
            {
                if ((i < data.length) && (data[i] != null))
                {
                    m_data[i] = data[i];
                }
            }
        }

        // A null min replaces the stored min with null instead of keeping it, unlike data and max.
        if (m_min == null || min == null)
        {
            m_min = min;
        }
        else
        {
            for (int i = 0; i < m_min.length; ++i)
            {
                if ((i < min.length) && (min[i] != null))
                {
                    m_min[i] = min[i];
                }
            }
        }

        // Here a null max with a stored max throws on max.length, since only m_max is tested.
        if (m_max == null)
        {
            m_max = max;
        }
        else
        {
            for (int i = 0; i < m_max.length; ++i)
            {
                if ((i < max.length) && (max[i] != null))
                {
                    m_max[i] = max[i];
                }
            }
        }
    }

    /**
     * Gets the data for this object.
     * 
     * @return  Some array of Objects that can hold the data value for each
     * plot line
     */
    public Object[] getData()
    {
        return m_data;
    }
    
    /**
     * Gets the min data for this object.
     *
     * @return  Some array of Objects that can hold the min value for each
     * plot line
     */
    public Object[] getMin()
    {
        return m_min;
    }
    
    /**
     * Gets the max data for this object.
     *
     * @return  Some array of Objects that can hold the max value for each
     * plot line
     */
    public Object[] getMax()
    {
        return m_max;
    }
    
    /** The Date object holding the value of the time for this object. */
    private Date m_time;
    
    /** The array of Objects that can hold the data value for each plot line. */
    private Object[] m_data;
    
    /** The array of Objects that can hold the min value for each plot line. */
    private Object[] m_min;

    /** The array of Objects that can hold the max value for each plot line. */
    private Object[] m_max;
}
