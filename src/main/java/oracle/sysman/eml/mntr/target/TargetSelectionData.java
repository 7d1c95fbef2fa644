/*
 * Builds the table for a target selection page that copies from or to other targets of one type.
 * Target names come from a repository stored procedure, are filtered by a search substring, and
 * drop the current target and, in copyTo mode, targets already chosen. The constructor reads the
 * request parameters. getAvailableTargets must run before the table accessors (getMaxValue,
 * getValue, getSelection), which dereference the built table. The row list is cached in the
 * session under a key made from the target name and type, so a later call reuses it and only
 * re-sorts it.
 */
package oracle.sysman.eml.mntr.target;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Per-request helper; one instance holds the parameters and the built table for a single page
 * rendering.
 */
public class TargetSelectionData implements Constants
{
	private static final Category m_log = Category.getInstance( TargetSelectionData.class );
	private HttpServletRequest m_request = null;
	private ServletContext m_context = null;
	@SuppressWarnings( "unused" )
	private HttpServletResponse m_response = null;
	private HttpSession m_session = null;
	private Map m_properties = null;
	private Map m_map = null;
	private ResourceBundle m_mntrBundle = null;
	private ResourceBundle m_commonBundle = null;
	private String m_targetName = null;
	private String m_targetType = null;
	/**
	 * Expected to be "copyFrom" or "copyTo"; it selects the selectCopyOption read, the third bind
	 * of the query and the row filter.
	 */
	private String m_copyMode = null;
	private String m_copyOption = null;
	private String m_searchString = null;

	private String m_nodeValue = null;
	private String m_errorMessage = null;
	/**
	 * Wraps the row list under the key "tableDataKey"; stays null until getAvailableTargets builds
	 * or reuses a list.
	 */
	private DataObject m_availableTargetsTableData = null;
	private GenDataObjectList m_columnFormatsData = null;
	/**
	 * Read from the cached map's "value" entry and parsed as a column index for sorting;
	 * m_sortState holds the direction text.
	 */
	private String m_sortValue = null;
	private String m_sortState = null;

	public TargetSelectionData( PageInfo info )
	{
		this.m_request = info.getServletRequest();
		this.m_context = info.getServletContext();
		this.m_response = info.getServletResponse();
		this.m_session = this.m_request.getSession();
		this.m_properties = info.getProperties();

		this.m_map = ContextUtil.getContext( this.m_properties );

		this.m_mntrBundle = NLSUtil.getBundle( MntrResourceBundle.class.getName(), this.m_request );
		this.m_commonBundle = NLSUtil.getBundle( CommonResourceBundle.class.getName(), this.m_request );

		// get target parameters from request
		this.m_targetName = this.m_request.getParameter( "target" );
		this.m_targetType = this.m_request.getParameter( "type" );
		this.m_copyMode = this.m_request.getParameter( "copyMode" );

		// The copyMode request parameter is required here; in copyTo mode m_copyOption stays null,
		// so getCopyOption returns an empty string.
		if( this.m_copyMode.equals( "copyFrom" ) )
		{
			this.m_copyOption = this.m_request.getParameter( "selectCopyOption" );
		}

		if( TargetSelectionData.m_log.isDebugEnabled() )
		{
			TargetSelectionData.m_log
					.debug( "SELECT TARGETS PAGE - target name = " + this.m_targetName );
			TargetSelectionData.m_log
					.debug( "SELECT TARGETS PAGE - target type = " + this.m_targetType );
			TargetSelectionData.m_log
					.debug( "SELECT TARGETS PAGE - m_copyMode = " + this.m_copyMode );
			TargetSelectionData.m_log.debug( "SELECT TARGETS PAGE - m_copyOption = "
					+ this.m_copyOption );
		}
	}

	/**
	 * This and the getters below return an empty string instead of null when the request parameter
	 * was absent.
	 */
	public String getTargetName()
	{
		if( this.m_targetName == null )
		{
			return "";
		}
		return this.m_targetName;
	}

	public String getTargetType()
	{
		if( this.m_targetType == null )
		{
			return "";
		}
		return this.m_targetType;
	}

	public String getCopyMode()
	{
		if( this.m_copyMode == null )
		{
			return "";
		}
		return this.m_copyMode;
	}

