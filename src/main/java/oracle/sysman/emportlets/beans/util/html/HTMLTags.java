package oracle.sysman.emportlets.beans.util.html;

/**
 * Shared HTML tag strings.
 */
public class HTMLTags
{
  /** A property with this value is written as a bare attribute name (e.g. NOWRAP). */
  public static final String NOVALUE = "";
}
