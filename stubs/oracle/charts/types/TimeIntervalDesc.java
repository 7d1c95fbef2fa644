// Stand-in for the charting library's time interval: a start and an end time.
package oracle.charts.types;

import java.util.Date;

public class TimeIntervalDesc
{
    private final Date m_start, m_end;

    public TimeIntervalDesc(Date start, Date end)
    {
        m_start = start;
        m_end = end;
    }

    public Date getStartDate() { return m_start; }
    public Date getEndDate() { return m_end; }
}
