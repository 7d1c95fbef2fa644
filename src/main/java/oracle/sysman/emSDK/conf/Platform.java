package oracle.sysman.emSDK.conf;

/**
 * The installer's numeric id of the platform this JVM runs on; 912 stands for
 * every Windows platform.
 */
public class Platform
{
  public static final int WIN32 = 912;
  public static final int LINUX = 46;
  public static final int SOLARIS = 453;
  public static final int UNKNOWN = 0;

  public static int getCurPlatform()
  {
    String os = System.getProperty("os.name", "").toLowerCase();
    if (os.startsWith("windows"))
      return WIN32;
    if (os.startsWith("linux"))
      return LINUX;
    if (os.startsWith("sunos") || os.startsWith("solaris"))
      return SOLARIS;
    return UNKNOWN;
  }
}
