/*
 * Renders the software inventory screens as UIX node trees: a top-level table of installed
 * products with instance, installation and interim-patch counts, plus drill-down tables for
 * instances, installations, patches, and homes with or without one patch. createInventoryTable and
 * getPageTitle both branch on the "showTable" common parameter, so the body and its title come
 * from the same view. Each query builder gets a connection from ConnectionService, sends the
 * m_targetsTypes list as a MGMT_INV_TARGET_LIST_OBJ_ARRAY, runs an ecm_drill or ecm_inv procedure,
 * and hands the cursor to a private overload that fills DictionaryData rows bound to a sortable
 * TableBean. Drill links return to ecm/inv/EcmDrillControll with component, version and showTable
 * parameters, chaining the views.
 */
package oracle.sysman.eml.ecm.inv;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.FormattedTextBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.cabo.ui.beans.nav.BreadCrumbsBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.track.Home;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Uses request, context, parameter maps, resource bundles and block size inherited from
 * EcmInvBase. The public builders all depend on target types having been registered through
 * addTargetType, because every query sends that list.
 */
public class EcmInvSW extends EcmInvBase implements EcmInvSWInterface, EcmInvPatchesInterface
{
  /**
   * Ordered list of EcmInvTargetType filters. Each entry becomes one three-field row (type,
   * property name, property value) in the array bound to every stored procedure; an empty list
   * sends an empty array.
   */
  protected Vector     m_targetsTypes;
  protected String     m_ancestorTargetType;
  protected int         totalHostsCount = 0;
  protected int         refreshedHosts  = 0;
  protected int         totaldbiASCount = 0;
  
  /**
   * Set to "okNode" after a query and its table succeed and to "errNode" when a SQLException is
   * caught, so it reflects the most recent builder call.
   */
  protected String     nodeValue;
  /**
   * Context map read from properties in createPatchesTable and copied into every patch drill link
   * before the view-specific keys are added.
   */
  Map map = null;
  private Map properties = null;
  private   String         value = null;
  /**
   * Filled from out parameter 6 of get_inv_sw_info; a nonzero value makes getHostsCollected show
   * the error count and its link.
   */
  private int m_collectionErrors;
	/**
	 * Filled from out parameter 5 of get_inv_sw_info; getHostsCollected compares it with
	 * m_instancesCount.
	 */
	private int m_targetsCollected;
  /**
   * Sum of the instance counts of the top-level rows, reset and rebuilt by
   * createTopLevelInventoryTable on each render.
   */
  private int m_instancesCount;
  
  private static final Category log = Category.getInstance(EcmInvSW.class);

  // table column names.
  private static final String TARGET_NAME_T     = "target_name";
  /**
   * The first group of names are cursor columns looked up with findColumn; from OHOME_T on, most
   * are DictionaryData keys that the table beans bind to, where each _DEST_ key holds the link URL
   * for the display key before it.
   */
  private static final String TARGET_TYPE_T     = "target_type";
  private static final String HOST_NAME_T       = "host_name";
  private static final String DISPLAY_NAME_T    = "display_name";
    private static final String DISPLAY_TARGET_NAME_T    = "display_target_name";
  private static final String CONTAINER_NAME_T  = "container_name";
  private static final String CONTAINER_LOCATION_T = "container_location";
  private static final String ADVISORY_T = "has_advisory";
  private static final String OHOME_T = "ohome";
  private static final String LOCATION_T = "location";
  private static final String LOCATION_DEST_T = "location_destination";
  private static final String HOST_T     = "host";
  private static final String HOST_DEST_T = "host_destination";
  /**
   * createTargetsInvTable writes "instanceName", "instanceName_destination" and "host" as literals
   * equal to these constants, so renaming a constant means changing those literals too, or the
   * bound columns go blank.
   */
  private static final String INSTANCE_NAME_T     = "instanceName";
  private static final String INSTANCE_NAME_DEST_T     = "instanceName_destination";
	private static final String ONEOFFPATCH_T     = "oneOffPatch";
	private static final String ONEOFFPATCH_DEST_T     = "oneOffPatch_destination";
	private static final String ONEOFFPATCH_DISABLED_T     = "oneOffPatch_disabled";
	private static final String PRODUCT_NAME_T    = "product_name";
	private static final String PRODUCT_VERSION_T    = "product_version";	 	
	private static final String NUM_INSTANCES_T    = "num_instances";
	private static final String NUM_INSTALLS_T    = "num_installs";  
	private static final String PATCHED_T = "patched";
	private static final String NAME_T = "name";
  private static final String PATCH_T = "patch";
  private static final String PATCH_DEST_T = "patchDest";
	private static final String INSTANCE_COUNT_T     = "instanceCount";
	private static final String INSTANCE_COUNT_DEST_T     = "instanceCountDest";
	private static final String INSTALL_COUNT_T    = "installCount";  
	private static final String INSTALL_COUNT_DEST_T    = "installCountDest";
  private static final String ID_T = "id";
  private static final String COUNT_T = "count";

	/**
	 * Client count from out parameter 7 of get_inv_sw_info; stays 0 until the top-level query
	 * succeeds.
	 */
	private int m_numClients = 0;

  /**
   * Does not call init(), so m_targetsTypes and the host bundle stay unset; the other constructors
   * are the ones that prepare the object for rendering.
   */
  public EcmInvSW()
  {
  }

  /**
   * Each constructor lets the base class set up its state first and then calls init(), which needs
   * m_request to load the host bundle.
   */
  public EcmInvSW(PageInfo pageInfo, String targetName, String targetType, String configType)
  {
    super(pageInfo, targetName, targetType, configType);
    init();
  }

  public EcmInvSW(String pageURL, HttpServletRequest request)
  {
    super(pageURL, request);
    init();
  }

  public EcmInvSW(RenderingContext context, String targetName, String targetType, String configType)
  {
    super(context, targetName, targetType, configType);
    init();
  }

  /**
   * Starts every instance with an empty target type list and zeroed counters. It also loads the
   * host resource bundle for this request, whose PATCHADV_WARNING text labels the patch-advisory
   * icons.
   */
  private void init()
  {
    m_targetsTypes = new Vector();
	m_hostRB       = NLSUtil.getBundle(oracle.sysman.eml.host.HostResourceBundle.class.getName(), m_request);
    m_collectionErrors = 0;
    m_targetsCollected = 0;
    m_instancesCount = 0;
  }
  
  /**
   * m_pageType true means a JSP page, whose parameters come from the request; otherwise a UIX
   * page, which gets an empty map.
   */
  public Map getParamsMap()
  {
  	if(m_pageType) // JSP Page
  		return getJSPParamsMap();
  	else           // UIX
  		return getUIXParamsMap();
  }
  
  /** Returns the common parameters for the JSP pages.
  *
  * @return the commonParams
  */
  private Map getJSPParamsMap()
  {
    // Only parameters present on the request are copied, so a missing one leaves no key and later
    // lookups return null. Example: component "C" with no version gives the string "C null"
    // wherever the two are joined.
    Map paramsMap = new HashMap();

    // Retrieve the product component name parameter
    String component = m_request.getParameter("component");

    // Retrieve the component version
    String version = m_request.getParameter("version");
    
    // Retrieve the patch name
    String patchName = m_request.getParameter("patchName");

    if(component != null)
      paramsMap.put("component", component);

    if (version != null)
      paramsMap.put("version", version);

    if(patchName != null)
      paramsMap.put("patchName", patchName);

    return paramsMap;
  }
  
  /** Returns the  parameters for the UIX pages.
  *
  * @return the commonParams
  */
  private Map getUIXParamsMap()
  {          
    // Empty, so every component, version or patchName lookup on a UIX page yields null.
    Map paramsMap = new HashMap();
    return paramsMap;
  }
  
  /**
   * Fixed label, independent of the target types registered.
   */
  public String getPullDownLabel()
  {
    return new String("DB");
  }

  /**
   * Empty here; the target type list gets entries from addTargetType calls.
   */
  public void addTargetTypes()
  {

  }

  /**
   * Registers a target type restricted to targets whose property propName equals propValue; list
   * order becomes the array row order sent to the database.
   */
  public void addTargetType(String targetType, String propName, String propValue)
  {
    EcmInvTargetType tt = new EcmInvTargetType();
    tt.setTargetType(targetType, propName, propValue);
    m_targetsTypes.add(tt);
  }

  /**
   * Registers a target type with no property filter; the property fields sent are whatever
   * EcmInvTargetType holds when only the type is set.
   */
  public void addTargetType(String targetType)
  {
    EcmInvTargetType tt = new EcmInvTargetType();
    tt.setTargetType(targetType);
    m_targetsTypes.add(tt);
  }

  
  /**
   * Returns an empty string rather than null.
   */
  public String getAncestorTargetType()
  {
    return "";
  }

  /**
   * Refreshes m_paramsMap and m_commonParams first because each builder reads them. A missing or
   * unrecognized showTable gives the top-level table; "swWithPatch" and "swNoPatch" share one
   * builder, which picks its procedure from the same value.
   */
  public oracle.cabo.ui.UINode createInventoryTable()
  {
    UINode node = null;    

    m_paramsMap = getParamsMap();
    m_commonParams = getCommonParams();
    
    // Retrieve the table flag
    String showTable = (String)m_commonParams.get("showTable");
    
    if(showTable == null)
    	node = createTopLevelInvTable();
    else if(showTable.equals("installations"))
      node = createInstallInvTable();
    else if(showTable.equals("targets"))
      node = createTargetsInvTable();
	else if(showTable.equals("patches"))		
		node = createPatchesTable();
    else if(showTable.equals("swWithPatch") || showTable.equals("swNoPatch"))
    	node = createSWWithPatchTable();
    else
    	node = createTopLevelInvTable();
    
    // Return UINode
    return node; 
  }

