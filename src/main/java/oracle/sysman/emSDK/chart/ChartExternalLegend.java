package oracle.sysman.emSDK.chart;

import java.util.ArrayList;

import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * ChartExternalLegend defines an external legend for a chart.
 * It is a combination of a Table and its surrounding Table.
 */
public class ChartExternalLegend
{
    /**
     * Also used as the spacer height below, so passing a different chipSize does not change row
     * height.
     */
    private static int DEFAULT_CHIP_SIZE = 12;

    /**
     * Returns a legend bean for the given arguments.
     *
     * @param title the legend title, null if none
     * @param entries list of ChartLegendEntry objects
     * @param columns the number of columns
     * @param includeCopyright whether to use the copyright text style
     *
     * @return the TableLayoutBean-based legend
     */
    public static TableLayoutBean getLegend(String title, ArrayList entries, int columns, boolean includeCopyright)
    {
        return getLegend(title, entries, columns, includeCopyright, ChartColorTable.getDefault());
    }

    /**
     * Returns a legend bean for the given arguments.
     *
     * @param title the legend title, null if none
     * @param entries list of ChartLegendEntry objects
     * @param columns the number of columns
     * @param includeCopyright whether to use the copyright text style
     * @param colorTable the color table for this legend
     *
     * @return the TableLayoutBean-based legend
     */
    public static TableLayoutBean getLegend(String title, ArrayList entries, int columns, boolean includeCopyright, ChartColorTable colorTable)
    {
        // With no entries, null is returned and no bean is built; callers must handle a null
        // legend.
        if (entries == null || entries.size() == 0)
            return null;

        return getTabularLegend(DEFAULT_CHIP_SIZE, title, entries, columns, includeCopyright, colorTable);
    }

    /**
     * Returns a legend bean for the given arguments.
     *
     * @param title the legend title, null if none
     * @param entries list of ChartLegendEntry objects
     * @param horizontal true if horizontal, false if vertical legend
     *
     * @return the TableLayoutBean-based legend
     */
    public static TableLayoutBean getLegend(String title, ArrayList entries, boolean horizontal)
    {
        return getLegend(title, entries, horizontal, ChartColorTable.getDefault());
    }

    /**
     * Returns a legend bean for the given arguments.
     *
     * @param title the legend title, null if none
     * @param entries list of ChartLegendEntry objects
     * @param horizontal true if horizontal, false if vertical legend
     * @param colorTable the color table for this legend
     *
     * @return the TableLayoutBean-based legend
     */
    public static TableLayoutBean getLegend(String title, ArrayList entries, boolean horizontal, ChartColorTable colorTable)
    {
        if (entries == null || entries.size() == 0)
            return null;

        if (horizontal) {
            return getHorizontalLegend(DEFAULT_CHIP_SIZE, title, entries, colorTable);
        } else {
            return getVerticalLegend(DEFAULT_CHIP_SIZE, title, entries, colorTable);
        }
    }

    // A vertical or horizontal legend is dependent on colum count.

