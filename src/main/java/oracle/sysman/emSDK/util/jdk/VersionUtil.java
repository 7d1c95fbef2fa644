package oracle.sysman.emSDK.util.jdk;

import java.io.InputStream;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * The title and version of a package of the application, as its jar's
 * manifest names them (or, run from its classes' folder, that folder's
 * META-INF/MANIFEST.MF).
 */
public class VersionUtil
{
  private VersionUtil()
  {
  }

  public static String getTitle(String packageName)
  {
    Package p = Package.getPackage(packageName);
    return (p != null && p.getImplementationTitle() != null) ? p.getImplementationTitle()
      : _attribute(Attributes.Name.IMPLEMENTATION_TITLE);
  }

  public static String getVersion(String packageName)
  {
    Package p = Package.getPackage(packageName);
    return (p != null && p.getImplementationVersion() != null) ? p.getImplementationVersion()
      : _attribute(Attributes.Name.IMPLEMENTATION_VERSION);
  }

  private static String _attribute(Attributes.Name name)
  {
    try
    {
      URL classes = VersionUtil.class.getProtectionDomain().getCodeSource().getLocation();
      InputStream in = new URL(classes, "META-INF/MANIFEST.MF").openStream();
      try
      {
        return new Manifest(in).getMainAttributes().getValue(name);
      }
      finally
      {
        in.close();
      }
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
