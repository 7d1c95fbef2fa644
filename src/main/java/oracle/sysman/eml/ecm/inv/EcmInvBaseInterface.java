package oracle.sysman.eml.ecm.inv;

import java.util.Map;

import oracle.cabo.ui.UINode;

/**
 * A kind of configuration shown on the inventory page (hardware, operating system,
 * software...): its label in the page's choice, title, table and the parameters its links carry.
 */
public interface EcmInvBaseInterface
{
  public String getPullDownLabel();
  public String getPageTitle();
  public UINode createInventoryTable();
  public int getNumClients();
  public Map getCommonParams();
  public void setBlockSize(int blockSize);
}
