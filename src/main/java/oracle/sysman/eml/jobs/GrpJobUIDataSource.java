package oracle.sysman.eml.jobs;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;

/**
 * Concrete implementation for the SimpleTableUIDataSource to get data (for the 
 * Job Status Summary Table) from the GrpJObDataSource instance. 
 * Some of the methods are pass-throughs to the datasource.
 */
public class GrpJobUIDataSource extends SimpleTableUIDataSource
{
  // servlet location.
  private String m_contextPath             = null;

  private ServletContext m_servletContext  = null;
  private ServletRequest m_servletRequest  = null;

  // array depicting the column alignment so let body cell renderers check the
  // alignment 
  private int[] m_columnAlignment          = {200, 202, 202};

  public GrpJobUIDataSource(GrpJobDataSource ds)
  {
    super(ds);

    // Needs the servlet context set by the data source's initialize; before that it is null.
    m_contextPath = EMServletUtil.getConsoleServletPath(ds.getServletContext());

    // no first visible row
    indexOfFirstVisibleRow = -1;
  }

  public Object getDataAt(int row, int col)
  {
    return super.getDataAt(row, col);
  }

  public int getColumnAlignment(int col)
  {
    return m_columnAlignment[col];
  }

  public int getColumnSortingStatus(int i)
  {
    // Sorting is reported as off for every column.
    return 0;
  }

  /**
   * get the url for the cell at row, col
   *
   * @param row the row number
   * @param col the col number
   * @return the string with which this cell is to be hyperlinked to
   */
  public String getUrlAt(int row, int col)
  {
    // The cast requires that this wrapper was built around a GrpJobDataSource.
    return ((GrpJobDataSource)getTwoDDataSource()).getUrlAt(row, col);
  }
  
  /**
   * Gets the tooltip text string for status instruction
   * 
   * @return String the status instruction string
   */
  public String getStatusInstrString()
  {
    return ((GrpJobDataSource)getTwoDDataSource()).getStatusInstrString();
  }
}
