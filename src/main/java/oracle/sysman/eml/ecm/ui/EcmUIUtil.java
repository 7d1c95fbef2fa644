package oracle.sysman.eml.ecm.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
* Generic controller-level utility methods that are re-usable across
* multiple ECM Cabo products
*/
public final class EcmUIUtil
{
    /**
     * All methods are static.
     */
    public EcmUIUtil()
    {
    }

    /**
     * Utility method to get ui data object from session.
     * @param context
     * @param pageName
     */
    public static DataObject getUIDataObject(RenderingContext context, String pageName, String eventName)
    {
        // The pageName argument is overwritten; the session key always comes from the page in the
        // rendering context.
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        Page currentPage = BajaRenderingContext.getPage(context);
        pageName = currentPage.getName();
        DataObject retVal = (DataObject)  CommonUtility.getSessionData(
                                                    bajaContext,
                                                    "dataHandlerResult" + currentPage.getName());
        return retVal;
    }

    /**
     * Utility method to get ui data object from session stored under the given data handler key.
     */
	public static DataObject getUIDataObjectWithGeneratedKey(RenderingContext context, String pageName, String dataHandlerKey)
	{
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        DataObject retVal = (DataObject) CommonUtility.getSessionData(bajaContext, "dataHandlerResult" + dataHandlerKey);
        return retVal;
	}
 
    /**
     * Utility method to get ui data object from session with added column details.
     * @param context
     * @param pageName
     * @param tableName
     */
    public static DataObject getUITableColumnHeadersData(RenderingContext context, String pageName, String tableName)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest request = bajaContext.getServletRequest();
        Page currentPage = BajaRenderingContext.getPage(context);
        DictionaryData retVal = (DictionaryData)  CommonUtility.getSessionData(
                bajaContext,"dataHandlerResult" + currentPage.getName());
        // Assumes session data exists and tableName names a SimpleDataObjectList; the column
        // headers are stored into the session object itself.
        SimpleDataObjectList uiTable = (SimpleDataObjectList)retVal.selectValue(null, tableName);
        String event = request.getParameter("event");

