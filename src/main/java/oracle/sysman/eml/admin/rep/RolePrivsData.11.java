package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

/**
 * RolePrivsData holds the data methods for the role privilege pages.
 */
public class RolePrivsData implements Constants, RepConstants
{
  // key of the cached data table
  private static String cacheStr = "role_cache";

  /**
   * <p>Description: Initialize the cached data based on the user request. 
   *   This method is called at the very beginning when page is processing.</p>
   * 
   * If the cache entry "init" is not null, the data is not loaded again.
   *  Should be called in the very beginning.
   * @param ctx - context,
   * @param page - the page processed right now
   *
   * @return  Error Message, empty when there is no error
   */
  private static String init(final BajaContext ctx, final Page page)
  {
    if (m_log.isInfoEnabled())
    {
      m_log.info("entry");
    }

    String[][] targetTypes;
    String errMsg = "";
    String[] tmpArr;
    String tmpStr;
    ResourceBundle rb = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(),ctx.getServletRequest());
    
    String operation = PageUtil.getDecodedProperty(page, "operation");

    // get the Hashtable from request
    Hashtable dataTable = getCachedObject(ctx);
    
    // Without an operation the error is cached and the method returns before any data is loaded or
    // the init marker is set.
    if(operation == null)
    {
      errMsg = rb.getString("ERROR_NO_OPERATION");
      dataTable.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
      setCachedObject(ctx, dataTable);

      m_log.warn("errMsg=" + errMsg);
      return errMsg;
    }
    // check if already initialized
    if ((String)dataTable.get("init") == null)
    { 
      // init target types
      targetTypes = getTargetTypes(ctx, dataTable);
      // Each helper may store a new error under "errMsg" and re-cache the table, so the table is
      // read back before checking for an error and before writing to it.
      dataTable = getCachedObject(ctx);

      tmpStr = (String)dataTable.get("errMsg");
      if (tmpStr != null)
      {
        errMsg += tmpStr;
      }
      
      // get all user target priv types
      tmpArr = getUserTargetPrivs(ctx, dataTable);
      dataTable = getCachedObject(ctx);

      tmpStr = (String)dataTable.get("errMsg");
      if (tmpStr != null)
      {
        errMsg += tmpStr;        
      }
            
      // init dropdown table
      String[][] availRoles = getAvailableRoles(ctx, dataTable);
      dataTable = getCachedObject(ctx);
      tmpStr = (String)dataTable.get("errMsg");
      if (tmpStr != null)
      {
        errMsg += tmpStr;
      }

      dataTable.put("target_type", targetTypes);
      dataTable.put("userPrivs", tmpArr);
      dataTable.put("availRole", availRoles);
      // The column count is 10 fixed columns plus one per user target privilege. For example, 3
      // privileges give 13. getColumnSize falls back to 10 until this is stored.
      dataTable.put("targetPrivColumns", new Integer(10 + tmpArr.length));
      setCachedObject(ctx, dataTable);

      String roleName=null;

      if (operation.equals("edit")||operation.equals("createLike"))
      {
        // role to copy from for createLike, otherwise the edited role
        if(operation.equals("createLike"))
        {
          roleName = PageUtil.getDecodedProperty(page, "oldRole");
        }
        else
        {
          roleName = PageUtil.getDecodedProperty(page, "roleName");
        }

        if (roleName != null && roleName.length() > 0 )
        {
          String roleDescription = getDescription(ctx, roleName);
          Vector selRoles = getSelectedRoles(ctx, roleName);
          // Role data is used only when all four parts came back. Index 0 holds the roles, 1 the
          // system privileges and 2 the target privileges.
          if (selRoles.size() == 4)
          {
            dataTable = getCachedObject(ctx);
            dataTable.put("roles",                selRoles.elementAt(0) );
            dataTable.put("sys_privs",            selRoles.elementAt(1) ); 
            dataTable.put("selected_target_privs",selRoles.elementAt(2) );

            if (operation.equals("edit"))
            {
              // keep the original target privileges
              dataTable.put("orig_selected_target_privs", selRoles.elementAt(2) );
            }
          }
          // The last element of the vector carries the message text, and it replaces whatever
          // errMsg held so far.
          errMsg = (String)selRoles.lastElement();
          dataTable.put("roleDescription", roleDescription);
        }
      }
      else // default is add
      {
        // default system privileges
        dataTable = getCachedObject(ctx);

        // The defaults are copied so that changes to "sys_privs" in the cache do not alter the
        // shared constant array.
        String[] tmp = new String[RepConstants.SYS_PRIV_LEN];
        System.arraycopy(RepConstants.DEFAULT_SYSTEM_PRIVS, 0, tmp, 0, RepConstants.SYS_PRIV_LEN );
        dataTable.put("sys_privs", tmp );
      }

      String[] availUser = new String[0];
      String[] selUser = new String[0];
      try 
      {
        Vector v = getSelectedUsers(ctx, roleName);
        availUser = (String[])v.elementAt(0);
        selUser = (String[])v.elementAt(1);
      } 
      catch (Exception exception) 
      {
        m_log.error( exception.getMessage(), exception) ;
        errMsg += exception.getMessage();
      }

      dataTable.put("availUser", availUser );
      dataTable.put("selected_users", selUser);
       
      if (operation.equals("edit"))
      {
        dataTable.put("origUsers", selUser);
      }

      // The marker is set even when errors were collected. Later requests therefore skip loading
      // and keep the data gathered here.
      dataTable.put("init", "init"); // mark the object has been init-ed
      setCachedObject(ctx, dataTable);
    }
    
