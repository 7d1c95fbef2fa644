// Stand-in for the charting library's side icons of a time band: the boxes left and right of it.
package oracle.charts.types;

public class SideIconDesc
{
    private BevelRectIconDesc m_left, m_right;
    private int m_width;

    public void setLeftBevelRectIconDesc(BevelRectIconDesc d) { m_left = d; }
    public BevelRectIconDesc getLeftBevelRectIconDesc() { return m_left; }
    public void setRightBevelRectIconDesc(BevelRectIconDesc d) { m_right = d; }
    public BevelRectIconDesc getRightBevelRectIconDesc() { return m_right; }
    public void setWidth(int w) { m_width = w; }
    public int getWidth() { return m_width; }
}