  public String getPageTitle()
  {
    String title = null;
    
    // Repeats createInventoryTable's refresh so the title can be computed on its own, in either
    // order.
    m_paramsMap = getParamsMap();
    m_commonParams = getCommonParams();
    
    // Retrieve the table flag
    String showTable = (String)m_commonParams.get("showTable");
    
    // Drill titles join component and version with one space. Example: component "C" and version
    // "V" give "C V" for the installations and instances labels; the patch-home titles instead
    // append patchName directly after the header text, with no separator.
    if(showTable == null)
    	title = m_ecmRB.getString("FUNC_INTRO_HDR");
    else if(showTable.equals("installations"))
      title = EcmUtil.formatMessage(EcmUtil.getTrkMsgBundle(m_request).getString("INSTALLATION_PAGE_LBL"), new String[]{new StringBuffer().append((String) m_paramsMap.get("component")).append(" ").append((String) m_paramsMap.get("version"))
                                                                                                                       .toString()});
    else if(showTable.equals("targets"))
      title = EcmUtil.formatMessage(EcmUtil.getTrkMsgBundle(m_request).getString("INSTANCES_PAGE_LBL"), new String[]{new StringBuffer().append((String) m_paramsMap.get("component")).append(" ").append((String) m_paramsMap.get("version"))
                                                                                                                       .toString()});
	else if(showTable.equals("patches"))
		title = MessageFormat.format(m_ecmInvRB.getString("INTERIM_PATCHES_APPLIED"), new StringBuffer().append((String) m_paramsMap.get("component")).append(" ").append((String) m_paramsMap.get("version")).toString(), "");		
	else if(showTable.equals("swWithPatch"))
		title = new StringBuffer().append(m_ecmInvRB.getString("SW_PATCH_HEADER")).append((String)m_paramsMap.get("patchName")).toString();	
	else if(showTable.equals("swNoPatch"))
		title = new StringBuffer().append(m_ecmInvRB.getString("SW_NO_PATCH_HEADER")).append((String)m_paramsMap.get("patchName")).toString();
	else
		title = m_ecmRB.getString("FUNC_INTRO_HDR");
	
    // Return String of Page Heading.
    return title;
  }

  /////////////////////////////////////////////////////////////////////   
  // Creates an instance of the TableBean for Instances page 
  /////////////////////////////////////////////////////////////////////
    private UINode createTargetsInvTable() 
    {
        // A failure to set the help topic is traced and then ignored, so the table is still built.
        try {
            Help.setHelpTopic(m_request, "invinstances_page");
        } catch (Exception e) {
            Trace.displayException(e);
        }
        UINode uin = null;

        OracleConnection dbconn = null;
        OracleCallableStatement stmt = null;
        ResultSet cursor = null;
        // Fetched before the try, so a failure to get the service is not turned into an errNode
        // result.
        ConnectionService srv = (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());
        try {
            dbconn = (OracleConnection) srv.getConnection(m_request);

            // Parameter 1 returns the cursor; component is bound at 2 and version at 3, the
            // reverse of the order used by sw_installs_drill.
            String proc = "begin ecm_drill.sw_targets_drill(?,?,?,?,?,?); end;";
            stmt = (OracleCallableStatement) dbconn.prepareCall(proc);
         
            // Use ARRAY to send types of targets.
            Object[][] objArray = new Object[m_targetsTypes.size()][3];
            // Example: two registered types produce a 2 x 3 array, one row per type in list order.
            for (int i=0; i<m_targetsTypes.size(); i++) {
                EcmInvTargetType targetType = (EcmInvTargetType)m_targetsTypes.elementAt(i);
                objArray[i][0] = targetType.getTargetType();
                objArray[i][1] = targetType.getPropName();
                objArray[i][2] = targetType.getPropValue();
            }

            // The descriptor names the database collection type, so the three array fields must
            // match that type's attribute order.
            ArrayDescriptor desc =
                ArrayDescriptor.createDescriptor("MGMT_INV_TARGET_LIST_OBJ_ARRAY",
                                                 dbconn);
            ARRAY array_to_pass = new ARRAY(desc, dbconn, objArray);
            // The statement is new, so clearing only makes the binding start from nothing.
            stmt.clearParameters();
            stmt.registerOutParameter(1, OracleTypes.CURSOR);
            stmt.setString(2, (String) m_paramsMap.get("component"));
            stmt.setString(3, (String) m_paramsMap.get("version"));            
            stmt.setString(4, getTargetName());
            stmt.setString(5, getTargetType());
            stmt.setARRAY(6, array_to_pass);
            
            stmt.execute();

            // The cursor is read only after execute, and createTargetsInvTable(ResultSet) consumes
            // it before the finally block closes it.
            cursor = (ResultSet) stmt.getCursor(1);
            uin = createTargetsInvTable(cursor);
            nodeValue = "okNode";
        } catch (SQLException e) {
            // uin is still null here, so callers get null on a database error, while nodeValue
            // records "errNode".
            log.error(e.getMessage(), e);
            nodeValue = "errNode";
            java.text.MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"), e.getMessage());
            return uin;
        } finally {
            // Close JDBC Cursor, Connection and Statement Objects
            JDBCUtil.close(cursor);
            // The finally block also runs on the early return from the catch, closing the cursor
            // before the statement and connection.
            JDBCUtil.close(dbconn, stmt);
        }
        return uin;
    }
  
  /**
   * Same flow as the instances view, but it calls sw_installs_drill and lists one row per
   * installation home.
   */
  private UINode createInstallInvTable()
  {
	try {
      Help.setHelpTopic(m_request, "invinstallations_page");
    } catch (Exception e) {
      Trace.displayException(e);
    }
    
    UINode uin = null;

    OracleConnection dbconn = null;
    OracleCallableStatement stmt = null;
    ResultSet cursor = null;
    ConnectionService srv = (ConnectionService)ServiceUtil.getService(m_context, ConnectionService.class.getName());
    try
    {
        dbconn = (OracleConnection)srv.getConnection(m_request);

        // Takes version at parameter 2 and component at 3, the reverse of sw_targets_drill.
        String proc = "begin ecm_drill.sw_installs_drill(?,?,?,?,?,?); end;";
        
        stmt = (OracleCallableStatement)dbconn.prepareCall(proc);
		
		// Use ARRAY to send types of targets.
        Object[][] objArray = new Object[m_targetsTypes.size()][3];
        for (int i=0; i<m_targetsTypes.size(); i++)
        {
            EcmInvTargetType targetType = (EcmInvTargetType)m_targetsTypes.elementAt(i);
            objArray[i][0] = targetType.getTargetType();
            objArray[i][1] = targetType.getPropName();
            objArray[i][2] = targetType.getPropValue();            
        }

        ArrayDescriptor desc = ArrayDescriptor.createDescriptor("MGMT_INV_TARGET_LIST_OBJ_ARRAY", dbconn);
        ARRAY array_to_pass = new ARRAY(desc, dbconn, objArray);
            
        stmt.clearParameters();
        stmt.registerOutParameter(1, OracleTypes.CURSOR);
        stmt.setString(2, (String)m_paramsMap.get("version"));
        stmt.setString(3, (String)m_paramsMap.get("component"));		            
        stmt.setString(4, getTargetName());
        stmt.setString(5, getTargetType());
		stmt.setARRAY(6, array_to_pass);
     
        stmt.execute();

        cursor = (ResultSet)stmt.getCursor(1);
        
        uin = createInstallInvTable(cursor);
        nodeValue = "okNode";
    }
    catch (SQLException e)
    {
      log.error(e.getMessage(), e);
      nodeValue = "errNode";
      java.text.MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"), e.getMessage());
      return uin;
    }
    finally
    {
      // Close JDBC Cursor, Connection and Statement Objects
      JDBCUtil.close(cursor);
      JDBCUtil.close(dbconn, stmt);
    }
    return uin;
  }
  
  /**
   * Serves both "swWithPatch" and "swNoPatch". showTable comes from m_commonParams as set by
   * createInventoryTable, which only calls this method for those two values.
   */
  private UINode createSWWithPatchTable()
  {
      // Any value other than "swWithPatch" is treated as the no-patch case, both for the help
      // topic and for the procedure.
      String showTable = (String)m_commonParams.get("showTable"); 
	  try {
	      if(showTable.equals("swWithPatch"))
		      Help.setHelpTopic(m_request, "invinstallations_interim_patch_page");
		  else 
		  	  Help.setHelpTopic(m_request, "invinstallations_interim_patch_not_installed_page");
	  } catch (Exception e) {
	      Trace.displayException(e);
	  }
    
	  UINode uin = null;
		
	  OracleConnection dbconn = null;
	  OracleCallableStatement stmt = null;
	  ResultSet cursor = null;
	  ConnectionService srv = (ConnectionService)ServiceUtil.getService(m_context, ConnectionService.class.getName());
    
	  try
      {
        String proc;
		// The two procedures take the same seven parameters, so only the name changes.
		if(showTable.equals("swWithPatch"))
			proc = "begin ecm_drill.sw_with_patch_drill(?,?,?,?,?,?,?); end;";
		else
			proc = "begin ecm_drill.sw_no_patch_drill(?,?,?,?,?,?,?); end;";
		
		dbconn = (OracleConnection)srv.getConnection(m_request);
	           
		stmt = (OracleCallableStatement)dbconn.prepareCall(proc);
        
		// Use ARRAY to send types of targets.
        Object[][] objArray = new Object[m_targetsTypes.size()][3];
        for (int i=0; i<m_targetsTypes.size(); i++)
        {
            EcmInvTargetType targetType = (EcmInvTargetType)m_targetsTypes.elementAt(i);
            objArray[i][0] = targetType.getTargetType();
            objArray[i][1] = targetType.getPropName();
            objArray[i][2] = targetType.getPropValue();            
        }

        ArrayDescriptor desc = ArrayDescriptor.createDescriptor("MGMT_INV_TARGET_LIST_OBJ_ARRAY", dbconn);
        ARRAY array_to_pass = new ARRAY(desc, dbconn, objArray);
            
        stmt.clearParameters();
        stmt.registerOutParameter(1, OracleTypes.CURSOR);
        // Binding order: version, component, patchName, target name, target type, then the target
        // type array.
        stmt.setString(2, (String)m_paramsMap.get("version"));
        stmt.setString(3, (String)m_paramsMap.get("component"));		            
        stmt.setString(4, (String)m_paramsMap.get("patchName"));
        stmt.setString(5, getTargetName());
        stmt.setString(6, getTargetType());
		stmt.setARRAY(7, array_to_pass);
     
        stmt.execute();

        cursor = (ResultSet)stmt.getCursor(1);
        
        uin = createSWWithPatchTable(cursor);
        nodeValue = "okNode";
      }
      catch (SQLException e)
      {
        log.error(e.getMessage(), e);
        nodeValue = "errNode";
        java.text.MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"), e.getMessage());
        return uin;
      }
      finally
      {
        // Close JDBC Cursor, Connection and Statement Objects
        JDBCUtil.close(cursor);
        JDBCUtil.close(dbconn, stmt);
      }
	  return uin;
  }
  
