package oracle.sysman.emSDK.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Base class of TwoDDataSource interface
 */
public abstract class AbstractTwoDDataSource implements TwoDDataSource
{
   protected int[] columnTypes = null;
   /**
    * Holds the JVM default locale until setLocale replaces it.
    */
   private Locale m_locale = Locale.getDefault();

   /**
    * Returns total number of columns
    *
    * This method should be implemented by sub classes.
    */
   public abstract int getColumnCount();

   /**
    * Returns the data type of the specified column
    */
   public int getColumnType(int column)
   {
      return 0;
   }

   public String[] getColumnNames()
   {
      return null;
   }

   public int getColumnSortingStatus(int column)
   {
      return 0;
   }

   /**
    * Returns total number of rows
    *
    * This method should be implemented by sub classes.
    */
   public abstract int getRowCount();

   /**
    * Returns the value at the specified row and column
    *
    * This method should be implemented by sub classes.
    */
   public abstract Object getDataAt(int row, int column);

   /**
    * Sets the new value at the specified row and column
    */
   public void setDataAt(int row, int column, Object data)
   {
   }

   public boolean isReadOnly(int row, int column)
   {
     return true;
   }

   /**
    * Appends rows with the specified number to the data source
    */
   public void addRows(int numberOfRows)
   {
   }

   /**
    * Inserts a row at the specified index
    */
   public void insertRowAt(int index)
   {
   }

   /**
    * Removes a row at the specified index
    */
   public void removeRowAt(int rows)
   {
   }

   /**
    * Removes all row entries in the data source
    */
   public void removeAllRows()
   {
   }

   /**
    * Moves a row from a source index to a target index
    */
   public void moveRow(int selectedRow, int toIndex)
   {
   }

   /**
    * Sorts data by a specified column.
    *
    * @param columnIndex  The index of the selected column
    * @param ascending  The flag if sorting is in the ascending order
    */
   public void sort(int columnIndex, boolean ascending)
   {
   }

   /**
    * Defaults to a limit of 10 characters; the table wrapper uses 15 only when it has no source.
    */
   public int getMaximumLength(int column)
   {
      return 10;
   }

   /**
    * Returns a new SimpleDateFormat on each call, so callers do not share a mutable formatter.
    */
   public DateFormat getDateFormat(int column)
   {
      return new SimpleDateFormat();
   }

   public String[] getEnumValues(int column)
   {
      return null;
   }

   protected Locale getLocale()
   {
      return m_locale;
   }

   public void setLocale( Locale locale )
   {
      m_locale = locale;
   }
}
