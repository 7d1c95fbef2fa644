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

public class EBSMembersDataObject
implements Constants {
  private static String ALL_TARGET_TYPES = "<All target types>";
  private static String SELECTED_TARGETS = "selected_targets";
  private static String SELECTED_VECTOR = "selected_vector";
  private static String ALL_TYPES_KEY = "all_types";
  private static String DONE_PROPERTY = "done";
  private static String ITEM_TYPE_CHOICE = "itemTypeChoice";
  private static final char SEP = '|';
  private static final Category m_log = Category.getInstance(EBSMembersDataObject.ebsMembersDataObjectClass == null
      ? (EBSMembersDataObject.ebsMembersDataObjectClass = loadClass("oracle.sysman.eml.mntr.target.EBSMembersDataObject"))
      : EBSMembersDataObject.ebsMembersDataObjectClass);

  public static EventResult doLoad(BajaContext bajaContext, Page page, PageEvent pageevent) {
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doLoad: IN");
    EventResult eventresult = null;
    String as[] = { "target", "type" };
    MessageData messagedata = new MessageData();
    // checkParams reports true when a required parameter is missing, and the request is then sent
    // to the error page along with the collected messages.
    if (PageUtil.checkParams(page, as, messagedata)) {
      Page page1 = new Page("error");
      UIEventResult uieventresult = new UIEventResult(page1);
      uieventresult.setDataProvider(messagedata.toDataProvider());
      eventresult = uieventresult;
    } else {
      PageUtil.decodePageProperties(page);
      // The wizard is reset to not-done on load, so a page object reused after an earlier finish
      // shows the editing view again.
      page.setProperty(DONE_PROPERTY, "false");
      eventresult = new EventResult(page);
    }
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doLoad: OUT");
    return eventresult;
  }

  public static EventResult doGo(BajaContext bajaContext, Page page, PageEvent pageevent) {
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doGo: IN");
    EventResult eventresult = null;
    String as[] = { "target", "type" };
    MessageData messagedata = new MessageData();
    if (PageUtil.checkParams(page, as, messagedata)) {
      Page page1 = new Page("error");
      UIEventResult uieventresult = new UIEventResult(page1);
      uieventresult.setDataProvider(messagedata.toDataProvider());
      eventresult = uieventresult;
    } else {
      PageUtil.decodePageProperties(page);
      String s2 = pageevent.getParameter(ITEM_TYPE_CHOICE);
      page.setProperty(ITEM_TYPE_CHOICE, s2);
      String s3 = pageevent.getParameter("selTarget:trailing:items");
      if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
        m_log.debug((new StringBuffer()).append("itemType=").append(s2).toString());
        m_log.debug((new StringBuffer()).append("selectedItems=").append(s3).toString());
      }
      GenDataObjectList genobjectlist = new GenDataObjectList(false);
      Vector vector = new Vector();
      StringTokenizer stringtokenizer = null;
      if (s3 != null)
        stringtokenizer = new StringTokenizer(s3, ";");
      while (stringtokenizer != null && stringtokenizer.hasMoreTokens()) {
        String s4 = stringtokenizer.nextToken();
        DictionaryData dictionarydata = new DictionaryData();
        // The display name is the part before the first '|'. A token without '|' gives -1 here and
        // substring throws StringIndexOutOfBoundsException, which aborts the whole event.
        int i = s4.indexOf('|');
        String s5 = s4.substring(0, i);
        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
          m_log.debug((new StringBuffer()).append("item=").append(s4).append(" dispItem=").append(s5).toString());
        dictionarydata.put("selected", s5);
        dictionarydata.put("selID", s4);
        genobjectlist.addItem(dictionarydata);
        vector.addElement(s4);
      }

      // The table is read from the session cache and is created here when the cache entry is
      // missing.
      Hashtable hashtable = getCachedData(bajaContext, page);
      if (hashtable == null) {
        hashtable = new Hashtable();
        setCachedData(bajaContext, page, hashtable);
      }
      // Overwrites the selection that getAvailableTargets loaded from the database, so the next
      // render uses the choices posted by the shuttle instead of the stored memberships.
      hashtable.put(SELECTED_TARGETS, genobjectlist);
      hashtable.put(SELECTED_VECTOR, vector);
      page.setProperty(DONE_PROPERTY, "false");
      eventresult = new EventResult(page);
    }
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doGo: OUT");
    return eventresult;
  }

  public static EventResult doFinish(BajaContext bajaContext, Page page, PageEvent pageevent) {
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doFinish: IN");
    EventResult eventresult = null;
    // A missing event yields a null result and nothing is changed in the database.
    if (pageevent == null)
      return null;
    HttpServletRequest httpservletrequest = bajaContext.getServletRequest();
    // The composite name and type are read after decodePageProperties runs, so the values bound
    // into the SQL are the decoded properties.
    PageUtil.decodePageProperties(page);
    String s = page.getProperty("target");
    String s1 = page.getProperty("type");
    String s2 = pageevent.getParameter(ITEM_TYPE_CHOICE);
    page.setProperty(ITEM_TYPE_CHOICE, s2);
    String s3 = pageevent.getParameter("selTarget:trailing:items");
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
      m_log.debug((new StringBuffer()).append("itemType=").append(s2).toString());
      m_log.debug((new StringBuffer()).append("selectedItems=").append(s3).toString());
    }
    GenDataObjectList genobjectlist = new GenDataObjectList(false);
    Vector vector = new Vector();
    StringTokenizer stringtokenizer = null;
    if (s3 != null)
      stringtokenizer = new StringTokenizer(s3, ";");
    while (stringtokenizer != null && stringtokenizer.hasMoreTokens()) {
      String s4 = stringtokenizer.nextToken();
      DictionaryData dictionarydata = new DictionaryData();
      // Same name|type split as in doGo; a token with no '|' throws before any database work is
      // done.
      int i = s4.indexOf('|');
      String s6 = s4.substring(0, i);
      dictionarydata.put("selected", s6);
      dictionarydata.put("selID", s4);
      genobjectlist.addItem(dictionarydata);
      vector.addElement(s4);
    }

    OracleConnection connection = null;
    OracleCallableStatement callablestatement = null;
    ConnectionService connectionservice = (ConnectionService)ServiceUtil.getService(bajaContext,
        (connectionServiceClass == null ? (connectionServiceClass =
        loadClass("oracle.sysman.emSDK.svc.conn.ConnectionService")) : connectionServiceClass).getName());
    boolean flag = false;

    // Finishing replaces the membership set instead of merging it: every existing member row for
    // this composite is deleted and committed before any insert runs, so a failed insert further
    // down leaves the composite with fewer members than were selected.
    String s9 = "DELETE FROM mgmt_target_memberships ".concat(" WHERE composite_target_name = ?   ").concat(" AND composite_target_type = ? ");
    try {
      connection = (OracleConnection)connectionservice.getConnection(httpservletrequest);
      callablestatement = (OracleCallableStatement)connection.prepareCall(s9);
      if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
        m_log.debug((new StringBuffer()).append("sql: ").append(s9).toString());
      callablestatement.clearParameters();
      callablestatement.setString(1, s);
      callablestatement.setString(2, s1);
      callablestatement.execute();
      connection.commit();
      flag = true;
    } catch (SQLException sqlexception) {
      if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR))
        m_log.error(sqlexception.getMessage(), sqlexception);
    } finally {
      // The flag is set only after commit, so any failure before that point rolls back the delete
      // before the connection is closed.
      if (!flag)
        JDBCUtil.forceTransactionRollback(connection);
      JDBCUtil.close(connection, callablestatement);
    }
    if (!flag) {
      page.setProperty(DONE_PROPERTY, "false");
      eventresult = new EventResult(page);
      return eventresult;
    }

    // Each member is inserted on its own connection and in its own transaction. One failing row is
    // logged and rolled back and the loop moves on, so the stored set can be a partial copy of the
    // selection.
    for (int j = 0; j < vector.size(); j++) {
      String s7 = (String)vector.elementAt(j);
      // Each selection token has the form name|type; the name is everything before the first '|'
      // and the type everything after it, so "db1|oracle_database" becomes name "db1" and type
      // "oracle_database". A token with no '|' makes indexOf return -1, and substring then throws.
      int k = s7.indexOf('|');
      String s5 = s7.substring(0, k);
      String s8 = s7.substring(s7.indexOf('|') + 1);
      boolean flag1 = false;

      String s10 = "INSERT INTO mgmt_target_memberships ".concat("  (composite_target_name, composite_target_type,").concat(
          " member_target_name, member_target_type)").concat("  VALUES (?, ?, ?, ?)");
      try {
        connection = (OracleConnection)connectionservice.getConnection(httpservletrequest);
        callablestatement = (OracleCallableStatement)connection.prepareCall(s10);
        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
          m_log.debug((new StringBuffer()).append("sql: ").append(s10).toString());
        callablestatement.clearParameters();
        callablestatement.setString(1, s);
        callablestatement.setString(2, s1);
        callablestatement.setString(3, s5);
        callablestatement.setString(4, s8);
        callablestatement.execute();
        connection.commit();
        flag1 = true;
      } catch (SQLException sqlexception1) {
        if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR))
          m_log.error(sqlexception1.getMessage(), sqlexception1);
      } finally {
        if (!flag1)
          JDBCUtil.forceTransactionRollback(connection);
        JDBCUtil.close(connection, callablestatement);
      }
    }

    // The cache is cleared only after the database work, so the next visit reloads both the type
    // list and the memberships from the tables.
    cleanCache(bajaContext, page);
    page.setProperty(DONE_PROPERTY, "true");
    eventresult = new EventResult(page);
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.doFinish: OUT");
    return eventresult;
  }

  public static DataObject getAvailableTargets(RenderingContext renderingcontext, String s, String s1) {
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.getAvailableTargets: IN");
    BajaContext bajacontext = BajaRenderingContext.getBajaContext(renderingcontext);
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    Page page = BajaRenderingContext.getPage(renderingcontext);
    Map map = ContextUtil.getContext(page);
    DictionaryData dictionarydata = new DictionaryData();
    String s2 = page.getProperty("target");
    String s3 = page.getProperty("type");
    String s4 = page.getProperty(DONE_PROPERTY);
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
      m_log.debug((new StringBuffer()).append("target name: ").append(s2).toString());
      m_log.debug((new StringBuffer()).append("target type: ").append(s3).toString());
      m_log.debug((new StringBuffer()).append("done: ").append(s4).toString());
    }

    dictionarydata.put("returnUrl", TargetUtil.getDestination(httpservletrequest, page, s2, s3, map, "monitoring/ebsOverview",
        null));
    // Once finishing has set done to "true", rendering returns only the return URL and the flag,
    // skipping every query.
    if ((s4 != null) && (s4.equals("true"))) {
      dictionarydata.put("done", "true");
      if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
        m_log.debug("EBSMembersDataObject.getAvailableTargets: OUT");
      return dictionarydata;
    }

    dictionarydata.put("done", "false");
    String s5 = PageUtil.getDecodedProperty(page, ITEM_TYPE_CHOICE);
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug((new StringBuffer()).append("selected type: ").append(s5).toString());
    OracleConnection connection = null;
    OracleCallableStatement callablestatement = null;
    PreparedStatement preparedstatement = null;
    String s6 = "";
    ResultSet resultset = null;
    GenDataObjectList genobjectlist = null;
    GenDataObjectList genobjectlist1 = null;
    Vector vector = null;
    ConnectionService connectionservice = (ConnectionService)ServiceUtil.getService(bajacontext, (connectionServiceClass == null ? (
        connectionServiceClass = loadClass("oracle.sysman.emSDK.svc.conn.ConnectionService")) : connectionServiceClass).getName());

    String s8 = "";
    String s10 = "";
    String s12 = "";
    String s14 = "";
    // One table per session and cache name holds three entries: the type list, the
    // selected-targets list and the matching vector of name|type keys. Each entry is built at most
    // once until cleanCache removes it.
    Hashtable hashtable = getCachedData(bajacontext, page);
    if (hashtable == null) {
      hashtable = new Hashtable();
      setCachedData(bajacontext, page, hashtable);
    }
    genobjectlist = (GenDataObjectList)hashtable.get(ALL_TYPES_KEY);
    genobjectlist1 = (GenDataObjectList)hashtable.get(SELECTED_TARGETS);
    vector = (Vector)hashtable.get(SELECTED_VECTOR);
    if (genobjectlist == null) {
      genobjectlist = new GenDataObjectList(false);
      // The type choice list always begins with an empty entry and then the all-types entry, ahead
      // of the rows from the query, so indexes 0 and 1 are fixed.
      DictionaryData dictionarydata1 = new DictionaryData();
      dictionarydata1.put("available", "");
      dictionarydata1.put("availID", "");
      genobjectlist.addItem(dictionarydata1);
      DictionaryData dictionarydata6 = new DictionaryData();
      dictionarydata6.put("available", ALL_TARGET_TYPES);
      dictionarydata6.put("availID", ALL_TARGET_TYPES);
      genobjectlist.addItem(dictionarydata6);
      s6 = ("SELECT distinct target_type, type_display_name").concat("   FROM mgmt_targets").concat(" ").concat(" ORDER BY type_display_name ASC");
      try {
        connection = (OracleConnection)connectionservice.getConnection(bajacontext.getServletRequest());
        callablestatement = (OracleCallableStatement)connection.prepareCall(s6);
        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
          m_log.debug((new StringBuffer()).append("sql: ").append(s6).toString());
        callablestatement.clearParameters();
        resultset = callablestatement.executeQuery();
        while ((resultset != null) && (resultset.next())) {
          String s2a = resultset.getString(1);
          s10 = resultset.getString(2);
          DictionaryData dictionarydata5 = new DictionaryData();
          dictionarydata5.put("available", s10);
          dictionarydata5.put("availID", s2a);
          genobjectlist.addItem(dictionarydata5);
        }
      } catch (SQLException sqlexception4) {
        if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR))
          m_log.error(sqlexception4.getMessage(), sqlexception4);
      } finally {
        JDBCUtil.close(resultset);
        JDBCUtil.close(connection, callablestatement);
      }
      hashtable.put(ALL_TYPES_KEY, genobjectlist);
    }
    // The selection is loaded from the stored memberships only when the cache holds none. After
    // doGo, the cached selection is the one the user posted and no longer the stored one.
    if (genobjectlist1 == null) {
      genobjectlist1 = new GenDataObjectList(false);
      vector = new Vector();
      s8 = ("SELECT member_target_name, member_target_type").concat("   FROM mgmt_target_memberships").concat(" ").concat(
          " WHERE composite_target_name = ? ").concat("   AND composite_target_type = ? ").concat(" ORDER BY member_target_name ASC");
      try {
        connection = (OracleConnection)connectionservice.getConnection(bajacontext.getServletRequest());
        callablestatement = (OracleCallableStatement)connection.prepareCall(s8);
        callablestatement.clearParameters();
        callablestatement.setString(1, s2);
        callablestatement.setString(2, s3);
        resultset = callablestatement.executeQuery();
        while ((resultset != null) && (resultset.next())) {
          String s2a = resultset.getString(1);
          s12 = resultset.getString(2);
          DictionaryData dictionarydata4 = new DictionaryData();
          // The key has the same name|type shape that doGo and doFinish split, so the contains
          // check below matches entries from either source.
          String s16 = (new StringBuffer()).append(s2a).append('|').append(s12).toString();
          dictionarydata4.put("selected", s2a);
          dictionarydata4.put("selID", s16);
          genobjectlist1.addItem(dictionarydata4);
          vector.addElement(s16);
        }

      } catch (SQLException sqlexception5) {
        if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR))
          m_log.error(sqlexception5.getMessage(), sqlexception5);
      } finally {
        JDBCUtil.close(resultset);
        JDBCUtil.close(connection, callablestatement);
      }
      hashtable.put(SELECTED_TARGETS, genobjectlist1);
      hashtable.put(SELECTED_VECTOR, vector);
    }
    GenDataObjectList genobjectlist2 = new GenDataObjectList(false);
    // Available targets are queried only after a type has been chosen; otherwise the empty list
    // made just above is returned.
    if (s5 != null && s5.length() > 0) {
      genobjectlist2 = new GenDataObjectList(false);
      if (s5.equals(ALL_TARGET_TYPES))
        s14 = ("SELECT target_name, target_type, type_display_name").concat("   FROM mgmt_targets").concat(" ").concat(
            " ORDER BY type_display_name, target_name ASC");
      else
        s14 = ("SELECT target_name, target_type, type_display_name").concat("   FROM mgmt_targets").concat(" ").concat(
            " WHERE target_type = ? ").concat(" ORDER BY target_name ASC");
      try {
        connection = (OracleConnection)connectionservice.getConnection(bajacontext.getServletRequest());
        preparedstatement = connection.prepareStatement(s14);
        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
          m_log.debug((new StringBuffer()).append("sql: ").append(s14).toString());
        // The all-types query has no placeholder, so a parameter is bound only for a single type.
        if (!s5.equals(ALL_TARGET_TYPES)) {
          preparedstatement.clearParameters();
          preparedstatement.setString(1, s5);
        }
        resultset = preparedstatement.executeQuery();
        int i = 0;
        while (resultset.next()) {
          i++;
          String s17 = resultset.getString(1);
          String s18 = resultset.getString(2);
          String s19 = resultset.getString(3);
          String s20 = (new StringBuffer()).append(s17).append('|').append(s18).toString();
          // skip targets already selected and the composite target itself
          if (vector.contains(s20) || (s17.equals(s2) && s18.equals(s3)))
            continue;
          DictionaryData dictionarydata2 = new DictionaryData();
          // With all types listed, the type display name is appended to the label to tell
          // same-named targets of different types apart, as in "db1 (Database Instance)".
          if (s5.equals(ALL_TARGET_TYPES))
            dictionarydata2.put("available", (new StringBuffer()).append(s17).append(" (").append(s19).append(")").toString());
          else
            dictionarydata2.put("available", s17);
          dictionarydata2.put("availID", (new StringBuffer()).append(s17).append('|').append(s18).toString());
          genobjectlist2.addItem(dictionarydata2);
        }

      } catch (SQLException sqlexception6) {
        if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR))
          m_log.error(sqlexception6.getMessage(), sqlexception6);
      } finally {
        JDBCUtil.close(connection, preparedstatement, resultset);
      }
    }
    dictionarydata.put("availableTargets", genobjectlist2);
    if (s5 != null)
      dictionarydata.put("selectedType", s5);
    // Marks the type entry whose ID equals the chosen type as "true" and every other entry as
    // "false". The cached entries are changed in place, so the marks carry over to later renders.
    int j = genobjectlist.getLength();
    for (int k = 0; k < j; k++) {
      DictionaryData dictionarydata2 = (DictionaryData)genobjectlist.getItem(k);
      String s11 = (String)dictionarydata2.selectValue(null, "availID");
      if ((s11 != null) && (s11.equals(s5)))
        dictionarydata2.put("selected", "true");
      else
        dictionarydata2.put("selected", "false");
    }

    dictionarydata.put("typeList", genobjectlist);
    if (genobjectlist1 != null)
      dictionarydata.put("selectedTargets", genobjectlist1);
    if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG))
      m_log.debug("EBSMembersDataObject.getAvailableTargets: OUT");
    return dictionarydata;
  }

  /**
   * The key is the page name, type and target joined with '$', so each composite target edited in
   * a session has its own cache entry.
   */
  private static String getCacheName(Page page) {
    StringBuffer stringbuffer = new StringBuffer();
    stringbuffer.append(page.getName()).append("$").append(page.getProperty("type")).append("$").append(page
        .getProperty("target"));
    return stringbuffer.toString();
  }

  private static Hashtable getCachedData(BajaContext bajacontext, Page page) {
    CacheManager cachemanager = (CacheManager)ServiceUtil.getService(bajacontext,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    // Returns null when nothing is cached under this key; callers must allow for that.
    Hashtable hashtable = (Hashtable)cachemanager.getCachedObject(httpservletrequest.getSession(), getCacheName(page));
    return hashtable;
  }

  private static void setCachedData(BajaContext bajacontext, Page page, Hashtable hashtable) {
    CacheManager cachemanager = (CacheManager)ServiceUtil.getService(bajacontext,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    cachemanager.setCachedObject(httpservletrequest.getSession(), getCacheName(page), hashtable);
  }

  private static void cleanCache(BajaContext bajacontext, Page page) {
    CacheManager cachemanager = (CacheManager)ServiceUtil.getService(bajacontext,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    cachemanager.resetCachedObject(httpservletrequest.getSession(), getCacheName(page));
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so the failure surfaces when the static field
   * is first resolved instead of as a checked exception.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  // lazily resolved class references
  static Class ebsMembersDataObjectClass;
  static Class connectionServiceClass;

}
