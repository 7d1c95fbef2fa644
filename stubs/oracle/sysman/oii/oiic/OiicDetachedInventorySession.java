// Stand-in for the installer's inventory session used outside an install: hands out the reader
// of inventory files; it holds no locks, so starting and ending it do nothing more.
package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiii.OiiiInstallInventory;

public class OiicDetachedInventorySession
{
  /** The caller's name and version only label the session. */
  public OiicDetachedInventorySession(String application, String version) {}

  public void initSession() {}

  public OiiiInstallInventory createInstallInventory() { return new OiiiInstallInventory(); }

  public void endSession() {}
}
