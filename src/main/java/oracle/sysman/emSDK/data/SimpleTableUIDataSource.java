package oracle.sysman.emSDK.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Like AbstractTableUIDataSource, but every call works without a source: with no TwoDDataSource it
 * shows a single placeholder cell.
 */
public class SimpleTableUIDataSource implements TableUIDataSource
{
   protected String showAll = "no";
   protected int indexOfFirstVisibleRow = -1;
   
   /**
    * TwoDDataSource object
    */
   protected TwoDDataSource twoDDataSource = null;
   
   /**
    * creates an empty SimpleTableUIDataSource
    */
   public SimpleTableUIDataSource ()
   {
   }

   /**
    * creates SimpleTableUIDataSource using the specified TwoDDataSource.
    */
   public SimpleTableUIDataSource (TwoDDataSource tdDataSource)
   {
      twoDDataSource = tdDataSource;
   }

   /**
    * gets the TwoDDataSource
    */
   public TwoDDataSource getTwoDDataSource ()
   {
      return twoDDataSource;
   }

   /**
    * sets the TwoDDataSource
    */
   public void setTwoDDataSource(TwoDDataSource twoDDataSource)
   {
     this.twoDDataSource = twoDDataSource;
   }

   /**
    * Returns total number of columns
    */
   public int getColumnCount()
   {
      // With no source the table reports 1 column and 1 row, and the cell value is an empty
      // string, so it still draws one blank cell.
      if (twoDDataSource == null) return 1;
      return twoDDataSource.getColumnCount();
   }

   /**
    * Returns the data type of the specified column
    */
   public int getColumnType(int column)
   {
      if (twoDDataSource == null) return 0;
      return twoDDataSource.getColumnType(column);
   }

   public String[] getColumnNames()
   {
      if (twoDDataSource == null) return null;
      return twoDDataSource.getColumnNames();
   }

   public int getColumnSortingStatus(int column)
   {
      if (twoDDataSource == null) return 0;
      return twoDDataSource.getColumnSortingStatus(column);
   }

   /**
    * Returns total number of rows
    */
   public int getRowCount()
   {
      if (twoDDataSource == null) return 1;
      return twoDDataSource.getRowCount();
   }

   /**
    * Returns the value at the specified row and column
    */
   public Object getDataAt(int row, int column)
   {
      // Returns an empty string rather than null so that the placeholder cell can be shown without
      // a null check.
      if (twoDDataSource == null) return "";
      return twoDDataSource.getDataAt(row, column);
   }

   /**
    * Sets the new value at the specified row and column
    */
   public void setDataAt(int row, int column, Object data)
   {
      // Mutations are silently dropped when there is no source.
      if (twoDDataSource != null)
         twoDDataSource.setDataAt(row, column, data);
   }

   public boolean isReadOnly(int row, int column)
   {
      if (twoDDataSource == null) return true;
      return twoDDataSource.isReadOnly(row, column);
   }


   /**
    * Appends rows with the specified number to the data source
    */
   public void addRows(int numberOfRows)
   {
      if (twoDDataSource != null)
         twoDDataSource.addRows(numberOfRows);
   }

   /**
    * Inserts a row at the specified index
    */
   public void insertRowAt(int index)
   {
      if (twoDDataSource != null)
         twoDDataSource.insertRowAt(index);
   }

   /**
    * Removes a row at the specified index
    */
   public void removeRowAt(int rows)
   {
      if (twoDDataSource != null)
         twoDDataSource.removeRowAt(rows);
   }

   /**
    * Removes all row entries in the data source
    */
   public void removeAllRows()
   {
      if (twoDDataSource != null)
         twoDDataSource.removeAllRows();
   }

   /**
    * Moves a row from a source index to a target index
    */
   public void moveRow(int selectedRow, int toIndex)
   {
      if (twoDDataSource != null)
         twoDDataSource.moveRow(selectedRow, toIndex);
   }

   /**
    * Sorts data by a specified column.
    *
    * @param columnIndex  The index of the selected column
    * @param ascending  The flag if sorting is in the ascending order
    */
   public void sort(int columnIndex, boolean ascending)
   {
      if (twoDDataSource != null)
         twoDDataSource.sort(columnIndex, ascending);
   }

   /**
    * Gets the maximu number of characters allowed to enter
    */
   public int getMaximumLength(int column)
   {
      // With no source the limit is 15 characters; AbstractTwoDDataSource's default is 10.
      if (this.twoDDataSource == null) return 15;
      return twoDDataSource.getMaximumLength(column);
   }

   /**
    * Gets date format for a specified date column
    */
   public DateFormat getDateFormat(int column)
   {
      if (twoDDataSource == null) return new SimpleDateFormat();
      return twoDDataSource.getDateFormat(column);
   }

   /**
    * Gets an array of enum values
    */
   public String[] getEnumValues(int column)
   {
      // Returns a single empty choice so that an enum column with no source still has one
      // selectable value.
      if (twoDDataSource == null) return new String[] { "" };
      return twoDDataSource.getEnumValues(column);
   }

   /**
    * Alignment and per-cell presentation getters ignore the source and return fixed defaults, so
    * subclasses must override them.
    */
   public int getColumnAlignment(int column)
   {
      return 200;
   }

   public String getUrlAt(int row, int column)
   {
      return null;
   }

   public String getImageAt(int row, int column)
   {
      return null;
   }

   public String getImageWidthAt(int row, int column)
   {
      return null;
   }

   public String getImageHeightAt(int row, int column)
   {
      return null;
   }

   public String getShortDescAt(int row, int column)
   {
      return null;
   }

   public String getStyleClassAt(int row, int column)
   {
      return null;
   }

   public Object getInlineStyleAt(int row, int column)
   {
      return null;
   }

   public String getOnClickAt(int row, int column)
   {
      return null;
   }

   public String getFormValueName(int column)
   {
      return null;
   }
   
   public boolean isColumnHidden(int column)
   {
      return false;
   }

   public boolean isRowSelectable(int row)
   {
       return true;
   }

   public int getIndexOfFirstVisibleRow()
   {
      return indexOfFirstVisibleRow;
   }

   public void setIndexOfFirstVisibleRow(int indexOfFirstVisibleRow)
   {
      this.indexOfFirstVisibleRow = indexOfFirstVisibleRow;
   }

   public String getShowAll()
   {
      return showAll;
   }

   public void setShowAll(String showAll)
   {
      this.showAll = showAll;
   }

   /**
    * The same item defaults are used for every column: 2 items, layout code 500 and spacing 5,
    * while item data stays null.
    */
   public int getItemCount(int column)
   {
      return 2;
   }

   public int getItemLayout(int column)
   {
      return 500;
   }

   public int getItemSpacing(int column)
   {
      return 5;
   }

   public int getItemType(int column, int item)
   {
      return 0;
   }

   public Object getDataAt(int row, int column, int item)
   {
      return null;
   }

   public String getImageAt(int row, int column, int item)
   {
      return null;
   }

   public String getImageWidthAt(int row, int column, int item)
   {
      return null;
   }

   public String getImageHeightAt(int row, int column, int item)
   {
      return null;
   }

   public String getShortDescAt(int row, int column, int item)
   {
      return null;
   }

   public String getStyleClassAt(int row, int column, int item)
   {
      return null;
   }

   public Object getInlineStyleAt(int row, int column, int item)
   {
      return null;
   }

   public String getOnClickAt(int row, int column, int item)
   {
      return null;
   }

   public String getUrlAt(int row, int column, int item)
   {
      return null;
   }


}
