// Stand-in for the UI framework's ClientStateHGridDataProxy: the open/closed state of a
// hierarchical grid as the browser sent it back (state string, focus root, and the node to expand
// or all to expand/collapse).
package oracle.cabo.ui.data.tree;

public class ClientStateHGridDataProxy implements HGridDataProxy
{
  private final String _state;
  private final String _root;
  private final String _node;
  private final Boolean _expandAll;
  private boolean _breadCrumbs = true;

  public ClientStateHGridDataProxy()
  {
    this(null, null, null, null);
  }

  public ClientStateHGridDataProxy(String state, String root)
  {
    this(state, root, null, null);
  }

  public ClientStateHGridDataProxy(String state, String root, String node)
  {
    this(state, root, node, null);
  }

  public ClientStateHGridDataProxy(String state, String root, boolean expandAll)
  {
    this(state, root, null, Boolean.valueOf(expandAll));
  }

  private ClientStateHGridDataProxy(String state, String root, String node, Boolean expandAll)
  {
    _state = state;
    _root = root;
    _node = node;
    _expandAll = expandAll;
  }

  public String getState() { return _state; }

  public String getRootPath() { return _root; }

  public String getExpandedNode() { return _node; }

  /** TRUE for expand all, FALSE for collapse all, null otherwise. */
  public Boolean getExpandAll() { return _expandAll; }

  public boolean isBreadCrumbsEnabled() { return _breadCrumbs; }

  public void setBreadCrumbsEnabled(boolean enabled)
  {
    _breadCrumbs = enabled;
  }
}
