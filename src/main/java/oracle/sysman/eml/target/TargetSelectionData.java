/*
 * Builds the view data for a target selection page. The constructor fetches a search UI bean from
 * the session cache using the targetSearchId request parameter. If the bean is found, it loads the
 * base, parent and child target type lists, either from a stored procedure or from a map cached
 * per session. getAvailableTargets then fills a table of matching targets. It uses rows already
 * cached under the same session key, or else runs a caller-supplied procedure whose bind
 * parameters depend on the chosen search criterion. The page reads the results through getters
 * that return flag dictionaries, option lists, column metadata and paging values, all derived from
 * the bean, the type lists and the table data held in the fields. When the bean is missing, only
 * the cache loss flag is set and no type lists are loaded.
 */
package oracle.sysman.eml.target;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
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
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.uiBeans.TargetSearchUIBean;
import oracle.sysman.emSDK.uiBeans.TargetTypesOption;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

/**
* Providing data for Target Selection page....
*/
public class TargetSelectionData
{

  /**
   * Class-wide logger; most debug output is guarded by isDebugEnabled so message strings are only
   * built when debug logging is on.
   */
  private static final Category m_log  = Category.getInstance(TargetSelectionData.class);

  // target name lookup related constants
  private static final String wildChar1 = "%";
  /**
   * User-entered wildcard accepted at the start or end of a search string; formatSearchString
   * turns it into the LIKE wildcard.
   */
  private static final String wildChar2 = "*";

  /**
   * Request context taken from the PageInfo in the constructor; the session is the scope of every
   * cache lookup in this class.
   */
  private HttpServletRequest m_request = null;
  private ServletContext     m_context = null;
  private HttpServletResponse m_response= null;
  private HttpSession         m_session = null;
   
  /**
   * Values of the search criterion; getCriteriaSel reports NONE when nothing has been set, and
   * BY_MEMBERSHIP and BY_MEMBERS change the procedure binds, the header labels and the row
   * columns.
   */
  protected final static String NONE = "NONE";
  protected final static String BY_MEMBERSHIP = "BY_MEMBERSHIP";
  protected final static String BY_MEMBERS = "BY_MEMBERS";
  protected final static String BY_HOSTS = "BY_HOSTS";

  /**
   * Type lists loaded by getAvailableTargetTypes; they stay null when the bean was missing, and
   * processTypesOption keeps only entries contained in them.
   */
  protected ArrayList m_targetTypesList = null;
  protected ArrayList m_parentTypesList = null;
  protected ArrayList m_childTypesList = null;
  /**
   * Search bean from the session cache; null means cache loss and no type lists were loaded.
   */
  protected TargetSearchUIBean m_beanData = null;

  private Map m_properties = null;
  private Map m_map = null;

  private ResourceBundle m_mntrBundle = null;
  private ResourceBundle m_commonBundle = null;
  private ResourceBundle m_prefBundle = null;
  private ResourceBundle m_adminBundle = null;

  /**
   * Wrapper holding the target rows as a GenDataObjectList under the key "tableDataKey"; it stays
   * null until getAvailableTargets builds or restores the rows, and the paging getters return
   * defaults while it is null.
   */
  private DataObject             m_availableTargetsTableData = null;
  /**
   * Built once on first request; its five entries line up with the five columns set by
   * populateColumnHeaderData.
   */
  private GenDataObjectList      m_columnFormatsData = null;
  /**
   * Sort column index and direction, read from the cached session map on the cached-rows path of
   * getAvailableTargets.
   */
  private String                 m_sortValue = null;
  private String                 m_sortState= null;
  /**
   * Set to a localized message when a repository query throws in getAvailableTargetTypes or
   * getAvailableTargets.
   */
  private String                 m_errorMessage = null;

  private String m_searchString     = null;
  private String m_hostSearchString = null;
  private String m_criteriaSel      = null;
  /**
   * Empty strings rather than null, so processTypesOption can call equals on them.
   */
  private String m_typeSelected = "";
  private String m_parentTypeSelected = "";
  private String m_childTypeSelected = "";
  private String m_parentName = null;
  private String m_childName = null; // for child target name
  /**
   * Set by the constructor when no bean is cached; getCacheLossData turns it into display flags.
   */
  private boolean m_isCacheLoss = false;
  /**
   * Lazily created by getMessageBox with showMessage false; replaced with a warning entry by
   * createAvailableTargetsTable when the row count exceeds 200.
   */
  private Hashtable m_messageBox = null;

