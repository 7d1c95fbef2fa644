// Stand-in for the UI framework's GlobalHeaderBean: its children (links) in a bar; the selected one in bold.
package oracle.cabo.ui.beans.nav;

public class GlobalHeaderBean extends LinkBarBean
{
  public GlobalHeaderBean()
  {
    super("globalHeader", "globalHeader");
  }
}
