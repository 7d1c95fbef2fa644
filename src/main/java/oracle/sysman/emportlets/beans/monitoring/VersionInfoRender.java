package oracle.sysman.emportlets.beans.monitoring;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.StringComparator;
import oracle.sysman.emportlets.beans.util.URLUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Priority;

/**
 * This class renders the Version Information Portlet with the help of Customization Bean.
 * VersionInfoRender is derived from base class BaseRender.
 *
 * VersionInfoRender is used for getting the list of targets, their types and target versions for the selected targets.
 */
public class VersionInfoRender extends BaseRender
{
  
  private ArrayList m_dataList;
  private Vector m_tgtGuids; //will contain the guids of the targets selected
  private Vector m_headerLbl;
  private VersionInfoCustomization m_cust ;
  private Vector  m_tgtNames = null;
  private Vector  m_tgtTypes = null;
  private String cat = "emportlets.beans.monitoring.VersionInfoRender";
  
/**
 *  Constructor for this class is called with the below arguments.
 * @param cust VersionInfoCustomization object for the portlet.
 * @param sc ServletContext
 * @param session HttpSession
 * @param request ServletRequest
 */
public VersionInfoRender( VersionInfoCustomization cust, ServletContext sc, HttpSession session, ServletRequest request )
  {
    super(sc, session, request);
    initDefaults( cust );
    initPageParams(cust);
 
    // Data is fetched only when initTable returns false, which this class treats as having no
    // usable table yet.
    if (!initTable()) 
        getData();
  }

