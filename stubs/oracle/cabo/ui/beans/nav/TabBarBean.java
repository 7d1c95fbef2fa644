// Stand-in for the UI framework's TabBarBean: its children (links) in a bar; the selected one in bold.
package oracle.cabo.ui.beans.nav;

public class TabBarBean extends LinkBarBean
{
  public TabBarBean()
  {
    super("tabBar", "tabBar");
  }
}
