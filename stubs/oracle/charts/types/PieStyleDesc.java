// Stand-in for the charting library's pie style: 0 flat, 1 shadow, 2 three-dimensional.
package oracle.charts.types;

public class PieStyleDesc
{
    private int m_styleType;

    public void setStyleType(int t) { m_styleType = t; }
    public int getStyleType() { return m_styleType; }
}