  /**
   * Besides the product cursor, it reads three counts (targets collected, collection errors,
   * clients) into fields. Those fields must be set before createTopLevelInventoryTable and
   * getHostsCollected run, since the banner compares them with the instance total built from the
   * rows.
   */
  private UINode createTopLevelInvTable() 
  {
	UINode uin = null;

    OracleConnection dbconn = null;
    OracleCallableStatement stmt = null;
    ResultSet cursor = null;
	
	ConnectionService srv = (ConnectionService)ServiceUtil.getService(m_context, ConnectionService.class.getName());
	try
      {
        dbconn = (OracleConnection)srv.getConnection(m_request);
            
		// Parameter 1 is the cursor; 2 to 4 are inputs; 5 to 7 are numeric outputs.
		String proc = "begin ecm_inv.get_inv_sw_info(?,?,?,?,?,?, ?); end;";
        
        stmt = (OracleCallableStatement)dbconn.prepareCall(proc);
		
		// Use ARRAY to send types of targets and target properties.
        Object[][] objArray = new Object[m_targetsTypes.size()][3];
        for (int i=0; i<m_targetsTypes.size(); i++)
        {
            EcmInvTargetType targetType = (EcmInvTargetType)m_targetsTypes.elementAt(i);
            objArray[i][0] = targetType.getTargetType();
            objArray[i][1] = targetType.getPropName();
            objArray[i][2] = targetType.getPropValue();
        }

        ArrayDescriptor desc = ArrayDescriptor.createDescriptor("MGMT_INV_TARGET_LIST_OBJ_ARRAY", dbconn);
        ARRAY array_to_pass = new ARRAY(desc, dbconn, objArray);
            
        stmt.clearParameters();
        stmt.registerOutParameter(1, OracleTypes.CURSOR);
        stmt.setString(2, getTargetName());
        stmt.setString(3, getTargetType());
		stmt.setARRAY(4, array_to_pass);
        stmt.registerOutParameter(5, Types.NUMERIC);
        stmt.registerOutParameter(6, Types.NUMERIC);
        stmt.registerOutParameter(7, Types.NUMERIC);
        stmt.execute();

        cursor = (ResultSet)stmt.getCursor(1);
        // Output values are readable only after execute; they are stored in fields because
        // getHostsCollected reads them, not parameters.
        m_targetsCollected = stmt.getInt(5);
        m_collectionErrors = stmt.getInt(6);
        m_numClients = stmt.getInt(7);
        uin = createTopLevelInventoryTable(cursor);
        nodeValue = "okNode";
		
		// The banner is built after the table because it needs m_instancesCount, which the row
		// loop computes; it is still placed above the table.
		StackLayoutBean stack = new StackLayoutBean();
		stack.addIndexedChild(getHostsCollected());
		stack.addIndexedChild(uin);
		return stack;
      }
      catch (SQLException e)
      {
        log.error(e.getMessage(), e);
        nodeValue = "errNode";
		// Unlike the drill-down builders, this returns a text node with the exception text instead
		// of null.
		uin = new TextNode(e.toString());
        java.text.MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"), e.getMessage());
        return uin;
      }
      finally
      {
        // Close JDBC Cursor, Connection and Statement Objects
        JDBCUtil.close(cursor);
        JDBCUtil.close(dbconn, stmt);
      }
  }
  
  /**
   * Builds the status row above the top-level table from the counts of the last query. nonCnt
   * counts collected targets not covered by instance rows. Example: 12 targets collected and rows
   * totalling 9 instances give nonCnt 3, so the left cell reads the TARGETS_NOT_INCL text, then "
   * 3", the refreshed message and "12". When nonCnt is at most 0 and there are no errors, the
   * layout has no row.
   */
  private UINode getHostsCollected()
  {
    int nonCnt = m_targetsCollected - m_instancesCount;
    
    // Context path with a trailing slash, so the relative image paths can be appended directly.
    String m_contextPath = new StringBuffer().append(EMServletUtil.getContextPath(m_context)).append("/").toString();
    String imgLocation = new StringBuffer().append(m_contextPath).append("images/infoicon_active.gif").toString();
    
    TableLayoutBean layout = new TableLayoutBean();
    layout.setWidth("100%");
    
    RowLayoutBean row = new RowLayoutBean();
    
    // The left cell is filled only when nonCnt is positive; the right cell only when errors exist.
    // Both cells are added whenever either condition holds.
    if(nonCnt > 0 || m_collectionErrors > 0)
    {
        CellFormatBean cellFormat = new CellFormatBean();
        cellFormat.setHAlign("left");
        
	    if(nonCnt > 0)
	    {
          FlowLayoutBean flow = new FlowLayoutBean();
	    
          ImageBean imageBean = new ImageBean();
          imageBean.setSource(imgLocation);
   
          OracleHelpProvider provider = (OracleHelpProvider)((Configuration)m_context.getAttribute("ORACLE_HELP")).getProperty(Configuration.HELP_PROVIDER);
          String topicId = "invabout_the_targets_not_included_message";
          // The info icon opens the help topic for targets not included in a 650 by 450 window
          // through a hard-coded JavaScript call to openWindow.
          imageBean.setDestination("javascript:(new Function('a', 'b', 'c', 'd', 'openWindow(a, b, c, d)'))(top, '/em/console/help/?topic=invabout_the_targets_not_included_message','helpWindow', {width:650, height:450, menubar:0, location:0, status:0, directories:0});");

          flow.addIndexedChild(imageBean);
    
          SpacerBean spacer = new SpacerBean();
          spacer.setWidth(5);
          flow.addIndexedChild(spacer);
    
          StyledTextBean textBean = new StyledTextBean();
          textBean.setStyleClass("OraInstructionText");
          textBean.setText(m_ecmEngRB.getString("TARGETS_NOT_INCL")); 
    
          flow.addIndexedChild(textBean);
    
          StyledTextBean num = new StyledTextBean();
          num.setStyleClass("OraInstructionTextStrong");
          num.setText(new StringBuffer().append(" ").append(Integer.toString(nonCnt)).toString());
    
          StyledTextBean text = new StyledTextBean();
          text.setStyleClass("OraInstructionTextStrong");
          text.setText(m_ecmRB.getString("FUNC_INVENTORY_HOSTS_REFRESHED_MSG1"));
    
          StyledTextBean cnt = new StyledTextBean();
          cnt.setStyleClass("OraInstructionTextStrong");
          cnt.setText(Integer.toString(m_targetsCollected));
    
          flow.addIndexedChild(num);
          flow.addIndexedChild(text);
          flow.addIndexedChild(cnt);
          cellFormat.addIndexedChild(flow);
        }
        // Add the label and count of collection errors if applicable.  Also,
	  // a link to a page showing the hosts missing configuration information
	  // will be provided in this case.
	  
        CellFormatBean rightCellFormat = new CellFormatBean();
        rightCellFormat.setHAlign("right");
        
   	  // Labels the error count, then shows an error icon and the count; both link to the
   	  // ecm/track/missingConfig page.
   	  if (m_collectionErrors != 0)                                                                        	
	  { 
		  RowLayoutBean layoutBean = new RowLayoutBean();
        String configErrors = m_trackRB.getString("COLLECTION_ERRORS");

        StyledTextBean configErrorsBean = new StyledTextBean();

        configErrorsBean.setStyleClass("OraInstructionText");
        configErrorsBean.setText(configErrors);
        layoutBean.addIndexedChild(configErrorsBean);
        SpacerBean spacerBean = new SpacerBean();
        spacerBean.setWidth(4);
        layoutBean.addIndexedChild(spacerBean);   
        String imageLocation = new StringBuffer().append(m_contextPath).append("images/metricError.gif").toString();        
        // Passing null for the other arguments builds the destination from the servlet path alone,
        // with no parameters.
        String cfgErrorUrl = PageUtil.getDestination(new StringBuffer().append(m_consoleServletPath).append("ecm/track/missingConfig").toString(), null, null); 	       
      
        ImageBean image = new ImageBean();
        image.setSource(imageLocation);
        image.setDestination(cfgErrorUrl);
        layoutBean.addIndexedChild(image);
        
        StyledTextBean text = new StyledTextBean();
        text.setStyleClass("OraDataText");
        text.setText(new StringBuffer().append(" ").append(Integer.toString(m_collectionErrors)).toString());
        text.setDestination(cfgErrorUrl);
        
        layoutBean.addIndexedChild(text);
        rightCellFormat.addIndexedChild(layoutBean);
    }
    
    // Both cells go into one row, left-aligned and right-aligned, even when one of them is empty.
    row.addIndexedChild(cellFormat);
    row.addIndexedChild(rightCellFormat);
    layout.addIndexedChild(row);
    }
    

	return layout;
    
  }
  
