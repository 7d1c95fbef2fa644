package oracle.sysman.emSDK.util.jdk;

/**
 * The title and version of a package of the application, as its jar's
 * manifest names them.
 */
public class VersionUtil
{
  private VersionUtil()
  {
  }

  public static String getTitle(String packageName)
  {
    Package p = Package.getPackage(packageName);
    return (p == null) ? null : p.getImplementationTitle();
  }

  public static String getVersion(String packageName)
  {
    Package p = Package.getPackage(packageName);
    return (p == null) ? null : p.getImplementationVersion();
  }
}