    if(m_log.isInfoEnabled())
    {
      m_log.info("errMsg=" + errMsg);
    }
    
    return errMsg;
  }

  /**
   * <p>Description: Checks if user invokes the pages correctly.</p>
   * 
   * @param ctx - context,
   * @param page - the page processed right now
   * @param pe - the page event
   *
   * @return  Page - new page to be redirected to
   */
  private static Page checkPage(BajaContext ctx, Page page, PageEvent pe)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("entry");
    }

    ResourceBundle rb = NLSUtil.getBundle(
     AdminResourceBundle.class.getName(),
      ctx.getServletRequest());
      
    String errMsg = null;
    Hashtable dataTable = null;
    Page retPage = null;

    // The current page is returned unchanged when every check passes.
    retPage = page;
    String operation = PageUtil.getDecodedProperty(page, "operation");

    dataTable = getCachedObject(ctx);
    

    errMsg = (String)dataTable.get("roleDescription");
    if (errMsg == null) 
    {
      errMsg = "";
    }

    if (operation != null)
    {
      operation = operation.trim();
    }


    // Only add, edit and createLike are accepted. Anything else, including surrounding spaces, is
    // trimmed first and then rejected back to the admin page.
    if ( operation == null || !(operation.equals("add") || operation.equals("edit") || operation.equals("createLike") ))
    {
      errMsg = rb.getString("ERROR_NO_OPERATION");

      retPage = new Page("admin/rep/rolePrivsAdmin");
      retPage.setProperty("updateResult", "updateFailed");
      dataTable.put("errMsg", errMsg);
      setCachedObject(ctx, dataTable);

      m_log.warn("operation is null");
    }
    else
    {
      String roleName;

      // When adding or creating-like on the system page, the name comes from the event parameter
      // the user typed. Otherwise it comes from the page property.
      if(!operation.equals("edit") && page.getName().equals("admin/rep/rolePrivsSystem"))
      {
        roleName = pe.getParameter("roleName");
      }
      else
      {
        roleName = PageUtil.getDecodedProperty(page, "roleName");
      }

      if (roleName != null)
      {
        roleName = roleName.trim();
      }

      // An empty name is let through only when not editing and on the system page, where the user
      // has yet to key one in.
      if(roleName == null || roleName.length() < 1) //user didn't key a roleName
      {
        // an empty roleName is only accepted when adding on rolePrivsSystem
        if(operation.equals("edit") || !page.getName().equals("admin/rep/rolePrivsSystem"))
        {
          errMsg = rb.getString("ERROR_NO_NAME");
          if (operation.equals("edit"))
          {
            retPage = new Page("admin/rep/rolePrivsAdmin");
          }
          else 
          {
            retPage = new Page("admin/rep/rolePrivsSystem"); 
            retPage.setProperty("operation", operation);
            retPage.setProperty("roleName", roleName);
          }
          retPage.setProperty("updateResult", "updateFailed" );
          dataTable.put("errMsg", errMsg);
          setCachedObject(ctx, dataTable);

          m_log.warn("roleName is null");
        }
      }
      else //roleName is not null
      {
        // Name syntax is checked everywhere except on the system page itself. A failure sends the
        // user back there with the operation and name kept.
        if(!page.getName().equals("admin/rep/rolePrivsSystem") && !AdminUtil.verifyName(roleName))
        {
            retPage = new Page("admin/rep/rolePrivsSystem");
            errMsg = MessageFormat.format(rb.getString("ERROR_NAME_INVALID"), new Object[]{roleName});
            retPage.setProperty("operation", operation);
            retPage.setProperty("roleName", roleName);
            retPage.setProperty("updateResult", "updateFailed" );
            dataTable.put("errMsg", errMsg);
            setCachedObject(ctx, dataTable);
            
            m_log.warn("roleName is invalid");
        }
      }
    }
    
    return retPage;
  }

  /** 
   * <p>Description: initiate the target type drop down array </p>
   *
   * If the table already holds "targetTypeTable", it is returned. 
   *  Otherwise, this method will get the the target type list.
   * @param ctx - context, 
   *  
   */
  private static String[][] getTargetTypes(BajaContext ctx, Hashtable dataTable)
  {
    return getTargetTypes(ctx, dataTable, cacheStr);
  }

  /** 
   * <p>Description: initiate the target type drop down array.</p>
   *
   * If the table already holds "targetTypeTable", it is returned. 
   *  Otherwise, this method will get the the target type list.
   * @param ctx - context, 
   *  
   */
  public static String[][] getTargetTypes(BajaContext ctx, Hashtable dataTable, String cache)
  {
    if (m_log.isInfoEnabled())
    {
      m_log.info("Entry");
    }

    ResourceBundle rb = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(),ctx.getServletRequest());

    String[][] targetTypeTable = (String[][])dataTable.get("targetTypeTable");

    // The list is stored under "targetTypeTable" only after a successful query. On failure an
    // empty array is returned and the next call queries again.
    if (targetTypeTable == null)
    {
      targetTypeTable = new String[0][3] ;

      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet  rst = null;
      String errMsg = "";
      String tmp = "";
    
      ConnectionService cs = (ConnectionService)ServiceUtil.getService(ctx,ConnectionService.class.getName());
      String SQL = "select distinct target_type, type_display_name, is_group from mgmt_targets order by type_display_name";

      try
      {
        conn = cs.getConnection(ctx.getServletRequest());
      
        if(conn == null)
        {
          m_log.error("Connection is null");
          errMsg += rb.getString("NULL_CONNECTION");        
        }
        else
        {
          Vector v = null;
        
          v = new Vector();
          pstmt = conn.prepareStatement(SQL);
          rst = pstmt.executeQuery();

          while (rst.next())
          {
            String type        = rst.getString(1);
            String displayName = rst.getString(2);
            // getInt returns 0 for a SQL NULL, so is_group is always a number string.
            String is_group = new Integer(rst.getInt(3)).toString();
            String localizedName = null;
          
            localizedName =  TargetMetricUtil.getLocalizedTargetTypeLabel(ctx.getServletRequest(), type);

            // The display name prefers the localized label, then type_display_name, then the raw
            // target type.
            displayName = (localizedName != null) ? localizedName : displayName;

            if(displayName == null)
              displayName = type;
            
            if(is_group == null) 
            {
              is_group = "0";
            }
                
            String[] tmpArr = new String[] {type, displayName, is_group};
            v.addElement(tmpArr); 
                
            if(m_log.isDebugEnabled())
            {          
              tmp = "type=" + type + " displayName=" + displayName;
              m_log.debug(tmp);
            }                       
          }

          targetTypeTable = new String[v.size()][3];
          v.copyInto(targetTypeTable);

          dataTable.put("targetTypeTable", targetTypeTable);
        }       
      }
      catch(SQLException sqlException)
      {
        tmp = MessageFormat.format(rb.getString("SQL_ERROR"), new Object[]{sqlException.getMessage()});
        errMsg += tmp;
        m_log.error(tmp);
      }
      finally
      {
        JDBCUtil.close(conn, pstmt, rst);
      }
    
      if(errMsg != null && errMsg.length() > 0)
      {
        dataTable.put("errMsg", errMsg);
      }
      // The table is re-cached under the caller's key even when the list came from the cache.
      setCachedObject(ctx, dataTable, cache);
    }
    
    return targetTypeTable;
  }

  public static String getDescription(BajaContext ctx, String roleName)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("Entry roleName=" + roleName);
    }
    
    String description = "";
    Hashtable dataTable = getCachedObject(ctx);

    String[][] roleTab = (String[][])dataTable.get("availRole");

    // Role rows hold the name at index 0 and the description at index 1. If the dropdown rows are
    // not cached yet, they are loaded and cached here.
    if (roleTab == null) //pick up things in dropdown for reference
    {
      roleTab = getAvailableRoles(ctx, dataTable);
      Hashtable dataT = getCachedObject(ctx);
      dataT.put("availRole", roleTab);
      setCachedObject(ctx, dataT);
    }

    for (int i = 0; i < roleTab.length; i++)
    {
      if (roleTab[i][0].equals(roleName) )
      {
        description = roleTab[i][1];
        break;
      }
    }
    // An empty string is returned when no role matches the name.
    return description;
  }
  
  /**
   * <p>Description: getAvailableTargets - returns the targets of all target types</p>
   *
   * @param ctx - context
   * @return        - <b>Vector</b> - Vector of target information.
   *               String[0]      = target name
   *               String[1]      = target type
   *               String[2]      = target display name
   *               String[3]      = target type display name
   *               String[4]      = is_group flag
   */
  private static Vector getAvailableTargets(BajaContext ctx)
  {
    if (m_log.isInfoEnabled())
    {
        m_log.info("Entry");
    }
    HttpServletRequest req = ctx.getServletRequest();
    
    ResourceBundle rb = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(),req);
    String targetType = rb.getString("ALL_TARGET_TYPE");
    return getAvailableTargets(ctx, targetType, getCachedObject(ctx), cacheStr);
  }
  /** 
   * Description: getAvailableTargets - Given a target type, returns the targets
   *           of that type using the default cache
   * @param ctx - context
   * @return        - <b>Vector</b> - Vector of target information.
   *               String[0]      = target name
   *               String[1]      = target type
   *               String[2]      = target display name
   *               String[3]      = target type display name
   *               String[4]      = is_group flag
   */
  private static Vector getAvailableTargets(BajaContext ctx, String targetType)
  {
    return getAvailableTargets(ctx, targetType, getCachedObject(ctx), cacheStr);
  }

  /** 
   * Description: getAvailableTargets - returns the targets of all target types
   * @param ctx - context
   * @return        - <b>Vector</b> - Vector of target information.
   *               String[0]      = target name
   *               String[1]      = target type
   *               String[2]      = target display name
   *               String[3]      = target type display name
   *               String[4]      = is_group flag
   */
  public static Vector getAvailableTargets(BajaContext ctx, Hashtable dataTable, String cache)
  {
    HttpServletRequest req = ctx.getServletRequest();
    
    ResourceBundle rb = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(),req);
    String targetType = rb.getString("ALL_TARGET_TYPE");
    return getAvailableTargets(ctx, targetType, dataTable, cache);
  }

  /**
   * <p>Description: getAvailableTargets - Given a target type, this method will return all the targets related to the type</p>
   *
   * @param ctx - context
   * @return        - <b>Vector</b> - Vector of target information.
   *               String[0]      = target name
   *               String[1]      = target type
   *               String[2]      = target display name
   *               String[3]      = target type display name
   *               String[4]      = is_group flag
   */
  public static Vector getAvailableTargets(BajaContext ctx, String targetType, Hashtable dataTable, String cache)
  {
    Vector v = new Vector();
    String targetName;
    String displayName;
    String type;
    
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet  rst = null;

    String SQL = "select target_type, target_name, target_name as display_name, type_display_name, is_group from mgmt_targets where target_type = ? order by target_type, target_name";
    String errMsg = "";

    ResourceBundle rb = NLSUtil.getBundle(
     AdminResourceBundle.class.getName(),
      ctx.getServletRequest());

    ConnectionService cs = (ConnectionService)ServiceUtil.getService(ctx,ConnectionService.class.getName());
    
    // The localized "all target types" label acts as the marker for no filter. In that case the
    // query has no parameter and none is bound.
    if(targetType.equals(rb.getString("ALL_TARGET_TYPE")))
    {
      SQL = "select target_type, target_name, target_name as display_name, type_display_name, is_group from mgmt_targets  order by target_type, target_name";
    }
    
    try
    {
      conn = cs.getConnection(ctx.getServletRequest());
      
      if(conn == null)
      {
        m_log.error("Connection is null");
        errMsg += rb.getString("NULL_CONNECTION");        
      }
      else
      {
        pstmt = conn.prepareStatement(SQL);
        
        if(!(targetType.equals(rb.getString("ALL_TARGET_TYPE"))))
        {
          pstmt.setString(1, targetType);
        }
        rst = pstmt.executeQuery();

        while(rst.next())
        {
          targetName = rst.getString(2);
          type = rst.getString(1);
          displayName = rst.getString(4);
          String tmpStr =TargetMetricUtil.getLocalizedTargetTypeLabel(ctx.getServletRequest(), type);
          displayName = tmpStr != null ? tmpStr : displayName;
          String is_group = new Integer(rst.getInt(5)).toString();
          // The third element is target_name under its display_name alias. The fourth is the
          // localized type label, falling back to type_display_name.
          v.addElement(new String[]{targetName, type, rst.getString(3), displayName, is_group});
        }
      }
    }
    catch(Exception exception)
    {
      m_log.error( exception.getMessage(), exception) ;
      errMsg += exception.getMessage();
    }
    finally
    {
      if(pstmt != null)
      {
        JDBCUtil.close(pstmt, rst);
      }
    }
    
    // The table is re-cached only when an error occurred. Targets are returned to the caller and
    // not cached.
    if(errMsg != null && errMsg.length() > 0)
    {
      dataTable.put("errMsg", errMsg);
      setCachedObject(ctx, dataTable, cache);
    }

    return v;
  }

  protected static int getColumnSize(BajaContext ctx, Hashtable dataTable)
  {
    int columnSize = 10;
    //get col size from the cached data
    Integer colSize = (Integer)dataTable.get("targetPrivColumns");
    if (colSize != null)
    {
      columnSize = colSize.intValue();
    }
    return columnSize;
  }

  /**
   * <p>Description: This method will get the target privileges for a user or a role 
   *     The value will be expected to be sent to GenDataObjectList.
   *     This value will be displayed in a table</p>
   *
   * If selected_target_privs is null or empty, an empty GenDataObjectList is returned. 
   *
   * @param ctx - context
   * @param page - receiving Page obj
   *
   * @return          - <b>GenDataObjectList</b> the wrapper for the data
   */
  private static GenDataObjectList getTargetPrivilegesList( BajaContext ctx, Page page, Hashtable dataTable)
  {
    return getTargetPrivilegesList(ctx,page,dataTable,cacheStr);
  }

  /**
   * <p>Description: This method will get the target privileges for a user or a role 
   *     The value will be expected to be sent to GenDataObjectList.
   *     This value will be displayed in a table</p>
   *
   * If selected_target_privs is null or empty, an empty GenDataObjectList is returned. 
   *
   * @param ctx - context
   * @param page - receiving Page obj
   *
   * @return          - <b>GenDataObjectList</b> the wrapper for the data
   */
  protected static GenDataObjectList getTargetPrivilegesList( BajaContext ctx, Page page, Hashtable dataTable, String cacheStr)
  {
    String col2;
    String col3;
    int i;
    int j;
    int k;
    int l;
    GenDataObjectList targetPrivileges = new GenDataObjectList(true);
    String[][] targetPriv = (String[][])dataTable.get("selected_target_privs");
    String[] userPrivs = (String[])dataTable.get("userPrivs");

    if (userPrivs == null)
    {
      userPrivs = new String[0];
    }
    
    if (!(targetPriv == null || targetPriv.length <= 0 ))
    {
      String ascending = (String) dataTable.get("targetPrivSortAscending");
      boolean doAscendingSort = (ascending != null && ascending.equals("true") ) ? true : false;
      int userPrivsNum = getColumnSize(ctx, dataTable);
      int colNum = getSortIndex(ctx, dataTable, cacheStr);

      // The sort column may be any index from 0 up to the column count inclusive. Outside that
      // range the rows keep their cached order.
      if (colNum >=0 && colNum <= userPrivsNum)
      {

        Collator collator = Collator.getInstance(Locale.getDefault());
        CollationKey[] sortColls = new CollationKey[ targetPriv.length];
        CollationKey defCollKey = collator.getCollationKey("");
        for(i=0;i<targetPriv.length;i++)
        {
          sortColls[i] = collator.getCollationKey( targetPriv[i][colNum] );
          // A null cell yields no collation key. The key of the empty string is used instead, so
          // null cells sort together with empty ones.
          if (sortColls[i] == null)
            sortColls[i] = defCollKey;
        }
        // The sort reorders the array held in the cache in place, so later reads of
        // "selected_target_privs" see the sorted order.
        SortVector.quickSortItemsByCollKey(sortColls,targetPriv);

        if (doAscendingSort)
        {
          if (m_log.isInfoEnabled()) m_log.info("Sorted ascending");
        }
        else  //reverse the order
        {
          if (m_log.isInfoEnabled()) m_log.info("Sorted descending");
          // For a descending sort the ascending result is reversed by swapping ends. With 5 rows,
          // 0 swaps with 4 and 1 with 3, and row 2 stays put.
          j = targetPriv.length;
          for (k = 0; k < j/2; k++)
          {
            String[] ss = targetPriv[k];
            targetPriv[k] = targetPriv[j-1-k];
            targetPriv[j-1-k] = ss;
          }
        }
      }

      // Privilege cells start at row index 5, and the last two cells hold group-only privileges.
      // With 13 columns, j is 11, so indexes 5 to 10 are ordinary cells tarPri1 to tarPri6, and
      // indexes 11 and 12 are group cells tarPri7 and tarPri8.
      j = userPrivsNum - 2;
      k = 1;
      String baseid = "";
      for (i = 0; i < targetPriv.length; i++, k = 1)
      {
        DictionaryData options = new DictionaryData();
        col2 = targetPriv[i][2];
        col3 = targetPriv[i][3];
        options.put("value", col2); 
        options.put("TYPE", col3);  
        
        // k restarts at 1 for each row, so the first privilege cell (index 5) is always named
        // tarPri1 whatever the row.
        for (l = 5; l < userPrivsNum; l++, k++) //privileges
        {
          baseid = new Integer(k).toString();
          if (l < j) //not group_target columns
          {
            options.put("tarPri" + baseid, targetPriv[i][l]);
            // Privilege checkboxes can be edited only on the target-privilege pages of a role or a
            // user. Every other page shows them read-only.
            if (!page.getName().equals("admin/rep/rolePrivsTargetPriv") && !page.getName().equals("admin/rep/editUserTargetPrivs"))
            {
              options.put("tarPridisabled" + baseid, "true");
            }
            else
            {
              options.put("tarPridisabled" + baseid, "false");
            }
          }
          else // group_target columns
          {
            if (targetPriv[i][4] != null && targetPriv[i][4].equals("1"))
            {
              options.put("tarPri" + baseid, targetPriv[i][l]);
              if(m_log.isInfoEnabled())  m_log.info(targetPriv[i][2] + " group privilege " + l + " is " +  targetPriv[i][l]);

              if ( page.getName().equals("admin/rep/rolePrivsTargetPriv") || page.getName().equals("admin/rep/editUserTargetPrivs")) 
                options.put("tarPridisabled" + baseid, "false");
              else
                options.put("tarPridisabled" + baseid, "true");
            }
            else  // not group target
            {
              options.put("tarPridisabled" + baseid, "true");
            }
          }
        }
        targetPrivileges.addItem(options);
      }
    }
    return targetPrivileges;
  }

  /**
   * <p>Description: This method will get the target privileges.
   *     The value will be expected to be sent to GenDataObjectList.
   *     This value will be displayed in a table header</p>
   *  
   * @param ctx - context
   * @param dataTable - the cached data
   * 
   * @return          - <b>GenDataObjectList</b> - the wrapper for the data
   *
   */
  private static GenDataObjectList getTargetPrivilegesHeaderList(BajaContext ctx, Hashtable dataTable)
  {
    return getTargetPrivilegesHeaderList(ctx, dataTable, cacheStr);
  }
}
