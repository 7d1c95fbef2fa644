package oracle.sysman.emportlets.beans.util.dataSource;

import java.util.ArrayList;

/**
 * Table of rows, each an ArrayList of CellContainer cells, plus a running size total.
 */
public class TableTwoDDataSource
{
  public TableTwoDDataSource()
  {
    m_table = new ArrayList();
    // The size total starts at 100 before any row is added; only addDataRow and insertRow add to
    // it.
    m_tableSize = 100;
  }

  public void addDataRow(ArrayList dataRow)
  {
    m_table.add(dataRow);
    m_tableSize += this.getSize(dataRow);
  }

  /**
   * An out-of-range row or column is silently ignored. ArrayList reports this as
   * IndexOutOfBoundsException, which the ArrayIndexOutOfBoundsException catch does not cover, so
   * it may still propagate.
   */
  public void setData(int iColumn, int iRow, Object value)
  {
    try
    {
      //get the specific row based on the index
      ArrayList tableRow = (ArrayList) m_table.get(iRow);

      //set the element for the specific column
      tableRow.set(iColumn, value);
    }
    catch (java.util.NoSuchElementException nseE)
    {
    }
    catch (java.lang.ArrayIndexOutOfBoundsException e)
    {
    }
  }

  /**
   * Returns null only when NoSuchElementException is caught; a bad index is not caught here.
   */
  public Object getData(int iColumn, int iRow)
  {
    Object value = null;

    try 
    {
      //get the specific row based on the index
      ArrayList tableRow = (ArrayList) m_table.get(iRow);

      //get the element for the specific column
      value = tableRow.get(iColumn);
    }
    catch (java.util.NoSuchElementException nseE)
    {
    }

    return value;
  }

  public ArrayList getRow(int iRow)
  {
    //get the specific row based on the index
    ArrayList tableRow = (ArrayList) m_table.get(iRow);

    return tableRow;
  }

  /**
   * The size total is not reduced when a row is removed.
   */
  public void removeRow(int iRow)
  {
    // removes the row.
    m_table.remove(iRow);
  }

  public int getRowCount()
  {
    return m_table.size();
  }

  public int getColumnCount()
  {
    int iColCount = 0;
    ArrayList tableRow = null;

    //if there are rows, then check the number of columns in the first row
    if (getRowCount() > 0)
    {
      try
      {
        //get the specific row based off the first index in the table
        tableRow = (ArrayList) m_table.get(0);

        //get the number of elements in that array, which should be the number of columns
        iColCount = tableRow.size();
      }
      catch (java.util.NoSuchElementException nseE)
      {
      }
    }

    return iColCount;
  }

  public void insertRow(Object row, int index)
  {
    //inserts the row at the specific index.
    m_table.add(index, row);
    m_tableSize += this.getSize((ArrayList) row);
  }
  /**
   * Replacing a row leaves the size total unchanged.
   */
  public void setRowAt(Object row, int index)
  {
    //sets the row at the specific index.
    m_table.set(index, row);
  }

  public void sortByColumn(int column)
  {
    sortByColumn(column, true);
  }

  /**
   * The column is 1-based and clamped to 1..getColumnCount(). With true, rows go ascending; with
   * false, descending. It runs in O(n^2) swaps, and every cell in the column must be a
   * CellContainer.
   */
  public void sortByColumn(int column, boolean order)
  {
    if (column <= 0) 
    {
      column = 1;
    }
    if (column > getColumnCount()) 
    {
      column = getColumnCount();
    }
      
    int i = 0, j = 0;
    ArrayList tempObj = null;
    // bubble sort on the text of the cells in the given (1-based) column
    for (i = 0; i < getRowCount(); i++)
    {
      for (j = 0; j < getRowCount() - i - 1; j++)
      {
        // The rows are swapped whenever compare says the left cell should come after the right
        // one.
        if (compare(getSortText((CellContainer) getData(column - 1, j)), getSortText((CellContainer) getData(column - 1, j + 1)), order))
        {
          tempObj = getRow(j);
          setRowAt(getRow(j + 1), j);   
          setRowAt(tempObj, j + 1);   
          tempObj = null;
        }
      }
    }
  }

  private String getSortText(CellContainer oC)
  {
    String str = "";
    // A null text makes compare throw NullPointerException from its fallback.
    str = oC.getText();
    return str;
  }

  // compare 2 Strings as numbers or otherwise - will always do case insenstive comparisons
  // and always in Ascending order. call with false for last param to revert (largest first)
  private boolean compare(String s1, String s2, boolean order)
  {
    try
    {
      // if comparing nos..
      float f1 = Float.valueOf(s1).floatValue();
      float f2 = Float.valueOf(s2).floatValue();

      // return test accordingly
      if (order)
        return f1 > f2;
      else
        return f1 < f2;
    }
    catch (Exception E)
    {
      // not a float, compare as lower case strings
      if (order)
        return s1.toLowerCase().compareTo(s2.toLowerCase()) > 0;
      else
        return s1.toLowerCase().compareTo(s2.toLowerCase()) < 0;
    } // catch
  } // compare

  /**
   * Each element must be a CellContainer or a ClassCastException is thrown. An empty row adds 0.
   */
  public int getSize(ArrayList row)
  {
    int value = 0;

    Object[] dataRow = row.toArray();
    for (int i = 0; i < dataRow.length; i++)
    {
        value += ((CellContainer) dataRow[i]).getSize();
    }
    return value;
  }

  public int getSize()
  {
    return m_tableSize;
  }

  protected void finalize() throws Throwable
  {
    m_table = null;
    super.finalize();
  }

  protected ArrayList m_table = null;
  protected int       m_tableSize = -1;
}
