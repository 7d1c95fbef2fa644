// Stand-in for the installer's record of a component installed in a home.
package oracle.sysman.oii.oiii;

public class OiiiInstallCompInvEntry
{
  /** What identifies the component: its internal name and version. */
  public static class CompID
  {
    private final String name;
    private final String version;

    CompID(String name, String version)
    {
      this.name = name;
      this.version = version;
    }

    public String getName() { return name; }
  }

  private final CompID id;

  OiiiInstallCompInvEntry(String name, String version) { id = new CompID(name, version); }

  public CompID getCompInstallID() { return id; }
}
