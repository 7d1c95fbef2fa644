// Stand-in for the UI framework's MarlinBean: a bean of the framework's own namespace.
package oracle.cabo.ui.beans;

public class MarlinBean extends BaseWebBean
{
  public MarlinBean(String localName)
  {
    super(oracle.cabo.ui.UIConstants.MARLIN_NAMESPACE, localName, null);
  }
}
