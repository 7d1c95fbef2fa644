package oracle.sysman.emSDK.chart;

import java.awt.Color;

/**
 * ChartLegendEntry serves as an entry in a Chart legend.
 */
public class ChartLegendEntry
{
    private String label;
    private String description;
    private String destination;
    private Color  color;
    /**
     * At most one of color and colorChip is set by a constructor; setColorChip can later add a
     * chip, and the legend builder prefers color when both are present.
     */
    private String colorChip;

    /**
     * Creates an external chart legend entry with a specific set of chart colors.
     * The legend entry consists of a color key in a rectangle with a label and description.
     * If the <code>destination</code> is specified, the label will become a hyperlink.
     * A path to the color key can be supplied in <code>colorChip</code>.
     * Otherwise, a color key is taken from the chart color table.
     *
     * @param label the label of the legend entry (past the color chip)
     * @param shortDescription the description of the legend entry
     * @param destination the destination (URL) of the legend item, null for no hyperlink
     * @param colorChip the full path to the color chip image used to color-code the label
     */
    public ChartLegendEntry(String label, String shortDescription, String destination, String colorChip)
    {
        this.label = label;
        this.description = shortDescription;
        this.destination = destination;
        this.colorChip = colorChip;
    }

    /**
     * Creates an external chart legend entry.
     * The legend entry consists of a color key in a rectangle with a label and description.
     * If the <code>destination</code> is specified, the label will become a hyperlink.
     * Note:  this constructor is intended for use when the chart color will always be the same
     * for a given label.
     * If not, use ChartLegendEntry(String, String, String ) to avoid hard-coding colors when they could change.
     *
     * @param label the label of the legend entry (past the color chip)
     * @param shortDescription the description of the legend entry
     * @param destination the destination (URL) of the legend item, null for no hyperlink
     * @param color the chart color of the label
     */
    public ChartLegendEntry(String label, String shortDescription, String destination, Color color)
    {
        this.label = label;
        this.description = shortDescription;
        this.destination = destination;
        this.color = color;
    }

    /**
     * Creates an external chart legend entry with a single color key used for all chart elements.
     * The legend entry consists of a color key in a rectangle with a label and description.
     * If the <code>destination</code> is specified, the label will become a hyperlink.
     * Note:  this constructor is intended for use when the chart color will be the same for more than one chart.
     * Otherwise, use ChartLegendEntry(String, String, String ) to avoid hard-coding colors when they could change.
     *
     * @param label the label of the legend entry (past the color chip)
     * @param shortDescription the description of the legend entry
     * @param destination the destination (URL) of the legend item, null for no hyperlink
     */
    public ChartLegendEntry(String label, String shortDescription, String destination)
    {
        this.label = label;
        this.description = shortDescription;
        this.destination = destination;
    }

    /**
     * Updates text of legend entry
     *
     * @param shortDescription the new short description of legend entry
     * @param destination the new destination of legend entry
     */
    public void update(String shortDescription, String destination)
    {
        // The label and the color fields are not changed.
        this.description = shortDescription;
        this.destination = destination;
    }

    /**
     * Returns the label of legend
     *
     * @return the label of legend
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * Returns the short description of legend
     *
     * @return the short description of legend
     */
    public String getShortDesc()
    {
        return description;
    }

    /**
     * Returns the destination URL of legend
     *
     * @return the destination URL of legend
     */
    public String getDestination()
    {
        return destination;
    }

    /**
     * Returns the color of legend
     *
     * @return the color of legend
     */
    public Color getColor()
    {
        return color;
    }

    /**
     * Returns the color chip of legend
     *
     * @return the color chip of legend
     */
    public String getColorChip()
    {
        return colorChip;
    }

    /**
     * Sets color chip that will be used for this legend.
     *
     * @param url color chip to use for this legend
     */
    public void setColorChip(String url)
    {
        this.colorChip = url;
    }
}