  /**
   * Renders with no customization, so only the request parameters can select targets.
   */
  public VersionInfoRender( ServletContext sc, HttpSession session, ServletRequest request ) {
      this(null,sc,session,request);
   
  }
  /**
   * This method sets the Customization Object of the portlet i.e VersionInfoCustomization and calls the
   * base class method for setting default parameters.
   *Vector m_tgtGuids is initialized, which will be used to store the guids of all the targets retrieved.
   *Vector m_headerlbl is initialized, which will include the columns to be viewed on the portlet.
   *@param cust VersionInfoCustomization
   */
  protected void initDefaults( VersionInfoCustomization cust )
  {
    m_cust = cust ;
    // m_cust is assigned before the base call, so the base sees the same object this class keeps.
    super.initDefaults(m_cust);
   
    log(cat, "initDefaults start");
    
    // The second call overrides the first, so column 1 is the sort column that ends up set.
    setSortColumn(6) ; 
    setSortColumn(1);

    // Starts empty so that getSQL never receives a null guid list when the customization has no
    // targets.
    m_tgtGuids = new Vector() ;
    //expand the target guids selected in the customization bean
    if ( m_cust != null && m_cust.getTargetGuids() != null )
      m_tgtGuids = expandNestedTargetGuids( m_cust.getTargetGuids() ) ;
    
    // The three labels fix the column count used by getColumnTypes and generateTable, and their
    // order must match the three columns read in handleData.
    m_headerLbl = new Vector();
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "TARGET_NAME"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "TARGET_TYPE"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "VERSION"));
    
    
   }
  /**
   * This method gets the URL parameters i.e. the selected target types and the selected targets under that target
   * type are passed through the HTML page when the page is refreshed after pressing the ok/apply button.
   *@param cust VersionInfoCustomization
   */
  protected void initPageParams(VersionInfoCustomization cust)
  {
    super.initPageParams( cust );

    // Load in Targets
    String sTargetNames = PortletUtil.getParameter(m_request,  "em1191ver_tgts" ) ;
    String sTargetTypes = PortletUtil.getParameter( m_request, "em1191ver_types" ) ;
        
    // Names and types are matched by position, so lists of different lengths are both discarded
    // rather than paired wrongly. For example, "a,b" with "db" leaves both null.
    if (sTargetNames != null && sTargetTypes != null &&
        sTargetNames.trim().length() > 0 && sTargetTypes.trim().length() > 0) 
    {
      m_tgtNames = new Vector();
      BaseCustomization.parseTokensToVector( m_tgtNames, sTargetNames, "," );
      m_tgtTypes = new Vector();
      BaseCustomization.parseTokensToVector( m_tgtTypes, sTargetTypes, "," );

      if (m_tgtNames.size() != m_tgtTypes.size())
      {
        m_tgtNames = null;
        m_tgtTypes = null;
      }
    }
    
    // Runs even when the lengths did not match, so the expansion can receive null name and type
    // lists.
    if (sTargetNames != null && sTargetTypes != null &&
        sTargetNames.trim().length() > 0 && sTargetTypes.trim().length() > 0) 
    { 
      //initialize the vector
      Vector vAllSelectedTgtNames = new Vector();
      
      //expand the selected targets into their guids
      m_tgtGuids = expandNestedTargets(m_tgtNames, m_tgtTypes, vAllSelectedTgtNames);
    }
  }

  protected String getSQL()
  {
    return SQLStatements.getVersionInfo(m_tgtGuids, m_tgtNames, m_tgtTypes) ;
  }
  /**
   * This method allocates memory for the data which needs to be displayed on the portlet and sets the
   * result set columns into the ArrayList object
   */
  protected void handleData( ResultSet rs )
  {
    // Each row is a three-element list of name, type and version, in that order.
    m_dataList = new ArrayList() ;
    log(cat, "Handling Data");
    
    int nRows = 0 ;
    int col_type = 0 ;
    int col_size = 0 ;
 
    try {
      String str = " " ;
      // Called before the null check in the loop, so a null result set fails at this line and not
      // in the loop.
      rs.setFetchSize(100);
      while(rs != null && rs.next())
      {
        ++nRows ;
        ArrayList m_singleRow = new ArrayList() ;
        //adding the columns selected from the result set
        m_singleRow.add(rs.getString(1));
        m_singleRow.add(rs.getString(2));
        m_singleRow.add(rs.getString(3));
        m_dataList.add( m_singleRow ) ;
      } /* while(rs != null && rs.next()) */
      
      log(cat, "Closing Result Set");
    
     }/* try */
     catch (SQLException es)
       {
         // Errors are logged and the rows read so far are kept, so the table may show partial
         // data.
         log(Priority.ERROR, cat, "Error in handling: " + es.toString());
         log(Priority.ERROR, cat, "Error in handling: " + es.fillInStackTrace());
       }
     finally
       {
         // The result set is closed here in every case, so callers must not read it afterwards.
         JDBCUtil.close( rs ) ;
       }
   }/* handleData */

  public int [] getColumnTypes()
  {
    // Every column gets type 0, one entry for each header label.
    int[] columnTypes = new int[m_headerLbl.size()] ;
    for (int i = 0; i < columnTypes.length; i++)
        {
          columnTypes[i] = 0;
        }

      return columnTypes;
  }
  /** 
   * This method generates the table having a list of targets names , their versions and target types.
   * This method adds the rows into the table.
   */
  public void generateTable() 
  {
    boolean cached = true;
    if (m_table == null) 
      {
        cached = false;
        
        m_table = new TableUIDataSourceImpl(getColumnTypes());
        
        // With no rows, a one-column table holding only the no-data message replaces the table
        // just built. The early return skips the comparators, event handling and caching below.
        if( m_dataList == null || m_dataList.size() <= 0)
        {
          int [] colType_dummy = new int[1];
          colType_dummy[0] = 0;
          m_table = new TableUIDataSourceImpl(colType_dummy); 
          
          StringBuffer strbuf = new StringBuffer(120);
          //set the message that no data is available on the portlet.
          strbuf.append(PortletUtil.getString(m_rb, "VERSION_INFO_NO_DATA")) ;
          
          m_table.addRows(1);
          m_table.setDataAt(0, 0, strbuf.toString());
          return; 
        }
    
        setBaseLink(URLUtil.getLink(m_request)) ;
        
        // All rows are allocated before they are filled. iCurRow always equals r here.
        m_table.addRows(m_dataList.size());
    
        int iCurRow = 0 ;
        for( int r = 0; r < m_dataList.size(); r++, iCurRow++)
        {
          ArrayList m_currentRow = (ArrayList)m_dataList.get(r) ;
          for ( int c = 0; c < m_currentRow.size(); c++)
          {
            m_table.setDataAt(iCurRow, c, m_currentRow.get(c));
          }

        } /* for (int r = 0; r < m_dataList.size(); r++) */
    
        String[] t = new String[m_headerLbl.size()];
        m_headerLbl.copyInto(t);
        m_table.setColumnNames(t);
    }
    
    // Comparators and sorting status are set again on every call, whether the table was cached or
    // newly built.
    for (int i = 0; i < m_headerLbl.size(); i++) 
    {
      m_table.setComparator(i,  new StringComparator(i, true ));
      m_table.setColumnSortingStatus(i, 1);
    }

    handleEvent();
    
    // Only a newly built table is cached, and only after the events have been handled.
    if (!cached)
       cacheTable(m_table);

  }/* generateTable()*/

}/* public class VersionInfoRender */
