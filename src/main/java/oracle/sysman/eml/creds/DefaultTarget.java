package oracle.sysman.eml.creds;

import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.DataTextNode;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * Preferred-credential page of a target type with no class of its own: a flat table of the
 * targets, by name, with their credential columns. The other types change what differs.
 */
public class DefaultTarget implements TargetImpl
{
  /** expand state of a tree branch, by the state number getRootNode takes */
  private static final String[] EXPAND_STATES = {"expanded", "collapsed"};

  protected HttpServletRequest request;
  protected String emUser;

  public DefaultTarget(HttpServletRequest request, String emUser)
  {
    this.request = request;
    this.emUser = emUser;
  }

  public String getTargetType()
  {
    return prefBundle.getString("TARGET");
  }

  public String getTargetTypePlural()
  {
    return prefBundle.getString("TARGET_PLURAL");
  }

  /** Session key of the target tree that getHGrid shows. */
  public String getProxyCacheKey()
  {
    return "prefCredHGrid";
  }

  public boolean showTypeCol()
  {
    return false;
  }

  public boolean showHostCol()
  {
    return false;
  }

  public boolean showNameCol()
  {
    return true;
  }

  public boolean showTestCol()
  {
    return false;
  }

  public String getHostColTitle()
  {
    return prefBundle.getString("HOST");
  }

  public Vector getCredSetFilter()
  {
    return new Vector();
  }

  public TestStruct getTestStruct(String testType, String testTarget, String mode,
                                  BajaContext bjctx, OracleConnection oc)
  {
    return null;
  }

  public UINode getExplicitTable(BajaContext bajaContext, Page bajaxPage,
                                 GenDataObjectList overrideList, Vector attrs) throws SQLException
  {
    return getTable(overrideList, attrs);
  }

  /** A branch of the target tree, labelled text; state 0 shows its children, 1 hides them. */
  public DictionaryData getRootNode(int expandedState, String text)
  {
    DictionaryData root = new DictionaryData();
    root.put("targetName", text);
    return CredsUtil.createTreeNode(root, EXPAND_STATES[expandedState], 0);
  }

  /**
   * The target tree under root as a table: the root is kept in the session under
   * getProxyCacheKey(), and the rows are the nodes that the expanded branches show, in order.
   */
  public UINode getHGrid(BajaContext bajaContext, Page bajaxPage, GenDataObjectList overrideList,
                         Vector attrs, DictionaryData root)
  {
    CredsUtil.putCacheData(bajaContext, getProxyCacheKey(), root);
    GenDataObjectList rows = new GenDataObjectList(false);
    addShownNodes(root, rows);
    return getTable(rows, attrs);
  }

  private void addShownNodes(DictionaryData node, GenDataObjectList rows)
  {
    rows.addItem(node);
    if (!"expanded".equals(node.selectValue(null, "expandable")))
    {
      return;
    }
    GenDataObjectList nodes = (GenDataObjectList)node.selectValue(null, "nodes");
    for (int i = 0; i < nodes.getMax(); i++)
    {
      addShownNodes((DictionaryData)nodes.getItem(i), rows);
    }
  }

  private UINode getTable(GenDataObjectList rows, Vector attrs)
  {
    TableBean table = new TableBean("prefCredsTable", rows);
    addColumn(table, prefBundle.getString("NAME"), "targetName", showNameCol());
    addColumn(table, prefBundle.getString("TYPE"), "displayType", showTypeCol());
    addColumn(table, getHostColTitle(), "targetHost", showHostCol());
    for (int i = 0; i < attrs.size(); i++)
    {
      String attr = (String)attrs.elementAt(i);
      addColumn(table, attr.substring(attr.lastIndexOf('#') + 1), attr, true);
    }
    addColumn(table, prefBundle.getString("TEST"), "value", showTestCol());
    return table;
  }

  private void addColumn(TableBean table, String header, String select, boolean rendered)
  {
    ColumnBean column = new ColumnBean();
    column.setRendered(rendered);
    column.setColumnHeader(new SortableHeaderBean(header));
    column.addIndexedChild(new DataTextNode(select));
    table.addIndexedChild(column);
  }
}
