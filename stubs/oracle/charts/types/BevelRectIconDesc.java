// Stand-in for the charting library's icon box: fill, an optional icon and its alignment
// (1 center, 2 left, 3 right, 4 left edge, 5 right edge).
package oracle.charts.types;

import java.awt.image.BufferedImage;

public class BevelRectIconDesc
{
    private FillEdgeDesc m_fill = new FillEdgeDesc();
    private BufferedImage m_icon;
    private int m_alignment = 1;

    public void setFillEdgeDesc(FillEdgeDesc f) { m_fill = f; }
    public FillEdgeDesc getFillEdgeDesc() { return m_fill; }
    public void setIcon(BufferedImage icon) { m_icon = icon; }
    public BufferedImage getIcon() { return m_icon; }
    public void setIconAlignment(int a) { m_alignment = a; }
    public int getIconAlignment() { return m_alignment; }
}
