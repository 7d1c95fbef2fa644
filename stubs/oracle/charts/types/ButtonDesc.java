// Stand-in for the charting library's legend button: background, label and SVG event script.
package oracle.charts.types;

import java.awt.Color;

public class ButtonDesc
{
    private Color m_background = Color.lightGray;
    private final LabelDesc m_label = new LabelDesc();
    private String m_svgScript;

    public void setBackgroundColor(Color c) { m_background = c; }
    public Color getBackgroundColor() { return m_background; }
    public LabelDesc getLabelDesc() { return m_label; }
    public void setSVGScript(String s) { m_svgScript = s; }
    public String getSVGScript() { return m_svgScript; }
}
