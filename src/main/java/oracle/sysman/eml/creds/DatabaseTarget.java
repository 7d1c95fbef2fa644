/*
 * Builds the database section of the preferred-credentials page. getExplicitTable counts RAC
 * database targets and stores the count in racCount, which the label, tip and column-visibility
 * methods all read. Before that call they give the non-RAC answers. With no RAC targets the
 * inherited table is used. Otherwise a tree is built with a databases branch and a RAC branch
 * under one root. getDBRoot moves RAC member instances from the override list into instList, and
 * getRACRoot reads instList to copy their attribute values onto instance rows placed under each
 * cluster.
 */
package oracle.sysman.eml.creds;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

public class DatabaseTarget extends DefaultTarget
{
  /**
   * Cluster rows from SetPrefCreds.getCredsData, filled only when RAC targets exist.
   */
  private GenDataObjectList racList;
  /**
   * Rows of RAC member instances taken out of the override list by getDBRoot; getRACRoot searches
   * it by instance name.
   */
  private GenDataObjectList instList = new GenDataObjectList(false);

  /**
   * Number of rac_database targets, refreshed on each getExplicitTable call; 0 selects every
   * non-RAC label and column layout.
   */
  private int racCount;

  public static final Category m_log = Category.getInstance("eml.creds");

  public DatabaseTarget(HttpServletRequest request, String emUser)
  {
    super(request, emUser);
    Help.setHelpTopic(request, "oem_admin_cs_pc_dbprefcred");
  }

  /**
   * This and the three label methods below return the DB_* bundle key when racCount is 0 and the
   * matching DB_RAC_* key otherwise.
   */
  public String getTargetType()
  {
    if (racCount == 0)
    {
      return prefBundle.getString("DB_TARGET");
    }
    else
    {
      return prefBundle.getString("DB_RAC_TARGET");
    }
  }

  public String getTargetTypePlural()
  {
    if (racCount == 0)
    {
      return prefBundle.getString("DB_TARGET_PLURAL");
    }
    else
    {
      return prefBundle.getString("DB_RAC_TARGET_PLURAL");
    }
  }

  public String getTargetTypeLC()
  {
    if (racCount == 0)
    {
      return prefBundle.getString("DB_TARGET_LC");
    }
    else
    {
      return prefBundle.getString("DB_RAC_TARGET_LC");
    }
  }

  public String getTargetTypeLCPlural()
  {
    if (racCount == 0)
    {
      return prefBundle.getString("DB_TARGET_LC_PLURAL");
    }
    else
    {
      return prefBundle.getString("DB_RAC_TARGET_LC_PLURAL");
    }
  }

  public String getProxyCacheKey()
  {
    return "prefCredDBHGrid";
  }

  /**
   * Only the RAC layout has an extra tip; without RAC targets no tip text is returned.
   */
  public String getExplicitTip()
  {
    if (racCount == 0)
    {
      return null;
    }
    else
    {
      return prefBundle.getString("DB_RAC_EXPLICIT_CREDS_TIP");
    }
  }

  public String getDefaultTip()
  {
    return prefBundle.getString("DB_DEFAULT_CREDS_TIP");
  }