  /**
   * Reads all request context up front and loads type lists only when the bean is found, so
   * callers check getCacheLossData before relying on the type lists.
   */
  public TargetSelectionData(final PageInfo info)
  {
    // context informations
    m_request = info.getServletRequest();
    m_context = info.getServletContext();
    m_response = info.getServletResponse();
    m_session = m_request.getSession();
    m_properties = info.getProperties();
    m_map = ContextUtil.getContext(m_properties);
    m_mntrBundle = NLSUtil.getBundle( oracle.sysman.resources.MntrResourceBundle.class.getName(), m_request);
    m_commonBundle = NLSUtil.getBundle( oracle.sysman.resources.CommonResourceBundle.class.getName(), m_request);
    m_prefBundle = NLSUtil.getBundle( oracle.sysman.eml.pref.PrefMsg.class.getName(), m_request);
    m_adminBundle = NLSUtil.getBundle( oracle.sysman.eml.admin.rep.AdminResourceBundle.class.getName(), m_request);

    // look up the UI bean in the session cache
    final String beanID = m_request.getParameter("targetSearchId");
    // The bean is looked up with the request's targetSearchId as its cache id; a null result is
    // treated as cache loss.
    final CacheManager manager =
        (CacheManager) ServiceUtil.getService(m_context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    m_beanData = (TargetSearchUIBean) manager.getCachedObject(m_session, beanID);

    // The targetType parameter is read before getAvailableTargetTypes runs because the child type
    // list is derived from m_typeSelected.
    String type = m_request.getParameter("targetType");
    if (type!=null) m_typeSelected = type;      

    if (m_beanData==null) // beanData is not found in cache
    {
      setCacheLoss(true);
    }
    else 
    {
      // get target type information
      getAvailableTargetTypes();
    }
  }
  
  /**
   * Returns a new dictionary view on each call over the shared Hashtable, so a warning stored by
   * createAvailableTargetsTable is seen by later calls.
   */
  public DataObject getMessageBox()
  {
    if (m_messageBox == null)
    {
      m_messageBox = new Hashtable();
      m_messageBox.put("showMessage", Boolean.FALSE);
    }
    return new DictionaryData(m_messageBox);
  }
  
  /*
  Return "multSel" for table type whenever 
  (1) the selection style has been set to be multiple by property descriptor
  (2) there are no member types to show
  */
  public String getTableSelection()
  {
    // Member types force single selection: with a non-empty child type list the table is singSel
    // even when the bean asks for multiple selection.
    if (m_beanData.getIsMultipleSelection() && !getShowByMembers())
    {
      return("multSel");
    }
    else
    {
      return("singSel"); // always single selection in this case
    }
  }
  
  
  public boolean getShowByMembers()
  {
    // True only for a non-null, non-empty child list, as filled by
    // setChildTypesListByTypeSelected.
    if (m_childTypesList!=null && m_childTypesList.size()>0)
    {
      return true;
    }
    return false;
  }
  
  /**
  * Checking whether we'll present a train to the user,
  * Return true when a train of pages (two or more ) is set up
  * Return false otherwise.
  */
  public boolean getShowTrainData()
  {
    if (m_beanData==null) return(false);
    ArrayList trainData = m_beanData.getTrainData();
    // A train needs at least two entries because getTrainData reads the page name at index 0 and
    // the Link array at index 1.
    if (trainData==null || trainData.size()<2) { return (false); }
    return(true);
  }
  
  /*
  This is a helper method for setting up trainLegend table data 
  for training values (e.g. Step 1, Step 2,...)
  */
  public DataObject getTrainData()
  {
    // trainData holds the current page name at index 0 and a Link array at index 1; anything
    // shorter yields an empty dictionary.
    ArrayList trainData = m_beanData.getTrainData();
    Hashtable trainInfo = new Hashtable();

    if (trainData!=null && trainData.size()>=2)
    {
      ArrayList trainElements = new ArrayList();
      Map map = null;
      String pageName  = (String) trainData.get(0); 
      Link[] pages = ((Link[]) trainData.get(1));
      for (int i=0;i<pages.length;i++)
      {
        // trainIndex marks the link whose name equals the current page; with no match it is left
        // unset, and with several matches the last one wins.
        if (pageName.equals(pages[i].getName())) {
          trainInfo.put("trainIndex",new Integer(i));}
        map = new HashMap();
        map.put("text",pages[i].getText());
        trainElements.add(map);
      }
      trainInfo.put("trainLegend",trainElements);
    }
    return(new DictionaryData(trainInfo));
  }

  public DataObject getSearchCriteria()
  {
    // Every flag starts visible and is then switched off per criterion, so a criterion is shown
    // only when the bean enables it and its data exists.
    Hashtable criteriaFlags = new Hashtable();
    criteriaFlags.put("showNone",Boolean.TRUE);
    criteriaFlags.put("showMembership",Boolean.TRUE);
    criteriaFlags.put("showMembers",Boolean.TRUE);
    criteriaFlags.put("showHosts",Boolean.TRUE);
    criteriaFlags.put("showAllCriteria",Boolean.TRUE);
    criteriaFlags.put("showTopButton",Boolean.FALSE);

    boolean byNone = m_beanData.getShowByNone();
    boolean byMembership = m_beanData.getShowByMembership();
    boolean byMembers = m_beanData.getShowByMembers();
    boolean byHosts = m_beanData.getShowByHosts();
    // With membership, members and hosts all disabled, the whole criteria area is hidden and only
    // the top button is shown, whatever getShowByNone says.
    if (!byMembership && !byMembers && !byHosts)
    {
      criteriaFlags.put("showAllCriteria",Boolean.FALSE);
      criteriaFlags.put("showTopButton",Boolean.TRUE);
      return(new DictionaryData(criteriaFlags));
    }

    // Membership also needs a loaded parent list, though an empty non-null list still shows it;
    // members additionally needs at least one child type.
    if (!byMembership || m_parentTypesList==null)
    {
      criteriaFlags.put("showMembership",Boolean.FALSE);
    }
    if (!byMembers || m_childTypesList==null || m_childTypesList.size()==0)
    {
      criteriaFlags.put("showMembers",Boolean.FALSE);
    }
    if (!byHosts)
    {
      criteriaFlags.put("showHosts",Boolean.FALSE);
    }
    if (!byNone)
    {
      criteriaFlags.put("showNone",Boolean.FALSE);
    }
    return(new DictionaryData(criteriaFlags));
  }

  public ArrayList getParentTypes()
  {
    // Parent, child and base option lists all go through processTypesOption, with the loaded list
    // as filter and the matching selection as the preselected value.
    return processTypesOption(m_beanData.getParentTypesOption(), m_parentTypesList, m_parentTypeSelected);
  }

  public void setParentTypesList(ArrayList types)
  {
    m_parentTypesList = types;
  }

  public ArrayList getChildTypes()
  {
    return processTypesOption(m_beanData.getChildTypesOption(), m_childTypesList, m_childTypeSelected);
  }

  public void setChildTypesList(ArrayList types)
  {
    m_childTypesList = types;
  }
  
  /*
  This is for the base target list offering criteria selection
  which is effective on the search/look-up result.
  */
  public ArrayList getTargetTypes()
  {
    return processTypesOption(m_beanData.getTargetTypesOption(), m_targetTypesList, m_typeSelected);
  }

  public void setTargetTypesList(ArrayList types)
  {
    m_targetTypesList = types;
  }

  public String getSearchTipText()
  {
    // Maps the bean's privilege level to a resource key in the admin bundle and formats that label
    // into the search tip; the four known levels map to TARGET_PRIV_1, 2, 5 and 7.
    String priv = m_beanData.getPrivilegeLevel();
    String enabledPriv = null;
    if (priv.equals("VIEW_TARGET")) 
    {
      enabledPriv = "TARGET_PRIV_1";
    } 
    else if (priv.equals("OPERATOR_TARGET")) 
    {
      enabledPriv = "TARGET_PRIV_2";
    } 
    else if (priv.equals("FULL_TARGET")) 
    {
      enabledPriv = "TARGET_PRIV_5";
    } 
    else if (priv.equals("MANAGE_TARGET_GROUP")) 
    {
      enabledPriv = "TARGET_PRIV_7";
    }
    
    return MessageFormat.format(m_mntrBundle.getString("TARGET_SEARCH_TIP"), m_adminBundle.getString(enabledPriv));
  }

  public void setTypeSelected(String type)
  {
    m_typeSelected = type;
  }

  public void setParentSelection(String type, String name)
  {
    m_parentTypeSelected = type;
    m_parentName = name;
  }

  public void setChildSelection(String type, String name)
  {
    m_childTypeSelected = type;
    m_childName = name;
  }

  /**
   * A null search string is reported as empty so the text field renders blank.
   */
  public String getTargetName()
  {
    if (m_searchString==null) return("");
    return(m_searchString);
  }

  public void setSearchString(String searchString)
  {
    m_searchString = searchString;
  }

  public String getChildName()
  {
      return m_childName;
  }
  public void setChildName(String childName)
  {
    m_childName = childName;
  }

  public void setHostSearchString(String hostSearchString)
  {
    m_hostSearchString = hostSearchString;
  }

  public String getHostName()
  {
    if (m_hostSearchString==null) return("");
    return(m_hostSearchString);
  }

  public String getCriteriaSel()
  {
    // The default criterion is NONE, which makes getAvailableTargets bind the host search string
    // as parameter 5.
    if (m_criteriaSel==null) return(NONE);
    return(m_criteriaSel);
  }

  public void setCriteriaSel(String criteriaSel)
  {
    m_criteriaSel = criteriaSel;
  }

  /**
   * One session cache key is shared by the type lists (baseList, parentList, childList) and the
   * target rows (row, value, state), so writers update the existing map rather than replace it.
   */
  public static String getCacheName()
  {
    return("monitoring/targetSelection");
  }

  public DataObjectList getColumnFormats()
  {
    if (m_columnFormatsData == null)
    {
      // Four text columns, then an icon button column, matching name, type, host or parent name,
      // parent type and availability from populateColumnHeaderData.
      m_columnFormatsData = new GenDataObjectList(false);
      DictionaryData data = null;
      {
        data = new DictionaryData();
        data.put("columnDataFormat", "textFormat");
        m_columnFormatsData.addItem(data);
      }
      {
        data = new DictionaryData();
        data.put("columnDataFormat", "textFormat");
        m_columnFormatsData.addItem(data);
      }
      {
        data = new DictionaryData();
        data.put("columnDataFormat", "textFormat");
        m_columnFormatsData.addItem(data);
      }
      {
        data = new DictionaryData();
        data.put("columnDataFormat", "textFormat");
        m_columnFormatsData.addItem(data);
      }
      {
        data = new DictionaryData();
        data.put("columnDataFormat", "iconButtonFormat");
        m_columnFormatsData.addItem(data);
      }
    }
    return(m_columnFormatsData);
  }

  /**
   * Defines the five sortable columns; the comparators sort on the row keys written by
   * createAvailableTargetsTable, and availability uses its own comparator.
   */
  private void populateColumnHeaderData(GenDataObjectList headerData)
  {
    if (headerData == null)
      return;

    ColumnInfo[] columnInfoArray = new ColumnInfo[5];

    columnInfoArray[0] = new ColumnInfo(m_commonBundle.getString("NAME"), new NamedStringComparator("targetName"), true);
    columnInfoArray[1] = new ColumnInfo(m_commonBundle.getString("TYPE"), new NamedStringComparator("targetType"), true);
    // Under BY_MEMBERSHIP only the third column's label changes to parent name; it still sorts on
    // the hostName key.
    if ("BY_MEMBERSHIP".equals(m_criteriaSel))
    {
      columnInfoArray[2] = new ColumnInfo(m_commonBundle.getString("PARENT_NAME"), new NamedStringComparator("hostName"), true);
    }
    else
    {
      columnInfoArray[2] = new ColumnInfo(m_commonBundle.getString("HOST"), new NamedStringComparator("hostName"), true);
    }

    columnInfoArray[3] = new ColumnInfo(m_commonBundle.getString("PARENT_TYPE"), new NamedStringComparator("parentType"), true);
    columnInfoArray[4] = new ColumnInfo(m_mntrBundle.getString("AVAIL"), new AvailabilityComparator(), true);

    headerData.setColumnInfo(columnInfoArray);
  }

  public DataObjectList getColumnHeaderData()
  {
    // A null rendering context is passed; the lookup only needs the key.
    oracle.cabo.ui.RenderingContext renderingContext = null;
    GenDataObjectList tableList = null;

    // Reuses the column info stored on the loaded table; before any rows exist, a blank list is
    // built just to carry the header definitions.
    if (m_availableTargetsTableData != null)
    {
      tableList = (GenDataObjectList) m_availableTargetsTableData.selectValue(renderingContext, "tableDataKey");
    }
    else
    {
      tableList = new GenDataObjectList(false);
      populateColumnHeaderData(tableList);
    }
    return(tableList.getColumnData());
  }
  
  public DataObject getColumnHeaderByCriteria()
  {
    // The host column shows unless the criterion is BY_MEMBERS, and the parent type column shows
    // only for BY_MEMBERSHIP, which is also the only case where rows carry parentType.
    Hashtable columnFlags = new Hashtable();
    columnFlags.put("showHost", Boolean.TRUE);
    columnFlags.put("showParentType", Boolean.FALSE);

    if ("BY_MEMBERSHIP".equals(m_criteriaSel))
    {
      columnFlags.put("showParentType", Boolean.TRUE);
    }
    else if ("BY_MEMBERS".equals(m_criteriaSel))
    {
      columnFlags.put("showHost", Boolean.FALSE);
    }
    return (new DictionaryData(columnFlags));
  }
  
  public DataObject getTableData()
  {
    return(m_availableTargetsTableData);
  }

  public long getMinValue()
  {
    return(1);
  }

  public long getMaxValue()
  {
    // With no table, min and max are both 1, giving a one-item range.
    if (m_availableTargetsTableData==null) return(1);
    GenDataObjectList list = (GenDataObjectList) m_availableTargetsTableData.selectValue(null,"tableDataKey");
    return(list.getMax());
  }

  public long getValue()
  {
    if (m_availableTargetsTableData==null) return(0);
    GenDataObjectList list = (GenDataObjectList) m_availableTargetsTableData.selectValue(null,"tableDataKey");
    if (m_log.isDebugEnabled())
    {
      m_log.debug("in getValue(), list.getStart() + 1 = " + (list.getStart() + 1));
    }
    // Converts the list's zero-based start to the one-based position the page shows; for example,
    // start 20 gives 21.
    return(list.getStart()+1);
  }

  public void setCacheLoss( boolean isCacheLoss)
  {
    m_isCacheLoss = isCacheLoss;
  }
  
  /*
  Returns display flags: when the UI bean was not found in cache, the cache loss
  message is shown with a link back to the home page; otherwise the contents are shown.
  */
  public DataObject getCacheLossData()
  {
    // Exactly one of showCacheLoss and showContents is true; restartDest gives the home URL to
    // restart from after cache loss.
    Hashtable cacheLossFlags = new Hashtable();
    if (m_isCacheLoss)
    {
      cacheLossFlags.put("showCacheLoss",Boolean.TRUE);
      cacheLossFlags.put("showContents",Boolean.FALSE);
      cacheLossFlags.put("restartDest",LoginUtil.getHomeUrl(m_request));
    }
    else
    {
      cacheLossFlags.put("showContents",Boolean.TRUE);
      cacheLossFlags.put("showCacheLoss",Boolean.FALSE);
    }
    return(new DictionaryData(cacheLossFlags));
  }
  
  /**
   * Return the index of the selected row within the current block
   * for the single selection case, or -1 if nothing is selected.
   */
  public int getSingSelection()
  {
    ArrayList list = new ArrayList();
    // Walks only the current block, from getStart for up to getBlockSize rows or to the end of the
    // list, and returns the offset within the block, not the absolute row index.
    GenDataObjectList tableList = (GenDataObjectList) m_availableTargetsTableData.selectValue(null,"tableDataKey");
    int index = 0; boolean selected = false;
    for (int i=0;i<tableList.getBlockSize();i++)
    {
      Map map = new HashMap();
      index = i+tableList.getStart();
      // Stops at the last row when the final block is partial.
      if (index==tableList.getMax()) break;
      String sel = (String) ((DictionaryData) tableList.getActualItem(index)).selectValue(null,"selected");
      // The selected value is stored as a string; only "true", ignoring case, counts as selected,
      // and null counts as not selected.
      selected = new Boolean(sel).booleanValue();
      // Example: start 10, block size 10 and row 13 selected gives 3.
      if(selected) { return(i); }
    } 
    return(-1);
  }


  /**
   * Return selected rows for multiple selection cases
   */
  public ArrayList getSelection()
  {
    // Returns one map per row of the current block, with selected as a Boolean and the target
    // name, in block order.
    ArrayList list = new ArrayList();
    GenDataObjectList tableList = (GenDataObjectList) m_availableTargetsTableData.selectValue(null,"tableDataKey");
    int index = 0;
    for (int i=0;i<tableList.getBlockSize();i++)
    {
      Map map = new HashMap();
      index = i+tableList.getStart();
      if (index==tableList.getMax()) break;
      DictionaryData dict = (DictionaryData) tableList.getActualItem(index);
      String selected = (String) dict.selectValue(null,"selected");
      map.put("selected",new Boolean(selected));
      map.put("targetName",(String) dict.selectValue(null,"targetName"));
      list.add(map);
    }

    if (m_log.isDebugEnabled())
    {
      for (int i=0;i<list.size();i++)
      {
        m_log.debug("selections[" + i + "] = " + list.get(i));
      }
    }

    return(list);
  }
  
  public void getAvailableTargetTypes()
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionData.getAvailableTargetTypes: IN");
    }
    
