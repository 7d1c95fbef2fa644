/*
 * Pairs one value with the Date it belongs to; the constructor stores both through the setters,
 * and toString renders them as "ChartDataPoint[time,value]".
 */
package oracle.sysman.emSDK.chart;

import java.util.Date;

/**
 * A value at a point in time.
 */

public class ChartDataPoint
{
    private Object m_value;
    private Date m_time;

    public ChartDataPoint(Date inTime, Object inValue)
    {
        setTime(inTime);
        setValue(inValue);
    }

    public void setTime(Date inTime)
    {
        m_time = inTime;
    }

    public Date getTime()
    {
        return m_time;
    }

    public void setValue(Object inValue)
    {
        m_value = inValue;
    }

    public Object getValue()
    {
        return m_value;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("ChartDataPoint[");
        sb.append(getTime());
        sb.append(",");
        // A null time prints as "null" above, but a null value here throws NullPointerException
        // because toString is called on it directly.
        sb.append(getValue().toString());
        sb.append("]");
        return sb.toString();
    }
}
