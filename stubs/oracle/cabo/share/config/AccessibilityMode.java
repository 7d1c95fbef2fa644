// Stand-in for the UI framework's AccessibilityMode: whether the pages render without images
// and scripts ("accessibilityMode" set to "inaccessible" in the configuration).
package oracle.cabo.share.config;

public class AccessibilityMode
{
  public static final String ACCESSIBILITY_MODE = "accessibilityMode";

  public static boolean isInaccessibleMode(Configuration config)
  {
    return config != null && "inaccessible".equals(config.getProperty(ACCESSIBILITY_MODE));
  }
}
