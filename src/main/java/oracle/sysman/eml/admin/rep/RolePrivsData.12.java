package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Builds the table headers, column formats, group choices and batch updates for the target
 * privileges page, working on the row array kept in the cached table under
 * "selected_target_privs".
 */
public class RolePrivsData implements Constants, RepConstants
{
  /**
   * Default cache key used by the overloads that take no key.
   */
  private static String cacheStr = "role_cache";


  protected static GenDataObjectList getTargetPrivilegesHeaderList(BajaContext bajacontext, Hashtable hashtable, String cacheKey)
  {
    if (m_log.isInfoEnabled()) m_log.info("entry");
    ResourceBundle resourcebundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajacontext.getServletRequest());
    GenDataObjectList gendataobjectlist = new GenDataObjectList(false);
    String selectedPrivs[][] = (String[][])hashtable.get("selected_target_privs");
    String userPrivs[] = (String[])hashtable.get("userPrivs");
    String sortAscending = (String)hashtable.get("targetPrivSortAscending");
    // Header layout: 5 fixed leading headers, then one per user privilege, then 2 fixed trailing
    // headers; with a column size of 12 this is 9 columns, 0-4 leading, 5-6 privileges, 7-8
    // trailing.
    int columnCount = getColumnSize(bajacontext, hashtable) - 3;
    String sortIndexStr = (String)hashtable.get("targetPrivSortIndex");
    int sortIndex = -1;
    if (sortIndexStr != null && sortIndexStr.length() >= 1)
    {
      try
      {
        sortIndex = Integer.parseInt(sortIndexStr);
      }
      catch (NumberFormatException numberformatexception)
      {
        // An unparseable sort index is reported through errMsg and saved to the cache, then
        // treated as unsorted.
        String errorMessage = resourcebundle.getString("ERROR_NO_OPERATION");
        hashtable.put("errMsg", errorMessage);
        setCachedObject(bajacontext, hashtable, cacheKey);
        m_log.warn((new StringBuffer()).append("errMsg=").append(errorMessage).append(" sortIndex=").append(sortIndexStr).toString());
        sortIndex = -1;
      }
    }
    int userPrivIndex = 0;
    // Headers are only built when there is at least one selected row; otherwise the list is empty.
    if (selectedPrivs != null && selectedPrivs.length > 0)
    {
      String trailingHeaders[] = new String[2];
      trailingHeaders[0] = resourcebundle.getString("TARGET_PRIV_6");
      trailingHeaders[1] = resourcebundle.getString("TARGET_PRIV_7");
      String leadingHeaders[] = new String[5];
      leadingHeaders[0] = resourcebundle.getString("TARGET_NAME");
      leadingHeaders[1] = resourcebundle.getString("TARGET_TYPE");
      leadingHeaders[2] = resourcebundle.getString("TARGET_PRIV_1");
      leadingHeaders[3] = resourcebundle.getString("TARGET_PRIV_2");
      leadingHeaders[4] = resourcebundle.getString("TARGET_PRIV_5");
      int trailingIndex = 0;
      for (int column = 0; column < columnCount; column++)
      {
        String attrNames[] = new String[2];
        attrNames[0] = UIConstants.TEXT_ATTR.getAttributeName();
        attrNames[1] = UIConstants.SORTABLE_ATTR.getAttributeName();
        ArrayMap arraymap = new ArrayMap(attrNames.length, attrNames.length);
        if (column < leadingHeaders.length)
        {
          arraymap.put(attrNames[0], leadingHeaders[column]);
        }
        else
        if (column < columnCount - trailingHeaders.length)
        {
          // When there are more middle columns than returned privileges, the rest are labelled
          // "DUMMY HEADER" so the column count still matches the format list.
          if (userPrivs == null || userPrivIndex >= userPrivs.length)
            arraymap.put(attrNames[0], "DUMMY HEADER");
          else
            arraymap.put(attrNames[0], userPrivs[userPrivIndex++]);
        }
        else
        {
          arraymap.put(attrNames[0], trailingHeaders[trailingIndex++]);
        }
        String sortable = "yes";
        // Only the column matching sortIndex shows a direction; every other column stays plain
        // sortable.
        if (column == sortIndex)
          if (sortAscending.equals("true"))
            sortable = "ascending";
          else
            sortable = "descending";
        arraymap.put(attrNames[1], sortable);
        gendataobjectlist.addItem(new DictionaryData(arraymap));
      }

    }
    return gendataobjectlist;
  }

  protected static GenDataObjectList getTargetPrivilegesFormatList(BajaContext bajacontext, Hashtable hashtable)
  {
    GenDataObjectList gendataobjectlist = new GenDataObjectList(false);
    int columnCount = getColumnSize(bajacontext, hashtable) - 3;
    // Width is split so the two double-width leading columns plus the rest total about 100; with 8
    // columns, width is 10, columns 0 and 1 get 20 each and the other six get 10, giving 100.
    int width = 100 / (columnCount + 2);
    String attrNames[] = new String[2];
    attrNames[0] = UIConstants.WIDTH_ATTR.getAttributeName();
    attrNames[1] = "cellNoWrapFormat";
    for (int column = 0; column < columnCount; column++)
    {
      ArrayMap arraymap = new ArrayMap(attrNames.length, attrNames.length);
      // the first two columns get double width
      if (column > 1)
        arraymap.put(attrNames[0], (new Integer(width)).toString());
      else
        arraymap.put(attrNames[0], (new Integer(width * 2)).toString());
      arraymap.put(attrNames[1], "false");
      gendataobjectlist.addItem(new DictionaryData(arraymap));
    }

    return gendataobjectlist;
  }

  protected static GenDataObjectList getGroupList(BajaContext bajacontext, Hashtable hashtable, DictionaryData dictionarydata)
  {
    GenDataObjectList gendataobjectlist = new GenDataObjectList(false);
    String selectedPrivs[][] = (String[][])hashtable.get("selected_target_privs");
    // This column holds the "true"/"false" flag that marks the selected group row.
    int selectedColumn = getColumnSize(bajacontext, hashtable) - 2;
    int groupCount = 0;
    if (selectedPrivs != null)
      for (int row = 0; row < selectedPrivs.length; row++)
      {
        // Only rows whose column 4 is "1" and column 1 is "composite" become group choices; column
        // 2 supplies the label and column 0 the value.
        if (selectedPrivs[row][4] == null || selectedPrivs[row][1] == null || !selectedPrivs[row][4].equals("1") || !selectedPrivs[row][1].equals("composite"))
          continue;
        groupCount++;
        // The empty "--" entry is added once, before the first group, so an empty list is returned
        // when no row qualifies.
        if (groupCount == 1)
        {
          ArrayMap arraymap = new ArrayMap(2);
          arraymap.put(UIConstants.TEXT_ATTR.getAttributeName(), "");
          arraymap.put("value", "--");
          gendataobjectlist.addItem(new DictionaryData(arraymap));
        }
        ArrayMap groupMap = new ArrayMap(2);
        groupMap.put(UIConstants.TEXT_ATTR.getAttributeName(), selectedPrivs[row][2]);
        groupMap.put("value", selectedPrivs[row][0]);
        gendataobjectlist.addItem(new DictionaryData(groupMap));
        // Group numbering starts at 1 because the "--" entry sits at list position 0, so
        // groupCount is the list index of this group; if several rows are selected, the last one
        // wins.
        if (selectedPrivs[row][selectedColumn].equals("true"))
        {
          dictionarydata.put(UIConstants.SELECTED_VALUE_ATTR.getAttributeName(), (new Integer(groupCount)).toString());
          if (m_log.isInfoEnabled()) m_log.info((new StringBuffer()).append("Selected index ").append(groupCount).append(" ").append(UIConstants.SELECTED_VALUE_ATTR.getAttributeName()).toString());
        }
        if (m_log.isInfoEnabled()) m_log.info((new StringBuffer()).append("Added ").append(selectedPrivs[row][2]).append(" to group list").toString());
      }

    return gendataobjectlist;
  }

  private static int getSortIndex(BajaContext bajacontext, Hashtable hashtable)
  {
    return getSortIndex(bajacontext, hashtable, cacheStr);
  }

  public static int getSortIndex(BajaContext bajacontext, Hashtable hashtable, String cacheKey)
  {
    ResourceBundle resourcebundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajacontext.getServletRequest());
    String sortIndexStr = (String)hashtable.get("targetPrivSortIndex");
    String sortAscending = (String)hashtable.get("targetPrivSortAscending");
    int sortIndex = -1;
    if (sortIndexStr != null && sortIndexStr.length() > 0 && sortAscending != null)
      try
      {
        // shift the header index to the matching data column
        sortIndex = Integer.parseInt(sortIndexStr);
        // Header indexes below 2 move by 2, later ones by 3, so header column 2 points at data
        // column 5; -1 is kept only when the index is missing or unparseable or the sort direction
        // is absent.
        if (sortIndex < 2)
          sortIndex += 2;
        else
          sortIndex += 3;
      }
      catch (NumberFormatException numberformatexception)
      {
        String errorMessage = resourcebundle.getString("ERROR_NO_OPERATION");
        hashtable.put("errMsg", errorMessage);
        setCachedObject(bajacontext, hashtable, cacheKey);
        m_log.warn((new StringBuffer()).append("errMsg=").append(errorMessage).append(" sortIndex=").append(sortIndexStr).toString());
      }
    return sortIndex;
  }

  private static String[] getUserTargetPrivs(BajaContext bajacontext, Hashtable hashtable)
  {
    return getUserTargetPrivs(bajacontext, hashtable, cacheStr);
  }

  public static String[] getUserTargetPrivs(BajaContext bajacontext, Hashtable hashtable, String cacheKey)
  {
    if (m_log.isInfoEnabled()) m_log.info("Entry");
    String privs[] = new String[0];
    // New errors are appended to any message already in the table, so earlier errors from this
    // request are kept.
    String errMsg = (String)hashtable.get("errMsg");
    if (errMsg == null) errMsg = "";
    OracleCallableStatement oraclecallablestatement = null;
    ConnectionService connectionservice = (ConnectionService)ServiceUtil.getService(bajacontext, ConnectionService.class.getName());
    try
    {
      Connection connection = connectionservice.getConnection(bajacontext.getServletRequest());
      if (connection == null)
      {
        m_log.error("Connection is null");
        ResourceBundle resourcebundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajacontext.getServletRequest());
        errMsg = (new StringBuffer()).append(errMsg).append(resourcebundle.getString("NULL_CONNECTION")).toString();
      }
      else
      {
        // The two literal arguments are fixed inputs to GET_PRIVS; only the third is bound, as the
        // output array.
        String sql = "begin mgmt_user.GET_PRIVS(1,1,?); end; ";
        oraclecallablestatement = (OracleCallableStatement)connection.prepareCall(sql);
        oraclecallablestatement.clearParameters();
        // 2003 is the JDBC ARRAY type code; the out parameter is read back as an array of strings.
        oraclecallablestatement.registerOutParameter(1, 2003, "SMP_EMD_STRING_ARRAY");
        oraclecallablestatement.execute();
        Object privObjects[] = (Object[])oraclecallablestatement.getARRAY(1).getArray();
        // Each returned element is converted with toString, so the result keeps the order the
        // procedure returned.
        privs = new String[privObjects.length];
        if (m_log.isInfoEnabled()) m_log.info((new StringBuffer()).append("privsArray.length = ").append(privs.length).toString());
        for (int index = 0; index < privObjects.length; index++)
        {
          privs[index] = privObjects[index].toString();
          if (m_log.isDebugEnabled()) m_log.debug((new StringBuffer()).append("privsArray[").append(index).append("]=").append(privs[index]).toString());
        }

      }
    }
    catch (Exception exception)
    {
      errMsg = (new StringBuffer()).append(errMsg).append(exception.getMessage()).toString();
      m_log.error(exception.getMessage());
    }
    finally
    {
      // Closed in finally so the statement is released on both success and failure.
      if (oraclecallablestatement != null)
        JDBCUtil.close(oraclecallablestatement);
    }
    if (privs == null) privs = new String[0];
    // The table and cache are only written when some message exists, which leaves them untouched
    // on a clean call.
    if (errMsg != null && errMsg.length() > 0)
    {
      hashtable.put("errMsg", errMsg);
      setCachedObject(bajacontext, hashtable, cacheKey);
    }
    return privs;
  }

  public static EventResult doGenericBatch(BajaContext bajacontext, Page page, PageEvent pageevent, String cacheKey)
  {
    String eventName = pageevent.getName();
    boolean clear = false;
    Vector vector = new Vector();
    // "batchClear" writes "false" into the chosen columns; any other event name writes "true".
    if (eventName.equals("batchClear"))
      clear = true;
    if (m_log.isInfoEnabled()) m_log.info((new StringBuffer()).append("Entry event=").append(eventName).append(" clear=").append(clear).toString());
    Hashtable hashtable = getCachedObject(bajacontext, cacheKey);
    int columnSize = getColumnSize(bajacontext, hashtable);
    for (Enumeration enumeration = pageevent.getParameterNames(); enumeration.hasMoreElements();)
    {
      String paramName = (String)enumeration.nextElement();
      String paramValue = pageevent.getParameter(paramName);
      if (m_log.isDebugEnabled()) m_log.debug((new StringBuffer()).append("Event parameter =").append(paramName).append(" value=").append(paramValue).toString());
      // Only the presence of a parameter counts, not its value; each name maps to a fixed data
      // column, and Manage always maps to the last column.
      if (paramName.equals("View"))
        vector.addElement(new Integer(5));
      else
      if (paramName.equals("Operator"))
        vector.addElement(new Integer(6));
      else
      if (paramName.equals("Full"))
        vector.addElement(new Integer(7));
      else
      if (paramName.equals("Manage"))
        vector.addElement(new Integer(columnSize - 1));
    }

    NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajacontext.getServletRequest());
    int columns[] = new int[vector.size()];
    for (int index = 0; index < vector.size(); index++)
    {
      columns[index] = ((Integer)vector.elementAt(index)).intValue();
      if (m_log.isDebugEnabled()) m_log.debug((new StringBuffer()).append("Index=").append(columns[index]).toString());
    }

    String selectedPrivs[][] = (String[][])hashtable.get("selected_target_privs");
    if (selectedPrivs != null && selectedPrivs.length > 0)
    {
      for (int row = 0; row < selectedPrivs.length; row++)
      {
        for (int col = 0; col < columns.length; col++)
          if (clear)
            selectedPrivs[row][columns[col]] = "false";
          else
            selectedPrivs[row][columns[col]] = "true";

      }

    }
    hashtable.put("selected_target_privs", selectedPrivs);
    setCachedObject(bajacontext, hashtable, cacheKey);
    if (m_log.isInfoEnabled()) m_log.info("Exit");
    return doNull(bajacontext, page, pageevent);
  }
}