    /**
     * Returns a legend TableLayoutBean for the given arguments.
     *
     * @param chipSize the size of the color chip in the legend
     * @param title the title for the legend
     * @param entries the legend entries
     * @param columns the number of columns for tabular legend
     * @param includeCopyright whether to use the copyright text style
     * @param colorTable the ChartColorTable to use
     *
     * @return the TableLayoutBean-based legend
     */
    protected static TableLayoutBean getTabularLegend(int chipSize, String title, ArrayList entries, int columns, boolean includeCopyright, ChartColorTable colorTable)
    {
        TableBean tb = null;

        TableLayoutBean rootTable = new TableLayoutBean();

        String linkStyle = "OraLinkText";
        String textStyle = "OraFieldText";

        if (includeCopyright == true)
        {
            linkStyle = "OraCopyright";
            textStyle = "OraCopyright";
        }


        RowLayoutBean row = null;

        //
        // Add legend title as column header
        //
        if (title != null)
        {
            row = new RowLayoutBean();

            row.setVAlign("middle");

            SpacerBean spacer = new SpacerBean();

            spacer.setWidth(5);

            row.addIndexedChild(spacer);

            oracle.cabo.ui.beans.StyledTextBean text = new StyledTextBean();

            text.setText(title);

            text.setStyleClass(textStyle);

            row.addIndexedChild(text);

            spacer = new SpacerBean();

            spacer.setWidth(5);

            row.addIndexedChild(spacer);

            rootTable.addIndexedChild(row);
        }


        ImageBean image;
        StyledTextBean text;
        ChartLegendEntry entry;

        // columns must be at least 1, or this divides by zero and the loops misbehave. Example: 7
        // entries in 3 columns give 3 rows.
        int rows = (int) Math.ceil((double)entries.size() / (double)columns);

        int outputCells = 0;

        for (int r = 0; r < rows; r++)
        {
            row = new RowLayoutBean();

            row.setVAlign("middle");

            SpacerBean spacer = new SpacerBean();

            spacer.setWidth(5);

            row.addIndexedChild(spacer);

            // Entries fill column by column: with 7 entries and 3 rows, row 0 holds entries 0, 3
            // and 6.
            for (int col = 0; col < columns && outputCells < entries.size(); col++)
            {

                // entries are laid out column by column
                int entryIndex = r + col * rows;

                // The last column can be short; out-of-range slots are skipped and add no cells.
                if (entryIndex < entries.size())
                {
                    entry = (ChartLegendEntry) entries.get(entryIndex);

                    image = new ImageBean();

                    // Chip order of precedence is explicit Color, then chip image path, then the
                    // table's color for the entry's position, so unset entries follow chart order.
                    if (entry.getColor() != null)
                        image.setSource(colorTable.getColorChip(entry.getColor()));
                    else if (entry.getColorChip() != null)
                        image.setSource(entry.getColorChip());
                    else
                        image.setSource(colorTable.getColorChip(colorTable.peek(entryIndex)));

                    image.setWidth(chipSize);
                    image.setHeight(chipSize);
                    row.addIndexedChild(image);

                    spacer = new SpacerBean();

                    spacer.setWidth(3);
                    // Fixed height from the default chip size keeps row heights even whatever
                    // chipSize is.
                    spacer.setHeight(DEFAULT_CHIP_SIZE + 4);

                    row.addIndexedChild(spacer);


                    text = new StyledTextBean();

                    if (entry.getDestination() == null)
                        text.setStyleClass(textStyle);
                    else
                        text.setStyleClass(linkStyle);

                    text.setText(entry.getLabel());

                    text.setShortDesc(entry.getShortDesc());

                    text.setDestination(entry.getDestination());

                    row.addIndexedChild(text);

                    // The same spacer instance is added twice to a row, after the chip and after
                    // the label.
                    row.addIndexedChild(spacer);

                    outputCells++;
                }
            }
            spacer = new SpacerBean();

            spacer.setWidth(5);

            row.addIndexedChild(spacer);

            rootTable.addIndexedChild(row);

        }


        // The layout is wrapped in a one-row TableBean so it picks up table banding and styling.
        GenDataObjectList gdol = new GenDataObjectList(true);
        DictionaryData dd = new DictionaryData();
        dd.put("legend", rootTable);
        gdol.addItem(dd);

        tb = new TableBean("legendTable", gdol);

        // hardcoded table format
        tb.setTableFormat(TableStyle.getColumnBandingFormat());

        tb.setWidth("100%");

        tb.addIndexedChild(rootTable);

        // hardcoded column format
        DictionaryData colFormat = new DictionaryData();
        colFormat.put("bandingShade", "light");
        GenDataObjectList colFormats = new GenDataObjectList(false);
        colFormats.addItem(colFormat);

        tb.setColumnFormats(colFormats);


        RowLayoutBean rlbTableHolder = new RowLayoutBean();
        rlbTableHolder.addIndexedChild(tb);

        TableLayoutBean externalLegend = new TableLayoutBean();
        externalLegend.addIndexedChild(rlbTableHolder);
        return externalLegend;

    }

    /**
     * Returns a horizontal legend using the given properties .
     *
     * @param chipSize the size of the color chip in the legend
     * @param title the title for the legend
     * @param entries the legend entries
     * @param colorTable the ChartColorTable to use
     *
     * @return the TableLayoutBean-based horizontal legend
     */
    protected static TableLayoutBean getHorizontalLegend(int chipSize, String title, ArrayList entries, ChartColorTable colorTable)
    {
        // One row holding all entries, because the column count equals the entry count.
        return getTabularLegend(chipSize, title, entries, entries.size(), false, colorTable);
    }

    /**
     * Returns a vertical legend using the given properties .
     *
     * @param chipSize the size of the color chip in the legend
     * @param title the title for the legend
     * @param entries the legend entries
     * @param colorTable the ChartColorTable to use
     *
     * @return the TableLayoutBean-based vertical legend
     */
    protected static TableLayoutBean getVerticalLegend(int chipSize, String title, ArrayList entries, ChartColorTable colorTable)
    {
        // One column, so each entry gets its own row.
        return getTabularLegend(chipSize, title, entries, 1, false, colorTable);
    }


}