        retVal.put ("uiTableColumnHeaders",uiTable.getColumnInfo().getColumnDetails(request));
        return retVal;
    }

    /**
     * Resolves which session table an event refers to: the "source" parameter, or the page table
     * name stored in the session when "source" is missing or empty. Returns null if neither is
     * available.
     */
    private static String getSourceTableName(BajaContext bajaContext, Page currentPage, PageEvent pageEvent)
    {
        String sourceTableName = EcmUtil.getEventParameterString(pageEvent, "source");
//      Check if we got a null source table name from a request parameter.  In this case,
//      we retrieve the table named from the data object stored in the user's session.
        if ((sourceTableName == null) || (sourceTableName.length() == 0) )
        {
//          The source table name was EITHER not passed as a request parameter, or was
//          explicitly passed as an empty value, so the page table name stored in the
//          session data object is used instead
            DictionaryData retVal = (DictionaryData)  CommonUtility.getSessionData(
                bajaContext,"dataHandlerResult" + currentPage.getName());
            SimpleDataObjectList currentObject = null;
            if (retVal != null)
            {
                sourceTableName = (String)retVal.selectValue(null,EcmUIConstants.PAGE_TABLE_NAME);
            }
        }
        return sourceTableName;
    }

    /**
     * Utility method to get arbritary data item from session. Primarily used
     * when we want to retrieve data item from session other than a list
     *
     * @param bajaContext
     * @param pageName
     * @param itemName
     */
    public static Object getDataItemFromSession(BajaContext bajaContext, String pageName, String itemName)
    {
        // Throws when the page has no session data.
        DictionaryData retVal = (DictionaryData)  CommonUtility.getSessionData(
                                bajaContext,"dataHandlerResult" + pageName );
        return retVal.selectValue(null,itemName);
    }

    /**
     * Utility method to retrieve UI page list data from session
     * @param bajaContext
     * @param currentPage
     * @param pageEvent
     */
    public static SimpleDataObjectList getTableDataFromSession(
                  BajaContext bajaContext, Page currentPage, PageEvent pageEvent)
    {
        return getTableDataFromSession (
                getSourceTableName(bajaContext,currentPage,pageEvent),bajaContext,currentPage,pageEvent);
    }

    /**
     * Utility method to retrieve UI page list data from session
     * @param tableName
     * @param bajaContext
     * @param currentPage
     * @param pageEvent
     */
    public static SimpleDataObjectList getTableDataFromSession(String tableName,
                                                         BajaContext bajaContext,
                                                         Page currentPage,
                                                         PageEvent pageEvent)
    {
        // Returns null when the page has no session data or no table name was given.
        SimpleDataObjectList retVal=null;
        DictionaryData dobj = (DictionaryData)CommonUtility.getSessionData(bajaContext,
            "dataHandlerResult" + currentPage.getName());
        if ((dobj != null) && (tableName != null))
        {
            retVal = (SimpleDataObjectList)dobj.selectValue(null, tableName);
        }
        return retVal;
    }

    /**
     * Utility method to remove UI page list item data from session
     * currently supports removal of selected page table items, based on the
     * index of the row selected for the specified table
     *
     * @param bajaContext
     * @param currentPage
     * @param pageEvent
     * @param tableName
     */
    public static void removeSelectedTableItemFromSession(BajaContext bajaContext,
                                                    Page currentPage,
                                                    PageEvent pageEvent,
                                                    String tableName) throws Exception
    {
        String multipleDelete = pageEvent.getParameter("deleteByRowValue");

        SimpleDataObjectList currentList=null;

        DictionaryData dobj = (DictionaryData)CommonUtility.getSessionData(bajaContext,
            "dataHandlerResult" + currentPage.getName());
        // The page data must already be in the session and hold this table; a missing entry
        // throws, which handleUITableDeleteRowEvent catches.
        currentList = (SimpleDataObjectList)dobj.selectValue(null, tableName);


        // "deleteByRowValue" set to "true" switches from index-based removal to matching rows by
        // their "name" value against the selected parameter.
        if (multipleDelete != null && multipleDelete.equals("true")) {

        	String selectedNames = EcmUtil.getEventParameterString(pageEvent, tableName+":selected");
        	// Appending an empty string turns a null parameter into the text "null", so the
        	// comparison below never sees a null selected name.
        	selectedNames += "";

        	List values = currentList.getList();
        	// The size is captured once while rows may be removed during the loop; the bound check
        	// below stops the loop once the index passes the shrunken list.
        	int nTotl = values.size();
        	for( int i = 0; i < nTotl; i++ ) {
				DataObject item=null;
				if(values.size() <= i) {
					return;
				}
				else
				{
					item=(DataObject)values.get(i);

					// Every row must carry a non-null "name" value, otherwise the equals call
					// throws.
					String rowName = (String)item.selectValue(null,"name");
					if (rowName.equals(selectedNames)) {
						// After a removal the following row shifts into index i and the loop moves
						// past it, so two adjacent rows with the same name are not both removed.
						currentList.removeItem(currentList.indexOf(item));
					}
				}
        	}
        } else {
			// Row index is read relative to the visible block, and a missing parameter counts as
			// row 0; "start" is 1-based, so with start 11 and selected row 2 the removed list
			// position is 2 + 11 - 1 = 12.
			String selectedRowIndex = EcmUtil.getEventParameterAsIntWithZeroAsDefault(pageEvent, tableName+":selected") + "";


			Integer start = (java.lang.Integer)currentList.selectValue(null,"start");

			// Single-row removal happens only when single selection is enabled; otherwise this
			// branch leaves the list unchanged.
			if (currentList.isSingleSelectEnabled())

				currentList.removeItem(Integer.parseInt((selectedRowIndex)) + (start.intValue()-1));
		}
    }

    /**
     * Utility method to retrieve UI page row data for the row selected for
     * the specified table.
     */
    public static Object getSelectedTableItemFromSession(BajaContext bajaContext,
                                                           Page currentPage,
                                                           PageEvent pageEvent,
                                                           String tableName,
                                                           String columnName) throws Exception
    {
        return getSelectedTableItemFromSession(bajaContext,currentPage,tableName,
                                                columnName,
                                    EcmUtil.getEventParameterAsIntWithZeroAsDefault(pageEvent, tableName + ":selected") + "");
    }

    /**
     * Utility method to retrieve UI page row data for the row selected for
     * the specified table.
     */
    public static Object getSelectedTableItemFromSession(BajaContext bajaContext,
                                                           String pageName,
                                                           String tableName,
                                                           String columnName,
                                                           String itemIndex)
    {
        SimpleDataObjectList retVal=null;

        DictionaryData dobj = (DictionaryData)CommonUtility.getSessionData(bajaContext,
            "dataHandlerResult" + pageName);
        retVal = (SimpleDataObjectList)dobj.selectValue(null, tableName);

        // itemIndex is an absolute position in the list and must parse as an integer.
        KeyedDisplayItem keyedItem = (KeyedDisplayItem) retVal.getItem(Integer.parseInt(itemIndex));
        return keyedItem.selectValue(null, columnName);
    }


    /**
     * Utility method to retrieve UI page row data for the row selected for
     * the specified table.
     */
    public static Object getSelectedTableItemFromSession(BajaContext bajaContext,
                                                          Page currentPage,
                                                          String tableName,
                                                          String columnName,
                                                          String itemIndex)
    {
        return getSelectedTableItemFromSession(
                                              bajaContext,
                                              currentPage.getName(),
                                              tableName,
                                              columnName,
                                              itemIndex);
    }


    /**
     * Utility method to sort a table in table order specified by attribute and
     * sort state in the cabo page event
     * @param bajaContext
     * @param currentPage
     * @param pageEvent
     */
    public static EventResult handleUITableSortingEvent(BajaContext bajaContext,
                                                    Page currentPage,
                                                    PageEvent pageEvent)
    {
        SimpleDataObjectList currentList = getTableDataFromSession(bajaContext,currentPage,pageEvent);
        if (currentList != null)
        {
            // Sorting is descending unless the "state" parameter is exactly "ascending"; a missing
            // "state" parameter throws.
            currentList.sort(pageEvent.getParameter("value"), !(pageEvent.getParameter("state").equals("ascending")));
        }
        else
        {
            currentPage = regeneratePageWithPropertiesAndDoLoadEvent(bajaContext,currentPage) ;
        }
        OnlineHelp.setHelpTopic(bajaContext, currentPage);
		return new EventResult(currentPage);
    }



    /**
     * Utility method to construct a page with specified page properties and
     * event
     */
    public static Page constructPage(BajaContext bajaContext,
                                     String pageName,
                                     Dictionary pageProperties,
                                     String event)
    {
//      Construct a URL using page properties and event name
        String constructedUIXurlWithPropsAndEvent =
               constructURLWithPagePropertiesAndEvent(
                                bajaContext,pageName,pageProperties,event);
        return RedirectUtils.getRedirectPage (constructedUIXurlWithPropsAndEvent);
    }

    /**
     * Utility method to construct a page with specified page properties and
     * event
     */
    public static String constructURLWithPagePropertiesAndEvent(
                                BajaContext bajaContext,
                                String pageName,
                                Dictionary pageProperties,
                                String event)
    {
//      Construct a URL using page properties and event
        String constructedUIXurlWithProps =
               constructURLWithPageProperties(
                                bajaContext,pageName,pageProperties,event);

        StringBuffer fullURL = new StringBuffer(constructedUIXurlWithProps);
        return fullURL.toString();
    }

    /**
     * Utility method to construct a page with specified page properties and
     * event
     */
    public static String constructURLWithPageProperties(BajaContext bajaContext,
                                         String pageName,
                                         Dictionary pageProperties,
                                         String event)
    {
        HashMap properties = null;

        HashMap eventParams = null;

        if (pageProperties != null)
        {
//          Construct a hash map containing the specified page properties
            properties = new HashMap();
            // A non-null but empty dictionary still produces an empty map, which differs from
            // passing null properties.
            if (pageProperties.size() > 0)
            {
                Enumeration params;
                params = pageProperties.keys();
                while (params.hasMoreElements())
                {
                    String temp = (String) params.nextElement();
                    properties.put(temp,(String) pageProperties.get(temp));
                }
            }
        }
        // The event is added as the "event" parameter only when it is non-empty.
        if (event != null && ! event.equals(""))
        {
            eventParams = new HashMap();
            eventParams.put("event", event);
        }
        return constructURLWithPageProperties(bajaContext,pageName,properties,eventParams);
    }

    /**
     * Utility method to construct a page with specified page properties
     */
    public static String constructURLWithPageProperties(
                                    BajaContext         bajaContext,
                                    String              pageName,
                                    HashMap             properties,
                                    HashMap             eventParams)
    {
		String temp = URLUtil.getUixURL(bajaContext,
										ServletUtil.getServletContextPath(
											bajaContext.getServletRequest(),
											pageName),
											properties,
											eventParams);

        return temp;
	}

     public static String constructURLWithPageProperties(
                                    HttpServletRequest request,
                                    String              pageName,
                                    HashMap             properties,
                                    HashMap             eventParams)
    {

        

        // The two null arguments stand for the context objects that the BajaContext overload
        // supplies.
        String temp = URLUtil.getUixURL(request,
                                        null,
                                        null,
                                        ServletUtil.getServletContextPath(
                                            request,
                                            pageName),
                                            properties,
                                            eventParams);

        return temp;
    }
  

    public static String constructURLWithPageProperties(
                                            HttpServletRequest  request,
                                            String              folderName,
                                            String              pageName,
                                            HashMap             properties,
                                            HashMap             eventParams )
    {

        String temp = URLUtil.getUixURL(request,
                                        null,
                                        null,
                                        folderName + "/" + pageName,
                                        properties,
                                        eventParams);

        return temp;
    }

    /*
     **
     * Utility Method to Regenerate a Page with New Page Properties.  Used with
     * the targeted type of redirect currently implemented in this framework
     */
    private static Page regeneratePageWithPropertiesAndDoLoadEvent(
                BajaContext bajaContext,Page currentPage)
    {
        // Rebuilds the current page URL with its own properties and the load event, then redirects
        // to it.
        String constructedUIXurlWithProps = constructURLWithPageProperties(
                                bajaContext,currentPage.getName(),currentPage.getProperties(),EcmUIConstants.DOLOAD_EVENT);
        StringBuffer fullURL = new StringBuffer(constructedUIXurlWithProps);
		return RedirectUtils.getRedirectPage(fullURL.toString());

	}

    private static Page regeneratePageWithError(
                BajaContext bajaContext,Page currentPage,String errorHeader, String errorMessage)
    {
        // The header and message arguments are not used; the result is the same load-event
        // redirect as above.
        String constructedUIXurlWithProps = constructURLWithPageProperties(
                                bajaContext,currentPage.getName(),currentPage.getProperties(),EcmUIConstants.DOLOAD_EVENT);
//		TODO Fix to handle Error Header and Error Message
        StringBuffer fullURL = new StringBuffer(constructedUIXurlWithProps);
        return RedirectUtils.getRedirectPage(fullURL.toString());
	}

    /**
     * Marks the rows selected in a multiple select table as selected, clears
     * the selection of all other rows and updates the row selection tip
     * stored in the session.
     */
    public static void setMultipleSelection(
                BajaContext bajaContext, Page currentPage, PageEvent pageEvent)
    {
        SimpleDataObjectList currentList = getTableDataFromSession(bajaContext,currentPage,pageEvent);
        if (currentList==null)
        	return;

        String uiTableName = currentList.getTableName();
        if (uiTableName== null)
        	return;

		if (currentList.isMultipleSelectEnabled()) {
 			// Indices come from the table's selection parameters in the event and refer to
 			// positions in the whole list.
 			int [] indices = getIndicesOfSelectedElementsFromAMultipleSelectUITable(bajaContext,pageEvent,uiTableName);
 			Vector vSelected = new Vector();

 			//Set the selected rows
 			for (int i=0; i < indices.length; i++){
 				// Selected indices are kept as strings so the clearing pass below can look them up
 				// by row position.
 				vSelected.add( Integer.toString(indices[i]) );

 				Hashtable displayValues = new Hashtable();
 				KeyedDisplayItem kewItem = (KeyedDisplayItem) currentList.getItem( indices[i] );

 				Enumeration kDispItms = kewItem.keys();
 				while (kDispItms.hasMoreElements()) {
					String key = (String) kDispItms.nextElement();
					// The old IS_SELECTED value is skipped and then forced to "true"; entries with
					// null values are dropped because a Hashtable cannot hold null.
					if ( !key.equals( "IS_SELECTED" ) ) {
						String val = (String) kewItem.selectValue(null, key);
						if( val != null )
							displayValues.put( key, val );
					}
 				}
				displayValues.put( "IS_SELECTED", "true" );
				KeyedDisplayItem newItem = new KeyedDisplayItem( displayValues );
				// Each row is replaced by a new item instead of being changed in place, so every
				// non-null display value is copied over first.
				currentList.modifyItem( kewItem, newItem );
			}

			//Remove selection from all non selected rows
 			for (int i=0; i < currentList.getLength(); i++){
 				Hashtable displayValues = new Hashtable();
 				if (vSelected.contains(Integer.toString(i))) {
  				} else {
 					KeyedDisplayItem kewItem = (KeyedDisplayItem) currentList.getItem( i );
					String val = (String) kewItem.selectValue(null, "IS_SELECTED");
					if( val == null || !val.equals("true")) {
						continue;
					}

					Enumeration kDispItms = kewItem.keys();
					while (kDispItms.hasMoreElements()) {
						String key = (String) kDispItms.nextElement();
						// Here a null value is passed to Hashtable.put, which throws
						// NullPointerException, so every key on a previously selected row needs a
						// non-null value.
						val = (String) kewItem.selectValue(null, key);
						if( key.equals( "IS_SELECTED" ) ) {
							displayValues.remove(key);
						} else {
							displayValues.put( key, val );
						}
					}

					KeyedDisplayItem newItem = new KeyedDisplayItem( displayValues );
					currentList.modifyItem( kewItem, newItem );
 				}
			}

			DictionaryData dobj = (DictionaryData)CommonUtility.getSessionData(bajaContext,
				"dataHandlerResult" + currentPage.getName());
			if (dobj != null) {
				// The list is fetched again from the session data so the tip counts the rows after
				// the replacements above; the view is reset to the first block.
				SimpleDataObjectList newCurrentList = (SimpleDataObjectList)dobj.selectValue(null, uiTableName);
				newCurrentList.setStart( 0 );
				String msg = getCountMultiSelectTip( bajaContext, newCurrentList );
				if( msg != null )
					dobj.put( "rowSelectCountTip", msg );
				// The data object is written back so the updated tip and start are kept in the
				// session.
				CommonUtility.setSessionData(bajaContext,
							"dataHandlerResult" + currentPage.getName(), dobj);
			}
		}
	}

     public static EventResult handleUITableBlockingEvent(BajaContext bajaContext,
                                                    Page currentPage,
                                                    PageEvent pageEvent)
    {
        SimpleDataObjectList currentList = getTableDataFromSession(bajaContext,currentPage,pageEvent);

		// Selections on the current block are recorded before the start moves, so checked rows are
		// not lost when paging.
		if (currentList != null && currentList.isMultipleSelectEnabled()) {
			setMultipleSelection (bajaContext, currentPage, pageEvent);
		}

        if (currentList != null)
        {
            // The new start comes from the paging event; with no table data the page is instead
            // rebuilt by redirect with the load event.
            currentList.setStart(SimpleDataObjectList.getStart(pageEvent));
        }
        else
        {
            currentPage = regeneratePageWithPropertiesAndDoLoadEvent(bajaContext,currentPage) ;
        }
        OnlineHelp.setHelpTopic(bajaContext, currentPage);
		return new EventResult(currentPage);
    }

    /**
     * Counts rows whose IS_SELECTED is "true" across the whole list, so a null list gives a count
     * of 0, and formats the TIP_ROWSELECT message with that count.
     */
    public static String getCountMultiSelectTip( BajaContext bajaContext, SimpleDataObjectList currentList ) {
		int cnt =0;
		if( currentList != null ) {
			DataObject chkrow = null;
			String chk = null;
			String name = null;
			int len = currentList.getSize();
			for (int i=0; i<len; ++i){
				chkrow = currentList.getItem( i );
				name = (String) chkrow.selectValue(null, "name");
				chk = (String) chkrow.selectValue(null, "IS_SELECTED");
				if( chk != null && chk.equals("true") )
					++cnt;
			}
		}
		Object args[] = {Integer.toString( cnt )};
		ResourceBundle resBundle = EcmUtil.getTrkMsgBundle(bajaContext.getServletRequest());
		String msg = MessageFormat.format(resBundle.getString("TIP_ROWSELECT"), args);

		return msg;
    }

    public static EventResult handleUITableDeleteRowEvent(BajaContext bajaContext,
                                                    Page currentPage,
                                                    PageEvent pageEvent)
    {
        try
        {
            // The table name comes from the "source" event parameter, falling back to the page
            // table name kept in the session data.
            removeSelectedTableItemFromSession(bajaContext,currentPage,pageEvent, getSourceTableName(bajaContext,currentPage,pageEvent));
        }
        catch (Exception e)
        {
           // The page built here is discarded, so the caller still gets the current page even when
           // removal fails.
           regeneratePageWithError(bajaContext,currentPage,"Error Header", "Error Message");
        }
        OnlineHelp.setHelpTopic(bajaContext, currentPage);
		return new EventResult(currentPage);

    }

    /** Utility method to create a UI Table(SimpleDataObjectList)
    * from ArrayList of table data(database query results)
    * @param list ArrayList of returned rows and corresponding column values
    * @param colNames String[] list of column names
    */

     public static final SimpleDataObjectList createUITableFromQueryResults(
										ArrayList list,
										String[]  colNames)
	{
		// No list: return an empty SimpleDataObjectList
		if (list == null) return new SimpleDataObjectList();

		// No column names: invalid table
		if (colNames == null) return null;
		Object[] row = null;
		Hashtable props = null;
		SimpleDataObjectList objList = new SimpleDataObjectList();

		int i=0;

		// Each list element must be an Object array no longer than colNames, or a cast or index
		// exception is thrown.
		for (i=0; i < list.size(); i++)
		{
			row = (Object[])list.get(i);
			props = new Hashtable();
			for (int j = 0; j < row.length; j++) {
				// Columns with a null name are dropped, and null values become empty strings
				// because Hashtable rejects null.
				if (colNames[j] != null) 							// Check if Column name null 
					if (row[j] == null)								// Check if column value null
						props.put(colNames[j], "");						//Add empty string as column value
					else											// Handle non-null column value
						props.put(colNames[j], row[j]);				// Add value
			}

			objList.addItem ( new KeyedDisplayItem(props) );
		}
		return objList;
	}

    public static ResourceBundle getBundle(HttpServletRequest request, String bundleName)
    {
        String bundleLocale = null;
        ResourceBundle resBundle = null;
		// With no request the JVM default locale is used instead of the request locale.
		if (request != null )
		{
			resBundle = NLSUtil.getBundle(bundleName, request);
		}
		else
		{
			resBundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
		}
        return resBundle;
    }

    /**
     * Returns the ResourceBundle for the provided Locale
     * @param bundleLocale the Locale determining which ResourceBundle to
     * return
	 */

    public static final ResourceBundle getBundle(String bundleName, Locale bundleLocale)
	{
       if (bundleLocale != null)
       {
			return ResourceBundle.getBundle(bundleName,bundleLocale);
		}
		else
		{
			return  ResourceBundle.getBundle(bundleName,Locale.getDefault());
		}
	}

    /**
     * Returns the Page Title with the user name appended to it.
     * The user name is obtained from the request.
     * @param bajaContext the BajaContext
     * @param pageTitle the page title
     */

    public static String getPageTitle(BajaContext bajaContext, String pageTitle)
    {
        HttpServletRequest request = bajaContext.getServletRequest();

        String userName = LoginUtil.getUserName(request);

        String[] subsArgs={
                userName,         // name
                pageTitle          // TITLE
        };

        String transTitle = getResourceString(  request,
                            oracle.sysman.resources.CommonResourceBundle.class.getName(),
									 "TITLE_WITH_USER",
									 subsArgs );

        return transTitle;

	}
    /**
     * Get resource bundle string
     * @param request the HttpServletRequest
     * @param bundleName the bundle name
     * @param key the key
     * @param subsArgs optional substitution arguments
    */
     public static String getResourceString(HttpServletRequest    request,
                                                  String                bundleName,
                                                  String                 key,
                                                  String[]               subsArgs)
    {
        ResourceBundle resBundle = getBundle(request,bundleName);
        // A missing key throws MissingResourceException.
        String mesg = resBundle.getString (key);
		if (subsArgs != null )
		{
			mesg = EcmUtil.formatMessage(mesg, subsArgs);
		}
        return mesg;

    }

    /**
     * Get resource bundle string
     * @param locale the locale
     * @param bundleName the bundle name
     * @param key the key
     * @param subsArgs optional substitution arguments
    */
    public static String getResourceString(Locale                locale,
                                                  String                bundleName,
                                                  String                 key,
                                                  String[]               subsArgs)
    {
        ResourceBundle resBundle = getBundle(bundleName,locale);
        String mesg = resBundle.getString (key);
		if (subsArgs != null )
		{
			mesg = EcmUtil.formatMessage(mesg, subsArgs);
		}
        return mesg;

    }
    /**
     * Get resource bundle string
     * @param bajaContext the BajaContext
     * @param bundleName the bundle name
     * @param key the key
     * @param subsArgs optional substitution arguments
    */
    public static String getResourceString(BajaContext              bajaContext,
                                                  String                bundleName,
                                                  String                 key,
                                                  String[]               subsArgs) {

        return getResourceString(bajaContext.getServletRequest(),bundleName, key,subsArgs);
	}
    /**
     * Return a data object that stores page field name value pairs
     * @param list ArrayList of returned rows and corresponding column values
     * @param colNames String[] list of column names
     */

     public static final DictionaryData createUINameValuePairsFromQueryResults(
										ArrayList list,
										String[]  colNames)
	{
		if (list == null) return null;

		// No column names: invalid table
		if (colNames == null) return null;

		String colName = null;
		String colValue = null;

		// scrub the data to make sure it is ready.
		// if colName is null, set to empty string
		// Only the first row is used
		DictionaryData objList = new DictionaryData();

		// Only the first row is used; an empty list throws here, and every value must be a String.
		Object[] row = (Object[])list.get(0);
		for (int j = 0; j < row.length; j++) {
			colValue = (String) row[j];
			colName = colNames[j];

			if (colValue == null)
				colValue = "";

			// Null names and values become empty strings, so several null names share the key "".
			if (colName == null )
				colName = "";

			objList.put(colName, colValue );
		}
		return objList;
	}
    public static Link getLink(	HttpServletRequest  request,
								String              destination,
								String              text,
								Link                oldLink,
								String[]            linkParms,
								Hashtable           newLinkParms)
    {
		Link link = new Link();

		String fullDestination = ServletUtil.getServletContextPath(request,destination);

		Hashtable pageParms = new Hashtable();
		String parmValue;

		if (linkParms != null)
		{
			for (int i = 0; i < linkParms.length ; i++)
			{
				String parm = linkParms[i];
				// oldLink must be non-null whenever linkParms is given; only its non-null
				// properties are carried over.
				parmValue = oldLink.getProperty(parm);
				if (parmValue != null)
				{
					pageParms.put(parm, parmValue );
				}
			}
		}

		request.getParameterMap();
		Hashtable parms = new Hashtable();

		if (newLinkParms != null)
		{
			Enumeration parmNames;
			parmNames = newLinkParms.keys();
			while (parmNames.hasMoreElements())
			{
				String temp = (String)parmNames.nextElement();
				parms.put(temp, (String)newLinkParms.get(temp));
			}
		}
		destination = PageUtil.getDestination(fullDestination,pageParms, parms);
		link.setDestination(destination);
		link.setText(text);
		// oldLink is always dereferenced here, so it may never be null.
		link.setName(oldLink.getName());
		return link;
	}

    public static void appendStringToDataObject(
                    BajaContext bajaContext,
                    String inputString,
                    String newKey,
                    String bundleName,
                    String keyIfStringIsEmpty,
                    DictionaryData dObj)
    {
        // inputString must be non-null; an empty string puts the bundle default under newKey.
        if (inputString.length() > 0)
        {
            dObj.put( newKey , inputString );
        }
        else // Put the default string from the bundle when the input is empty
        {
            String defaultString = EcmUIUtil.getResourceString( bajaContext,
                     bundleName, keyIfStringIsEmpty , null);
            dObj.put( newKey , defaultString );
        }
    }

	public static int[] getIndicesOfSelectedElementsFromAMultipleSelectUITable(
			BajaContext bajaContext, PageEvent pageEvent, String uiTableName )
	{
		return SelectionUtils.getSelectedIndices( new PageEventFlattenedDataSet( pageEvent, uiTableName ) );
	}

	public static int[] getIndicesOfSelectedElementsFromAMultipleSelectUITable(
			HttpServletRequest request, String uiTableName )
	{
		Enumeration pageParmNames = request.getParameterNames();

 		String strTableSuffix = uiTableName + EcmUIConstants.UI_TABLE_SELECTED_SUFFIX;

  		ArrayList tempIntList = new ArrayList();

		int [] intArray=null;
		if (pageParmNames != null)
  		{
			while (pageParmNames.hasMoreElements())
			{
				String key = (String) pageParmNames.nextElement();
				// if parm begins with the table name and the selected suffix
				if (key.startsWith(strTableSuffix) == true)
				{
					String strSelIndex = request.getParameter(key);
					int selIndex = Integer.parseInt(strSelIndex);
					tempIntList.add(Integer.valueOf(selIndex));
				}
			}
  			intArray = new int [ tempIntList.size() ];

			for (int i=0; i < intArray.length; i++) {
				intArray[i] =  ((Integer) tempIntList.get(i)).intValue();
			}

			// Indices are returned in ascending order; when no parameters exist the result is an
			// empty array, never null.
			Arrays.sort(intArray);
		}

		if (intArray == null)
			intArray = new int [0];

		return intArray;
	} // getIndicesOfSelectedElementsFromAMultipleSelectUITable

	public static String appendParameterToPagePathEvent(String urlIn, String name, String value) {
		StringBuffer sb = new StringBuffer(urlIn);

		appendParameterToPagePathEvent(sb, name, value);

		return sb.toString();
	}

	public static void appendParameterToPagePathEvent(StringBuffer sb, String name, String value) {
		// The name and value are appended without URL encoding, and "&" is always added even when
		// the URL has no "?".
		sb.append("&"); sb.append(name); sb.append("="); sb.append(value);
	}

}
