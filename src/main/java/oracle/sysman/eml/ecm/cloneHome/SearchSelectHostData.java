/*
 * Produces the data for a paged, sortable table of hosts that a home can be cloned to.
 * populateResultsTable takes the clone source from the session's CloneHomeObject, reads the search
 * text that the Go handler stored in the page property searchHostName, and calls getHostList,
 * which queries hosts with the source's OS, optionally filtered by name. Each row becomes a
 * HostTableObj in a TableDOL, which is sorted or tagged with the saved sort state. It is then
 * wrapped in a ten-row PagedDataObjectList and put in a DictionaryData with paging attributes, a
 * status and a localized instruction. Any failure replaces that data with an error message object.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.TableDOL;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SearchSelectHostData 
{

  /**
   * Lists every host whose OS_NAME equals the bound platform; used when no search text is given.
   */
  private static final String qGetHosts = 
    "SELECT HOST_NAME, HOME_INFO FROM " +
    "EM$ECM_HOST_HOME_INFO WHERE OS_NAME = ?";

  /**
   * Same query narrowed to host names that contain the search text anywhere, through the LIKE
   * pattern with a percent sign on each side.
   */
  private static final String qFindHosts = 
    "SELECT HOST_NAME, HOME_INFO FROM " +
    "EM$ECM_HOST_HOME_INFO WHERE OS_NAME = ?" +
    "AND (HOST_NAME like '%' || ? || '%')";


  public static DataObject populateResultsTable(RenderingContext rc,
                                                String userInput, 
                                                String selectedSystem)
   {
    BajaContext ctx = BajaRenderingContext.getBajaContext(rc);
    EventResult ev  = EventResult.getEventResult(ctx);
    HttpSession session = EcmSessionUtil.getHttpSession(rc);
    ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.eml.ecm.cloneHome.util.CloneHomeResourceBundle.class.getName(), 
                                          ctx.getServletRequest());                     
    DictionaryData data = new DictionaryData();


    int currentRow;

    try
    {
    // Start by retrieving the cloneHomeObject handle                                        
    CloneHomeObject cloneHomeHandle = CloneHomeObject.getHandle(session);
    CloneFromObject cloneFrom = null;
    
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(rc);
		Page p = BajaRenderingContext.getPage(rc);
    EcmSessionUtil.getConnection(rc, bajaCtx);

    int defaultPageSize = 10;
    TableDOL tableDolImpl = new TableDOL();
    
    // This overwrites the userInput argument, so the value passed in has no effect;
    // SearchSelectHostHandler.doGo sets this page property.
    userInput        = p.getProperty("searchHostName");
    
   cloneFrom = cloneHomeHandle.getCloneFrom();
   String platform  = cloneFrom.getPlatform(); 
   String cloneFromHost = cloneFrom.getHost(); 
	
	ArrayList usersList = getHostList( rc, platform, userInput);
    // getHostList returns null when the query fails and an empty list when nothing matches, and
    // both cases keep the default empty TableDOL.
    if(usersList == null || usersList.size()==0)
    { 
      // set initial table data to plain empty table obj
    }
    else
    { 
      tableDolImpl = new TableDOL(usersList.size());
      for (int i = 0; i < usersList.size(); i++)
      {
        tableDolImpl.addItem((HostTableObj)usersList.get(i));
      }
    }
    
    
    // On a sort event the chosen column and state are saved on the page and the table is sorted;
    // on any other event the saved column is passed on as a SORT_ entry holding the saved state.
    // Without an event neither step runs.
    if (ev !=  null)   // event exists
    {
      Object state, value;
      state =  ev.getProperty("state"); 
      value =  ev.getProperty("value"); 
      if(state!= null)   // sort button is pressed
      {
        p.setProperty("value",   (String)value);
        p.setProperty("state",   (String)state);
        tableDolImpl.sort(rc);
      }
      else   // sort button is not pressed
      {
        String tempState = null;
        String tempValue = null;
        tempValue = p.getProperty("value");
        tempState = p.getProperty("state");
        if (tempValue != null)
          data.put("SORT_" + tempValue, tempState);
      }
    }
    
    // rowNum is the 1-based first row of the page; for example rowNum 11 becomes index 10, the
    // start of the second ten-row page, and VALUE_ATTR is set back to 11. A non-numeric rowNum
    // throws, and the catch turns that into the error data.
    String rowNumStr = p.getProperty("rowNum");
    
    currentRow = 1;
    if(rowNumStr != null)
      currentRow = Integer.parseInt(rowNumStr);

    //convert from 1-based convention to 0-based convention of PagedDataObjectList
    currentRow--;
    
    PagedDataObjectList pDOL = new PagedDataObjectList(tableDolImpl, defaultPageSize, currentRow);
    data.put("tableData", pDOL);
    data.put("selected", "0");
    data.put(UIConstants.VALUE_ATTR.getAttributeName(),      Integer.toString(currentRow+1));
    data.put(UIConstants.BLOCK_SIZE_ATTR.getAttributeName(), Integer.toString(defaultPageSize));
    data.put(UIConstants.MAX_VALUE_ATTR.getAttributeName(),  Integer.toString(tableDolImpl.getMax()));
    data.put("status","success");
    data.put("hostNameLookup",userInput);

	// The instruction text gets the source platform as argument 0 and the source host as argument
	// 1.
	Object[] destVals = {platform, cloneFromHost};
	data.put("searchInstr", MessageFormat.format(rb.getString("INSTR_SEARCHSELECT"), destVals));
    
    data.put("status","success");
    } 
    catch(Throwable t)
    {
    	data.put("status","failure");
      data = EcmSessionUtil.createErrorMessage(rb.getString("ERRHDR_POPULATERESULTSDATA"), 
                                               rb.getString("ERRMSG_POPULATERESULTSDATA"),t );
    }
    return data;
  }

	/**
	 * A non-empty filter selects qFindHosts and binds the filter as the second parameter; a null
	 * or empty filter uses qGetHosts with only the platform bound. The statement and result set
	 * are closed in finally. A SQLException is swallowed and yields null instead of a partial
	 * list.
	 */
	public static ArrayList getHostList(RenderingContext rc, String platform, String userInput)  throws SQLException
  {
    BajaRenderingContext.getPage(rc);
    
    ArrayList hostList = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    String cmd = null;
    Connection conn = null;            
    conn = EcmSessionUtil.getConnection(rc, BajaRenderingContext.getBajaContext(rc));    

    String hostFilter = userInput ;
	 
	if (hostFilter != null && hostFilter.length()>0 )
	{
		cmd = qFindHosts ;
	}
	else
	{
		cmd = qGetHosts ;
	}
      
    try
    {
      ps = conn.prepareStatement(cmd);
      ps.setString(1, platform); 
      
		
		if (hostFilter != null && hostFilter.length()>0 )
		{
			ps.setString(2, hostFilter);
		}

      rs = ps.executeQuery();      
      while(rs != null && rs.next())
      {
        String hostName = rs.getString(1);
        String homeList = rs.getString(2);
        
        hostList.add(new HostTableObj(hostName, homeList)) ;
      }      
    }
    catch(SQLException e)
    {
      hostList = null;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return hostList;

  }

	/**
	 * Table row for one host; selectValue answers the column keys hostName, locHome and id, where
	 * id is the host name, and returns null for any other key. A failure during the lookup, such
	 * as a null key, returns an Error: string instead of throwing.
	 */
	private static class HostTableObj implements DataObject
  {
    private String _hostName;
    private String _homeList;
    private String _id;

    public HostTableObj (String hostName, String homeList)
    {
      _hostName = hostName;
      _homeList = homeList;
      _id = hostName ;

    }

    public Object selectValue(RenderingContext rc, Object obj)
    {

      BajaRenderingContext.getBajaContext(rc);

      BajaRenderingContext.getPage(rc);
      try
      {
        if(obj.equals("hostName")) 
          return _hostName;
        else if(obj.equals("locHome"))
        	return _homeList ;
		  else if(obj.equals("id"))
            return _id;
      }
      catch (Throwable e)
      {
        return ("Error: " + e.getMessage());
      }

      return null;
    }
  }
}
