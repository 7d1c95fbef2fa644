/*
 * The content of one table cell: an ordered list of CellData, a header flag and a size estimate.
 * The estimate starts at 50 and grows by each added cell's getSize. HTMLConverter reads it through
 * isHeader, getCellContents and getSize to choose styles and size its buffers.
 */
package oracle.sysman.emportlets.beans.util.dataSource;

import java.util.ArrayList;

import oracle.sysman.emportlets.beans.util.html.HTMLPropertySheet;
import oracle.sysman.emportlets.beans.util.html.HTMLRender;

public class CellContainer extends HTMLPropertySheet
    implements HTMLRender
{

    public CellContainer()
    {
        m_isHeader = false;
        m_cellData = new ArrayList();
        m_size = 50;
    }

    public CellContainer(boolean header)
    {
        this();
        m_isHeader = header;
    }

    public CellContainer(CellData cell)
    {
        this();
        addData(cell);
    }

    /**
     * Null becomes an empty text cell, so this container always holds one entry.
     */
    public CellContainer(String data)
    {
        this();
        if(data != null)
            addData(new TextCellData(data));
        else
            addData(new TextCellData(""));
    }

    public boolean isHeader()
    {
        return m_isHeader;
    }

    public void setIsHeader(boolean header)
    {
        m_isHeader = header;
    }

    /**
     * Adds the cell's size as it stands now; later changes to the cell, such as setText in
     * HTMLConverter, do not update this total.
     */
    public void addData(CellData cell)
    {
        m_cellData.add(cell);
        m_size += cell.getSize();
    }

    /**
     * Returns the internal list itself, so items added through it bypass the size count.
     */
    public ArrayList getCellContents()
    {
        return m_cellData;
    }

    /**
     * The first text cell wins, then the first image cell's text; with neither, a single space is
     * returned.
     */
    public String getText()
    {
        ArrayList contents = getCellContents();
        int ndx;
        for(ndx = 0; ndx < contents.size(); ndx++)
            if(contents.get(ndx) instanceof TextCellData)
                return ((TextCellData)contents.get(ndx)).getText();

        for(ndx = 0; ndx < contents.size(); ndx++)
            if(contents.get(ndx) instanceof ImageCellData)
                return ((ImageCellData)contents.get(ndx)).getText();

        return " ";
    }

    /**
     * Each cell's markup is followed by a space, so non-empty output ends with one.
     */
    public String getHTML()
    {
        StringBuffer buf = new StringBuffer();
        for(int ndx = 0; ndx < m_cellData.size(); ndx++)
        {
            CellData cell = (CellData)m_cellData.get(ndx);
            buf.append(cell.getHTML());
            buf.append(" ");
        }

        return buf.toString();
    }

    public int getSize()
    {
        return m_size;
    }

    protected void finalize()
        throws Throwable
    {
        m_cellData = null;
        super.finalize();
    }

    protected ArrayList m_cellData;
    protected boolean m_isHeader;
    protected int m_size;
}
