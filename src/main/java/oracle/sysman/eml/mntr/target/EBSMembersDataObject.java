/*
 * Backs a page that edits the member list of a composite target. It loads the current members from
 * mgmt_target_memberships, offers other targets from mgmt_targets filtered by type, and writes the
 * chosen set back. The handlers doLoad, doGo and doFinish react to page events, while
 * getAvailableTargets builds the data object the page renders. Between requests the type list and
 * the current selection live in a per-session Hashtable that CacheManager keeps under a key built
 * from the page name, type and target. doGo replaces the cached selection with the submitted one;
 * doFinish rewrites the table, clears the cache and sets the page property "done" to "true", after
 * which getAvailableTargets returns only the return URL and that flag.
 */
package oracle.sysman.eml.mntr.target;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * All members are static, so the framework calls the handlers without an instance, and all state
 * between requests lives in page properties and the session cache.
 */
public class EBSMembersDataObject
implements Constants {
  /**
   * Serves as both the label and the ID of the entry meaning every type. getAvailableTargets
   * compares the chosen type against it to drop the WHERE clause and to show each target's type
   * display name next to its name.
   */
  private static String ALL_TARGET_TYPES = "<All target types>";
  /**
   * Cache key for the GenDataObjectList of selected rows. SELECTED_VECTOR holds the same entries
   * as plain "name|type" strings, and each place that writes one of these keys also writes the
   * other.
   */
  private static String SELECTED_TARGETS = "selected_targets";
  private static String SELECTED_VECTOR = "selected_vector";
  /**
   * Cache key for the type dropdown list, which is built once per cache entry and reused on each
   * render until the cache is reset.
   */
  private static String ALL_TYPES_KEY = "all_types";
  /**
   * Page property that is set to "false" by doLoad, doGo and a failed doFinish, and to "true" only
   * after doFinish has written every row.
   */
  private static String DONE_PROPERTY = "done";
  private static String ITEM_TYPE_CHOICE = "itemTypeChoice";
  private static final char SEP = '|';
  private static final Category m_log = Category.getInstance(EBSMembersDataObject.class);

  /**
   * Entry handler. When PageUtil.checkParams reports a problem with the required "target" and
   * "type" parameters, it renders the "error" page with the collected messages. Otherwise it
   * decodes the page properties and resets "done", so getAvailableTargets renders the editor
   * instead of the finished state.
   */
  public static EventResult doLoad(BajaContext bajaContext, Page page, PageEvent pageevent) {
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doLoad: IN");
    EventResult eventresult = null;
    String requiredParams[] = { "target", "type" };
    MessageData messagedata = new MessageData();
    if (PageUtil.checkParams(page, requiredParams, messagedata)) {
      Page errorPage = new Page("error");
      UIEventResult uieventresult = new UIEventResult(errorPage);
      uieventresult.setDataProvider(messagedata.toDataProvider());
      eventresult = uieventresult;
    } else {
      PageUtil.decodePageProperties(page);
      page.setProperty(DONE_PROPERTY, "false");
      eventresult = new EventResult(page);
    }
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doLoad: OUT");
    return eventresult;
  }

  /**
   * Handles a change of the type choice. It stores the chosen type on the page and copies the
   * submitted "selTarget:trailing:items" list into the session cache, so the next render keeps
   * selections that have not been saved and leaves them out of the available list.
   */
  public static EventResult doGo(BajaContext bajaContext, Page page, PageEvent pageevent) {
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doGo: IN");
    EventResult eventresult = null;
    String requiredParams[] = { "target", "type" };
    MessageData messagedata = new MessageData();
    if (PageUtil.checkParams(page, requiredParams, messagedata)) {
      Page errorPage = new Page("error");
      UIEventResult uieventresult = new UIEventResult(errorPage);
      uieventresult.setDataProvider(messagedata.toDataProvider());
      eventresult = uieventresult;
    } else {
      PageUtil.decodePageProperties(page);
      // The type choice is read from the request and saved on the page, because
      // getAvailableTargets reads it from the page on the next render.
      String itemType = pageevent.getParameter(ITEM_TYPE_CHOICE);
      page.setProperty(ITEM_TYPE_CHOICE, itemType);
      String selectedItems = pageevent.getParameter("selTarget:trailing:items");
      if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
        m_log.debug((new StringBuffer()).append("itemType=").append(itemType).toString());
        m_log.debug((new StringBuffer()).append("selectedItems=").append(selectedItems).toString());
      }
      GenDataObjectList selectedTargets = new GenDataObjectList(false);
      Vector selectedKeys = new Vector();
      StringTokenizer stringtokenizer = null;
      // The value is a semicolon-separated list of "name|type" keys. For example, "db1|T1;web2|T2"
      // gives two rows, with "selected" set to "db1" and "web2" and "selID" set to the full keys.
      if (selectedItems != null)
        stringtokenizer = new StringTokenizer(selectedItems, ";");
      while (stringtokenizer != null && stringtokenizer.hasMoreTokens()) {
        String item = stringtokenizer.nextToken();
        DictionaryData dictionarydata = new DictionaryData();
        // Each token must contain '|': otherwise indexOf returns -1 and substring(0, -1) throws.
        int sepIndex = item.indexOf('|');
        String dispItem = item.substring(0, sepIndex);
        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
          m_log.debug((new StringBuffer()).append("item=").append(item).append(" dispItem=").append(dispItem).toString());
        dictionarydata.put("selected", dispItem);
        dictionarydata.put("selID", item);
        selectedTargets.addItem(dictionarydata);
        selectedKeys.addElement(item);
      }

      // The table is read from the session cache and is created here when the cache entry is
      // missing.
      Hashtable cachedData = getCachedData(bajaContext, page);
      if (cachedData == null) {
        cachedData = new Hashtable();
        setCachedData(bajaContext, page, cachedData);
      }
      cachedData.put(SELECTED_TARGETS, selectedTargets);
      cachedData.put(SELECTED_VECTOR, selectedKeys);
      // Leaving "done" at "false" keeps the editor rendered after the refresh.
      page.setProperty(DONE_PROPERTY, "false");
      eventresult = new EventResult(page);
    }
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doGo: OUT");
    return eventresult;
  }

  /**
   * Saves the edited membership. It parses the submitted selection the same way doGo does, deletes
   * the composite's existing member rows, and then inserts one row per selected key. Any SQL
   * failure leaves "done" at "false" and returns the same page. Only a full success clears the
   * session cache and sets "done" to "true".
   */
  public static EventResult doFinish(BajaContext bajaContext, Page page, PageEvent pageevent) {
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doFinish: IN");
    EventResult eventresult = null;
    // Without an event there is no submitted selection, so null is returned and nothing is
    // written.
    if (pageevent == null)
      return null;
    HttpServletRequest httpservletrequest = bajaContext.getServletRequest();
    // The composite name and type are read after decodePageProperties runs, so the values bound
    // into the SQL are the decoded properties.
    PageUtil.decodePageProperties(page);
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String itemType = pageevent.getParameter(ITEM_TYPE_CHOICE);
    // The type choice is kept on the page so that a failed save redisplays with the same type
    // selected.
    page.setProperty(ITEM_TYPE_CHOICE, itemType);
    String selectedItems = pageevent.getParameter("selTarget:trailing:items");
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
      m_log.debug((new StringBuffer()).append("itemType=").append(itemType).toString());
      m_log.debug((new StringBuffer()).append("selectedItems=").append(selectedItems).toString());
    }
    GenDataObjectList selectedTargets = new GenDataObjectList(false);
    Vector selectedKeys = new Vector();
    StringTokenizer stringtokenizer = null;
    if (selectedItems != null)
      stringtokenizer = new StringTokenizer(selectedItems, ";");
    while (stringtokenizer != null && stringtokenizer.hasMoreTokens()) {
      String item = stringtokenizer.nextToken();
      DictionaryData dictionarydata = new DictionaryData();
      int sepIndex = item.indexOf('|');
      String dispItem = item.substring(0, sepIndex);
      dictionarydata.put("selected", dispItem);
      dictionarydata.put("selID", item);
      selectedTargets.addItem(dictionarydata);
      selectedKeys.addElement(item);
    }

    OracleConnection connection = null;
    OracleCallableStatement callablestatement = null;
    ConnectionService connectionservice = (ConnectionService)ServiceUtil.getService(bajaContext,
        ConnectionService.class.getName());
    // Set only after the delete statement has run; the finally block and the check after it both
    // depend on it.
    boolean deleted = false;

    // Finishing replaces the membership set instead of merging it: every existing member row for
    // this composite is deleted, and the delete is committed with the last insert (at once when no
    // member is selected), so a failed insert further down rolls the old rows back.
    String deleteSql = "DELETE FROM mgmt_target_memberships ".concat(" WHERE composite_target_name = ?   ").concat(" AND composite_target_type = ? ");
    try {
      connection = (OracleConnection)connectionservice.getConnection(httpservletrequest);
      callablestatement = (OracleCallableStatement)connection.prepareCall(deleteSql);
      if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
        m_log.debug((new StringBuffer()).append("sql: ").append(deleteSql).toString());
      callablestatement.clearParameters();
      callablestatement.setString(1, targetName);
      callablestatement.setString(2, targetType);
      callablestatement.execute();
      if (selectedKeys.isEmpty())
        connection.commit();
      deleted = true;
    } catch (SQLException sqlexception) {
      if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR))
        m_log.error(sqlexception.getMessage(), sqlexception);
    } finally {
      // The flag is set only after the delete, so any failure before that point rolls back the delete
      // before the connection is closed.
      if (!deleted)
        JDBCUtil.forceTransactionRollback(connection);
      JDBCUtil.close(connection, callablestatement);
    }
    // A failed delete stops before any insert and keeps the page open with "done" still "false".
    if (!deleted) {
      page.setProperty(DONE_PROPERTY, "false");
      eventresult = new EventResult(page);
      return eventresult;
    }

    // The members are inserted on the request's connection in the delete's transaction. One failing
    // row is logged and rolls back the delete and the rows before it, and the page stays open.
    for (int j = 0; j < selectedKeys.size(); j++) {
      String selectedKey = (String)selectedKeys.elementAt(j);
      // The key is split at its first '|'. For example, "a|b|c" gives member name "a" and member
      // type "b|c".
      int sepIndex = selectedKey.indexOf('|');
      String memberName = selectedKey.substring(0, sepIndex);
      String memberType = selectedKey.substring(selectedKey.indexOf('|') + 1);
      boolean inserted = false;

      String insertSql = "INSERT INTO mgmt_target_memberships ".concat("  (composite_target_name, composite_target_type,").concat(
          " member_target_name, member_target_type)").concat("  VALUES (?, ?, ?, ?)");
      try {
        // Each row takes a connection from ConnectionService for the same request and closes it
        // again in the finally block.
        connection = (OracleConnection)connectionservice.getConnection(httpservletrequest);
        callablestatement = (OracleCallableStatement)connection.prepareCall(insertSql);
        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
          m_log.debug((new StringBuffer()).append("sql: ").append(insertSql).toString());
        callablestatement.clearParameters();
        callablestatement.setString(1, targetName);
        callablestatement.setString(2, targetType);
        callablestatement.setString(3, memberName);
        callablestatement.setString(4, memberType);
        callablestatement.execute();
        // The commit call happens only for the last key. With three keys it runs at j = 2 and not
        // for j = 0 or 1.
        if (j == selectedKeys.size() - 1)
          connection.commit();
        inserted = true;
      } catch (SQLException sqlexception) {
        if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR))
          m_log.error(sqlexception.getMessage(), sqlexception);
      } finally {
        if (!inserted)
          JDBCUtil.forceTransactionRollback(connection);
        JDBCUtil.close(connection, callablestatement);
      }
      // The first failing row ends the loop: later keys are not attempted, and the page comes back
      // with "done" still "false".
      if (!inserted) {
        page.setProperty(DONE_PROPERTY, "false");
        eventresult = new EventResult(page);
        return eventresult;
      }
    }

    // The cache is reset before "done" is set, so a later visit to the page reloads the type list
    // and members from the tables instead of this session's earlier selection.
    cleanCache(bajaContext, page);
    page.setProperty(DONE_PROPERTY, "true");
    eventresult = new EventResult(page);
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doFinish: OUT");
    return eventresult;
  }

  /**
   * Builds the dictionary the page binds to: "returnUrl" and "done", plus "typeList",
   * "availableTargets", "selectedTargets" and "selectedType" while editing. The cached type list
   * and selection are read first and are loaded from the database only when absent, so a selection
   * posted by doGo survives re-renders.
   */
  public static DataObject getAvailableTargets(RenderingContext renderingcontext, String namespace, String name) {
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.getAvailableTargets: IN");
    BajaContext bajacontext = BajaRenderingContext.getBajaContext(renderingcontext);
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    Page page = BajaRenderingContext.getPage(renderingcontext);
    Map map = ContextUtil.getContext(page);
    DictionaryData dictionarydata = new DictionaryData();
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String done = page.getProperty(DONE_PROPERTY);
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
      m_log.debug((new StringBuffer()).append("target name: ").append(targetName).toString());
      m_log.debug((new StringBuffer()).append("target type: ").append(targetType).toString());
      m_log.debug((new StringBuffer()).append("done: ").append(done).toString());
    }

    // The return URL is computed before the "done" check, so the finished state can still link
    // back to the composite's "monitoring/ebsOverview" destination built by
    // TargetUtil.getDestination.
    dictionarydata.put("returnUrl", TargetUtil.getDestination(httpservletrequest, page, targetName, targetType, map, "monitoring/ebsOverview",
        null));
    // After a successful doFinish the page needs only the return URL, so no query runs and the
    // cache is not touched.
    if ((done != null) && (done.equals("true"))) {
      dictionarydata.put("done", "true");
      if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
        m_log.debug("EBSMembersDataObject.getAvailableTargets: OUT");
      return dictionarydata;
    }

    dictionarydata.put("done", "false");
    String selectedType = PageUtil.getDecodedProperty(page, ITEM_TYPE_CHOICE);
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug((new StringBuffer()).append("selected type: ").append(selectedType).toString());
    OracleConnection connection = null;
    OracleCallableStatement callablestatement = null;
    PreparedStatement preparedstatement = null;
    String typesSql = "";
    ResultSet resultset = null;
    GenDataObjectList typeList = null;
    GenDataObjectList selectedTargets = null;
    Vector selectedKeys = null;
    ConnectionService connectionservice = (ConnectionService)ServiceUtil.getService(bajacontext, ConnectionService.class.getName());

    String membersSql = "";
    String typeDisplayName = "";
    String memberType = "";
    String targetsSql = "";
    Hashtable cachedData = getCachedData(bajacontext, page);
    if (cachedData == null) {
      cachedData = new Hashtable();
      setCachedData(bajacontext, page, cachedData);
    }
    typeList = (GenDataObjectList)cachedData.get(ALL_TYPES_KEY);
    selectedTargets = (GenDataObjectList)cachedData.get(SELECTED_TARGETS);
    selectedKeys = (Vector)cachedData.get(SELECTED_VECTOR);
    // The type list starts with an empty entry and the all-types entry, followed by one entry per
    // distinct target_type ordered by display name. If the query fails, the entries added so far
    // are still cached and reused.
    if (typeList == null) {
      typeList = new GenDataObjectList(false);
      DictionaryData emptyType = new DictionaryData();
      emptyType.put("available", "");
      emptyType.put("availID", "");
      typeList.addItem(emptyType);
      DictionaryData allTypes = new DictionaryData();
      allTypes.put("available", ALL_TARGET_TYPES);
      allTypes.put("availID", ALL_TARGET_TYPES);
      typeList.addItem(allTypes);
      typesSql = ("SELECT distinct target_type, type_display_name").concat("   FROM mgmt_targets").concat(" ").concat(" ORDER BY type_display_name ASC");
      try {
        connection = (OracleConnection)connectionservice.getConnection(bajacontext.getServletRequest());
        callablestatement = (OracleCallableStatement)connection.prepareCall(typesSql);
        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
          m_log.debug((new StringBuffer()).append("sql: ").append(typesSql).toString());
        callablestatement.clearParameters();
        resultset = callablestatement.executeQuery();
        while ((resultset != null) && (resultset.next())) {
          String typeId = resultset.getString(1);
          typeDisplayName = resultset.getString(2);
          DictionaryData typeEntry = new DictionaryData();
          typeEntry.put("available", typeDisplayName);
          typeEntry.put("availID", typeId);
          typeList.addItem(typeEntry);
        }
      } catch (SQLException sqlexception) {
        if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR))
          m_log.error(sqlexception.getMessage(), sqlexception);
      } finally {
        JDBCUtil.close(resultset);
        JDBCUtil.close(connection, callablestatement);
      }
      cachedData.put(ALL_TYPES_KEY, typeList);
    }
    // With no cached selection, the current members are loaded ordered by member name and turned
    // into the same "name|type" keys that doGo produces, so both sources can be matched against
    // the available targets.
    if (selectedTargets == null) {
      selectedTargets = new GenDataObjectList(false);
      selectedKeys = new Vector();
      membersSql = ("SELECT member_target_name, member_target_type").concat("   FROM mgmt_target_memberships").concat(" ").concat(
          " WHERE composite_target_name = ? ").concat("   AND composite_target_type = ? ").concat(" ORDER BY member_target_name ASC");
      try {
        connection = (OracleConnection)connectionservice.getConnection(bajacontext.getServletRequest());
        callablestatement = (OracleCallableStatement)connection.prepareCall(membersSql);
        callablestatement.clearParameters();
        callablestatement.setString(1, targetName);
        callablestatement.setString(2, targetType);
        resultset = callablestatement.executeQuery();
        while ((resultset != null) && (resultset.next())) {
          String memberName = resultset.getString(1);
          memberType = resultset.getString(2);
          DictionaryData selectedEntry = new DictionaryData();
          String selectedKey = (new StringBuffer()).append(memberName).append('|').append(memberType).toString();
          selectedEntry.put("selected", memberName);
          selectedEntry.put("selID", selectedKey);
          selectedTargets.addItem(selectedEntry);
          selectedKeys.addElement(selectedKey);
        }

      } catch (SQLException sqlexception) {
        if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR))
          m_log.error(sqlexception.getMessage(), sqlexception);
      } finally {
        JDBCUtil.close(resultset);
        JDBCUtil.close(connection, callablestatement);
      }
      cachedData.put(SELECTED_TARGETS, selectedTargets);
      cachedData.put(SELECTED_VECTOR, selectedKeys);
    }
    GenDataObjectList availableTargets = new GenDataObjectList(false);
    // A missing or empty type choice, such as the blank first entry, skips the query and leaves
    // the available list empty.
    if (selectedType != null && selectedType.length() > 0) {
      availableTargets = new GenDataObjectList(false);
      if (selectedType.equals(ALL_TARGET_TYPES))
        targetsSql = ("SELECT target_name, target_type, type_display_name").concat("   FROM mgmt_targets").concat(" ").concat(
            " ORDER BY type_display_name, target_name ASC");
      else
        targetsSql = ("SELECT target_name, target_type, type_display_name").concat("   FROM mgmt_targets").concat(" ").concat(
            " WHERE target_type = ? ").concat(" ORDER BY target_name ASC");
      try {
        connection = (OracleConnection)connectionservice.getConnection(bajacontext.getServletRequest());
        preparedstatement = connection.prepareStatement(targetsSql);
        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
          m_log.debug((new StringBuffer()).append("sql: ").append(targetsSql).toString());
        // Only the single-type query has a bind variable; the all-types query takes none.
        if (!selectedType.equals(ALL_TARGET_TYPES)) {
          preparedstatement.clearParameters();
          preparedstatement.setString(1, selectedType);
        }
        resultset = preparedstatement.executeQuery();
        int i = 0;
        while (resultset.next()) {
          i++;
          String availName = resultset.getString(1);
          String availType = resultset.getString(2);
          String availTypeDisplayName = resultset.getString(3);
          String availKey = (new StringBuffer()).append(availName).append('|').append(availType).toString();
          // skip targets already selected and the composite target itself
          if (selectedKeys.contains(availKey) || (availName.equals(targetName) && availType.equals(targetType)))
            continue;
          DictionaryData availEntry = new DictionaryData();
          // For all types, target "db1" with type display name "Database" shows as "db1
          // (Database)". For a single type the bare name is enough.
          if (selectedType.equals(ALL_TARGET_TYPES))
            availEntry.put("available", (new StringBuffer()).append(availName).append(" (").append(availTypeDisplayName).append(")").toString());
          else
            availEntry.put("available", availName);
          // availID uses the same "name|type" form as selID, which lets doGo and doFinish split it
          // at the first '|'.
          availEntry.put("availID", (new StringBuffer()).append(availName).append('|').append(availType).toString());
          availableTargets.addItem(availEntry);
        }

      } catch (SQLException sqlexception) {
        if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR))
          m_log.error(sqlexception.getMessage(), sqlexception);
      } finally {
        JDBCUtil.close(connection, preparedstatement, resultset);
      }
    }
    dictionarydata.put("availableTargets", availableTargets);
    if (selectedType != null)
      dictionarydata.put("selectedType", selectedType);
    // The cached type entries are flagged in place. The entry whose availID equals the chosen type
    // gets "selected" set to "true" and every other entry gets "false", which clears a flag left
    // by an earlier render. With no choice, every entry gets "false".
    int typeCount = typeList.getLength();
    for (int k = 0; k < typeCount; k++) {
      DictionaryData typeEntry = (DictionaryData)typeList.getItem(k);
      String typeId = (String)typeEntry.selectValue(null, "availID");
      if ((typeId != null) && (typeId.equals(selectedType)))
        typeEntry.put("selected", "true");
      else
        typeEntry.put("selected", "false");
    }

    dictionarydata.put("typeList", typeList);
    if (selectedTargets != null)
      dictionarydata.put("selectedTargets", selectedTargets);
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.getAvailableTargets: OUT");
    return dictionarydata;
  }

  /**
   * Keys the session cache by page name, type and target joined with '$'. For example, page
   * "members", type "T1" and target "A" give "members$T1$A", so the same page opened for two
   * composites keeps separate selections.
   */
  private static String getCacheName(Page page) {
    StringBuffer stringbuffer = new StringBuffer();
    stringbuffer.append(page.getName()).append("$").append(page.getProperty("type")).append("$").append(page
        .getProperty("target"));
    return stringbuffer.toString();
  }

  /**
   * Returns the session's table for this page and composite. Every caller in this class creates
   * and stores a new Hashtable when this returns null.
   */
  private static Hashtable getCachedData(BajaContext bajacontext, Page page) {
    CacheManager cachemanager = (CacheManager)ServiceUtil.getService(bajacontext,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    return (Hashtable)cachemanager.getCachedObject(httpservletrequest.getSession(), getCacheName(page));
  }

  /**
   * Registers the table under the same key that getCachedData reads. Callers add entries to the
   * table after registering it.
   */
  private static void setCachedData(BajaContext bajacontext, Page page, Hashtable cachedData) {
    CacheManager cachemanager = (CacheManager)ServiceUtil.getService(bajacontext,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    cachemanager.setCachedObject(httpservletrequest.getSession(), getCacheName(page), cachedData);
  }

  /**
   * Called only after a successful doFinish, so the next getAvailableTargets finds no entry,
   * rebuilds the type list and reloads the members.
   */
  private static void cleanCache(BajaContext bajacontext, Page page) {
    CacheManager cachemanager = (CacheManager)ServiceUtil.getService(bajacontext,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    cachemanager.resetCachedObject(httpservletrequest.getSession(), getCacheName(page));
  }

}
