package oracle.sysman.emportlets.beans.util.html.table;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emportlets.beans.util.html.HTMLPropertySheet;

/**
 * Container of rows rendered as an HTML table; column counts are not checked, and the size is only
 * an estimate used to presize buffers.
 */
public class Table
  extends HTMLPropertySheet
{
  private ArrayList m_rows;
  protected int   m_tableSize;

  /**
   * This constant is not referenced by any code in this class.
   */
  private final static int ESTIMATED_ROW_CHARS = 100;

  /**
   * The Table class can be used to contain the data that will be displayed in a table.
   * The table is a mere container for rows and properties: it does not check for validity
   * (such as a uniform number of columns). This has to be checked by the developer.
   * The Table has a default estimated size of 200 bytes to account for minimal HTML code.
   */
  public Table()
  {
    m_rows  = new ArrayList();
    m_tableSize = 200; // estimate
  }

  /**
   * @return the number of rows in the table.
   */
  public int getRowCount()
  {
    return m_rows.size();
  }


  /**
   * @param row Table row to add.
   */
  private void add(TableRow row)
  {
    m_rows.add(row);
    // The estimate grows by the row's size at the time of adding; cells added to the row later are
    // not counted.
    m_tableSize += row.getSize();
  }

  /**
   * Append a new TableRow as a header and increase the table size counter.
   * @param data is the list of objects to put in the row.
   * @param cellType to consider for each entry
   */
  public void addHeaderRow(Vector data, int cellType)
  {
    // Header rows are stored as ordinary rows; only the cell type passed in makes them headers.
    addRow(data, cellType);
  }

  /**
   * Append a new TableRow and increase the table size counter.
   * @param strings is the list of objects to put in the row.
   * @param cellType to consider for each entry
   */
  public void addHeaderRow(String[] strings, int cellType)
  {
    addRow(strings, cellType);
  }

  /**
   * Append a new TableRow as a header.
   * @param tableRow is the row object to add.
   */
  public void addHeaderRow(TableRow tableRow)
  {
    addRow(tableRow);
  }


  /**
   * Append a new TableRow.
   * @param tableRow is the row object to add.
   */
  public void addRow(TableRow tableRow)
  {
    add(tableRow);
  }

  /**
   * Append a new TableRow and increase the table size counter.
   * @param data is the list of objects to put in the row.
   */
  public void addRow(Vector data)
  {
    addRow(data, TableCell.TEXTCELL);
  }

  /**
   * Append a new TableRow and increase the table size counter.
   * @param data is the list of objects to put in the row.
   * @param cellType to consider for each entry
   */
  public void addRow(Vector data, int cellType)
  {
    TableRow row = new TableRow();
    for (int i = 0; i < data.size(); i++)
    {
      // Every element must be a String or null; any other type throws ClassCastException.
      row.addCell(new TableCell((String)data.elementAt(i), cellType));
    }

    addRow(row);
  }

  /**
   * Create a new TableRow and append it and increase the table size counter.
   * @param data is the list of objects to put in the row.
   */
  public void addRow(String[] data)
  {
    addRow(data, TableCell.TEXTCELL);
  }

  /**
   * Create a new TableRow and append it and increase the table size counter.
   * @param data is the list of objects to put in the row.
   * @param cellType to consider for each entry
   */
  public void addRow(String[] data, int cellType)
  {
    TableRow row = new TableRow();
    for (int i = 0; i < data.length; i++)
    {
      row.addCell(new TableCell(data[i], cellType));
    }

    add(row);
  }


 /**
  * Getter method to retrieve the estimated table size
  * @return table size
  */
  public int getSize()
  {
     return m_tableSize;
  }

  /**
   *  Builds string of all rows.
   */
  private String rowsString()
  {
    // With no rows this returns an empty string.
    if (m_rows.size() == 0)
      return "";

    TableRow row;
    StringBuffer sb = new StringBuffer(getSize());
    for (int i = 0; i < m_rows.size(); i++)
    {
      row = (TableRow)m_rows.get(i);
      if (row != null)
        sb.append(row.toString() + "\n");
    }
    return sb.toString();
  }

  /**
   * @return The open table string.
   */
  public String getOpenTable()
  {
    String properties = getPropString();

    // Five extra characters cover the space, the closing bracket and the newline.
    StringBuffer sb = new StringBuffer(TableTags.OPENBEGIN.length() +
                                       properties.length() + 5);
    sb.append(TableTags.OPENBEGIN);
    sb.append(" ");
    sb.append(properties);
    sb.append(">\n");
    return sb.toString();
  }

  /**
   * @return The close table string.
   */
  public String getCloseTable()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(TableTags.END);
    sb.append("\n");
    return sb.toString();
  }

  /**
   * @return the String HTML Table code.
   */
  public String toString()
  {
    String t = getOpenTable();

    String r = rowsString();
    String e = getCloseTable();

    StringBuffer sb = new StringBuffer(t.length() + r.length() + e.length());
    sb.append(t);
    sb.append(r);
    sb.append(e);

    return sb.toString();
  }
}