  /**
   * The type column appears only in the RAC layout, while the host and name columns below appear
   * only without RAC targets.
   */
  public boolean showTypeCol()
  {
    if (racCount == 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public boolean showHostCol()
  {
    if (racCount == 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean showNameCol()
  {
    if (racCount == 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean showTestCol()
  {
    return true;
  }

  public String getHostColTitle()
  {
    if (racCount == 0)
    {
      return prefBundle.getString("HOST");
    }
    else
    {
      return prefBundle.getString("HOST_CLUSTER");
    }
  }

  /**
   * Builds a new one-element vector holding OHCreds on each call.
   */
  public Vector getCredSetFilter()
  {
    Vector v = new Vector();
    v.addElement("OHCreds");
    return v;
  }

  public UINode getExplicitTable(BajaContext bajaContext, Page bajaxPage,
                                 GenDataObjectList overrideList, Vector attrs)
      throws SQLException
  {
    // Must run before the label methods so they reflect the current RAC count.
    racCount = CredsUtil.getTargetCount(bajaContext, "rac_database");

    if (racCount == 0)
    {
      return super.getExplicitTable(bajaContext, bajaxPage, overrideList, attrs);
    }
    else
    {
      racList = SetPrefCreds.getCredsData(bajaContext, bajaxPage, this,
                                          "rac_database", "rac_database",
                                          prefBundle.getString("RAC_TARGET"),
                                          emUser, attrs);
      // getDBRoot runs before getRACRoot because it fills instList, which getRACRoot reads when
      // building instance rows.
      DictionaryData dbRoot = getDBRoot(bajaContext, bajaxPage, overrideList, attrs, 1);
      DictionaryData racNode = getRACRoot(bajaContext, bajaxPage, racList, attrs);

      // Root is created with state 0 and the databases branch with state 1; both branches are
      // attached under it.
      DictionaryData root = getRootNode(0, getTargetTypePlural());
      CredsUtil.addChildToParent(root, dbRoot);
      CredsUtil.addChildToParent(root, racNode);
      return getHGrid(bajaContext, bajaxPage, overrideList, attrs, root);
    }
  }

  public DictionaryData getRACRoot(BajaContext bajaContext, Page bajaxPage,
                                   GenDataObjectList clusterList, Vector attrs)
      throws SQLException
  {
    ServletContext m_servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest();

    DictionaryData treeNode;

    DictionaryData clusterNode;
    clusterNode = getRootNode(1, prefBundle.getString("RAC_TARGET_PLURAL"));

    // As used below, this cache maps a cluster GUID to a Vector of strings of the form
    // instanceName###instanceGuid.
    DictionaryData clusterInst = CredsUtil.getCacheData(bajaContext,
        "prefCredRacInstanceList",
        "select p1.member_target_name, p2.target_guid, p1.member_target_guid \"index\" from mgmt_target_memberships p1, mgmt_targets p2 where p1.composite_target_guid = p2.target_guid " +
        " and p1.composite_target_type = 'rac_database'");

    // Maps an instance GUID to a Vector whose first element is the instance's MachineName
    // property, used as its host.
    DictionaryData clusterHosts = CredsUtil.getCacheData(bajaContext,
      "prefCredRacInstHostMap",
      "select p3.property_value, p1.member_target_guid from mgmt_target_memberships p1, mgmt_targets p2, mgmt_target_properties p3 where p1.composite_target_guid = p2.target_guid and p1.composite_target_type = 'rac_database' and p1.member_target_guid = p3.target_guid and p3.property_name='MachineName'");

    for (int i = 0; i < clusterList.getLength(); i++)
    {
      DictionaryData clusterData = (DictionaryData) clusterList.getItem(i);
      clusterData.put("testRendered", "true");
      clusterData.put("textRendered", "true");
      clusterData.put("sysdbaRendered", "true");
      clusterData.put("linkRendered", "true");

      // add cluster node
      treeNode = CredsUtil.createTreeNode(clusterData, "collapsed", 1);

      Vector instances = null;
      Enumeration e = clusterInst.keys(null);

      String clusterGuid = null;

      // Finds this cluster's instances by comparing its targetGuid with each cache key.
      while (e.hasMoreElements())
      {
        clusterGuid = (String) e.nextElement();
        if ( (clusterGuid != null) && (clusterGuid.equals(treeNode.selectValue(null, "targetGuid"))))
        {
          instances = (Vector) clusterInst.selectValue(null, clusterGuid);
          break;
        }
      }
      // A cluster with no member instances is added with no children.
      if (instances == null)
      {
        CredsUtil.addChildToParent(clusterNode, treeNode);
        continue;
      }

      // Add child nodes
      for (Enumeration en = instances.elements(); en.hasMoreElements(); )
      {
        String instance = (String) en.nextElement();
        // "inst1###G1" gives instTarget inst1 and instGuid G1; the 3 is the separator length.
        String instTarget = instance.substring(0, instance.indexOf("###"));
        String instGuid = instance.substring(instance.indexOf("###") + 3);
        DictionaryData instData = new DictionaryData();
        Enumeration e2 = treeNode.keys(null);
        String key = null;
        // Copies only String-valued entries from the cluster node, so an instance row inherits the
        // cluster's flags and columns before name, type, GUID and host are overridden.
        while (e2.hasMoreElements())
        {
          key = (String) e2.nextElement();
          // Looking only for string data
          if (! (treeNode.selectValue(null, key) instanceof String))
          {
            continue;
          }
          else
          {
            instData.put(key, (String) treeNode.selectValue(null, key));
          }
        }
        instData.put("linkRendered", "true");
        instData.put("targetName", instTarget); // name of instance, not cluster
        instData.put("targetType", "oracle_database"); // type of instance, not cluster
        instData.put("targetGuid", instGuid);
        // Stays empty when the instance has no MachineName property.
        String instHost = "";
        // Find host of instance
        if (clusterHosts.selectValue(null, instGuid) != null)
        {
          instHost = (String) ( (Vector) clusterHosts.selectValue(null,
            instGuid)).elementAt(0);
        }
        instData.put("targetHost", instHost);
        // Encodes the test selection, e.g. "test###inst1###oracle_database###node1".
        instData.put("value", "test###" + instTarget + "###" +
                     "oracle_database" + "###" + instHost);
        instData.put("targetDest",
                     TargetUtil.getTargetDest(m_servletContext,
                                              request, bajaxPage, instTarget,
                                              "oracle_database",
                                              ContextUtil.getContext(bajaxPage)));
        instData.put("hostDest",
                     TargetUtil.getTargetDest(m_servletContext, request,
                                              bajaxPage, instHost,
                                              "host",
                                              ContextUtil.getContext(bajaxPage)));
        instData.put("displayType", prefBundle.getString("CLUSTER_INSTANCE"));

        // Takes the first instList row whose name matches case-insensitively and copies each
        // requested attribute, using "" for missing values.
        for (int i2 = 0; i2 < instList.getMax(); i2++)
        {
          DictionaryData instRow = (DictionaryData) instList.getItem(i2);
          if (! ( (String) instRow.selectValue(null, "targetName")).
              equalsIgnoreCase(instTarget))
          {
            continue;
          }

          for (int j = 0; j < attrs.size(); j++)
          {
            String attrName = (String) attrs.get(j);
            String value = (String) instRow.selectValue(null, attrName);
            if (value == null)
            {
              value = "";
            }
            instData.put(attrName, value);
          }
          break;
        }
        CredsUtil.addChildToParent(treeNode,
                                   CredsUtil.createTreeNode(instData, "no", 1));
      }
      CredsUtil.addChildToParent(clusterNode, treeNode);
    }
    return clusterNode;
  }

  private DictionaryData getDBRoot(BajaContext bajaContext, Page bajaxPage,
                                   GenDataObjectList overrideList, Vector attrs, int targetsExpandedState) throws SQLException
  {
    String targetGuid = null;
    String targetHost = null;

    Vector instances = CredsUtil.getChildListCacheData(bajaContext,
      "prefCredInstMemberList", "rac_database");

    // move rac instances to instance list and remove from overridelist
    for (int i = 0; i < overrideList.getMax(); i++)
    {
      DictionaryData dbData = (DictionaryData) overrideList.getItem(i);
      targetGuid = (String) dbData.selectValue(null, "targetGuid");
      targetHost = (String) dbData.selectValue(null, "targetHost");

      if (instances.contains(targetGuid))
      {
        overrideList.removeActualItem(i);
        instList.addItem(dbData);
        i--;

      }
    }

    DictionaryData dbRoot = getRootNode(targetsExpandedState, prefBundle.getString("DB_TARGET_PLURAL"));

    // The remaining databases get their rendering flags and become leaf nodes under the databases
    // branch.
    for (int i = 0; i < overrideList.getMax(); i++)
    {
      DictionaryData dbData = (DictionaryData) overrideList.getItem(i);
      dbData.put("testRendered", "true");
      dbData.put("textRendered", "true");
      dbData.put("sysdbaRendered", "true");
      dbData.put("linkRendered", "true");
      CredsUtil.addChildToParent(dbRoot, CredsUtil.createTreeNode(dbData, "no", 1));
    }

    return dbRoot;
  }

  /**
   * Database credential tests use DBTestStruct, passing every argument through.
   */
  public TestStruct getTestStruct(String testType, String testTarget,
                                  String mode, BajaContext bjctx,
                                  OracleConnection oc)
  {
    return new DBTestStruct(testType, testTarget, mode, bjctx, oc);
  }
}