  /////////////////////////////////////////////////////////////////////
  //  Generates a list of targets, home locations and I/C menus
  /////////////////////////////////////////////////////////////////////
    private UINode createTargetsInvTable(ResultSet rs) throws SQLException
    {
        // Turns each cursor row into instance-link, host-link and home-location cells plus an
        // optional warning icon, then wraps the table with a title and an intro sentence.
        // findColumn is called before the loop, so a cursor missing any of the eight columns
        // throws SQLException to the caller.
        new TableBean();
        GenDataObjectList rows = new GenDataObjectList(true);
        GenDataObjectList columnFormats = new GenDataObjectList(false);
        int ri;
        String t_name;
        String i_name;
        String h_name;
        String di_name;
        String co_name;
        String cl;
        String tt;
        boolean has_adv;
        
        // Find a column number for a field in the result set
        int i_nameColumn     = rs.findColumn(DISPLAY_NAME_T);
        int t_nameColumn     = rs.findColumn(TARGET_NAME_T);
        int h_nameColumn     = rs.findColumn(HOST_NAME_T);
        int di_nameColumn    = rs.findColumn(DISPLAY_TARGET_NAME_T);
        int co_nameColumn    = rs.findColumn(CONTAINER_NAME_T);
        int clColumn         = rs.findColumn(CONTAINER_LOCATION_T);
        int ttColumn         = rs.findColumn(TARGET_TYPE_T);
		int advColumn        = rs.findColumn(ADVISORY_T);
        
        String component = (String) m_paramsMap.get("component");
        String version = (String) m_paramsMap.get("version");
        // Fixed at "0", so every row is marked with a disabled one-off patch link pointing at the
        // unimpl page.
        String oneOffPatch = "0";

        // Context path with trailing slash, used for the warning image URL in each row.
        String m_contextPath = new StringBuffer().append(m_request.getContextPath()).append("/").toString();
        String m_consolePath = new StringBuffer().append(m_contextPath).append("console/").toString();
        String m_defaultUrl  = new StringBuffer().append(m_consolePath).append("monitoring/hostOverview").append("$type=host").append("$target=").toString();
        String disabledLink  = new StringBuffer().append(m_consolePath).append("unimpl").toString();
        
 	    // ri counts rows but is not read after the loop here.
 	    for (ri = 0; (rs != null) && rs.next(); ri++)
	    {
          t_name  = rs.getString(t_nameColumn);
          i_name  = rs.getString(i_nameColumn);
          h_name  = rs.getString(h_nameColumn);
          di_name = rs.getString(di_nameColumn);
          co_name = rs.getString(co_nameColumn); //e.g. OracleHome1
          cl      = rs.getString(clColumn); //home location path
          tt      = rs.getString(ttColumn); //e.g. oracle_database
          has_adv = rs.getBoolean(advColumn); //true, false 
		   
          // The host link and the home page link are both keyed by host_name, while the displayed
          // host text comes from display_target_name.
          String hDest = TargetUtil.getTargetDest(m_context, m_request, null, h_name, "host", null);
          String homeLocation = SnapshotUrls.getOracleHomePageURL(m_request, h_name, "host", null, null, cl);
		  
		  DictionaryData dictionaryData = new DictionaryData();

          // The location text combines the container name and its path, while the link uses the
          // path alone.
          String displayLocation =  Home.getHomeLocationDisplayName(co_name, cl);		  
		  
          dictionaryData.put(OHOME_T, co_name); 
		  dictionaryData.put(LOCATION_T, displayLocation);
 		  dictionaryData.put(LOCATION_DEST_T, homeLocation);
		  // Icon keys are set only for rows with an advisory; other rows leave the image source
		  // unbound, so no icon shows.
		  if(has_adv)
		  {
		    dictionaryData.put("patchadvwarning", new StringBuffer().append(m_contextPath).append("images/warning.gif").toString());
		    dictionaryData.put("warningdesc", m_hostRB.getString("PATCHADV_WARNING"));
	      }
		  
		  dictionaryData.put("host", di_name); 
		  dictionaryData.put("host_destination", hDest);
		
		  HashMap map = new HashMap(3);
		  map.put("target", t_name);
		  map.put("type", tt);
		  
		  IntegrationManager.getInstance(getPageInfo().getServletContext());
          // The instance link is resolved from the target name and type through the integration
          // manager rather than built by hand.
          String instanceURL = IntegrationManager.getTargetHomepageURL(getPageInfo().getServletContext(), m_request, tt, map);
			
		  dictionaryData.put("instanceName", i_name); 
		  dictionaryData.put("instanceName_destination", instanceURL);
			
		  dictionaryData.put(ONEOFFPATCH_T, oneOffPatch);
		  dictionaryData.put(ONEOFFPATCH_DEST_T, disabledLink);
		  dictionaryData.put(ONEOFFPATCH_DISABLED_T, String.valueOf(oneOffPatch.equals("0")));
		  
		  rows.addItem(dictionaryData);
		}

		// Get resource bundles for Infra message 
        ResourceBundle infraMsgBundle = EcmUtil.getTrkMsgBundle(m_request);

        // Format page title
        String title = infraMsgBundle.getString("INSTANCES_PAGE_LBL");
        // Example: component "C" and version "V" give "C V", substituted into the
        // INSTANCES_PAGE_LBL title.
        String st_version = new StringBuffer().append(component).append(" ").append(version).toString();
        
	    title = EcmUtil.formatMessage(title, new String[]{st_version});
		  
        // Set the page title
        HeaderBean titleBean = new HeaderBean();
        titleBean.setText(title);

        //-----------------------------------------------------------------------------------
        // Create the Instances text
        //-----------------------------------------------------------------------------------
        
		FlowLayoutBean textLayout = new FlowLayoutBean();
        
		FormattedTextBean textBean = new FormattedTextBean();
        
		// The same "C V" string fills the first placeholder of the intro sentence.
		String instancesMsg = m_ecmEngRB.getString("INSTANCES_PAGE");
        instancesMsg = MessageFormat.format(instancesMsg, st_version);
            
		textBean.setText(instancesMsg);
        textBean.setStyleClass("OraInstructionText");
        
		StyledTextBean webrowser_as_part = new StyledTextBean();

        webrowser_as_part.setText(infraMsgBundle.getString("PERIOD"));
        
		StyledTextBean infoTextBean = new StyledTextBean();

        // The target-name clause is added only when both target name and type are set; the
        // sentence then ends with the PERIOD text.
        String s_tname_msg = MessageFormat.format(m_ecmInvRB.getString("COMPOSITE_TARGET_DRILL_ID_MSG"), getTargetName());

        infoTextBean.setText(s_tname_msg);

        textLayout.addIndexedChild(textBean);

        if ((getTargetName() != null) && (getTargetType() != null))
            textLayout.addIndexedChild(infoTextBean);

        textLayout.addIndexedChild(webrowser_as_part);


        // Indexed in step with getTargetsColNames: name sorts by instanceName, host by host, home
        // by location. Both arrays must keep the same length and order, or the loop below pairs
        // labels with the wrong keys.
        String[] sortColumns = new String[] { INSTANCE_NAME_T, HOST_T, LOCATION_T };

        String[] columnNames = getTargetsColNames();
		
        ColumnInfo[] colsInfo = new ColumnInfo[columnNames.length];
		
        for (int j = 0; j < columnNames.length; j++)
			colsInfo[j] = new ColumnInfo(columnNames[j], new NamedStringComparator(sortColumns[j]), true);
		
        rows.setColumnInfo(colsInfo);
		
        String nodata = m_mntrRB.getString("NO_DATA");
		
        // A non-positive block size leaves GenDataObjectList's own paging setting.
        if (m_blockSize > 0)
            rows.setBlockSize(m_blockSize);
		
        // The inherited doSortAndNav builds the TableBean from the row list, applying any sort and
        // page state from the request.
        TableBean table = doSortAndNav(rows);

        table.setDestination(getTableDest());

        table.setTableFormat(TableStyle.getRowBandingFormat());
        table.setAlternateText(nodata);
		
        table.setColumnHeaderData(rows.getColumnData());
		
        // The header stamp reads each column's text and sortable flag from the column header data
        // set above.
        SortableHeaderBean sortBean = new SortableHeaderBean();
        
		sortBean.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
        sortBean.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
        
		table.setColumnHeaderStamp(sortBean);
        		
        //link to instanceName
        LinkBean instanceNameBean = new LinkBean();
        // Child beans are matched to columns by position, so this link must stay first, followed
        // by the host link and then the location flow.
        instanceNameBean.setTextBinding(INSTANCE_NAME_T);
        instanceNameBean.setDestinationBinding(INSTANCE_NAME_DEST_T);
        table.addIndexedChild(instanceNameBean);
        
        //link to host
        LinkBean hostLink = new LinkBean();
        hostLink.setTextBinding(HOST_T);
        hostLink.setDestinationBinding(HOST_DEST_T);
        table.addIndexedChild(hostLink);
        
        //link to location
        //home location (will stack icon after it in the table cell)
		FlowLayoutBean locationFlow = new FlowLayoutBean();
		// Link and warning icon share one cell through the flow layout, with a 4-pixel spacer
		// between them.
		LinkBean homeLocationBean = new LinkBean();
		homeLocationBean.setTextBinding(LOCATION_T);
		homeLocationBean.setDestinationBinding(LOCATION_DEST_T);
		locationFlow.addIndexedChild(homeLocationBean);
		
        //warning image, if required
		SpacerBean spacer = new SpacerBean();
        spacer.setWidth(4); 
        locationFlow.addIndexedChild(spacer);
		ImageBean warningIconBean = new ImageBean();
		warningIconBean.setSourceBinding("patchadvwarning");
		// The icon's tooltip is bound to the row's warningdesc value, which is present only for
		// advisory rows.
		warningIconBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("warningdesc"));
		locationFlow.addIndexedChild(warningIconBean);
        table.addIndexedChild(locationFlow);

        //formatting
        DictionaryData textCell = new DictionaryData();
        // Column formats are applied by position, starting from the first column.
        textCell.put("columnDataFormat", "textFormat");
		columnFormats.addItem(textCell);
		
		DictionaryData textCell3 = new DictionaryData();
        textCell3.put("columnDataFormat", "textFormat");
		columnFormats.addItem(textCell3);
        
        table.setColumnFormats(columnFormats);
        // On UIX pages the table is marked as form-submitted; JSP pages skip this.
        if (!m_pageType)
        {
			table.setFormSubmitted(true);
        }
        
        table.setWidth("100%");

        //Stack layout to place title/text/table into rows
		StackLayoutBean stack = new StackLayoutBean();
		// Stack order: title, intro text, a 10-pixel spacer, then the table.
		stack.addIndexedChild(titleBean);
		stack.addIndexedChild(textLayout);

        SpacerBean spacerBean = new SpacerBean();
        spacerBean.setHeight(10);
        
		stack.addIndexedChild(spacerBean);
        stack.addIndexedChild(table);

