/*
 * Extends the client bean with one table data source, which init builds from the subclass's column
 * types and names after the base state is set up. It tracks a 1-based current row value and a
 * rows-per-block size for paging, and subclasses supply the columns and header.
 */
package oracle.sysman.eml.mntr.client;

import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public abstract class BaseTable extends BaseBean
{
  private static final Category m_log =
    Category.getInstance("eml.mntr.client.BaseTable");

  private TableUIDataSourceImpl m_table = null;
  private long m_tableValue = 1;
  private int m_tableSize = 10;

  //////////////////////////////////////////////////////////////////////////
  // Public methods
  //////////////////////////////////////////////////////////////////////////
  public void init(PageInfo pageInfo)
  {
    super.init(pageInfo);

    m_table = new TableUIDataSourceImpl(getColumnTypes());
    m_table.setColumnNames(getColumnNames());
  }

  /**
   * Get the table UIDataSource object.
   *
   *@return the table UIDataSource object
   */
  public TableUIDataSourceImpl getTable()
  {
    return m_table;
  }

  public void setTable(TableUIDataSourceImpl table)
  {
    m_table = table;
    // Converts the 1-based row value to a 0-based index. The default value 1 gives row 0; value 11
    // with block size 10 gives 10, the start of the second block. setTableValue must therefore run
    // before setTable for the new value to apply.
    m_table.setIndexOfFirstVisibleRow((int) m_tableValue - 1);
  }

  /**
   * Get the # of rows shown per block of the table
   */
  public int getTableBlockSize()
  {
    return m_tableSize;
  }

  public void setTableBlockSize(int tableSize)
  {
    m_tableSize = tableSize;
  }

  public String getTableDestination()
  {
    // Uses the same anchor as getTableAnchor so the page reopens at the table top.
    String destination = getCurrentPageDestination() + "#" +
                         "table_top";
    return destination;
  }

  public String getTableAnchor()
  {
    return "table_top";
  }

  public long getTableMinValue()
  {
    return 1;
  }
  
  public long getTableMaxValue()
  {
    // Together with the minimum of 1, this bounds the row value to 1 through the row count; an
    // empty table gives a maximum of 0.
    return m_table.getRowCount();
  }

  public long getTableValue()
  {
    return m_tableValue;
  }

  public void setTableValue(long tableValue)
  {
    m_tableValue = tableValue;
  }

  ///////////////////////////////////////////////////////////////////////
  // These methods need to be implemented by the child class.
  ///////////////////////////////////////////////////////////////////////
  abstract public int[] getColumnTypes();

  abstract public String[] getColumnNames();
  
  abstract public String getTableHeader();
}
