// Stand-in for the UI framework's Configuration: named settings of the application.
package oracle.cabo.share.config;

public abstract class Configuration
{
  public static final String HELP_PROVIDER = "helpProvider";

  public abstract Object getProperty(Object key);
}
