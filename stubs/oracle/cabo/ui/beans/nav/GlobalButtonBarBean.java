// Stand-in for the UI framework's GlobalButtonBarBean: its children (links) in a bar; the selected one in bold.
package oracle.cabo.ui.beans.nav;

public class GlobalButtonBarBean extends LinkBarBean
{
  public GlobalButtonBarBean()
  {
    super("globalButtonBar", "globalButtons");
  }
}
