/*
 * Renders a TableTwoDDataSource as an HTML table string. createTable opens a table with zero
 * border and spacing, then renders each row through getRowData, alternating the row style class.
 * Each CellContainer becomes a TableCell whose content comes from applyStyle. applyStyle turns
 * text cells into FONT-wrapped markup, linked when a link is set, and image cells into image or
 * link markup. Property lists on containers and cell data are copied onto the generated HTML
 * objects, and the MarlinBean overload produces nothing.
 */
package oracle.sysman.emportlets.beans.util.converter;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.cabo.ui.beans.MarlinBean;
import oracle.sysman.emportlets.beans.util.StyleMap;
import oracle.sysman.emportlets.beans.util.dataSource.CellContainer;
import oracle.sysman.emportlets.beans.util.dataSource.CellData;
import oracle.sysman.emportlets.beans.util.dataSource.ImageCellData;
import oracle.sysman.emportlets.beans.util.dataSource.TableTwoDDataSource;
import oracle.sysman.emportlets.beans.util.html.HTMLImage;
import oracle.sysman.emportlets.beans.util.html.HTMLLink;
import oracle.sysman.emportlets.beans.util.html.table.Table;
import oracle.sysman.emportlets.beans.util.html.table.TableCell;
import oracle.sysman.emportlets.beans.util.html.table.TableRow;

public class HTMLConverter extends DisplayConverter
{

    public HTMLConverter()
    {
    }

    /**
     * Empty; only the String overload produces output.
     */
    public void createTable(MarlinBean mbBean, TableTwoDDataSource source)
    {
    }

    public String createTable(TableTwoDDataSource source)
    {
        // The source size is only an initial capacity hint for the buffer.
        StringBuffer buf = new StringBuffer(source.getSize());
        Table table = new Table();
        // Starting false means the first row gets colour 0 (CELL_COLOR_2) and the second
        // CELL_COLOR_1, alternating from there.
        boolean isColor1 = false;
        table.setProperty("BORDER", "0");
        table.setProperty("CELLPADDING", "2");
        table.setProperty("CELLSPACING", "0");
        buf.append(table.getOpenTable());
        for(int ndx = 0; ndx < source.getRowCount(); ndx++)
        {
            buf.append(getRowData(source.getRow(ndx), isColor1 ? 1 : 0));
            isColor1 = !isColor1;
        }

        buf.append(table.getCloseTable());
        return buf.toString();
    }

    /**
     * Each cell is rendered as a header only when its own container is a header.
     */
    private String getRowData(ArrayList row, int color)
    {
        // Capacity is the summed size estimate of the row's containers.
        StringBuffer buf = new StringBuffer(getSize(row));
        TableRow tRow = new TableRow();
        // Only 1 selects CELL_COLOR_1; any other value selects CELL_COLOR_2.
        if(color == 1)
            tRow.setProperty("CLASS", StyleMap.CELL_COLOR_1);
        else
            tRow.setProperty("CLASS", StyleMap.CELL_COLOR_2);
        buf.append(tRow.getOpenRow());
        int header = 0;
        for(int ndx = 0; ndx < row.size(); ndx++)
        {
            CellContainer cc = (CellContainer)row.get(ndx);
            header = cc.isHeader() ? 1 : 0;
            String cellData = applyStyle(cc, StyleMap.CELL_TEXT, StyleMap.HEADER_TEXT, StyleMap.CELL_LINK, StyleMap.HEADER_LINK);
            TableCell tc = new TableCell(cellData, header);
            // Container properties are applied before the header class, so for header cells the
            // HEADER_COLOR class replaces any CLASS the container set.
            applyProperties(tc, cc);
            if(header == 1)
                tc.setProperty("CLASS", StyleMap.HEADER_COLOR);
            buf.append(tc.toString());
        }

        buf.append(tRow.getCloseRow());
        return buf.toString();
    }

    /**
     * Copies every property key of the container onto the cell; a null iterator means there is
     * nothing to copy.
     */
    public void applyProperties(TableCell tc, CellContainer cc)
    {
        Iterator keys = cc.getKeyList();
        if(keys != null)
        {
            while(keys.hasNext())
            {
                String key = (String)keys.next();
                tc.setProperty(key, cc.getProperty(key));
            }

        }
    }

