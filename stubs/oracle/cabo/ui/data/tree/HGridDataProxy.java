// Stand-in for the UI framework's HGridDataProxy: which nodes of a hierarchical grid are open.
package oracle.cabo.ui.data.tree;

public interface HGridDataProxy
{
  public String getRootPath();
}