	public String getCopyOption()
	{
		if( this.m_copyOption == null )
		{
			return "";
		}
		return this.m_copyOption;
	}

	public String getSearchString()
	{
		if( this.m_searchString == null )
		{
			return "";
		}

		return this.m_searchString;
	}

	/**
	 * Only stores the value; getAvailableTargets takes its filter text as its own argument, not
	 * from this field.
	 */
	public void setSearchString( String m_searchString )
	{
		this.m_searchString = m_searchString;
	}
	
	/**
	 * Returns a key for the cache used to store table data for the Select Target page.
	 * @param targetName the target name
	 * @param targetType the target type
	 * @return the cache key
	 */
	public static String getCacheName( String targetName, String targetType )
	{
		// For example, ("db1", "host") gives "monitoring/targetSelection|db1|host"; a null part
		// appears as "null" through string concatenation.
		return "monitoring/targetSelection" + "|" + targetName + "|" + targetType;
	}

	/**
	 * Built lazily on the first call and reused afterwards: one entry that formats the single
	 * column as text.
	 */
	public DataObjectList getColumnFormats()
	{
		if( this.m_columnFormatsData == null )
		{
			this.m_columnFormatsData = new GenDataObjectList( false );

			// create DataObject to hold column format
			DictionaryData columnFormat = new DictionaryData();
			columnFormat.put( "columnDataFormat", "textFormat" );
			this.m_columnFormatsData.addItem( columnFormat );
		}
		return this.m_columnFormatsData;
	}

	private void populateColumnHeaderData( GenDataObjectList columnHeaderData )
	{
		if( columnHeaderData == null )
		{
			return;
		}

		// One column, labelled from the common bundle's NAME string, with a comparator on each
		// row's "targetName" value.
		ColumnInfo[] re =
		{ new ColumnInfo( this.m_commonBundle.getString( "NAME" ), new NamedStringComparator(
				"targetName" ), true ) };
		columnHeaderData.setColumnInfo( re );
	}

	public DataObjectList getColumnHeaderData()
	{
		// Returns null before the table is built, so callers must handle a missing header.
		if( this.m_availableTargetsTableData != null )
		{
			return ((GenDataObjectList) this.m_availableTargetsTableData
					.selectValue( null, "tableDataKey" )).getColumnData();
		}

		return null;
	}

	public DataObject getTableData()
	{
		return this.m_availableTargetsTableData;
	}

	/**
	 * Together with getMaxValue and getValue this gives a 1-based range for the table's
	 * navigation: from 1 to the total row count.
	 */
	public long getMinValue()
	{
		return 1;
	}

	public long getMaxValue()
	{
		// Total number of rows kept after filtering, across all blocks, not just the visible one.
		return ((GenDataObjectList) this.m_availableTargetsTableData.selectValue( null,
				"tableDataKey" )).getMax();
	}

	public long getValue()
	{
		GenDataObjectList list = (GenDataObjectList) this.m_availableTargetsTableData.selectValue(
				null, "tableDataKey" );

		if( TargetSelectionData.m_log.isDebugEnabled() )
		{
			TargetSelectionData.m_log.debug( "in getValue(), list.getStart() + 1 = "
					+ ( list.getStart() + 1 ) );
		}

		// visible viewing start point
		return list.getStart() + 1;
	}

	/**
	 * Returns one map per visible row, in display order, whose "selected" entry is a Boolean
	 * parsed from the row's "selected" string. new Boolean(String) is true only for "true" in any
	 * case, so null or any other text gives false.
	 */
	public ArrayList getSelection()
	{
		ArrayList selections = new ArrayList();

		GenDataObjectList tableData = (GenDataObjectList) this.m_availableTargetsTableData
				.selectValue( null, "tableDataKey" );

		HashMap selectionMap = null;
		DictionaryData item = null;
		for( int i = 0; i < tableData.getBlockSize(); i++ )
		{
			selectionMap = new HashMap();

			// calculate actual index
			// adjust 'i' for visible viewing start point
			int index = i + tableData.getStart();

			// check actual index
			if( index == tableData.getMax() )
			{
				break;
			}

			item = (DictionaryData) tableData.getActualItem( index );

			if( TargetSelectionData.m_log.isDebugEnabled() )
			{
				TargetSelectionData.m_log.debug( "getting item at position " + index );
				TargetSelectionData.m_log.debug( "item name = "
						+ (String) item.selectValue( null, "targetName" ) );
				TargetSelectionData.m_log.debug( "item selection = "
						+ (String) item.selectValue( null, "selected" ) );
			}

			// check checkbox status for each item
			String sel = (String) item.selectValue( null, "selected" );
			if( TargetSelectionData.m_log.isDebugEnabled() )
			{
				TargetSelectionData.m_log.debug( "Adding to the map " + new Boolean( sel ) );
			}
			selectionMap.put( "selected", new Boolean( sel ) );
			selections.add( selectionMap );
		}

		if( TargetSelectionData.m_log.isDebugEnabled() )
		{
			for( int i = 0; i < selections.size(); i++ )
			{
				TargetSelectionData.m_log.debug( "selections[" + i + "] = " + selections.get( i ) );
			}
		}
		return selections;
	}

