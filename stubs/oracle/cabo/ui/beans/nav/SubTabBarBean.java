// Stand-in for the UI framework's SubTabBarBean: its children (links) in a bar; the selected one in bold.
package oracle.cabo.ui.beans.nav;

import oracle.cabo.ui.UINode;

public class SubTabBarBean extends LinkBarBean
{
  public SubTabBarBean()
  {
    super("subTabBar", "subTabBar");
  }

  public void addLink(UINode link) { addIndexedChild(link); }
}
