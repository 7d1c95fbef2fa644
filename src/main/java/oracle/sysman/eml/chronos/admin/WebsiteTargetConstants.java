package oracle.sysman.eml.chronos.admin;

/**
 * The instance properties of a web site target, in the order the wizard shows them: home page
 * URL, proxy host, proxy port, hosts not to proxy.
 */
public interface WebsiteTargetConstants
{
  public static final String HOMEPAGE_URL = "HomePageURL";

  /** Property names, as stored with the target. */
  public static final String[] PROPERTY_NAMES = {HOMEPAGE_URL, "proxyHost", "proxyPort", "dontProxyFor"};

  /** Names the wizard's display labels are chosen by (getWebsitePropertyDisplayName). */
  public static final String[] PROPERTY_NAMES_TEXT = PROPERTY_NAMES;

  /** Request parameters of the wizard's text fields, one a property. */
  public static final String[] PROPERTY_KEYS = {"HomePageURLId", "proxyHostId", "proxyPortId", "dontProxyForId"};

  /** Keys the page's data carries the current values under, one a property. */
  public static final String[] PROPERTY_VALUES = {"HomePageURLValue", "proxyHostValue", "proxyPortValue", "dontProxyForValue"};
}