    /**
     * Same copy for an image, so cell properties can override the BORDER set in cellImgFormat.
     */
    public void applyProperties(HTMLImage tc, CellData cd)
    {
        Iterator keys = cd.getKeyList();
        if(keys != null)
        {
            while(keys.hasNext())
            {
                String key = (String)keys.next();
                tc.setProperty(key, cd.getProperty(key));
            }

        }
    }

    /**
     * Same copy for a link; cellImgFormat and cellFormat use it to give the link the cell's
     * properties.
     */
    public void applyProperties(HTMLLink tc, CellData cd)
    {
        Iterator keys = cd.getKeyList();
        if(keys != null)
        {
            while(keys.hasNext())
            {
                String key = (String)keys.next();
                tc.setProperty(key, cd.getProperty(key));
            }

        }
    }

    /**
     * A header container uses the header text and link styles for all of its cells. Type 0 (TEXT)
     * goes to cellFormat, and any other type is cast to ImageCellData.
     */
    public String applyStyle(CellContainer cont, String textStyle, String htextStyle, String linkStyle, String hlinkStyle)
    {
        StringBuffer buf = new StringBuffer(cont.getSize());
        String text = textStyle;
        String link = linkStyle;
        if(cont.isHeader())
        {
            text = htextStyle;
            link = hlinkStyle;
        }
        ArrayList cells = cont.getCellContents();
        for(int ndx = 0; ndx < cells.size(); ndx++)
        {
            CellData cell = (CellData)cells.get(ndx);
            if(cell.getType() == 0)
                buf.append(cellFormat(cell, text, link));
            else
                buf.append(cellImgFormat((ImageCellData)cell));
        }

        return buf.toString();
    }

    /**
     * BORDER 0 is set first, so a BORDER property on the cell data wins. With a link, the image is
     * wrapped in an HTMLLink that receives the same properties.
     */
    private String cellImgFormat(ImageCellData icd)
    {
        HTMLImage img = icd.getImage();
        img.setProperty("BORDER", "0");
        applyProperties(img, icd);
        if(icd.isLinkSet())
        {
            HTMLLink link = new HTMLLink(icd.getLink(), img);
            applyProperties(link, icd);
            return link.toString();
        }
        // An unlinked image with blank text renders as a non-breaking space instead of the image.
        if(!icd.getText().trim().equals(""))
            return img.toString();
        else
            return "&nbsp;";
    }

    /**
     * Wraps the text in a FONT tag and writes it back into the cell via setText, which also
     * recomputes the cell's size. For text "Up" and style "x", the cell text becomes <FONT
     * CLASS="x">Up</FONT>, wrapped in an HTMLLink when a link is set.
     */
    private String cellFormat(CellData cell, String textStyle, String linkStyle)
    {
        StringBuffer buf = new StringBuffer(cell.getSize());
        StringBuffer open = new StringBuffer("<FONT CLASS=\"");
        StringBuffer style = new StringBuffer(cell.getText().length() + 10);
        style.append("\">");
        style.append(cell.getText());
        style.append("</FONT>");
        if(cell.isLinkSet())
        {
            StringBuffer newCell = new StringBuffer(cell.getSize());
            newCell.append(open);
            newCell.append(linkStyle);
            newCell.append(style);
            cell.setText(newCell.toString());
            HTMLLink link = new HTMLLink(cell.getLink(), cell.getText());
            applyProperties(link, cell);
            buf.append(link.toString());
        } else
        {
            StringBuffer newCell = new StringBuffer(cell.getSize());
            newCell.append(open);
            newCell.append(textStyle);
            newCell.append(style);
            cell.setText(newCell.toString());
            buf.append(cell.getText());
        }
        return buf.toString();
    }

    /**
     * Sums each container's getSize; used only as a buffer capacity.
     */
    public int getSize(ArrayList row)
    {
        int ctr = 0;
        Object cellContainer[] = row.toArray();
        for(int ndx = 0; ndx < cellContainer.length; ndx++)
        {
            CellContainer con = (CellContainer)cellContainer[ndx];
            ctr += con.getSize();
        }

        return ctr;
    }

    private static final int CELL_CHAR_COUNT = 100;
}
