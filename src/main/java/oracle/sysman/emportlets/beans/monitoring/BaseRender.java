/*
 * Abstract base for monitoring portlet renderers: it holds the servlet context, session and
 * request, plus display settings such as drill links, legend, visible rows and sort state. A
 * subclass supplies its query through getSQL and parses the rows in handleData; getData opens a
 * connection, runs that query, passes the result set on and closes everything in a finally block.
 * A table data source is kept per portlet instance in a session-scoped CacheManager under a key
 * built from the portlet reference suffix. initTable restores it, and handleEvent applies sort and
 * goto request events to it, so m_table must be set before handleEvent runs. The composite-target
 * methods query membership data and append the members they find.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.portal.provider.v2.render.PortletRenderRequest;
import oracle.portal.provider.v2.render.PortletRendererUtil;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.TimeKeeper;
import oracle.sysman.emportlets.beans.util.URLUtil;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.emportlets.beans.util.dataSource.NameGuidPair;
import oracle.sysman.emportlets.beans.util.dataSource.TargetData;
import oracle.sysman.emportlets.beans.util.dataSource.TargetTwoDDataSource;
import oracle.sysman.resources.emportlets.PortletMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public  abstract class BaseRender
{


    /**
     * Category used by the two-argument log methods; the four-argument log swaps it out for one
     * call and then puts it back.
     */
    private Category m_log = Category.getInstance("emportlets.beans.monitoring.BaseRender");

    public static final int SORT_ASC = 0;
    public static final int SORT_DESC = 1;
    /**
     * Default sort is column 1 with order 1, which equals SORT_DESC.
     */
    private int m_sortCol = 1;
    private int m_sortOrd = 1;
    public ResourceBundle m_rb;

    protected TargetTwoDDataSource m_targets = null;
    public  ServletContext m_app;
    public  HttpSession    m_session;
    public  ServletRequest m_request;
	public  boolean m_pageParams = false;
    public  boolean m_dataFound = false;
    public  String m_baseLink   = "";
    public  boolean m_showLinks = true;
    private boolean m_bShowLegend = true;
    /**
     * Held as text; getTableBlockSize parses it, so a non-numeric value makes that call throw
     * NumberFormatException.
     */
    private String  m_strNumVisibleRows = "25";
    public  TimeKeeper       m_tk;
	protected TableUIDataSourceImpl m_table = null;
    /**
     * Zero-based index of the first visible row; handleEvent stores it on goto and setTable
     * reapplies it to each table it is given.
     */
    protected long m_tableValue = 0;

	/**
	 * Fixed category name passed to the four-argument log by the composite-expansion methods.
	 */
	private static final String cat = "emportlets.beans.monitoring.BaseRender";


	public  BaseRender( ServletContext app, HttpSession session, ServletRequest request )
	{

	    m_app     = app;
	    m_session = session;
	    m_request = request;
	    m_tk      = new TimeKeeper();
	    // The request is cast to HttpServletRequest, so passing any other ServletRequest fails
	    // here with ClassCastException.
	    m_rb 	  = PortletUtil.getBundle(PortletMsg.class.getName(), (HttpServletRequest) request);
	}


    public void log( String text )
    {
    	log( Priority.DEBUG, text );
    }

	public void log( Priority sev, String text )
    {
        // Checks the level first, so the message is dropped when the category is not enabled for
        // it.
        if ( m_log.isEnabledFor( sev ) )
        	m_log.log( sev, text );
    }


    public void log( String cat, String text )
    {
    	log( Priority.DEBUG, cat, text );
    }

    public void log( Priority sev, String cat, String text )
    {
		// Points m_log at the named category just for this message, then restores the previous one
		// so later two-argument calls log to the original category again.
		Category temp = m_log;
		m_log = Category.getInstance( cat );
		log(sev, text );
		m_log = temp;
 
   	}


    /**
	 * Initialize common parameters
	 */
	protected void initDefaults( BaseCustomization cust )
	{
		// A null customization leaves the current defaults (links on, "25" rows) untouched.
		if ( cust == null )
			return;

		// Boolean.valueOf yields true only for "true" in any letter case, so any other non-null
		// value turns drill links off.
		String show = cust.getAllowDrillsIntoEM();
		if ( show != null )
			setShowLinks( Boolean.valueOf(show).booleanValue() );

		// Unlike the drill flag, this is copied with no null check, so whatever the customization
		// holds replaces the "25" default.
		setNumVisibleRows( cust.getNumVisibleRows() );
	
	}


	protected void initPageParams( BaseCustomization cust )
	{
		// Request parameters override the customization; a missing, empty or whitespace-only value
		// is ignored, and the flag is set if either parameter is applied.
		String val = PortletUtil.getParameter(m_request, "em1191timepd");
		if ((val != null) && (val.trim().length() > 0))
		{
			cust.setSelectedTimeframePageType(val);
			setPageParamsFlag(true);
		}
		val = PortletUtil.getParameter(m_request, "em1191numrows");
		if ((val != null) && (val.trim().length() > 0))
		{
			cust.setNumVisibleRows(val);
			setPageParamsFlag(true);
		}
	}


	/**
	 * Unknown values fall back to the 24-hour label; sel must be non-null because equals is called
	 * on it.
	 */
	public String getDisplayTimeframe(String sel)
	{
		String label = PortletUtil.getString(m_rb,"LAST_24_HOURS");
		if (sel.equals("byDay"))
			label = PortletUtil.getString(m_rb,"LAST_24_HOURS");
		else if (sel.equals("byWeek"))
			label = PortletUtil.getString(m_rb,"LAST_7_DAYS");
		else if (sel.equals("byMonth"))
			label = PortletUtil.getString(m_rb,"LAST_31_DAYS");
		return label;
	}


	/**
	 * For example 7 gives LAST_7_DAYS, while 30 matches no case and returns the 24-hour label.
	 */
	public String getDisplayTimeframe( int nDays )
	{
		String label = PortletUtil.getString(m_rb,"LAST_24_HOURS");
		if (nDays == 1)
			label = PortletUtil.getString(m_rb,"LAST_24_HOURS");
		else if (nDays == 7)
			label = PortletUtil.getString(m_rb,"LAST_7_DAYS");
		else if (nDays == 31)
			label = PortletUtil.getString(m_rb,"LAST_31_DAYS");
		return label;
	}


	/**
	 * Sets if this portlet has had any page parameters set
	 */
	public void setPageParamsFlag(boolean b) { m_pageParams = b; }


	/**
	 * Gets if this portlet has had any page parameters set
	 */
	public boolean isPageParamsSet() { return m_pageParams; }


	/**
	 * Return the SQL the subclass should generate/manipulate.
	 */
	protected abstract String getSQL();


	/**
	 * Method is guaranteed to implemented in the subclass in order to handle the specific parsing
	 * of the returned data.
	 */
	protected abstract void handleData( ResultSet rs );


	public void setShowLinks( boolean b ) { m_showLinks = b; }


	public boolean getShowLinks() { return m_showLinks; }


	protected boolean isShowLinks() { return m_showLinks; }


	protected void setBaseLink( String link ) { m_baseLink = link; }


	/**
	 * A blank link counts as unset, so if URLUtil returns a blank link it is fetched again on
	 * every call.
	 */
	protected String getBaseLink()
	{
		// lazy evaluation of link, if requested earlier by renderer
		if ( !isBaseLinkSet() )
			m_baseLink = URLUtil.getLink( m_request );

    	return m_baseLink;
	}


	protected boolean isBaseLinkSet()
	{
		if ( m_baseLink == null || m_baseLink.trim().equals( "" ))
			return false;
		else
			return true;
	}

    public void setDataFound(boolean foo) { m_dataFound = foo; }
    public String getDataFoundStr() { return String.valueOf(m_dataFound); }
    public boolean dataFound() { return m_dataFound; }


    protected void getData()
    {
		log( "Starting data fetch" );
        // Reset before the query runs, so a null SQL string or a failed fetch leaves an empty data
        // source rather than earlier results.
        m_targets   = new TargetTwoDDataSource();
        Connection con     = null;
        PreparedStatement pstmt   = null;
        ResultSet rs = null;

        try
        {
            String sql  = getSQL();
            // A null SQL string skips the database entirely; no connection is opened.
            if ( sql != null )
            {
                con  = ConnectionEngine.getConnection( m_app, m_session, m_request );
                
                log( Priority.DEBUG, "Generating SQL: " + sql);

				// prepareCall returns a CallableStatement, which is also a PreparedStatement, so
				// executeQuery works on it.
				pstmt = con.prepareCall( sql );

                rs = pstmt.executeQuery();
                handleData( rs );
            }
        }
        catch ( Exception e )
        {
            // Failures are only logged; the caller gets no exception and sees just whatever
            // handleData stored before the error.
            log( Priority.ERROR, "-- sql exception:" + e.toString() );
            log( Priority.ERROR, "-- sql exception:" + e.fillInStackTrace() );
        }
        finally
        {
            // Closes the connection, statement and result set whether or not the query ran or
            // failed.
            JDBCUtil.close( con, pstmt, rs );
        }
		log( "Data fetch completed" );
    }


    public String getTargetLink( TargetData targ )
    {
        String httpLink  = URLUtil.getWebserver( m_request );
        String emLink = URLUtil.getTargetLink( m_app, m_request, targ.getName(), targ.getType(), null );
        // Buffer is sized to the two parts' combined length; the joined URL is then wrapped for
        // single sign-on.
        StringBuffer url = new StringBuffer( httpLink.length() + emLink.length() );

        url.append( httpLink );
        url.append( emLink );
		
		// for deep linking into single signon
		return URLUtil.getSSOLink( m_request, url.toString());
    }


	//////////////////////////////// FOR JSPs ///////////////////////////////////////


	public int getSortOrder() { return m_sortOrd; }
	public void setSortOrder( int ord )
	{
		// Any value other than SORT_ASC (0) becomes SORT_DESC; for example 5 is stored as 1.
		if ( ord == SORT_ASC )
			m_sortOrd = ord;
		else
			m_sortOrd = SORT_DESC;
	}


	public int getSortColumn() { return m_sortCol; }
	public void setSortColumn( int col )
	{
		// Columns are one-based; zero or negative input, for example -3, becomes column 1.
		if ( col <= 0 )
			m_sortCol = 1;
		else
			m_sortCol = col;
	}
    
    /**
     * Get the key we will be using in our session hashtable for caching
     * purposes.
     */
     public String getTableCacheKey()
     {
		// The portal render request must be present as this request attribute; its reference
		// suffix distinguishes portlet instances within one session.
		PortletRenderRequest rreq = (PortletRenderRequest) m_request.getAttribute( "oracle.portal.PortletRenderRequest" );
		return PortletUtil.getReferenceSuffix(rreq.getPortletReference());
     }




    /**
     * Set the cache datasource using the key generated from the portlet 
     * instance reference suffix.
     */    
    public void cacheTable( TableUIDataSourceImpl table_ )
    {
        // Same key that initTable and handleEvent use, so a table cached here is found by them on
        // later requests.
        String key = getTableCacheKey();

        CacheManager cache = (CacheManager)
             ServiceUtil.getService(
                  m_app,
                  "oracle.sysman.emSDK.svc.cache.CacheManager" );

        // Cache the table under the portlet's key.
        cache.setCachedObject(m_session,
                              key,
                              table_,
                              PortletUtil.getCacheTimeoutMS(m_app));
    }


    /**
     * Remove the cache datasource using the key generated from the portlet
     * instance reference suffix.
     */
    public static  
    void removeCachedTable(ServletContext app,
                           HttpSession session,
                           String key)
    {
        // Static so a caller without a renderer instance can evict a table when it knows the key.
        CacheManager cache = (CacheManager)
        ServiceUtil.getService(app,
                               "oracle.sysman.emSDK.svc.cache.CacheManager");

        // remove the cached object, specified by the key.
        cache.removeCachedObject(session,key);
    }




	/**
	 * Requires m_table to be set, since every branch calls a method on it.
	 */
	public void handleEvent()
    {
        String parValue, parEvent, parState, parSource;
        boolean sortAsc = true;

        // Get parameters from request
        parState = PortletUtil.getParameter( m_request, "state" );
		// A current state of "ascending" requests a descending sort; a missing or other state
		// sorts ascending.
		if ((parState != null) && (parState.equalsIgnoreCase("ascending")))
			sortAsc = false;

		// Events apply only when their source matches this instance's cache key; otherwise the
		// table is sorted by column 0 ascending.
		parSource = PortletUtil.getParameter( m_request, "source" );
        // Source must be equal to this
        if ((parSource != null) && (parSource.equals(getTableCacheKey())))
        {
            parValue = PortletUtil.getParameter( m_request, "value" );
            parEvent = PortletUtil.getParameter( m_request, "event" );

   	        // A missing event or value falls back to the default sort on column 0 ascending.
   	        if ( parEvent == null || parValue == null )
                m_table.sort(0, true); 

			else if ( parEvent.equalsIgnoreCase("sort"))
            {
                // A non-numeric value throws inside the try and falls back to the default sort.
                try   { m_table.sort(Integer.valueOf(parValue), sortAsc); }
                catch (Exception e)   { m_table.sort(0, true); }
			}
            else if ( parEvent.equalsIgnoreCase("goto"))
			{
				// Converts the one-based row from the request to a zero-based index, for example
				// "26" becomes 25; a non-numeric value throws NumberFormatException, which is not
				// caught here.
				setTableValue(Integer.valueOf(parValue).intValue() - 1);

				m_table.setIndexOfFirstVisibleRow((int) m_tableValue);
			}

    	}
        else
        	m_table.sort(0, true);
    }


    public boolean initTable()
    {
        // Get the cache key.
        String key = getTableCacheKey();

        // Look up the CacheManager service.
        CacheManager cache = (CacheManager)
             ServiceUtil.getService(m_app,
                                    "oracle.sysman.emSDK.svc.cache.CacheManager");

        // Get the cached object.
        TableUIDataSourceImpl table_ = (TableUIDataSourceImpl) cache.getCachedObject(m_session,key);

        // On a cache hit the table is installed and data is marked found; on a miss the caller
        // gets false and m_table is left unchanged.
        if (table_ != null)
        {
            // Set it as the table.
			setTable(table_);
			setDataFound(true);
			return true;
        }
        else
            return false;
	}
	

	public TableUIDataSourceImpl getTable() { return m_table; }
	public void setTable( TableUIDataSourceImpl table ) 
	{
		m_table = table;
		// Applies the stored first-row index to the new table, so the argument must be non-null.
		m_table.setIndexOfFirstVisibleRow((int)m_tableValue);
	}


	/**
	 * Subclasses build the table data here.
	 */
	public abstract void generateTable();


	/**
	 * Column types of the table, supplied by the subclass.
	 */
	public abstract int[] getColumnTypes();


	public long getTableMinValue() { return 1; }
	/**
	 * Together with getTableMinValue this gives a one-based range, from 1 to the row count of
	 * m_table.
	 */
	public long getTableMaxValue() { return m_table.getRowCount(); }


	public long getTableValue() { return m_tableValue; }
	public void setTableValue(long val) { m_tableValue = val; }


	/**
	 * Record the time taken by db calls and screen rendering
	 */
	public void addTimingInfo(ArrayList info) { m_tk.addTime(info); }
	public void addTimingInfo(String name, long time) { m_tk.addTime(name, time); }
	public void addTimingInfo(String name, String time) { m_tk.addTime(name, time); }
    public String getHTMLTimingInfo()
	{
		return "";
	}
	public String getTimingInfo()
	{
		return "";
	}


	/**
	 * From a set of names, generate another set which contains the current set plus
	 * all member targets for those targets that are composites.
	 */
	public Vector expandNestedTargets( Vector items, String type )
	{
		// Members are appended to the same vector whose size the loop re-reads, so members are
		// themselves expanded; for example [A], where A holds B and C, becomes [A, B, C] and then
		// B and C are checked in turn.
		Vector internal = null;
		for (int i =0; i< items.size(); i++)
		{
			String name = (String) items.elementAt(i);
			internal = expandIfComposite(name, type, false);
			if ((internal != null) && (internal.size() > 0))
			{
				for (int j =0; j< internal.size(); j++)
				{
					items.addElement((String) internal.elementAt(j));
				}
			}
		}

		return items;
	}


	/**
	 * Return a set of guids that contains the passed guids with the guids for the
	 * targets in arg and also guids for those targets that are composite members.
	 */
	public Vector expandNestedTargets( Vector names, Vector types, Vector guids )
	{
		// First, create the list of NameGuidPair      
		Vector internal = null;
		// names and types are parallel vectors; each pair is added with a null guid, followed by
		// its members as returned by expandIfComposite.
		for (int i =0; i< names.size(); i++)
		{
			String name = (String) names.elementAt(i);
			String type = (String) types.elementAt(i);
			guids.addElement(new NameGuidPair(name, type, null));
			internal = expandIfComposite(name, type, true);
			if ((internal != null) && (internal.size() > 0))
			{
				for (int j =0; j< internal.size(); j++)
				{
					guids.addElement((NameGuidPair) internal.elementAt(j));
				}
			}
		}
		
		// Second, prepare and query all the guids in one statement
		String sql = SQLStatements.getGuidsForTargets(guids);

		Connection con     = null;
		PreparedStatement pstmt   = null;
		ResultSet rs = null;
		Object vals = null;

		try
		{
			con  = ConnectionEngine.getConnection( m_app, m_session, m_request);
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();

			while ((rs != null) && (rs.next()))
			{
				String name = rs.getString(1);
				String type = rs.getString(2);
				String guid = rs.getString(3);
				
				// Each row fills the guid of every still-unresolved entry with the same name and
				// type, so duplicates all receive it.
				for (int i =0; i< guids.size(); i++)
				{
					NameGuidPair vect = (NameGuidPair) guids.elementAt(i);
					if ((vect.getGuid() == null) 
						&& (vect.getName().equals(name)) 
						&& (vect.getType().equals(type))
						)
						vect.setGuid(guid);
				}
			}
		}
		catch ( Exception e )
		{
			log(Priority.ERROR, cat, "Exception: " + e.fillInStackTrace());
		}
		finally
		{
			JDBCUtil.close(con, pstmt, rs );
		}

		// The result keeps the order of guids; entries with no matching row, or left unresolved
		// after a query failure, appear as null.
		Vector newSet = new Vector();
		for (int i = 0; i<guids.size(); i++)
		{
			NameGuidPair vect = (NameGuidPair) guids.elementAt(i);
			newSet.addElement(vect.getGuid());
		}//end for
		return newSet;
	}


	/**
	 * Expand nested targets with the guid used instead of type
	 */
	public Vector expandNestedTargetGuids(Vector items)
	{
		// Works like the name-based version: appended member guids are re-read by the loop, so
		// nested members are expanded too, and the argument vector itself is returned.
		Vector internal = null;
		for (int i =0; i< items.size(); i++)
		{
			String targetGuid = (String) items.elementAt(i);
			internal = expandIfComposite(targetGuid);
			if ((internal != null) && (internal.size() > 0))
			{
				for (int j =0; j< internal.size(); j++)
				{
					items.addElement((String) internal.elementAt(j));
				}
			}
		}

		return items;
	}

	
	/**
	 * Returns null rather than an empty vector when there are no members or the query fails.
	 */
	public Vector expandIfComposite( String parentGuid )
	{
		Connection con     = null;
		PreparedStatement pstmt   = null;
		ResultSet rs = null;
		Vector list = null;

		try
		{
			con  = ConnectionEngine.getConnection( m_app, m_session, m_request );
			// get children belonging to this target guid
            String sql = "select member_target_guid from mgmt_target_memberships " 
                            + " where composite_target_guid = ?";

			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, parentGuid);
			
			rs = pstmt.executeQuery() ;
			// Set after execution, so it affects the remaining fetches from this result set.
			rs.setFetchSize(100);
			while((rs != null)	&& (rs.next()))
			{
				if (list == null)
					list = new Vector();
				String memberGuid = rs.getString(1);
				list.addElement(memberGuid);
			}
		}
		catch ( Exception e )
		{
			log(Priority.ERROR, cat, "Exception: " + e.fillInStackTrace());
		}
		finally
		{
			JDBCUtil.close(con, pstmt, rs  );
		}
		return list;
	}


	/**
	 * If the target is composite, get a list of its members.
	 */
	public Vector expandIfComposite(String parentName, String parentType, boolean useGuid)
	{
		Connection con     = null;
		ResultSet rs = null;

		Vector list = null;

		// These types are treated as non-composite and return null without opening a connection.
		if (parentType.equals("oracle_database") || 
			parentType.equals("oracle_listener") ||
			parentType.equals("oracle_webcache") ||
			parentType.equals("oracle_emd") ||
			parentType.equals("oracle_context") ||
			parentType.equals("host"))
			return null;
	
		PreparedStatement pstmt   = null;
		try
		{
			con  = ConnectionEngine.getConnection( m_app, m_session, m_request );
			// get children belonging to this target_name & type
            String sql = SQLStatements.GET_MEMBER_TARGETS_II;

			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, parentName);
			pstmt.setString(2, parentType);

			rs = pstmt.executeQuery() ;
			rs.setFetchSize(100);
			while((rs != null)	&& (rs.next()))
			{
				if (list == null)
					list = new Vector();
				String memberName = rs.getString(1);
				// The second column is read but not used.
				rs.getString(2);
				String memberGuid = rs.getString(3);
				// With useGuid false only member names are collected; otherwise each member
				// becomes a NameGuidPair carrying the guid from column 3.
				if (useGuid == false)
					list.addElement(memberName);
				else
					list.addElement(new NameGuidPair(memberName, memberName, memberGuid));
			}
		}
		catch ( Exception e )
		{
			log(Priority.ERROR, cat, "Exception: " + e.fillInStackTrace());
		}
		finally
		{
			JDBCUtil.close(con, pstmt, rs );

		}
		return list;
	}



    ////////////////////////////// PERSONALIZATION CUSTOMIZATION MEMBERS //////////////


   public void setShowLegend(boolean bShow) { m_bShowLegend = bShow;}
   public boolean getShowLegend() { return m_bShowLegend; }

   public void setNumVisibleRows(String strRows) { m_strNumVisibleRows = strRows; }
   public String getNumVisibleRows() { return m_strNumVisibleRows; }
   /**
    * Parses the visible-row setting and throws if it is null or non-numeric.
    */
   public long getTableBlockSize() { return Long.parseLong(getNumVisibleRows()); }


	public void setSortOrder()
	{

			PortletRenderRequest rreq = (PortletRenderRequest) m_request.getAttribute( "oracle.portal.PortletRenderRequest" );
			PortletReference ref = rreq.getPortletReference();

			// Parameter names are qualified for this portlet instance; a non-blank request value
			// is saved in the session under the reference suffix plus "_sortColumn", and a blank
			// one falls back to that saved value.
			String key = PortletRendererUtil.portletParameter( rreq, "sortColumn" );
			String sortCol = PortletUtil.getParameter(m_request, key);					// from request parameter

			String tempKey = PortletUtil.getReferenceSuffix(ref) + "_sortColumn";
			if ((sortCol == null) || (sortCol.trim().length() <= 0))					// from session
				sortCol = (String) m_session.getAttribute(tempKey);
			else
				m_session.setAttribute(tempKey, sortCol);

			key = PortletRendererUtil.portletParameter( rreq, "sortOrder" );
			String sortDir = PortletUtil.getParameter(m_request, key);					// from request parameter
			// Same request-then-session fallback for the order, under the reference suffix plus
			// "_sortOrder".
			tempKey = PortletUtil.getReferenceSuffix(ref) + "_sortOrder";
			if ((sortDir == null) || (sortDir.trim().length() <= 0))					// from session
				sortDir = (String) m_session.getAttribute(tempKey);
			else
				m_session.setAttribute(tempKey, sortDir);
			// A null or non-numeric column skips both setters because they share one try; the
			// defaults or earlier values remain.
			try
			{
				setSortColumn(Integer.valueOf(sortCol).intValue());
				setSortOrder(Integer.valueOf(sortDir).intValue());
			}
			catch (Exception e)
			{
			}
    }





}
