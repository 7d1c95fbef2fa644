package oracle.sysman.emportlets.beans.util.html.table;

import java.util.ArrayList;

import oracle.sysman.emportlets.beans.util.html.HTMLPropertySheet;

/**
 * Holds the cells of one table row; cell content is not validated.
 */
public class TableRow
  extends HTMLPropertySheet
{
  private ArrayList m_cells;
  protected int   m_rowSize;

  /**
   * This constant is not referenced by any code in this class.
   */
  private final static int ESTIMATED_CELL_CHARS = 50;

 /**
  * The Row class can be used to contain the data that will be displayed in a table row.
  * There is no checking of the validity of the data: this has to be done by the user.
  * The Row has a default minimal size of 100 to account for HTML tags.
  */
  public TableRow()
  {
    m_cells = new ArrayList();
    // Starts at 100 as an allowance for the row's own tags; each added cell adds its estimated
    // size.
    m_rowSize = 100;
  }

  /**
    * @param cell to add.
    */
  private void add(TableCell cell)
  {
    m_cells.add(cell);
    // Only the cell's size at the moment of adding is counted; later text changes are not
    // reflected.
    m_rowSize += cell.getSize();
  }

 /**
  * Append a new TableCell and increase the table size counter.
  * @param cell is the cell to add.
  */
  public void addCell(TableCell cell)
  {
    add(cell);
  }

 /**
  * Append a new TableCell and increase the table size counter.
  * @param text is the text to put in the cell.
  */
  public void addCell(String text)
  {
    addCell(new TableCell(text));
  }

 /**
  * Append a new TableCell and increase the table size counter.
  * @param text is the text to put in the cell.
  * @param type defines the cell type.
  * Consult TableCell for supported cell types
  */
  public void addCell(String text, int type)
  {
    addCell(new TableCell(text, type));
  }

 /**
  * Getter method to retrieve the estimated row size
  * @return row size
  */
  public int getSize()
  {
     return m_rowSize;
  }

 /**
  * Builds string of one row.
  */
  private String cellsString()
  {
    // An empty row returns an empty string, so the row renders with no cells.
    if (m_cells.size() == 0)
      return "";

    TableCell cell;
    StringBuffer sb = new StringBuffer(getSize());
    for (int i = 0; i < m_cells.size(); i++)
    {
      cell = (TableCell)m_cells.get(i);
      // Null cells are skipped, so they produce no output.
      if (cell != null)
        sb.append(cell.toString());
    }
    return sb.toString();
  }

 /**
  * @return the HTML open row code.
  */
  public String getOpenRow()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(TableTags.OPENBEGINROW);
    sb.append(" ");
    sb.append(getPropString());
    sb.append(">\n");
    return sb.toString();
  }

  /**
  * @return the HTML close row code.
  */
  public String getCloseRow()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(TableTags.ENDROW);
    sb.append("\n");
    return sb.toString();
  }

  /**
  * @return the String HTML TableRow code.
  */
  public String toString()
  {
    String o,e,c;

    o = getOpenRow();
    c = cellsString();
    e = getCloseRow();


    StringBuffer sb = new StringBuffer(o.length() + c.length() + e.length());
    sb.append(o);
    sb.append(c);
    sb.append(e);
    return sb.toString();
  }
}