    // The procedure takes the privilege level and returns three cursors: base types, composite
    // (parent) types and member (child) types.
    final String proc = "begin emd_mntr.get_types_in_target_selection(?,?,?,?); end;";
    //column index of target_type.
    int indexTt        = -1;     
    final String key = this.getCacheName();
	
    final CacheManager cmger = (CacheManager) ServiceUtil.getService(m_context,
                           "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Type lists are cached per session under the shared key; a map found there is taken to hold
    // the lists and the database is not queried.
    HashMap map = (HashMap)cmger.getCachedObject(m_session, key);
    
    //When no cached list is found, we will get 
    //the types list from repository, stored the list into
    //newly cached list.  
    if ( map == null ) {
      map = new HashMap();  
      OracleConnection conn = null;
      OracleCallableStatement stmt = null;
      ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(m_context,
                           ConnectionService.class.getName());
      ResultSet types = null;
      ResultSet parentTypes = null;
      ResultSet childTypes = null;
      ArrayList newChildTypes = null;//to store the map list from
                                     //all child target types. 
                                     //and this list will be translated 
                                     //into all child target types, which can
                                     //displayed.
      String localizedType = ""; 
      try
      {
        conn = (OracleConnection)connSvc.getConnection(m_request);
        stmt = (OracleCallableStatement) conn.prepareCall(proc);
        if (m_log.isDebugEnabled())
        {
          m_log.debug("Query: "+proc);
        }
        stmt.clearParameters();
        // Parameter 1 is the privilege level; parameters 2 to 4 are cursor outputs read back by
        // position below.
        stmt.setString(1, m_beanData.getPrivilegeLevel());
        stmt.registerOutParameter(2, OracleTypes.CURSOR);
        stmt.registerOutParameter(3, OracleTypes.CURSOR);
        stmt.registerOutParameter(4, OracleTypes.CURSOR);
        stmt.execute();
        types = (ResultSet)stmt.getCursor(2);
        parentTypes = (ResultSet)stmt.getCursor(3);
        childTypes = (ResultSet)stmt.getCursor(4);
        
        m_targetTypesList = new ArrayList();
        m_parentTypesList = new ArrayList();
        newChildTypes = new ArrayList();

        //Procedure will return: target_type, composite_target_type, member_target_type
        indexTt = types.findColumn("target_type");
        // Column positions are looked up by name once and reused for every row.
        int indexCt = parentTypes.findColumn("composite_target_type");
        int indexMt = childTypes.findColumn("member_target_type");
        
        while (types!=null && types.next())
        {
          String type = types.getString(indexTt);
          m_targetTypesList.add(type);
        }
        
        //put the base target type list into the cached list 
        if ( m_targetTypesList != null ) {
          map.put("baseList", m_targetTypesList);
        }
        
        while (parentTypes!=null && parentTypes.next())
        {
          m_parentTypesList.add(parentTypes.getString(indexCt));
        }
        
        //put the parent list into the cached map
        if ( m_parentTypesList != null ) {
          map.put("parentList", m_parentTypesList);
        }
        
        while (childTypes!=null && childTypes.next())
        {
          newChildTypes.add(childTypes.getString(indexMt));
        }
        
        //set leaf target type list by checking new child type list. 
        this.setChildTypesListByTypeSelected(newChildTypes);
        // The full member type list goes into the cache while m_childTypesList gets only the part
        // allowed for the current type, so the filter is re-run on each request with that
        // request's selected type.
        if ( newChildTypes != null ) {
          map.put("childList", newChildTypes);
        }
      }
      catch (Exception e)
      {
        // A failure is logged and turned into a localized error message instead of propagating;
        // the lists built so far stay in the fields.
        m_log.error(e.getMessage(), e);
        m_errorMessage = m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS");
      }
      finally
      {
        // All three cursors are closed before the statement and connection.
        JDBCUtil.close(types);
        JDBCUtil.close(parentTypes);
        JDBCUtil.close(childTypes);
        JDBCUtil.close (conn, stmt);
      }
      // The map is stored after a failure too, with the largest possible timeout, so later
      // requests in the session read whatever lists it holds.
      cmger.setCachedObject(m_session, key, 
                                   (Object) map, Long.MAX_VALUE);
      m_log.debug("TargetSelectionData.getAvailableTargetTypes: OUT");
      return;
    } 

    ArrayList parentTypes = null;   //using cached list to set up each type list
    ArrayList childTypes = null;
    ArrayList tgtTypes = null;
    // The cached path restores the base and parent lists directly but re-filters the child list
    // for the current m_typeSelected.
    tgtTypes = (ArrayList)map.get("baseList");
    parentTypes = (ArrayList)map.get("parentList");
    childTypes = (ArrayList)map.get("childList");
      
    this.setTargetTypesList(tgtTypes);
    this.setParentTypesList(parentTypes);
    //set child types list by type selected
    this.setChildTypesListByTypeSelected(childTypes);
  
    //At this point, the three lists have been retrieved from cache store.
    if (m_log.isDebugEnabled())
    {
      m_log.debug("getAvailableTargetTypes: use type lists in cache");
    }
  }
  //determine the child target leaf type list based on m_typeSelected
  private void setChildTypesListByTypeSelected(ArrayList newChildTypes) {
    //in case of no value got out
    if (m_typeSelected == null || m_typeSelected.equals("")) {
      // Without a selected type, the child list is left as it was.
      return;
    }
    
    // A missing or non-empty list is replaced and an existing empty list is reused, so entries
    // from an earlier call never carry over.
    if (m_childTypesList == null || m_childTypesList.size() > 0) {
      m_childTypesList = new ArrayList();
    }
    
    // oracle_database_group and rac_database yield oracle_database, while host_group and cluster
    // yield host; any other type except composite leaves the list empty, which hides the members
    // criterion.
    if ("oracle_database_group".equals(m_typeSelected) || "rac_database".equals(m_typeSelected)) {
      m_childTypesList.add("oracle_database");
    }
    else {
      if ("host_group".equals(m_typeSelected) || "cluster".equals(m_typeSelected))
      {
        m_childTypesList.add("host");
      }
      else {
        // For composite, the result is the member types from the repository that also appear in
        // the bean's child type option, in repository order; with no bean child types the result
        // is empty.
        if ("composite".equals(m_typeSelected) && m_beanData != null && newChildTypes !=null)
        {
          //get all existing child target type 
          int childSize = newChildTypes.size();
          int beanSize = 0;
          ArrayList childTypeList = null;
          HashMap beanMap = null;
          TargetTypesOption childOption = m_beanData.getChildTypesOption();
          if (childOption != null && childOption.getTargetTypes() != null) {
            childTypeList = childOption.getTargetTypes();
            beanSize = childTypeList.size();
          }
          beanMap = new HashMap(beanSize, 1f);
          
          //init the leaf child type list
          for (int i = 0; i < beanSize; i++) {
            // The HashMap serves as a set, mapping each allowed type to itself so a lookup returns
            // the type or null.
            beanMap.put(childTypeList.get(i),childTypeList.get(i));
          }
          
          //get leaf list in the newChildTypes based on beanMap
          for (int j = 0; j < childSize; j++) {
            String tempStr = (String)beanMap.get((String)newChildTypes.get(j));
            if (tempStr != null && tempStr.length() > 0) {
              // Example: repository types [host, listener, host] with bean types [host] give
              // [host, host], since duplicates in the repository list are kept.
              m_childTypesList.add(tempStr);
            }
          }
        }
      }
    }
  }
    