        //finally return table        
		return stack;
    }

  //////////////////////////////////////////////////////////////////////
  //  Generates a list of hosts
  //////////////////////////////////////////////////////////////////////
    private UINode createInstallInvTable(ResultSet rs) throws SQLException
    {
        // Same shape as the instances table but with host and location columns only. Here
        // target_name is the host target, used for both the host link and the home page URL, and
        // display_target_name supplies the host text.
        new TableBean();
        GenDataObjectList rows = new GenDataObjectList(true);
        GenDataObjectList columnFormats = new GenDataObjectList(false);
        int ri;
        String t_name;
        String i_name;
        String co_name;
        String cl;
        boolean has_adv;

        // Find a column number for a field in the result set 
        int i_nameColumn    = rs.findColumn(DISPLAY_TARGET_NAME_T);
        // All five columns are located before the loop; a missing one throws SQLException to the
        // caller.
        int t_nameColumn    = rs.findColumn(TARGET_NAME_T);
        int co_nameColumn   = rs.findColumn(CONTAINER_NAME_T);
        int clColumn        = rs.findColumn(CONTAINER_LOCATION_T);
        int advColumn       = rs.findColumn(ADVISORY_T);
        
        String component  = (String) m_paramsMap.get("component");
        String version    = (String) m_paramsMap.get("version");

        String contextPath     = new StringBuffer().append(m_request.getContextPath()).append("/").toString();
        String consolePath     = new StringBuffer().append(contextPath).append("console/").toString();
        String mgmtAgentUrl    = new StringBuffer().append(consolePath).append("monitoring/hostOverview").append("$type=host").append("$target=").toString();
        
 	    // One row per installation home; the advisory icon keys are added only when has_advisory
 	    // is true.
 	    for (ri = 0; (rs != null) && rs.next(); ri++)
	    {
          i_name  = rs.getString(i_nameColumn);
          t_name  = rs.getString(t_nameColumn);
          co_name = rs.getString(co_nameColumn); //e.g. OracleHome1
          cl      = rs.getString(clColumn); //home location path
          has_adv = rs.getBoolean(advColumn); //true, false 
                    
          String hDest = TargetUtil.getTargetDest(m_context, m_request, null, t_name, "host", null);
          String homeLocation = SnapshotUrls.getOracleHomePageURL(m_request, t_name, "host", null, null, cl);
		   
		  DictionaryData dictionaryData = new DictionaryData();

          String displayLocation =  Home.getHomeLocationDisplayName(co_name, cl);
		  		  
          dictionaryData.put(OHOME_T, co_name); 
		  dictionaryData.put(LOCATION_T, displayLocation);
 		  dictionaryData.put(LOCATION_DEST_T, homeLocation);
		  // The host cell shows the display name but links through the target name.
		  dictionaryData.put(HOST_T, i_name);
		  dictionaryData.put(HOST_DEST_T, hDest);
          if(has_adv)
          {
          	dictionaryData.put("patchadvwarning", new StringBuffer().append(contextPath).append("images/warning.gif").toString());
          	dictionaryData.put("warningdesc", m_hostRB.getString("PATCHADV_WARNING"));
          }
		  
		  rows.addItem(dictionaryData);		   
		}

		// Get resource bundles for Infra message 
        ResourceBundle infraMsgBundle = EcmUtil.getTrkMsgBundle(m_request);

        // Format page title
        String title = infraMsgBundle.getString("INSTALLATION_PAGE_LBL");
        // Example: component "C" and version "V" give "C V" for both the INSTALLATION_PAGE_LBL
        // title and the INSTALLATION_PAGE sentence.
        String st_version = new StringBuffer().append(component).append(" ").append(version).toString();
        
	    title = EcmUtil.formatMessage(title, new String[]{st_version});
		EcmUtil.formatMessage(infraMsgBundle.getString("GENERAL_PAGE_TTL"), new String[]{title});
		
		// Set the page title
        HeaderBean titleBean = new HeaderBean();
        titleBean.setText(title);

        //-----------------------------------------------------------------------------------
        // Create the Installations text
        //-----------------------------------------------------------------------------------
        
		FlowLayoutBean textLayout = new FlowLayoutBean();
        
		FormattedTextBean textBean = new FormattedTextBean();
        
		String instancesMsg = m_ecmEngRB.getString("INSTALLATION_PAGE");
        instancesMsg = MessageFormat.format(instancesMsg, st_version);
            
		textBean.setText(instancesMsg);
        textBean.setStyleClass("OraInstructionText");
        
		StyledTextBean webrowser_as_part = new StyledTextBean();

        webrowser_as_part.setText(infraMsgBundle.getString("PERIOD"));
        
        StyledTextBean infoTextBean = new StyledTextBean();

        String s_tname_msg = MessageFormat.format(m_ecmInvRB.getString("COMPOSITE_TARGET_DRILL_ID_MSG"), getTargetName());

        infoTextBean.setText(s_tname_msg);

        textLayout.addIndexedChild(textBean);

        if ((getTargetName() != null) && (getTargetType() != null))
            textLayout.addIndexedChild(infoTextBean);
        
        textLayout.addIndexedChild(webrowser_as_part);

        // Parallel to getInstallColNames: host label sorts by host, home label by location.
        String[] sortColumns = new String[] { HOST_T, LOCATION_T };

        String[] columnNames = getInstallColNames();
		
        ColumnInfo[] colsInfo = new ColumnInfo[columnNames.length];
		
        for (int j = 0; j < columnNames.length; j++)
			colsInfo[j] = new ColumnInfo(columnNames[j], new NamedStringComparator(sortColumns[j]), true);
		
        rows.setColumnInfo(colsInfo);
		
        String nodata = m_mntrRB.getString("NO_DATA");
		
        if (m_blockSize > 0)
            rows.setBlockSize(m_blockSize);
		
        // The table gets host link and location cell children in that order, matching the two
        // column labels.
        TableBean table = doSortAndNav(rows);

        table.setDestination(getTableDest());

        table.setTableFormat(TableStyle.getRowBandingFormat());
        table.setAlternateText(nodata);
		
        table.setColumnHeaderData(rows.getColumnData());
		
        SortableHeaderBean sortBean = new SortableHeaderBean();
        
		sortBean.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
        sortBean.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
        
		table.setColumnHeaderStamp(sortBean);
        		
        //link to host
        LinkBean hostLink = new LinkBean();
        hostLink.setTextBinding(HOST_T);
        hostLink.setDestinationBinding(HOST_DEST_T);
        table.addIndexedChild(hostLink);
        
        //link to location
        //home location (will stack icon after it in the table cell)
		FlowLayoutBean locationFlow = new FlowLayoutBean();
		LinkBean homeLocationBean = new LinkBean();
		homeLocationBean.setTextBinding(LOCATION_T);
		homeLocationBean.setDestinationBinding(LOCATION_DEST_T);
		locationFlow.addIndexedChild(homeLocationBean);
		
        //warning image, if required
		SpacerBean spacer = new SpacerBean();
        spacer.setWidth(4); 
        locationFlow.addIndexedChild(spacer);
		ImageBean warningIconBean = new ImageBean();
		warningIconBean.setSourceBinding("patchadvwarning");
		warningIconBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("warningdesc"));
		locationFlow.addIndexedChild(warningIconBean);
        table.addIndexedChild(locationFlow);

        //formatting
        DictionaryData textCell = new DictionaryData();
        textCell.put("columnDataFormat", "textFormat");
		columnFormats.addItem(textCell);
		
		DictionaryData textCell3 = new DictionaryData();
        textCell3.put("columnDataFormat", "textFormat");
		columnFormats.addItem(textCell3);
        
        table.setColumnFormats(columnFormats);
        if (!m_pageType)
        {
			table.setFormSubmitted(true);
        }
        
        table.setWidth("100%");

        //Stack layout to place title/text/table into rows
		StackLayoutBean stack = new StackLayoutBean();
		// Stack order: title, intro text, a 10-pixel spacer, then the table.
		stack.addIndexedChild(titleBean);
		stack.addIndexedChild(textLayout);
		
        SpacerBean spacerBean = new SpacerBean();
        spacerBean.setHeight(10);
		stack.addIndexedChild(spacerBean); 
		stack.addIndexedChild(table);

        //finally return table        
		return stack;
    }

  //////////////////////////////////////////////////////////////////////
  //  Generates a list of hosts
  //////////////////////////////////////////////////////////////////////
    private UINode createSWWithPatchTable(ResultSet rs) throws SQLException
    {
        // Lists homes that have, or lack, the chosen patch, and puts a breadcrumb link back to the
        // patches view above the table.
        new TableBean();
        GenDataObjectList rows = new GenDataObjectList(true);
        GenDataObjectList columnFormats = new GenDataObjectList(false);
        int ri;
        String t_name;
        String h_name;
        String co_name;
        String cl;
        boolean has_adv;

        // Find a column number for a field in the result set
        int i_nameColumn    = rs.findColumn(DISPLAY_TARGET_NAME_T);
        // Same five columns as the installations cursor; display_target_name supplies the host
        // text.
        int t_nameColumn    = rs.findColumn(TARGET_NAME_T);
        int co_nameColumn   = rs.findColumn(CONTAINER_NAME_T);
        int clColumn        = rs.findColumn(CONTAINER_LOCATION_T);
        int advColumn       = rs.findColumn(ADVISORY_T);
        
        String component = (String) m_paramsMap.get("component");
        String version = (String) m_paramsMap.get("version");
		
        // The context and console paths build the host overview URL prefix used for each row's
        // host link.
        String m_contextPath = new StringBuffer().append(m_request.getContextPath()).append("/").toString();
        String m_consolePath = new StringBuffer().append(m_contextPath).append("console/").toString();
        String m_defaultUrl  = new StringBuffer().append(m_consolePath).append("monitoring/hostOverview").append("$type=host").append("$target=").toString();
        
 	    // Unlike the other drill tables, the host link is built by hand. Example: target name "h1"
 	    // gives "<context>/console/monitoring/hostOverview$type=host$target=h1?event=doLoad".
 	    for (ri = 0; (rs != null) && rs.next(); ri++)
	    {
          h_name  = rs.getString(i_nameColumn);
          t_name  = rs.getString(t_nameColumn);
          co_name = rs.getString(co_nameColumn); //e.g. OracleHome1
          cl      = rs.getString(clColumn); //home location path
          has_adv = rs.getBoolean(advColumn); //true, false 

          DictionaryData dictionaryData = new DictionaryData();

		  //Link to the host's overview page
		  String url = new StringBuffer().append(m_defaultUrl).append(t_name).append("?event=doLoad").toString();
		  // The home page URL is keyed by the host target name and the container location path.
		  String homeLocation = SnapshotUrls.getOracleHomePageURL(m_request, t_name, "host", null, null, cl);
		  String displayLocation =  Home.getHomeLocationDisplayName(co_name, cl);
		  
          dictionaryData.put(OHOME_T, co_name); 
		  dictionaryData.put(HOST_T, h_name); 
		  dictionaryData.put(HOST_DEST_T, url);
		  dictionaryData.put(LOCATION_T, displayLocation);
 		  dictionaryData.put(LOCATION_DEST_T, homeLocation);
          if(has_adv)
          {
          	dictionaryData.put("patchadvwarning", new StringBuffer().append(m_contextPath).append("images/warning.gif").toString());
          	dictionaryData.put("warningdesc", m_hostRB.getString("PATCHADV_WARNING"));
          }
		  
		  rows.addItem(dictionaryData);		   
		}

        // Format page title
        String title = new StringBuffer().append(component).append(" ").append(version).toString();
		
		title = null;
		// The first value assigned to title is discarded; the header comes from the patch header
		// label chosen by showTable.
		String drillDown = (String)m_commonParams.get("showTable");
		if(drillDown.equals("swWithPatch"))
			title = m_ecmInvRB.getString("SW_PATCH_HEADER");
		else
			title = m_ecmInvRB.getString("SW_NO_PATCH_HEADER");
		
		// patchName is appended straight after the header text with no separator; a null patchName
		// appends "null".
		title = new StringBuffer().append(title).append((String)m_paramsMap.get("patchName")).toString();
		HeaderBean textBeanHeader = new HeaderBean();
		textBeanHeader.setText(title);

        //-----------------------------------------------------------------------------------
        // Create the Instances text
        //-----------------------------------------------------------------------------------
        
		FormattedTextBean textBean = new FormattedTextBean();
		textBean.setStyleClass("OraInstructionText");         
 
		String msg = null;   
		// Example: patchName "P", component "C" and version "V" give SW_WITH_PATCH or SW_NO_PATCH
		// formatted with "P" as {0} and "C V" as {1}.
		String str_version = new StringBuffer().append((String) m_paramsMap.get("component")).append(" ").append((String) m_paramsMap.get("version")).toString();
            
		if(drillDown.equals("swWithPatch"))
			msg = MessageFormat.format(m_ecmInvRB.getString("SW_WITH_PATCH"), (String)m_paramsMap.get("patchName"), str_version);
		else
			msg = MessageFormat.format(m_ecmInvRB.getString("SW_NO_PATCH"), (String)m_paramsMap.get("patchName"), str_version);
		
		textBean.setText(msg);

        // This is indexed against getSWWithPatchColNames, whose first column is the host. So
        // column 0 sorts by host and column 1 by location, matching the column
        // labels.
        String[] sortColumns = new String[] { HOST_T, LOCATION_T };

        String[] columnNames = getSWWithPatchColNames();
		
        ColumnInfo[] colsInfo = new ColumnInfo[columnNames.length];
		
        for (int j = 0; j < columnNames.length; j++)
			colsInfo[j] = new ColumnInfo(columnNames[j], new NamedStringComparator(sortColumns[j]), true);
		
        rows.setColumnInfo(colsInfo);
		
        String nodata = m_mntrRB.getString("NO_DATA");
		
        // A non-positive block size leaves the default paging of the row list.
        if (m_blockSize > 0)
            rows.setBlockSize(m_blockSize);
		
        TableBean table = doSortAndNav(rows);

        table.setDestination(getTableDest());

        table.setTableFormat(TableStyle.getRowBandingFormat());
        table.setAlternateText(nodata);
		
        table.setColumnHeaderData(rows.getColumnData());
		
        SortableHeaderBean sortBean = new SortableHeaderBean();
        
		sortBean.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
        sortBean.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
        
		table.setColumnHeaderStamp(sortBean);
        		
        //link to host
        LinkBean hostLink = new LinkBean();
        hostLink.setTextBinding(HOST_T);
        hostLink.setDestinationBinding(HOST_DEST_T);
        table.addIndexedChild(hostLink);
        
        //link to location
        //home location (will stack icon after it in the table cell)
		FlowLayoutBean locationFlow = new FlowLayoutBean();
		LinkBean homeLocationBean = new LinkBean();
		homeLocationBean.setTextBinding(LOCATION_T);
		homeLocationBean.setDestinationBinding(LOCATION_DEST_T);
		locationFlow.addIndexedChild(homeLocationBean);
		
        //warning image, if required
		SpacerBean spacer = new SpacerBean();
        spacer.setWidth(4); 
        locationFlow.addIndexedChild(spacer);
		ImageBean warningIconBean = new ImageBean();
		warningIconBean.setSourceBinding("patchadvwarning");
		warningIconBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("warningdesc"));
		locationFlow.addIndexedChild(warningIconBean);
        table.addIndexedChild(locationFlow);

        DictionaryData textCell = new DictionaryData();
        textCell.put("columnDataFormat", "textFormat");
		columnFormats.addItem(textCell);
		
		DictionaryData textCell3 = new DictionaryData();
        textCell3.put("columnDataFormat", "textFormat");
		columnFormats.addItem(textCell3);
        
        table.setColumnFormats(columnFormats);
		
        if (!m_pageType)
        {
			table.setFormSubmitted(true);
        }
        
        // This table is 80% wide, while the other drill tables use 100%.
        table.setWidth("80%");

        //Stack layout to place title/text/table into rows
		//page title
		BreadCrumbsBean breadLayout = new BreadCrumbsBean();
        // The breadcrumb has two parts: a link back to the patches view, then the current header
        // as plain text.
        breadLayout.setOrientation("horizontal");
		
        LinkBean breadSelect = new LinkBean();
        String sttitle = new StringBuffer().append(component).append(" ").append(version).toString();
        
        String strTitle = MessageFormat.format(m_ecmInvRB.getString("INTERIM_PATCHES_APPLIED"), str_version, "");
		breadSelect.setText(strTitle);

        // Carries component, version and config choice back so the patches view can rerun its
        // query; target and type are added only when both are set, matching how the other drill
        // links scope to a target.
        ArrayMap stParams = new ArrayMap(6);
        stParams.put("component", component);
        stParams.put("version", version);
        stParams.put("configChoice", getConfigType());
        if ((getTargetName() != null) && (getTargetType() != null))
        {
            stParams.put("target", getTargetName());
            stParams.put("type", getTargetType());
        }        		
		// "patches" makes createInventoryTable route the breadcrumb target to createPatchesTable.
		stParams.put("showTable", "patches");
        
        String stPatchesDest = PageUtil.getDestination(new StringBuffer().append(m_consoleServletPath).append("ecm/inv/EcmDrillControll").toString(), null, stParams);
        breadSelect.setDestination(stPatchesDest);        
		
        breadLayout.addIndexedChild(breadSelect);

        // Reuses the header text built above, so the breadcrumb's last part matches the page
        // header.
        StyledTextBean text = new StyledTextBean();
		text.setStyleClass("OraInstructionText");
        text.setText(title);
		
        breadLayout.addIndexedChild(text);
                
		SpacerBean spacerBean = new SpacerBean();
        spacerBean.setHeight(10);
		
		//stack breadLayout, page title, instruction text and table
				
		StackLayoutBean stack = new StackLayoutBean();
		// The same spacer bean is added twice, once after the breadcrumb and once after the
		// header.
		stack.addIndexedChild(breadLayout);		
		stack.addIndexedChild(spacerBean);
		stack.addIndexedChild(textBeanHeader);
		stack.addIndexedChild(spacerBean);		
		stack.addIndexedChild(textBean); 
		stack.addIndexedChild(table);

        //finally return table        
		return stack;
    }

	/**
	 * Valid only after createTopLevelInvTable has run successfully; otherwise 0.
	 */
	public int getNumClients()
	{
	  return m_numClients;
	}

    /**
     * Builds the product table: one row per product with its name and version, instance count,
     * installation count and interim-patch flag, each count linking to its drill-down view. It
     * also rebuilds m_instancesCount, which getHostsCollected reads next.
     */
    private UINode createTopLevelInventoryTable(ResultSet rs) throws SQLException
    {
        new TableBean();
        GenDataObjectList rows = new GenDataObjectList(true);
        GenDataObjectList columnFormats = new GenDataObjectList(false);

	int instCount = 0;
	String prodName;
	String interimPatch;
	String prodVersion; 
	int numInstances = 0;
	int numInstalls = 0;
	// The five columns are located up front; a missing one throws SQLException to the caller.
	int nameCol = rs.findColumn(PRODUCT_NAME_T);
	int versionCol = rs.findColumn(PRODUCT_VERSION_T);
	int instancesCol = rs.findColumn(NUM_INSTANCES_T);
	int installsCol = rs.findColumn(NUM_INSTALLS_T);
	int ipatchCol = rs.findColumn(PATCHED_T);
	// Reset here so repeated renders on one object do not add up across calls.
	m_instancesCount = 0;
			
		while ((rs != null) && rs.next())
		{
			prodName = rs.getString(nameCol);
			prodVersion = rs.getString(versionCol);
			numInstances = rs.getInt(instancesCol);
			numInstalls = rs.getInt(installsCol);
			interimPatch = rs.getString(ipatchCol); 

			// Null names or versions become empty strings, and surrounding blanks are removed
			// before joining.
			prodName = prodName == null ? "" : prodName.trim();
			prodVersion = prodVersion  == null ? "" : prodVersion.trim();
	
            DictionaryData dictionaryData = new DictionaryData();
			
			// Example: name " C " and a null version give "C". The final trim removes the joining
			// space when one part is empty.
			dictionaryData.put(NAME_T, new StringBuffer().append(prodName).append(" ").append(prodVersion).toString().trim());
			dictionaryData.put(INSTANCE_COUNT_T, (new StringBuffer().append(numInstances).append("")).toString());
			dictionaryData.put(INSTALL_COUNT_T, (new StringBuffer().append(numInstalls).append("")).toString());
			
			// The local total instCount is kept apart from m_instancesCount, which only collects
			// positive counts below.
			instCount += numInstances;
            ///////////////////////////////////////////////////////////////////////////////////
      	    // Hyperlinks for Instances, Installations and Patches.
	        /////////////////////////////////////////////////////////////////////////////////// 

            ArrayMap instanceParams = new ArrayMap(6);
            instanceParams.put("component", prodName);
            instanceParams.put("version", prodVersion);
            instanceParams.put("configChoice", getConfigType());
            if ((getTargetName() != null) && (getTargetType() != null))
            {
                instanceParams.put("target", getTargetName());
                instanceParams.put("type", getTargetType());
            }
			        
            //Instances drill down parameters
            ArrayMap instancesParams = (ArrayMap)instanceParams.clone();

            //Installs drill down parameters
            ArrayMap installsParams = (ArrayMap)instanceParams.clone();
            
            // Zero counts get no destination key; positive ones link to the instances view with
            // showTable "targets".
            if(numInstances > 0)
            {
              m_instancesCount += numInstances;
              instancesParams.put("showTable", "targets");
              dictionaryData.put(INSTANCE_COUNT_DEST_T, PageUtil.getDestination(new StringBuffer().append(m_consoleServletPath).append("ecm/inv/EcmDrillControll").toString(), null, instancesParams));           
            }
            
            if(numInstalls > 0)
            {
              installsParams.put("showTable", "installations");
              dictionaryData.put(INSTALL_COUNT_DEST_T, PageUtil.getDestination(new StringBuffer().append(m_consoleServletPath).append("ecm/inv/EcmDrillControll").toString(), null, installsParams));
            }
			
			// The flag is compared case-insensitively with "YES". Either way the cell links to the
			// patches view, and only the label differs.
			if(interimPatch.toUpperCase().equals("YES"))
			{
				interimPatch = m_trackRB.getString("YES1");
				dictionaryData.put(PATCH_T, interimPatch);
			
				//For interim patch cell(Interim Patches link)
				//Call Interim patches drill page
				ArrayMap patchesParams = (ArrayMap)installsParams.clone();
				// Cloned from the installs parameters so setting showTable here does not change
				// the other links' maps.
				patchesParams.put("showTable", "patches");
				String interimPatchesUrl = PageUtil.getDestination(new StringBuffer().append(m_consoleServletPath).append("ecm/inv/EcmDrillControll").toString(), null, patchesParams);
				dictionaryData.put(PATCH_DEST_T, interimPatchesUrl);
			}
			else
			{
				interimPatch = m_ecmInvRB.getString("NO");
				dictionaryData.put(PATCH_T, interimPatch);
			
				//For interim patch cell(Interim Patches link)
				//Call Interim patches drill page
				ArrayMap patchesParams = (ArrayMap)installsParams.clone();				
				patchesParams.put("showTable", "patches");
				String interimPatchesUrl = PageUtil.getDestination(new StringBuffer().append(m_consoleServletPath).append("ecm/inv/EcmDrillControll").toString(), null, patchesParams);
				dictionaryData.put(PATCH_DEST_T, interimPatchesUrl);
			}
			
			rows.addItem(dictionaryData);

		}
		
        // Parallel to getColumnNames: name, instances, installations, patch flag.
        String[] sortColumns = new String[] { NAME_T, INSTANCE_COUNT_T, INSTALL_COUNT_T, PATCH_T };

        String[] columnNames = getColumnNames();
		
        ColumnInfo[] colsInfo = new ColumnInfo[columnNames.length];
		
        for (int j = 0; j < columnNames.length; j++)
			colsInfo[j] = new ColumnInfo(columnNames[j], new NamedStringComparator(sortColumns[j]),true);
		
        rows.setColumnInfo(colsInfo);
		
        String nodata = m_mntrRB.getString("NO_DATA");

        // Rows are sorted by the first column (product name) before paging is set, so the first
        // page starts in name order.
        rows.sort(0);
		
        if (m_blockSize > 0)
            rows.setBlockSize(m_blockSize);
		

        TableBean table = doSortAndNav(rows);
        table.setDestination(getTableDest());

        table.setTableFormat(TableStyle.getRowBandingFormat());
        table.setAlternateText(nodata);
		
        table.setColumnHeaderData(rows.getColumnData());
		
        SortableHeaderBean sortBean = new SortableHeaderBean();
        
		sortBean.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
        sortBean.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
        
		table.setColumnHeaderStamp(sortBean);
        
        StyledTextBean text = new StyledTextBean();
        text.setTextBinding("name");
        table.addIndexedChild(text);
        
		LinkBean instancesLink = new LinkBean();
		// The instances link column is added only under this condition, and its number format
		// below uses the same condition, keeping children and formats aligned.
		if(getTargetType() != "host_group")
		{
          instancesLink.setTextBinding(INSTANCE_COUNT_T);
          instancesLink.setDestinationBinding(INSTANCE_COUNT_DEST_T);
          table.addIndexedChild(instancesLink);
		}

		LinkBean installsLink = new LinkBean();
        installsLink.setTextBinding(INSTALL_COUNT_T);
        installsLink.setDestinationBinding(INSTALL_COUNT_DEST_T);
        table.addIndexedChild(installsLink);

        LinkBean interimLink = new LinkBean();
        interimLink.setTextBinding(PATCH_T);
		interimLink.setDestinationBinding(PATCH_DEST_T);
		table.addIndexedChild(interimLink);

        // Widths split the table as 55% for the name and 15% for each remaining column.
        DictionaryData textCell = new DictionaryData();
        textCell.put("columnDataFormat", "textFormat");
        textCell.put("width", "55%");
        columnFormats.addItem(textCell);
		
		if(getTargetType() != "host_group")
		{
		  DictionaryData numberCell = new DictionaryData();
          numberCell.put("columnDataFormat", "numberFormat");
          numberCell.put("width", "15%");
          columnFormats.addItem(numberCell);
		}
		
		DictionaryData numberCell2 = new DictionaryData();
        numberCell2.put("columnDataFormat", "numberFormat");
        numberCell2.put("width", "15%");
        columnFormats.addItem(numberCell2);
		
        DictionaryData numberCell3 = new DictionaryData();
        numberCell3.put("columnDataFormat", "textFormat");
        numberCell3.put("width", "15%");
        columnFormats.addItem(numberCell3);
        
        table.setColumnFormats(columnFormats);
        
        table.setWidth("100%");
        
        if (!m_pageType)
        {
            table.setFormSubmitted(true);
        }
        
        return table;
    }
	
    /**
     * Loads the interim patches applied for one component and version, plus a total count used to
     * derive how many homes lack each patch.
     */
    public UINode createPatchesTable()
    {
        UINode uin = null;

        ConnectionService srv = (ConnectionService)ServiceUtil.getService(m_context, ConnectionService.class.getName());
        OracleConnection dbconn = null;
        OracleCallableStatement stmt = null;
        ResultSet cursor = null;
		try
        {
			Help.setHelpTopic(m_request, "invinstallations_interim_patches_page");
        } catch (Exception e) {
            Trace.displayException(e);
        }
		
		try
        {
            dbconn = (OracleConnection)srv.getConnection(m_request);
            
			// Parameter 1 is the cursor and 2 a numeric output; then version, component, target
			// name, target type and the target type array.
			String proc = "begin ecm_drill.sw_patches_drill(?,?,?,?,?,?,?); end;";
        
			stmt = (OracleCallableStatement)dbconn.prepareCall(proc);
		
			// Use ARRAY to send types of targets and target properties.
			Object[][] objArray = new Object[m_targetsTypes.size()][3]; 
			
			for (int i=0; i<m_targetsTypes.size(); i++)
			{
				EcmInvTargetType targetType = (EcmInvTargetType)m_targetsTypes.elementAt(i);
				objArray[i][0] = targetType.getTargetType();
				objArray[i][1] = targetType.getPropName();
				objArray[i][2] = targetType.getPropValue();
			}

			ArrayDescriptor desc = ArrayDescriptor.createDescriptor("MGMT_INV_TARGET_LIST_OBJ_ARRAY", dbconn);
			ARRAY array_to_pass = new ARRAY(desc, dbconn, objArray);
            
			stmt.clearParameters();
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.registerOutParameter(2, Types.NUMERIC);
			stmt.setString(3, (String)m_paramsMap.get("version"));
			stmt.setString(4, (String)m_paramsMap.get("component"));
			stmt.setString(5, getTargetName());
			stmt.setString(6, getTargetType());
			stmt.setARRAY(7, array_to_pass);
		
			stmt.execute();

			cursor = (ResultSet)stmt.getCursor(1);
			// The total from parameter 2 is passed down because each row reports only how many
			// homes have the patch.
			int patchCount = stmt.getInt(2);
			uin = createPatchesTable(cursor, patchCount);
			nodeValue = "okNode";
		}
		catch (SQLException e)
        {
            log.error(e.getMessage(), e);
            nodeValue = "errNode";
            java.text.MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"), e.getMessage());
            return uin;
        }
        finally
        {
            // Close JDBC Cursor, Connection and Statement Objects
            JDBCUtil.close(cursor);
            JDBCUtil.close(dbconn, stmt);
        }
        return uin;
    }
	
	/**
	 * Builds one row per patch with installed and not-installed counts, each linking to the homes
	 * view when positive. When the cursor yields no rows, an info message explaining interim
	 * patches is placed above the intro text.
	 */
	private UINode createPatchesTable(ResultSet rs, int patchCount) throws SQLException
    {
		new TableBean();
        GenDataObjectList rows = new GenDataObjectList(true);
        GenDataObjectList columnFormats = new GenDataObjectList(false);		
		// map is reloaded from properties on every call before any drill link is built.
		map = ContextUtil.getContext(properties);
		MessageBoxBean mBox = new MessageBoxBean();
        int ri;
        String nm;		
		String instCnt;  //contains the num of instances where a particular patch is applied
		String instCnt1; //contains the num of instances where a particular patch is not applied

		String component = (String)m_paramsMap.get("component");
		String version = (String)m_paramsMap.get("version");
		
		String st_version = new StringBuffer().append(component).append(" ").append(version).toString();
		
        // Find a column number for a field in the result set
        int idColumn    = 0;
        int countColumn = 0;
		
		// Column positions stay 0 when there is no cursor; the loop condition then skips the
		// reads.
		if(rs != null)
		{
			idColumn = rs.findColumn(ID_T);
			countColumn = rs.findColumn(COUNT_T);
        }
		
 	    for (ri = 0; (rs != null) && rs.next(); ri++)
        {
          nm  = rs.getString(idColumn); //e.g. patch name
          instCnt = rs.getString(countColumn); //e.g. num of instances
		  // Not-installed count is the total minus the installed count. Example: total 10 and
		  // count "4" give "6". The count must parse as an integer, or parseInt throws
		  // NumberFormatException, which the SQLException handler does not catch.
		  instCnt1 = Integer.toString(patchCount - Integer.parseInt(instCnt));

		  DictionaryData dictionaryData = new DictionaryData();
          
		  //Interim Patch Name (column cell)
          dictionaryData.put("interimPatchName", nm);
		  
		  //Interim Patch Installed Instances
		  dictionaryData.put("interimPatchInstCount", instCnt);
		  dictionaryData.put("interimPatchNotInstCount", instCnt1);
		  
      // Create the drill down links for interim patch and Interim Patches Not Applied
      
      ArrayMap instParams = new ArrayMap(5);

      // Context entries are copied first so the view-specific keys put afterwards take precedence
      // over any context key with the same name.
      ContextUtil.setContext(instParams, map);
			  
      instParams.put("component", component);
      instParams.put("version", version);
      instParams.put("patchName", nm);
      instParams.put("showTable", "swWithPatch");
      instParams.put("configChoice", m_configType);
            
      if ((getTargetName() != null) && (getTargetType() != null))
      {
        instParams.put("target", getTargetName());
        instParams.put("type", getTargetType());
      }
            
      // Counts of zero get no destination key; positive counts link to the homes view with
      // showTable "swWithPatch".
      if(Integer.parseInt(instCnt) > 0)
      {
        dictionaryData.put("interimPatchesInstDest", PageUtil.getDestination(new StringBuffer().append(m_consoleServletPath).append("ecm/inv/EcmDrillControll").toString(), null, instParams));
      }
			
			ArrayMap notInstParams = new ArrayMap(5);

      ContextUtil.setContext(notInstParams, map);
      
	    notInstParams.put("component", component);
      notInstParams.put("version", version);
			notInstParams.put("patchName", nm);
      notInstParams.put("showTable", "swNoPatch");
      notInstParams.put("configChoice", m_configType);
			
      if ((getTargetName() != null) && (getTargetType() != null))
      {
        notInstParams.put("target", getTargetName());
        notInstParams.put("type", getTargetType());
      }
						
      // Same rule for the not-installed link, which opens the "swNoPatch" view for this patch.
      if(Integer.parseInt(instCnt1) > 0)
	    {
	      dictionaryData.put("interimPatchesNotInstDest", PageUtil.getDestination(new StringBuffer().append(m_consoleServletPath).append("ecm/inv/EcmDrillControll").toString(), null, notInstParams));
	    }
	          	  	  
		  rows.addItem(dictionaryData);
		}
		
		// ri is 0 only when the loop read no rows.
		if(ri==0)
		{
			  mBox.setMessageType("info");
			  mBox.setMessage(m_ecmInvRB.getString("INTERIM_PATCH_EXPLANATION"));
		}
				
		// Set the page title

		String title = null;
		// With both target name and type set, the title's second placeholder gets the target-name
		// clause; otherwise it gets an empty string.
		if((getTargetName() != null) && (getTargetType() != null))
			title = MessageFormat.format(m_ecmInvRB.getString("INTERIM_PATCHES_APPLIED"), st_version, MessageFormat.format(m_ecmInvRB.getString("COMPOSITE_TARGET_DRILL_ID_MSG"), getTargetName()));
		else
			title = MessageFormat.format(m_ecmInvRB.getString("INTERIM_PATCHES_APPLIED"), st_version, "");

        HeaderBean titleBean = new HeaderBean();
        titleBean.setText(title);
		
		FormattedTextBean textBean = new FormattedTextBean();
		textBean.setStyleClass("OraInstructionText");
         
		String msg = null;   
            
		// PATCHES_LBL_STRING takes "C V" at {0} and {2}, with the optional target-name clause at
		// {1}.
		if((getTargetName() != null) && (getTargetType() != null))
			msg = MessageFormat.format(m_ecmInvRB.getString("PATCHES_LBL_STRING"), st_version, MessageFormat.format(m_ecmInvRB.getString("COMPOSITE_TARGET_DRILL_ID_MSG"), getTargetName()), st_version);
		else
			msg = MessageFormat.format(m_ecmInvRB.getString("PATCHES_LBL_STRING"), st_version, "", st_version);
		
		textBean.setText(msg);

        String[] sortColumns = new String[] { "interimPatchName", "interimPatchInstCount", "interimPatchNotInstCount"  };

        String[] columnNames = getPatchesColNames();
		
        ColumnInfo[] colsInfo = new ColumnInfo[columnNames.length];
		
        // The patch name column uses NamedValueComparator while the two count columns use
        // NamedStringComparator, each keyed by the matching sortColumns entry.
        colsInfo[0] = new ColumnInfo(columnNames[0], new NamedValueComparator(sortColumns[0]), true);
		
		for (int j = 1; j < columnNames.length; j++)
			colsInfo[j] = new ColumnInfo(columnNames[j], new NamedStringComparator(sortColumns[j]), true);
		
		rows.setColumnInfo(colsInfo);
		
        String nodata = m_mntrRB.getString("NO_DATA");		
		
        if (m_blockSize > 0)
            rows.setBlockSize(m_blockSize);
		
        TableBean table = doSortAndNav(rows);

        table.setDestination(getTableDest());

        table.setTableFormat(TableStyle.getRowBandingFormat());
        table.setAlternateText(nodata);
		
        table.setColumnHeaderData(rows.getColumnData());
		
        SortableHeaderBean sortBean = new SortableHeaderBean();
        
		sortBean.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
        sortBean.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
        
		table.setColumnHeaderStamp(sortBean);
        		
        StyledTextBean nameBean = new StyledTextBean();
        nameBean.setTextBinding("interimPatchName");
        table.addIndexedChild(nameBean);
        
        //link from instNum to software with that Interim Patch installed
        LinkBean interimPatchesInstBean = new LinkBean();
        interimPatchesInstBean.setTextBinding("interimPatchInstCount");
        interimPatchesInstBean.setDestinationBinding("interimPatchesInstDest");
        table.addIndexedChild(interimPatchesInstBean);

        //link to software without that Interim Patch installed
        LinkBean interimPatchesNotInstBean = new LinkBean();
        interimPatchesNotInstBean.setTextBinding("interimPatchNotInstCount");
        interimPatchesNotInstBean.setDestinationBinding("interimPatchesNotInstDest");
        table.addIndexedChild(interimPatchesNotInstBean);
		
        DictionaryData textCell = new DictionaryData();
        textCell.put("columnDataFormat", "textFormat");
        columnFormats.addItem(textCell);
 		
        DictionaryData numberCell = new DictionaryData();
        numberCell.put("columnDataFormat", "numberFormat");
        columnFormats.addItem(numberCell);
		
        DictionaryData numberCell2 = new DictionaryData();
        numberCell2.put("columnDataFormat", "numberFormat");
        columnFormats.addItem(numberCell2);
        
        table.setColumnFormats(columnFormats);
        
        if (!m_pageType)
        {
			table.setFormSubmitted(true);
        }

        table.setWidth("100%");

		StackLayoutBean stack = new StackLayoutBean();

		stack.addIndexedChild(titleBean);        
        
		SpacerBean spacerBean = new SpacerBean();
        spacerBean.setHeight(10);

		// The message box and a spacer appear only when no patches were found; the spacer bean is
		// reused after the intro text.
		if(ri == 0)//this is the case when no patches are found
		{			
			stack.addIndexedChild(mBox);			
			stack.addIndexedChild(spacerBean);
		}
		
		stack.addIndexedChild(textBean);        
        stack.addIndexedChild(spacerBean);
        stack.addIndexedChild(table);
        
		return stack;
	}
	
    /**
     * Labels in display order; top-level sort keys and child columns follow this order.
     */
    public String[] getColumnNames()
    {
        String[] colNames = { m_ecmRB.getString("FUNC_INSTALLED_SOFTWARE_LBL"), m_ecmRB.getString("FUNC_INSTANCES_LBL"), m_ecmRB.getString("FUNC_INSTALLATIONS_LBL"), m_ecmInvRB.getString("INTERIM_PATCHES_APPLIED_COL") };
        return colNames;
    }

    /**
     * Three labels matching the instance, host and home columns of the instances table.
     */
    public String[] getTargetsColNames()
    {
        String[] colNames = { m_ecmInvRB.getString("NAME"), m_trackRB.getString("HOST"), m_trackRB.getString("OHOME") };
        return colNames;
    }
	
	/**
	 * Two labels matching the host and home columns of the installations table.
	 */
	public String[] getInstallColNames()
	{
		String[] colNames = {m_trackRB.getString("HOST"), m_trackRB.getString("OHOME")};
        return colNames;
	}
	
	/**
	 * Same two labels as the installations table, ordered to match the sort keys in
	 * createSWWithPatchTable.
	 */
	public String[] getSWWithPatchColNames()
	{
		String[] colNames = {m_trackRB.getString("HOST"), m_trackRB.getString("OHOME")};
        return colNames;
	}
	
	/**
	 * Labels for the patch name, installed count and not-installed count columns, in that order.
	 */
	public String[] getPatchesColNames()
	{
		String[] colNames = {m_trackRB.getString("INTERIM_PATCHNAME_LBL"), m_trackRB.getString("INTERIM_PATCHINST_LBL"), m_trackRB.getString("INTERIM_PATCHNOTINST_LBL")};
		return colNames;
	}	
}