	/**
	 * On a cache miss, query must be a callable statement whose first parameter is an output
	 * cursor and whose second is the target type. It needs a third input only in copyTo mode.
	 * Results, or an error message on failure, are left in instance fields rather than returned.
	 */
	public void getAvailableTargets( String query, String searchString,
			GenDataObjectList selectedCopyFromTargets, String copyFromTargetName )
	{
		TargetSelectionData.m_log.debug( "TargetSelectionData.getAvailableTargets: IN" );

		GenDataObjectList tableData = null;
		OracleConnection conn = null;
		OracleCallableStatement cstmt = null;
		int sortField = -1;
		boolean sortIsAscending;

		// check to see if we have cached data for this target
		String cacheName = getCacheName( this.m_targetName, this.m_targetType );
		HashMap cachedData = null;
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService( this.m_context,
				CacheManager.class.getName() );
		cachedData = (HashMap) cacheManager.getCachedObject( this.m_session, cacheName );

		// A cache hit supplies the row list plus any stored sort column and direction.
		if( cachedData != null )
		{
			tableData = (GenDataObjectList) cachedData.get( "row" );
			this.m_sortValue = (String) cachedData.get( "value" );
			this.m_sortState = (String) cachedData.get( "state" );
		}
		else
		{
			cachedData = new HashMap();
		}

		ResultSet rs = null;

		// check to see the kind of call: fresh or sort.
		if( tableData != null )
		{
			// we will not be getting any data from the repository because we
			// already have it, we are just redoing the table because of a sort.
			if( TargetSelectionData.m_log.isDebugEnabled() )
			{
				TargetSelectionData.m_log
						.debug( "Calling createAvailableTargetsTable with cached data" );
			}

			DictionaryData tempItem = null;
			String selected = null;
			String targetName = null;

			// Walks every row only to log its selection state; nothing is changed.
			for( int i = 0; i < tableData.getMax(); i++ )
			{
				tempItem = (DictionaryData) tableData.getActualItem( i );
				selected = (String) tempItem.selectValue( null, "selected" );
				targetName = (String) tempItem.selectValue( null, "targetName" );

				if( TargetSelectionData.m_log.isDebugEnabled() )
				{
					TargetSelectionData.m_log.debug( "selection for " + targetName + " = " + selected );
				}
			}

			if( this.m_sortValue != null )
			{
				try
				{
					// A non-numeric stored value leaves sortField at -1, which is passed to sort
					// as is.
					sortField = Integer.parseInt( this.m_sortValue );
				}
				catch( NumberFormatException nfe )
				{
					// do nothing, sortField will be -1
				}

				if( this.m_sortState != null && !this.m_sortState.trim().equals( "" ) )
				{
					// Any non-blank state other than "ascending" passes true as sort's second
					// argument.
					sortIsAscending = this.m_sortState.equals( "ascending" );
					tableData.sort( sortField, !sortIsAscending );
				}
				else
				{
					tableData.sort( sortField );
				}
			}
			else
			{
				// just sort on the first column
				tableData.sort( 0 );
			}

			this.m_availableTargetsTableData = new DictionaryData( "tableDataKey", tableData );
		}
		else
		{
			// we have no data, we need to get it from the repository

			if( TargetSelectionData.m_log.isDebugEnabled() )
			{
				TargetSelectionData.m_log.debug( "Calling createAvailableTargetsTable with DB connection" );
			}

			//	get connection service
			ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(
					this.m_context, ConnectionService.class.getName() );

			try
			{
				// get DB connection
				conn = (OracleConnection) connectionService.getConnection( this.m_request );

				cstmt = (OracleCallableStatement) conn.prepareCall( query );

				if( TargetSelectionData.m_log.isDebugEnabled() )
				{
					TargetSelectionData.m_log.debug( "Query: " + query );
					TargetSelectionData.m_log.debug( "Search string: " + searchString );
				}

				cstmt.clearParameters();
				cstmt.registerOutParameter( 1, OracleTypes.CURSOR );
				cstmt.setString( 2, this.m_targetType );
				// Only copyTo binds a third parameter, so the query text must match the mode it is
				// used with.
				if( this.m_copyMode.equals( "copyTo" ) )
				{
					cstmt.setString( 3, "OPERATOR_TARGET" );
				}
				cstmt.execute();
				rs = (ResultSet) cstmt.getCursor( 1 );

				// create DataObject for table
				createAvailableTargetsTable( rs, selectedCopyFromTargets, copyFromTargetName,
						searchString );
			}
			catch( Exception e )
			{
				// Any failure while connecting, binding or reading is logged and turned into a
				// localized message; no table is built and nothing is cached.
				TargetSelectionData.m_log.error( e.getMessage(), e );

				this.m_errorMessage = this.m_mntrBundle.getString( "ERR_GET_DATA_FROM_REPOS" );
			}
			finally
			{
				// close ResultSet, statement and connection
				JDBCUtil.close( rs );
				JDBCUtil.close( conn, cstmt );
			}
		}

		TargetSelectionData.m_log.debug( "TargetSelectionData.getAvailableTargets: OUT" );
	}