  /**
   * Fills the target table. proc takes a cursor output at 1, the privilege at 2, the type at 3 and
   * the name pattern at 4. For BY_MEMBERSHIP or BY_MEMBERS it then takes the option type at 5 and
   * the option pattern at 6; otherwise it takes the host pattern at 5.
   */
  public void getAvailableTargets(final String proc,
                                  final String searchString,
                                  final String searchType,
                                  final String hostSearchString,
                                  final String optionType,
                                  final String optionString)
  {      	
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionData.getAvailableTargets: IN");
    }

    GenDataObjectList list = null;
    Map map = null;
    int search = -1;
	
    final CacheManager cmger = (CacheManager) ServiceUtil.getService(m_context,
                           "oracle.sysman.emSDK.svc.cache.CacheManager");
	       
    // Cached rows win: when the session map holds a row list, that list is re-sorted and shown,
    // and the search arguments are not used.
    map = (HashMap) cmger.getCachedObject(m_session, this.getCacheName());
    if(map != null) 
    {
      list = (GenDataObjectList) map.get("row");
      m_sortValue = (String) map.get("value");
      m_sortState = (String) map.get("state");
    }
    else
    {
      map = new HashMap();
    }

    if (list!=null )
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Calling createAvailableTargetsTable with cached data");
      }

      // Logs the selection state of every cached row; it does not change the list.
      for (int i=0;i<list.getMax();i++)
      {
        DictionaryData dict = (DictionaryData) list.getActualItem(i);
        String selected = (String) dict.selectValue(null,"selected");
        String n = (String) dict.selectValue(null,"targetName");
        if (m_log.isDebugEnabled())
        {
          m_log.debug("selection for " + n + " = " + selected);
        }
      }

      if (m_sortValue != null)
      {
        try
        {
          // The cached sort value is a column index stored as a string.
          search = Integer.parseInt(m_sortValue);
        }
        catch (NumberFormatException e)
        {}

        // A blank state uses the one-argument sort; otherwise "ascending" passes false, and any
        // other state passes true as the second argument, the same true used for the default sort
        // in createAvailableTargetsTable.
        if (m_sortState == null || m_sortState.trim().equals(""))
        {
          list.sort(search);
        }
        else 
        {
          int dir = 0;

          if (m_sortState.equals("ascending"))
          {
            dir = 1;
          }
          list.sort(search, (dir == 0));
        }
      }
      else // by default we sort the first column
      {
        // With no stored sort value, the first column, the target name, is sorted.
        search = 0;
        list.sort(search);
      }

      m_availableTargetsTableData =
          new DictionaryData("tableDataKey", list);
    }
    else    // make query and store data to variable and cache
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Calling createAvailableTargetsTable with DB connection");
      }

      OracleConnection conn = null;
      OracleCallableStatement stmt = null;
      ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(m_context,
                           ConnectionService.class.getName());
      ResultSet result = null;
      String localizedType = "";
      try
      {
        // Query path: the rows are read from the cursor and cached by createAvailableTargetsTable.
        conn = (OracleConnection)connSvc.getConnection(m_request);
        stmt = (OracleCallableStatement)conn.prepareCall(proc);
        stmt.clearParameters();
        stmt.registerOutParameter(1, OracleTypes.CURSOR);
        stmt.setString(2, m_beanData.getPrivilegeLevel());
        // Blank types and patterns become the LIKE wildcard, so an empty field matches all
        // targets.
        stmt.setString(3, formatSearchType(searchType));
        stmt.setString(4, formatSearchString(searchString));
        String formattedString = null;
        // Membership and members searches bind the related target's type and name pattern; other
        // criteria bind the host pattern instead.
        if ("BY_MEMBERSHIP".equals(m_criteriaSel) ||
          "BY_MEMBERS".equals(m_criteriaSel))
          {
            formattedString = formatSearchString(optionString);
            stmt.setString(5, formatSearchType(optionType));
            stmt.setString(6, formattedString);
          }
          else
          {
            formattedString = formatSearchString(hostSearchString);
            stmt.setString(5, formattedString);
          }
  
          if (m_log.isDebugEnabled())
          {
             m_log.debug("[[Query:searchType:searchString:optionType:optionString]]\n");
             m_log.debug("[[" + proc + ":" + formatSearchType(searchType) + ":" +
                      formatSearchString(searchString) + ":" +
                      formatSearchType(optionType) + ":" +
                      formattedString + "]]\n");
          }

        stmt.execute();
        
        result = (ResultSet)stmt.getCursor(1);
        this.createAvailableTargetsTable(result, searchString);
      }
      catch (Exception e)
      {
        // Errors are logged and reported through m_errorMessage; the table stays as it was, which
        // is null on a first search.
        m_log.error(e.getMessage(), e);
        m_errorMessage = m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS");
      }
      finally
      {
        JDBCUtil.close (result);
        JDBCUtil.close (conn, stmt);
      }
    }
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionData.getAvailableTargets: OUT");
    }
  }

  /**
   * Turns each cursor row into a DictionaryData row, sorts the rows, publishes them in
   * m_availableTargetsTableData and adds them to the session cache map.
   */
  private void createAvailableTargetsTable(ResultSet resultSet, String targetName)
  {
      if (m_log.isDebugEnabled())
      {
          m_log.debug("TargetSelectionData.createAvailableTargetsTable: IN");
      }
    GenDataObjectList tableData = new GenDataObjectList();
    DictionaryData data = null;
    String targetGuid = "";
    String targetType = "";
    String hostName = "";
    String currentStatusCode = "";
    String parentType = "";
    String availDest = "";
    String currentStatusSrc = "";
    String availShortDesc = "";
    int pos = 0;
    int rows = 0;

    // Header definitions go on the same list so getColumnHeaderData can read them back from the
    // loaded table.
    populateColumnHeaderData(tableData);
    try
    {
      while (resultSet!=null && resultSet.next())
      {
        ++rows;
        data = new DictionaryData();
        targetGuid = resultSet.getString(resultSet.findColumn("target_guid"));
        // The targetName argument is overwritten by each row's name.
        targetName = resultSet.getString(resultSet.findColumn("target_name"));
        targetType = resultSet.getString(resultSet.findColumn("target_type"));
        hostName = resultSet.getString(resultSet.findColumn("host_name"));
        int currentStatus  = resultSet.getInt(resultSet.findColumn("cur_status"));

        // to localize base target and parent target type name
        String descriptor = null;
        descriptor = TargetMetricUtil.getLocalizedTargetTypeLabel(
          m_request, targetType);
        // The localized label is shown when one exists, falling back to the raw type name; the raw
        // type is still used for the availability link.
        String displayType = (descriptor != null ? descriptor : targetType);
        if (m_log.isDebugEnabled())
        {
          m_log.debug("targetName: " + targetName);
          m_log.debug("displayType: " + displayType);
        }
          
        putData(data, "targetGuid", targetGuid);
        putData(data, "targetName", targetName);
        // Every row starts unselected as the string "false", the form getSelection and
        // getSingSelection parse.
        putData(data, "selected", "false");
        putData(data, "targetType", displayType);
        putData(data, "hostName", hostName);
        // The status code is stored as a string; the icon and label are derived from the integer
        // value.
        putData(data, "currentStatusCode", currentStatus + "");

        Map control=new HashMap();
        control.put("target", targetName);
        control.put("type", targetType);
        availDest = IntegrationManager.getPageURL(m_context, m_request, "AVAILABILITY", control);
        putData(data, "availDest", availDest);

        currentStatusSrc = MetricUtil.getAvailClickableShortIconDest(m_request, currentStatus);
        putData(data, "currentStatusSrc", currentStatusSrc);
        availShortDesc = MetricUtil.getAvailabilityLabel(m_request, currentStatus);
        putData(data, "availShortDesc", availShortDesc);
        // Only membership results read composite_target_type, so only that procedure's cursor
        // needs the column.
        if ("BY_MEMBERSHIP".equals(m_criteriaSel))
        {
          parentType = resultSet.getString(resultSet.findColumn("composite_target_type"));
          // to localize by membership parent target type name
          descriptor = TargetMetricUtil.getLocalizedTargetTypeLabel(
            m_request,parentType);    
          parentType = (descriptor != null)? descriptor : parentType;
          putData(data, "parentType", parentType);
        }
        tableData.addItem(data);
      }
    }
    catch (SQLException e)
    {
      // A failing row ends the loop; rows already read are still shown and cached.
      m_log.error(e.getMessage(), e);
    }
    // Example: 201 rows shows the warning and 200 does not; all rows are kept either way.
    if (rows > 200)
    {
       // Show message box
       m_messageBox = new Hashtable();
       m_messageBox.put("showMessage", Boolean.TRUE);

       // Set the message.
       m_messageBox.put("message", m_mntrBundle.getString("MAX_ROW_FETCHED_WARNING"));

       // Set the message type.
       m_messageBox.put("messageType", "warning");
    }
    // Rows are sorted on column 0, the target name, before first display.
    tableData.sort(0,true); // sort by targetName by default
    
    m_availableTargetsTableData = new DictionaryData("tableDataKey", tableData);

    if (m_log.isDebugEnabled())
    {
       m_log.debug("tableData.getMax() = " + tableData.getMax());
       m_log.debug("tableData.getBlockSize() = " + tableData.getBlockSize());
       m_log.debug("tableData.getStart() = " + tableData.getStart());
    }

    final CacheManager cmger = (CacheManager) ServiceUtil.getService(m_context,
                           "oracle.sysman.emSDK.svc.cache.CacheManager");

    final String key = this.getCacheName();

    // Adds the rows to the existing session map so the type lists cached there are kept.
    Map map = (HashMap)cmger.getCachedObject(m_session, key);

    if(map==null)
    {
      map = new HashMap();
    }
    map.put("row", tableData);
    cmger.setCachedObject(m_session, key, (Object) map, Long.MAX_VALUE);
    m_log.debug("TargetSelectionData.createAvailableTargetsTable: OUT");
  }

  /**
   * A null or blank type becomes the LIKE wildcard; any other value is passed unchanged.
   */
  private String formatSearchType(final String type)
  {
    if (type == null || type.trim().length() == 0)
    {
      return wildChar1;
    }
    return type;
  }

  /**
   * Builds an upper-case LIKE pattern: "db" becomes "DB%", a prefix match; "*db" becomes "%DB";
   * "db*" becomes "DB%"; "%db" becomes "%DB"; null or blank becomes "%".
   */
  private String formatSearchString(String searchString)
  {
    if (searchString == null || searchString.trim().length() == 0)
    {
      return wildChar1;
    }
    else
    {
      final boolean starts1 = searchString.startsWith(wildChar1);
      final boolean ends1 = searchString.endsWith(wildChar1);
      final boolean starts2 = searchString.startsWith(wildChar2);
      final boolean ends2 = searchString.endsWith(wildChar2);

      if (!starts1 && !ends1 && !starts2 && !ends2)
      {
        return searchString.toUpperCase() + wildChar1;
      }
      else
      {
        // Only a leading or trailing asterisk is converted, and one in the middle is kept; a lone
        // "*" becomes "%" after both steps.
        if (starts2)
        {
          searchString = wildChar1 + searchString.substring(1);
        }
        if (ends2)
        {
          searchString = searchString.substring(0, searchString.length() - 1) + wildChar1;
        }
      }
      return searchString.toUpperCase();
    }
  }

  /**
   * Null values are stored as empty strings so every row has every key; a null row or key is
   * ignored.
   */
  void putData(DictionaryData data, String key, Object value)
  {
    if (data == null)
      return;

    if (key == null)
      return;

    if (value == null)
    {
      data.put(key, "");
    }
    else
    {
      data.put(key, value);
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug(key + " = " + value);
    }
  }

  /**
   * processTypesOption
   * to filter target types by the available list, include types, exclude types and all target types option
   * @param option TargetTypesOption
   * @return ArrayList
   */
  private ArrayList processTypesOption( final TargetTypesOption option, ArrayList lst, String selectedTargetType)
  {
    // The option's own list, when non-empty, replaces lst as the candidates, but the output still
    // keeps only types present in lst.
    final ArrayList orclTargetTypes = option.getTargetTypes();
    final ArrayList excludeTargetTypes = option.getExcludeTypes();
    final boolean showAllTargetTypes = option.showAllTargetTypes();

    if (m_log.isDebugEnabled())
    {
      m_log.debug("");
    }

    ArrayList workList = lst;

    // override base target type list
    if (orclTargetTypes != null && orclTargetTypes.size() > 0)
    {
      workList = orclTargetTypes;
    }
    if (workList == null || workList.size() == 0)
    {
      return new ArrayList();
    }

    // remove exclude types
    if (excludeTargetTypes != null && excludeTargetTypes.size() > 0)
    {
      for ( int i = 0; i < excludeTargetTypes.size(); i++)
      {
        // Removes the first occurrence of each excluded type in place, so the list passed in, or
        // the option's list, loses those entries.
        int excludeIndex = workList.indexOf(excludeTargetTypes.get(i));
        if ( excludeIndex >= 0 )
          workList.remove(excludeIndex);
      }
    }

    // Populate target type list for select
    ArrayList retVal = new ArrayList();
    Map map = null;

    // sort the target types by localized target type name
    String descriptor = null;
    // Sorting uses collation keys of the localized labels in the client's locale, moving the type
    // names in step with their keys.
    Collator collator = Collator.getInstance(NLSUtil.getClientLocale(m_request));
    CollationKey [] keyAry = new CollationKey[workList.size()];
    for (int count =0; count < workList.size(); count++)
    {
      descriptor = TargetMetricUtil.getLocalizedTargetTypeLabel(
        m_request, (String)workList.get(count));
      keyAry[count] = collator.getCollationKey((descriptor != null ? descriptor : (String)workList.get(count)));
    }
    Object [] targetTypes =  workList.toArray();
    SortVector.quickSortItemsByCollKey(keyAry, targetTypes);

    for (int i = 0; i < targetTypes.length; i++)
    {
      // Only types contained in lst are emitted, and nothing is emitted if lst is null; for
      // example, option types [A, B] with lst [B, C] give only B.
      map = new HashMap();
      // localize
      String targetType = (String)targetTypes[i];
      // keep only types present in the given list
      if (lst != null && lst.contains(targetType))
      {
        descriptor = TargetMetricUtil.getLocalizedTargetTypeLabel(
          m_request, targetType);
        // Text is the localized label or the raw name and value is the raw type; the entry equal
        // to selectedTargetType is marked selected.
        map.put("text", (descriptor != null ? descriptor : (String)targetTypes[i]));
        map.put("value", targetType);
        // set selected
        if (selectedTargetType.equals(targetType))
        {
          map.put("selected", Boolean.TRUE);
        }
        retVal.add(map);
      }
    }

    // The All Targets entry, with an empty value, is put first only when the option allows it and
    // at least two types remain.
    if (showAllTargetTypes && retVal.size() > 1)
    {
      map = new HashMap();
      map.put("text", m_prefBundle.getString("All Targets"));
      map.put("value", "");
      retVal.add(0, map);
    }

    return retVal;
  }
}
