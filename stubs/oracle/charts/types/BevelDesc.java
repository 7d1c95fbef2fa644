// Stand-in for the charting library's bevel description: base colour of a bevelled shape.
package oracle.charts.types;

import java.awt.Color;

public class BevelDesc
{
    private Color m_base;

    public void setBaseColor(Color c) { m_base = c; }
    public Color getBaseColor() { return m_base; }
}