	/**
	 * create DataObject for table
	 * 
	 * @param resultSet
	 *            ResultSet
	 */
	private void createAvailableTargetsTable( ResultSet resultSet,
			GenDataObjectList selectedCopyFromTargets, String copyFromTargetName, String searchString )
	{
		if( TargetSelectionData.m_log.isDebugEnabled() )
		{
			TargetSelectionData.m_log.debug( "TargetSelectionData.createAvailableTargetsTable: IN" );
			TargetSelectionData.m_log.debug( "copyFromTargetName: " + copyFromTargetName );
		}

		// create empty object list for the table
		GenDataObjectList tableData = new GenDataObjectList();

		DictionaryData item = null;
		String key = null;
		String targetName = "";
		String lastName = "";
		String firstName = "";
		// -1 means no list was passed; both -1 and 0 are then treated as "nothing selected yet".
		int numberOfSelectedTargets = -1;

		// populate table column header
		populateColumnHeaderData( tableData );

		// see how many targets are selected, if any
		if( selectedCopyFromTargets != null )
		{
			numberOfSelectedTargets = selectedCopyFromTargets.getMax();
		}

		try
		{
			// A null result set yields an empty table that is still sorted and cached.
			while( resultSet != null && resultSet.next() )
			{
				// create Map for holding table row items
				item = new DictionaryData();

				targetName = resultSet.getString( resultSet.findColumn( "target_name" ) );

				int index = 0;
				// A blank search string keeps index 0, so every row passes. Otherwise the match is
				// a case-sensitive substring test: "db" in "prod_db1" gives 5 and the row is kept,
				// while "DB" gives -1 and it is dropped.
				if( searchString != null && searchString.trim().length() > 0 )
				{
					index = targetName.indexOf( searchString );
				}

				if( TargetSelectionData.m_log.isDebugEnabled() )
				{
					TargetSelectionData.m_log.debug( "targetName: " + targetName );
					TargetSelectionData.m_log
							.debug( "searchString passed to createTable: " + searchString );
					TargetSelectionData.m_log.debug( "index: " + index );
				}

				// we need to filter the list for the search string
				if( index >= 0 )
				{
					// should we add anything to the list?
					boolean addTarget = true;

					// are there already selected targets to leave out?
					if( numberOfSelectedTargets > 0 && this.m_copyMode.equals( "copyTo" ) )
					{
						if( TargetSelectionData.m_log.isDebugEnabled() )
						{
							TargetSelectionData.m_log.debug( "THERE ARE SELECTED TARGETS!" );
						}

						// loop over selected targets, and determine if the target is already selected
						DictionaryData selectedCopyFromTarget = null;
						String selectedTargetName = null;

						for( int i = 0; i < numberOfSelectedTargets; i++ )
						{
							selectedCopyFromTarget = (DictionaryData) selectedCopyFromTargets
									.getActualItem( i );

							selectedTargetName = (String) selectedCopyFromTarget.selectValue( null,
									"targetName" );

							if( TargetSelectionData.m_log.isDebugEnabled() )
							{
								TargetSelectionData.m_log
										.debug( "selected target not to display: " + selectedTargetName );
							}

							// don't put target if it has already been selected
							if( targetName.equals( selectedTargetName )
									|| targetName.equals( copyFromTargetName ) )
							{
								if( TargetSelectionData.m_log.isDebugEnabled() )
								{
									TargetSelectionData.m_log.debug( "Do not add " + targetName );
								}
								addTarget = false;
								break;
							}
						}

						// the target isn't selected, we can add it to the list
						if( addTarget )
						{
							putData( item, "targetName", targetName );
							putData( item, "selected", "false" );
							tableData.addItem( item );
						}
					}
					else if( (numberOfSelectedTargets == 0 || numberOfSelectedTargets == -1)
							&& this.m_copyMode.equals( "copyTo" ) )
					{
						if( TargetSelectionData.m_log.isDebugEnabled() )
						{
							TargetSelectionData.m_log.debug( "THERE ARE NO SELECTED TARGETS!" );
						}

						// don't put target if it has already been selected
						if( !targetName.equals( copyFromTargetName ) )
						{
							m_log.debug( "Adding :" + targetName );
							putData( item, "targetName", targetName );
							putData( item, "selected", "false" );
							tableData.addItem( item );
						}
					}
					else if( this.m_copyMode.equals( "copyFrom" ) )
					{
						if( TargetSelectionData.m_log.isDebugEnabled() )
						{
							TargetSelectionData.m_log.debug( "THERE ARE NO SELECTED TARGETS!" );
						}

						// don't put target if it is the target for which calculations are being done
						if( !targetName.equals( copyFromTargetName ) )
						{
							m_log.debug( "Adding :" + targetName );
							putData( item, "targetName", targetName );
							putData( item, "selected", "false" );
							tableData.addItem( item );
						}
					}
				}
			}
		}
		catch( SQLException e )
		{
			// Rows read before the SQL error are kept, and the partial table is still sorted and
			// cached.
			TargetSelectionData.m_log.error( e.getMessage(), e );
		}

		// Ten rows per block; getSelection and getValue page through the list by this size.
		tableData.setBlockSize( 10 );
		tableData.sort( 0, true );

		// create DataObject to hold table data
		this.m_availableTargetsTableData = new DictionaryData( "tableDataKey",
				tableData );

		if( TargetSelectionData.m_log.isDebugEnabled() )
		{
			TargetSelectionData.m_log.debug( "tableData.getMax() = " + tableData.getMax() );
			TargetSelectionData.m_log.debug( "tableData.getBlockSize() = " + tableData.getBlockSize() );
			TargetSelectionData.m_log.debug( "tableData.getStart() = " + tableData.getStart() );
		}

		// cache the data
		String cacheName = getCacheName( this.m_targetName, this.m_targetType );
		HashMap cacheData = new HashMap();

		// The cached map carries no "value" or "state" entries, so a reuse that finds none sorts
		// on column 0.
		cacheData.put( "row", tableData );

		CacheManager cacheManager = (CacheManager) ServiceUtil.getService( this.m_context,
				CacheManager.class.getName() );
		cacheManager.setCachedObject( this.m_session, cacheName, cacheData, Long.MAX_VALUE );

		TargetSelectionData.m_log.debug( "TargetSelectionData.createAvailableTargetsTable: OUT" );
	}

	/**
	 * Ignores a null map or key; a null value is stored as an empty string, though the debug line
	 * logs the value passed in.
	 */
	void putData( DictionaryData data, String key, Object value )
	{
		if( data == null )
		{
			return;
		}

		if( key == null )
		{
			return;
		}

		if( value == null )
		{
			data.put( key, "" );
		}
		else
		{
			data.put( key, value );
		}

		if( TargetSelectionData.m_log.isDebugEnabled() )
		{
			TargetSelectionData.m_log.debug( key + " = " + value );
		}
	}
}
